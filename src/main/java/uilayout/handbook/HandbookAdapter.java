/*
 * Supplies the handbook grid's cells from the page's pet or skill list, choosing the list by the
 * page's state: 0 for pets, 1 for skills. Cells reuse an ItemViewHolder stored as the view tag, so
 * each bound branch of getView resets every visibility and image it relies on. Page fields such as
 * selectedIndex, the two lists and selectedView are read and written directly. The lists exist
 * only after the page's first onShown, so the grid must not ask for counts before then.
 */
package uilayout.handbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.MailInfo;
import app.protocol.TradeInfo;
import app.ui.SpriteLoader;
import uilayout.CardView;

final class HandbookAdapter extends BaseAdapter
{
	private HandbookPage page;

	private LayoutInflater inflater;

	HandbookAdapter(HandbookPage handbookPage)
	{
		page = handbookPage;
	}

	@Override
	public final int getCount()
	{
		int count;
		// Any state other than 1 counts the pet list, while getView's default branch binds nothing
		// for such states.
		switch (page.state)
		{
			case 0: // 宠物
				count = page.petList.size();
				break;
			case 1: // 技能
				count = page.skillList.size();
				break;
			default:
				count = page.petList.size();
				break;
		}
		return count;
	}

	@Override
	public final Object getItem(final int position)
	{
		// getView reads items straight from the page's lists, so no item or id is exposed here.
		return null;
	}

