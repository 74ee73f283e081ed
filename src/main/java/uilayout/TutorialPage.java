/*
 * Singleton tutorial overlay that shows one step's text page by page, with an optional picture and
 * a pointing arrow or highlighted button. The constructor starts a thread that polls every 50 ms
 * until the text area has a nonzero height, then posts message 1. Message 1 measures the area,
 * works out how many lines fit, and calls releaseTask. releaseTask takes the step's text, picture
 * and arrow from three parallel tables indexed by step, wraps the text to the view's width, and
 * shows the first page. Message 2 swaps in a second picture and arrow for steps 1 and 10, and hide
 * posts TutorialCleanupTask to the UI thread.
 */
package uilayout;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.Vector;

public final class TutorialPage extends CardView implements Runnable {
   private static TutorialPage page;
   private int contentWidth;
   private int contentHeight;
   private TextView title;
   private ImageButton confirm;
   private ImageView back;
   private Paint paint;
   private RelativeLayout rlLayout;
   String[] lines;
   /**
    * Lines that fit in the text area: the measured height divided by the line height, minus one.
    */
   int linesPerPage;
   String word;
   /**
    * Index into iIds, sIds2 and iIds1, each of which has 11 entries, so step must be 0..10.
    */
   int step;
   private int[] iIds;
   /**
    * Set by obtain for steps 1 and 10 and cleared when message 2 performs the swap, so each arming
    * produces at most one swap.
    */
   private boolean pendingSwitch;
   private int[] sIds2;
   private int[] iIds1;
   ImageView lastArrowView;
   ImageView secondArrowView;
   Button highlightButton;
   /**
    * Loop flag for the measuring thread; cleared once the layout reports a height.
    */
   boolean keepRendering;
   ImageView arrowView;
   AnimationDrawable buttonAnim;
   AnimationDrawable arrowAnim;
   AnimationDrawable secondArrowAnim;
   /**
    * releaseTask leaves this at 1 after showing the first page.
    */
   int currentIndex;
   boolean finished;
   private Thread thread;

   private TutorialPage(int step) {
      super(R.layout.stringpaging);
      // Arrow view per step; -1 means the step has no arrow or highlight.
      this.iIds = new int[]{R.id.jiantou01, R.id.jiantou08, R.id.jiantou04, R.id.jiantou05, -1, R.id.jiantou07, -1, -1, -1, R.id.jiantou06, -1};
      this.pendingSwitch = false;
      // Text resource per step, looked up by step with no bounds check.
      this.sIds2 = new int[]{R.string.tuto_desc_02, R.string.tuto_desc_04, R.string.tuto_desc_06, R.string.tuto_desc_07, R.string.tuto_desc_10, R.string.tuto_desc_11, R.string.tuto_desc_01, R.string.tuto_desc_05, R.string.tuto_desc_08, R.string.tuto_desc_09, R.string.tuto_desc_12};
      // Picture per step; -1 makes releaseTask hide the picture and skip the arrow as well.
      this.iIds1 = new int[]{R.drawable.tuto_icon_01, R.drawable.tuto_icon_08, R.drawable.tuto_icon_04, R.drawable.tuto_icon_05, -1, R.drawable.tuto_icon_07, R.drawable.tuto_icon_00, -1, -1, R.drawable.tuto_icon_06, R.drawable.tuto_icon_09};
      this.finished = false;
      this.step = step;
      this.rlLayout = (RelativeLayout)this.rootView.findViewById(R.id.strRela);
      this.title = (TextView)this.rootView.findViewById(R.id.str);
      this.confirm = (ImageButton)this.rootView.findViewById(R.id.nextBtn);
      this.back = (ImageView)this.rootView.findViewById(R.id.img);
      this.paint = this.title.getPaint();
      this.confirm.setBackgroundResource(R.anim.btn_frame);
      // The cast requires btn_frame to produce an AnimationDrawable background.
      this.buttonAnim = (AnimationDrawable)this.confirm.getBackground();
      this.lastArrowView = (ImageView)this.rootView.findViewById(R.id.jiantou10);
      this.confirm.setOnClickListener(new PageNextClickListener(this));
      this.keepRendering = true;
      // The thread only reads the layout height; the measuring and text work happen later in
      // onMessageReceived after it posts message 1.
      this.thread = new Thread(this);
      this.thread.start();
   }

