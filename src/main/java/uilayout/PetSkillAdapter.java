/*
 * List adapter that shows one row per entry of the page's monsters array. Each row has a skill
 * icon chosen from the entry's exp value and the entry's name drawn as stroked text. Rows are
 * recycled through a SlotHolder kept in the view's tag.
 */
package uilayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.protocol.MonsterInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;

final class PetSkillAdapter extends BaseAdapter {
   private PetPage page;
   private LayoutInflater songFormat;

   PetSkillAdapter(PetPage page) {
      this.page = page;
   }

   @Override
   public final int getCount() {
      // Reads the page's array on every call, so swapping page.monsters and notifying the adapter
      // changes the row count; a null array throws.
      return this.page.monsters.length;
   }

   @Override
   public final Object getItem(int position) {
      // Rows are addressed only by position, so getItem and getItemId return fixed placeholders.
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View v;
      SlotHolder holder;
      // A new row has its views looked up once and stored in its tag. A recycled row reuses that
      // holder, so every convertView must come from this adapter's layout.
      if(convertView == null) {
         if(this.songFormat == null) {
            // The inflater is fetched from the activity's layout inflater service the first time a
            // row is built, then reused.
            this.songFormat = (LayoutInflater)GameScreen.instance.activity.getSystemService("layout_inflater");
         }

         v = this.songFormat.inflate(R.layout.petinfo_skill_item, (ViewGroup)null);
         holder = new SlotHolder(this.page);
         holder.container = (RelativeLayout)v.findViewById(R.id.pet_skill_name);
         holder.icon = (ImageView)v.findViewById(R.id.pet_skill_icon);
         v.setTag(holder);
      } else {
         holder = (SlotHolder)convertView.getTag();
         v = convertView;
      }

      MonsterInfo info = this.page.monsters[position];
      // The icon is chosen from the entry's exp value.
      int id = CardView.getSkillIcon(info.exp);
      holder.icon.setImageResource(id);
      CardView.setStrokeText(holder.container, info.name, 3, true);
      return v;
   }
}
