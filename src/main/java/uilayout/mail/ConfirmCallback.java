/*
 * Runs when the delete confirmation dialog is accepted. It removes mails from the inbox's current
 * list, queues an adapter refresh and asks the controller to delete them by memo. With clearAll
 * set, every shown mail goes. Otherwise only rows whose checked flag is true are removed.
 */
package uilayout.mail;

import com.lanmera.GameScreen;

import java.util.Vector;

import uilayout.NoOpGameCallback;

// 确认回调
final class ConfirmCallback extends NoOpGameCallback {
	private MailInboxScreen owner ;
	private boolean clearAll ;
	ConfirmCallback(MailInboxScreen screen, boolean clear)
	{
		owner = screen ;
		clearAll = clear ;
	}
	@Override
	public final void a() {
		super.a();
		if(clearAll)
		{
			// Memos are copied out before the list is cleared, because getMail reads from that
			// same list.
			int size = owner.mails.size();
			String[] memos = new String[size];
			for (int i = 0; i < size; i++) {
				memos[i] = owner.getMail(i).memo;
			}
			owner.mails.clear() ;
			owner.postRefresh();
			GameScreen.controller.deleteMails(memos);
		}
		else
		{
			int size = owner.mails.size() ;
			
			Vector vec = new Vector();
			// The loop walks from the end so that removing index i does not shift the indices
			// still to be checked. As a result, memos are gathered in reverse order.
			for(int i = size - 1; i >= 0 ; --i)
			{
				
				if((Boolean)(owner.checked.get(i))==true)
				{
					vec.addElement(owner.getMail(i).memo);
					owner.mails.remove(i);
				}
			}

			size = vec.size();
			String[] memos = new String[size];
			for (int i = 0; i < size; i++) {
				memos[i] = (String)vec.elementAt(i);
			}
			
			GameScreen.controller.deleteMails(memos);
			
			owner.postRefresh();
		}
		
	}
	@Override
	public final void b() {
		super.b();
	}
};