   /**
    * Creates the page with the given step on the first call; later calls only change step. The
    * measuring thread runs only once, from the constructor.
    */
   public static TutorialPage obtain(int step) {
      if(page == null) {
         page = new TutorialPage(step);
      } else {
         page.step = step;
      }

      // Steps 1 and 10 arm the picture swap that message 2 performs.
      if(step == 1 || step == 10) {
         page.pendingSwitch = true;
      }

      return page;
   }

   @Override
   public final void onMessageReceived(Message message) {
      super.onMessageReceived(message);
      switch(message.what) {
      case 0:
         this.title.setText(this.word);
         break;
      case 1:
         // contentWidth keeps a 25-pixel margin, but the wrapping in releaseTask measures against
         // the title's own width.
         this.contentWidth = this.rlLayout.getWidth() - 25;
         this.contentHeight = this.rlLayout.getHeight();
         this.linesPerPage = this.contentHeight / this.title.getLineHeight();
         // Example: a 300-pixel area with 30-pixel lines gives 10, and one is removed, so pages
         // show 9 lines.
         --this.linesPerPage;
         this.releaseTask();
         break;
      case 2:
         // Acts only while a swap is armed and GameScreen.hasLoaded is false; otherwise message 2
         // does nothing.
         if(this.step == 1 && this.pendingSwitch && !GameScreen.hasLoaded) {
            if(this.arrowAnim != null && this.arrowAnim.isRunning()) {
               this.arrowAnim.stop();
            }

            // Step 1 replaces the picture and moves the pointer from arrowView to jiantou02.
            // arrowView must already have been set by releaseTask for this step.
            this.back.setImageResource(R.drawable.tuto_icon_02);
            this.pendingSwitch = false;
            this.arrowView.setVisibility(View.INVISIBLE);
            this.secondArrowView = (ImageView)this.rootView.findViewById(R.id.jiantou02);
            this.secondArrowView.setVisibility(View.VISIBLE);
            this.secondArrowView.setBackgroundResource(R.anim.btn_frame1);
            this.secondArrowAnim = (AnimationDrawable)this.secondArrowView.getBackground();
            this.secondArrowView.post(new MediaRestartTask(this));
         } else if(this.step == 10 && this.pendingSwitch && !GameScreen.hasLoaded) {
            // Step 10 reveals the last arrow and reuses arrowAnim for it, so the cleanup task
            // stops this animation too.
            this.back = (ImageView)this.rootView.findViewById(R.id.img);
            this.pendingSwitch = false;
            this.back.setImageResource(R.drawable.tuto_icon_10);
            this.lastArrowView.setVisibility(View.VISIBLE);
            this.lastArrowView.setBackgroundResource(R.anim.btn_frame1);
            this.arrowAnim = (AnimationDrawable)this.lastArrowView.getBackground();
            this.lastArrowView.post(new AnimationRestarter2(this));
         }
         break;
      default:
         break;
      }
   }

   @Override
   public final void hide() {
      // Cleanup is posted through runOnUiThread, so hide may be called from a thread other than
      // the UI thread.
      GameScreen.instance.activity.runOnUiThread(new TutorialCleanupTask(this));
   }

