/*
 * Runs a pet-bathing panel through views chosen by message codes: onMessageReceived moves between
 * the info view (code 5, also set at construction), a prompt (0), a bathing view (1) and a
 * finished view (2), and updates countdown text on codes 3 and 4. The send methods and
 * sendTimerMessage only build and post these codes, and every view change is made inside
 * onMessageReceived. startTimer resets the shared startTime and elapsed fields before it starts a
 * CountdownRunnable thread, and the countdown cases read elapsed. The finished flag is set on
 * entering the bathing view and cleared on entering the finished view; while it is set, hide does
 * nothing.
 */
package uilayout.pet;

import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import uilayout.CardView;

public final class BathePetPage
  extends CardView
{
  private RelativeLayout allInfoLayout;
  private ImageButton moneyButton;
  private ImageButton touButton;
  private ImageButton petButton;
  private Button titleButton;
  private RelativeLayout infoLayout;
  private RelativeLayout promptLayout;
  private TextView promptText;
  private RelativeLayout batheIngLayout;
  private TextView batheIngText;
  private TextView batheIngDotText;
  private TextView batheIngTime;
  private RelativeLayout batheOverLayout;
  private TextView batheOverText;
  private TextView overTime;
  private TextView overTimeString;
  private ImageButton sureButton;
  private ImageButton exitButton;
  /**
   * Single shared page, created lazily by getInstance.
   */
  private static BathePetPage instance;
  /**
   * Picks the bathing text in case 1: values 1, 2 or 3 select one of three strings, and any other
   * value shows an empty string. It is static and is read when the code 1 message is handled.
   */
  public static int bathingStage = 0;
  
  /**
   * Countdown length in seconds for each timer stage: index 0 feeds the bathing countdown (code 3)
   * and index 1 the finished countdown (code 4).
   */
  static final int[] countdownSeconds = { 3, 3 };
  /**
   * Text for the prompt view (code 0) and the finished view (code 2); it is read when the message
   * is handled, not when it is posted.
   */
  public static String promptMessage;
  long startTime;
  /**
   * Read in milliseconds by the countdown cases; startTimer sets it back to 0.
   */
  int elapsed;
  boolean finished;
  
  public BathePetPage()
  {
    super(R.layout.bathe_pet);
    allInfoLayout = ((RelativeLayout)rootView.findViewById(R.id.AllInfoRela));
    moneyButton = ((ImageButton)rootView.findViewById(R.id.moneyBut));
    touButton = ((ImageButton)rootView.findViewById(R.id.toudaoBut));
    petButton = ((ImageButton)rootView.findViewById(R.id.petBut));
    infoLayout = ((RelativeLayout)rootView.findViewById(R.id.infoRela));
    promptLayout = ((RelativeLayout)rootView.findViewById(R.id.promptRela));
    batheIngLayout = ((RelativeLayout)rootView.findViewById(R.id.batheIngRela));
    batheOverLayout = ((RelativeLayout)rootView.findViewById(R.id.batheOverRela));
    titleButton = ((Button)rootView.findViewById(R.id.title));
    promptText = ((TextView)rootView.findViewById(R.id.promptText));
    sureButton = ((ImageButton)rootView.findViewById(R.id.sureBut));
    batheIngText = ((TextView)rootView.findViewById(R.id.batheIngText));
    batheIngDotText = ((TextView)rootView.findViewById(R.id.batheIngDotText));
    batheIngTime = ((TextView)rootView.findViewById(R.id.batheIngTime));
    batheOverText = ((TextView)rootView.findViewById(R.id.batheOverText));
    overTime = ((TextView)rootView.findViewById(R.id.overTime));
    overTimeString = ((TextView)rootView.findViewById(R.id.overTimeString));
    exitButton = ((ImageButton)rootView.findViewById(R.id.AllInfoUIeixtBut));
    // All view lookups must come first because resetView sets visibility and text on them, so the
    // page starts on the info view with the confirm button invisible.
    resetView();
    
    sureButton.setOnClickListener(new ResetClickListener(this));
    
    touButton.setOnClickListener(new RefreshClickListener2(this));
    
    moneyButton.setOnClickListener(new ToggleClickListener(this));
    
    petButton.setOnClickListener(new CloseClickListener2(this));
    
    exitButton.setOnClickListener(new CloseClickListener(this));
  }
  
  /**
   * The dialog is built from its own layout, and its spend and cancel buttons each get a listener
   * built with both this page and the dialog.
   */
  static void showSpendMoneyDialog(BathePetPage page)
  {
    RelativeLayout layout = (RelativeLayout)page.inflateLayout(R.layout.spend_money_getpre);
    Dialog dialog = GameScreen.activity.createDialog(layout);
    dialog.show();
    // The buttons are looked up in the inflated dialog layout, not in rootView.
    ImageButton spendButton = (ImageButton)layout.findViewById(R.id.spendBut);
    ImageButton cancelButton = (ImageButton)layout.findViewById(R.id.eixtBut);
    spendButton.setOnClickListener(new DismissClickListener(page, dialog));
    cancelButton.setOnClickListener(new DialogDismissListener(page, dialog));
  }
  
  // Always starts the first countdown stage, whatever stage is passed.
  static void startPromptTimer(BathePetPage page, int stage)
  {
    page.startTimer(0);
  }
  
  /**
   * Resets startTime and elapsed before the thread starts, so the countdown cases show the full
   * countdownSeconds value at first. Stage 0 pairs with the bathing time text and stage 1 with the
   * finished time text, as sendTimerMessage maps them.
   */
  final void startTimer(int promptId)
  {
    startTime = System.currentTimeMillis();
    elapsed = 0;
    new Thread(new CountdownRunnable(this, promptId)).start();
  }
  
  /**
   * Resources passed here must be plain strings: getText returns styled resources as a
   * CharSequence that is not a String, and the cast would throw.
   */
  private static String getText(int resourceId)
  {
    return (String)GameScreen.activity.getText(resourceId);
  }
  
  public static BathePetPage getInstance()
  {
    if (instance == null) {
      instance = new BathePetPage();
    }
    return instance;
  }
  
  /**
   * Hides the three stage layouts and shows the info layout and the exit button; the confirm
   * button becomes invisible but keeps its place in the layout.
   */
  private void resetView()
  {
    promptLayout.setVisibility(View.GONE);
    batheIngLayout.setVisibility(View.GONE);
    batheOverLayout.setVisibility(View.GONE);
    allInfoLayout.setVisibility(View.VISIBLE);
    titleButton.setText(getText(R.string.pet_bathe_huifu_loyal));
    exitButton.setVisibility(View.VISIBLE);
    sureButton.setVisibility(View.INVISIBLE);
  }
  
  @Override
public final void onMessageReceived(Message message)
  {
    super.onMessageReceived(message);
    String message1;
    int position;
    switch (message.what)
    {
    // Code 0, prompt: only the prompt layout is visible, both buttons are shown, and the text
    // comes from promptMessage.
    case 0: 
      promptLayout.setVisibility(View.VISIBLE);
      batheIngLayout.setVisibility(View.GONE);
      batheOverLayout.setVisibility(View.GONE);
      allInfoLayout.setVisibility(View.GONE);
      titleButton.setText(getText(R.string.pet_bathe_text1));
      promptText.setText(promptMessage);
      exitButton.setVisibility(View.VISIBLE);
      sureButton.setVisibility(View.VISIBLE);
      break;
    // Code 1, bathing: finished is set so that hide cannot close the panel, and the exit button is
    // removed.
    case 1: 
      finished = true;
      promptLayout.setVisibility(View.GONE);
      batheIngLayout.setVisibility(View.VISIBLE);
      batheOverLayout.setVisibility(View.GONE);
      allInfoLayout.setVisibility(View.GONE);
      sureButton.setVisibility(View.VISIBLE);
      titleButton.setText(getText(R.string.pet_bathe_text2));
      // Example: bathingStage 2 picks pet_bathe_text4, while 0 or 4 leaves message1 as "".
      position = bathingStage;
      message1 = "";
      switch (position)
      {
      case 1: 
        message1 = getText(R.string.pet_bathe_text3);
        break;
      case 2: 
        message1 = getText(R.string.pet_bathe_text4);
        break;
      case 3: 
        message1 = getText(R.string.pet_bathe_text5);
      }
      batheIngText.setText(message1);
      batheIngDotText.setText("...");
      // Initial text for the bathing time; code 3 overwrites it.
      batheIngTime.setText("15");
      exitButton.setVisibility(View.GONE);
      break;
    // Code 2, finished: clearing finished lets hide work again, the countdown text starts at "3",
    // and the stage 1 timer starts.
    case 2: 
      finished = false;
      promptLayout.setVisibility(View.GONE);
      batheIngLayout.setVisibility(View.GONE);
      batheOverLayout.setVisibility(View.VISIBLE);
      titleButton.setText(getText(R.string.pet_bathe_text6));
      batheOverText.setText(promptMessage);
      overTime.setText("3");
      overTimeString.setText(getText(R.string.pet_bathe_text7));
      exitButton.setVisibility(View.VISIBLE);
      startTimer(1);
      break;
    // Code 3 shows the whole seconds left in the bathing countdown. Example: elapsed 1500 gives
    // 1500 / 1000 = 1, so the text reads 3 - 1 = 2.
    case 3: 
      position = elapsed / 1000;
      message1 = "" + (countdownSeconds[0] - position);
      batheIngTime.setText(message1);
      break;
    // Code 4 does the same arithmetic with countdownSeconds[1] and writes to overTime.
    case 4: 
      position = elapsed / 1000;
      message1 = "" + (countdownSeconds[1] - position);
      overTime.setText(message1);
      break;
    // Code 5 returns to the info view; codes outside 0 to 5 reach only super.
    case 5: 
      resetView();
    }
  }
  
  /**
   * Closes the panel only while finished is false, so a hide during bathing is ignored.
   */
  @Override
  public final void hide()
  {
    if (!finished) {
      GameScreen.activity.closePanel();
    }
  }
  
  /**
   * Maps a timer stage to a display code: 0 posts 3 and 1 posts 4, and any other stage posts
   * nothing.
   */
  public final void sendTimerMessage(int countdownStage)
  {
    switch (countdownStage)
    {
    case 0: 
    {
      Message msg = new Message();
      msg.what = 3;
      postMessage(msg);
      break;
    }
    case 1: 
    {
      Message msg = new Message();
      msg.what = 4;
      postMessage(msg);
    }
    }
  }
  
  public final void sendPrompt()
  {
    Message msg = new Message();
    msg.what = 0;
    postMessage(msg);
  }
  
  public final void sendBathing()
  {
    Message msg = new Message();
    msg.what = 1;
    postMessage(msg);
  }
  
  /**
   * Code 2 also starts the stage 1 timer when it is handled.
   */
  public final void sendOver()
  {
    Message msg = new Message();
    msg.what = 2;
    postMessage(msg);
  }
  
  /**
   * Shows a confirm dialog with an empty title and the touch info text, passing a ShowablePanel
   * built on this page as the callback.
   */
  public final void showTouchInfo()
  {
    ShowablePanel panel = new ShowablePanel(this);
    String title = "";
    String message = getText(R.string.pet_bathe_info_tou);
    
    GameScreen.activity.showConfirmDialog(panel, title, message);
  }
  
  /**
   * Works like showTouchInfo, but with the money info text and a DefaultPanel callback.
   */
  public final void showMoneyInfo()
  {
    DefaultPanel panel = new DefaultPanel(this);
    String title = "";
    String message = getText(R.string.pet_bathe_info_money);
    
    GameScreen.activity.showConfirmDialog(panel, title, message);
  }
}
