/*
 * Gives the captured items array to the adapter on the UI thread and redraws the list, which also
 * repaints the selection highlight.
 */
package uilayout.compose;

import app.protocol.ComposeItem;

final class UpdateItemsTask implements Runnable {
	private ComposePanel owner;
	private ComposeItem[] items;
	
	UpdateItemsTask(ComposePanel composeView, ComposeItem[] items) {

		this.owner = composeView;
		this.items = items;
	}
	
	@Override
    public void run() {			
		owner.adapter.items = this.items;
		owner.adapter.notifyDataSetChanged();
	}
}
