/*
 * A switch drawn from its state value: 0 is off and 1 is on. State changes go through applyState,
 * which either sets the spring's end value, so the spring listener redraws each step, or jumps
 * there and calls calculateEffect at once. calculateEffect turns the value into the spot's
 * position, how large the off fill is, and a border colour blended from the off border to the on
 * colour; onDraw only paints these. The spring listener is added only while the view is attached,
 * and onSizeChanged recomputes the effect because it depends on the view's size.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.melderel.muslimline.StyleableAttrs;

/**
 * A rounded on/off switch whose spot slides on a rebound spring. A tap flips the state
 * (ToggleButtonClickListener) and each spring step redraws it (ToggleSpringListener).
 */
public class ToggleButton extends View {
    /**
     * Each switch has its own spring system, with one spring made in the constructor.
     */
    private final SpringSystem springSystem = SpringSystem.create();
    private final Spring spring;
    private final SimpleSpringListener springListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int onColor = Color.parseColor("#4ebb7f");
    private int offBorderColor = Color.parseColor("#dadbda");
    private int offColor = Color.parseColor("#ffffff");
    private int spotColor = Color.parseColor("#ffffff");
    private int borderColor = offBorderColor;
    /**
     * In pixels; the borderWidth attribute, when present, replaces it.
     */
    private int borderWidth = 2;

    /** Whether a state change animates; this is the "animate" attribute. */
    boolean animate = true;
    private boolean toggleOn = false;
    private OnToggleListener listener;

    private float spotX;
    private float offScale = 1;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ToggleButton);
        offBorderColor = a.getColor(StyleableAttrs.ToggleButton_offBorderColor, offBorderColor);
        onColor = a.getColor(StyleableAttrs.ToggleButton_onColor, onColor);
        spotColor = a.getColor(StyleableAttrs.ToggleButton_spotColor, spotColor);
        offColor = a.getColor(StyleableAttrs.ToggleButton_offColor, offColor);
        borderWidth = a.getDimensionPixelSize(StyleableAttrs.ToggleButton_borderWidth, borderWidth);
        animate = a.getBoolean(StyleableAttrs.ToggleButton_animate, animate);
        a.recycle();
        borderColor = offBorderColor;
        spring = springSystem.createSpring();
        // Tension 50, friction 7: a fairly loose spring that can pass its end value before it
        // settles.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        // Kept in a field so attach and detach add and remove the same listener.
        springListener = new ToggleSpringListener(this);
        setOnClickListener(new ToggleButtonClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The spring drives redraws only while the view is attached.
        spring.addListener(springListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spring.removeListener(springListener);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /** Flips the state, animating when asked, and tells the listener. */
    public void toggle(boolean animate) {
        // Only toggle tells the listener; setToggleOn and setToggleOff change the state quietly.
        toggleOn = !toggleOn;
        applyState(animate);
        if (listener != null) {
            listener.onToggled(toggleOn);
        }
    }

    /**
     * Jumps to on without animation and without calling the listener.
     */
    public void setToggleOn() {
        toggleOn = true;
        applyState(false);
    }

    public void setToggleOff() {
        toggleOn = false;
        applyState(false);
    }

    public void setOnToggleChanged(OnToggleListener listener) {
        this.listener = listener;
    }

    private void applyState(boolean animate) {
        double value = toggleOn ? 1 : 0;
        if (animate) {
            // The spring moves toward the new value step by step, and its listener redraws each
            // step.
            spring.setEndValue(value);
        } else {
            // Setting the current value moves the spring there at once, so a later animation
            // starts from the right place.
            spring.setCurrentValue(value);
            calculateEffect(value);
        }
    }

    /** Places the spot and blends the colours for a spring value from 0 (off) to 1 (on). */
    void calculateEffect(double value) {
        // A spring can pass its end value, so v is held to 0..1 to keep the spot inside the track.
        // Width 100, height 40: radius 20, spot runs 20..80, and v 0.5 gives spotX 50 and offScale
        // 0.5.
        float v = (float) Math.max(0, Math.min(1, value));
        float radius = getHeight() / 2f;
        float start = radius;
        float end = getWidth() - radius;
        spotX = start + (end - start) * v;
        offScale = 1 - v;
        borderColor = blend(offBorderColor, onColor, v);
        postInvalidate();
    }

    private static int blend(int from, int to, float f) {
        // Mixes each colour channel in a straight line and drops alpha: with red 0xDA = 218 to
        // 0x4E = 78, f 0.5 gives 218 - 140 * 0.5 = 148.
        return Color.rgb(
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the width and height are zero, so the spot is placed again once the real
        // size is known.
        calculateEffect(toggleOn ? 1 : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Fully on gives offScale 0, so the off fill is skipped.
        if (offScale > 0) {
            // The off colour fills the inside and shrinks away as the switch turns on.
            float halfW = (getWidth() / 2f - borderWidth) * offScale;
            float halfH = (radius - borderWidth) * offScale;
            rect.set(getWidth() / 2f - halfW, radius - halfH, getWidth() / 2f + halfW, radius + halfH);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, halfH, halfH, paint);
        }
        paint.setColor(spotColor);
        // The spot's radius leaves the border showing around it.
        canvas.drawCircle(spotX, radius, radius - borderWidth, paint);
    }
}
