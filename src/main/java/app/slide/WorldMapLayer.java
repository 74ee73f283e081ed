/*
 * Full-screen world map kept as one lazily created instance. Each draw paints the centred map
 * image, tiles border edges and corners around it, and adds a close image at top right and one
 * button per zone, cut from a frame strip chosen by that zone's level, with the player marker on
 * the highlighted zone. setZoneData supplies the levels, labels and server info that taps and
 * drawing read. show adds the layer to the main layout and pauses the fight layer, and hide
 * reverses both. A tap near an unlocked zone asks the controller to enter it, and a touch kept in
 * the top-right corner hides the map.
 */
package app.slide;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.battle.BattleScene;
import app.battle.GameImages;
import app.battle.ImageBank;
import app.math.MathUtil;
import app.protocol.ServerInfo;

import com.lanmera.GameScreen;
import com.xgame91.R;

import tutorial.TutorialManager;
import tutorial.TutorialShieldView;

import uilayout.fight.MonsterFightLayer;
import uilayout.task.MissionTipsView;
import uilayout.worldmap.WorldMapView;

/**
 * 世界地图界面层。负责绘制地图背景、边框、区域按钮和位置标记，
 * 同时处理触摸选择地图区域等交互。
 */
public final class WorldMapLayer extends org.obvorio.framework.android.game.a.a.a.a.d_2 {

