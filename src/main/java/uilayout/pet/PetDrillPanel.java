/*
 * Shows a panel that lists the owned pets as icon buttons, fourteen attribute rows with base
 * values, ZZH values and drill states, and a cost table split into easy and hard parts, and it
 * reacts to drill results with dialogs. Outside callers pass data in through setBaseValues and
 * setNeedValues, which only store references and post message codes 5 and 2. onMessageReceived
 * then writes the views, and message codes 0, 1 and 3 rebuild the pet list or show a drill
 * outcome. The chosen pet (selectedIndex) and the chosen attribute (selectedAttr, 1-based) are
 * shared state that the handler reads and that setSelectedIndex and refreshAttrSelection push to
 * GameScreen.controller.
 */
package uilayout.pet;

import android.app.Dialog;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.protocol.PetData;
import com.lanmera.GameScreen;
import com.xgame91.R;
import app.ui.SpriteLoader;
import tutorial.TutorialManager;
import uilayout.CardView;

/**
 * Singleton-style panel whose constructor is still public, so the object returned by getInstance
 * may not be the one being shown.
 */
public final class PetDrillPanel extends CardView {
    private static PetDrillPanel instance = null;
    /**
     * Creates the instance on first call and returns the same one afterwards, with no
     * synchronization around the null check.
     */
    public static PetDrillPanel getInstance() {
    	if (instance == null)
    		instance = new PetDrillPanel();
    	return instance;
    }

    /**
     * Compact copy of the controller's card slots that keeps only entries with a positive count,
     * in slot order. It stays null until loadPets finds a non-empty slot array.
     */
    private PetData[] pets = null;
    /**
     * Each 14-slot array below is indexed by attribute number minus one, so slot 3 is speed and
     * slot 4 is MP, whatever their row order in the layout.
     */
    private TextView[] baseValueViews = new TextView[0x000e];
    private TextView[] zzhValueViews = new TextView[0x000e];
    private ImageView[] selectIcons = new ImageView[0x000e];
    private TextView[] stateViews = new TextView[0x000e];
    private TableRow[] itemRows = new TableRow[0x000e];
    /**
     * The seven need slots are three easy rows (0 to 2) followed by four hard rows (3 to 6),
     * matching the view ids bound in the constructor.
     */
    private TableRow[] needRows = new TableRow[0x0007];
    private TextView[] needResultViews = new TextView[0x0007];
    private TextView[] needValueViews = new TextView[0x0007];
    TableLayout baseTable;
    TableLayout specialTable;
    private ImageButton eixtBut;
    private ImageButton putongQianghuaBut;
    private ImageButton zhongJiQianghuaBut;
    private ImageButton GaoJiQianghuaBut;
    ImageButton teshushuxinhBut;
    private ImageButton xiuliancaoBut;
    private RelativeLayout easyTitleBar;
    private RelativeLayout hardTitleBar;
    private TextView easyHintText;
    private TextView hardHintText;
    /**
     * One button per entry of pets, rebuilt together with pets, so index i here always refers to
     * pets[i].
     */
    private ImageButton[] petButtons = null;
    /**
     * Position in pets of the highlighted pet. It is -1 while a tutorial is active, which
     * highlights no button.
     */
    private int selectedIndex = 0;
    /**
     * Runs from 1 to 14 and is used as selectedAttr - 1 to index addNameIds, nameIds and
     * selectIcons.
     */
    public byte selectedAttr = 1;// 洗练的属性

    /**
     * Filled by setBaseValues and read at index j + 1 when message 5 is handled, so slot 0 is
     * never displayed.
     */
    private int[] baseValues;
    private int[] zzhValues;
    private String[] drillStates;

    /**
     * Filled by setNeedValues. needFlags and needState use 0 for the yes text, 1 for the no text
     * and 2 to hide the row.
     */
    private int[] needFlags;
    private String[] valueNames;
    private String easyHint;
    private String hardHint;
    private int needState;
    private String valueText;

    /**
     * String ids in attribute order. buildHint and the success dialog drop the last character of
     * the looked-up text before joining it to other text.
     */
    private int[] addNameIds = {
            R.string.smelt_add_att,
            R.string.smelt_add_def,
            R.string.smelt_add_hp,
            R.string.smelt_add_spd,
            R.string.smelt_add_mp,
            R.string.smelt_add_baoji,
            R.string.smelt_add_renxing,
            R.string.smelt_add_mingzhong,
            R.string.smelt_add_shanbi,
            R.string.smelt_add_baoshang,
            R.string.smelt_add_gedang,
            R.string.smelt_add_poge,
            R.string.smelt_add_tianfuzengqiang,
            R.string.smelt_add_tianfujianruo
    };
    /**
     * Attribute names in the same order as addNameIds, looked up with selectedAttr - 1 for the
     * success dialog title and body.
     */
    private int[] nameIds = {
            R.string.smelt_att,
            R.string.smelt_def,
            R.string.smelt_hp,
            R.string.smelt_spd,
            R.string.smelt_mp,
            R.string.smelt_baoji,
            R.string.smelt_renxing,
            R.string.smelt_mingzhong,
            R.string.smelt_shanbi,
            R.string.smelt_baoshang,
            R.string.smelt_gedang,
            R.string.smelt_poge,
            R.string.smelt_tianfuzengqiang,
            R.string.smelt_tianfujianruo
    };

