/*
 * Confirmation callback whose a sends a friend request with byte 0 plus the owner's friend id and
 * name, while b does nothing.
 */
package uilayout;

import com.lanmera.GameScreen;

final class PetDropCallback implements org.obvorio.framework.android.game.a.a_2 {
    private FriendsScreen owner;

    PetDropCallback(FriendsScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void a() {
        GameScreen.instance.controller.sendFriendRequest((byte) 0, this.owner.getFriendId(), this.owner.getFriendName());
    }

    @Override
    public final void b() {
    }
}
