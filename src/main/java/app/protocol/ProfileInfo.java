/*
 * Plain data holder of counters, a long timestamp, a short position and index, byte codes and two
 * message strings.
 */
package app.protocol;

public final class ProfileInfo {
    public int count;
    public int duration;
    public int tips;
    public long timestamp;

    public short posX;
    public short posY;
    public short index;

    public byte kind;
    public byte flag;
    public byte channel;
    public byte bound;
    public byte tier;
    
    public String msg;
    public String target;
}
