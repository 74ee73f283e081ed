/*
 * Drives one shared card page that shows a player's role data, the current pet and a grade list,
 * swapping inflated sub-layouts in and out of a single content area. obtain builds the page once;
 * later calls only swap in new role data and view mode. showPage3 then copies role stats into the
 * bonus fields through releaseTask and fills one sub-layout chosen by the page index. Requests
 * come in as numbered messages posted by the request methods and handled in onMessageReceived,
 * which opens mail dialogs or rebuilds the grade list. The pet sub-layout switches between a basic
 * table, a talent table and a skill grid, and detailTab records which one is showing; the static
 * viewMode, gradeMode and currentPet are read by most branches.
 */
package uilayout;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.TaskInfo;

import com.lanmera.GameScreen;

import java.util.regex.Pattern;

import text.TextFlag;

import uilayout.fight.MonsterPlayingView;

/**
 * Implements SelectionListener and passes itself to the option card group built in the
 * constructor; onSelected forwards the chosen index to showPage3.
 */
public final class PetPage extends CardView implements SelectionListener {

    /**
     * Single shared page, created lazily by obtain and not reassigned anywhere else in this class.
     */
    private static PetPage instance;
    /**
     * Six element icons, indexed by the pet's element byte in buildPetInfoView; an element outside
     * 0 to 5 falls back to entry 0.
     */
    private static int[] elementIcons = {com.xgame91.R.drawable.btn_series_fire, com.xgame91.R.drawable.btn_series_ice, com.xgame91.R.drawable.btn_series_wind, com.xgame91.R.drawable.btn_series_thunder, com.xgame91.R.drawable.btn_series_dark, com.xgame91.R.drawable.btn_series_none
    };
    /**
     * Static, so a value written by the constructor or by obtain is seen by every reader. Value 1
     * hides the confirm button on pages 0 and 1 and can disable it on page 2. Value 2 hides the
     * five role action buttons on page 2.
     */
    public static int viewMode;
    /**
     * showPage3 sets it to 1 for index 3. Message 5 builds the inline grade list only when it is
     * 1; any other value opens a dialog list instead.
     */
    public static int gradeMode;                    // 1=角色的评级
    /**
     * Role record read by releaseTask and page 0. obtain replaces it each time it reuses the page,
     * and it must be non-null wherever it is read.
     */
    public PlayerDetail roleData;                            // 角色数据
    /**
     * Static pet record. Page 1 adds nothing while it is null, but buildPetInfoView and
     * showTalentView read it without checking.
     */
    public static PetData currentPet;                                // 宠物数据
    /**
     * Rebuilt by updateSkillList: slot 0 holds the lead monster and the later slots hold the
     * current pet's monster list, shifted up by one.
     */
    public MonsterInfo[] monsters;
    /**
     * Rows of the inline grade list. buildGradeView creates no adapter while this is null.
     */
    public TaskInfo[] skillEntries;
    /**
     * Rows of the grade dialog that message 5 opens when gradeMode is not 1.
     */
    public TaskInfo[] secondaryEntries;
    /**
     * Copied from roleData.luck by releaseTask. Together with the four shorts below, it fills page
     * 2 and decides whether its confirm button is enabled.
     */
    public short lifeBonus;
    /**
     * Index last passed to showPage3, stored even when the index matches no page.
     */
    int pageIndex;
    int spareCount;
    /**
     * elementBonus, resistBonus, reduceRate and extraRate are copied from roleData.str, dex, intl
     * and vit by releaseTask.
     */
    short elementBonus;
    short resistBonus;
    short reduceRate;
    short extraRate;
    /**
     * Title and body set through setMailTexts and read by the mail dialogs for messages 3 and 4.
     */
    private String mailTitle;
    private String mailMessage;
    /**
     * Content area of the root layout, assigned only in showPage3. Message 5's inline branch
     * writes into it, so showPage3 must have run before that message arrives.
     */
    private RelativeLayout contentLayout;
    private ImageButton confirmButton;
    /**
     * Adapter of the inline grade list. Once it exists, message 5 notifies it of changes instead
     * of creating a new one first.
     */
    private RoleGradeAdapter gradeAdapter;
    private LayoutInflater roleInflater;
    private RelativeLayout roleItemView;
    private ImageView titleIconOne;
    private ImageView titleIconThree;
    private Button roleActionButton;
    private ImageButton actionButtonOne;
    private ImageButton actionButtonEleven;
    private ImageButton actionButtonThree;
    private ImageButton actionButtonThirtyThree;
    private LayoutInflater infoInflater;
    private RelativeLayout infoItemView;
    private TextView reputationText;
    private TextView pointsText;
    private TextView nameText;
    private TextView familyText;
    private TextView levelText;
    private TextView expText;
    private TextView mpText;
    private TextView moneyText;
    private TextView moneyRmbText;
    /**
     * Animated role figure. Page 0 opens it and clearShowing closes it.
     */
    private MonsterPlayingView monsterIcon;
    private LayoutInflater petInflater;
    private RelativeLayout petView;
    private ImageButton exitButton;
    private ImageButton petUpButton;
    private ImageButton petDownButton;
    private LinearLayout levelNumLayout;
    private RelativeLayout attributeTitleLayout;
    private TableLayout baseTable;
    private TableLayout specialTable;
    private GridView skillGrid;
    private ListView skillListView;
    private ImageView elementIcon;
    private TextView petNameText;
    private TextView hpText;
    private TextView magicText;
    private TextView experienceText;
    private TextView qualityText;
    /**
     * Animated pet figure. buildPetInfoView opens it and clearShowing closes it with the boolean
     * overload.
     */
    private MonsterPlayingView petIconView;
    private TextView attackText;
    private TextView defenseText;
    private TextView speedText;
    private TextView hpGainText;
    private TextView magicGainText;
    private TextView attackGainText;
    private TextView defenseGainText;
    private TextView speedGainText;
    private TextView hpStatText;
    private TextView magicStatText;
    private TextView growthOneText;
    private TextView growthTwoText;
    private TextView growthThreeText;
    private TextView growthFourText;
    private TextView growthFiveText;
    private TextView growthOneState;
    private TextView growthTwoState;
    private TextView growthThreeState;
    private TextView growthFourState;
    private TextView growthFiveState;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    TextView valueOne;
    TextView valueThree;
    TextView valueFive;
    TextView valueSixtySix;
    TextView valueSeven;
    private TextView toughnessText;
    private TextView penetrationText;
    private TextView talentAttackAdd;
    private TextView talentDefenseAdd;
    private TextView critRateText;
    private TextView hitRateText;
    private TextView dodgeRateText;
    private TextView critDamageText;
    private TextView blockRateText;
    private TextView baseAttackText;
    private TextView talentAttackBonus;
    private TextView talentDefenseBonus;
    private TextView hitBonusText;
    private TextView dodgeBonusText;
    private TextView critBonusText;
    private TextView toughnessBonusText;
    private TextView blockBonusText;
    private TextView penetrationBonusText;
    private TextView attackBonusText;
    private TextView critDamageBonusText;
    private LayoutInflater gradeViewInflater;
    /**
     * Grade sub-layout, inflated once in the constructor and reused each time message 5 shows it.
     */
    private RelativeLayout gradeView;
    private ListView gradeList;
    /**
     * 0 while the basic pet table shows, 1 for the talent table, 2 for the skill grid. Each of the
     * three view methods sets it when it switches.
     */
    int detailTab = 0;
    private PetSkillAdapter skillAdapter;
    /**
     * Four drawables handed to the option card group created in the constructor.
     */
    private int[] optionCardIcons = new int[]{com.xgame91.R.drawable.option_card_text_gerenxinxi, com.xgame91.R.drawable.option_card_text_zhuzhancho, com.xgame91.R.drawable.option_card_text_tianfu, com.xgame91.R.drawable.option_card_text_chengjiu};

