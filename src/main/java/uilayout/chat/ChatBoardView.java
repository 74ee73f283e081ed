/*
 * Chat panel with world, family and private channels: it keeps one message list per channel, shows
 * the selected channel through a shared adapter, and sends typed text to the server.
 * onMessageReceived handles three message codes: 0 stores an incoming chat message (notifyMessage
 * posts these), 1 updates the channel title (showTitle posts these), and 2 hides the card. Showing
 * slides the panel up from below the screen, and showFirst, the animation listeners, hide and
 * setState move viewState through hidden, showing, shown and hiding. Emoji are kept as HTML img
 * tags whose src is an index, and EmojiImageGetter turns them into drawables both in the input box
 * and in displayed messages. getInstance builds the single board lazily.
 */
package uilayout.chat;

import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.battle.BattleScene;
import app.math.MathUtil;
import app.protocol.PacketCodec;
import app.slide.MenuPanel;
import com.lanmera.GameScreen;
import com.xgame91.R;
import text.TextFlag;
import uilayout.CardView;
import uilayout.OptionButtonGroup;
import uilayout.SelectionListener;

public final class ChatBoardView extends CardView implements SelectionListener {
	/**
	 * Channel indexes. They index tabIcons and tabIconsSelected, pick the list in getMessages, and
	 * are compared with ChatMessage.type and with the inherited state field.
	 */
	static final int TYPE_WORLD = 0;
	static final int TYPE_FAMILY = 1;
	static final int TYPE_FRIEND = 2;

	/**
	 * Player id that private messages go to, where -1 means none is chosen and makes sendInput
	 * refuse a friend-channel send. selectMessage and startChatWith set it, and selecting the
	 * family tab clears it.
	 */
	int targetId = -1;
	
	private static ChatBoardView instance;

	/**
	 * One list per channel. onMessageReceived drops the oldest ten whenever a list passes 100
	 * entries.
	 */
	private ArrayList worldMessages = new ArrayList();
	private ArrayList familyMessages = new ArrayList();
	private ArrayList friendMessages = new ArrayList();

	/**
	 * Lazily built cache of the channel labels, filled by getLabels.
	 */
	private String[] labels;
	
	/**
	 * Row last clicked in the chat list. It is read against whichever list the current tab
	 * selects, and -1 means no row.
	 */
	int selectedIndex = -1;
	
	/**
	 * Channel that sendInput sends on. It is set from arg1 of each title update (code 1), so it
	 * follows the last showTitle call rather than the selected tab.
	 */
	int channelType;
	
	/**
	 * Normal tab drawables, indexed by channel type and passed to setBlinking together with the
	 * highlighted set below.
	 */
	private int[] tabIcons = {
			R.drawable.option_card_text_shijieliao, 
			R.drawable.option_card_text_jiazuliaot, 
			R.drawable.option_card_text_siliao
		};
		private int[] tabIconsSelected = {
			R.drawable.option_card_text_shijie00, 
			R.drawable.option_card_text_jiazu, 
			R.drawable.option_card_text_siliao00
		};
	
	private AdapterView.OnItemClickListener listItemClickListener = new ChatItemClickListener(this);

	private View.OnClickListener titleClickListener = new NoopClickListener(this);

	private View.OnClickListener sendClickListener = new SendClickListener(this);

	private View.OnClickListener friendClickListener = new FriendClickListener(this);

	private View.OnClickListener browClickListener = new BrowToggleListener(this);
	
	/**
	 * Holds only two entries (world and family), so getLabels() can be indexed by TYPE_WORLD or
	 * TYPE_FAMILY only.
	 */
	private int[] labelResIds = {R.string.option_card_chat_world, R.string.option_card_chat_family};
	
	private int[] tabIconResIds = {R.drawable.shijieliaotian, R.drawable.jiazuliaotian};
	
	private Animation.AnimationListener slideInListener = new SlideInEndListener(this);
	private Animation.AnimationListener slideOutListener = new ScreenAnimationListener(this);
	
	/**
	 * View states, held in viewState and changed through setState.
	 */
	static final byte STATE_HIDDEN = 0;
	static final byte STATE_SHOWING = 1;
	static final byte STATE_SHOWN = 2;
	static final byte STATE_HIDING = 3;
	
