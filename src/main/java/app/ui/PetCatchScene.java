/*
 * Runs a battle overlay with two jobs: drawing the HUD and playing a pet-catch animation. Each
 * frame, the update method eases two bar values toward their targets and steps the catch state
 * machine by the fraction of the current state's duration that has passed. The draw method paints
 * HP and MP bars for the active and viewed fighters, the buff slots, and the avatars with their
 * hit popups, then draws the catch effects while a state is running. startCatch enters state 0;
 * states chain 0→1→2→3, then to 6 on success or through 4 and 5 on failure. After 5 or 6 the
 * controller is notified and the state returns to -1. One shared instance comes from getInstance,
 * and show must come before hide because both are guarded by the started flag.
 */
package app.ui;

import app.battle.BattleScene;
import app.battle.GameImages;
import app.battle.ImageBank;
import com.lanmera.GameScreen;
import app.math.MathUtil;
import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;
import app.protocol.AchievementInfo;
import app.scene.Actor;
import app.scene.TileMap;
import app.slide.AnimatedIcon;
import app.slide.FlagBits;
import tutorial.TutorialManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;

/**
 * 宠物捕捉场景(CatchScene)
 * 
 * 捕捉动画状态机：球飞进 → 宠物缩小 → 球闪 → 球摇晃 → (失败闪光 → 宠物放大 | 成功) → 结束
 * 管理左右宠物头像、buff图标和两条能量条。
 */
public final class PetCatchScene extends org.obvorio.framework.android.game.a.a.a.a.d_2 {

    // ==================== 单例 ====================
    private static PetCatchScene instance;

    /** 当前动画状态索引 (-1=空闲) */
    private int             state = -1;
    /** 每个状态持续时间(ms) */
    private int             stateDuration;
    /** 状态开始时间戳 */
    private long    stateStartTime;
    /** 上一帧系统时间 */
    long    lastFrameTime;

    /** 捕捉按钮精灵 */
    CatchBallSprite[] petActors = new CatchBallSprite[3];
    /** 左侧图标槽位 */
    private BuffIcon[] leftSlots = new BuffIcon[5];
    /** 右侧图标槽位 */
    private BuffIcon[] rightSlots = new BuffIcon[5];

    private UnlockChecker[] sparkles = new UnlockChecker[2];

    /** 能量条目标值 (0~1) */
    private float[] barTargets = new float[2];
    /** 能量条当前值 */
    private float[] barCurrents = new float[2];
    /** 能量条上一次值 (用于插值) */
    private float[] barPrevious = new float[2];

    /** 能量条更新时间戳 */
    private long    lastTouchTime;
    /** 能量条动画插值时长(ms) */
    private int             barDuration = 400;

    private d_2[] iconImages = new d_2[2];
    private String[] iconLabels = new String[2];


    // ==================== 常量 ====================

    /** 进度条Y坐标 */
    private static final int BAR_Y_TOP    = 9;

    /** 血条填充起始X偏移(相对gameBar) */
    private static final int BAR_FILL_X_LEFT  = 62;
    /** 血条Y位置 */
    private static final int BAR_FILL_Y       = 29;
    /** 蓝条填充起始X偏移 */
    private static final int MP_FILL_X_LEFT   = 72;
    /**
     * Right-hand MP fill inset, measured back from the right end of the frame image; MP_FILL_Y is
     * the row used by both MP fills.
     */
    private static final int MP_FILL_X_RIGHT  = 72;
    private static final int MP_FILL_Y        = 47;

    /** 头像区域：X偏移 */
    private static final short[] AVATAR_X_OFFSETS    = { -10, 78, 121 };
    /** 头像区域：第2行 Y */
    private static final int AVATAR_Y_ROW2        = 74;

    /** 头像HP/MP条X坐标 */
    private static final int[] AVATAR_BAR_RIGHT_X = { 0, 598, 554 };
    /**
     * Indexed by avatar slot and added to bar_x, so these positions move with the centred frame.
     */
    private static final int[] AVATAR_BAR_LEFT_X  = { 0, 76, 122 };
    /** 头像HP/MP条Y前缀 */
    private static final int[] AVATAR_BAR_Y       = { 68, 72, 0 };

	/**
	 * Static so that one hit flash covers the whole overlay; setHitResult sets it and the draw
	 * method clears it after 60 draw calls.
	 */
	private static boolean hitFlashActive=false;
	/**
	 * Counts draw calls since the last hit; it both raises the popup numbers by one pixel per call
	 * and drives the avatar blink.
	 */
	private int hitFlashTimer=0;
	private int hitAlpha=15;
    public static int coinCount;
    /**
     * Must be true, together with hintEnabled and an unfinished tutorial, before the catch hint is
     * drawn.
     */
    public static boolean showHint;

    /**
     * Read by show when non-null; entry 1 goes to ball 0's count and entry 0 to ball 2's, so it
     * needs at least two entries.
     */
    public static int[] savedIndices;

    /** 从raw资源加载的图片 */
    public d_2[] images;
    
    
    /**
     * Indexed by state number, in the same order as stateDurations.
     */
    private static String[] stateLabels = new String[] {
        "球飞进", "宠物缩小", "球闪", "球摇晃", "失败 闪光", "失败,宠物放大", "成功", "成功等待", "", "",
    };

    /**
     * Milliseconds per state, indexed by state; for example state 3 (ball shaking) lasts 2000 ms
     * before its outcome branch is taken.
     */
    private static int[] stateDurations = new int[] {
        500, 1200, 500, 2000, 1200, 1000, 1600, 20000, 1000
    };

    /**
     * Avatar fade-in shared by all avatars; show resets it to 0 and the update raises it by 0.002
     * per ms, so a full fade takes 500 ms.
     */
    private static float fadeIn;

