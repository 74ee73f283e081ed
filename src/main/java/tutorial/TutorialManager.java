/*
 * Runs the tutorial as a polled state machine in one lazily created instance, with the current
 * step and phase held in static fields. advanceStep starts a step in state 1, where updateTutorial
 * finds the on-screen object for that step and passes it to focusOn, which enters state 2 and
 * hands it with the step's tip to TutorialShieldView. In state 2 updateTutorial checks, by the
 * target's type, whether the player acted, then calls endTutorial. endTutorial stops in state 0 or
 * moves to state 4, where the next step starts once the shield is no longer ready;
 * checkNoticeTutorial2 queues steps that are started when idle.
 */
package tutorial;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.battle.BattleScene;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import app.slide.MoveSprite;
import app.slide.SlotPanel;
import app.slide.WorldMapLayer;

import com.lanmera.GameScreen;

import uilayout.ContinuousFightScreen;
import uilayout.ToolsPanel;
import uilayout.fight.CaptureSuccessScreen;
import uilayout.fight.ContinuousFightPetPage;
import uilayout.fight.ContinuousFightUi;
import uilayout.fight.MonsterFightLayer;
import uilayout.fight.PetTrainView;
import uilayout.pet.EncouragementChoiceLayout;
import uilayout.pet.EncouragementChoicePanel;
import uilayout.pet.PetStrengthenPanel;
import uilayout.task.CompletePanel;
import uilayout.task.NpcCompleteScreen;
import uilayout.task.NpcTaskListScreen;
import uilayout.worldmap.WorldMapView;
import selreria.WheelItem;

public final class TutorialManager
{
    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static TutorialManager instance;
    /**
     * Step queued by checkNoticeTutorial2 for updateTutorial to start when no tutorial is active;
     * -1 means none is queued.
     */
    private int pendingStep = -1;
    /**
     * When set, advanceStep starts no step and only raises the phase to at least 100.
     */
    private boolean skipAll = false;
    /**
     * Current state, used as an index into stateNames: 0 ended, 1 searching for the target, 2
     * guiding, 4 waiting to start the next step; isActive treats every value except 0 as active.
     */
    private int state;
    // 键值成对存放
    private static int[] stepTargetIds = new int[] {
            3, 4, 4, 5, 14, 6, 15, 7, 10, 8, 11, 9, 34, 10, 30005, 11, 22, 12, 23, 13 };
    /**
     * Last object reported by onFocusClicked; state 2 compares it by identity with the shield's
     * target and clears it on a match, and endTutorial clears it as well.
     */
    private Object focusTarget;
    /**
     * State names indexed by state, read in setState for its log text.
     */
    private static String[] stateNames;
    /**
     * Names indexed by tutorial type, read only through getStepName, which guards the index range.
     */
    private static String[] stepNames;
    /**
     * Index of the running step, -1 until the first step starts; the switch in updateTutorial
     * picks the target lookup by this value.
     */
    private static int currentStep;
    /**
     * Tutorial type of the current step as returned by getTutorialType; checkNoticeTutorial2 may
     * also set it to 6 directly, and skipAll raises it to 100.
     */
    public static int currentPhase;
    
    /**
     * Phase waiting to be turned into a step by checkNoticeTutorial2; -1 means nothing is pending.
     */
    public static int pendingNoticePhase = -1;
   
    // 每次检测时间期限(毫秒)
    private static int timeoutMillis = 20000;
    // 开始检测时间(毫秒)
    private long checkStartTime;
    
    /**
     * Time of the last refreshView call in state 2, used to limit those calls to one per 2000 ms.
     */
    private long lastRefreshTime;
    
    /**
     * Horizontal centre of the last Rect target after toLocalX and division by b_2.g; alignOrigin
     * adds the camera x to it.
     */
    private int focusLocalX;
    
    /**
     * Map x the hero must reach for step 0 to complete, set when a Rect is focused; it becomes -1
     * after step 0 completes so that check runs once.
     */
    private int alignOrigin;
    
    private int lastTargetX;
    
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TutorialManager getInstance()
    {
        if (TutorialManager.instance == null)
        {
            TutorialManager.instance = new TutorialManager();
        }
        return TutorialManager.instance;
    }

