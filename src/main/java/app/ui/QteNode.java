/*
 * Animates and hit-tests one numbered target of the current stage. Each node checks its turn
 * against the shared QteController: isAtCurrentIndex and isNextIndex compare its index with
 * nodeIndex. update steps a state machine (0 wait, 1 grow in, 2 rest, 3 and 4 pulse, 5 fade out, 6
 * gone). draw stacks two rotating background images and a number cell. onTap and checkTouch turn
 * touches into a failure, an anchor or a step to the next node, and the highlighted last node asks
 * for the next stage when its pulse ends.
 */
package app.ui;

import app.battle.GameImages;
import app.battle.ImageBank;

import android.graphics.Matrix;

public final class QteNode {

	private byte kind;
	private int index;
	private int x;
	private int y;
	private boolean highlighted;
	private boolean done;
	/**
	 * State 6 means gone: update, draw and onTap then do nothing.
	 */
	private byte state;
	/**
	 * Delay before state 0 moves to 1; it is set to 0, so the first update with any elapsed time
	 * moves on.
	 */
	private long stateStartTime;
	private long startTime;
	private float scale;
	private Matrix matrix;
	private float progress;
	private float angle;
	private float angle2;
	private float rotateSpeed;
	private float spinSpeed;
	private float shrinkSpeed;
	
	public QteNode() {
		this.scale = 1.0F;
		this.matrix = new Matrix();
		
		this.rotateSpeed = 0.08F;
		this.spinSpeed = 0.06F;
		this.shrinkSpeed = 0.001F;
	}
	
	/**
	 * Sets the starting progress and scale of each state; states 3 and 4 restart startTime so
	 * their 200 ms pulse is timed from here.
	 */
	private void setState(int mode)
	{
		this.state = (byte)mode;
		switch (mode)
		{
		case 0: 
			this.progress = 0.0F;
			this.startTime = System.currentTimeMillis();
			this.stateStartTime = 0;
			break;
		case 1: 
			this.progress = 0.1F;
			break;
		case 2: 
			this.progress = 1.0F;
			this.scale = 1.0F;
			break;
		case 3: 
		case 4: 
			this.scale = 3.5F;
			this.progress = 0.1F;
			this.startTime = System.currentTimeMillis();
			break;
		case 5: 
			this.progress = 1.0F;
			break;
		}
	}
	
	private boolean isAtCurrentIndex()
	{
		return this.index == QteController.getInstance().getCurrentIndex();
	}
	
	private boolean isNextIndex()
	{
		return this.index == QteController.getInstance().getCurrentIndex() + 1;
	}
	
	/**
	 * While the first node is current, node 0 always spins and node 1 spins once the phase is not
	 * idle; after that only the next node spins, so with nodeIndex 2 only node 3 rotates.
	 */
	private boolean shouldRotate()
	{
		if (QteController.getInstance().getCurrentIndex() == 0)
		{
			if (this.index == 0) {
				return true;
			}
			if ((isNextIndex()) && (!QteController.getInstance().isIdle())) {
				return true;
			}
		}
		else if (isNextIndex())
		{
			return true;
		}
		return false;
	}
	
	private boolean isAlive()
	{
		return this.state != 6;
	}
	
	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public final void update(long elapsedTime)
	{
		if (!isAlive()) {
			return;
		}
		QteController controller = QteController.getInstance();
		
		// In phase 2, pointing at a node that is neither current nor next pulses it and fails the
		// run.
		if ((controller.isFailed()) && (!isNextIndex()) && (!isAtCurrentIndex()))
		{
			if (isHit(controller.view.u(), controller.view.v()))
			{
				setState(4);
				controller.fail();
				return;
			}
		}
		// The angles grow by their speed per millisecond of elapsedTime and wrap past 360.
		this.angle += elapsedTime * this.rotateSpeed;
		this.angle2 += elapsedTime * this.spinSpeed;
		if (this.angle > 360.0F) {
			this.angle -= 360.0F;
		}
		if (this.angle2 > 360.0F) {
			this.angle2 -= 360.0F;
		}
		long elapsed = System.currentTimeMillis() - this.startTime;
		switch (this.state)
		{
		case 0: 
			if (elapsed > this.stateStartTime) {
				setState(1);
			}
			break;
		case 1: 
			// At 0.003 per ms, progress goes from 0.1 to 1 in about 300 ms.
			this.progress += 0.003F * (float)elapsedTime;
			if (this.progress > 1.0F) {
				setState(2);
			}
			break;
		case 3: 
		case 4: 
			// The pulse is linear over 200 ms: at 100 ms, scale is 3.5 − 1.25 = 2.25 and progress
			// is 0.55. The pulse ends when scale reaches 1.
			this.scale = (3.5F - 2.5F * (float)elapsed / 200.0F);
			this.progress = (0.1F + 0.9F * (float)elapsed / 200.0F);
			if (this.progress > 1.0F) {
				this.progress = 1.0F;
			}
			if (this.scale <= 1.0F)
			{
				this.scale = 1.0F;
				if (this.state == 3)
				{
					// Only the last node triggers the next stage, and only while the run is on and
					// it is the next node; other pulses settle back to state 2.
					if (this.highlighted)
					{
						if ((controller.isActive()) && (isNextIndex())) {
							controller.loadNextStage();
						}
					}
					else
					{
						setState(2);

					}
				}
				else {
					setState(2);
					
				}
			}
			break;
		case 5: 
			// At 0.001 per ms the node fades from 1 to 0 in about a second and is then gone.
			this.progress -= this.shrinkSpeed * (float)elapsedTime;
			if (this.progress < 0.0F)
			{
				this.progress = 0.0F;
				setState(6);
			}
			break;
		case 2: 
			break;
		}
	}
	
