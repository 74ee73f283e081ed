/*
 * Runnable that restarts the owner's arrowAnim by stopping it and then starting it again.
 */
package uilayout;

final class TickerRestarter implements Runnable {

    private TutorialPage owner;

    TickerRestarter(TutorialPage controller) {
        owner = controller;
    }

    public final void run() {
        owner.arrowAnim.stop();
        owner.arrowAnim.start();
    }
}
