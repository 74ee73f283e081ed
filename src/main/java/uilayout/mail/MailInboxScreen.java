/*
 * Inbox card view that keeps one mail list per tab, a map of checked flags keyed by row position,
 * and a list adapter that draws them. Selecting a tab points mails at that tab's list, builds the
 * adapter and button listeners on first use, and requests the mail list. setMails replaces the
 * list and resets every flag to false. postMails merges updated mails on the UI thread. Changes
 * reach the list through postRefresh, which posts message 0; onMessageReceived turns that message
 * into notifyDataSetChanged.
 */
package uilayout.mail;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import app.protocol.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uilayout.CardView;
import uilayout.OptionButtonGroup;
import uilayout.SelectionListener;

public final class MailInboxScreen extends CardView implements SelectionListener {

	private static MailInboxScreen instance ;
	private ArrayList[] tabLists;
	private ListView listView ;
	public MailListAdapter adapter ;
	
	private int[] optionIcons = {R.drawable.option_card_text_youjian } ;
	private int[] optionTexts = {R.string.mail_inbox_sender ,
							R.string.mail_inbox_title ,
							R.string.mail_inbox_content ,
							R.string.mail_inbox_online ,
							} ;
	
	/**
	 * Points at one entry of tabLists and is assigned in onSelected.
	 */
	ArrayList mails ; // 当前显示的邮件
	/**
	 * Maps each row position to a Boolean checked flag. It is rebuilt by setMails and stays null
	 * before the first call.
	 */
	public Map checked ;

	/**
	 * Creates the single shared screen lazily, on the first call.
	 */
	public static MailInboxScreen getInstance()
	{
		if(null == instance)
		{
			instance = new MailInboxScreen() ;
		}

		return instance ;
	}

	private AdapterView.OnItemClickListener itemClickListener = new MailItemClickListener(this);

	/**
	 * Position of the highlighted row, or -1 for none. The item click listener sets it and the
	 * adapter reads it.
	 */
	int selectedPos = -1 ;

	public MailInboxScreen() {
		super(R.layout.ui_mail);
		panel = new OptionButtonGroup(optionIcons, this);

		tabLists = new ArrayList[3] ;
		for (int i = 0; i < tabLists.length; i++) {
			tabLists[i] = new ArrayList();
		}
		// Attaches the option buttons to the card layout and selects the first one.
		onHidden() ;
	}

	/**
	 * Copies the array into the current tab's list. It then rebuilds checked with one false entry
	 * for each position from 0 to len-1, so an empty array leaves both empty.
	 */
	public final void setMails(GroupInfo[] remails)
	{
		mails.clear() ;
		int len = remails.length ;

		for(int i = 0 ; i< len ;i++)
		{
			mails.add(remails[i]) ;
		}
		
		checked = new HashMap();
		for(int i = 0 ; i< len ;i++)
		{
			checked.put(i, false) ;
		}

		postRefresh();
	}

	private ImageButton[] buttons ;
	
	/**
	 * A single delete needs at least one true checked flag, or else a message is shown. A
	 * clear-all on a null or empty list returns silently. Only after these checks is the dialog
	 * shown, with a callback that carries the mode.
	 */
	void confirmDelete(boolean clearAll){
		String title = GameScreen.activity.getString(R.string.second_confirm_title);
		if(!clearAll)
		{
			int size = checked == null ? 0 : checked.size() ;
			boolean hasChecked = false ;
			for(int i = 0 ; i < size; ++i)
			{
				if((Boolean)checked.get(i)==true)
				{
					hasChecked = true ;
					break ;
				}
			}
			
			if(hasChecked == false)
			{
				GameScreen.instance.showMessageRes(R.string.second_confirm_del_no_chosed);
				return ;
			}
		}
		else
		{
			if(mails == null || mails.size() == 0)
			{
				return ;
			}
		}
		
		ConfirmCallback callback = new ConfirmCallback(this, clearAll);
		
		int textId = clearAll ? R.string.second_confirm_clear_mail : R.string.second_confirm_del_mail ;
		String text = GameScreen.activity.getString(textId);
		GameScreen.activity.showConfirmDialog(callback, title, text);
	}

	/**
	 * Returns null for any position outside the list, or when no list is set.
	 */
	final GroupInfo getMail(int pos)
	{
		return (mails!=null && pos>=0 && pos<mails.size()) ?
			(GroupInfo)mails.get(pos) : null ;
	}
	
	/**
	 * Sends message 0, which onMessageReceived answers with an adapter refresh.
	 */
	final void postRefresh()
	{
		Message msg = new Message();
		msg.what = 0 ;
		postMessage(msg);
	}
	
	@Override
	public final void onMessageReceived(Message msg) {
		super.onMessageReceived(msg) ;

		switch (msg.what) {
		case 0:
			adapter.notifyDataSetChanged() ;
			break ;
		}
	}
	
	@Override
	public final void onSelected(int index) {
		super.onSelected(index);
		mails = tabLists[index] ;
		// The adapter, the list view lookup and the item click listener are created once, on the
		// first selection.
		if(null == adapter)
		{
			listView = (ListView)rootView.findViewById(R.id.mail_list) ;
			adapter = new MailListAdapter(this, GameScreen.activity) ;
			listView.setAdapter(adapter) ;
			listView.setOnItemClickListener(itemClickListener) ;
		}
		GameScreen.controller.requestMailList();

		// 事件处理
		if(buttons == null)
		{
			// The button listeners are wired only once, and these ids are the ones
			// MailButtonClickListener switches on.
			int[] ids = { R.id.mail_btn_1, R.id.mail_btn_2, R.id.mail_btn_3, R.id.mail_btn_exit} ;
			buttons = new ImageButton[ids.length] ;
			final int len = buttons.length ;
			for(int i = 0 ; i< len ; i++)
			{
				buttons[i] = (ImageButton)rootView.findViewById(ids[i]) ;
			}
			
			View.OnClickListener listener = new MailButtonClickListener(this);
			for(int i = 0 ; i< len ; i++)
			{
				buttons[i].setOnClickListener(listener) ;
			}
		}
	}

	@Override
	public final void onHidden() {
		LinearLayout cardLayout = (LinearLayout) rootView.findViewById(R.id.mail_optioncard) ;
		panel.addButtonsTo(cardLayout);
		panel.select(0);
	}
		
	/**
	 * Runs MailUpdateRunnable on the UI thread, where it touches the list and the adapter.
	 */
	public final void postMails(GroupInfo[] mails)
	{
		GameScreen.activity.runOnUiThread(new MailUpdateRunnable(this,mails));
	}
}
