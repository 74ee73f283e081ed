/*
 * Drives the player's character on the scene map. handleInput() turns key state into walk, dash
 * and stop actions, and dragTo() starts a move toward a tapped spot. updateAi() extends dashes or
 * ends the tap move each frame. startMove() records the start, target and duration and reports the
 * expected arrival time to the world scene. The code keeps the `dragging` flag so tap moves are
 * not cut short by the key handling.
 */
package app.scene;

import app.battle.BattleScene;
import app.math.MathUtil;

import com.lanmera.GameScreen;

/**
 * Player-controlled character, driven by key input and tap-to-move.
 */
public final class PlayerSprite extends Actor {

	/** X position applied on the next refreshAction() call. */
	public static int pendingGlobal = -1;

	/** X position applied and clamped to the map on the next refreshAction() call. */
	public int pendingX = -1;

	/** True while moving toward a tapped position. */
	private boolean dragging;

	public PlayerSprite(SceneManager world) {
		super(world);
	}

	/**
	 * Uses animType 7 and above as the test, independently of isFacingLeft().
	 */
	private boolean isFacingRight() { return animType >= 7; }

	/**
	 * A dash targets a point 500 units ahead in the direction the sprite faces, and updateAi()
	 * renews it before it is reached.
	 */
	private void startDash() {
		startMove((int) posX + (isFacingLeft() ? -500 : 500));
	}

	/**
	 * Move to a target X and schedule the arrival with the world scene.
	 */
	private void startMove(int targetX) {
		Math.abs(targetX - (int) posX);
		startX = (int) posX;
		this.targetX = targetX;
		lastFrameTime = BattleScene.elapsedSinceStart();
		// The move lasts 500000 / getSpeed() milliseconds; for example, a speed of 1000 gives a
		// 500 ms move, with its arrival at lastFrameTime + 500.
		actionDeadline = (int)(500000.0f / getSpeed());
		lastUpdateTime = lastFrameTime;
		long arriveMs = lastFrameTime + actionDeadline;
		world.gameContext.worldScene.scheduleMove(startX, this.targetX, arriveMs);
		updateSpeed();
	}

	/**
	 * This only has an effect while walking (action 2): it switches to action 3 and tells the
	 * world scene the final X.
	 */
	public final void stopWalking() {
		if (actionId == 2) {
			setActionId(3, true);
			world.gameContext.worldScene.notifyArrived((int) posX);
		}
	}

	public final void handleInput() {
		if (BattleScene.flagOne) return;

		// sync input flags from keys
		isLoaded = GameScreen.isKeyPressed(516) || showHud;
		isDragging = GameScreen.isKeyPressed(0x8008) || soundOn;
		isTouching = GameScreen.isKeyPressed(2049) || musicOn;
		isFinished = GameScreen.isKeyPressed(8194) || isPaused;

		switch (actionId) {
		case 0: // IDLE
			if (!dragging && (isTouching || isFinished)) {
				setFlipFlag(isFinished);
				setActionId(2, true); // WALK
				startDash();
			}
			if (!GameScreen.isKeyHeld(256) && GameScreen.isKeyHeld(1024)) {
			}
			break;
		case 2: // WALK
			// A key walk stops when the combined key mask is released, but a tap move (dragging)
			// ignores the keys until it arrives.
			if (!dragging && !GameScreen.isKeyPressed(43535)) {
				stopWalking();
				break;
			}
			if (!dragging && !isTouching && !isFinished) {
				velX = 0f;
				break;
			}
			// A zero velocity means walking just began or was paused, so the action's parameters
			// are loaded again.
			if (velX == 0f) loadActionParams();
			if (!dragging) {
				boolean leftKey = (GameScreen.isKeyPressed(2049) && isFacingLeft()) || (GameScreen.isKeyPressed(8194) && !isFacingLeft());
				boolean rightKey = (GameScreen.isKeyPressed(2049) && !isFacingLeft()) || (GameScreen.isKeyPressed(8194) && isFacingLeft());
				if (leftKey && !rightKey) {
					flip(true);
					startDash();
				}
			}
			break;
		}
	}

