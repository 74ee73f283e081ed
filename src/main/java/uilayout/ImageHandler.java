/*
 * Handler that sets the group's button at index arg1 to the image resource in arg2; it does not
 * check the message's what value.
 */
package uilayout;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
   private OptionButtonGroup panel;

   ImageHandler(OptionButtonGroup panel) {
      this.panel = panel;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      this.panel.buttons[msg.arg1].setImageResource(msg.arg2);
   }
}
