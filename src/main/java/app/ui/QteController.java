/*
 * Runs a timed tap-and-connect mini game through one shared controller. startStage reads a
 * RoleData, sets the node count of each stage and a deadline, and attaches a QteScreen.
 * loadNextStage then lays out numbered QteNode targets, either on a 4×4 grid or on a circle.
 * QteNode and QteScreen read and write its package-private fields directly every frame, so touch
 * points, phase and outcome all live here. Two bytes drive the flow: adjusting holds the outcome
 * (0 running, 1 success, 2 failure) and status holds the touch phase (0 idle, 1 after a hit, 2
 * after QteScreen.b_).
 */
package app.ui;

import app.math.MathUtil;
import app.protocol.MonsterInfo;
import app.protocol.RoleData;
import app.ui.floattext.QteTextPopups;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanmera.GameScreen;
import com.xgame91.R;

import java.util.ArrayList;

public final class QteController {
	/**
	 * 0 lays nodes out on the 4×4 grid and 1 on a circle; the constructor picks 1, and release and
	 * QteScreen handle trails differently for each.
	 */
	byte layoutType;
	
	public org.obvorio.framework.android.game.a.a.a.a.d_2 view;
	private int stepCount;
	private int stepIndex;
	int stepIndex2;
	int nodeIndex;
	/**
	 * One entry per stage giving how many nodes that stage shows; loadNextStage copies the current
	 * entry into stepIndex2.
	 */
	private int[] stepPattern;
	/**
	 * FrameCell slots of the current stage; entry i gives the grid cell or circle slot of target
	 * i.
	 */
	private ArrayList kiem;
	private ArrayList buffer;
	/**
	 * Outcome read by isActive and QteScreen: 0 while playing, 1 after all stages, 2 after a miss
	 * or timeout.
	 */
	byte adjusting;
	int pressCount;
	private int trailCount;
	/**
	 * Trail arrays with room for six segments; release(true) fills them outside layout 0, and
	 * trailCount both counts and caps them.
	 */
	private int[] x;
	private int[] y;
	private int[] nodeX;
	private int[] nodeY;
	private boolean mode;
	private int param;
	static final int[] BAR_COLORS = {Color.RED, Color.GREEN, Color.YELLOW};
	long time;
	long roleLengthTime;
	int anchorX;
	int anchorY;
	int touchX;
	int touchY;
	/**
	 * Touch phase: 0 idle, 1 right after onTargetHit, 2 once QteScreen.b_ promotes phase 1;
	 * QteNode.checkTouch only advances to the next node in phase 2.
	 */
	byte status;
	/**
	 * lineFrom to lineEnd is the segment animated over 100 ms in layout 0; line is its moving
	 * start, and 0 means nothing to draw.
	 */
	float lineX;
	float lineY;
	float lineEndX;
	float lineEndY;
	float lineFromX;
	float lineFromY;
	long touchedTime;
	Paint paint;
	float zoom;
	private int layer;
	private int frameRate;
	/**
	 * QteScreen advances frameTime and frameIndex every 300 ms; frameIndex picks both a BAR_COLORS
	 * entry and a qteTobImages frame.
	 */
	long frameTime;
	int frameIndex;
	ArrayList targets;
	private GameScreen game;
	/**
	 * Deadline in milliseconds since the epoch; timeStep keeps the stage length in seconds for the
	 * countdown digits.
	 */
	long endTime;
	long timeStep;
	QteTextPopups hud;
	
	private static int screenWidth;
	private static int screenHeight;
	private static int cellSize;
	private static int cellOffset;
	private static int startX;
	private static int startY;
	
	private QteController(GameScreen game){
		this.layoutType = 1;
		this.kiem = new ArrayList();
		this.buffer = new ArrayList();
		this.x = new int[6];
		this.y = new int[6];
		this.nodeX = new int[6];
		this.nodeY = new int[6];
		this.paint = new Paint();
		this.zoom = 1.5F;
		this.frameRate = 60;
		this.targets = new ArrayList();
		this.game = game;
		screenWidth = GameScreen.screenWidth;
		screenHeight = GameScreen.screenHeight;
		// The 4×4 grid is a square of side screenHeight: a 1280×720 screen gives cellSize 180, and
		// startX (1280 − 720) / 2 = 280 centres the grid horizontally.
		cellSize = screenHeight / 4;
		cellOffset = (screenHeight / 4);
		startY = 0;
		startX = (screenWidth - screenHeight) >> 1;
		this.hud = QteTextPopups.getInstance();
	}
	
