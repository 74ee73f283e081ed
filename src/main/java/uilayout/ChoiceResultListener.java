/*
 * Turns a selection callback into a friend action request.
 */
package uilayout;

import com.lanmera.GameScreen;

final class ChoiceResultListener implements SelectCallback {
    private FriendsScreen owner;

    ChoiceResultListener(FriendsScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onSelect(String value, int result) {
        // Result 0 requests action 18, result 1 requests 19, and any other result requests 10,
        // each for the owner's friend id; the value string is ignored.
        GameScreen.instance.controller.requestAction(result != 0 ? result != 1 ? 10 : 19 : 18, this.owner.getFriendId());
    }
}