	public final void draw(org.obvorio.framework.android.game.a.a.d.b_2 位置)
	{
		if (!isAlive()) {
			return;
		}
		// 位置.a gets progress before drawing and 1.0F after, which keeps the value to this node.
		位置.a(this.progress);
		
		org.obvorio.framework.android.game.a.a.d_2 矢量 = GameImages.getInstance().qteNumBg1Image;
		org.obvorio.framework.android.game.a.a.d_2 形状 = GameImages.getInstance().qteNumBg2Image;
		org.obvorio.framework.android.game.a.a.d_2 方向 = GameImages.getInstance().qteNumImage;
		
		// Each matrix is built as a scale and optional rotation about the image centre, then a
		// translation placing that centre on (x, y). It is reset afterwards so transforms do not
		// pile up across images or frames.
		this.matrix.postScale(this.scale, this.scale, 矢量.d() >> 1, 矢量.e() >> 1);
		if (shouldRotate()) {
			this.matrix.postRotate(this.angle, 矢量.d() >> 1, 矢量.e() >> 1);
		}
		this.matrix.postTranslate(this.x - (矢量.d() >> 1), this.y - (矢量.e() >> 1));
		位置.a(矢量, this.matrix, true);
		this.matrix.reset();
		
		this.matrix.postScale(this.scale, this.scale, 形状.d() >> 1, 形状.e() >> 1);
		if (shouldRotate()) {
			// The second layer turns the opposite way at its own speed.
			this.matrix.postRotate(-this.angle2, 形状.d() >> 1, 形状.e() >> 1);
		}
		this.matrix.postTranslate(this.x - (矢量.d() >> 1), this.y - (矢量.e() >> 1));
		位置.a(形状, this.matrix, true);
		this.matrix.reset();
		// 方向 is cut into ten equal cells and cell index + 1 is drawn, so node 0 shows the second
		// cell.
		int width = 方向.d() / 10;
		int height = 方向.e();
		
		ImageBank.drawImageAt(this.x - (width >> 1), this.y - (height >> 1), width, height, (this.index + 1) * width, 0, 方向, 位置);
		
		位置.a(1.0F);
	}
	
	public final boolean isHighlighted()
	{
		return this.highlighted;
	}
	
	/**
	 * Any tap pulses the node. Tapping a node other than the current one fails the run, while
	 * tapping the current one with kind 1 makes it the anchor and starts phase 1.
	 */
	public final void onTap()
	{
		if (!isAlive()) {
			return;
		}
		setState(4);
		if (!isAtCurrentIndex())
		{
			QteController.getInstance().fail();
		}
		else
		{
			if (this.kind == 0) {
				this.scale = 3.5F;
			} else if (this.kind == 1) {
				QteController.getInstance().onTargetHit(this);
			}
			this.done = true;
		}
	}
	
	public final void init(int kind, int index)
	{
		this.kind = (byte)kind;
		this.index = index;
		// Only the last node of the stage is highlighted; getCount must already hold the new stage
		// size.
		this.highlighted = (this.index == QteController.getInstance().getCount() - 1);
		
		this.done = false;
		setState(0);
	}
	
	public final int getX()
	{
		return this.x;
	}
	
	/**
	 * A square test with half side qteNumBg1Image.d() / 2 and strict bounds: with d() = 100 and a
	 * node at x = 300, x from 251 to 349 hits.
	 */
	public final boolean isHit(int x, int y)
	{
		int r = GameImages.getInstance().qteNumBg1Image.d() ;
		return (Math.abs(x - this.x) < r >> 1) && (Math.abs(y - this.y) < r >> 1);
	}
	
	public final int getY()
	{
		return this.y;
	}
	
	/**
	 * Kind 0 nodes just report done. Kind 1 nodes accept only in phase 2, only as the next node
	 * and only inside the box from qteNumBg1Image.d() and e(). On a match the current node fades
	 * and this one pulses, and the last node also stores the trail and returns to idle.
	 */
	public final boolean checkTouch(int x, int y)
	{
		if (this.kind == 0) {
			return this.done;
		}
		if (!QteController.getInstance().isFailed()) {
			return false;
		}
		
		if ((isNextIndex()) && (Math.abs(this.x - x) < GameImages.getInstance().qteNumBg1Image.d() >> 1) && (Math.abs(this.y - y) < GameImages.getInstance().qteNumBg1Image.e() >> 1))
		{
			QteController.getInstance().getCurrent().setState(5);
			setState(3);
			if (this.highlighted)
			{
				QteController.getInstance().release(true);
				QteController.getInstance().resetPhase();
			}
			return true;
		}
		return false;
	}
}
