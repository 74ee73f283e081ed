/*
 * Fills a list with one row per TaskInfo given at construction, reusing row views through a
 * GradeRowHolder kept as the view tag. The row style depends on owner.gradeMode. Mode 2 draws
 * every row in the bg47 style with the side button hidden. Other modes pick the style per row from
 * owner.skillEntries and attach a button listener bound to that row's TaskInfo. The rows array is
 * stored as passed, so its length fixes the row count.
 */
package uilayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.TaskInfo;

final class RoleGradeAdapter extends BaseAdapter {
	private PetPage owner;
	private LayoutInflater inflater = null;
	private TaskInfo rows[];
	public RoleGradeAdapter(PetPage owner,TaskInfo rows[]) {
		this.owner = owner;
		this.rows = rows;
	}
	
	public int getCount() {
		return rows.length;
	}

	public Object getItem(int id) {
		return null;
	}

	public long getItemId(int id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (convertView == null) {
			if (inflater == null) 
			inflater = (LayoutInflater)GameScreen.instance.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.new_role_info_item_grade_row,null);
			GradeRowHolder holder = new GradeRowHolder(owner);
			holder.bg = (TextView)row.findViewById(R.id.iconBut);
			holder.title = (TextView)row.findViewById(R.id.iconBut);
			holder.desc = (TextView)row.findViewById(R.id.gradeDec);
			holder.target = (TextView)row.findViewById(R.id.numText);
			holder.qita = (ImageButton)row.findViewById(R.id.qitaBut);
			row.setTag(holder);
		}
		GradeRowHolder holder = (GradeRowHolder)row.getTag();
		// Mode 2 hides the side button and attaches no listener to it.
		if (owner.gradeMode == 2) {
			holder.bg.setBackgroundResource(R.drawable.bg47);
			holder.title.setText(rows[position].title);
			holder.title.setTextColor(0xFFFFFC00);
			holder.desc.setText(rows[position].desc);
			holder.desc.setTextColor(0xFFFFFFFF);
			holder.target.setText(rows[position].target);
			holder.target.setTextColor(0xFF0000FF);
			holder.qita.setVisibility(View.INVISIBLE);
		}
		else {
			TaskInfo info = rows[position];
			// owner.spareCount is overwritten with each bound position, so it ends up holding the
			// last row drawn. skillEntries needs an entry for every row position.
			owner.spareCount = position;
			// State 0 uses the bg48 background with one shared colour for all three texts. Any
			// other state uses the same look as mode 2.
			if(owner.skillEntries[owner.spareCount].state == 0) {
				holder.bg.setBackgroundResource(R.drawable.bg48);
				holder.title.setText(rows[position].title);
				holder.title.setTextColor(0xFFCCCCCC);
				holder.desc.setText(rows[position].desc);
				holder.desc.setTextColor(0xFFCCCCCC);
				holder.target.setText(rows[position].target);
				holder.target.setTextColor(0xFFCCCCCC);
			}
			else {
				holder.bg.setBackgroundResource(R.drawable.bg47);
				holder.title.setText(rows[position].title);
				holder.title.setTextColor(0xFFFFFC00);
				holder.desc.setText(rows[position].desc);
				holder.desc.setTextColor(0xFFFFFFFF);
				holder.target.setText(rows[position].target);
				holder.target.setTextColor(0xFF0000FF);
			}
			// A new listener on every bind keeps a recycled row's button tied to the TaskInfo it
			// currently shows.
			holder.qita.setOnClickListener(new ItemClickListener2(this,info));
		}
		return row;
	}
}
