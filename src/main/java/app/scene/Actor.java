/*
 * Runs one animated scene element: its position, velocity and acceleration, current action and
 * frame, four per-frame boxes, alpha fade, and overlays such as bubbles, selection shadow and hit
 * icons. Each tick, updateFrame runs the per-type behaviour in updateAi, moves the actor, advances
 * the animation, tests taps against the hit box and steps the alpha fade; drawSprite then renders
 * it. setActionId is the central change of state: it picks the first frame, refreshes the boxes
 * from the SpriteLayer chosen by animType, loads that action's motion parameters and fires
 * applyActionEvent. readState and writeState use the same byte layout, and the static tables
 * supply sprite ids for appearance changes. Static fields such as lastSelected, maxMoveStep and
 * the flag booleans are shared by every instance.
 */
package app.scene;

import app.battle.BattleScene;
import app.battle.GameImages;
import app.battle.ImageBank;
import app.math.MathUtil;
import app.protocol.DRecord;
import app.slide.TextLayout;
import app.ui.Fighter;
import app.ui.FighterManager;
import com.lanmera.GameScreen;
import com.xgame91.R;
import org.obvorio.framework.android.game.a.a.a_2;
import org.obvorio.framework.android.game.a.a.d.b_2;
import tutorial.TutorialManager;
import uilayout.RankingPanel;

/**
 * clearState resets most per-instance fields but leaves position, flags 5 to 7, frameData and the
 * boxes as they are.
 */
public class Actor {
	/**
	 * Shared by all actors: set by updateAi for animType 3, 120 or 121 when the hero comes within
	 * 40 px, and cleared when that same actor's hero moves away again.
	 */
	private static Actor lastSelected;
	/**
	 * Rows of three sprite ids that notifySignal copies into frameData[1..3] for animType 4; a row
	 * index out of range falls back to row 0.
	 */
	private static short[][] presetParts = { { 32, 31, 30 }, { 33, 34, 35 }, { 42, 41, 40 }, { 45, 44, 43 },
			{ 49, 48, 47 }, { 32, 51, 50 }, { 61, 60, 59 }, { 64, 63, 62 }, { 160, 159, 158 }, { 265, 263, 261 },
			{ 266, 264, 262 } };
	/**
	 * frameOptions, maskOptions and faceOptions are indexed first by groupIndex (only rows 0 and 1
	 * exist) and then by the choice that setAppearance parses, filling frameData[1], [2] and [3].
	 */
	private static short[][] frameOptions = {
			{ 364, 365, 366, 367, 368, 369, 370, 371, 32, 160, 266, 351, 352, 353, 354, 355 },
			{ 356, 357, 358, 359, 360, 361, 362, 363, 33, 45, 61, 265, 351, 352, 353, 354, 355 } };
	private static short[][] maskOptions = { { 20, 53, 54, 344, 345, 346, 159, 264 },
			{ 23, 56, 57, 58, 338, 339, 34, 48, 60, 263 } };
	private static short[][] faceOptions = { { 21, 52, 347, 348, 349, 350 }, { 24, 55, 340, 341, 342, 343 } };
	/**
	 * Static, so every actor shares it: startJump overwrites it with 70% of the jumper's box
	 * width, and tryInteract compares the horizontal distance to it with exact equality.
	 */
	private static int maxMoveStep = 100;
	/**
	 * Read as an X position by animType 129: the wandering logic keeps the actor within 100 px of
	 * it.
	 */
	public float jumpSpeed;
	public int startX;

	/**
	 * Destination X of the walk started by the int overload of startMoveTo; updateAi stops the
	 * walk once posX passes it in the direction of velX.
	 */
	public int targetX;
	/**
	 * Time left when the walk started: the end time given to startMoveTo minus the elapsed value
	 * at that moment.
	 */
	public long actionDeadline;
	public long lastFrameTime;
	public long lastUpdateTime;
	/**
	 * Selects the SpriteLayer through world.getAnimation; -1 until init or readState sets it, so
	 * sprite access needs one of those first.
	 */
	public int animType = -1;
	public byte animSubState;
	public int sceneId = 0;
	public short spriteId = 0;
	public boolean isSelected;

	/**
	 * Seen by the next updateFrame, which then takes the actor out of the scene instead of
	 * updating it.
	 */
	public boolean pendingRemove = false;
	public float posX = 0, posY = 0;
	public float velX = 0;
	private float velY = 0;
	private int accelX = 0, accelY = 0;
	/**
	 * Bit 0 is the horizontal flip, bit 1 the vertical flip, bit 2 is set on removal, bit 3 by
	 * markDirty and bit 4 by init (cleared on removal); writeState packs all eight into one byte
	 * with bit i as (1 << i).
	 */
	private boolean[] flags = null;
	/**
	 * Per-instance property bytes; readActionByte reads 1, 2 or 4 of them at an offset, and
	 * readState zero-fills whatever its payload does not cover.
	 */
	private byte[] stateData = null;
	/**
	 * Absolute box corners from readState or init; boxTemp holds the same corners relative to the
	 * position, which is what writeState adds back to posX and posY.
	 */
	private int hitLeft, hitTop, hitRight, hitBottom;
	/**
	 * Current frame's box as [left, top, right, bottom] relative to posX/posY, copied from
	 * frameOffsetX and mirrored for the flip flags; hitBoxFlipped comes from frameOffsetY,
	 * hitBoxAlt from frameFlags and drawOffset from frameBytes, all refreshed together on a frame
	 * change.
	 */
	private short[] hitBox = { 0, 0, 0, 0 };
	private short[] hitBoxFlipped = { 0, 0, 0, 0 };// hitbox flipped
	private short[] hitBoxAlt = { 0, 0, 0, 0 };
	private byte[] drawOffset = { 0, 0 };

	public int actionId;
	public int nextActionId;
	private int bornTick;
	public int baseY;

	public boolean flagFlip;
	public byte hitCount;

	/**
	 * Sprite id per part, handed to SpriteLayer.draw; appearance methods overwrite entries 1 to 3.
	 */
	private short[] frameData = null;

	public DRecord linkedNpc;

	public int effectValue;
	public byte[] stateBytes;
	public int groupIndex;
	private int[] boxTemp = new int[4];

	/**
	 * Cell of the SpriteLayer shown now; every box table is indexed by frameIndex * 4, and
	 * drawOffset by frameIndex * 2.
	 */
	public int frameIndex;
	/**
	 * Remaining plays of the current action, loaded from layerExtras; advanceAnimation decrements
	 * it each time the last cell passes and restarts the action while it stays above zero.
	 */
	private short loopCount;
	private short loopLimit;
	private int actionTicks;
	/**
	 * Counts advanceAnimation calls since the last frame change; tryInteract and the ranged branch
	 * act only when it is 0, so once per frame.
	 */
	private byte elapsedTicks;

	public SceneManager world;
	private String bubbleLabel;
	private boolean isAlerted;
	private a_2 bubbleColorFg;
	private a_2 bubbleColorBg;
	private boolean isHidden;
	public int scale = 1;
	/**
	 * fromAlpha is the alpha drawn now and toAlpha the target; slideRate is the change per
	 * millisecond that updateFrame applies until they meet.
	 */
	private float fromAlpha = 1;
	private float toAlpha = 1;
	private float slideRate;

	private long slideStartTime;
	private boolean isSliding;
	/** Set while an animation holds the actor: it then overlaps nothing. */
	private boolean collisionOff;
	private ParticleSystem effectOverlay;
	private Snowfall shadowEffect;
	private long animTimeMark;
	private int animFrame;
	/**
	 * Row sequence for the three-row selection shadow image; frameSeqTable2 is the column sequence
	 * for the hit icon.
	 */
	private static final byte[] frameSeqTable = { 0, 1, 0, 2 };
	private static byte frameSeqLength = (byte) frameSeqTable.length;
	private static byte[] frameSeqTable2 = { 0, 1, 2, 1 };
	private TextLayout floatingLabel;
	private long labelTime;
	private long auxTimeMark;
	private int auxFrame;

	private long castTime;
	private long nextFrameTime;
	private boolean isMoving;
	private long moveEndTime;
	private int moveIndex;
	private float moveTargetX;
	private float savedX, savedY;
	private float moveTargetY;
	private byte animStep;
	private float speedX;
	private float speedY;
	private long lastMoveTime;
	private boolean hasAdvanced;
	private Actor linkedActor;
	public static boolean showHud;
	public static boolean soundOn;
	public static boolean musicOn;
	public static boolean isPaused;
	private byte animPhase = 0;

