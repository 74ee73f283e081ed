/*
 * Runnable that writes card into gridAdapter2's pets array, changing that shared array for every
 * holder, and then asks the grid to redraw. An out-of-range index throws before the notify.
 */
package uilayout.fight;

import app.protocol.MonsterInfo;

/**
 * Replaces one slot in place. index must lie within gridAdapter2.pets.
 */
final class UpdateCardSlotTask implements Runnable {
    private CardConfigPanel owner;
    private int index;
    private MonsterInfo card;

    UpdateCardSlotTask(CardConfigPanel owner, int index, MonsterInfo card) {
        this.owner = owner;
        this.index = index;
        this.card = card;
    }

    @Override
    public void run() {
        owner.gridAdapter2.pets[index] = card;
        owner.gridAdapter2.notifyDataSetChanged();
    }
}
