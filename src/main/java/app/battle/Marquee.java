/*
 * Moves pos back and forth between startPos and startPos + distance, taking duration ms each way,
 * and advances it on each draw call. The image slot at (drawX, drawY) is drawn through the owner's
 * sceneLoader with that position.
 */
package app.battle;

final class Marquee {
    private LoginScreen owner;
    private int drawX;
    private int drawY;
    private int startPos;
    private int pos;
    private int endPos;
    private int distance;
    private long startTime;
    private int duration;
    private int phase;

    public Marquee(LoginScreen owner, int drawX, int drawY, int startPos, int distance, int duration) {
        this.owner = owner;
        this.drawX = drawX;
        this.drawY = drawY;
        this.startPos = startPos;
        this.distance = distance;
        this.duration = duration;
        this.pos = this.startPos;
        this.endPos = this.startPos + distance;
        this.setPhase(0);
    }

    private void setPhase(int phase) {
        this.phase = phase;
        this.startTime = System.currentTimeMillis();
    }

    public final void draw(org.obvorio.framework.android.game.a.a.d.b_2 canvas) {
        // Uses pos from the previous call; the new position computed below is seen on the next
        // draw.
        this.owner.game.sceneLoader.drawImageInSlot(this.drawX, this.drawY, this.pos, 20, canvas);
        // Elapsed time in the current phase scaled to the distance: 500 ms of a 2000 ms run over
        // 100 px gives 25.
        int delta = (int)(System.currentTimeMillis() - this.startTime) * this.distance / this.duration;
        switch(this.phase) {
            case 0:
                this.pos = delta + this.startPos;
                if (this.pos >= this.endPos) {
                    this.pos = this.endPos;
                    this.setPhase(1);
                }
                break;
            case 1:
                // Phase 1 runs the same timing in reverse, back toward startPos, and then restarts
                // phase 0.
                this.pos = this.endPos - delta;
                if (this.pos <= this.startPos) {
                    this.pos = this.startPos;
                    this.setPhase(0);
                }
        }

    }
}
