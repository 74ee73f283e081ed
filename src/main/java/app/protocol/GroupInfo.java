/*
 * Plain data holder for a group: descriptive strings, map id, status, capacity, mode and an
 * EquipSlot array of members.
 */
package app.protocol;

public final class GroupInfo {
    public String region;
    public String memo;
    public String mapName;
    public String notice;
    public String leader;
    public int mapId;
    public int status;
    public int capacity;
    public EquipSlot[] members;
    public byte mode;
}
