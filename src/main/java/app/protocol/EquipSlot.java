/*
 * Plain data holder for an equipment record with int stats, short sizes and counts, byte codes and
 * name, description and icon strings. GroupInfo keeps its members as an array of these.
 */
package app.protocol;

public final class EquipSlot {
    public int id;
    public int hp;
    public int mp;
    public short atk;
    public short level;
    public short width;
    public short height;
    public short count;
    public byte part;
    public byte quality;
    public byte job;
    public byte sex;
    public byte bound;
    public byte type;
    public byte actionType;
    public byte payType;
    public String name;
    public String desc;
    public String icon;
}
