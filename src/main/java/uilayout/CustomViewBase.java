/*
 * Base view that draws into an off-screen bitmap and copies it to the screen on each onDraw.
 * onLayout computes the area inside the padding and, the first time it runs, creates the buffer,
 * its graphics and its bitmap. open() starts a RefreshLoop thread that calls update() repeatedly;
 * update() clears the bitmap, lets the subclass paint, requests a redraw and then steps the logic.
 * pauseThread() and startThread() use the paused flag and lock that they share with that thread to
 * stop and resume it.
 */
package uilayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lanmera.GameScreen;

public class CustomViewBase extends View {
    public int contentHeight;
    public int contentWidth;
    private org.obvorio.framework.android.game.a.a.d.b_2 graphics;
    protected org.obvorio.framework.android.game.a.a.d_2 icon;
    private Thread thread;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean laidOut;
    /**
     * Read by RefreshLoop; while it is true, the loop waits on lock until startThread() clears it
     * and notifies.
     */
    boolean paused;
    Object lock = new Object();
    private org.obvorio.framework.android.game.a.a.d_2 buffer;
    private Bitmap bitmap;

    public CustomViewBase(Context context) {
        super(context);
    }

    public CustomViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void close() {
        close(false);
    }

    public void close(boolean flag) {
        pauseThread();
        if (bitmap != null) {
            // Clears the bitmap to transparent after pausing, so the next onDraw shows an empty
            // area.
            bitmap.eraseColor(0);
        }
    }

    public void logic() {
    }

    public void paint(org.obvorio.framework.android.game.a.a.d.b_2 graphics) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the buffer at the padding offset, because the buffer only covers the content area.
        canvas.drawBitmap(bitmap, paddingLeft, paddingTop, graphics.j());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Example: a view 200 pixels wide with 10 pixels of padding on each side gives a content
        // width of 180.
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;
        // The buffer is created only once, at the size from the first layout. Later layouts update
        // contentWidth and contentHeight but keep the same buffer.
        if (graphics == null) {
            buffer = new org.obvorio.framework.android.game.a.a.d_2(contentWidth, contentHeight);
            graphics = buffer.b();
            bitmap = buffer.c();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * The client view can call this to enable refresh of the game logic and
     * display.
     */
    public void open() {
        startThread();
    }

    /**
     * Pauses the thread that refreshes game logic and display.
     */
    public void pauseThread() {
        if (!paused) {
            // The flag is set before onPause(), so a second call does nothing.
            paused = true;
            onPause();
        }
    }

    public void setIcon(int resId) {
        // A negative resource id drops the current icon.
        if (resId < 0) {
            if (icon != null) {
                icon.g();
                icon = null;
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    GameScreen.instance.activity.getResources(), resId);
            // The previous icon gets the same call as in the negative case before it is replaced.
            if (icon != null) {
                icon.g();
            }
            icon = org.obvorio.framework.android.game.a.a.d_2.a(bitmap);
        }
    }

    /**
     * Wakes up (and creates, if it doesn't exist) the thread used to refresh
     * game logic and display.
     */
    public void startThread() {
        paused = false;
        // Only the first call creates a thread. Later calls wake the waiting loop while holding
        // the lock it waits on.
        if (thread == null) {
            thread = new Thread(new RefreshLoop(this));
            thread.start();
        } else {
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    public void update() {
        // Does nothing until the first layout has created the bitmap, so the loop may safely start
        // before layout.
        if (laidOut && bitmap != null) {
            bitmap.eraseColor(0);
            paint(graphics);
            try {
                // postInvalidate is used because update() runs on the refresh thread, not the UI
                // thread.
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            logic();
        }
    }
}