    /**
     * Set from outside before message 3 is posted. It selects which result dialog, if any, the
     * handler shows.
     */
    public byte resultCode;
    /**
     * Comma-separated detail for the result dialogs. For code 5, fields 0 to 3 are all read, so it
     * needs at least four parts.
     */
    public String resultDetail;

    LinearLayout petIconContainer;

    public PetDrillPanel() {
        // Pets are loaded before any views are bound because buildPetIcons, called later in the
        // constructor, reads this.pets.
        super(R.layout.pet_drill_new_ui);
        this.loadPets();
        this.easyTitleBar = (RelativeLayout) this.rootView.findViewById(R.id.putongQianghuaTitle);
        setStrokeText(this.easyTitleBar, $(R.string.smelt_easy), 3, true);
        this.hardTitleBar = (RelativeLayout) this.rootView.findViewById(R.id.zhongJiQianghuaTitle);
        setStrokeText(this.hardTitleBar, $(R.string.smelt_hard), 3, true);
    
        this.baseTable = (TableLayout) this.rootView.findViewById(R.id.jibenshuxingLayout);

        this.specialTable = (TableLayout) this.rootView.findViewById(R.id.teshushuxingLayout);
        
        // Binds each row's views into the slot of its attribute index. The mp and spd lookups swap
        // order here, but indices 3 and 4 still mean speed and MP.
        this.baseValueViews[0] = (TextView) this.rootView.findViewById(R.id.attValue);
        this.zzhValueViews[0] = (TextView) this.rootView.findViewById(R.id.attZZHValue);
        this.baseValueViews[1] = (TextView) this.rootView.findViewById(R.id.defValue);
        this.zzhValueViews[1] = (TextView) this.rootView.findViewById(R.id.defZZHValue);
        this.baseValueViews[2] = (TextView) this.rootView.findViewById(R.id.hpValue);
        this.zzhValueViews[2] = (TextView) this.rootView.findViewById(R.id.hpZZHValue);
        this.baseValueViews[4] = (TextView) this.rootView.findViewById(R.id.mpValue);
        this.zzhValueViews[4] = (TextView) this.rootView.findViewById(R.id.mpZZHValue);
        this.baseValueViews[3] = (TextView) this.rootView.findViewById(R.id.spdValue);
        this.zzhValueViews[3] = (TextView) this.rootView.findViewById(R.id.spdZZHValue);

        this.baseValueViews[5] = (TextView) this.rootView.findViewById(R.id.baojiValue);
        this.zzhValueViews[5] = (TextView) this.rootView.findViewById(R.id.baojiZZHValue);
        this.baseValueViews[6] = (TextView) this.rootView.findViewById(R.id.renxingValue);
        this.zzhValueViews[6] = (TextView) this.rootView.findViewById(R.id.renxingZZHValue);
        this.baseValueViews[7] = (TextView) this.rootView.findViewById(R.id.mingzhongValue);
        this.zzhValueViews[7] = (TextView) this.rootView.findViewById(R.id.mingzhongZZHValue);
        this.baseValueViews[8] = (TextView) this.rootView.findViewById(R.id.shanbiValue);
        this.zzhValueViews[8] = (TextView) this.rootView.findViewById(R.id.shanbiZZHValue);
        this.baseValueViews[9] = (TextView) this.rootView.findViewById(R.id.baoshangValue);
        this.zzhValueViews[9] = (TextView) this.rootView.findViewById(R.id.baoshangZZHValue);
        this.baseValueViews[10] = (TextView) this.rootView.findViewById(R.id.gedangValue);
        this.zzhValueViews[10] = (TextView) this.rootView.findViewById(R.id.gedangZZHValue);
        this.baseValueViews[11] = (TextView) this.rootView.findViewById(R.id.pogeValue);
        this.zzhValueViews[11] = (TextView) this.rootView.findViewById(R.id.pogeZZHValue);
        this.baseValueViews[12] = (TextView) this.rootView.findViewById(R.id.tianfuzengqiangValue);
        this.zzhValueViews[12] = (TextView) this.rootView.findViewById(R.id.tianfuzengqiangZZHValue);
        this.baseValueViews[13] = (TextView) this.rootView.findViewById(R.id.tianfujianruoValue);
        this.zzhValueViews[13] = (TextView) this.rootView.findViewById(R.id.tianfujianruoZZHValue);
        this.stateViews[0] = (TextView) this.rootView.findViewById(R.id.attDrillState);
        this.stateViews[1] = (TextView) this.rootView.findViewById(R.id.defDrillState);
        this.stateViews[2] = (TextView) this.rootView.findViewById(R.id.hpDrillState);
        this.stateViews[4] = (TextView) this.rootView.findViewById(R.id.mpDrillState);
        this.stateViews[3] = (TextView) this.rootView.findViewById(R.id.spdDrillState);
        this.stateViews[5] = (TextView) this.rootView.findViewById(R.id.baojiDrillState);
        this.stateViews[6] = (TextView) this.rootView.findViewById(R.id.renxingDrillState);
        this.stateViews[7] = (TextView) this.rootView.findViewById(R.id.mingzhongDrillState);
        this.stateViews[8] = (TextView) this.rootView.findViewById(R.id.shanbiDrillState);
        this.stateViews[9] = (TextView) this.rootView.findViewById(R.id.baoshangDrillState);
        this.stateViews[10] = (TextView) this.rootView.findViewById(R.id.gedangDrillState);
        this.stateViews[11] = (TextView) this.rootView.findViewById(R.id.pogeDrillState);
        this.stateViews[12] = (TextView) this.rootView.findViewById(R.id.tianfuzengqiangDrillState);
        this.stateViews[13] = (TextView) this.rootView.findViewById(R.id.tianfujianruoDrillState);
        // Layout item 4 goes to slot 4 (MP) and layout item 5 to slot 3 (speed), so a row's click
        // index is its attribute index, not its position in the list.
        this.itemRows[0] = (TableRow) this.rootView.findViewById(R.id.drill_list_item1);
        this.itemRows[1] = (TableRow) this.rootView.findViewById(R.id.drill_list_item2);
        this.itemRows[2] = (TableRow) this.rootView.findViewById(R.id.drill_list_item3);
        this.itemRows[4] = (TableRow) this.rootView.findViewById(R.id.drill_list_item4);
        this.itemRows[3] = (TableRow) this.rootView.findViewById(R.id.drill_list_item5);
        this.itemRows[5] = (TableRow) this.rootView.findViewById(R.id.drill_list_item6);
        this.itemRows[6] = (TableRow) this.rootView.findViewById(R.id.drill_list_item7);
        this.itemRows[7] = (TableRow) this.rootView.findViewById(R.id.drill_list_item8);
        this.itemRows[8] = (TableRow) this.rootView.findViewById(R.id.drill_list_item9);
        this.itemRows[9] = (TableRow) this.rootView.findViewById(R.id.drill_list_item10);
        this.itemRows[10] = (TableRow) this.rootView.findViewById(R.id.drill_list_item11);
        this.itemRows[11] = (TableRow) this.rootView.findViewById(R.id.drill_list_item12);
        this.itemRows[12] = (TableRow) this.rootView.findViewById(R.id.drill_list_item13);
        this.itemRows[13] = (TableRow) this.rootView.findViewById(R.id.drill_list_item14);
        this.selectIcons[0] = (ImageView) this.rootView.findViewById(R.id.selectAtt);
        this.selectIcons[1] = (ImageView) this.rootView.findViewById(R.id.selectDef);
        this.selectIcons[2] = (ImageView) this.rootView.findViewById(R.id.selectHf);
        this.selectIcons[4] = (ImageView) this.rootView.findViewById(R.id.selectMp);
        this.selectIcons[3] = (ImageView) this.rootView.findViewById(R.id.selectSpd);
        this.selectIcons[5] = (ImageView) this.rootView.findViewById(R.id.selectbaoji);
        this.selectIcons[6] = (ImageView) this.rootView.findViewById(R.id.selectrenxing);
        this.selectIcons[7] = (ImageView) this.rootView.findViewById(R.id.selectmingzhong);
        this.selectIcons[8] = (ImageView) this.rootView.findViewById(R.id.selectshanbi);
        this.selectIcons[9] = (ImageView) this.rootView.findViewById(R.id.selectbaoshang);
        this.selectIcons[10] = (ImageView) this.rootView.findViewById(R.id.selectgedang);
        this.selectIcons[11] = (ImageView) this.rootView.findViewById(R.id.selectpoge);
        this.selectIcons[12] = (ImageView) this.rootView.findViewById(R.id.selecttianfuzengqiang);
        this.selectIcons[13] = (ImageView) this.rootView.findViewById(R.id.selecttianfujianruo);
        // Need rows 1 to 3 pair with the easy result and value views, and rows 4 to 7 with the
        // hard ones, in the same slot order.
        this.needRows[0] = (TableRow) this.rootView.findViewById(R.id.drill_need_list_item1);
        this.needRows[1] = (TableRow) this.rootView.findViewById(R.id.drill_need_list_item2);
        this.needRows[2] = (TableRow) this.rootView.findViewById(R.id.drill_need_list_item3);
        this.needRows[3] = (TableRow) this.rootView.findViewById(R.id.drill_need_list_item4);
        this.needRows[4] = (TableRow) this.rootView.findViewById(R.id.drill_need_list_item5);
        this.needRows[5] = (TableRow) this.rootView.findViewById(R.id.drill_need_list_item6);
        this.needRows[6] = (TableRow) this.rootView.findViewById(R.id.drill_need_list_item7);
        this.needResultViews[0] = (TextView) this.rootView.findViewById(R.id.drill_easy_need1);
        this.needResultViews[1] = (TextView) this.rootView.findViewById(R.id.drill_easy_need2);
        this.needResultViews[2] = (TextView) this.rootView.findViewById(R.id.drill_easy_need3);
        this.needResultViews[3] = (TextView) this.rootView.findViewById(R.id.drill_hard_need1);
        this.needResultViews[4] = (TextView) this.rootView.findViewById(R.id.drill_hard_need2);
        this.needResultViews[5] = (TextView) this.rootView.findViewById(R.id.drill_hard_need3);
        this.needResultViews[6] = (TextView) this.rootView.findViewById(R.id.drill_hard_need4);
        this.needValueViews[0] = (TextView) this.rootView.findViewById(R.id.drill_easy_value1);
        this.needValueViews[1] = (TextView) this.rootView.findViewById(R.id.drill_easy_value2);
        this.needValueViews[2] = (TextView) this.rootView.findViewById(R.id.drill_easy_value3);
        this.needValueViews[3] = (TextView) this.rootView.findViewById(R.id.drill_hard_value1);
        this.needValueViews[4] = (TextView) this.rootView.findViewById(R.id.drill_hard_value2);
        this.needValueViews[5] = (TextView) this.rootView.findViewById(R.id.drill_hard_value3);
        this.needValueViews[6] = (TextView) this.rootView.findViewById(R.id.drill_hard_value4);
    
        this.easyHintText = (TextView) this.rootView.findViewById(R.id.drillEasyTint);
        this.hardHintText = (TextView) this.rootView.findViewById(R.id.drillHardTint);
        this.eixtBut = (ImageButton) this.rootView.findViewById(R.id.eixtBut);

        this.putongQianghuaBut = (ImageButton) this.rootView.findViewById(R.id.putongQianghuaBut);
        this.zhongJiQianghuaBut = (ImageButton) this.rootView.findViewById(R.id.zhongJiQianghuaBut);
        this.GaoJiQianghuaBut = (ImageButton) this.rootView.findViewById(R.id.gaoJiQianghuaBut);
        this.teshushuxinhBut = (ImageButton) this.rootView.findViewById(R.id.teshushuxinhBut);
        this.xiuliancaoBut = (ImageButton) this.rootView.findViewById(R.id.xiuliancaoBut);

        // Every itemRows slot must be bound before this loop, since each one gets a listener. An
        // unbound slot would fail on setOnClickListener.
        this.buildPetIcons();
        // Each row listener receives its attribute index i (0 to 13), one less than the
        // selectedAttr value for that row.
        for(int i = 0x0000; i < this.itemRows.length; i++)
            this.itemRows[i].setOnClickListener(new LevelSelectListener(this, i));
        
        this.eixtBut.setOnClickListener(new ExitClickListener(this));

        // The five action buttons get separate listener objects that are handed this panel. Those
        // listener classes are not defined in this class.
        this.putongQianghuaBut.setOnClickListener(new SendZeroClickListener(this));
        this.zhongJiQianghuaBut.setOnClickListener(new SendClickListener(this));
        this.GaoJiQianghuaBut.setOnClickListener(new OpenPanelClickListener(this));

        this.teshushuxinhBut.setOnClickListener(new AttrToggleClickListener(this));

        this.xiuliancaoBut.setOnClickListener(new OpenDrillFailClickListener(this));
    }