	public static boolean isLoaded;
	public String bubbleText;
	public static boolean isDragging;
	public static boolean isTouching;
	public static boolean isFinished;

	/**
	 * world must not be null, since getSpriteData reads every frame table through it.
	 */
	public Actor(SceneManager world) {
		this.world = world;
		// The array sizes are fixed. There are 8 flags for one packed byte and 16 state bytes.
		// frameData's 22 entries must cover getCount() and spriteIds.
		this.flags = new boolean[8];
		this.stateData = new byte[16];
		this.frameData = new short[22];
	}

	/**
	 * Alpha goes from 0 to 1 over duration ms; with 500 the rate is 1/500 = 0.002 per ms.
	 */
	public final void fadeIn(int duration) {
		setScaleRange(0, 1, duration);
	}

	/**
	 * Only flags 0 to 4 are cleared here; scale is left at -1 and alpha is set to 1 at once, since
	 * a duration of 0 gives a rate of 0.
	 */
	public final void clearState() {
		int maxScripts = 5;
		for (int i = 0; i < maxScripts; i++) {
			this.flags[i] = false;
		}
		int len = 16;
		for (int j = 0; j < len; j++) {
			this.stateData[j] = 0;
		}
		this.velX = this.velY = 0f;
		this.accelX = this.accelY = 0;
		this.actionId = -1;
		this.nextActionId = -1;
		this.loopCount = 1;
		this.loopLimit = 0;
		this.animPhase = 0;
		this.bornTick = -1;
		this.spriteId = -1;
		this.flagFlip = false;
		this.hitCount = 0;
		this.stateBytes = null;
		this.linkedActor = null;
		this.speedY = this.speedX = 0;
		this.isMoving = false;
		this.scale = -1; // 无效值
		setScaleRange(1f, 1f, 0);
		this.pendingRemove = false;
		this.animStep = 0;
		this.effectValue = 0;
		this.bubbleText = null;
		this.stateBytes = null;
		this.isAlerted = false;
		this.animSubState = 0;
		this.linkedNpc = null;
		this.isHidden = false;
		this.floatingLabel = null;
		this.shadowEffect = null;
		this.effectOverlay = null;
		this.isSelected = false;
	}

	/**
	 * Copies four shorts at frameIndex * 4; a horizontal flip swaps and negates left and right, so
	 * [-10, -40, 30, 0] becomes [-30, -40, 10, 0], and a vertical flip does the same to top and
	 * bottom.
	 */
	private short[] getFlippedHitBox() {
		System.arraycopy(getSpriteData().frameOffsetY, frameIndex << 2, hitBoxFlipped, 0, 4);
		if (flags[0]) {
			short tmp = hitBoxFlipped[0];
			hitBoxFlipped[0] = (short) (-hitBoxFlipped[2]);
			hitBoxFlipped[2] = (short) (-tmp);
		}
		if (flags[1]) {
			short tmp = hitBoxFlipped[1];
			hitBoxFlipped[1] = (short) (-hitBoxFlipped[3]);
			hitBoxFlipped[3] = (short) (-tmp);
		}
		return this.hitBoxFlipped;
	}

	/**
	 * Only the x offset is mirrored; the y offset is kept for both flip states.
	 */
	private byte[] getFlippedHitBoxAlt() {
		System.arraycopy(getSpriteData().frameBytes, frameIndex << 1, drawOffset, 0, 2);
		if (flags[0]) {
			drawOffset[0] = (byte) (-drawOffset[0]);
		}
		return drawOffset;
	}

	/**
	 * Same copy and mirroring as the box from frameOffsetY, but from frameFlags into hitBoxAlt.
	 */
	private short[] getFlippedHitBoxB() {
		System.arraycopy(getSpriteData().frameFlags, frameIndex << 2, this.hitBoxAlt, 0, 4);
		if (flags[0]) {
			short tmp = hitBoxAlt[0];
			hitBoxAlt[0] = (short) (-hitBoxAlt[2]);
			hitBoxAlt[2] = (short) (-tmp);
		}
		if (flags[1]) {
			short tmp = hitBoxAlt[1];
			hitBoxAlt[1] = (short) (-hitBoxAlt[3]);
			hitBoxAlt[3] = (short) (-tmp);
		}
		return this.hitBoxAlt;
	}

	/**
	 * An index out of range falls back to element 0: index 9 on a six-entry array returns the
	 * first entry; an empty array would still throw.
	 */
	private static short getSafeShort(short[] array, int index) {
		int i = index;
		if (index < 0 || index >= array.length) {
			i = 0;
		}
		return array[i];
	}

	/**
	 * Draws at the given coordinates with the current alpha and then restores alpha 1; isHidden,
	 * bubbles and overlays are not handled here.
	 */
	public final void drawSimple(b_2 g, int x, int y) {
		g.a(this.fromAlpha);
		getSpriteData().draw(g, x, y, flags[0], flags[1], this.frameIndex, this.frameData);
		g.a(1f);
	}

	/**
	 * Pixels per 1000 elapsed units; updateSpeed divides by 1000 before multiplying by the elapsed
	 * time.
	 */
	public final float getSpeed() {
		return isAttackType() ? 240f : 160f;
	}

	/**
	 * Speeds are the distance divided by 300, so a 150 px gap gives 0.5 per ms; updateFrame turns
	 * them into velocity from wall-clock time and updateMove snaps to the target on arrival.
	 */
	private void startMoveTo(float targetX, float targetY, int duration) {
		this.speedX = (targetX - this.posX) / 300F;
		this.speedY = (targetY - this.posY) / 300F;
		this.lastMoveTime = System.currentTimeMillis();
	}

	/**
	 * Only for walk actions 1 and 2: with a non-attack speed of 160, 50 elapsed units give 0.16 *
	 * 50 = 8 px, negated when facing left. A nonzero previous velocity limits the change to 1 per
	 * call, so 8 after 3 becomes 4, which gives a smooth ramp.
	 */
	public final void updateSpeed() {
		if (actionId == 2 || actionId == 1) {
			long currentNanoTime = BattleScene.elapsedSinceStart();
			int off = (int) (currentNanoTime - this.lastUpdateTime);
			float speed = getSpeed();
			speed = speed / 1000;
			float oldX = this.velX;
			this.velX = speed * off;
			if (flags[0]) {
				this.velX *= -1;
			}

			if (oldX != 0) {
				this.velX = (float) MathUtil.clampDouble(this.velX, oldX - 1, oldX + 1);
			}

			this.lastUpdateTime = currentNanoTime;
		}
	}

	public final boolean isMoveAction() {
		return actionId == 2 || actionId == 1;
	}

	/**
	 * Attack types are 7 to 116 inclusive plus 208.
	 */
	public final boolean isAttackType() {
		return animType >= 7 && animType < 117 || animType == 208;
	}

	/**
	 * Only horizontal distance to the hero counts; vertical separation is ignored.
	 */
	private int distanceToTarget() {
		return (int) Math.abs(posX - SceneManager.heroElement.posX);
	}

	/**
	 * Each axis snaps to its target once the position passes it in the direction of its speed.
	 * Arrival needs both axes exactly equal, so an axis with zero speed must already sit on its
	 * target.
	 */
	private boolean updateMove() {

		if (speedX > 0) {
			if (posX > moveTargetX) {
				posX = moveTargetX;
				this.velX = this.speedX = 0;
			}
		} else if (speedX < 0) {
			if (posX < moveTargetX) {
				posX = moveTargetX;
				this.velX = this.speedX = 0;
			}
		}
		if (speedY > 0) {
			if (posY > moveTargetY) {
				posY = moveTargetY;
				this.velY = this.speedY = 0;
			}
		} else if (speedY < 0) {
			if (posY < moveTargetY) {
				posY = moveTargetY;
				this.velY = this.speedY = 0;
			}
		}

		boolean arrived = posX == moveTargetX && posY == moveTargetY;

		// 到达目标，恢复
		if (arrived) {
			stopMoving();
		}
		return arrived;
	}

