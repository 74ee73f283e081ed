/*
 * Opens the pet-train explanation: inflates its layout, wraps it in a dialog, fills in the text
 * and wires the exit button to DialogDismissClickListener2.
 */
package uilayout.fight;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class ExplainClickListener implements View.OnClickListener {
   private PetTrainView owner;

   ExplainClickListener(PetTrainView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      PetTrainView trainView = this.owner;
      RelativeLayout layout = (RelativeLayout)trainView.inflateLayout(R.layout.pet_train_explain);
      Dialog dialog = GameScreen.activity.createDialog(layout);
      // Each click makes a new layout and dialog, and the dialog is shown before its text and exit
      // listener are set.
      dialog.show();
      ((TextView)layout.findViewById(R.id.explainInfo)).setText(PetTrainView.getTextById(R.string.pet_tain_explain));
      ((ImageButton)layout.findViewById(R.id.eixtBut)).setOnClickListener(new DialogDismissClickListener2(trainView, dialog));
   }
}
