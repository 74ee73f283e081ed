/*
 * Loads a tile map from a stream, keeps a camera that follows a focused actor inside the map
 * bounds, and draws a horizontally repeating ground strip, an optional overlay strip and a set of
 * petals. loadMap reads the grid, calls resetCamera (which uses the view size set by setViewport),
 * then takes the strip size from the tileset image and may cut that image into three slices with
 * bakeTileLayer. Camera and map fields are static and so shared by every instance, while the
 * strip, overlay and petal fields belong to each instance. updateBuffs picks drawMode from the
 * current scene or map id and respawns the petals, which drawBuffs then draws and sways.
 */
package app.scene;

import app.battle.BattleScene;
import app.battle.ImageBank;
import app.math.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lanmera.GameScreen;

import java.io.InputStream;

public final class TileMap {
    Matrix transformMatrix;
    static final int LAYER_COUNT = 3;
    private static final int EFFECT_FPS = 20;
    private static final int FOCUS_SMOOTH_SHIFT = 4;
    private static final int FOCUS_POSITION_FACTOR = 6;
    private static final int FOCUS_OFFSET_FACTOR = 32;
    private static final int FOCUS_Y_FACTOR = 4;
    private static final int FOCUS_Y_POSITION_FACTOR = 1;
    private static final int FOCUS_Y_OFFSET_FACTOR = 6;
    private static final int ALIGN_CENTER_X = 0;
    private static final int ALIGN_RIGHT = 1;
    private static final int ALIGN_FOCUS = 2;
    public static int tileWidth = 16;
    public static int tileDrawHeight = 16;
    private static float[] zoomSteps = { 0.8F, 1.2F, 0.5F, 0.7F, 1.0F };
    private Petal[] petals;
    private int petalCount;
    private int buffIndex;
    /**
     * Width of one ground strip, read from the tileset image's d() in loadMap; drawGround and
     * drawTileAt use it as the wrap period and the step between strips.
     */
    private int buffTileCount;
    private int tileHeight;
    /**
     * Three slices of the tileset image made by bakeTileLayer and drawn side by side as one strip;
     * releaseTiles and bakeTileLayer free them with g().
     */
    private org.obvorio.framework.android.game.a.a.d_2[] buffLayers;
    private static int tileCols;
    private static int tileRows;
    private static int tileCount;
    private static int cachedTileWidth = 16;
    private static int cachedTileHeight = 16;
    private static boolean tilesReady;
    private static byte defaultCellWidth = 32;
    private static byte defaultCellHeight = 32;
    private static int clampedCameraX;
    private static int clampedCameraY;
    private static int minCameraX;
    private static int maxCameraX;
    private static int minCameraY;
    private static int maxCameraY;
    private static int targetCameraX;
    private static int targetCameraY;
    private static int lastCameraX;
    private static int lastCameraY;
    private static int smoothY;
    private static int smoothTargetY;
    private static boolean limitCamera;
    private static int limitValue;
    private static int mapWidth;
    private static int mapHeight;
    private static short[] mapData;
    private static int mapCols;
    private static int mapRows;
    private static int tilesPerRow;
    private static final int SCENE_NONE = -1;
    public static int tilesetId = -1;
    public static boolean useTileImages = false;
    /** Set when the device has no network at start. */
    public static boolean offlineMode;
    private static int screenOffsetX;
    private static int screenOffsetY;
    public static int cameraX;
    public static int cameraY;
    public static int viewWidth;
    public static int viewHeight;
    private static int focusOffsetY;
    /**
     * Offsets from the focus actor's x to the camera's left edge, indexed by the ALIGN_ constants
     * and filled from viewWidth in setViewport and resetCamera.
     */
    private static int[] cameraAnchors = new int[3];
    private static org.obvorio.framework.android.game.a.a.d.b_2 buffGraphics = null;
    private static int scrollX = 0;
    static Actor focusTarget;
    private static int smoothCamX;
    private static int smoothCamY;
    private static boolean focusInitialized;
    int parallaxCount;
    float parallaxStep;
    final static float[] parallaxFactors = { 1.0F, 0.8F, 0.5F, 0.3F };
    private int offsetX;
    private int drawX;
    private int drawY;
    private int drawCount;
    private int animWidth;
    private int animHeight;
    private int animX;
    private int animY;
    byte drawMode;
    boolean normalMode;
    private int effectDuration;
    private int effectTicks;
    private float effectProgress;
    private boolean effectActive;
    private byte effectPhase;
    private long effectStartTime;
    private boolean effectDone;

