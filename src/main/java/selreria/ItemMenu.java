package selreria;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.protocol.PetData;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.fight.MonsterPlayingView;

/**
 * Shows a pet in a dialog, playing its animation, with a confirm button that sends the pet's
 * confirmation and a cancel button. Posted to the UI thread by showItemMenu.
 */
final class ItemMenu implements Runnable {
	private SelreRia owner;
	PetData pet;

	ItemMenu(SelreRia owner, PetData pet) {
		this.owner = owner;
		this.pet = pet;
	}

	@Override
	public final void run() {
		View layout = LayoutInflater.from(GameScreen.instance.activity).inflate(R.layout.pet_card_ui, null);
		Dialog dialog = GameScreen.instance.activity.createDialog(layout);
		MonsterPlayingView petView = (MonsterPlayingView) layout.findViewById(R.id.pet_card_icon);
		petView.setAnim(pet.animId);
		petView.open();
		((TextView) layout.findViewById(R.id.pet_card_info)).setText(pet.name);
		layout.findViewById(R.id.sureBut).setOnClickListener(new ConfirmDialogListener(this, dialog));
		layout.findViewById(R.id.eixtBut).setOnClickListener(new CancelDialogListener(this, dialog));
		// The animation stops however the dialog closes.
		dialog.setOnDismissListener(new MonsterViewDismissListener(this, petView));
		dialog.show();
	}
}
