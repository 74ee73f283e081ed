package uilayout;

import android.view.View;

final class PanelRefreshClick implements View.OnClickListener {
    private ArtificeInfoPage panel;

    PanelRefreshClick(ArtificeInfoPage panel2) {
        this.panel = panel2;
    }

    @Override
    public final void onClick(View v) {
        // Delegates the click to ArtificeInfoPage.decreaseCount with the held panel.
        ArtificeInfoPage.decreaseCount(this.panel);
    }
}
