package app.math;

public final class Tween {
    private long duration;
    private double from;
    private boolean finished;
    private double to;
    private long startTime;

    /**
     * Moves linearly from from to to and latches finished once past the end. For 0→100, 150 ms of
     * a 300 ms duration gives 50.
     */
    public final double currentValue() {
        if (!this.finished) {
            float currentTimeMillis = ((float) (System.currentTimeMillis() - this.startTime)) / ((float) this.duration);
            if (currentTimeMillis > 1.0f) {
                this.finished = true;
                currentTimeMillis = 1.0f;
            }
            return ((this.to - this.from) * currentTimeMillis) + this.from;
        }
        return this.to;
    }

    public final void start(double startValue, double endValue, long requestedDuration) {
        this.startTime = System.currentTimeMillis();
        this.duration = requestedDuration;
        this.from = startValue;
        this.to = endValue;
        this.finished = false;
    }
}
