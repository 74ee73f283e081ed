/*
 * Shows the pet information screen: a list of the player's pets, three detail tabs (base stats,
 * special stats and a skill grid), and dialogs for renaming, feeding, releasing and choosing a pet
 * for continuous fights. Pet data is read from GameScreen.instance.worldScene.cardSlots.
 * releaseTask copies it into petDataList, and getSelectedPet reads from that copy. Most changes go
 * through postMessage, and onMessageReceived handles them: what=0 takes a fresh copy of the pets,
 * what=4 redraws the selected pet, and what=3 carries out a card-deck operation picked in a
 * dialog. Changes to a card deck and requests for cards or pets go to the server through
 * worldScene, and the page is redrawn when later messages arrive.
 */
package uilayout.pet;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;

import java.util.ArrayList;

import app.protocol.EquipSlot;
import app.protocol.MonsterInfo;
import app.protocol.PetData;
import text.TextFlag;
import tutorial.TutorialManager;
import uilayout.CardView;
import uilayout.ResultCallback;
import uilayout.card.CardUpgradePage;
import uilayout.fight.MonsterPlayingView;
import uilayout.handbook.HandbookPage;

/**
 * A single instance is shared through getInstance. It also serves as the ResultCallback for
 * CardUpgradePage, whose choice comes back through onSelect.
 */
public final class PetInfoPage extends CardView implements ResultCallback
{
  public static int currentInstanceId;
  /**
   * Created lazily by getInstance and never reset in this class, so view references and list state
   * carry over each time the page is shown.
   */
  private static PetInfoPage instance;
  int tabState;
  int tabStateNext;
  /**
   * Icon per element, indexed by the pet's element value. getElementIcon maps any index outside
   * the array to entry 0.
   */
  public static int[] elementIconIds;
  private static int[] elementIconBgIds;
  /**
   * Index into petDataList, not into petListData, because getSelectedPet reads petDataList. It can
   * be -1 after clampSelectedIndex runs on an empty list, and getSelectedPet then returns null.
   */
  public int selectedIndex;
  private ListView petList;
  /**
   * Data behind the adapter for the visible list. setPetList fills it with named pets, and message
   * 0 fills it with pets whose count is above 0.
   */
  ArrayList petListData;
  /**
   * Copy made by releaseTask that holds only the slots whose count is above 0, in slot order. It
   * keeps its old contents when cardSlots is null or empty.
   */
  private PetData[] petDataList;
  private int[] petTypeNameIds;
  private PetListAdapter petListAdapter;
  private ImageButton petFeedBut;
  private ImageButton petDrillBut;
  private ImageButton petFosterBut;
  private TableLayout baseProperty;
  private TableLayout specialProperty;
  private GridView skillGridView;
  private ListView skillListView;
  private PetSkillAdapter skillAdapter;
  private ImageButton infoDownBut;
  private ImageButton infoUpBut;
  private RelativeLayout titleLayout;
  private TextView skillInfoText;
  private TextView attText;
  private TextView fangyuText;
  private TextView suduText;
  private TextView qixueZZHText;
  private TextView faliZZHText;
  private TextView attZZHText;
  private TextView fangyuZZHText;
  private TextView suduZZHText;
  private TextView addAttText;
  private TextView addFangyuText;
  private TextView addQixueText;
  private TextView addFaliText;
  private TextView addSuduText;
  private MonsterPlayingView petIconView;
  private TextView petNameText;
  private TextView petHpText;
  private TextView petPinjiText;
  private TextView petFaliText;
  private TextView petJingyText;
  private TextView growthText1;
  private TextView growthText2;
  private TextView growthText3;
  private TextView growthText4;
  private TextView growthText5;
  private TextView growthStateText1;
  private TextView growthStateText2;
  private TextView growthStateText3;
  private TextView growthStateText4;
  private TextView growthStateText5;
  private TextView qixue1Text;
  private TextView fali1Text;
  private LinearLayout petNumLayout;
  private ImageView starImage1;
  private ImageView starImage2;
  private ImageView starImage3;
  private ImageView starImage4;
  private ImageView starImage5;
  private ImageView wuxingIcon;
  private TextView tianfuAddText;
  private TextView tianfuDikangText;
  private TextView petHitText;
  private TextView petDodgeText;
  private TextView petCriticalText;
  private TextView petRenxingText;
  private TextView petGedangText;
  private TextView petPuogeText;
  private TextView petShuxingGongjiText;
  private TextView petBaojiShanghaiText;
  private TextView addTianfuAddText;
  private TextView addTianfuDikangText;
  private TextView addPetHitText;
  private TextView addPetDodgeText;
  private TextView addPetCriticalText;
  private TextView addPetRenxingText;
  private TextView addPetGedangText;
  private TextView addPetPuogeText;
  private TextView addPetShuxingGongjiText;
  private TextView addPetBaojiShanghaiText;
  /**
   * onPetMessage only uses this for a bounds check against selectedCardIndex.
   */
  ArrayList feedList;
  ArrayList cardList;
  /**
   * The card the deck operations in message 3 act on. It is passed to CardUpgradePage and compared
   * by identity in movePetCard.
   */
  private MonsterInfo selectedCard;
  /**
   * The placeholder taken out of an empty deck slot during a deploy. A later remove puts it back
   * into the freed slot.
   */
  private MonsterInfo swapCard;
  private int selectedCardGrade;
  /**
   * The deck slot that the remove operation in message 3 empties.
   */
  private int movingSlotIndex;
  private int selectedCardIndex;
  TextView messageText;
  ImageButton messageBut;
  private String[] cardOperationNames;
  private PetCardRowHolder cardDeckA;
  int selectedDeckIndex;
  /**
   * The deck whose pets array message 3 and movePetCard edit in place, then send to the server as
   * an array of card ids.
   */
  private PetCardRowHolder cardDeck;
  private StringBuffer logBuffer;
  private ImageButton exitBut;
  private ImageButton battleBut;
  private ImageButton fangshengBut;
  private ImageButton renameBut;
  private ImageButton feedBut;
  private ImageButton configBut;
  ImageButton updateBut;
  private int tabDefault;
  /**
   * Which detail tab is showing: 0 is base stats, 1 is special stats, 2 is the skill grid.
   * showBaseProperties and showTab set it, and message 4 reads it to redraw the same tab.
   */
  int currentTab;
  private String[] tabNames;
  /**
   * Pets offered in the continuous-fight dialog. selectedPetPosition indexes this array.
   */
  EquipSlot[] continuousPets;
  private LinearLayout continuousPetListLayout;
  int selectedPetPosition;
  /**
   * Id of the continuous-fight pet that is picked, or -1 when selectedPetPosition is out of range.
   */
  int selectedPetId;
  EditText feedEditText;
  EditText renameEdit;
  TextView petNameLabel;
  TextView petDescLabel;
  Button closeBut;
  /**
   * Filled by showFeedPets: slot 0 holds the feeding pet's first card, and the selected pet's
   * equipped cards follow from slot 1.
   */
  public MonsterInfo[] petDataArray;
  /**
   * The base time that logTime measures from. getInstance and every logTime call reset it.
   */
  private static long lastTickMillis;
  private AdapterView.OnItemClickListener petItemClickListener;
  int pendingIndex;
  public static boolean isBusy;

  /**
   * elementIconIds and elementIconBgIds both have six entries in the same element order, so one
   * element index selects matching entries in both.
   */
  static
  {
    PetInfoPage.isBusy = false;
    PetInfoPage.instance = null;
    PetInfoPage.elementIconIds = new int[] { R.drawable.btn_series_fire, R.drawable.btn_series_ice, R.drawable.btn_series_wind, R.drawable.btn_series_thunder, R.drawable.btn_series_dark, R.drawable.btn_series_none };
    PetInfoPage.elementIconBgIds = new int[] { R.drawable.btn_series_fire0, R.drawable.btn_series_ice0, R.drawable.btn_series_wind0, R.drawable.btn_series_thunder0, R.drawable.btn_series_dark0, R.drawable.btn_series_none0 };
  }

