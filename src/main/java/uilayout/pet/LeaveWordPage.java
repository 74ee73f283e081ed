/*
 * Shows a list of leave-word entries with clear and exit buttons. Each time the page is shown it
 * empties the local word list, redraws the list and asks the controller for a fresh word list.
 * Redraws go through RefreshWordListTask on the UI thread.
 */
package uilayout.pet;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

import uilayout.CardView;

public final class LeaveWordPage extends CardView
{
  /**
   * Field initializers run before the constructor body, so both listeners exist by the time the
   * buttons are wired.
   */
  private View.OnClickListener clearListener = new ClearWordClickListener(this);
  private View.OnClickListener exitListener = new LeaveWordExitListener(this);
  public ListView wordListView;
  public LeaveWordAdapter wordAdapter;
  private ImageButton clearButton;
  private ImageButton exitButton;
  public ArrayList words;
  boolean clearPending;
  private static LeaveWordPage instance;
  
  public LeaveWordPage()
  {
    super(R.layout.pet_equip_make_result);
    wordListView = ((ListView)this.rootView.findViewById(R.id.leave_word_list_view));
    this.clearButton = ((ImageButton)rootView.findViewById(R.id.leave_word_btn_clear));
    this.exitButton = ((ImageButton)rootView.findViewById(R.id.leave_word_btn_exit));
    this.clearButton.setOnClickListener(this.clearListener);
    this.exitButton.setOnClickListener(this.exitListener);
    this.wordAdapter = new LeaveWordAdapter(this);
    this.words = new ArrayList();
    this.wordListView.setAdapter(this.wordAdapter);
  }
  
  public static LeaveWordPage getInstance()
  {
    if (instance == null) {
      instance = new LeaveWordPage();
    }
    return instance;
  }
  
  @Override
  public final void onShown()
  {
    // words is emptied and the list redrawn before the request goes out, so no old entries remain
    // on screen once it is sent.
    super.onShown();
    this.words.clear();
    GameScreen.activity.runOnUiThread(new RefreshWordListTask(this));
    ImageButton localImageButton = this.clearButton;
    int imgId = R.drawable.btn_text_qingkongxinxi;
    localImageButton.setImageResource(imgId);
    GameScreen.controller.requestWordList();
  }
  
  /**
   * Redraws the list on the UI thread; the words come on the socket thread.
   */
  public final void refreshList()
  {
    GameScreen.activity.runOnUiThread(new RefreshWordListTask(this));
  }
}
