/*
 * Drives and paints a QTE run each frame for QteController, whose fields it reads and writes
 * directly. The update pass animates every QteNode, moves on when checkTouch accepts the next
 * node, follows the pointer, animates the layout 0 line and applies the deadline. After an outcome
 * it waits two seconds, detaches and reports to the world scene. The draw pass dims the screen and
 * draws the HUD, trails, nodes, a glow at the touch point and a shrinking countdown bar, and the
 * other overrides turn input callbacks into phase changes and taps.
 */
package app.ui;

import app.battle.GameImages;
import app.math.MathUtil;

import android.graphics.Canvas;

import com.lanmera.GameScreen;

final class QteScreen extends org.obvorio.framework.android.game.a.a.a.a.d_2 {

	QteScreen(QteController parent, int width, int height)
	{
		super(width, height);
		this.controller = parent;
	}
	

	private QteController controller;
	
	@Override
	public final void a(long elapsedTime)
	{
		super.a(elapsedTime);
		// the target list may be rebuilt while updating, so its size is read every pass
		for (int i = 0; i < this.controller.targets.size(); i++)
		{
			QteNode 位置 = (QteNode)this.controller.targets.get(i);
			位置.update(elapsedTime);
		}
		switch (this.controller.adjusting)
		{
		case 0: 
			QteNode node = null;
			// The candidate is the node after nodeIndex, which checkTouch tests against the stored
			// touch point.
			if ((this.controller.nodeIndex >= 0) && (this.controller.nodeIndex < this.controller.stepIndex2 - 1)) {
				node = (QteNode)this.controller.targets.get(this.controller.nodeIndex + 1);
			}
			if (node.checkTouch(this.controller.touchX, this.controller.touchY)) {
				// For a middle node the index advances and the new current node becomes the
				// anchor: release(true) stores the finished segment first, then onTargetHit moves
				// the anchor. For the last node only pressCount grows; its pulse in QteNode starts
				// the next stage.
				if (!node.isHighlighted())
				{
					this.controller.nodeIndex += 1;
					this.controller.pressCount += 1;
					if (this.controller.nodeIndex < this.controller.stepIndex2)
					{
						QteNode current = (QteNode)this.controller.targets.get(this.controller.nodeIndex);
						this.controller.release(true);
						this.controller.onTargetHit(current);
					}
				}
				else
				{
					QteController.getInstance().pressCount += 1;
				}
			}
			int x = u();
			int y = v();
			// Only positive u() and v() values replace the stored touch point, so a cleared
			// reading keeps the last one.
			if ((x > 0) && (y > 0))
			{
				this.controller.touchX = x;
				this.controller.touchY = y;
			}
			if (this.controller.touchedTime > 0L)
			{
				// Linear over 100 ms: at 50 ms the moving end is halfway between lineFrom and
				// lineEnd.
				long elapsed = System.currentTimeMillis() - this.controller.touchedTime;
				if (elapsed >= 100L)
				{
					this.controller.resetShake();
				}
				else
				{
					this.controller.lineX = (this.controller.lineFromX + (this.controller.lineEndX - this.controller.lineFromX) * elapsed / 100.0F);
					this.controller.lineY = (elapsed * (this.controller.lineEndY - this.controller.lineFromY) / 100.0F + this.controller.lineFromY);
				}
			}
			// Checking adjusting again stops a success set earlier in this frame by node updates
			// from being turned into a timeout failure.
			if ((this.controller.adjusting == 0) && (System.currentTimeMillis() > this.controller.endTime))
			{
				this.controller.setMode(2);
			}
			break;
		case 1: 
		case 2: 
			// The result stays on screen for 2000 ms; detach leaves adjusting as it is, so the
			// outcome can still be read just below.
			if (System.currentTimeMillis() - this.controller.roleLengthTime > 2000L)
			{
				this.controller.detach();
				if (this.controller.adjusting == 1) {

					GameScreen.instance.worldScene.onQteSuccess();
				} else {

					GameScreen.instance.worldScene.onQteFailure();
				}
			}
			break;
		}
	}
	
