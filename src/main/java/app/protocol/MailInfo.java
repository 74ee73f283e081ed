/*
 * Plain holder of a mail's cost, duration, short kind, sender and title.
 */
package app.protocol;

public final class MailInfo {
    public int cost;
    public int duration;

    public short kind;
    
    public String sender;
    public String title;
}
