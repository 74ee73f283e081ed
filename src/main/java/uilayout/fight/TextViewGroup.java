/*
 * Groups a page's text views so they can be bolded or recoloured together. textViews is not
 * created here and must be assigned before either method runs. boldAll skips null entries, and
 * setAllColor colours each entry.
 */
package uilayout.fight;

import android.widget.TextView;

import java.util.ArrayList;

final class TextViewGroup
{
	TextView firstText;
	TextView secondText;
	TextView thirdText;
	ArrayList textViews;
					
	private PetTrainView owner;
	TextViewGroup(PetTrainView owner)
	{
		this.owner = owner;																	
	}
	
	/**
	 * 加粗所有字体
	 */
	public final void boldAll()
	{
		for (int i = 0, len = textViews.size(); i < len; i++)
		{
			TextView textView = (TextView)textViews.get(i);
			if (textView != null)
				textView.getPaint().setFakeBoldText(true);
		}
	}
	
	/**
	 * 设置所有字体颜色
	 */
	public final void setAllColor(int color)
	{
		for (int i = 0, len = textViews.size(); i < len; i++)
		{
			TextView textView = (TextView)textViews.get(i);
			textView.setTextColor(color);
		}
	}
}
