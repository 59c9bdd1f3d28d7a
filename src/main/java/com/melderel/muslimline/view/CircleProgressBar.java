/*
 * A progress ring that draws a full background track, then a foreground arc whose sweep is the
 * share of maxAngle given by the progress, with optional centred percent text. setProgress clamps
 * the value, starts the shared main-thread handler on the animation runnable when animation is on,
 * and redraws. onDraw shifts the arc's start by offset while the progress is under 100, so the arc
 * turns only while work is running. Detaching drops any pending post and clears the animating
 * flag, so the next setProgress can start it again.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.melderel.muslimline.StyleableAttrs;

/**
 * The download ring: an arc whose length follows the progress (0 to 100). With the need-anim
 * attribute the arc also turns while a download runs (ProgressAnimationRunnable moves
 * {@link #offset}) until the progress reaches 100.
 */
public class CircleProgressBar extends View {
    /**
     * Static, so every ring posts to one main-thread handler; each view removes only its own
     * runnable.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    /** Degrees the arc has turned so far. */
    int offset;
    int progress;
    OnViewActionListener listener;

    private int wholeBackgroundColor = Color.TRANSPARENT;
    private int foregroundColor = Color.parseColor("#4ebb7f");
    private int backgroundColor = Color.parseColor("#dddddd");
    private int textColor = Color.parseColor("#333333");
    private float strokeWidth;
    private int startAngle = -90;
    private int maxAngle = 360;
    private boolean needAnim = true;
    private boolean needShowText = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Its own runnable per view, so removeCallbacks here never cancels another ring's animation.
     */
    private final ProgressAnimationRunnable animation = new ProgressAnimationRunnable(this);
    private boolean animating;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default width of 3 dp, turned into pixels; a cpbStrokeWidth attribute below replaces it.
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CircleProgressBar);
        wholeBackgroundColor = a.getColor(StyleableAttrs.CircleProgressBar_cpbWholeBackgroundColor,
                wholeBackgroundColor);
        foregroundColor = a.getColor(StyleableAttrs.CircleProgressBar_cpbForegroundColor, foregroundColor);
        backgroundColor = a.getColor(StyleableAttrs.CircleProgressBar_cpbBackgroundColor, backgroundColor);
        textColor = a.getColor(StyleableAttrs.CircleProgressBar_cpbProgressTextColor, textColor);
        strokeWidth = a.getDimension(StyleableAttrs.CircleProgressBar_cpbStrokeWidth, strokeWidth);
        startAngle = a.getInt(StyleableAttrs.CircleProgressBar_cpbStartAngle, startAngle);
        needAnim = a.getBoolean(StyleableAttrs.CircleProgressBar_cpbNeedAnim, needAnim);
        needShowText = a.getBoolean(StyleableAttrs.CircleProgressBar_cpbNeedShowText, needShowText);
        maxAngle = a.getInt(StyleableAttrs.CircleProgressBar_cpbMaxAngle, maxAngle);
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    /** Shows the progress in percent and, with animation on, keeps the arc turning until 100. */
    public void setProgress(int progress) {
        // Clamps the value: 150 becomes 100 and -5 becomes 0, so the sweep never passes maxAngle.
        this.progress = Math.max(0, Math.min(100, progress));
        // Posts only when no animation is running; removing first keeps the runnable from being
        // queued twice.
        if (needAnim && !animating && this.progress < 100) {
            animating = true;
            handler.removeCallbacks(animation);
            handler.post(animation);
        }
        // Reaching 100 clears the flag, so a later progress under 100 can post the runnable again.
        if (this.progress >= 100) {
            animating = false;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler is static and lives on, so a pending post is dropped when the view leaves
        // the window.
        handler.removeCallbacks(animation);
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the thick line is not clipped at the view's edges.
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (wholeBackgroundColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(wholeBackgroundColor);
            canvas.drawOval(oval, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawArc(oval, startAngle, maxAngle, false, paint);
        paint.setColor(foregroundColor);
        // The turn counts only while the progress is under 100: with startAngle -90 and offset
        // 450, 450 % 360 = 90 and the arc starts at 0 degrees.
        int start = progress < 100 ? startAngle + offset % 360 : startAngle;
        // With maxAngle 360 and progress 25 the sweep is 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(oval, start, maxAngle * progress / 100f, false, paint);
        if (needShowText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(oval.height() / 3);
            // Ascent is negative, so subtracting half of descent plus ascent puts the baseline
            // where the text sits centred on the oval.
            canvas.drawText(progress + "%", oval.centerX(),
                    oval.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
