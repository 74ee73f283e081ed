package app.protocol;

/**
 * Everyday activity entry; entries of type 2 report their switch to the server.
 */
public final class EquipData {
    public int id;
    public byte type;
}
