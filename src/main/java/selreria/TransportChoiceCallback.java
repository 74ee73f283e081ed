package selreria;

import app.battle.BattleScene;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.SelectCallback;

/**
 * The transport list offers the house (scene 1) and the pet room (scene 7) by their shown names;
 * the chosen one is entered by its map key (the map keys count the scenes from 0).
 */
final class TransportChoiceCallback implements SelectCallback {
	private SelreRia owner;

	TransportChoiceCallback(SelreRia owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelect(String title, int index) {
		boolean house = title.equals(GameScreen.instance.activity.getString(R.string.scene_1_house));
		GameScreen.instance.controller.enterMapTarget(BattleScene.getSeedName(house ? 0 : 6));
	}
}
