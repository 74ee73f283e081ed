/*
 * Drives a conversion screen: four lines each show either a failure note or a count from
 * convertCounts, and each line has its own button. Values arrive through setConvertCounts,
 * setRequestInfo and setResultInfo, and all view work happens in onMessageReceived. There, message
 * 0 fills the lines, message 7 opens a quantity dialog from the stored request values, and message
 * 8 resets the drill state and shows the stored result. typeIndex chooses which of the four
 * expTypeNames those dialogs display.
 */
package uilayout.pet;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xgame91.R;
import uilayout.CardView;

public final class PetDrillConvertScreen extends CardView {
    private static String getLocalizedText(int id) {
        return (String) com.lanmera.GameScreen.activity.getText(id);
    }

    static String getStringRes(int id) {
        return com.lanmera.GameScreen.activity.getString(id);
    }

    /**
     * Builds "title:(...)" for convertCounts[index]. A zero count adds the fail text in red;
     * otherwise two labels, the count and smelt_dot appear in rgb(238, 230, 13). The title and
     * colon are always white. For title "Exp" and count 5, the white span covers 0 to 4 and the
     * coloured span runs from 4 to the end, because each length is recomputed from the same
     * strings.
     */
    private SpannableString buildConvertText(int index, int titleId) {
        StringBuffer sb = new StringBuffer();
        sb.append(getStringRes(titleId));
        sb.append(":");
        // convertCounts must be set and hold at least index + 1 entries before this runs.
        if (convertCounts[index] == 0) {
            sb.append("(" + getStringRes(R.string.drill_convert_fail) + ")");
        } else {
            sb.append("(" + getStringRes(R.string.drill_convert_fail_content4) + getStringRes(R.string.drill_fail_xiuliancao_content5)
                    + convertCounts[index] + getStringRes(R.string.smelt_dot) + ")");
        }
        SpannableString s = new SpannableString(sb.toString());
        ForegroundColorSpan f = new ForegroundColorSpan(Color.WHITE);
        s.setSpan(f, 0, (getStringRes(titleId) + ":").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan f2;
        if (convertCounts[index] == 0) {
            f2 = new ForegroundColorSpan(Color.RED);
            s.setSpan(f2, (getStringRes(titleId) + ":").length(), (getStringRes(titleId) + ":").length()
                    + ("(" + getStringRes(R.string.drill_convert_fail) + ")").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            f2 = new ForegroundColorSpan(Color.rgb(238, 230, 13));
            s.setSpan(f2, (getStringRes(titleId) + ":").length(), (getStringRes(titleId) + ":").length()
                    + ("(" + getStringRes(R.string.drill_convert_fail_content4) + getStringRes(R.string.drill_fail_xiuliancao_content5)
                    + convertCounts[index] + getStringRes(R.string.smelt_dot) + ")").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Opens a dialog whose text places the given title between two fail-content strings; the OK
     * and exit listeners each receive the screen and the dialog.
     */
    static void showConvertFailDialog(PetDrillConvertScreen screen, int titleId) {
        RelativeLayout layout = (RelativeLayout) screen.inflateLayout(R.layout.ui_drill_convert_fail);
        Dialog dialog = com.lanmera.GameScreen.activity.createDialog(layout);
        dialog.show();
        ((TextView) layout.findViewById(R.id.drill_content1)).setText(getStringRes(R.string.drill_convert_fail_content2)
                + getStringRes(titleId) + getStringRes(R.string.drill_convert_fail_content1));
        ImageButton exit = (ImageButton) layout.findViewById(R.id.eixtBut);
        ((ImageButton) layout.findViewById(R.id.sacrifice_btn_ok)).setOnClickListener(new ConvertDialogDismissClick(screen, dialog));
        exit.setOnClickListener(new ConvertDialogCancelClick(screen, dialog));
    }

    /**
     * Built during construction, so the activity must already be available; it is indexed by
     * typeIndex, 0 through 3.
     */
    private String[] expTypeNames = new String[] { getLocalizedText(R.string.pet_exercise_pet_exp),
            getLocalizedText(R.string.pet_exercise_yinbi), getLocalizedText(R.string.pet_exercise_jingyanguo),
            getLocalizedText(R.string.pet_exercise_jinbi) };

    /**
     * Four counts, one for each line that message 0 builds.
     */
    int[] convertCounts;
    private int requestExtra;
    private int requestValue2;
    private int requestValue1;
    private byte requestType;
    private String requestText;
    private static PetDrillConvertScreen instance;
    private byte resultCode;
    private int resultValue2;
    private int resultValue1;
    private String resultText;
    private TextView drillText0;
    private TextView drillText1;
    private TextView drillText2;
    private TextView drillText3;
    private ImageButton sacrificeButton;
    private ImageButton yinbiButton;
    private ImageButton qianghuaguoButton;
    private ImageButton jinbiButton;
    private ImageButton exitButton;
    /**
     * Index into expTypeNames, used by the dialogs for messages 7 and 8.
     */
    byte typeIndex = 0;

    public static PetDrillConvertScreen getInstance() {
        if (instance == null) {
            instance = new PetDrillConvertScreen();
        }
        return instance;
    }

    public PetDrillConvertScreen() {
        super(R.layout.ui_drill_convert_xiuliandian);
        drillText0 = (TextView) rootView.findViewById(R.id.drill_content0);
        drillText1 = (TextView) rootView.findViewById(R.id.drill_content1);
        drillText2 = (TextView) rootView.findViewById(R.id.drill_content2);
        drillText3 = (TextView) rootView.findViewById(R.id.drill_content3);
        sacrificeButton = (ImageButton) rootView.findViewById(R.id.sacrifice_btn_ok);
        yinbiButton = (ImageButton) rootView.findViewById(R.id.yinbi_btn_ok);
        qianghuaguoButton = (ImageButton) rootView.findViewById(R.id.qianghuaguo_btn_ok);
        jinbiButton = (ImageButton) rootView.findViewById(R.id.jinbi_btn_ok);
        exitButton = (ImageButton) rootView.findViewById(R.id.exitBtn);
    }

    @Override
    public final void onShown() {
        super.onShown();
        // Each show calls resetDrill on the world scene.
        com.lanmera.GameScreen.worldScene.resetDrill();
    }

    /**
     * Stores the outcome for message 8; a code of -1 selects the failure layout there.
     */
    public final void setResultInfo(byte code, int v1, int v2, String str) {
        resultCode = code;
        resultValue1 = v1;
        resultValue2 = v2;
        resultText = str;
    }

    /**
     * Stores values for message 7: v1 and v2 go into the info line, str into the xiuliandian view
     * and extra into the keduihuan view.
     */
    public final void setRequestInfo(byte cmd, int v1, int v2, String str, int extra) {
        this.requestType = cmd;
        this.requestValue1 = v1;
        this.requestValue2 = v2;
        this.requestText = str;
        this.requestExtra = extra;
    }

    @Override
    public final void showPage(int pageId) {
        super.showPage(pageId);
    }

    /**
     * Stores the array and posts message 0, so the lines and button listeners are rebuilt in
     * onMessageReceived.
     */
    public final void setConvertCounts(int[] counts) {
        this.convertCounts = counts;
        Message m = new Message();
        m.what = 0;
        postMessage(m);
    }

    @Override
    public final void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case 0:
                drillText0.setText(buildConvertText(0, R.string.drill_convert_jingyan));
                drillText1.setText(buildConvertText(1, R.string.drill_convert_yinbi));
                drillText2.setText(buildConvertText(2, R.string.drill_convert_qianghuaguo));
                drillText3.setText(buildConvertText(3, R.string.drill_convert_jinbi));
                // New listeners are created on every message 0 and replace the earlier ones.
                sacrificeButton.setOnClickListener(new ConvertExpListener(this));
                yinbiButton.setOnClickListener(new YinbiConvertClick(this));
                qianghuaguoButton.setOnClickListener(new QianghuaConvertClick(this));
                jinbiButton.setOnClickListener(new JinbiConvertClick(this));
                exitButton.setOnClickListener(new PanelRefreshClick(this));
                break;
            case 7:
                // Needs setRequestInfo and typeIndex to be set first. With requestValue1 3 and
                // requestValue2 10, both numbers appear in the info line on either side of the
                // keduihuan text.
                RelativeLayout layout2 = (RelativeLayout) inflateLayout(R.layout.exercise_info_ui);
                Dialog dialog2 = com.lanmera.GameScreen.activity.createDialog(layout2);
                dialog2.show();
                TextView viewInfo = (TextView) layout2.findViewById(R.id.exercise_info);
                viewInfo.setText(getLocalizedText(R.string.pet_exercise_lv) + expTypeNames[typeIndex] + requestValue1
                        + getLocalizedText(R.string.pet_exercise_keduihuan) + requestValue2);
                TextView tipInfo = (TextView) layout2.findViewById(R.id.exercise_tip_info);
                tipInfo.setText(getLocalizedText(R.string.pet_exercise_prom) + expTypeNames[typeIndex]
                        + getLocalizedText(R.string.pet_exercise_num));
                TextView exercise_have = (TextView) layout2.findViewById(R.id.xiuliandian);
                exercise_have.setText(requestText);
                TextView exercise_dui = (TextView) layout2.findViewById(R.id.keduihuan);
                exercise_dui.setText(requestExtra + "");
                ImageButton infoExitButton = (ImageButton) layout2.findViewById(R.id.exerciseEixtBut);
                // Reassigned each time, so numEdit always refers to the field in the most recent
                // dialog.
                numEdit = (EditText) layout2.findViewById(R.id.numEdit);
                // TYPE_NULL keeps the soft keyboard from opening for this field; the value starts
                // at "1", and clicks go to PetFeedClick.
                numEdit.setInputType(InputType.TYPE_NULL);
                numEdit.setText("1");
                numEdit.setOnClickListener(new PetFeedClick(this));
                infoExitButton.setOnClickListener(new DrillDialogCloseListener(this, dialog2));
                ImageButton infoOkButton = (ImageButton) layout2.findViewById(R.id.exerciseOkBut);
                infoOkButton.setOnClickListener(new ConvertConfirmListener(this, dialog2));
                break;
            case 8:
                // The drill state is reset before the result dialog is built.
                com.lanmera.GameScreen.worldScene.resetDrill();
                RelativeLayout layout = (RelativeLayout) inflateLayout(R.layout.exercise_info_win);
                Dialog dialog = com.lanmera.GameScreen.activity.createDialog(layout);
                dialog.show();
                TextView title = (TextView) layout.findViewById(R.id.exercise_result_title);
                TextView info1 = (TextView) layout.findViewById(R.id.exercise_win_info1);
                TextView info2 = (TextView) layout.findViewById(R.id.exercise_win_info2);
                // A resultCode of -1 hides info1 and shows resultText alone. Any other code fills
                // info1 with both result values and puts the cur_xiuliandian label before
                // resultText.
                if (resultCode == -1) {
                    title.setText(R.string.pet_exercise_duihuan_false);
                    info1.setVisibility(View.GONE);
                    info2.setText(resultText);
                } else {
                    title.setText(R.string.pet_exercise_duihuan_win);
                    info2.setText(getLocalizedText(R.string.pet_exercise_cur_xiuliandian) + resultText);
                    info1.setText(getLocalizedText(R.string.pet_exercise_yong) + resultValue1 + expTypeNames[typeIndex]
                            + getLocalizedText(R.string.pet_exercise_diuhanle) + resultValue2
                            + getLocalizedText(R.string.pet_exercise_xiuliandiand));
                }
                ImageButton exit = (ImageButton) layout.findViewById(R.id.fight_result_exit_btn);
                exit.setOnClickListener(new DrillDialogDismissListener(this, dialog));
                break;
            default:
                break;
        }
    }

    @Override
    public final void bringShieldToFront() {
        super.bringShieldToFront();
    }

    EditText numEdit;
}
