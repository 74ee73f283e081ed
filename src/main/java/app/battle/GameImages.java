/*
 * Loads and frees the game's images through c_2.b and keeps them in public fields of one lazily
 * created shared instance. loadMainImages fills the main-screen, effect, monster and world-map
 * images in one pass. switchScene then trades the world-map tiles and buttons for the fight set
 * (bars, shadows, capture effects) and back, so a switch leaves only one of those two groups
 * loaded. Freed images are released with g() and their fields nulled. Null checks on
 * worldMapImage, bloodBarImage, monsterImages and worldMapTilesExtra decide whether a group must
 * be loaded again. startLoading clears ready and starts ExitTask on its own thread.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanmera.GameScreen;
import com.xgame91.R;
import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.c.c_2;

import java.lang.reflect.Array;

/**
 * 游戏图片资源管理类，采用单例模式
 * 负责加载和管理所有的游戏图片资源
 */
public final class GameImages {

    /** 单例实例 */
    public static GameImages instance;
    /** 资源加载完成标志 */
    public static boolean ready;
    /** 背景图片文件名列表 */
    private static final String[] bgImageNames = new String[]{"bg43.png", "bg44.png"};
    /** 数字图片文件名列表 */
    private static final String[] digitalImageNames = new String[]{"white_digital.png", "yellow_digital.png", "blue_digital.png", "green_digital.png"};
    /** 弹窗图片文件名列表 */
    private static final String[] popupImageNames = new String[]{"tonggao.png", "laitebaobei.png"};
    /** 主界面按钮图片文件名列表 */
    private static final String[] mainButtonNames = new String[]{"btn_task.png", "btn_pet.png", "btn_tools.png", "btn_home.png",
            "btn_gohome.png", "btn_friends.png", "btn_shop.png", "btn_mail.png",
            "btn_chat.png", "btn_sacrifice.png", "btn_shiqie.png", "btn_huodong.png",
            "btn_word.png", "btn_handbook.png", "btn_bless.png", "btn_option.png",
            "btn_bangzhu.png", "btn_zhuangbei.png"};
    /** 主界面UI按钮图片文件名列表 */
    private static final String[] mainUiButtonNames = new String[]{"guaji.png", "encouragement.png", "91.png", "xiaozhuangbei.png"};
    /** 世界地图主图片文件名列表 */
    private static final String[] worldMapTileNames = new String[]{"shijieditu_000.png", "shijieditu_001.png", "shijieditu_002.png", "shijieditu_010.png"};
    /** 世界地图额外图片文件名列表 */
    private static final String[] worldMapTileExtraNames = new String[]{"shijieditu_003.png", "shijieditu_004.png", "shijieditu_005.png", "shijieditu_006.png",
            "shijieditu_007.png", "shijieditu_008.png", "shijieditu_009.png"};
    /** 世界地图按钮图片文件名列表 */
    private static final String[] worldMapButtonNames = new String[]{"world_map_btn00.png", "world_map_btn01.png", "world_map_btn02.png"};
    /** 怪物图片文件名列表 */
    private static String[] monsterImageNames = new String[]{"lanping.png", "hanchongwu.png", "buzhuo.png"};
    /** 怪物阴影图片文件名列表 */
    private static String[] monsterShadowNames = new String[]{"shenmiheiying.png", "", "buzhuoying.png"};

    public d_2 critImage;

    public d_2 dodgeImage;

    public d_2 wardOffImage;

    /**
     * Order follows digitalImageNames: white, yellow, blue, green.
     */
    public d_2[] digitalImages;

    /**
     * Three entries, present only while the fight set is loaded.
     */
    public d_2[] captureBallImages;

    /**
     * Four entries, one more than the ball and guang arrays; present only while the fight set is
     * loaded.
     */
    public d_2[] captureLightImages;

    public d_2[] guangImages;

    public d_2[] popupImages;

    public d_2 mishuchongImage;

    public d_2 mainMenuIconBg;

    public d_2 lvNumImage;

    public d_2 upgradeWordImage;

    public d_2[] mainUiButtonImages;

    /**
     * Indexed [monster][half]: loadMonsterImages splits each monster sheet into a left and a right
     * image.
     */
    public d_2[][] monsterImages;

    /**
     * Parallel to monsterShadowNames; a slot whose name is empty stays null.
     */
    public d_2[] monsterShadowImages;

    public d_2[] loadingImages;

    /**
     * Null here means the world-map main image, tiles and buttons are not loaded.
     */
    public d_2 worldMapImage;

    public d_2[] worldMapTiles;

