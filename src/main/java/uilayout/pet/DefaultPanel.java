/*
 * A NoOpGameCallback tied to a BathePetPage; both of its overrides do nothing but call the
 * superclass method.
 */
package uilayout.pet;

import uilayout.NoOpGameCallback;

final class DefaultPanel extends NoOpGameCallback {
    private BathePetPage owner;

    DefaultPanel(BathePetPage owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        super.a();
    }

    @Override
    public final void b() {
        super.b();
    }
}
