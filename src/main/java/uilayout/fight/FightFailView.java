/*
 * Shows a countdown card after a lost fight. setData stores a tip and a time limit in seconds, and
 * it must be called before the card is shown. onShown then starts a FightTimerTask thread, which
 * updates elapsedMs from startTimeMs and posts message 0 about once a second. Each message 0
 * redraws the remaining seconds with the number in red, and the task hides the card once the limit
 * has passed.
 */
package uilayout.fight;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.math.MathUtil;
import com.lanmera.GameScreen;
import com.xgame91.R;
import uilayout.CardView;

public final class FightFailView extends CardView
{
  private static FightFailView instance;
  /**
   * Time limit in seconds; when it is 0 or less, onShown starts no timer and leaves the texts
   * unchanged.
   */
  private int  timeLimitSec;
  private String tipText;
  private TextView tipsView;
  private TextView timeView;
  /**
   * Package-private because FightTimerTask writes elapsedMs on its own thread, while
   * onMessageReceived reads it.
   */
  long startTimeMs;
  long elapsedMs;

  public FightFailView()
  {
    super(R.layout.ui_fight_fail);
    this.setClickEnabled(false);
  }

  public static FightFailView getInstance()
  {
    if(instance == null)
    {
      instance = new FightFailView();
    }
    return instance;
  }

  @Override
  public final void onShown()
  {
    super.onShown();
    if(this.tipsView == null)
    {
      this.tipsView = (TextView)this.rootView.findViewById(R.id.fight_fail_tips);
      this.timeView = (TextView)this.rootView.findViewById(R.id.fight_fail_time);
    }
    if(this.timeLimitSec > 0)
    {
      int duration = this.timeLimitSec * 1000;
      // Reset before the first refresh so that the card opens showing the full limit, for example
      // 30.
      this.elapsedMs = 0L;
      this.startTimeMs = System.currentTimeMillis();
      this.tipsView.setText(this.tipText);
      requestRefresh();
      FightTimerTask task = new FightTimerTask(this, duration);
      new Thread(task).start();
    }
  }

  public final void setData(String tips, int timeoutSec)
  {
    this.tipText = tips;
    this.timeLimitSec = timeoutSec;
  }

  @Override
  public final void onMessageReceived(Message message)
  {
    super.onMessageReceived(message);
    switch(message.what)
    {
      case 0:
        // Whole seconds are rounded down: a limit of 30 with 12500 ms elapsed gives 12, so the
        // text shows 18.
        int elapsedSec = (int)(this.elapsedMs / 1000L);
        String timeStr = "" + (this.timeLimitSec - elapsedSec);
        MathUtil.replacePlaceholder(GameScreen.instance.activity.getString(R.string.fight_fail_time), timeStr);
        String formatted = MathUtil.replacePlaceholder(GameScreen.instance.activity.getString(R.string.fight_fail_time),timeStr);
        int digitStart = formatted.indexOf(timeStr);
        SpannableStringBuilder ssb = new SpannableStringBuilder(formatted);
        // -65536 is opaque red (0xFFFF0000), and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span
        // covers only the digits that indexOf located.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(-65536);
        ssb.setSpan(colorSpan, digitStart, digitStart + timeStr.length(), 33);
        this.timeView.setText(ssb);
        return;
      default:
        return;
    }
  }

  public final void requestRefresh()
  {
    Message msg = new Message();
    msg.what = 0;
    this.postMessage(msg);
  }
}
