/*
 * Custom view that draws a track, the played part and a round thumb, with the Indicator's content
 * view drawn above the thumb. Progress is a float clamped to 0..max. Touches turn x into progress
 * through seekTo and changeProgress, which also update the bubble text and call onSeeking. The
 * dragging flag, set from touch-down to up or cancel, makes setProgress do nothing. onMeasure and
 * onDraw both measure the bubble view by hand, since it is never added to a view tree.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar on a float scale (the player uses milliseconds) with an indicator bubble that always
 * shows over the thumb. Drags report to the OnSeekChangeListener; progress set from code while the
 * user drags is ignored, so the drag ends where the finger left it.
 */
public class IndicatorSeekBar extends View implements IndicatorSeekBarImpi {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Indicator indicator;
    private final float density;
    private float max = 100;
    /**
     * Kept as a float; getProgress rounds it for the bubble and for SeekParams.progress.
     */
    private float progress;
    private boolean dragging;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        indicator = new Indicator(context);
        // The bubble shows 0 until progress is first set.
        indicator.setProgress(0);
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    @Override
    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        // A negative max becomes 0, and progress is pulled down to the new max if it is larger.
        this.max = max < 0 ? 0 : max;
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    @Override
    public void setProgress(float value) {
        if (!dragging) {
            // Progress set from code also reaches onSeeking, with fromUser false.
            changeProgress(value, false);
        }
    }

    private void changeProgress(float value, boolean fromUser) {
        // Example: with max 100, 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(value, max));
        indicator.setProgress(getProgress());
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
        invalidate();
    }

    private float thumbRadius() {
        // Example: 7dp at density 2 is 14px.
        return 7 * density;
    }

    private void measureIndicator() {
        View content = indicator.getContentView();
        // UNSPECIFIED lets the bubble take its wrap-content size. Laying it out at 0,0 gives it
        // bounds, so draw works without a parent.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(unspecified, unspecified);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureIndicator();
        // Height is the bubble plus the thumb's diameter plus the vertical padding. Example: a
        // 40px bubble at density 2 with no padding gives 40 + 28 = 68px.
        int height = indicator.getContentView().getMeasuredHeight() + (int) (2 * thumbRadius())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        // Kept at least 1, so seekTo never divides by zero when the view is narrower than its
        // padding and thumb.
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius() - trackStart());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View content = indicator.getContentView();
        measureIndicator();
        // Example: width 300, no padding, density 2 gives trackStart 14 and trackWidth 300 - 14 -
        // 14 = 272. Progress 50 of 100 puts thumbX at 14 + 136 = 150. A max of 0 leaves the thumb
        // at the start.
        float thumbX = trackStart() + (max > 0 ? progress / max : 0) * trackWidth();
        // The thumb's centre sits one radius below the bubble.
        float cy = getPaddingTop() + content.getMeasuredHeight() + thumbRadius();

        paint.setStrokeWidth(3 * density);
        // The full track is drawn first in semi-transparent white. The played part and the thumb
        // are then drawn over it in red.
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, paint);
        paint.setColor(Color.parseColor("#E53935"));
        canvas.drawLine(trackStart(), cy, thumbX, cy, paint);
        canvas.drawCircle(thumbX, cy, thumbRadius(), paint);

        float left = thumbX - content.getMeasuredWidth() / 2f;
        // The bubble is centred on the thumb but kept inside the view. Example: thumbX 14 with a
        // 60px bubble gives left -16, which becomes 0.
        left = Math.max(0, Math.min(left, getWidth() - content.getMeasuredWidth()));
        canvas.save();
        canvas.translate(left, getPaddingTop());
        content.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture over in the middle of a
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A touch-down jumps straight to the touched point before any move.
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift position is applied once more; then up shares the ending with cancel. A
                // cancel keeps the last move's progress.
                seekTo(event.getX());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        // Example: x 150 on the track above gives (150 - 14) / 272 = 0.5, so progress 50. A point
        // left of the track gives a negative value, and changeProgress clamps it to 0.
        float fraction = (x - trackStart()) / trackWidth();
        changeProgress(fraction * max, true);
    }
}
