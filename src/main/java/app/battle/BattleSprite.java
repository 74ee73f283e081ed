/*
 * Holds one battle sprite that slides horizontally toward a target x and is drawn in one of two
 * ways. In state 0 it draws its own image, anchored at its bottom-centre; in state 1 it plays a
 * three-frame animation cut from image 11. The constructor reads the sprite's size from the scene
 * loader. update advances the position and the animation from elapsed time, and draw renders
 * whatever state reset or startPlaying last set. Every draw position is shifted by the owning
 * page's offsetX2 and offsetY2.
 */
package app.battle;

import com.lanmera.GameScreen;
import app.math.MathUtil;
import org.obvorio.framework.android.game.a.a.d.b_2;
import org.obvorio.framework.android.game.a.a.d_2;

final class BattleSprite {
    private float posX;
    private float posY;
    private float targetX;
    private int frame;
    private int width;
    boolean visible;
    private int height;
    private int type;
    private int state;
    private CgPage owner;
    private boolean mirrored;
    private long lastFrameTime;
    
    public BattleSprite(CgPage state, int type) {
        this.owner = state;
        this.visible = true;
        // frame stays -1 until startPlaying sets it to 0, so the animation branch of draw shows
        // nothing before then.
        this.frame = -1;
        this.type = type;
        this.width = GameScreen.instance.sceneLoader.getImageWidth(type);
        this.height = GameScreen.instance.sceneLoader.getImageHeight(type);
    }
    
    private void setState(int newState) {
        this.state = newState;
        switch (newState) {
            case 1: // PLAYING
                // The 80 ms frame clock starts now, so the first frame step comes a full interval
                // after startPlaying.
                this.lastFrameTime = System.currentTimeMillis();
                this.frame = 0;
                break;
        }
    }
    
    public final void reset() {
        this.setState(0); // IDLE
    }
    
    public final void placeAt(float x, float y) {
        this.posX = x;
        // The y argument is not used: the baseline is always 454. Setting targetX equal to x
        // leaves the sprite at rest.
        this.posY = 454.0f;
        this.targetX = x;
    }
    
    /**
     * 移动到指定位置
     */
    public final void moveTo(float newX, int newY) {
        float currentY = this.posY;
        this.posX = newX;
        // newY becomes the target x. The sprite jumps to newX, then update slides it toward newY
        // while posY keeps its value.
        this.targetX = (float) newY;
        this.posY = currentY;
    }
    
    /**
     * 更新精灵状态
     */
    public final void update(long deltaTime) {
        if (this.posX != this.targetX) {
            // Speed is 0.4 px per ms, so a 50 ms tick allows up to 20 px of movement toward
            // targetX.
            float moveDelta = (float) deltaTime * 0.4f;
            this.posX = (float) MathUtil.approachDouble(this.posX, this.targetX, 2.0, moveDelta, moveDelta);
        }
        if (this.type == 14) {
            // Type 14 is mirrored unless the owner's stage is 5 or 6.
            this.mirrored = this.owner.stage <= 4 || this.owner.stage >= 7;
        }
        // One frame step per interval longer than 80 ms, stopping at 3; draw shows nothing at
        // frame 3, so the animation plays once.
        if (this.state == 1 && this.frame < 3) { // PLAYING state
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastFrameTime > 80L) {
                this.lastFrameTime = currentTime;
                this.frame++;
            }
        }
    }
    
    /**
     * 绘制精灵
     */
    public final void draw(b_2 g) {
        if (!this.visible) {
            return;
        }
        switch (this.state) {
            case 0: // IDLE
                int mirror = this.mirrored ? 1 : 0;
                // Bottom-centre anchor: for a 40x60 sprite at (200, 454), the image goes to x 180
                // and y 394 before the offsets are applied.
                GameScreen.instance.sceneLoader.drawImageByIdFlags(
                    (int) (this.posX - (float) (this.width >> 1)) - this.owner.offsetX2,
                    (int) (this.posY - (float) this.height) - this.owner.offsetY2,
                    this.width, this.height, 0, 0, this.type, g, mirror);
                break;
            case 1: // PLAYING
                if (this.frame >= 0 && this.frame < 3) {
                    d_2 frameImage = GameScreen.instance.sceneLoader.getImage(11);
                    // Image 11 is treated as three equal frames side by side: a 300 px strip gives
                    // 100 px frames, and frame 2 starts at source x 200. Frames are drawn 20 px
                    // above the baseline.
                    int frameWidth = frameImage.d() / 3;
                    int frameHeight = frameImage.e();
                    int frameOffset = this.frame * frameWidth;

                    ImageBank.drawImageAt(
                        (int) (this.posX - (float) (frameWidth >> 1) - this.owner.offsetX2),
                        (int) (this.posY - (float) frameHeight - 20.0f - this.owner.offsetY2),
                        frameWidth, frameHeight, frameOffset, 0,
                        frameImage, BasePage.canvas);
                }
                break;
        }
    }
    
    public final void startPlaying() {
        this.setState(1);
    }
    
    public final boolean isArrived() {
        // Exact float equality; it turns true once update has landed posX on targetX.
        return this.posX == this.targetX;
    }
}