    public static int getCurrentPhase()
    {
        return TutorialManager.currentPhase;
    }

    /**
     * Scans only the even indices of stepTargetIds as keys and returns the value right after the
     * first match, or -1 when none matches. For example 14 gives 6 and 30005 gives 11; 4 gives 5,
     * because the 4 stored at an odd index is a value and is never compared.
     */
    public static int lookupTargetId(final int sid)
    {
        for (int i = 0, len = TutorialManager.stepTargetIds.length; i < len; i += 2)
        {
            if (TutorialManager.stepTargetIds[i] == sid)
            {
                return TutorialManager.stepTargetIds[i + 1];
            }
        }
        return -1;
    }

    /**
     * Starts the given step: applies a few step-specific guards and preparations, then enters
     * state 1 and records the step and its tutorial type. State 4 of updateTutorial calls this
     * with currentStep + 1.
     */
    public final void advanceStep(int step)
    {
        // With skipAll no step runs; the phase is raised to 100 once and pushed to the world
        // scene, and later calls return immediately.
        if (this.skipAll)
        {
            if (TutorialManager.currentPhase < 100)
            {
                TutorialManager.currentPhase = 100;
                GameScreen.instance.worldScene.setPhase(TutorialManager.currentPhase);
            }
            return;
        }
        // Step 20 only starts while the world scene phase is 0; otherwise the tutorial ends in
        // state 0 without recording the step.
        if (step == 20)
        {
            // Only what getInstance itself does is wanted here; its result is discarded.
            ContinuousFightUi.getInstance();
            if (GameScreen.instance.worldScene.phase != 0)
            {
                this.setState(0);
                return;
            }
        }
        // Step 25 with world phase 0 returns with the state untouched, so a caller in state 4
        // retries it on its next update.
        if (step == 25 && GameScreen.instance.worldScene.phase == 0)
        {
            return;
        }
        if (step == 25)
        {
            // The hide is posted to the UI thread through RefreshRunnable instead of running on
            // the calling thread.
            if (MonsterFightLayer.getInstance().visible)
            {
                GameScreen.instance.activity.runOnUiThread(new RefreshRunnable(this));
            }
        }
        // If the toolbar is still opening, step 25 is skipped and step 26, which targets toolbar
        // slot 0, starts instead.
        if (step == 25 && GameScreen.instance.toolbar.isOpening())
        {
            ++step;
        }
        final byte phase = GameScreen.instance.getTutorialType(step);
        final String phaseStr = getStepName(phase);

        // Types 4 and 8 only call getInstance for its side effect; type 7 closes the left bar if
        // it is open.
        switch (phase)
        {
            case 4:
            {
                WorldMapView.getInstance();
                break;
            }
            case 7:
            {
                if (GameScreen.instance.leftBar != null && GameScreen.instance.leftBar.isOpen())
                {
                    GameScreen.instance.leftBar.close();
                }
                break;
            }
            case 8:
            {
                final ContinuousFightPetPage fightPetPage = ContinuousFightPetPage.getInstance();
                break;
            }
            default:
            {
                break;
            }
        }
        final String p = "开始引导 <" + phaseStr + "> ,step: " + step;
        
        // State 1 resets checkStartTime, so the timeouts in updateTutorial count from here.
        this.setState(1);
        TutorialManager.currentStep = step;
        // Recomputed from the same step, so it equals phase.
        TutorialManager.currentPhase = GameScreen.instance.getTutorialType(step);
    }

    /**
     * Records the object the player touched; state 2 of updateTutorial completes the step when
     * this is the same instance as the shield's target. A null target throws NullPointerException
     * at getClass.
     */
    public final void onFocusClicked(final Object target)
    {
        this.focusTarget = target;
        final String p = "焦点被点击: " + target.getClass().getCanonicalName();
    }