    public TileMap(GameScreen stage) {
        transformMatrix = new Matrix();
        buffLayers = new org.obvorio.framework.android.game.a.a.d_2[LAYER_COUNT];
        parallaxCount = parallaxFactors.length;
        // With four factors the step is 30 / 4 = 7.5, so getParallaxLayer splits values into bands
        // 7.5 wide.
        parallaxStep = 30.0F / parallaxCount;
        this.stage = stage;
    }

    public static int getMapWidth() {
        return mapWidth;
    }

    // Maps a value onto a parallax layer index, capped at the last layer.
    int getParallaxLayer(int value) {
        // For example, 20 / 7.5 = 2.67 truncates to layer 2, and 40 / 7.5 = 5.33 is capped to
        // layer 3.
        int layer = (int) (value / parallaxStep);
        return layer > parallaxCount - 1 ? parallaxCount - 1 : layer;
    }

    public static int getMapHeight() {
        return mapHeight;
    }

    /**
     * Setting both target and current values moves the camera at once, with no easing on the next
     * updateCamera.
     */
    public static void setCamera(int camX, int camY) {
        targetCameraX = camX;
        cameraX = camX;
        targetCameraY = camY;
        cameraY = camY;
    }

    public static int getCameraX() {
        return cameraX;
    }

    public static int getCameraRight() {
        return cameraX + viewWidth;
    }

    public static int getCameraY() {
        return cameraY;
    }

    public static int getCameraBottom() {
        return cameraY + viewHeight;
    }

    private static void resetCamera() {
        // The largest left edge that keeps the view inside the map; for example 40 columns of 16
        // pixels with a 320-pixel view gives 640 - 320 = 320.
        maxCameraX = mapCols * tileWidth - viewWidth;
        minCameraX = 0;
        maxCameraY = mapRows * tileDrawHeight - viewHeight;
        focusInitialized = false;
        cameraAnchors[ALIGN_FOCUS] = viewWidth >> 1;
        // smoothTargetY is the value updateCamera eases the vertical offset smoothCamY toward.
        smoothTargetY = GameScreen.screenHeight;
        smoothCamX = smoothY;
        smoothCamY = smoothTargetY;
        minCameraY = 0;
        cameraX = 0;
        // The camera starts at the bottom of the map; when the map is shorter than the screen,
        // halving the negative gap centers it, so a 200-pixel map on a 320-pixel screen gives -60.
        cameraY = mapHeight - GameScreen.screenHeight;
        if (mapHeight < GameScreen.screenHeight) {
            cameraY = (mapHeight - GameScreen.screenHeight) >> 1;
        }
        focusTarget = null;
        limitCamera = false;
    }

    public static void setViewport(int width, int height) {
        viewWidth = width;
        viewHeight = height - 0;
        // These offsets center the view inside the screen.
        screenOffsetX = (GameScreen.screenWidth - width) >> 1;
        screenOffsetY = (GameScreen.screenHeight - height) >> 1;
        cameraAnchors[ALIGN_RIGHT] = viewWidth >> 1;
        // For an odd width the two anchors differ by one: width 321 gives 160 for ALIGN_RIGHT and
        // 161 for ALIGN_CENTER_X.
        cameraAnchors[ALIGN_CENTER_X] = viewWidth - cameraAnchors[ALIGN_RIGHT];
        cameraAnchors[ALIGN_FOCUS] = viewWidth >> 1;
        focusOffsetY = (viewHeight >> 1) + 30;
        // Resetting here recomputes the camera limits from the new view size.
        resetCamera();
    }

    private void bakeTileLayer() {
        // Slicing only happens when tile images are used, the tileset image is present and its d()
        // is at least 300.
        if (useTileImages
                && (stage.inventoryScene.sceneImages[tilesetId] != null)
                && (stage.inventoryScene.sceneImages[tilesetId].d() >= 300)) {
            int sliceWidth = buffTileCount / 3;
            for (int i = 0; i < 3; i++) {
                if (buffLayers[i] != null) {
                    buffLayers[i].g();
                    buffLayers[i] = null;
                }
                // The first two slices get a third of the strip and the last takes the remainder,
                // so a 1000-pixel strip splits 333, 333 and 334.
                int sliceW = (i == 2) ? buffTileCount - sliceWidth * 2 : sliceWidth;
                buffLayers[i] = org.obvorio.framework.android.game.a.a.d_2.a(sliceW, tileHeight, true, Bitmap.Config.RGB_565);
                // The x offset -i * sliceWidth lines slice i up with column i * sliceWidth of the
                // tileset image.
                buffLayers[i].b().a(stage.inventoryScene.sceneImages[tilesetId], -i * sliceWidth, 0);
            }
            // The source image is freed and its slot set to null, so from here only buffLayers
            // hold the pixels, and a later bakeTileLayer finds nothing to slice.
            stage.inventoryScene.sceneImages[tilesetId].g();
            stage.inventoryScene.sceneImages[tilesetId] = null;
        }
    }

