/*
 * Builds a card collection list page: the constructor inflates the layout, attaches a
 * CardListAdapter fed by the parallel string arrays below, and wires row clicks and the exit
 * button. A row click stores its position in the static selectedIndex and posts a message.
 * onMessageReceived then calls notifyDataSetChanged, so the adapter redraws which row is
 * highlighted.
 */
package uilayout.card;

import android.os.Message;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class CardCollectPage extends CardView {

	/**
	 * Static, so it is shared by every instance and read by CardListAdapter; the constructor
	 * resets it to 0, which highlights the first row.
	 */
	public static int selectedIndex = 0;
	public static CardCollectPage instance;
	// 测试数据
	String[] attributeDiffs = { "a", "b", "a", "b", "a", "b" };
	String[] levels = { "qq", "ww", "qq", "ww", "qq", "ww" };
	String[] careers = { "1", "2", "1", "2", "1", "2" };
	String[] cardCounts = { "mm", "nn", "mm", "nn", "mm", "nn" };
	private int[] iconIds = { R.drawable.icon, R.drawable.icon, R.drawable.icon,
			R.drawable.icon, R.drawable.icon, R.drawable.icon };

	private ListView cardListView;
	private CardListAdapter cardAdapter;
	private Button exitButton;
	private AdapterView.OnItemClickListener itemClickListener = new CardItemClickListener(this);

	public CardCollectPage() {
		super(R.layout.cardcollect);
		selectedIndex = 0;
		cardListView = (ListView) rootView.findViewById(R.id.cardList);
		if (cardAdapter == null) {
			cardAdapter = new CardListAdapter(this);
		}
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(itemClickListener);
		exitButton = (Button) rootView.findViewById(R.id.cardexitBut);
		exitButton.setOnClickListener(new CardCollectExitListener(this));
		TextView titleText = (TextView) rootView.findViewById(R.id.cardStr);
		titleText.setText(GameScreen.instance.activity
				.getText(R.string.card_item_title_cardcollect));
		exitButton.setText(GameScreen.instance.activity
				.getText(R.string.card_item_btn_exit));
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		cardAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onSelected(int slot) {
		super.onSelected(slot);
	}

}
