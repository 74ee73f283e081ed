/*
 * Plain holder of one chat line: channel code, sender, recipient, text and time string.
 */
package app.protocol;

public final class ChatMessage {
    public byte channel;
    public String from;
    public String to;
    public String text;
    public String time;
}
