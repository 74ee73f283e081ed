/*
 * Plain holder of a skill id, byte level and name.
 */
package app.protocol;

public final class SkillInfo {
    public int skillId;
    public byte level;
    public String name;
}
