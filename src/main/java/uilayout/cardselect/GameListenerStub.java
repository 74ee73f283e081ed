/*
 * Callback for a StoreBuyView whose a() and b() bodies are both empty, so neither call changes
 * anything.
 */
package uilayout.cardselect;

final class GameListenerStub implements org.obvorio.framework.android.game.a.a_2 {
    private StoreBuyView owner;

    GameListenerStub(StoreBuyView storeBuyView) {
        super();
        owner = storeBuyView;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