    private static WorldMapLayer instance;
    /** 地图区域图标列表 */
    private AnimatedIcon[] icons;
    /** 地图按钮的 (x, y) 锚点坐标，偶数索引为 x（按钮水平中心），奇数索引为 y（按钮底边） */
    private static short[] zonePositions = new short[] {
            189, 294,  // abbey
            195, 158,  // hell
            369, 82,   // lava_cave
            770, 330,  // float_sea
            704, 234,  // swamp
            548, 215,  // tower
            548, 363,  // mystery_space
            401, 347,  // forest
            408, 212,  // lite_town
            770, 93,   // wheel
            630, 87    // snow
    };
    /** 区域总数 */
    private static byte zoneCount = (byte) (zonePositions.length >> 1);
    /** 区域名称，与 zonePositions 按索引对应，用于按名称查找区域 */
    private static String[] zoneNames = new String[] {
        "abbey",
        "hell",
        "lava_cave",
        "float_sea",
        "swamp",
        "tower",
        "mystery_space",
        "forest",
        "lite_town",
        "wheel",
        "snow"
    };
    /** 按下时是否落在右上角关闭区域 */
    private boolean pendingTap;
    /**
     * Filled by setZoneData: lite_town always gets its own name text, and every other zone gets
     * either a level text or the locked text.
     */
    private String[] zoneLabels;
    /** 每个区域的状态：0=锁定 */
    private byte[] zoneLevels = new byte[zonePositions.length >> 1];
    /** 各区域的信息，由 setZoneData 设置 */
    private ServerInfo[] zoneInfos;
    /** 当前选中的区域索引，-1 表示未选中 */
    private int selectedZone = -1;
    /**
     * Gender the marker image was loaded for; -1 forces a load on the first show.
     */
    private int currentMapIndex = -1;
    private org.obvorio.framework.android.game.a.a.d_2 markerImage;
    /**
     * Zone that gets the player marker, set on show from the current seed name.
     */
    private int highlightedZone = -1;
    /** 右上角关闭区域的边长 */
    private int edgeMargin = 80;
    private int screenWidth;
    private int screenHeight;
    private int borderWidth;
    private int borderHeight;
    private int columns;
    private int rows;
    /** 地图背景图居中偏移：(屏幕宽 - 背景图宽) / 2，用于居中 */
    private int offsetX;
    private int offsetY;
    /** 区域按钮的宽高 */
    private int zoneWidth;
    private int zoneHeight;
    /** 区域信息框的位置和大小 */
    private int infoX, infoY, infoWidth, infoHeight;
    private int infoTextSize;
    private text.LineLayout infoText;
    /** 是否处于显示状态 */
    public boolean isShown;
    /**
     * Matches the plain name or the name with "_2" appended, so both "forest" and "forest_2" give
     * 7.
     */
    public static int indexOfZone(String name) {
        for (int i = 0, length = zoneNames.length; i < length; i++) {
            String name_2 = zoneNames[i] + "_2";
            if (zoneNames[i].equals(name) || name_2.equals(name)) {
                return i;
            }
        }
        // 未找到时默认返回 lite_town
        return 8;
    }
    private int tapCount = 0;
    public WorldMapLayer() {
        super(GameScreen.screenWidth, GameScreen.screenHeight);
        screenWidth = GameScreen.screenWidth;
        screenHeight = GameScreen.screenHeight;
        borderWidth = GameImages.getInstance().worldMapTiles[0].d();
        borderHeight = GameImages.getInstance().worldMapTiles[0].e();
        // The +1 covers the remainder: with a screen 800 wide, borderWidth 40 and an edge tile
        // step of 64, 720 / 64 gives 11 tiles, which fall short, so 12 are drawn, reaching 768.
        columns = (screenWidth - borderWidth * 2) / (GameImages.getInstance().worldMapTiles[1].d()) + 1;
        rows = (screenHeight - borderHeight * 2) / (GameImages.getInstance().worldMapTiles[2].e()) + 1;
        //地图区域
        offsetX = (screenWidth - GameImages.getInstance().worldMapImage.d()) >> 1;
        offsetY = (screenHeight - GameImages.getInstance().worldMapImage.e()) >> 1;
        // 区域按钮尺寸
        zoneWidth = GameImages.getInstance().worldMapButtons[0].d();
        // Each worldMapButtons image is a vertical strip with one frame per zone, so zoneHeight is
        // the strip's e() divided by zoneCount.
        zoneHeight = GameImages.getInstance().worldMapButtons[0].e() / zoneCount;
    }
    private int zoneX(int i) {
        // Turns the anchor into a top-left corner: zone 0 at (189, 294), with zoneWidth 80,
        // zoneHeight 40 and offset (50, 30), gives x 199 and, from zoneY, y 284.
        return zonePositions[i << 1] - (zoneWidth >> 1) + offsetX;
    }
    private int zoneY(int i) {
        return zonePositions[(i << 1) + 1] - zoneHeight + offsetY;
    }
    /**
     * 选中某个已解锁的区域，并交给控制器处理。
     * @param index 区域索引
     */
    private void selectZone(int index) {
        // Negative indices and locked zones (level 0) do nothing; otherwise zoneInfos from
        // setZoneData must be present.
        if (index >= 0 && zoneLevels[index] != 0) {
            // 所选区域是否为当前所在区域
            boolean isSelect = false;
            if (this.zoneInfos[index] != null) {
                if (this.zoneInfos[index].host.equals(GameScreen.instance.getMissionSceneName())) {
                    isSelect = true;
                }
            }
            // Only a pending entry into the zone matching the mission scene clears the flag and
            // sets the pending cell from the mission value; the controller is then asked to enter
            // the zone's host in either case.
            if (WorldMapView.getInstance().pendingEnter && isSelect) {
                WorldMapView.getInstance().pendingEnter = false;
                BattleScene.setPendingCell(1, GameScreen.instance.getMissionValue());
            }
            GameScreen.instance.controller.enterMapTarget(this.zoneInfos[index].host);
        }
    }
    /**
     * 计算指定区域的屏幕显示矩形。
     * @param index 区域索引
     * @return 区域在屏幕上的 Rect
     */
    public final Rect getZoneRect(int index) {
        // Starts from the zone's top-left plus D() and E(), converts it with TutorialShieldView
        // and lifts it 10 px, then multiplies position and size by b_2.g and b_2.h when these are
        // not 1.
        int x = (int) (zoneX(index) + D());
        int y = (int) (zoneY(index) + E());
        int tempMapEdgeHeight = 10;
        int tempScaleW = zoneWidth;
        int tempScaleH = zoneHeight;
        x = TutorialShieldView.toScreenX(x);
        y = TutorialShieldView.toScreenY(y);
        y -= tempMapEdgeHeight;
        if (org.obvorio.framework.android.game.a.b_2.g != 1) {
            x *= org.obvorio.framework.android.game.a.b_2.g;
            tempScaleW *= org.obvorio.framework.android.game.a.b_2.g;
        }
        if (org.obvorio.framework.android.game.a.b_2.h != 1) {
            y *= org.obvorio.framework.android.game.a.b_2.h;
            tempScaleH *= org.obvorio.framework.android.game.a.b_2.h;
        }
        // A zone at x 0 or further left yields null, so callers must handle a missing rect.
        if (x <= 0) {
            return null;
        }
        int buttonWidth = tempScaleW;
        // The rect is 20 px taller than the scaled button, 10 for the lift and 10 more below, so a
        // 40 px button at scale 1 gives a rect 60 high.
        int buttonHeight = tempScaleH + tempMapEdgeHeight + 10;
        return new Rect(x, y, x + buttonWidth, y + buttonHeight);
    }
    /**
     * 触摸时的处理：判断点击命中哪个区域按钮。
     * @param x 目标的 X 坐标
     * @param y 目标的 Y 坐标
     */
    @Override
    public final void a(int x, int y) {
        super.a(x, y);
        // Each hit box grows by zoneHeight on every side, so an 80 by 40 zone at (199, 284)
        // accepts taps in a 160 by 120 box from (159, 244); zones are tried in index order and the
        // first hit wins.
        int zoneInflate = zoneHeight;
        int zoneInflate2 = zoneHeight << 1;
        for (int i = 0; i < zoneCount; i++) {
            int zoneX = zoneX(i) - zoneInflate;
            int zoneY = zoneY(i) - zoneInflate;
            if (GameScreen.isPointInRect(x, y, zoneX, zoneY, zoneWidth + zoneInflate2, zoneHeight + zoneInflate2)) {
                selectZone(i);
                TutorialManager.getInstance().onFocusClicked(this);
                MissionTipsView.getInstance().hideIfAttached(this);
                return;
            }
        }
        // A miss passes -1, which selectZone ignores.
        selectZone(-1);
    }
    @Override
    public final void a(long time) {
        super.a(time);
    }
    @Override
    public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
        super.a(g);
        g.a(GameImages.getInstance().worldMapImage, offsetX, offsetY);
        // 上下边框
        g.f(borderWidth, 0, screenWidth - (borderWidth << 1), screenHeight);
        int offset = borderWidth;
        int w1 = GameImages.getInstance().worldMapTiles[1].d();
        int h1 = GameImages.getInstance().worldMapTiles[1].e();
        for (int i = 0; i < columns; i++) {
            g.a(GameImages.getInstance().worldMapTiles[1], offset, 0);
            // The bottom edge reuses the top tile through drawImageClipped with mode 2; the side
            // and corner pieces below use modes 1, 2 and 3 on the same images.
            ImageBank.drawImageClipped(g, GameImages.getInstance().worldMapTiles[1], offset, screenHeight - GameImages.getInstance().worldMapTiles[1].e(), 0, 0, w1, h1, 2);
            offset += GameImages.getInstance().worldMapTiles[1].d();
        }
        // 左右边框
        g.f(0, borderHeight, screenWidth, screenHeight - (borderHeight << 1));
        offset = borderHeight;
        int w2 = GameImages.getInstance().worldMapTiles[2].d();
        int h2 = GameImages.getInstance().worldMapTiles[2].e();
        for (int i = 0; i < rows; i++) {
            g.a(GameImages.getInstance().worldMapTiles[2], 0, offset);
            ImageBank.drawImageClipped(g, GameImages.getInstance().worldMapTiles[2], screenWidth - GameImages.getInstance().worldMapTiles[2].d(), offset, 0, 0, w2, h2, 1);
            offset += GameImages.getInstance().worldMapTiles[2].e();
        }
        // 四角
        g.f(0, 0, a(), b());
        g.a(GameImages.getInstance().worldMapTiles[0], 0, 0);
        ImageBank.drawImageClipped(g, GameImages.getInstance().worldMapTiles[0], screenWidth - borderWidth, 0, 0, 0, borderWidth, borderHeight, 1);
        ImageBank.drawImageClipped(g, GameImages.getInstance().worldMapTiles[0], 0, screenHeight - borderHeight, 0, 0, borderWidth, borderHeight, 2);
        ImageBank.drawImageClipped(g, GameImages.getInstance().worldMapTiles[0], screenWidth - borderWidth, screenHeight - borderHeight, 0, 0, borderWidth, borderHeight, 3);
        //4关闭按钮
        g.a(GameImages.getInstance().worldMapTiles[3], screenWidth - GameImages.getInstance().worldMapTiles[3].d(), 0);
        //6地图按钮
        int tempDrawX, tempDrawY;
        g.f(0, 0, a(), b());
        for (int i = 0; i < zoneCount; ++i) {
            tempDrawX = zoneX(i);
            tempDrawY = zoneY(i);
            byte level = this.zoneLevels[i];
            // The marker is drawn before the button, at the button's horizontal centre and 20 px
            // above its bottom, with anchor 17.
            if (i == highlightedZone) {
                int markerX = (zoneWidth >> 1) + tempDrawX;
                int markerY = zoneHeight + tempDrawY - 20;
                if (this.markerImage != null) {
                    g.f(0, 0, a(), b());
                    g.a(this.markerImage, markerX, markerY, 17);
                }
            }
            // The zone's level picks which strip image is used, and the zone index picks the frame
            // at y zoneHeight * i.
            ImageBank.drawImageAt(tempDrawX, tempDrawY, zoneWidth, zoneHeight, 0, zoneHeight * i, GameImages.getInstance().worldMapButtons[level], g);
        }
        g.f(0, 0, a(), b());
        if (selectedZone >= 0) {
            for (int i = 0; i < 8; i++) icons[i].draw(g);
        }
        // 区域信息
        if (selectedZone >= 0) {
            GameScreen.drawButtonFrame(g, infoX, infoY, infoWidth, infoHeight);
            int tempX = infoX;
            int tempY = infoY + 16;
            int textColor = GameScreen.instance.activity.getResources().getColor(R.color.ui_text_yellow);
            infoText.drawLines(g, (infoWidth >> 1) + tempX, tempY, infoTextSize, textColor, 17);
        }
    }
    /**
     * 设置各区域信息，更新锁定状态和标签。
     * @param zoneRes 区域信息列表，按区域索引排列
     */
    public final void setZoneData(ServerInfo[] zoneRes) {
        this.zoneInfos = zoneRes;
        // size is the larger of the two lengths, so zoneRes is read for every zone index;
        // zoneLabels is allocated on the first call only.
        int size = zoneRes.length;
        if (size < zoneLevels.length) {
            size = zoneLevels.length;
        }
        if (zoneLabels == null) {
            zoneLabels = new String[size];
        }
        String zoneLocked = GameScreen.instance.activity.getString(R.string.world_map_zone_locked);
        String zoneLv = GameScreen.instance.activity.getString(
                R.string.world_map_zone_lv);
        for (int i = 0; i < size; ++i) {
            // mode becomes the zone's level: when non-zero it allows selection, and when drawing
            // it picks the button strip.
            zoneLevels[i] = zoneRes[i].mode;
            if (i == 8) {
                zoneLabels[i] = GameScreen.instance.activity.getString(R.string.world_map_lite_town);
            } else {
                // Other zones get the level text formatted with port and timeout, replaced by the
                // locked text when mode is 0.
                String label = MathUtil.formatPair(zoneLv, zoneRes[i].port, zoneRes[i].timeout);
                if (zoneRes[i].mode == 0) {
                    label = zoneLocked;
                }
                zoneLabels[i] = label;
            }
        }
        this.selectZone(-1);
    }
    public static WorldMapLayer getInstance() {
        // Created on first use; all callers then share this one instance.
        if (instance == null) {
            instance = new WorldMapLayer();
        }
        return instance;
    }
    /**
     * 显示世界地图层。
     */
    public final void show() {
        if (!isShown) {
            // gender selects the marker: 0 loads nv_000 and any other value loads nan_003, and the
            // image is reloaded only when gender changes.
            byte targetMapIndex = BattleScene.playerData.gender;
            if (targetMapIndex != currentMapIndex) {
                currentMapIndex = targetMapIndex;
                if (markerImage != null) {
                    markerImage.g();
                    markerImage = null;
                }
                int tId = targetMapIndex == 0 ? R.drawable.nv_000 : R.drawable.nan_003;
                markerImage = org.obvorio.framework.android.game.a.a.d_2.a(BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), tId));
            }
            highlightedZone = indexOfZone(BattleScene.currentSeedName());
            // isShown guards both show and hide, so repeated calls add the layer and pause the
            // fight layer with key 2 only once, and hide resumes it with the same key.
            isShown = true;
            GameScreen.instance.mainLayout.a(this);
            MonsterFightLayer.getInstance().pauseFor(2);
        }
    }
    public final void hide() {
        if (isShown) {
            isShown = false;
            GameScreen.instance.mainLayout.b(this);
            MonsterFightLayer.getInstance().resumeFromPause(2);
            MissionTipsView.getInstance().detachView();
        }
    }
    @Override
    protected final void l() {
        super.l();
        int tx = u();
        int ty = v();
        // Closing needs both n() and l() to see the touch inside the top-right square of side
        // edgeMargin (80); pendingTap is cleared after every l().
        if (tx > GameScreen.screenWidth - edgeMargin && ty < edgeMargin) {
            if (pendingTap) {
                hide();
            }
        }
        pendingTap = false;
    }
    @Override
    protected final void n() {
        super.n();
        int tx = u();
        int ty = v();
        String touchX = "-----layout touch x: " + tx;
        String touchY = "layout touch y: " + ty;
        // Only sets pendingTap; the hide itself happens in l().
        if (tx > GameScreen.screenWidth - edgeMargin && ty < edgeMargin) {
            pendingTap = true;
        }
    }
}