    /**
     * One matrix reused by every transformed draw; each use ends with reset so that transforms
     * never pile up across draws.
     */
    Matrix mx=new Matrix();
    /**
     * Sized to the screen; loadImages reads resources through GameScreen.instance, so the game
     * screen must exist before the first getInstance call.
     */
    public PetCatchScene() {
        super(GameScreen.screenWidth, GameScreen.screenHeight);
        loadImages();
        initPets();
        initSlots();
        initSparkles();
    }

    /**
     * Resets the per-state variables, then stamps the duration and start time; the update measures
     * progress from this stamp, so every transition must pass through here.
     */
    private void setState(int state) {
        this.state = state;
        if (state >= 0) {
            String s = "状态: " + stateLabels[state];
        }
        animFrame = 0;
        switch (state) {
        case 0: // 捕捉球飞进
            petAngle = 0F;
            startX = 0;
            petX = startX;
            // The wobble starts 100 pixels high; nextWobble lowers this amplitude on each call.
            wobbleAmplitude = 100;
            wobbleOffset = 0;
            // With targetY 300 this first call sets the offset to 100, drops the amplitude to 98
            // and returns 200.
            petY = nextWobble();
            animFrame = 0;
            alpha = 1F;
            break;

        case 1: // 宠物缩小
            // 关闭碰撞检测
            catchTarget.disableCollision();

            // The screen position is recomputed because the camera may have moved while the ball
            // was flying.
            targetX = (int) catchTarget.posX - TileMap.getCameraX();
            targetY = (int) catchTarget.posY - TileMap.getCameraY();

            // Any snapshot left from an earlier catch is dropped before a new one is built.
            if (catchImage != null) {
                catchImage.g();
                catchImage = null;
            }
            // w and h are the spans between box entries 0 and 2 and entries 1 and 3; the shift of
            // -box[0] is kept so the draw step can move the snapshot back by the same amount.
            short[] box = catchTarget.getHitBoxCopy();
            int w = box[2] - box[0];
            int h = box[3] - box[1];
            int tx = -box[0];
            catchImageOffsetX = -box[0];
            catchImage = d_2.a(w, h, true);
            b_2 cg = catchImage.b();
            catchTarget.drawSimple(cg, tx, h);

            // Full size; the update shrinks fadeScale to 0 over this state.
            fadeScale = 1F;
            break;

        case 2: // 球闪
            break;

        case 3: // 球摇晃
            petAngle = 0F;
            // With swingDown false the first swing goes toward +30 degrees.
            swingDown = false;
            break;

        case 4: // 失败, 球闪光
            // Seeds the three rising lights that drawBounce shows in the second half of state 4.
            randomizeTargets();
            break;

        case 5: // 失败, 宠物放大
        	// Starts at 0 and grows back to 1 in the update, reversing state 1.
        	fadeScale=0;
            break;

        case 6: // 成功
            // The particles are created on the first success and only repositioned after that.
            spawnParticles();
            alpha=1;
            break;
        }

        // State -1 keeps the previous duration; the guard also avoids indexing the table with -1.
        if (state >= 0) {
            stateDuration = stateDurations[state];
        }

        String s="mShowTime: "+ stateDuration;

        stateStartTime = System.currentTimeMillis();
    }

    // ==================== 能量条辅助方法 =============
    private static void drawBar(b_2 g, int x, int y, float progress, d_2 barImage, boolean reverse) {
        // The reverse flag reaches drawImageClipped as 1 or 0.
        int flag = reverse ? 1 : 0;

        // 计算宽度
        int totalWidth = barImage.d();
        // The cast truncates; with totalWidth 100 and progress 0.35 the result is drawWidth 35 and
        // clipWidth 65.
        int drawWidth = (int) (totalWidth * progress);

        // 裁剪剩余部分
        int clipWidth = totalWidth - drawWidth;

        // 绘制裁剪后的图片
        ImageBank.drawImageClipped(g, barImage, x, y, clipWidth, 0, drawWidth, barImage.e(), flag);
    }



    /**
     * Any value below 1 picks barImages[1]; only a full bar (exactly 1) picks barImages[0].
     */
    private static d_2 pickBarImage(float progress) {
        GameImages mImages = GameImages.getInstance();
        int index = progress < 1 ? 1 : 0;
        return mImages.barImages[index];
    }

    // ==================== 图标槽位管理 ====================

    private static void setSlotValues(BuffIcon[] slots, int[] targetIds) {
        if (slots == null) return;

        int targetCount = (targetIds == null) ? 0 : targetIds.length;
        for (int i = 0; i < 5; i++) {
            int targetId = (i >= targetCount) ? -1 : targetIds[i];
            slots[i].setIcon(targetId);
        }
    }


    private void randomizeTargets() {
        for (int i = 0; i < 3; i++) {
            randomizeBallTarget(i);
        }
    }

    // ==================== 按钮初始化 ====================

    private void initPets() {
        // The edge margin is 1/40 of the screen width, for example 20 pixels on an 800-pixel
        // screen.
        int spacing = GameScreen.screenWidth / 40;
        int topY = 114;

        // Balls 0 and 1 are stacked down the left margin starting at y 114, each placed below the
        // previous one plus a 10-pixel gap; ball 2 sits on the right edge, inset by the same
        // margin.
        for (int i = 0; i < 3; i++) {
            petActors[i] = new CatchBallSprite(this, i);

            a(petActors[i]);

            if (i < 2) {
                petActors[i].b(spacing, topY);
                topY += petActors[i].b() + 10;
            } else {
                petActors[2].b(GameScreen.screenWidth - petActors[2].width - spacing, 114.0);
            }

            // 第2个隐藏显示
            if (i == 1) {
                petActors[1].d(false);
            }
        }
    }

