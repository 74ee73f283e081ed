/*
 * Singleton fight card that lists the controller's monsters, shows one chosen monster's details
 * and runs a series of timed fights. Most view changes go through onMessageReceived. requestShow,
 * requestHide and requestRefresh post codes 5, 6 and 7, and other codes build the list, open
 * result dialogs or start the series timer. A bit mask of pause reasons starts a fade-out when its
 * first bit is set and a fade-in when its last bit is cleared. The series timer keeps a start
 * timestamp in elapsedTime, which markPauseStart and resumeTimer adjust, and startSeriesTimer
 * hands this layer to a new TimerLoop thread.
 */
package uilayout.fight;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.PetData;
import app.battle.BattleScene;
import com.lanmera.GameScreen;
import com.xgame91.R;
import app.ui.SpriteLoader;
import uilayout.CardView;
import uilayout.ProgressView;
import uilayout.task.MissionTipsView;

public final class MonsterFightLayer extends CardView {
   /**
    * Single shared instance, created lazily by getInstance.
    */
   private static MonsterFightLayer instance;
   /**
    * True while one monster's detail panel is open; consumeTouch returns it, so touches are taken
    * only then.
    */
   public boolean visible;
   private TextView monsterNameView;
   private TextView monsterDescView;
   private TextView toolsInfoView;
   private TextView useTimeView;
   private TextView titleView;
   /**
    * setCatchTarget reads ids from this array, not from the controller's monsters array that the
    * list and selectMonster use.
    */
   public PetData monsters[];
   /**
    * Id sent with every fight request; -1 when no valid catch target was chosen.
    */
   private int selectedId;
   private LinearLayout monsterList;
   private ImageButton killedButton;
   private ImageButton exitButton;
   private ImageButton continueKillButton;
   private MonsterPlayingView monsterPlayingView;
   private ImageView catchableIcon;
   private RelativeLayout monsterOneLayout;
   /**
    * One bit per pause reason, set by pauseFor and cleared by resumeFromPause; zero means no
    * reason is active. Cases 5 and 6 of onMessageReceived reset it to zero.
    */
   private int pauseMask = 0;
   /**
    * Holds a start timestamp in milliseconds rather than a duration: startSeriesTimer sets it to
    * the current time and resumeTimer moves it later by the length of each pause.
    */
   long elapsedTime;
   long pauseStart;
   Dialog timerDialog;
   ProgressView timerProgressBar;
   TextView timerText;
   /**
    * Fights still to start in the series; startSeriesTimer decrements it, while stopSeries and
    * hideMonster set it to 0.
    */
   int seriesLeft;
   int seriesTotal;
   EditText seriesInput;
   boolean timerRunning;
   /**
    * Reset to 3 each time startSeriesTimer starts a fight.
    */
   int countdown;
   boolean timerCancelled;
   boolean paused;
   private ImageButton seriesButton;
   public PetData currentMonster;
   public int toolCount;
   public int killCount;
   public int expGained;
   public String timeUsed;
   public String toolsText;
   public String extraInfo;
   public byte fightState;
   public static boolean isFighting = false;
   /**
    * Set by catchMonster right after its request is sent.
    */
   public static boolean catchPending = false;
   boolean ready = false;
   Animation fadeInAnim;
   Animation fadeOutAnim;
   /**
    * Static win count that startSeriesTimer divides by the fights done so far to show the win
    * rate.
    */
   public static int winCount = 0;
   private android.view.animation.Animation.AnimationListener fadeInListener = new AnimationStartListener2(this);
   private android.view.animation.Animation.AnimationListener fadeOutListener = new AnimationEndListener(this);

