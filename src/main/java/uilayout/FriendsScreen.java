/*
 * Singleton friends panel with two tabs, each with its own row of four action buttons. Selecting a
 * tab resets the keyword field and the list, then asks the world scene for the friend list with
 * tag 0 or 2. setFriends later fills arrayList, and sendRefresh posts message 0 so the adapter is
 * notified. selectedIndex marks the chosen row and is shared with the row and button listeners.
 * onButtonClicked maps a slot through buttonIcons[state] to an action: a request, a chat, a mail
 * or a confirm dialog.
 */
package uilayout;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.protocol.GuildInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import org.obvorio.framework.android.game.a.a_2;
import uilayout.chat.ChatBoardView;
import uilayout.mail.MailComposer;
import app.math.MathUtil;

import java.util.ArrayList;

public final class FriendsScreen extends CardView implements SelectionListener {
    private static FriendsScreen instance;
    private ImageButton enterGround;
    private ImageButton friendGround;
    FriendListAdapter friendListAdapter;
    View selectedRowView;
    CheckBox maleCheckBox;
    CheckBox femaleCheckBox;
    EditText keywordInput;
    private ListView listView;
    /**
     * Friends now listed. It is created with the adapter on the first tab selection, so it is null
     * before then. The search narrows it in place.
     */
    ArrayList arrayList;
    private int[] optionCardIcons = {R.drawable.option_card_text_haoyou, R.drawable.option_card_text_suoyouwanj};
    /**
     * Icon for each slot per tab. onButtonClicked switches on these icon ids, so changing an icon
     * here changes the action that slot runs.
     */
    int[][] buttonIcons = {new int[]{R.drawable.btn_text_shanchu, R.drawable.btn_text_jiayuan, R.drawable.btn_text_youjian, R.drawable.btn_text_liaotian}, new int[]{R.drawable.btn_text_haoyou, R.drawable.btn_text_jiayuan, R.drawable.btn_text_youjian, R.drawable.btn_text_liaotian}};
    /**
     * Per tab and slot, the value passed to createButton for that button.
     */
    private int[][] buttonSlots = {new int[]{2, 1, 0, 1}, new int[]{2, 1, 0, 1}};
    /**
     * Row chosen in arrayList; -1 means none, and getFriendId and getFriendName then return -1 and
     * an empty string.
     */
    int selectedIndex = 0;
    private View.OnClickListener exitListener = new ItemPageRefreshClick(this);
    SelectCallback menuListener = new ChoiceResultListener(this);
    a_2 confirmDeleteListener = new PetDropCallback(this);
    a_2 confirmBlockListener = new PetActionCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener2(this);

    public FriendsScreen() {
        super(R.layout.ui_friends);
        this.panel = new OptionButtonGroup(this.optionCardIcons, this);
        // Adds the option-card buttons to their layout right after the button group is built.
        onHidden();
    }

    // Keeps only the friends whose name contains the keyword and whose gender box is checked.
    static void searchFriends(FriendsScreen screen) {
        boolean maleChecked = screen.maleCheckBox.isChecked();
        boolean femaleChecked = screen.femaleCheckBox.isChecked();
        // With neither gender box ticked, nothing is filtered and a message is shown instead.
        if (!maleChecked && !femaleChecked) {
            GameScreen.instance.showMessageRes(R.string.friends_search_no_sex);
        } else {
            String keyword = screen.keywordInput.getText().toString();
            if (keyword != null && keyword.length() != 0) {
                // The loop runs backwards so a removal does not shift entries still to be checked.
                // Example: keyword "an" with only male checked keeps a status-1 "Dan". It removes
                // a status-0 "Ann" and a status-1 "Bob".
                for (int i = screen.arrayList.size() - 1; i >= 0; i--) {
                    GuildInfo info = (GuildInfo) screen.arrayList.get(i);
                    if (info.guildName.indexOf(keyword) >= 0) {
                        byte gender = info.status;
                        if ((gender == 1 && maleChecked) || (gender == 0 && femaleChecked)) {
                            continue;
                        }
                    }
                    screen.arrayList.remove(info);
                }
                // Filtering only removes entries, so the list stays narrowed until a new list
                // arrives. The selection moves to the first match, or to -1 when none remain.
                screen.selectedIndex = screen.arrayList.size() > 0 ? 0 : -1;
                screen.sendRefresh();
            } else {
                GameScreen.instance.showMessageRes(R.string.friends_search_no_keyword);
            }
        }
    }