    /**
     * Once set, this short-circuits isTutorialDone; resetState clears it.
     */
    boolean tutorialDone;

    /**
     * Answers true when the flag is set or the tutorial phase is past 6.
     */
    final boolean isTutorialDone() {
        if (tutorialDone) {
            return true;
        }

        TutorialManager.getInstance();
        TutorialManager.getInstance();
        return TutorialManager.getCurrentPhase() > 6;
    }

    /**
     * Static access used to set the scene's flag; the result is always true.
     */
    static boolean markTutorialDone(PetCatchScene scene, boolean done) {
        scene.tutorialDone = true;
        return true;
    }

    // ==================== 槽位初始化 ====================

    private void initSlots() {
        for (int i = 0; i < 5; i++) {
            leftSlots[i] = new BuffIcon(this);
            rightSlots[i] = new BuffIcon(this);
        }
    }

    private void initSparkles() {
        for (int i = 0; i < 2; i++) {
            sparkles[i] = new UnlockChecker(this);
        }
    }


    // ==================== 公开接口 ====================

    /**
     * 设置两条能量条的目标值
     * @param p0 第一条 [0,1]
     * @param p1 第二条 [0,1]
     */
    public final void setBarTargets(float p0, float p1) {
        // Out-of-range inputs are clamped, so 1.4 becomes 1 and -0.2 becomes 0.
        p0 = (float) MathUtil.clampDouble(p0, 0D, 1D);
        p1 = (float) MathUtil.clampDouble(p1, 0D, 1D);

        // The old targets become the starting point of the 400 ms ease; the timestamp below
        // restarts that ease.
        barPrevious[0] = barTargets[0];
        barPrevious[1] = barTargets[1];

        barTargets[0] = p0;
        barTargets[1] = p1;

        lastTouchTime = System.currentTimeMillis();
    }

    /**
     * 设置指定按钮的捕捉值与持有时长
     * @param index 按钮索引
     * @param capture 捕捉值
     * @param after 持有时长
     */
    public final void setPetValue(int index, int capture, int after) {
        // An index outside the ball array is ignored.
        if (index >= 0 && index < petActors.length) {
            petActors[index].setCount(capture);
            petActors[index].setHoldDuration(after);
        }
    }
	

	private int[] hitIds;
	private int[] hitGains;
	private int[] hitLosses;
	private int hitPlayerSide;
	/**
	 * 设置命中结果
	 * @param playerSide  命中侧 0=左侧, 1=右侧
	 * @param ids        命中ID列表
	 * @param hitGains    血变化列表
	 * @param hitLosses   魔法值变化列表
	 */
	public final void setHitResult(int playerSide, int[] ids,
									int[] hitGains,
									int[] hitLosses) {
		// Applies the HP and MP deltas to fighters at once and starts the 60-frame popup flash.
		// ids, hitGains and hitLosses are indexed together, so the two delta arrays need at least
		// ids.length entries. A repeated id applies its deltas once per occurrence.
		hitFlashActive=true;
		this.hitPlayerSide=playerSide;
		this.hitIds=ids;
		this.hitGains=hitGains;
		this.hitLosses=hitLosses;
		// Both walks start at the current index and wrap; with attackPetNum 3 and attacker index 2
		// the visits are 2, 0, 1, which are fighter slots 4, 0 and 2.
		int index=BattleScene.currentAttackerIndex;
		int index2=BattleScene.currentDefenderIndex;

		for(int i=0;i<BattleScene.attackPetNum;i++){
			// Attacker fighters sit at even slots; only side 0 hits change them.
			Fighter f=FighterManager.getInstance().getFighter(index*2);
			if(f!=null && hitPlayerSide==0){

				for(int hitIndex=0;hitIndex<hitIds.length;hitIndex++){
					if(hitIds[hitIndex]==f.character.id
							&& hitGains[hitIndex]!=0){
						f.character.hp+=hitGains[hitIndex];
					}
					if(hitIds[hitIndex]==f.character.id
							&& hitLosses[hitIndex]!=0){
						f.restoreMp(hitLosses[hitIndex]);
					}
				}
			}
			index++;
			index %=BattleScene.attackPetNum;
		}

		for(int i=0;i<BattleScene.defendPetNum;i++){
			// Defender fighters sit at odd slots (index2*2+1); only side 1 hits change them.
			Fighter f=FighterManager.getInstance().getFighter(index2*2+1);

			if(f!=null && hitFlashActive && hitPlayerSide==1){

				for(int hitIndex=0;hitIndex<hitIds.length;hitIndex++){
					if(hitIds[hitIndex]==f.character.id){
						if(hitGains[hitIndex]!=0){
							f.character.hp+=hitGains[hitIndex];
						}
						if(hitLosses[hitIndex]!=0){
							f.restoreMp(hitLosses[hitIndex]);
						}
					}
				}
			}
			index2++;
			index2 %=BattleScene.defendPetNum;
		}


	}

    /** 飞行摇摆步进计数 */
    private int yaobaiStep;

