/*
 * Plain holder of a label with a rectangle's position, size and an int color.
 */
package app.protocol;

public final class BattleStats {
    public String label;
    public int x;
    public int y;
    public int width;
    public int height;
    public int color;
}