	public void updateAi() {

		// Walk started by startMoveTo(int...): once posX passes targetX, moveBy(-1) always stops,
		// because -1 is never a positive target, and switches to action 3.
		if (isMoving) {
			BattleScene.elapsedSinceStart();
			boolean isFinished = false;
			if (velX < 0) {
				if (posX <= targetX) {
					isFinished = true;
				}
			} else if (velX > 0) {
				if (posX >= targetX) {
					isFinished = true;
				}
			}
			if (isFinished) {
				moveBy(-1);
			} else {
				updateSpeed();
			}
		}

		if (isAttackType()) {
			switch (actionId) {
			// Actions 5 and 8 loop on themselves (see loadActionParams) until the slide reaches
			// its target; the actor then steps to the next action id.
			case 8:
				if (updateMove()) {
					setActionId(actionId + 1, true);
				}
				break;
			case 5:
				if (updateMove()) {
					setActionId(actionId + 1, true);
				}
				break;
			case 16:
				// animType 12 never leaves action 16 this way; other types go to the action chosen
				// in nextActionId.
				if (animType != 12 && updateMove()) {
					setActionId(nextActionId, true);
				}
				break;
			case 17:
			case 11:
				tryInteract();
				break;
			// Utility types strike directly; others spawn an effect on the first tick of a frame
			// whose hitBoxFlipped box has width.
			case 13: {
				if (isUtilityRange()) {
					tryInteract();
				} else {
					if (isFacingRight() && elapsedTicks == 0) {
						spawnMagicEffect((GameScreen.getLayoutHeight() == 210) ? 4 : (animType - 7 + 4),
								BattleScene.defenderId);
					}
				}
			}
				break;
			}
			// While BattleScene.flagOne is false, an attacker in sub-state 0 turns to face the
			// hero: flags[0] is set when it stands right of the hero.
			if (!BattleScene.flagOne) {
				if (animSubState == 0) {
					flags[0] = (posX > SceneManager.heroElement.posX);
				}
				checkIdleProximity();
			}

		} else {
			switch (animType) {

			case 2: {
				int dis = distanceToTarget();
				switch (actionId) {
				case 0: {
					// animType 2 works as a trigger zone: 40 px is the threshold both to enter and
					// to leave.
					if (BattleScene.isSceneActive()) {
						if (dis > 40) {
							BattleScene.resetIfMatches(sceneId);
						}
					} else {
						if (dis <= 40) {
							BattleScene.applyTouch(this, readActionByte(0, 4), (int) posX, actionId);
						}

					}
				}
					break;
				default:
					break;
				}
			}
				break;
			case 3:
			case 121:
			case 120: {
				int dis = distanceToTarget();
				// isAlerted makes the trigger fire once per approach; it clears only after the
				// hero moves beyond 40 px.
				if (isAlerted == false) {
					if (dis <= 40) {
						setAlerted();
						lastSelected = this;
						switch (animType) {
						case 120:
						case 121:
							if (linkedNpc != null) {
								this.world.gameContext.worldScene.selectedNpcId = linkedNpc.npcId;
								if (GameScreen.instance.worldScene.canInteract(this)) {
									resetAfterInteract();
								}
							}
							break;
						}

					}
				} else {
					if (dis > 40) {
						this.world.gameContext.worldScene.resetIfMatches(sceneId);
						if (lastSelected == this) {
							lastSelected = null;
						}
						isAlerted = false;
					}
				}
			}
				break;
			case 117:
			case 118:
			case 6:
			case 5:
			case 4:
				updateFacingAndProximity();
				break;
			case 119:
			case 210:
				// Projectile: it strikes when it overlaps its target or has passed it in its
				// direction of travel. The target plays action 19 or 20, and the projectile then
				// continues or is removed, depending on whether advanceTurn returns true.
				if (linkedActor != null) {
					Actor enemy = linkedActor;
					if (enemy.intersects(enemy.hitBox, (int) posX, (int) posY, hitBoxFlipped, 0)
							|| (velX > 0 && posX > enemy.posX) || (velX < 0 && posX < enemy.posX)) {
						linkedActor.setActionId(GameScreen.randomRange(19, 20), false);
						this.posX = linkedActor.posX;
						boolean b = this.world.gameContext.worldScene.advanceTurn(false);
						stopMoving();
						if (b) {
							setActionId(nextActionId, true);
						} else {
							pendingRemove = true;
						}
						linkedActor = null;
					} else {
						// A projectile whose box lies wholly outside the camera's horizontal span
						// is removed.
						int screenLeft = (int) posX + hitBox[0] - 0;
						int screenRight = (int) posX + hitBox[2] + 0;
						boolean visible = screenLeft <= TileMap.getCameraRight() && screenRight >= TileMap.getCameraX();
						if (!visible) {
							pendingRemove = true;
						}
					}
				}
				break;
			case 122:
				switch (actionId) {
				case 0:
				case 1: {
					int dis = distanceToTarget();
					if (isAlerted) {
						if (dis > 40) {
							isAlerted = false;
						}
					} else if (dis <= 40) {
						setAlerted();
						if (GameScreen.instance.worldScene.canInteract(this)) {
							resetAfterInteract();
						}
					}
				}
					break;
				default:
					break;
				}
				break;
			case 127: {
				// animType 127 is hidden exactly while BattleScene.isBattleOver is true.
				if (isHidden) {
					if (!BattleScene.isBattleOver) {
						isHidden = false;
					}
				} else {
					if (BattleScene.isBattleOver) {
						isHidden = true;
					}

				}
				// The overlap test runs only when no fade is in progress, so a fade already
				// started to 0.6 or 1 is not restarted each frame.
				if (!isSliding) {
					Actor bear = null;
					if (BattleScene.flagOne) {

						for (int i = 0; i < SceneManager.playingStackSize; i++) {// 游戏中的元素
							bear = SceneManager.playingElements[i];
							// bear is reused as the result: it ends as this on the first overlap
							// and as null when nothing overlaps.
							if (bear != this && overlaps(bear)) {
								bear = this;
								break;
							}
							bear = null;
						}
					} else {
						for (int i = 0; i < SceneManager.elementStackSize; i++) {// 游戏中的元素
							bear = SceneManager.elements[i];
							if (bear != this && overlaps(bear)) {
								bear = this;
								break;
							}
							bear = null;
						}
					}

					if (bear != null) {
						setScaleRange(fromAlpha, 0.6f, 500);
					} else {
						setScaleRange(fromAlpha, 1, 500);
					}
				}
			}
				break;
			case 1:
			case 0: {
				checkIdleProximity();

			}
				break;
			case 129: {
				if (distanceToTarget() <= 80) {
					if (isAlerted == false) {
						setAlerted();

						if (GameScreen.instance.worldScene.canInteract(this)) {
							resetAfterInteract();
						}
					}
				} else {
					if (isAlerted) {
						isAlerted = false;
					}
				}
				// Wandering: at rest there is a 2% chance per tick to start walking, turning back
				// toward jumpSpeed when more than 100 px from it; walking ends with a 3% chance
				// per tick or once beyond 100 px.
				switch (actionId) {
				case 0:
					if (GameScreen.randomInt(100) < 2) {
						if (posX <= jumpSpeed - 100) {
							flags[0] = false;
						} else if (posX >= jumpSpeed + 100) {
							flags[0] = true;
						}
						setActionId(1, true);
					}
					break;
				case 1:
					int rand = GameScreen.randomInt(100);
					float dis = Math.abs(posX - jumpSpeed);
					if (dis > 100 || rand < 3) {
						setActionId(0, true);
					}
					break;
				}
			}
				break;
			case 131: {
				checkProximity();
			}
				break;
			case 125: { // 排行榜
				checkProximity();
			}
				break;
			}
		}

	}

	public final void resetFlag() {
		this.animStep = 0;
	}

