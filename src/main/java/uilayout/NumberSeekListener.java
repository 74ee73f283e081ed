/*
 * Seek bar handler that sets the effect volume on every progress change, and saves the options
 * with argument 2 only when the user lets go of the bar.
 */
package uilayout;

import android.widget.SeekBar;

import com.lanmera.GameScreen;

final class NumberSeekListener implements SeekBar.OnSeekBarChangeListener {

    private SysOptionPanel owner;

    NumberSeekListener(SysOptionPanel panel) {
        owner = panel;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        // Runs for changes made by code as well, because fromUser is not checked.
        GameScreen.instance.setEffectVolume(progress);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        GameScreen.instance.saveOptions(2);
    }
}
