/*
 * Plays a battle intro as a phase machine, followed by a separate blast effect. prepare() stores
 * the two actors and a snapshot of the attacker, then enters phase 0. Each frame the caller runs
 * update(), which advances phases by elapsed time, and draw(), which renders the current phase.
 * The phases are: attacker zoom, band sweep, sprite slide and fade, then end. start() and
 * drawFinish() run the blast on their own clock (startTime), unrelated to the phase fields. stop()
 * returns to the idle phase -1 and restores collision if a run was cut short.
 */
package app.ui;

import android.graphics.Matrix;

import app.battle.GameImages;
import app.battle.ImageBank;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;

import com.lanmera.GameScreen;

public final class BattleIntroScreen
{
	private org.obvorio.framework.android.game.a.a.d_2 attackerImage;

	/**
	 * Per-phase durations in ms, indexed by phase. Phase 0 runs twice its entry, and phase 2 adds
	 * a 500 ms fade after its entry.
	 */
	private static long phaseDurations[] = { 400, 200, 1500, 1000 };
	/** 时间相关 */
	private long phaseStartTime;
	
	private long lastTime;
	private long frameTime;
	private long startTime;

	/** 当前阶段 */
	private byte phase = -1;

	/** 开始阶段 */
	private final static byte PHASE_START = 0;
	/** 移动阶段 */
	private final static byte PHASE_LOCATION = 1;
	/** 显示信息 */
	private final static byte PHASE_ROLE = 2;
	/** 结束 */
	private final static byte PHASE_END = 3;
	
	private int defWidth;
	private int defHeight;
	
	/** 移动参数 */
	private int x1;
	private int y1;
	private int x;
	private int y;
	private Actor attacker;
	private Actor defender;
	private org.obvorio.framework.android.game.a.a.d_2 defenderSprite;
	/** 方向 */
	private boolean isleft;
	private int lastID = -1;
	private int height;
	private int m_X;
	//竖轴大小
	private int m_Y;
	
	private float alpha_c;
	private static int slideDistance = 0;
	private int slideStartX;
	
	// 闪动信息
	private int[] lineX = new int[6];
	private int[] lineY = new int[6];
	private int[] lineSpeed = new int[6];
	private int[] lineSpeedRange = { 2, 5 };
	
	private int blastRadius;
	
	// 圆球绽放
	private Actor blast;
	private float[] burstDistance = new float[4];
	private float[] burstAngle = new float[4];

	private Matrix matrix = new Matrix();

	/**
	 * Sets the phase and restarts the phase clock. Called with -1 from stop(), no case matches, so
	 * only phase and phaseStartTime change.
	 */
	private void enterPhase(int state)
	{
		phase = (byte) state;
		switch (phase)
		{
		case PHASE_START:
			scale = 1.0F;
			// Collision stays off for both actors until PHASE_END or stop() turns it back on.
			attacker.disableCollision();
			defender.disableCollision();
			break;
		case PHASE_LOCATION:
			// The band starts fully off the right edge, and update() moves m_X left across the
			// screen.
			m_X = GameScreen.screenWidth;
			m_Y = GameImages.getInstance().inkImage.e();
			// Vertical offset that centres the band: (screenHeight - bandHeight) / 2, since '-'
			// binds tighter than '>>'. For example, 480 and 160 give 160.
			m_Width = GameScreen.screenHeight - m_Y >> 1;
			alpha_c = 1.0F;
			break;
		case PHASE_ROLE:
			slideDistance = GameScreen.screenWidth / 10;
			// Starts slideDistance away from the horizontal centre, on the side set by isleft. For
			// example, screenWidth 800 and sprite width 200 give a centre of 300, so the start is
			// 380 when isleft and 220 otherwise.
			x = ((isleft ? slideDistance : -slideDistance) + (GameScreen.screenWidth - defenderSprite.d() >> 1));
			slideStartX = x;
			// Centres the sprite vertically inside the band.
			y = (m_Width + (GameImages.getInstance().inkImage.e() - defenderSprite.e() >> 1));
			alpha_c = 1.0F;
			break;
		case PHASE_END:
			attacker.enableCollision();
			defender.enableCollision();
		}
		phaseStartTime = System.currentTimeMillis();
	}

	/**
	 * Shared by phases 1 and 2: two calls on either side of the band span x from m_X to the right
	 * edge, then inkImage is drawn at (m_X, m_Width).
	 */
	private void drawMask(org.obvorio.framework.android.game.a.a.d.b_2 g)
	{
		g.a(-13948117);
		g.a(alpha_c);
		g.d(m_X, 0, GameScreen.screenWidth - m_X, m_Width);

		g.d(m_X, m_Width + m_Y, GameScreen.screenWidth - m_X, GameScreen.screenHeight - (m_Width + m_Y));
		g.a(GameImages.getInstance().inkImage, m_X, m_Width);
	}

	private void nextPhase()
	{
		enterPhase(phase + 1);
	}

