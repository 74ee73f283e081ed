/*
 * Singleton market screen with three tabs driven by an OptionButtonGroup. Tabs 0 and 1 show a
 * horizontal strip of card buttons built from cards or otherCards; tab 2 swaps the strip for a
 * saved-info panel. Arrays arrive through setCards and setOtherCards. sendRefreshMessage then
 * posts message 0, and onMessageReceived rebuilds the strip for the current tab and selects its
 * first card. currentMode, selectedIndex and quantityInput are package fields that the click
 * listeners read to choose which card's duration goes to sendTrade or sendSale.
 */
package uilayout.cardselect;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.protocol.ProfileInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;
import uilayout.OptionButtonGroup;
import uilayout.SelectionListener;

public final class MarketView extends CardDetailView implements SelectionListener {
    /**
     * Tab index last passed to onSelected; message 0 uses it to pick which array to rebuild from.
     */
    private int currentType;

    /**
     * Set to 0 or 1 only by tabs 0 and 1, so it keeps its previous value while tab 2 is shown.
     */
    byte currentMode;

    private static MarketView instance;

    private HorizontalScrollView toolsScroll;

    private LinearLayout cardList;

    private ScrollView toolsScrollView;

    private LinearLayout savedInfoLayout;

    /**
     * Replaced each time OpenInputDialogClick opens its dialog, so it always points at the newest
     * dialog's field.
     */
    EditText quantityInput;

    EditText priceInput;

    private TextView infoText;

    /**
     * Null until setCards runs; onShown binds the recall and exit listeners only while it is still
     * null.
     */
    ProfileInfo[] cards;

    ProfileInfo[] otherCards;

    private LinearLayout toolsLayout;

    private ImageButton recallButton;

    private ImageButton modifyButton;

    private ImageButton recallAllButton;

    private RelativeLayout nameRow;

    private RelativeLayout priceRow;

    private RelativeLayout ownerRow;

    private int[] iconIds = {R.drawable.option_card_text_jishouxinx, R.drawable.option_card_text_xiajiashan};

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static MarketView getInstance() {
        if (MarketView.instance == null) {
            MarketView.instance = new MarketView();
        }
        return MarketView.instance;
    }

    /**
     * The constructor labels the three header rows, looks up the panels and buttons, and wires
     * recall-all and modify. It finishes by placing the option buttons through onHidden.
     */
    public MarketView() {
        super(R.layout.ui_market_js);
        this.nameRow = (RelativeLayout) this.rootView.findViewById(R.id.pakName);
        CardView.setStrokeText(this.nameRow, getText(R.string.store_buy_list_title_name), 3, true);
        this.priceRow = (RelativeLayout) this.rootView.findViewById(R.id.pakPrice);
        CardView.setStrokeText(this.priceRow, getText(R.string.store_buy_list_title_price), 3, true);
        this.ownerRow = (RelativeLayout) this.rootView.findViewById(R.id.pakOwner);
        CardView.setStrokeText(this.ownerRow, getText(R.string.store_buy_list_title_ower), 3, true);
        this.toolsLayout = (LinearLayout) this.rootView.findViewById(R.id.toolsscroll);
        this.toolsScrollView = (ScrollView) this.rootView.findViewById(R.id.toolsScrollView);
        this.savedInfoLayout = (LinearLayout) this.rootView.findViewById(R.id.saledInfoRela);
        this.recallButton = (ImageButton) this.rootView.findViewById(R.id.quhui);
        this.recallAllButton = (ImageButton) this.rootView.findViewById(R.id.quanbuquhui);
        this.modifyButton = (ImageButton) this.rootView.findViewById(R.id.xiugai);
        // The listener fields further down are initialised right after the super constructor
        // returns and before this body runs, so they are already non-null here.
        this.recallAllButton.setOnClickListener(this.secondaryListener);
        this.modifyButton.setOnClickListener(this.priceInputListener);
        this.panel = new OptionButtonGroup(this.iconIds, this);
        this.onHidden();
    }

    /**
     * Only the child at index n is marked selected and all others are cleared, so n = -1 clears
     * every card. A null layout is skipped.
     */
    private static void highlightCard(final LinearLayout linearLayout, final int n) {
        if (linearLayout != null) {
            for (int childCount = linearLayout.getChildCount(), i = 0; i < childCount; ++i) {
                ((ImageButton) linearLayout.getChildAt(i).findViewById(R.id.card_item)).setSelected(n == i);
            }
        }
    }

    /**
     * The views are looked up again on each call, and the strip is emptied before it is rebuilt.
     */
    private void showCards(final ProfileInfo[] array) {
        this.toolsScroll = (HorizontalScrollView) this.rootView.findViewById(R.id.toolsscroll_view);
        this.infoText = (TextView) this.rootView.findViewById(R.id.infor);
        this.cardList = (LinearLayout) this.rootView.findViewById(R.id.cardlist);
        this.cardList.removeAllViews();
        // -1 fails the range check in selectCard, so this resets selectedIndex to -1 before the
        // new buttons exist.
        this.selectCard(-1);
        if (array == null || array.length == 0) {
            // A null or empty array shows a single placeholder card and clears the info text.
            final View hidden = this.createHiddenCard();
            this.cardList.addView(hidden);
            this.infoText.setText("");
        }
        else {
            for (int length = array.length, i = 0; i < length; ++i) {
                // Each button gets an ItemClickListener holding its array index, which is later
                // passed back to selectCard or selectOtherCard.
                final View iconView = createPetCard(array[i]);
                ((ImageButton) iconView.findViewById(R.id.card_item)).setOnClickListener(new ItemClickListener(this, i));
                this.cardList.addView(iconView);
            }
        }
    }

