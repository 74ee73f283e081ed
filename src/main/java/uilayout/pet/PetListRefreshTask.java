/*
 * Refills the replace UI's list with the skills for the slot parsed from studyTarget, and stores
 * the source pet's matching studyCount as itemCount. The list is cleared first, so a null skill
 * array leaves it empty and itemCount unchanged.
 */
package uilayout.pet;

import app.protocol.MonsterInfo;
import app.protocol.PetData;

final class PetListRefreshTask implements Runnable {
    private PetStudyReplaceUi owner;

    PetListRefreshTask(PetStudyReplaceUi panel) {
        this.owner = panel;
    }

    @Override
    public final void run() {
        owner.cardItems.clear();
        int slotId = PetStudyPanel.parseSlotId(owner.studyTarget);
        MonsterInfo[] skills = PetStudyPanel.getSkillArray(owner.studySource, slotId);
        if (skills != null) {
            PetStudyReplaceUi panel = owner;
            PetData pet = owner.studySource;
            byte count;
            // Slots 1 to 3 map to studyCount1 to studyCount3; any other slot id gives 0, so slot 4
            // sets itemCount to 0.
            switch (slotId) {
                case 1:
                    count = pet.studyCount1;
                    break;
                case 2:
                    count = pet.studyCount2;
                    break;
                case 3:
                    count = pet.studyCount3;
                    break;
                default:
                    count = 0;
                    break;
            }
            panel.itemCount = count;
            int skillLen = skills.length;
            // Skills are appended in array order after the earlier clear, so no old entries remain
            // mixed in.
            for (int i = 0; i < skillLen; i++) {
                owner.cardItems.add(skills[i]);
            }
        }
        // The adapter is notified in both cases, so an emptied list shows no old rows.
        owner.adapter.notifyDataSetChanged();
    }
}
