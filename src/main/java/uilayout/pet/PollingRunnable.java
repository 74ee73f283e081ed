package uilayout.pet;

import com.lanmera.GameScreen;

final class PollingRunnable implements Runnable {
    private PetPage owner;

    PollingRunnable(PetPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Loops while loading. Each pass subtracts the elapsed ms from every slot and clamps
        // negatives to -1, so 800 minus 500 leaves 300.
        while (owner.loading) {
            if (!owner.pending) {
                long now = System.currentTimeMillis();
                int dt = (int)(now - owner.lastRefreshTime);
                boolean hasActive = false;

                for (int i = 0; i < owner.itemIds.length; i++) {
                    owner.itemIds[i] = (int)(owner.itemIds[i] - dt);
                    if (owner.itemIds[i] < 0) {
                        owner.itemIds[i] = -1;
                    }
                    if (owner.itemIds[i] > 0) {
                        hasActive = true;
                    }
                }

                owner.lastRefreshTime = now;

                // When no slot is above zero, the items are refreshed.
                if (!hasActive) {
                    PetPage.refreshItems(owner);
                }

                // The redraw is posted to the UI thread; pending skips both the countdown and the
                // redraw.
                GameScreen.activity.runOnUiThread(new ListRefreshRunnable(owner));
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }
}
