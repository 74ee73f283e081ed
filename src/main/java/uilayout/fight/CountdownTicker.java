/*
 * Background loop for CardConfigPanel's timer. Every 500 ms it recomputes owner.elapsed from
 * owner.startTime and posts a what-0 message. It stops once owner.running is false or elapsed
 * reaches 10000 ms. The check after posting lets the final over-limit tick reach the UI, and
 * interrupts are swallowed.
 */
package uilayout.fight;

import android.os.Message;

final class CountdownTicker implements Runnable {
    private CardConfigPanel owner;
    private int limitMillis;

    CountdownTicker(CardConfigPanel owner) {
        this.owner = owner;
        this.limitMillis = 10000;
    }

    @Override
    public void run() {
        while (owner.running) {
            if (owner.elapsed >= limitMillis) {
                break;
            }

            owner.elapsed = (int) (System.currentTimeMillis() - owner.startTime);

            Message tick = new Message();
            tick.what = 0;

            owner.postMessage(tick);
            if (owner.elapsed >= limitMillis) {
                break;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
    }
}
