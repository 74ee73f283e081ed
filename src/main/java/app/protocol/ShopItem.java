/*
 * Plain holder of a shop item's id, price, stock, limit and name.
 */
package app.protocol;

public final class ShopItem {
    public int itemId;
    public int price;
    public int stock;
    public int limit;
    
    public String name;
}
