package uilayout.pet;

import android.view.View;
import android.widget.AdapterView;

import com.lanmera.GameScreen;

final class PetItemClickListener implements AdapterView.OnItemClickListener {

	private PetInfoPage host;
	PetItemClickListener(PetInfoPage petInfoPage) {
		host = petInfoPage;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Shows the tapped skill's text for 5000 ms; position indexes petDataArray directly.
		GameScreen.instance.showMessage(host.petDataArray[position].icon, 5000L, 1);
	}
}
