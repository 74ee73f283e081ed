/*
 * Represents one battle participant, combining an Actor with its Card. It moves the actor between
 * FighterManager slot coordinates with a 400 ms linear move, eases displayed HP and MP toward the
 * card values with Tweens, and draws the name, level and stance icon. setSlot() sets facing and
 * the first move. character must be assigned before initHp, initMp, takeDamage or restoreMp.
 * update() must run each frame to advance moves and displayed values.
 */
package app.ui;

import android.graphics.Matrix;

import app.battle.ImageBank;
import app.math.MathUtil;
import app.math.Tween;
import app.protocol.Card;
import app.scene.Actor;
import app.scene.TileMap;

public final class Fighter
{
	/**
	 * Indexed by stance; entry 0 and entry 1 come from different SpriteLoader groups for the
	 * actor's animType.
	 */
	private org.obvorio.framework.android.game.a.a.d_2[] fireIcons = new org.obvorio.framework.android.game.a.a.d_2[2];
	
	private String[] fireIconNames =
	{
	"fire_icon1.png", "fire_icon2.png" };

	// 先攻标志 0 先攻 1 普通

	public byte stance;

	public Card character;

	private boolean facingLeft;

	private int slot;

	public int displayHp;

	public int displayMp;

	private String name;

	private Actor sprite;

	private Tween hpAnim;

	private Tween mpAnim;
	
	private boolean backRow;
	
	// 移动目标
	private float targetX;
	private float targetY;
	/**
	 * A move is in progress while settledStep differs from targetStep; update() copies targetStep
	 * over when it completes.
	 */
	private int settledStep;
	private int targetStep;
	
	private float originX;
	private float originY;
	private long moveStartTime;

	private static final long MOVE_DURATION = 400;

	private boolean needsPlacement = true;

	public Fighter(Actor actor)
	{
		loadIcons(actor);
	}

	private int level;

	private void loadIcons(Actor actor)
	{
		settledStep = -1;
		sprite = actor;
		for (int i = 0; i < fireIcons.length; i++)
		{
			if (fireIcons[i] != null)
			{
				fireIcons[i].g();
				fireIcons[i] = null;
			}
		}
		fireIcons[0] = SpriteLoader.getInstance().loadBitmap(1, sprite.animType);
		fireIcons[1] = SpriteLoader.getInstance().loadBitmap(0, sprite.animType);
	}

	public Actor getSprite()
	{
		return sprite;
	}
	
