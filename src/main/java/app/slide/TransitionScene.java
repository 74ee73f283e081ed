/*
 * Plays a one-off light-beam and descent animation over the hero as a full-screen overlay. start
 * locks input, disables hero collision, adds the overlay and enters stage 0; a(long) advances
 * stages 0 to 6 as each one's target is met. setStage beyond 6 unlocks input, restores collision,
 * removes the overlay and advances the tutorial. The draw method renders the hero, the two actors
 * created in stage 2 and the beam, whose shape depends on the stage.
 */
package app.slide;

import app.math.MathUtil;
import app.scene.Actor;
import app.scene.SceneManager;
import app.scene.TileMap;
import com.lanmera.GameScreen;
import tutorial.TutorialManager;
import tutorial.TutorialShieldView;

public final class TransitionScene extends org.obvorio.framework.android.game.a.a.a.a.d_2 {
	
	private static TransitionScene instance = null;
    /**
     * Only durations[3] is read, as the stage 3 hold; the other stages end when their motion
     * reaches its target.
     */
    private static int[] durations = {800, 400, 2000, 1000, 300, 400, 800, 800};
    private static String[] animNames = {"光下落", "光展开", "角色下落", "角色站立", "天使消失", "光收拢", "光上升", "", ""};
    private static final short S_LEFT_FADE_OUT = 4;
    private int stage = -1;
    private int duration;
    private long startTime;
    private int margin = 50;
    private int targetX;
    private int offsetX;
    /**
     * Read once when the instance is built, from the hero's posY plus margin; it is the beam
     * length in stages 0 and 6 and sets where the descent ends.
     */
    private int rightEdge = (int) SceneManager.heroElement.posY + margin;
    private int topEdge = -margin;
    private long lastTime;
    private int radius;
    private float angle;
    private float angleTarget;
    private float moveSpeed;
    private float angleSpeed;
    private Actor leftSprite;
    private Actor rightSprite;
    private float fade = 1.0F;
    private boolean ready = false;
    private boolean active;
    private int[] xs = new int[3], ys = new int[3];
    private int polyX, polyY, polyWidth, polyHeight;

    public TransitionScene() {
        super(GameScreen.screenWidth, GameScreen.screenHeight);
    }

    private void setStage(int stage) {
        if(stage > 6) {
            // The active check lets stage 6 call this repeatedly, since stage stays 6, while the
            // cleanup runs once.
            if(active) {
            	GameScreen.setInputLocked(false);
                active = false;
                SceneManager.heroElement.enableCollision();
            	GameScreen.instance.mainLayout.b(this);
                TutorialShieldView.getInstance();
                TutorialManager.getInstance().advanceStep(0);
            }
            return;
        }

        String animLabel = new StringBuilder("动画: ").append(animNames[stage]).toString();
        this.stage = stage;
        duration = durations[stage];
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        switch (stage) {
            case 0:
                // The beam grows from 50 to rightEdge at 0.4 per elapsed unit.
                radius = margin;
                moveSpeed = 0.4f;
                targetX = rightEdge;
                offsetX = topEdge;
                break;
            case 1:
                // The angle widens from 4 to 30 at 0.02 per elapsed unit.
                angle = 4;
                angleTarget = 30;
                angleSpeed = 0.02f;
                break;
            case 2:
            	leftSprite = SceneManager.addElementWithMode(132, 0, 0, 0, false, 0, true);
            	rightSprite = SceneManager.addElementWithMode(132, 1, 0, 0, true, 0, true);
            	leftSprite.markDirty(true);
            	rightSprite.markDirty(true);
            	// The descent restarts from topEdge, -50.
            	offsetX = topEdge;
            	leftSprite.setAlpha(1.0F);
            	rightSprite.setAlpha(1.0F);
            	break;
            case 4:
                fade = 1;
                break;
            case 5:
                angle = 30;
                angleTarget = 4;
                angleSpeed = -0.02f;
                break;
            case 6:
                moveSpeed = -0.4f;
                targetX = margin;
                break;
        }

    }

    public static TransitionScene getInstance() {
        if (instance == null) 
        	instance = new TransitionScene();
        return instance;
    }

    private void advanceStage() {
        setStage(stage + 1);
    }