  /**
   * The order of steps matters. super loads the petinfo layout, which gives rootView. bindButtons
   * looks up the tab containers and header buttons. Only then can showTab(0) toggle them and fill
   * the base values.
   */
  public PetInfoPage()
  {
    super(R.layout.petinfo);
    this.tabState = 0;
    this.tabStateNext = 1;
    this.selectedIndex = 0;
    this.selectedDeckIndex = -1;
    this.logBuffer = new StringBuffer();
    this.tabDefault = 2;
    this.currentTab = 0;
    this.selectedPetId = -1;
    this.petItemClickListener = new PetInfoItemClickListener(this);
    this.tabNames = new String[] { getStringRes(R.string.pet_info_but_xiuxi), getStringRes(R.string.pet_info_but_zhandou) };
    this.selectedIndex = 0;
    // On a new instance petDataList is still null here, so this takes the first copy of the pets
    // before showTab(0) reads the selected pet.
    if (this.petDataList == null)
      releaseTask();
    logTime("selected");
    // Must run before showTab(0), because showBaseProperties uses baseProperty, skillGridView,
    // infoDownBut and titleLayout, which only bindButtons assigns.
    bindButtons();
    showTab(0);
  }

  /**
   * Switches to the base-stats tab and fills it from getSelectedPet. It uses the views that
   * bindBaseViews assigns, so bindBaseViews must have run first. When no pet is selected, it still
   * switches the panels and title but leaves the old values on screen.
   */
  private void showBaseProperties()
  {
    this.baseProperty.setVisibility(View.VISIBLE);
    this.specialProperty.setVisibility(View.GONE);
    this.skillGridView.setVisibility(View.GONE);
    this.skillListView.setVisibility(View.GONE);
    // The two header buttons show the labels of the other two tabs. Each tab in showTab sets a
    // different pair.
    this.infoDownBut.setImageResource(R.drawable.btn_text_teshu);
    this.infoUpBut.setImageResource(R.drawable.btn_text_tianfu);
    this.skillInfoText.setVisibility(View.GONE);
    setStrokeText(this.titleLayout, GameScreen.instance.activity.getString(R.string.pet_info_jibenshuxing), 3, true);
    this.currentTab = 0;
    PetData selPet = getSelectedPet();
    if (selPet != null)
    {
      // The rank is drawn as one image per decimal digit. For example, rankValue 27 gives "27":
      // '2' - 48 = 2 and '7' - 48 = 7, so two cells are added, one per digit offset.
      String lvStr = new StringBuilder().append(selPet.rankValue).append("").toString();
      int numChars = lvStr.length();
      // Clears the previous digits first, so redrawing the same pet doesn't append a second copy
      // of the number.
      this.petNumLayout.removeAllViews();
      for (int n = 0; n < numChars; n++)
      {
        ImageView numCell = new ImageView(GameScreen.instance.activity);
        // digit drawables have consecutive resource ids
        numCell.setImageResource(Integer.valueOf(lvStr.charAt(n) - 48).intValue() + 2130837955);
        this.petNumLayout.addView(numCell);
      }
      this.wuxingIcon.setImageResource(getElementIcon(selPet.element));
      this.attText.setText(new StringBuilder().append(selPet.attack).append("").toString());
      this.fangyuText.setText(new StringBuilder().append(selPet.defense).append("").toString());
      this.suduText.setText(new StringBuilder().append(selPet.speed).append("").toString());
      this.qixueZZHText.setText(new StringBuilder().append(selPet.hpGrowth).append("").toString());
      this.faliZZHText.setText(new StringBuilder().append(selPet.mpGrowth).append("").toString());
      this.attZZHText.setText(new StringBuilder().append(selPet.attackGrowth).append("").toString());
      this.fangyuZZHText.setText(new StringBuilder().append(selPet.defenseGrowth).append("").toString());
      this.suduZZHText.setText(new StringBuilder().append(selPet.speedGrowth).append("").toString());
      this.petNameText.setText(new StringBuilder().append(selPet.name).append("").toString());
      // Bonus values are wrapped as "(+N)". For example, attackBonus 15 is shown as "(+15)".
      this.addAttText.setText(new StringBuilder().append("(+").append(selPet.attackBonus).append(")").toString());
      this.addFaliText.setText(new StringBuilder().append("(+").append(selPet.mpBonus).append(")").toString());
      this.addFangyuText.setText(new StringBuilder().append("(+").append(selPet.defenseBonus).append(")").toString());
      this.addQixueText.setText(new StringBuilder().append("(+").append(selPet.hpBonus).append(")").toString());
      this.addSuduText.setText(new StringBuilder().append("(+").append(selPet.speedBonus).append(")").toString());
      // Current and maximum values are joined with a slash, so hp 120 and maxHp 300 are shown as
      // "120/300". The MP and experience lines use the same format.
      this.petHpText.setText(new StringBuilder().append(selPet.hp).append("/").append(selPet.maxHp).append("").toString());
      this.petFaliText.setText(new StringBuilder().append(selPet.mp).append("/").append(selPet.maxMp).append("").toString());
      this.petPinjiText.setText(new StringBuilder().append(selPet.grade).append("").toString());
      this.petJingyText.setText(new StringBuilder().append(selPet.exp).append("/").append(selPet.maxExp).append("").toString());
      this.qixue1Text.setText(new StringBuilder().append(selPet.hp).append("").toString());
      this.fali1Text.setText(new StringBuilder().append(selPet.mp).append("").toString());
      this.growthText1.setText(new StringBuilder().append(selPet.growth1).append("").toString());
      this.growthText2.setText(new StringBuilder().append(selPet.growth2).append("").toString());
      this.growthText3.setText(new StringBuilder().append(selPet.growth3).append("").toString());
      this.growthText4.setText(new StringBuilder().append(selPet.growth4).append("").toString());
      this.growthText5.setText(new StringBuilder().append(selPet.growth5).append("").toString());


      // Growth state strings go through TextFlag.toSpannable instead of being shown as plain text,
      // so whatever markup that class understands becomes styled text.
      this.growthStateText1.setText(TextFlag.getInstance().toSpannable(selPet.growthState1));
      this.growthStateText2.setText(TextFlag.getInstance().toSpannable(selPet.growthState2));
      this.growthStateText3.setText(TextFlag.getInstance().toSpannable(selPet.growthState3));
      this.growthStateText4.setText(TextFlag.getInstance().toSpannable(selPet.growthState4));
      this.growthStateText5.setText(TextFlag.getInstance().toSpannable(selPet.growthState5));

      // A starLevel n from 1 to 5 shows the first n stars as xingxing_001 and the rest as
      // xingxing_003. For example, level 3 gives three of the first and two of the second. Any
      // other value, including 0, shows all five as xingxing_003.
      if (selPet.starLevel == 1)
      {
        this.starImage1.setImageResource(R.drawable.xingxing_001);
        this.starImage2.setImageResource(R.drawable.xingxing_003);
        this.starImage3.setImageResource(R.drawable.xingxing_003);
        this.starImage4.setImageResource(R.drawable.xingxing_003);
        this.starImage5.setImageResource(R.drawable.xingxing_003);
      }
      else if (selPet.starLevel == 2)
      {
        this.starImage1.setImageResource(R.drawable.xingxing_001);
        this.starImage2.setImageResource(R.drawable.xingxing_001);
        this.starImage3.setImageResource(R.drawable.xingxing_003);
        this.starImage4.setImageResource(R.drawable.xingxing_003);
        this.starImage5.setImageResource(R.drawable.xingxing_003);
      }
      else if (selPet.starLevel == 3)
      {
        this.starImage1.setImageResource(R.drawable.xingxing_001);
        this.starImage2.setImageResource(R.drawable.xingxing_001);
        this.starImage3.setImageResource(R.drawable.xingxing_001);
        this.starImage4.setImageResource(R.drawable.xingxing_003);
        this.starImage5.setImageResource(R.drawable.xingxing_003);
      }
      else if (selPet.starLevel == 4)
      {
        this.starImage1.setImageResource(R.drawable.xingxing_001);
        this.starImage2.setImageResource(R.drawable.xingxing_001);
        this.starImage3.setImageResource(R.drawable.xingxing_001);
        this.starImage4.setImageResource(R.drawable.xingxing_001);
        this.starImage5.setImageResource(R.drawable.xingxing_003);
      }
      else if (selPet.starLevel == 5)
      {
        this.starImage1.setImageResource(R.drawable.xingxing_001);
        this.starImage2.setImageResource(R.drawable.xingxing_001);
        this.starImage3.setImageResource(R.drawable.xingxing_001);
        this.starImage4.setImageResource(R.drawable.xingxing_001);
        this.starImage5.setImageResource(R.drawable.xingxing_001);
      }
      else
      {
        this.starImage1.setImageResource(R.drawable.xingxing_003);
        this.starImage2.setImageResource(R.drawable.xingxing_003);
        this.starImage3.setImageResource(R.drawable.xingxing_003);
        this.starImage4.setImageResource(R.drawable.xingxing_003);
        this.starImage5.setImageResource(R.drawable.xingxing_003);
      }
      // Looks up the rename button again and attaches a new listener on every redraw. The base tab
      // can be drawn before onShown runs, and this keeps the button bound either way.
      bindRenameButton();
    }
  }

