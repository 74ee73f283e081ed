/*
 * Shows a row of reward cards, keeps one highlighted, and sends the picked one to the world scene.
 * showChoices stores a new list through SetChoicesRunnable on the UI thread. onShown then rebuilds
 * one card per entry and wires each card to a ChoiceClickListener with its position. select keeps
 * selectedIndex, the highlights and the description text in step, and confirmChoice reads
 * selectedIndex to send the chosen id. Only one panel is used, reached through getInstance.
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

public final class EncouragementChoiceUi extends CardView {
   private static EncouragementChoiceUi instance;
   private LinearLayout choiceList;
   private ImageButton confirmButton;
   private ImageButton exitButton;
   private TextView descText;
   /**
    * Package-private so SetChoicesRunnable can replace the list; when it is null, onShown fills in
    * placeholders.
    */
   EquipSlot[] choices;
   int selectedIndex;

   public EncouragementChoiceUi() {
      super(R.layout.ui_encouragement_choice);
   }

   /**
    * Reached through ChoiceConfirmListener. For example, with five choices and selectedIndex 2,
    * choices[2].id is sent. With selectedIndex -1 or an empty list the id becomes -1, nothing is
    * sent and the panel stays open.
    */
   static void confirmChoice(EncouragementChoiceUi ui) {
      EquipSlot choice;
      if (ui.choices != null && ui.selectedIndex >= 0 && ui.selectedIndex < ui.choices.length) {
         choice = ui.choices[ui.selectedIndex];
      } else {
         choice = null;
      }

      int choiceId;
      if (choice != null) {
         choiceId = choice.id;
      } else {
         choiceId = -1;
      }

      // Negative ids are ignored as well. The panel is hidden after the choice is sent and before
      // the mission image is reloaded.
      if (choiceId >= 0) {
         GameScreen.instance.worldScene.selectEncouragement(choiceId);
         ui.hide();
         GameScreen.instance.loadMissionImage();
      }
   }

   /**
    * Called with 0 or -1 by onShown and with a card position by ChoiceClickListener. Each child's
    * card_item button is marked selected only where its position equals index, so -1 clears every
    * highlight.
    */
   final void select(int index) {
      this.selectedIndex = index;
      LinearLayout list = this.choiceList;
      if (list != null) {
         int childCount = list.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            ((ImageButton)list.getChildAt(i).findViewById(R.id.card_item)).setSelected(index == i);
         }
      }

      EquipSlot choice;
      if (this.choices != null && index >= 0 && index < this.choices.length) {
         choice = this.choices[index];
      } else {
         choice = null;
      }

      // The description shows the choice's icon string. For an index outside choices, the previous
      // text stays.
      if (choice != null && this.descText != null) {
         this.descText.setText(choice.icon);
      }

   }

   public static EncouragementChoiceUi getInstance() {
      if (instance == null) {
         instance = new EncouragementChoiceUi();
      }

      return instance;
   }

   @Override
   public final void onShown() {
      super.onShown();
      // Views are found and buttons wired only on the first show; a null confirmButton marks that
      // first time.
      if (this.confirmButton == null) {
         this.confirmButton = (ImageButton)this.rootView.findViewById(R.id.encouragement_btn_ok);
         this.exitButton = (ImageButton)this.rootView.findViewById(R.id.encouragement_btn_exit);
         this.descText = (TextView)this.rootView.findViewById(R.id.encouragement_choice_desc);
         this.choiceList = (LinearLayout)this.rootView.findViewById(R.id.encouragement_choice_list_linear);
         this.confirmButton.setOnClickListener(new ChoiceConfirmListener(this));
         this.exitButton.setOnClickListener(new ChoiceExitListener(this));
      }

      // Placeholder choices shown until real ones are set
      if (this.choices == null) {
         this.choices = new EquipSlot[5];

         for(int i = 0; i < 5; ++i) {
            this.choices[i] = new EquipSlot();
            this.choices[i].icon = "描述" + (i + 1);
            this.choices[i].atk = (short)i;
         }
      }

      // The card row is rebuilt on every show, so no cards from an earlier list remain.
      this.choiceList.removeAllViews();
      if (this.choices != null && this.choices.length != 0) {
         int i = 0;

         for(int length = this.choices.length; i < length; ++i) {
            View view = this.createCardView(this.choices[i]);
            ((ImageButton)view.findViewById(R.id.card_item)).setOnClickListener(new ChoiceClickListener(this, i));
            this.choiceList.addView(view);
         }

         // The first card starts highlighted, so confirming at once sends choices[0].
         this.select(0);
      } else {
         // Reached only for an empty array, because null was replaced above. One hidden card is
         // added and nothing is selected.
         View view = this.createHiddenCard();
         this.choiceList.addView(view);
         this.select(-1);
      }
   }

   /**
    * Hands the list to the UI thread, where SetChoicesRunnable stores it and calls showFirst.
    */
   public final void showChoices(EquipSlot[] choices) {
      GameScreen.instance.activity.runOnUiThread(new SetChoicesRunnable(this, choices));
   }
}
