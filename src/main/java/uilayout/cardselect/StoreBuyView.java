/*
 * Singleton store purchase screen that shows goods ten per page in a CardListView, with a detail
 * pane for the selected entry. setGoods stores one group of entries, sets the sale button and the
 * page count, and posts message 0. onMessageReceived then copies the current page out of that
 * group. initViews finds and wires the views once, and on every call clears the selection, returns
 * to page 1 of group 0 and calls requestGoodsByPage(0, 0). The listener classes read and write
 * package fields such as goodsList, amountInput, filterMode and sortMode.
 */
package uilayout.cardselect;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.protocol.ProfileInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;

public final class StoreBuyView extends CardDetailView {

	/**
	 * Static, so it is shared by every instance; SaleConfirmClick2 passes it as the third sendSell
	 * argument.
	 */
	public static int quantity = 0;

	public static boolean sellAllFlag = false;

	/**
	 * Block of five pages that goods holds: group 0 covers pages 1 to 5, group 1 covers pages 6 to
	 * 10.
	 */
	public int pageGroup = 0;

	public int viewMode = 0;

	/**
	 * Printed after the slash in the page label whenever goods is non-empty.
	 */
	public int totalPages = 1;

	private ImageButton backButton;

	private ImageButton nextButton;

	private TextView pageLabel;

	/**
	 * Entries of the current group only, indexed relative to pageGroup when a page is sliced out.
	 */
	ProfileInfo[] goods;

	CardListView goodsList;

	private ListView goodsListView;

	// 預設單頁顯示10個項目
	int pageSize = 10;

	// 目前頁數
	int currentPage = 1;

	// 過濾選項 -1=沒啟用
	byte filterMode = 0;

	/**
	 * Filter boxes one to four and sort boxes five and six are kept exclusive by the check
	 * listeners. For example, checking the filterMode 3 box unchecks boxes one, two and three.
	 */
	CheckBox checkBoxOne;

	CheckBox checkBoxTwo;

	CheckBox checkBoxThree;

	CheckBox checkBoxFour;

	CheckBox checkBoxFive;

	CheckBox checkBoxSix;

	/**
	 * Set each time showSaleDialog runs, and hidden inside that dialog.
	 */
	EditText amountInput;

	// 排序選項 -1=沒有啟用
	byte sortMode = 1;

	private static StoreBuyView instance;

	private ImageButton saleButton;

	private ImageButton buyButton;

	private ImageButton selectButton;

	/**
	 * 0 disables the sale button and 1 enables it; any other value leaves the button as it was.
	 */
	private int saleState;

	private LinearLayout iconContainer;

	/**
	 * The instance is built on the first call and returned on every later one.
	 */
	public static StoreBuyView getInstance() {
		if (StoreBuyView.instance == null) {
			StoreBuyView.instance = new StoreBuyView();
		}
		return StoreBuyView.instance;
	}

	private static String resText(final int id) {
		return (String) GameScreen.activity.getText(id);
	}

	public StoreBuyView() {
		super(R.layout.ui_store_buy);
		this.initViews();
	}

	/**
	 * The null check on goodsList means the views and listeners are found and bound only once. The
	 * lines after the block run on every call.
	 */
	private void initViews() {
		if (this.goodsList == null) {
			this.goodsList = new CardListView(this, this.rootView, R.id.store_buy_goods_list);
			this.goodsListView = this.goodsList.getListView();
			// reset is the overridden version, so the detail pane is redrawn as soon as the list
			// exists.
			this.reset();
			this.saleButton = (ImageButton) this.rootView.findViewById(R.id.store_buy_btn_sale);
			this.buyButton = (ImageButton) this.rootView.findViewById(R.id.store_buy_btn_buy);
			final ImageButton button = (ImageButton) this.rootView.findViewById(R.id.store_buy_btn_exit);
			this.saleButton.setOnClickListener(this.saleListener);
			this.buyButton.setOnClickListener(this.buyListener);
			// The listener fields are initialised before the constructor body runs initViews, so
			// none of these bindings receives null.
			button.setOnClickListener(this.resetListener);
			this.pageLabel = (TextView) this.rootView.findViewById(R.id.lineNum);
			this.backButton = (ImageButton) this.rootView.findViewById(R.id.backImgBut);
			this.nextButton = (ImageButton) this.rootView.findViewById(R.id.nextPageImgBut);
			this.selectButton = (ImageButton) this.rootView.findViewById(R.id.store_buy_btn_select);
			this.nextButton.setOnClickListener(this.nextListener);
			this.backButton.setOnClickListener(this.backListener);
			this.selectButton.setOnClickListener(this.selectListener);
		}
		// Showing the screen always starts over at group 0 and page 1 with nothing selected.
		this.goodsList.clearSelection();
		this.pageGroup = 0;
		GameScreen.controller.requestGoodsByPage(0, this.pageGroup);
		this.viewMode = 1;
		this.currentPage = 1;
	}

	/**
	 * The icon container is emptied first so repeated calls do not stack cards. A hidden card
	 * stands in when nothing is selected or the selected entry's posY is 0.
	 */
	private void refreshDetail() {
		final TextView textView = (TextView) this.rootView.findViewById(R.id.store_buy_goods_desc_1);
		textView.setText(this.summary);
		this.iconContainer = (LinearLayout) this.rootView.findViewById(R.id.store_buy_pro_icon);
		this.iconContainer.removeAllViews();
		if (this.goodsList == null || this.goodsList.getSelectedItem() == null || this.goodsList.getSelectedItem().posY == 0) {
			final View hidden = this.createHiddenCard();
			this.iconContainer.addView(hidden);
		}
		else {
			final View iconView = createPetCard(this.goodsList.getSelectedItem());
			this.iconContainer.addView(iconView);
		}
	}

