/*
 * When the dialog it is attached to is dismissed, closes the MonsterPlayingView that was passed in
 * at construction.
 */
package selreria;

import android.content.DialogInterface;

import uilayout.fight.MonsterPlayingView;

final class MonsterViewDismissListener implements DialogInterface.OnDismissListener {
	private ItemMenu owner;
	private MonsterPlayingView view;

	MonsterViewDismissListener(ItemMenu owner, MonsterPlayingView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		view.close();
	}
}
