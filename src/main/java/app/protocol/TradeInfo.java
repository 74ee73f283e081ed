package app.protocol;

/**
 * Trade record with id, amount, byte kind and flag, and text.
 */
public final class TradeInfo {
    public int id;
    public int amount;
    public byte kind;
    public byte flag;
    public String name;
    public String desc;
}
