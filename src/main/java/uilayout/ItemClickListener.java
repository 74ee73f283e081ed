/*
 * On a tap in the list, passes the icon of owner.monsters at the same position to
 * GameScreen.showMessage, with 5000L as the second argument. monsters must have an entry for every
 * list position.
 */
package uilayout;

import android.view.View;
import android.widget.AdapterView;

import com.lanmera.GameScreen;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private PetPage owner;
	ItemClickListener(PetPage owner) {
		this.owner = owner;
	}
	
	public void onItemClick(AdapterView parent,View view,int position,long id) {
		GameScreen.instance.showMessage(owner.monsters[position].icon, 5000L, 1);
	}
}
