package app.protocol;

/**
 * Task record; state fits one signed byte, the other fields are text.
 */
public final class TaskInfo {
    public int id;
    public String title;
    public String target;
    public String desc;
    public byte state;
}
