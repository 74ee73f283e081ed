package app.hud;

import app.slide.SlideItem;
import app.slide.SlidePanel;

import org.obvorio.framework.android.game.a.a.d_2;

public final class OffsetSprite extends SlideItem {
    public OffsetSprite(d_2 image, int mode, SlidePanel slidePanel) {
        // The resting X (SlideItem.homeY) is recomputed from the panel's current x on each call, so
        // the tab sits 24 px right of wherever the panel is now.
        super(image, 1, slidePanel);
        gap = -20;
    }

    @Override
    public final void computeTarget() {
        homeY = this.panel.D() + 24;
    }
}