    /**
     * Loaded once under its own guard and not freed by switchScene.
     */
    public d_2[] worldMapTilesExtra;

    public d_2[] worldMapButtons;

    public d_2[] bgImages;

    public d_2 btnPullImage;

    public d_2 vipShadowImage;

    public d_2[] vipImages;

    public d_2 paopaoImage;

    public d_2 baibaoxiangImage;

    public d_2 yindaojiaoImage;

    public d_2 btnSysImage;

    public d_2 btnCommunionImage;

    public d_2[] mainButtons;

    public d_2 tipsLeftImage;

    public d_2 tipsUpImage;

    public d_2[] npcButtons;

    public d_2 npcBtnBaseImage;

    public d_2 inkImage;

    public d_2 redLineImage;

    public d_2 blueRoundImage;

    public d_2 blueRound2Image;

    public d_2 whiteRoundImage;

    public d_2 whiteRound2Image;

    public d_2 snowImage;

    public d_2 sparkImage;

    public d_2 blueFireImage;

    /**
     * Fixed at two slots, filled by loadMainImages.
     */
    public d_2[] leavesImages = new d_2[2];

    public d_2 qteNumImage;

    public d_2 qteNumBg1Image;

    public d_2 qteNumBg2Image;

    /**
     * Null here means the fight set is absent; releaseFightImages and switchScene test only this
     * field for the whole set.
     */
    public d_2 bloodBarImage;

    /**
     * Slot 0 holds the yellow bar and slot 1 the red bar.
     */
    public d_2[] barImages = new d_2[2];

    public d_2 blueBarImage;

    /**
     * Sized here; loadMainImages fills it by its length, from qte_tob1 upward.
     */
    public d_2[] qteTobImages = new d_2[3];

    public d_2 qteCountdownImage;