	@Override
	public final long getItemId(final int position)
	{
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		final View view;
		final ItemViewHolder holder;
		if (convertView == null)
		{
			// The inflater is fetched once from the game activity and kept for every later new
			// cell.
			if (inflater == null)
			{
				inflater = (LayoutInflater) GameScreen.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			view = inflater.inflate(R.layout.ui_handbook_item, null);
			holder = new ItemViewHolder(page);

			holder.background = (LinearLayout) view.findViewById(R.id.handbook_item_bg_out);
			holder.iconBackground = (LinearLayout) view.findViewById(R.id.handbook_item_icon_bg);
			holder.name = (TextView) view.findViewById(R.id.handbook_item_name);
			holder.icon = (ImageView) view.findViewById(R.id.handbook_item_icon);
			holder.value = (TextView) view.findViewById(R.id.handbook_item_value);
			holder.star1 = (ImageView) view.findViewById(R.id.starImage1);
			holder.star2 = (ImageView) view.findViewById(R.id.starImage2);
			holder.star3 = (ImageView) view.findViewById(R.id.starImage3);
			holder.star4 = (ImageView) view.findViewById(R.id.starImage4);
			holder.star5 = (ImageView) view.findViewById(R.id.starImage5);
			// Fresh cells start in the pet layout: all five stars shown and the value text hidden.
			holder.star1.setVisibility(View.VISIBLE);
			holder.value.setVisibility(View.GONE);
			holder.star2.setVisibility(View.VISIBLE);
			holder.star3.setVisibility(View.VISIBLE);
			holder.star4.setVisibility(View.VISIBLE);
			holder.star5.setVisibility(View.VISIBLE);
			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}

		int iconId;
		String valueId;
		int bgRes;

		// A recycled cell may still carry the other state's layout, so each branch below resets
		// visibility as well as content.
		switch (page.state)
		{
			case 0: // 宠物
			{
				final TradeInfo trade = (TradeInfo) page.petList.get(position);
				// The icon comes from the sprite loader keyed by the entry's amount; entries whose
				// flag is 0 get the fixed skill_9003 drawable instead.
				iconId = SpriteLoader.getInstance().getSpriteResource(1, trade.amount);
				if (trade.flag == 0)
				{
					iconId = R.drawable.skill_9003;
				}
				
				valueId = GameScreen.activity.getString(R.string.handbook_pet_value);
				// The background is keyed on the selected tab index, not on the item, so every
				// cell shares it for the current tab; getBackground uses offset 0 for indexes
				// outside 0 to 5.
				bgRes = page.getBackground(page.selectedIndex, false);

				holder.icon.setImageResource(iconId);
				holder.background.setBackgroundResource(bgRes);
				holder.name.setText(trade.name);
				holder.value.setText(valueId);
				holder.star1.setVisibility(View.VISIBLE);
				holder.value.setVisibility(View.GONE);
				holder.star2.setVisibility(View.VISIBLE);
				holder.star3.setVisibility(View.VISIBLE);
				holder.star4.setVisibility(View.VISIBLE);
				holder.star5.setVisibility(View.VISIBLE);
				
				// Kinds 1 to 5 fill that many leading stars with hongxing and the rest with
				// honghuisexing; for example kind 3 gives stars 1 to 3 hongxing and stars 4 and 5
				// honghuisexing. Any other kind shows honghuisexing on all five.
				if(trade.kind==1)
				{
					holder.star1.setImageResource(R.drawable.hongxing);
					holder.star2.setImageResource(R.drawable.honghuisexing);
					holder.star3.setImageResource(R.drawable.honghuisexing);
					holder.star4.setImageResource(R.drawable.honghuisexing);
					holder.star5.setImageResource(R.drawable.honghuisexing);
				}
				else if(trade.kind==2)
				{
					holder.star1.setImageResource(R.drawable.hongxing);
					holder.star2.setImageResource(R.drawable.hongxing);
					holder.star3.setImageResource(R.drawable.honghuisexing);
					holder.star4.setImageResource(R.drawable.honghuisexing);
					holder.star5.setImageResource(R.drawable.honghuisexing);
				}
				else if(trade.kind==3)
				{
					holder.star1.setImageResource(R.drawable.hongxing);
					holder.star2.setImageResource(R.drawable.hongxing);
					holder.star3.setImageResource(R.drawable.hongxing);
					holder.star4.setImageResource(R.drawable.honghuisexing);
					holder.star5.setImageResource(R.drawable.honghuisexing);
				}
				else if(trade.kind==4)
				{
					holder.star1.setImageResource(R.drawable.hongxing);
					holder.star2.setImageResource(R.drawable.hongxing);
					holder.star3.setImageResource(R.drawable.hongxing);
					holder.star4.setImageResource(R.drawable.hongxing);
					holder.star5.setImageResource(R.drawable.honghuisexing);
				}
				else if(trade.kind==5)
				{
					holder.star1.setImageResource(R.drawable.hongxing);
					holder.star2.setImageResource(R.drawable.hongxing);
					holder.star3.setImageResource(R.drawable.hongxing);
					holder.star4.setImageResource(R.drawable.hongxing);
					holder.star5.setImageResource(R.drawable.hongxing);
				}
				else
				{
					holder.star1.setImageResource(R.drawable.honghuisexing);
					holder.star2.setImageResource(R.drawable.honghuisexing);
					holder.star3.setImageResource(R.drawable.honghuisexing);
					holder.star4.setImageResource(R.drawable.honghuisexing);
					holder.star5.setImageResource(R.drawable.honghuisexing);
				}
				
			}
				break;
			case 1: // 技能
			{
				final MailInfo skill = (MailInfo) page.skillList.get(position);
				// Skill cells take their icon from the skill kind and show an empty value text in
				// place of the stars.
				iconId = CardView.getSkillIcon(skill.kind);
				valueId = "";
				bgRes = page.getBackground(page.selectedIndex, false);

				holder.background.setBackgroundResource(bgRes);
				holder.name.setText(skill.title);
				holder.icon.setImageResource(iconId);
				// Sets a minimum icon size of 90 pixels for skill cells.
				holder.icon.setMinimumWidth(90);
				holder.icon.setMinimumHeight(90);
				holder.value.setText(valueId.toString());
				holder.star1.setVisibility(View.GONE);
				holder.value.setVisibility(View.VISIBLE);
				holder.star2.setVisibility(View.GONE);
				holder.star3.setVisibility(View.GONE);
				holder.star4.setVisibility(View.GONE);
				holder.star5.setVisibility(View.GONE);
			}
				break;
			// Unknown states bind nothing, so a recycled cell keeps the content it last held.
			default:
				break;
		}

		// The icon frame uses the element background of the selected tab, taken from
		// getCurrentBackground.
		final int resourceId = page.getCurrentBackground();
		holder.iconBackground.setBackgroundResource(resourceId);

		// Remembers the pet cell at position 0 as the page's selectedView, replaced each time that
		// position is bound.
		if (page.state == 0 && position == 0)
		{
			page.selectedView = view;
		}

		return view;
	}
}