    /**
     * 每帧更新
     * 插值能量条、推进捕捉动画
     */
    @Override
    public final void a(long elapsedTime) {
    	// The base update runs first, before this scene's own state.
    	super.a(elapsedTime);

        lastFrameTime = System.currentTimeMillis();

        // A single pass: once ball 0's scale passes 0.5, ball 1 is reset if it is in its state 3.
        for (int i = 1; i < 2; i++) {
            CatchBallSprite slave = petActors[0];
            CatchBallSprite master = petActors[1];
            if (slave.scale > 0.5F) {
                if (master.state == 3) {
                    master.reset();
                }
            }
        }

        // 更新能量条插值
        for (int i = 0; i < 2; i++) {
        	long barTime=400L;
            // Eases from barPrevious toward barTargets over 400 ms, counted from the last
            // setBarTargets or reduceBar call.
            barCurrents[i] = (float) MathUtil.lerpByTime(
                barPrevious[i], barCurrents[i], barTargets[i], lastTouchTime, barTime);
        }


        long current = System.currentTimeMillis();
        // frameToggle flips between 0 and 1 at most once every 80 ms.
        if (current - lastToggleTime > 80L) {
            lastToggleTime = current;
            frameToggle = (frameToggle + 1) % 2;
        }
        
        
        if(isActive()){
        	// The elapsed fraction of the state; with a 500 ms state, 250 ms gives 0.5. Clamping
        	// at 1 makes the arrival check below fire.
        	float progress = (float) (System.currentTimeMillis() - stateStartTime) / stateDuration;
        	
            if (progress > 1F) {
                progress = 1F;
            }
            
            switch (state) {
            case 0: // 捕捉球飞进
                // Linear flight from startX toward targetX.
                petX = (int) (startX + (targetX - startX) * progress);

                // A new wobble height is taken every ninth frame, and on arrival the ball is
                // pinned 5 pixels below targetY.
                yaobaiStep++;
                if (yaobaiStep > 8) {
                    yaobaiStep = 0;
                    petY = nextWobble();
                }
                if (progress == 1F) {
                    petY = targetY + 5;
                }
                break;
            case 1: // 宠物缩小
                // Shrinks the snapshot from full size to nothing.
                fadeScale = 1.0F - progress;
                break;
            case 2: // 球闪
                // animFrame cycles 0 to 7, so frameSequence[animFrame / 2] steps through frames 0,
                // 1, 2, 1.
                animFrame++;
                if (animFrame >= 8) {
                    animFrame = 0;
                }
                break;
            case 3: // 球摇晃
                // swingSpeed is degrees per ms, so a 16 ms frame turns the ball 2.4 degrees; the
                // angle bounces between -30 and +30.
                float step = swingSpeed * elapsedTime;
                if (swingDown) {
                    petAngle -= step;
                    if (petAngle < -30.0F) {
                        petAngle = -30.0F;
                        swingDown = !swingDown;
                    }
                } else {
                    petAngle += step;
                    if (petAngle > 30.0F) {
                        petAngle = 30.0F;
                        swingDown = !swingDown;
                    }
                }
                break;
            // Case 5 falls through into case 6, so the regrowing pet also fades the ball's alpha
            // from 1 to 0. State 4 has no update here because drawBounce reads the clock itself.
            case 5: // 失败, 宠物放大
            	fadeScale = progress;
            case 6: // 成功
            	alpha=1.0F - progress;
                break;
            }


            // On arrival: after state 3 the outcome picks 6 or 4, state 4 moves on to 5, and state
            // 5 or 6 ends the run at -1. The controller hears success or failure, and collision is
            // restored only on the failure path.
            if (progress == 1F) {
                int newState = state + 1;
                if (state == 3) {
                    newState = caught ? 6 : 4;
                }

                if (state == 5 || state == 6) {
                    newState = -1;
                    if (state == 5) {
                        if (catchTarget != null) {
                            // 开启碰撞检测
                            catchTarget.enableCollision();
                        }
                    }

                    if (caught) {
                        // The result code is set before onQteSuccess so the controller can read it
                        // there.
                        GameScreen.instance.controller.battleState.resultCode = 1;
                        GameScreen.instance.controller.onQteSuccess();
                    } else {
                        GameScreen.instance.controller.onQteFailure();
                    }
                }
                setState(newState);
            }
        }

        // The avatar fade only advances once BattleScene.actionType is non-negative.
        if (fadeIn < 1F) {
            if (BattleScene.actionType >= 0) {
                fadeIn += elapsedTime * 0.002F;
                if (fadeIn > 1F) {
                    fadeIn = 1F;
                }
            }
        }
    }
	

