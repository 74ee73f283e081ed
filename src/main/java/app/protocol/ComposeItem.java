package app.protocol;

/**
 * Compose recipe: its texts, the rates of the normal and the high mode, and how many can be made.
 */
public final class ComposeItem {
    public int id;
    public int count;
    public int composeTime;
    public String name;
    public String summary;
    public String desc;
    public String timeDesc;
    public String blessDesc;
    public String vipDesc;
    public String normalRate;
    public String highRate;
    public String icon;
}