	@Override
	public final void refreshAction() {
		// A pending X is clamped to 10 pixels inside the map edges; for example, 5 on an 800-wide
		// map becomes 10, and 795 becomes 790.
		if (pendingX >= 0) {
			posX = pendingX;
			posX = MathUtil.clampInt((int) posX, 10, TileMap.getMapWidth() - 10);
			pendingX = -1;
			setFlipFlag(posX < (TileMap.getMapWidth() >> 1)); // face center
		}
		// The static pending position is applied without clamping, and after pendingX, so it wins
		// when both are set.
		if (pendingGlobal != -1) {
			posX = pendingGlobal;
			pendingGlobal = -1;
		}
		// sync flip from battle scene
		setFlipFlag(BattleScene.playerData.flipped);
		startX = -1;
		// The first comma-separated id in idList becomes the scale value; for example, "12,7"
		// gives 12. Text that is not a number throws NumberFormatException.
		scale = Integer.valueOf(BattleScene.playerData.idList.split(",")[0]); // active partner
		setAppearance(BattleScene.playerData.idList);
		isSelected = BattleScene.hasSeeds();
	}

	@Override
	public final void applyActionEvent() {
		super.applyActionEvent();
		switch (actionId) {
		case 2: // WALK
			// The walk velocity of 6 per step is only set when isFacingRight() holds; otherwise
			// the base class's handling stands.
			if (!isFacingRight()) return;
			velX = isFacingLeft() ? -6f : 6f;
			break;
		}
	}

	public final void summonPartner(int currentId) {
		int partnerId = BattleScene.playerData.partnerId;
		// A summon is needed when there is no partner and isFacingRight() holds, or when the
		// partner differs from currentId, and only if the world scene has a current pet.
		boolean needSummon = isFacingRight() && partnerId == -1
			|| partnerId != -1 && currentId != partnerId;
		if (!needSummon || GameScreen.instance.worldScene.getCurrentPet()
			== null) return;
		SceneManager.addElementWithMode(130, 0, (int) posX, (int) posY + 1,
			false, -1, true);
		SceneManager.spawnHero(partnerId);
	}

	/**
	 * Move toward the tapped screen position.
	 */
	public final void dragTo(int screenTapX) {
		if (!GameScreen.isNotPaused()) return;
		// The tap is converted to world X by adding the camera offset; a tap on the current
		// position does nothing.
		int worldX = TileMap.getCameraX() + screenTapX;
		if (worldX == posX) return;

		dragging = true;
		setFlipFlag(worldX < posX);
		if (!isMoveAction()) setActionId(1, false);
		startMove(worldX);
	}

	@Override
	public final void updateAi() {
		switch (actionId) {
		case 2: // WALK
			// Key-driven walks start a new 500-unit dash after travelling 470 units, so the walk
			// continues while the key is held.
			if (!dragging && startX >= 0 && Math.abs(posX - startX) > 470.0f) {
				startDash();
			}
			// A tap move counts as arrived within two steps of velocity of the target, so a step
			// that jumps past the exact target still ends it.
			if (dragging && Math.abs(posX - targetX) <= Math.abs(velX * 2.0f)) {
				dragging = false;
				setActionId(3, true);
				world.gameContext.worldScene.notifyArrived((int) posX);
			} else {
				updateSpeed();
			}
			break;
		}
	}

	@Override
	public final void onInteract() {
		// Converts the position to screen coordinates so the wheel opens 30 pixels above the hit
		// box's top offset.
		int drawX = (int)(posX - TileMap.getCameraX()), drawY = (int) posY - TileMap.getCameraY();
		stateBytes = new byte[]{ 40 };
		GameScreen.instance.touchControl.openWheel(stateBytes, drawX, drawY + getHitBoxRaw()[1] - 30, this);
	}
}
