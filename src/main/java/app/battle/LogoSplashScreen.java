/*
 * Splash page that shows a sequence of logos on a filled background, fading each in and out. After
 * the last logo it loads saved records and switches to the menu scene. reset picks the logo list
 * and loads its images. draw, called every frame, first spends four frames initialising the game's
 * scenes and layout, then times each logo against stageDurations and works out the alpha for the
 * next frame. update and onPacket are empty, so all progress happens in draw.
 */
package app.battle;

import app.math.MathUtil;
import com.lanmera.GameScreen;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.c.c_2;

public final class LogoSplashScreen extends BasePage {
    /**
     * Milliseconds each logo stays on screen, indexed by logo position; it needs at least as many
     * entries as the chosen logo list.
     */
    private static final int[] stageDurations;
    /**
     * Each row is a candidate logo list. reset uses row 2, or row 0 when there are no more than
     * two rows.
     */
    private static String[][] logoNames;
    private static int[][] logoColors;
    private long startTime;
    private long now;
    private int currentIndex;
    private int frameCount;
    private d_2[] logoImages;
    private int logoCount;
    private float alpha;
    private int[] emptyIntArray;
    private int fadeDuration;
    
    public LogoSplashScreen(GameScreen game) {
        this.emptyIntArray = new int[0];
        this.fadeDuration = 90;
        this.game = game;
        this.imageBank = this.game.sceneLoader;
    }
    
    @Override
    public final void draw() {
         // The first four frames go to setup; on the fourth, scenes and layout sizes are
         // initialised before any timing starts.
         if (this.frameCount < 4) {
             this.frameCount++;
             if (this.frameCount == 4) {
                 this.game.initScenes();
                 this.game.initLayoutSizes();
             }
         } else {
             // Timing starts on the first frame after setup, so setup time is not counted against
             // the first logo.
             if (this.startTime == 0L) {
                 this.startTime = System.currentTimeMillis();
             }
             this.now = System.currentTimeMillis();
             if (this.now - this.startTime > LogoSplashScreen.stageDurations[this.currentIndex]) {
                 // After the last logo's time runs out, its images are freed, records 1 and 2 are
                 // loaded and the menu scene is shown; returning skips drawing for this frame.
                 if (this.currentIndex >= this.logoCount - 1) {
                     if (this.logoImages != null) {
                         for (int i = 0; i < this.logoImages.length; i++) {
                             if (this.logoImages[i] != null) {
                                 this.logoImages[i].g();
                                 this.logoImages[i] = null;
                             }
                         }
                     }
                     this.logoImages = null;
                     RecordStore.init();
                     RecordStore.loadRecord(1);
                     RecordStore.loadRecord(2);
                     this.game.changeScene(this.game.menuScene, false);
                     return;
                 }
                 // Otherwise the next logo starts, with its clock restarted and its fade beginning
                 // from transparent.
                 this.startTime = this.now;
                 this.currentIndex++;
                 this.alpha = 0.0f;
             }
             this.game.updateScreenSize();
             int stageIndex = this.currentIndex;
             d_2 logoImage;
             // An out-of-range index or a missing image leaves logoImage null, which skips drawing
             // while timing continues.
             if (this.logoImages == null) {
                 logoImage = null;
             } else if (stageIndex >= 0 && stageIndex < this.logoImages.length) {
                 logoImage = this.logoImages[stageIndex];
             } else {
                 logoImage = null;
             }
             if (logoImage != null) {
                 int colorStage = this.currentIndex;
                 int colorRow;
                 // The colour row follows the same fallback as reset's logo row, and the column
                 // falls back to 0 when it is outside the row.
                 if (2 >= LogoSplashScreen.logoColors.length) {
                     colorRow = 0;
                 } else {
                     colorRow = 2;
                 }
                 int colorCol;
                 if (colorStage < 0 || colorStage >= LogoSplashScreen.logoColors[colorRow].length) {
                     colorCol = 0;
                 } else {
                     colorCol = colorStage;
                 }
                 int color = LogoSplashScreen.logoColors[colorRow][colorCol];
                 fillBackground(canvas, color);
                 int imgWidth = logoImage.d();
                 int imgHeight = logoImage.e();
                 // Alpha applies only to the logo and is set back to opaque afterwards.
                 canvas.a(this.alpha);
                 // Centred: a 480 px screen and a 200 px logo give x 140.
                 ImageBank.drawImageWithOffset(logoImage, this.screenWidth - imgWidth >> 1, this.screenHeight - imgHeight >> 1, 20, canvas);
                 canvas.a(1.0f);
             }
             // This alpha is used on the next frame. With 2000 ms the fade-out starts at 1400:
             // elapsed 300 gives 0.5 and elapsed 1700 gives 0.5. Between 600 and 1400, alpha keeps
             // its last value.
             int elapsed = (int)(this.now - this.startTime);
             int fadeOutStart = LogoSplashScreen.stageDurations[this.currentIndex] - 600;
             if (elapsed <= 600) {
                 this.alpha = elapsed / 600.0f;
             } else if (elapsed >= fadeOutStart) {
                 this.alpha = 1.0f - (elapsed - fadeOutStart) / 600.0f;
             }
             // Clamping keeps alpha in 0 to 1, for example when elapsed runs past the end of the
             // stage.
             this.alpha = (float) MathUtil.clampDouble(this.alpha, 0.0, 1.0);
         }
     }
    
    @Override
    public final void onPacket(int packetId, byte[] data) {
    }
    
    @Override
    public final void update(long deltaTime) {
    }
    
    @Override
    public final int[] getPageIds() {
        return this.emptyIntArray;
    }
    
    @Override
    public final void reset() {
        int condition;
        int index;
        // Same row choice as draw's colour lookup, so logo and colour lists stay aligned.
        if (2 >= LogoSplashScreen.logoNames.length) {
            condition = 0;
        } else {
            condition = 2;
        }
        String[] logoNamesArray = LogoSplashScreen.logoNames[condition];
        this.logoCount = logoNamesArray.length;
        this.logoImages = new d_2[this.logoCount];
        for (index = 0; index < this.logoCount; ++index) {
            this.logoImages[index] = c_2.b("logo/" + logoNamesArray[index]);
        }
        // Index and alpha are reset so the sequence restarts from a transparent first logo.
        this.alpha = 0.0f;
        this.currentIndex = 0;
    }
    
    @Override
    public final void dispose() {
    }
    
    static {
        stageDurations = new int[] { 2000, 2000, 2000, 2000 };
        // Eight candidate lists; with row 2 chosen, only logo_cp.png is shown.
        LogoSplashScreen.logoNames = new String[][] { { "logo_cp.png" }, { "logo_dl.png", "logo_cp.png" }, { "logo_cp.png" }, { "logo_gf.png", "logo_cp.png" }, { "logo_sohu.png", "logo_cp.png" }, { "logo_cp.png" }, { "logo_cp.png" }, { "logo_sina.png", "logo_cp.png" } };
        // Every entry holds the same value, so the background does not vary with row or stage.
        LogoSplashScreen.logoColors = new int[][] { { 16777215, 16777215 }, { 16777215, 16777215 }, { 16777215, 16777215 }, { 16777215, 16777215 }, { 16777215, 16777215 }, { 16777215, 16777215 }, { 16777215, 16777215 }, { 16777215, 16777215 } };
    }
}
