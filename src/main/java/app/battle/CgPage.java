/*
 * Plays a scripted intro sequence as a state machine in which stage runs from 0 to 8, and reaching
 * 9 calls exit(). reset() prepares four sprites, background strips and a skip layer, then enters
 * stage 0. After that, update(dt) advances timers, fades and stage changes, and draw() renders
 * whatever the current stage shows. Stage 0 shows three fading title lines, stage 1 scrolls the
 * second background, stage 4 moves two sprites in, stages 3, 5 and 7 each step through one
 * dialogue group, and stage 8 fades out. A full-screen fade overlay, moved from fadeAlpha toward
 * fadeTarget, is shared by all stages and drawn on top of them. release() frees the strips, so the
 * next reset splits the images again.
 */
package app.battle;

import android.graphics.Bitmap;
import app.math.MathUtil;
import com.lanmera.GameScreen;

public final class CgPage extends BasePage {
    private static String[] stageNames;
    /**
     * Strips cut from scene image 10; draw() lays them side by side from x = -offsetX2 in every
     * stage except 0 and 1.
     */
    private org.obvorio.framework.android.game.a.a.d_2[] leftFrames;
    /**
     * Horizontal offset that centres the image 10 strips on screen; set in reset().
     */
    int offsetX2;
    /**
     * Strips cut from scene image 16; drawn only in stage 1, starting at scrollX.
     */
    private org.obvorio.framework.android.game.a.a.d_2[] rightFrames;
    /**
     * Left edge of the stage-1 strips; it drops by 0.03 px per ms until the strips' right edge
     * meets the screen's right edge.
     */
    private float scrollX;
    int offsetY2;
    private int buttonX;
    private int buttonY;
    private int buttonWidth;
    private int buttonMargin = 10;
    private org.obvorio.framework.android.game.a.a.a.a.d_2 skipButton;
    private org.obvorio.framework.android.game.a.a.a.a_2 skipLabel;
    private GameScreen game2;
    private BattleSprite[] sprites;
    /**
     * Starting x of sprites 0 to 3 in reset(); entries 2 and 3 are also the stage-4 targets, 67 px
     * apart.
     */
    private static int[] slotX = new int[]{265, 369, 604, 671};
    /**
     * Indexed by the speaker value from dialogGroups, which holds only 0 to 2.
     */
    private static final int[] tagColors = new int[]{-256, -3407872, -10027009, -10027009};
    /**
     * One row per dialogue stage (3, 5, 7), picked by dialogGroup; each entry is a line's speaker
     * and selects its name string, colour and bubble side.
     */
    private static final int[][] dialogGroups = new int[][]{new int[]{0, 1, 0}, new int[]{2, 2, 0, 2}, new int[]{0, 1}};
    /**
     * Must match dialogGroups row for row and length for length, because showDialog indexes both
     * with the same pair but checks only the dialogGroups length.
     */
    private static final int[][] dialogTextIds = new int[][]{new int[]{com.xgame91.R.string.cg_dialog_0_00, com.xgame91.R.string.cg_dialog_0_01, com.xgame91.R.string.cg_dialog_0_02}, new int[]{com.xgame91.R.string.cg_dialog_1_00, com.xgame91.R.string.cg_dialog_1_01, com.xgame91.R.string.cg_dialog_1_02, com.xgame91.R.string.cg_dialog_1_03}, new int[]{com.xgame91.R.string.cg_dialog_2_00, com.xgame91.R.string.cg_dialog_2_01}};
    private org.obvorio.framework.android.game.a.a.d_2 bubbleLeft;
    private org.obvorio.framework.android.game.a.a.d_2 bubbleRight;
    /**
     * Raised by 0.05 per update call in dialogue stages, so a new bubble reaches full after 20
     * calls, whatever dt is.
     */
    private float bubbleLeftAlpha;
    private float bubbleRightAlpha;
    /**
     * Starts at -1 from reset() and is incremented on entering each dialogue stage, so stage 3
     * uses row 0, stage 5 row 1 and stage 7 row 2.
     */
    private int dialogGroup;
    /**
     * Already points past the line on screen; showDialog compares it with the row length to decide
     * when the group is done.
     */
    private int dialogIndex;
    private int textColor;
    /**
     * Time the current line appeared; update moves to the next line once 3000 ms have passed.
     */
    private long lineStartTime;
    private text.LineLayout dialogView;
    private int textX;
    /**
     * The overlay is drawn whenever this is non-zero; update moves it toward fadeTarget.
     */
    private float fadeAlpha;
    private float fadeTarget;
    private int fadeColor;
    /**
     * Returned as-is by getPageIds, so callers receive this same array.
     */
    private int[] keyCodes = new int[]{10, 16, 11, 12, 13, 14, 15, 17, 18, 19, 9};
    /**
     * Stays -1 until reset() starts the sequence at stage 0.
     */
    public int stage = -1;