    /**
     * 获取单例实例
     * @return GameImages实例
     */
    public static GameImages getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new GameImages();
        }
        return instance;
    }

    /**
     * 线程暂停方法
     */
    public static void pause() {
        // Sleeps the calling thread for 20 ms. An interruption is printed and swallowed, so the
        // caller simply resumes early.
        try {
            Thread.sleep(20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载怪物图片资源
     */
    private void loadMonsterImages() {
        d_2 monsterImage;
        // The null check makes this run once, leaving existing halves in place on later calls.
        if (monsterImages == null) {
            int[] dimensions = new int[]{monsterImageNames.length, 2};
            // Reflective creation of a [count][2] array, equivalent to new d_2[count][2].
            monsterImages = (d_2[][]) Array.newInstance(d_2.class, dimensions);
            for (int i = 0; i < monsterImageNames.length; ++i) {
                monsterImage = c_2.b("fight/" + monsterImageNames[i]);
                // Each half is half the source width: a 200 px sheet gives two 100 px images of
                // full height.
                monsterImages[i][0] = new d_2(monsterImage.d() / 2, monsterImage.e(), true);
                monsterImages[i][1] = new d_2(monsterImage.d() / 2, monsterImage.e(), true);
                b_2 gLeft = monsterImages[i][0].b();
                b_2 gRight = monsterImages[i][1].b();
                gLeft.a(monsterImage, 0, 0);
                // Drawing at minus half the width moves the sheet's right half to the new image's
                // origin, e.g. at -100 for a 200 px sheet.
                gRight.a(monsterImage, -(monsterImage.d() >> 1), 0);
                // The full sheet is freed once both halves have been copied out.
                monsterImage.g();
            }
        }
    }

    /**
     * 释放战斗相关图片资源
     */
    private void releaseFightImages() {
        // Only bloodBarImage is checked. The other fight fields are dereferenced directly, so they
        // must have been loaded together with it by switchScene.
        if (bloodBarImage != null) {
            bloodBarImage.g();
            bloodBarImage = null;
            barImages[0].g();
            barImages[0] = null;
            barImages[1].g();
            barImages[1] = null;
            blueBarImage.g();
            blueBarImage = null;
            for (int i = 0; i < monsterShadowNames.length; ++i) {
                // Names that were empty at load time never got an image, so their slots are
                // skipped.
                if (!(monsterShadowNames[i].length() > 0)) {
                    continue;
                }
                monsterShadowImages[i].g();
                monsterShadowImages[i] = null;
            }
            monsterShadowImages = null;
            // Lights have 4 entries and balls and guang 3, so at i = 3 only the light is freed.
            for (int i = 0; i < 4; ++i) {
                captureLightImages[i].g();
                captureLightImages[i] = null;
                if (!(i < 3)) {
                    continue;
                }
                captureBallImages[i].g();
                captureBallImages[i] = null;
                guangImages[i].g();
                guangImages[i] = null;
            }
            captureBallImages = null;
            guangImages = null;
            captureLightImages = null;
        }
    }

    /**
     * 加载世界地图图片资源
     */
    private void loadWorldMapImages() {
        // One guard covers the main image, tiles and buttons because switchScene frees them as a
        // group. The extras have a separate guard since they are never freed.
        if (worldMapImage == null) {
            worldMapImage = c_2.b("world_map/shijieditu.png");
            worldMapTiles = new d_2[worldMapTileNames.length];
            for (int i = 0; i < worldMapTileNames.length; ++i) {
                worldMapTiles[i] = c_2.b("world_map/" + worldMapTileNames[i]);
            }
            worldMapButtons = new d_2[worldMapButtonNames.length];
            for (int i = 0; i < worldMapButtonNames.length; ++i) {
                worldMapButtons[i] = c_2.b("world_map/" + worldMapButtonNames[i]);
            }
        }
        if (worldMapTilesExtra == null) {
            worldMapTilesExtra = new d_2[worldMapTileExtraNames.length];
            for (int i = 0; i < worldMapTileExtraNames.length; ++i) {
                worldMapTilesExtra[i] = c_2.b("world_map/" + worldMapTileExtraNames[i]);
            }
        }
    }

    /**
     * 切换场景时的图片资源管理
     * @param releaseCurrent 为 true 时释放世界地图图片并加载战斗图片，为 false 时加载世界地图图片并释放战斗图片
     * @param loadNext 未使用
     */
    public final void switchScene(boolean releaseCurrent, boolean loadNext) {
        if (releaseCurrent) {
            // Frees the world-map main image, tiles and buttons, but leaves worldMapTilesExtra
            // loaded.
            if (worldMapImage != null) {
                worldMapImage.g();
                worldMapImage = null;
                for (int i = 0; i < worldMapTileNames.length; ++i) {
                    worldMapTiles[i].g();
                    worldMapTiles[i] = null;
                }
                worldMapTiles = null;
                for (int i = 0; i < worldMapButtonNames.length; ++i) {
                    worldMapButtons[i].g();
                    worldMapButtons[i] = null;
                }
                worldMapButtons = null;
            }
            // The fight set is loaded only if absent, so repeated calls with true do not reload
            // it.
            if (bloodBarImage == null) {
                bloodBarImage = c_2.b("fight/blood_bar.png");
                barImages[0] = c_2.b("fight/yellow_bar.png");
                barImages[1] = c_2.b("fight/red_bar.png");
                blueBarImage = c_2.b("fight/blue_bar.png");
                // Sized to the name list; a slot with an empty name stays null.
                monsterShadowImages = new d_2[monsterShadowNames.length];
                for (int i = 0; i < monsterShadowNames.length; ++i) {
                    if (!(monsterShadowNames[i].length() > 0)) {
                        continue;
                    }
                    monsterShadowImages[i] = c_2.b("fight/" + monsterShadowNames[i]);
                }
                captureBallImages = new d_2[3];
                guangImages = new d_2[3];
                captureLightImages = new d_2[4];
                for (int i = 0; i < 4; ++i) {
                    // One loop fills all three arrays: lights for i 0 to 3, balls and guang for 0
                    // to 2. Guang files are numbered from 1, so i = 0 loads guang_001.png.
                    captureLightImages[i] = c_2.b("fight/capture_light_" + i + ".png");
                    if (!(i < 3)) {
                        continue;
                    }
                    captureBallImages[i] = c_2.b("fight/capture_ball_" + i + ".png");
                    guangImages[i] = c_2.b("fight/guang_00" + (i + 1) + ".png");
                }
            }
        } else {
            // Reverse direction: the world-map images are restored first, then the fight set is
            // freed.
            loadWorldMapImages();
            releaseFightImages();
            return;
        }
    }

    /**
     * 加载主界面相关图片资源
     */
    public final void loadMainImages() {
        int index;
        // Unlike the helper loaders, these assignments have no guard, so each call loads fresh
        // images into the fields.
        btnSysImage = c_2.b("main_btns/btn_sys.png");
        btnCommunionImage = c_2.b("main_btns/btn_communion.png");
        index = mainButtonNames.length;
        mainButtons = new d_2[index];
        for (int i = 0; i < index; ++i) {
            mainButtons[i] = c_2.b("main_btns/" + mainButtonNames[i]);
        }
        // NPC buttons are numbered from 1: slot i holds npc_btn_(i+1).png, 47 slots in all.
        npcButtons = new d_2[47];
        for (int i = 0; i < 47; ++i) {
            npcButtons[i] = c_2.b("npc_btn/npc_btn_" + (i + 1) + ".png");
        }
        npcBtnBaseImage = c_2.b("npc_btn/npc_btn_base.png");
        tipsLeftImage = c_2.b("tips_left.png");
        tipsUpImage = c_2.b("tips_up.png");
        inkImage = c_2.b("ink.png");
        redLineImage = c_2.b("red_line.png");
        blueRoundImage = c_2.b("blue_round.png");
        blueRound2Image = c_2.b("blue_round2.png");
        whiteRoundImage = c_2.b("white_round.png");
        whiteRound2Image = c_2.b("white_round2.png");
        snowImage = c_2.b("snow.png");
        sparkImage = c_2.b("spark.png");
        blueFireImage = c_2.b("blue_fire.png");
        leavesImages[0] = c_2.b("leaves_1.png");
        leavesImages[1] = c_2.b("leaves_2.png");
        qteNumImage = c_2.b("qte_num.png");
        qteNumBg1Image = c_2.b("qte_num_bg1.png");
        qteNumBg2Image = c_2.b("qte_num_bg2.png");
        // Guarded, so a second call keeps the monster halves already built.
        loadMonsterImages();
        for (int i = 0; i < qteTobImages.length; ++i) {
            qteTobImages[i] = c_2.b("qte_tob" + (i + 1) + ".png");
        }
        qteCountdownImage = c_2.b("qte_countdown.png");
        critImage = c_2.b("crit.png");
        dodgeImage = c_2.b("dodge.png");
        wardOffImage = c_2.b("ward_off.png");
        index = digitalImageNames.length;
        digitalImages = new d_2[index];
        for (int i = 0; i < index; ++i) {
            digitalImages[i] = c_2.b(digitalImageNames[i]);
        }
        index = popupImageNames.length;
        popupImages = new d_2[index];
        for (int i = 0; i < index; ++i) {
            popupImages[i] = c_2.b(popupImageNames[i]);
        }
        Bitmap mishuchongBmp = BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), R.drawable.mishuchong);
        // The drawable is scaled to half size through c_2.a, so 120x80 becomes 60x40; the decoded
        // bitmap is then recycled.
        mishuchongImage = new d_2(c_2.a(mishuchongBmp, (int) ((float) mishuchongBmp.getWidth() * 0.5f), (int) ((float) mishuchongBmp.getHeight() * 0.5f)));
        mishuchongBmp.recycle();
        Bitmap menuIconBgBmp = BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), R.drawable.main_menu_icon_bg);
        // This bitmap and the one below are wrapped directly, without recycling.
        mainMenuIconBg = new d_2(menuIconBgBmp);
        Bitmap lvNumBmp = BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), R.drawable.lv_num_lv);
        lvNumImage = new d_2(lvNumBmp);
        upgradeWordImage = c_2.b("upgrade_word.png");
        index = mainUiButtonNames.length;
        mainUiButtonImages = new d_2[index];
        for (int i = 0; i < index; ++i) {
            mainUiButtonImages[i] = c_2.b("main_ui_btn/" + mainUiButtonNames[i]);
        }
        // Makes sure the world-map set is present, so the main screen starts with it loaded and
        // the fight set absent.
        loadWorldMapImages();
        btnPullImage = c_2.b("main_ui_btn/btn_pull.png");
        bgImages = new d_2[bgImageNames.length];
        for (int i = 0; i < bgImageNames.length; ++i) {
            bgImages[i] = c_2.b("main_ui_btn/" + bgImageNames[i]);
        }
        vipShadowImage = c_2.b("vip_shadow.png");
        vipImages = new d_2[5];
        for (int i = 0; i < 5; ++i) {
            // Files vip_00 to vip_04.
            vipImages[i] = c_2.b("vip_0" + i + ".png");
        }
        paopaoImage = c_2.b("paopao.png");
        loadingImages = new d_2[11];
        for (int i = 0; i < 11; ++i) {
            // Files loading1 to loading11 go into slots 0 to 10.
            loadingImages[i] = c_2.b("loading/loading" + (i + 1) + ".png");
        }
        baibaoxiangImage = c_2.b("main_ui_btn/baibaoxiang.png");
        yindaojiaoImage = c_2.b("yindaojiao.png");
    }

    /**
     * 清除 ready 标志并在新线程中运行 ExitTask
     */
    public final void startLoading() {
        // Cleared before the thread is started, so it already reads false when the worker begins.
        ready = false;
        new Thread(new ExitTask(this)).start();
    }
}
