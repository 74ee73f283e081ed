/*
 * Paged family list. onShown resets to page 1 of group 0 and requests that group; setFamilies
 * later stores the returned batch and page count and posts message 3. Message 3 slices the current
 * page into displayList, posts message 0 and selects row 0. setSelectedIndex posts message 1,
 * which refreshes the list and passes currentFamily() to getBaseId.
 */
package uilayout.family;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.FamilyData;

import java.util.ArrayList;

public final class FamilyPage extends FamilyBasePage {

	// 装载用数组
	FamilyData[] families;
	// 展示用数组。
	ArrayList displayList;
	MemberListAdapter adapter;
	/**
	 * 1-based page number across all pages, not within the loaded group.
	 */
	int currentPage = 1;//当前页码
	public int pageCount = 1;// 总页数
	/**
	 * Index of the loaded batch; the slicing math treats each group as five pages, so page p of
	 * group g starts at offset (p - g*5 - 1) * pageSize in families.
	 */
	public int pageGroup = 0;
	public static FamilyPage instance;

	/**
	 * A constant, so it can serve as the case label for message 0.
	 */
	private final int messageNumber = 0;

	int pageSize = 10;// 每页条目数

	private TextView pageLabel;
	private ImageButton backButton2, nextButton;

	@Override
	public final void onShown() {
		super.onShown();
		pageGroup = 0;
		currentPage = 1;
		GameScreen.instance.controller.sendPageRequest(pageGroup);
		initView();
	}

	private View.OnClickListener backClickListener = new PrevPageClickListener(
			this);

	private View.OnClickListener nextClickListener = new NextPageClickListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(
			this);

	public FamilyPage() {
		pageLabel = (TextView) rootView.findViewById(R.id.lineNum);
		backButton2 = (ImageButton) rootView.findViewById(R.id.backImgBut);
		nextButton = (ImageButton) rootView.findViewById(R.id.nextPageImgBut);
		pageLabel.setVisibility(View.VISIBLE);
		backButton2.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(nextClickListener);
		backButton2.setOnClickListener(backClickListener);
	}

	// 申请加入当前选中的家族，未选中时给出提示
	static void joinSelectedFamily(FamilyPage page) {
		FamilyData family = page.currentFamily();
		if (family != null) {
			GameScreen.instance.controller.requestJoinFamily(family.id);
		} else {
			GameScreen.instance.showMessageRes(R.string.tips_no_family);
		}
	}

	public final void setFamilies(FamilyData[] names, int pageCount) {
		this.families = names;
		this.pageCount = pageCount;
		// The slicing runs later, as message 3 on the message path, not inline.
		releaseTask();
	}

	final FamilyData currentFamily() {
		// Returns null for -1, which findListView sets, or for any index past the current display
		// list.
		if (selectedIndex < 0 || selectedIndex >= displayList.size()) {
			return null;
		}
		return (FamilyData) displayList.get(selectedIndex);
	}

	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case messageNumber:
			adapter.notifyDataSetChanged();
			break;
		case 1:
			adapter.notifyDataSetChanged();
			getBaseId(currentFamily());
			break;
		case 3:
			// With pageSize 10, pageGroup 1 and currentPage 7 the offset is (7 - 5 - 1) * 10 = 10,
			// so 25 loaded families give a full page of indices 10 to 19, while 14 give only 4
			// rows, 10 to 13.
			FamilyData[] displayFamilys = null;
			/** 判断有无下一页 **/
			if (families.length
					- (pageSize * (currentPage - pageGroup * 5 - 1)) > pageSize) {
				displayFamilys = new FamilyData[pageSize];
			} else {
				displayFamilys = new FamilyData[families.length
						- (pageSize * (currentPage - pageGroup * 5 - 1))];
			}
			for (int i = 0; i < displayFamilys.length; i++) {
				displayFamilys[i] = families[(currentPage - pageGroup * 5 - 1)
						* pageSize + i];
			}
			// An empty slice leaves the previous displayList in place; otherwise it is replaced
			// and row 0 is selected, which posts message 1.
			if (displayFamilys.length != 0) {
				displayList.clear();
				for (int i = 0; i < displayFamilys.length; i++) {
					displayList.add(displayFamilys[i]);
				}
				{
					Message msgTmp = new Message();
					msgTmp.what = 0;
					this.postMessage(msgTmp);
					this.setSelectedIndex(0);
				}
			}
			adapter.notifyDataSetChanged();
			// The label reads 1/1 for an empty batch, otherwise currentPage/pageCount.
			if (families == null || families.length == 0) {
				pageLabel.setText("1/1");
			} else {
				pageLabel.setText(currentPage + "/" + pageCount);
			}
			break;
		}
	}

	@Override
	public final void setSelectedIndex(int selectedIndex) {
		// Every selection change posts message 1, so the list redraws and the selected family is
		// passed on.
		super.setSelectedIndex(selectedIndex);
		Message message = new Message();
		message.what = 1;
		this.postMessage(message);
	}

	@Override
	public final void onButtonClick(int x) {
		super.onButtonClick(x);
	}

	public final void releaseTask() {
		Message msgTmp = new Message();
		msgTmp.what = 3;
		this.postMessage(msgTmp);
	}

	@Override
	public final void initView() {
		// The column titles are assigned only once, before super.initView() runs.
		if (titleIds == null) {
			titleIds = new int[] { R.string.family_list_family_name,
					R.string.family_list_prestige, R.string.family_list_level };
		}
		super.initView();
		((TextView) rootView.findViewById(R.id.list_title))
				.setText(GameScreen.instance.activity
						.getString(R.string.family_page_title2));
		// The inherited backButton is bound to the join button once; later initView calls keep the
		// first listener.
		if (backButton == null) {
			backButton = (ImageButton) rootView
					.findViewById(R.id.family_btn_join);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new BackClickListener(this));
		}
	}

	@Override
	public final void findListView() {
		super.findListView();
		// adapter and displayList exist only after the first findListView(). The message cases and
		// currentFamily() dereference them.
		if (adapter == null) {
			adapter = new MemberListAdapter(this);
			displayList = new ArrayList();
			memberList.setAdapter(adapter);
			memberList.setOnItemClickListener(itemClickListener);
		} else {
			displayList.clear();
			adapter.notifyDataSetChanged();
		}
		// Each call clears the selection to -1 and requests group 0 again.
		setSelectedIndex(-1);
		pageGroup = 0;
		GameScreen.instance.controller.sendPageRequest(pageGroup);
	}
}