  /**
   * Returns nothing. It only works out the milliseconds since the previous logTime or getInstance
   * call, then moves lastTickMillis to now so the next call measures from this point.
   */
  private static void logTime(String tag)
  {
    long ms = System.currentTimeMillis();
    long diff = ms - lastTickMillis;
    lastTickMillis = ms;
    String msg = new StringBuilder().append("use time: ").append(diff).toString();
  }

  /**
   * Rebuilds the visible list from the given slots, keeping only non-null pets with a non-empty
   * name. A null or empty input clears the list and returns without selecting a pet or posting
   * anything.
   */
  private void setPetList(PetData[] petListAll)
  {
    this.petListData.clear();
    if ((petListAll == null) || (petListAll.length == 0))
      return;
    for (PetData pet : petListAll)
      if ((pet != null) && (pet.name != null) && (!pet.name.equals("")))
        this.petListData.add(pet);
    // selectPet posts what=4 to redraw the selected pet. The what=1 message posted next updates
    // the battle button.
    selectPet(this.selectedIndex);
    Message msg = new Message();
    msg.what = 1;
    postMessage(msg);
  }

  /**
   * Only the upper bound is clamped. For example, with 3 visible pets an index of 5 becomes 2.
   * With 0 visible pets it becomes -1, which getSelectedPet treats as no selection.
   */
  private void clampSelectedIndex()
  {
    if (this.selectedIndex >= this.petListData.size())
      this.selectedIndex = (this.petListData.size() - 1);
  }

  /**
   * Enables the battle button when the selected pet's fightFlag is 0. Otherwise it disables the
   * button, unless the tutorial is active, in which case the button keeps whatever state it had.
   */
  private void updateBattleButton()
  {
    PetData selPet = getSelectedPet();
    if ((selPet != null) && (selPet.fightFlag == 0))
    {
      this.battleBut.setEnabled(true);
    }
    else if (!TutorialManager.getInstance().isActive())
    {
      this.battleBut.setEnabled(false);
    }
  }

  /**
   * Returns null when there is no copy of the pets yet or when selectedIndex falls outside it.
   * Every caller checks for null before reading fields, except message 5.
   */
  final PetData getSelectedPet()
  {
    if (this.petDataList == null)
      return null;
    if ((this.selectedIndex >= 0) && (this.selectedIndex < this.petDataList.length))
      return this.petDataList[this.selectedIndex];
    return null;
  }

  /**
   * Narrows the pet's id to int for the server requests. Returns -1 when no pet is selected, so
   * the guard in onPetMessage fails for any real pet id.
   */
  final int getSelectedPetId()
  {
    PetData pet = getSelectedPet();
    return pet != null ? (int)pet.id : -1;
  }

  /**
   * Looks up the views of the base-stats tab. showTab(0) and message 4 call this on every redraw,
   * so the fields always point into the current rootView. The three bar lookups keep no reference.
   */
  private void bindBaseViews()
  {
    this.petNumLayout = ((LinearLayout)this.rootView.findViewById(R.id.pet_lv_num_layout));
    this.wuxingIcon = ((ImageView)this.rootView.findViewById(R.id.wuxing_icon));
    this.rootView.findViewById(R.id.hpBar);
    this.rootView.findViewById(R.id.FaLiBar);
    this.rootView.findViewById(R.id.JingYBar);
    this.petNameText = ((TextView)this.rootView.findViewById(R.id.petName));
    this.petHpText = ((TextView)this.rootView.findViewById(R.id.petHpValue));
    this.petPinjiText = ((TextView)this.rootView.findViewById(R.id.petPinJiValue));
    this.petFaliText = ((TextView)this.rootView.findViewById(R.id.petFaLiValue));
    this.petJingyText = ((TextView)this.rootView.findViewById(R.id.petJingYValue));
    this.petIconView = ((MonsterPlayingView)this.rootView.findViewById(R.id.icon));
    this.qixueZZHText = ((TextView)this.rootView.findViewById(R.id.qixueZZH));
    this.faliZZHText = ((TextView)this.rootView.findViewById(R.id.faliZZh));
    this.attZZHText = ((TextView)this.rootView.findViewById(R.id.attZZH));
    this.fangyuZZHText = ((TextView)this.rootView.findViewById(R.id.fangyuZZH));
    this.suduZZHText = ((TextView)this.rootView.findViewById(R.id.suduZZH));
    this.addAttText = ((TextView)this.rootView.findViewById(R.id.addatt));
    this.addFaliText = ((TextView)this.rootView.findViewById(R.id.addfali1));
    this.addFangyuText = ((TextView)this.rootView.findViewById(R.id.addfangyu));
    this.addQixueText = ((TextView)this.rootView.findViewById(R.id.addqixue1));
    this.addSuduText = ((TextView)this.rootView.findViewById(R.id.addsudu));
    this.attText = ((TextView)this.rootView.findViewById(R.id.att));
    this.fangyuText = ((TextView)this.rootView.findViewById(R.id.fangyu));
    this.suduText = ((TextView)this.rootView.findViewById(R.id.sudu));
    this.qixue1Text = ((TextView)this.rootView.findViewById(R.id.qixue1));
    this.fali1Text = ((TextView)this.rootView.findViewById(R.id.fali1));
    this.growthText1 = ((TextView)this.rootView.findViewById(R.id.chengzhang1));
    this.growthText2 = ((TextView)this.rootView.findViewById(R.id.chengzhang2));
    this.growthText3 = ((TextView)this.rootView.findViewById(R.id.chengzhang3));
    this.growthText4 = ((TextView)this.rootView.findViewById(R.id.chengzhang4));
    this.growthText5 = ((TextView)this.rootView.findViewById(R.id.chengzhang5));
    this.growthStateText1 = ((TextView)this.rootView.findViewById(R.id.chengzhang1_state));
    this.growthStateText2 = ((TextView)this.rootView.findViewById(R.id.chengzhang2_state));
    this.growthStateText3 = ((TextView)this.rootView.findViewById(R.id.chengzhang3_state));
    this.growthStateText4 = ((TextView)this.rootView.findViewById(R.id.chengzhang4_state));
    this.growthStateText5 = ((TextView)this.rootView.findViewById(R.id.chengzhang5_state));
    this.starImage1 = ((ImageView)this.rootView.findViewById(R.id.starImage1));
    this.starImage2 = ((ImageView)this.rootView.findViewById(R.id.starImage2));
    this.starImage3 = ((ImageView)this.rootView.findViewById(R.id.starImage3));
    this.starImage4 = ((ImageView)this.rootView.findViewById(R.id.starImage4));
    this.starImage5 = ((ImageView)this.rootView.findViewById(R.id.starImage5));
  }

