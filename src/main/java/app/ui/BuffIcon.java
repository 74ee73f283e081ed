/*
 * Holds one skill icon for a PetCatchScene, decoded from an app resource and scaled to 40 pixels
 * wide. setIcon loads a new image only when the id changes, drawIcon draws it if one is present,
 * and clear frees it and resets the id.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanmera.GameScreen;

import uilayout.CardView;

final class BuffIcon {
    int iconWidth;
    private int iconHeight;
    private org.obvorio.framework.android.game.a.a.d_2 iconImage;
    private PetCatchScene owner;
    /**
     * Holds -1 when no icon is set.
     */
    private int currentIconId;

    BuffIcon(PetCatchScene panel) {
        owner = panel;
        currentIconId = -1;
    }

    public final void clear() {
        currentIconId = -1;
        if (iconImage != null) {
            iconImage.g();
            iconImage = null;
        }
    }

    public final void setIcon(int iconId) {
        // Asking for the same id again returns at once, with no reload.
        if (iconId == currentIconId) {
            return;
        }
        String message = "======buff icon: " + iconId;
        if (currentIconId != iconId && iconImage != null) {
            iconImage.g();
            iconImage = null;
        }
        currentIconId = iconId;
        // A negative id clears the icon after the old image is freed.
        if (iconId < 0) {
            return;
        }
        int resId = CardView.getSkillIcon(iconId);
        Bitmap bitmap = BitmapFactory.decodeResource(GameScreen.instance.activity.getResources(), resId);
        // If decoding fails, the id is still recorded, so a later call with the same id returns
        // early and does not retry.
        if (bitmap == null) {
            return;
        }
        // Width is scaled to 40 with the aspect kept: an 80 by 60 bitmap gets scale 0.5 and
        // becomes 40 by 30.
        float scale = 40.0F / (float) bitmap.getWidth();
        iconImage = new org.obvorio.framework.android.game.a.a.d_2(
                org.obvorio.framework.android.game.c.c_2.a(bitmap,
                        (int) ((float) bitmap.getWidth() * scale),
                        (int) (scale * (float) bitmap.getHeight())));
        // The decoded bitmap is recycled right after it has been passed to c_2.a.
        bitmap.recycle();
        if (iconImage != null) {
            iconWidth = iconImage.d();
            iconHeight = iconImage.e();
        }
    }

    public final void drawIcon(org.obvorio.framework.android.game.a.a.d.b_2 canvas, int x, int y) {
        if (iconImage != null) {
            canvas.a(iconImage, x, y);
        }
    }
}
