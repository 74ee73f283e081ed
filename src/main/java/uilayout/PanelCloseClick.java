package uilayout;

import android.view.View;

final class PanelCloseClick implements View.OnClickListener {
    private ArtificeInfoPage panel;

    PanelCloseClick(ArtificeInfoPage panel2) {
        this.panel = panel2;
    }

    @Override
    public final void onClick(View v) {
        // Delegates the click to ArtificeInfoPage.increaseCount with the held panel.
        ArtificeInfoPage.increaseCount(this.panel);
    }
}
