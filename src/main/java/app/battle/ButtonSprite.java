package app.battle;

final class ButtonSprite extends org.obvorio.framework.android.game.a.a.a.a_2 {

    /**
     * CG page that owns this sprite and provides the exit callback.
     */
    private CgPage owner;

    ButtonSprite(CgPage owner, org.obvorio.framework.android.game.a.a.d_2 image, String label, int x, int y) {
        super(image, label, 1, 1);
        this.owner = owner;
    }

    /**
     * After the base handling, leaves the CG page through its owner.
     */
    @Override
    public final void o() {
        super.o();
        owner.exit();
    }
}
