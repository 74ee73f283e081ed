/*
 * When run, calls showFirst on the SkillInfoPage passed to the constructor, so the call can be
 * posted and run later.
 */
package uilayout.pet;

import uilayout.handbook.SkillInfoPage;

final class CompleteRunnable implements Runnable {
    private PetConfigLayout owner;
    private SkillInfoPage skillInfo;

    CompleteRunnable(PetConfigLayout owner, SkillInfoPage skillInfo) {
        this.owner = owner;
        this.skillInfo = skillInfo;
    }

    @Override
    public final void run() {
        skillInfo.showFirst();
    }
}
