/*
 * Bulletin version of the message board, created once through getInstance. Each show clears the
 * word list, refreshes it and requests the bulletin list from the controller; clearing first asks
 * for confirmation via ClearBulletinAction.
 */
package uilayout.board;

import com.lanmera.GameScreen;
import com.xgame91.R;

public final class BulletinBoard extends MessageBoardScreen {
	
	private static BulletinBoard instance;
	
	public BulletinBoard() {
		super();
	}
	
	public static BulletinBoard getInstance() {
		if (instance == null) {
			instance = new BulletinBoard();
		}
		
		return instance;
	}
	
	@Override
	public final void releaseTask() {
		super.releaseTask();
		this.words.clear();
		this.refreshList();
		this.clearButton.setImageResource(R.drawable.btn_text_qingkongxinxi);
		GameScreen.instance.controller.requestBulletinList();
	}
	
	@Override
	public final void onClear() {
		super.onClear();
		ClearBulletinAction confirmAction = new ClearBulletinAction(this);
		GameScreen.instance.activity.showConfirmDialog(confirmAction, R.string.second_confirm_bulletin_clear);
	}
}
