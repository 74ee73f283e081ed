/*
 * One sound checkbox drives both settings: each change passes the same checked value to the game's
 * music switch and effect switch.
 */
package uilayout.login;

import android.widget.CompoundButton;

import com.lanmera.GameScreen;

final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    private MainMenuScreen screen;
    
    SoundCheckListener(MainMenuScreen screen) {
    	this.screen = screen;
    }

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // 设置音乐开和关。
        GameScreen.instance.setMusicEnabled(isChecked);

        // 设置音效开和关。
        GameScreen.instance.setEffectEnabled(isChecked);		
	}

}
