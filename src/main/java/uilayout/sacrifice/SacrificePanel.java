/*
 * Sacrifice panel built as a small state machine whose state lives in state6: 0 chooses an item, 1
 * shows the chosen item, 2 waits with a countdown, 3 shows rewards, and 4 and 5 show the use_up
 * and no_item texts with a shop button. showState is the single entry point: it re-reads the world
 * scene's items, may redirect the requested state, then rebuilds the content area, title, subtitle
 * and buttons. Entering state 2 sends the award action and starts SacrificeTimerTask, which drives
 * the countdown through message 0 and, once setSacrificeInfo has delivered candidates, moves to
 * state 3, or times out after 20 seconds.
 */
package uilayout.sacrifice;

import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.math.MathUtil;
import app.protocol.EquipSlot;
import app.slide.MenuPanel;
import app.ui.SpriteLoader;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class SacrificePanel extends CardView {

    /**
     * Subtitle string ids indexed by state; entry 1 is -1 because state 1 shows the item name
     * instead, and state 2 formats entry 2 with the seconds left.
     */
    private int[] titleIds = {
            R.string.sacrifice_title2_chose_item,
            -1,
            R.string.sacrifice_title2_time,
            R.string.sacrifice_title2_get_sacrifice,
            R.string.sacrifice_title2_sacrifice_use_up,
            R.string.sacrifice_title2_no_sacrifice
    };

    /**
     * OK button image per state; the -1 for state 2 hides both buttons during the wait, so nothing
     * can be pressed until it ends.
     */
    private int[] buttonIds = {
            R.drawable.btn_text_xuanze,
            R.drawable.btn_text_xianchujipin,
            -1,
            R.drawable.btn_text_jixuxianji,
            R.drawable.btn_text_qugoumai,
            R.drawable.btn_text_qugoumai
    };

    private static SacrificePanel instance;

    /**
     * Index into items of the highlighted card, or -1 when no valid card is selected.
     */
    private int selectedIndex = -1;

    /**
     * Reward items from setSacrificeInfo; null while a sacrifice is pending, which keeps
     * SacrificeTimerTask waiting.
     */
    public EquipSlot[] candidates;
    private EquipSlot[] items;
    EquipSlot selectedItem;

    private TextView titleView;
    private TextView subtitleView;

    private HorizontalScrollView itemScroll;
    private LinearLayout itemListLayout;
    private LinearLayout showLayout;
    private RelativeLayout.LayoutParams itemParams;

    private ImageView showIcon;
    private ImageButton showButton;
    private LinearLayout contentLayout;
    private ImageButton okButton;
    private ImageButton exitButton;

    private int silverReward;
    private int expReward;
    /**
     * When true, OK on the result page starts the next sacrifice at once instead of going to state
     * 4.
     */
    boolean autoConfirm;
    /**
     * Current state 0 to 5, written only by showState; -1 before the first call.
     */
    byte state6 = -1;

    /**
     * startTime, durationMs and elapsedMs are shared with SacrificeTimerTask, which writes
     * elapsedMs from its own thread.
     */
    long startTime;
    long durationMs;
    /**
     * Start time of the previous sacrifice; 0 means none yet, so the first wait always lasts the
     * full 3000 ms.
     */
    private long lastTime;
    private int repeatCount;
    int elapsedMs;

    public static SacrificePanel getInstance() {
        if (instance == null) {
            instance = new SacrificePanel();
        }
        return instance;
    }

    public SacrificePanel() {
        super(R.layout.ui_sacrifice);
        titleView = (TextView) rootView.findViewById(R.id.sacrifice_title);
        subtitleView = (TextView) rootView.findViewById(R.id.sacrifice_title_2);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.sacrifice_content_view);
        // The item strip and the show layout are inflated once here and swapped into contentLayout
        // by showState.
        itemScroll = (HorizontalScrollView) inflateLayout(R.layout.ui_sacrifice_item_list);

        itemParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        itemListLayout = (LinearLayout) itemScroll.findViewById(R.id.sacrifice_item_list_linear);
        showLayout = (LinearLayout) inflateLayout(R.layout.ui_sacrifice_show);

        // Build show_layout.
        showIcon = (ImageView) showLayout.findViewById(R.id.sacrifice_show_icon);
        showButton = (ImageButton) showLayout.findViewById(R.id.sacrifice_show_btn_view);
        showButton.setOnClickListener(new SacrificeDetailListener(this));

        okButton = (ImageButton) rootView.findViewById(R.id.sacrifice_btn_ok);
        exitButton = (ImageButton) rootView.findViewById(R.id.sacrifice_btn_exit);
        okButton.setOnClickListener(new SacrificeConfirmListener(this));
        exitButton.setOnClickListener(new SacrificeCloseListener(this));
    }

    private static TextView createTextView(String text) {
        TextView textView = new TextView(GameScreen.instance.activity);
        textView.setBackgroundResource(R.drawable.bg5);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        return textView;
    }

    /**
     * Formats the state 2 subtitle with the whole seconds left; negative values, e.g. once elapsed
     * time passes the duration, show as 0.
     */
    private void showTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        String remainText = "" + seconds;
        String text2 = GameScreen.instance.activity.getString(titleIds[2]);
        text2 = MathUtil.replacePlaceholder(text2, remainText);
        subtitleView.setText(text2);
    }

    /**
     * Out-of-range indexes, including -1, only reset selectedIndex and leave the buttons' selected
     * flags as they were.
     */
    final void selectCard(int index) {
        if (items == null || index < 0 || index >= items.length) {
            selectedIndex = -1;
            return;
        }
        selectedIndex = index;
        LinearLayout layout = itemListLayout;
        if (layout == null) {
            return;
        }
        int childCount = layout.getChildCount();
        // Each strip child holds a card_item button; the one at the given position is marked
        // selected and every other one unselected.
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            ImageButton button = (ImageButton) child.findViewById(R.id.card_item);
            button.setSelected(index == i);
        }
    }

    @Override
    public final void showPage(int index) {
        // Page numbers map straight onto states, so showPage(4) asks for state 4, which showState
        // may still redirect.
        super.showPage(index);
        showState(index);
    }

    /**
     * Called with the sacrifice outcome; a non-null equips array is what lets the running timer
     * finish into state 3.
     */
    public final void setSacrificeInfo(EquipSlot[] equips, int exp, int silver, boolean autoConfirm) {
        this.candidates = equips;
        this.expReward = exp;
        this.silverReward = silver;
        this.autoConfirm = autoConfirm;
    }

    @Override
    public final void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 0: {
                // Rounds the duration up to whole seconds and subtracts whole elapsed seconds,
                // e.g. 2700 ms gives 3, and at 1500 ms elapsed 3 - 1 = 2 is shown.
                float remaining = (float) durationMs / 1000f;
                int seconds = (int) remaining;
                if (remaining - seconds > 0.0f) {
                    seconds++;
                }
                int remainingSeconds = seconds - (elapsedMs / 1000);
                showTime(remainingSeconds);
            }
                break;
        }
    }

    public final void showState(int nextState) {
        // Clicks are disabled only while waiting in state 2.
        setClickEnabled(nextState != 2);

        // Items are re-read on every call so the redirects below see the current list.
        items = GameScreen.instance.worldScene.queryItems(1, 4096);
        switch (nextState) {
            // A request for state 0 goes to 5 when there are no items and to 1 when there is
            // exactly one, skipping the chooser.
            case 0:
                if (items == null || items.length == 0) {
                    nextState = 5;
                    break;
                } else if (items.length == 1) {
                    nextState = 1;
                    break;
                } else {
                    break;
                }
            // States 4 and 5 fall back to the chooser whenever items exist, e.g. when
            // bringShieldToFront re-runs them.
            case 4:
            case 5:
                if (items != null && items.length > 0) {
                    nextState = 0;
                    break;
                } else {
                    break;
                }
        }

        state6 = (byte) nextState;
        // Each state rebuilds the content area from scratch; state 2 adds nothing, leaving only
        // the countdown subtitle.
        contentLayout.removeAllViews();

        switch (nextState) {
            case 0: {
                contentLayout.addView(itemScroll, itemParams);
                itemListLayout.removeAllViews();
                // Clears the old index before the cards are rebuilt; the selectCard(0) call
                // afterwards highlights the first card.
                selectCard(-1);

                int count = items.length;
                for (int i = 0; i < count; i++) {
                    View cardView = createCardView(items[i]);
                    ImageButton button = (ImageButton) cardView.findViewById(R.id.card_item);
                    // Each listener captures its card's position, which matches the child order
                    // that selectCard compares against.
                    button.setOnClickListener(new SacrificeItemClickListener(this, i));
                    itemListLayout.addView(cardView);
                }
                selectCard(0);
            }
                break;
            case 1: {
                // Uses the highlighted card when its index is valid, otherwise the first item,
                // e.g. when state 0 redirected straight here with one item.
                if (selectedIndex >= 0 && selectedIndex < items.length) {
                    selectedItem = items[selectedIndex];
                } else if (items != null && items.length > 0) {
                    selectedItem = items[0];
                } else {
                    selectedItem = null;
                }

                contentLayout.addView(showLayout, itemParams);

                int resId = getBaseId(selectedItem);
                SpriteLoader.getInstance();
                int spriteRes = SpriteLoader.getSpriteResource(1, resId);
                showIcon.setImageResource(spriteRes);
            }
                break;
            case 3: {
                LinearLayout resultLayout = new LinearLayout(GameScreen.instance.activity);
                resultLayout.setOrientation(LinearLayout.VERTICAL);
                resultLayout.setBackgroundResource(R.drawable.bg5);

                TextView reward = new TextView(GameScreen.instance.activity);
                reward.setTextColor(GameScreen.instance.activity.getApplication().getResources()
                        .getColor(R.color.ui_text_yellow));

                float fontSize = GameScreen.instance.activity.getApplication().getResources()
                        .getDimension(R.dimen.font_small);
                reward.setTextSize(fontSize);

                String rewardText = "";
                // Builds e.g. the exp label, 50 and five spaces, then the silver label and amount;
                // when both rewards are 0 the line is left out.
                if (expReward > 0) {
                    rewardText = GameScreen.instance.activity.getString(R.string.pet_info_exp)
                            + expReward + "     ";
                }
                if (silverReward > 0) {
                    rewardText += GameScreen.instance.activity.getString(R.string.hero_hall_silver);
                    rewardText += silverReward;
                }

                reward.setText(rewardText);
                if (rewardText.length() > 0) {
                    resultLayout.addView(reward, itemParams);
                }

                // One result row per candidate; when reached from SacrificeTimerTask, candidates
                // is non-null because the timer waits for it.
                int count = candidates.length;
                for (int i = 0; i < count; i++) {
                    resultLayout.addView(createFightResultItem(candidates[i], null), itemParams);
                }
                contentLayout.addView(resultLayout, itemParams);
            }
                break;
            case 4: {
                String text = GameScreen.instance.activity.getString(R.string.sacrifice_text_use_up);
                text = MathUtil.replacePlaceholder(text, selectedItem.name);
                TextView textView = createTextView(text);
                contentLayout.addView(textView, itemParams);
            }
                break;
            case 5: {
                String text = GameScreen.instance.activity.getString(R.string.sacrifice_text_no_item);
                TextView textView = createTextView(text);
                contentLayout.addView(textView, itemParams);
            }
                break;
        }

        switch (nextState) {
            case 0:
            case 1:
                titleView.setText(R.string.sacrifice_title_sacrifice);
                break;
            default:
                titleView.setText(R.string.sacrifice_title_tips);
                break;
        }

        if (nextState == 2) {
            showTime(3);
        } else if (nextState == 1) {
            // State 1 shows the chosen item's name instead of a titleIds entry.
            subtitleView.setText(selectedItem.name);
        } else {
            subtitleView.setText(titleIds[nextState]);
        }

        // First or spaced-out runs wait 3000 ms; the n-th quick repeat waits 3000 - n*100 ms, e.g.
        // the first repeat waits 2900, and from the 24th repeat on the wait stays at 600.
        if (nextState == 2) {
            startTime = System.currentTimeMillis();
            durationMs = 3000L;
            // Repeated sacrifices within five minutes shorten the wait, down to 600 ms.
            if (lastTime > 0L && startTime - lastTime < 300000L) {
                repeatCount++;
                durationMs -= repeatCount * 100;
                if (durationMs < 600L) {
                    durationMs = 600L;
                }
            } else {
                repeatCount = 0;
            }
            String debugText = "献祭时间(ms): " + durationMs;

            // Clearing candidates makes the timer wait for fresh results from setSacrificeInfo;
            // lastTime then feeds the next repeat check.
            candidates = null;
            lastTime = startTime;
            elapsedMs = 0;
            new Thread(new SacrificeTimerTask(this)).start();

            // Sends the selected item's mp value with the award action, so selectedItem must
            // already have been set by state 1.
            int itemBaseId = selectedItem.mp;
            GameScreen.instance.worldScene.sendAwardAction((byte) 1, itemBaseId, false);
        }

        // Both buttons share visibility; OK's image and enabled flag follow the state.
        int buttonResId = buttonIds[nextState];
        if (buttonResId < 0) {
            okButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
            okButton.setImageResource(buttonResId);
            okButton.setEnabled(true);

            switch (state6) {
                // On these pages OK leads to the shop, so it is enabled only when MenuPanel
                // reports entry 6 unlocked.
                case 4:
                case 5: {
                    boolean unlocked = MenuPanel.isUnlocked(6);
                    okButton.setEnabled(unlocked);
                }
                    break;
            }
        }
    }

    @Override
    public final void bringShieldToFront() {
        super.bringShieldToFront();
        // Re-running showState on pages 4 and 5 re-checks the items and the shop button's unlocked
        // flag when the panel comes forward.
        if (state6 == 4 || state6 == 5) {
            showState(state6);
        }
    }
}
