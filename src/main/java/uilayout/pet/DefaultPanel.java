package uilayout.pet;

import uilayout.NoOpGameCallback;

/**
 * Callback that keeps the default show and hide behaviour unchanged.
 */
final class DefaultPanel extends NoOpGameCallback {
    private BathePetPage owner;

    DefaultPanel(BathePetPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onShown() {
        super.onShown();
    }

    @Override
    public final void onHidden() {
        super.onHidden();
    }
}
