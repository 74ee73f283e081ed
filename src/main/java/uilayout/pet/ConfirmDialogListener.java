/*
 * On click, shows message resource 1 through GameScreen.instance and then dismisses the dialog
 * given at construction, in that order.
 */
package uilayout.pet;

import android.app.Dialog;
import android.view.View;

import com.lanmera.GameScreen;

final class ConfirmDialogListener
  implements android.view.View.OnClickListener
{
  private PetStrengthenPanel owner;
  private Dialog dialog;
  
  ConfirmDialogListener(PetStrengthenPanel panel, Dialog newDialog)
  {
    owner = panel;
    dialog = newDialog;
  }
  
  @Override
public final void onClick(View view)
  {
    GameScreen.instance.showMessageRes(1);
    dialog.dismiss();
  }
}
