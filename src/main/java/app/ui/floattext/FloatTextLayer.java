/*
 * Keeps float texts in insertion order and draws them in that order. Its static helpers add text
 * or image items to a list and skip null input. A FloatText removes itself through removeFloatText
 * after it has faded out.
 */
package app.ui.floattext;

import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;

import java.util.ArrayList;

public class FloatTextLayer {
   private ArrayList items = new ArrayList();

   protected static void addTextItem(ArrayList list, String text, int color) {
      if(text != null) {
         TextItem item = new TextItem();
         item.text = text;
         item.color = color;
         list.add(item);
      }

   }

   protected static void addSpriteItem(ArrayList list, d_2 image) {
      if(image != null) {
         TextItem item = new TextItem();
         item.image = image;
         list.add(item);
      }

   }

   public final void addFloatText(FloatText text) {
      this.items.add(text);
   }

   public final void drawAll(b_2 graphics) {
      for(int index = 0; index < this.items.size(); ++index) {
         ((FloatText)this.items.get(index)).draw(graphics);
      }

   }

   public final void removeFloatText(FloatText text) {
      this.items.remove(text);
   }
}