    /**
     * Builds the hint line as the hint prefix, then the attribute text without its last character,
     * then valueHint, then the dot text. For example, a six-character attribute text adds only its
     * first five characters.
     */
    private static String buildHint(int attrNameId, String valueHint) {
        return $(R.string.smelt_hint) + $(attrNameId).substring(0x0000, $(attrNameId).length() - 0x0001) + valueHint + $(R.string.smelt_dot);
    }

    /**
     * Shorthand for reading a string resource through the game activity. It requires
     * GameScreen.activity to be set.
     */
    private static String $(int id) {
        return GameScreen.activity.getString(id);
    }
    
    /**
     * Counts the slots with a positive count, sizes the array to that count, then copies those
     * slots in order. For counts {2, 0, 1}, pets gets length 2 and holds slots 0 and 2.
     */
    private void loadPets() {
        PetData[] loadedPets = GameScreen.controller.cardSlots;
        // With no slots, this returns early and leaves pets as it was, so an earlier list stays in
        // use.
        if (loadedPets == null || loadedPets.length <= 0x0000) return;
        int n = 0x0000;
        for (int i = 0x0000; i < loadedPets.length; i++) {
            if (loadedPets[i].count > 0x0000) n++;  
        }
        // Two passes are needed because the array size must be known before filling it. An entry
        // whose count changes between the passes would break the sizing.
        this.pets = new PetData[n];
        n = 0x0000;
        for(int i = 0x0000; i < loadedPets.length; i++) {
            PetData pet = loadedPets[i];
            if(pet.count <= 0x0000) continue;
            this.pets[n++] = pet; 
        }
    }

