/*
 * Singleton overlay for continuous fighting that shows the monster name, experience, fight time
 * and added count held in its public fields. Callers set those fields and then call refresh(),
 * which posts message 2; onMessageReceived then copies the fields into the text views. Messages 0
 * and 1 show or remove the layer, guarded by isShowing. onShown looks up the views and attaches a
 * click listener to each of the four buttons, so message 2 changes nothing until onShown has run.
 */
package uilayout;

import android.os.Message;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanmera.GameScreen;
import com.xgame91.R;

public final class ContinuousFightScreen extends CardView {
    /**
     * Created lazily by getInstance().
     */
    private static ContinuousFightScreen instance;
    public String monsterName;
    public String fightTime;
    public int addCount;
    public int exp;
    public byte fightCount;
    private TextView monsterText;// 怪物名
    private TextView expText;// 经验
    private TextView timeText;// 战斗时长
    private TextView addText;// 增加的次数
    private ImageButton stopButton;// 当前局停止战斗
    private ImageButton overButton;// 结束战斗
    private ImageButton getMoreButton;// 获得更多经验
    private ImageButton exitButton;// 退出继续战斗
    public static boolean visible;

    public ContinuousFightScreen() {
        super(R.layout.continuous_fighting_ui);
    }

    public static ContinuousFightScreen getInstance() {
        if (instance == null) {
            instance = new ContinuousFightScreen();
        }
        return instance;
    }

    @Override
    public final void onShown() {
        super.onShown();

        monsterText = (TextView) rootView.findViewById(R.id.mosterName);
        monsterText.setText(monsterName);
        expText = (TextView) rootView.findViewById(R.id.fightIngExpValue);
        // Each number is concatenated with an empty string so that setText receives text, because
        // setText(int) would treat the value as a resource id.
        expText.setText(exp + "");
        timeText = (TextView) rootView.findViewById(R.id.fightIngTimeValue);
        timeText.setText(fightTime + "");
        addText = (TextView) rootView.findViewById(R.id.jiashucishuValue);
        addText.setText(addCount + "");

        stopButton = (ImageButton) rootView.findViewById(R.id.stopBut);
        overButton = (ImageButton) rootView.findViewById(R.id.overBut);
        getMoreButton = (ImageButton) rootView.findViewById(R.id.getMoreExpBut);
        exitButton = (ImageButton) rootView.findViewById(R.id.fightIngExitBut);

        stopButton.setOnClickListener(new TutorialClickListener(this));
        overButton.setOnClickListener(new ConfirmClickListener3(this));
        getMoreButton.setOnClickListener(new ClaimRewardClickListener(this));
        exitButton.setOnClickListener(new ExitFightListener(this));
    }

    @Override
    public final void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case 0:
                // 显示层
                if (!isShowing) {
                    isShowing = true;
                    showFirst();
                }
                break;
            case 1:
                // 隐藏层
                if (isShowing) {
                    isShowing = false;
                    // Removes the root view from the activity instead of hiding it, so showing the
                    // layer again goes through showFirst().
                    GameScreen.instance.activity.removeView(rootView);
                }
                break;
            case 2:
                // Null until onShown has run, so a refresh posted before that leaves the views
                // untouched.
                if (expText != null) {
                    expText.setText(exp
                            + (String) GameScreen.instance.activity
                            .getText(R.string.continue_fighting_num)
                            + fightCount + ")");
                    expText.setText(exp + "");
                    timeText.setText(fightTime + "");
                    addText.setText(addCount + "");
                }
                break;
        }

    }

    /**
     * 刷新属性值
     */
    public final void refresh() {
        // Posts message 2 so the text views are updated in onMessageReceived rather than by the
        // caller.
        Message message = new Message();
        message.what = 2;
        postMessage(message);
    }

    /**
     * Null until onShown has looked up the button.
     */
    public final ImageButton getOverButton() {
        return overButton;
    }
}
