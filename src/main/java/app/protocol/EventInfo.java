/*
 * Plain holder of an event's id, cost, type code and display strings.
 */
package app.protocol;

public final class EventInfo {
    public int id;
    public int cost;
    public byte type;
    public String name;
    public String icon;
    public String desc;
}
