package uilayout;

final class TickerRestarter implements Runnable {

    private FightController owner;

    TickerRestarter(FightController controller) {
        owner = controller;
    }

    /**
     * Restarts the owner's ticker by stopping it before starting it again.
     */
    public final void run() {
        owner.ticker.stop();
        owner.ticker.start();
    }
}
