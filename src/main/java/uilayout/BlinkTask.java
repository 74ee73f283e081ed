/*
 * Timer task that blinks one button of an OptionButtonGroup between two images. Each run toggles
 * the group's flag for that index and sends the chosen image to the group's handler, so the image
 * is set on the handler's thread.
 */
package uilayout;

import android.os.Message;

import java.util.TimerTask;

final class BlinkTask extends TimerTask {
   private OptionButtonGroup group;
   private int sourceIndex;
   private int imageA;
   private int imageB;

   BlinkTask(OptionButtonGroup group, int sourceIndex, int imageA, int imageB) {
      this.group = group;
      this.sourceIndex = sourceIndex;
      this.imageA = imageA;
      this.imageB = imageB;
   }

   @Override
   public final void run() {
      Message msg;
      // A set flag sends imageA and clears the flag; a clear flag sends imageB and sets it, so
      // successive runs alternate between the two images.
      if(group.flags[this.sourceIndex]) {
         group.flags[this.sourceIndex] = false;
         msg = new Message();
         msg.what = 0;
         msg.arg1 = sourceIndex;
         msg.arg2 = imageA;
         group.handler.sendMessage(msg);
      } else {
         group.flags[this.sourceIndex] =  true;
         msg = new Message();
         msg.what = 0;
         msg.arg1 = sourceIndex;
         msg.arg2 = imageB;
         group.handler.sendMessage(msg);
      }
   }
}
