package selreria;

import com.lanmera.GameScreen;

import uilayout.SelectCallback;

/**
 * The transport list offers scene names; the chosen one is entered.
 */
final class TransportChoiceCallback implements SelectCallback {
	private SelreRia owner;

	TransportChoiceCallback(SelreRia owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelect(String title, int index) {
		GameScreen.instance.controller.enterMapTarget(title);
	}
}