	private int barX;
    /**
     * 绘制能量条+头像+动画
     */
    @Override
    public final void a(b_2 g) {
        super.a(g);

        GameImages image = GameImages.getInstance();

        int w = image.bloodBarImage.d();
    	// barX is half the gap between a() and the frame value w, and it is reused by the bar,
    	// name and buff placement.
    	barX=(a()-w) >> 1;

        Fighter leftPlayer = FighterManager.getInstance().getActive();
        Fighter rightPlayer = FighterManager.getInstance().getView();

        // Math.max(1, ...) keeps the divisions below away from zero; a missing fighter shows as a
        // value of 0, which gives an empty bar.
        int hpLeftMax = Math.max(1, leftPlayer == null ? 0 : leftPlayer.character.maxHp);
        int hpLeftValue = leftPlayer == null ? 0 : leftPlayer.displayHp;
        int hpRightMax = Math.max(1, rightPlayer == null ? 0 : rightPlayer.character.maxHp);
        int hpRightValue = rightPlayer == null ? 0 : rightPlayer.displayHp;

        g.a(image.bloodBarImage, barX, BAR_Y_TOP);

        // 绘制血条
        int baseHp = image.barImages[0].d();
        // The left fill starts further right as HP drops, so it stays flush with the inner end;
        // with baseHp 200 and HP 30 of 120, lw is 50 and the start is shifted by 150.
        int lw = hpLeftValue * baseHp / hpLeftMax;
        // 左侧血量比例
        float HpL = (float)hpLeftValue/hpLeftMax;

        // 右侧血量比例
        float Hpr = (float)hpRightValue/hpRightMax;
        drawBar(g,baseHp - lw + (barX+BAR_FILL_X_LEFT),
                BAR_FILL_Y, HpL, pickBarImage(HpL), false);

        // The right fill keeps a fixed start mirrored from the frame's right end and is drawn
        // reversed.
        drawBar(g, barX + w - BAR_FILL_X_LEFT - baseHp,
                BAR_FILL_Y,Hpr, pickBarImage(Hpr), true);


        // 最大蓝值
        int mpLeftMax = Math.max(1, leftPlayer == null ? 0 : leftPlayer.character.maxMp);
        int mpLeftValue = leftPlayer == null ? 0 : leftPlayer.displayMp;
        int mpRightMax = Math.max(1, rightPlayer == null ? 0 : rightPlayer.character.maxMp);
        int mpRightValue = rightPlayer == null ? 0 : rightPlayer.displayMp;

        int baseMp = image.blueBarImage.d();
        int mpLeftWidth = mpLeftValue * baseMp / mpLeftMax;
        // 左侧蓝量比例
        float bnoMpL = (float) mpLeftValue / mpLeftMax;

        // 右侧蓝量比例
        float bnoMpR = (float) mpRightValue / mpRightMax;
        // MP uses the same scheme as HP, but blueBarImage is used at every fill level.
        drawBar(g, baseMp - mpLeftWidth + (barX + MP_FILL_X_LEFT), MP_FILL_Y, bnoMpL, image.blueBarImage, false);

        drawBar(g, (barX + w - MP_FILL_X_RIGHT - baseMp), MP_FILL_Y, bnoMpR, image.blueBarImage, true);



        // Names appear only once actionType is non-negative; the right name is mirrored 40 pixels
        // in from the opposite side.
        if (BattleScene.actionType >= 0) {

            Fighter player=FighterManager.getInstance().getActive();
            Fighter player2 = FighterManager.getInstance().getView();
            // 左侧名称;
            if(player!=null){
                player.drawName(g, barX +40, (9+10) );
            }
            // 右侧名称;
            if(player2!=null){
                player2.drawName(g, (a()-barX -40) , (9+10) );
            }
        }



        // 左侧buff
        int leftBuffStartX = barX + 180;
        // The buff row sits 26 above the frame value e() plus the bar's top offset of 9.
        int buffY=image.bloodBarImage.e()+9- (26);

        // Left slots run left to right from barX + 180, each step being that slot's iconWidth plus
        // 10.
        int xOffsets= leftBuffStartX;
        for (int i = 0; i < 5; i++) {
            int offsets=10;
            leftSlots[i].drawIcon(g, xOffsets, buffY);
            xOffsets+=leftSlots[i].iconWidth+offsets;
        }

        // 右侧buff
        int rightBuffStartX = GameScreen.screenWidth - leftBuffStartX - rightSlots[0].iconWidth;

        for (int i = 0; i < 5; i++) {
            int offsets=10;
            rightSlots[i].drawIcon(g, rightBuffStartX, buffY);
            rightBuffStartX -= rightSlots[i].iconWidth + offsets;
        }


        int aw=image.bloodBarImage.d();
        int ah=image.bloodBarImage.e();
        // Recomputes the same centring as barX for the avatar layout.
        int bar_x = (a() - aw) >> 1;
        int rightEdge = aw + bar_x;
        int posY=0;

        int defendIndex=BattleScene.currentDefenderIndex;
        int index=BattleScene.currentAttackerIndex;
        int len = Math.max(BattleScene.attackPetNum, BattleScene.defendPetNum);
        int barY=ah+9;
        // h lifts the HP popup above the MP popup so the two numbers do not overlap.
        int h = g.c().e();
        // 飘字基准Y
        int textY = AVATAR_BAR_Y[0] + 9;
        // Walks attackers in the same wrapped order as setHitResult, so the popups match the
        // fighters that were changed.
        for (int slot = 0; slot < BattleScene.attackPetNum; slot++) {
            Fighter f=FighterManager.getInstance().getFighter(index*2);
            posY=barY;
            if (f == null) {
                continue;
            }
            // The first avatar sits under the bar frame; every later one uses the fixed second
            // row, y 74.
            if(slot>0){
                posY=AVATAR_Y_ROW2;
            }

            // blinkPhase flips every 10 flash frames, so a hit avatar blinks: drawn for 0 to 9,
            // hidden for 10 to 19, and so on.
            int blinkPhase=hitFlashTimer/10%2;
            g.b(hitAlpha);
            if(f != null){

            	// The AVATAR_X_OFFSETS values -10, 78 and 121 are taken from the left end of the
            	// frame.
            	int x = AVATAR_X_OFFSETS[slot]+bar_x;
                // 先显示血量
               if (f.stance != 0) {
                    g.a(0xff3300);
                    int wwHp = 0;

                    // 整条的长度=41;
                    wwHp = (f.character.hp* 41) / f.character.maxHp;
                    g.d(AVATAR_BAR_LEFT_X[slot]+bar_x, AVATAR_BAR_Y[0]+9, wwHp, 3);

                    int wwMp = (f.character.mp * 41) / f.character.maxMp;
                    g.a(0x008aff);
                    g.d( AVATAR_BAR_LEFT_X[slot]+bar_x, AVATAR_BAR_Y[1]+9, wwMp, 3);

                    // Popups show only for side 0 hits: gains in the first colour, losses in the
                    // second, both rising as hitFlashTimer grows.
                    if(hitFlashActive && hitPlayerSide==0){
                        boolean isHit = false;

                        // 显示动画
                        for(int hitIndex=0;hitIndex<hitIds.length;hitIndex++){
                             if(hitIds[hitIndex]==f.character.id
                                    && hitGains[hitIndex]!=0){

                                g.a(GameScreen.imageCache);
                                g.a(0xff3300);
                                g.a(""+hitGains[hitIndex], AVATAR_BAR_LEFT_X[slot]+bar_x, textY-h-hitFlashTimer, 20);

                                isHit = true;
                            }

                            if(hitIds[hitIndex]==f.character.id
                                    && hitLosses[hitIndex]!=0){

                                g.a(GameScreen.imageCache);
                                g.a(0x008aff);

                                g.a(""+hitLosses[hitIndex], AVATAR_BAR_LEFT_X[slot]+bar_x, textY-hitFlashTimer, 20);
                                isHit = true;
                            }
                        }
                        // A fighter with no popup is always drawn; a hit fighter is drawn only in
                        // even blink phases.
                        if(!isHit || blinkPhase==0){
                            f.drawIcon(g,x ,posY,fadeIn);
                        }
                    }else{
                        f.drawIcon(g,x ,posY,fadeIn);
                    }

                }else{
                    f.drawIcon(g,x ,posY,fadeIn);
                }


            }
            index++;
            index%=BattleScene.attackPetNum;
        }

        for(int i2=0;i2<BattleScene.defendPetNum;i2++){
            // Defender avatars are mirrored: x counts back from the frame's right edge, and the
            // bars use AVATAR_BAR_RIGHT_X.
            Fighter f=FighterManager.getInstance().getFighter(defendIndex*2+1);
            posY=barY;
            if(f==null){
                continue;
            }

            if(i2>0){
                posY=AVATAR_Y_ROW2;
            }



            if(f.stance != 0){
                // 先显示血量
               g.b(hitAlpha);
                if(f != null){

                    int x = rightEdge-AVATAR_X_OFFSETS[i2];
                    int wwHp = 0;
                    wwHp = (f.character.hp* 41) / f.character.maxHp;
                    g.a(0xff3300);
                    g.d(AVATAR_BAR_RIGHT_X[i2]+bar_x, AVATAR_BAR_Y[0]+9, wwHp, 3);

                    int wwMp = (f.character.mp * 41) / f.character.maxMp;
                    g.a(0x008aff);
                    g.d(AVATAR_BAR_RIGHT_X[i2]+bar_x, AVATAR_BAR_Y[1]+9, wwMp, 3);

                   if(hitFlashActive && hitPlayerSide==1){
                        boolean isHit = false;

                        // 显示动画
                       for(int hitIndex=0;hitIndex<hitIds.length;hitIndex++){
                            if(hitIds[hitIndex]==f.character.id
                                    && hitGains[hitIndex]!=0){

                                g.a(GameScreen.imageCache);
                                g.a(0xff3300);
                                g.a(""+hitGains[hitIndex], AVATAR_BAR_RIGHT_X[i2]+bar_x, textY-h-hitFlashTimer, 20);

                                isHit = true;

                            }

                            if(hitIds[hitIndex]==f.character.id
                                    && hitLosses[hitIndex]!=0){

                                g.a(GameScreen.imageCache);
                                g.a(0x008aff);

                                g.a(""+hitLosses[hitIndex], AVATAR_BAR_RIGHT_X[i2]+bar_x, textY-hitFlashTimer, 20);

                                isHit = true;

                            }

                        }
                        // The same blink rule as on the attacker side.
                        if(!isHit || hitFlashTimer/10%2==0){
                            f.drawIcon(g,x,posY,fadeIn);
                        }
                    }else{
                        f.drawIcon(g,x,posY,fadeIn);
                    }
                }

            }else{
                int x = rightEdge-AVATAR_X_OFFSETS[i2];
                f.drawIcon(g,x,posY,fadeIn);

            }
            defendIndex++;
            defendIndex%=BattleScene.defendPetNum;
        }



        if(hitFlashActive){
            hitFlashTimer++;
            // The flash lasts 60 draw calls, which is three visible and three hidden 10-call blink
            // phases.
            if(hitFlashTimer==60){
                hitFlashTimer = 0;
                hitFlashActive=false;
            }
        }

        // Catch visuals are drawn only while a state is running.
        if(isActive()){
            if(catchImage!=null){
                switch (state) {
                case 1: // 宠物缩小
                case 5: // 宠物放大
                	
                    int cw = catchImage.d();
                    int ch = catchImage.e();
                    // Scales about the pivot (cw >> 1, ch), then moves by catchImageOffsetX so the
                    // snapshot lines up with where the target was captured.
                    mx.postScale(fadeScale,fadeScale, cw >> 1, ch);
                    mx.postTranslate(targetX - catchImageOffsetX, targetY - ch);
                    g.a(catchImage, mx, true);
                    mx.reset();
                    break;
                }
            }

            // 宠物缩小时绘制光芒
            if(state==1){
                // Called on every draw with new random values, so the rays flicker during the
                // shrink.
                drawFlyingIcons(g);
            }

            int bw = image.captureBallImages[0].d();
            int bh = image.captureBallImages[0].e();
            int hw = bw >> 1;

            g.a(alpha);
            // Rotates the ball about (hw, bh) and places that pivot at (petX, petY), so the swing
            // turns around the ball's base point.
            mx.postRotate(petAngle, hw, bh);
            mx.postTranslate(petX - hw, petY - bh);
            int frame = frameSequence[animFrame / 2];
            g.a(image.captureBallImages[frame], mx, true);
            mx.reset();

            // 1.0 is passed again after the ball so that later draws are not faded.
            g.a(1.0F);

            // 成功粒子
            if(state==6){
                drawParticles(g);
            }

            // drawBounce draws only in state 4.
            drawBounce(g);
        }

        if(showHint && hintEnabled && !isTutorialDone() ){

            if(this.petActors[2] !=null
                    && this.petActors[2].I()
                    && this.petActors[2].canCatch
                    ){

                // hintTimer cycles through 0 to 41; the hint shows for the first 20 ticks and then
                // hides, which makes it blink.
                hintTimer++;

                if(hintTimer<20){

                    // The hint is anchored to ball 2's position and drawn with flag 3.
                    int bsx=(int) this.petActors[2].D()+(this.petActors[2].a()>>1);
                    int bsy=(int) this.petActors[2].E();

                    bsy+= (this.petActors[2].b());

                    bsx-=(image.yindaojiaoImage.d());

                    int WW= image.yindaojiaoImage.d();
                    int HH= image.yindaojiaoImage.e();
                    ImageBank.drawImageClipped(g, image.yindaojiaoImage, bsx, bsy, 0, 0, WW, HH, 3);

                    g.b(18);
                    g.a(0xfffffa67);
                    g.a(GameScreen.instance.activity.getString(com.xgame91.R.string.click_catch), bsx+10,bsy+20+18);
                }

                if(hintTimer>20*2){
                    hintTimer=0;
                }
            }
        }
    }

