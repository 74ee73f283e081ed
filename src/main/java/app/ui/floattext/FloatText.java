/*
 * Lays out a row of TextItems (plain text, a single image, or a signed number drawn from a
 * 12-glyph image strip) and animates it. setEntries sums the item widths so drawAt can centre the
 * row when bit 1 of align is set. Each drawAt call draws and then advances the animation: a 400 ms
 * fade-in, a move toward the target offset, and after the duration a 400 ms fade-out that removes
 * the text from its layer. The animation therefore advances only while the text keeps being drawn.
 */
package app.ui.floattext;

import android.graphics.Paint;
import app.math.MathUtil;
import org.obvorio.framework.android.game.a.a.d.b_2;

import java.util.ArrayList;

public final class FloatText {
   private ArrayList entries;
   private Paint paint;
   private int textSize;
   private int align;
   private int textWidth;
   private int offsetX;
   private int offsetY;

   private boolean fadeEnabled;
   private boolean keepVisible;
   private long duration;
   private long startTime;
   private float alpha;
   /**
    * Full displacement from the start offset; curX/curY hold the current fraction of it.
    */
   private int targetX;
   private int targetY;
   private int curX;
   private int curY;
   private FloatTextLayer layer;

   public FloatText(FloatTextLayer layer, ArrayList entries) {
      this(layer, entries, 22, 20);
   }

   /**
    * The third argument is ignored; the text size is 22 and the align is 17.
    */
   public FloatText(FloatTextLayer layer, ArrayList entries, int unused) {
      this(layer, entries, 22, 17);
   }

   public FloatText(FloatTextLayer layer, ArrayList entries, int textSize, int align) {
      this.entries = new ArrayList();
      this.fadeEnabled = true;
      this.paint = new Paint();
      this.layer = layer;
      this.textSize = textSize;
      this.align = align;
      this.alpha = 0.0F;
      this.setEntries(entries);
      this.startTime = System.currentTimeMillis();
   }

   /**
    * Has no layer, size 14, and starts fully opaque.
    */
   public FloatText(ArrayList entries, int unusedA, int unusedB) {
      this((FloatTextLayer)null, entries, 14, 17);
      this.alpha = 1.0F;
   }

   public final void setPosition(int x, int y, int unusedAlign) {
      this.offsetX = x;
      this.offsetY = y;
      // The align argument is ignored; 17 has bit 1 set, so the row is centred.
      this.align = 17;
   }

   public final void setMove(int fromX, int fromY, int toX, int toY) {
      this.offsetX = fromX;
      this.offsetY = fromY;
      // Example: from (100,200) to (100,120) stores offset (100,200) and displacement (0,-80).
      this.curX = toX - fromX;
      this.curY = toY - fromY;
      this.targetX = this.curX;
      this.targetY = this.curY;
   }

   public final void setDuration(long duration) {
      this.duration = duration;
   }

   public final void setEntries(ArrayList entries) {
      this.entries = entries;
      this.textWidth = 0;

      for(int index = 0; index < this.entries.size(); ++index) {
         int widthSoFar = this.textWidth;
         TextItem item = (TextItem)this.entries.get(index);
         int itemWidth;
         if(item.image != null) {
            if(item.number != 0) {
               // Digit strip holds 12 glyphs; one extra glyph for the sign.
               int magnitude = Math.abs(item.number);
               // Example: a strip 120 wide has 10-pixel glyphs, so -25 takes "25" plus a sign,
               // giving 30 pixels.
               itemWidth = (item.image.d() / 12 + 0) * (String.valueOf(magnitude).length() + 1);
            } else {
               itemWidth = item.image.d();
            }
         } else {
            this.paint.setTextSize((float)this.textSize);
            itemWidth = (int)this.paint.measureText(item.text);
         }

         this.textWidth = widthSoFar + itemWidth;
      }

   }

   public final void draw(b_2 graphics) {
      this.drawAt(graphics, this.offsetX, this.offsetY);
   }

   public final void drawAt(b_2 graphics, int x, int y) {
      int count = this.entries.size();
      x += this.curX;
      y += this.curY;
      if((this.align & 1) != 0) {
         // Centring shifts left by half of the width summed in setEntries.
         x -= this.textWidth >> 1;
      }

      for(int index = 0; index < count; ++index) {
         graphics.a(this.alpha);
         TextItem item = (TextItem)this.entries.get(index);
         if(item.image != null) {
            if(item.number != 0) {
               int digitWidth = item.image.d() / 12;
               int signIndex;
               if(item.number > 0) {
                  signIndex = 10;
               } else {
                  signIndex = 11;
               }

               // drawNumber returns the x where the next item starts.
               x = MathUtil.drawNumber(item.number, x, y, digitWidth, 0, signIndex, item.image, graphics, 20);
            } else {
               graphics.a(item.image, x, y);
               x += item.image.d();
            }
         } else {
            int color = item.color;
            String text = item.text;
            graphics.b(this.textSize);
            graphics.a(this.alpha);
            if(this.fadeEnabled) {
               // Light colours get a black outline, dark ones a white outline.
               if((color & 16777215) > 8947848) {
                  graphics.a(text, x, y, color, -16777216, 20);
               } else {
                  graphics.a(text, x, y, color, -1, 20);
               }
            } else {
               int lineOffset = graphics.c().e();
               graphics.a(item.color);
               graphics.a(text, x, lineOffset + y);
            }

            x = (int)((float)x + this.paint.measureText(text));
         }
      }

      graphics.a(1.0F);
      long elapsed = System.currentTimeMillis() - this.startTime;
      if(elapsed < 400L) {
         // Fade-in: at 100 ms alpha is 0.25.
         this.alpha = (float)elapsed / 400.0F;
      } else {
         this.alpha = 1.0F;
      }

      if(this.duration > 0L) {
         long overtime = elapsed - this.duration;
         if(overtime > 0L) {
            // Example: duration 1000 and elapsed 1200 give alpha 0.5; from 1400 ms on, the text is
            // removed.
            this.alpha = 1.0F - (float)overtime / 400.0F;
            if(this.alpha <= 0.0F) {
               this.layer.removeFloatText(this);
            }
         }

         // The move takes 400 ms, or the whole duration once markStatic was called. With targetY
         // -80 and 200 ms elapsed, the progress is 0.5 and curY is -40.
         float progress = (float)elapsed / (this.keepVisible ? this.duration : 400L);
         if(progress > 1.0F) {
            progress = 1.0F;
         }

         this.curX = (int)((float)this.targetX * progress);
         this.curY = (int)(progress * (float)this.targetY);
      }
   }

   public final void disableFade(boolean unused) {
      // The argument is ignored; this always switches to plain drawing in the item's colour.
      this.fadeEnabled = false;
   }

   public final void markStatic(boolean unused) {
      this.keepVisible = true;
   }
}
