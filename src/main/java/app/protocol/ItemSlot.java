package app.protocol;

/**
 * Item slot; the byte kind and count sit beside nested detail and reward records.
 */
public final class ItemSlot {
    public byte kind;
    public byte count;
    public PlayerDetail detail;
    public PetData reward;
}
