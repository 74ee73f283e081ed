/*
 * Keeps one shared layer with four QTE rows that are created once and then refilled, so they never
 * expire, plus timed success or fail messages. Each row is a label with its value, centred and
 * spaced 40 pixels apart, starting 80 pixels above the screen middle.
 */
package app.ui.floattext;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

public final class QteTextPopups extends FloatTextLayer {
   private static QteTextPopups instance;
   private FloatText[] slots = new FloatText[4];
   private static int OFFSET_Y = 50;

   public static QteTextPopups getInstance() {
      if(instance == null) {
         instance = new QteTextPopups();
      }

      return instance;
   }

   private void setSlotText(int slot, String value) {
      int y = GameScreen.halfHeight - 80 + slot * 40;
      ArrayList items = new ArrayList();
      // Slot labels are consecutive string resources.
      String label = GameScreen.instance.activity.getString(2131363457 + slot) + "  ";
      int color;
      // The slot 0 value gets its own colour; the other rows share one.
      if(slot == 0) {
         color = -65536;
      } else {
         color = -256;
      }

      addTextItem(items, label, -1);
      addTextItem(items, value, color);
      // A slot's text is created on first use and later reused with new entries.
      if(this.slots[slot] == null) {
         this.slots[slot] = new FloatText(this, items);
         this.addFloatText(this.slots[slot]);
      } else {
         this.slots[slot].setEntries(items);
      }

      this.slots[slot].setPosition(GameScreen.halfWidth, y, 17);
   }

   public final void showSequence(int length) {
      String sequence = "";

      // Example: length 3 gives "1,2,3".
      for(int index = 0; index < length; ++index) {
         sequence = sequence + (index + 1);
         if(index < length - 1) {
            sequence = sequence + ",";
         }
      }

      this.setSlotText(1, sequence);
   }

   public final void showRatio(int current, int total) {
      this.setSlotText(2, current + "/" + total);
   }

   public final void showInfo(String title, String sequence, int current, int total, String reward) {
      this.setSlotText(0, title);
      this.setSlotText(1, sequence);
      // The current argument is unused; the ratio always starts at "1/".
      this.setSlotText(2, "1/" + total);
      this.setSlotText(3, reward);
   }

   public final void showQteResult(boolean success) {
      // A tenth of the screen height serves as both the text size and the upward offset; a screen
      // 800 high gives 80.
      OFFSET_Y = GameScreen.screenHeight / 10;
      int messageId;
      if(!success) {
         messageId = R.string.fight_text_qte_fail;
      } else {
         messageId = R.string.fight_text_qte_succe;
      }

      ArrayList items = new ArrayList();
      int color;
      if(success) {
         color = -16711936;
      } else {
         color = -65536;
      }

      addTextItem(items, GameScreen.instance.activity.getString(messageId), color);
      FloatText text = new FloatText(this, items, OFFSET_Y, 17);
      text.setPosition(GameScreen.halfWidth, GameScreen.halfHeight - OFFSET_Y, 17);
      text.setDuration(2000L);
      this.addFloatText(text);
   }
}
