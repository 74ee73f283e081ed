/*
 * Panel for repeated monster fights: a count field, three stat labels, and start, refresh and exit
 * buttons. Unlike the other panels, it finds its views and attaches listeners in the constructor,
 * so updateStats can fill the labels at once. updateStats and reset copy expGained, killCount and
 * timeUsed from MonsterFightLayer's single instance into the labels.
 */
package uilayout.fight;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xgame91.R;

import uilayout.CardView;

public final class ContinuousFightUi extends CardView {
   private static ContinuousFightUi instance;
   private ImageButton startButton;
   private ImageButton refreshButton;
   private ImageButton exitButton;
   public EditText fightEdit;
   private TextView expValueText;
   private TextView lostMpText;
   private TextView lostTimeText;

   public ContinuousFightUi() {
      super(R.layout.continuous_fight_ui);
      this.setClickEnabled(false);
      if (this.fightEdit == null) {
         this.fightEdit = (EditText)this.rootView.findViewById(R.id.contiFightEdit);
         // The count starts at 10, and reset puts it back to 10.
         this.fightEdit.setText("10");
         // Input type 0 is InputType.TYPE_NULL, so the keyboard does not type into the field; taps
         // go to its click listener.
         this.fightEdit.setInputType(0);
         this.expValueText = (TextView)this.rootView.findViewById(R.id.getExpValue);
         this.lostMpText = (TextView)this.rootView.findViewById(R.id.lostMpValue);
         this.lostTimeText = (TextView)this.rootView.findViewById(R.id.lostTimeValue);
         this.refreshButton = (ImageButton)this.rootView.findViewById(R.id.genggaiBut);
         this.startButton = (ImageButton)this.rootView.findViewById(R.id.startBut);
         this.exitButton = (ImageButton)this.rootView.findViewById(R.id.eixtBut);
         this.startButton.setOnClickListener(new BattleSelectClickListener(this));
         this.refreshButton.setOnClickListener(new ItemUseClickListener(this));
         this.exitButton.setOnClickListener(new CloseClickListener2(this));
         this.fightEdit.setOnClickListener(new ItemShareClickListener(this));
      }

      this.updateStats();
   }

   public static ContinuousFightUi getInstance() {
      if (instance == null) {
         instance = new ContinuousFightUi();
      }

      return instance;
   }

   @Override
   public final void onShown() {
      super.onShown();
   }

   /**
    * Restores the count to 10 and refreshes the three labels from the same values that updateStats
    * reads.
    */
   public final void reset(int unused) {
      this.fightEdit.setText("10");
      this.expValueText.setText(MonsterFightLayer.getInstance().expGained + "");
      this.lostMpText.setText(MonsterFightLayer.getInstance().killCount + "");
      this.lostTimeText.setText(MonsterFightLayer.getInstance().timeUsed + "");
   }

   /**
    * Finds the start button again if it is missing and a root view exists; it can still return
    * null when there is no root view.
    */
   public final ImageButton getStartButton() {
      if (this.startButton == null && this.rootView != null) {
         this.startButton = (ImageButton)this.rootView.findViewById(R.id.startBut);
      }

      return this.startButton;
   }

   /**
    * Mapping: expValueText shows expGained, lostMpText shows killCount and lostTimeText shows
    * timeUsed. Each number is joined to an empty string, so 250 is shown as "250".
    */
   public final void updateStats() {
      this.expValueText.setText(MonsterFightLayer.getInstance().expGained + "");
      this.lostMpText.setText(MonsterFightLayer.getInstance().killCount + "");
      this.lostTimeText.setText(MonsterFightLayer.getInstance().timeUsed + "");
   }
}