    /**
     * Rebuilds the left icon strip from pets: one inflated item per pet, with level digits as
     * images, a sprite icon and a tutorial-aware click listener carrying the pet's index.
     */
    private void buildPetIcons() {
        this.petIconContainer = (LinearLayout) this.rootView.findViewById(R.id.pet_icon_left_scroll);
        // Clearing first lets onShown and messages 0 and 1 call this again without stacking
        // duplicate icons.
        this.petIconContainer.removeAllViews();
        // With pets still null, the strip stays empty and petButtons keeps its old value.
        if (this.pets != null) {
            this.petButtons = new ImageButton[this.pets.length];
            for (int i = 0x0000; i < this.pets.length; i++) {
                View view = null;
                PetData pet = this.pets[i];
                if (pet != null) {
                    RelativeLayout root = (RelativeLayout) LayoutInflater.from(GameScreen.activity).inflate(R.layout.role_train_pet_item, null);
                    short level = pet.level;
                    LinearLayout lvNumLayout = (LinearLayout) root.findViewById(R.id.pet_lv_num_layout);
                    // The level is turned into decimal text and each character becomes one image.
                    // A level of 25 adds two ImageViews, first for digit 2 and then for digit 5.
                    String lvStr = level + "";
                    for (int ch = 0x0000; ch < lvStr.length(); ch++) {
                        // Subtracting 48, the code of '0', turns each character into its digit
                        // value from 0 to 9.
                        int num = lvStr.charAt(ch) - 48;
                        ImageView imgNum = new ImageView(GameScreen.activity);
                        // 数字图片按 0~9 连续排列
                        imgNum.setImageResource(num + 2130837849);
                        lvNumLayout.addView(imgNum);
                    }
                    root.setClickable(true);
                    view = root;
                }
                // The clickable ImageButton inside the inflated item is kept so setSelectedIndex
                // can later change its background and enabled state.
                this.petButtons[i] = (ImageButton) view.findViewById(R.id.pet_item);
                // The icon comes from SpriteLoader using category 1 and the pet's iconId.
                this.petButtons[i].setImageResource(SpriteLoader.getInstance().getSpriteResource(1, this.pets[i].iconId));
                // The listener gets the pet's index i, not its id, so it only stays valid until
                // pets is rebuilt.
                this.petButtons[i].setOnClickListener(new TutorialClickListener(this, i));
                this.petIconContainer.addView(view);
            }
        }
    }
    
