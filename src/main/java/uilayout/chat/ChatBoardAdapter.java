/*
 * Supplies the list rows for a chat board. The row count is the size of the board's message list
 * for its current channelType. Each row is either a recycled view or a newly inflated item view,
 * and the board's own bindMessage method fills its sender and message text views.
 */
package uilayout.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class ChatBoardAdapter extends BaseAdapter {

	private ChatBoardView board;

	/**
	 * Created when the first row is inflated and kept for all later rows.
	 */
	private LayoutInflater inflater = null;

	ChatBoardAdapter(ChatBoardView chatBoard) {
		board = chatBoard;
	}

	@Override
	public final int getCount() {
		return board.getMessages(board.channelType).size();
	}

	@Override
	public final Object getItem(int index) {
		// No item object or id is exposed, because getView reads each row's message straight from
		// the board's list by position.
		return null;
	}

	@Override
	public final long getItemId(int index) {
		return 0;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		View view = null;
		ItemViewHolder holder = null;
		if (convertView == null) {

			if (inflater == null)
				inflater = (LayoutInflater) GameScreen.instance.activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.chat_board_list_item, null);

			holder = new ItemViewHolder(board);
			holder.titleView = (TextView) view
					.findViewById(R.id.chat_board_sender);
			holder.detailView = (TextView) view.findViewById(R.id.chat_board_msg);
			view.setTag(holder);
		} else {
			view = convertView;
			// A recycled view still carries the holder set on it when it was inflated, so its text
			// views are not looked up again.
			holder = (ItemViewHolder) view.getTag();
		}
		ChatMessage msg = (ChatMessage) board
				.getMessages(board.channelType).get(index);
		board.bindMessage(msg, holder.titleView, holder.detailView);
		return view;
	}
}