    private boolean isActive() {
        return state != -1;
    }

    /**
     * 开始抓宠动画
     * @param caught 是否捕捉成功
     * @param target 被捕捉的目标
     */
    public final void startCatch(boolean caught, Actor target) {
        // The outcome is fixed up front and the animation only plays it out; the target position
        // here serves the state 0 flight and is refreshed in state 1.
        this.caught = caught;
        this.catchTarget = target;
        targetX = (int) target.posX - TileMap.getCameraX();
        targetY = (int) target.posY - TileMap.getCameraY();
        setState(0);
        new StringBuilder().append("开始抓宠动画: ")
                .append(caught ? "成功" : "失败").toString();
    }

    /**
     * Both arrays must be non-null because their lengths are read; ids past the fifth never reach
     * a slot.
     */
    public final void setBuffs(AchievementInfo[] leftBuffs, AchievementInfo[] rightBuffs) {
        int[] leftIds = new int[leftBuffs.length];
        int[] rightIds = new int[rightBuffs.length];
        for (int i = 0; i < leftIds.length; i++) {
            leftIds[i] = leftBuffs[i].id;
        }
        for (int i = 0; i < rightIds.length; i++) {
            rightIds[i] = rightBuffs[i].id;
        }
        setSlotValues(leftSlots, leftIds);
        setSlotValues(rightSlots, rightIds);
    }

