/*
 * Shows one world-map extra tile at a random point inside a rectangle, growing it from nothing to
 * full size and then shrinking it to half before jumping to a new random tile and point. setRange
 * must run before setIcon, because setIcon draws the position from the stored bounds. draw is then
 * called each frame: it renders with the current scale and advances the animation from wall-clock
 * time.
 */
package app.slide;

import android.graphics.Matrix;

import app.battle.GameImages;

import com.lanmera.GameScreen;

/**
 * 在随机位置循环放大、缩小显示的动画图标。
 */
public final class AnimatedIcon {

    private int fromX, toX, fromY, toY;
    public AnimatedIcon(int animateType)  {
    }
    private int iconIndex;
    public final void setIcon(int index) {
        iconIndex = index;
        width = GameImages.getInstance().worldMapTilesExtra[iconIndex].d();
        height = GameImages.getInstance().worldMapTilesExtra[iconIndex].e();
        //设定默认值
        duration = 300 + GameScreen.randomRange(-150, 150);
        switch (animationType) {
        case 0:
            scale = targetScale = 0.1F;
            break;
        }
        phase = 0;
        drawX = GameScreen.randomRange(fromX, toX);
        drawY = GameScreen.randomRange(fromY, toY);
        startTime = System.currentTimeMillis();
    }
    public final void setRange(int fromX, int fromY, int toX, int toY) {
        this.fromX = fromX;
        // The second pair are extents: setRange(100, 50, 200, 80) gives x between 100 and 300 and
        // y between 50 and 130.
        this.toX = fromX + toX;
        this.fromY = fromY;
        this.toY = fromY + toY;
    }

    private Matrix matrix = new Matrix();
    public final void draw(org.obvorio.framework.android.game.a.a.d.b_2 g) {
        int ofsX = width >> 1;
        int ofsY = height >> 1;
        matrix.reset();
        matrix.postScale(targetScale, targetScale, ofsX, ofsY);
        matrix.postTranslate(drawX - ofsX, drawY - ofsY);

        g.a(GameImages.getInstance().worldMapTilesExtra[iconIndex], matrix, true);

        long temp = System.currentTimeMillis();
        long timePicked = temp - startTime;
        switch (animationType) {
        case 0:
            if (phase == 0) {
                // With duration 300 the scale passes 1 after about 334 ms (1 / 0.9 * 300), which
                // starts the shrink phase.
                targetScale = ((float) timePicked / (float) duration * 0.9f);
                scale = targetScale;
                if (scale > 1) {
                    scale = 1;
                }
                if (targetScale > 1) {
                    phase = 1;
                    startTime = temp;
                }
            } else {
                // Shrinks by 0.5 every 200 ms, so after 200 ms it drops below 0.5 and setIcon
                // restarts the cycle with a new random tile and phase 0.
                targetScale = 1.0F - ((float) timePicked / 200f * 0.5F);
                if (targetScale < 0.5F) {
                    setIcon(GameScreen.randomInt(GameImages.getInstance().worldMapTilesExtra.length));
                }
            }
            break;
        }
    }
    private int width;
    private int height;
    private int drawX, drawY;
    private int animationType = 0;
    private int phase;
    private float scale, targetScale;
    private int duration;
    private long startTime;

}