    @Override
    public final void a(long elapsed) {
        super.a(elapsed);
        // A stage finished in this switch runs the next stage's logic in the second switch during
        // the same frame, e.g. when stage 1 ends, offsetX moves at once.
        switch (stage) {
            case 0:
            case 6:
                float step = moveSpeed * elapsed;
                radius = (int) MathUtil.approachDouble(radius, targetX, 2, step, step);
                if (radius == targetX) setStage(stage + 1);
                break;
            case 1:
            case 5:
                step = angleSpeed * elapsed;
                angle = (float) MathUtil.approachDouble(angle, angleTarget, 2, step, step);
                if (angle == angleTarget) setStage(stage + 1);
                break;
        }
        switch (stage) {
            case 2:
                int targetY = topEdge + rightEdge;
                // Truncated per frame: elapsed 16 adds 3, elapsed 4 adds 0; the descent ends at
                // topEdge + rightEdge, which equals the hero's posY when the instance was built.
                offsetX += (int) (0.2F * elapsed);
                if (offsetX >= targetY) {
                    offsetX = targetY;
                    advanceStage();
                }
                break;
            case 3:
                if (System.currentTimeMillis() - startTime > duration)
                    advanceStage();
                break;
            case S_LEFT_FADE_OUT:
                // Fixed per frame, independent of elapsed, so fading from 1 takes about 51 frames.
                fade -= 0.02;
                if (fade < 0){
                	fade = 0;
                    advanceStage();
                }
                leftSprite.setAlpha(fade);
                rightSprite.setAlpha(fade);
                break;
        }
    }
    
    @Override
    public final void a(org.obvorio.framework.android.game.a.a.d.b_2 g) {
        super.a(g);
        if (stage != -1) {
            // Draw hero character with current view camera position
            int heroX = (int) SceneManager.heroElement.posX - TileMap.getCameraX();
            SceneManager.heroElement.drawSimple(g, heroX, offsetX);
            short left = SceneManager.heroElement.getHitBoxRaw()[0];
            short right = SceneManager.heroElement.getHitBoxRaw()[2];
            short bottom = SceneManager.heroElement.getHitBoxRaw()[1];
            // The actors anchor to the hero's hit box: the left one at entries 0 and 1, the right
            // one at entry 2 and 20 higher.
            int raised = bottom - 20;
            if(leftSprite != null) {
            	leftSprite.drawSimple(g, left + heroX, bottom + offsetX);
            	rightSprite.drawSimple(g, right + heroX, raised + offsetX);
            	leftSprite.advanceAnimation();
            	rightSprite.advanceAnimation();
            }
            // Draw light beam on canvas
            g.a(org.obvorio.framework.android.game.a.a.a_2.a);
            g.a(0.5f);
            int cx = (int) SceneManager.heroElement.posX-TileMap.getCameraX();
            int cy = topEdge;
            switch(stage) {
            case 0:
            case 6:
            	// 从屏幕顶部，逐渐伸长
            	g.d(cx - 5, topEdge, 10, radius);
            	break;
            
            default:
                int r = radius;
                // Half the angle gives the half-width; with angle 30 and r 200, x = 51 and y = 200
                // - 193 = 7, so the base corners sit at 143 below topEdge's -50 and h = 20.
                double rad = Math.toRadians(angle / 2);
                int x = (int) (Math.sin(rad) * r);
                int y = r - (int) (Math.cos(rad) * r);
                cy += r-y;
                int h = x * 2/5;
                
                // A box 2x wide and 2h tall around the base midpoint (cx, cy), passed to g.f and
                // g.c after the triangle.
                polyX = cx - x;
                polyY = cy - h;
                polyWidth = x << 1;
                polyHeight = h << 1;
                
                xs[0] = cx; ys[0] = topEdge;
                xs[1] = cx - x; ys[1] = r + topEdge - y;
                xs[2] = cx + x; ys[2] = ys[1];
                
                g.a(xs, ys, 3);
                g.f(polyX, polyY+(polyHeight >> 1), polyWidth, polyHeight);
                g.c(polyX, polyY, polyWidth, polyHeight);
                g.f(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
                break;
            }
            g.a(1.0F);
        }
    }

    public final void start() {
        // Runs only when not already active, so repeated calls during the animation are ignored.
        if (!ready && !active) {
        	GameScreen.setInputLocked(true);
            active = true;
            SceneManager.heroElement.disableCollision();
            setStage(0);
        	GameScreen.instance.mainLayout.a(this);
        }
    }
}
