package app.protocol;

/**
 * Scene item (NPC or object) placed on the map; stateBytes holds one state per flag.
 */
public final class ItemRecord {
    public int uid;
    public int kind;
    public int typeId;
    public int seq;
    public int posX;
    public int posY;
    public int posZ;
    public int x;
    public byte value;
    public byte[] stateBytes;
    public String name;
}