    /**
     * Inflates the three sub-layouts once and wires their buttons. The listener fields declared
     * further down are field initializers, which Java runs before this body, so they are already
     * set when they are attached here.
     */
    private PetPage(PlayerDetail roleData, int viewMode) {                // 构造函数
        super(com.xgame91.R.layout.new_role_info);
        this.roleData = roleData;
        // viewMode is static, so this write changes it for every reader, not only for this
        // instance.
        this.viewMode = viewMode;
        // 初始化控件
        confirmButton = (ImageButton) rootView.findViewById(com.xgame91.R.id.sureBut);
        // The confirm button is in the root layout; showPage3 shows, hides, relabels or disables
        // it for each page.
        confirmButton.setOnClickListener(new ActionClickListener(this));
        /***************************************************角色属性*******************************************************************/
        roleInflater = LayoutInflater.from(GameScreen.instance.activity);
        // Inflated without a parent, so showPage3 can later add the view to contentLayout and
        // remove it again.
        roleItemView = (RelativeLayout) roleInflater.inflate(com.xgame91.R.layout.new_role_info_item, null);
        titleIconOne = (ImageView) roleItemView.findViewById(com.xgame91.R.id.title1);
        titleIconThree = (ImageView) roleItemView.findViewById(com.xgame91.R.id.title3);
        valueOne = (TextView) roleItemView.findViewById(com.xgame91.R.id.value1);
        valueThree = (TextView) roleItemView.findViewById(com.xgame91.R.id.value3);
        valueFive = (TextView) roleItemView.findViewById(com.xgame91.R.id.value5);
        valueSixtySix = (TextView) roleItemView.findViewById(com.xgame91.R.id.value66);
        valueSeven = (TextView) roleItemView.findViewById(com.xgame91.R.id.value7);
        roleActionButton = (Button) roleItemView.findViewById(com.xgame91.R.id.button55);
        actionButtonOne = (ImageButton) roleItemView.findViewById(com.xgame91.R.id.button1);
        actionButtonEleven = (ImageButton) roleItemView.findViewById(com.xgame91.R.id.button11);
        actionButtonThree = (ImageButton) roleItemView.findViewById(com.xgame91.R.id.button3);
        actionButtonThirtyThree = (ImageButton) roleItemView.findViewById(com.xgame91.R.id.button33);
        actionButtonOne.setOnClickListener(buttonOneListener);
        actionButtonEleven.setOnClickListener(buttonElevenListener);
        actionButtonThree.setOnClickListener(buttonThreeListener);
        actionButtonThirtyThree.setOnClickListener(buttonThirtyThreeListener);
        roleActionButton.setOnClickListener(gradeButtonListener);
        titleIconOne.setOnClickListener(titleOneListener);
        titleIconThree.setOnClickListener(titleThreeListener);
        /***************************************************角色详细信息***************************************************************/
        infoInflater = LayoutInflater.from(GameScreen.instance.activity);
        infoItemView = (RelativeLayout) infoInflater.inflate(com.xgame91.R.layout.new_role_info_item1, null);
        reputationText = (TextView) infoItemView.findViewById(com.xgame91.R.id.shengwangValue);
        pointsText = (TextView) infoItemView.findViewById(com.xgame91.R.id.jifenValue);
        nameText = (TextView) infoItemView.findViewById(com.xgame91.R.id.nameValue);
        familyText = (TextView) infoItemView.findViewById(com.xgame91.R.id.familyValue);
        levelText = (TextView) infoItemView.findViewById(com.xgame91.R.id.lvValue);
        expText = (TextView) infoItemView.findViewById(com.xgame91.R.id.expValue);
        mpText = (TextView) infoItemView.findViewById(com.xgame91.R.id.mpValue);
        moneyText = (TextView) infoItemView.findViewById(com.xgame91.R.id.moneyValue);
        moneyRmbText = (TextView) infoItemView.findViewById(com.xgame91.R.id.moneyRmbValue);
        monsterIcon = (MonsterPlayingView) infoItemView.findViewById(com.xgame91.R.id.iconImg);
        /***************************************************宠物属性*******************************************************************/
        petInflater = LayoutInflater.from(GameScreen.instance.activity);
        // Pet sub-layout, shared by the basic, talent and skill views. Each view method toggles
        // its three tables rather than inflating new views.
        petView = (RelativeLayout) petInflater.inflate(com.xgame91.R.layout.new_role_main_pet_info, null);
        this.levelNumLayout = (LinearLayout) petView.findViewById(com.xgame91.R.id.pet_lv_num_layout);//等级
        this.petDownButton = (ImageButton) petView.findViewById(com.xgame91.R.id.petInfoDownBut);
        this.petUpButton = (ImageButton) petView.findViewById(com.xgame91.R.id.petInfoUpBut);
        this.attributeTitleLayout = (RelativeLayout) petView.findViewById(com.xgame91.R.id.shuxingTitle);
        this.baseTable = (TableLayout) petView.findViewById(com.xgame91.R.id.baseproperty);
        this.specialTable = (TableLayout) petView.findViewById(com.xgame91.R.id.specialproperty);
        this.skillGrid = (GridView) petView.findViewById(com.xgame91.R.id.petinfo_grid_view);
        this.skillListView = (ListView) petView.findViewById(com.xgame91.R.id.petinfo_list_view);
        this.elementIcon = (ImageView) petView.findViewById(com.xgame91.R.id.wuxing_icon);
        this.petNameText = (TextView) petView.findViewById(com.xgame91.R.id.petName);
        this.hpText = (TextView) petView.findViewById(com.xgame91.R.id.petHpValue);
        this.magicText = (TextView) petView.findViewById(com.xgame91.R.id.petFaLiValue);
        this.experienceText = (TextView) petView.findViewById(com.xgame91.R.id.petJingYValue);
        this.qualityText = (TextView) petView.findViewById(com.xgame91.R.id.petPinJiValue);
        this.petIconView = (MonsterPlayingView) petView.findViewById(com.xgame91.R.id.icon);
        this.attackText = (TextView) petView.findViewById(com.xgame91.R.id.att);
        this.defenseText = (TextView) petView.findViewById(com.xgame91.R.id.fangyu);
        this.speedText = (TextView) petView.findViewById(com.xgame91.R.id.sudu);
        this.hpGainText = (TextView) petView.findViewById(com.xgame91.R.id.qixueZZH);
        this.magicGainText = (TextView) petView.findViewById(com.xgame91.R.id.faliZZh);
        this.attackGainText = (TextView) petView.findViewById(com.xgame91.R.id.attZZH);
        this.defenseGainText = (TextView) petView.findViewById(com.xgame91.R.id.fangyuZZH);
        this.speedGainText = (TextView) petView.findViewById(com.xgame91.R.id.suduZZH);
        this.hpStatText = (TextView) petView.findViewById(com.xgame91.R.id.qixue1);
        this.magicStatText = (TextView) petView.findViewById(com.xgame91.R.id.fali1);
        this.growthOneText = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang1);
        this.growthTwoText = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang2);
        this.growthThreeText = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang3);
        this.growthFourText = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang4);
        this.growthFiveText = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang5);
        this.growthOneState = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang1_state);
        this.growthTwoState = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang2_state);
        this.growthThreeState = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang3_state);
        this.growthFourState = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang4_state);
        this.growthFiveState = (TextView) petView.findViewById(com.xgame91.R.id.chengzhang5_state);
        this.starOne = (ImageView) petView.findViewById(com.xgame91.R.id.starImage1);
        this.starTwo = (ImageView) petView.findViewById(com.xgame91.R.id.starImage2);
        this.starThree = (ImageView) petView.findViewById(com.xgame91.R.id.starImage3);
        this.starFour = (ImageView) petView.findViewById(com.xgame91.R.id.starImage4);
        this.starFive = (ImageView) petView.findViewById(com.xgame91.R.id.starImage5);
        // Each pet button gets its own listener here. buildPetInfoView, showTalentView and
        // showSkillView change only the buttons' images.
        this.petUpButton.setOnClickListener(new ConfirmClickListener2(this));
        this.petDownButton.setOnClickListener(new AltConfirmClickListener(this));
        // 加载数据
        this.releaseTask();
        // The option card group has to exist before onHidden on the next line, which adds its
        // buttons to the layout.
        this.panel = new OptionButtonGroup(optionCardIcons, this, com.xgame91.R.layout.optioncard_role_btn);
        // Called here to place the option card buttons into the root layout's option card
        // container.
        this.onHidden();
        this.exitButton = (ImageButton) rootView.findViewById(com.xgame91.R.id.eixtBut);
        // The exit button gets its listener after the option cards are placed. It uses the root
        // layout, not any sub-layout.
        this.exitButton.setOnClickListener(new CloseClickListener(this));
        /***************************************************评级*******************************************************************/
        gradeViewInflater = LayoutInflater.from(GameScreen.instance.activity);
        gradeView = (RelativeLayout) gradeViewInflater.inflate(com.xgame91.R.layout.new_role_info_item_grade, null);
        // The grade list gets an adapter later, in buildGradeView or in message 5.
        gradeList = (ListView) gradeView.findViewById(com.xgame91.R.id.listView);
    }

    /**
     * Builds the page on the first call. Later calls keep the existing views and replace only
     * roleData and the static viewMode, so the bonus fields keep the old role's values until
     * releaseTask runs again. showPage3 runs releaseTask first, so the next page shown uses the
     * new role.
     */
    public static PetPage obtain(PlayerDetail roleData, int viewMode) {        // 获取本类静态实例
        if (PetPage.instance == null) {
            PetPage.instance = new PetPage(roleData, viewMode);
        } else {
            PetPage.instance.roleData = roleData;
            PetPage.viewMode = viewMode;
        }
        return PetPage.instance;
    }

    // 校验邮箱格式
    boolean isMailAddress(String mail) {
        return mail == null ? false : Pattern.compile("\\w+@(\\w+\\.)+[a-z]{2,3}").matcher(mail).matches();
    }

    public static String loadText(int textId) {                                // 获取字符串资源方法
        // Reads a string resource through the game activity, so GameScreen.instance must already
        // hold an activity.
        return (String) GameScreen.instance.activity.getText(textId);
    }

    /**
     * Opens a dialog from the mail-binding layout with its second panel visible. Mode 1 also
     * writes mailMessage into that panel; other modes leave the panel's text as inflated.
     */
    private void showBoundDialog(int mode) {
        RelativeLayout v_bound = (RelativeLayout) inflateLayout(com.xgame91.R.layout.ui_bound_mail);
        // The dialog is shown before its views are filled. The text and listener changes below
        // still land on the same inflated layout.
        Dialog dialog = GameScreen.instance.activity.createDialog(v_bound);
        dialog.show();

        RelativeLayout rela2 = (RelativeLayout) v_bound.findViewById(com.xgame91.R.id.mail_Rela2);
        rela2.setVisibility(View.VISIBLE);
        TextView title_tv = (TextView) v_bound.findViewById(com.xgame91.R.id.title);
        title_tv.setText(loadText(com.xgame91.R.string.mail_bound_no));

        if (mode == 1) {
            TextView tv = (TextView) v_bound.findViewById(com.xgame91.R.id.mail_info2);
            tv.setText(mailMessage);
        }
        EditText mailEt = (EditText) v_bound.findViewById(com.xgame91.R.id.mail_editText);
        ImageButton boundBtn = (ImageButton) v_bound.findViewById(com.xgame91.R.id.boundBut);
        ImageButton backBtn = (ImageButton) v_bound.findViewById(com.xgame91.R.id.bound_view_btn_back);

        // Each dialog gets new listener instances tied to its own edit field and dialog, so one
        // dialog's input and close never touch another's.
        boundBtn.setOnClickListener(new MailSendClickListener(this, mailEt, dialog));

        backBtn.setOnClickListener(new CloseDialogClickListener(this, dialog));
    }

    /**
     * When skillEntries is non-null, attaches a new adapter over it to the grade list; with null
     * entries the list keeps its previous adapter. Always returns the same reused grade view.
     */
    private View buildGradeView() {
        if (skillEntries != null) {
            gradeAdapter = new RoleGradeAdapter(this, skillEntries);
            gradeList.setAdapter(gradeAdapter);
        }
        return gradeView;
    }

    @Override
    public final void onShown() {
        super.onShown();
    }

    public final void setMailTexts(String title, String msg) {
        // Stores the texts read later by the dialogs for messages 3 and 4. Until this is called,
        // both fields stay null.
        mailTitle = title;
        mailMessage = msg;
    }

    @Override
    public final void onHidden() {
        // Adds the option card group's buttons to the root layout's option card container. The
        // constructor calls it right after creating the group.
        LinearLayout optionCardLayout = (LinearLayout) rootView.findViewById(com.xgame91.R.id.optioncard);
        panel.addButtonsTo(optionCardLayout);
    }

    @Override
    public final void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Codes: 1 reloads the bonuses and shows page 2; 2 and 4 open the binding dialog in mode 0
        // or mode 1; 3 opens an information-only mail dialog; 5 shows grades. Any other code does
        // nothing beyond the base handling.
        switch (msg.what) {
            case 1:
                this.releaseTask();
                this.showPage3(2);
                break;
            case 2:
                showBoundDialog(0);
                break;
            case 3:
                // Uses the same layout as the binding dialog but makes the first panel visible,
                // filled with mailTitle and mailMessage.
                RelativeLayout rela = (RelativeLayout) inflateLayout(com.xgame91.R.layout.ui_bound_mail);
                Dialog dialog = GameScreen.instance.activity.createDialog(rela);
                dialog.show();
                RelativeLayout rela1 = (RelativeLayout) rela.findViewById(com.xgame91.R.id.mail_Rela1);
                rela1.setVisibility(View.VISIBLE);
                TextView title_tv = (TextView) rela.findViewById(com.xgame91.R.id.title);
                title_tv.setText(mailTitle);
                TextView tv = (TextView) rela.findViewById(com.xgame91.R.id.mail_info1);
                tv.setText(mailMessage);
                ImageButton boundBtn = (ImageButton) rela.findViewById(com.xgame91.R.id.boundBut);
                // The send button is hidden, leaving only the back button, which gets a listener
                // tied to this dialog.
                boundBtn.setVisibility(View.INVISIBLE);
                ImageButton backBtn = (ImageButton) rela.findViewById(com.xgame91.R.id.bound_view_btn_back);
                backBtn.setOnClickListener(new DismissClickListener2(this, dialog));
                break;
            case 4:
                this.showBoundDialog(1);
                break;
            case 5:
                if (PetPage.gradeMode == 1) {
                    // If no adapter exists yet, one is created over skillEntries; otherwise the
                    // existing one is notified. Both branches clear the content area and add the
                    // grade view, and buildGradeView attaches another new adapter whenever
                    // skillEntries is non-null.
                    if (gradeAdapter == null) {
                        gradeAdapter = new RoleGradeAdapter(this, skillEntries);
                        gradeList.setAdapter(gradeAdapter);
                        contentLayout.removeAllViews();
                        contentLayout.addView(buildGradeView());
                    } else {
                        gradeAdapter.notifyDataSetChanged();
                        contentLayout.removeAllViews();
                        contentLayout.addView(buildGradeView());
                    }
                } else {
                    // When gradeMode is not 1, secondaryEntries are shown in a separate dialog and
                    // the content area stays as it was.
                    RelativeLayout gradeView2 = (RelativeLayout) inflateLayout(com.xgame91.R.layout.pet_garde_seconde);
                    Dialog gradeDialog = GameScreen.instance.activity.createDialog(gradeView2);
                    gradeDialog.show();
                    ImageButton gradeExitBtn = (ImageButton) gradeView2.findViewById(com.xgame91.R.id.eixtBut);
                    ListView gradeListView = (ListView) gradeView2.findViewById(com.xgame91.R.id.listView);
                    gradeListView.setAdapter(new RoleGradeAdapter(this, secondaryEntries));
                    gradeExitBtn.setOnClickListener(new CancelDialogListener(this, gradeDialog));
                }
                break;
        }
    }

    /**
     * Both the argument and currentPet must be non-null; if either is null, nothing changes.
     * Example: a current pet with three monsters gives a four-slot array, with
     * petData.leadMonster[0] in slot 0 and the three monsters in slots 1 to 3. leadMonster must
     * have at least one element.
     */
    public void updateSkillList(PetData petData) {
        if (petData != null && currentPet != null) {
            // One slot more than the pet's list, to hold the lead monster at index 0.
            int count = currentPet.monsterList.length + 1;
            monsters = new MonsterInfo[count];
            monsters[0] = petData.leadMonster[0];
            for (int i = 1; i < count; i++) {
                monsters[i] = currentPet.monsterList[i - 1];
            }

            /***********************************更新状态*****************************************/
            GameScreen.instance.activity.runOnUiThread(new RefreshTask(this));
        }
    }

    @Override
    public final void onSelected(int index) {
        // Index 3 does not draw a page here; it triggers a grade request.
        this.showPage3(index);
    }

    @Override
    public final void hide() {
        // Closes the page through the activity's panel handling; this method changes no view
        // visibility itself.
        GameScreen.instance.activity.closePanel();
    }

    @Override
    public final void clearShowing() {
        // Stops both animated figures, opened by page 0 and by buildPetInfoView. The null checks
        // skip a figure whose view was not found in its layout.
        super.clearShowing();
        if (monsterIcon != null) {
            monsterIcon.close();
        }
        if (petIconView != null) {
            petIconView.close(true);
        }
    }

    /**
     * First copies the role stats into the bonus fields, then fills contentLayout by index: 0 role
     * info, 1 pet info, 2 role attributes, 3 grade request. Any other index only updates pageIndex
     * and the bonus fields.
     */
    public void showPage3(int index) {
        this.releaseTask();
        contentLayout = (RelativeLayout) rootView.findViewById(com.xgame91.R.id.newRoleInfo);
        int i = (pageIndex = index);
        // Index 3 leaves the content area untouched. It hides confirm, sets gradeMode to 1 and
        // asks the controller for grades; the inline list appears later in message 5's gradeMode 1
        // branch.
        if (i == 3) {
            confirmButton.setVisibility(View.INVISIBLE);
            PetPage.gradeMode = 1;
            GameScreen.instance.controller.requestRoleGrade();
            return;
        } else {
            switch (i) {
                case 0:
                    contentLayout.removeAllViews();
                    if (PetPage.viewMode == 1) {
                        confirmButton.setVisibility(View.INVISIBLE);
                    } else {
                        confirmButton.setVisibility(View.VISIBLE);
                        confirmButton.setImageResource(com.xgame91.R.drawable.btn_text_queding);
                    }
                    // Any nonzero sex value maps to 1, so setAnim receives only 0 or 1.
                    int gender = (roleData.sex == 0) ? 0 : 1;
                    monsterIcon.setAnim(gender, true, roleData);
                    monsterIcon.open();
                    reputationText.setText("" + roleData.speed);
                    pointsText.setText("" + roleData.posY);
                    nameText.setText(roleData.phone);
                    familyText.setText(roleData.address);
                    levelText.setText("" + roleData.classId);
                    // power times 100 divided by height, using integer division. Power 30 and
                    // height 120 give 25, shown as 25%. A height of zero or less shows 100%
                    // instead of dividing.
                    int hpPercent = (roleData.height > 0) ? ((roleData.power * 100) / roleData.height) : 100;
                    expText.setText("" + hpPercent + "%");
                    mpText.setText("" + roleData.width);
                    moneyText.setText("" + roleData.hpMax);
                    moneyRmbText.setText("" + roleData.posX);
                    contentLayout.addView(infoItemView);
                    break;
                case 1:
                    // Without a current pet, page 1 leaves both the previous content and the
                    // confirm button unchanged.
                    if (PetPage.currentPet != null) {
                        contentLayout.removeAllViews();
                        if (PetPage.viewMode == 1) {
                            confirmButton.setVisibility(View.INVISIBLE);
                        } else {
                            confirmButton.setVisibility(View.VISIBLE);
                            confirmButton.setImageResource(com.xgame91.R.drawable.btn_text_shiliduibi);
                        }
                        contentLayout.addView(buildPetInfoView());
                    }
                    break;

                case 2:
                    contentLayout.removeAllViews();
                    // Page 2 re-enables confirm first, so a disable from an earlier visit does not
                    // carry over.
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(true);
                    confirmButton.setImageResource(com.xgame91.R.drawable.btn_text_queding);
                    // In view mode 1, confirm is disabled only when all five bonus fields are zero
                    // or negative; a single positive value keeps it enabled.
                    if (PetPage.viewMode == 1 && PetPage.this.elementBonus <= 0 && PetPage.this.resistBonus <= 0 && PetPage.this.reduceRate <= 0 && PetPage.this.extraRate <= 0 && PetPage.this.lifeBonus <= 0) {
                        confirmButton.setEnabled(false);
                    }
                    valueOne.setText("" + elementBonus);
                    valueThree.setText("" + reduceRate);
                    valueFive.setText("" + lifeBonus);
                    // The element bonus appears twice: 12 shows as 12 and as +12%.
                    valueSeven.setText("+" + elementBonus + "%");
                    // Half of reduceRate computed as a double, so 7 shows -3.5% and 4 shows -2.0%.
                    valueSixtySix.setText("-" + (0.5 * reduceRate) + "%");
                    // View mode 2 hides all five role action buttons; every other mode shows them
                    // again, undoing an earlier hide.
                    if (PetPage.viewMode == 2) {
                        actionButtonOne.setVisibility(View.INVISIBLE);
                        actionButtonEleven.setVisibility(View.INVISIBLE);
                        actionButtonThree.setVisibility(View.INVISIBLE);
                        actionButtonThirtyThree.setVisibility(View.INVISIBLE);
                        roleActionButton.setVisibility(View.INVISIBLE);
                    } else {
                        actionButtonOne.setVisibility(View.VISIBLE);
                        actionButtonEleven.setVisibility(View.VISIBLE);
                        actionButtonThree.setVisibility(View.VISIBLE);
                        actionButtonThirtyThree.setVisibility(View.VISIBLE);
                        roleActionButton.setVisibility(View.VISIBLE);
                    }
                    contentLayout.addView(roleItemView);
                    break;
            }
        }
    }

    public void releaseTask() {
        // Copies five role stats into the bonus fields that page 2 shows. showPage3 and message 1
        // call it so the page uses the latest roleData; roleData must be non-null.
        elementBonus = roleData.str;
        resistBonus = roleData.dex;
        reduceRate = roleData.intl;
        extraRate = roleData.vit;
        lifeBonus = roleData.luck;
    }

    /***********************************************申请评级**************************************************************/
    public void requestGradeView() {
        // Code 5 is handled by onMessageReceived as the inline grade list or the grade dialog,
        // depending on gradeMode.
        Message gradeMessage = new Message();
        gradeMessage.what = 5;
        this.postMessage(gradeMessage);
    }

    public void requestBindMailInfo() {
        // Code 4 opens the binding dialog with mailMessage in its second panel.
        Message mail_info = new Message();
        mail_info.what = 4;
        this.postMessage(mail_info);
    }

    public void requestBindResult() {
        // Code 3 opens the information dialog showing mailTitle and mailMessage.
        Message message = new Message();
        message.what = 3;
        this.postMessage(message);
    }

    public void requestBindMail() {
        // Code 2 opens the binding dialog without mailMessage.
        Message mail = new Message();
        mail.what = 2;
        this.postMessage(mail);
    }

    public void refreshAndShowStats() {
        // Code 1 reloads the bonus fields and shows page 2.
        Message message = new Message();
        message.what = 1;
        this.postMessage(message);
    }

    /**
     * Initialized before the constructor body runs, so the constructor can attach these listeners
     * to the role attribute views.
     */
    private View.OnClickListener titleOneListener = new RoleInfoListener(this);
    private View.OnClickListener titleThreeListener = new RoleInfoOtherListener(this);
    private View.OnClickListener buttonOneListener = new SkillAddListener(this);
    private View.OnClickListener buttonElevenListener = new SkillRemoveListener(this);
    private View.OnClickListener extraListener = new FreePointsAddListener(this);
    private View.OnClickListener buttonThreeListener = new StatAddListener(this);
    private View.OnClickListener buttonThirtyThreeListener = new StatRemoveListener(this);
    private View.OnClickListener fallbackListener = new LevelRemoveListener(this);



    private View.OnClickListener gradeButtonListener = new ResetStatsClickListener(this);

    /*******************************宠物属性********************************/
    public View buildPetInfoView() {
        // Resets the pet sub-layout to the basic table, then fills it from currentPet, which must
        // be non-null. Returns the same reused pet view for showPage3 to add to the content area.
        this.baseTable.setVisibility(View.VISIBLE);
        this.specialTable.setVisibility(View.GONE);
        this.skillGrid.setVisibility(View.GONE);
        this.skillListView.setVisibility(View.GONE);
        this.petDownButton.setImageResource(com.xgame91.R.drawable.btn_text_teshu);
        this.petUpButton.setImageResource(com.xgame91.R.drawable.btn_text_tianfu);
        CardView.setStrokeText(attributeTitleLayout, GameScreen.instance.activity.getString(com.xgame91.R.string.pet_info_jibenshuxing), 3, true);
        this.detailTab = 0;
        // One digit image per decimal digit of the level, added left to right: level 23 produces
        // the image for 2, then the image for 3.
        String levelStr = "" + currentPet.level;
        int levelLength = levelStr.length();
        this.levelNumLayout.removeAllViews();
        for (int i = 0; i < levelLength; ++i) {
            ImageView img = new ImageView(GameScreen.instance.activity);
            // Subtracting 48, the character code of '0', turns each digit character into its value
            // from 0 to 9.
            int number = Integer.valueOf(levelStr.charAt(i) - 48).intValue();
            // 等级数字图片按数字顺序排列的资源
            img.setImageResource(number + 2130837955);
            this.levelNumLayout.addView(img);
        }
        this.petIconView.setAnim(currentPet.animId);
        this.petIconView.open();
        byte elementId = currentPet.element;
        // A negative byte or a value of 6 or more falls back to index 0, so the array is never
        // indexed out of range.
        if (elementId < 0 || elementId >= elementIcons.length) {
            elementId = 0;
        }
        this.elementIcon.setImageResource(elementIcons[elementId]);
        this.attackText.setText("" + currentPet.attack);
        this.defenseText.setText("" + currentPet.defense);
        this.speedText.setText("" + currentPet.speed);
        this.hpGainText.setText("" + currentPet.hpGain);
        this.magicGainText.setText("" + currentPet.magicGain);
        this.attackGainText.setText("" + currentPet.attackGain);
        this.defenseGainText.setText("" + currentPet.defenseGain);
        this.speedGainText.setText("" + currentPet.speedGain);
        this.petNameText.setText("" + currentPet.name);
        this.hpText.setText(currentPet.hp + "/" + currentPet.hpMax);
        this.magicText.setText(currentPet.mp + "/" + currentPet.mpMax);
        this.experienceText.setText(currentPet.exp + "/" + currentPet.expMax);
        this.qualityText.setText("" + currentPet.quality);
        this.hpStatText.setText("" + currentPet.hp);
        this.magicStatText.setText("" + currentPet.mp);
        this.growthOneText.setText("" + currentPet.growthOne);
        this.growthTwoText.setText("" + currentPet.growthTwo);
        this.growthThreeText.setText("" + currentPet.growthThree);
        this.growthFourText.setText("" + currentPet.growthFour);
        this.growthFiveText.setText("" + currentPet.growthFive);
        // Each growth state goes through TextFlag, which turns it into styled text before display.
        this.growthOneState.setText(TextFlag.getInstance().toSpannable(currentPet.growthOneState));
        this.growthTwoState.setText(TextFlag.getInstance().toSpannable(currentPet.growthTwoState));
        this.growthThreeState.setText(TextFlag.getInstance().toSpannable(currentPet.growthThreeState));
        this.growthFourState.setText(TextFlag.getInstance().toSpannable(currentPet.growthFourState));
        this.growthFiveState.setText(TextFlag.getInstance().toSpannable(currentPet.growthFiveState));
        // A starCount from 1 to 5 shows that many xingxing_001 images from the left and
        // xingxing_003 for the rest. Any other count, zero included, shows five xingxing_003
        // images.
        if (currentPet.starCount == 1) {
            this.starOne.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starTwo.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starThree.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starFour.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starFive.setImageResource(com.xgame91.R.drawable.xingxing_003);
        } else if (currentPet.starCount == 2) {
            this.starOne.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starTwo.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starThree.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starFour.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starFive.setImageResource(com.xgame91.R.drawable.xingxing_003);
        } else if (currentPet.starCount == 3) {
            this.starOne.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starTwo.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starThree.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starFour.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starFive.setImageResource(com.xgame91.R.drawable.xingxing_003);
        } else if (currentPet.starCount == 4) {
            this.starOne.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starTwo.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starThree.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starFour.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starFive.setImageResource(com.xgame91.R.drawable.xingxing_003);
        } else if (currentPet.starCount == 5) {
            this.starOne.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starTwo.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starThree.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starFour.setImageResource(com.xgame91.R.drawable.xingxing_001);
            this.starFive.setImageResource(com.xgame91.R.drawable.xingxing_001);
        } else {
            this.starOne.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starTwo.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starThree.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starFour.setImageResource(com.xgame91.R.drawable.xingxing_003);
            this.starFive.setImageResource(com.xgame91.R.drawable.xingxing_003);
        }
        return this.petView;
    }

    public void initTalentTexts() {
        // Looks up the talent table's text views once; after talentAttackAdd is set, later calls
        // skip the lookup. showTalentView writes to these fields, so this must run before it.
        if (this.talentAttackAdd == null) {
            this.talentAttackAdd = (TextView) this.petView.findViewById(com.xgame91.R.id.tianfuadd);
            this.talentDefenseAdd = (TextView) this.petView.findViewById(com.xgame91.R.id.tianfudikang);
            this.hitRateText = (TextView) this.petView.findViewById(com.xgame91.R.id.petinfohit);
            this.dodgeRateText = (TextView) this.petView.findViewById(com.xgame91.R.id.petinfododge);
            this.critRateText = (TextView) this.petView.findViewById(com.xgame91.R.id.petinfocritical);
            this.toughnessText = (TextView) this.petView.findViewById(com.xgame91.R.id.petrenxing);
            this.blockRateText = (TextView) this.petView.findViewById(com.xgame91.R.id.petgedang);
            this.penetrationText = (TextView) this.petView.findViewById(com.xgame91.R.id.petpuoge);
            this.baseAttackText = (TextView) this.petView.findViewById(com.xgame91.R.id.petshuxinggongji);
            this.critDamageText = (TextView) this.petView.findViewById(com.xgame91.R.id.petbaojishanghai);
            this.talentAttackBonus = (TextView) this.petView.findViewById(com.xgame91.R.id.addtianfuadd);
            this.talentDefenseBonus = (TextView) this.petView.findViewById(com.xgame91.R.id.addtianfudikang);
            this.hitBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetinfohit);
            this.dodgeBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetinfododge);
            this.critBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetinfocritical);
            this.toughnessBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetrenxing);
            this.blockBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetgedang);
            this.penetrationBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetpuoge);
            this.attackBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetshuxinggongji);
            this.critDamageBonusText = (TextView) this.petView.findViewById(com.xgame91.R.id.addpetbaojishanghai);
        }
    }

    public void showTalentView() {
        // Switches to the talent table and fills it from currentPet. The pet buttons' images
        // change so that together they name the other two tables.
        this.baseTable.setVisibility(View.GONE);
        this.specialTable.setVisibility(View.VISIBLE);
        this.skillGrid.setVisibility(View.GONE);
        this.skillListView.setVisibility(View.GONE);
        this.petDownButton.setImageResource(com.xgame91.R.drawable.btn_text_tianfu);
        this.petUpButton.setImageResource(com.xgame91.R.drawable.btn_text_jiben);
        CardView.setStrokeText(attributeTitleLayout, GameScreen.instance.activity.getString(com.xgame91.R.string.pet_info_teshushuxing), 3, true);
        this.detailTab = 1;
        this.talentAttackAdd.setText("" + currentPet.talentAttackAdd);
        this.talentDefenseAdd.setText("" + currentPet.talentDefenseAdd);
        this.hitRateText.setText("" + currentPet.hitRate);
        this.dodgeRateText.setText("" + currentPet.dodgeRate);
        this.critRateText.setText("" + currentPet.critRate);
        this.toughnessText.setText("" + currentPet.toughness);
        this.blockRateText.setText("" + currentPet.blockRate);
        this.penetrationText.setText("" + currentPet.penetration);
        this.baseAttackText.setText("" + currentPet.baseAttack);
        this.critDamageText.setText("" + currentPet.critDamage);
        this.talentAttackBonus.setText("(+" + currentPet.talentAttackBonus + ")");
        this.talentDefenseBonus.setText("(+" + currentPet.talentDefenseBonus + ")");
        this.hitBonusText.setText("(+" + currentPet.hitBonus + ")");
        this.dodgeBonusText.setText("(+" + currentPet.dodgeBonus + ")");
        this.critBonusText.setText("(+" + currentPet.critBonus + ")");
        this.toughnessBonusText.setText("(+" + currentPet.toughnessBonus + ")");
        this.blockBonusText.setText("(+" + currentPet.blockBonus + ")");
        this.penetrationBonusText.setText("(+" + currentPet.penetrationBonus + ")");
        this.attackBonusText.setText("(+0)");
        this.critDamageBonusText.setText("(+" + currentPet.critDamageBonus + ")");
    }

    public void showSkillView() {
        // Switches to the skill grid and sets detailTab to 2. Each call creates a new
        // PetSkillAdapter from this page.
        this.baseTable.setVisibility(View.GONE);
        this.specialTable.setVisibility(View.GONE);
        this.skillGrid.setVisibility(View.VISIBLE);
        this.skillListView.setVisibility(View.GONE);
        this.petDownButton.setImageResource(com.xgame91.R.drawable.btn_text_jiben);
        this.petUpButton.setImageResource(com.xgame91.R.drawable.btn_text_teshu);
        CardView.setStrokeText(attributeTitleLayout, GameScreen.instance.activity.getString(com.xgame91.R.string.handbook_pet_info_skill), 3, true);
        this.detailTab = 2;
        this.skillAdapter = new PetSkillAdapter(this);
        this.skillGrid.setAdapter(this.skillAdapter);
        // Each call attaches a new item listener, replacing the previous one on the grid.
        this.skillGrid.setOnItemClickListener(new ItemClickListener(this));
    }
}
