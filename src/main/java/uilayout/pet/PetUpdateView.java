/*
 * Pet card screen with two option tabs, craft (tab 0) and upgrade (tab 1). It loads a card list
 * from the controller, builds one button per card and keeps one selection that both the info text
 * and the button highlight follow. Showing, tab changes and refresh messages all pass through
 * loadCards then populateCards. Button actions send card requests to the controller;
 * CardUpgradePage is opened for a card through openCardDialog. Hiding first plays a slide-out, and
 * the real hide happens only once canExit is true.
 */
package uilayout.pet;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;

import com.lanmera.GameScreen;
import com.xgame91.R;

import tutorial.TutorialManager;
import uilayout.CardView;
import uilayout.OptionButtonGroup;
import uilayout.SelectionListener;
import uilayout.card.CardUpgradePage;

/**
 * 宠物卡牌升级界面
 * 
 */
public final class PetUpdateView extends CardView implements SelectionListener
{
    // 静态实例
    private static PetUpdateView instance;
    /**
     * Set by openCardDialog; onSaveClick sends flag 0 only when this is -1, so it stays 0 and
     * gives flag 1 until a dialog has been opened.
     */
    private int cardType;
    // 操作页面
    private CardUpgradePage operation;
    // 卡牌列表
    private EquipSlot[] cards;
    private LinearLayout cardList;
    private HorizontalScrollView toolsScroll;
    /**
     * Reset to -1 by showPage and not read anywhere else in this class.
     */
    private int lastIndex = -1;
    // 前一个状态
    private int prevStage;
    /**
     * Only ever set to 0; showPage copies the old value into prevStage first.
     */
    private int stage = 0;
    // 升级按钮
    private ImageButton updateButton;
    // 退出按钮
    private ImageButton exitButton;
    private int[] optionIcons  = { R.drawable.option_card_text_kapaiheche,
                                   R.drawable.option_card_text_kapaisheng,
                                };
    /**
     * When true, populateCards picks a card after a rebuild and selectCardAt clears the info text
     * on an out-of-range index.
     */
    private boolean autoSelect = true;
    boolean canExit            = false;
    // 进入动画监听器
    private Animation.AnimationListener enterListener    = new NoopAnimationListener(this);
    // 退出动画监听器
    private Animation.AnimationListener exitListener     = new AnimationEndListener(this);
    // 退出按钮点击监听器
    private View.OnClickListener exitClickListener  = new PetCloseClickListener(this);
    // 升级按钮点击监听器
    private View.OnClickListener updateClickListener = new PetTutorialClickListener(this);
    /**
     * If 0 or more, populateCards selects this index once and resets it to -1. This takes priority
     * over preferredId.
     */
    private int pendingIndex = -1;
    /**
     * Card id to select again after a reload; -1 means select the first card.
     */
    private int preferredId  = -1;
    // 滚动区域触摸监听器
    private View.OnTouchListener scrollTouchListener = new PetTouchListener(this);
    // 选中的卡牌索引
    public int selectedIndex = -1;
    // 信息文本
    private TextView infoText;
    private float startY;
    private float endY;
    private float startX;
    private float endX;
    // 进入动画
    private TranslateAnimation slideIn;
    // 退出动画
    private TranslateAnimation slideOut;


    public PetUpdateView()
    {
        super(R.layout.petinfo_update);
        this.panel = new OptionButtonGroup(optionIcons, this);

        // Called here so the option buttons are added to the option card layout as soon as the
        // view exists.
        this.onHidden();
        this.infoText = (TextView) this.rootView.findViewById(R.id.infor);
        this.startY = 0.0F;
        // startX is still 0 here, so both Y values are 0 and both animations move only along X:
        // slideIn goes from screenWidth to 0, and slideOut goes back.
        this.endY = startX;
        startX = com.lanmera.GameScreen.screenWidth;
        endX = 0.0F;
        this.slideIn = new TranslateAnimation(startX, endX, this.startY, endY);
        this.slideOut = new TranslateAnimation(endX, startX, endY, startY);
        this.slideIn.setAnimationListener(this.enterListener);
        this.slideOut.setAnimationListener(this.exitListener);
        this.slideIn.setDuration(400L);
        this.slideOut.setDuration(400L);
    }

    // 记录选中卡牌并发送请求
    static void submitSelectedCard(PetUpdateView view)
    {
        // A result of -1 means no card is selected; then neither the upgrade page nor the
        // controller is touched.
        int selectedId = view.getSelectedId();
        if (selectedId >= 0)
        {
            CardUpgradePage.getInstance().cardId = selectedId;
            GameScreen.instance.controller.requestCardInfo(selectedId);
        }
    }