  /**
   * Each view lookup is skipped once its field is set, so repeated calls don't search the tree
   * again. The listeners below are replaced with new instances on every call.
   */
  private void bindButtons()
  {
  
    if (this.feedBut == null)
      this.feedBut = ((ImageButton)this.rootView.findViewById(R.id.petFeedBut));
    
    if (this.configBut == null)
      this.configBut = ((ImageButton)this.rootView.findViewById(R.id.petConfigBut));
    
    if (this.updateBut == null)
      this.updateBut = ((ImageButton)this.rootView.findViewById(R.id.petUpdateBut));
    
    if (this.petFeedBut == null)
      this.petFeedBut = ((ImageButton)this.rootView.findViewById(R.id.petComposeBut));
    
    if (this.petDrillBut == null)
      this.petDrillBut = ((ImageButton)this.rootView.findViewById(R.id.petDrillBut));
    
    if (this.petFosterBut == null)
      this.petFosterBut = ((ImageButton)this.rootView.findViewById(R.id.petFosterBut));
    
    // specialProperty is looked up together with baseProperty and shares its null check, so the
    // two are always assigned as a pair.
    if (this.baseProperty == null)
    {
      this.baseProperty = ((TableLayout)this.rootView.findViewById(R.id.baseproperty));
      this.specialProperty = ((TableLayout)this.rootView.findViewById(R.id.specialproperty));
    }
    
    if (this.skillGridView == null)
      this.skillGridView = ((GridView)this.rootView.findViewById(R.id.petinfo_grid_view));
    
    if (this.skillListView == null)
      this.skillListView = ((ListView)this.rootView.findViewById(R.id.petinfo_list_view));
    
    // infoUpBut shares the null check on infoDownBut. The listeners below dereference both, so the
    // two lookups must succeed together.
    if (this.infoDownBut == null)
    {
      this.infoDownBut = ((ImageButton)this.rootView.findViewById(R.id.petInfoDownBut));
      this.infoUpBut = ((ImageButton)this.rootView.findViewById(R.id.petInfoUpBut));
    }
    
    if (this.titleLayout == null)
      this.titleLayout = ((RelativeLayout)this.rootView.findViewById(R.id.shuxingTitle));
    
    if (this.skillInfoText == null)
      this.skillInfoText = ((TextView)this.rootView.findViewById(R.id.petinfo_skill_info));
    
    // The two header buttons move between tabs, and showTab changes their images to match the tab
    // they lead to.
    this.infoUpBut.setOnClickListener(new PetInfoPrimaryActionListener(this));
    this.infoDownBut.setOnClickListener(new PetInfoSecondaryActionListener(this));
    this.configBut.setOnClickListener(new PetInfoTutorialRefreshListener(this));
    this.updateBut.setOnClickListener(new PetInfoUpdateListener(this));
    this.petFeedBut.setOnClickListener(new PetInfoRefreshListener(this));
    this.petDrillBut.setOnClickListener(new PetInfoReloadListener(this));
    this.petFosterBut.setOnClickListener(new FosterClickListener(this));
  }
  

  /**
   * Starts the selected pet's animation in the icon view. It does nothing when there is no
   * selection or when bindBaseViews has not yet found the view. clearShowing closes the animation
   * again.
   */
  private void playPetAnim()
  {
    PetData selPet = getSelectedPet();
    if ((selPet != null) && (this.petIconView != null))
    {
      this.petIconView.setAnim(selPet.animName);
      this.petIconView.open();
    }
  }



  /**
   * Runs each time the page is shown. It takes a fresh copy of the pets, selects the pet marked
   * for battle, makes sure the buttons are bound, then rebuilds the list. Rebuilding the list
   * posts the what=4 redraw.
   */
  @Override
  public final void onShown()
  {
    super.onShown();
    logTime("appendLayout");
    releaseTask();
    // The loop doesn't stop at the first match, so the last pet with fightFlag 1 wins. If no pet
    // has that flag, selectedIndex stays as it was.
    if(this.petDataList!=null){
    	for (int i = 0; i < this.petDataList.length; i++) {
    		PetData petData =this.petDataList[i];
    		if(petData.fightFlag==1){
    			this.selectedIndex=i;
    		}
    	}
    }
    // The battle button is bound only once. A second click listener is never stacked on it.
    if (this.battleBut == null)
    {
      this.battleBut = ((ImageButton)this.rootView.findViewById(R.id.petInfoBattleBut));
      this.battleBut.setOnClickListener(new PetListSelectClick(this));
    }
    bindButtons();
    bindBattleButton();
    bindFangshengButton();
    // Unlike the guarded bindings above, the feed button gets a new listener on every show.
    this.feedBut.setOnClickListener(new PetBatheClick(this));

    // This must run after releaseTask. setPetList triggers selectPet, and that redraw reads
    // petDataList.
    bindPetList();
    logTime("initPage");
  }

  @Override
  public final void showPage(int tabIndex)
  {
    super.showPage(tabIndex);
  }

  /**
   * Passes a pet message on only when it concerns the selected pet and selectedCardIndex is a
   * valid index into feedList. The work runs through runOnUiThread because it changes views.
   */
  public final void onPetMessage(int petId, int category, String msg)
  {
    if ((getSelectedPetId() != petId) || (this.feedList == null) || (this.selectedCardIndex < 0) || (this.selectedCardIndex >= this.feedList.size()))
      return;
    GameScreen.instance.activity.runOnUiThread(new ButtonResetRunnable(this, category, msg));
  }

  /**
   * Callback from the operation dialog. An empty label is looked up by position among the
   * petTypeNameIds strings. The label is then posted as what=3, where it is matched against
   * localized strings to choose the operation.
   */
  @Override
  public final void onSelect(String string, int position)
  {
    if ((string == null) || (string.length() == 0))
    {
      int n = this.petTypeNameIds.length;
      this.cardOperationNames = new String[n];
      for (int i = 0; i < n; i++)
        this.cardOperationNames[i] = GameScreen.instance.activity.getString(this.petTypeNameIds[i]);
      string = this.cardOperationNames[position];
    }
    Message msg = new Message();
    msg.what = 3;
    msg.arg1 = position;
    msg.obj = string;
    postMessage(msg);
  }

  /**
   * Opens CardUpgradePage with this page as the result callback and selectedCard as the card
   * involved, so the choice comes back through onSelect.
   */
  public final void showOperationDialog(String petName, int cardType, int cardQuality, int cardLevel, int attack, int defense, byte state)
  {
    CardUpgradePage upgradePage = CardUpgradePage.getInstance();
    upgradePage.setCardInfo(0, petName, cardType, cardQuality, cardLevel, attack, defense, state, this, this.selectedCard);
    upgradePage.showFirst();
  }




