package app.battle;

import android.graphics.Matrix;

import app.math.MathUtil;
import app.scene.Actor;
import app.scene.SceneManager;
import app.ui.PetCatchScene;
import com.lanmera.GameScreen;
import dalvik.system.VMRuntime;
import text.LineLayout;

/**
 * Loading page shown while switching to another page. It releases the images
 * the old page no longer needs, loads the ones the target page asks for and
 * draws a progress bar meanwhile.
 */
public final class PageView extends BasePage {

    /**
     * Six 64-bit words give 384 slots; any slot passed to the flag helpers must be in 0..383.
     */
    private static final int FLAG_WORDS = 6;

    /**
     * Slots wanted by the page before the last switch, copied from loadFlags at the start of
     * switchTo.
     */
    private static long[] oldFlags = new long[FLAG_WORDS];
    /**
     * Slots wanted by the target of the current switch.
     */
    private static long[] loadFlags = new long[FLAG_WORDS];
    /**
     * Slots wanted now but not before; only these are loaded, and their count sets the bar length.
     */
    private static long[] pendingFlags = new long[FLAG_WORDS];
    /**
     * Slots wanted before but not now; their images are dropped in switchTo.
     */
    private static long[] releaseFlags = new long[FLAG_WORDS];

    private int dependencyCount;
    private int[] pageIds;

    private int bitCount;
    private int extraLoad;
    private int totalLoad;

    private BasePage currentPage;
    private static int[] startupPages = { 25 };

    private boolean finished;

    private int step;

    private boolean active = false;

    private Petal[] sprites;
    private static final int MAX_SPRITES = 10;
    private boolean toggle;
    private long lastFrameTime;
    private int touchX;
    private int touchY;

    private org.obvorio.framework.android.game.a.a.d_2 offscreenBuffer;
    private org.obvorio.framework.android.game.a.a.d.b_2 offscreenCanvas;

    private static String ellipsis = "...";

    Matrix matrix;

    private static long[] flagsA = new long[4];
    private static long[] flagsB = new long[4];

    private int loadIndex;
    private int spriteLimit;
    private Actor updater;

    private BasePage previousPage;
    private LineLayout textRenderer;

    public PageView(GameScreen screen) {
        spriteLimit = MAX_SPRITES;
        matrix = new Matrix();
        game = screen;
        imageBank = game.sceneLoader;
        textRenderer = new LineLayout();
    }

    /**
     * Mark asset slot `slot` for loading. The flags are split into 64-bit
     * words; we set the right bit by direct arithmetic.
     */
    private static void markLoaded(int slot) {
        // Example: slot 70 sets bit 6 of word 1. A negative slot makes the index negative and
        // throws.
        loadFlags[slot / 64] |= 1L << (slot % 64);
    }

    private static void drawTiledStrip(org.obvorio.framework.android.game.a.a.d.b_2 canvas, int x, int y, int totalLen, org.obvorio.framework.android.game.a.a.d_2 tile, org.obvorio.framework.android.game.a.a.d_2 corner) {
        int width = tile.d();
        int cornerWidth = corner.d();
        int height = tile.e();
        // A length no wider than one corner draws just the leading totalLen pixels of the corner.
        if (totalLen <= cornerWidth) {
            ImageBank.drawImageAt(x, y, totalLen, height, 0, 0, corner, canvas);
            return;
        }
        canvas.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        // Up to two corner widths: one full corner, then the corner again cut to the remaining
        // totalLen - cornerWidth pixels.
        if (totalLen <= cornerWidth * 2) {
            canvas.a(corner, x, y);
            ImageBank.drawImageClipped(canvas, corner, x + cornerWidth, y, 0, 0, totalLen - cornerWidth, height, 1);
            return;
        }
        canvas.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        int bodyLen = totalLen - cornerWidth * 2;
        canvas.a(corner, x, y);
        int curX = x + cornerWidth;
        canvas.f(curX, y, bodyLen, height);
        // One tile more than fits, bounded by the f call above. Example: bodyLen 100 and width 30
        // give 4 tiles spanning 120 px.
        int tileCount = (bodyLen / width) + 1;
        for (int i = 0; i < tileCount; i++) {
            canvas.a(tile, curX, y);
            curX += width;
        }
        // f is called with the full screen again before the right corner, which sits flush with
        // the far end.
        canvas.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        ImageBank.drawImageClipped(canvas, corner, x + totalLen - cornerWidth, y, 0, 0, cornerWidth, height, 1);
        canvas.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    }

    /**
     * Same word and bit layout as markLoaded.
     */
    private static boolean isPending(int slot) {
        return (pendingFlags[slot / 64] & 1L << (slot % 64)) != 0L;
    }

