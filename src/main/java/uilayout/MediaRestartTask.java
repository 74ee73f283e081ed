/*
 * Restarts TutorialPage's secondArrowAnim from its start by stopping it and then starting it
 * again.
 */
package uilayout;

final class MediaRestartTask implements Runnable {
    private TutorialPage panel;

    MediaRestartTask(TutorialPage panel) {
        this.panel = panel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.panel.secondArrowAnim.stop();
        this.panel.secondArrowAnim.start();
    }
}
