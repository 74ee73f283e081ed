/*
 * Buys a listed ore through the market wheel and checks that silver falls by its 30-silver price,
 * then lists two herbs for sale and takes them back through the consignment page.
 */
package jobs.items;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.xgame91.R;
import uilayout.SaleScreen;
import uilayout.cardselect.MarketView;
import uilayout.cardselect.StoreBuyView;

/**
 * The market (wheel item 5) shows another seller's ore, which is bought for silver; its sale
 * button lists two herbs for sale, which the consignment page (wheel item 6) shows and takes back.
 */
public class MarketTest extends ItemsRun {
	@Test
	public void oreIsBoughtAndHerbsListedAndTakenBack() throws Exception {
		enterWorld();
		server.list(1, 13, 2, 30);
		// Read after the listing is made, so the only change left is the purchase price.
		int silver = silver();
		wheel(5, 3);
		untilPage(StoreBuyView.class);
		final ListView goods = (ListView) page(R.id.store_buy_goods_list);
		// The goods arrive from the server, so index 0 is read only once the single listing is
		// shown.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return goods.getAdapter().getCount() == 1;
			}
		});
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		click(R.id.store_buy_btn_buy);
		click(R.id.input_btn_ok);
		// The new role holds two ores, so the two bought make four in the first tab.
		untilCount(0, 13, 4);
		assertEquals(silver - 30, silver());

		click(R.id.store_buy_btn_sale);
		untilPage(SaleScreen.class);
		SaleScreen sale = (SaleScreen) activity.currentPage;
		pick(sale.cardList, 1);
		page(R.id.toolsSellbtn).performClick();
		type(R.id.price_edit_text, "25");
		type(R.id.number_edit_text, "2");
		click(R.id.sale_input_btn_ok);
		// Four herbs less the two put up for sale leave two.
		untilCount(0, 11, 2);

		wheel(6, 4);
		untilPage(MarketView.class);
		untilText((TextView) page(R.id.infor), "2 Herb for 25 silver. Two herbs compose a healing potion.");
		click(R.id.quhui);
		type(R.id.number_edit_text_quchu, "2");
		click(R.id.input_btn_ok);
		// Taking both back restores the starting four.
		untilCount(0, 11, 4);
	}
}