  @Override
public final void onMessageReceived(Message msg)
  {
	super.onMessageReceived(msg);
	// All changes to the page arrive here through postMessage. what=0, 4, 5 and 6 redraw or change
	// the selection, what=1 updates the battle button, and what=3 performs a deck operation.
	switch (msg.what)
    {
    // Full refresh: re-snapshots the pets, rebuilds the visible list from pets with count above
    // 0, clamps the selection to it (a released pet leaves the list shorter), then redraws the
    // base tab.
    case 0:
    {
      releaseTask();
      if ((this.petDataList == null) || (this.petDataList.length == 0))
        return;
      this.petListData.clear();
      int n = this.petDataList.length;
      for (int i = 0; i < n; i++)
      {
        PetData pet = this.petDataList[i];
        if ((pet != null) && (pet.count > 0))
          this.petListData.add(pet);
      }
      clampSelectedIndex();

      this.petListAdapter.notifyDataSetChanged();
      updateBattleButton();
      showBaseProperties();
      playPetAnim();
      break;
    }
    // Posted by setPetList after the selection message, so the battle button follows the newly
    // selected pet.
    case 1:
      updateBattleButton();
      break;
    // The operation is chosen by comparing msg.obj with localized resource strings. A label that
    // matches none of them does nothing.
    case 3:
    {
      // Read once, before any branch edits the deck, so the check and upgrade requests use the pet
      // selected when the message was handled.
      int selectedPetId = getSelectedPetId();
      if (msg.obj.equals(GameScreen.instance.activity.getString(R.string.pet_card_deployed)))
      {
        int removedCardId = this.selectedCard.id;
        MonsterInfo[] deckCards = this.cardDeck.pets;
        int n = deckCards.length;
        // Deploying a card that is already in the deck is refused with a message and nothing is
        // sent.
        for (int i = 0; i < n; i++)
          if ((this.selectedCard != null) && (deckCards[i].id == this.selectedCard.id))
          {
            GameScreen.instance.showMessageRes(R.string.alert_card_had_config);
            return;
          }
        int[] cardIds = new int[n];
        int newId = 0;
        boolean replaced = false;
        // Fills the first empty slot (id 0) with the selected card and keeps the old placeholder
        // in swapCard. Any later empty slots send 0. For example, ids [5,0,0] with card 9 become
        // [5,9,0].
        for (int i = 0; i < n; i++)
        {
          MonsterInfo slot = deckCards[i];
          if (slot.id == 0)
          {
            if (newId == 0)
            {
              cardIds[i] = removedCardId;
              this.swapCard = this.cardDeck.pets[i];
              this.cardDeck.pets[i] = this.selectedCard;
              newId = 1;
              replaced = true;
            }
            else
            {
              replaced = true;
            }
          }
          else
          {
            cardIds[i] = slot.id;
          }
        }
        // replaced stays false only when no slot has id 0, in which case the deck is full and
        // nothing is sent.
        if (!replaced)
        {
          GameScreen.instance.showMessageRes(R.string.pet_config_no_grid);
        }
        else
        {
          this.cardDeck.refresh();
          GameScreen.instance.worldScene.sendCardConfig(getSelectedPetId(), cardIds, (byte)0);
        }
      }
      else if (msg.obj.equals(GameScreen.instance.activity.getString(R.string.pet_card_check)))
      {
        // The last argument selects the operation: 0 for a check, as here, and 1 for an upgrade,
        // as below. Both send the selected card's grade and id.
        GameScreen.instance.worldScene.sendCardOperation(selectedPetId, this.selectedCardGrade, this.selectedCard.id, 0);
      }
      else if (msg.obj.equals(GameScreen.instance.activity.getString(R.string.pet_card_upgrade)))
      {
        GameScreen.instance.worldScene.sendCardOperation(selectedPetId, this.selectedCardGrade, this.selectedCard.id, 1);
      }
      else if (msg.obj.equals(GameScreen.instance.activity.getString(R.string.pet_card_remove)))
      {
        MonsterInfo[] deckCards = this.cardDeck.pets;
        int n = deckCards.length;
        int[] cardIds = new int[n];
        // Empties the slot at movingSlotIndex: it sends id 0 there and puts the placeholder saved
        // by the last deploy back into the slot, or a new card with id 0 if there is none. All
        // other slots send their current ids.
        for (int i = 0; i < n; i++)
          if (i == this.movingSlotIndex)
          {
            cardIds[i] = 0;
            if (this.swapCard == null)
            {
              this.swapCard = new MonsterInfo();
              this.swapCard.id = 0;
            }
            deckCards[i] = this.swapCard;
          }
          else
          {
            cardIds[i] = deckCards[i].id;
          }
        this.cardDeck.refresh();
        GameScreen.instance.worldScene.sendCardConfig(getSelectedPetId(), cardIds, (byte)0);
      }
      else if (msg.obj.equals(GameScreen.instance.activity.getString(R.string.pet_card_Move_Up)))
      {
        movePetCard(true);
      }
      else if (msg.obj.equals(GameScreen.instance.activity.getString(R.string.pet_card_Move_Back)))
        movePetCard(false);

      break;
    }
    // Redraws the selected pet after selectPet. It refreshes the list, the battle button, the main
    // values, the stars and the animation, then redraws whichever tab was open.
    case 4:
    {

      if ((this.petDataList == null) || (this.petDataList.length == 0))
        return;
      // The index is clamped against the visible list, but the pet is then read from petDataList,
      // so the redraw depends on both.
      clampSelectedIndex();

      this.petListAdapter.notifyDataSetChanged();
      updateBattleButton();
      bindBaseViews();
      PetData selPet = getSelectedPet();
      ImageView numView;
      if (selPet != null)
      {
        String lvStr = new StringBuilder().append(selPet.rankValue).append("").toString();
        int numChars = lvStr.length();
        this.petNumLayout.removeAllViews();
        for (int n = 0; n < numChars; n++)
        {
          numView = new ImageView(GameScreen.instance.activity);
          numView.setImageResource(Integer.valueOf(lvStr.charAt(n) - 48).intValue() + 2130837955);
          this.petNumLayout.addView(numView);
        }
        this.wuxingIcon.setImageResource(getElementIcon(selPet.element));
        this.attText.setText(new StringBuilder().append(selPet.attack).append("").toString());
        this.fangyuText.setText(new StringBuilder().append(selPet.defense).append("").toString());
        this.suduText.setText(new StringBuilder().append(selPet.speed).append("").toString());
        this.qixueZZHText.setText(new StringBuilder().append(selPet.hpGrowth).append("").toString());
        this.faliZZHText.setText(new StringBuilder().append(selPet.mpGrowth).append("").toString());
        this.attZZHText.setText(new StringBuilder().append(selPet.attackGrowth).append("").toString());
        this.fangyuZZHText.setText(new StringBuilder().append(selPet.defenseGrowth).append("").toString());
        this.suduZZHText.setText(new StringBuilder().append(selPet.speedGrowth).append("").toString());

        this.petNameText.setText(new StringBuilder().append(selPet.name).append("").toString());
        this.petHpText.setText(new StringBuilder().append(selPet.hp).append("/").append(selPet.maxHp).append("").toString());
        this.petFaliText.setText(new StringBuilder().append(selPet.mp).append("/").append(selPet.maxMp).append("").toString());
        this.petPinjiText.setText(new StringBuilder().append(selPet.grade).append("").toString());
        this.petJingyText.setText(new StringBuilder().append(selPet.exp).append("/").append(selPet.maxExp).append("").toString());
        this.qixue1Text.setText(new StringBuilder().append(selPet.hp).append("").toString());
        this.fali1Text.setText(new StringBuilder().append(selPet.mp).append("").toString());
        if (selPet.starLevel == 1)
        {
          this.starImage1.setImageResource(R.drawable.xingxing_001);
          this.starImage2.setImageResource(R.drawable.xingxing_003);
          this.starImage3.setImageResource(R.drawable.xingxing_003);
          this.starImage4.setImageResource(R.drawable.xingxing_003);
          this.starImage5.setImageResource(R.drawable.xingxing_003);
        }
        else if (selPet.starLevel == 2)
        {
          this.starImage1.setImageResource(R.drawable.xingxing_001);
          this.starImage2.setImageResource(R.drawable.xingxing_001);
          this.starImage3.setImageResource(R.drawable.xingxing_003);
          this.starImage4.setImageResource(R.drawable.xingxing_003);
          this.starImage5.setImageResource(R.drawable.xingxing_003);
        }
        else if (selPet.starLevel == 3)
        {
          this.starImage1.setImageResource(R.drawable.xingxing_001);
          this.starImage2.setImageResource(R.drawable.xingxing_001);
          this.starImage3.setImageResource(R.drawable.xingxing_001);
          this.starImage4.setImageResource(R.drawable.xingxing_003);
          this.starImage5.setImageResource(R.drawable.xingxing_003);
        }
        else if (selPet.starLevel == 4)
        {
          this.starImage1.setImageResource(R.drawable.xingxing_001);
          this.starImage2.setImageResource(R.drawable.xingxing_001);
          this.starImage3.setImageResource(R.drawable.xingxing_001);
          this.starImage4.setImageResource(R.drawable.xingxing_001);
          this.starImage5.setImageResource(R.drawable.xingxing_003);
        }
        else if (selPet.starLevel == 5)
        {
          this.starImage1.setImageResource(R.drawable.xingxing_001);
          this.starImage2.setImageResource(R.drawable.xingxing_001);
          this.starImage3.setImageResource(R.drawable.xingxing_001);
          this.starImage4.setImageResource(R.drawable.xingxing_001);
          this.starImage5.setImageResource(R.drawable.xingxing_001);
        }
        else
        {
          this.starImage1.setImageResource(R.drawable.xingxing_003);
          this.starImage2.setImageResource(R.drawable.xingxing_003);
          this.starImage3.setImageResource(R.drawable.xingxing_003);
          this.starImage4.setImageResource(R.drawable.xingxing_003);
          this.starImage5.setImageResource(R.drawable.xingxing_003);
          
        }
        bindRenameButton();
      }
      playPetAnim();

      PetData selPetData = getSelectedPet();
      if (selPetData == null)
        return;
      // Tabs 0 and 1 are filled again from local data. The skill tab instead asks the server for
      // the pet's details, passing selPetData.count, and the reply arrives through other handlers.
      switch (this.currentTab)
      {
      case 0:
        showTab(0);
        break;
      case 1:
        showTab(1);
        break;
      case 2:
        GameScreen.instance.worldScene.requestPetInfo(0, selPetData.count);

        break;
      }

      break;
    }
    // Shows the name and icon string of the card selected in cardDeckA. It assumes a pet is
    // selected and that the deck's selected index is valid for that pet's cards.
    case 5:
    {
      int cardIndex = this.cardDeckA.selectedIndex;
      this.petNameLabel.setText(getSelectedPet().cards[cardIndex].name);
      this.petDescLabel.setText(getSelectedPet().cards[cardIndex].icon);
      break;
    }
    // Clears the selection in the edited deck.
    case 6:
      this.cardDeck.selectIndex(-1);
    }
  }

