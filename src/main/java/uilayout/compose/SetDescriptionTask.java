/*
 * Posted by ComposePanel.select to show the selected item's description, or empty text when
 * nothing is selected.
 */
package uilayout.compose;

import app.protocol.ComposeItem;

final class SetDescriptionTask implements Runnable {
	private ComposePanel owner;
	private ComposeItem item;
	
	SetDescriptionTask(ComposePanel composeView, ComposeItem item) {

		this.owner = composeView;
		this.item = item;
	}
	
	@Override
    public void run() {
			
		owner.descText.setText((item==null) ? "" : item.desc);
	}
}