    /**
     * Ends the current step. State 0 is set first and the shield refreshed; on success the flow
     * may continue in state 4, on failure it stays in state 0. In every case the clicked target is
     * forgotten and the map focus on the hero is turned off.
     */
    public final void endTutorial(final boolean succe)
    {
        final String p = "endTutorial ,succe: " + succe;
        this.setState(0);
        TutorialShieldView.getInstance().refresh();
        final int step = TutorialManager.currentStep;
        byte phase = GameScreen.instance.getTutorialType(step);
        final String phaseStr = getStepName(phase);
        if (succe)
        {
            final byte flag = GameScreen.instance.getTutorialFlag(TutorialManager.currentStep);
            // Flags 2 and -1 write the phase to the world scene, with type 0 written as 1; only
            // step 0 then continues to state 4, other steps stay stopped. Any other flag skips the
            // phase write and goes straight to state 4.
            if (flag == 2 || flag == -1)
            {
                if (phase == 0)
                {
                    phase = 1;
                }
                GameScreen.instance.worldScene.setPhase(phase);
                final String p2 = "引导 <" + phaseStr + ">正常结束 ,step: " + TutorialManager.currentStep + " ,phase: " + phase;

                switch (TutorialManager.currentStep)
                {
                    case 0:
                    {
                        this.setState(4);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            else
            {
                this.setState(4);
            }
        }
        else
        {
            final String p2 = "引导 <" + phaseStr + ">错误结束 ,step: " + TutorialManager.currentStep;
        }
        this.focusTarget = null;
        TileMap.setFocus(SceneManager.heroElement, false);
    }

    public final boolean isActive()
    {
        return this.state != 0;
    }

    /**
     * Turns pendingNoticePhase into work. Phase 6 is applied straight to currentPhase with no
     * step; any other phase waits while BattleScene.flagOne is set, and is otherwise mapped to the
     * first step whose tutorial type matches and queued in pendingStep.
     */
    public final void checkNoticeTutorial2()
    {
        if (TutorialManager.pendingNoticePhase == -1)
        {
            return;
        }
        switch (TutorialManager.pendingNoticePhase)
        {
            case 6:
                TutorialManager.currentPhase = 6;
                TutorialManager.pendingNoticePhase = -1;
                break;
            default:
            {
                // Returning here keeps pendingNoticePhase set, so a later call retries it.
                if(BattleScene.flagOne){
                    return;
                }
                else{
                    final int phase = TutorialManager.pendingNoticePhase;
                    int step = -1;
                    final int count = GameScreen.instance.getTutorialCount();
                    // Linear search over all steps; if no step has this type, step stays -1, which
                    // updateTutorial treats as an empty queue, so the notice is dropped.
                    for (int i = 0; i < count; ++i)
                    {
                        if (GameScreen.instance.getTutorialType(i) == phase)
                        {
                            step = i;
                            break;
                        }
                    }
                    final String info = "checkNoticeTutorial() 通知引导激活 phase: " + TutorialManager.pendingNoticePhase + " ,step: " + step;
                    this.pendingStep = step;
                    TutorialManager.pendingNoticePhase = -1;                    
                }
                
                break;
            }
        }
    }

    /**
     * Advances the state machine by one tick; nothing here waits, so it must be called repeatedly
     * for the timeouts, target lookups and completion checks to take effect.
     */
    public final void updateTutorial()
    {
        if (!this.isActive())
        {
            // A queued step starts through state 4: currentStep is set one below it so the next
            // advanceStep(currentStep + 1) lands on it. Example: pendingStep 12 gives currentStep
            // 11, then advanceStep(12) once the shield is no longer ready.
            if (this.pendingStep != -1)
            {
                TutorialManager.currentStep = this.pendingStep - 1;
                this.pendingStep = -1;
                this.setState(4);
            }
            return;
        }
        switch (this.state)
        {
            case 1:
            {
                // 超过X秒未检测到焦点
                if (GameScreen.instance.currentScene != GameScreen.instance.overlay)
                {
                    // While the overlay scene is current nothing here runs, but checkStartTime
                    // keeps its value, so time spent in the overlay counts toward the timeout once
                    // it closes.
                    final long time = System.currentTimeMillis();
                    final long delta = time - this.checkStartTime;
                    // After timeoutMillis (20000 ms) without reaching state 2 the step fails.
                    if (delta > TutorialManager.timeoutMillis)
                    {
                        final String info = "超时 time: " + time + " ,checkStartTime: " + this.checkStartTime;
                        final Object target = TutorialShieldView.getInstance().getTarget();
                        if (target instanceof View)
                        {
                            final String info2 = "focus width: " + ((View) target).getWidth();
                        }
                        this.endTutorial(false);
                        return;
                    }
                    // After 2000 ms, a target still on the shield that is a disabled or hidden
                    // View also fails the step.
                    if (delta > 2000)
                    {
                        // 焦点可用性检测
                        final Object target = TutorialShieldView.getInstance().getTarget();
                        if (target instanceof View)
                        {
                            final View v = (View) target;
                            if (!v.isEnabled() || !v.isShown())
                            {
                                this.endTutorial(false);
                                return;
                            }
                        }
                    }

                    // Each case finds the target for the current step and calls focusOn, which
                    // moves to state 2; most cases require the widget to be non-null and shown,
                    // and otherwise leave state 1 unchanged so the lookup repeats on the next
                    // update. A step with no case never finds a target and waits for the checks
                    // above to end it.
                    switch (TutorialManager.currentStep)
                    {
                        case 0:
                        {
                            // Step 0 only runs on map 1; on any other map it fails at once.
                            if (SceneManager.getCurrentMapId() != 1)
                            {
                                this.endTutorial(false);
                                return;
                            }
                            final Actor target1 = SceneManager.findElementWithAnim(1);
                            if(target1!=null)
                            {
                                // The walk goal is 120 to the right of the actor, pushed 60
                                // further away from the hero when the hero already stands within
                                // 60 of it. Example: an actor at 400 gives 520; a hero at 500 is
                                // 20 away and left of it, so the goal becomes 580.
                                int tx = (int) target1.posX + 120;
                                    if (Math.abs(SceneManager.heroElement.posX - tx) < 60)
                                    {
                                        if(SceneManager.heroElement.posX < tx){
                                            tx += 60;
                                        }
                                        else{
                                            tx -= 60;
                                        }
                                        
                                    }
                                lastTargetX = tx;
                                // Map coordinates are made camera-relative, passed through
                                // toScreenX and toScreenY, then multiplied by b_2.g and b_2.h.
                                final int ax = TutorialShieldView.toScreenX(lastTargetX - TileMap.getCameraX());
                                final int ay = (target1 == null) ? 0 : TutorialShieldView
                                        .toScreenY((int)(target1.posY - TileMap.getCameraY()));
                                final int px1 = (int)(ax * org.obvorio.framework.android.game.a.b_2.g);
                                final int py1 = (int)(ay * org.obvorio.framework.android.game.a.b_2.h);
                                final int w1 = (int)(60 * org.obvorio.framework.android.game.a.b_2.g);

                                // Builds a square of side w1 whose bottom edge is centred on the
                                // point, so it sits just above the goal.
                                final int w2 = px1 - (w1 >> 1);
                                final int h2 = py1 - w1;
                                final int w3 = px1 + (w1 >> 1);
                                final Rect rect = new Rect(w2, h2, w3, py1);
                                // Focusing a Rect sets alignOrigin, which state 2 uses to detect
                                // that the hero reached the goal; the hero is also stopped.
                                this.focusOn(rect);
                                GameScreen.instance.hideDockBars();
                                SceneManager.heroElement.stopWalking();
                            }
                            break;
                        }
                        case 1:
                        case 7:
                        {
                            // Step 1 focuses the first actor with anim 1 right away; step 7 does
                            // so only once CaptureSuccessScreen.paused is set.
                            if (this.currentStep != 7 || CaptureSuccessScreen.paused)
                            {
                                final Actor target1 = SceneManager.findElementWithAnim(1);
                                if (target1 != null)
                                {
                                    this.focusOn(target1);
                                }
                                break;
                            }
                            break;
                        }
                        case 2:
                        case 8:
                        {
                            // Wheel slots used: steps 2 and 8 use slot 8, step 33 slot 17, step 37
                            // slot 33 and step 44 slot 20.
                            this.focusOnPetSlot(8);
                            break;
                        }
                        case 3:
                        case 9:
                        {
                            final NpcTaskListScreen scr = NpcTaskListScreen.getInstance();
                            if (scr.isShowing)
                            {
                                final ImageButton okButton = scr.getOkButton();
                                if (okButton != null && okButton.isShown())
                                {
                                    this.focusOn(okButton);
                                }
                            }
                            break;
                        }
                        case 4:
                        {
                            final CompletePanel completePanel = CompletePanel.getInstance();
                            if (completePanel.isShowing)
                            {
                                final ImageButton okButton2 = completePanel.getOkButton();
                                if (okButton2.isShown())
                                {
                                    this.focusOn(okButton2);
                                }
                            }
                            break;
                        }
                        case 5:
                        {
                            final LinearLayout layout = EncouragementChoicePanel.getInstance().getListLayout();
                            if (layout != null && layout.isShown())
                            {
                                this.focusOn(layout);
                            }
                            break;
                        }
                        case 6:
                        {
                            final ImageButton btn = EncouragementChoicePanel.getInstance().getOkButton();
                            if (btn != null && btn.isShown())
                            {
                                this.focusOn(btn);
                            }
                            break;
                        }
                        case 10:
                        {
                            final NpcCompleteScreen scr = NpcCompleteScreen.getInstance();
                            if (scr.isShowing)
                            {
                                final ImageButton okButton = scr.getOkButton();
                                if (okButton.isShown())
                                {
                                    this.focusOn(okButton);
                                }
                            }
                            break;
                        }
                        case 11:
                        {
                            final org.obvorio.framework.android.game.a.a.a.a.d_2 btnNpc = GameScreen.instance.npcButton;
                            if (btnNpc != null && btnNpc.I())
                            {
                                this.focusOn(btnNpc);
                            }
                            break;
                        }
                        case 12:
                        {
                            this.focusOnViewById(5);
                            break;
                        }
                        case 13:
                        {
                            this.focusOnMainButton();
                            break;
                        }
                        case 14:
                        {
                            final Actor target1 = SceneManager.findElementOfType(5);
                            if (target1 != null)
                            {
                                this.focusOn(target1);
                            }
                            break;
                        }
                        case 15:
                        {
                            final WorldMapLayer wml = WorldMapLayer.getInstance();
                            if (wml.isShown)
                            {
                                final Rect zoneRect = wml.getZoneRect(2);
                                if (zoneRect != null)
                                {
                                    this.focusOn(zoneRect);
                                }
                            }
                            break;
                        }
                        case 17:
                        {
                            final org.obvorio.framework.android.game.a.a.a.a_2 slot = GameScreen.instance.leftBar.getMenuView();
                            if (slot != null && slot.I())
                            {
                                this.focusOn(slot);
                            }
                            break;
                        }
                        case 18:
                        {
                            final MoveSprite ms = GameScreen.instance.leftBar.findButton(2);
                            if (ms != null && ms.isExtended())
                            {
                                this.focusOn(ms);
                            }
                            break;
                        }
                        case 19:
                        case 28:
                        case 45:
                        { // 使用道具
                            final ImageButton useBtn = ToolsPanel.getInstance().useBtn;
                            // Also requires an item to be selected in ToolsPanel, that is
                            // selectedIndex other than -1.
                            if (useBtn != null && useBtn.isShown() && ToolsPanel.getInstance().selectedIndex != -1)
                            {
                                this.focusOn(useBtn);
                            }
                            break;
                        }
                        case 20:
                        { // 点击怪物
                            // Monster view 0 only needs to be non-null here; its visibility is not
                            // checked.
                            final View scr2 = MonsterFightLayer.getInstance().getMonsterView(0);
                            if (scr2 != null)
                            {
                                this.focusOn(scr2);
                            }
                            break;
                        }
                        case 36:
                        {
                            final Actor target1 = SceneManager.findElementWithAnim(4);
                            if (target1 != null)
                            {
                                this.focusOn(target1);
                            }
                            break;
                        }
                        case 21:
                        { // 继续挑战
                            if (MonsterFightLayer.getInstance().visible)
                            {
                                final ImageButton button2 = MonsterFightLayer.getInstance().getContinueButton();
                                if (button2 != null && button2.isShown())
                                {
                                    this.focusOn(button2);
                                }
                            }
                            break;
                        }
                        case 22:
                        {
                            final ContinuousFightPetPage scr3 = ContinuousFightPetPage.getInstance();
                            if (scr3.isShowing)
                            {
                                final LinearLayout button3 = scr3.getPetList();
                                if (button3 != null && button3.isShown())
                                {
                                    this.focusOn(button3);
                                }
                            }
                            break;
                        }
                        case 23:
                        {
                            final ContinuousFightPetPage scr3 = ContinuousFightPetPage.getInstance();
                            // Unlike step 22, the page's isShowing is not checked; the button's
                            // own isShown decides.
                            final ImageButton button4 = scr3.getStartButton();
                            if (button4 != null && button4.isShown())
                            {
                                this.focusOn(button4);
                            }
                            break;
                        }
                        case 24:
                        { // 开始挑战
                            final ImageButton button5 = ContinuousFightUi.getInstance().getStartButton();
                            if (button5 != null && button5.isShown())
                            {
                                this.focusOn(button5);
                            }
                            break;
                        }
                        case 25:
                        { // 道具栏
                            final SlotPanel slotPanel = GameScreen.instance.toolbar;
                            
                            if(slotPanel != null && slotPanel.expanded){
                                // Focusing the toolbar also makes focusOn reload it.
                                this.focusOn(slotPanel);
                            }
                            break;
                        }
                        case 26:{ // 第一个道具
                            final org.obvorio.framework.android.game.a.a.a.a_2 slot = GameScreen.instance.toolbar.getSlot(0);
                            if(slot != null && slot.I()){
                                this.focusOn(slot);    
                            }
                            break;
                        }
                        
                        case 27:
                        { // 退出挑战
                            final ImageButton button6 = ContinuousFightScreen.getInstance().getOverButton();
                            if (button6 != null && button6.isShown())
                            {
                                this.focusOn(button6);
                            }
                            break;
                        }
                        case 29:
                        case 40:
                        { // 世界地图
                            final org.obvorio.framework.android.game.a.a.a.a_2 mapIcon = GameScreen.instance.mapButton;
                            if (mapIcon != null && mapIcon.I())
                            {
                                this.focusOn(mapIcon);
                            }
                            break;
                        }
                        case 30:
                        {
                            this.focusOnViewById(6);
                            break;
                        }
                        case 31:
                        case 42:
                        {
                            this.focusOnMainButton();
                            break;
                        }
                        case 32:
                        {
                            final Actor idle = SceneManager.findIdleElement(0);
                            if (idle != null)
                            {
                                this.focusOn(idle);
                            }
                            break;
                        }
                        case 33:
                        {
                            this.focusOnPetSlot(17);
                            break;
                        }
                        case 34:
                        {
                            final PetStrengthenPanel scr4 = PetStrengthenPanel.getInstance();
                            View view = scr4.getPetListLayout();
                            if (view != null && view.isShown())
                            {
                                this.focusOn(view);
                            }
                            break;
                        }
                        case 35:
                        {
                            final PetStrengthenPanel scr4 = PetStrengthenPanel.getInstance();
                            final ImageButton button7 = scr4.getNormalButton();
                            if (button7 != null && button7.isShown())
                            {
                                this.focusOn(button7);
                            }
                            break;
                        }
                        case 37:
                        {
                            this.focusOnPetSlot(33);
                            break;
                        }
                        case 38:
                        {
                            final PetTrainView scr5 = PetTrainView.getInstance();
                            final LinearLayout button9 = scr5.getRightList();
                            if (button9 != null && button9.isShown())
                            {
                                this.focusOn(button9);
                            }
                            break;
                        }
                        case 39:
                        {
                            final PetTrainView scr5 = PetTrainView.getInstance();
                            final ImageButton button10 = scr5.getChangeButton();
                            if (button10 != null && button10.isShown())
                            {
                                this.focusOn(button10);
                            }
                            break;
                        }
                        case 41:
                        {
                            this.focusOnViewById(3);
                            break;
                        }
                        case 43:
                        {
                            final Actor target1 = SceneManager.findSecondNearestType120Element();
                            if (target1 != null)
                            {
                                this.focusOn(target1);
                            }
                            break;
                        }
                        case 44:
                        {
                            this.focusOnPetSlot(20);
                            break;
                        }
                        case 46:
                        {
                            final EncouragementChoiceLayout scr6 = EncouragementChoiceLayout.getInstance();
                            final LinearLayout button11 = scr6.getChoiceList();
                            if (button11 != null && button11.isShown())
                            {
                                this.focusOn(button11);
                            }
                            break;
                        }
                        case 47:
                        {
                            final EncouragementChoiceLayout scr6 = EncouragementChoiceLayout.getInstance();
                            final ImageButton button12 = scr6.getOkButton();
                            if (button12 != null && button12.isShown())
                            {
                                this.focusOn(button12);
                            }
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                }
                break;
            }
            case 4:
            {
                // 等待下一个引导焦点
                if (!TutorialShieldView.getInstance().isReady())
                {
                    this.advanceStep(TutorialManager.currentStep + 1);
                }
                break;
            }
            // Decides whether the player has performed the focused action and, if so, ends the
            // step with success.
            case 2:
            {
                final Object focus = TutorialShieldView.getInstance().getTarget();
                boolean flag = false;
                if (focus instanceof WheelItem)
                {
                    // A wheel item counts as done once it is no longer available.
                    flag = !((WheelItem) focus).available();
                }
                else if ((focus instanceof View) || (focus instanceof org.obvorio.framework.android.game.a.c_2))
                {
                    // Views and c_2 objects count as done only when onFocusClicked reported that
                    // exact instance; clearing focusTarget keeps that click from completing a
                    // later step.
                    flag = this.focusTarget == focus;
                    if (flag)
                    {
                        this.focusTarget = null;
                    }
                }
                else if (focus instanceof Actor)
                {
                    final Actor a = (Actor) focus;
                    // Actors with animType 5 or 6 need the matching click; any other actor counts
                    // as done once the touch control is opened.
                    if (a.animType == 5 || a.animType == 6)
                    {
                        flag = this.focusTarget == a;
                        if (flag)
                        {
                            this.focusTarget = null;
                        }
                    }
                    else
                    {
                        flag = GameScreen.instance.touchControl.isOpened();
                    }
                }
                else if ((focus instanceof Rect) && TutorialManager.currentPhase == 5
                        && this.focusTarget instanceof WorldMapLayer)
                {
                    // A Rect completes only in phase 5 after the WorldMapLayer itself was reported
                    // clicked.
                    flag = true;
                }

                switch (TutorialManager.currentStep)
                {
                    case 0:
                    {
                        // Step 0's Rect completes by position instead: the hero must come within
                        // 100 × b_2.g of alignOrigin, e.g. 150 when b_2.g is 1.5. The shield hides
                        // while the hero moves, and alignOrigin becomes -1 so the check fires
                        // once.
                        if (this.alignOrigin > 0)
                        {
                            final int min = (int)(100.0f * org.obvorio.framework.android.game.a.b_2.g);
                            final int delta = (int) (SceneManager.heroElement.posX - this.alignOrigin);
                            if (SceneManager.heroElement.isMoveAction())
                            {
                                TutorialShieldView.getInstance().hide();
                            }
                            if (Math.abs(delta) < min)
                            {
                                flag = true;
                                this.alignOrigin = -1;
                            }
                        }
                        break;
                    }
                }
                // endTutorial switches to state 0 or 4, yet the timed refresh below still runs in
                // this same call.
                if (flag)
                {
                    this.endTutorial(true);
                }

                // 定时刷新
                final long time2 = System.currentTimeMillis();
                // Refreshes the activity views at most once every 2000 ms while guiding.
                if (time2 - this.lastRefreshTime > 2000L)
                {
                    this.lastRefreshTime = time2;
                    GameScreen.instance.activity.refreshView();
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Used by steps 13, 31 and 42: focuses the world map's enter button once it is shown.
     */
    private void focusOnMainButton()
    {
        final ImageButton button = WorldMapView.getInstance().getEnterButton();
        if (button != null && button.isShown())
        {
            this.focusOn(button);
        }
    }

    /**
     * Moves to state 2 and shows the target on the shield with the current step's tip text; a null
     * target is ignored and leaves the state unchanged. GameScreen.instance.leftBar is
     * dereferenced for every target, so it must be set.
     */
    private void focusOn(final Object target)
    {
        if (target == null)
        {
            return;
        }
        this.setState(2);
        // For a Rect, its horizontal centre is turned back into a map x: toLocalX, divided by
        // b_2.g, plus the camera x gives alignOrigin.
        if (target instanceof Rect)
        {
            final Rect r = (Rect) target;
            final int px = r.left + (r.width() >> 1);
            focusLocalX = (int) (TutorialShieldView.toLocalX(px) / org.obvorio.framework.android.game.a.b_2.g);
            alignOrigin = TileMap.getCameraX() + focusLocalX;
        }
        // Focusing the left bar's menu view hides the dock bars; focusing the toolbar reloads it.
        if (target == GameScreen.instance.leftBar.getMenuView())
        {
            GameScreen.instance.hideDockBars();
        }
        if (target == GameScreen.instance.toolbar)
        {
            GameScreen.instance.toolbar.reload();
        }
        // Views are refreshed before the shield receives the target.
        GameScreen.instance.activity.refreshView();
        final String tips = GameScreen.instance.getTutorialText(TutorialManager.currentStep);
        TutorialShieldView.getInstance().setTarget(target, tips);
    }

    /**
     * Focuses the wheel item for the given slot only when the touch control is open and the item
     * is available; if its J() check fails, the step ends as a failure instead.
     */
    private void focusOnPetSlot(final int slot)
    {
        WheelItem wi = GameScreen.instance.touchControl.findItem(slot);
        if(wi != null && GameScreen.instance.touchControl.isOpened() && wi.available()){
            if(!wi.J()){
                this.endTutorial(false);
            }
            else{
                this.focusOn(wi);
            }
        }
    }

    /**
     * Focuses the world map cell for scene id sid once it is shown; steps 12, 30 and 41 pass 5, 6
     * and 3.
     */
    private void focusOnViewById(final int sid)
    {
        final View cell = WorldMapView.getInstance().findCellViewForScene(sid);
        if (cell != null && cell.isShown())
        {
            this.focusOn(cell);
        }
    }

    /**
     * Sets the state, which must be 0 to 6 because it indexes stateNames. Entering 1 or 4 resets
     * checkStartTime, from which the timeout checks in state 1 measure.
     */
    private void setState(final int state)
    {
        this.state = state;
        final String info = "引导 状态: " + TutorialManager.stateNames[state];
        switch (state)
        {
            case 1:
            case 4:
            {
                this.checkStartTime = System.currentTimeMillis();
                break;
            }
            default:
            {
                break;
            }
        }
    }

    public static int getCurrentStep()
    {
        return TutorialManager.currentStep;
    }

    /**
     * currentStep and currentPhase start at -1, so no step counts as run before the first
     * advanceStep.
     */
    static
    {
        TutorialManager.stateNames = new String[] { "结束", "检测", "引导中", "引导中断", "等待下个引导", "", "" };
        TutorialManager.stepNames = new String[] { "走路", "接任务", "使用道具（宠物蛋）", "完成任务", "一键任务", "副本", "杀怪", "挂机", "挂机加速",
                "抓宠", "使用宠物蛋2", "图鉴", "喂食", "换宠", "变身", "地图2", "地图3", "种植", "收获", "强化", "卡牌合成", "卡牌配置", "技能升级", "", "", "" };
        TutorialManager.currentStep = -1;
        TutorialManager.currentPhase = -1;
    }
    
    /**
     * Returns stepNames[step], or the text "null" outside 0 to 25; e.g. 25 gives an empty name,
     * while 26 or -1 gives "null".
     */
    final private static String getStepName(final int step){
        if(step<0||step>=stepNames.length){
            return "null";
        }
        return stepNames[step];        
    }
}
