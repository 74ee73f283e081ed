package data.model;

/**
 * Item entry of a scene item table: its id and level.
 */
public final class ItemInfo {
    public int id;
    public int level;
}
