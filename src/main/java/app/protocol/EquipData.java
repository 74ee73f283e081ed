package app.protocol;

/**
 * Everyday activity entry; entries of type 2 report their switch to the server.
 */
public final class EquipData {
    public int id;
    public byte type;
    public byte state;
    public byte enabled;
    public byte promptFlag;
    public String name;
    public String desc;
    public String levelText;
    public String time;
}