	private static QteController instance;
	/**
	 * Lazily creates the single controller bound to GameScreen.instance; QteNode looks the
	 * controller up through here, so every node works against this one instance.
	 */
	public static QteController getInstance()
	{
		if (instance == null) {
			instance = new QteController(GameScreen.instance);
		}
		return instance;
	}
	
	/**
	 * Draws a glowing segment: ten wide translucent passes whose stroke falls 21, 19 … 3 while
	 * alpha rises 15, 21 … 69, then a 6-pixel opaque line on top. Nothing is drawn when the start
	 * point is not positive, which is how cleared coordinates are skipped.
	 */
	final void drawTrail(org.obvorio.framework.android.game.a.a.d.b_2 g, float x1, float y1, float x2, float y2)
	{
		if (!validPoint(x1, y1)) {
			return;
		}
		Canvas canvas = g.i();
		this.paint.setAntiAlias(true);
		this.paint.setColor(-65290);
		for (int i = 0, n = 21, a = 15; i < 10; i++, n -= 2, a += 6)
		{
			this.paint.setAlpha(a);
			this.paint.setStrokeWidth(n);
			canvas.drawLine(x1, y1, x2, y2, this.paint);
		}
		this.paint.setColor(-1);
		this.paint.setAlpha(255);
		this.paint.setStrokeWidth(6.0F);
		canvas.drawLine(x1, y1, x2, y2, this.paint);
	}
	
	/**
	 * Zero or negative coordinates count as no point because release and resetShake clear
	 * positions to 0; a point on the top or left edge is therefore rejected too.
	 */
	static boolean validPoint(float x, float y)
	{
		return (x > 0.0F) && (y > 0.0F);
	}
	
	/**
	 * Outcomes 1 and 2 stamp roleLengthTime, which QteScreen waits 2000 ms on before detaching;
	 * mode 0 only stores the value.
	 */
	final void setMode(int mode)
	{
		this.adjusting = (byte)mode;
		switch (this.adjusting)
		{
		case 1: 
			this.hud.showQteResult(true);
			this.roleLengthTime = System.currentTimeMillis();
			break;
		case 2: 
			this.hud.showQteResult(false);
			this.roleLengthTime = System.currentTimeMillis();
			
			// Returning the phase to idle on failure stops the node touch logic, which needs phase
			// 2.
			this.status = 0;

			break;
		}
	}
	
	/**
	 * Returns 0 for an index outside targets, which validPoint then treats as no point.
	 */
	final int getTargetX(int index)
	{
		if ((index >= 0) && (index < this.targets.size())) {
			return ((QteNode)this.targets.get(index)).getX();
		}
		return 0;
	}
	
	/**
	 * Phase 0 also drops the anchor and touch point; phases 1 and 2 only store the value.
	 */
	public final void setPhase(int mode)
	{
		this.status = (byte)mode;
		switch (mode)
		{
		case 0: 
			release(false);
			break;
		case 1: 
			break;
		case 2: 
			break;
		}
	}
	
	/**
	 * Makes the hit node's centre the anchor that the live trail starts from, then moves to phase
	 * 1.
	 */
	public final void onTargetHit(QteNode node)
	{
		int targetX = node.getX();
		int targetY = node.getY();
		this.anchorX = targetX;
		this.anchorY = targetY;
		
		setPhase(1);
	}

