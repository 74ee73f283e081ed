package app.battle;

final class HostCanvas extends org.obvorio.framework.android.game.a.a.a.a.d_2 {

    /** CG page that owns this canvas. */
    private CgPage owner;

    /**
     * Keeps the owning page; the size goes to the base class.
     */
    HostCanvas(CgPage owner, int width, int height) {
        super(width, height);
        this.owner = owner;
    }
}
