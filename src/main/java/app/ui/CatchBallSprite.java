/*
 * Draws a catch-ball button for one monster kind: a frame image that scales in and out, an
 * optional counter of up to three digits that pop in one after another, and a shadow overlay that
 * shows hold progress or a blocked state. The state field drives the scale animation: reset()
 * enters state 0, which grows to 1 over 400 ms, and settle() enters state 3, which hides the
 * button. A press goes through queueCatch and then tryCatch(true), which runs the kind's checks
 * and sends a request; tryCatch(false) drops the press instead. Animation timing reads the scene's
 * lastFrameTime.
 */
package app.ui;

import app.battle.GameImages;
import app.battle.ImageBank;
import app.math.MathUtil;
import com.lanmera.GameScreen;
import org.obvorio.framework.android.game.a.a.d.b_2;

final class CatchBallSprite extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
   /**
    * Set by queueCatch and cleared by every tryCatch call; only a pending press can send a
    * request.
    */
   private boolean pendingCatch;
   private PetCatchScene game;
   private long stateStart;
   /**
    * Index into monsterImages[kind]: 0 while a press is pending, otherwise 1.
    */
   private int frameIndex = 1;
   /**
    * 0 growing, 1 shown, 2 shrinking, 3 hidden.
    */
   public int state;
   /**
    * Time of the last request that passed the 2000 ms throttle in tryCatch.
    */
   private long lastHitTime;
   public float scale;
   private long[] digitStart = new long[3];
   /**
    * Per digit: 0 hidden, 3 just started, falling to 1 once settled.
    */
   float[] digitScale = new float[3];
   /**
    * -1 means no counter is drawn.
    */
   int count = -1;
   private long holdStart;
   private int holdDuration;
   private float fillRatio;
   private int kind;
   private int posX;
   private int posY;
   public int width;
   private int height;
   boolean canCatch = true;


   public CatchBallSprite(PetCatchScene game, int kind) {
      // The base size is the first frame's width plus 30, and its height.
      super(GameImages.getInstance().monsterImages[kind][0].d() + 30, GameImages.getInstance().monsterImages[kind][0].e());
      this.game = game;
      this.kind = kind;
      this.width = GameImages.getInstance().monsterImages[kind][0].d();
      this.height = GameImages.getInstance().monsterImages[kind][0].e();
      this.setState(3);
      this.resetDigits();
   }

   // Clamps the value to 999; digits that changed are hidden so they pop in again.
   void setCount(int value) {
      int clamped = 999;
      // Negative values are ignored and leave count unchanged.
      if(value >= 0) {
         if(value <= 999) {
            clamped = value;
         }

         String oldText = "" + this.count;
         String newText = "" + clamped;
         int oldLength = oldText.length();
         int newLength = newText.length();

         // Example: count 12 set to 15 compares "12" with "15"; only index 1 differs, so digit 1
         // is hidden and pops in again while digit 0 stays.
         for(int index = 0; index < newLength; ++index) {
            if(oldLength <= index || oldText.charAt(index) != newText.charAt(index)) {
               this.digitScale[index] = 0.0F;
            }
         }

         // Only the first digit is restarted here; the later digits are chained on in the update.
         if(this.digitScale[0] == 0.0F) {
            this.startDigit(0);
         }

         this.count = clamped;
      }
   }

   public final void setHoldDuration(int duration) {
      // A non-positive duration is ignored; the fill is measured from holdStart in the update.
      if(duration > 0) {
         this.holdDuration = duration;
         this.holdStart = System.currentTimeMillis();
      }

   }

   @Override
   public final void a(long time) {
      super.a(time);
      if(this.I()) {
         if(this.count >= 0) {
            long frameTime = this.game.lastFrameTime;

            for(int digit = 0; digit < 3; ++digit) {
               // A digit starts only once the digit before it has settled at 1, so the digits
               // appear from left to right.
               if(digit > 0 && !this.isDigitShown(digit) && this.digitScale[digit - 1] == 1.0F) {
                  this.startDigit(digit);
               }

               if(this.digitScale[digit] != 1.0F && this.digitScale[digit] != 0.0F) {
                  float progress = (float)(frameTime - this.digitStart[digit]) / 300.0F;
                  if(progress > 1.0F) {
                     progress = 1.0F;
                  }

                  // Scale falls from 3 to 1 over 300 ms; at 150 ms progress is 0.5 and the scale
                  // is 2. At exactly 1 the check above stops updating it.
                  this.digitScale[digit] = 3.0F - progress * 2.0F;
               }
            }
         }

         if(this.kind == 2) {
            // The maxHp > 0 test guards the division. With hp 30 of 100 the ratio is 0.3, so kind
            // 2 may catch and the hint is enabled; above 0.4 it is blocked.
            float maxHp = FighterManager.getInstance().getView().character.maxHp;
            if(maxHp > 0.0F) {
               float hpRatio = FighterManager.getInstance().getView().character.hp / maxHp;
               if(hpRatio > 0.4F) {
                  this.canCatch = false;
               } else {
                  this.canCatch = true;
                  this.game.hintEnabled = true;
               }

               // One-time hint: fires after turn 2 or at 20% hp or less, unless the tutorial is
               // already done, and clears showHint so it does not repeat.
               if(PetCatchScene.showHint && (GameScreen.instance.worldScene.getTurnCount() > 2 || hpRatio <= 0.2F) && !this.game.isTutorialDone()) {
                  PetCatchScene.markTutorialDone(this.game, true);
                  PetCatchScene.showHint = false;
                  GameScreen.instance.worldScene.sendItemUseRequest(1);
               }
            }
         }

         if(this.holdDuration <= 0) {
            this.fillRatio = 0.0F;
         } else {
            // Example: duration 1000 ms and 250 ms elapsed give 0.25. Past 1, the fill and the
            // duration both reset, ending the hold.
            this.fillRatio = (float)(this.game.lastFrameTime - this.holdStart) / (float)this.holdDuration;
            if(this.fillRatio > 1.0F) {
               this.fillRatio = 0.0F;
               this.holdDuration = 0;
               this.e(true);
            }
         }

         if(this.state != 1) {
            long elapsed = this.game.lastFrameTime - this.stateStart;
            switch(this.state) {
            case 0:
               // State 0 at 200 ms gives scale 0.5; at 400 ms it clamps and moves to state 1.
               this.scale = (float)elapsed / 400.0F;
               if(this.scale > 1.0F) {
                  this.scale = 1.0F;
                  this.setState(1);
               }
               break;
            case 2:
               this.scale = 1.0F - (float)elapsed / 400.0F;
               if(this.scale < 0.0F) {
                  this.scale = 0.0F;
                  this.setState(3);
               }
            }
         }

      }
   }

   @Override
   public final void a(b_2 graphics) {
      super.a(graphics);
      // Nothing is drawn at scale 0, which covers states 0 and 3 at their start.
      if(!(this.scale <= 0.0F)) {
         // Scales about the image centre and then moves it to posX/posY; the scene's shared matrix
         // must be reset before the digits reuse it.
         this.game.mx.postScale(this.scale, this.scale, (float)(this.width >> 1), (float)(this.height >> 1));
         this.game.mx.postTranslate((float)this.posX, (float)this.posY);
         graphics.a(this.scale);
         graphics.a(GameImages.getInstance().monsterImages[this.kind][this.frameIndex], this.game.mx, true);
         graphics.a(1.0F);
         // A zero count always blocks. Kinds other than 2 are re-enabled here on each draw, while
         // kind 2 keeps its hp-based value.
         if(this.count == 0) {
            this.canCatch = false;
         } else if(this.kind != 2) {
            this.canCatch = true;
         }

         // The overlay is shown while a hold is filling or while catching is blocked; a blocked
         // state uses fill 0, so the whole overlay covers the image.
         if(this.fillRatio > 0.0F || !this.canCatch) {
            float fill;
            if(this.canCatch) {
               fill = this.fillRatio;
            } else {
               fill = 0.0F;
            }

            if(fill == 0.0F && this.scale != 1.0F) {
               graphics.a(GameImages.getInstance().monsterShadowImages[this.kind], this.game.mx, true);
            } else {
               // Overlay covers only the part below the current fill level.
               int top = (int)(fill * (float)this.height);
               // Example: fill 0.25 with height 80 gives top 20 and an overlay 60 pixels tall.
               ImageBank.drawImageAt(0, top, this.width, this.height - top, 0, top, GameImages.getInstance().monsterShadowImages[this.kind], graphics);
            }
         }

         this.game.mx.reset();
         if(this.count >= 0) {
            String countText = "" + this.count;
            int length = countText.length();
            // Digits start 52 pixels right of posX and end 10 pixels above the sprite's bottom;
            // each one advances by the digit width plus 1.
            int digitX = this.posX + 52;
            int digitWidth = this.game.images[0].d();
            int digitHeight = this.game.images[0].e();
            int digitY = this.posY + this.height - digitHeight - 10;

            for(int index = 0; index < length; ++index) {
               if(this.isDigitShown(index)) {
                  // Subtracting '0' turns the character into an index into the scene's digit
                  // images; hidden digits are skipped without moving x.
                  int digitValue = countText.charAt(index) - 48;
                  this.game.mx.postScale(this.digitScale[index], this.digitScale[index], (float)(digitWidth >> 1), (float)(digitHeight >> 1));
                  this.game.mx.postTranslate((float)digitX, (float)digitY);
                  graphics.a(this.game.images[digitValue], this.game.mx, true);
                  this.game.mx.reset();
                  digitX += digitWidth + 1;
               }
            }
         }

      }
   }

   @Override
   protected final void c_() {
      super.c_();
      // With false, tryCatch only restores the frame and drops the pending press.
      this.tryCatch(false);
   }

   public final void reset() {
      this.setState(0);
   }

   public final void settle() {
      this.setState(3);
   }

   @Override
   protected final void l() {
      super.l();
      // Confirms a press queued earlier by queueCatch.
      this.tryCatch(true);
   }

   @Override
   protected final void m() {
      super.m();
      // Queues a catch, which the confirming call then acts on.
      this.queueCatch();
   }

   @Override
   protected final void n() {
      super.n();
      this.queueCatch();
   }

   /**
    * Every state change resets the frame and stamps stateStart for the timed scale. State 1 starts
    * the first digit; state 3 also clears the fill, the digits and the hint, and blocks kind 2.
    */
   private void setState(int newState) {
      this.state = newState;
      this.frameIndex = 1;
      switch(newState) {
      case 0:
         this.scale = 0.0F;
         this.resetDigits();
         break;
      case 1:
         this.scale = 1.0F;
         this.startDigit(0);
         break;
      case 2:
         this.scale = 1.0F;
         break;
      case 3:
         this.scale = 0.0F;
         this.fillRatio = 0.0F;
         this.resetDigits();
         this.game.hintEnabled = false;
         if(this.kind == 2) {
            this.canCatch = false;
         }
      }

      this.stateStart = System.currentTimeMillis();
   }

   private void tryCatch(boolean confirmed) {
      this.frameIndex = 1;
      // Only a confirmed press that is still pending does anything.
      if(confirmed && this.pendingCatch) {
         if(this.kind == 2) {
            // Kind 2 with no balls left, or blocked by hp, shows a message and sends nothing.
            if(this.count <= 0) {
               GameScreen.instance.showMessageRes(com.xgame91.R.string.no_catch_ball);
               this.pendingCatch = false;
               return;
            }

            if(!this.canCatch) {
               String message = MathUtil.replacePlaceholder(GameScreen.instance.activity.getString(com.xgame91.R.string.alert_can_not_catch), 40 + "");
               GameScreen.instance.showToast(message);
               this.pendingCatch = false;
               return;
            }
         }

         // No request is sent while a hold fill is running.
         if(!(this.fillRatio > 0.0F)) {
            long now = System.currentTimeMillis();
            // Throttle: presses at 1000 and then 2500 ms are 1500 ms apart, so the second is
            // ignored and lastHitTime stays at 1000.
            if(now - this.lastHitTime > 2000L) {
               this.lastHitTime = now;
               switch(this.kind) {
               case 0:
                  // Kind 0 issues command 2 only when the first pet actor has a positive count.
                  if(this.game.petActors[0].count > 0) {
                     GameScreen.instance.worldScene.sendItemUseRequest(2);
                  }
                  break;
               case 1:
               default:
                  break;
               case 2:
                  // Kind 2 skips the request when savedIndices exists and its first entry is not
                  // positive.
                  if(PetCatchScene.savedIndices != null && PetCatchScene.savedIndices[0] <= 0) {
                     break;
                  }

                  GameScreen.instance.worldScene.sendItemUseRequest(1);
                  PetCatchScene.markTutorialDone(this.game, true);
               }
            }
         }
      }

      // The pending press is cleared on every path that reaches here.
      this.pendingCatch = false;
   }

   private void startDigit(int digit) {
      this.digitScale[digit] = 3.0F;
      this.digitStart[digit] = System.currentTimeMillis();
   }

   private boolean isDigitShown(int digit) {
      return this.digitScale[digit] != 0.0F;
   }

   private void resetDigits() {
      for(int digit = 0; digit < 3; ++digit) {
         this.digitScale[digit] = 0.0F;
      }

   }

   private void queueCatch() {
      // Frame 0 is the pressed look, shown until tryCatch restores frame 1.
      this.frameIndex = 0;
      this.pendingCatch = true;
   }
}
