/*
 * Click handler that opens NumberKeyboard for its EditText with a length limit of 3, whichever
 * view was clicked.
 */
package uilayout;

import android.view.View;
import android.widget.EditText;

final class NumberInputClickListener implements View.OnClickListener {
   private ExchangeScreen page;
   private EditText edit;

   NumberInputClickListener(ExchangeScreen page, EditText edit) {
      this.page = page;
      this.edit = edit;
   }

   @Override
   public final void onClick(View v) {
      NumberKeyboard.showKeyboardWithLength(this.edit, 3);
   }
}