    /**
     * Each time the panel is shown, the pet list is reloaded and rebuilt, then selection is reset
     * to the first pet, or to -1 during a tutorial.
     */
    @Override
    public final void onShown() {
        super.onShown();
        int index = 0x0000;
        // -1 makes setSelectedIndex highlight no button and skip telling the controller about a
        // pet.
        if(TutorialManager.getInstance().isActive()) index = -0x0001;
        this.loadPets();
        this.buildPetIcons();
        // Applied to the shared instance from getInstance, not necessarily to this object.
        PetDrillPanel.getInstance().setSelectedIndex(index);
    }

    /**
     * Stores the three arrays by reference and posts message 5. The views change only when that
     * message is handled, so the caller must not change the arrays before then. Each array needs
     * at least 15 entries.
     */
    public final void setBaseValues(int[] values, int[] zzhValues, String[] states) {
        this.baseValues = values;
        this.zzhValues = zzhValues;
        this.drillStates = states;
        Message msg = new Message();
        msg.what = 0x0005;
        this.postMessage(msg);
    }

    /**
     * Stores the cost data and posts message 2. flags needs at least three entries and names needs
     * at least three names, which message 2 reads at indices 0 to 2.
     */
    public final void setNeedValues(int[] flags, String[] names, String easyHint, String hardHint, int state, String valueText) {
        this.needFlags = flags;
        this.valueNames = names;
        this.easyHint = easyHint;
        this.hardHint = hardHint;
        this.needState = state;
        this.valueText = valueText;
        Message msg = new Message();
        msg.what = 2;
        this.postMessage(msg);
    }