    public CgPage(GameScreen game) {
        this.game2 = game;
    }

    private long stageStartTime;
    private int titleIndex;
    private float progress;
    /**
     * Title phase: 0 fades in, 1 holds, 2 fades out.
     */
    private int subState = -1;
    private long subStateStartTime;
    /**
     * Set by showTitle, which stage 0 always runs first, and reused for the dialogue box and text.
     */
    private int fontSize;
    private String titleText = "";
    private String dialogText = "";

    private void setFade(float a, float b, int color) {
        this.fadeAlpha = a;
        this.fadeTarget = b;
        this.fadeColor = color;
    }

    /**
     * Entering 1 pins progress at 1 and starts the 3000 ms hold that update measures; entering 2
     * starts the fade-out from 1.
     */
    private void setSubState(int state) {
        this.subState = state;

        switch(state) {
            case 0:
                this.progress = 0.0F;
                break;
            case 1:
                this.progress = 1.0F;
                this.subStateStartTime = System.currentTimeMillis();
                break;
            case 2:
                this.progress = 1.0F;
                break;
            default:
                break;
        }

    }

    // Cuts an image into three vertical strips and releases the source.
    private static org.obvorio.framework.android.game.a.a.d_2[] splitImage(org.obvorio.framework.android.game.a.a.d_2 src) {
        if (src == null) {
            return null;
        } else {
            int originalWidth = src.d();
            int imageHeight = src.e();
            // With a width of 1000, the strips are 333, 333 and 334 wide; the last strip takes the
            // remainder.
            int destWidth = originalWidth / 3;
            org.obvorio.framework.android.game.a.a.d_2[] destImages = new org.obvorio.framework.android.game.a.a.d_2[3];

            for (int i = 0; i < 3; ++i) {
                int width = i == 2 ? originalWidth - destWidth * 2 : destWidth;
                org.obvorio.framework.android.game.a.a.d_2 image = org.obvorio.framework.android.game.a.a.d_2.a(width, imageHeight, true, Bitmap.Config.RGB_565);
                destImages[i] = image;
                // Strip i gets src offset by -i * destWidth, so each strip covers its own third of
                // the source.
                image.b().a(src, -i * destWidth, 0);
            }

            // Called only after the loop, since every strip copies from src.
            src.g();
            return destImages;
        }
    }

