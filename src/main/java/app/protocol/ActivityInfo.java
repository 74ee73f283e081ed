/*
 * Plain data holder for an activity entry: paging and id counters, parallel int arrays, a title,
 * and nested PetData and AchievementInfo arrays.
 */
package app.protocol;

public final class ActivityInfo {
    public int count;
    public int page;
    public int id;
    public int attackerId;
    public int defenderId;
    public int[] ids;
    public int[] values;
    
    public byte type;
    
    public PetData[] extras;
    public AchievementInfo[] rewards;
    public AchievementInfo[] items;
    
    public String title;
}
