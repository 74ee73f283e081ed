/*
 * Runs one message from CardListView on the UI thread, acting on its what code.
 */
package uilayout.cardselect;

import android.os.Message;

import app.protocol.ProfileInfo;

final class UiMessageRunnable implements Runnable {
    private CardListView owner;
    private Message message;

    UiMessageRunnable(CardListView owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        // Code 0 redraws the list through the adapter, and code 1 passes the ProfileInfo in obj,
        // which may be null, to the bind listener; any other code is ignored.
        switch (message.what) {
            case 0:
                owner.adapter.notifyDataSetChanged();
                break;
            case 1:
                ProfileInfo info = (ProfileInfo) message.obj;
                owner.listener.bind(info, owner);
                break;
        }
    }
}
