package uilayout;

final class DropConfirmListener implements org.obvorio.framework.android.game.a.a_2 {
    private ToolsPanel owner;

    DropConfirmListener(ToolsPanel owner2) {
        this.owner = owner2;
    }

    @Override
    public final void a() {
        // a forwards to ToolsPanel.access$600 on the owner; b does nothing.
        ToolsPanel.access$600(this.owner);
    }

    @Override
    public final void b() {
    }
}