    /**
     * Only entry point for stage changes; stageNames[stage] is read before the bound check below.
     */
    private void setStage(int stage) {
        this.stage = stage;
        String st = "cg anim: " + stageNames[stage];
        // Stage 9 ends the sequence; stageStartTime is left unchanged here.
        if (stage >= 9) {
            this.exit();
        } else {
            // Sprites 2 and 3 stay hidden from reset() until stage 4 and start playing in stage 6.
            BattleSprite left = this.sprites[2];
            BattleSprite right = this.sprites[3];
            switch(stage) {
                case 0:
                    this.showTitle();
                    break;
                case 1:
                    this.setFade(1.0F, 0.0F, -16777216);
                    // Start so that 100 px of image 16 lies past the screen's right edge, clamped
                    // to 0; with an 800 px screen and a 600 px image, 800 - 500 = 300.
                    this.scrollX = (int)((float)GameScreen.screenWidth - (GameScreen.instance.sceneLoader.getImageWidth(16) - 100.0F));
                    if (this.scrollX < 0.0F) {
                        this.scrollX = 0.0F;
                    }
                    this.game2.tipsScene.resetBuffState();
                    break;
                case 2:
                    this.setFade(1.0F, 0.0F, -1);
                    break;
                case 3:
                case 5:
                case 7:
                    this.dialogIndex = 0;
                    ++this.dialogGroup;
                    this.bubbleLeft = null;
                    this.bubbleRight = null;
                    this.showDialog();
                    break;
                case 4:
                    int width = GameScreen.instance.sceneLoader.getImageWidth(16);
                    int xLeft = slotX[2];
                    int xRight = slotX[3];
                    left.visible = true;
                    right.visible = true;
                    // The right sprite's first argument is shifted by the same 67 px slot gap, so
                    // the pair keeps its spacing.
                    left.moveTo(width, xLeft);
                    right.moveTo(width + (xRight - xLeft), xRight);
                    break;
                case 6:
                    left.startPlaying();
                    right.startPlaying();
                    break;
                case 8:
                    this.setFade(0.0F, 1.0F, -1);
                    break;
                default:
                    break;
            }

            // Stages 2 and 6 time their 1600 ms wait from this value.
            this.stageStartTime = System.currentTimeMillis();
        }
    }

    private void showTitle() {
        // Three titles are shown; the fourth call moves on to stage 1 instead.
        if (this.titleIndex >= 3) {
            this.nextStage();
        } else {
            // A 480 px screen gives 16; a 320 px screen gives 10, which is raised to 12.
            this.fontSize = GameScreen.screenHeight / 30;
            if (this.fontSize < 12) {
                this.fontSize = 12;
            }
            // string resource ids of the title lines follow each other
            int s = this.titleIndex + 2131363807;
            this.titleText = GameScreen.instance.activity.getString(s);
            ++this.titleIndex;
            this.progress = 0.0F;
            this.setSubState(0);
        }
    }

    private void nextStage() {
        this.setStage(this.stage + 1);
    }

    private void showDialog() {
        // Once the group's last line has had its 3000 ms, the next call advances the stage.
        if (this.dialogIndex >= dialogGroups[this.dialogGroup].length) {
            this.nextStage();
        } else {
            int dialog = dialogGroups[this.dialogGroup][this.dialogIndex];
            int s = dialogTextIds[this.dialogGroup][this.dialogIndex];
            // speaker name resource ids follow each other
            this.dialogText = GameScreen.instance.activity.getString(2131363819 + dialog);
            String text = GameScreen.instance.activity.getString(s);

            if (this.dialogView == null) {
                this.dialogView = new text.LineLayout();
            }

            org.obvorio.framework.android.game.a.a.f_2 f = org.obvorio.framework.android.game.a.a.f_2.a(this.fontSize);
            // dialogView is created once and laid out again for each line, with half the screen
            // width as the width argument.
            this.dialogView.layout(text, f, GameScreen.halfWidth);
            this.textColor = tagColors[dialog];
            // The speaker name is drawn 8 px left of this x, and the lines start at it.
            this.textX = GameScreen.screenWidth >> 2;
            ++this.dialogIndex;
            this.lineStartTime = System.currentTimeMillis();
            // Speaker 0 uses left bubble image 18, speaker 1 right image 19, and other speakers
            // right image 17; a bubble is loaded only the first time its side speaks in a group.
            switch(dialog) {
                case 0:
                    if (this.bubbleLeft == null) {
                        this.bubbleLeft = GameScreen.instance.sceneLoader.getImage(18);
                        this.bubbleLeftAlpha = 0.0F;
                    }
                    break;
                default:
                    if (this.bubbleRight == null) {
                        int bubbleId = dialog == 1 ? 19 : 17;
                        this.bubbleRight = GameScreen.instance.sceneLoader.getImage(bubbleId);
                        this.bubbleRightAlpha = 0.0F;
                    }
                    break;
            }

        }
    }


