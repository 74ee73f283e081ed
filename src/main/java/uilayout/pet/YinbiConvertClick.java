/*
 * Handles conversion type 1: it shows the fail dialog when convertCounts[1] is zero, else stores 1
 * in the typeIndex field that the other convert handlers also write and sends it to the world
 * scene.
 */
package uilayout.pet;

import android.view.View;

import com.xgame91.R;

import com.lanmera.GameScreen;

// 银币兑换点击事件(typeIndex = 1)
final class YinbiConvertClick implements View.OnClickListener {

	private PetDrillConvertScreen panel;
	YinbiConvertClick(PetDrillConvertScreen drillConvertScreen) {
		panel = drillConvertScreen;
	}
	
	@Override
	public void onClick(View v) {
		if(panel.convertCounts[1] == 0) {
			PetDrillConvertScreen.showConvertFailDialog(panel, R.string.drill_convert_yinbi);
		}
		else {
			panel.typeIndex = 1;
			GameScreen.worldScene.sendConvertType(panel.typeIndex);
		}
	}
}
