/*
 * Member list page for the player's own family, created lazily as a single shared instance. Each
 * time the page is shown, initView picks the action buttons from BattleScene.playerData.online.
 * findListView then empties the list, resets the selection to -1 and sends a family query.
 * loadMembers later copies the reply into members and posts message 2, and onMessageReceived then
 * refreshes the info block and the list. Button clicks act on the member at selectedIndex, using
 * its mpMax value as the id sent to the controller.
 */
package uilayout.family;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.battle.BattleScene;
import app.protocol.FamilyData;
import app.protocol.PlayerDetail;

import java.util.ArrayList;

import uilayout.ListDialog;
import uilayout.SelectCallback;
import uilayout.mail.MailComposer;

public final class FamilyMemberPage extends FamilyBasePage implements SelectCallback{

    private static FamilyMemberPage instance;
    /**
     * Job names offered in the appoint dialog; onSelect turns dialog index i into job i + 1.
     */
    private int[] jobLabelIds2 =
    {
        R.string.family_job_elder, R.string.family_job_member
    };
    /**
     * Backing list for the adapter; it is created in the first findListView call, so it is null
     * before that.
     */
    ArrayList<PlayerDetail> members;
    FamilyMemberAdapter adapter;
    /**
     * Filled once from jobLabelIds2, on the first initView call.
     */
    private String[] jobNames;
    private AdapterView.OnItemClickListener itemClickListener = new MemberItemClickListener(this);

    /**
     * Sends the new job for the selected member; does nothing when no row is selected.
     */
    private void changeJob(int job) {
        PlayerDetail playerDetail = selectedMember();
        if (playerDetail != null) {
            // The member's mpMax value is what sendFamilyJob receives as the member identifier.
            int position = playerDetail.mpMax;
            GameScreen.instance.controller.sendFamilyJob(position, (byte) job);
        }
    }

    public static FamilyMemberPage getInstance() {
        if (instance == null) {
            instance = new FamilyMemberPage();
        }
        return instance;
    }

    private PlayerDetail selectedMember() {
        // Returns null for -1 or for any index past the list, for example right after findListView
        // has emptied members.
        return (selectedIndex < 0 || selectedIndex >= members.size()) ? null : members.get(selectedIndex);
    }

    @Override
    public final void onShown() {
        super.onShown();
        // initView runs again on every show, so the button set follows the current online value.
        initView();
    }

    public final void loadMembers(FamilyData familyData) {
        if (familyData != null) {
            PlayerDetail[] playerDetails = familyData.members;
            // A null or empty member array leaves the previous list and selection as they were.
            if (playerDetails != null && playerDetails.length != 0) {
                int length = playerDetails.length;
                members.clear();
                for (int i = 0; i < length; i++) {
                    members.add(playerDetails[i]);
                }
                // After a load, the first member is selected.
                super.setSelectedIndex(0);
                // Message 2 defers setFamilyInfo and the adapter refresh to onMessageReceived.
                Message message = new Message();
                message.what = 2;
                message.obj = familyData;
                postMessage(message);
            }
        }
    }

    @Override
    public final void onSelect(String str, int i) {
        // Dialog index 0 sends job 1 and index 1 sends job 2, matching the order of jobLabelIds2.
        changeJob(i + 1);
    }

    @Override
    public final void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case 0:
                // When arg1 is above 0, the third button shows and the fourth hides; when arg1 is
                // 0, the reverse happens; a negative arg1 hides both. This needs at least four
                // jobButtons, which initView builds only when online is 0 or 1.
                int i = message.arg1;
                boolean positive = i > 0;
                boolean zero = i == 0;
                jobButtons[2].setVisibility(positive ? View.VISIBLE : View.GONE);
                jobButtons[3].setVisibility(zero ? View.VISIBLE : View.GONE);
                return;
            case 2:
                setFamilyInfo((FamilyData) message.obj);
                adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public final void setSelectedIndex(int i) {
        super.setSelectedIndex(i);
    }