	ListView chatList;
	GridView emojiGrid;
	
	private ImageButton sendButton;
	private ImageButton browButton;
	private ImageButton friendButton;
	private ImageButton exitButton;
	private RelativeLayout titleLayout;
	EditText inputText;
	
	private TranslateAnimation slideInAnim;
	private TranslateAnimation slideOutAnim;
	
	/**
	 * The slide runs between one screen height below the final position and 0, and both X offsets
	 * stay 0.
	 */
	private float slideDistance;
	
	private float toY;
	
	private float zeroOffset;
	
	private float fromX;
	
	/**
	 * Current STATE_* value. Only setState changes it, except that showFirst forces STATE_HIDDEN
	 * when the root view has no parent.
	 */
	private byte viewState;
	
	private int panelWidth;
	
	private int panelHeight;
	
	private int panelXOffset;
	
	/**
	 * Content colours indexed by message type. bindMessage maps a type outside 0..6 to index 0.
	 */
	private int[] textColors = {
		0xffe4e3e3,
		0xff00eaff,
		0xffff54c5,
		0xffff462d,
		0xfffff600,
		0xffe4e3e3,
		0xffe4e3e3
	};
	
	/**
	 * Title colours for message types up to TYPE_FRIEND, chosen by colorIndex parity.
	 */
	private int[] titleColors = {
		0xffff4c7f,
		0xff00eaff
	};
	
	/**
	 * Shared adapter for all three channels. It is refreshed after every stored message and after
	 * every tab change.
	 */
	ChatBoardAdapter chatAdapter;
	
