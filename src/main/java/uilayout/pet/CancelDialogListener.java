/*
 * Click handler that only dismisses the dialog given at construction; it sends no request and
 * changes no panel state.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel owner;
  private Dialog dialog;
  
  CancelDialogListener(PetStrengthenPanel panel, Dialog newDialog)
  {
    owner = panel;
    dialog = newDialog;
  }
  
  @Override
public final void onClick(View view)
  {
    dialog.dismiss();
  }
}
