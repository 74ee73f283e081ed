/*
 * Confirmation callback whose a requests action 13 for the owner's current friend id, while b does
 * nothing.
 */
package uilayout;

import com.lanmera.GameScreen;

final class PetActionCallback implements org.obvorio.framework.android.game.a.a_2 {
    private FriendsScreen owner;

    PetActionCallback(FriendsScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void a() {
        GameScreen.instance.controller.requestAction(13, this.owner.getFriendId());
    }

    @Override
    public final void b() {
    }
}
