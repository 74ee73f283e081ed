package app.protocol;

/**
 * Plot record queued for the scene: the NPC it belongs to, where it stands and what it does.
 */
public final class DRecord {
    public int npcId;
    public int specialAction;
    public int phase;
    public int state;
    public int type;
    public int kind;
    public int posX;
    public int posY;
    public byte tier;
    public String key;
    public String seedName;
    public String timeText;
    public String robberName;
}