    // Runs the action of the button in the given slot for the selected friend.
    static void onButtonClicked(FriendsScreen screen, int slot) {
        // Ignored when no row is chosen. slot indexes the current tab's icon row, which holds four
        // entries.
        if (screen.selectedIndex >= 0) {
            int friendId = screen.getFriendId();
            switch (screen.buttonIcons[screen.state][slot]) {
                case R.drawable.btn_text_haoyou:
                    GameScreen.instance.worldScene.requestAction(0, screen.getFriendId());
                    break;
                case R.drawable.btn_text_jiayuan:
                    // The panel is hidden first, then the home visit is requested with the friend
                    // id read before hiding.
                    screen.hide();
                    GameScreen.instance.worldScene.requestVisitHome(friendId);
                    break;
                case R.drawable.btn_text_liaotian: {
                    GuildInfo info;
                    if (screen.selectedIndex < 0 || screen.selectedIndex >= screen.arrayList.size() || (info = (GuildInfo) screen.arrayList.get(screen.selectedIndex)) == null) {
                        info = null;
                    }
                    // An offline friend (level 0) gets a toast naming them, and no chat is
                    // opened.
                    if (info.level == 0) {
                        String text = MathUtil.replacePlaceholder(GameScreen.instance.activity.getString(R.string.alert_friend_chat), info.guildName);
                        GameScreen.instance.showToast(text);
                        break;
                    }
                    ChatBoardView.getInstance().startChatWith(friendId, screen.getFriendName());
                    // The chat tab is set before showFirst() so the chat board opens on tab 2.
                    ChatBoardView.getInstance().state = 2;
                    ChatBoardView.getInstance().showFirst();
                    break;
                }
                case R.drawable.btn_text_lidui:
                    GameScreen.instance.activity.showConfirmDialog(screen.confirmBlockListener, R.string.second_confirm_del_friend);
                    break;
                case R.drawable.btn_text_shanchu:
                    // Deletion is not requested here; confirmDeleteListener is handed to the
                    // confirm dialog together with the prompt.
                    GameScreen.instance.activity.showConfirmDialog(screen.confirmDeleteListener, R.string.second_confirm_del_friend);
                    break;
                case R.drawable.btn_text_youjian: {
                    // The shared mail composer is cleared before the receiver name and id are set,
                    // so fields left from an earlier mail are not carried over.
                    MailComposer mail = MailComposer.getInstance();
                    mail.clearFields();
                    mail.setReceiverName(screen.getFriendName());
                    mail.setSendType(screen.getFriendId());
                    GameScreen.instance.activity.showPage(mail);
                    break;
                }
                case R.drawable.btn_text_zhufu: {
                    // Builds a list dialog from the two bless strings. menuListener receives the
                    // chosen entry and its position.
                    int[] textIds = {R.string.bless_send, R.string.bless_invit};
                    int length = textIds.length;
                    String[] items = new String[length];
                    for (int i = 0; i < length; i++) {
                        items[i] = GameScreen.instance.activity.getString(textIds[i]);
                    }
                    new ListDialog("", items, screen.menuListener);
                    break;
                }
                case R.drawable.btn_text_zudui:
                    GameScreen.instance.worldScene.requestAction(10, screen.getFriendId());
                    break;
                default:
                    break;
            }
        }
    }

    public final void setFriends(int type, GuildInfo[] friends) {
        // A null or empty array is ignored, so the previous list and selection stay. Otherwise the
        // list is replaced, the first row is selected and the adapter is refreshed through message
        // 0.
        if (friends != null && friends.length != 0) {
            this.arrayList.clear();
            for (GuildInfo friend : friends) {
                this.arrayList.add(friend);
            }
            this.selectedIndex = 0;
            sendRefresh();
        }
    }

    @Override
    public final void onHidden() {
        // Adds the option-card buttons of panel to the friends_optioncard layout.
        LinearLayout layout = (LinearLayout) this.rootView.findViewById(R.id.friends_optioncard);
        this.panel.addButtonsTo(layout);
    }