	/**
	 * Only phases 0 to 2 turn collision back on, because phase 3 already did it in enterPhase.
	 */
	public void stop()
	{
		if (phase >= PHASE_START && phase < PHASE_END)
		{
			attacker.enableCollision();
			defender.enableCollision();
		}
		enterPhase(-1);
	}
	
	/**
	 * x and y are screen coordinates. They are kept in height and index as the blast centre, and
	 * the camera offset is added for the scene element.
	 */
	public void start(int x, int y)
	{
		startTime = System.currentTimeMillis();
		
		blastRadius = GameImages.getInstance().blueRound2Image.d();
		blast = SceneManager.addElement(GameScreen.getLayoutHeight(), 1, TileMap.getCameraX() + x, TileMap.getCameraY() + y, false, 0);
		int i = 0;
		for (int j = 0; j < 4; j++)
		{
			// Four burst angles about 0, 90, 180 and 270 degrees, each jittered by up to 30
			// degrees.
			burstAngle[j] = (i + GameScreen.randomRange(-30, 30));
			// Each burst travels between two thirds of screenHeight and a full screenHeight over
			// the effect.
			burstDistance[j] = GameScreen.randomRange(GameScreen.screenHeight * 2 / 3, GameScreen.screenHeight);
			i += 90;
		}
		height = x;
		index = y;
	}

	public void prepare(Actor attacker, Actor defender)
	{
		this.attacker = attacker;
		isleft = attacker.isFacingLeft();
		this.defender = defender;
		
		// Attacker position in screen space; draw() starts the zoom from here.
		x1 = ((int) attacker.posX - TileMap.getCameraX());
		y1 = ((int) attacker.posY - TileMap.getCameraY());
		
		if (attackerImage != null)
		{
			attackerImage.g();
			attackerImage = null;
		}
		short[] hitbox = attacker.getHitBoxCopy();
		int spellW = hitbox[2] - hitbox[0];
		int spellH = hitbox[3] - hitbox[1];
		// defWidth and defHeight are where the actor's origin sits inside the snapshot. The same
		// point is later used as the scale pivot and the placement anchor.
		defWidth = -hitbox[0];
		defHeight = spellH;
		attackerImage = org.obvorio.framework.android.game.a.a.d_2.a(spellW, spellH, true);
		attacker.drawSimple(attackerImage.b(), defWidth, defHeight);
		int id = this.attacker.animType;
		// defenderSprite is reloaded only when the attacker's animType changes. If loading returns
		// null, id 7 is loaded instead.
		if (lastID != id)
		{
			lastID = id;
			if (defenderSprite != null)
			{
				defenderSprite.g();
				defenderSprite = null;
			}
			defenderSprite = SpriteLoader.getInstance().loadBitmap(2, id);
			if (defenderSprite == null)
				defenderSprite = SpriteLoader.getInstance().loadBitmap(2, 7);
		}
		enterPhase(PHASE_START);
	}

	public void draw(org.obvorio.framework.android.game.a.a.d.b_2 g)
	{
		switch (phase)
		{
		case PHASE_START:
			int offsetX = this.attacker.isFacingLeft() ? 20 : -20;
			
			float startX = x1 - defWidth;
			// Linear move over phaseDurations[0] from the attacker's position to screen centre,
			// offset 20 px to the facing side. Math.min holds it at the end for the rest of the
			// phase.
			int drawX = (int) (startX + (offsetX + GameScreen.halfWidth - defWidth - startX) * Math.min(1.0F, (float) (System.currentTimeMillis() - phaseStartTime) / phaseDurations[phase]));
			this.matrix.postScale(scale, scale, defWidth, defHeight);
			this.matrix.postTranslate(drawX, y1 - defHeight);
			g.a(attackerImage, this.matrix, true);
			// The matrix must be reset because post* calls accumulate across frames.
			this.matrix.reset();
			break;
		case PHASE_LOCATION:
			drawMask(g);
			break;
		case PHASE_ROLE:
			g.a(alpha_c);
			lastTime = frameTime;
			frameTime = System.currentTimeMillis();
			for (int k = 0; k < 6; k++)
			{
				g.a(GameImages.getInstance().redLineImage, lineX[k], lineY[k]);
				if ((lineSpeed[k] != 0) && (lineX[k] <= GameScreen.screenWidth))
				{
					// Lines move by elapsed ms times speed. Frame time is sampled once per draw,
					// so all six lines share the same delta.
					long i = frameTime - lastTime;
					lineX[k] = (int) (i * lineSpeed[k] + lineX[k]);
				}
				else
				{
					// A line is respawned on first use (speed 0) or after passing the right edge.
					// Its y stays a quarter of the band height inside each band edge.
					int j = m_Y >> 2;
					if (lineSpeed[k] == 0)
					{
						// First spawn uses a random x anywhere on screen, so the lines don't all
						// enter together.
						lineX[k] = GameScreen.randomRange(0, GameScreen.screenWidth);
					}
					else
					{
						// A respawned line starts 100 to 200 px beyond the left edge, minus its
						// own width.
						lineX[k] = (-GameScreen.randomRange(100, 200) - GameImages.getInstance().redLineImage.d());
					}
					lineSpeed[k] = GameScreen.randomRange(lineSpeedRange[0], lineSpeedRange[1]);
					lineY[k] = GameScreen.randomRange(m_Width + j, m_Width + m_Y - j);
				}
			}
			int isFliped = isleft ? 1 : 0;
			ImageBank.drawImageFlipped(g, defenderSprite, x, y, isFliped);
			drawMask(g);
			g.a(1.0F);
			break;
		case PHASE_END:
			break;
		}
	}

