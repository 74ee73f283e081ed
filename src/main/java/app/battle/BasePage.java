package app.battle;

import app.protocol.NetManager;
import app.protocol.PacketCodec;
import com.lanmera.GameScreen;

public abstract class BasePage extends PacketCodec {

    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;

    GameScreen game;
    public ImageBank imageBank;
    public NetManager eventDispatcher;

    /**
     * Canvas shared by every page.
     */
    public static org.obvorio.framework.android.game.a.a.d.b_2 canvas;

    /**
     * Slide and exit positions for the cursor tile, shared by every page.
     */
    private static int offsetX;
    private static int offsetY;
    private static int tileSize;
    private static int slideX;
    private static int targetX;
    private static int baseY;
    private static int slideY;
    private static int anchorX;
    private static int targetY;
    private static int slideOffsetX;

    private static int exitX;
    private static int exitY;
    private static int hiddenY;

    private int gridCols = 6;

    private int gridRows = 2;

    // Current / previous cursor coordinates.
    private static int curCol = -1;
    private static int curRow = -1;
    private static int prevCol = -1;
    private static int prevRow = -1;

    // Cursor index helpers.
    private static int cursorIndex = -1;
    private static int pendingIndex = -1;
    private static int hoverIndex = -1;

    // Cursor position used by selectSaved().
    private static int savedCol;
    private static int savedRow;

    /**
     * When set, cursor moves skip the slide set-up.
     */
    private static boolean transitionDisabled = false;

    private static int[] palette1 = { 16773420, 10415924, 7666935, 16544322 };

    private static int[] palette2 = { 16496707, 5229341, 3123959, 16275468 };

    /**
     * Move the cursor to (col, row) and, when it changed, set up the slide
     * positions for the new tile.
     *
     * @param col new column index
     * @param row new row index
     */
    private static void setCursor(int col, int row) {
        // prev is overwritten even when the position is unchanged, so restoreCursor then stays on
        // the same tile.
        boolean positionChanged = true;
        if (curCol == col && curRow == row) {
            positionChanged = false;
        }
        prevCol = curCol;
        prevRow = curRow;
        curCol = col;
        curRow = row;
        if (row == 0) {
            String t = "c2: " + row;
        }
        if (positionChanged) {
            // Offsets are whole tiles. (-1, -1) gives -tileSize on both axes.
            offsetX = col * tileSize;
            offsetY = row * tileSize;
            if (!transitionDisabled) {
                // Same column: horizontal slide starts at 0 with a -200 offset; otherwise it
                // starts 60 px left.
                if (prevCol == curCol) {
                    slideX = 0;
                    slideY = 0;
                    slideOffsetX = -200;
                } else {
                    slideX = -60;
                    slideY = 0;
                    slideOffsetX = 0;
                }
                // Same row: target at the right edge and exit 200 px past it; otherwise the target
                // is 60 px past the edge.
                if (prevRow == curRow) {
                    targetX = GameScreen.screenWidth - 0;
                    anchorX = GameScreen.screenWidth - 0;
                    exitX = GameScreen.screenWidth + 200;
                } else {
                    targetX = GameScreen.screenWidth + 60;
                    exitX = anchorX = GameScreen.screenWidth - 0;
                }
                int bottom = GameScreen.screenHeight - 0;
                baseY = bottom;
                targetY = bottom;
                exitY = bottom;
                // Hidden position is 60 px below the bottom edge.
                hiddenY = GameScreen.screenHeight + 60;
            }
        }
    }

    /**
     * Draw a string in white at (x, y), keeping the canvas's current text size.
     */
    public static void drawText(String text, org.obvorio.framework.android.game.a.a.d.b_2 canvas, int x, int y, int fontSize, int color) {
        float previousSize = canvas.b();
        canvas.a(16777215);
        canvas.a(previousSize);
        canvas.a(GameScreen.imageCache);
        canvas.a(text, x, y, 20);
    }

    /**
     * Fill the screen area of the canvas with a solid colour.
     */
    public static void fillBackground(org.obvorio.framework.android.game.a.a.d.b_2 canvas, int color) {
        // f is called with the full screen before the fill.
        canvas.f(0, 0, screenWidth, screenHeight);
        canvas.a(color);
        canvas.d(0, 0, screenWidth, screenHeight);
    }

    /**
     * Move the cursor to (-1, -1).
     */
    public static final void clearCursor() {
        setCursor(-1, -1);
    }

    /**
     * Move the cursor back to its previous coordinate.
     */
    public static final void restoreCursor() {
        // Returns to the tile held before the last setCursor call.
        setCursor(prevCol, prevRow);
    }

    /**
     * Move the cursor to (3, 19).
     */
    public static final void selectHome() {
        setCursor(3, 19);
    }

    /** Move the cursor to the saved tile. */
    public static final void selectSaved() {
        setCursor(savedCol, savedRow);
    }

    /** Latch current GameScreen size and derived offsets. */
    public static void initScreenSize() {
        // Copies the size once; later GameScreen changes are not seen until this runs again.
        // Example: 800 x 480 gives halves 400 and 240.
        screenWidth = GameScreen.screenWidth;
        screenHeight = GameScreen.screenHeight;
        halfWidth = screenWidth >> 1;
        halfHeight = screenHeight >> 1;
    }

    /** Draw the page. */
    public abstract void draw();

    /** Return the ids of the images this page needs. */
    public abstract int[] getPageIds();

    /** Reset the page's state (called on page transitions). */
    public abstract void reset();

    /** Step the scene forward one frame. */
    public abstract void update(long delta);

    public abstract void dispose();
}