    @Override
    public final void onSelected(int type) {
        super.onSelected(type);
        ((ImageButton) this.rootView.findViewById(R.id.exitBtn)).setOnClickListener(new ItemPageCloseClick(this));
        CardView.setStrokeText((RelativeLayout) this.rootView.findViewById(R.id.key_word_layout), null, 3, true);
        this.keywordInput = (EditText) this.rootView.findViewById(R.id.text_keyword);
        this.keywordInput.setText("");
        LinearLayout layout2 = (LinearLayout) this.rootView.findViewById(R.id.list_title2);
        int count = layout2.getChildCount();
        for (int innerIndex = 0; innerIndex < count; innerIndex++) {
            View child = layout2.getChildAt(innerIndex);
            if (child instanceof RelativeLayout) {
                CardView.setStrokeText((RelativeLayout) child, null, 2, true);
            }
        }
        this.listView = (ListView) this.rootView.findViewById(R.id.friends_list);
        // The list, adapter and arrayList are created on the first selection only; later
        // selections reuse them.
        if (this.friendListAdapter == null) {
            this.arrayList = new ArrayList();
            this.friendListAdapter = new FriendListAdapter(this);
            this.listView.setAdapter(this.friendListAdapter);
        }
        this.listView.setOnItemClickListener(this.itemClickListener);
        // Selection and list are cleared and the adapter notified at once, so the old tab's rows
        // vanish while the new list is requested.
        this.selectedIndex = -1;
        this.arrayList.clear();
        this.friendListAdapter.notifyDataSetChanged();
        // Tab 0 requests tag 0 and tab 1 requests tag 2; any other type falls back to 0.
        int tag = 0;
        switch (type) {
            case 0:
                tag = 0;
                break;
            case 1:
                tag = 2;
                break;
        }
        GameScreen.instance.worldScene.requestFriendList(tag);
        rebuildButtons(type);
    }

    /**
     * Replaces the button row for tab index. Each listener keeps its slot position, and
     * onButtonClicked resolves it through state, so index must match state.
     */
    private void rebuildButtons(int index) {
        LinearLayout layout2 = (LinearLayout) this.rootView.findViewById(R.id.btns);
        layout2.removeAllViews();
        // Example: for tab 0, slot 0 gets the btn_text_shanchu image and a SlotClickListener
        // holding index 0.
        int len = this.buttonIcons[index].length;
        for (int innerIndex = 0; innerIndex < len; innerIndex++) {
            ImageButton ticker = createButton(this.buttonSlots[index][innerIndex]);
            int icon = this.buttonIcons[index][innerIndex];
            // The btn_text_haoyou and btn_text_jiayuan buttons are also kept in friendGround and
            // enterGround.
            if (icon == R.drawable.btn_text_haoyou) {
                this.friendGround = ticker;
            } else if (icon == R.drawable.btn_text_jiayuan) {
                this.enterGround = ticker;
            }
            ticker.setImageResource(icon);
            ticker.setOnClickListener(new SlotClickListener(this, innerIndex));
            layout2.addView(ticker);
        }
    }

    /**
     * Returns the one shared screen, building it on first use.
     */
    public static FriendsScreen getInstance() {
        if (instance == null) {
            instance = new FriendsScreen();
        }
        return instance;
    }

    @Override
    public final void onShown() {
        super.onShown();
    }

    @Override
    public final void showPage(int id) {
        super.showPage(id);
    }

    @Override
    public final void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 0:
                this.friendListAdapter.notifyDataSetChanged();
                break;
        }
    }

    final int getFriendId() {
        GuildInfo info;
        // Any selectedIndex outside arrayList, or a null entry, gives -1. Otherwise the entry's
        // guildId serves as the friend id.
        if (this.selectedIndex < 0 || this.selectedIndex >= this.arrayList.size() || (info = (GuildInfo) this.arrayList.get(this.selectedIndex)) == null) {
            return -1;
        }
        return info.guildId;
    }

    final String getFriendName() {
        GuildInfo info;
        // Same bounds check as getFriendId; an empty string is returned when no valid row is
        // selected.
        if (this.selectedIndex < 0 || this.selectedIndex >= this.arrayList.size() || (info = (GuildInfo) this.arrayList.get(this.selectedIndex)) == null) {
            return "";
        }
        return info.guildName;
    }

    /**
     * The adapter is notified through message 0 in onMessageReceived, not directly here.
     */
    final void sendRefresh() {
        Message message = new Message();
        message.what = 0;
        postMessage(message);
    }
}
