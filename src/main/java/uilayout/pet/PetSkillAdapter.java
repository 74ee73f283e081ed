/*
 * Adapter over PetInfoPage.petDataArray that shows each MonsterInfo as a skill icon chosen from
 * its exp field and a stroked name label, reusing rows through a PetSkillItemHolder tag.
 */
package uilayout.pet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xgame91.R;

import com.lanmera.GameScreen;
import app.protocol.MonsterInfo;
import uilayout.CardView;

final class PetSkillAdapter extends BaseAdapter {
	private PetInfoPage host;
	private LayoutInflater inflater;
	
	PetSkillAdapter(PetInfoPage petInfoPage) {
		host = petInfoPage;
	}

	@Override
	public int getCount() {
		// The length is read on each call, so replacing petDataArray changes the row count once
		// the adapter is notified.
		return host.petDataArray.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup vg) {
		if (convertView == null) {
			if (inflater == null) {
				inflater = (LayoutInflater) GameScreen.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.petinfo_skill_item, null);
			PetSkillItemHolder itemHolder = new PetSkillItemHolder(host);
			itemHolder.textLayout = (RelativeLayout)convertView.findViewById(R.id.pet_skill_name);
			itemHolder.icon = (ImageView)convertView.findViewById(R.id.pet_skill_icon);
			
			convertView.setTag(itemHolder);
		} 
		
		PetSkillItemHolder psih = (PetSkillItemHolder)convertView.getTag();
		MonsterInfo info = host.petDataArray[position];
		// The icon resource comes from info.exp through CardView.getSkillIcon, not from a separate
		// icon field.
		int iid_resource = CardView.getSkillIcon(info.exp);
		
		psih.icon.setImageResource(iid_resource);
		boolean hasColor = true;
		// The name is drawn by CardView.setStrokeText with 3 and true passed straight through.
		CardView.setStrokeText(psih.textLayout, info.name, 3, hasColor);
		
		return convertView;
	}
}
