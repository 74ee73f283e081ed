/*
 * Singleton purchase panel built on ToolsPanel that reuses the inherited tool buttons. It hides
 * most of them, turns the sell button into a buy button and the discard button into a recharge
 * button. Buying opens a dialog with a number field, and its OK listener calls submitAmount, which
 * validates the amount and sends buyItem for the selected card's id. Cards come from the world
 * scene's battleItems. sendRefresh posts message 0 so the money text is updated in
 * onMessageReceived.
 */
package uilayout;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.protocol.EquipSlot;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;
import ndplatform.GoldBuyView;

public final class BuyScreen extends ToolsPanel implements SelectionListener {
    private static BuyScreen instance;
    private ImageButton enterPlatformBtn;
    EditText numberInput;
    private ImageButton logoutBtn;
    private View.OnClickListener logoutListener = new LogoutClickListener(this);
    private View.OnClickListener noopListener = new NoOpClickListener2(this);
    private View.OnClickListener rechargeListener = new RechargeListener(this);
    private View.OnClickListener buyListener = new InputDialogListener(this);
    private View.OnClickListener closeListener = new CloseListener(this);

    // Sends the purchase for the entered amount; returns false when the amount is out of range.
    static boolean submitAmount(BuyScreen screen) {
        boolean ok = false;
        // readIntText parses the field and only amounts 1 to 999 pass. Example: 0 shows the number
        // error and 1000 the sale-maximum toast. 25 sends buyItem with 25 and returns true, so
        // OkListener closes the dialog.
        int amount = MainActivity.readIntText(screen.numberInput);
        if (amount <= 0) {
            GameScreen.instance.showMessageRes(R.string.second_confirm_number_error);
        } else if (amount > 999) {
            GameScreen.instance.showToast((String) GameScreen.instance.activity.getText(R.string.sale_maximum));
        } else {
            // The cast to short loses nothing because the amount is already capped at 999.
            // getSelectedCardType gives -1 when no card is selected.
            GameScreen.instance.worldScene.buyItem(screen.getSelectedCardType(), (short) amount);
            ok = true;
        }
        return ok;
    }

    public static BuyScreen updatePakNumber() {
        if (instance == null) {
            instance = new BuyScreen();
        }
        return instance;
    }

    /**
     * Recharge action: sends login request 30 to the world scene, then shows the GoldBuyView page.
     */
    public static void performSelectedAction() {
        GameScreen.instance.worldScene.sendLogin(30);
        GameScreen.instance.activity.showPage(GoldBuyView.getInstance());
    }

    @Override
    public final void onShown() {
        super.onShown();
        // Views are looked up and listeners attached on every showing, so the whole button setup
        // is applied again each time the panel appears.
        this.logoutBtn = (ImageButton) this.rootView.findViewById(R.id.logoutBtn);
        this.enterPlatformBtn = (ImageButton) this.rootView.findViewById(R.id.enterPlatformBtn);
        this.logoutBtn.setOnClickListener(this.logoutListener);
        this.enterPlatformBtn.setOnClickListener(this.noopListener);
        this.logoutBtn.setVisibility(View.VISIBLE);
        this.enterPlatformBtn.setVisibility(View.GONE);
        this.useBtn.setVisibility(View.GONE);
        this.discardBtn.setImageResource(R.drawable.btn_text_chongzhijinbi);
        this.composeBtn.setVisibility(View.GONE);
        this.artificeBtn.setVisibility(View.GONE);
        this.fitBtn.setVisibility(View.GONE);
        this.promotedBtn.setVisibility(View.GONE);
        this.forgeBtn.setVisibility(View.GONE);
        this.sublimeBtn.setVisibility(View.GONE);
        // The inherited sell button is repurposed: it opens the amount dialog and shows the
        // btn_text_goumai image.
        this.sellBtn.setOnClickListener(this.buyListener);
        this.sellBtn.setImageResource(R.drawable.btn_text_goumai);
        this.discardBtn.setOnClickListener(this.rechargeListener);
        this.exitBtn.setOnClickListener(this.closeListener);
        this.pakNumRelative = (RelativeLayout) this.rootView.findViewById(R.id.pakNumRela);
        this.pakNumRelative.setVisibility(View.GONE);
    }

    @Override
    public final void onMessageReceived(Message msg) {
        // Message 0, posted by sendRefresh, refreshes the money text; other codes are left to the
        // superclass.
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 0:
                updateMoneyText();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSelected(int type) {
        // After the superclass handles the tab, the same buttons hidden in onShown are hidden
        // again and the recharge image is restored, so every tab keeps this panel's layout.
        super.onSelected(type);
        this.useBtn.setVisibility(View.GONE);
        this.discardBtn.setImageResource(R.drawable.btn_text_chongzhijinbi);
        this.composeBtn.setVisibility(View.GONE);
        this.artificeBtn.setVisibility(View.GONE);
        this.fitBtn.setVisibility(View.GONE);
        this.promotedBtn.setVisibility(View.GONE);
        this.forgeBtn.setVisibility(View.GONE);
        this.sublimeBtn.setVisibility(View.GONE);
    }

    @Override
    public final void hide() {
        super.hide();
        // clearPages runs after super.hide(), so closing the panel also removes pages opened from
        // it, such as GoldBuyView.
        GameScreen.instance.activity.clearPages();
    }

    @Override
    public final void loadCards(int type) {
        // With no battleItems yet, cards keeps its earlier value. Otherwise type indexes
        // battleItems directly, so it must be in range.
        if (GameScreen.instance.worldScene.battleItems != null) {
            this.cards = GameScreen.instance.worldScene.battleItems[type];
        }
    }

    @Override
    public final void showSaleDialog() {
        // Each call inflates a fresh dialog and rebinds numberInput to its field, which
        // submitAmount then reads.
        RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.ui_buy_input);
        Dialog dialog = GameScreen.instance.activity.createDialog(layout);
        dialog.show();
        ImageButton okBtn = (ImageButton) layout.findViewById(R.id.sale_input_btn_ok);
        ImageButton cancelBtn = (ImageButton) layout.findViewById(R.id.sale_input_btn_cancel);
        okBtn.setOnClickListener(new OkListener(this, dialog));
        cancelBtn.setOnClickListener(new CancelListener(this, dialog));
        this.numberInput = (EditText) layout.findViewById(R.id.number_edit_text);
        // Input type 0 keeps the system keyboard away. Tapping the field opens NumberKeyboard with
        // length 3 instead.
        this.numberInput.setInputType(0);
        this.numberInput.setOnClickListener(new NumberFieldListener(this));
    }

    @Override
    public final EquipSlot getSelectedCard() {
        if (!hasSelection()) {
            return null;
        }
        return this.cards[this.selectedIndex];
    }

    @Override
    public final int getSelectedCardType() {
        EquipSlot card = getSelectedCard();
        if (card != null) {
            return card.id;
        }
        return -1;
    }

    /**
     * Posts message 0 instead of updating at once; the refresh happens when onMessageReceived
     * handles it.
     */
    public final void sendRefresh() {
        Message message = new Message();
        message.what = 0;
        postMessage(message);
    }
}
