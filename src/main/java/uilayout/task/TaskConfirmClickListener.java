/*
 * Confirm button on the NPC task list. For a selected task, vip 1 fills and shows CompletePanel,
 * and vip 2 or 3 fills and shows NpcCompleteScreen. With any other vip, or no selection, no page
 * opens.
 */
package uilayout.task;

import android.view.View;

import com.lanmera.GameScreen;
import tutorial.TutorialManager;

final class TaskConfirmClickListener implements View.OnClickListener {

    private NpcTaskListScreen screen;

    TaskConfirmClickListener(NpcTaskListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        if (screen.selected != -1) {
            // selected indexes tasks directly, so tasks must be non-null whenever selected is not
            // -1.
            if (screen.tasks[screen.selected].vip == 1) {
                CompletePanel.getInstance()
                        .show(screen.npcId, screen.npcName, screen.tasks[screen.selected]);
                GameScreen.activity
                        .showPage(CompletePanel.getInstance());
            } else if (screen.tasks[screen.selected].vip == 2) {
                NpcCompleteScreen.getInstance().show(screen.npcId,
                        screen.npcName, screen.tasks[screen.selected]);
                GameScreen.activity
                        .showPage(NpcCompleteScreen.getInstance());
            } else if (screen.tasks[screen.selected].vip == 3) {
                NpcCompleteScreen.getInstance().show(screen.npcId,
                        screen.npcName, screen.tasks[screen.selected]);
                GameScreen.activity
                        .showPage(NpcCompleteScreen.getInstance());
            }
        }
        // Runs even without a selection, so the tutorial still receives every tap.
        TutorialManager.getInstance().onFocusClicked(v);
    }
}
