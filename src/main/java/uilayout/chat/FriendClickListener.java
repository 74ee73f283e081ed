/*
 * Friend-button handler: it takes the selected chat message and, when its sender id fails
 * BattleScene.isCurrentSeed, asks the world scene for action 0 with that id. It does nothing when
 * no message is selected.
 */
package uilayout.chat;

import android.view.View;

import app.battle.BattleScene;
import com.lanmera.GameScreen;

final class FriendClickListener implements View.OnClickListener {

	private ChatBoardView board;

	FriendClickListener(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final void onClick(View view) {
		ChatMessage selectedMsg = board.getSelectedMessage();
		if (selectedMsg != null) {
			int seasonId = selectedMsg.senderId;
			if (!BattleScene.isCurrentSeed(seasonId)) {
				GameScreen.instance.worldScene.requestAction(0, seasonId);
			}
		}
	}

}
