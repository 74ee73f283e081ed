package jobs.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.slide.MenuPanel;
import com.lanmera.GameRun;
import com.lanmera.GameScreen;
import com.lanmera.MainActivity;
import com.xgame91.R;
import uilayout.SysOptionPanel;

/**
 * The options page from the menu dock (code 15): its music box turns the music off and its
 * effects bar sets the effect volume; both are saved, and the next start reads them back.
 */
public class SettingsTest extends GameRun {
	@Test
	public void theOptionsAreSavedAndReadBackAtTheNextStart() throws Exception {
		enterWorld();
		MenuPanel.dispatchAction(15);
		untilPage(SysOptionPanel.class);
		ViewGroup items = (ViewGroup) view(R.id.sys_option_items);
		CheckBox music = (CheckBox) items.getChildAt(0).findViewById(R.id.sys_option_item_sound_check_box);
		SeekBar effects = (SeekBar) items.getChildAt(1).findViewById(R.id.sys_option_item_seek_bar);
		inSight(effects);
		assertTrue(music.isChecked());
		tapView(music);
		assertFalse(GameScreen.musicEnabled);
		effects.setProgress(30);
		shadowOf(effects).getOnSeekBarChangeListener().onStopTrackingTouch(effects);
		click(R.id.sys_option_btn_ok);
		play(80);
		assertFalse(activity.currentPage instanceof SysOptionPanel);

		// The next start: a new process would begin with the defaults.
		GameScreen.musicEnabled = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen.instance != game && GameScreen.instance.overlay != null;
			}
		});
		assertFalse(GameScreen.musicEnabled);
		assertEquals(0.3f, GameScreen.instance.effectVolume, 0.001f);
	}
}
