/*
 * A panel that slides in from the left carrying the CountdownSlot buttons and a pull button that
 * toggles it. selectSlot, reload, enableTop and enableSecond switch slots on or off and call
 * refreshLayout, which lines up the slots and, when their total extent changes, starts a
 * transition. transition sets the state and the animation endpoints; a(long) interpolates over 300
 * ms and chains OPENING to OPENED, SCROLL_UP to OPEN, CLOSE to OPENED and CLOSING to HIDDEN. open
 * must be called first, since it attaches the panel and its slots to the main layout.
 */
package app.slide;

import app.battle.GameImages;
import app.battle.ImageBank;
import app.math.MathUtil;
import com.lanmera.GameScreen;
import tutorial.TutorialManager;

/**
* 计时器滑出窗口，左界面组件
*/
public final class SlotPanel extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
    /**
     * Read by slot 0's tap handler as the first argument of the fight request.
     */
    public static int unlockCount;
    public static boolean firstTouch;
    
    private int slotGap = 5;
    // 最大边缘
    public static int margin = 70;
    // 每个栏位宽度
    private int slotWidth; 
    // 每个栏位高度
    private int slotHeight;
    private int panelWidth;
    private int panelHeight;
    private int barY, leftWidth, rightWidth, startX;
    
    private int topPad = 0;
	
    /**
     * Picks which half of btnPullImage is drawn: 0 while a press on the pull button is pending, 1
     * otherwise.
     */
    private int selectedSlot = 1;

    private CountdownSlot slots[];
    private int slotCount = GameImages.getInstance().mainUiButtonImages.length;
    /**
     * Panel states; the inner switch in a(long) uses the literal values 1, 3 and 5 for SCROLL_UP,
     * CLOSE and CLOSING.
     */
    private static final int ST_HIDDEN = 6;
    private static final int ST_OPENING = 4;
    private static final int ST_OPENED = 0, ST_SCROLL_UP = 1, ST_OPEN = 2, ST_CLOSE = 3, ST_CLOSING = 5;
    private boolean pendingTap;
    private int anchorX = 2;
    private int slotRepeat;
    private int state = ST_HIDDEN;
    private int panelOffset; // slot扩展条的偏移量，用于动画
    private int slotsExtent; // slot的总宽度
    private long animStart;
    private int animFrom, animTo; // 动画的起始坐标
    private float alphaFrom, alphaTo, alpha; // 淡入淡出
    public boolean expanded;

    public SlotPanel(int w, int h){
    	super(w, h);
    	
        slots = new CountdownSlot[slotCount];
        for (int i = 0; i < slotCount; i++) slots[i] = new CountdownSlot(i);
        slotWidth = GameImages.getInstance().mainUiButtonImages[0].d()/2;
        slotHeight = GameImages.getInstance().mainUiButtonImages[0].e();
        // bg
        leftWidth = GameImages.getInstance().bgImages[1].d();
        rightWidth = GameImages.getInstance().bgImages[0].d();
        barY = GameImages.getInstance().bgImages[0].e();// bg height
        // btn height
        panelWidth = GameImages.getInstance().btnPullImage.d()/2;
        panelHeight = GameImages.getInstance().btnPullImage.e();
        startX = a() - (panelWidth>>1) - leftWidth;
        // Number of bgImages[0] tiles needed to fill leftward from startX; e.g. startX 300 and
        // rightWidth 64 give 5.
        slotRepeat = startX / rightWidth + 1;
    }

    private void setSlotActive(boolean flag, int slotNo) {
        CountdownSlot slot = slots[slotNo];
        slot.d(flag);
    }

    // 刷新bar的布局情况
    private void refreshLayout() {
        // Places each slot whose I() is true, from the last to the first, each slotWidth + 2
        // further left; three such slots 40 wide give an extent of 126.
        int posX = a() - margin - slotWidth;
        int lastExtent = slotsExtent;
        slotsExtent = 0;
        for (int i = slotCount - 1; i >= 0; i--) {
            CountdownSlot slot = slots[i];
            if (slot.I()) {
                slot.b(posX, 0.0);
                posX -= slotWidth + 2;
                slotsExtent += slotWidth + 2;
            }
        }
        // Only a change in extent triggers motion: an empty bar closes unless already hidden, an
        // open panel slides again to fit the new extent, and a hidden one opens; other states keep
        // animating unchanged.
        if (lastExtent != slotsExtent) {
            if (slotsExtent == 0) {
                if (state != ST_HIDDEN)
                    transition(ST_CLOSING);
            } else if (state == ST_OPEN)
                transition(ST_SCROLL_UP);
            else if (state == ST_HIDDEN)
                transition(ST_OPENING);
        }

    }

    private void scrollTo(int x) {
        b(x, E());
    }

    /**
     * Resets selectedSlot so the released image half is drawn; only a release inside the pull
     * button that follows a press there toggles between OPENED and OPEN.
     */
    private void handleTap(boolean flag) {
        selectedSlot = 1;
        if (pendingTap && flag) {
            switch (state) {
                case ST_OPENED:
                    transition(ST_SCROLL_UP);
                    break;
                case ST_OPEN:
                    transition(ST_CLOSE);
                    break;
            }
            TutorialManager.getInstance().onFocusClicked(this);
        }
        pendingTap = false;
    }

    private void transition(int state) {
        this.state = state;
        // Closed and open positions: with a() 480, panelWidth 40 and slotsExtent 126, panelStart
        // is -440 and panelDesKin is -(480 - 40 - 126 - 20) = -294.
        int panelStart = - (a() - panelWidth);
        int panelDesKin = - (a() - panelWidth - slotsExtent - 20);
        alpha = 1f;
        switch (state) {
            case ST_OPENED:
                scrollTo(panelStart);
                setSlideFlag(false);
                break;
            case ST_SCROLL_UP:
                animFrom = (int) D();
                animTo = panelDesKin;
                setSlideFlag(true);
                break;
            case ST_OPEN:
                // Clamped so the open position is never above zero, even when the slots are wide
                // enough to make panelDesKin positive.
                scrollTo(panelDesKin > 0 ? 0 : panelDesKin);
                setSlideFlag(true);
                break;
            case ST_CLOSE:
                animFrom = (int) D();
                animTo = panelStart;
                setSlideFlag(false);
                break;
            case ST_OPENING:
                alpha = 0;
                alphaFrom = 0;
                alphaTo = 1;
                // Opening starts from -a() and fades alpha from 0 to 1 while sliding to
                // panelStart.
                scrollTo(-a());
                animFrom = (int) D();
                animTo = panelStart;
                if (!expanded) {
                    expanded = true;
                    d(true);
                }
                break;
            case ST_CLOSING:
                alpha = 1;
                alphaFrom = 1;
                alphaTo = 0;
                animFrom = (int) D();
                animTo = -a();
                break;
            case ST_HIDDEN:
                expanded = false;
                d(false);
                break;
        }
        // Every state records the time, so the interpolation in a(long) restarts from zero.
        animStart = System.currentTimeMillis();
    }

    private void setSlideFlag(boolean flag) {
        panelOffset = flag ? 1 : 0;
    }

    public final CountdownSlot getSlot(int index) {
        return slots != null && index >= 0 && index < slots.length ? slots[index] : null;
    }

    @Override
    public final void a(int x, int y) {
        super.a(x, y);
        if (GameScreen.isPointInRect(x, y, a() - panelWidth, b() - panelHeight - slotGap, panelWidth, panelHeight)) {
            selectedSlot = 0;
            pendingTap = true;
        }
    }

    @Override
    public final void a(long elapsed) {
        super.a(elapsed);
        switch (state) {
            case ST_SCROLL_UP:
            case ST_CLOSE:
            case ST_OPENING:
            case ST_CLOSING:
                // Fraction of the 300 ms animation that has elapsed, e.g. 150 ms gives 0.5 and a
                // position halfway from animFrom to animTo.
                float rate = (System.currentTimeMillis() - animStart) / 300f;
                if (rate >= 1) {
                    switch (state) {
                        case 1:
                            transition(ST_OPEN);
                            break;
                        case 3:
                        case ST_OPENING:
                            transition(ST_OPENED);
                            break;
                        case 5:
                            transition(ST_HIDDEN);
                            break;
                    }
                } else scrollTo(animFrom + (int) ((animTo - animFrom) * rate));
                // Alpha follows the same fraction only while fading in or out; a completing
                // transition has already reset it to 1.
                if (state == ST_OPENING || state == ST_CLOSING) {
                    alpha = alphaFrom + (alphaTo - alphaFrom) * rate;
                    alpha = (float) MathUtil.clampDouble(alpha, 0, 1);
                }
        }
    }

    /**
     * 绘图
     */
    @Override
    public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
        super.a(g);
        g.a(alpha);
        // Tiles bgImages[0] leftward from just left of startX, then draws bgImages[1] at startX.
        int x = startX - rightWidth;
        for (int i = 0; i < slotRepeat; i++) {
            g.a(GameImages.getInstance().bgImages[0], x, b() - barY);
            x -= rightWidth;
        }
        g.a(GameImages.getInstance().bgImages[1], startX, b() - barY);
        
        org.obvorio.framework.android.game.a.a.d_2 pullImage = GameImages.getInstance().btnPullImage;
    	int posX = a() - panelWidth;
    	int posY = b() - panelHeight - slotGap;
    	// 每张图片点击前后处于两个位置，故需选择模块
		ImageBank.drawImageClipped(g, pullImage, posX, posY, panelWidth*selectedSlot, 0, panelWidth, panelHeight, panelOffset);
        for (int i = 0; i < slotCount; i++) {
            CountdownSlot slot = slots[i];
            if (slot.I()) {

                int x2 =  (int) slot.D();
                int wx2 =  slot.a();
                // Slot kind 2 shows a fixed label instead of a countdown; the others show their
                // countdown only while it runs, centred on the slot.
                if(slot.kind == 2) {
                    g.b(14);
                    g.a("进入91社区", x2 + (wx2 >> 1), slotHeight - 6, -1, -16777216, 17);
                } else if (slot.isRunning()) slot.draw(g, x2 + (wx2 >> 1), slotHeight - 6);
            }
        }
        g.a(1.0F);
    }

    // 设置栏位倒计时秒数，小于0时隐藏该栏位
    public final void selectSlot(int slotNo, int sec) {
        if (slots == null) return;
        CountdownSlot slot = slots[slotNo];
        if (slot == null) return;
        // A negative count clears and deactivates the slot; zero activates it without restarting
        // its countdown; a positive count starts a fresh one.
        if (sec < 0) {
            slot.clear();
            setSlotActive(false, slotNo);
        } else {
            if (sec > 0) slot.start(sec);
            setSlotActive(true, slotNo);
        }
        refreshLayout();
    }

    @Override
    protected final void b_() {
        super.b_();
        handleTap(false);
    }

    @Override
    public final void c(int x, int y) {
        super.c(x, y);
        if (GameScreen.isPointInRect(x, y, a() - panelWidth, b() - panelHeight - slotGap, panelWidth, panelHeight)) handleTap(true);
    }

    @Override
    protected final void c_() {
        super.c_();
    }

    public final void reload() {
        // Slot 0 is active only when worldScene.operType is nonzero.
        setSlotActive(GameScreen.instance.worldScene.operType == 0 ? false : true, 0);
        refreshLayout();
    }

    public final void enableTop() {
        setSlotActive(true, 3);
        refreshLayout();
    }

    public final void enableSecond() {
        setSlotActive(true, 2);
        refreshLayout();
    }

    @Override
    protected final void l() {
        super.l();
    }

    @Override
    protected final void m() {
        super.m();
    }

    @Override
    protected final void n() {
        super.n();
    }
    
    /**
     * Attaches the panel and its slots, then enters HIDDEN; a later refreshLayout with a nonzero
     * extent opens it.
     */
    public final void open(){
    	GameScreen.instance.mainLayout.a(this);
        for (int i = 0; i < slotCount; i++) a(slots[i]);
        b(0.0, 100.0);
        transition(ST_HIDDEN);
    }

    public final void retract() {
        // Only an open panel closes; states in mid-animation are left alone.
        if (state == ST_OPEN) transition(ST_CLOSE);
    }

    public final boolean isOpening() {
        return state == ST_OPEN || state == ST_SCROLL_UP;
    }

    public final void beginOpen() {
        // Called by CountdownSlot when a kind 0 or 1 countdown ends; only a panel in OPENED slides
        // out.
        if (state == ST_OPENED) transition(ST_SCROLL_UP);
    }
}