    /**
     * Handles the codes posted by this class and by outside callers: 0 and 1 reload pets, 2 fills
     * the cost table, 3 shows a drill result, and 5 fills the attribute rows. Any other code does
     * nothing beyond the superclass handling.
     */
    @Override
    public final void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        final Dialog dialog1;
        switch (msg.what) {
        case 0:
            this.loadPets();
            this.buildPetIcons();
            return;
        // Like code 0, but it keeps a valid selection afterwards. For example, if index 4 was
        // selected and only 3 pets remain, the index becomes 2 and is re-applied.
        case 1:
            this.loadPets();
            this.buildPetIcons();
            if (this.pets != null && this.selectedIndex >= this.pets.length)
                this.selectedIndex = this.pets.length - 1;
            this.setSelectedIndex(this.selectedIndex);
            return;
        // Each need row is first made visible and may then be hidden, so rows hidden by an earlier
        // message come back when their flag changes.
        case 2:
            int i = 0x00;
            for (i = 0x00; i < PetDrillPanel.this.needValueViews.length; i++) {
                PetDrillPanel.this.needRows[i].setVisibility(View.VISIBLE);
                switch (i) {
                // Easy row 0 and hard row 3 both show the first cost name and flag. Likewise 1
                // with 5 and 2 with 6 share the second and third, while hard row 4 uses valueText
                // and needState.
                case 0x00:
                case 0x03:
                    PetDrillPanel.this.needValueViews[i].setText(PetDrillPanel.this.valueNames[0x0000]);
                    switch (PetDrillPanel.this.needFlags[0x0000]) {
                    case 0x0000:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_yes));
                        break;
                    case 0x0001:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_no));
                        break;
                    case 0x0002:
                        // With flag 2 the row is hidden and its result text is left as it was.
                        PetDrillPanel.this.needRows[i].setVisibility(View.GONE);
                        break;
                    }
                    break;
                case 0x01:
                case 0x05:
                    PetDrillPanel.this.needValueViews[i].setText(PetDrillPanel.this.valueNames[0x0001]);
                    switch (PetDrillPanel.this.needFlags[0x0001]) {
                    case 0x0000:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_yes));
                        break;
                    case 0x0001:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_no));
                        break;
                    case 0x0002:
                        PetDrillPanel.this.needRows[i].setVisibility(View.GONE);
                        break;
                    }
                    break;
                case 0x02:
                case 0x06:
                    PetDrillPanel.this.needValueViews[i].setText(PetDrillPanel.this.valueNames[0x0002]);
                    switch (PetDrillPanel.this.needFlags[0x0002]) {
                    case 0x0000:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_yes));
                        break;
                    case 0x0001:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_no));
                        break;
                    case 0x0002:
                        PetDrillPanel.this.needRows[i].setVisibility(View.GONE);
                        break;
                    }
                    break;
                case 4:
                    PetDrillPanel.this.needValueViews[i].setText(PetDrillPanel.this.valueText);
                    switch (PetDrillPanel.this.needState) {
                    case 0x0000:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_yes));
                        break;
                    case 0x0001:
                        PetDrillPanel.this.needResultViews[i].setText($(R.string.smelt_no));
                        break;
                    case 0x0002:
                        PetDrillPanel.this.needRows[i].setVisibility(View.GONE);
                        break;
                    }
                    break;
                }
            }
            // The hint text uses the attribute chosen at the time this message is handled, not
            // when setNeedValues was called.
            PetDrillPanel.this.easyHintText.setText(buildHint(addNameIds[PetDrillPanel.this.selectedAttr-1], PetDrillPanel.this.easyHint));
            PetDrillPanel.this.hardHintText.setText(buildHint(addNameIds[PetDrillPanel.this.selectedAttr-1], PetDrillPanel.this.hardHint));
            return;
        // Handled after a drill. setSelectedIndex runs first so the controller is told about the
        // current pet again before any dialog opens.
        case 3:
            // 洗练之后
            this.setSelectedIndex(this.selectedIndex);
            switch (this.resultCode) {
            // Code 2 opens the ui_drill_fail_xiuliandian dialog with resultDetail appended to its
            // text. Its exit button, ok button and convert button each get a listener bound to the
            // same dialog.
            case 0x0002:
                RelativeLayout drill_formal_father = (RelativeLayout) PetDrillPanel.this.inflateLayout(R.layout.ui_drill_fail_xiuliandian);
                dialog1 = GameScreen.activity.createDialog(drill_formal_father);
                dialog1.show();
                ((TextView)drill_formal_father.findViewById(R.id.drill_content1)).setText($(R.string.drill_fail_xiuliandian_content1) + resultDetail);
                ImageButton sacrifice_btn_ok = (ImageButton)drill_formal_father.findViewById(R.id.eixtBut);
                ((ImageButton) drill_formal_father.findViewById(R.id.sacrifice_btn_ok)).setOnClickListener(new DrillDialogCloseListener(PetDrillPanel.this, dialog1));
                ((ImageButton) drill_formal_father.findViewById(R.id.huanxiuliandianBtn)).setOnClickListener(new DrillOpenConvertListener(PetDrillPanel.this,dialog1));
                sacrifice_btn_ok.setOnClickListener(new DrillDialogDismissListener(PetDrillPanel.this, dialog1));
                return;
            // Code 3 opens the shared DrillFailPanel page with its title visible, not a dialog.
            case 0x0003:
                DrillFailPanel panel1 = DrillFailPanel.getInstance();
                panel1.setTitleHidden(false);
                GameScreen.activity.showPage(panel1);
                return;
            // Code 5 opens the success dialog. It builds two lines from string parts and
            // resultDetail fields 0 to 3, and colors chosen ranges by adding up the lengths of the
            // parts that come before them.
            case 0x0005:
                RelativeLayout drill_formal_father2 = (RelativeLayout) PetDrillPanel.this.inflateLayout(R.layout.ui_drill_succeed);
                dialog1 = GameScreen.activity.createDialog(drill_formal_father2);
                dialog1.show();
                ((TextView)drill_formal_father2.findViewById(R.id.drill_title)).setText($(nameIds[selectedAttr - 1]) + $(R.string.drill_succeed_title));
                TextView title1 = (TextView)drill_formal_father2.findViewById(R.id.drill_content1);
                // The text is the pet name, content3, the attribute name, content1, field 0, then
                // "(" content2 field 1 ")". The character offsets below depend on this exact
                // order.
                String str2 = pets[selectedIndex].name + $(R.string.drill_succeed_content3)+$(nameIds[selectedAttr - 1])+$(R.string.drill_succeed_content1)+resultDetail.split(",")[0x0000]+"("+$(R.string.drill_succeed_content2)+resultDetail.split(",")[0x0001]+")";
                SpannableString sp2 = new SpannableString(str2);  
                
                // The first colored range is the pet name. With a 3-character name it covers
                // characters 0 to 2.
                int end1 = pets[selectedIndex].name.length();
                sp2.setSpan(new ForegroundColorSpan(0xffeee60d), 0x0000 , end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                
                // The start skips the name, content3, the attribute name and content1. For lengths
                // 3, 2, 2 and 1 it is 8, and a 3-character field 0 ends at 11.
                int start = end1 + $(R.string.drill_succeed_content3).length()+$(nameIds[selectedAttr - 1]).length()+$(R.string.drill_succeed_content1).length(); 
    			int end = start + resultDetail.split(",")[0x0000].length();   
    			
    			sp2.setSpan(new ForegroundColorSpan(0xffeee60d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
    			
    			// The start skips past field 0, the "(" and content2. The end is the length minus
    			// one so the closing ")" stays uncolored.
    			start = end + 1 + $(R.string.drill_succeed_content2).length(); 
    			end = str2.length() - 0x0001;   
    			
    			sp2.setSpan(new ForegroundColorSpan(0xffeee60d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                
                title1.setText(sp2);
                TextView txtValue2 = (TextView)drill_formal_father2.findViewById(R.id.drill_content2);
                // The second line is the attribute text without its last character, then content1,
                // then field 2, "+" and field 3.
                String str = $(addNameIds[selectedAttr - 1]).substring(0x0000, $(addNameIds[selectedAttr - 1]).length() - 0x0001) + $(R.string.drill_succeed_content1) + resultDetail.split(",")[0x0002] + "+" + resultDetail.split(",")[0x0003];
                SpannableString sp = new SpannableString(str);
                // The first colored range is the shortened attribute text. The second starts after
                // content1 and runs to the end, so it covers field 2, the "+" and field 3.
                int end2 = $(addNameIds[selectedAttr - 1]).substring(0x0000, $(addNameIds[selectedAttr - 1]).length() - 0x0001).length();
                sp.setSpan(new ForegroundColorSpan(0xffeee60d), 0x0000, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
                
                int start2 = end2 + $(R.string.drill_succeed_content1).length(); 
    			int end3 = str.length();
    			
    			sp.setSpan(new ForegroundColorSpan(0xffeee60d), start2, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
    			
                txtValue2.setText(sp);
                ImageButton sacrifice_btn_ok2 = (ImageButton)drill_formal_father2.findViewById(R.id.eixtBut);
                ((ImageButton)drill_formal_father2.findViewById(R.id.sacrifice_btn_ok)).setOnClickListener(new DrillDialogOkListener(PetDrillPanel.this, dialog1));
                sacrifice_btn_ok2.setOnClickListener(new DrillDialogHideListener(PetDrillPanel.this, dialog1));
                return;
            // Code 6 opens the ui_drill_fail_jinbi dialog with resultDetail appended. Its ok,
            // chongzhi and exit buttons each get a listener bound to the dialog.
            case 0x0006:
                RelativeLayout drill_formal_father3 = (RelativeLayout) PetDrillPanel.this.inflateLayout(R.layout.ui_drill_fail_jinbi);
                dialog1 = GameScreen.activity.createDialog(drill_formal_father3);
                dialog1.show();
                ((TextView)drill_formal_father3.findViewById(R.id.drill_content1)).setText($(R.string.drill_fail_jinbi_content1) + resultDetail);
                ImageButton eixtBut7 = (ImageButton)drill_formal_father3.findViewById(R.id.eixtBut);
                ((ImageButton) drill_formal_father3.findViewById(R.id.sacrifice_btn_ok)).setOnClickListener(new DrillDialogExitListener(PetDrillPanel.this, dialog1));
                ((ImageButton) drill_formal_father3.findViewById(R.id.chongzhi_btn_ok)).setOnClickListener(new CloseDialogClickListener(PetDrillPanel.this, dialog1));
                eixtBut7.setOnClickListener(new DrillDialogCancelListener(PetDrillPanel.this, dialog1));
                return;
            // Other result codes only refresh the pet selection.
            default:
                return;
            }
        // Writes entries 1 to 14 of each array into attribute slots 0 to 13. For example,
        // baseValues[1] goes to the attack row. The selection marker is refreshed even when no
        // values have been set yet.
        case 5:
            if (this.baseValues != null) {
                for (int j = 0x00; j < this.baseValueViews.length; j++) {
                    this.baseValueViews[j].setText(this.baseValues[j + 0x01] + "");
                }
                for (int j = 0x00; j < this.zzhValueViews.length; j++) {
                    this.zzhValueViews[j].setText(this.zzhValues[j + 0x01] + "");
                }
                for (int j = 0x00; j < this.stateViews.length; j++) {
                    this.stateViews[j].setText(this.drillStates[j + 0x01]);
                }
            }
            // This also reports the chosen attribute for the current pet to the controller, so it
            // needs selectedIndex to point at a loaded pet.
            this.refreshAttrSelection();
            return;
        default:
            return;
        }
    }

    /**
     * Hiding the panel calls release instead of a superclass hide.
     */
    @Override
    public final void hide() {
        this.release();
    }

    /**
     * Stores the index, then marks the matching button with the bg6_0 background and disables it,
     * so the current pet cannot be clicked again. All other buttons get bg6 and are enabled.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Before the icons exist, only the index is stored. No background changes and no
        // controller call happen.
        if (this.petButtons == null || this.petButtons.length == 0 || this.petButtons[0] == null)
            return;
        for (int i = 0; i < this.petButtons.length; i++) {
            if (i == this.selectedIndex) {
                this.petButtons[i].setBackgroundResource(R.drawable.bg6_0);
                this.petButtons[i].setEnabled(false);
            } else {
                this.petButtons[i].setBackgroundResource(R.drawable.bg6);
                this.petButtons[i].setEnabled(true);
            }
        }
        // A negative index, as set during a tutorial, skips the controller call because getPetId
        // would need a real entry.
        if (index >= 0){
            GameScreen.controller.selectPet(getPetId());
        }
    }

    /**
     * After the superclass brings its shield forward, the selection highlight and the controller's
     * chosen pet are applied again.
     */
    @Override
    public final void bringShieldToFront() {
        super.bringShieldToFront();
        this.setSelectedIndex(this.selectedIndex);
    }

    // 只显示所选属性的标记
    public final void refreshAttrSelection() {
        // 先隐藏所有标记
        for (byte i = 0x0000; i < this.selectIcons.length; i++) {
            this.selectIcons[i].setVisibility(View.INVISIBLE);
        }
        // A marker is shown only when selectedAttr is between 1 and 14. Any other value leaves
        // every marker hidden.
        for (byte i = 0x0000; i < this.selectIcons.length; i++) {
            if (this.selectedAttr - 1 == i)
                this.selectIcons[i].setVisibility(View.VISIBLE);
        }
        // The controller gets the pet id and the 1-based attribute number, so this needs a valid
        // selectedIndex and a loaded pets array.
        GameScreen.controller.setPetAttribute(getPetId(), selectedAttr);
    }

    /**
     * Reads the id straight from pets at selectedIndex. It depends on selectedIndex being within
     * the current pets array.
     */
    public final int getPetId() {
        return this.pets[selectedIndex].id;
    }

}
