/*
 * Tracks one skill row of a pet config layout and builds its popup menu. The labels and item views
 * come from the owner's label arrays, picked by owner.state: 0 gives card actions, 1 gives check
 * labels and other states give nothing. Rebuilds and selection changes are posted to the UI thread
 * as separate tasks.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.MonsterInfo;
import uilayout.CardView;

import java.util.ArrayList;

/** 技能面板 */
final class PetSkillPanel {

	final PetConfigLayout	owner;
	/** 选中的技能之后刷新，保留当前用户选中的值以后刷新用 */
	int selectedIndex;
	/** 放置技能的容器 */
	public LinearLayout container;
	/** 技能 */
	public MonsterInfo[] skills;

	public PetSkillPanel(PetConfigLayout owner, LinearLayout container, MonsterInfo[] skills) {
		this.owner = owner;
		// -1 means no skill chosen yet.
		selectedIndex = -1;
		this.container = container;
		this.skills = skills;
	}

	// 弹出列表的文字
	final String[] getItemNames() {
		switch (owner.state) {
		case 0: {
			int length = owner.cardActionLabels.length;
			owner.cardLabels = new String[length];
			for (int i = 0; i < length; i++) {
				// Each label gets three leading spaces and goes into owner.cardLabels, which is
				// replaced on each call.
				owner.cardLabels[i] = "   " + GameScreen.activity.getString(owner.cardActionLabels[i]);
			}
			break;
		}
		case 1: {
			int length = owner.checkLabels.length;
			owner.cardLabels = new String[length];
			for (int i = 0; i < length; i++) {
				owner.cardLabels[i] = "   " + GameScreen.activity.getString(owner.checkLabels[i]);
			}
			break;
		}
		// In any other state the existing owner.cardLabels is returned as it stands.
		default:
		}
		return owner.cardLabels;
	}

	final ArrayList buildItemViews() {
		int length;
		switch (owner.state) {
		case 0:
			length = owner.cardActionLabels.length;
			break;
		case 1:
			length = owner.checkLabels.length;
			break;
		default:
			length = 0;
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < length; i++) {
			LinearLayout layout = (LinearLayout) owner.inflateLayout(R.layout.chat_channel_switch_item);
			ImageView icon = (ImageView) layout.findViewById(R.id.chat_channel_switch_item_icon);
			RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.chat_channel_switch_item_text_layout);
			icon.setVisibility(View.GONE);
			// Label i comes from getItemNames, whose array length follows the same state switch,
			// so i stays in range.
			CardView.setStrokeText(rl, getItemNames()[i], 3, true);
			layout.setPadding(10, 10, 10, 10);
			list.add(layout);
		}
		return list;
	}

	/** 重建技能列表 */
	public final void refreshItems() {
		GameScreen.activity.runOnUiThread(new SkillPanelRebuildTask(this));
	}

	/** 设置选中的技能 */
	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		// The index is stored before posting so the refresh task reads the new value.
		GameScreen.activity.runOnUiThread(new SkillPanelRefreshTask(this));
	}
}
