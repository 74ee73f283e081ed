package jobs.pets;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.GridView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.handbook.HandbookPage;

/**
 * The handbook from the menu dock lists the pets and card skills of an element tab; a pet's
 * page shows its values when the role knows the species, else "?".
 */
public class HandbookTest extends PetRun {
	@Test
	public void listsPetsAndSkillsByElement() throws Exception {
		enterWorld();
		menu(13);
		untilPage(HandbookPage.class);
		// The fire tab: Emberfox, the role's own pet.
		untilCount(1);
		pick(0);
		untilText(R.id.handbook_pet_info_right_content_1, "Emberfox");
		assertEquals("120/120", text(R.id.handbook_pet_info_right_content_3));
		click(R.id.handbook_pet_info_btn_exit);

		// The wind tab: Galewing, which the role has not met.
		((ViewGroup) view(R.id.handbook_series_optioncard)).getChildAt(2).performClick();
		untilCount(1);
		pick(0);
		untilText(R.id.handbook_pet_info_right_content_1, "Galewing");
		assertEquals("?", text(R.id.handbook_pet_info_right_content_3));
		click(R.id.handbook_pet_info_btn_exit);

		// The skills, of cards for pets of any element (the last tab).
		((ViewGroup) view(R.id.handbook_optioncard)).getChildAt(1).performClick();
		((ViewGroup) view(R.id.handbook_series_optioncard)).getChildAt(5).performClick();
		untilCount(2);
	}

	private void untilCount(final int count) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				GridView grid = (GridView) view(R.id.handbook_grid_view);
				return grid.getCount() == count && grid.getChildCount() == count && !activity.isLoading();
			}
		});
	}

	private void pick(int position) {
		GridView grid = (GridView) view(R.id.handbook_grid_view);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private String text(int id) {
		return ((android.widget.TextView) view(id)).getText().toString();
	}
}