   /**
    * Looks every widget up once, bolds the titles and wires the four buttons; the single-monster
    * panel starts hidden and selectedId starts at -1.
    */
   public MonsterFightLayer() {
      super(R.layout.monster_new_info_ui);
      this.selectedId = -1;
      this.monsterOneLayout = (RelativeLayout)this.rootView.findViewById(R.id.monsterOneRela);
      this.monsterOneLayout.setVisibility(View.GONE);
      this.exitButton = (ImageButton)this.rootView.findViewById(R.id.exitBut);
      this.continueKillButton = (ImageButton)this.rootView.findViewById(R.id.continueKillBut);
      this.killedButton = (ImageButton)this.rootView.findViewById(R.id.killedBut);
      this.monsterNameView = (TextView)this.rootView.findViewById(R.id.monsterName);
      this.seriesButton = (ImageButton)this.rootView.findViewById(R.id.fight_series_btn);
      this.monsterDescView = (TextView)this.rootView.findViewById(R.id.monsterDesInfoValue);
      this.toolsInfoView = (TextView)this.rootView.findViewById(R.id.getToolsInfo);
      this.useTimeView = (TextView)this.rootView.findViewById(R.id.useTimeValue);
      this.titleView = (TextView)this.rootView.findViewById(R.id.monster_new_info_title);
      this.titleView.getPaint().setFakeBoldText(true);
      this.monsterNameView.getPaint().setFakeBoldText(true);
      TextView monsterExpTitle = (TextView)this.rootView.findViewById(R.id.monsterDesInfo);
      TextView useTimeTitle = (TextView)this.rootView.findViewById(R.id.useTime);
      TextView getToolTitle = (TextView)this.rootView.findViewById(R.id.getTools);
      monsterExpTitle.getPaint().setFakeBoldText(true);
      useTimeTitle.getPaint().setFakeBoldText(true);
      getToolTitle.getPaint().setFakeBoldText(true);
      this.monsterPlayingView = (MonsterPlayingView)this.rootView.findViewById(R.id.monster_new_info_icon);
      this.catchableIcon = (ImageView)this.rootView.findViewById(R.id.monter_new_info_can_catch);
      this.exitButton.setOnClickListener(new FightEndClickListener(this));
      this.killedButton.setOnClickListener(new ReportClickListener(this));
      this.seriesButton.setOnClickListener(new BattleStartClickListener(this));
      this.continueKillButton.setOnClickListener(new ListRefreshClickListener(this));
   }

   /**
    * Records the pause start before opening the confirm dialog, so the time the dialog stays open
    * can later be removed by resumeTimer.
    */
   static void confirmExitSeries(MonsterFightLayer layer) {
      layer.markPauseStart();
      GameScreen.instance.activity.showConfirmDialog(new BattleCallback(layer), R.string.second_confirm_zidong_eixt);
   }

   /**
    * Example: a start of 10000, a pause at 12000 and a resume at 15000 give 15000 - 12000 + 10000
    * = 13000, so now minus elapsedTime is 2000, the time run before the pause. Does nothing if not
    * paused.
    */
   static void resumeTimer(MonsterFightLayer layer) {
      if(layer.paused) {
         layer.paused = false;
         // shift the timer start forward by the time spent paused
         layer.elapsedTime = System.currentTimeMillis() - layer.pauseStart + layer.elapsedTime;
      }

   }

   /**
    * Linear search of the controller's monsters by sprite id; the first match wins, and -1 means
    * no match or no array.
    */
   public static int findMonsterIndex(int monsterId) {
      int index = -1;
      if(GameScreen.instance.controller.monsters != null) {
         int count = GameScreen.instance.controller.monsters.length;

         for(int i = 0; i < count; ++i) {
            if(monsterId == GameScreen.instance.controller.monsters[i].spriteId) {
               index = i;
               break;
            }
         }
      }

      return index;
   }

   /**
    * Only clears timerRunning; it does not close timerDialog.
    */
   static void stopTimer(MonsterFightLayer layer) {
      layer.timerRunning = false;
   }

   public static MonsterFightLayer getInstance() {
      if(instance == null) {
         instance = new MonsterFightLayer();
      }

      return instance;
   }

