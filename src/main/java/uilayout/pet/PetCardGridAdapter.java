/*
 * Supplies grid cells for a PetStudyReplaceUi: the cell count comes from its cardItems, and each
 * cell is a new ImageView whose picture and background depend on the ui's itemCount and
 * selectedIndex.
 */
package uilayout.pet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class PetCardGridAdapter
  extends BaseAdapter
{
  private PetStudyReplaceUi replaceUi;
  
  PetCardGridAdapter(PetStudyReplaceUi ui)
  {
    replaceUi = ui;
  }
  
  @Override
public final int getCount()
  {
    return replaceUi.cardItems.size();
  }
  
  @Override
public final Object getItem(int position)
  {
    return null;
  }
  
  @Override
public final long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
public final View getView(int position, View convertView, ViewGroup parent)
  {
    replaceUi.cardItems.get(position);
    int resourceId;
    // Positions at or above itemCount show the lock image, and lower ones show a fixed skill
    // image. Example: with itemCount 3, positions 0 to 2 are open and position 3 is locked.
    if (position >= replaceUi.itemCount) {
      resourceId = R.drawable.card_lock;
    } else {
      resourceId = R.drawable.skill_1000;
    }
    ImageView view = new ImageView(GameScreen.activity);
    view.setImageResource(resourceId);
    if (position == replaceUi.selectedIndex) {
      view.setBackgroundResource(R.drawable.bg16);
    } else {
      // 16777215 is 0x00FFFFFF, which has zero alpha, so cells that are not selected get a
      // transparent background.
      view.setBackgroundColor(16777215);
    }
    return view;
  }
}
