/*
 * Singleton popup showing one skill or card entry. Callers first store the entry and mode in
 * static fields through setInfo, then call showFirst on the UI thread, which marks the activity
 * busy, shows the view and fills it in onShown. hide clears the busy flag and removes the view.
 */
package uilayout.handbook;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.MailInfo;
import text.TextFlag;
import uilayout.CardView;

public final class SkillInfoPage extends CardView
{
	/** 界面实例 */
	private static SkillInfoPage instance;

	/**
	 * Entry and mode are shared by all callers: the last setInfo wins, and onShown reads them.
	 */
	private static MailInfo info;

	private static boolean cardMode;

	private ImageButton exitButton;

	/**
	 * 构造函数
	 */
	public SkillInfoPage()
	{
		super(R.layout.ui_handbook_skill_info);
	}

	/**
	 * 设置数据
	 * @param detail 技能或卡牌
	 * @param isCard 卡牌模式
	 */
	public static void setInfo(MailInfo detail,  boolean isCard)
	{
		info = detail;
		cardMode = isCard;
	}

	/**
	 * 获取界面实例
	 * @return 界面实例
	 */
	public static SkillInfoPage getInstance()
	{
		if (instance == null)
		{
			instance = new SkillInfoPage();
		}
		return instance;
	}

	@Override
	public final void onShown()
	{
		super.onShown();

		if (exitButton == null)
		{
			exitButton = (ImageButton) rootView.findViewById(R.id.handbook_pet_info_btn_exit);
			exitButton.setOnClickListener(new SkillInfoCloseListener(this));
		}

		// info must be non-null here, since every value below is read from it.
		final MailInfo theInfo = info;

		final TextView pettype = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_title_3);
		TextView getwayContent = (TextView) rootView.findViewById(R.id.handbook_pet_info_text_getway_content);
		final TextView name = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_1);
		final TextView value = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_2);
		final TextView effect = (TextView) rootView.findViewById(R.id.handbook_pet_info_right_content_3);
		final ImageView pic = (ImageView) rootView.findViewById(R.id.handbook_pet_info_icon);
		RelativeLayout getwayTitle = (RelativeLayout) rootView.findViewById(R.id.handbook_pet_info_text_getway_title);

		String info1, info2, info3;

		getwayContent.setText(TextFlag.getInstance().toSpannable(theInfo.sender));

		// Both modes fill the same three values from the title, the level name of cost, and
		// duration; only the label of the third title row differs.
		if (cardMode)
		{
			pettype.setText(R.string.card_item_title_cardlv);
			info1 = theInfo.title;
			info2 = GameScreen.instance.getLevelName(theInfo.cost);
			info3 = "" + theInfo.duration;
		}
		else
		{
			pettype.setText(R.string.handbook_skill_info_manacost);
			info1 = theInfo.title;
			info2 = GameScreen.instance.getLevelName(theInfo.cost);
			info3 = "" + theInfo.duration;
		}

		name.setText(info1);
		effect.setText(info3);
		value.setText(info2);

		pic.setImageResource(getSkillIcon(theInfo.kind));

		setStrokeText(getwayTitle, null, 3, true);
	}

	@Override
	public final void showFirst()
	{
		// A call while the page is already showing is ignored, so the busy flag is set only once
		// per show.
		if (!isShowing)
		{
			GameScreen.activity.setBusy(true);
			super.showFocus();
			onShown();
		}
	}

	/**
	 * 关闭
	 */
	@Override
	public final void hide()
	{
		// Clears the busy flag set by showFirst, then detaches the root view and marks the page as
		// hidden.
		GameScreen.activity.setBusy(false);

		GameScreen.activity.removeView(rootView);
		isShowing = false;
	}

	@Override
	public final void clearShowing()
	{
		super.clearShowing();
	}
}