	/** 初始化等级 */
	public void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * 初始化血量
	 */
	public void initHp(int hp, int maxHp)
	{
		displayHp = 0;
		character.hp = hp;
		character.maxHp = maxHp;
		startHpAnimation();
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public void drawName(org.obvorio.framework.android.game.a.a.d.b_2 g, int x, int y)
	{
		if (name != null)
		{
			g.b(18);
			// When not facing left, x is moved left by the full text width, so the text ends at
			// the given x.
			int values = (int) (g.j().measureText(name + "  LV " + level));
			if (!facingLeft)
				x = x - values;
			// 名字
			g.a(name, x, 1, 0xffffffff, 0xff000000, 20);
			// 级别
			int tmp = (int) (g.j().measureText(name));
			int tmpX = x + tmp;
			g.a("  LV ", tmpX - 2, 1, 0xffffff00, 0xff000000, 20);

			tmp = (int) (g.j().measureText("  LV "));
			tmpX += tmp;
			g.a("" + level, tmpX - 2, 1, 0xffffffff, 0xff000000, 20);
		}
	}

	private Matrix matrix = new Matrix();

	public void drawIcon(org.obvorio.framework.android.game.a.a.d.b_2 g, int x, int y, float scale)
	{
		org.obvorio.framework.android.game.a.a.d_2 img = fireIcons[stance];
		if (img != null)
		{
			float scaleX = 1.0F;
			// Mirrored when not facing left. x is shifted back by the image width so the mirrored
			// image covers the same span.
			if (!facingLeft)
			{
				scaleX = -1.0F;
				x -= img.d();
			}
			scaleX *= scale;
			if (scale != 1)
			{
				int rotation = img.d() >> 1, ry = img.e() >> 1;
				matrix.postScale(scaleX, scale, rotation, ry);
				matrix.postTranslate(x, y - img.e());
				g.a(img, matrix, true);
				matrix.reset();
			}
			else
			{
				int isFliped = (scaleX < 0 ? 1 : 0);
				// At scale 1 the matrix is skipped and the flip flag does the mirroring; in both
				// paths the image bottom sits at y.
				ImageBank.drawImageClipped(g, img, x, y - img.e(), 0, 0, img.d(), img.e(), isFliped);
			}
		}
	}

	public void update()
	{
		if (settledStep != targetStep)
		{
			long elapsed = System.currentTimeMillis() - moveStartTime;
			// Linear interpolation. With origin 100, target 300 and 200 ms elapsed, posX is 200.
			// posY is truncated to int.
			sprite.posX = originX + (targetX - originX) * elapsed / MOVE_DURATION;
			sprite.posY = (int) (originY + (targetY - originY) * elapsed / MOVE_DURATION);

			// Snaps exactly onto the target, which isAtPosition() relies on through its exact
			// comparison.
			if (elapsed >= MOVE_DURATION)
			{
				sprite.posX = targetX;
				sprite.posY = targetY;
				sprite.baseY = (int) targetY;
				settledStep = targetStep;
			}
		}
		
		switch (sprite.actionId)
		{
		// Action 2 changes to action 3 only once the move has settled.
		case 2:
			if(isSettled())
			{
				sprite.setActionId(3, true);
			}
			break;

		}
		if (hpAnim != null)
			displayHp = (int) hpAnim.currentValue();
		if (mpAnim != null)
			displayMp = (int) mpAnim.currentValue();
	}

	private void startHpAnimation()
	{
		if (hpAnim == null)
		{
			hpAnim = new Tween();
		}
		// Eases from the current displayed value to the new hp over 300 ms.
		hpAnim.start(displayHp, character.hp, 300);
	}

	private void startMpAnimation()
	{
		if (mpAnim == null)
		{
			mpAnim = new Tween();
		}
		mpAnim.start(displayMp, character.mp, 300);
	}

	public void setSlot(int slot)
	{
		stance = (byte) (slot < 2 ? 0 : 1);
		this.slot = slot;
		// Even slots face left, odd slots face right.
		facingLeft = slot % 2 == 0;
		moveToSlot(slot);
	}

	public void initMp(int mp, int maxMp)
	{
		displayMp = 0;
		character.mp = mp;
		character.maxMp = maxMp;
		startMpAnimation();
	}

	// 扣血
	public void takeDamage(int hurt)
	{
		// hurt is added, so damage is negative. For example, hp 50, maxHp 100 and hurt -70 gives
		// -20, clamped to 0.
		character.hp += hurt;
		character.hp = MathUtil.clampInt(character.hp, 0, character.maxHp);
		startHpAnimation();
		String idLog = "--------------------------------------角色ID： " + slot + " ,扣血： " + hurt;
		String hpLog = "--------------------------------------角色总血： " + character.maxHp;
	}

	public void restoreMp(int param)
	{
		character.mp += param;
		character.mp = MathUtil.clampInt(character.mp, 0, character.maxMp);
		startMpAnimation();
	}

	public boolean isAtPosition()
	{
		// Checks against battle position 6 or 7 for this fighter's side.
		return FighterManager.getSlotX(slot % 2 + 6) == sprite.posX;
	}

	public void enterBattle()
	{
		moveToSlot(facingLeft ? 6 : 7);
		int side = facingLeft ? 0 : 1;
		stance = 0;
		// Teammates share parity, so side 0 checks slots 0, 2 and 4 and side 1 checks 1, 3 and 5.
		for (int i = 0; i < 3; i++)
		{
			Fighter other = FighterManager.getInstance().getFighter(i * 2 + side);
			if (other != null && other != this)
			{
				other.stance = 1;
			}
		}
		sprite.setActionId(1, true);
	}

	private void moveToSlot(int slot)
	{
		// If a move is unfinished, the -1 keeps the new target from matching a stale settledStep.
		// Otherwise moving back to that slot would count as settled at once.
		if (settledStep != targetStep)
			settledStep = -1;
		targetStep = slot;
		backRow = slot == 6 || slot == 7;
		// Slots 8 and above have no coordinates, so the target is 160 px past the map edge on the
		// facing side at the current height.
		if (slot >= FighterManager.slotX.length)
		{
			targetX = facingLeft ? -160 : TileMap.getMapWidth() + 160;
			targetY = sprite.posY;
		}
		else
		{
			targetX = FighterManager.slotX[slot];
			targetY = FighterManager.slotY[slot];
			// Only the first on-map move starts from off-screen, which makes the fighter walk in.
			if (needsPlacement)
			{
				sprite.posX = facingLeft ? -160 : TileMap.getMapWidth() + 160;
				sprite.posY = targetY;
				sprite.baseY = (int) targetY;
				needsPlacement = false;
			}
		}
		originX = sprite.posX;
		originY = sprite.posY;
		moveStartTime = System.currentTimeMillis();
	}

	public boolean isSettled()
	{
		return settledStep == targetStep;
	}

	public void returnToSlot()
	{
		// slot + 100 is always at least 8, so the fighter moves off the map edge.
		moveToSlot(slot + 100);
	}
}
