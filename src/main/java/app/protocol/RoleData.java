/*
 * Plain holder of an id, name, byte codes and value; MonsterInfo.info holds one.
 */
package app.protocol;

public final class RoleData {
    public int id;
    public String name;
    public byte level;
    public byte type;
    public byte status;
    public byte rank;
    public int value;
}
