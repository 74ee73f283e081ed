/*
 * A slot button that can run a countdown and performs an action chosen by its kind when tapped.
 * start records the start and end times, the per-frame a(long) recomputes the whole seconds left
 * and rebuilds the HH:MM:SS text, and draw prints that text; SlotPanel calls draw only while
 * isRunning holds. Reaching zero calls clear, and for kinds 0 and 1, when t() is false, also calls
 * p() and asks the toolbar to beginOpen.
 */
package app.slide;

import app.battle.GameImages;
import app.math.MathUtil;
import com.nd.commplatform.NdCommplatform;
import com.lanmera.GameScreen;
import tutorial.TutorialManager;
import tutorial.TutorialShieldView;
import uilayout.pet.PetEquipForgeScreen;

/**
 * 左侧面板的点击按钮
 */
public final class CountdownSlot extends org.obvorio.framework.android.game.a.a.a.a_2 {
    private long startTime; // 倒计时开始的时间
    private long endTime; // 倒计时结束的时间
    private String timeText = "";
    /**
     * Slot number given to the constructor; it picks the button image and selects both the expiry
     * behaviour and the tap action.
     */
    public int  kind;

    public CountdownSlot(int slotNo) {
        super(GameImages.getInstance().mainUiButtonImages[slotNo], "", 2, 1, 0, 0);
        kind = slotNo;
        d(false);
    }

    /**
     * Splits the seconds into hours, minutes and seconds, each passed through MathUtil.twoDigits;
     * 3725 gives hour 1, minute 62 % 60 = 2, second 5.
     */
    private void updateText(int leftSec) {
        int hour = leftSec / 3600;
        int minute = leftSec / 60 % 60;
        int second = leftSec % 60;
        timeText = new StringBuilder(2).append(MathUtil.twoDigits(hour)).append(':').append(MathUtil.twoDigits(minute)).append(':').append(MathUtil.twoDigits(second)).toString();
    }

    public final void start(int seconds) {
        startTime = System.currentTimeMillis();
        endTime = startTime + (seconds * 1000);
        updateText(seconds);
        q();
    }

    @Override
    public final void a(long elapsed) {
        super.a(elapsed);
        if (isRunning()) {
            long timeNow = System.currentTimeMillis();
            // Integer division truncates, so 1500 ms remaining counts as 1 second.
            int leftSec = (int) ((endTime - timeNow) / 1000);
            if (leftSec <= 0) {
                leftSec = 0;
                // Zeroing startTime makes isRunning false, so this expiry branch runs once per
                // start.
                clear();
                if(!t()) {
	                switch(kind) {
	                case 0:
	                case 1:
	                	p();
	                	if(GameScreen.instance.toolbar != null) {
	                		GameScreen.instance.toolbar.beginOpen();
	                	}
	                }
                }
            }
            updateText(leftSec);
        }
    }

    public final void draw(org.obvorio.framework.android.game.a.a.d.b_2 g, int cx, int y) {
        g.b(14);
        g.a(timeText, cx, y, 0xFFFFFFFF, 0xFF000000, 17);
    }

    public final void clear() {
        startTime = 0;
        timeText = "";
    }

    public final boolean isRunning() {
        return startTime > 0;
    }

    @Override
    public final void o() {
        super.o();
        TutorialManager.getInstance().onFocusClicked(this);
        // Kinds above 5 have no case and do nothing beyond the tutorial notification.
        switch (kind){
        case 0:
        	// 教程第9步时只响应教程指向的按钮
        	if (TutorialManager.getInstance().isActive()) {
                TutorialManager.getInstance();
                if (TutorialManager.getCurrentPhase() == 9 && TutorialShieldView.getInstance().getTarget() != this) {
                    break;
                }
            }
			SlotPanel.firstTouch = true;
			GameScreen.instance.worldScene.sendFightRequest(SlotPanel.unlockCount, 0, (byte)0, -1);
            break;
        case 1:
        	GameScreen.instance.worldScene.openEntryOne();
        	break;
        case 2:
        	NdCommplatform.getInstance().ndEnterPlatform(0, GameScreen.instance.activity);
        	break;
        case 3:
        	GameScreen.instance.activity.showScreen(PetEquipForgeScreen.getInstance());
        	break;
        case 4:
        	GameScreen.instance.worldScene.openEntryFour();
        	break;
        case 5:
        	GameScreen.instance.worldScene.openEntryFive();
        	break;
        }
    }
}