    /**
     * Resource text lookup, also used by SecondaryActionClick for its prompt strings.
     */
    static String getText(final int id) {
        return (String) GameScreen.activity.getText(id);
    }

    @Override
    public final void onShown() {
        super.onShown();
        // While no card array has been set, the recall and exit buttons are bound and the
        // placeholder strip is shown.
        if (this.cards == null) {
            final ImageButton imageButton = (ImageButton) this.rootView.findViewById(R.id.eixt);
            this.recallButton.setOnClickListener(this.openInputListener);
            imageButton.setOnClickListener(this.refreshListener);
            this.showCards(this.cards);
        }
        this.reset();
        // Market data is requested with argument 0 on every showing.
        GameScreen.controller.refreshMarket(0);
    }

    public final void setCards(final ProfileInfo[] cards) {
        this.cards = cards;
    }

    @Override
    public final void onHidden() {
        this.panel.addButtonsTo((LinearLayout) this.rootView.findViewById(R.id.optioncard));
    }

    @Override
    public final void onMessageReceived(final Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case 0:
                // A non-null array selects index 0. For an empty array that call fails the range
                // check and leaves selectedIndex at -1. Tab 2 matches neither branch and redraws
                // nothing.
                if (this.currentType == 0) {
                    this.showCards(this.cards);
                    if (this.cards != null) {
                        this.selectCard(0);
                        break;
                    }
                    break;
                }
                else if (this.currentType == 1) {
                    this.showCards(this.otherCards);
                    if (this.otherCards != null) {
                        this.selectOtherCard(0);
                    }
                    break;
                }
                break;
        }
    }

    public final void setOtherCards(final ProfileInfo[] otherCards) {
        this.otherCards = otherCards;
    }

    @Override
    public final void onSelected(final int n) {
        this.currentType = n;
        switch (n) {
            case 0:
                // Tabs 0 and 1 show the card panels, post a refresh and enable recall-all and
                // recall. Only tab 0 also enables modify.
                this.currentMode = 0;
                this.toolsLayout.setVisibility(View.VISIBLE);
                this.toolsScrollView.setVisibility(View.VISIBLE);
                this.savedInfoLayout.setVisibility(View.GONE);
                this.sendRefreshMessage();
                this.recallAllButton.setEnabled(true);
                this.modifyButton.setEnabled(true);
                this.recallButton.setEnabled(true);
                break;
            case 1:
                this.currentMode = 1;
                this.toolsLayout.setVisibility(View.VISIBLE);
                this.toolsScrollView.setVisibility(View.VISIBLE);
                this.savedInfoLayout.setVisibility(View.GONE);
                this.sendRefreshMessage();
                this.recallAllButton.setEnabled(true);
                this.modifyButton.setEnabled(false);
                this.recallButton.setEnabled(true);
                break;
            case 2:
                // Tab 2 hides the card panels, posts no refresh, disables all three buttons and
                // leaves currentMode unchanged.
                this.toolsLayout.setVisibility(View.GONE);
                this.toolsScrollView.setVisibility(View.GONE);
                this.savedInfoLayout.setVisibility(View.VISIBLE);
                this.recallAllButton.setEnabled(false);
                this.modifyButton.setEnabled(false);
                this.recallButton.setEnabled(false);
                break;
        }
    }

    /**
     * Index into the array that currentMode selects, or -1 when the last selection request was out
     * of range.
     */
    int selectedIndex;

    /**
     * An in-range index is stored, its target text is shown and its button highlighted. Anything
     * else, e.g. 3 on a three-card array, sets -1 and leaves the text and highlight as they were.
     */
    public final void selectCard(final int selectedIndex) {
        if (this.cards != null && selectedIndex >= 0 && selectedIndex < this.cards.length) {
            this.selectedIndex = selectedIndex;
            final ProfileInfo profileInfo = this.cards[selectedIndex];
            this.infoText.setText((CharSequence)profileInfo.target);
            highlightCard(this.cardList, selectedIndex);
        }
        else {
            this.selectedIndex = -1;
        }
    }

    /**
     * Same rule as selectCard, applied to otherCards.
     */
    public final void selectOtherCard(final int selectedIndex) {
        if (this.otherCards != null && selectedIndex >= 0 && selectedIndex < this.otherCards.length) {
            this.selectedIndex = selectedIndex;
            final ProfileInfo profileInfo = this.otherCards[selectedIndex];
            this.infoText.setText((CharSequence)profileInfo.target);
            highlightCard(this.cardList, selectedIndex);
        }
        else {
            this.selectedIndex = -1;
        }
    }

    /**
     * Setting an array does not redraw anything; this posts message 0 so that onMessageReceived
     * rebuilds the strip.
     */
    public final void sendRefreshMessage() {
        final Message message = new Message();
        message.what = 0;
        this.postMessage(message);
    }

    /**
     * The four click listeners are created once per view and bound in the constructor and in
     * onShown.
     */
    private View.OnClickListener openInputListener = new OpenInputDialogClick(this);

    private View.OnClickListener refreshListener = new RefreshClick(this);

    private View.OnClickListener secondaryListener = new SecondaryActionClick(this);

    private View.OnClickListener priceInputListener = new PriceInputClickListener(this);

    private org.obvorio.framework.android.game.a.a_2 gameListener = new MarketGameListener(this);
}