	public ChatBoardView() {
		super(R.layout.ui_chat_board);
		
		chatList = (ListView)rootView.findViewById(R.id.chat_board_list_view);
		
		titleLayout = (RelativeLayout)rootView.findViewById(R.id.chat_board_edit_text_title_layout);
		titleLayout.setOnClickListener(titleClickListener);		
		
		inputText = (EditText)rootView.findViewById(R.id.chat_board_edit_text);
	
		//输入框右边--表情。------send
		browButton = (ImageButton)rootView.findViewById(R.id.chat_board_btn_brow);
		sendButton = (ImageButton)rootView.findViewById(R.id.chat_board_btn_send);
		
		//表情的grid里面的内容填充----表格的样式和内容分开
		FaceGridAdapter adapter = new FaceGridAdapter(this, GameScreen.instance.activity);
		emojiGrid = (GridView)rootView.findViewById(R.id.chat_board_grid_view);
		emojiGrid.setAdapter(adapter);
		
		friendButton = (ImageButton)rootView.findViewById(R.id.chat_board_btn_friend);

		CardView.setStrokeText(titleLayout, null, 3, true);
		
		sendButton.setOnClickListener(sendClickListener);
		browButton.setOnClickListener(browClickListener);
		friendButton.setOnClickListener(friendClickListener);
		
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this));
		
		if(chatAdapter == null) {
			chatAdapter = new ChatBoardAdapter(this);
		}
		
		chatList.setAdapter(chatAdapter);
		chatList.setOnItemClickListener(listItemClickListener);
	
		// TouchBlocker returns true for every event, so touches on the board layout are consumed
		// there.
		rootView.setClickable(true);
		
		((RelativeLayout)rootView.findViewById(R.id.chat_board_layout)).setOnTouchListener(new TouchBlocker(this));
		
		panelWidth = GameScreen.instance.activity.getDimensionSize(R.dimen.chat_board_width);

		panelHeight = GameScreen.instance.activity.getDimensionSize(R.dimen.chat_board_height);
		
		panelXOffset = GameScreen.instance.activity.getDimensionSize(R.dimen.chat_board_xoffset);

		// The slide-in runs from one screen height down to 0 and the slide-out does the reverse,
		// each over 400 ms. The slide-in's end listener sets STATE_SHOWN, and
		// ScreenAnimationListener handles the end of the slide-out.
		zeroOffset = 0.0f;
		fromX = zeroOffset;
		slideDistance = GameScreen.screenHeight;
		toY = 0.0f;
		
		slideInAnim = new TranslateAnimation(zeroOffset, fromX, slideDistance, toY);
		slideOutAnim = new TranslateAnimation(fromX, zeroOffset, toY, slideDistance);
		
		slideInAnim.setAnimationListener(slideInListener);		
		slideOutAnim.setAnimationListener(slideOutListener);
		slideInAnim.setDuration(400);
		slideOutAnim.setDuration(400);
		
		exitButton = (ImageButton)rootView.findViewById(R.id.chat_board_btn_exit);
		exitButton.setOnClickListener(new BackClickListener(this));
		
		// onHidden puts the tab buttons into the optioncard layout before the world tab is first
		// selected.
		panel = new OptionButtonGroup(tabIcons, this);
		panel.initStates();
		onHidden();
		setState(STATE_HIDDEN);
		panel.select(TYPE_WORLD);
	}
	
	
	/**
	 * Turns HTML into styled text, using EmojiImageGetter to resolve each img tag's src to an
	 * emoji drawable. No tag handler is given, so Html handles any other tags its own way.
	 */
	private CharSequence parseEmoji(String input) {
		return Html.fromHtml(input, new EmojiImageGetter(this), null);
	}
	
	/**
	 * Records the clicked row. If that message is a speaking type (2 or lower), it makes the
	 * message's other party the private target and posts a "speak with" title.
	 */
	final void selectMessage(int index) {
		selectedIndex = index;

		ChatMessage message = null;
		boolean isSpeak = false;
		
		// The inherited state field is read here as the current tab's channel index.
		switch(state) {
			case TYPE_WORLD: {
				if(selectedIndex >= 0 && selectedIndex <= worldMessages.size()){
					message = (ChatMessage)worldMessages.get(selectedIndex);
					isSpeak = message.type <= 2;				
				}
				break; 
			}
		
			case TYPE_FAMILY: {
				if(selectedIndex >= 0 && selectedIndex <= familyMessages.size()){
					message = (ChatMessage)familyMessages.get(selectedIndex);
					isSpeak = message.type <= 2;
				}
				break; 
			}
		
			case TYPE_FRIEND: {
				if(selectedIndex >= 0 && selectedIndex <= friendMessages.size()){
					message = (ChatMessage)friendMessages.get(selectedIndex);
					isSpeak = message.type <= 2;				
				}
				break; 
			}

			default: {
				isSpeak = message.type <= 2;
				break;
			}
		}
		
		// getSelectedMessage reads the same row again, with a strict upper bound.
		if (isSpeak			
			&& getSelectedMessage() != null) {
			
			// For a private message whose sender passes isCurrentSeed, the target becomes the
			// receiver, or nobody if the receiver passes too. For other channels, a sender who
			// passes isCurrentSeed gives no target. Example: a private message from a passing id
			// to player 42 targets 42.
			String senderName = getSelectedMessage() == null ? "" : getSelectedMessage().sender;
			int senderId = getSelectedMessage() == null ? -1 : getSelectedMessage().senderId;
			String receiverName = getSelectedMessage() == null ? "" : getSelectedMessage().receiverName;
			int receiverId = getSelectedMessage() == null ? -1 : getSelectedMessage().receiverId;
			
			// 是否是私聊
			if (getSelectedMessage().type == TYPE_FRIEND) {
				if (BattleScene.isCurrentSeed(senderId)) {
					if (!BattleScene.isCurrentSeed(receiverId)) {
						senderId  = receiverId;
						senderName = receiverName;
					} else {
						senderId = -1;
						senderName = null;
					}
				}				
			} else {
				if (BattleScene.isCurrentSeed(senderId) || BattleScene.isCurrentSeed(senderId)) {
					senderId = -1;
					senderName = null;
				}
			}

			// -1 means there is no one to talk to, so targetId and the title stay as they were.
			if (senderId != -1) {
				targetId = senderId;
				sendSpeakWith(senderName);
			}
			
		}
	}
	
	/**
	 * A null or empty name falls back to the channel's short label. The title is posted as code 1
	 * with the channel in arg1, and when handled it also sets channelType and the friend button's
	 * visibility.
	 */
	private void showTitle(int stateIndex, String name) {
		if(name == null || name.length() == 0) {
			name = getLabels()[stateIndex];
		}
		Message msgToShow = new Message();
		msgToShow.what = 1;
		msgToShow.arg1 = stateIndex;
		msgToShow.obj = name;
		postMessage(msgToShow);
	}
	
	/**
	 * Fills the placeholder of the "speak with" string with the bracketed name. It is posted as a
	 * friend-channel title, so handling it switches channelType to TYPE_FRIEND.
	 */
	private void sendSpeakWith(final String receiverName) {
		String title = GameScreen.instance.activity.getString(R.string.chat_board_speak_with_sb);
		title = MathUtil.replacePlaceholder(title, bracket(receiverName));
		showTitle(TYPE_FRIEND, title);
	}
	
	/**
	 * Returns the "you" string for ids that pass isCurrentSeed, and the bracketed name otherwise.
	 */
	private static String senderName(int senderId, String senderName) {
		String name = GameScreen.instance.activity.getString(R.string.chat_board_you);
		
		if(!BattleScene.isCurrentSeed(senderId)) {
			name = bracket(senderName);
		}
		return name;
	}
	
	/**
	 * Produces the text of sendInput's HTML for length checking. Each numeric reference &#N; or
	 * &#xH; becomes one char, and the text around references is copied. Example: "a&#65;b" gives
	 * "a", then char 65 parsed in radix 10, then "b", a length of 3.
	 */
	private static String decodeEntities(String s) {
	    StringBuffer buffer = new StringBuffer();
	    int curIndex = 0;
	    
	    while (curIndex >= 0) {
	        int radix = 10;
	        if (curIndex == 0) {
	            int firstIndex = s.indexOf("&#");
	            if (curIndex != firstIndex) {
	                if (firstIndex > 0) {
	                    buffer.append(s.substring(0, firstIndex));
	                }
	                curIndex = firstIndex;
	            }
	        }
	        // The ';' that closes the reference starting at curIndex. A leading 'x' or 'X' after
	        // "&#" switches to radix 16.
	        int prevIndex = s.indexOf(";", curIndex + 2);
	        String str;
	        if (prevIndex != -1) {
	            curIndex += 2;
	            str = s.substring(curIndex, prevIndex);
	            if(str.length() > 0 && (str.charAt(0) == 'x' || str.charAt(0) == 'X')) {
	                radix = 16;
	                str = str.substring(1);
	            }
	        } else {
	            str = "";
	        }
	        
	        // An empty or non-numeric reference body prints a stack trace and adds no char.
	        try {
	            char charValue = (char)Integer.parseInt(str, radix);
	            buffer.append(new Character(charValue).toString());
	        } catch (NumberFormatException e) {
	        	e.printStackTrace();
	        }
	        
	        // Continues from the ';' just used. Text before the next "&#" is copied, and after the
	        // last reference the rest of the string is copied.
	        curIndex = s.indexOf("&#", prevIndex);
	        
	        if(curIndex - prevIndex > 1) {
	            buffer.append(s.substring(prevIndex + 1, curIndex));
	        }
	        
	        if (curIndex == -1 && prevIndex + 1 != s.length()) {
	            buffer.append(s.substring(prevIndex + 1, s.length()));
	        }
	    }
	    
	    return buffer.toString();
	}
	
	/**
	 * Sends the input box contents as HTML. A friend-channel send with no target shows an error
	 * instead. Otherwise the tab is switched to match channelType, the decoded length is limited
	 * to 60, and on success the emoji grid is closed. The input is cleared after any send attempt,
	 * but kept when the text is too long.
	 */
	final void sendInput() {
		// Removes every tag except br and img, so emoji travel as img tags. trim strips the
		// surrounding whitespace.
		String html = Html.toHtml(inputText.getText()).replaceAll("<(?!br|img)[^>]+>", "").trim();
		if(html != null && html.length() != 0) {
			if(channelType == TYPE_FRIEND && targetId < 0) {
				GameScreen.instance.showMessageRes(R.string.second_confirm_no_receiver);
			} else {
				// Only two mismatches are corrected: a world send while the friend tab is shown,
				// and a friend send from any other tab. Family sends leave the tab as it is.
				if (channelType == TYPE_WORLD && state == TYPE_FRIEND) {
					panel.select(TYPE_WORLD);
				}else if(channelType == TYPE_FRIEND && state != TYPE_FRIEND) {
					panel.select(TYPE_FRIEND);
				}
				
				String plainText = decodeEntities(html);
				
				// Counts decoded characters, so a reference such as &#65; counts as one.
				if(plainText.length() > 60) {
					String alertCharMax = GameScreen.instance.activity.getString(R.string.alert_chat_char_max);
					String strFormattedTip = MathUtil.replacePlaceholder(alertCharMax, "60");
					GameScreen.instance.showToast(strFormattedTip);
				} else {
					byte tempChannel = (byte 	)channelType;
					int tempTargetId = targetId;
					String content = html;
					try {
						// The payload is a zero byte, the channel byte, the target id and the HTML
						// text, sent as message 0x133.
						byte data[] = PacketCodec.writeByteIntString((byte)0 , tempChannel, tempTargetId, content);						
						GameScreen.instance.netClient.send(0x133, data);	
						
						// reset the emoji grid view
						emojiGrid.setVisibility(View.GONE);
						chatList.setVisibility(View.VISIBLE);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					inputText.setText("");
				}				
			}
		}		
	}
	
	/* static methods */
	public static ChatBoardView getInstance() {
		// Creates the board on first use, and later calls return the same object.
		if (instance == null) {
			instance = new ChatBoardView();
		}
		return instance;
	}
	
	/**
	 * Only sends code 0 to the activity's handler, which decides how the board gets shown.
	 */
	public static void showChatBoard() {
		Message msgDisplay = GameScreen.instance.activity.handler.obtainMessage();
		msgDisplay.what = 0;
		msgDisplay.sendToTarget();
	}
	
	
	/**
	 * Caches the first two characters of each label string on the first call.
	 */
	private String[] getLabels() {
		String[] s = labels;
		if(s != null) {
			return s;
		}

		int length = labelResIds.length;
		s = new String[length];
		for(int i = 0; i < length; i++) {
			s[i] = GameScreen.instance.activity.getString(labelResIds[i]).substring(0, 2);
		}
		labels = s;
		return s;
	}
	
	/**
	 * The title is posted and applied later, while targetId is set immediately.
	 */
	public final void startChatWith(int senderId, String senderName) {
		sendSpeakWith(senderName);
		targetId = senderId;
	}
	
	/**
	 * Passes on a message only when the menu exists and MenuPanel.isUnlocked(8) holds. It is
	 * posted as code 0 to be stored. While the board is hidden, it is also queued as a popup tip,
	 * unless its sender passes isCurrentSeed.
	 */
	public final void notifyMessage(ChatMessage message) {
		boolean need = GameScreen.instance.menu != null;
				
		if(need) {
			need = MenuPanel.isUnlocked(8);
		}
		
		if(need) {
			Message msgCoverChat = new Message();
			msgCoverChat.what = 0;
			msgCoverChat.obj = message;
			postMessage(msgCoverChat);
		}
		
		if(need && viewState == STATE_HIDDEN) {
			if(!BattleScene.isCurrentSeed(message.senderId)){
				TipView.getInstance().enqueueTip(message);
				TipView.getInstance().showTips();
			}
		}
	}
	
	/**
	 * Fills one list row. The title is "[label][sender]: ", or for private messages the say-to
	 * string with both names, where a passing id shows as "you". The content is parsed for emoji,
	 * after TextFlag processing when the text carries a flag. Clickable flags also enable link
	 * handling.
	 */
	public final void bindMessage(ChatMessage message, TextView title, TextView content) {
		content.setTextColor(message.color);
		
		// title
		StringBuilder buf = new StringBuilder();

		int type = message.type;
		String plainSenderName = message.sender;
		
		// The label's string id is a fixed base id plus the message type.
		String titleString = GameScreen.instance.activity.getString(2131363561 + type);

		buf.append(bracket(titleString));
		if(type == TYPE_FRIEND){
			String formattedSenderName = senderName(message.senderId, message.sender);
			String formattedReceiveName = senderName(message.receiverId, message.receiverName);
			String sayToFormat = GameScreen.instance.activity.getString(R.string.chat_board_say_to_you);
			buf.append(MathUtil.replacePlaceholders(sayToFormat, formattedSenderName, formattedReceiveName));
		} else {
			buf.append(bracket(plainSenderName));
		}
		buf.append(": ");
		
		// content
		CharSequence parsedContent = parseEmoji(message.content);
		TextFlag textFlag = TextFlag.getInstance();
		boolean textFlagEnabled = textFlag.hasFlag(message.content);
		title.setText(buf.toString());
		if(textFlagEnabled) {
			String processedText = TextFlag.getInstance().toSpannable(message.content).toString();
			content.setText(parseEmoji(processedText));
			if(TextFlag.getInstance().hasClickFlag(message.content)) {
				content.setMovementMethod(LinkMovementMethod.getInstance());
			}
		} else {
			content.setText(parsedContent);
		}
		
		// Example: type 1 with colorIndex 3 gives a titleColors[1] title, and type 4 uses
		// textColors[4] for both title and content. A type outside the array uses index 0.
		int typeIdx = (message.type < 0 || message.type >= textColors.length) ? 0 : message.type;
		int titleColor = typeIdx <= TYPE_FRIEND ? titleColors[message.colorIndex % 2] : textColors[typeIdx];
		title.setTextColor(titleColor);
		typeIdx = (message.type < 0 || message.type >= textColors.length) ? 0 : message.type;
		content.setTextColor(textColors[typeIdx]);
	}
	
	/**
	 * Any touch routed here hides the board before the base handling runs.
	 */
	@Override
	public final boolean consumeTouch(View view, MotionEvent event) {
		hide();
		return super.consumeTouch(view, event);
	}
	
	/**
	 * Puts the tab buttons into the optioncard layout.
	 */
	@Override
	public final void onHidden() {
		LinearLayout l = (LinearLayout)rootView.findViewById(R.id.optioncard);
		panel.addButtonsTo(l);
	}

	@Override
	public final void onMessageReceived(Message message) {
		super.onMessageReceived(message);
		switch(message.what) {
		case 0: {
			ChatMessage chatMsg = (ChatMessage)message.obj;
			// A message for a tab other than the current one makes that tab blink.
			if(chatMsg.type != state) {
				panel.setBlinking(chatMsg.type, tabIcons[chatMsg.type], tabIconsSelected[chatMsg.type], true);
			}
			
			getMessages(chatMsg.type).add(chatMsg);
			
			// A list that reaches 101 is cut to 91, so a full list stays between 91 and 100
			// messages.
			if(getMessages(chatMsg.type).size() > 100) {
				for(int i=0; i<10; i++){
					getMessages(chatMsg.type).remove(0);
				}
			}
			
			chatAdapter.notifyDataSetChanged();
			// Keeps following the newest row only when the row before it was the last visible one.
			// It always jumps to the newest row while isShowing is false.
			if(chatList.getLastVisiblePosition() == (chatList.getCount() - 2)) {
				chatList.setSelection(chatList.getCount()-1);
			}
			
			if(!isShowing) {
				chatList.setSelection(chatList.getCount()-1);
			}
			
			break; 
		}
		// Both the first and second children of titleLayout get the name, and the friend button is
		// visible only on channel 2.
		case 1: {
			// show channel name
			int stateIndex = message.arg1;
			String name = message.obj.toString();
			channelType = stateIndex;
			
			TextView medium = (TextView)titleLayout.getChildAt(0);
			TextView outter = (TextView)titleLayout.getChildAt(1);
			medium.setText(name);
			outter.setText(name);
			int show = message.arg1 == 2 ? View.VISIBLE : View.INVISIBLE;
			friendButton.setVisibility(show);
			break; 
		}
		case 2: {
			// hide card
			setState(STATE_HIDDEN);
			break; 
		}
		}
	}
	
	/**
	 * Starts the slide-in only from STATE_HIDDEN. A root view with no parent counts as hidden
	 * whatever viewState holds. It also dismisses the popup tip and selects the current tab again.
	 */
	@Override
	public final void showFirst() {
		if(rootView.getParent() == null) {
			viewState = STATE_HIDDEN;
		}
		
		if(viewState == STATE_HIDDEN) {
			setState(STATE_SHOWING);
			
			showFocus();
			
			rootView.setAnimation(slideInAnim);
			slideInAnim.start();
			
			TipView.getInstance().dismiss();
			
			panel.select(state);
		}
	}
	
	/**
	 * Selecting family clears the private target. Selecting friend with no target shows the world
	 * label, which also sets channelType back to world. Every selection stops the tab blinking and
	 * scrolls to the newest row.
	 */
	@Override
	public final void onSelected(int index) {
		super.onSelected(index);
		switch(index) {
		case TYPE_WORLD: {
			showTitle(index, getLabels()[index]);
			break; }
		case TYPE_FAMILY: {
			if(targetId > 0) {
				targetId = -1;
			}
			showTitle(index, getLabels()[index]);
			break; }
		case TYPE_FRIEND: {
			if(targetId < 0) {
				showTitle(0, getLabels()[0]);
			}
			break; }
		}
		
		panel.setBlinking(index, tabIcons[index], tabIconsSelected[index], false);
		chatAdapter.notifyDataSetChanged();
		chatList.setSelection(chatList.getCount()-1);
	}
	
	
	/**
	 * Only a fully shown board slides out. The grid is first reset to the list, so the next
	 * opening shows messages.
	 */
	@Override
	public final void hide() {
		if(viewState == STATE_SHOWN) {
			emojiGrid.setVisibility(View.GONE);
			chatList.setVisibility(View.VISIBLE);
			setState(STATE_HIDING);
			rootView.startAnimation(slideOutAnim);
		}		
	}
	
	/**
	 * Setting the state it already has does nothing. Only STATE_HIDDEN has side effects:
	 * clearShowing and removing the root view from the activity.
	 */
	public final void setState(int state) {
		if(viewState != state) {
			viewState = (byte)state;
			switch(state) {
			case STATE_HIDDEN:
				clearShowing();
				GameScreen.instance.activity.removeView(rootView);
				break;
				
			case STATE_SHOWING:
			case STATE_HIDING:
			case STATE_SHOWN:
				break;
			}
		}
	}
	
	/**
	 * Inserts the emoji at the cursor by rebuilding the text as the part before, the emoji and the
	 * part after. The cursor then moves one place past its old position, because Html turns an img
	 * into a single replacement character.
	 */
	public final void insertEmoji(int index) {
		int cursor = inputText.getSelectionStart();
		String html = "<img src='" + index + "'/>";
		CharSequence emoji = parseEmoji(html);
		Editable editable = inputText.getText();
		int len = editable.length();
        if (cursor < len) {
            CharSequence saved = editable.subSequence(0, len);
            CharSequence preSelection = saved.subSequence(0, cursor);
            CharSequence postSelection = saved.subSequence(cursor, len);
            inputText.setText(null);
            inputText.append(preSelection);
            inputText.append(emoji);
            inputText.append(postSelection);
        } else {
        	inputText.append(emoji);
        }
        inputText.setSelection(cursor+1);
	}
	
	/* getters and setters */
	public final ArrayList getMessages(int channel) {
		ArrayList list = null;
		switch(channel) {
		case TYPE_WORLD: {
			list = worldMessages;
			break; }
		case TYPE_FAMILY: {
			list = familyMessages;
			break; }
		case TYPE_FRIEND: {
			list = friendMessages;
			break; }
		}
		return list;
	}
	
	/* private methods */
	private static String bracket(String name) {
		return "[" + name + "]";
	}

	public final void resetState() {
		setState(STATE_HIDDEN);
	}
	
	/**
	 * Returns null when the index is outside the current tab's list, or when state is not a
	 * channel index.
	 */
	public final ChatMessage getSelectedMessage() {
		ArrayList list = null;
		switch(state) {
			case TYPE_WORLD: {
				if(selectedIndex >= 0 && selectedIndex < worldMessages.size())
					list = worldMessages;
				break; 
			}
			case TYPE_FAMILY: {
				if(selectedIndex >= 0 && selectedIndex < familyMessages.size())
					list = familyMessages;		
				break; 
			}
			case TYPE_FRIEND: {
				if(selectedIndex >= 0 && selectedIndex < friendMessages.size())
					list = friendMessages;
				break; 
			}
		}
		
		if(list != null)
			return (ChatMessage)list.get(selectedIndex);
		return null;
	}

	/**
	 * Runs HideKeyboardTask on the UI thread.
	 */
	public final void refreshOnUi() {
		GameScreen.instance.activity.runOnUiThread(new HideKeyboardTask(this));
	}
	
	
}