    public static void setFocus(Actor target, boolean instant) {
        // The camera is moved with no easing only when the focus actually changes; setting the
        // same actor again does nothing.
        if (focusTarget != target) {
            focusTarget = target;
            updateCamera(false);
        }
    }

    public static void updateCamera(boolean smooth) {
        // With no focus only the targets are reset to the minimum; cameraX and cameraY keep their
        // values.
        if (focusTarget == null) {
            targetCameraX = minCameraX;
            targetCameraY = minCameraY;
        } else {
            if (mapWidth <= viewWidth) {
                // A map no wider than the view is centered with a negative camera x, e.g. a
                // 240-pixel map in a 320-pixel view gives -40.
                cameraX = (mapWidth - viewWidth) >> 1;
            } else {
                if (focusInitialized) {
                    smoothCamX = cameraAnchors[ALIGN_FOCUS];
                } else {
                    // Before focus is initialized the anchor depends on which way the actor faces.
                    int alignMode = focusTarget.isFacingLeft() ? ALIGN_RIGHT : ALIGN_CENTER_X;
                    smoothCamX = cameraAnchors[alignMode];
                }
                // Places the actor smoothCamX pixels from the left edge of the view.
                targetCameraX = (int) focusTarget.posX - smoothCamX;
                // When limitCamera is set, the camera cannot scroll right past limitValue.
                if (limitCamera && targetCameraX > limitValue) {
                    targetCameraX = limitValue;
                }
                // Smooth mode eases cameraX toward the target through MathUtil.approachInt;
                // otherwise it jumps there.
                if (smooth) {
                    clampedCameraX = MathUtil.approachInt(cameraX, targetCameraX,
                            FOCUS_SMOOTH_SHIFT, FOCUS_POSITION_FACTOR, FOCUS_OFFSET_FACTOR);
                } else {
                    clampedCameraX = targetCameraX;
                }
                // The result is clamped to the range set in resetCamera.
                if (clampedCameraX < minCameraX) {
                    clampedCameraX = minCameraX;
                } else if (clampedCameraX > maxCameraX) {
                    clampedCameraX = maxCameraX;
                }
                lastCameraX = cameraX;
                cameraX = clampedCameraX;
            }
            // Unlike x, a map no taller than the view is pinned to the top rather than centered.
            if (mapHeight <= viewHeight) {
                cameraY = 0;
            } else {
                // The target uses the offset from before this call's easing step on the next line.
                targetCameraY = (int) focusTarget.posY - smoothCamY;
                smoothCamY = MathUtil.approachInt(smoothCamY, smoothTargetY,
                        FOCUS_SMOOTH_SHIFT, FOCUS_Y_POSITION_FACTOR, FOCUS_Y_OFFSET_FACTOR);
                if (smooth) {
                    clampedCameraY = MathUtil.approachInt(cameraY, targetCameraY,
                            FOCUS_SMOOTH_SHIFT, FOCUS_Y_FACTOR, FOCUS_OFFSET_FACTOR);
                } else {
                    clampedCameraY = targetCameraY;
                }
                if (clampedCameraY < minCameraY) {
                    clampedCameraY = minCameraY;
                } else if (clampedCameraY > maxCameraY) {
                    clampedCameraY = maxCameraY;
                }
                lastCameraY = cameraY;
                cameraY = clampedCameraY;
            }
        }
    }

