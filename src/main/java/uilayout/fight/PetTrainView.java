/*
 * Shows the pet training screen: the player's pet on the left, a scrollable row of rival entries
 * on the right, and the selected rival's stats and animation. Other code fills the public data
 * fields and then posts a message. Message 1 rebuilds both sides, message 3 refreshes the ranking
 * and win texts, and message 4 opens the award dialog. pets and rivals are parallel arrays sharing
 * one slot index; selectedIndex picks the slot shown on the right and sent by startChallenge. A
 * slot whose mpMax equals the player's own mpMax marks the player's own entry and can never be
 * selected.
 */
package uilayout.fight;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.battle.BattleScene;
import app.math.MathUtil;
import app.protocol.EquipSlot;
import app.protocol.PetData;
import app.protocol.PlayerDetail;
import app.protocol.RankInfo;
import app.protocol.ShopItem;
import app.ui.SpriteLoader;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

import java.util.Vector;

public final class PetTrainView extends CardView
{
  /**
   * The single shared screen, created on the first getInstance call.
   */
  private static PetTrainView instance;
  PetTrainAdapter             adapter;
  private TextView            winNumView;
  private TextView            leftAttackView;
  private TextView            rightNameView;
  /**
   * A value of 1 disables the prize button when message 1 is handled; any other value enables it.
   */
  public byte                 status;
  ImageButton                 prizeButton;
  private TextView            changeNumView;
  private TextView            rightAttackView;
  /**
   * Parallel to pets: rivals[i] supplies the pet name, career, attack, defense and avatar of slot
   * i.
   */
  public PetData[]            rivals;
  public RankInfo[]           extraPets;
  public PetData              myPet;
  private ImageButton         changeButton;
  private TextView            leftNameView;
  public ShopItem[]           rankAwards;
  private ImageButton         leftButton;
  public int                  seasonId;
  /**
   * Owner of each slot. Its mpMax is the value startChallenge sends, and it is also the value
   * compared with the player's mpMax.
   */
  public PlayerDetail[]       pets;
  /**
   * One button per rival slot, at the same index as pets and rivals.
   */
  private ImageButton[]       petButtons;
  public String               timeInfo;
  private TextView            rightPetNameView;
  public int                  winCount;
  private TextView            leftCarrView;
  public int                  rankTotal;
  private TextView            leftPetNameView;
  public int                  myRank;
  private ImageButton         exitButton;
  private TextView            leftDefView;
  private TextView            rightCarrView;

  public int                  curRanking;
  /**
   * Slot shown on the right panel; selectPet changes it only to a valid slot that is not the
   * player's own.
   */
  int                         selectedIndex;
  public String               myAward;
  /**
   * Static flag, set when a challenge request is sent.
   */
  public static boolean challengeStarted;
  private TextView            rightDefView;
  private ImageButton         challengeButton;
  private ImageButton         awardButton;
  LinearLayout                rightList;
  public int                  rewardLevel;
  public int                  remaining;
  /**
   * Digit images indexed by digit value: index 0 is num01 and index 9 is num10.
   */
  private int[]               petNumImageIds              = new int[] { R.drawable.num01, R.drawable.num02,
      R.drawable.num03, R.drawable.num04, R.drawable.num05, R.drawable.num06, R.drawable.num07, R.drawable.num08,
      R.drawable.num09, R.drawable.num10 };
  MonsterPlayingView          leftMonsterView;
  MonsterPlayingView  rightMonsterView;
  public int                  pageIndex;
  public int                  pageCount;
  /** The pet that fights for the player, and its side's result of the last training fight. */
  public int                  petId;
  public int                  resultValue;
  /** The rewards of the last fight (onFightReward). */
  public int                  exp, money, honor, petExp, score;
  public short                level;
  public EquipSlot[]          drops;
  private Vector              pool                        = new Vector();