    /**
     * 按步数降低指定能量条 (每步0.1)
     */
    public final void reduceBar(int index, int amount) {
        if (index >= 0 && index < 2) {
            // Works in tenths with truncation: target 0.75 with amount 2 gives int(7.5) = 7, then
            // 5, which is 0.5 after clamping.
            float value = (float) MathUtil.clampDouble(((int) (barTargets[index] * 10.0F) - amount) / 10.0F, 0D, 1D);
            barPrevious[index] = barTargets[index];
            barTargets[index] = value;
            lastTouchTime = System.currentTimeMillis();
        }
    }

    /**
     * Clears the tutorial flag and all buff slots, then sets ball 2 by battleFlag; before tutorial
     * phase 8, each ball whose flag bit (92, 93 or 94 for balls 0 to 2) is unset is passed false.
     */
    public final void resetState() {
        tutorialDone = false;
        for (int i = 0; i < 5; i++) {
            leftSlots[i].clear();
            rightSlots[i].clear();
        }
        if (GameScreen.instance.controller.battleFlag != 1) {
            petActors[2].d(false);
        } else {
            petActors[2].d(true);
        }
        TutorialManager.getInstance();
        if (TutorialManager.getCurrentPhase() < 8) {
            for (int i = 0; i < 3; i++) {
                if (!FlagBits.getFlag(i + 92)) {
                    petActors[i].d(false);
                }
            }
        }
    }


    // ==================== 战斗生命周期 ====================

    private boolean started;

