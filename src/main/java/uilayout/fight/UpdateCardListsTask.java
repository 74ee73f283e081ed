/*
 * Runnable that assigns both grid adapters their new pets arrays by reference, without copying. It
 * notifies each adapter only after both assignments, so neither grid redraws with a mix of old and
 * new arrays.
 */
package uilayout.fight;

import app.protocol.MonsterInfo;

final class UpdateCardListsTask implements Runnable {
    private CardConfigPanel owner;
    private MonsterInfo[] temp1;
    private MonsterInfo[] temp2;

    UpdateCardListsTask(CardConfigPanel owner, MonsterInfo[] temp1, MonsterInfo[] temp2) {
        this.owner = owner;
        this.temp1 = temp1;
        this.temp2 = temp2;
    }

    @Override
    public void run() {
        owner.gridAdapter1.pets = temp1;
        owner.gridAdapter2.pets = temp2;
        owner.gridAdapter1.notifyDataSetChanged();
        owner.gridAdapter2.notifyDataSetChanged();
    }
}
