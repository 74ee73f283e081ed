package app.hud;

import app.slide.SlideItem;
import app.slide.SlidePanel;

import org.obvorio.framework.android.game.a.a.d_2;

public final class OffsetSprite extends SlideItem {
    public OffsetSprite(d_2 image, int mode, SlidePanel slidePanel) {
        // The resting Y is recomputed from the panel's current base on each call, so it sits 24 px
        // below wherever the panel is now.
        super(image, 1, slidePanel);
        gap = -20;
    }

    @Override
    public final void computeTarget() {
        homeY = this.panel.E() + 24;
    }
}
