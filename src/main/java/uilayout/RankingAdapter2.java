/*
 * List adapter for a ranking table backed by the panel's dataList of IndexRecord entries. Each row
 * shows its 1-based position as the rank, followed by the record's name, pet name, pet level,
 * family and reward. Row views are recycled through a RowTextViews holder, which also collects the
 * six cells in one list for styling. Colours pick out the row that matches the panel's sortMode
 * and the first three places.
 */
package uilayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.protocol.IndexRecord;
import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

final class RankingAdapter2 extends BaseAdapter {
   private RankingPanel panel;
   private LayoutInflater songFormat = null;

   RankingAdapter2(RankingPanel panel) {
      this.panel = panel;
   }

   @Override
   public final int getCount() {
      return this.panel.dataList.size();
   }

   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View v;
      RowTextViews textView;
      if(convertView == null) {
         if(this.songFormat == null) {
            this.songFormat = (LayoutInflater)GameScreen.instance.activity.getSystemService("layout_inflater");
         }

         v = this.songFormat.inflate(R.layout.ranking_list_info_item, (ViewGroup)null);
         textView = new RowTextViews(this.panel);
         textView.firstView = (TextView)v.findViewById(R.id.rankingRankTitleInfo);
         textView.secondView = (TextView)v.findViewById(R.id.rankingNameTitleInfo);
         textView.thirdView = (TextView)v.findViewById(R.id.rankingPetNameInfo);
         textView.fourthView = (TextView)v.findViewById(R.id.rankingPetLvInfo);
         textView.textView = (TextView)v.findViewById(R.id.rankingFamilyInfoInfo);
         textView.sixthView = (TextView)v.findViewById(R.id.rankingJiangLiInfo);
         v.setTag(textView);
         // Collects all six cells on the holder in one list, with the name cell first and the rank
         // cell second.
         textView.textViews = new ArrayList();
         textView.textViews.add(textView.secondView);
         textView.textViews.add(textView.firstView);
         textView.textViews.add(textView.thirdView);
         textView.textViews.add(textView.fourthView);
         textView.textViews.add(textView.textView);
         textView.textViews.add(textView.sixthView);
         textView.makeBold();
      } else {
         textView = (RowTextViews)convertView.getTag();
         v = convertView;
      }

      IndexRecord record = (IndexRecord)this.panel.dataList.get(position);
      // The rank comes from the position, not the record, so position 0 shows "1".
      textView.firstView.setText("" + (position+1));
      textView.secondView.setText(record.name);
      textView.thirdView.setText(record.petName);
      textView.fourthView.setText(record.petLevel);
      textView.textView.setText(record.family);
      textView.sixthView.setText(record.reward);
      // Default colour, used for rows outside the top three that are not the highlighted row.
      int w = -7972084;
      // The sortMode row takes priority over the top-three colour. Example: with sortMode 2,
      // position 1 gets the first special colour, positions 0 and 2 get the second, and position 5
      // keeps the default. A sortMode of 0 or less matches no row.
      if(position == panel.sortMode - 1) {
         w = -11206912;
      } else if(position < 3) {
         w = -44032;
      }

      textView.setColor(w);
      return v;
   }
}
