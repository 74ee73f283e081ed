package app.protocol;

/**
 * Family record: its numbers, texts and the member list.
 */
public final class FamilyData {
    public int id;
    public int level;
    public int memberCount;
    public int memberMax;
    public int prestige;
    public String name;
    public String leaderName;
    public String motto;
    public PlayerDetail[] members;
}
