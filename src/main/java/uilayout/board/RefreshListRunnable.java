package uilayout.board;

/**
 * Notifies the adapter of changed data, then selects getCount() - 1, the last row.
 */
final class RefreshListRunnable implements Runnable {
	private MessageBoardScreen owner;
	
	RefreshListRunnable(MessageBoardScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.adapter.notifyDataSetChanged();
		this.owner.listView.setSelection(this.owner.listView.getCount() - 1);
	}
}
