package app.protocol;

/**
 * Item slot; the byte kind and count sit beside nested detail and reward records.
 */
public final class ItemSlot {
    public byte kind;
    public byte count;
    public PlayerDetail detail;
    public PetData reward;
    /** Position in the array the server sent; the scene sets it, it is not on the wire. */
    public int index;
}
