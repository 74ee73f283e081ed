package app.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.battle.BattleScene;
import app.battle.ImageBank;
import app.protocol.PlayerDetail;
import com.lanmera.GameScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reads the archives under src/main/assets through SceneManager, as the world screen does: the
 * image, clip, animation and map tables at construction, then a map and its scene on a map change.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneManagerArchivesTest {
    private GameScreen screen;
    private SceneManager scenes;

    @Before
    public void setUp() {
        org.obvorio.framework.android.game.a.b_2.context = RuntimeEnvironment.getApplication();
        screen = new GameScreen(null);
        screen.sceneLoader = new ImageBank(screen);
        screen.tipsScene = new TileMap(screen);
        scenes = new SceneManager(screen);
        screen.inventoryScene = scenes;
    }

    @Test
    public void loadsTheModelsThatActorsDrawWith() {
        // img.bin and mod.bin: 11 scene images with one clip each, the whole image
        assertEquals(11, scenes.sceneImages.length);
        assertArrayEquals(new short[] { 0, 0, 40, 80 }, SceneManager.modData[3]);
        // anim.bin: the hero, an NPC, a pet and the battle effects, each on its own image
        assertEquals(3, scenes.getAnimation(0).getSpriteIds()[0]);
        assertEquals(5, scenes.getAnimation(4).getSpriteIds()[0]);
        assertEquals(6, scenes.getAnimation(7).getSpriteIds()[0]);
        assertEquals(9, scenes.getAnimation(GameScreen.getLayoutHeight()).getSpriteIds()[0]);
        assertEquals(25, scenes.getAnimation(7).layerCount);
        // the pet's image i6.png was decoded and cut into its clip
        assertEquals(60, scenes.getTileImage(6, 0, SceneManager.modData[6]).d());
        // addi.bin: one entry per map id
        assertEquals(30, SceneManager.ctrlIndexLists.length);
    }

    @Test
    public void entersTheFieldMapWithTheHeroOnIt() {
        // The large-screen hero model needs no current pet from the controller.
        GameScreen.isLargeScreen = true;
        PlayerDetail player = new PlayerDetail();
        player.heroIndex = -1;
        player.idList = "0,0,0,0";
        BattleScene.playerData = player;

        scenes.changeMap(1);
        // The loading page preloads the map's ground image first.
        assertEquals(1, SceneManager.countActiveBits());
        scenes.preloadNextImage();
        scenes.loadMap();

        assertEquals(1600, TileMap.getMapWidth());
        assertEquals(480, TileMap.getMapHeight());
        assertEquals(200, (int) SceneManager.heroElement.posX);
        assertEquals(420, (int) SceneManager.heroElement.posY);
    }
}
