/*
 * Turns a row click into a selection on the compose panel by position, then reports the clicked
 * row view to the tutorial manager.
 */
package uilayout.compose;

import android.view.View;
import android.widget.AdapterView;

import tutorial.TutorialManager;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    private ComposePanel owner;

    ItemSelectListener(ComposePanel composeView) {

        this.owner = composeView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	owner.select(position);
    	
    	// notify tutorial caller.
    	TutorialManager.getInstance().onFocusClicked(view);
    }
}
