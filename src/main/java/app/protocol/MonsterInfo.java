/*
 * Plain data holder for a monster: int stats, byte codes, a short level, name, icon and model
 * strings, plus a RoleData info record.
 */
package app.protocol;

public final class MonsterInfo {
    public int id;
    public int hp;
    public int mp;
    public int exp;
    public byte type;
    public byte alive;
    public byte boss;
    public byte upgradeState;
    public byte soundIndex;
    public short level;

    public String name;
    public String icon;
    public String model;

    public RoleData info;
}