    // 填充卡牌列表
    private void populateCards(EquipSlot[] slots)
    {
        // While the tutorial runs, the card with id 315 is swapped to the front, e.g. ids [7, 9,
        // 315] become [315, 9, 7]. The array is changed in place, and callers pass this.cards, so
        // the stored list and the button order stay the same.
        if (slots != null && TutorialManager.getInstance().isActive())
        {
            int length = slots.length;
            if (length > 1 && slots[0].id != 315)
            {
                for (int i = 1; i < length; i++)
                {
                    if (slots[i].id == 315)
                    {
                        EquipSlot temp = slots[i];
                        slots[i] = slots[0];
                        slots[0] = temp;
                        break;
                    }
                }
            }
        }
        this.toolsScroll = (HorizontalScrollView) this.rootView.findViewById(R.id.toolsscroll_view);
        this.toolsScroll.setOnTouchListener(this.scrollTouchListener);
        this.cardList = (LinearLayout) this.rootView.findViewById(R.id.cardlist);
        this.cardList.removeAllViews();
        // The old buttons are gone, so the selection is cleared before new buttons are built.
        this.selectCardAt(-1);
        // An empty or null list still gets one hidden placeholder card, and nothing is selected.
        if (slots == null || slots.length == 0){
            View view;
            view = this.createHiddenCard();
            this.cardList.addView(view);
        }else{
            int cardCount = slots.length;
            for (int i = 0; i < cardCount; i++)
            {
                View view = this.createCardView(slots[i]);
                ImageButton btn = (ImageButton) view.findViewById(R.id.card_item);
                // Each button gets its own listener holding its index, matching the card's
                // position in the array.
                btn.setOnClickListener( new IndexClickListener2(this, i));
                this.cardList.addView(view);
            }

            if (this.pendingIndex >= 0){
                this.selectCardAt(this.pendingIndex);
                this.pendingIndex = -1;
            }else if (this.autoSelect){
                int selectIndex = 0;
                // Finds the card that keeps the earlier selected id, e.g. preferredId 9 in [315,
                // 9, 7] selects index 1; when the id is missing the first card is used.
                if (slots != null && this.preferredId != -1){
                    int count = slots.length;
                    for (int j = 0; j < count; j++){
                        if (slots[j].id == this.preferredId){
                            selectIndex = j;
                            break;
                        }
                    }
                }
                this.selectCardAt(selectIndex);
            }
        }
    }

    // 不论传入值如何，始终置为 true
    static boolean markCanExit(PetUpdateView view, boolean value)
    {
        // Once canExit is true, the next hide() goes straight to the base hide instead of playing
        // slideOut again.
        view.canExit = true;
        return true;
    }

    private void loadCards(int state)
    {
        // The current id is saved before the list is replaced so populateCards can find that card
        // again in the new list.
        this.preferredId = this.getSelectedId();
        this.cards = GameScreen.instance.controller.queryItems(state, this.prevStage);
    }

    public static PetUpdateView getInstance()
    {
        if (instance == null)
            instance = new PetUpdateView();
        return instance;
    }

    private EquipSlot getSelectedCard()
    {
        // Checks against the current cards array, which must already be loaded. An index from an
        // older, longer list yields null.
        boolean inRange = this.selectedIndex >= 0 && this.selectedIndex < this.cards.length;
        if (!inRange)
            return null;
        else
        	return this.cards[this.selectedIndex];
    }

    final int getSelectedId()
    {
        EquipSlot card = this.getSelectedCard();
        return (card != null) ? card.id : -1;
    }

    @Override
    public final void onShown()
    {
        super.onShown();
        // Cleared on every show so the first hide plays the slide-out animation.
        this.canExit = false;
        this.preferredId = -1;
        // Views and listeners are looked up and attached only on the first show; later shows reuse
        // them.
        if (this.updateButton == null){
            this.updateButton = (ImageButton) this.rootView.findViewById(R.id.toolsupdatebtn);
            this.exitButton = (ImageButton) this.rootView.findViewById(R.id.exitBtn);
            this.infoText = (TextView) this.rootView.findViewById(R.id.infor);
            this.exitButton.setOnClickListener(this.exitClickListener);
            this.updateButton.setOnClickListener(this.updateClickListener);
        }

        this.updateButton.setImageResource(R.drawable.btn_text_hecheng);
        this.loadCards(1);
        this.populateCards(this.cards);
        this.rootView.setAnimation(this.slideIn);
        this.slideIn.start();
    }

