/*
 * Submit handler for an amount field. When the field holds text, it parses the text as an int and
 * sends that amount with the id of the page's selected card to the controller, then dismisses the
 * dialog.
 */
package uilayout;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lanmera.GameScreen;
import com.lanmera.MainActivity;

final class SubmitClickListener implements View.OnClickListener {
   private ExchangeScreen page;
   private EditText edit;
   private Dialog dialog;

   SubmitClickListener(ExchangeScreen page, EditText edit, Dialog dialog) {
      this.page = page;
      this.edit = edit;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      // An empty field returns early, sending nothing and leaving the dialog open.
      if(this.edit.getText().toString() == null || this.edit.getText().toString().length() == 0) {
         return;
      }

      int count = MainActivity.readIntText(this.edit);
      // The card is read from the page's selectedIndex at click time, so it is whichever card is
      // selected when the button is pressed.
      GameScreen.instance.controller.submitAmount(this.page.cards2[this.page.selectedIndex].id, count);
      this.dialog.dismiss();
   }
}
