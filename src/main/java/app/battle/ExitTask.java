package app.battle;

import com.lanmera.GameScreen;

/**
 * Task that reloads the main images and marks them ready.
 */
final class ExitTask implements Runnable {

    /** GameImages instance whose {@code loadMainImages} method is invoked. */
    private GameImages target;

    ExitTask(GameImages target) {
        this.target = target;
    }

    /**
     * ready is set only after loadMainImages and pause have both returned.
     */
    @Override
    public final void run() {
        target.loadMainImages();
        GameImages.pause();
        GameImages.ready = true;
        GameScreen.instance.d();
    }
}
