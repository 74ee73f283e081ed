/*
 * A click asks for a second confirmation instead of clearing at once. The clear request is sent
 * only from the ClearWordConfirmCallback handed to the confirm dialog.
 */
package uilayout.pet;

import android.view.View;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class ClearWordClickListener
  implements View.OnClickListener
{
  private LeaveWordPage owner;
  
  ClearWordClickListener(LeaveWordPage page)
  {
    owner = page;
  }
  
  @Override
public final void onClick(View view)
  {
    LeaveWordPage localLeaveWordPage = owner;
    ClearWordConfirmCallback confirmCallback = new ClearWordConfirmCallback(localLeaveWordPage);
    GameScreen.activity.showConfirmDialog(confirmCallback, R.string.second_confirm_bulletin_clear);
  }
}
