/*
 * A single drifting particle: reset() picks one of the loading images from index 5 up and
 * randomises its motion. update(dt) grows it to scale 1.2, then shrinks it to 0.4 and clears
 * alive, while it rotates and moves. draw() builds its transform in the owner's shared matrix, so
 * the matrix only holds one petal's transform at a time.
 */
package app.battle;

import com.lanmera.GameScreen;

final class Petal {
    private PageView owner;
    private float x;
    private float y;
    private float angle;
    private float scale;
    private float driftY;
    private float spin;
    private float swayRate;
    private int width;
    private int height;
    private int frame;
    private float alpha;
    private int state;
    /**
     * Set by state 0 and cleared once the shrink reaches 0.4; the owner can read it to tell when
     * the petal has finished.
     */
    boolean alive;
    private org.obvorio.framework.android.game.a.a.d_2 image;

    Petal(PageView owner) {
        this.owner = owner;
        this.scale = 0.5F;
        this.alpha = 0.5F;
    }

    private void setState(int state) {
        this.state = state;
        // Only state 0 has an entry action; state 1 just switches update to shrinking.
        switch(state) {
            case 0:
                this.alive = true;
            default:
        }
    }

    public final void reset(int startX, int startY, boolean reverse) {
        this.frame = GameScreen.randomInt(5);
        this.image = GameImages.getInstance().loadingImages[this.frame + 5];
        this.width = this.image.d();
        this.height = this.image.e();
        this.setState(0);
        this.x = startX;
        this.y = startY;
        // Horizontal speed in px per ms, always leftward: -0.12 plus a further -0.0012 per step of
        // the random value, so a roll of 0 gives -0.1212.
        this.spin = -0.12F + (float)(GameScreen.randomInt(10) + 1) * -0.12F / 100.0F;
        this.driftY = (float) GameScreen.randomRange(-1000, 1000) / 10000.0F;
        // Rotation speed of 0.36 per ms, which is 360 degrees per second for Android's
        // degree-based postRotate; reverse picks the sign.
        this.swayRate = reverse ? 0.36F : -0.36F;
        this.scale = (float)GameScreen.randomRange(40, 100) / 100.0F;
    }

    public final void update(long dt) {
        switch(this.state) {
            case 0:
                // At 0.003 per ms, growing from 0.4 to 1.2 takes about 267 ms, and the shrink back
                // takes the same.
                this.scale += (float)dt * 0.003F;
                if (this.scale > 1.2F) {
                    this.scale = 1.2F;
                    this.setState(1);
                }

                this.alpha += (float)dt * 0.003F;
                if (this.alpha > 1.0F) {
                    this.alpha = 1.0F;
                }
                break;
            case 1:
                this.scale -= (float)dt * 0.003F;
                if (this.scale < 0.4F) {
                    this.scale = 0.4F;
                    this.alive = false;
                }

                this.alpha -= (float)dt * 0.003F;
                // Alpha is floored at 0.5, so a petal never becomes fainter than half.
                if (this.alpha < 0.5F) {
                    this.alpha = 0.5F;
                }
        }

        this.angle += (float)dt * this.swayRate;
        this.x += (float)dt * this.spin;
        this.y += (float)dt * this.driftY;
    }

    public final void draw(org.obvorio.framework.android.game.a.a.d.b_2 canvas) {
        int halfWidth = this.width >> 1;
        int halfHeight = this.height >> 1;
        // Rotation and scale are about the image centre, and the translation then places that
        // centre at (x, y).
        this.owner.matrix.reset();
        this.owner.matrix.postRotate(this.angle, halfWidth, halfHeight);
        this.owner.matrix.postScale(this.scale, this.scale, halfWidth, halfHeight);
        this.owner.matrix.postTranslate(this.x - halfWidth, this.y - halfHeight);
        canvas.a(this.alpha);
        canvas.a(this.image, this.owner.matrix, true);
        canvas.a(1.0F);
    }
}