  public PetTrainView()
  {
    super(R.layout.pet_train_ui);
    this.leftNameView = (TextView) this.rootView.findViewById(R.id.pet_train_left_name_name);
    this.leftPetNameView = (TextView) this.rootView.findViewById(R.id.pet_train_left_pet_name);
    this.leftCarrView = (TextView) this.rootView.findViewById(R.id.pet_train_left_carr);
    this.leftAttackView = (TextView) this.rootView.findViewById(R.id.pet_train_left_att);
    this.leftDefView = (TextView) this.rootView.findViewById(R.id.pet_train_left_def);
    this.rightNameView = (TextView) this.rootView.findViewById(R.id.pet_train_right_name_name);
    this.rightPetNameView = (TextView) this.rootView.findViewById(R.id.pet_train_right_pet_name);
    this.rightCarrView = (TextView) this.rootView.findViewById(R.id.pet_train_right_carr);
    this.rightAttackView = (TextView) this.rootView.findViewById(R.id.pet_train_right_att);
    this.rightDefView = (TextView) this.rootView.findViewById(R.id.pet_train_right_def);
    this.changeNumView = (TextView) this.rootView.findViewById(R.id.changeNum);
    this.prizeButton = (ImageButton) this.rootView.findViewById(R.id.pet_train_lingjiang_but);
    this.leftMonsterView = (MonsterPlayingView) this.rootView.findViewById(R.id.pet_train_left_img);
    this.rightMonsterView = (MonsterPlayingView) this.rootView.findViewById(R.id.pet_train_right_img);
    // No data exists yet, so these calls leave both stat panels blank.
    this.refreshLeft();
    this.refreshRight();
    this.changeButton = (ImageButton) this.rootView.findViewById(R.id.changeBut);
    // Each click handler is a separate class and receives this view.
    this.changeButton.setOnClickListener(new ChallengeClickListener(this));
    this.leftButton = (ImageButton) this.rootView.findViewById(R.id.pet_train_left_but);
    this.leftButton.setOnClickListener(new ExplainClickListener(this));
    this.prizeButton.setOnClickListener(new TrainFreshClickListener(this));
    this.awardButton = (ImageButton) this.rootView.findViewById(R.id.awardBut);
    this.awardButton.setOnClickListener(new RankClickListener(this));
    this.exitButton = (ImageButton) this.rootView.findViewById(R.id.pet_train_exit_but);
    this.exitButton.setOnClickListener(new RefreshClickListener(this));
    this.challengeButton = (ImageButton) this.rootView.findViewById(R.id.pet_train_challenge_but);
    this.challengeButton.setOnClickListener(new FreshAlertClickListener(this));
    // While pets and rivals are still null, this only empties the list, and selectPet(0) does
    // nothing.
    this.rebuildPetList();
    this.selectPet(0);
  }

  /**
   * Does nothing when pets is null or empty; otherwise it sends the mpMax of the selected slot and
   * sets challengeStarted.
   */
  static void startChallenge(PetTrainView view)
  {
    if (view.pets != null && view.pets.length != 0)
    {
      GameScreen.instance.worldScene.requestPetTrainChallenge(view.pets[view.selectedIndex].mpMax);
      challengeStarted = true;
    }
  }

  /**
   * The right view is closed with recycle set to true, which in MonsterPlayingView releases its
   * animation and player data; the left view uses the plain close.
   */
  final void releaseViews()
  {
    if (this.rightMonsterView != null)
    {
      this.leftMonsterView.close();
      this.rightMonsterView.close(true);
    }
  }

  /**
   * Clears the left texts when myPet is null. Otherwise the name comes from the player's data, and
   * the pet stats come from myPet.
   */
  private void refreshLeft()
  {
    if (this.myPet == null)
    {
      this.leftNameView.setText("");
      this.leftPetNameView.setText("");
      this.leftCarrView.setText("");
      this.leftAttackView.setText("");
      this.leftDefView.setText("");
    }
    else
    {
      this.leftNameView.setText(BattleScene.playerData.phone);
      this.leftPetNameView.setText("" + this.myPet.name);
      this.leftCarrView.setText(GameScreen.instance.getLevelName((this.myPet).career));
      this.leftAttackView.setText("" + (this.myPet).attack);
      this.leftDefView.setText("" + (this.myPet).defense);
    }
  }

