/*
 * Keeps a table of named images that are decoded on first use and drawn onto a game canvas.
 * loadTextTable reads the image names into parallel arrays indexed by id, and ensureLoaded or
 * getImage then decode an entry on demand through loadImage. loadImage reads either a plain PNG
 * file or a packed body that it rebuilds into a full PNG byte array. The static draw helpers wrap
 * the canvas with clipping, mirroring by negative scale, or a shared Matrix, and each one restores
 * the canvas or matrix so later draws start from the earlier state.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanmera.GameScreen;

import java.io.DataInputStream;
import java.io.InputStream;

import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;
import org.obvorio.framework.android.game.c.c_2;

public final class ImageBank {
   /**
    * Index 0 is the plain image suffix and index 1 the packed format suffix used by loadImage.
    */
   private static final String[] suffixes = new String[]{".png", ".i"};
   /**
    * Selects the loading path: 0 loads plain PNG files, and any other value uses packed files
    * except for names that begin with /logo.
    */
   private static int pathMode = 0;
   /**
    * Decoded images by id; an entry stays null until ensureLoaded or getImage fills it, and names,
    * widths and heights use the same ids.
    */
   public d_2[] images;
   private String[] names;
   private short[] widths;
   private short[] heights;
   /**
    * Number of ids; it is zero until loadTextTable runs, which leaves every id out of range.
    */
   private int count;
   private GameScreen loader;
   // PNG signature and start of the IHDR chunk (first 16 bytes), then the IEND chunk (last 12 bytes)
   private static final byte[] pngHeader = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
   /**
    * Replacement tags that are written over the substitute tags found in masked packed data.
    */
   private static final byte[] paletteChunk = new byte[]{80, 76, 84, 69};
   private static final byte[] dataChunk = new byte[]{73, 68, 65, 84};
   private static final byte[] tagPatternA = new byte[]{40, 56, 54, 59};
   private static final byte[] tagPatternB = new byte[]{89, 64, 72, 20};
   /**
    * Shared by drawImageMatrix and reset after each use, so transforms do not pile up between
    * calls.
    */
   private static Matrix matrix = new Matrix();

   public ImageBank(GameScreen loader) {
      this.loader = loader;
   }

   /**
    * Scans source left to right and returns the first start index where all pattern bytes match,
    * or -1 when either array is null or nothing matches.
    */
   private static int indexOfBytes(byte[] source, byte[] pattern) {
      if (source != null && pattern != null) {
         int sourceLength = source.length;
         int patternLength = pattern.length;

         for(int start = 0; start < sourceLength - patternLength; ++start) {
            boolean matches = true;

            for(int offset = 0; offset < patternLength; ++offset) {
               if (source[start + offset] != pattern[offset]) {
                  matches = false;
                  break;
               }
            }

            if (matches) {
               return start;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   /**
    * Reads a short count followed by that many UTF strings from the image text asset, and sizes
    * all four id arrays to that count without decoding any image. On a read error the exception is
    * printed and any fields already assigned keep their values.
    */
   public final void loadTextTable() {
      InputStream stream = null;
      try {
         stream = org.obvorio.framework.android.game.a.d.a_2.a("assets/imageText.bin");
         DataInputStream input = new DataInputStream(stream);
         this.count = input.readShort();
         this.names = new String[this.count];
         this.images = new d_2[this.count];
         this.widths = new short[this.count];
         this.heights = new short[this.count];

         for(int index = 0; index < this.count; ++index) {
            this.names[index] = input.readUTF();
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The asset stream is closed on both success and failure.
         if (stream != null) {
            try {
               stream.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Decodes an image once: for an in-range id with no image yet, it tries loadImage with the
    * stored name and then the DBnormalImg record store entry for the same id. The size is recorded
    * only if one of them succeeds, and out-of-range or already loaded ids do nothing.
    */
   public final void ensureLoaded(int id) {
      boolean needsLoad;
      if (id >= 0 && id < this.count) {
         needsLoad = this.images[id] == null;
      } else {
         String error = "isImgNull() error -- id: " + id;
         needsLoad = false;
      }

      if (needsLoad) {
         this.images[id] = loadImage(this.names[id]);
         if (this.images[id] == null) {
            this.images[id] = loadImageFromRms("DBnormalImg", id);
         }

         if (this.images[id] != null) {
            // These cached values are what getImageWidth and getImageHeight return; they stay 0
            // until this point.
            this.widths[id] = (short)this.images[id].d();
            this.heights[id] = (short)this.images[id].e();
         }

      }
   }

   /**
    * The id must be within range; an id that was never loaded passes a null image, which
    * drawImageClipped skips.
    */
   public final void drawImageById(int x, int y, int width, int height, int offsetX, int offsetY, int id, b_2 g) {
      drawImageAt(x, y, width, height, offsetX, offsetY, this.images[id], g);
   }

   public final void drawImageByIdFlags(int x, int y, int width, int height, int offsetX, int offsetY, int id, b_2 g, int flags) {
      drawImageAtFlags(x, y, width, height, offsetX, offsetY, this.images[id], g, flags);
   }

   public final void drawImageInSlot(int id, int x, int y, int extra, b_2 g) {
      drawImageWithOffset(this.images[id], x, y, 20, g);
   }

   public final int size() {
      return this.count;
   }

   /**
    * Decodes on first request through loadImage only; unlike ensureLoaded it neither falls back to
    * the record store nor fills widths and heights. Returns null for an out-of-range id or when
    * loading fails.
    */
   public final d_2 getImage(int id) {
      d_2 image;
      if (id >= 0 && id < this.count) {
         if (this.images[id] == null) {
            this.images[id] = loadImage(this.names[id]);
         }

         image = this.images[id];
      } else {
         String error = "getImage() error -- id: " + id;
         image = null;
      }

      return image;
   }

   /**
    * Returns the size cached by ensureLoaded, or 0 for an out-of-range id.
    */
   public final int getImageWidth(int id) {
      int width;
      if (id >= 0 && id < this.count) {
         width = this.widths[id];
      } else {
         String error = "getImgW() error -- id: " + id;
         width = 0;
      }

      return width;
   }

   public final int getImageHeight(int id) {
      int height;
      if (id >= 0 && id < this.count) {
         height = this.heights[id];
      } else {
         String error = "getImgH() error -- id: " + id;
         height = 0;
      }

      return height;
   }

   /**
    * Cuts the name at its first dot and drops a leading slash, then either passes the name plus
    * the plain suffix to c_2.b or rebuilds a PNG from the packed file. Any exception is printed
    * and null returned, and a null path ends in the same null result.
    */
   public static d_2 loadImage(String path) {
      Exception error;
      String baseName;
      failed: {
         try {
            int dot = path.indexOf(".");
            // A dot at index 0 keeps the whole name, while ui/bg.png becomes ui/bg.
            if (dot > 0) {
               baseName = path.substring(0, dot);
            } else {
               baseName = path;
            }
         } catch (Exception e) {
            error = e;
            baseName = path;
            break failed;
         }

         try {
            if (baseName.indexOf("/") == 0) {
               baseName = baseName.substring(1);
            }

            boolean usePng;
            if (pathMode != 0 && !isLogoPath(baseName)) {
               usePng = false;
            } else {
               usePng = true;
            }

            if (usePng) {
               String fileName = baseName + suffixes[0];
               return c_2.b(fileName.startsWith("/") ? fileName.substring(1) : fileName);
            }

            String fileName = baseName + suffixes[1];
            // In mode 1 the name is cut at its first dot and the packed suffix is appended again,
            // so ui/bg.i stays ui/bg.i.
            if (!isLogoPath(fileName) && pathMode == 1) {
               int dot = fileName.indexOf(".");
               if (dot <= 0) {
                  dot = fileName.length();
               }

               fileName = fileName.substring(0, dot) + suffixes[1];
            }

            // The packed format stores only the PNG body; header and IEND trailer are rebuilt here
            InputStream stream = fileName.getClass().getResourceAsStream(fileName);
            // Packed layout: 4 skipped bytes, a one-byte mask flag, an int body length, a block
            // skipped by its short length, then the body itself.
            GameScreen.skipBytes(stream, 4);
            boolean masked = GameScreen.readUnsignedByte(stream) == 1;
            int dataLength = GameScreen.readIntFromStream(stream);
            GameScreen.skipBytes(stream, GameScreen.readShortFromStream(stream));
            // The 28 extra bytes are 16 header bytes before the body and 12 trailer bytes after
            // it; a 1000-byte body gives a 1028-byte array with the trailer at offset 1016.
            int totalLength = dataLength + 28;
            byte[] data = new byte[totalLength];
            System.arraycopy(pngHeader, 0, data, 0, 16);
            GameScreen.readBytes(stream, data, 16, dataLength);
            stream.close();
            System.arraycopy(pngHeader, 16, data, totalLength - 12, 12);
            // Only the first occurrence of each substitute tag is replaced, and a tag that is not
            // found leaves the data unchanged.
            if (masked) {
               // Masked files carry substitute chunk tags that are restored to IDAT and PLTE
               int position = indexOfBytes(data, tagPatternB);
               if (position >= 0) {
                  copyBytesAt(data, position, dataChunk);
               }

               position = indexOfBytes(data, tagPatternA);
               if (position >= 0) {
                  copyBytesAt(data, position, paletteChunk);
               }
            }

            return c_2.a(data, 0, data.length, false);
         } catch (Exception e) {
            error = e;
         }
      }

      String message = "createImage() error! path: " + baseName;
      error.printStackTrace();
      return null;
   }

   /**
    * Record ids start at 1, so image index 0 reads record 1. Returns null when the record is null
    * or the read throws, printing the store name and record id in the latter case.
    */
   public static d_2 loadImageFromRms(String rmsName, int index) {
      int recordIdx = index + 1;
      try {
         byte[] data = RecordStore.readRecord(rmsName, recordIdx);
         if (data != null) {
            return c_2.a(data, 0, data.length, false);
         }
      } catch (Exception e) {
         System.out.println("createImageFromRMS error rmsName: " + rmsName + " ,recordIdx: " + recordIdx);
      }

      return null;
   }

   /**
    * Argument order differs from drawImageClipped, which takes the graphics and image first; flags
    * 0 means no mirroring.
    */
   public static void drawImageAt(int x, int y, int width, int height, int offsetX, int offsetY, d_2 image, b_2 g) {
      drawImageClipped(g, image, x, y, offsetX, offsetY, width, height, 0);
   }

   public static void drawImageAtFlags(int x, int y, int width, int height, int offsetX, int offsetY, d_2 image, b_2 g, int flags) {
      drawImageClipped(g, image, x, y, offsetX, offsetY, width, height, flags);
   }

   /**
    * Bit 1 mirrors horizontally and bit 2 vertically by scaling the canvas by -1 and negating the
    * position minus the image extent (the values ensureLoaded stores as size), so the image lands
    * on the same screen spot. The unflipped case draws directly without touching the canvas
    * matrix.
    */
   public static void drawImageFlipped(b_2 g, d_2 image, int x, int y, int flags) {
      if (image != null) {
         Canvas canvas = g.i();
         int scaleX;
         if ((flags & 1) != 0) {
            x = -x - image.d();
            scaleX = -1;
         } else {
            scaleX = 1;
         }

         int scaleY;
         if ((flags & 2) != 0) {
            y = -y - image.e();
            scaleY = -1;
         } else {
            scaleY = 1;
         }

         if (scaleX == 1 && scaleY == 1) {
            canvas.drawBitmap(image.c(), (float)x, (float)y, g.j());
         } else {
            // save(1) keeps only the matrix, which restoreToCount then returns to its earlier
            // state.
            int saveCount = canvas.save(1);
            canvas.scale((float)scaleX, (float)scaleY);
            canvas.drawBitmap(image.c(), (float)x, (float)y, g.j());
            canvas.restoreToCount(saveCount);
         }
      }

   }

   /**
    * Draws the part of image that falls inside the width by height box at x,y, with offsetX and
    * offsetY giving the image pixel shown at the box corner. Bits 1 and 2 of flags mirror the box
    * in place: x 10 and width 20 with bit 1 become x -30 under scale -1, which covers screen 10 to
    * 30. An image that is null, or whose c() is null, draws nothing.
    */
   public static void drawImageClipped(b_2 g, d_2 image, int x, int y, int offsetX, int offsetY, int width, int height, int flags) {
      if (image != null && image.c() != null) {
         int scaleX = 1;
         int scaleY = 1;
         Canvas canvas = g.i();
         if (flags == 1) {
            flags = 1;
         } else if (flags == 2) {
            flags = 2;
         } else if (flags == 3) {
            flags = 3;
         }

         if (flags == 0) {
            flags = 0;
         }

         // Saves the matrix before scaling; the inner save and restore limit the clip, and
         // restoreToCount then drops the scale.
         int saveCount = canvas.save(1);
         if ((flags & 1) == 1) {
            scaleX = -1;
            x = -x - width;
         }

         if ((flags & 2) == 2) {
            scaleY = -1;
            y = -y - height;
         }

         canvas.scale((float)scaleX, (float)scaleY);
         canvas.save();
         canvas.clipRect(x, y, x + width, y + height);
         canvas.drawBitmap(image.c(), (float)(x - offsetX), (float)(y - offsetY), g.j());
         canvas.restore();
         canvas.restoreToCount(saveCount);
      }

   }

   /**
    * Fills the rectangle with the RGB of a_2.c and an alpha of level/16 of 255 times g.b(); level
    * 8 with g.b() at 1 gives alpha 127, which goes into the top byte.
    */
   public static void drawTintedRect(b_2 g, d_2[] frames, int level, int x, int y, int width, int height) {
      org.obvorio.framework.android.game.a.a.a_2 color = org.obvorio.framework.android.game.a.a.a_2.c;
      // level is an alpha step out of 16
      g.a(x, y, width, height, (int)(level / 16.0F * 255.0F * g.b()) << 24 | color.c() & 0xffffff);
   }

   /**
    * Passes the full screen size from GameScreen to g.f, then draws image at x,y with the given
    * anchor.
    */
   public static void drawImageWithOffset(d_2 image, int x, int y, int anchor, b_2 g) {
      g.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
      g.a(image, x, y, anchor);
   }

   /**
    * Overwrites source.length bytes of target in place, starting at position; null arrays or a
    * position outside 0 to length-2 leave target untouched.
    */
   private static void copyBytesAt(byte[] target, int position, byte[] source) {
      if (target != null && source != null && position >= 0 && position < target.length - 1) {
         System.arraycopy(source, 0, target, position, source.length);
      }

   }

   /**
    * Builds the flip in the shared matrix: scale by -1 on each flipped axis, then translate by the
    * position plus the image extent so the mirrored image still starts at x,y. With x 10 and d()
    * 20 the translation is 30, which maps image columns 0 to 20 onto screen 30 down to 10.
    */
   public static void drawImageMatrix(b_2 g, d_2 image, int x, int y, int flags) {
      int scaleX;
      if ((flags & 1) != 0) {
         x = image.d() + x;
         scaleX = -1;
      } else {
         scaleX = 1;
      }

      int scaleY;
      if ((flags & 2) != 0) {
         y = image.e() + y;
         scaleY = -1;
      } else {
         scaleY = 1;
      }

      matrix.postScale((float)scaleX, (float)scaleY);
      matrix.postTranslate((float)x, (float)y);
      g.a(image, matrix);
      matrix.reset();
   }

   /**
    * True only when the path starts with /logo at index 0.
    */
   private static boolean isLogoPath(String path) {
      return path.indexOf("/logo") == 0;
   }
}