    /**
     * Guarded by started so that repeated calls add the scene to mainLayout only once.
     */
    public final void show() {
        if (!started) {
            started = true;
            GameScreen.instance.mainLayout.a(this);

            fadeIn = 0F;

            for (int i = 1; i < 3; i++) {
                petActors[i].settle();
                // Balls 1 and 2 start at -1; ball 2 is then overwritten when savedIndices is
                // present.
                petActors[i].count = -1;
            }

            if (savedIndices != null) {
                petActors[0].setCount(savedIndices[1]);
                petActors[2].setCount(savedIndices[0]);
            }

            petActors[0].reset();
            petActors[2].reset();

            // Bars snap to 0 with no easing, because previous, current and target are all cleared.
            for (int i = 0; i < 2; i++) {
                barTargets[i] = 0F;
                barCurrents[i] = 0F;
                barPrevious[i] = 0F;
            }

            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Mirrors show, removing the scene only if it was added.
     */
    public final void hide() {
        if (started) {
            started = false;
            GameScreen.instance.mainLayout.b(this);
        }
    }
    /**
     * bounceStep toggles bounceScale every five draws in the first half of state 4.
     */
    private int bounceStep;
    private AnimatedIcon[] particles;


    /**
     * startX, petX, petY and petAngle are the ball's screen position and rotation, in degrees,
     * within the catch animation.
     */
    private int startX;
    private int petX;
    private int petY;
    private float petAngle;
    private boolean swingDown;
    /**
     * Scale of the target snapshot, from 1 (full) to 0 (gone).
     */
    private float fadeScale;
    private Actor catchTarget;

    private int wobbleOffset;
    private int wobbleAmplitude;
    private int animFrame;
    private boolean caught;

    /**
     * Snapshot of the target built in state 1 and drawn scaled in states 1 and 5.
     */
    private d_2 catchImage;


    private int targetX;
    private int targetY;
    private int catchImageOffsetX;
    private int frameToggle;

    private int hintTimer;
    private long lastToggleTime;
    private long startTime;

    /**
     * Must be true together with showHint for the catch hint to appear.
     */
    boolean hintEnabled;

    /** 球动画帧序列 */
    private int[] frameSequence = {0, 1, 2, 1};

    /**
     * Alternates the offset between the current amplitude and 0 while the amplitude drops by 2 per
     * call, with a floor of 50. From 100 the offsets run 100, 0, 96, 0, 92, and the return value
     * is that far above targetY.
     */
    private int nextWobble() {
        wobbleOffset = (wobbleOffset == 0) ? wobbleAmplitude : 0;
        wobbleAmplitude -= 2;
        if (wobbleAmplitude < 50) {
            wobbleAmplitude = 50;
        }
        return targetY - wobbleOffset;
    }

    private float alpha = 1.0F;

    /**
     * Degrees per millisecond in the state 3 swing.
     */
    private float swingSpeed = 0.15F;
    private float bounceScale = 1.0F;

    /**
     * Positions of the three rising lights, updated on every draw in the second half of state 4.
     */
    private int[] ballTargetX = new int[3];

    private int[] ballTargetY = new int[3];

    /**
     * Draws three rays of random type at a random angle and a radius of 30 to 60 around the ball's
     * centre. Each ray is rotated by its own angle so it points outward.
     */
    private void drawFlyingIcons(b_2 g) {
        int baseX = petX;
        int baseY = petY - (GameImages.getInstance().captureBallImages[0].e() >>1);

        for(int i = 0; i < 3; ++i) {
            int type = GameScreen.randomInt(3);
            float randAngle = GameScreen.randomInt(360);
            double radian = Math.toRadians(randAngle);
            int randRadius = GameScreen.randomRange(30, 60);
            int px = (int)(randRadius * Math.cos(radian));
            int py = (int)(Math.sin(radian) * randRadius);
            int h = GameImages.getInstance().guangImages[type].e();
            mx.postRotate(randAngle, 0.0F, h >> 1);
            mx.postTranslate(baseX + px, py + baseY - ( h >> 1));

            g.a(GameImages.getInstance().guangImages[type], this.mx, true);
            mx.reset();

        }
    }

    private void drawBounce(b_2 g) {
        if (state == 4) {
            // The first half of state 4 shows a pulsing light under the ball; for example, a 1200
            // ms state pulses for 600 ms before the rising lights take over.
            if (System.currentTimeMillis() - stateStartTime < (stateDuration >> 1)) {
                int w = GameImages.getInstance().captureLightImages[3].d();
                int h = GameImages.getInstance().captureLightImages[3].e();
                int hw = w >> 1;
                mx.postScale(bounceScale, 1.0F, hw, h);
                mx.postTranslate(petX - hw, petY + 30 - h);

                g.a(GameImages.getInstance().captureLightImages[3], this.mx, true);
                mx.reset();
                ++bounceStep;
                if (bounceStep > 4) {
                    bounceStep = 0;
                    bounceScale = bounceScale == 1.0F ? 0.8F : 1.0F;
                }
            } else {
                for(int i = 0; i < 3; ++i) {
                    g.a(GameImages.getInstance().captureLightImages[i], ballTargetX[i], ballTargetY[i]);
                    // Each light rises 20 to 40 pixels per draw and is re-seeded near the target
                    // once it passes y 0.
                    ballTargetY[i] -= GameScreen.randomRange(20, 40);
                    if (ballTargetY[i] < 0) {
                        randomizeBallTarget(i);
                    }
                }
            }
        }

    }

    private void randomizeBallTarget(int i) {
        // x lands within 40 pixels of the target; y starts above the target by the light's e()
        // value plus 40.
        ballTargetX[i] =targetX +  GameScreen.randomRange(-40, 40);
        ballTargetY[i] = targetY - GameImages.getInstance().captureLightImages[i].e() - 40;
    }

    private void drawParticles(b_2 g) {
        // Relies on spawnParticles having filled the array, which setState(6) does before state 6
        // draws.
        for(int i = 0; i < 8; ++i) {
            AnimatedIcon p = particles[i];
            p.draw(g);
        }

    }

    private void spawnParticles() {
        if (particles == null) {
            particles = new AnimatedIcon[8];

            for(int i = 0; i < particles.length; ++i) {
                particles[i] = new AnimatedIcon(0);
            }
        }

        int w = GameImages.getInstance().captureBallImages[0].d();
        // Particles are given a region centred on the target that is 50 taller than the ball and
        // sits above it; each gets a random icon index below worldMapTilesExtra.length.
        int h = GameImages.getInstance().captureBallImages[0].e() + 50;
        int x = targetX - (w >> 1);
        int y = targetY - h;

        for(int i = 0; i < particles.length; ++i) {
            int imageIndex = GameScreen.randomInt(GameImages.getInstance().worldMapTilesExtra.length);
            particles[i].setRange(x, y, w, h);
            particles[i].setIcon(imageIndex);
        }

    }

    public static PetCatchScene getInstance() {
        // Created on first use; the constructor needs GameScreen.instance to exist.
        if (instance == null) {
            instance = new PetCatchScene();
        }

        return instance;
    }

    private void loadImages() {
        // Loads ten consecutive raw resource ids once. A failed decode or open is printed and
        // leaves that entry null, and the other entries still load.
        if (images == null) {
            images = new d_2[10];

            InputStream is;
            for(int i = 0; i < images.length; ++i) {
                try {
                	is=GameScreen.instance.activity.getResources().openRawResource(2130837860 + i);
                    
                	Bitmap bitmap= BitmapFactory.decodeStream(is);

                    images[i]=new d_2(bitmap);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
