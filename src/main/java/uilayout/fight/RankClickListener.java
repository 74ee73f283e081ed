/*
 * Opens the pet-train ranking dialog: inflates the list layout, shows it in a dialog, attaches a
 * new PetTrainAdapter to its list, writes the three column titles and wires the exit button.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;

final class RankClickListener implements View.OnClickListener {
   private PetTrainView owner;

   RankClickListener(PetTrainView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      PetTrainView trainView = this.owner;
      RelativeLayout layout = (RelativeLayout)trainView.inflateLayout(R.layout.pet_train_list);
      Dialog dialog = GameScreen.activity.createDialog(layout);
      dialog.show();
      ListView listView = (ListView)layout.findViewById(R.id.listViewRankInfo);
      // The adapter is stored on the train view, so each opening replaces the one made for the
      // previous dialog.
      trainView.adapter = new PetTrainAdapter(trainView);
      listView.setAdapter(trainView.adapter);
      RelativeLayout rankTitle = (RelativeLayout)layout.findViewById(R.id.rankNumTitle);
      RelativeLayout nameTitle = (RelativeLayout)layout.findViewById(R.id.rankNameTitle);
      RelativeLayout infoTitle = (RelativeLayout)layout.findViewById(R.id.rankInfoTitle);
      // All three headers go through CardView.setStrokeText with the same extra arguments, so they
      // are drawn alike.
      CardView.setStrokeText(rankTitle, PetTrainView.getTextById(R.string.ranking_rank_title), 3, true);
      CardView.setStrokeText(nameTitle, PetTrainView.getTextById(R.string.ranking_name_title), 3, true);
      CardView.setStrokeText(infoTitle, PetTrainView.getTextById(R.string.pet_train_fight_info), 3, true);
      ((ImageButton)layout.findViewById(R.id.eixtBut)).setOnClickListener(new ExitDialogClickListener(trainView, dialog));
   }
}
