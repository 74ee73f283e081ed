/*
 * Plain data holder of an equipment entry's numbers, text fields and byte codes.
 */
package app.protocol;

public final class EquipInfo {
    public int power;
    public int equipId;
    public String name;
    public String desc;
    public String icon;
    public byte part;
    public byte quality;
}