  /**
   * Blanks the right panel when either array is null or empty, or when the selected slot of either
   * array is null. Otherwise it fills the texts from that slot and, if the view exists, queues the
   * rival's avatar animation without pat mode.
   */
  private void refreshRight()
  {
    if (this.pets == null || this.rivals == null || this.pets.length == 0 || this.rivals.length == 0
        || this.pets[this.selectedIndex] == null || this.rivals[this.selectedIndex] == null)
    {
      this.rightNameView.setText("");
      this.rightPetNameView.setText("");
      this.rightCarrView.setText("");
      this.rightAttackView.setText("");
      this.rightDefView.setText("");
    }
    else
    {
      this.rightNameView.setText(this.pets[this.selectedIndex].phone);
      this.rightPetNameView.setText("" + this.rivals[this.selectedIndex].name);
      this.rightCarrView.setText(GameScreen.instance.getLevelName((this.rivals[this.selectedIndex]).career));
      this.rightAttackView.setText("" + (this.rivals[this.selectedIndex]).attack);
      this.rightDefView.setText("" + (this.rivals[this.selectedIndex]).defense);
      if(rightMonsterView != null)
      this.rightMonsterView.setAnim(rivals[this.selectedIndex].avatarId);
    }
  }

  /**
   * Rebuilds the right row with one icon per rival. It expects pets to have a non-null entry at
   * each rival index, because every slot's icon and mpMax are used.
   */
  private void rebuildPetList()
  {
    this.rightList = (LinearLayout) this.rootView.findViewById(R.id.pet_train_right_scroll);
    this.rightList.removeAllViews();
    if (this.rivals != null && this.pets != null)
    {
      this.petButtons = new ImageButton[this.rivals.length];
      for (int i = 0; i < this.rivals.length; i++)
      {
        View petIcon = null;
        PlayerDetail p = this.pets[i];
        if (p == null)
        {
          petIcon = null;
        }
        else
        {
          petIcon = (RelativeLayout) LayoutInflater.from(GameScreen.instance.activity).inflate(
              R.layout.pet_train_pet_icon, null);
          ImageView imageView1 = (ImageView) petIcon.findViewById(R.id.num1);
          ImageView imageView2 = (ImageView) petIcon.findViewById(R.id.num2);
          ImageView imageView3 = (ImageView) petIcon.findViewById(R.id.num3);
          ImageView imageView4 = (ImageView) petIcon.findViewById(R.id.num4);
          // The points value (0 to 9999) is drawn with one image per digit, most significant first
          // in num1. For example, 347: 347/1000 is 0 and 347/100 is 3, so num1 shows 3, num2 shows
          // 347%100/10 = 4 and num3 shows 7.
          if(pets[i].points / 1000 > 0)
          {
	          imageView1.setImageResource(this.petNumImageIds[(pets[i].points / 1000)]);
	          imageView2.setImageResource(this.petNumImageIds[(pets[i].points % 1000 / 100)]);
	          imageView3.setImageResource(this.petNumImageIds[(pets[i].points % 1000 % 100 / 10)]);
	          imageView4.setImageResource(this.petNumImageIds[(pets[i].points % 1000 % 100 % 10 / 1)]);
          }
          else if(pets[i].points / 100 > 0)
          {
            
            imageView1.setImageResource(petNumImageIds[(pets[i].points / 100)]);
            imageView2.setImageResource(petNumImageIds[(pets[i].points % 100 / 10)]);
            imageView3.setImageResource(petNumImageIds[(pets[i].points % 100 % 10 / 1)]);
          }
          else if(pets[i].points / 10 > 0)
          {
            imageView1.setImageResource(petNumImageIds[(pets[i].points / 10)]);
            imageView2.setImageResource(petNumImageIds[(pets[i].points % 10 / 1)]);
          }
          else
          {
            imageView1.setImageResource(petNumImageIds[(pets[i].points / 1)]);
          }
          petIcon.setClickable(true);
        }
        
        petButtons[i] = (ImageButton)petIcon.findViewById(R.id.pet_item);
        petButtons[i].setImageResource( SpriteLoader.getInstance().getSpriteResource(1, this.rivals[i].avatarId));
        
        // Same background rule as selectPet: pressed004 for the player's own entry, pressed003 for
        // the selected slot, and pressed005 for the rest.
        if (this.pets[i].mpMax == BattleScene.playerData.mpMax)
        {
          petButtons[i].setBackgroundResource(R.drawable.card_bg_pressed004);
        }
        else if (i == this.selectedIndex)
        {
          petButtons[i].setBackgroundResource(R.drawable.card_bg_pressed003);
        }
        else
        {
          petButtons[i].setBackgroundResource(R.drawable.card_bg_pressed005);
        }
        // Each handler is given its slot index i.
        petButtons[i].setOnClickListener(new IndexClickListener(this, i));
        rightList.addView(petIcon);
      }
    }
  }