    public final void loadMap(InputStream is, int spriteSheetId) {
        // Stream layout read here: one skipped byte, then short values for columns, rows, tile
        // width and tile height, then one short per cell.
        GameScreen.skipBytes(is, 1);
        tilesetId = spriteSheetId;
        System.out.println("s_tilekitImgID:" + tilesetId);
        mapCols = GameScreen.readShortFromStream(is);
        mapRows = GameScreen.readShortFromStream(is);
        tileWidth = GameScreen.readShortFromStream(is);
        tileDrawHeight = GameScreen.readShortFromStream(is);
        // For example, a 256-pixel-wide tileset with 16-pixel tiles gives 16 tiles per row.
        tilesPerRow = stage.inventoryScene.getImageSize(tilesetId) / tileWidth;
        int tileTotal = mapCols * mapRows;
        mapWidth = mapCols * tileWidth;
        mapHeight = mapRows * tileDrawHeight;
        mapData = new short[tileTotal];
        for (int i = 0; i < tileTotal; i++) {
            mapData[i] = (short) GameScreen.readShortFromStream(is);
        }
        tileCols = mapCols;
        tileRows = mapRows;
        cachedTileWidth = tileWidth;
        cachedTileHeight = tileDrawHeight;
        tileCount = tileCols * tileRows;
        tilesReady = false;
        resetCamera();
        // When tile images are used but the tileset image is absent, loading stops here and the
        // strip and overlay fields keep their earlier values.
        if (useTileImages && stage.inventoryScene.sceneImages[tilesetId] == null) {
            return;
        }
        buffTileCount = stage.inventoryScene.sceneImages[tilesetId].d();
        tileHeight = stage.inventoryScene.sceneImages[tilesetId].e();
        // With a positive strip width this start makes cameraX % buffTileCount zero and passes
        // drawGround's cameraX >= buffTileCount test, until the camera is moved.
        cameraX = buffTileCount * 100;
        buffIndex = SCENE_NONE;
        // The overlay image index is the first entry in the current map's ctrlIndexLists; an empty
        // list leaves -1, which turns drawOverlay off.
        if (SceneManager.ctrlIndexLists[SceneManager.getCurrentMapId()].length > 0) {
            buffIndex = SceneManager.ctrlIndexLists[SceneManager.getCurrentMapId()][0];
        }
        if (buffIndex >= 0) {
            animWidth = stage.inventoryScene.getImage(buffIndex).d();
            animHeight = stage.inventoryScene.getImage(buffIndex).e();
        }
        bakeTileLayer();
    }

    public final void drawGround(org.obvorio.framework.android.game.a.a.d.b_2 canvas) {
        // The strip repeats every buffTileCount pixels: cameraX 1250 with a 1000-pixel strip gives
        // offset 250, so the first strip starts at x = -250.
        offsetX = cameraX % buffTileCount;
        drawX = -offsetX;
        drawY = -cameraY;
        MathUtil.drawBackground(canvas);
        drawCount = 0;
        if (useTileImages) {
            while (drawX < GameScreen.screenWidth && drawX < mapWidth) {
                int layerX = drawX;
                int layerY = drawY;
                // On maps where isRepeatedDraw is true, every strip after the first, and the first
                // once the camera has scrolled a full strip, is drawn with drawImageMatrix and the
                // slices in order 2, 1, 0; other strips use drawImageFlipped with slices 0, 1, 2.
                if (isRepeatedDraw()
                        && (drawCount > 0 || cameraX >= buffTileCount)) {
                    // This loop also stops once a slice would start past the right edge of the
                    // screen.
                    for (int j = 2; j >= 0 && layerX <= GameScreen.screenWidth; layerY += 0) {
                        ImageBank.drawImageMatrix(canvas, buffLayers[j], layerX, layerY, 1);
                        layerX += buffLayers[j].d();
                        j--;
                    }
                } else {
                    for (int k = 0; k < 3; k++) {
                        ImageBank.drawImageFlipped(canvas, buffLayers[k], layerX, layerY, 0);
                        layerX += buffLayers[k].d();
                    }
                }
                drawX += buffTileCount;
                drawCount++;
            }
        } else {
            while (drawX < GameScreen.screenWidth && drawX < mapWidth) {
                // Without slices, the whole tileset image is drawn once per strip.
                drawTileAt(canvas, tilesetId, drawX, drawY, buffTileCount, tileHeight);
                drawX += buffTileCount;
                drawCount++;
            }
        }
    }

    public final void drawOverlay(org.obvorio.framework.android.game.a.a.d.b_2 canvas) {
        if (buffIndex < 0) {
            return;
        }
        // The overlay wraps on its own width, and its bottom edge lines up with the map's bottom
        // through drawY, which drawGround sets, so drawGround must run first in each frame.
        offsetX = cameraX % animWidth;
        animX = -offsetX;
        animY = drawY + mapHeight - animHeight;
        MathUtil.drawBackground(canvas);
        while (animX < GameScreen.screenWidth && animX < mapWidth) {
            drawTileAt(canvas, buffIndex, animX, animY, animWidth, animHeight);
            animX += animWidth;
        }
        // When the map is narrower than the screen, clearRegion is called on the left and right
        // bands and on the top and bottom bands; for example a 480-pixel screen with a 320-pixel
        // map gives 80-pixel side bands.
        if (mapWidth < GameScreen.screenWidth) {
            int offsetXPad = (GameScreen.screenWidth - mapWidth) >> 1;
            int offsetYPad = (GameScreen.screenHeight - mapHeight) >> 1;
            GameScreen.clearRegion(canvas, 0, 0, 0, offsetXPad, GameScreen.screenHeight);
            GameScreen.clearRegion(canvas, 0, GameScreen.screenWidth - offsetXPad, 0, offsetXPad, GameScreen.screenHeight);
            GameScreen.clearRegion(canvas, 0, 0, 0, GameScreen.screenWidth, offsetYPad);
            GameScreen.clearRegion(canvas, 0, 0, GameScreen.screenHeight - offsetYPad, GameScreen.screenWidth, offsetYPad);
        }
    }

