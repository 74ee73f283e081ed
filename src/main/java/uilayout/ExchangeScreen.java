/*
 * Exchange panel built on ToolsPanel. It shows reputation and points and lists the entries the
 * player can exchange on each tab. onSelected(index) loads that tab's entries from the world
 * scene's cardArrays, fills the horizontal card list and selects the first entry; selectCard then
 * shows the chosen entry's three text fields. showSaleDialog opens a quantity dialog whose buttons
 * get SubmitClickListener and DismissDialogListener. A server reply goes through showResult, which
 * posts message 6 so the counters are read again from playerData.
 */
package uilayout;

import app.battle.BattleScene;
import app.protocol.ServerEntry;

import android.app.Dialog;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

/**
 * 兑换界面，显示声望、积分及可兑换的物品
 */
public final class ExchangeScreen extends ToolsPanel implements
        SelectionListener {
    public static ExchangeScreen instance2;
    // 按钮
    private ImageButton exitButton;// 退出按钮
    private ImageButton exchangeButton;// 兑换按钮
    private ImageButton helpButton;// 帮助按钮
    private TextView reputationText;// 声望
    private TextView pointsText;// 积分
    private TextView info1Text;
    private TextView info2Text;
    // 当前状态下可供兑换的物品
    public ServerEntry[] cards2;
    // 监听
    private View.OnClickListener buyListener = new ReturnClickListener(this);// 兑换按钮
    private View.OnClickListener exitListener2 = new CancelClickListener2(this); // 退出按钮
    private RelativeLayout exchangeLayout;

    public ExchangeScreen() {
        // Uses the inherited rootView: it shows the exchange block and the two extra info lines,
        // and hides the tools button column and the help button.
        exchangeLayout = (RelativeLayout) rootView
                .findViewById(R.id.duihuanRelativa);
        exchangeLayout.setVisibility(View.VISIBLE);
        reputationText = (TextView) rootView.findViewById(R.id.shengwangValue);
        pointsText = (TextView) rootView.findViewById(R.id.jifenValue);
        // pakNumRelative is looked up here so that showPakNum() can hide it later.
        pakNumRelative = (RelativeLayout) rootView.findViewById(R.id.pakNumRela);
        exchangeButton = (ImageButton) rootView.findViewById(R.id.duihuanbtn);
        exchangeButton.setOnClickListener(buyListener);

        ((RelativeLayout) rootView.findViewById(R.id.toolsbutcol))
                .setVisibility(View.INVISIBLE);
        info1Text = (TextView) rootView.findViewById(R.id.infor1);
        info1Text.getPaint().setFakeBoldText(true);
        info1Text.setVisibility(View.VISIBLE);
        info2Text = (TextView) rootView.findViewById(R.id.infor2);
        info2Text.getPaint().setFakeBoldText(true);
        info2Text.setVisibility(View.VISIBLE);
        // 帮助按钮
        helpButton = (ImageButton) rootView.findViewById(R.id.helpBut);
        helpButton.setVisibility(View.INVISIBLE);

    }

    private void updatePakNumber() {
        // Both values are read from the static playerData each time, so after they change, posting
        // message 6 or showing the panel again is enough to update them.
        reputationText.setText(BattleScene.playerData.reputation + "");
        pointsText.setText(BattleScene.playerData.points + "");
    }

    @Override
    public final void onShown() {
        super.onShown();
        // The counters are refreshed every time the panel is shown.
        updatePakNumber();
    }

    @Override
    public final void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            // Message 6 is the only what value handled here; all other values go only to the
            // superclass.
            case 6:
                updatePakNumber();
                break;
        }
    }

    /**
     * Reply to an exchange: the server's text as a toast, then the counters are redrawn through
     * message 6.
     */
    public final void showResult(byte type, int value, String text) {
        GameScreen.instance.showToast(text);
        Message message = new Message();
        message.what = 6;
        postMessage(message);
    }

    @Override
    public final void onSelected(int index) {
        super.onSelected(index);
        // The tab index is stored in state as a byte.
        state = (byte) index;

        // The exit button and the info view are looked up once, on the first selection, and reused
        // after that.
        if (exitButton == null) {
            exitButton = (ImageButton) rootView.findViewById(R.id.exitBtn);
            exitButton.setOnClickListener(exitListener2);
        }
        if (inforText == null) {
            inforText = (TextView) rootView.findViewById(R.id.infor);
            inforText.getPaint().setFakeBoldText(true);
            info1Text.getPaint().setFakeBoldText(true);
            info2Text.getPaint().setFakeBoldText(true);
        }
        // cards2 holds the current tab's entries; selectCard and showSaleDialog read it later.
        cards2 = GameScreen.instance.worldScene.cardArrays[index];
        ServerEntry[] cards = cards2;
        // 创建卡片显示区

        cardScroll = (HorizontalScrollView) rootView
                .findViewById(R.id.toolsscroll_view);
        cardScroll.setOnTouchListener(cardScrollListener);

        cardList = (LinearLayout) rootView.findViewById(R.id.cardlist);
        // Old card views are removed before the list is rebuilt for the new tab.
        cardList.removeAllViews();
        // Clears the selection and the info texts before the new cards are added. inforText has to
        // be looked up above, because selectCard writes to it.
        selectCard(-1);
        // A missing or empty array still gets one hidden placeholder card in the list.
        if (cards == null || cards.length == 0) {
            View emptyView = createHiddenCard();

            cardList.addView(emptyView);
        } else {
            int i = 0;
            View cardView;
            for (int len = cards.length; i < len; i++) {
                ServerEntry card = cards[i];
                // A null entry keeps its slot as a hidden card. This keeps view positions equal to
                // array indices, so the index given to IndexClickListener matches cards2.
                if (card == null) {
                    cardList.addView(createHiddenCard());
                    continue;
                } else {
                    LayoutInflater layoutInflater = LayoutInflater
                            .from(GameScreen.instance.activity);
                    RelativeLayout cardLayout = (RelativeLayout) layoutInflater
                            .inflate(R.layout.card_item, null);
                    RelativeLayout levelNumLayout = (RelativeLayout) cardLayout
                            .findViewById(R.id.card_num_layout);
                    // Entries show only a name and an icon; the level number and level image areas
                    // are hidden.
                    levelNumLayout.setVisibility(View.GONE);
                    TextView cardNameLabel = (TextView) cardLayout
                            .findViewById(R.id.card_name);
                    cardNameLabel.setText(card.name);
                    ImageButton cardIconBtn = (ImageButton) cardLayout
                            .findViewById(R.id.card_item);
                    ImageView levelImageView = (ImageView) cardLayout
                            .findViewById(R.id.card_lv_img);
                    LinearLayout levelLayout = (LinearLayout) cardLayout
                            .findViewById(R.id.card_lv_num_layout);
                    levelImageView.setVisibility(View.GONE);
                    levelLayout.setVisibility(View.GONE);
                    cardIconBtn.setImageResource(getIconRes(card));
                    cardLayout.setClickable(true);
                    cardView = cardLayout;
                }
                // cardView is the layout just inflated; because of the continue above, a hidden
                // card never reaches this point.
                ImageButton cardBtn = (ImageButton) cardView
                        .findViewById(R.id.card_item);
                cardBtn.setOnClickListener(new IndexClickListener(this, i));
                cardList.addView(cardView);
            }
            // When there is at least one entry, index 0 is selected after the list is built.
            selectCard(0);
        }
        // useBtn is inherited and is hidden after every tab change.
        useBtn.setVisibility(View.GONE);
    }

    @Override
    public final void showPakNum() {
        // Overrides the parent's pack count display by hiding it.
        pakNumRelative.setVisibility(View.GONE);
    }

    @Override
    public final void selectCard(int index) {
        // Any index outside cards2, including -1, clears all three texts and sets selectedIndex to
        // -1; for example, index 5 with three entries.
        if (cards2 == null || index < 0 || index >= cards2.length) {
            inforText.setText("");
            info1Text.setText("");
            info2Text.setText("");
            selectedIndex = -1;
        } else {
            selectedIndex = index;
            // The entry's host, port and path fill the three info lines.
            inforText.setText(cards2[index].host);
            info1Text.setText(cards2[index].port);
            info2Text.setText(cards2[index].path);
            setSelectedCard(cardList, index);
        }
    }

    @Override
    public final void releaseTask() {
        // Replaces the parent's releaseTask: it hides the money row and only looks up the two
        // currency text views.
        moneyLayout = (LinearLayout) rootView.findViewById(R.id.moneyRelative);
        moneyLayout.setVisibility(View.GONE);
        jinbiText = (TextView) rootView.findViewById(R.id.jinbiValue);
        yinbiText = (TextView) rootView.findViewById(R.id.yinbiValue);

    }

    @Override
    public final void showSaleDialog() {
        // Opens the quantity dialog for the selected entry. It reads cards2[selectedIndex], so
        // selectedIndex must be 0 or more.
        RelativeLayout saleInputLayout = (RelativeLayout) inflateLayout(R.layout.duihuan_input);

        Dialog saleDialog = GameScreen.instance.activity
                .createDialog(saleInputLayout);
        saleDialog.show();

        EditText numberEditText = (EditText) saleInputLayout
                .findViewById(R.id.number_edit_text);
        TextView nameText = (TextView) saleInputLayout
                .findViewById(R.id.petToolsNumTitle);
        nameText.setText(cards2[selectedIndex].path);
        ImageButton okButton = (ImageButton) saleInputLayout
                .findViewById(R.id.sale_input_btn_ok);
        ImageButton cancelButton = (ImageButton) saleInputLayout
                .findViewById(R.id.sale_input_btn_cancel);
        okButton.setOnClickListener(new SubmitClickListener(this, numberEditText, saleDialog));
        cancelButton.setOnClickListener(new DismissDialogListener(this, saleDialog));

        // TYPE_NULL keeps the system keyboard from opening; a click on the field runs
        // NumberInputClickListener instead.
        numberEditText.setInputType(InputType.TYPE_NULL);
        numberEditText.setOnClickListener(new NumberInputClickListener(this, numberEditText));
    }
}