   /**
    * Depends on linesPerPage and the title's width, so it runs only after message 1 has measured
    * the layout.
    */
   public final void releaseTask() {
      int e = this.sIds2[this.step];
      // A picture or arrow shows only while GameScreen.hasLoaded is false; after that, only the
      // text appears.
      if(this.iIds1[this.step] > 0 && !GameScreen.hasLoaded) {
         if(this.iIds[this.step] > 0) {
            // Step 2 points with a Button made visible instead of an animated arrow, so that view
            // must be a Button for the cast to succeed.
            if(this.step == 2) {
               this.highlightButton = (Button)this.rootView.findViewById(this.iIds[this.step]);
               this.highlightButton.setVisibility(View.VISIBLE);
            } else {
               this.arrowView = (ImageView)this.rootView.findViewById(this.iIds[this.step]);
               this.arrowView.setVisibility(View.VISIBLE);
               this.arrowView.setBackgroundResource(R.anim.btn_frame1);
               this.arrowAnim = (AnimationDrawable)this.arrowView.getBackground();
               this.arrowView.post(new TickerRestarter(this));
            }
         }

         this.back.setVisibility(View.VISIBLE);
         this.back.setImageResource(this.iIds1[this.step]);
         this.back.startAnimation(AnimationUtils.loadAnimation(GameScreen.instance.activity, R.anim.fade_in));
      } else {
         this.back.setVisibility(View.INVISIBLE);
      }

      this.confirm.post(new AnimationRestarter(this));
      String text = (String)GameScreen.instance.activity.getText(e);
      // Keeps 5 pixels of slack so that measured lines stay inside the view.
      int maxWidth = this.title.getWidth() - 5;
      Paint paint = this.paint;
      Vector s = new Vector();
      int length = text.length();
      int i = 0;

      // Break the text into lines that fit the view width; a punctuation mark
      // that would start a line pulls the last character down with it.
      label55:
      while(i < length) {
         // A newline at the start of a line yields an empty line, so two newlines in a row leave a
         // blank line.
         if(text.charAt(i) == 10) {
            s.addElement("");
            ++i;
         } else {
            // j counts the characters tentatively on this line; it grows until the text ends, a
            // newline follows, or one more character would overflow.
            int j = 1;

            while(true) {
               if(i + j >= length) {
                  s.addElement(text.substring(i));
                  break label55;
               }

               if(text.charAt(i + j) == 10) {
                  s.addElement(text.substring(i, i + j));
                  i += j + 1;
                  continue label55;
               }

               // Measures the j characters so far plus the next one. Example: if 11 characters
               // overflow, j is 10 and the line keeps 10 characters. If the 11th is punctuation, w
               // is 9, so the 10th character moves down with it and the line keeps 9.
               if(paint.measureText(text.toCharArray(), i, j + 1) > (float)maxWidth) {
                  int w = j - 1;
                  String nextChar = text.substring(i + j, i + j + 1);
                  // Compares the next character with full-width and ASCII forms of common
                  // punctuation.
                  if(!nextChar.equals("，") && !nextChar.equals(",") && !nextChar.equals("。") && !nextChar.equals(".") && !nextChar.equals("？") && !nextChar.equals("?") && !nextChar.equals("！") && !nextChar.equals("!") && !nextChar.equals("……") && !nextChar.equals("…") && !nextChar.equals("：") && !nextChar.equals(":")) {
                     s.addElement(text.substring(i, i + j));
                     i += j;
                  } else {
                     s.addElement(text.substring(i, i + w));
                     i += w;
                  }
                  continue label55;
               }

               ++j;
            }
         }
      }

      length = s.size();
      String[] array = new String[length];

      for(i = 0; i < length; ++i) {
         array[i] = (String)s.elementAt(i);
      }

      this.lines = array;
      this.currentIndex = 0;
      this.word = "";
      if(this.linesPerPage >= this.lines.length) {
         for(i = 0; i < this.lines.length; ++i) {
            this.word = this.word + this.lines[i] + "\n";
         }
      } else {
         for(i = 0; i < this.linesPerPage; ++i) {
            this.word = this.word + this.lines[i] + "\n";
         }
      }

      this.title.setText(this.word);
      ++this.currentIndex;
   }

   /**
    * Posts a RefreshTask2 for this page to the UI thread.
    */
   public final void relayout() {
      GameScreen.instance.activity.runOnUiThread(new RefreshTask2(this));
   }

   /**
    * Runs on the constructor's thread. The loop exits after the first nonzero height, so message 1
    * is posted exactly once per page.
    */
   @Override
   public final void run() {
      while(this.keepRendering) {
         long time = System.currentTimeMillis();
         int height = this.rlLayout.getHeight();
         if(height > 0) {
            this.keepRendering = false;
            Message message = new Message();
            message.what = 1;
            this.postMessage(message);
         }

         time = System.currentTimeMillis() - time;
         // Sleeps only for the rest of the 50 ms interval; an interrupt is printed and polling
         // continues.
         if(time < 50L) {
            try {
               Thread.sleep(50L - time);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }

   }
}
