/*
 * Requests conversion type 3: when convertCounts[3] is zero it shows the fail dialog instead,
 * otherwise it stores 3 in typeIndex and sends it to the world scene.
 */
package uilayout.pet;

import android.view.View;

import com.xgame91.R;

import com.lanmera.GameScreen;

// 金币兑换点击事件(typeIndex = 3)
final class JinbiConvertClick implements View.OnClickListener {

	private PetDrillConvertScreen panel;
	JinbiConvertClick(PetDrillConvertScreen drillConvertScreen) {
		panel = drillConvertScreen;
	}
	
	@Override
	public void onClick(View v) {
		if(panel.convertCounts[3] == 0) {
			PetDrillConvertScreen.showConvertFailDialog(panel, R.string.drill_convert_jinbi);
		}
		else {
			panel.typeIndex = 3;
			GameScreen.worldScene.sendConvertType(panel.typeIndex);
		}
	}
}