  /**
   * Builds petDataArray from the given pet's first card, followed by the selected pet's equipped
   * cards. For example, with 3 equipped cards the array has 4 entries. It does nothing when either
   * pet is missing, and the refresh runs on the UI thread.
   */
  public final void showFeedPets(PetData pet)
  {
    if (pet == null)
      return;
    PetData selPet = getSelectedPet();
    if (selPet == null)
      return;
    this.petDataArray = new MonsterInfo[selPet.equippedCards.length + 1];
    this.petDataArray[0] = pet.cards[0];
    int n = selPet.equippedCards.length;
    for (int i = 1; i <= n; i++)
      this.petDataArray[i] = selPet.equippedCards[(i - 1)];
    GameScreen.instance.activity.runOnUiThread(new PetInfoDelayedRefreshRunnable(this));
  }

  /**
   * Clears every page in the activity, not just this one.
   */
  @Override
  public final void hide()
  {
    GameScreen.instance.activity.clearPages();
  }

  /**
   * Stops the pet animation that playPetAnim started, so it doesn't keep running after the page is
   * left.
   */
  @Override
  public final void clearShowing()
  {
    super.clearShowing();
    if (this.petIconView != null)
      this.petIconView.close();
  }

  /**
   * Shows one of the three detail tabs and updates the two header buttons, the title and
   * currentTab. Any index other than 0, 1 or 2 is ignored.
   */
  public final void showTab(int index)
  {
    switch (index)
    {
    case 0:
      bindBaseViews();
      showBaseProperties();
      playPetAnim();
      break;
    case 1:
      // The special-stat views are looked up once, on the first visit to tab 1. tianfuAddText acts
      // as the marker that all twenty are set.
      if (this.tianfuAddText == null)
      {
        this.tianfuAddText = ((TextView)this.rootView.findViewById(R.id.tianfuadd));
        this.tianfuDikangText = ((TextView)this.rootView.findViewById(R.id.tianfudikang));
        this.petHitText = ((TextView)this.rootView.findViewById(R.id.petinfohit));
        this.petDodgeText = ((TextView)this.rootView.findViewById(R.id.petinfododge));
        this.petCriticalText = ((TextView)this.rootView.findViewById(R.id.petinfocritical));
        this.petRenxingText = ((TextView)this.rootView.findViewById(R.id.petrenxing));
        this.petGedangText = ((TextView)this.rootView.findViewById(R.id.petgedang));
        this.petPuogeText = ((TextView)this.rootView.findViewById(R.id.petpuoge));
        this.petShuxingGongjiText = ((TextView)this.rootView.findViewById(R.id.petshuxinggongji));
        this.petBaojiShanghaiText = ((TextView)this.rootView.findViewById(R.id.petbaojishanghai));
        this.addTianfuAddText = ((TextView)this.rootView.findViewById(R.id.addtianfuadd));
        this.addTianfuDikangText = ((TextView)this.rootView.findViewById(R.id.addtianfudikang));
        this.addPetHitText = ((TextView)this.rootView.findViewById(R.id.addpetinfohit));
        this.addPetDodgeText = ((TextView)this.rootView.findViewById(R.id.addpetinfododge));
        this.addPetCriticalText = ((TextView)this.rootView.findViewById(R.id.addpetinfocritical));
        this.addPetRenxingText = ((TextView)this.rootView.findViewById(R.id.addpetrenxing));
        this.addPetGedangText = ((TextView)this.rootView.findViewById(R.id.addpetgedang));
        this.addPetPuogeText = ((TextView)this.rootView.findViewById(R.id.addpetpuoge));
        this.addPetShuxingGongjiText = ((TextView)this.rootView.findViewById(R.id.addpetshuxinggongji));
        this.addPetBaojiShanghaiText = ((TextView)this.rootView.findViewById(R.id.addpetbaojishanghai));
      }
      this.baseProperty.setVisibility(View.GONE);
      this.specialProperty.setVisibility(View.VISIBLE);
      this.skillGridView.setVisibility(View.GONE);
      this.skillListView.setVisibility(View.GONE);
      this.infoDownBut.setImageResource(R.drawable.btn_text_tianfu);
      this.infoUpBut.setImageResource(R.drawable.btn_text_jiben);
      this.skillInfoText.setVisibility(View.GONE);
      setStrokeText(this.titleLayout, GameScreen.instance.activity.getString(R.string.pet_info_teshushuxing), 3, true);
      this.currentTab = 1;
      PetData selPet = getSelectedPet();
      // The panels and title change even without a selected pet, but the values then keep what
      // they showed before.
      if (selPet == null)
        return;
      this.tianfuAddText.setText(new StringBuilder().append(selPet.tianfuAdd).append("").toString());
      this.tianfuDikangText.setText(new StringBuilder().append(selPet.tianfuDikang).append("").toString());
      this.petHitText.setText(new StringBuilder().append(selPet.hit).append("").toString());
      this.petDodgeText.setText(new StringBuilder().append(selPet.dodge).append("").toString());
      this.petCriticalText.setText(new StringBuilder().append(selPet.critical).append("").toString());
      this.petRenxingText.setText(new StringBuilder().append(selPet.renxing).append("").toString());
      this.petGedangText.setText(new StringBuilder().append(selPet.gedang).append("").toString());
      this.petPuogeText.setText(new StringBuilder().append(selPet.puoge).append("").toString());
      this.petShuxingGongjiText.setText(new StringBuilder().append(selPet.shuxingGongji).append("").toString());
      this.petBaojiShanghaiText.setText(new StringBuilder().append(selPet.baojiShanghai).append("").toString());
      this.addTianfuAddText.setText(new StringBuilder().append("(+").append(selPet.addTianfuAdd).append(")").toString());
      this.addTianfuDikangText.setText(new StringBuilder().append("(+").append(selPet.addTianfuDikang).append(")").toString());
      this.addPetHitText.setText(new StringBuilder().append("(+").append(selPet.addHit).append(")").toString());
      this.addPetDodgeText.setText(new StringBuilder().append("(+").append(selPet.addDodge).append(")").toString());
      this.addPetCriticalText.setText(new StringBuilder().append("(+").append(selPet.addCritical).append(")").toString());
      this.addPetRenxingText.setText(new StringBuilder().append("(+").append(selPet.addRenxing).append(")").toString());
      this.addPetGedangText.setText(new StringBuilder().append("(+").append(selPet.addGedang).append(")").toString());
      this.addPetPuogeText.setText(new StringBuilder().append("(+").append(selPet.addPuoge).append(")").toString());
      this.addPetShuxingGongjiText.setText(new StringBuilder().append("(+").append(0).append(")").toString());
      this.addPetBaojiShanghaiText.setText(new StringBuilder().append("(+").append(selPet.addBaojiShanghai).append(")").toString());
      break;
    case 2:
      this.baseProperty.setVisibility(View.GONE);
      this.specialProperty.setVisibility(View.GONE);
      this.skillGridView.setVisibility(View.VISIBLE);
      this.skillListView.setVisibility(View.GONE);
      this.infoDownBut.setImageResource(R.drawable.btn_text_jiben);
      this.infoUpBut.setImageResource(R.drawable.btn_text_teshu);
      this.skillInfoText.setVisibility(View.VISIBLE);
      setStrokeText(this.titleLayout, GameScreen.instance.activity.getString(R.string.handbook_pet_info_skill), 3, true);
      this.currentTab = 2;
      // A new adapter is created on each visit, so the grid rebuilds its contents from the page's
      // current state.
      this.skillAdapter = new PetSkillAdapter(this);
      this.skillGridView.setAdapter(this.skillAdapter);
      this.skillGridView.setOnItemClickListener(new PetItemClickListener(this));
    }
  }

