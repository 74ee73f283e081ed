/*
 * Runnable that rebuilds a skill panel's container from its skills array, inflating one item per
 * skill and binding its card button to that index. An id of 0 draws an empty slot and -1 a locked
 * slot. Any other id shows name and icon, plus, for a nonzero type, the rank as one digit image
 * per decimal digit.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.MonsterInfo;
import uilayout.CardView;

/**
 * 技能特殊面板处理 更新显示更新后的技能
 */
final class SkillPanelRebuildTask implements Runnable {

	final PetSkillPanel	owner;

	SkillPanelRebuildTask(PetSkillPanel panel) {
		owner = panel;
	}

	@Override
	public final void run() {
		// 先删除掉曾经的技能显示
		owner.container.removeAllViews();
		// 必须重新加载
		String dbg = "技能更新 size: " + owner.skills.length;
		// Children are added in skills order, so listener index i and child i refer to the same
		// skill.
		for (int i = 0; i < owner.skills.length; i++) {
			MonsterInfo skill = owner.skills[i];
			View v = owner.owner.inflateLayout(R.layout.petinfo_config_item);
			// 卡的等级
			int cardRank = skill.type;
			TextView text = (TextView) v.findViewById(R.id.card_name);
			ImageButton icon = (ImageButton) v.findViewById(R.id.card_item);
			ImageView lv_img = (ImageView) v.findViewById(R.id.card_lv_img);
			LinearLayout layout_lv_num = (LinearLayout) v.findViewById(R.id.card_lv_num_layout);
			if (skill.id == 0) {
				v.setBackgroundResource(R.drawable.petinfo_config_bg);
				text.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.INVISIBLE);
				lv_img.setVisibility(View.INVISIBLE);
				layout_lv_num.setVisibility(View.INVISIBLE);
			} else if (skill.id == -1) { // 需要上锁的状态
				v.setBackgroundResource(R.drawable.card_lock);
				text.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.INVISIBLE);
				lv_img.setVisibility(View.INVISIBLE);
				layout_lv_num.setVisibility(View.INVISIBLE);
			} else { // 有技能状态的显示
				text.setVisibility(View.VISIBLE);
				icon.setVisibility(View.VISIBLE);
				lv_img.setVisibility(View.VISIBLE);
				layout_lv_num.setVisibility(View.VISIBLE);
				text.setText(skill.name);
				icon.setImageResource(CardView.getIconRes((Object) skill));
				// Rank 0 hides both the level badge and the digit row.
				if (cardRank == 0) {
					layout_lv_num.setVisibility(View.GONE);
					lv_img.setVisibility(View.GONE);
				} else {
					lv_img.setVisibility(View.GONE);
					lv_img.setVisibility(View.VISIBLE);
					layout_lv_num.setVisibility(View.VISIBLE);
					String cardLV = "" + cardRank; // 这张卡的等级
					byte length = (byte) cardLV.length();
					for (int j = 0; j < length; j++) {
						ImageView img = new ImageView(GameScreen.activity);
						// Rank 12, for example, gives the string "12", so '1' and '2' become
						// digits 1 and 2, and two images are appended left to right.
						int num = cardLV.charAt(j);
						byte imgNum = (byte) (num - '0'); // '0' 的 ASCII 码为 48
						// 等级数字图片资源从 2130837849 开始连续排列
						img.setImageResource(imgNum + 2130837849);
						layout_lv_num.addView(img);
					}
				}
			}
			ImageButton imgbtn = (ImageButton) v.findViewById(R.id.card_item);
			owner.container.addView(v);
			imgbtn.setOnClickListener(new SkillClickListener(this, i));
		}
	}
}
