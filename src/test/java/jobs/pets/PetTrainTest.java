package jobs.pets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.pet.DrillFailPanel;
import uilayout.pet.PetDrillConvertScreen;
import uilayout.pet.PetDrillPanel;
import uilayout.pet.PetFosterScreen;
import uilayout.pet.PetInfoPage;

/**
 * From the pet page, a drill raises the attribute of the row tapped (defence) for drill grass
 * and training points and tells what it did; with the points gone the next is refused, and the
 * swap converts silver to points; the drill grass page shows the plot the drill keeps busy;
 * fostering raises the growth of the row tapped.
 */
public class PetTrainTest extends PetRun {
	@Test
	public void drillAndFoster() throws Exception {
		enterWorld();
		menu(1);
		untilPage(PetInfoPage.class);
		click(R.id.petDrillBut);
		untilPage(PetDrillPanel.class);
		untilText(R.id.defValue, "20");
		// The easy drill of defence: +2 for one grass.
		tapView(view(R.id.drill_list_item2));
		click(R.id.putongQianghuaBut);
		untilText(R.id.defValue, "22");
		assertEquals("2", text(R.id.defZZHValue));
		assertEquals(22, game.worldScene.cardSlots[1].defense);
		untilText(R.id.drill_content1, "Emberfox trained Defense +2(now 22)");
		click(R.id.sacrifice_btn_ok);

		// That took the role's ten training points: the next drill is refused, its swap converts
		// 100 silver to 10 points; the grass page shows the plot the drill keeps busy.
		click(R.id.putongQianghuaBut);
		untilText(R.id.drill_content1, "Not enough training points. (0 of 10)");
		click(R.id.huanxiuliandianBtn);
		untilPage(PetDrillConvertScreen.class);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text(R.id.drill_content1).startsWith("Exchange silver");
			}
		});
		click(R.id.yinbi_btn_ok);
		untilText(R.id.exercise_info, "Use Silver100 gives 10");
		click(R.id.exerciseOkBut);
		untilText(R.id.exercise_win_info2, "Training points now: 10");
		click(R.id.exitBtn);
		untilPage(PetDrillPanel.class);
		click(R.id.xiuliancaoBut);
		untilPage(DrillFailPanel.class);
		final ViewGroup plots = (ViewGroup) view(R.id.drill_xiuliancaoList);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return plots.getChildCount() == 2;
			}
		});
		assertTrue(((TextView) plots.getChildAt(0)).getText().toString().contains("Time left"));
		assertTrue(((TextView) plots.getChildAt(1)).getText().toString().contains("Free"));
		click(R.id.sacrifice_btn_ok);
		untilPage(PetDrillPanel.class);

		click(R.id.eixtBut);
		untilPage(PetInfoPage.class);
		click(R.id.petFosterBut);
		untilPage(PetFosterScreen.class);
		untilText(R.id.defValue, "Defense +4 a level");
		// The easy foster of defence growth, for one fruit.
		tapView(view(R.id.drill_list_item2));
		click(R.id.putongQianghuaBut);
		untilText(R.id.defValue, "Defense +5 a level");
		assertEquals(5, game.worldScene.cardSlots[1].defenseGrowth);
	}

	private String text(int id) {
		return ((android.widget.TextView) view(id)).getText().toString();
	}
}
