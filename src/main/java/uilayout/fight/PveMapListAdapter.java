/*
 * Supplies one row per map in the panel's list. Each row reuses its view and a PetSlotHolder when
 * recycled, shows the map icon at 0.6 scale, and shows either the level label for an open map or
 * the not-open label. getItem and getItemId return null and 0, so the maps are only reached by
 * position.
 */
package uilayout.fight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.protocol.ServerInfo;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

/**
 * pve地图列表适配器
 *
 */
final class PveMapListAdapter extends BaseAdapter
{
	private PveMapPanel owner;
	/**
	 * The inflater is fetched on the first call that needs a new row and then reused.
	 */
	private LayoutInflater inflater = null;
	
	PveMapListAdapter(PveMapPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public int getCount()
	{
		return owner.maps.size();
	}

	@Override
	public Object getItem(int position)
	{		
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View counterView = null;
		PetSlotHolder holder = null;
		// New rows are inflated and tagged with their holder. Recycled rows get their holder back
		// from the tag.
		if (convertView == null)
		{
			if (inflater == null)
				inflater = (LayoutInflater) GameScreen.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            counterView = inflater.inflate(R.layout.pve_map_list_item, null);
            holder = new PetSlotHolder(owner);
            holder.icon = (ImageView)counterView.findViewById(R.id.pve_map_list_item_image);
            holder.leftPanel = (RelativeLayout)counterView.findViewById(R.id.pve_map_list_item_text_layout);
            holder.rightPanel = (RelativeLayout)counterView.findViewById(R.id.pve_map_list_item_not_open_layout);
            counterView.setTag(holder);
		}
		else
		{
			counterView = convertView;
			holder = (PetSlotHolder)convertView.getTag();
		}
			
		// 取出地图
		ServerInfo map = (ServerInfo)owner.maps.get(position);
		boolean isOpen = PveMapPanel.isOpen(map);
		String label = PveMapPanel.buildTitle(map);
		String subLabel = GameScreen.activity.getString(R.string.pve_map_state_not_open);
		
		// 绑定地图
		CardView.setStrokeText(holder.rightPanel, subLabel, 3, true);
		holder.leftPanel.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		holder.rightPanel.setVisibility(isOpen ? View.GONE : View.VISIBLE);
		
		// 绑定地图图标
		Bitmap bmp = BitmapFactory.decodeResource(GameScreen.activity.getResources(), owner.getMapIcon(map));
		// The decoded icon is scaled to 60%, for example 100x80 to 60x48, and the full-size bitmap
		// is then recycled.
		Bitmap newBmp = Bitmap.createScaledBitmap(bmp, (int)(0.6F * bmp.getWidth()), (int)(0.6F * bmp.getHeight()), true);
		holder.icon.setImageBitmap(newBmp);
		bmp.recycle();
		
		// The level label is written only for open maps.
		if (isOpen)
			CardView.setStrokeText(holder.leftPanel, label, 3, true);
		
		return counterView;
	}
}