	/**
	 * The frame changes only once the clock reaches nextFrameTime, while elapsedTicks counts every
	 * call. With a layer size of 4 and a loopCount of 2, cells 0 to 3 play, the fifth step
	 * restarts at cell 0 with loopCount 1, and the next overflow moves on to nextActionId.
	 */
	public final void advanceAnimation() {
		SpriteLayer p = getSpriteData();
		if (p != null) {
			this.elapsedTicks++;
			long currentTimeMillis = System.currentTimeMillis();
			if (currentTimeMillis >= this.nextFrameTime) {
				this.actionTicks++;
				// With no size table, or an action id outside it, the animation does not advance.
				if (p.layerSizes == null) {
					String str = "m_currentActionID: " + actionId + " ,size:  ,animtype: " + animType;
				} else if (actionId >= 0 && actionId < p.layerSizes.length) {
					if (this.actionTicks > ((p.layerSizes[actionId] & 255) - 1)) {

						if (--loopCount > 0) {
							actionTicks = 0;
							elapsedTicks = 0;
							frameIndex = p.getCell(actionId, actionTicks);

							// All four boxes are refreshed on each frame change because hit tests,
							// taps and effect spawn points read them.
							this.getHitBoxCopy();
							this.getFlippedHitBoxB();
							this.getFlippedHitBoxAlt();
							this.getFlippedHitBox();
							this.updateNextFrameTime();
							return;
						}
						// A next action equal to the number of actions marks the actor for removal
						// instead of switching.
						if (nextActionId == p.layerCells.length) {
							this.pendingRemove = true;
							return;
						}
						switch (animType) {
						case 129:
							if (actionId == 2) {
								nextActionId = (BattleScene.playerData.state == 0) ? 4 : 3;
							}
							break;
						}
						// Utility types leave action 10 for action 17 half of the time.
						if (isUtilityRange()) {
							switch (actionId) {
							case 10:
								int rand = GameScreen.randomInt(100);
								if (rand < 50) {
									nextActionId = 17;
								}
								break;
							}

						}

						// setActionId with force false and the same id keeps the tick count, so it
						// is reset here explicitly.
						hasAdvanced = false;
						setActionId(nextActionId, false);
						actionTicks = 0;
					}
					frameIndex = p.getCell(actionId, actionTicks);
					this.updateNextFrameTime();
					this.getHitBoxCopy();
					this.getFlippedHitBoxB();
					this.getFlippedHitBoxAlt();
					this.getFlippedHitBox();
					elapsedTicks = 0;

				} else {
					String str = "m_currentActionID: " + actionId + " ,size: " + p.layerSizes.length
							+ " ,animtype: " + animType;
				}
			}

		}
	}

	/**
	 * Each action's cell list alternates cell and duration; the duration at index 2 * actionTicks
	 * + 1 counts 20 ms steps, so 3 means 60 ms. Without such an entry the frame lasts 40 ms, and
	 * with no cell lists nextFrameTime is left as it was.
	 */
	void updateNextFrameTime() {
		long currentTimeMillis = System.currentTimeMillis();
		int step;
		int i = (actionTicks << 1) + 1;
		SpriteLayer p = getSpriteData();
		if (p.layerCells != null) {
			if (i < p.layerCells[actionId].length && actionId >= 0 && actionId < p.layerCells.length) {
				step = p.layerCells[actionId][i];
				nextFrameTime = (long) (step * 20) + currentTimeMillis;
			} else {
				nextFrameTime = (currentTimeMillis + 20 * 2);
			}
		}
	}

	/**
	 * The active fighter is struck only when the horizontal gap equals maxMoveStep exactly; any
	 * other distance spawns an effect.
	 */
	private void tryInteract() {
		if (isFacingRight() && elapsedTicks == 0) {
			Actor opp = this.world.gameContext.worldScene.activeFighter;
			int offX = (int) Math.abs(posX - opp.posX);
			// 1. 与主角相距攻击范围
			if (offX == maxMoveStep) {
				opp.setActionId(GameScreen.randomRange(19, 20), true);
				this.world.gameContext.worldScene.advanceTurn(false);
			} else {
				spawnMagicEffect(
						(animType == 12 && actionId == 17) ? 124
								: ((GameScreen.getLayoutHeight() == 210) ? 5 : (animType - 7 + 64)),
						BattleScene.defenderId);
			}
		}
	}

	/**
	 * An effect type beyond the layer count falls back to 0. The effect starts at the draw offset
	 * point or, when that is 0, at the centre of hitBoxFlipped, and then slides toward the sprite
	 * of the fighter in the defender's slot.
	 */
	private void spawnMagicEffect(int type, int attacker) {
		int layout = GameScreen.getLayoutHeight();
		if (type >= this.world.getAnimation(layout).layerCount) {
			new StringBuilder().append("-------------------------------------bornMagicEffect error: type: ")
					.append(0).toString();
			type = 0;
		}
		int index = this.world.gameContext.worldScene.findSlotIndex(attacker);
		int drawX = getDrawX();
		int drawY = getDrawY();
		Actor effect = SceneManager.addElement(layout, type,
				drawX == 0 ? (int) posX + (getFlippedHitBox()[0] + getFlippedHitBox()[2] >> 1) : drawX,
				drawY == 0 ? (int) posY + (getFlippedHitBox()[1] + getFlippedHitBox()[3] >> 1) : drawY, flags[0],
				actionId);
		effect.linkedActor = FighterManager.getInstance().getFighter(index).getSprite();
		effect.followLinked();
	}

	/**
	 * Slides horizontally toward the linked actor while keeping its own height.
	 */
	private void followLinked() {
		if (linkedActor != null) {
			Actor enemy = linkedActor;
			startMoveTo(enemy.posX, posY, 300);
		}
	}

	private void stopMoving() {
		this.speedY = this.speedX = 0;
		this.velX = this.velY = 0;
	}

	/**
	 * Reports the slide speeds only; the isMoving field tracks the walk from startMoveTo, which is
	 * a separate kind of motion.
	 */
	private boolean isMoving() {
		return ((this.speedX != 0) || (this.speedY != 0));
	}

	private void setAlerted() {
		if (isAlerted == false) {
			isAlerted = true;
		}
	}

	/**
	 * 50 px radius; the interaction fires once on entry and re-arms only after the hero leaves the
	 * radius.
	 */
	private void checkProximity() {
		if (distanceToTarget() <= 50) {
			if (isAlerted == false) {
				setAlerted();
				if (GameScreen.instance.worldScene.canInteract(this)) {
					resetAfterInteract();
				}
			}
		} else {
			if (isAlerted) {
				isAlerted = false;
			}
		}
	}

	/**
	 * Actors with sceneId 0 are skipped.
	 */
	private void checkIdleProximity() {
		if (!isAtRest()) {
			checkProximity();
		}
	}

	/**
	 * Sets the flip flag when the hero is to the right.
	 */
	private void updateFacingAndProximity() {
		checkProximity();
		flags[0] = posX < SceneManager.heroElement.posX;
	}

	private void resetAfterInteract() {
		onInteract();
		SceneManager.heroElement.updateNextFrameTime();
		GameScreen.instance.worldScene.clearSelection();
	}

	/**
	 * For types 120 and 121, enabling one actor disables the same part on every other actor of its
	 * type, so at most one is marked. For 122, stateData[1] names an element to reveal; as a
	 * signed byte, values 128 to 255 are negative and skipped.
	 */
	public final void setSpecialFlag(boolean active) {
		switch (animType) {
		case 120:
		case 121:
			setSubFlag(1, active);
			if (active) {
				for (int i = 0; i < SceneManager.elementStackSize; i++) {
					Actor element = SceneManager.elements[i];

					if (element != this && element.animType == this.animType) {
						element.setSubFlag(1, !active);
					}
				}
			}
			break;
		case 122: {
			int index = readActionByte(1, 1);
			if (index >= 0) {
				Actor element = SceneManager.getSceneElement(index);
				if (element != null) {
					if (active) {
						element.isHidden = false;
						for (int i = 0; i < SceneManager.elementStackSize; i++) {
							Actor element2 = SceneManager.elements[i];
							if (element2 != element && element2.animType == element.animType && element2.actionId == 5) {
								element2.isHidden = true;
							}
						}
					} else {
						element.isHidden = true;
					}

				}
			}
		}
			break;
		}

	}

	public final void setAlpha(float alpha) {
		setScaleRange(alpha, alpha, 0);
	}

	/**
	 * The rate is per millisecond: 1 to 0.6 over 500 ms gives 0.4 / 500 = 0.0008; a duration of 0
	 * or less makes updateFrame jump straight to the target.
	 */
	private void setScaleRange(float from, float to, int duration) {
		this.slideStartTime = System.currentTimeMillis();

		this.fromAlpha = from;
		this.toAlpha = to;
		if (duration <= 0) {
			slideRate = 0;
		} else {
			slideRate = Math.abs((toAlpha - fromAlpha) / duration);
		}

	}