    private void drawTileAt(org.obvorio.framework.android.game.a.a.d.b_2 canvas, int tileId,
            int x, int y, int w, int h) {
        // drawCount comes from the caller's loop; drawOverlay does not reset it, so it sees the
        // count left by drawGround.
        if (isRepeatedDraw()
                && (drawCount > 0 || cameraX >= buffTileCount)) {
            ImageBank.drawImageMatrix(canvas, stage.inventoryScene.sceneImages[tileId], x, y, 1);
        } else {
            ImageBank.drawImageFlipped(canvas, stage.inventoryScene.sceneImages[tileId], x, y, 0);
        }
    }

    public final void releaseTiles() {
        for (int i = 0; i < LAYER_COUNT; i++) {
            // The null checks make repeat calls do nothing.
            if (buffLayers[i] != null) {
                buffLayers[i].g();
                buffLayers[i] = null;
            }
        }
    }

    private static boolean isRepeatedDraw() {
        boolean result = false;
        int mapId = SceneManager.getCurrentMapId();
        // Only map ids 3, 5, 9 and 20 use the alternate drawing path.
        switch (mapId) {
            case 3:
            case 5:
            case 9:
            case 20:
                result = true;
                break;
        }
        return result;
    }

    private GameScreen stage;
    public final void drawBuffs(org.obvorio.framework.android.game.a.a.d.b_2 canvas) {
        if (drawMode >= 0) {
            // Petals are not drawn once the battle is over, but they still sway while drawMode is
            // non-negative.
            if (!BattleScene.isBattleOver) {
                for (int i = 0; i < petalCount; i++) {
                    petals[i].draw(canvas);
                }
            }
            for (int i = 0; i < petalCount; i++) {
                petals[i].flipSway();
            }
        }
    }

    public final void resetBuffState() {
        // drawMode and the petals are refreshed before the effect fields are set.
        updateBuffs();
        int mapId = SceneManager.getCurrentMapId();
        int effectIndex = -1;
        switch (mapId) {
            case 1:
                effectIndex = 520;
                break;
            case 3:
                effectIndex = 520;
                break;
            case 4:
                effectIndex = 660;
                break;
            case 5:
                effectIndex = 660;
                break;
        }
        effectDone = false;
        // Maps 1 and 3 get 520, maps 4 and 5 get 660, and any other map leaves -1, which marks the
        // effect inactive.
        effectActive = effectIndex >= 0;
        effectDuration = effectIndex;
        effectPhase = 0;
        effectTicks = EFFECT_FPS;
        effectProgress = 0.1F;
        float cycle = effectTicks / 20.0F;
        // effectTicks is 20, so cycle is 1.0 and effectProgress ends at 0, replacing the 0.1 set
        // above.
        effectProgress = 1.0F - Math.abs(cycle);
        effectStartTime = System.currentTimeMillis();
    }

    public final void updateBuffs() {
        // drawMode -1 means no petals; it stays -1 for any map id not listed below.
        drawMode = -1;
        petalCount = 30;
        // The menu uses mode 3 with only 10 of the 30 petals counted, and the camera is zeroed.
        if (stage.currentScene == stage.menuScene) {
            drawMode = 3;
            normalMode = false;
            cameraX = 0;
            cameraY = 0;
            petalCount = 10;
        } else if (stage.currentScene == stage.battleScene) {
            drawMode = 1;
            cameraX = 0;
            cameraY = 0;
            normalMode = false;
        } else {
            normalMode = true;
            switch (SceneManager.getCurrentMapId()) {
                case 10:
                case 15:
                    drawMode = 2;
                    break;
                case 11:
                case 16:
                    drawMode = 0;
                    break;
                case 12:
                case 17:
                    drawMode = 1;
                    break;
            }
        }
        if (petals == null) {
            // The 30 petals are created once, each given its index, and reused after that.
            petals = new Petal[30];
            for (int k = 0; k < 30; k++) {
                petals[k] = new Petal(this, k);
            }
        }
        if (drawMode >= 0) {
            // All 30 petals respawn even when petalCount is lower, as in the menu.
            for (int k = 0; k < 30; k++) {
                petals[k].respawn(true);
            }
        }
    }
}
