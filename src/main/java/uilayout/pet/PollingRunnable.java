/*
 * Background loop that runs every 500 ms while owner.loading is true. On each pass where
 * owner.pending is false, it subtracts the elapsed time from every remaining time. It calls
 * refreshItems once no time is positive, and it posts a ListRefreshRunnable on every such pass.
 */
package uilayout.pet;

import com.lanmera.GameScreen;

final class PollingRunnable implements Runnable {
    private PetEquipForgeScreen owner;

    PollingRunnable(PetEquipForgeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (owner.loading) {
            if (!owner.pending) {
                long now = System.currentTimeMillis();
                // dt is the time since the previous pass; lastRefreshTime is moved to now
                // afterwards, so no interval is counted twice.
                int dt = (int)(now - owner.lastRefreshTime);
                boolean hasActive = false;

                for (int i = 0; i < owner.remainingTimes.length; i++) {
                    owner.remainingTimes[i] = (int)(owner.remainingTimes[i] - dt);
                    // Expired times clamp to -1: for example, 300 minus a dt of 500 becomes -1,
                    // while 1200 becomes 700. An exact 0 stays 0 but does not count as active.
                    if (owner.remainingTimes[i] < 0) {
                        owner.remainingTimes[i] = -1;
                    }
                    if (owner.remainingTimes[i] > 0) {
                        hasActive = true;
                    }
                }

                owner.lastRefreshTime = now;

                if (!hasActive) {
                    PetEquipForgeScreen.refreshItems(owner);
                }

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
