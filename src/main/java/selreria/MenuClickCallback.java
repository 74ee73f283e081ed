package selreria;

import uilayout.SelectCallback;

/**
 * A menu choice of the wheel runs the item action of the same index.
 */
final class MenuClickCallback implements SelectCallback {
	private SelreRia owner;

	MenuClickCallback(SelreRia owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelect(String title, int index) {
		owner.onItemAction(index);
	}
}