	@Override
	public final void onShown() {
		super.onShown();
		this.initViews();
	}

	@Override
	public final void bind(final ProfileInfo item, final CardListView cardList) {
		super.bind(item, cardList);
		this.refreshDetail();
		// buyButton is null until initViews reaches its lookup, so a bind before then skips this
		// step. Afterwards buying is enabled only when an item is bound.
		if (this.buyButton != null) {
			this.buyButton.setEnabled(item != null);
		}
	}

	/**
	 * goods, saleState and totalPages are stored before the refresh is posted, so message 0 slices
	 * the new data.
	 */
	public final void setGoods(final ProfileInfo[] array, final int saleState, final int totalPages) {
		this.goods = array;
		this.saleState = saleState;
		this.totalPages = totalPages;
		if (saleState == 0) {
			this.saleButton.setEnabled(false);
		}
		else if (saleState == 1) {
			this.saleButton.setEnabled(true);
		}
		this.sendRefreshMessage();
	}

	@Override
	public final void onMessageReceived(final Message message) {
		super.onMessageReceived(message);
		switch (message.what) {
			case 0: {
				final CardListView list = this.goodsList;
				// 每組載入 5 頁，取出目前頁在本組資料中的項目
				final ProfileInfo[] array = (this.goods.length - this.pageSize * (this.currentPage - this.pageGroup * 5 - 1) > this.pageSize) ? new ProfileInfo[this.pageSize]
						: new ProfileInfo[this.goods.length - this.pageSize * (this.currentPage - this.pageGroup * 5 - 1)];
				// The slice starts at offset (currentPage - pageGroup*5 - 1) * pageSize and holds
				// at most pageSize entries. For example, pageGroup 1, currentPage 8 and 23 goods
				// give offset 20, and the slice is goods[20..22].
				for (int i = 0; i < array.length; ++i) {
					array[i] = this.goods[(this.currentPage - this.pageGroup * 5 - 1) * this.pageSize + i];
				}
				// The adapter draws from the list's items, so the new array is set before the
				// change is announced.
				list.setItems(array);
				this.goodsList.notifyDataChanged();
				// An empty group shows "1/1" whatever totalPages says.
				if (this.goods == null || this.goods.length == 0) {
					this.pageLabel.setText("1/1");
				}
				else {
					this.pageLabel.setText(this.currentPage + "/" + this.totalPages);
				}
				break;
			}
		}
	}

	@Override
	public final void onSelected(final int n) {
		super.onSelected(n);
	}

	/**
	 * Posts message 0 so that the page slice and the label are rebuilt in onMessageReceived.
	 */
	public final void sendRefreshMessage() {
		final Message message = new Message();
		message.what = 0;
		this.postMessage(message);
	}

	/**
	 * Extends the inherited reset by redrawing the detail pane.
	 */
	@Override
	public final void reset() {
		super.reset();
		this.refreshDetail();
	}

	/**
	 * Expects goodsList to have a selected item, because its count, index and msg are read for the
	 * dialog title.
	 */
	public final void showSaleDialog() {
		final RelativeLayout relativeLayout = (RelativeLayout) this.inflateLayout(R.layout.ui_sale_money_input);
		final Dialog dialog = GameScreen.activity.createDialog(relativeLayout);
		dialog.show();
		((RelativeLayout) relativeLayout.findViewById(R.id.input_sale_bg_linear2)).setVisibility(View.GONE);
		((RelativeLayout) relativeLayout.findViewById(R.id.input_sale_bg_linear3)).setVisibility(View.VISIBLE);
		((TextView) relativeLayout.findViewById(R.id.number_title_quchu)).setText(String.valueOf(resText(R.string.store_buy_jiangyong)) + this.goodsList.getSelectedItem().count + resText(R.string.btn_buy) + this.goodsList.getSelectedItem().index + this.goodsList.getSelectedItem().msg + ".");
		final ImageButton imageButton = (ImageButton) relativeLayout.findViewById(R.id.input_btn_ok);
		((ImageButton) relativeLayout.findViewById(R.id.input_btn_cancel)).setOnClickListener(new DismissClick2(this, dialog));
		(this.amountInput = (EditText) relativeLayout.findViewById(R.id.number_edit_text_quchu)).setVisibility(View.GONE);
		// OK sends the sale through SaleConfirmClick2, which reads the hidden amountInput set just
		// above.
		imageButton.setOnClickListener(new SaleConfirmClick2(this, dialog));
	}

	private org.obvorio.framework.android.game.a.a_2 refreshListener = new GameListenerStub(this);

	private View.OnClickListener selectListener = new OptionDialogClickListener(this);

	private View.OnClickListener nextListener = new NextPageClickListener(this);

	private View.OnClickListener backListener = new PrevPageClickListener(this);

	private View.OnClickListener saleListener = new FlagSetClickListener(this);

	private View.OnClickListener resetListener = new ReloadClick(this);

	private View.OnClickListener buyListener = new RefreshClickListener(this);
}