  /**
   * Does nothing until rankAwards is set. Otherwise it shows a dialog with the time info, up to
   * three award lines, the player's rank and the player's award, and wires its two buttons.
   */
  private void showAwardDialog()
  {
    if (this.rankAwards != null)
    {
      RelativeLayout dialog = (RelativeLayout) this.inflateLayout(R.layout.pet_train_award_info);
      Dialog d = GameScreen.instance.activity.createDialog(dialog);
      d.show();
      ((TextView) dialog.findViewById(R.id.timeInfo)).setText(this.timeInfo);
      TextView[] tvs = new TextView[3];
      String[] rankStr = new String[] { getTextById(R.string.pet_train_ranking_num1),
          getTextById(R.string.pet_train_ranking_num2), getTextById(R.string.pet_train_ranking_num3) };
      tvs[0] = (TextView) dialog.findViewById(R.id.awardInfo1);
      tvs[1] = (TextView) dialog.findViewById(R.id.awardInfo2);
      tvs[2] = (TextView) dialog.findViewById(R.id.awardInfo3);
      if (this.rankAwards != null)
      {
        for (int i = 0; i < this.rankAwards.length; i++)
        {
          // Only three text rows exist, so awards past index 2 are not shown.
          if (i > 2)
          {
            break;
          }
          tvs[i].setText(rankStr[i] + this.rankAwards[i].name + "  " + getTextById(R.string.pet_train_jiangpin)
              + this.rankAwards[i].stock + getTextById(R.string.pet_train_exp) + this.rankAwards[i].limit
              + getTextById(R.string.duihuan_jifen));
        }
      }
      TextView rankingInfo = (TextView) dialog.findViewById(R.id.myRankingInfo);
      // A rank of -1 means no rank, which shows the "none" text instead of a number.
      if (this.myRank == -1)
        rankingInfo.setText(getTextById(R.string.pet_train_wu));
      else
        rankingInfo.setText(this.myRank + getTextById(R.string.pet_train_ming));
      ((TextView) dialog.findViewById(R.id.myAwardInfo)).setText(this.myAward);
      ImageButton tv = (ImageButton) dialog.findViewById(R.id.lingquBut);
      ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.exitBut);
      // Both button handlers receive the dialog d along with this view.
      imageButton.setOnClickListener(new DialogCloseClickListener(this, d));
      tv.setOnClickListener(new LeaveDialogClickListener(this, d));
    }
  }

  @Override
  public final void onShown()
  {
    // Opens the rival's animation view and starts a DelayedAnimRunner on a new thread.
    super.onShown();
    if (this.rightMonsterView != null)
    {
      this.rightMonsterView.open();

    }
    new Thread(new DelayedAnimRunner(this)).start();
  }

  @Override
  public final void onMessageReceived(Message msg)
  {
    super.onMessageReceived(msg);
    switch (msg.what)
    {
    // Message 1 rebuilds everything. selectPet(0) runs after rebuildPetList so that the buttons
    // exist for recoloring; if slot 0 is the player's own, selectPet leaves selectedIndex
    // unchanged.
    case 1:
      this.refreshLeft();
      this.rebuildPetList();
      this.selectPet(0);
      if (this.status == 1)
        this.prizeButton.setEnabled(false);
      else
        this.prizeButton.setEnabled(true);
      break;
    case 3:
      this.changeNumView.setText(getTextById(R.string.pet_train_cur_ranking) + this.curRanking
          + getTextById(R.string.pet_train_ci));
      // The win count line is updated only while GameScreen.hasLoaded is false. winNumView is
      // looked up and set to bold on first use, and a count of 0 or less hides it.
      if (!GameScreen.hasLoaded)
      {
        if (this.winNumView == null)
        {
          this.winNumView = (TextView) this.rootView.findViewById(R.id.pet_tran_left_win_num_text);
          this.winNumView.getPaint().setFakeBoldText(true);
        }
        if (this.winCount <= 0)
          this.winNumView.setVisibility(View.GONE);
        else
        {
          // The win count replaces the placeholder in the win-count string.
          String str = MathUtil.replacePlaceholder(GameScreen.instance.activity.getString(R.string.pet_train_win_num), "" + this.winCount);
          this.winNumView.setVisibility(View.VISIBLE);
          this.winNumView.setText(str);
        }
      }
      break;
    case 4:
      this.showAwardDialog();
      break;
    }
  }

  @Override
  public final void showFirst()
  {
    super.showFirst();
    this.selectedIndex = 0;
    // Goes through the shared instance. selectPet ignores slot 0 when it is the player's own
    // entry, but selectedIndex has already been reset to 0.
    instance.selectPet(this.selectedIndex);
  }

  @Override
  public final void clearShowing()
  {
    super.clearShowing();
    // Releases the monster views whenever the screen stops showing.
    this.releaseViews();
  }

  @Override
  public final void close()
  {
    super.close();
    // Tells the world scene that the training screen has closed, after the base close.
    GameScreen.instance.worldScene.onPetTrainClosed();
  }

  /**
   * Ignored when pets is null, when the index is not below pets.length, or when the slot is the
   * player's own. The recoloring, the right panel refresh and the flip run only after petButtons
   * is built with a non-null first entry; before that, only selectedIndex changes.
   */
  public final void selectPet(int index)
  {
    if (this.pets != null && index < this.pets.length
        && this.pets[index].mpMax != BattleScene.playerData.mpMax)
    {
      this.selectedIndex = index;
      if (this.petButtons != null && this.petButtons.length != 0 && this.petButtons[0] != null)
      {
        for (int i = 0; i < this.petButtons.length; i++)
        {
          if (this.pets[i].mpMax == BattleScene.playerData.mpMax)
          {
            this.petButtons[i].setBackgroundResource(R.drawable.card_bg_pressed004);
          }
          else if (i == this.selectedIndex)
          {
            this.petButtons[i].setBackgroundResource(R.drawable.card_bg_pressed003);
          }
          else
          {
            this.petButtons[i].setBackgroundResource(R.drawable.card_bg_pressed005);
          }
        }
        this.refreshRight();
        if (this.rightMonsterView != null)
        {
          this.rightMonsterView.open();
          // Mirrors the rival's sprite and sets its horizontal offset to -8.
          this.rightMonsterView.setFlipX(true);
        }
      }
    }
  }

  /**
   * Message 1 triggers the full rebuild in onMessageReceived.
   */
  public final void requestBattleUpdate()
  {
    Message msg = new Message();
    msg.what = 1;
    this.postMessage(msg);
  }

  /** Shows the ranking line again after a training fight (message 3). */
  public final void updateResult()
  {
    Message msg = new Message();
    msg.what = 3;
    this.postMessage(msg);
  }

  /**
   * Message 0 has no case in this class's handler, so it is only passed to the base handler.
   */
  public final void requestRankUpdate()
  {
    Message msg = new Message();
    msg.what = 0;
    this.postMessage(msg);
  }

  public final LinearLayout getRightList()
  {
    return this.rightList;
  }

  public final ImageButton getChangeButton()
  {
    return this.changeButton;
  }

  /**
   * Returns the resource text cast to a String.
   */
  public static String getTextById(int resId)
  {
    return (String) GameScreen.instance.activity.getText(resId);
  }

  /**
   * The first call constructs the screen. Later calls also post message 0 through
   * requestRankUpdate before returning the same instance.
   */
  public static PetTrainView getInstance()
  {

    if (instance == null)
    {
      instance = new PetTrainView();
    }
    else
    {
      instance.requestRankUpdate();
    }
    return instance;
  }
}
