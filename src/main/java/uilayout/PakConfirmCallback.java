/*
 * Confirmation callback: a sends confirmPackItem with the owner's state and the id and count of
 * the card at selectedIndex, while b does nothing.
 */
package uilayout;

import com.lanmera.GameScreen;

final class PakConfirmCallback implements org.obvorio.framework.android.game.a.a_2 {
    private ToolsPanel owner;

    PakConfirmCallback(ToolsPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void a() {
        // The card's count is cast to int for the call, and selectedIndex must point inside cards.
        GameScreen.instance.controller.confirmPackItem(this.owner.state, this.owner.cards[this.owner.selectedIndex].id, (int) this.owner.cards[this.owner.selectedIndex].count);
    }

    @Override
    public final void b() {
    }
}
