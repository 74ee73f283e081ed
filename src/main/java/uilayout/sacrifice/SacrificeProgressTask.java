/*
 * UI-thread step posted when the sacrifice wait finishes, moving the panel to the result state 3.
 */
package uilayout.sacrifice;

final class SacrificeProgressTask implements Runnable {
    private SacrificePanel panel;
    
    SacrificeProgressTask(SacrificePanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void run() {
    	panel.showState(3);
    }
}
