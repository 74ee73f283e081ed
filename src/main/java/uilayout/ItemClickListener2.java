/*
 * Click handler for one task row. It first sets the shared static PetPage.gradeMode to 2, then
 * asks the game controller to select the row's task by its id.
 */
package uilayout;

import android.view.View;

import app.protocol.TaskInfo;
import com.lanmera.GameScreen;

final class ItemClickListener2 implements View.OnClickListener {
   private RoleGradeAdapter adapter;
   private TaskInfo task;

   ItemClickListener2(RoleGradeAdapter adapter, TaskInfo task) {
      this.adapter = adapter;
      this.task = task;
   }

   @Override
   public final void onClick(View v) {
      PetPage.gradeMode = 2;
      GameScreen.instance.controller.selectTask(this.task.id);
   }
}
