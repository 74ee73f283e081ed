package uilayout.pet;

import android.view.View;
import android.widget.AdapterView;

import com.lanmera.GameScreen;

/**
 * A tap on a skill of the pet page's grid shows that skill's name for 5 s. The grid is built from
 * petDataArray, so position indexes it directly.
 */
final class SkillItemClickListener implements AdapterView.OnItemClickListener {
	private PetInfoPage owner;

	SkillItemClickListener(PetInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GameScreen.instance.showMessage(owner.petDataArray[position].name, 5000L, 1);
	}
}
