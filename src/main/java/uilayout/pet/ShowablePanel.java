/*
 * A NoOpGameCallback for a BathePetPage. Its a() override calls the superclass and then shows the
 * shared FriendsScreen page, while b() only calls the superclass.
 */
package uilayout.pet;

import com.lanmera.GameScreen;
import uilayout.FriendsScreen;
import uilayout.NoOpGameCallback;

final class ShowablePanel extends NoOpGameCallback {
    private BathePetPage owner;

    ShowablePanel(BathePetPage owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        super.a();
        GameScreen.activity.showPage(FriendsScreen.getInstance());
    }

    @Override
    public final void b() {
        super.b();
    }
}
