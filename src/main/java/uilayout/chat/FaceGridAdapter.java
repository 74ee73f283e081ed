/*
 * Feeds a grid with 24 face images whose resource ids run on from one base value, so a position is
 * just an offset from that base. Grid cells are ImageViews that are recycled when the grid hands
 * one back.
 */
package uilayout.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class FaceGridAdapter extends BaseAdapter {
	private Context context = null;
	private ChatBoardView screen;
	
    public FaceGridAdapter(ChatBoardView owner, Context c) {
    	screen = owner;
    	context = c;
    }

    public int getCount() {
        return 24;
    }

    // 表情图片资源按编号连续排列
    public Object getItem(int position) {
        // Position 0 gives the base value and position 23 gives the base plus 23; getView uses the
        // same base, so both must change together.
        return 2130837894 + position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i;

        // A new ImageView is set up only on first use. A recycled one keeps its size, padding and
        // scale type and only gets a new image.
        if (convertView == null) {
            i = new ImageView(context);
    		int h = ViewGroup.LayoutParams.WRAP_CONTENT;
    		int w = ViewGroup.LayoutParams.WRAP_CONTENT;

            i.setLayoutParams(new AbsListView.LayoutParams(w, h));
            i.setAdjustViewBounds(false);
            i.setScaleType(ImageView.ScaleType.CENTER_CROP);
            i.setPadding(8, 8, 8, 8);
        } else {
            i = (ImageView) convertView;
        }

        i.setImageResource(2130837894 + position);
        return i;
    }
}
