package app.protocol;

/**
 * Fighter card of one side in a battle: the pet's stats, the slot it fights from and the owner it
 * belongs to.
 */
public final class Card {
    public int id;
    public int ownerId;
    public int position;
    public int cardSlot;
    public int level;
    public int hp;
    public int mp;
    public int hpMax;
    public int mpMax;
    public int maxHp;
    public int maxMp;
    public int offsetX;
    public int offsetY;
    public String name;
    public String owner;
    public String bubble;
    public String detail;
}