	public final void startStage(MonsterInfo template)
	{
		RoleData info = template.info;
		String description = template.name;
		if (info == null) {
			return;
		}
		this.mode = true;
		
		setMode(0);
		
		// A comma list in info.name gives the node count of each stage; otherwise info.status
		// stages each get a count from GameScreen.randomRange(info.level, info.rank).
		int[] pattern = MathUtil.splitInts(info.name, ",");
		if (pattern == null)
		{
			this.stepCount = info.status;
			pattern = new int[this.stepCount];
			String msg = "";
			for (int i = 0; i < this.stepCount; i++)
			{
				pattern[i] = GameScreen.randomRange(info.level, info.rank);
				msg = msg + pattern[i] + ", ";
			}
		}
		else
		{
			this.stepCount = pattern.length;
		}
		this.stepPattern = pattern;
		// Starts one before the first stage because loadNextStage increments before reading.
		this.stepIndex = -1;
		this.time = System.currentTimeMillis();
		// A non-positive duration is overwritten with 5 seconds in the RoleData itself, so the
		// default stays on the template.
		if (info.value <= 0) {
			info.value = 5;
		}
		// For example, a value of 8 puts the deadline 8000 ms after time.
		this.endTime = (this.time + info.value * 1000);
		this.timeStep = info.value;
		
		StringBuilder sb = new StringBuilder();
		sb.append("\u5f00\u59cb\u8ba1\u65f6,\u65f6\u95f4: ").append(info.value);
		
		String hint_complete = GameScreen.instance.activity.getString(R.string.fight_text_qte_4_complete_mode_text);
		this.hud.showInfo(description, "", 1, this.stepCount, hint_complete);
		
		// The screen is built once and reused on later runs; it is attached before loadNextStage
		// fills targets.
		if (this.view == null) {
			this.view = new QteScreen(this, screenWidth, screenHeight);
		}
		this.game.mainLayout.a(this.view);
		loadNextStage();
	}
	
	/**
	 * With add set, layout 0 starts the 100 ms line animation from the anchor to the current node,
	 * and other layouts append a segment while fewer than six are stored. In every case the anchor
	 * and touch point are reset to 0.
	 */
	public final void release(boolean add)
	{
		if (add)
		{
			if (this.layoutType == 0)
			{
				if (validPoint(this.anchorX, this.anchorY))
				{
					QteNode current = getCurrent();
					this.lineFromX = this.anchorX;
					this.lineFromY = this.anchorY;
					this.lineX = this.anchorX;
					this.lineY = this.anchorY;
					this.lineEndX = current.getX();
					this.lineEndY = current.getY();
					this.touchedTime = System.currentTimeMillis();
				}
			}
			else if (this.trailCount < 6)
			{
				this.x[this.trailCount] = this.anchorX;
				this.nodeX[this.trailCount] = this.anchorY;
				this.y[this.trailCount] = getCurrent().getX();
				this.nodeY[this.trailCount] = getCurrent().getY();
				this.trailCount += 1;
			}
		}
		this.anchorX = 0;
		this.anchorY = 0;
		this.touchX = 0;
		this.touchY = 0;
	}
	
	/**
	 * Leaves adjusting unchanged, so QteScreen can still tell success from failure after this
	 * call.
	 */
	public final void detach()
	{
		release(false);
		if (this.view != null)
		{
			this.game.mainLayout.b(this.view);
		}
		this.mode = false;
	}
	