   /**
    * Gives the row at selectedIndex the bg16_1 background and every other row bg15_1, so an index
    * of -1 clears all highlights. Does nothing before the list has been built.
    */
   private void highlightMonsterItem(int selectedIndex) {
      if(this.monsterList != null) {
         int childCount = this.monsterList.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            RelativeLayout item = (RelativeLayout)this.monsterList.getChildAt(i);
            int bgRes = i == selectedIndex?R.drawable.bg16_1:R.drawable.bg15_1;
            RelativeLayout itemLayout = (RelativeLayout)item.findViewById(R.id.monster_item_bg);
            itemLayout.setBackgroundResource(bgRes);
         }
      }

   }

   /**
    * reason must be 0 to 31: Java keeps only the low five bits of an int shift count, so reason 32
    * would reuse bit 0.
    */
   private void setPauseBit(int reason) {
      this.pauseMask |= 1 << reason;
   }

   /**
    * Only the first call of a pause records pauseStart, so repeated calls do not shorten the
    * measured pause.
    */
   final void markPauseStart() {
      if(!this.paused) {
         this.paused = true;
         this.pauseStart = System.currentTimeMillis();
      }

   }

   private boolean hasPauseBits() {
      return this.pauseMask != 0;
   }

   @Override
   public final boolean consumeTouch(View view, MotionEvent motion) {
      return this.visible;
   }

   @Override
   public final void onMessageReceived(Message msg) {
      super.onMessageReceived(msg);
      short level;
      RelativeLayout itemLayout;
      String levelStr;
      int digitCount;
      int digitIndex;
      ImageView digitView;
      switch(msg.what) {
         case 0:
            // Clears and rebuilds the list, one inflated row per controller monster, so repeated
            // messages do not duplicate rows; controller.monsters must be non-null here.
            this.monsterList = (LinearLayout)this.rootView.findViewById(R.id.monsterlist);
            this.monsterList.removeAllViews();
            PetData[] monsterArr = GameScreen.instance.controller.monsters;
            int monsterCount = monsterArr.length;

            for(int i = 0; i < monsterCount; ++i) {
               PetData monster = monsterArr[i];
               RelativeLayout monsterView = (RelativeLayout)LayoutInflater.from(GameScreen.instance.activity).inflate(R.layout.monster_item_new, null);
               level = monster.level;
               LinearLayout levelLayout = (LinearLayout)monsterView.findViewById(R.id.pet_lv_num_layout);
               levelStr = level + "";

               // Each decimal digit of the level becomes one image; level 12 adds an image for 1,
               // then one for 2.
               for(digitCount = levelStr.length(), digitIndex = 0; digitIndex < digitCount; ++digitIndex) {
                  digitView = new ImageView(GameScreen.instance.activity);
                  // Subtracting 48, the character code of '0', turns the digit character into a
                  // value from 0 to 9.
                  int charVal = Integer.valueOf(levelStr.charAt(digitIndex) - 48).intValue();
                  // digit images 0-9 are consecutive drawable ids
                  digitView.setImageResource(2130837955 + charVal);
                  levelLayout.addView(digitView);
               }

               monsterView.setClickable(true);
               TextView nameView = (TextView)monsterView.findViewById(R.id.monsterName);
               nameView.setText(monster.name);
               ImageView iconView = (ImageView)monsterView.findViewById(R.id.monster_item_icon);
               SpriteLoader spriteLoader = SpriteLoader.getInstance();
               int spriteRes = spriteLoader.getSpriteResource((byte)1, monster.spriteId);
               iconView.setImageResource(spriteRes);
               // The listener keeps the row index i, which equals the monster's index in
               // controller.monsters.
               monsterView.setOnClickListener(new SkillClickListener(this, i));
               this.monsterList.addView(monsterView);
            }

            return;
         case 1:
            // Updates the stats if the continuous-fight page is already showing; otherwise shows
            // it and resets it with 10.
            ContinuousFightUi fightUi = ContinuousFightUi.getInstance();
            if(fightUi.isShowing) {
               fightUi.updateStats();
            } else {
               GameScreen.instance.activity.showPage(fightUi);
               fightUi.reset(10);
            }

            return;
         case 2:
            // In-progress dialog for currentMonster showing its exp and time strings; its over
            // button is hidden, and the continue-kill button is disabled until case 7 sets its
            // state again.
            itemLayout = (RelativeLayout)this.inflateLayout(R.layout.continuous_fighting_ui);
            Dialog monster1 = GameScreen.instance.activity.createDialog(itemLayout);
            monster1.show();
            TextView mosterName = (TextView)itemLayout.findViewById(R.id.mosterName);
            mosterName.setText(this.currentMonster.name);
            TextView expValue = (TextView)itemLayout.findViewById(R.id.fightIngExpValue);
            expValue.setText("" + this.expGained);
            TextView timeValue = (TextView)itemLayout.findViewById(R.id.fightIngTimeValue);
            timeValue.setText("" + this.timeUsed);
            ImageView monsterIcon = (ImageView)itemLayout.findViewById(R.id.monsterIcon);
            SpriteLoader toolsTextView = SpriteLoader.getInstance();
            int overBut = toolsTextView.getSpriteResource((byte)1, this.currentMonster.spriteId);
            monsterIcon.setImageResource(overBut);
            ImageButton stopBut = (ImageButton)itemLayout.findViewById(R.id.stopBut);
            ImageButton overBut1 = (ImageButton)itemLayout.findViewById(R.id.overBut);
            overBut1.setVisibility(View.GONE);
            ImageButton getMoreExpBut = (ImageButton)itemLayout.findViewById(R.id.getMoreExpBut);
            ImageButton fightIngExitBut = (ImageButton)itemLayout.findViewById(R.id.fightIngExitBut);
            stopBut.setOnClickListener(new SlotZeroClickListener(this, monster1));
            overBut1.setOnClickListener(new SlotOneClickListener(this, monster1));
            getMoreExpBut.setOnClickListener(new SlotTwoClickListener(this, monster1));
            fightIngExitBut.setOnClickListener(new DialogDismissClickListener3(this, monster1));
            this.continueKillButton.setEnabled(false);
            return;
         case 3:
            itemLayout = (RelativeLayout)this.inflateLayout(R.layout.continue_fight_result);
            Dialog dialog = GameScreen.instance.activity.createDialog(itemLayout);
            dialog.show();
            TextView CountValue = (TextView)itemLayout.findViewById(R.id.expValue);
            CountValue.setText("" + this.expGained);
            TextView toolsTextView1 = (TextView)itemLayout.findViewById(R.id.tools);
            TextView toolsValueText = (TextView)itemLayout.findViewById(R.id.toolsValue);
            Button overBut2 = (Button)itemLayout.findViewById(R.id.eixtBut);
            // The tools label is shown only when toolsText is non-null and non-empty.
            if(this.toolsText != null && !this.toolsText.equals("")) {
               toolsTextView1.setVisibility(View.VISIBLE);
               toolsValueText.setText("" + this.toolsText);
            } else {
               toolsTextView1.setVisibility(View.GONE);
            }

            overBut2.setOnClickListener(new DialogDismissListener2(this, dialog));
            return;
         case 5:
            // The guard keeps a repeated show from redoing setup. It clears stale pause bits,
            // sends what 1 to the activity handler and requests a button refresh.
            if(!this.isShowing) {
               this.isShowing = true;
               this.pauseMask = 0;
               this.rootView.setVisibility(View.VISIBLE);
               this.showFocus();
               Message showMsg = GameScreen.instance.activity.handler.obtainMessage();
               showMsg.what = 1;
               showMsg.sendToTarget();
               this.requestRefresh();
            }

            // Runs on every show request and brings the activity's current page to the front of
            // its parent.
            CardView dialog2 = GameScreen.instance.activity.currentPage;
            if(dialog2 != null) {
               dialog2.rootView.bringToFront();
            }

            return;
         case 6:
            // Removes the root view only while showing, so a second hide does nothing.
            if(this.isShowing) {
               this.isShowing = false;
               this.pauseMask = 0;
               GameScreen.instance.activity.removeView(this.rootView);
            }

            return;
         case 7:
            // Series fighting unlocks at player level 6.
            if(this.seriesButton != null) {
               boolean flag = BattleScene.playerData.level >= 6;
               this.seriesButton.setEnabled(flag);
            }

            if(this.continueKillButton != null) {
               // Continue-kill needs level 7 and lockTargetId equal to 0.
               boolean empty = GameScreen.instance.controller.lockTargetId != 0;
               boolean unlocked = BattleScene.playerData.level >= 7;
               this.continueKillButton.setEnabled(unlocked && !empty);
            }

            return;
         case 8:
            // Dialog that shows toolsText as the fight result.
            itemLayout = (RelativeLayout)this.inflateLayout(R.layout.guaji_result_info);
            Dialog monster2 = GameScreen.instance.activity.createDialog(itemLayout);
            monster2.show();
            TextView toolsTextView2 = (TextView)itemLayout.findViewById(R.id.fightReusltInfo);
            toolsTextView2.setText(this.toolsText);
            ImageButton overBut3 = (ImageButton)itemLayout.findViewById(R.id.fightResultExitBut);
            overBut3.setOnClickListener(new DialogDismissListenerTwo(this, monster2));
            return;
         case 9:
            GameScreen.instance.activity.showPage(ContinuousFightPetPage.getInstance());
            return;
         case 10:
            // Lets the series timer be started through a message.
            this.startSeriesTimer();
            return;
         default:
            return;
      }
   }

   @Override
   public final void showFirst() {
      this.showFocus();
   }

   @Override
   public final void hide() {
      // Closing goes through GameScreen.closeFight instead of hiding the card directly.
      GameScreen.instance.closeFight();
   }

   @Override
   public final void clearShowing() {
      // After the base cleanup, stops the monster animation, clears timerRunning and hides the
      // mission tips view.
      super.clearShowing();
      if(this.monsterPlayingView != null) {
         this.monsterPlayingView.close();
      }

      this.timerRunning = false;
      MissionTipsView.getInstance().hideIfAttached(null);
   }

   /**
    * monsterIndex must be a valid index into controller.monsters. The catchable icon shows only
    * when catchable is non-zero.
    */
   public final void selectMonster(int monsterIndex) {
      this.currentMonster = GameScreen.instance.controller.monsters[monsterIndex];
      this.monsterNameView.setText(this.currentMonster.name);
      this.monsterDescView.setText(this.currentMonster.description);
      this.toolsInfoView.setText(this.currentMonster.toolInfo);
      this.useTimeView.setText(this.currentMonster.useTime);
      this.monsterPlayingView.setAnim(this.currentMonster.spriteId);
      int visibility = this.currentMonster.catchable == 0?View.GONE:View.VISIBLE;
      this.catchableIcon.setVisibility(visibility);
   }

   public final View getMonsterView(int index) {
      // Returns null for an index outside the built list, or before case 0 has built it.
      return this.monsterList != null && index >= 0 && index < this.monsterList.getChildCount()?this.monsterList.getChildAt(index):null;
   }

   /**
    * Opens the detail panel and highlights its row; setting visible makes consumeTouch take
    * touches.
    */
   public final void showMonster(int monsterIndex) {
      this.monsterOneLayout.setVisibility(View.VISIBLE);
      this.highlightMonsterItem(monsterIndex);
      this.monsterPlayingView.open();
      this.visible = true;
      this.requestRefresh();
   }

   public final void catchMonster(int actionType) {
      // Uses currentMonster, so selectMonster must run first.
      GameScreen.instance.controller.sendFightRequest(this.currentMonster.key, actionType, (byte)1, this.selectedId);
      catchPending = true;
   }

   /**
    * Reads ids from the monsters field, not the controller array; an out-of-range index or a null
    * array gives -1.
    */
   public final void setCatchTarget(int monsterIndex) {
      if(monsterIndex >= 0 && this.monsters != null && monsterIndex < this.monsters.length) {
         this.selectedId = this.monsters[monsterIndex].id;
      } else {
         this.selectedId = -1;
      }

   }

   public final ImageButton getContinueButton() {
      return this.continueKillButton;
   }

   public final void resumeFromPause(int reason) {
      // Acts only on a bit that is set, and runs the fade-in only when the last bit clears.
      // Example: pauseFor(0), then pauseFor(2), give mask 5; resumeFromPause(0) leaves 4;
      // resumeFromPause(2) reaches 0 and fades in.
      if(this.isShowing && (this.pauseMask & 1 << reason) != 0) {
         this.pauseMask &= ~(1 << reason);
         if(!this.hasPauseBits()) {
            // The animation is loaded once and then reused.
            if(this.fadeInAnim == null) {
               this.fadeInAnim = AnimationUtils.loadAnimation(GameScreen.instance.activity, R.anim.fade_in);
               this.fadeInAnim.setAnimationListener(this.fadeInListener);
            }

            GameScreen.instance.activity.runOnUiThread(new ShowFightAnimationRunnable(this));
         }

      }
   }

   public final void showSeriesInput() {
      RelativeLayout dialogLayout = (RelativeLayout)this.inflateLayout(R.layout.ui_fight_series_input);
      Dialog dialog = GameScreen.instance.activity.createDialog(dialogLayout);
      dialog.show();
      ImageButton okBtn = (ImageButton)dialogLayout.findViewById(R.id.fight_series_input_btn_ok);
      ImageButton cancelBtn = (ImageButton)dialogLayout.findViewById(R.id.fight_series_input_btn_cancel);
      okBtn.setOnClickListener(new ConfirmCountClickListener(this, dialog));
      cancelBtn.setOnClickListener(new DialogDismissClickListener(this, dialog));
      this.seriesInput = (EditText)dialogLayout.findViewById(R.id.fight_series_input_edit);
      // Input type 0 is InputType.TYPE_NULL, so the count is not typed; tapping the field goes to
      // ItemPickClickListener, and the default count is 5.
      this.seriesInput.setInputType(0);
      this.seriesInput.setText("5");
      this.seriesInput.setOnClickListener(new ItemPickClickListener(this));
   }

   public final void pauseFor(int reason) {
      // Does nothing unless showing. Only a reason added while no bit is set starts the fade-out;
      // later reasons only add bits.
      if(this.isShowing) {
         if(this.hasPauseBits()) {
            this.setPauseBit(reason);
         } else {
            this.setPauseBit(reason);
            if(this.fadeOutAnim == null) {
               this.fadeOutAnim = AnimationUtils.loadAnimation(GameScreen.instance.activity, R.anim.fade_out);
               this.fadeOutAnim.setAnimationListener(this.fadeOutListener);
            }

            GameScreen.instance.activity.runOnUiThread(new StartFightAnimationRunnable(this));
         }

      }
   }

   public final void startSeriesTimer() {
      // Does nothing once seriesLeft is 0. Example: seriesTotal 5 and seriesLeft 3 give done 2;
      // with winCount 1 the dialog shows 50% and 2/5, and seriesLeft drops to 2.
      if(this.seriesLeft > 0) {
         RelativeLayout dialogLayout = (RelativeLayout)this.inflateLayout(R.layout.ui_fight_series_timer);
         this.timerDialog = GameScreen.instance.activity.createDialog(dialogLayout);
         this.timerDialog.show();
         // setCancelable(false) stops the back key from dismissing the timer dialog.
         this.timerDialog.setCancelable(false);
         this.timerProgressBar = new ProgressView(R.drawable.main_menu_01);
         LinearLayout progressContainer = (LinearLayout)dialogLayout.findViewById(R.id.fight_series_timer_progress);
         this.timerProgressBar.attachTo(progressContainer);
         this.timerProgressBar.setProgress(0.0F);
         this.timerText = (TextView)dialogLayout.findViewById(R.id.fight_series_timer_text);
         ImageButton cancelBtn = (ImageButton)dialogLayout.findViewById(R.id.fight_series_cancel_btn);
         ImageButton pauseBtn = (ImageButton)dialogLayout.findViewById(R.id.fight_series_pause_btn);
         cancelBtn.setOnClickListener(new RetryClickListener(this));
         pauseBtn.setOnClickListener(new PauseToggleClickListener(this, pauseBtn));
         int done = this.seriesTotal - this.seriesLeft;
         TextView winRateText = (TextView)dialogLayout.findViewById(R.id.fight_series_timer_win_rate_content);
         // Avoids dividing by zero before any fight is done; the percentage is truncated to a
         // whole number.
         float ratio = done > 0?(float)winCount / (float)done:0.0F;
         winRateText.setText((int)(ratio * 100.0F) + "%");
         TextView progressText = (TextView)dialogLayout.findViewById(R.id.fight_series_progress_content);
         progressText.setText(done + "/" + this.seriesTotal);
         // These fields are written before Thread.start, which makes the writes visible to the new
         // thread.
         this.timerRunning = true;
         this.paused = false;
         this.timerCancelled = false;
         this.elapsedTime = System.currentTimeMillis();
         this.countdown = 3;
         (new Thread(new TimerLoop(this))).start();
         // Decremented once the fight's thread is started, counting this fight as begun.
         --this.seriesLeft;
      }
   }

   public final void stopSeries() {
      this.seriesLeft = 0;
   }

   public final void hideMonster() {
      this.visible = false;
      this.monsterOneLayout.setVisibility(View.GONE);
      this.highlightMonsterItem(-1);
      this.monsterPlayingView.close();
      // Also ends any remaining series fights when the panel closes.
      this.seriesLeft = 0;
   }

   public final void onFightEnd() {
      // Hands RefreshRunnable to the UI thread through runOnUiThread.
      GameScreen.instance.activity.runOnUiThread(new RefreshRunnable(this));
   }

   public final int getSelectedId() {
      return this.selectedId;
   }

   public final void sendAction() {
      // Sends action 10 with flag 0 for currentMonster and selectedId, where catchMonster sends
      // flag 1.
      GameScreen.instance.controller.sendFightRequest(this.currentMonster.key, 10, (byte)0, this.selectedId);
   }

   public final void requestShow() {
      // What 5 is the show branch in onMessageReceived.
      Message msg = new Message();
      msg.what = 5;
      this.postMessage(msg);
   }

   public final void requestHide() {
      // What 6 is the hide branch in onMessageReceived.
      Message msg = new Message();
      msg.what = 6;
      this.postMessage(msg);
   }

   public final void requestRefresh() {
      // What 7 is the branch that sets the two buttons' enabled states.
      Message msg = new Message();
      msg.what = 7;
      this.postMessage(msg);
   }
}
