package uilayout.task;

import android.view.View;
import android.widget.ImageButton;

import app.protocol.RoomInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;

import org.obvorio.framework.android.game.a.a_2;

/**
 * The player's own task list: the task screen with a button to go on with the selected task and
 * one to give it up after a second confirmation.
 */
public final class TaskPanel extends TaskScreen {

	private static TaskPanel instance;

	/**
	 * Confirm callback of the give-up dialog that GiveUpClickListener opens.
	 */
	a_2 giveUpCallback = new ExitListener(this);

	private ImageButton continueButton, giveUpButton;

	private View.OnClickListener continueListener = new ContinueClickListener(this);

	private View.OnClickListener giveUpListener = new GiveUpClickListener(this);

	public static TaskPanel getInstance() {
		if (instance == null) {
			instance = new TaskPanel();
		}
		return instance;
	}

	public final RoomInfo getSelectedRoom() {
		return releaseTask();
	}

	/**
	 * -1 comes from a confirmed give-up: the selected task is given up with advanceTask and the
	 * selection is cleared. Any other index selects that row.
	 */
	final void setSelectedIndex(int index) {
		if (index < 0) {
			advanceTask(index);
		}
		selectTask(index);
	}

	@Override
	public final void initExitButton(int pageId) {
		super.initExitButton(pageId);
		if (continueButton == null) {
			continueButton = (ImageButton) rootView.findViewById(R.id.task_seek_target);
			giveUpButton = (ImageButton) rootView.findViewById(R.id.task_give_up);
			continueButton.setOnClickListener(continueListener);
			giveUpButton.setOnClickListener(giveUpListener);
		}
	}

	/**
	 * Every showing asks the server for the player's tasks again; they arrive through setTasks.
	 */
	@Override
	public final void initList(int pageId) {
		super.initList(pageId);
		selected = -1;
		GameScreen.controller.sendCurrentTask();
	}
}
