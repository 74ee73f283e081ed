/*
 * Checks the count typed on the item-count screen against the selected slot, then adds the slot to
 * the mail composer and shows the composer. A missing slot or a bad count shows an error and
 * stops.
 */
package uilayout.mail;

import android.view.View;

import com.lanmera.MainActivity;
import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.EquipSlot;

final class ConfirmItemCountClickListener implements View.OnClickListener
{
	private MailItemCountScreen owner ;
	ConfirmItemCountClickListener(MailItemCountScreen instance)
	{
		owner = instance ;
	}
	@Override
	public final void onClick(View v) {
		EquipSlot slot = owner.getSelectedCard();
		if(slot == null)
		{
			GameScreen.instance.showMessageRes(R.string.mail_send_item_null);
			return ;
		}
		int count = MainActivity.readIntText(owner.sendItemsNum);
		// A count of zero is rejected, and the count may not be above the slot's stack count.
		if(count == 0)
		{
			GameScreen.instance.showMessageRes(R.string.mail_send_item_num_error);
			return ;
		}
		
		// With a stack of 5, typing 6 is rejected and 5 passes.
		if(count > (int)(slot.count))
		{
			GameScreen.instance.showMessageRes(R.string.mail_send_item_num_error_2);
			return ;
		}
		
		MailComposer composer = MailComposer.getInstance();
		// The chosen count travels in the slot's width field, and the source slot index travels in
		// its height field.
		slot.width = (byte)count;
		owner.updateSlot() ;
		slot.height = (short)owner.slotIndex;
		composer.addItem(slot) ;
		GameScreen.activity.showPage(composer);
		owner.sendItemsNum.setText("");
	}
}
