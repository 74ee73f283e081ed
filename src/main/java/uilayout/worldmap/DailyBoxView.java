/*
 * Shows daily activity reward boxes: a progress bar of current over maximum activity, a selectable
 * list of box descriptions, and four buttons whose state follows each box's threshold. onShown
 * finds the views, wires listeners and asks the world scene to load boxes. setData stores the
 * values and posts a message whose handler redraws progress, list, labels and buttons. Selection
 * changes go through selectBox, which posts a DailyBoxRefreshTask to the UI thread. getInstance
 * creates one shared instance lazily.
 */
package uilayout.worldmap;

import android.os.Message;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.Cooldown;
import app.protocol.EventInfo;
import app.math.MathUtil;

import java.util.ArrayList;

import uilayout.CardView;
import uilayout.ProgressView;

public final class DailyBoxView extends CardView {

   /**
    * Four parallel arrays filled in the static block, where index i belongs to button i. The
    * length of buttonIds sets how many buttons onShown creates.
    */
   private static int[] buttonIds;
   private static int[] buttonTextIds;
   private static int[] buttonBackgrounds;
   private static int[] buttonDisabledBackgrounds;
   /**
    * Index into boxes; -1 or any index outside the list means nothing is selected.
    */
   int selectedIndex;
   private ListView listView;
   private ProgressView progressBar;
   private TextView huoyueText;
   TextView descText;
   private ImageButton exitButton;
   private ImageButton[] buttons;
   private TextView[] buttonLabels;
   /**
    * Cleared and refilled from boxData on every message, in the same order.
    */
   ArrayList boxes = new ArrayList();
   DailyBoxAdapter adapter;
   private int currentHuoyue = 12;
   private int maxHuoyue = 20;
   private EventInfo[] boxData;
   /**
    * Per-button thresholds held in the seconds field, with slot 1 marking a box as already opened.
    */
   private Cooldown[] boxInfos;
   private static DailyBoxView instance;

   /**
    * Returns null for a missing list or an out-of-range index, so -1 can be passed to mean no
    * selection.
    */
   static EventInfo getSelectedBox(DailyBoxView view) {
      return view.boxes != null && view.selectedIndex >= 0 && view.selectedIndex < view.boxes.size()?(EventInfo)view.boxes.get(view.selectedIndex):null;
   }

   /**
    * Does nothing when index has no box info; otherwise it passes that box's seconds value to the
    * world scene.
    */
   static void openBox(DailyBoxView view, int index) {
      Cooldown info = view.getBoxInfo(index);
      if(info != null) {
         GameScreen.worldScene.enterMapScene(info.seconds);
      }

   }

   /**
    * Bounds-checked lookup that returns null before setData has stored any box infos.
    */
   final Cooldown getBoxInfo(int index) {
      return this.boxInfos != null && index >= 0 && index < this.boxInfos.length?this.boxInfos[index]:null;
   }

   /**
    * The refresh runs later on the UI thread and reads descText and adapter, so both must exist by
    * then; onShown sets them before its first call here.
    */
   final void selectBox(int index) {
      this.selectedIndex = index;
      GameScreen.activity.runOnUiThread(new DailyBoxRefreshTask(this));
   }

   public static DailyBoxView getInstance() {
      if(instance == null) {
         instance = new DailyBoxView();
      }

      return instance;
   }

   /**
    * Button i uses box info i, and a button without info keeps its previous state.
    */
   private void updateButtons() {
      int length = this.buttons.length;

      for(int index = 0; index < length; ++index) {
         Cooldown info = this.getBoxInfo(index);
         if(this.buttons != null && this.buttons[index] != null && info != null) {
            // 0: not reached, 1: can be opened, 2: already opened
            int state;
            // The threshold check below runs after this and overrides it. With activity 150, a box
            // at 100 with slot 0 is enabled, and a box at 100 with slot 1 shows the opened
            // background and is disabled. Any box at 200 stays disabled with its normal
            // background.
            if(info.slot == 1) {
               state = 2;
            } else {
               state = 1;
            }

            if(this.currentHuoyue < info.seconds) {
               state = 0;
            }

            switch(state) {
            case 1:
               this.buttons[index].setBackgroundResource(this.buttonBackgrounds[index]);
               this.buttons[index].setEnabled(true);
               break;
            case 2:
               this.buttons[index].setBackgroundResource(this.buttonDisabledBackgrounds[index]);
               this.buttons[index].setEnabled(false);
               break;
            default:
               this.buttons[index].setBackgroundResource(this.buttonBackgrounds[index]);
               this.buttons[index].setEnabled(false);
            }
         }
      }

   }

   /**
    * Each label gets the need-activity string with its placeholder replaced by that box's
    * threshold, for example 100.
    */
   private void updateNeedTexts() {
      if(this.boxInfos != null) {
         for(int index = 0; index < this.boxInfos.length; ++index) {
            String text = MathUtil.replacePlaceholder(GameScreen.activity.getString(R.string.daily_box_need_huoyue), "" + this.boxInfos[index].seconds);
            this.buttonLabels[index].setText(text);
         }
      }

   }

