/*
 * Plain data holder with public numeric id, value and type codes plus a name.
 */
package app.protocol;

public final class AchievementInfo {
    public int id;
    public int value;
    public byte type;
    
    public String name;
}
