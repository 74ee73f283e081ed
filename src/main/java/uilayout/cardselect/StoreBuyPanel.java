/*
 * Reuses the tool panel as a store buy panel. onShown hides the use, discard, compose and artifice
 * buttons, turns the sell button into a buy button and attaches this panel's own buy and close
 * listeners. showSaleDialog opens a quantity dialog with ok and cancel handlers and a
 * keyboard-free number field. submitBuy checks the entered count and sends a buy request for the
 * selected card.
 */
package uilayout.cardselect;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;

import uilayout.SelectionListener;
import uilayout.ToolsPanel;

public final class StoreBuyPanel extends ToolsPanel implements SelectionListener {
	public static int pendingCount;	
	EditText numberEdit;	
	private static StoreBuyPanel instance6 = null;
    private View.OnClickListener buyClickListener = new ReloadClickListener(this);
    private View.OnClickListener closeClickListener = new CloseClickListener(this);

    /**
     * Creates one shared panel on the first call; later calls return that same instance.
     */
    public static StoreBuyPanel updatePakNumber() {
		if (instance6 == null)
			instance6 = new StoreBuyPanel();
		return instance6;
	}
	
	public StoreBuyPanel() {
		super.onShown();
	}

	/** Validates the entered count and sends the buy request when it is valid. */
	final boolean submitBuy() {
		int count = MainActivity.readIntText(numberEdit);
		boolean accepted;
		// Accepted counts run from 1 to 999: 0 shows the number error, 1000 shows the sale maximum
		// toast, and 5 sends a buy request with the count cast to short. Returns true only when
		// the request went out.
		if (count <= 0) {
			GameScreen.instance.showMessageRes(R.string.second_confirm_number_error);
			accepted = false;
		} else if (count > 999) {
			GameScreen.instance.showToast((String) GameScreen.instance.activity.getText(R.string.sale_maximum));
			accepted = false;
		} else {
			GameScreen.instance.worldScene.buyStoreItem(getSelectedCardId(), (short) count);
			accepted = true;
		}
		return accepted;
	}
	
	@Override
	public final void onShown() {
		super.onShown();

        useBtn.setVisibility(View.GONE);
        discardBtn.setVisibility(View.GONE);
        composeBtn.setVisibility(View.GONE);
        artificeBtn.setVisibility(View.GONE);
        sellBtn.setImageResource(R.drawable.btn_text_goumai);

        // reset listener.
        sellBtn.setOnClickListener(buyClickListener);
        exitBtn.setOnClickListener(closeClickListener);
	}

	@Override
	public final void loadCards(int type) {
		// The type argument indexes worldScene.reserveSlots directly, so it must be a valid index
		// into that array.
		cards = GameScreen.instance.worldScene.reserveSlots[type];
		subType = 0;
	}
	
	/** 数量输入框 */
	@Override
	public final void showSaleDialog() {		
		RelativeLayout layout= (RelativeLayout) this.inflateLayout(R.layout.ui_buy_input);	
        android.app.Dialog dialog = GameScreen.instance.activity.createDialog(layout);
		dialog.show();
		ImageButton ok = (ImageButton)layout.findViewById(R.id.sale_input_btn_ok);
		ImageButton cancel = (ImageButton)layout.findViewById(R.id.sale_input_btn_cancel);	
		ok.setOnClickListener(new ConditionalDismissListener(this, dialog));
		cancel.setOnClickListener(new DismissClickListener(this, dialog));
		numberEdit = (EditText)layout.findViewById(R.id.number_edit_text);
		// TYPE_NULL keeps the system keyboard from opening for this field; clicks go to
		// ShowHelpClickListener instead.
		numberEdit.setInputType(InputType.TYPE_NULL);		
		numberEdit.setOnClickListener(new ShowHelpClickListener(this));
	}
	
	@Override
	public final void refresh() {
		onSelected(0);	
	}	
}
