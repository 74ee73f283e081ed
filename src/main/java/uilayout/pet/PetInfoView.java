/*
 * Displays the pet slots held in GameScreen.controller.cardSlots. loadPets stores in the static
 * petIds the slot index, as a string, of each slot with a non-empty name. showPet and showSkills
 * turn currentIndex into a slot index through petIds, so currentIndex counts listed pets, not
 * slots. Data loads in the order loadPets, initPetList, showSkills, because initPetList creates
 * the adapter showPet needs and showSkills reads the currentIndex showPet sets.
 */
package uilayout.pet;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.MonsterInfo;
import app.protocol.PetData;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.SelectionListener;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Shows the player's named pets in a list, and the stats and skills of the selected one. Only one
 * instance is kept, through getInstance.
 */
public final class PetInfoView extends CardView
  implements SelectionListener
{
  private StringBuffer textBuffer = new StringBuffer();
  /**
   * Position in petIds of the pet on screen; the constructor resets it to 0, and so does
   * showPet(0) whenever setPetList reloads.
   */
  public static int currentIndex = 0;
  private PetRowAdapter petAdapter;
  /**
   * Filled by setPetList; it is created together with petAdapter in initPetList, so it is null
   * until then.
   */
  ArrayList petList;
  /**
   * The array that controller.cardSlots held at the last loadPets, indexed by slot number.
   */
  public PetData[] pets;
  /**
   * Slot indexes stored as decimal strings: slots named "A", "", "B" give "0" and "2". It is
   * static, so every instance shares one list.
   */
  public static Vector petIds;
  private static PetInfoView instance;
  public static PetPanel petPanel;
  public static PetBirthScreen birthScreen;
  public static byte defaultFlag = 1;
  private ListView petListView;
  private AdapterView.OnItemClickListener itemClickListener = new TabItemClickListener(this);
  
  private TextView attriStrText;
  
  private ProgressBar hpBar;
  
  private ProgressBar faLiBar;
  
  private ProgressBar jingYBar;
  
  private TextView attView;
  
  private TextView defView;
  
  private TextView speedView;
  
  private TextView critView;
  
  private TextView hitView;
  
  private TextView dodgeView;
  
  private TextView elementView;
  
  private TextView growthLvView;
  
  private TextView hpGrowthView;
  
  private TextView mpGrowthView;
  
  private TextView attGrowthView;
  
  private TextView defGrowthView;
  
  private TextView speedGrowthView;
  
  private TextView skillStrText;
  
  private ImageView iconView;
  
  private TextView petNameText;
  
  private TextView petCarrText;
  
  private TextView qualityText;
  
  private TextView lifeText;
  
  private TextView levelText;
  
  private TextView weightText;
  
  private TextView hpStrText;
  
  private TextView hpValueText;
  
  private TextView mpStrText;
  
  private TextView mpValueText;
  
  private TextView expStrText;
  
  private TextView expValueText;
  
  private TableLayout petInfoTable;
  
  /**
   * The two arrays pair up by position, with skill j writing its level to skillValueIds[j] and its
   * name to skillNameIds[j]; this allows at most 12 skills.
   */
  private int[] skillValueIds = { R.id.skillvalue1, R.id.skillvalue2, R.id.skillvalue3, R.id.skillvalue4, R.id.skillvalue5, R.id.skillvalue6, R.id.skillvalue7, R.id.skillvalue8, R.id.skillvalue9, R.id.skillvalue10, R.id.skillvalue11, R.id.skillvalue12 };
  private int[] skillNameIds = { R.id.skill1, R.id.skill2, R.id.skill3, R.id.skill4, R.id.skill5, R.id.skill6, R.id.skill7, R.id.skill8, R.id.skill9, R.id.skill10, R.id.skill11, R.id.skill12 };
  private ImageButton exitButton;
  private ImageButton sureButton;
  
  public PetInfoView()
  {
    super(R.layout.pet_fause_pet_list);
    currentIndex = 0;
    attriStrText = ((TextView)rootView.findViewById(R.id.attriStr));
    hpBar = ((ProgressBar)rootView.findViewById(R.id.hpBar));
    faLiBar = ((ProgressBar)rootView.findViewById(R.id.FaLiBar));
    jingYBar = ((ProgressBar)rootView.findViewById(R.id.JingYBar));
    attView = ((TextView)rootView.findViewById(R.id.att));
    defView = ((TextView)rootView.findViewById(R.id.fangyu));
    speedView = ((TextView)rootView.findViewById(R.id.sudu));
    critView = ((TextView)rootView.findViewById(R.id.baoji));
    hitView = ((TextView)rootView.findViewById(R.id.mingzhong));
    dodgeView = ((TextView)rootView.findViewById(R.id.shangbi));
    elementView = ((TextView)rootView.findViewById(R.id.wuxing));
    growthLvView = ((TextView)rootView.findViewById(R.id.chengZhlv));
    hpGrowthView = ((TextView)rootView.findViewById(R.id.qixueZZH));
    mpGrowthView = ((TextView)rootView.findViewById(R.id.faliZZh));
    attGrowthView = ((TextView)rootView.findViewById(R.id.attZZH));
    defGrowthView = ((TextView)rootView.findViewById(R.id.fangyuZZH));
    speedGrowthView = ((TextView)rootView.findViewById(R.id.suduZZH));
    skillStrText = ((TextView)rootView.findViewById(R.id.skillStr));
    iconView = ((ImageView)rootView.findViewById(R.id.icon));
    petNameText = ((TextView)rootView.findViewById(R.id.petName));
    petCarrText = ((TextView)rootView.findViewById(R.id.petcarr));
    qualityText = ((TextView)rootView.findViewById(R.id.pinjie));
    lifeText = ((TextView)rootView.findViewById(R.id.petlife));
    levelText = ((TextView)rootView.findViewById(R.id.petLv));
    weightText = ((TextView)rootView.findViewById(R.id.zhongcheng));
    hpStrText = ((TextView)rootView.findViewById(R.id.petHpStr));
    hpValueText = ((TextView)rootView.findViewById(R.id.petHpValue));
    mpStrText = ((TextView)rootView.findViewById(R.id.petFaLiStr));
    mpValueText = ((TextView)rootView.findViewById(R.id.petFaLiValue));
    expStrText = ((TextView)rootView.findViewById(R.id.petJingYStr));
    expValueText = ((TextView)rootView.findViewById(R.id.petJingYValue));
    petInfoTable = ((TableLayout)rootView.findViewById(R.id.PetInfo));
    
    loadPets();
    
    exitButton = ((ImageButton)rootView.findViewById(R.id.petInfoEixtBut));
    exitButton.setOnClickListener(new TabOpenClickListener(this));
    
    sureButton = ((ImageButton)rootView.findViewById(R.id.petInfoSureBut));
    
    sureButton.setOnClickListener(new TabConfirmClickListener(this));
    // With no named pets, the list and the skill table are not set up, and petAdapter stays null
    // until a later message runs initPetList.
    if ((petIds == null) || (petIds.size() == 0)) {
      showEmpty();
    } else {
      initPetList();
      showSkills();
    }
  }
  
  /**
   * Null or empty input leaves petList as it was and skips showPet. Otherwise it keeps non-null
   * slots with non-empty names, the same rule loadPets applies to petIds, so positions in petList
   * and petIds line up; then the first pet is shown.
   */
  private void setPetList(PetData[] list)
  {
    if ((list == null) || (list.length == 0)) {
      return;
    }
    petList.clear();
    PetData[] arrayOfPetData = list;int i = list.length;
    for (int j = 0; j < i; j++)
    {
      PetData item = arrayOfPetData[j];
      if ((item != null) && 
        (!item.name.equals(""))) {
        petList.add(item);
      }
    }
    showPet(0);
  }
  
  /**
   * Requires loadPets to have filled petIds and petAdapter to exist, since the method ends by
   * notifying the adapter.
   */
  final void showPet(int index)
  {
    currentIndex = index;
    
    if (petIds.size() <= 0) {
      showEmpty();
    } else {
      // Turns the list position into a slot index: with petIds "0" and "2" and index 1, i is 2.
      int i = Integer.parseInt((String)petIds.elementAt(currentIndex));
      iconView.setVisibility(View.VISIBLE);
      SpriteLoader.getInstance();
      iconView.setImageResource( SpriteLoader.getSpriteResource(1,pets[i].iconId));
      attriStrText.setText(getText(R.string.pet_info_attriStr));
      attView.setText(""+ String.valueOf(pets[i].attack));
      defView.setText(""+String.valueOf(pets[i].defense));
      speedView.setText(""+String.valueOf(pets[i].speed));
      critView.setText(""+String.valueOf(pets[i].crit));
      hitView.setText(""+String.valueOf(pets[i].hit));
      dodgeView.setText(""+String.valueOf(pets[i].dodge));
      elementView.setText(""+String.valueOf((int)pets[i].element));
      hpGrowthView.setText(""+String.valueOf(pets[i].hpGrowth));
      mpGrowthView.setText(""+String.valueOf(pets[i].mpGrowth));
      attGrowthView.setText(""+String.valueOf(pets[i].attGrowth));
      defGrowthView.setText(""+String.valueOf(pets[i].defGrowth));
      speedGrowthView.setText(""+String.valueOf(pets[i].speedGrowth));
      skillStrText.setText(getText(R.string.pet_info_skillStr));
      
      petNameText.setText(""+String.valueOf(pets[i].name));
      
      petCarrText.setText(GameScreen.instance.
        getLevelName(pets[i].carrierId));
      qualityText.setText(""+String.valueOf(pets[i].quality));
      levelText.setText(""+String.valueOf((int)pets[i].level));
      weightText.setText(""+String.valueOf(pets[i].weight));
      hpStrText.setText(""+getText(R.string.pet_info_hp));
      hpValueText.setText(pets[i].hp + "/" + pets[i].maxHp);
      mpStrText.setText(""+getText(R.string.pet_info_mp));
      mpValueText.setText(pets[i].mp + "/" + pets[i].maxMp);
      expStrText.setText(""+getText(R.string.pet_info_exp));
      expValueText.setText(pets[i].exp + "/" + pets[i].maxExp);
      hpBar.setVisibility(View.VISIBLE);
      // Each bar takes a whole-number percentage, and a max of 0 or less shows 0 instead of
      // dividing by zero. Example: hp 37 of 120 gives 3700 / 120 = 30.
      if (pets[i].maxHp <= 0) {
        hpBar.setProgress(0);
      } else {
        hpBar.setProgress(pets[i].hp * 100 / pets[i].maxHp);
      }
      if (pets[i].maxMp <= 0) {
        faLiBar.setProgress(0);
      } else {
        faLiBar.setProgress(pets[i].mp * 100 / pets[i].maxMp);
      }
      faLiBar.setVisibility(View.VISIBLE);
      jingYBar.setVisibility(View.VISIBLE);
      if (pets[i].maxExp <= 0) {
        jingYBar.setProgress(0);
      } else {
        jingYBar.setProgress(pets[i].exp * 100 / pets[i].maxExp);
      }
    }
    petAdapter.notifyDataSetChanged();
  }
  
  @Override
public final void onSelected(int selection) {}
  
  private static String getText(int resourceId)
  {
    return (String)GameScreen.activity.getText(resourceId);
  }
  
  /**
   * Later calls post an empty message to the existing page; onMessageReceived ignores its code and
   * reloads, which moves the selection back to the first pet.
   */
  public static PetInfoView getInstance()
  {
    if (instance == null) {
      instance = new PetInfoView();
    }
    else {
      instance.postMessage(new Message());
    }
    return instance;
  }
  
  /**
   * Blanks the texts and hides the icon and the bars; the skill table's visibility is left to
   * showSkills.
   */
  private void showEmpty()
  {
    iconView.setVisibility(View.GONE);
    attriStrText.setText("");
    attView.setText("");
    defView.setText("");
    speedView.setText("");
    critView.setText("");
    hitView.setText("");
    dodgeView.setText("");
    elementView.setText("");
    growthLvView.setText("");
    hpGrowthView.setText("");
    mpGrowthView.setText("");
    attGrowthView.setText("");
    defGrowthView.setText("");
    speedGrowthView.setText("");
    skillStrText.setText("");
    petNameText.setText("");
    petCarrText.setText("");
    qualityText.setText("");
    lifeText.setText("");
    levelText.setText("");
    weightText.setText("");
    hpStrText.setText("");
    hpValueText.setText("");
    mpStrText.setText("");
    mpValueText.setText("");
    expStrText.setText("");
    expValueText.setText("");
    hpBar.setVisibility(View.GONE);
    faLiBar.setVisibility(View.GONE);
    jingYBar.setVisibility(View.GONE);
  }
  
  /**
   * Rebuilds petIds from scratch on each call; the Vector is created only once and then cleared.
   */
  private void loadPets()
  {
    pets = GameScreen.controller.cardSlots;
    if (petIds == null) {
      petIds = new Vector();
    }
    petIds.removeAllElements();
    if (pets != null) {
      for (int i = 0; i < pets.length; i++) {
        if (!"".equals(pets[i].name)) {
          petIds.add(""+ i);
        }
      }
    }
  }
  
  /**
   * The adapter and petList are created only on the first call; later calls keep them, reattach
   * the item listener and reload the list from cardSlots.
   */
  private void initPetList()
  {
    petListView = ((ListView)rootView.findViewById(R.id.petList));
    if (petAdapter == null) {
      petList = new ArrayList();
      petAdapter = new PetRowAdapter(this);
      petListView.setAdapter(petAdapter);
    }
    petListView.setOnItemClickListener(itemClickListener);
    setPetList(GameScreen.controller.cardSlots);
  }
  
  /**
   * The table is shown only when there are slots and at least one listed pet.
   */
  private void showSkills()
  {
    if ((pets != null) && (pets.length != 0) && (petIds.size() != 0))
    {
      petInfoTable.setVisibility(View.VISIBLE);
      int i = Integer.parseInt((String)petIds.elementAt(currentIndex));
      MonsterInfo[] skills = pets[i].skills;
      String[] textNames = new String[skills.length];
      String[] textValues = new String[skills.length];
      // skills.length must not exceed 12. Null entries leave their views untouched, and a skill
      // without a name hides its level view but leaves its name view as it was.
      for (int j = 0; j < skills.length; j++) {
        if (skills[j] != null)
        {
          TextView textView = (TextView)rootView.findViewById(skillValueIds[j]);
          if ((skills[j].name == null) || (skills[j].name.length() == 0) || (skills[j].name.equals("")))
          {
            textView.setVisibility(View.INVISIBLE);
          } else {
            // Example: a type value of 3 gives the text "LV3".
            textValues[j] = "LV" + (int)skills[j].type;
            textNames[j] = skills[j].name;
            TextView skillName = (TextView)rootView.findViewById(skillNameIds[j]);
            skillName.setText(textNames[j]);
            textView.setText(textValues[j]);
            textView.setVisibility(View.VISIBLE);
          }
        }
      }
    }
    else
    {
      petInfoTable.setVisibility(View.GONE);
    }
  }
  
  /**
   * Any message, whatever its what value, reloads the slots, the list and the skills.
   */
  @Override
public final void onMessageReceived(Message message)
  {
    super.onMessageReceived(message);
    loadPets();
    initPetList();
    showSkills();
  }
}