	/**
	 * Only animType 4 reacts; scale records the chosen row.
	 */
	public final void notifySignal(int type) {
		int i = 0;
		switch (animType) {
		case 4:
			if (type < 0 || type >= presetParts.length) {
				type = 0;
			}
			scale = type;
			for (; i < presetParts[type].length; i++) {
				frameData[i + 1] = presetParts[type][i];
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs at least three comma-separated numbers, and extra values are ignored; a part that is
	 * not a number makes Integer.valueOf throw NumberFormatException.
	 */
	public final void setAppearance(String text) {
		switch (animType) {
		case 0:
		case 1:
			if (text != null) {
				String[] parts = text.split(",");
				if (parts.length >= 3) {
					int length = parts.length;
					int[] values = new int[length];
					for (int i = 0; i < length; i++) {
						values[i] = Integer.valueOf(parts[i]);
					}
					frameData[1] = getSafeShort(frameOptions[groupIndex], values[0]);
					frameData[2] = getSafeShort(maskOptions[groupIndex], values[1]);
					frameData[3] = getSafeShort(faceOptions[groupIndex], values[2]);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Layout from offset: byte 3 is the action, byte 4 the flags, byte 5 the state length (already
	 * set by the caller), then shorts for x, y and the absolute box, then the state bytes. With a
	 * length of 4 the record ends at offset + 22, and bytes 0 to 2 are not written.
	 */
	public final void writeState(byte[] dataBuffer, int offset) {
		int nextIndex = offset + 3;
		// 动作编号
		int nextIndex2 = nextIndex + 1;
		dataBuffer[nextIndex] = (byte) this.actionId;
		byte flagByte = 0;
		int bit = 0;
		boolean[] flagArray = this.flags;
		while (bit < 8) {
			if (flagArray[bit]) {
				flagByte = (byte) ((1 << bit) | flagByte);
			}

			++bit;
		}
		int nextIndex3 = nextIndex2 + 1;
		dataBuffer[nextIndex2] = flagByte;
		// 状态字节的个数，取自缓冲区
		int nextIndex4 = nextIndex3 + 1;
		byte len = dataBuffer[nextIndex3];
		// 当前坐标
		GameScreen.writeShort(dataBuffer, (int) this.posX, nextIndex4);
		int nextIndex5 = nextIndex4 + 2;
		GameScreen.writeShort(dataBuffer, (int) this.posY, nextIndex5);
		int nextIndex6 = nextIndex5 + 2;
		GameScreen.writeShort(dataBuffer, (int) this.posX + boxTemp[0], nextIndex6);
		int nextIndex7 = nextIndex6 + 2;
		GameScreen.writeShort(dataBuffer, (int) this.posY + boxTemp[1], nextIndex7);
		int nextIndex8 = nextIndex7 + 2;
		GameScreen.writeShort(dataBuffer, (int) this.posX + boxTemp[2], nextIndex8);
		int nextIndex9 = nextIndex8 + 2;
		GameScreen.writeShort(dataBuffer, (int) this.posY + boxTemp[3], nextIndex9);
		int nextIndex10 = nextIndex9 + 2;
		if (len > 0) {
			System.arraycopy(this.stateData, 0, dataBuffer, nextIndex10, len);
		}
	}

	public final boolean isFacingLeft() {
		return flags[0];
	}

	public final boolean getFlipFlag() {
		return flags[0];
	}

	public final void markDirty(boolean flag) {
		this.flags[3] = true;
	}

	/**
	 * Size 4 and size 2 use GameScreen's readers (the 2-byte one unsigned); any other size returns
	 * one signed byte.
	 */
	public final int readActionByte(int offset, int size) {
		byte[] actionBytes = stateData;
		int value;
		switch (size) {
		case 4:
			value = GameScreen.readIntAt(actionBytes, offset);
			break;
		case 2:
			value = GameScreen.readUnsignedShort(actionBytes, offset);
			break;
		case 1:
		default:
			value = actionBytes[offset];
			break;
		}
		return value;
	}

	public final int getDrawX() {
		return (int) posX + drawOffset[0];
	}

	public final int getDrawY() {
		return (int) posY + drawOffset[1];
	}

	/**
	 * Horizontal mirror about x = 0: [-10, ?, 30, ?] becomes [-30, ?, 10, ?].
	 */
	private static void flipBox(short[] box) {
		short temp;
		// left
		temp = box[0];
		box[0] = (short) (-box[2]);
		// right
		box[2] = (short) (-temp);
	}

	/**
	 * Either actor having collisionOff set means no overlap.
	 */
	private boolean overlaps(Actor other) {

		return !collisionOff && !other.collisionOff && intersects(this.hitBox, (int) other.posX, (int) other.posY, other.hitBox, 0);
	}

	/**
	 * A box of zero width never intersects. offset widens this actor's box on every side: with
	 * offset 5, a box reaching x + 30 still meets one starting at x + 34.
	 */
	private boolean intersects(short[] box, int x, int y, short[] box2, int offset) {
		if (box2[0] == box2[2]) {
			return false;
		}
		if (box[0] == box[2]) {
			return false;
		}

		return !((box2[0] + x > posX + box[2] + offset) || (box2[1] + y > posY + box[3] + offset)
				|| (box2[2] + x < posX + box[0] - offset) || (box2[3] + y < posY + box[1] - offset));
	}

	/**
	 * Returns true only when the actor menu is opened; at-rest and alerted actors interact at once
	 * instead.
	 */
	public final boolean releaseToWorld() {
		if (isAtRest()) {
			GameScreen.instance.worldScene.clearSelection();
			resetAfterInteract();
			return false;
		}
		if (isAlerted) {
			resetAfterInteract();
			GameScreen.setGameFlag(0);
			return false;
		}

		int x = (int) (posX - TileMap.getCameraX());
		int y = (int) posY - TileMap.getCameraY();

		GameScreen.instance.worldScene.clearSelection();
		GameScreen.instance.worldScene.showActorMenu(x, y, this);

		return true;
	}

	/**
	 * Toggles the horizontal flip and reloads the action's velocity and acceleration, using seven
	 * values per action, so they match the new facing. hitBox, hitBoxAlt and the draw offset are
	 * mirrored in place, while hitBoxFlipped keeps its frame until the next refresh.
	 */
	public final void flip(boolean flag) {

		flags[0] = !flags[0];

		int off = actionId * 7;
		final SpriteLayer p = getSpriteData();

		velX = (float) (p.layerExtras[off]);

		velY = (float) (p.layerExtras[off + 1]);

		accelX = p.layerExtras[off + 2];
		accelY = p.layerExtras[off + 3];
		if (flags[0]) {
			velX = -velX;
			accelX = -accelX;
		}
		if (flags[1]) {
			velY = -velY;
			accelY = -accelY;
		}
		flipBox(this.hitBox);
		flipBox(this.hitBoxAlt);

		drawOffset[0] *= -1;
	}

	public final boolean isAtRest() {
		return sceneId == 0;
	}

	/**
	 * Sub-state 2 overrides the type: the scene interaction uses effectValue.
	 */
	public void onInteract() {
		if (animSubState == 2) {

			GameScreen.instance.worldScene.interactWithScene(effectValue);
		} else {
			switch (animType) {
			case 125:
				RankingPanel panel = RankingPanel.getInstance();
				GameScreen.instance.activity.showPage(panel);
				GameScreen.instance.worldScene.requestRankingList((byte) 2);
				break;
			case 5:
			case 6:
				GameScreen.instance.worldScene.onTutorialElement();
				TutorialManager.getInstance().onFocusClicked(this);
				break;
			case 129:
				setActionId(2, true);
				break;
			case 131:
				GameScreen.instance.worldScene.triggerAction(actionId);
				break;
			case 122: {
				// The wheel is centred on the box, 200 px above the actor in screen space.
				int tx = (int) ((hitBox[0] + hitBox[2]) / 2 + posX - TileMap.getCameraX());
				int ty = (int) posY - TileMap.getCameraY() - 200;
				int tab = readActionByte(0, 1);
				// Tab 2 opens only from level 20.
				if (tab == 2 && BattleScene.playerData.level < 20) {
					// 等级达到:20级可打开升级宠物界面！
					GameScreen.instance.showMessageRes(R.string.alert_pet_room_2);
				} else {
					GameScreen.instance.touchControl.openWheel(BattleScene.tabSlots[tab], tx, ty, this);
				}
			}
				break;
			case 120:
			case 121:
				if (GameScreen.instance.touchControl != null) {
					// 重新获取屏幕坐标
					int tx = (int) (posX - TileMap.getCameraX());
					int ty = (int) posY - TileMap.getCameraY() - 140;
					long flag = GameScreen.buildFlagMask(this);
					GameScreen.instance.touchControl.openWheel(BattleScene.getAltAnimSet(this), tx, ty, this, flag);
				}
				break;
			default:
				int x = (int) (posX - TileMap.getCameraX());
				int y = (int) posY - TileMap.getCameraY();
				short[] arr = getHitBoxRaw();
				// Sub-state 1 with no menu bytes gets four default entries; a first byte of 34
				// opens a bubble instead of a wheel.
				if (animSubState == 1) {
					if (stateBytes == null || stateBytes.length == 0) {
						stateBytes = new byte[] { 36, 37, 39, 38 };
					}
				}
				if (stateBytes != null && stateBytes.length > 0 && stateBytes[0] == 34) {
					GameScreen.instance.touchControl.setTarget(this);
					GameScreen.instance.worldScene.openBubble(effectValue);
				} else {
					GameScreen.instance.touchControl.openWheel(stateBytes, x, y + arr[1] - 30, this);
				}
				break;
			}
		}
	}

	public final SpriteLayer getSpriteData() {
		return world.getAnimation(animType);
	}

	/**
	 * Reads from offset + 2: type and action as unsigned bytes, the flag byte, the state length, x
	 * and y, the absolute box, the state bytes, one unsigned short per part from getCount, and a
	 * UTF label. Then refreshAction runs and setActionId is forced, so the first frame and motion
	 * are reloaded.
	 */
	public final void readState(byte[] data, int offset) {
		// 动画类型
		int at = offset + 2;
		this.animType = data[at++];
		if (this.animType < 0) {
			this.animType += 256;
		}
		// 动作ID
		this.actionId = data[at++];
		if (this.actionId < 0) {
			this.actionId += 256;
		}
		byte flagByte = data[at++];
		for (int bit = 0; bit < 8; ++bit) {
			this.flags[bit] = (((1 << bit) & flagByte) != 0);
		}
		this.flags[0] = (1 & flagByte) != 0;

		this.flags[1] = (2 & flagByte) != 0;

		// 状态字节的个数
		int stateLength = data[at++];

		// 当前坐标
		this.posX = GameScreen.readShortAt(data, at);
		at += 2;
		this.posY = GameScreen.readShortAt(data, at);
		at += 2;

		this.hitLeft = GameScreen.readShortAt(data, at + 0);

		this.hitTop = GameScreen.readShortAt(data, at + 2);

		this.hitRight = GameScreen.readShortAt(data, at + 4);

		this.hitBottom = GameScreen.readShortAt(data, at + 6);
		at += 8;

		// Stored relative so that writeState can rebuild the absolute box from a later position.
		this.boxTemp[0] = this.hitLeft - (int) this.posX;

		this.boxTemp[1] = this.hitTop - (int) this.posY;

		this.boxTemp[2] = this.hitRight - (int) this.posX;

		this.boxTemp[3] = this.hitBottom - (int) this.posY;

		// 实例属性字节
		if (stateLength > 0) {
			System.arraycopy(data, at, this.stateData, 0, stateLength);
		}
		for (int i = stateLength; i < this.stateData.length; i++) {
			this.stateData[i] = 0;
		}
		at += stateLength;
		final int size = getSpriteData().getCount();
		for (int i = 0; i < size; i++) {
			frameData[i] = (short) GameScreen.readUnsignedShort(data, at);
			at += 2;
		}

		bubbleLabel = GameScreen.readUtfAt(data, at);

		refreshAction();
		setActionId(actionId, true);
	}

	/**
	 * Alpha returns to 1 at once before the per-type setup, which may start a fade.
	 */
	public void refreshAction() {
		setScaleRange(1, 1, 0);
		switch (animType) {
		case 3: {
			castTime = readActionByte(0, 4);
		}
			break;
		case 122: {
			if (actionId < 2) {
				// effectValue is sceneId plus a per-type constant, so each kind of element yields
				// its own range of values.
				effectValue = sceneId + 888888888;
			}

			if (actionId == 5) { // 取消点击区域
				isHidden = true;
			}
			if (actionId <= 1) {
				int index = readActionByte(0, 1);
				// The label resource is chosen by adding the stateData[0] index to a base resource
				// id.
				String label = GameScreen.instance.activity
						.getString(R.string.label_close_godosh + index);
				setBubble(label);
			}

		}
			break;
		case 125: {
			effectValue = sceneId + 150000000;
		}
			break;
		case 119:
		case 210: {
			baseY = (int) posY + 1000;
		}
			break;
		case 128:
			// animType 128 fades from 1 to 0 over 1200 ms.
			setScaleRange(1, 0, 1200);
			break;
		case 129:
			effectValue = sceneId + 150000000;
			break;
		}
		if (animType != 122) {
			setSpecialFlag(false);
		}
		// animType 2 in action 0 with a sceneId below 9999 is removed while BattleScene.enabled is
		// true.
		if (animType == 2) {
			if (sceneId < 9999) {
				switch (actionId) {
				case 0:
					if (BattleScene.enabled) {
						pendingRemove = true;
					}
					break;
				}
			}
		}
	}

	/**
	 * Colours depend on the type and whether sceneId is 0; a new colour pair is built on each
	 * call.
	 */
	public final void setBubble(String text) {
		this.bubbleText = text;
		if (animType == 122) {
			bubbleColorFg = new a_2(-1);
			bubbleColorBg = new a_2(-16777216);
		} else if (isAtRest()) {
			bubbleColorFg = new a_2(8716032);
			bubbleColorBg = new a_2(1325568);
		} else {
			bubbleColorFg = new a_2(16771639);
			bubbleColorBg = new a_2(8799493);
		}
	}

	/**
	 * Writes value with its most significant byte first into stateData[0..3], whatever state and
	 * start are.
	 */
	public final void writeIntToState(int state, int start, int value) {
		stateData[0] = (byte) ((value >> 24) & 0xFF);
		stateData[1] = (byte) ((value >> 16) & 0xFF);
		stateData[2] = (byte) ((value >> 8) & 0xFF);
		stateData[3] = (byte) (value & 0xFF);

	}

	/**
	 * The action is set before the position, so the baseY that setActionId records is overwritten
	 * here. The default box of ±200 by ±100 around (x, y) is what writeState reports for actors
	 * created this way.
	 */
	public final void init(int type, int actionId, int x, int y, boolean flipped, int bornTick) {
		this.animType = type;
		this.actionId = actionId;
		this.flags[0] = flipped;
		setActionId(this.actionId, true);
		this.posX = x;
		this.posY = y;
		this.baseY = y;
		this.bornTick = bornTick;
		// The part count of the layer must fit frameData's 22 entries.
		System.arraycopy(getSpriteData().spriteIds, 0, this.frameData, 0, getSpriteData().spriteIds.length);
		boxTemp[0] = -200;

		boxTemp[1] = -100;

		boxTemp[2] = 200;

		boxTemp[3] = 100;

		this.hitLeft = boxTemp[0] + x;
		this.hitTop = boxTemp[1] + y;
		this.hitRight = boxTemp[2] + x;
		this.hitBottom = boxTemp[3] + y;
		this.flags[4] = true;
		refreshAction();
	}

	/**
	 * tx is where the actor is placed at once and ty the destination; the actor faces left when ty
	 * < tx and switches to walk action 1 unless already walking.
	 */
	public final void startMoveTo(int tx, int ty, long endTime, int effect) {
		this.isMoving = true;
		this.startX = tx;
		this.targetX = ty;
		this.moveEndTime = endTime;
		this.lastFrameTime = BattleScene.elapsedSinceStart();
		this.actionDeadline = endTime - this.lastFrameTime;
		this.effectValue = effect;
		this.posX = tx;
		this.lastUpdateTime = this.lastFrameTime;
		boolean isBackward = this.targetX < this.startX;
		flags[0] = isBackward;
		if (!isMoveAction()) {
			setActionId(1, true);
		}

		moveIndex = -1;

		updateSpeed();
	}

	// 未到达目标时继续移动到 x，否则停下并切换到动作 3
	public final void moveBy(int x) {
		// Any x of 0 or less always stops: isMoving clears and action 3 starts.
		boolean reached = velX > 0 ? posX >= x : velX < 0 ? posX <= x : false;
		if (x > 0 && !reached) {
			startMoveTo((int) posX, x, 0L, effectValue);
		} else {
			isMoving = false;
			setActionId(3, true);
		}
	}

	/**
	 * Order per tick: removal, behaviour, velocity clamped to one tile, movement, acceleration,
	 * animation, tap test, slide velocity for the next tick, alpha step, overlay.
	 */
	public final void updateFrame(long frameTime) {

		// A removed actor does nothing else this tick; only actors without flagFlip release their
		// animation.
		if (pendingRemove) {
			flags[2] = true;
			flags[4] = false;
			if (flagFlip) {
				SceneManager.removePlayingElement(this);
			} else {
				SceneManager.recycleElement(this);
			}
			if (!flagFlip) {
				GameScreen.instance.worldScene.releaseAnim(animType);
			}
			return;
		}

		updateAi();

		velX = (float) (MathUtil.clampDouble(velX, -TileMap.tileWidth, TileMap.tileWidth));
		velY = (float) (MathUtil.clampDouble(velY, -TileMap.tileDrawHeight, TileMap.tileDrawHeight));
		posX += velX;
		// The 10 px margin from the map edges is enforced only while moving horizontally.
		if (velX != 0) {
			if (posX < 10) {
				posX = 10;
			} else if (posX > (TileMap.getMapWidth() - 10)) {
				posX = TileMap.getMapWidth() - 10;
			}
		}
		posY += velY;

		velX += accelX;
		velY += accelY;

		// Acceleration only brakes: with velX -6 and accelX 2 the velocity runs -4, -2, 0, and
		// when it turns positive both are zeroed.
		if (accelX > 0) {
			if (velX > 0) {
				velX = 0;
				accelX = 0; // 停止移动
			}
		} else if (accelX < 0) {
			if (velX < 0) {
				velX = 0;
				accelX = 0; // 停止移动
			}
		}

		advanceAnimation();

		// 点击检测
		if (animType != 127) {
			int x = (int) (posX - TileMap.getCameraX());
			int y = (int) posY - TileMap.getCameraY();
			short[] box = hitBox;
			// A zero-width box cannot be tapped; a tap opens the actor menu and marks it through
			// setSpecialFlag.
			if ((box[0] != box[2])) {
				boolean isTap = GameScreen.isTapInRect(x + box[0], y + box[1], box[2] - box[0], box[3] - box[1]);
				if (isTap) {
					if (isDoorType()) {
						GameScreen.instance.playEffect(0);
					}
					GameScreen.instance.worldScene.showActorMenu(x, y, this);
					setSpecialFlag(true);
				}
			}
		}

		// 移动处理
		if (speedX != 0 || speedY != 0) {
			long now = System.currentTimeMillis();
			int offset = (int) (now - lastMoveTime);
			if (offset > 0) {
				velX = offset * speedX;
				velY = offset * speedY;
			}
			lastMoveTime = now;
		}

		// Alpha steps by slideRate times frameTime toward toAlpha; isSliding tells updateAi
		// whether a fade is still running.
		if (toAlpha != fromAlpha) {
			if (slideRate == 0) {
				fromAlpha = toAlpha;
			} else {
				float step;
				if (toAlpha > fromAlpha) {
					step = slideRate * frameTime;
				} else {
					step = -slideRate * frameTime;
				}

				fromAlpha = (float) MathUtil.approachDouble(fromAlpha, toAlpha, 2, step, step);
			}
			isSliding = true;
		} else {
			isSliding = false;
		}

		if (effectOverlay != null) {
			effectOverlay.update(frameTime);
		}
	}

	private boolean isDoorType() {
		return animType>=117 && animType<=118 ;
	}

	private boolean isFacingRight() {
		return hitBoxFlipped[2] > hitBoxFlipped[0];
	}

	public final boolean isPlayerType() {
		return animType == 0 || animType == 1;
	}
	
	public final boolean isType4(){
		return animType == 4;
	}

	public final boolean isInteractive() {
		return isPlayerType() || isType4() || isAttackType() || isDoorType();
	}

	/**
	 * Hidden actors draw nothing; types 0 and 1 are skipped while BattleScene.flagOne is true, and
	 * type 2 is never drawn.
	 */
	public final void drawSprite(b_2 g, int cameraX, int cameraY) {
		if (isHidden) {
			return;
		}
		switch (animType) {
		case 0:
		case 1:
			if (BattleScene.flagOne) {
				return;
			}
			break;
		case 2:
			return;
		}

		int x, y;
		x = (int) posX - cameraX;
		y = (int) posY - cameraY;
		g.a(fromAlpha);
		
		// The shadow image holds three rows; the row follows frameSeqTable, advancing at most once
		// every 85 ms.
		if (isSelected) {
			int sw = GameImages.getInstance().vipShadowImage.d();
			int sh = GameImages.getInstance().vipShadowImage.e() / 3;
			ImageBank.drawImageAtFlags(x - (sw >> 1), y - (sh >> 1), sw, sh, 0, frameSeqTable[animFrame] * sh,
					GameImages.getInstance().vipShadowImage, g, 0);
			long currentTimeMillis = System.currentTimeMillis();
			if (currentTimeMillis - animTimeMark > 85) {
				animTimeMark = currentTimeMillis;
				animFrame++;
				if (animFrame >= frameSeqLength) {
					animFrame = 0;
				}
			}
		}
		getSpriteData().draw(g, x, y, this.flags[0], this.flags[1], frameIndex, frameData);
		
		
		if (isSelected) {
			if (shadowEffect == null) {
				short top = hitBox[1];
				shadowEffect = new Snowfall(top);
			}
			shadowEffect.draw(g, x, y);
		}
		int tx = 0, ty = 0;

		if (bubbleText != null) {
			MathUtil.drawBackground(g);
			final short hitY = hitBox[1];

			int l = hitBox[0];
			int r = hitBox[2];
			// A box that spans x = 0 keeps the bubble over the position, except type 122, which
			// centres it 20 px higher; other boxes centre it over the box.
			if (l < 0 && r > 0) {
				if (animType == 122) {
					ty = -20;
					tx = (l + r) >> 1;
				} else {
					tx = 0;
					ty = 0;
				}
			} else {
				tx = (l + r) >> 1;
				ty = 0;
			}
			g.a(GameScreen.labelFont);
			g.b(bubbleText, x + tx, y + hitY - 16 + ty - 8, this.bubbleColorFg, this.bubbleColorBg, 17);
		}

		// Image 293 is a 3 by 3 grid: hitCount picks the row (1 to 3) and frameSeqTable2 the
		// column, advancing every 200 ms.
		if (hitCount > 0) {
			int t = hitBox[1] + y;
			int objw = 293;
			int sw = (world.gameContext.sceneLoader.getImageWidth(objw) / 3);
			int sh = (world.gameContext.sceneLoader.getImageHeight(objw) / 3);
			int s = hitCount - 1;
			int left = x - (sw >> 1);
			int top = t - sh - 16;
			world.gameContext.sceneLoader.drawImageById(left, top, sw, sh, frameSeqTable2[auxFrame] * sw, s * sh, objw, g);
			long currentTimeMillis = System.currentTimeMillis();

			if ((currentTimeMillis - auxTimeMark >= 200)) {
				auxTimeMark = currentTimeMillis;
				int tl = frameSeqTable2.length;
				auxFrame++;
				if (auxFrame >= tl) {
					auxFrame = 0;
				}
			}
		}

		if (effectOverlay != null) {
			effectOverlay.draw(g);
		}

		if (floatingLabel != null) {
			floatingLabel.drawText(g, (int) posX, (int) posY + hitBox[1] - floatingLabel.lineHeight);
			long currentTimeMillis = System.currentTimeMillis();
			// The label is dropped 200000 ms after labelTime.
			if ((currentTimeMillis - labelTime) > 200000) {
				floatingLabel.clearImages();
				floatingLabel = null;
			}
		}

		g.a(1f);
	}

	/**
	 * Even slots stand 70% of this actor's box width to the right of the slot, odd slots to the
	 * left: a 100 px wide box gives 70 px. The start position is saved so that action 8 can slide
	 * back.
	 */
	public final void startJump(int slot, int act) {

		boolean isEven = slot % 2 == 0;

		maxMoveStep = ((hitBox[2] - hitBox[0]) * 70) / 100;
		moveTargetX = (isEven ? (maxMoveStep) : (-maxMoveStep)) + FighterManager.slotX[slot];
		moveTargetY = FighterManager.slotY[slot] + 1;
		savedX = posX;
		savedY = posY;
		setActionId(act, true);
	}

	/**
	 * Only frameData[1] changes: it gets the layer's default id, or -1 when disabled.
	 */
	private void setSubFlag(int index, boolean enabled) {
		frameData[1] = enabled ? getSpriteData().spriteIds[1] : (short) -1;
	}

	/**
	 * 切换动作,参数 newActionId:新动作ID, force:是否强制
	 * 
	 * @param newActionId
	 * @param force
	 */
	public final boolean setActionId(int newActionId, boolean force) {
		boolean flag = false;

		if (newActionId == actionId && !force) {
			applyActionEvent();
			if (isAtRest()) {
				loadActionParams();
			}
			flag = true;
		} else {
			actionId = newActionId;
			actionTicks = 0;
			elapsedTicks = 0;
			frameIndex = getSpriteData().getCell(actionId, actionTicks);

			if (frameIndex < 0) {
				flag = false;
			} else {
				getHitBoxCopy();
				getFlippedHitBoxB();
				getFlippedHitBoxAlt();
				getFlippedHitBox();
				loadActionParams();
				final int id = GameScreen.getLayoutHeight();
				if (accelY == 0 && animType != id) {
					baseY = (int) posY;
				}
				applyActionEvent();
				updateNextFrameTime();
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Seven values per action: x velocity, y velocity, x acceleration, y acceleration, next action
	 * (unsigned), loop count and loop limit, each mirrored for the flip flags. Attack actions 5
	 * and 8 name themselves as next, so they repeat until updateMove arrives.
	 */
	public final void loadActionParams() {
		int off = actionId * 7;
		SpriteLayer p = getSpriteData();
		stopMoving();
		velX = p.layerExtras[off];
		velY = p.layerExtras[off + 1];
		accelX = p.layerExtras[off + 2];
		accelY = p.layerExtras[off + 3];
		nextActionId = p.layerExtras[off + 4] & 0xff;
		loopCount = (short) p.layerExtras[off + 5];
		loopLimit = (short) p.layerExtras[off + 6];
		if (flags[0]) {
			velX = -velX;
			accelX = -accelX;
		}
		if (flags[1]) {
			velY = -velY;
			accelY = -accelY;
		}
		if (isAttackType() && (actionId == 5 || actionId == 8)) {
			nextActionId = actionId;
		}
	}

	/**
	 * Returns the hitBox field itself, so callers see later frame refreshes.
	 */
	public final short[] getHitBoxCopy() {
		short xl, yl;
		int postion = frameIndex << 2;
		if (postion < 0 || postion >= getSpriteData().frameOffsetX.length) {
			String err = "index: " + postion + " ,length: " + getSpriteData().frameOffsetX.length + " ,x: " + posX
					+ " ,action: " + this.actionId;
		}

		System.arraycopy(getSpriteData().frameOffsetX, frameIndex << 2, this.hitBox, 0, 4);
		if (flags[0]) {
			xl = hitBox[0];
			hitBox[0] = (short) (-hitBox[2]);
			hitBox[2] = (short) (-xl);
		}
		if (flags[1]) {
			yl = hitBox[1];
			hitBox[1] = (short) (-hitBox[3]);
			hitBox[3] = (short) (-yl);
		}

		return this.hitBox;
	}

	/**
	 * 返回当前碰撞框
	 * 
	 * @return
	 */
	public final short[] getHitBoxRaw() {
		return this.hitBox;
	}

	/**
	 * Runs on every setActionId. Attack actions 5 and 16 start the slide to the jump target unless
	 * a slide is running or action 16 is on its last loop, and they also spawn effect 2 unless the
	 * type is 11 in action 16. Action 8 slides back to the saved spot.
	 */
	public void applyActionEvent() {
		if (isAttackType()) {
			switch (actionId) {
			case 5:
			case 16:
				boolean direct = true;
				if ((actionId == 16) && loopCount == 1) {
					direct = false;
				}
				if (isMoving()) {
					direct = false;
				}

				if (direct) {
					startMoveTo(moveTargetX, moveTargetY, 300);
				}

				boolean fireball = true;
				if ((animType == 11) && (actionId == 16)) {
					fireball = false;
				}

				if (fireball && direct) {
					SceneManager.addElement(GameScreen.getLayoutHeight(), 2, (int) posX, (int) posY, flags[0], 0);
				}
				break;
			case 8:
				if (!isMoving()) {
					startMoveTo(savedX, savedY, 300);
					moveTargetX = savedX;
					moveTargetY = savedY;
				}

				break;
			case 11:
			case 17:
				if (BattleScene.isSkillEnabled) {
					final Fighter h1 = GameScreen.instance.worldScene.getLeftFighter();
					final Fighter h2 = GameScreen.instance.worldScene.getRightFighter();
					boolean isSrcPosition = false;
					if (h1 != null) {
						final Actor unit = h1.getSprite();
						if (this == unit) {
							isSrcPosition = h1.isAtPosition();
						}
					}
					if (!isSrcPosition) {
						if (h2 != null) {
							final Actor enemy = h2.getSprite();
							if (this == enemy) {
								isSrcPosition = h2.isAtPosition();
							}
						}
					}

					// Skill actions lead to action 7 unless the actor's fighter is at its position
					// or a battle is running, in which case they lead to action 0.
					if (!isSrcPosition && !GameScreen.instance.worldScene.isInBattle()) {
						nextActionId = 7;
					} else {
						nextActionId = 0;
						String alert = "原地 onSrcPosition: " + isSrcPosition;
					}

				}
				break;
			case 22:
				nextActionId = 24;
				break;
			case 24:
				// Action 24 fades the attacker out over 2000 ms.
				setScaleRange(1, 0, 2000);
				break;
			}
		}
		switch (animType) {
		case 119:
			switch (actionId) {
			// Projectile type 119 in action 5 locks onto the defender's sprite and slides toward
			// it.
			case 5: {
				int index = world.gameContext.worldScene.findSlotIndex(BattleScene.defenderId);
				linkedActor = FighterManager.getInstance().getFighter(index).getSprite();
				followLinked();
				return;
			}
			default:
				return;
			}
		default:
			break;
		}
	}

	/**
	 * These ranges overlap the attack range from 7 to 116, so one type can satisfy several of
	 * these tests.
	 */
	public final boolean isItemRange() {
		return (animType >= 7) && (animType < 67);
	}

	public final boolean isPetRange() {
		return (animType >= 117) && (animType < 119);
	}

	public final boolean isUtilityRange() {
		return (animType >= 67) && (animType < 119);
	}

	/**
	 * A value of 1 or less removes the overlay; it is rebuilt only when the level changes, so
	 * repeated calls with the same value keep it running.
	 */
	public final void setHelperEffect(int state, int value) {
		if (value <= 1) {
			effectOverlay = null;
		} else {
			if (effectOverlay == null || effectOverlay.level != value) {
				effectOverlay = new ParticleSystem(this, state, value);
			}
		}
	}

	public final void clearHelperEffect() {
		setHelperEffect(0, 0);
	}

	public final void hide() {
		isHidden = true;
	}

	public final void show() {
		isHidden = false;
	}

	/**
	 * Type 131 plays action 3 and fades out over 800 ms from action 0, or moves to action 2 from
	 * action 1; any other type is removed on the next tick.
	 */
	public final void activate() {
		switch (animType) {
		case 131:
			if (actionId == 0) {
				setActionId(3, true);
				setScaleRange(1, 0, 800);
			} else if (actionId == 1) {
				setActionId(2, true);
			}
			GameScreen.instance.playEffect(8);
			break;
		default:
			pendingRemove = true;
			break;
		}
	}
	
	public final void setFlipFlag(boolean value){
		flags[0]=value;
	}

	public final void enableCollision() {
		collisionOff = false;
	}

	public final void disableCollision() {
		collisionOff = true;
	}

	/** A fighter without a ranged attack (action 12) walks up to its target. */
	public final boolean isMelee() {
		return getSpriteData().getCell(12, 0) < 0;
	}

	/** Ends the talk: the next approach triggers the actor again. */
	public final void endInteraction() {
		isAlerted = false;
	}

	/** Starts the current action again as at the actor's birth. */
	public final void resetBorn() {
		// Forcing the current id restarts it from the first cell and reloads its motion
		// parameters.
		bornTick = -1;
		setActionId(actionId, true);
	}

	/** Placed by the server (a scene id of its own) rather than by the map. */
	public final boolean isRemote() {
		return sceneId != 0;
	}

	public final boolean isLoaded() {
		return getSpriteData() != null;
	}

	public final boolean isHidden() {
		return isHidden;
	}
}
