package uilayout.pet;

import android.view.View;

// 面板刷新点击事件
final class PanelRefreshClick implements View.OnClickListener {

	private PetDrillConvertScreen panel;
	PanelRefreshClick(PetDrillConvertScreen drillConvertScreen) {
		panel = drillConvertScreen;
	}
	
	@Override
	public void onClick(View v) {
		// The exit button closes the screen; the clicked view is ignored.
		panel.close();
	}
}
