package uilayout;

final class DropConfirmListener implements org.obvorio.framework.android.game.a.a_2 {
    private ToolsPanel owner;

    DropConfirmListener(ToolsPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void a() {
        // a forwards to confirmDrop on the owner; b does nothing.
        this.owner.confirmDrop();
    }

    @Override
    public final void b() {
    }
}