   @Override
   public final void onShown() {
      super.onShown();
      // Each lookup is guarded, so views are found and listeners attached only on the first show;
      // later shows reuse them.
      if(this.progressBar == null) {
         this.progressBar = new ProgressView(R.drawable.main_menu_01);
         LinearLayout progressLayout = (LinearLayout)this.rootView.findViewById(R.id.daily_box_progress_linear);
         this.progressBar.attachTo(progressLayout);
         this.huoyueText = (TextView)this.rootView.findViewById(R.id.daily_box_huoyue_num);
      }

      if(this.descText == null) {
         this.descText = (TextView)this.rootView.findViewById(R.id.daily_box_desc);
      }

      if(this.buttons == null) {
         int length = buttonIds.length;
         this.buttons = new ImageButton[length];
         this.buttonLabels = new TextView[length];

         for(int index = 0; index < this.buttons.length; ++index) {
            this.buttons[index] = (ImageButton)this.rootView.findViewById(buttonIds[index]);
            this.buttonLabels[index] = (TextView)this.rootView.findViewById(buttonTextIds[index]);
            this.buttons[index].setOnClickListener(new DailyBoxButtonListener(this, index));
         }

         this.exitButton = (ImageButton)this.rootView.findViewById(R.id.daily_box_btn_exit);
         this.exitButton.setOnClickListener(new DailyBoxExitListener(this));
      }

      if(this.listView == null) {
         this.listView = (ListView)this.rootView.findViewById(R.id.daily_box_list);
         this.adapter = new DailyBoxAdapter(this);
         this.listView.setAdapter(this.adapter);
         this.listView.setOnItemClickListener(new DailyBoxItemClickListener(this));
      }

      // Clears the selection and description, then asks the world scene to load the daily boxes.
      this.selectBox(-1);
      GameScreen.worldScene.loadDailyBoxes();
   }

   /**
    * Stores the values and posts a null message so the redraw happens in onMessageReceived;
    * boxData is read for its length there.
    */
   public final void setData(int currentHuoyue, int maxHuoyue, EventInfo[] boxData, Cooldown[] boxInfos) {
      this.currentHuoyue = currentHuoyue;
      this.maxHuoyue = maxHuoyue;
      this.boxData = boxData;
      this.boxInfos = boxInfos;
      // default thresholds when the server sends none
      if(this.boxInfos == null) {
         // The defaults are thresholds 100, 200, 300 and 400, each with slot 1. updateButtons
         // shows these as opened, or as disabled with the normal background while activity is
         // below the threshold.
         this.boxInfos = new Cooldown[4];

         for(int index = 0; index < 4; ++index) {
            this.boxInfos[index] = new Cooldown();
            this.boxInfos[index].seconds = (index + 1) * 100;
            this.boxInfos[index].slot = 1;
         }
      }

      this.postMessage((Message)null);
   }

   @Override
   public final void onMessageReceived(Message message) {
      super.onMessageReceived(message);
      // This is float division, so a maxHuoyue of 0 gives infinity or NaN rather than an
      // exception.
      float progress = (float)this.currentHuoyue / (float)this.maxHuoyue;
      this.progressBar.setProgress(progress);
      String huoyue = this.currentHuoyue + "/" + this.maxHuoyue;
      this.huoyueText.setText(huoyue);
      this.boxes.clear();
      int length = this.boxData.length;

      for(int index = 0; index < length; ++index) {
         this.boxes.add(this.boxData[index]);
      }

      // Selecting the first box, when there is one, refreshes its description on the UI thread.
      if(length > 0) {
         this.selectBox(0);
      }

      // Labels and buttons are updated last, from the boxInfos that setData already filled.
      this.updateNeedTexts();
      this.updateButtons();
   }

   public DailyBoxView() {
      super(R.layout.ui_daily_box);
   }

   static {
      // Order matters: entry i of every array here belongs to the same button.
      int[] values = new int[]{R.id.daily_box_btn_1, R.id.daily_box_btn_2, R.id.daily_box_btn_3, R.id.daily_box_btn_4};
      buttonIds = values;
      values = new int[]{R.id.daily_box_btn_1_text, R.id.daily_box_btn_2_text, R.id.daily_box_btn_3_text, R.id.daily_box_btn_4_text};
      buttonTextIds = values;
      values = new int[]{R.drawable.daily_box_btn_0, R.drawable.daily_box_btn_1, R.drawable.daily_box_btn_2, R.drawable.daily_box_btn_3};
      buttonBackgrounds = values;
      values = new int[]{R.drawable.baoxiang000_002, R.drawable.baoxiang001_002, R.drawable.baoxiang002_002, R.drawable.baoxiang003_002};
      buttonDisabledBackgrounds = values;
   }

}
