package uilayout;

import android.view.View;

final class PanelRefreshClick implements View.OnClickListener {
    private ArtificeInfoPage panel;

    PanelRefreshClick(ArtificeInfoPage panel2) {
        this.panel = panel2;
    }

    @Override
    public final void onClick(View v) {
        // Delegates the click to ArtificeInfoPage.access$100 with the held panel.
        ArtificeInfoPage.access$100(this.panel);
    }
}
