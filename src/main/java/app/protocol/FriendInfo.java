/*
 * Plain holder of a friend entry's numeric fields, name and note.
 */
package app.protocol;

public final class FriendInfo {
    public int id;
    public int count;
    public int expire;
    
    public String name;
    public String note;
}