  /**
   * Only records the index. The redraw is deferred to message 4, so callers may run this before
   * the views are ready.
   */
  public final void selectPet(int index)
  {
    this.selectedIndex = index;
    Message msg = new Message();
    msg.what = 4;
    postMessage(msg);
  }

  /**
   * Redraws the base-stats tab and restarts the animation whenever the page is brought to the
   * front, which also sets currentTab back to 0.
   */
  @Override
  public final void bringShieldToFront()
  {
    super.bringShieldToFront();
    showBaseProperties();
    playPetAnim();
  }

  /**
   * Unlike selectPet, message 0 takes a new copy of the pets and rebuilds the visible list before
   * redrawing, which is needed after a pet is added or removed.
   */
  public final void selectPetAndRefresh(int index)
  {
    this.selectedIndex = index;
    Message msg = new Message();
    msg.what = 0;
    postMessage(msg);
  }



  /**
   * Makes two passes over the slots: the first counts the ones whose count is above 0, so the
   * array can be sized exactly, and the second copies them in order. For example, counts [2,0,1]
   * produce two entries, the first and third slots.
   */
  public final void releaseTask()
  {
    PetData[] petArray = GameScreen.instance.worldScene.cardSlots;
    if ((petArray != null) && (petArray.length > 0))
    {
      int count = 0;
      int n = petArray.length;
      for (int i = 0; i < n; i++)
        if (petArray[i].count > 0)
          count++;
      this.petDataList = new PetData[count];
      int pos = 0;
      for (int i = 0; i < n; i++)
      {
        PetData dataItem = petArray[i];
        if (dataItem.count > 0)
        {
          this.petDataList[pos] = dataItem;
          pos++;
        }
      }
    }
  }

  /**
   * Highlights only the row at pos and records the pet's id. A pos outside continuousPets sets
   * selectedPetId to -1, but still removes the highlight from every row.
   */
  final void selectContinuousPet(int pos)
  {
    if (this.continuousPetListLayout != null)
    {
      int n = this.continuousPetListLayout.getChildCount();
      for (int i = 0; i < n; i++)
      {
        View pc = this.continuousPetListLayout.getChildAt(i);
        LinearLayout bgLayout = (LinearLayout)pc.findViewById(R.id.handbook_item_bg_out);
        boolean selected = pos == i;
        int bgRes = HandbookPage.getBackground(0, selected);
        bgLayout.setBackgroundResource(bgRes);
      }
    }
    this.selectedPetPosition = pos;
    if ((pos >= 0) && (pos < this.continuousPets.length))
      this.selectedPetId = this.continuousPets[pos].id;
    else
      this.selectedPetId = -1;
  }

  /**
   * Fetches the text resource and casts the CharSequence to String, so it is meant for resources
   * without styling.
   */
  static String getStringRes(int id)
  {
    String str = (String)GameScreen.instance.activity.getText(id);
    return str;
  }

  /**
   * Returns the continuous-fight pet at selectedPetPosition, or null when the position is out of
   * range.
   */
  static EquipSlot getSelectedContinuousPet(PetInfoPage base)
  {
    if ((base.selectedPetPosition >= 0) && (base.selectedPetPosition < base.continuousPets.length))
    {
      EquipSlot pet = base.continuousPets[base.selectedPetPosition];
      return pet;
    }
    return null;
  }

  /**
   * Hides the message text and disables its button. The index argument is not read.
   */
  static void hideMessage(PetInfoPage base, int index)
  {
    base.messageText.setVisibility(View.INVISIBLE);
    base.messageBut.setEnabled(false);
  }

  /**
   * Asks for confirmation before releasing the selected pet, with the pet's name at the end of the
   * question. It shows nothing when the visible list is empty or no pet is selected.
   */
  static void confirmRelease(PetInfoPage base, boolean flag)
  {
    if (base.petListData.size() != 0)
    {
      PetInfoStateLayer listener = new PetInfoStateLayer(base);
      PetData pet = base.getSelectedPet();
      if (pet != null)
        GameScreen.instance.activity.showConfirmDialog(listener, getStringRes(R.string.pet_info_but_fangsheng), getStringRes(R.string.pet_info_fangsheng_title) + pet.name + "?");
    }
  }

  /**
   * Opens the card configuration page for the pet at selectedIndex.
   */
  static void openCardConfigPage(PetInfoPage base)
  {
    GameScreen.instance.activity.showPage(PetConfigLayout.obtain(base.selectedIndex));
  }

  static void openUpgradePage(PetInfoPage base)
  {
    GameScreen.instance.activity.showPage(PetUpdateView.getInstance());
  }

  /**
   * The compose screen is created on first use and reused after that, through its static field.
   */
  static void openComposePage(PetInfoPage base)
  {
    MainActivity activity = GameScreen.instance.activity;
    if (PetComposeScreen.instance == null)
      PetComposeScreen.instance = new PetComposeScreen();
    activity.showPage(PetComposeScreen.instance);
  }

  static void openDrillPage(PetInfoPage base)
  {
    GameScreen.instance.activity.showPage(PetDrillPanel.getInstance());
  }

  static void openFosterPage(PetInfoPage base)
  {
    GameScreen.instance.activity.showPage(PetFosterScreen.getInstance());
  }

  /**
   * Opens the feed-amount dialog with the amount preset to "1". Setting the input type to 0 stops
   * the system keyboard from opening, so entry goes through the click listener instead. OK and
   * Cancel each get the dialog so they can close it.
   */
  static void showFeedInputDialog(PetInfoPage base)
  {
    RelativeLayout feedLayout = (RelativeLayout)base.inflateLayout(R.layout.ui_feed_input);
    Dialog dlg = GameScreen.instance.activity.createDialog(feedLayout);
    dlg.show();
    ((TextView)feedLayout.findViewById(R.id.feed_title)).getPaint().setFakeBoldText(true);
    base.feedEditText = ((EditText)feedLayout.findViewById(R.id.card_feed_edit_text));
    base.feedEditText.setInputType(0);
    base.feedEditText.setText("1");
    base.feedEditText.setOnClickListener(new PetInfoKeyboardListener(base));
    ImageButton okBut = (ImageButton)feedLayout.findViewById(R.id.card_feed_input_btn_ok);
    ImageButton cancelBut = (ImageButton)feedLayout.findViewById(R.id.card_feed_input_btn_cancel);
    okBut.setOnClickListener(new PetInfoConfirmListener(base, dlg));
    cancelBut.setOnClickListener(new PetInfoDialogDismissListener(base, dlg));
  }

  /**
   * Sends the rename for the selected pet only when the text is non-empty. An empty name shows a
   * message instead, and the return value reports whether a request was sent.
   */
  static boolean submitRename(PetInfoPage base)
  {
    String newName = base.renameEdit.getText().toString();
    boolean sent;
    if ((newName != null) && (!newName.equals("")))
    {
      GameScreen.instance.worldScene.sendPetRename(base.getSelectedPetId(), newName);
      sent = true;
    }
    else
    {
      GameScreen.instance.showMessageRes(R.string.pet_info_name_null);
      sent = false;
    }
    return sent;
  }

