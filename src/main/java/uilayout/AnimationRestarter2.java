/*
 * Runnable that stops the owner's arrowAnim and then starts it again, in that order.
 */
package uilayout;

final class AnimationRestarter2 implements Runnable {
    private TutorialPage owner;

    AnimationRestarter2(TutorialPage owner2) {
        this.owner = owner2;
    }

    @Override
    public final void run() {
        this.owner.arrowAnim.stop();
        this.owner.arrowAnim.start();
    }
}
