/*
 * Background loop for the sacrifice wait state: about every 200 ms it updates the panel's elapsed
 * time and posts message 0 so the countdown redraws. It ends by switching to the results once they
 * arrive, or with a time-out after 20 seconds.
 */
package uilayout.sacrifice;

import android.os.Message;

import com.lanmera.GameScreen;

final class SacrificeTimerTask implements Runnable {
    private SacrificePanel panel;
    
    SacrificeTimerTask(SacrificePanel panel) {
    	this.panel = panel;
    }
    
    @Override
    public final void run() {
	    while (true) {
	    	long now = System.currentTimeMillis();
	    	panel.elapsedMs = (int) (now - panel.startTime);
	
	    	Message message = new Message();
	    	message.what = 0;
	    	panel.postMessage(message);
	
	    	// Finishing needs the wait to pass durationMs and setSacrificeInfo to have supplied
	    	// candidates, which showState(2) sets to null.
	    	if (panel.elapsedMs > panel.durationMs
		    	&& (panel.candidates != null)) {
		    	GameScreen.instance.activity.runOnUiThread(new SacrificeProgressTask(panel));
		    	return;
	    	}
	    	
	    	// If no candidates have arrived by 20000 ms, the loop stops and the time-out task
	    	// runs.
	    	if (panel.elapsedMs >= 20000) {
	    		break;
	    	}
	    	
	    	try {
	    		Thread.sleep(200);
	    	} catch (InterruptedException e) {
	    		// An interrupt is only logged; the loop goes on.
	    		e.printStackTrace();
	    	}
	    }
	
	    GameScreen.instance.activity.runOnUiThread(new SacrificeTimeoutTask(panel));
    }
}