  /**
   * Creates the page on first call. It also resets the logTime base time, so the next logTime
   * measures from this call.
   */
  public static PetInfoPage getInstance()
  {
    if (PetInfoPage.instance == null)
      PetInfoPage.instance = new PetInfoPage();
    lastTickMillis = System.currentTimeMillis();
    return PetInfoPage.instance;
  }



  /**
   * Opens the rename dialog and keeps its input field in renameEdit, which submitRename reads
   * later. The OK and Cancel listeners each get the dialog so they can close it.
   */
  public final void showRenameDialog()
  {
    RelativeLayout renameLayout = (RelativeLayout)inflateLayout(R.layout.ui_pet_rename_input);
    Dialog dlg = GameScreen.instance.activity.createDialog(renameLayout);
    dlg.show();
    ImageButton okBut = (ImageButton)renameLayout.findViewById(R.id.pet_input_btn_ok);
    ImageButton cancelBut = (ImageButton)renameLayout.findViewById(R.id.pet_input_btn_cancel);
    okBut.setOnClickListener(new PetInfoConditionalDismissListener(this, dlg));
    cancelBut.setOnClickListener(new PetInfoDialogCloseListener(this, dlg));
    this.renameEdit = ((EditText)renameLayout.findViewById(R.id.petnameinput));
  }

  /**
   * Despite its name, this binds the exit button, and only once.
   */
  public final void bindBattleButton()
  {
    if (this.exitBut == null)
    {
      this.exitBut = ((ImageButton)this.rootView.findViewById(R.id.petInfoEixtBut));
      this.exitBut.setOnClickListener(new ExitClickListener(this));
    }
  }

  /**
   * Looks up the rename button and replaces its listener on every call. Both redraw paths call
   * this.
   */
  public final void bindRenameButton()
  {
    this.renameBut = ((ImageButton)this.rootView.findViewById(R.id.petInfoRenameBut));
    this.renameBut.setOnClickListener(new PetResetClick(this));
  }

  /**
   * Opens the dialog for choosing a pet for continuous fights, with one row per entry in
   * continuousPets showing its icon, name and level. The first row is selected at the end, so
   * selectedPetId is set before Start is pressed, or -1 when the list is empty.
   */
  public final void showContinuousFightSelect()
  {
    RelativeLayout bindLayout = (RelativeLayout)inflateLayout(R.layout.continuous_fight_select_pet_ui);
    Dialog dlg = GameScreen.instance.activity.createDialog(bindLayout);
    dlg.show();
    TextView hint = (TextView)bindLayout.findViewById(R.id.select_pet_hint);
    hint.setText(GameScreen.instance.activity.getResources().getText(R.string.pet_card_food));
    this.continuousPetListLayout = ((LinearLayout)bindLayout.findViewById(R.id.continues_pet_list));
    int petCount = this.continuousPets.length;
    for (int j = 0; j < petCount; j++)
    {
      View itemView = inflateLayout(R.layout.ui_handbook_item);
      LinearLayout bgLayout = (LinearLayout)itemView.findViewById(R.id.handbook_item_bg_out);
      itemView.findViewById(R.id.handbook_item_icon_bg);
      TextView itemName = (TextView)itemView.findViewById(R.id.handbook_item_name);
      ImageView itemIcon = (ImageView)itemView.findViewById(R.id.handbook_item_icon);
      TextView itemValue = (TextView)itemView.findViewById(R.id.handbook_item_value);
      EquipSlot pet = this.continuousPets[j];
      int iconRes = getIconRes((Object)pet);
      short dropNum = pet.level;
      String valueStr = GameScreen.instance.activity.getString(R.string.card_drop_num_title);
      int bgRes = HandbookPage.getBackground(0, false);
      bgLayout.setBackgroundResource(bgRes);
      itemName.setText(pet.name);
      itemIcon.setImageResource(iconRes);
      // The value line is the localized title followed by the pet's level. For example, level 12
      // is shown as the title followed by "12".
      itemValue.setText(valueStr + dropNum);
      itemView.setOnClickListener(new PetIndexClick(this, j));
      this.continuousPetListLayout.addView(itemView);
    }
    ImageButton startBut = (ImageButton)bindLayout.findViewById(R.id.startBut);
    startBut.setOnClickListener(new PetActionConfirmClick(this, dlg));
    ImageButton backBut = (ImageButton)bindLayout.findViewById(R.id.eixtBut);
    backBut.setOnClickListener(new PetActionDismissClick(this, dlg));
    selectContinuousPet(0);
  }

  /**
   * Binds the release button once.
   */
  public final void bindFangshengButton()
  {
    if (this.fangshengBut == null)
    {
      this.fangshengBut = ((ImageButton)this.rootView.findViewById(R.id.petInfoFangshengBut));
      this.fangshengBut.setOnClickListener(new PetInfoModeToggleListener(this));
    }
  }

  /**
   * The adapter and list are created only once, and the click listener is attached then. Every
   * call rebuilds the list data from cardSlots.
   */
  public final void bindPetList()
  {
    if (this.petListAdapter == null)
    {
      this.petList = ((ListView)this.rootView.findViewById(R.id.petList));
      this.petListData = new ArrayList();
      this.petListAdapter = new PetListAdapter(this);
      this.petList.setAdapter(this.petListAdapter);
      this.petList.setOnItemClickListener(this.petItemClickListener);
    }
    setPetList(GameScreen.instance.worldScene.cardSlots);
  }

  /**
   * Maps an out-of-range element to index 0. For example, -1 or 7 both return the first icon.
   */
  public static int getElementIcon(int element)
  {
    if ((element < 0) || (element >= PetInfoPage.elementIconIds.length))
      element = 0;
    return PetInfoPage.elementIconIds[element];
  }



  /**
   * Moves the selected card one slot toward the front (flag true) or the back. The card is found
   * by reference, not by id. It swaps the card with its neighbour, moves the deck selection with
   * it, then sends every slot's id to the server.
   */
  private void movePetCard(boolean flag)
  {
    boolean f = false;
    MonsterInfo[] pets = this.cardDeck.pets;
    MonsterInfo card = this.selectedCard;
    int n = pets.length;
    int index = -1;
    for (int i = 0; i < n; i++)
      if (card == pets[i])
      {
        index = i;
        break;
      }
    if (index >= 0)
    {
      if (flag)
      {
        // A card in the first slot can't move up, and a card in the last slot can't move down.
        // Either case, or a card not in the deck, falls through to the cannot-move message with
        // nothing sent.
        if (index > 0)
        {
          MonsterInfo cardTmp = this.cardDeck.pets[index];
          this.cardDeck.pets[index] = this.cardDeck.pets[(index - 1)];
          this.cardDeck.pets[(index - 1)] = cardTmp;
          this.cardDeck.selectIndex(index - 1);
          f = true;
        }
      }
      else if (index < this.cardDeck.pets.length - 1)
      {
        MonsterInfo cardTmp = this.cardDeck.pets[index];
        this.cardDeck.pets[index] = this.cardDeck.pets[(index + 1)];
        this.cardDeck.pets[(index + 1)] = cardTmp;
        this.cardDeck.selectIndex(index + 1);
        f = true;
      }
    }
    if (f)
    {
      // Sends the deck's full id list after the swap. For example, ids [3,7,0] with 7 moved up are
      // sent as [7,3,0].
      n = this.cardDeck.pets.length;
      int[] cardIds = new int[n];
      for (int i = 0; i < n; i++)
        cardIds[i] = this.cardDeck.pets[i].id;
      this.cardDeck.refresh();
      GameScreen.instance.worldScene.sendCardConfig(getSelectedPetId(), cardIds, (byte)0);
    }
    else
    {
      GameScreen.instance.showMessageRes(R.string.pet_card_can_not_move);
    }
  }
}
