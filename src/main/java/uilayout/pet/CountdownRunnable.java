/*
 * Background loop for one BathePetPage timer. It recomputes elapsed milliseconds from
 * owner.startTime and sends a timer message for index roughly every 500 ms. When the loop ends, it
 * calls sendOver only if owner.finished is set.
 */
package uilayout.pet;

final class CountdownRunnable implements Runnable {
    private BathePetPage owner;
    private int index;

    CountdownRunnable(BathePetPage owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        // For example, 3 seconds gives 3000 ms. owner.elapsed is read before its first refresh, so
        // a value already above that skips the loop entirely.
        int totalTime = BathePetPage.countdownSeconds[index] * 1000;

        while (owner.elapsed <= totalTime) {
            long now = System.currentTimeMillis();
            owner.elapsed = (int)(now - owner.startTime);
            owner.sendTimerMessage(index);
            if (owner.elapsed >= totalTime) {
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (owner.finished) {
            owner.sendOver();
        }
    }
}
