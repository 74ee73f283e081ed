/*
 * Builds a cached status-panel image and draws it each frame, for either the hero (tab 0) or the
 * current pet (tab 1). refresh and switchTab fill in the portrait and level, then repaint the
 * off-screen canvas with the icon background, portrait, level digits and value bars. The order
 * matters: updatePortrait must have loaded portraits[tab] and updateLevel must have set levels,
 * digitWidth and levelWidth before redrawPanel reads them. Touch handling in onPlace only sets a
 * flag. The next a(g) draw pass consumes that flag and opens the stage for the shown tab.
 */
package app.hud;

import app.battle.BattleScene;
import app.battle.GameImages;
import app.battle.ImageBank;
import app.protocol.PetData;
import app.scene.SceneManager;
import app.slide.SlidePanel;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;

import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.c.c_2;

public final class StatusPanel extends SlidePanel {
    /**
     * One cached level per tab, indexed by tab. It stays -1 until updateLevel has run for that
     * tab.
     */
    private int[] levels = {-1, -1};
    private int levelWidth;
    private int digitWidth;
    private int digitCount;
    private int tab = 0;
    private d_2[] digitImages = new d_2[10];
    /**
     * The last decoded portrait keys: -1 forces the first decode, and an unchanged key skips
     * decoding again.
     */
    private int heroPortraitKey = -1;
    private int petPortraitKey = -1;
    private d_2[] portraits = new d_2[2];
    private d_2[] barImages = new d_2[5];
    private String[] barFiles = {"bar_bg.png", "bar_hp.png", "bar_mp.png", "bar_jl.png", "bar_green.png"};
    /**
     * The image redrawPanel paints into and a(g) copies to the screen every frame; it is created
     * once, at construction time.
     */
    private d_2 canvas = new d_2(a(), b());
    private int iconX = 16;
    /**
     * Centres the icon background vertically. Field initialisers run after super(width, height),
     * so b() is already valid here.
     */
    private int iconY = (b() - GameImages.getInstance().mainMenuIconBg.e()) >> 1;
    private boolean clicked = false;
    /**
     * Serves as both the rectangle the icon background is drawn at and the hit area tested in
     * onPlace.
     */
    private Rect iconRect = new Rect(this.iconX, this.iconY, this.iconX + GameImages.getInstance().mainMenuIconBg.d(), this.iconY + GameImages.getInstance().mainMenuIconBg.e());

