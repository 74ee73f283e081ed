/*
 * Keeps one shared layer that builds floating battle popups. showResultPopup places a dodge,
 * critical or ward-off image and a damage number over an actor, which rise a quarter of the screen
 * height within one second. showColoredText reads a "colorIndex;text" message and floats it 80
 * pixels above the actor. showSkillText shows attacker, label and skill in three colours at the
 * screen centre.
 */
package app.ui.floattext;

import app.battle.GameImages;
import app.scene.Actor;
import app.scene.TileMap;
import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

public final class BattleTextPopups extends FloatTextLayer {
   private static BattleTextPopups instance;
   /**
    * Indexed by the number before the ';' in showColoredText.
    */
   private static int[] COLORS = new int[]{-65536, -16711936, -16776961};

   public static BattleTextPopups getInstance() {
      // Created lazily on first use and reused afterwards.
      if(instance == null) {
         instance = new BattleTextPopups();
      }

      return instance;
   }

   public final void showResultPopup(int amount, int hitType, boolean evaded, Actor actor) {
      if(actor != null) {
         int x = (int)actor.posX - TileMap.getCameraX();
         // The anchor is the actor position plus the second hit-box value, shifted into screen
         // space by the camera.
         int y = (int)actor.posY + actor.getHitBoxRaw()[1] - TileMap.getCameraY();
         ArrayList items = new ArrayList();
         // A zero amount that was evaded shows only the dodge image, with no number.
         if(amount == 0 && evaded) {
            addSpriteItem(items, GameImages.getInstance().dodgeImage);
         } else {
            switch(hitType) {
            case 0:
               addSpriteItem(items, GameImages.getInstance().critImage);
               break;
            case 1:
               addSpriteItem(items, GameImages.getInstance().wardOffImage);
            }

            int digitStyle;
            // hitType 0 uses digit style 1; otherwise an evaded hit uses style 0, and any other
            // hit uses style 2.
            if(hitType == 0) {
               digitStyle = 1;
            } else if(evaded) {
               digitStyle = 0;
            } else {
               digitStyle = 2;
            }

            TextItem item = new TextItem();
            item.image = GameImages.getInstance().digitalImages[digitStyle];
            item.number = amount;
            items.add(item);
         }

         FloatText text = new FloatText(this, items, 17);
         text.setDuration(1000L);
         text.setMove(x, y, x, y - GameScreen.screenHeight / 4);
         // Spreads the rise over the whole second instead of 400 ms.
         text.markStatic(true);
         this.addFloatText(text);
      }

   }

   // Expects "colorIndex;text".
   public final void showColoredText(String message, Actor actor) {
      if(message != null && message.length() != 0 && message.indexOf(";") >= 0) {
         ArrayList items = new ArrayList();
         // The limit -1 keeps a trailing empty part, so "1;" yields empty text instead of an index
         // error.
         String[] parts = message.split(";", -1);
         int color = 0;

         // A bad or out-of-range index leaves the colour at 0.
         try {
            int colorIndex = Integer.valueOf(parts[0]).intValue();
            color = COLORS[colorIndex];
         } catch (Exception ignored) {
         }

         addTextItem(items, parts[1], color);
         int x = (int)actor.posX - TileMap.getCameraX();
         int y = (int)actor.posY + actor.getHitBoxRaw()[1] - TileMap.getCameraY();
         FloatText text = new FloatText(this, items);
         text.setPosition(x, y, 17);
         text.setDuration(2000L);
         text.setMove(x, y, x, y - 80);
         this.addFloatText(text);
      }

   }

   public final void showSkillText(String attacker, String skill, boolean highlight) {
      if(attacker != null) {
         int color;
         ArrayList items;
         if(highlight) {
            // The highlight flag only changes the colour of the middle label.
            color = -1;
         } else {
            color = -16777216;
         }

         items = new ArrayList();
         String label = GameScreen.instance.activity.getString(R.string.fight_text_normal_skill);
         addTextItem(items, attacker, -256);
         addTextItem(items, label, color);
         addTextItem(items, skill, -65536);
         FloatText text = new FloatText(this, items);
         int y = GameScreen.screenHeight >> 1;
         text.setPosition(GameScreen.halfWidth, y, 17);
         text.setDuration(2000L);
         text.setMove(GameScreen.halfWidth, y, GameScreen.halfWidth, y - 80);
         this.addFloatText(text);
      }

   }
}
