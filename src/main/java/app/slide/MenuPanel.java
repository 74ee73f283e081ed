/*
 * Builds and animates a pop-out menu: a toggle button with a column of ItemButtons sliding above
 * it and a row of ExtraButtons sliding sideways, both taken from a fixed layout table by side.
 * Call setOrigin, then attachTo once to create the buttons and add them to the stage.
 * refreshLayout re-reads unlock flags, routes only the enabled buttons and may pick one for a
 * new-function tip. open and close only start a transition, and updateState finishes it once every
 * enabled button reports the end of its route.
 */
package app.slide;

import android.os.Message;

import app.battle.GameImages;

import com.lanmera.GameScreen;
import com.xgame91.R;

import tutorial.TutorialShieldView;

import uilayout.task.MissionTipsView;

public final class MenuPanel {

    private int side;
    private int sideIndex;
    /**
     * A row's index is side*2 + row, so side must be 0 or 1. Each entry is both the mainButtons
     * index and the action code, and its unlock flag is entry + 60.
     */
    private static byte[][] buttonLayout = { { 1, 3 }, { 2, 0, 13, 9, 14, 6, 15 }, { 8, 16 }, { 5, 7 } };
    private byte[] firstRow;
    private byte[] secondRow;
    /**
     * gap is static, so every panel shares it, and the last layout pass from any panel sets it.
     */
    private static int gap = 10;
    /**
     * State 0 means extending, 1 extended, 2 retracting and 3 retracted; updateState moves 0 to 1
     * and 2 to 3.
     */
    int state;
    MenuPanel parent;
    /**
     * Set by refreshLayout to a newly unlocked button whose flag is listed in ACTION_CODES, and
     * cleared once its tip is shown.
     */
    private MoveSprite tutorialTarget;
    /**
     * Set from outside; while true, reaching the extended state shows the handbook tip on button
     * 13 if this panel has that button, and only then is it cleared.
     */
    public boolean handbookPending;
    private boolean hasNewUnlock = false;
    public MenuPanel(int slideSide) {
        side = slideSide;
        sideIndex = side == 0 ? 0 : 1;
        firstRow = getButtonRow(slideSide, 0);
        secondRow = getButtonRow(slideSide, 1);
    }
    public static boolean isUnlocked(int buttonId) {
        // 用 ButtonId + 60 检查 FlagBits
        return FlagBits.getFlag(buttonId + 60);
    }
    public static int getHalfPanelWidth() {
        return GameImages.getInstance().btnSysImage.d() >> 1;
    }
    /**
     * Code 14 goes straight to the controller; any other code is posted to the activity as a
     * message with what 0 and the code as decimal text, so 13 becomes "13".
     */
    public static void dispatchAction(int value) {
        String lvStr = "";
        lvStr += value;
        switch (value) {
        case 14:
            GameScreen.instance.controller.handleMenuAction();
            break;
        default:
            Message msg = new Message();
            msg.what = 0;
            msg.obj = lvStr;
            GameScreen.instance.activity.postMessage(msg);
            break;
        }
    }
    private static byte[] getButtonRow(int slideSide, int row) {
        // For example, side 1 row 0 reads entry 2, {8, 16}, and side 0 row 1 reads entry 1, {2, 0,
        // 13, 9, 14, 6, 15}.
        return buttonLayout[slideSide * 2 + row];
    }
    public static int getPanelHeight() {
        return GameImages.getInstance().btnSysImage.e();
    }
    /**
     * Requires tutorialTarget to be non-null: the shield shows the localised new-function text on
     * that button, p() is called on it, and the reference is dropped.
     */
    private void showNewFunctionTip() {
        String tip = GameScreen.instance.activity.getString(R.string.active_new_func);
        TutorialShieldView.getInstance().showWithTip(tutorialTarget, tip);
        tutorialTarget.p();
        tutorialTarget = null;
    }
    public final void refreshLayout() {
        for (int row = 0; row < 2; row++) {
            for (int ic = 0; ic < mButtons[row].length; ic++) {
                // A button whose flag is set but which is still disabled has just been unlocked;
                // only such a button, and only after GameScreen is initialized, can become the tip
                // target, and the last match in scan order wins.
                boolean isShow = FlagBits.getFlag(mButtons[row][ic].e() + 60);
                if (isShow && !mButtons[row][ic].isEnabled()) {
                    hasNewUnlock = true;
                    if (GameScreen.initialized) {
                        boolean isShouldTarget = false;
                        for (int j = ACTION_CODES.length - 1; j >= 0; --j) {
                            if (ACTION_CODES[j] == mButtons[row][ic].e() + 60) {
                                isShouldTarget = true;
                                break;
                            }
                        }
                        if (isShouldTarget) {
                            tutorialTarget = mButtons[row][ic];
                        }
                    }
                }
                mButtons[row][ic].setEnabled(isShow);
            }
        }
        // Routes are rebuilt for enabled buttons only, so disabled ones leave no hole: with
        // originY 400 and a button height of 60 the step hs is 70, so the first enabled column
        // button ends at top 330 and starts gap lower, and the second ends at 260 and starts 2 *
        // gap lower.
        final int btnCount1src = firstRow.length;
        gap = (mButtons[0][0].a()) >> 2;
        final int contLeft = originX + (container.a() >> 1);
        final int contTop = originY + (container.b() >> 1);
        final int w = (GameImages.getInstance().mainButtons[0].d()) >> 1;
        final int h = GameImages.getInstance().mainButtons[0].e();
        int hs = h + 10;
        final int left1 = contLeft - (w >> 1);
        int top1 = originY - hs;
        for (int i = 0, ic = 0; i < btnCount1src; i++) {
            if (mButtons[0][i].isEnabled()) {
                mButtons[0][i].setRoute(left1, gap * (ic + 1) + top1, left1, top1);
                top1 -= hs;
                ic++;
            }
        }
        int btnCount2 = secondRow.length;
        int startLeft2, startTop2 = contTop - (h >> 1);
        int ws, gapOffset;
        // Side 1 lays the row leftwards from originX and side 0 rightwards from 10 past
        // container.a(); each start point is pushed toward the toggle by gap per position, since
        // subtracting a negative gapOffset moves it right.
        if (sideIndex == 1) {
            ws = -(w + 10);
            startLeft2 = originX + ws;
            gapOffset = -gap;
        } else {
            ws = w + 10;
            startLeft2 = originX + container.a() + 10;
            gapOffset = gap;
        }
        for (int i = 0, ic = 0; i < btnCount2; i++) {
            if (mButtons[1][i].isEnabled()) {
                mButtons[1][i].setRoute(startLeft2 - (ic + 1) * gapOffset, startTop2, startLeft2, startTop2);
                startLeft2 += ws;
                ic++;
            }
        }
        // In the extended state, unlocked buttons are set to state 1 along with the panel.
        if (state == 1) {
            for (int row = 0; row < 2; row++) {
                for (int ic = 0; ic < mButtons[row].length; ic++) {
                    if (FlagBits.getFlag(mButtons[row][ic].e() + 60)) {
                        mButtons[row][ic].setState((byte) 1);
                    }
                }
            }
        }
        // If a tip target was found, an extended panel shows the tip at once; otherwise close
        // starts the extending state, and updateState shows the tip once all enabled buttons are
        // extended.
        if (tutorialTarget != null) {
            if (state == 1) {
                showNewFunctionTip();
            } else {
                close();
            }
        }
    }
    public final void setParent(MenuPanel parentPanel) {
        parent = parentPanel;
    }
    private MoveSprite[][] mButtons = new MoveSprite[2][];
    public final MoveSprite findButton(int actionCode) {
        // Searches the column first, then the row, and returns the first button whose layout code
        // matches, or null when this panel lacks the code.
        for (int i = 0; i < firstRow.length; i++) {
            if (firstRow[i] == actionCode)
                return mButtons[0][i];
        }
        for (int i = 0; i < secondRow.length; i++) {
            if (secondRow[i] == actionCode)
                return mButtons[1][i];
        }
        return null;
    }
    /** 解锁时需要新功能提示的标志位 */
    private static int[] ACTION_CODES = {63, 61, 73, 69, 66, 67, 65};
    private int originX;
    private int originY;
    org.obvorio.framework.android.game.a.a.a.a_2 container;
    private org.obvorio.framework.android.game.a.a.a.a.d_2 stage;
    public final void setOrigin(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
    }
     public final void attachTo(org.obvorio.framework.android.game.a.a.a.a.d_2 screen) {
        // Builds only on the first call; setOrigin must come first, because every route is derived
        // from originX and originY.
        if (container == null) {
            this.stage = screen;
            org.obvorio.framework.android.game.a.a.d_2 contImg = (side == 0)
                    ? GameImages.getInstance().btnSysImage
                    : GameImages.getInstance().btnCommunionImage;
            // Side 0 uses the system image for the toggle and any other side uses the communion
            // image.
            container = new ToggleButton(this, contImg, "", 2, 1, originX, originY);
            final int btnCount1src = firstRow.length;
            mButtons[0] = new MoveSprite[firstRow.length];
            final int contLeft = originX + (container.a() >> 1);
            final int contTop = originY + (container.b() >> 1);
            final int w = (GameImages.getInstance().mainButtons[0].d()) >> 1;
            final int h = GameImages.getInstance().mainButtons[0].e();
            int hs = h + 10;
            final int left1 = contLeft - (w >> 1);
            int top1 = originY - hs;
            for (int i = 0, ic = 0; i < btnCount1src; i++) {
                byte code = firstRow[i];
                mButtons[0][i] = new ItemButton(this, code, GameImages.getInstance().mainButtons[code], "", 2, 1, 0, 0, code);
                // Recomputed on each pass from the first button, so it is set before the first
                // route is laid out.
                gap = (mButtons[0][0].a()) >> 2;
                mButtons[0][i].setRoute(left1, gap * (ic + 1) + top1, left1, top1);
                top1 -= hs;
                ic++;
            }
            int btnCount2 = secondRow.length;
            mButtons[1] = new MoveSprite[secondRow.length];
            int startLeft2, startTop2 = contTop - (h >> 1);
            int ws, gapOffset;
            if (sideIndex == 1) {
                ws = -(w + 10);
                startLeft2 = originX + ws;
                gapOffset = -gap;
            } else {
                ws = w + 10;
                startLeft2 = originX + container.a() + 10;
                gapOffset = gap;
            }
            for (int i = 0, ic = 0; i < btnCount2; i++) {
                byte code = secondRow[i];
                // Unlike refreshLayout, this first pass routes every button, enabled or not.
                mButtons[1][i] = new ExtraButton(this, code, GameImages.getInstance().mainButtons[code], "", 2, 1, 0, 0, code);

                mButtons[1][i].setRoute(startLeft2 - (ic + 1) * gapOffset, startTop2, startLeft2, startTop2);
                startLeft2 += ws;
                ic++;
            }
            screen.a(container);
            for (int i = 0; i < firstRow.length; i++) {
                screen.a(mButtons[0][i]);
                mButtons[0][i].setState((byte) 3);
            }
            for (int i = 0; i < secondRow.length; i++) {
                screen.a(mButtons[1][i]);
                mButtons[1][i].setState((byte) 3);
            }
            // The panel and every button start in state 3, so the first tap on the toggle starts
            // extending.
            state = 3;
            screen.c(container);
        }
    }
    public final org.obvorio.framework.android.game.a.a.a.a_2 getMenuView() {
        return container;
    }
    public final boolean isOpen() {
        return state == 1;
    }
    public final void updateState() {
        boolean allDone;
        switch (state) {
        case 2:
            allDone = true;
            for (int i = 0; i < firstRow.length; i++) {
                // Disabled buttons are skipped, so a panel with no enabled buttons finishes its
                // transition on the next call.
                if (mButtons[0][i].isEnabled() && !mButtons[0][i].isRetracted()) {
                    allDone = false;
                    break;
                }
            }
            for (int i = 0; i < secondRow.length; i++) {
                if (mButtons[1][i].isEnabled() && !mButtons[1][i].isRetracted()) {
                    allDone = false;
                    break;
                }
            }
            if (allDone) {
                state = 3;
            }
            break;
        case 0:
            allDone = true;
            for (int i = 0; i < firstRow.length; i++) {
                if (mButtons[0][i].isEnabled() && !mButtons[0][i].isExtended()) {
                    allDone = false;
                    break;
                }
            }
            for (int i = 0; i < secondRow.length; i++) {
                if (mButtons[1][i].isEnabled() && !mButtons[1][i].isExtended()) {
                    allDone = false;
                    break;
                }
            }
            if (allDone) {
                state = 1;
                if (tutorialTarget != null) {
                    showNewFunctionTip();
                }
                if (handbookPending) {
                    MoveSprite hbBtn = findButton(13);
                    if (hbBtn != null) {
                        String hbTip = GameScreen.instance.activity.getString(R.string.active_new_handbook);
                        MissionTipsView.getInstance().showText(hbBtn, hbTip);
                        handbookPending = false;
                    }
                }
            }
            break;
        default:
            break;
        }
    }
     /**
      * Sets state 0 (extending), resets each button and passes it and the container to stage.c, so
      * attachTo must already have run to set stage.
      */
     public final void close() {
        state = 0;
        for (int i = 0; i < firstRow.length; i++) {
            mButtons[0][i].reset();
            stage.c(mButtons[0][i]);
        }
        for (int i = 0; i < secondRow.length; i++) {
            mButtons[1][i].reset();
            stage.c(mButtons[1][i]);
        }
        stage.c(container);
    }
    public final void open() {
        String lvStr = "";
        lvStr += "*****mBtnsAction: " + state;
        // 正在收起或已收起时不重复触发
        if (state == 2 || state == 3) return;
        // Starts retracting; begin is called on each button that exists, and the null checks allow
        // a call before attachTo.
        state = 2;

        if (mButtons[0] != null) {
            for (int i = 0; i < firstRow.length; i++) {
                if (mButtons[0][i] != null) {
                    mButtons[0][i].begin();
                }
            }
        }
        if (mButtons[1] != null) {
            for (int i = 0; i < secondRow.length; i++) {
                if (mButtons[1][i] != null) {
                    mButtons[1][i].begin();
                }
            }
        }
    }

}