    @Override
    public final void draw() {
        int i;
        switch(this.stage) {
            case 0:
                // Stage 0 fills the screen, then draws the title with progress passed to the
                // canvas; 1.0F is set back right after, so only the title is affected.
                this.canvas.a(-16777216);
                this.canvas.d(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                this.canvas.a(-1);
                this.canvas.a(this.progress);
                this.canvas.b(this.fontSize);
                this.canvas.a(this.titleText, GameScreen.halfWidth, GameScreen.halfHeight, 17);
                this.canvas.a(1.0F);
                break;
            case 1:
                // Null when no strips exist, as after release().
                if (this.rightFrames != null) {
                    i = this.rightFrames.length;
                    // Despite its name, panelY2 is the running x; each strip starts where the
                    // previous one ended.
                    int panelY2 = (int)this.scrollX;
                    int panelY = -this.offsetY2;

                    for(int i2 = 0; i2 < i; ++i2) {
                        ImageBank.drawImageMatrix(this.canvas, this.rightFrames[i2], panelY2, panelY, 0);
                        panelY2 += this.rightFrames[i2].d();
                    }

                    this.game2.tipsScene.drawBuffs(this.canvas);
                }
                break;
            default:
                if (this.leftFrames != null) {
                    i = this.leftFrames.length;
                    // offsetY2 is subtracted so the image's bottom edge meets the screen's bottom
                    // edge.
                    int curX = -this.offsetX2;
                    int panelY = -this.offsetY2;

                    for(int j = 0; j < i; ++j) {
                        ImageBank.drawImageMatrix(this.canvas, this.leftFrames[j], curX, panelY, 0);
                        curX += this.leftFrames[j].d();
                    }
                }

                if (this.sprites != null) {
                    for(i = 0; i < 4; ++i) {
                        this.sprites[i].draw(this.canvas);
                    }
                }


                switch(this.stage) {
                    case 3:
                    case 5:
                    case 7:
                        // Box height is five font heights; with fontSize 16 the box is 80 px tall
                        // and the text starts 16 px below its top.
                        i = this.fontSize * 5;
                        int y = GameScreen.screenHeight - i;
                        int textY;
                        if (this.bubbleLeft != null) {
                            this.canvas.a(this.bubbleLeftAlpha);
                            this.canvas.a(this.bubbleLeft, 0, GameScreen.screenHeight - this.bubbleLeft.e());
                            this.canvas.a(1.0F);
                        }

                        if (this.bubbleRight != null) {
                            this.canvas.a(this.bubbleRightAlpha);
                            this.canvas.a(this.bubbleRight, GameScreen.screenWidth - this.bubbleRight.d(), GameScreen.screenHeight - this.bubbleRight.e());
                            this.canvas.a(1.0F);
                        }

                        // The box is drawn after the bubbles, so it overlaps them.
                        this.canvas.a(-2013265920);
                        this.canvas.a(0.5F);
                        this.canvas.d(0, y, GameScreen.screenWidth, i);
                        textY = y + this.fontSize;
                        this.canvas.a(1.0F);
                        this.canvas.a(this.textColor);
                        this.canvas.b(this.fontSize);
                        this.canvas.a(this.dialogText, this.textX - 8, textY, 24);
                        this.dialogView.drawLines(this.canvas, this.textX, textY, this.fontSize + 4, -1, 20);
                        break;
                    default:
                        break;
                }
                break;
        }

        // Drawn last, so the fade covers the stage content of every stage.
        if (this.fadeAlpha != 0.0F) {
            this.canvas.a(this.fadeColor);
            this.canvas.a(this.fadeAlpha);
            this.canvas.d(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            this.canvas.a(1.0F);
        }

    }

    @Override
    public final void update(long dt) {
        if (this.sprites != null) {
            // Sprites advance in every stage; stage 4 depends on this to detect arrival.
            for(int i = 0; i < this.sprites.length; ++i) {
                if (this.sprites[i] != null) {
                    this.sprites[i].update(dt);
                }
            }
        }

        switch(this.stage) {
            case 0:
                switch(this.subState) {
                    case 0:
                        // Progress rises 0.001 per ms, so each title fades in over about 1000 ms
                        // and fades out at the same rate.
                        this.progress += (float)dt * 0.001F;
                        if (this.progress > 1.0F) {
                            this.progress = 1.0F;
                            this.setSubState(1);
                        }
                        break;
                    case 1:
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - this.subStateStartTime > 3000L) {
                            this.setSubState(2);
                        }
                        break;
                    case 2:
                        this.progress -= (float)dt * 0.001F;
                        if (this.progress < 0.0F) {
                            this.progress = 0.0F;
                            // Calls showTitle, which shows the next title or advances to stage 1
                            // after the third.
                            this.showTitle();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                this.scrollX -= (float)dt * 0.03F;
                int rightWidth = GameScreen.instance.sceneLoader.getImageWidth(16);
                // Clamps so the strips end exactly flush with the right edge; a 600 px image
                // starting at 300 on an 800 px screen stops at 200 after about 3333 ms.
                if (this.scrollX + rightWidth < GameScreen.screenWidth) {
                    this.scrollX = GameScreen.screenWidth - rightWidth;
                    this.nextStage();
                }
                break;
            case 2:
            case 6:
                if (System.currentTimeMillis() - this.stageStartTime > 1600L) {
                    this.nextStage();
                }
                break;
            case 3:
            case 5:
            case 7:
                long now = System.currentTimeMillis();
                // Each line stays for just over 3000 ms; after the last line, showDialog advances
                // the stage.
                if (now - this.lineStartTime > 3000L) {
                    this.showDialog();
                }

                if (this.bubbleLeftAlpha < 1.0F) {
                    this.bubbleLeftAlpha += 0.05F;
                }

                if (this.bubbleRightAlpha < 1.0F) {
                    this.bubbleRightAlpha += 0.05F;
                }
                break;
            case 4:
                // Only sprite 2's arrival is checked before moving to stage 5.
                if (this.sprites[2].isArrived()) {
                    this.nextStage();
                }
                break;
            case 8:
                // Waits for the stage-8 fade set in setStage to reach 1 before the stage advances
                // to 9, which calls exit().
                if (this.fadeAlpha >= 1.0F) {
                    this.nextStage();
                }
                break;
            default:
                break;
        }

        if (this.fadeAlpha != this.fadeTarget) {
            // The step scales with frame time: at dt = 16 it is 0.0096.
            float dx = 0.0006F * (float)dt;
            this.fadeAlpha = (float)MathUtil.approachDouble(this.fadeAlpha, this.fadeTarget, 2.0D, dx, dx);
        }
    }

    /**
     * Undoes what reset() set up: clears the playing flag and removes the skip layer; the session
     * then goes on into the world.
     */
    public final void exit() {
        // Reached from setStage once the stage passes 8.
        GameScreen.instance.activity.setCgPlaying(false);
        game2.menuScene.applySession(false);
        game2.b(this.skipButton);
    }

    public final void release() {
        int i;
        // Each strip gets g() called on it and is nulled, and the arrays are dropped so the next
        // reset() splits the images again.
        if (this.leftFrames != null) {
            for(i = 0; i < this.leftFrames.length; ++i) {
                if (this.leftFrames[i] != null) {
                    this.leftFrames[i].g();
                    this.leftFrames[i] = null;
                }
            }

            this.leftFrames = null;
        }

        if (this.rightFrames != null) {
            for(i = 0; i < this.rightFrames.length; ++i) {
                if (this.rightFrames[i] != null) {
                    this.rightFrames[i].g();
                    this.rightFrames[i] = null;
                }
            }

            this.rightFrames = null;
        }

    }

  @Override
  public final int[] getPageIds() {
      return this.keyCodes;
  }

  @Override
  public final void reset() {
      // Must be cleared before setStage(0), because showTitle reads it to choose the first title.
      this.titleIndex = 0;
      int cgLeftWidth = GameScreen.instance.sceneLoader.getImageWidth(10);
      int cgLeftHeight = GameScreen.instance.sceneLoader.getImageHeight(10);
      // Subtraction binds tighter than >>, so a 1200 px image on an 800 px screen gives (1200 -
      // 800) >> 1 = 200.
      this.offsetX2 = cgLeftWidth - GameScreen.screenWidth >> 1;
      // A 600 px tall image on a 480 px screen gives 120, so the image is bottom-aligned; shorter
      // images clamp to 0 and stay top-aligned.
      this.offsetY2 = cgLeftHeight - GameScreen.screenHeight;
      if (this.offsetY2 < 0) {
          this.offsetY2 = 0;
      }

      // Sprites are built once and only reset and repositioned on later runs.
      if (this.sprites == null) {
          this.sprites = new BattleSprite[4];
          int[] spriteIds = new int[]{15, 14, 12, 13};

          for(int i = 0; i < 4; ++i) {
              this.sprites[i] = new BattleSprite(this, spriteIds[i]);
          }
      }

      for(int i = 0; i < 4; ++i) {
          this.sprites[i].reset();
          this.sprites[i].placeAt((float)slotX[i], 454.0F);
          // Sprites 2 and 3 appear only when stage 4 starts their walk-in.
          if (i > 1) {
              this.sprites[i].visible = false;
          }
      }

      // A finished run leaves fadeAlpha at 1 or more from stage 8; zeroing both keeps the next
      // run's titles uncovered.
      this.fadeTarget = 0.0F;
      this.fadeAlpha = 0.0F;
      this.setStage(0);
      if (this.leftFrames == null) {
          this.leftFrames = splitImage(GameScreen.instance.sceneLoader.getImage(10));
          this.rightFrames = splitImage(GameScreen.instance.sceneLoader.getImage(16));
      }

      // Set after setStage(0), which does not use it; stage 3's increment turns it into group 0.
      this.dialogGroup = -1;
      this.dialogIndex = 0;

      GameScreen.instance.activity.setCgPlaying(true);
      if (game2.mainLayout != null) {
          game2.removeMainLayer();
      }

      // The skip layer and its button are built once; later runs reuse them.
      if (this.skipButton == null) {
          this.skipButton = new HostCanvas(this, GameScreen.screenWidth, GameScreen.screenHeight);
          this.skipLabel = new ButtonSprite(this, GameScreen.instance.sceneLoader.getImage(9), "", 1, 1);
          this.buttonWidth = GameScreen.instance.sceneLoader.getImageWidth(9);
          // Falls back to 80 px when image 9's width is under 10.
          if (this.buttonWidth < 10) {
              this.buttonWidth = 80;
          }

          // Right-aligned with a 10 px margin: an 800 px screen and a 64 px button put it at x =
          // 726, y = 10.
          this.buttonX = GameScreen.screenWidth - this.buttonWidth - this.buttonMargin;
          this.buttonY = this.buttonMargin;
          this.skipButton.a(this.skipLabel);
          this.skipLabel.b(this.buttonX, this.buttonY);
      }

      // Added on every reset; exit() passes the same layer to game2.b.
      this.game2.a(this.skipButton);
  }

    @Override
    public final void dispose() {
        String s = "--------cgPage keydown: " + this.buttonX + " , " + this.buttonY + " , " + this.buttonWidth;
    }

    static {
        // One label per stage index, used only to build a string in setStage; the array must cover
        // every index passed there, including 9 and 10.
        stageNames = new String[]{"片头字", "片头移动", "开场", "对话1", "小孩子进入", "对话2", "消失", "对话3", "淡出", "", ""};
    }
}