	/**
	 * Advances to the next stage or, past the last one, reports success through setMode(1).
	 * stepIndex2 is set before any QteNode.init, because init reads getCount to flag the last
	 * node.
	 */
	public final void loadNextStage()
	{
		this.stepIndex += 1;
		setPhase(0);
		
		if (this.stepIndex >= this.stepCount)
		{
			setMode(1);
			return;
		}
		this.stepIndex2 = this.stepPattern[this.stepIndex];
		this.layer = 1;
		this.kiem.clear();
		
		this.hud.showRatio(this.stepIndex + 1, this.stepCount);
		this.hud.showSequence(this.stepIndex2);
		
		// Grid layout: after a random first cell, each node keeps the previous node's row or
		// column, and param flips after each accepted node so the shared axis alternates.
		if (this.layoutType == 0)
		{
			this.param = GameScreen.randomInt(2);
			for (int i = 0; i < this.stepIndex2; i++)
			{
				FrameCell node = new FrameCell(this);
				if (i == 0)
				{
					node.row = GameScreen.randomRange(0, 3);
					node.column = GameScreen.randomRange(0, 3);
				}
				else
				{
					FrameCell prevNode = (FrameCell)this.kiem.get(i - 1);
					if (this.param == 0)
					{
						node.row = prevNode.row;
						node.column = ((prevNode.column + GameScreen.randomInt(4)) % 4);
					}
					else
					{
						node.column = prevNode.column;
						node.row = ((prevNode.row + GameScreen.randomInt(4)) % 4);
					}
				}
				node.cost = 1.0F;
				boolean exists = false;
				ArrayList nodes = this.kiem;
				for (int j = 0, n = nodes.size(); j < n; j++)
				{
					FrameCell n2 = (FrameCell)nodes.get(j);
					if ((n2.row == node.row) && (n2.column == node.column))
					{
						exists = true;
						break;
					}
				}
				if (!exists)
				{
					node.index = i;
					this.kiem.add(node);
					this.param = ((this.param + 1) % 2);
				}
				else
				{
					// An occupied cell is retried by repeating the same i.
					i--;
				}
			}
		}
		else if (this.layoutType == 1)
		{
			// Circle layout: each node draws a slot from GameScreen.randomInt(stepIndex2) and
			// retries until no earlier node uses it.
			for (int i = 0; i < this.stepIndex2; i++)
			{
				FrameCell node = new FrameCell(this);
				node.angle = GameScreen.randomInt(this.stepIndex2);
				node.cost = 1.0F;
				boolean duplicate = false;
				ArrayList nodes = this.kiem;
				for (int j = 0, n = nodes.size(); j < n; j++)
				{
					FrameCell n2 = (FrameCell)nodes.get(j);
					if (n2.angle == node.angle)
					{
						duplicate = true;
						break;
					}
				}
				if (!duplicate)
				{
					node.index = i;
					this.kiem.add(node);
				}
				else {
					i--;
				}
			}
		}
		this.nodeIndex = 0;
		this.trailCount = 0;
		this.pressCount = 0;
		release(false);
		this.targets.clear();
		int total = this.stepIndex2;
		// Slots are 360 / count degrees apart, shifted 90° when the count is odd. For example, 3
		// nodes with halfHeight 360 get radius 75 * 360 / 100 = 270 and sit at 90°, 210° and 330°,
		// with slot 0 straight below the centre because screen y grows downward.
		float 角度 = 360.0F / total;
		int offsetAngle = this.stepIndex2 % 2 == 0 ? 0 : 90;
		int cx = GameScreen.halfWidth;
		int cy = GameScreen.halfHeight;
		int 路径 = (75 * GameScreen.halfHeight / 100);
		for (int i = 0; i < this.stepIndex2; i++)
		{
			QteNode node = new QteNode();
			node.init(this.layer, i);
			FrameCell comp = (FrameCell)this.kiem.get(i);
			if (this.layoutType == 0)
			{
				// Cell centre: column 2 with cellSize 180 and startX 280 gives x = 280 + 360 + 90
				// = 730.
				int x = startX + comp.column * cellSize + (cellSize >> 1);
				int y = startY + comp.row * cellSize + (cellSize >> 1);
				node.setPosition(x, y);
			}
			else
			{
				double r = Math.toRadians(comp.angle * 角度 + offsetAngle);
				int x = (int)(路径 * Math.cos(r)) + cx;
				int y = (int)(路径 * Math.sin(r)) + cy;
				node.setPosition(x, y);
			}
			this.targets.add(node);
		}
		resetShake();
	}
	
	/**
	 * Null when nodeIndex is outside the current stage.
	 */
	public final QteNode getCurrent()
	{
		if ((this.nodeIndex >= 0) && (this.nodeIndex < this.stepIndex2)) {
			return (QteNode)this.targets.get(this.nodeIndex);
		}
		return null;
	}
	
	public final int getCurrentIndex()
	{
		return this.nodeIndex;
	}
	
	public final int getCount()
	{
		return this.stepIndex2;
	}
	
	public final boolean isFailed()
	{
		return this.status == 2;
	}
	
	public final boolean isIdle()
	{
		return this.status == 0;
	}
	
	public final boolean isActive()
	{
		return this.adjusting == 0;
	}
	
	public final void resetPhase()
	{
		this.status = 0;
	}
	
	public final void fail()
	{
		setMode(2);
	}
	
	final int getTargetY(int index)
	{
		if ((index >= 0) && (index < this.targets.size())) {
			return ((QteNode)this.targets.get(index)).getY();
		}
		return 0;
	}
	
	/**
	 * A touchedTime of 0 stops QteScreen's line animation, and a lineX of 0 makes drawTrail skip
	 * the segment.
	 */
	final void resetShake()
	{
		this.lineX = 0.0F;this.lineY = 0.0F;

		this.touchedTime = 0L;
	}
}
