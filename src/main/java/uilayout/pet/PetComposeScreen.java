/*
 * Lists composable cards queried from the world scene in a horizontal strip and sends a compose
 * request for the selected card. onShown and bringShieldToFront both reload the cards and rebuild
 * the strip. renderCards then picks a selection, and selectCard updates the info text and each
 * child's selected state. composeSelectedCard reads selectedCardIndex, so it sends a request only
 * after a valid selection.
 */
package uilayout.pet;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import com.xgame91.R;
import uilayout.CardView;
import uilayout.compose.ComposeInfoPanel;

public final class PetComposeScreen extends CardView {
    private ImageButton composeButton;
    private int lastSelect = -1;
    /**
     * Copied into lastIndex by showPage and then reset to 0, so it affects only the next page
     * load.
     */
    private int pendingIndex = 0;
    private boolean selectFirst = true;
    public static PetComposeScreen instance;
    private int lastIndex;
    private LinearLayout cardList;
    EquipSlot[] cards;
    private TextView inforText;
    private ImageButton exitButton;
    private HorizontalScrollView toolsScroll;
    private View.OnClickListener exitClickListener = new HideClickListener(this);
    private View.OnClickListener composeClickListener = new TutorialClickListener2(this);
    /**
     * One-shot index used by the next renderCards in preference to selectFirst; it is reset to -1
     * once used.
     */
    private int pendingSelectIndex = -1;

    // Sends the compose request for the currently selected card, if any.
    static void composeSelectedCard(PetComposeScreen screen) {
        EquipSlot slot;
        // An index outside cards, including the initial -1, gives no slot and therefore id -1, and
        // then no request is sent.
        if (screen.selectedCardIndex >= 0 && screen.selectedCardIndex < screen.cards.length) {
            slot = screen.cards[screen.selectedCardIndex];
        } else {
            slot = null;
        }
        int id;
        if (slot != null) {
            id = slot.id;
        } else {
            id = -1;
        }
        if (id >= 0) {
            // pendingId is set on the info panel before the request goes out.
            ComposeInfoPanel.getInstance().pendingId = id;
            com.lanmera.GameScreen.worldScene.requestCompose(id);
        }
    }

    private void renderCards(EquipSlot[] slots) {
        toolsScroll = (HorizontalScrollView) rootView.findViewById(R.id.toolsscroll_view);
        toolsScroll.setOnTouchListener(touchListener2);
        cardList = (LinearLayout) rootView.findViewById(R.id.cardlist);
        cardList.removeAllViews();
        // Clears the selection, and the info text when selectFirst is set, before any children are
        // added.
        selectCard(-1);
        if (slots != null && slots.length != 0) {
            int length = slots.length;
            for (int i = 0; i < length; i++) {
                View view = createCardView(slots[i]);
                ImageButton b = (ImageButton) view.findViewById(R.id.card_item);
                b.setOnClickListener(new SelectIndexClickListener(this, i));
                cardList.addView(view);
            }
            // A pending index takes precedence over selectFirst and is used up: pendingSelectIndex
            // 2 selects the third card once and then returns to -1.
            if (pendingSelectIndex >= 0) {
                selectCard(pendingSelectIndex);
                pendingSelectIndex = -1;
            } else if (selectFirst) {
                selectCard(0);
            }
        } else {
            // With no cards, a single hidden placeholder view fills the list.
            View view = createHiddenCard();
            cardList.addView(view);
        }
    }

    public PetComposeScreen() {
        super(R.layout.petinfo_compose);
        inforText = (TextView) rootView.findViewById(R.id.infor);
    }

    private void loadCards(int pageNum) {
        // The page number is ignored; the query always uses 1 and lastIndex.
        cards = com.lanmera.GameScreen.worldScene.queryItems(1, lastIndex);
    }

    @Override
    public final void onShown() {
        super.onShown();
        // Button lookups and listener wiring run once, on the first show, guarded by composeButton
        // being null.
        if (composeButton == null) {
            composeButton = (ImageButton) rootView.findViewById(R.id.toolscomposebtn);
            exitButton = (ImageButton) rootView.findViewById(R.id.exitBtn);
            inforText = (TextView) rootView.findViewById(R.id.infor);
            exitButton.setOnClickListener(exitClickListener);
            composeButton.setOnClickListener(composeClickListener);
        }
        loadCards(1);
        renderCards(cards);
    }

    @Override
    public final void showPage(int pageId) {
        super.showPage(pageId);
        lastSelect = -1;
        lastIndex = pendingIndex;
        pendingIndex = 0;
        loadCards(pageId);
    }

    private View.OnTouchListener touchListener2 = new TouchBlocker(this);

    int selectedCardIndex = -1;

    public final void selectCard(int index) {
        // An invalid index or missing cards sets the selection to -1, and the info text is blanked
        // only when selectFirst is true. A valid index shows that card's icon field as text and
        // marks only the child at the same position as selected.
        if (cards == null || index < 0 || index >= cards.length) {
            if (selectFirst) {
                inforText.setText("");
            }
            selectedCardIndex = -1;
        } else {
            selectedCardIndex = index;
            inforText.setText(cards[index].icon);
            LinearLayout cardLayout = cardList;
            if (cardLayout != null) {
                int childCount = cardLayout.getChildCount();
                for (int pos = 0; pos < childCount; pos++) {
                    ImageButton card = (ImageButton) cardLayout.getChildAt(pos).findViewById(R.id.card_item);
                    card.setSelected(index == pos);
                }
            }
        }
    }

    @Override
    public final void bringShieldToFront() {
        super.bringShieldToFront();
        // Reloads the cards and rebuilds the strip, the same as onShown.
        loadCards(1);
        renderCards(cards);
    }
}
