/*
 * Runnable behind CustomViewBase's refresh thread: it calls update() about every 120 ms and blocks
 * on the view's lock while the view is paused.
 */
package uilayout;

final class RefreshLoop implements Runnable {

    private CustomViewBase view;

    RefreshLoop(CustomViewBase base) {
        view = base;
    }

    // Refreshes the view every 120 ms and waits on its lock while it is paused.
    public final void run() {
        do {
            view.update();
            try {
                Thread.sleep(120L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The paused flag is checked again inside the lock, so a notify from startThread() is
            // not missed between this check and the wait.
            if (view.paused) {
                Object lock = view.lock;
                synchronized (lock) {
                    try {
                        while (view.paused) {
                            view.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (true);
    }
}
