/*
 * Draws a list of ZoneData segments as wrapped text and inline images inside a box, stopping with
 * a marker string once the line limit is reached. drawText resets the cursor from the given
 * origin, then draws text segments (id 0) one character at a time and the other segments as their
 * image, wrapping whenever the cursor reaches rightLimit. clearImages calls g() on each segment
 * image and drops the reference.
 */
package app.slide;

import java.util.ArrayList;

import com.lanmera.GameScreen;

public final class TextLayout {
    private ArrayList segments;
    private int originX;
    private int originY;
    private int width;
    private int lineGap;
    private int padding;
    private int textColor;
    private int cursorX, cursorY;
    private int lineIndex;
    private int maxLines;
    private String moreText;
    private int moreWidth;
    public int lineHeight;

    /**
     * Rightmost usable x: the box's right side minus padding.
     */
    private int rightLimit() {
        return originX + width - padding;
    }

    public final void clearImages() {
        int count = segments.size();
        for (int i = 0; i < count; i++) {
            ZoneData zone = (ZoneData) segments.get(i);
            if (zone.image != null) {
                zone.image.g();
                zone.image = null;
            }
        }
    }

    public final void drawText(org.obvorio.framework.android.game.a.a.d.b_2 g, int x, int y) {
        originX = x;
        originY = y;
        cursorX = originX + padding;
        cursorY = originY + padding + lineGap;
        lineIndex = 0;
        int count = segments.size();
        g.f(0, 0, GameScreen.screenWidth,GameScreen.screenHeight);
        g.a(0xFFFF0000);
        g.a(0.5F);
        g.d(originX, originY, width, lineHeight);
        g.a(1.0F);
        g.a(textColor);
        g.b(26);
        moreWidth = g.c().a(moreText);
        for (int i = 0; i < count; i++) {
            ZoneData zone = (ZoneData) segments.get(i);
            if(zone.id == 0) {
                int length = zone.name.length();
                for (int j = 0; j < length; j++) {
                    // Show the more-text marker once the last allowed line is full
                    if (lineIndex >= maxLines - 1 && (lineIndex > maxLines - 1 || cursorX > rightLimit() - moreWidth)) {
                        g.a(moreText, cursorX, cursorY - 13, 36);
                        // Leaves only this text segment; the next segment runs the limit test
                        // again and can draw the marker again.
                        break;
                    }
                    String ch = zone.name.substring(j, j + 1);
                    g.a(ch, cursorX, cursorY - 13, 36);
                    cursorX += g.c().a(ch);
                    if (cursorX >= rightLimit()) {
                        cursorX = originX + padding;
                        cursorY += lineGap;
                        lineIndex++;
                    }
                }
            } else {
                // Same limit test as for text: with maxLines 3 it applies from lineIndex 2, firing
                // once the cursor passes rightLimit minus moreWidth, and on any later line at
                // once.
                if (lineIndex >= maxLines - 1 && (lineIndex > maxLines - 1 || cursorX > rightLimit() - moreWidth)) {
                    g.a(moreText, cursorX, cursorY - 13, 36);
                    continue;
                }
                if (zone.image != null) {
                    int imgW = zone.image.d();
                    // An image that would overflow the line moves to the next line first, whereas
                    // text only wraps after a character crosses the limit.
                    if (cursorX + imgW > rightLimit()) {
                        cursorX = originX + padding;
                        cursorY += lineGap;
                        lineIndex++;
                    }
                    g.a(zone.image, cursorX, cursorY, 36);
                    cursorX += zone.image.d();
                    if (cursorX >= rightLimit()) {
                        cursorX = originX + padding;
                        cursorY += lineGap;
                        lineIndex++;
                    }
                }
            }
        }
    }
}
