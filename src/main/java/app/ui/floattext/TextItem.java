/*
 * One entry of a float-text row: either text with a colour, or an image that is drawn as a signed
 * number when number is non-zero; create builds a text entry.
 */
package app.ui.floattext;

import org.obvorio.framework.android.game.a.a.d_2;

public final class TextItem {
   public String text;
   public int color;
   public int number;
   public d_2 image;


   public static TextItem create(String text, int color) {
      TextItem item = new TextItem();
      item.text = text;
      item.color = color;
      return item;
   }
}