    /**
     * Main update tick. While {@link #step} < {@link #totalLoad} we either
     * stream-in inventory data or pull the next image from the image bank;
     * once everything is loaded we call {@link #finishLoading()}.
     */
    @Override
    public final void update(long time) {
        // Runs once every step is done, including when switchTo found nothing to load.
        if (step >= totalLoad) {
            finished = true;
            System.gc();
            finishLoading();
        } else {
            // The first extraLoad steps feed the inventory scene; image loading starts only after
            // them.
            if (step < extraLoad) {
                game.inventoryScene.preloadNextImage();
                int startStep = (extraLoad > 0) ? 1 : 0;
                if (step == startStep) {
                    try {
                        game.inventoryScene.changeMap(SceneManager.getCurrentMapId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The last inventory step also loads the map.
                if (step == extraLoad - 1) {
                    game.inventoryScene.loadMap();
                }
            } else {
                // Skip to the next pending slot, stopping at the last index so loadIndex never
                // runs past the bank.
                while (!isPending(this.loadIndex) && this.loadIndex < this.imageBank.size() - 1) {
                    this.loadIndex++;
                }
                // Checked again because the scan can stop on a slot that is not pending.
                if (this.loadIndex < this.imageBank.size() && isPending(this.loadIndex)) {
                    this.imageBank.ensureLoaded(this.loadIndex);
                    this.loadIndex++;
                }
                // Runs on the first image step, and only when the target is the menu scene.
                if (currentPage == game.menuScene && step == extraLoad) {
                    game.menuScene.b();
                }
            }
            try {
                // Every step waits 50 ms on the calling thread, so 20 steps take at least one
                // second.
                Thread.sleep(50);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            // The step counts even when no image was loaded, so the bar always finishes after
            // totalLoad ticks.
            step++;
        }
        if (updater != null) {
            updater.advanceAnimation();
        }
        for (int i = 0; i < MAX_SPRITES; i++) {
            if (sprites[i] != null && sprites[i].alive) {
                sprites[i].update(time);
            }
        }
        // Both stay -1 after reset until draw places them at the bar's leading edge.
        if (touchX >= 0 && touchY >= 0) {
            long delta = System.currentTimeMillis();
            // At most one sprite per 20 ms, and only when a dead one is free; toggle alternates
            // per spawn.
            if (delta - lastFrameTime > 20) {
                int x = touchX;
                int y = touchY;
                for (int i2 = 0; i2 < MAX_SPRITES; i2++) {
                    if (sprites[i2] != null && !sprites[i2].alive) {
                        sprites[i2].reset(x, y, toggle);
                        toggle = !toggle;
                        lastFrameTime = System.currentTimeMillis();
                        break;
                    }
                }
                // The timer restarts even when no sprite was free.
                lastFrameTime = delta;
            }
        }
    }

    /**
     * Render to screen. While loading, draws the background, image 25 and the
     * progress bar, then the active sprites.
     */
    @Override
    public final void draw() {
        // With nothing to load, only the sprites are drawn.
        if (totalLoad > 0) {
            fillBackground(canvas, 0);
            if (currentPage != this.game.viewManager) {
                int spriteW = this.game.sceneLoader.getImageWidth(25);
                int spriteH = this.game.sceneLoader.getImageHeight(25);
                this.game.sceneLoader.drawImageInSlot(25, (GameScreen.screenWidth - spriteW) >> 1, (GameScreen.screenHeight - spriteH) >> 1, 20, canvas);
                // Bar spans 3/5 of the width, centred: 800 px gives 480 wide at x = 160.
                int barFullW = (screenWidth * 3) / 5;
                int barX = (screenWidth - barFullW) >> 1;
                int barH = GameImages.getInstance().loadingImages[1].e();
                // The bar's bottom sits one sixth of the screen height above the bottom edge.
                int barY = (GameScreen.screenHeight - (GameScreen.screenHeight / 6)) - barH;
                // totalLoad > 0 here, so no division by zero. Example: step 5 of 20 on a 480 px
                // bar fills 120.
                int fillW = (step * barFullW) / totalLoad;
                // Empty strip first, then the fill drawn over it.
                drawTiledStrip(canvas, barX, barY, barFullW, GameImages.getInstance().loadingImages[3], GameImages.getInstance().loadingImages[1]);
                drawTiledStrip(canvas, barX, barY, fillW, GameImages.getInstance().loadingImages[4], GameImages.getInstance().loadingImages[2]);
                ImageBank.drawImageWithOffset(GameImages.getInstance().loadingImages[0], barX - 0, barY - 4, 24, canvas);
                ImageBank.drawImageClipped(canvas, GameImages.getInstance().loadingImages[0], (barX + barFullW) + 0, barY - 4, 0, 0, GameImages.getInstance().loadingImages[0].d(), GameImages.getInstance().loadingImages[0].e(), 1);
                MathUtil.drawBackground(canvas);
                // Sprites spawn at the moving end of the fill, halfway down the bar.
                touchX = barX + fillW;
                touchY = barY + (barH >> 1);
            }
        }
        for (int i = 0; i < MAX_SPRITES; i++) {
            if (sprites[i] != null && sprites[i].alive) {
                sprites[i].draw(canvas);
            }
        }
    }

    @Override
    public final void onPacket(int type, byte[] data) {
    }

    /**
     * Returns false only for a null target; otherwise the switch always happens.
     */
    public final boolean switchTo(BasePage target, boolean countActive) {
        if (target == null) {
            return false;
        }
        reset();
        previousPage = this.game.currentScene;
        currentPage = target;
        GameScreen.clearKeys();
        GameScreen.resetTouchState();
        // Keep the previous wanted set before loadFlags is rebuilt.
        System.arraycopy(loadFlags, 0, oldFlags, 0, FLAG_WORDS);
        for (int i = 0; i < FLAG_WORDS; i++) {
            loadFlags[i] = 0;
        }
        int length = startupPages.length;
        loadIndex = 0;
        this.step = 0;
        // Startup slots are marked on every switch, so image 25 used by draw stays loaded.
        for (int i2 = 0; i2 < length; i2++) {
            markLoaded(startupPages[i2]);
        }
        int[] ids = target.getPageIds();
        if (ids == null) {
            dependencyCount = 0;
        } else {
            dependencyCount = ids.length;
        }
        if (dependencyCount > 0) {
            for (int i3 = 0; i3 < dependencyCount; i3++) {
                markLoaded(ids[i3]);
            }
        }
        for (int i4 = 0; i4 < FLAG_WORDS; i4++) {
            // a & (a ^ b) equals a & ~b. Example: old 0110 and new 0011 give pending 0001 and
            // release 0100.
            pendingFlags[i4] = loadFlags[i4] & (loadFlags[i4] ^ oldFlags[i4]);
            releaseFlags[i4] = oldFlags[i4] & (loadFlags[i4] ^ oldFlags[i4]);
        }
        int totalBits = 0;
        for (int j = 0; j < FLAG_WORDS; j++) {
            totalBits += MathUtil.countBits(pendingFlags[j]);
        }
        this.bitCount = totalBits;
        this.totalLoad = totalBits;
        // Inventory steps are added only when requested.
        if (countActive) {
            this.extraLoad = SceneManager.countActiveBits();
        } else {
            this.extraLoad = 0;
        }
        this.totalLoad = totalBits + this.extraLoad;
        // Release images that were loaded before but are no longer needed
        int size = this.imageBank.size();
        // Only slots below the bank size are checked; a released slot calls g() and is nulled.
        for (int i5 = 0; i5 < size; i5++) {
            boolean released = (releaseFlags[i5 / 64] & (1L << (i5 % 64))) != 0L;
            if (released && this.imageBank.images[i5] != null) {
                this.imageBank.images[i5].g();
                this.imageBank.images[i5] = null;
            }
        }
        if (this.game.menuScene != null) {
            this.game.menuScene.c();
        }
        String t1 = "Page: " + previousPage;
        // Nothing to load: hand over at once, skipping the loading screen.
        if (this.totalLoad <= 0) {
            finishLoading();
        } else {
            // This page stays the current scene until finishLoading passes control to the target.
            this.game.currentScene = this;
            clearCursor();
            GameScreen.instance.activity.e();
        }
        GameScreen.instance.f();
        PetCatchScene.getInstance().hide();
        // Leaving viewManager drops both references to it.
        if (previousPage == this.game.viewManager) {
            previousPage = null;
            this.game.viewManager = null;
        }
        GameScreen.clearKeys();
        return true;
    }

    /**
     * With no target page, nothing changes.
     */
    private void finishLoading() {
        if (this.currentPage != null) {
            this.game.currentScene = this.currentPage;
            this.currentPage.reset();
            if (this.currentPage == this.game.worldScene && !BattleScene.isAutoMode) {
                GameScreen.instance.e();
            }
            GameScreen.instance.activity.f();
            String t2 = "堆内存: " + (VMRuntime.getRuntime().getMinimumHeapSize() / 1024 / 1024) + "m";
        }
    }

    public final void drawOverlay() {
        // The shared static canvas is swapped for the offscreen one and restored afterwards, so
        // other pages keep drawing to the screen.
        if (active && this.offscreenCanvas != null) {
            if (this.game.currentScene != null) {
                org.obvorio.framework.android.game.a.a.d.b_2 prev = canvas;
                canvas = this.offscreenCanvas;
                this.game.currentScene.draw();
                ImageBank.drawTintedRect(canvas, this.game.layers, 8, 0, 0, screenWidth, screenHeight);
                canvas = prev;
            }
        }
    }

    public final void ensureBuffers() {
        // Built once; if creation fails the canvas stays null and drawOverlay does nothing.
        if (active && this.offscreenBuffer == null) {
            try {
                int capacity = screenWidth;
                int capacity2 = screenHeight;
                this.offscreenBuffer = new org.obvorio.framework.android.game.a.a.d_2(capacity, capacity2, false);
                this.offscreenCanvas = this.offscreenBuffer.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void reset() {
        // Sprites are created once and only killed later; update and draw index them, so reset
        // must run first.
        if (sprites == null) {
            sprites = new Petal[MAX_SPRITES];
            for (int i = 0; i < MAX_SPRITES; i++) {
                sprites[i] = new Petal(this);
            }
        } else {
            for (int i2 = 0; i2 < MAX_SPRITES; i2++) {
                sprites[i2].alive = false;
            }
        }
        // -1 stops spawning until draw sets a position.
        touchX = -1;
        touchY = -1;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final int[] getPageIds() {
        return pageIds;
    }
}
