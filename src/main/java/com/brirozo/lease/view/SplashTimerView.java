/*
 * Draws an arc that grows clockwise from the top as progress goes from 0 to 100, one step every
 * timeMillis / 100 ms, posted on the view's own handler. start() cancels any pending step and
 * resets progress to 0. Each step then redraws the view, tells the listener and posts itself again
 * until it reaches 100. stop() and detaching from the window cancel the pending step.
 */
package com.brirozo.lease.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "跳过" button of the splash screens: a ring fills up over the time set (3 s by default) and
 * the progress, 0 to 100, is reported on each step.
 */
public class SplashTimerView extends TextView {

    public enum ProgressType {
        /** The progress counts up from 0 to 100. */
        COUNT
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private ProgressType progressType = ProgressType.COUNT;
    private int timeMillis = 3000;
    private int progress;
    private OnProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress++;
            invalidate();
            if (listener != null) {
                listener.onProgress(progress);
            }
            // The step that reaches 100 does not post again, so the default 3000 ms gives 100
            // steps of 30 ms each.
            if (progress < 100) {
                postDelayed(this, timeMillis / 100);
            }
        }
    };

    public SplashTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getText().length() == 0) {
            setText("跳过");
        }
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#E8542E"));
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
    }

    public void setTimeMillis(int timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing the pending step first keeps a second start() from running two chains of steps
        // at once.
        stop();
        progress = 0;
        // This is integer division, so 3000 ms gives a 30 ms delay, and any time under 100 ms
        // gives 0.
        postDelayed(tick, timeMillis / 100);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke width so the stroke is not clipped at the view's
        // edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Each progress point adds 3.6 degrees, starting from -90 (the top); at progress 50 the
        // arc spans 180 degrees.
        canvas.drawArc(ringBounds, -90, 360f * progress / 100, false, ringPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step so it does not keep firing after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
