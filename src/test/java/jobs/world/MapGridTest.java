package jobs.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import app.scene.SceneManager;
import com.lanmera.GameRun;
import com.xgame91.R;

/**
 * The map button opens the map grid with the town's places the server lists; a first tap on
 * a place shows its description, a second tap takes the hero there and closes the grid.
 */
public class MapGridTest extends GameRun {
	@Test
	public void aSecondTapOnAPlaceEntersIt() throws Exception {
		enterWorld();
		GridView grid = mapGrid();
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		play(200);
		assertEquals("The town hall, where the tasks are handed out.",
				((TextView) view(R.id.world_map_desc_text)).getText().toString());
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SceneManager.getCurrentMapId() == 5 && !activity.isLoading();
			}
		});
		assertNull(activity.currentPage);
	}
}
