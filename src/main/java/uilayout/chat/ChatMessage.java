package uilayout.chat;

/**
 * One chat line as the chat board and its popup show it. type is the channel, which is also the
 * board's tab (world, family, private) and picks the channel label; receiverName and receiverId
 * name the other party of a private line.
 */
public final class ChatMessage {
	public int type;
	public byte chatType;
	public int senderId;
	public int senderResourceId;
	public byte senderLevel;
	public String sender;
	public String guildName;
	public String content;
	public String receiverName;
	public int receiverId;
	public int color;
	public int colorIndex;
}
