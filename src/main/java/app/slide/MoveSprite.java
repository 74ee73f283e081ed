/*
 * A sprite that slides between a start and a target point while easing a float value set through
 * a(float), driven by a small state machine. setRoute fixes the endpoints and the per-unit steps;
 * state 0 moves outward from the start and state 2 moves back. The per-frame a(long) advances the
 * position and the float value until the current target is reached, then steps state 0 to 1 or
 * state 2 to 3, which snap to the target or to the start. reset and begin enter states 0 and 2.
 */
package app.slide;

import app.math.MathUtil;

public class MoveSprite extends org.obvorio.framework.android.game.a.a.a.a_2 {
	private int index; // index,ID标识
	private boolean enabled = true;
	
    private byte state;
    private double startX, startY; // 开始位置
    private double targetX, targetY; // 结束位置
    private double currentTargetX, currentTargetY;
    private double stepX, stepY;
    private double targetSpeed;
    private static float STEP_RATE = 0.3f;

    public MoveSprite(int index, org.obvorio.framework.android.game.a.a.d_2 img, String image_name,int n, int row, int element_bg_index, int freq) {
    	super(img, image_name, 2, 1, 0, 0);
    	
        this.index = index;
    }

    public final void setState(byte state) {
        this.state = state;
        // A disabled sprite records the state but skips the placement and target updates below.
        if (!enabled) {
            d(false);
            return;
        }

        switch (state) {
            case 0:
                b(startX, startY);
                d(true);
                a(STEP_RATE);

                // stepY is forced positive here, while the float value rises toward 1, and
                // negative in state 2, while it falls back toward STEP_RATE.
                stepY = Math.abs(stepY);
                targetSpeed = 1;

                currentTargetX = targetX;
                currentTargetY = targetY;

                break;
            case 1:
                d(true);
                a(1.0F);

                currentTargetX = targetX;
                currentTargetY = targetY;

                b(currentTargetX, currentTargetY);
                break;
            case 2:
                stepY = -Math.abs(stepY);
                targetSpeed = STEP_RATE;

                currentTargetX = startX;
                currentTargetY = startY;
                break;
            case 3:
                d(false);

                currentTargetX = startX;
                currentTargetY = startY;
                b(currentTargetX, currentTargetY);
                break;
        }
    }

    public final void setRoute(double startX, double startY, double targetX, double targetY) {
        this.startX = startX;
        this.startY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        
        currentTargetX = this.startX;
        currentTargetY = this.startY;

        if (startX != targetX)
        {
        	// The step per elapsed unit is the route distance over 150, e.g. start 0 and target
        	// 300 give 2; a purely vertical route uses the vertical distance instead.
        	stepX = Math.abs(startX - targetX) / 150;
        }
        else 
        {
        	stepX = Math.abs(startY - targetY) / 150;
        }
        
        // Spreads the float value's change from STEP_RATE to 1 over the same 150 units: 0.7 / 150,
        // about 0.0047.
        stepY = (1f - STEP_RATE) / 150f;
        b(startX, startY);
    }

    @Override
    public final void a(long elapsed){
    	super.a(elapsed);
    	
    	double posX = D();
    	double posY = E();
    	
        if (posX != currentTargetX) {
        	double stepDeltaX = stepX * elapsed;
        	double stepDeltaY = stepY * elapsed;
        	
        	double newX = MathUtil.approachDouble(posX, currentTargetX, 2, stepDeltaX, stepDeltaX);
        	double speed = MathUtil.approachDouble(X(), targetSpeed, 2, stepDeltaY, stepDeltaY);
        	
            b(newX, E());
            a((float)speed);
        }

        if (posY != currentTargetY) {
        	double stepDeltaX = stepX * elapsed;
        	double stepDeltaY = stepY * elapsed;
        	
        	double newY = MathUtil.approachDouble(posY, currentTargetY, 2, stepDeltaX, stepDeltaX);
        	double speed = MathUtil.approachDouble(X(), targetSpeed, 2, stepDeltaY, stepDeltaY);
        	
            b(D(), newY);
            a((float)speed);
        }

        // 以本帧开始时的位置判断是否已到达
        if(posX == currentTargetX && posY == currentTargetY) {
        	// Only the moving states 0 and 2 advance, to 1 and 3 respectively.
        	if (state == 2 || state == 0)
        	{
        		setState((byte)(state + 1));
        	}
        }
    }
    
    public final void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Override
    public final int e() {
        return index;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void reset() {
        setState((byte) 0);
    }

    public final void begin() {
        setState((byte)2);
    }

    public final boolean isExtended() {
        return state == 1;
    }

    public final boolean isRetracted() {
        return state == 3;
    }

}
