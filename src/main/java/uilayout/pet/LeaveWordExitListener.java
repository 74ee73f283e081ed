/*
 * Passes clicks on to hide on the leave-word page given at construction.
 */
package uilayout.pet;

import android.view.View;

final class LeaveWordExitListener
  implements View.OnClickListener
{
  private LeaveWordPage owner;
  
  LeaveWordExitListener(LeaveWordPage page)
  {
    owner = page;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.hide();
  }
}