    @Override
    public final void onButtonClick(int i) {
        super.onButtonClick(i);
        PlayerDetail selectedMember = selectedMember();
        // Every action, including leaving the family, first requires a selected member.
        if (selectedMember == null) {
            GameScreen.instance.showMessageRes(R.string.tips_no_family_memb);
            return;
        }
        // The action is chosen by icon id, not by button position, so reordering buttonIcons does
        // not change what each button does.
        switch (buttonIcons[i]) {
            case R.drawable.btn_text_renming:
                // Appointing yourself is refused. Otherwise, online 0 opens the job list dialog,
                // and any other value sends job 2 directly.
                if (BattleScene.isCurrentSeed(selectedMember.mpMax)) {
                    GameScreen.instance.showMessageRes(R.string.can_not_appoint_self);
                    return;
                } else if (BattleScene.playerData.online == 0) {
                    new ListDialog(GameScreen.instance.activity.getString(R.string.family_appoint_list_title), jobNames, this);
                    return;
                } else {
                    changeJob(2);
                    return;
                }
            case R.drawable.btn_text_tichu:
                // Removing yourself is refused; any other member is handed to menu action 21.
                if (BattleScene.isCurrentSeed(selectedMember.mpMax)) {
                    GameScreen.instance.showMessageRes(R.string.can_not_remove_self);
                    return;
                } else {
                    GameScreen.instance.controller.handleMenuAction(21);
                    return;
                }
            case R.drawable.btn_text_tuichu:
                GameScreen.instance.controller.handleMenuAction(20);
                return;
            case R.drawable.btn_text_youjian:
                // Mailing yourself is refused. Otherwise the composer is cleared, filled with the
                // member's phone as the receiver name and mpMax as the send type, and shown.
                if (BattleScene.isCurrentSeed(selectedMember.mpMax)) {
                    GameScreen.instance.showMessageRes(R.string.can_not_mail_self);
                    return;
                }
                MailComposer composer = MailComposer.getInstance();
                composer.clearFields();
                composer.setReceiverName(selectedMember.phone);
                composer.setSendType(selectedMember.mpMax);
                GameScreen.instance.activity.showPage(composer);
                return;
            case R.drawable.btn_text_jiesan:
                // Uses the same menu action 20 as btn_text_tuichu.
                GameScreen.instance.controller.handleMenuAction(20);
                return;
            case R.drawable.btn_text_haoyou:
                // Requests controller action 0 for the selected member's mpMax.
                GameScreen.instance.controller.requestAction(0, selectedMember.mpMax);
                return;
            default:
                return;
        }
    }

    @Override
    public final void initView() {

        // online picks the buttons. Values 0 and 1 give four buttons. Values 2 and 3 give mail
        // plus btn_text_tuichu. Any other non-negative value gives mail only, and a negative value
        // gives no buttons.
        byte online = BattleScene.playerData.online;

        ArrayList<Integer> buttons = new ArrayList<>();
        if (online >= 0) {
            buttons.add(R.drawable.btn_text_youjian);
        }

        switch (online) {
            case 0:
                buttons.add(R.drawable.btn_text_renming);
                buttons.add(R.drawable.btn_text_tichu);
                buttons.add(R.drawable.btn_text_jiesan);
                break;
            case 1:
                buttons.add(R.drawable.btn_text_renming);
                buttons.add(R.drawable.btn_text_tichu);
                buttons.add(R.drawable.btn_text_tuichu);
                break;
            case 2:
                buttons.add(R.drawable.btn_text_tuichu);
                break;
            case 3:
                buttons.add(R.drawable.btn_text_tuichu);
                break;
            default:
                break;
        }

        buttonIcons = new int[buttons.size()];

        for (int i = 0; i < buttons.size(); i++) {
            buttonIcons[i] = buttons.get(i);
        }

        // The headers and jobNames are set up only on the first call, because titleIds stays
        // non-null afterwards.
        if (titleIds == null) {
            titleIds = new int[] {
                R.string.family_list_nickname, R.string.family_list_prestige,
                R.string.family_list_online, R.string.family_list_job
            };

            jobNames = new String[jobLabelIds2.length];
            for(int i = 0; i < jobLabelIds2.length; i++) {
                jobNames[i] = GameScreen.instance.activity.getString(jobLabelIds2[i]);
            }
        }
        // Called last because super.initView reads the titleIds and buttonIcons set above.
        super.initView();
    }

    @Override
    public final void findListView() {
        super.findListView();
        // The first call creates the adapter, the members list and the item listener; later calls
        // only empty the list and refresh it.
        if (adapter == null) {
            this.adapter = new FamilyMemberAdapter(this);
            members = new ArrayList<>();
            memberList.setAdapter(adapter);
            memberList.setOnItemClickListener(itemClickListener);
        } else {
            members.clear();
            adapter.notifyDataSetChanged();
        }
        // The selection stays at -1 and the info fields stay blank until the query reply reaches
        // loadMembers.
        super.setSelectedIndex(-1);
        setFamilyInfo(null);
        // The query passes playerData.rank and 0 as its arguments.
        GameScreen.instance.controller.sendFamilyQuery(BattleScene.playerData.rank, (byte) 0);
    }

    public final int getSelectedMemberId() {
        PlayerDetail selectedMember = selectedMember();
        // Returns -1 when no member is selected, otherwise the member's mpMax.
        return selectedMember != null ? selectedMember.mpMax : -1;
    }
}
