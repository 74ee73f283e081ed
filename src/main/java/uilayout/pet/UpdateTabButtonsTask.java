/*
 * Syncs the series tab buttons. Each shown button is enabled unless it is the selected series, so
 * the current tab cannot be pressed again.
 */
package uilayout.pet;

import android.widget.ImageButton;

final class UpdateTabButtonsTask implements Runnable {
    UpdateTabButtonsTask(PetEquipMakeUi ui) {
        this.owner = ui;
    }

    private PetEquipMakeUi owner;

    @Override
    public final void run() {
        int seriesCount = PetInfoPage.elementIconIds.length;
        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            ImageButton seriesButton = owner.seriesButtons[seriesIndex];
            // Hidden buttons are skipped and keep their prior enabled state.
            if (!(seriesButton.isShown())) continue;
            seriesButton.setEnabled(owner.selectedSeries != seriesIndex);
        }
    }
}