	/**
	 * 爆炸
	 */
	public void drawFinish(org.obvorio.framework.android.game.a.a.d.b_2 g)
	{
		// startTime 0 means no blast is running; start() sets it and the 2200 ms timeout clears
		// it.
		if (startTime != 0)
		{
			int height_ = height;
			int index_ = index;
			float currentTimeMillis = System.currentTimeMillis() - startTime;
			// 消失
			if (currentTimeMillis >= 2200.0F)
			{
				blast = null;
				startTime = 0;
				return;
			}
			
			// Progress from 0 to 1. At 1100 ms, k3 is 0.5, the white ring is scaled 2.5 times, k2
			// is 0.5 and the blue ring has turned 22.5 degrees.
			float k3 = currentTimeMillis / 2200.0F;
			// 放大
			float k1 = 1.0F + k3 * 3.0F;
			// 透明
			float k2 = 1.0F - k3;
			
			g.a(k2);
			matrix.reset();
			int w = GameImages.getInstance().whiteRoundImage.d();
			int h = GameImages.getInstance().whiteRoundImage.e();
			matrix.postScale(k1, k1, w >> 1, h >> 1);
			matrix.postTranslate(height_ - (w >> 1), index_ - (h >> 1));
			g.a(GameImages.getInstance().whiteRoundImage, matrix, true);

			matrix.reset();
			w = GameImages.getInstance().blueRound2Image.d();
			h = GameImages.getInstance().blueRound2Image.e();
			g.a(GameImages.getInstance().blueRound2Image, height_ - (w >> 1), index_ - (h >> 1));
			// 旋转
			k1 = 45F * k3;
			w = GameImages.getInstance().blueRoundImage.d();
			h = GameImages.getInstance().blueRoundImage.e();
			matrix.postRotate(k1, w >> 1, h >> 1);
			matrix.postTranslate(height_ - (w >> 1), index_ - (h >> 1));
			g.a(GameImages.getInstance().blueRoundImage, matrix, true);
			matrix.reset();
			
			g.a(GameImages.getInstance().blueRoundImage, height_ - (w >> 1), index_ - (h >> 1));
			
			// 爆炸
			w = GameImages.getInstance().whiteRound2Image.d();
			h = GameImages.getInstance().whiteRound2Image.e();
			
			for (int l = 0; l < 4; l++)
			{
				// Each burst moves from the rim of blueRound2Image (blastRadius) outward along its
				// angle.
				k1 = blastRadius + k3 * burstDistance[l];
				double radians = Math.toRadians(burstAngle[l]);
				int p = (int) (k1 * Math.cos(radians));
				int q = (int) (k1 * Math.sin(radians));
				g.a(GameImages.getInstance().whiteRound2Image, height_ + p - (w >> 1), q + index_ - (h >> 1));
			}
			g.a(1.0F);
		}
	}

	public boolean isFinished()
	{
		return phase == PHASE_END;
	}
	
	public void update()
	{
		// Elapsed ms in the current phase; every branch below times itself from this.
		float l = System.currentTimeMillis() - phaseStartTime;

		switch (phase)
		{
		case PHASE_START:
			// 放大
			scale = (1.0F + 1.0F * l / phaseDurations[phase]);
			if (scale > 2.0F)
			{
				scale = 2.0F;
			}

			if (l > phaseDurations[phase] * 2)
			{
				nextPhase();
			}
			break;
		case PHASE_LOCATION:
			// Sweeps one screenWidth every 200 ms. Once m_X passes -50 it is clamped and phase 2
			// starts.
			int i = (int) (GameScreen.screenWidth * l / phaseDurations[phase]);
			
			m_X = GameScreen.screenWidth - i;
			if (m_X < -50)
			{
				m_X = -50;
				nextPhase();
			}
			break;
		case PHASE_ROLE:
			// Slides toward the centre and is capped at slideDistance, so x ends exactly centred.
			int step = (int) (slideDistance * l / phaseDurations[phase]);
			if (step > slideDistance)
			{
				step = slideDistance;
			}
			x = (slideStartX + (isleft ? -step : step));
			if (l >= phaseDurations[phase])
			{
				// After the slide, alpha_c fades linearly over 500 ms. It stops at 0.1 and phase 3
				// starts.
				alpha_c = (1.0F - (l - phaseDurations[phase]) / 500.0F);
				if (alpha_c <= 0.1F)
				{
					alpha_c = 0.1F;
					nextPhase();
				}
			}
			break;
		case PHASE_END:
			break;
		}
	}

	/** 位置 */
	private int m_Width;
	private float scale;
	
	private int index;
}
