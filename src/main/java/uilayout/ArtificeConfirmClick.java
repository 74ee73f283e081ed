/*
 * Click handler that sends the panel's itemId and count to the controller with flag byte 1, and
 * only then closes the panel.
 */
package uilayout;

import android.view.View;

import com.lanmera.GameScreen;

final class ArtificeConfirmClick implements View.OnClickListener {
    private ArtificeInfoPage panel;

    ArtificeConfirmClick(ArtificeInfoPage panel2) {
        this.panel = panel2;
    }

    @Override
    public final void onClick(View v) {
        GameScreen.instance.controller.sendArtificeCount(this.panel.itemId, this.panel.count, (byte) 1);
        this.panel.close();
    }
}
