/*
 * Tools panel for choosing an item count for a mail attachment. Its constructor hides the tool
 * buttons and shows a count field that takes no typing and opens a keyboard on click. onShown
 * wires the exit and confirm buttons. releaseTask hides the money row and finds the jinbiText and
 * yinbiText views.
 */
package uilayout.mail;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xgame91.R;

import uilayout.ToolsPanel;
import uilayout.SelectionListener;

public final class MailItemCountScreen extends ToolsPanel implements
		SelectionListener {

	private static MailItemCountScreen instance5;

	private ImageButton exitButton;

	private byte itemType = 0;

	/**
	 * Field initializers run after the ToolsPanel constructor and before this constructor's body,
	 * so rootView must already be set by then.
	 */
	EditText sendItemsNum = (EditText) rootView.findViewById(R.id.sendItemsNum);

	public MailItemCountScreen() {
		RelativeLayout buttonLayout = (RelativeLayout) rootView
				.findViewById(R.id.toolsbutcol);
		buttonLayout.setVisibility(View.INVISIBLE);

		// This local moneyLayout is a separate variable from the moneyLayout that releaseTask
		// assigns.
		LinearLayout moneyLayout = (LinearLayout) rootView
				.findViewById(R.id.numItems);
		moneyLayout.setVisibility(View.VISIBLE);
		// Clicks on the field go to ShowKeyboardClickListener instead.
		sendItemsNum.setInputType(InputType.TYPE_NULL); // 设置不可直接输入
		sendItemsNum.setOnClickListener(new ShowKeyboardClickListener(this));
	}

	/** Position of the picked card, which the mail slot keeps. */
	int slotIndex;

	final void updateSlot() {
		slotIndex = selectedIndex;
	}

	public static MailItemCountScreen getInstance2() {
		if (instance5 == null) {
			instance5 = new MailItemCountScreen();
		}
		return instance5;
	}

	@Override
	public final void onShown() {
		super.onShown();

		if (exitButton == null) {
			exitButton = (ImageButton) rootView.findViewById(R.id.exitBtn);
			// The exit listener is made only once, but the confirm listener below is replaced on
			// every show.
			exitButton.setOnClickListener(new ClearCountClickListener(this));
		}

		ImageButton sendSureBut = (ImageButton) rootView
				.findViewById(R.id.sendSureBut);
		sendSureBut.setOnClickListener(new ConfirmItemCountClickListener(this));
	}

	@Override
	public final void releaseTask() {
		moneyLayout = (LinearLayout) rootView.findViewById(R.id.moneyRelative);
		moneyLayout.setVisibility(View.GONE);

		// 显示金币和银币
		jinbiText = (TextView) rootView.findViewById(R.id.jinbiValue);
		yinbiText = (TextView) rootView.findViewById(R.id.yinbiValue);
	}
}
