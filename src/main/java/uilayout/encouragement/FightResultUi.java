/*
 * Shows an encouragement result: a title, a list of received items and a tips line. onShown finds
 * and sets up the views once. showResult posts a ShowResultRunnable to the UI thread, which fills
 * tipsText and infoList. Those two views are found only in onShown, so the panel must have been
 * shown once before a result is posted.
 */
package uilayout.encouragement;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.EquipSlot;
import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;

public final class FightResultUi extends CardView {
   private static FightResultUi instance;
   private TextView titleText;
   private TextView infoTitleText;
   private ImageButton exitButton;
   public LinearLayout infoList;
   TextView tipsText;
   /**
    * Built together with the panel and attached to the exit button during the first onShown.
    */
   private View.OnClickListener exitListener = new FightResultExitListener(this);

   public FightResultUi() {
      super(R.layout.ui_fight_result);
   }

   public static FightResultUi getInstance() {
      if (instance == null) {
         instance = new FightResultUi();
      }

      return instance;
   }

   @Override
   public final void onShown() {
      super.onShown();
      // A null titleText marks the first show; later shows keep the views and text already set.
      if (this.titleText == null) {
         this.titleText = (TextView)this.rootView.findViewById(R.id.fight_result_title);
         this.infoTitleText = (TextView)this.rootView.findViewById(R.id.fight_result_info_title);
         this.infoTitleText.getPaint().setFakeBoldText(true);
         this.titleText.setText(R.string.encouragement_title);
         this.infoTitleText.setText(R.string.encouragement_list_title);
         this.infoList = (LinearLayout)this.rootView.findViewById(R.id.fight_result_info_list);
         this.exitButton = (ImageButton)this.rootView.findViewById(R.id.fight_result_exit_btn);
         this.exitButton.setOnClickListener(this.exitListener);
         this.tipsText = (TextView)this.rootView.findViewById(R.id.fight_result_tips);
         ((TextView)this.rootView.findViewById(R.id.fight_result_use_time)).setVisibility(View.GONE);
      }

   }

   /**
    * Only posts the update; it doesn't show the panel itself.
    */
   public final void showResult(EquipSlot[] items, String text) {
      GameScreen.instance.activity.runOnUiThread(new ShowResultRunnable(this, text, items));
   }
}