    /**
     * Loads the bar images first, then fills digitImages[0..9]. The loop returns once digit
     * reaches the array length of 10.
     */
    public StatusPanel(int width, int height) {
        super(width, height);
        int next = 0;
        loadBars();
        while (true) {
            int digit = next;
            if (digit < this.digitImages.length) {
                // the digit images 0-9 are consecutive drawable resources
                this.digitImages[digit] = new d_2(BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), 2130837955 + digit));
                next = digit + 1;
            } else {
                return;
            }
        }
    }

    // Draws a bar image stretched to the given width: 10px caps on both ends, tiled middle part.
    private static void drawStretched(org.obvorio.framework.android.game.a.a.d.b_2 g, d_2 image, int x, int y, int width) {
        int rightX;
        // tileWidth is the source's middle section between its two 10 px caps. It is repeated to
        // fill the middle of the target width.
        int tileWidth = image.d() - 20;
        int height = image.e();
        int middleWidth = width - 20;
        if (middleWidth > 0) {
            int drawX = x + 10;
            // Adding one tile makes sure the middle is covered; the last tile is clipped at
            // rightX. Example: width 100, source 40 wide gives tileWidth 20 and middleWidth 80, so
            // 5 tiles. Four of them cover x+10 to x+90, and the fifth is cut to width 0.
            int tiles = (middleWidth / tileWidth) + 1;
            rightX = (x + width) - 10;
            if (width > 10) {
                for (int tile = 0; tile < tiles; tile++) {
                    if (tileWidth + drawX > rightX) {
                        tileWidth = rightX - drawX;
                    }
                    ImageBank.drawImageAt(drawX, y, tileWidth, height, 10, 0, image, g);
                    drawX += tileWidth;
                }
            }
        } else {
            // When the target is 20 px or narrower there is no middle, and rightX 0 leaves out the
            // right cap.
            rightX = 0;
        }
        // The left cap is cut to the target width when that is under 10 px.
        ImageBank.drawImageAt(x, y, width < 10 ? width : 10, height, 0, 0, image, g);
        if (width > 10 && rightX > 10) {
            ImageBank.drawImageAt(rightX, y, 10, height, image.d() - 10, 0, image, g);
        }
    }

    /**
     * Draws the full-width background bar, then the fill bar scaled by value/max, then the
     * "value/max" text. A max of 0 or less counts as full. Any positive value is widened to at
     * least 6 px so it stays visible: value 1 of 1000 on a 200 px bar gives 0 px, raised to 6.
     */
    private void drawBar(org.obvorio.framework.android.game.a.a.d.b_2 g, int barIndex, int x, int y, int width, int value, int max, int color, String label) {
        float ratio = max <= 0 ? 1.0f : (float) value / max;
        int fillWidth = (int) (width * ratio);
        if (fillWidth < 6 && ratio > 0.0f) {
            fillWidth = 6;
        }
        drawStretched(g, this.barImages[0], x, y, width);
        drawStretched(g, this.barImages[barIndex], x, y, fillWidth);
        g.f(0, 0, a(), b());
        int inner = this.barImages[barIndex].e() - 6;
        // The text size follows the fill image's row height but never drops below 12.
        int textSize = inner - 6;
        if (textSize < 12) {
            textSize = 12;
        }
        g.a(value + "/" + max, x + 30, y + 3, (float) textSize, color, 20);
    }

    /**
     * The order of barFiles fixes the bar indices used elsewhere: 0 is the background, 1 and 2 are
     * HP and MP, 3 is stamina and 4 is the experience fill.
     */
    private void loadBars() {
        for (int index = 0; index < this.barImages.length; index++) {
            this.barImages[index] = c_2.b(this.barFiles[index]);
        }
    }

    /**
     * Tab 1 shows the pet portrait, using id 0 when there is no current pet. Otherwise the hero
     * image is chosen by gender, and its key adds heroElement.animType. A change in animType
     * therefore decodes again even when the resource stays the same.
     */
    private void updatePortrait() {
        if (this.tab == 1) {
            PetData pet = GameScreen.instance.worldScene.getCurrentPet();
            if (pet != null) {
                updatePetIcon(pet.petId);
            } else {
                updatePetIcon(0);
            }
        } else {
            int resId = BattleScene.playerData.gender == 0 ? com.xgame91.R.drawable.nv_000 : com.xgame91.R.drawable.nan_003;
            int key = SceneManager.heroElement.animType + resId;
            if (key != this.heroPortraitKey) {
                this.heroPortraitKey = key;
                if (this.portraits[0] != null) {
                    // Calls g() on the old portrait and clears the slot before the replacement is
                    // decoded.
                    this.portraits[0].g();
                    this.portraits[0] = null;
                }
                this.portraits[0] = d_2.a(BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), resId));
            }
        }
    }

    /**
     * Works out a drawable id by offset from a base, which relies on consecutive resource ids. Ids
     * from 20001 up count from monster_big_20001 (20003 gives that base + 2); lower ids count from
     * pet_big_000.
     */
    private void updatePetIcon(int petId) {
        int baseRes;
        int offset = petId - 0;
        if (petId >= 20001) {
            offset = petId - 20001;
            baseRes = com.xgame91.R.drawable.monster_big_20001;
        } else {
            baseRes = com.xgame91.R.drawable.pet_big_000;
        }
        int resId = baseRes + offset;
        if (resId != this.petPortraitKey) {
            this.petPortraitKey = resId;
            if (this.portraits[1] != null) {
                this.portraits[1].g();
                this.portraits[1] = null;
            }
            this.portraits[1] = d_2.a(BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), resId));
        }
    }

    /**
     * Writes only the current tab's level; a missing pet counts as level 0. The digit count is the
     * decimal length, so level 57 gives 2 digits and levelWidth of twice digitWidth.
     */
    private void updateLevel() {
        int level;
        if (this.tab == 0) {
            level = BattleScene.playerData.level;
        } else {
            PetData pet = GameScreen.instance.worldScene.getCurrentPet();
            level = pet != null ? pet.level : (short) 0;
        }
        this.levels[this.tab] = level;
        int length = String.valueOf(level).length();
        this.digitWidth = this.digitImages[0].d();
        this.digitCount = length;
        this.levelWidth = this.digitWidth * this.digitCount;
    }

    private void redrawPanel() {
        // Clears the whole canvas so bars or digits from the last repaint don't show through.
        this.canvas.c().eraseColor(16777215);
        org.obvorio.framework.android.game.a.a.d.b_2 g = this.canvas.b();
        g.a(1.0f);
        int bgHeight = GameImages.getInstance().mainMenuIconBg.e();
        int top = this.iconRect.top;
        int left = this.iconRect.left;
        g.a(GameImages.getInstance().mainMenuIconBg, left, top);
        // The portrait sits at the bottom-right corner of the icon background.
        int portraitX = (GameImages.getInstance().mainMenuIconBg.d() + left) - this.portraits[this.tab].d();
        g.a(this.portraits[this.tab], portraitX, (bgHeight + top) - this.portraits[this.tab].e());
        int labelWidth = GameImages.getInstance().lvNumImage.d() + this.levelWidth;
        int labelHeight = GameImages.getInstance().lvNumImage.e();
        // Centres the "Lv" image plus its digits across the icon background, along its bottom
        // edge.
        int labelX = left + ((GameImages.getInstance().mainMenuIconBg.d() - labelWidth) >> 1);
        int labelY = (top + bgHeight) - labelHeight;
        g.a(GameImages.getInstance().lvNumImage, labelX, labelY);
        int digitX = GameImages.getInstance().lvNumImage.d() + labelX;
        String levelText = String.valueOf(this.levels[this.tab]);
        int length = levelText.length();
        for (int index = 0; index < length; index++) {
            // Each decimal character picks its image from digitImages by character minus '0'.
            g.a(this.digitImages[levelText.charAt(index) - '0'], digitX, labelY);
            digitX += this.digitWidth;
        }
        // The bars start 10 px right of the icon and stop 10 px before the canvas edge.
        int barX = this.iconRect.left + GameImages.getInstance().mainMenuIconBg.d() + 10;
        int barWidth = (a() - barX) - 10;
        g.b(18);
        switch (this.tab) {
            case 0:
                drawBar(g, 3, barX, 10, barWidth, BattleScene.playerData.stamina, BattleScene.playerData.maxStamina, -1, "JL");
                // Each following row is one fill-image height plus 4 px lower than the one above.
                int expY = this.barImages[1].e() + 4 + 10;
                drawBar(g, 4, barX, expY, barWidth, BattleScene.playerData.exp, BattleScene.playerData.maxExp, -65536, "EXP");
                g.b(16);
                g.a(BattleScene.playerData.name, barX, expY + this.barImages[1].e(), -256, -16777216, 20);
                return;
            case 1:
                PetData pet = GameScreen.instance.worldScene.getCurrentPet();
                // With no current pet, tab 1 shows only the icon, portrait and level, with no
                // bars.
                if (pet != null) {
                    drawBar(g, 1, barX, 10, barWidth, pet.hp, pet.maxHp, -1, "HP");
                    int mpY = this.barImages[1].e() + 4 + 10;
                    drawBar(g, 2, barX, mpY, barWidth, pet.mp, pet.maxMp, -1, "MP");
                    drawBar(g, 4, barX, mpY + (this.barImages[1].e() + 4), barWidth, pet.exp, pet.maxExp, -65536, "EXP");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
        super.a(g);
        g.a(-65536);
        // Copies the cached canvas every frame; the panel is only repainted through refresh or
        // switchTab.
        g.a(this.canvas, 0, 0);
        // The flag is cleared before the call, so each confirmed tap opens the stage once.
        if (this.clicked) {
            this.clicked = false;
            MainActivity.openStage(this.tab);
        }
    }

    @Override
    public final void popUp() {
        super.popUp();
        // Repaints only when the panel is in state 0 after the base popUp.
        if (this.state == 0) {
            refresh();
        }
    }

    @Override
    public final void onPlace(int x, int y) {
        // A tap counts only when both the press point and this release point lie inside the icon.
        // The press point is then reset to -1 so the next release can't reuse it.
        if (this.iconRect.contains(lastTouchX, lastTouchY) && this.iconRect.contains(x, y)) {
            this.clicked = true;
        }
        lastTouchY = -1;
        lastTouchX = -1;
    }

    public final void refresh() {
        updatePortrait();
        updateLevel();
        redrawPanel();
    }

    /**
     * Does nothing unless both a current pet and the hero element exist. An animType above 1
     * selects the pet tab.
     */
    public final void switchTab() {
        if (GameScreen.instance.worldScene.getCurrentPet() == null || SceneManager.heroElement == null) {
            return;
        }
        this.tab = SceneManager.heroElement.animType <= 1 ? 0 : 1;
        updateLevel();
        updatePortrait();
        redrawPanel();
    }

    @Override
    public final void a(long time) {
        // Adds nothing to the base per-tick update.
        super.a(time);
    }
}
