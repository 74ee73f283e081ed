/*
 * Plain data holder of a character's text fields, byte-sized codes and hp, mp and exp counters.
 */
package app.protocol;

public final class CharacterInfo {
    public String name;
    public String nick;
    public String guild;
    public String note;
    public byte gender;
    public byte vip;
    public byte job;
    public byte race;
    public int hp;
    public int mp;
    public int exp;
}