	@Override
	public final void a(org.obvorio.framework.android.game.a.a.d.b_2 位置)
	{
		super.a(位置);
		
		位置.a(-16777216);
		位置.a(0.7F);
		位置.d(0, 0, a(), b());
		位置.a(1.0F);
		
		this.controller.hud.drawAll(位置);

		// Layout 0 shows the single animated line; other layouts join targets i and i + 1 for each
		// of the pressCount steps made.
		if (this.controller.layoutType == 0) {
			this.controller.drawTrail(位置, this.controller.lineX, this.controller.lineY, this.controller.lineEndX, this.controller.lineEndY);
		} else {
			for (int i = 0; (i < this.controller.pressCount) && (i < this.controller.stepIndex2); i++) {
				this.controller.drawTrail(位置, this.controller.getTargetX(i), this.controller.getTargetY(i), this.controller.getTargetX(i + 1), this.controller.getTargetY(i + 1));
			}
		}
		// The live segment runs from the anchor to the current touch point and is skipped while
		// the anchor is cleared.
		this.controller.drawTrail(位置, this.controller.anchorX, this.controller.anchorY, this.controller.touchX, this.controller.touchY);
		
		for (int i = 0, n = this.controller.targets.size(); i < n; i++)
		{
			QteNode node = (QteNode)this.controller.targets.get(i);
			node.draw(位置);
		}
		int x = this.controller.touchX;
		int y = this.controller.touchY;
		int n;
		if (QteController.validPoint(this.controller.anchorX, this.controller.anchorY))
		{
			位置.a(-65290);

			// Twenty rectangles are drawn around the touch point, with widths from 118 down to 80
			// in steps of 2 and height width / zoom (118 / 1.5 → 78). One more at 78 × 52 follows,
			// while the value passed to 位置.a grows from 0.08 by 0.011 per ring.
			n = (int)(118.0F / this.controller.zoom);
			int wid = 118;
			float dif = 0.08F;
			for (int i = 0; i < 20; i++)
			{
				位置.a(dif);
				位置.c(x - (wid >> 1), y - (n >> 1), wid, n);
				wid -= 2;
				n = (int)(wid / this.controller.zoom);
				dif += 0.011000001F;
			}
			位置.a(-1);
			位置.a(1.0F);
			位置.c(x - (wid >> 1), y - (n >> 1), wid, n);
		}
		long curr = System.currentTimeMillis();
		long dif = curr - this.controller.frameTime;
		// frameIndex cycles 0, 1, 2 every 300 ms; dif is capped at 300 on the wrap so the glow
		// below stays in range.
		if (dif > 300L)
		{
			this.controller.frameIndex = ((this.controller.frameIndex + 1) % 3);
			dif = 300L;
			this.controller.frameTime = curr;
		}
		// The bar spans 80% of the width, centred, at an eighth of the height. For example, a
		// width of 1280 gives n 1024 and dx 128, and halfway to endTime w is 512.
		n = 80 * GameScreen.screenWidth / 100;
		int dx = GameScreen.screenWidth - n >> 1;
		int dy = GameScreen.screenHeight / 8;
		int w = (int)(n - n * (curr - this.controller.time) / (this.controller.endTime - this.controller.time));
		if (w > 0)
		{
			int wi = GameImages.getInstance().qteCountdownImage.d() / 10;
			int hi = GameImages.getInstance().qteCountdownImage.e();
			// Shows the remaining whole seconds: a 10-second stage at 3.4 s elapsed shows 10 − 3 =
			// 7. One-digit values move right by one cell.
			int time = (int)(this.controller.timeStep - (curr - this.controller.time) / 1000L);
			
			int left = dx - (wi << 1);
			int right = 10;
			int nx = left - right;
			

			if (time < 10) {
				nx += wi + 1;
			}
			MathUtil.drawNumber(time, nx, dy - (hi >> 1), wi, 1, -1, GameImages.getInstance().qteCountdownImage, 位置, 20);
			Canvas canvas = 位置.i();
			this.controller.paint.setAntiAlias(true);
			// Glow alpha starts between 10 and 20, depending on how far dif is into 300 ms, and
			// rises by d per stroke. With b at 10, d is 3, giving alphas 10 … 67 while the width
			// drops 41 … 3.
			int b = (int)(10L * dif / 300L) + 10;
			int d = (80 - b) / 20;
			int qe = dx + w;
			// The qteTobImages frame is centred on the moving end of the bar.
			位置.a(GameImages.getInstance().qteTobImages[this.controller.frameIndex], qe - (GameImages.getInstance().qteTobImages[this.controller.frameIndex].d() >> 1), dy - (GameImages.getInstance().qteTobImages[this.controller.frameIndex].e() >> 1));
			this.controller.paint.setColor(-65290);
			int dd = 41;
			for (int i = 0; i < 20; i++)
			{
				this.controller.paint.setAlpha(b);
				this.controller.paint.setStrokeWidth(dd);
				canvas.drawLine(dx, dy, qe, dy, this.controller.paint);
				dd -= 2;
				b += d;
			}
			this.controller.paint.setAlpha(255);
			// The bar core is a 16-wide line in BAR_COLORS[frameIndex] under a 14-wide line of
			// colour -1.
			this.controller.paint.setColor(QteController.BAR_COLORS[this.controller.frameIndex]);
			this.controller.paint.setStrokeWidth(16.0F);
			canvas.drawLine(dx, dy, qe, dy, this.controller.paint);
			this.controller.paint.setColor(-1);
			this.controller.paint.setStrokeWidth(14.0F);
			canvas.drawLine(dx, dy, qe, dy, this.controller.paint);
		}
	}
	
	@Override
	protected final void b_()
	{
		super.b_();
		// Phase 1 becomes 2 here, the phase in which QteNode.checkTouch accepts the next node.
		if (this.controller.status == 1) {
			this.controller.setPhase(2);
		}
	}
	
	@Override
	protected final void c_()
	{
		super.c_();
		// Back to idle, which also clears the anchor and touch point.
		this.controller.setPhase(0);
	}
	
	@Override
	protected final void l()
	{
		super.l();
		// The same idle reset as c_.
		this.controller.setPhase(0);
	}
	
	@Override
	protected final void m()
	{
		super.m();
	}
	
	@Override
	protected final void n()
	{
		super.n();
		// Taps count only in the idle phase while the run is on; every node under (u(), v())
		// receives onTap.
		if (this.controller.status == 0) {
			if (this.controller.adjusting == 0)
			{
				int n = this.controller.targets.size();
				int u = u();
				int v = v();
				for (int i = 0; i < n; i++)
				{
					QteNode node = (QteNode)this.controller.targets.get(i);
					if (node.isHit(u, v)) {
						node.onTap();
					}
				}
			}
		}
	}
}