    @Override
    public final void showPage(int id)
    {
        super.showPage(id);
        this.lastIndex = -1;
        // The old stage is kept because loadCards passes prevStage to queryItems.
        this.prevStage = this.stage;
        this.stage = 0;
        // onSelected uses updateButton, which is only set in onShown, so this needs onShown to
        // have run before.
        this.onSelected(id);
    }

    public final void openCardDialog(String title, int icon, int cardType, int mask, int successRate,
                                      int hp, byte flags)
    {
        this.cardType = cardType;
        this.operation = CardUpgradePage.getInstance();
        this.operation.setCardInfo(1, title, icon, cardType, mask, successRate, hp, flags, this,
            this.getSelectedCard());
        this.operation.showFirst();
    }

    @Override
    public final void onHidden()
    {
        LinearLayout layout = (LinearLayout) this.rootView.findViewById(R.id.optioncard);
        this.panel.addButtonsTo(layout);
    }

    @Override
    public final void onMessageReceived(Message obj)
    {
        super.onMessageReceived(obj);
        switch (obj.what)
        {
            // Message 0 reloads the list for the current tab: tab 0 loads kind 1, tab 1 loads kind
            // 2, and any other state rebuilds the list from the cards already held. Message 1
            // hides the screen.
            case 0:
                switch (this.state)
                {
                	default:
                		break;
                	case 0:
                        this.loadCards(1);
                        break;
                    case 1:
                        this.loadCards(2);
                        break;
                }
                this.populateCards(this.cards);
                break;
            default:
                break;
            case 1:
                this.hide();
                break;
        }
    }

    @Override
    public final void onSelected(int pageId)
    {
        super.onSelected(pageId);
        // The page id is stored as the state that onMessageReceived and bringShieldToFront reuse
        // later.
        this.state = (byte) pageId;

        // Tab 0 shows the craft label and loads item kind 1; tab 1 shows the upgrade label and
        // loads kind 2, the same mapping as the refresh message.
        switch (pageId)
        {
        	default:
        		break;
            case 0:
                this.updateButton.setImageResource(R.drawable.btn_text_hecheng);
                this.loadCards(1);
                break;
            case 1:
                this.updateButton.setImageResource(R.drawable.btn_text_shengji);
                this.loadCards(2);
                break;
        }

        this.populateCards(this.cards);
    }

    @Override
    public final void hide()
    {
        // A hide before canExit is set only starts slideOut; the real hide has to come later, once
        // canExit is true.
        if (this.canExit)
            super.hide();
        else
            this.rootView.startAnimation(this.slideOut);
    }

    public final void sendRefresh(int selectedIndex)
    {
        // Posts message 0, which onMessageReceived handles by reloading and rebuilding the card
        // list.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = selectedIndex;
        this.postMessage(msg);
    }

    public final void selectCardAt(int index)
    {
        // A null list or any index outside 0..length-1, including -1, clears the selection.
        if (this.cards == null || index < 0 || index >= this.cards.length){
            if (this.autoSelect) this.infoText.setText("");
            this.selectedIndex = -1;
        }else{
            this.selectedIndex = index;
            this.infoText.setText(this.cards[index].icon);

            LinearLayout cardList = this.cardList;
	    	if(cardList != null){
	        	int cardCount = this.cardList.getChildCount();
	        	// Only the matching button is marked selected, e.g. index 2 among 4 buttons sets
	        	// child 2 and clears 0, 1 and 3.
	        	for (int i = 0; i < cardCount; i++){
	        		View child = cardList.getChildAt(i);
	        		ImageButton btn = (ImageButton) child.findViewById(R.id.card_item);
		            btn.setSelected(index == i);
	        	}
	    	}
        }
    }

    @Override
    public final void bringShieldToFront()
    {
        super.bringShieldToFront();
        // Runs the current tab's load again so the list is rebuilt whenever the shield comes to
        // the front.
        this.onSelected(this.state);
    }

    public final void onCraftClick()
    {
        // The operation page exists only after openCardDialog; the null check lets this work
        // before that.
        if (this.operation != null)
            this.operation.hide();
        GameScreen.instance.controller.sendCardAction(0, this.getSelectedId(), (byte)0);
    }

    public final void onSaveClick()
    {
    	// Action 1 with flag 0 when cardType is -1, otherwise flag 1.
    	if (this.cardType == -1){
			GameScreen.instance.controller.sendCardAction(1, this.getSelectedId(), (byte)0);
    	}else{
			GameScreen.instance.controller.sendCardAction(1, this.getSelectedId(), (byte)1);
    	}
    }

    public final void onCommitClick()
    {
        // operation is set only in openCardDialog, so this needs a card dialog to have been opened
        // first.
        this.operation.hide();
        GameScreen.instance.controller.sendCardAction(0, this.getSelectedId(), (byte)1);
    }
}
