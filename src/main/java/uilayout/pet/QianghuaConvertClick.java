/*
 * Handles conversion type 2: a zero in convertCounts[2] shows the fail dialog with the qianghuaguo
 * string, otherwise typeIndex is set to 2 and sent to the world scene.
 */
package uilayout.pet;

import android.view.View;

import com.xgame91.R;

import com.lanmera.GameScreen;

// 强化果兑换点击事件(typeIndex = 2)
final class QianghuaConvertClick implements View.OnClickListener {

	private PetDrillConvertScreen panel;
	QianghuaConvertClick(PetDrillConvertScreen drillConvertScreen) {
		panel = drillConvertScreen;
	}
	
	@Override
	public void onClick(View v) {
		if(panel.convertCounts[2] == 0) {
			PetDrillConvertScreen.showConvertFailDialog(panel, R.string.drill_convert_qianghuaguo);
		}
		else {
			panel.typeIndex = 2;
			GameScreen.worldScene.sendConvertType(panel.typeIndex);
		}
	}
}
