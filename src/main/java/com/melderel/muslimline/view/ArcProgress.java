/*
 * Draws a circular gauge with five parts: a thin full-length track arc, a thicker gradient arc
 * whose sweep is progress/max of the arc angle, a dot at the sweep's tip, "0" and "100" labels
 * level with the arc's open ends, and an icon centred between those labels. The constructor reads
 * XML attributes once. onMeasure derives the arc bounds, radius, gradient and label offset from
 * the width, and onDraw uses them. Every invalidate rebuilds the paints from the fields and
 * reattaches the last measured gradient. The saved-state bundle carries the sizes, colours, max
 * and progress across recreation.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.StyleableAttrs;
import com.melderel.muslimline.util.AppUtils;

public class ArcProgress extends View {

    private final int noColor = Color.WHITE;
    private final int defaultUnfinishedColor = Color.rgb(72, 106, 176);
    private final int defaultTextColor = Color.rgb(66, 145, 241);
    private final int defaultMax = 100;
    private final float defaultSuffixTextSize;
    private final float defaultSuffixPadding;
    private final String defaultSuffix = "%";
    private final float defaultBottomTextSize;
    private final float defaultStrokeWidth;
    private final int minSize;
    /**
     * Canvas angles run clockwise from three o'clock, so 270 points straight up and the arc is
     * centred on the top.
     */
    private final float startAngle = 270;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Holds twice the stroke_width attribute: the progress arc uses it whole and the track uses
     * half. With the 4dp default, the track is 4dp and the progress arc 8dp. It is also the inset
     * of the arc bounds.
     */
    private float strokeWidth;
    private float suffixTextSize;
    private float bottomTextSize;
    private String bottomText;
    private float textSize;
    private int textColor;
    private float defaultTextSize;
    private int max;
    private int progress = 0;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;
    /**
     * Span of the track in degrees, default 270; the remaining gap of 360 - arcAngle sits centred
     * at the bottom.
     */
    private float arcAngle;
    private String suffix;
    private int iconRes;
    private float suffixTextPadding;
    /**
     * Distance from the view's bottom edge up to the label line, set in onMeasure.
     */
    private float bottomTextOffset;
    private Paint textPaint;
    private Paint progressPaint;
    private Paint backgroundPaint;
    /**
     * Stays null until the first onMeasure; before that the progress arc is drawn in
     * unfinishedStrokeColor.
     */
    private Shader progressShader;
    private RectF arcBounds = new RectF();
    private float arcRadius = 0;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultTextSize = AppUtils.spToPx(getResources(), 18);
        minSize = (int) AppUtils.dpToPx(getResources(), 100);
        defaultTextSize = AppUtils.spToPx(getResources(), 40);
        defaultSuffixTextSize = AppUtils.spToPx(getResources(), 15);
        defaultSuffixPadding = AppUtils.dpToPx(getResources(), 4);
        suffix = defaultSuffix;
        defaultBottomTextSize = AppUtils.spToPx(getResources(), 10);
        defaultStrokeWidth = AppUtils.dpToPx(getResources(), 4);

        // The attributes must be recycled once read. readAttributes calls setMax and setProgress,
        // and both go through invalidate and initPaints while fields are only partly set, so
        // initPaints runs again at the end with everything in place.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.ArcProgress, defStyleAttr, 0);
        this.readAttributes(attributes);
        attributes.recycle();

        this.initPaints();
    }

    /**
     * Rebuilds all three paints from the current fields, so a change to a colour or stroke width
     * only shows after this runs. The progress paint keeps the gradient made in onMeasure.
     */
    protected void initPaints() {
        this.textPaint = new TextPaint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        // The label size is a fixed 12dp, independent of the textSize field.
        this.textPaint.setTextSize(AppUtils.dpToPx(MuslinApplication.getAppContext().getResources(), 12));

        this.backgroundPaint = new Paint();
        // The full track uses finishedStrokeColor at half of strokeWidth.
        this.backgroundPaint.setColor(this.finishedStrokeColor);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth / 2);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setDither(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        // The colour only shows while progressShader is null; once a shader is set it supplies the
        // colour instead.
        this.progressPaint.setColor(this.unfinishedStrokeColor);
        this.progressPaint.setShader(this.progressShader);
    }

    /**
     * Values above max wrap by modulo: with max 100, 250 becomes 50, while exactly 100 stays and
     * fills the whole arc. Values at or below max, including negatives, are kept as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress > getMax()) {
            this.progress %= getMax();
        }
        invalidate();
    }

    protected void readAttributes(TypedArray attributes) {
        this.finishedStrokeColor = attributes.getColor(StyleableAttrs.ArcProgress_arc_finished_color, noColor);
        this.unfinishedStrokeColor = attributes.getColor(StyleableAttrs.ArcProgress_arc_unfinished_color, this.defaultUnfinishedColor);
        this.textColor = attributes.getColor(StyleableAttrs.ArcProgress_arc_text_color, this.defaultTextColor);
        this.textSize = attributes.getDimension(StyleableAttrs.ArcProgress_arc_text_size, this.defaultTextSize);
        this.arcAngle = attributes.getFloat(StyleableAttrs.ArcProgress_arc_angle, 270);

        // setMax runs before setProgress so the wrap in setProgress uses the configured max;
        // setMax ignores values of zero or less.
        this.setMax(attributes.getInt(StyleableAttrs.ArcProgress_arc_max, this.defaultMax));
        this.setProgress(attributes.getInt(StyleableAttrs.ArcProgress_arc_progress, 0));
        this.strokeWidth = attributes.getDimension(StyleableAttrs.ArcProgress_arc_stroke_width, this.defaultStrokeWidth) * 2;
        this.suffixTextSize = attributes.getDimension(StyleableAttrs.ArcProgress_arc_suffix_text_size, this.defaultSuffixTextSize);
        // A missing or empty suffix attribute falls back to "%".
        this.suffix = TextUtils.isEmpty(attributes.getString(StyleableAttrs.ArcProgress_arc_suffix_text))
                ? this.defaultSuffix : attributes.getString(StyleableAttrs.ArcProgress_arc_suffix_text);
        this.suffixTextPadding = attributes.getDimension(StyleableAttrs.ArcProgress_arc_suffix_text_padding, this.defaultSuffixPadding);
        this.bottomTextSize = attributes.getDimension(StyleableAttrs.ArcProgress_arc_bottom_text_size, this.defaultBottomTextSize);
        this.bottomText = attributes.getString(StyleableAttrs.ArcProgress_arc_bottom_text);
        // The icon always starts as main_voice; only setIconRes changes it.
        this.iconRes = R.drawable.main_voice;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Non-positive values are ignored and the previous max is kept.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getSuffixTextSize() {
        return this.suffixTextSize;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        invalidate();
    }

    public String getBottomText() {
        return this.bottomText;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getMax() {
        return this.max;
    }

    public float getBottomTextSize() {
        return this.bottomTextSize;
    }

    /**
     * The default View.onMeasure called from onMeasure falls back to this 100dp minimum when the
     * spec does not fix a size.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return this.minSize;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return this.minSize;
    }

    public float getTextSize() {
        return this.textSize;
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * Every invalidate recreates the paints; the progress paint gets back the gradient made in the
     * last onMeasure.
     */
    @Override
    public void invalidate() {
        this.initPaints();
        super.invalidate();
    }

    public int getFinishedStrokeColor() {
        return this.finishedStrokeColor;
    }

    public int getUnfinishedStrokeColor() {
        return this.unfinishedStrokeColor;
    }

    public float getArcAngle() {
        return this.arcAngle;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public float getSuffixTextPadding() {
        return this.suffixTextPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the default 270-degree arc, the start is 270 - 135 = 135 (lower left) and the end
        // is 405, i.e. 45 (lower right), leaving a 90-degree gap at the bottom.
        float start = this.startAngle - this.arcAngle / 2;
        // The cast to float avoids integer division; progress 40 of max 100 on a 270-degree arc
        // gives a 108-degree sweep.
        float sweepAngle = (float)progress / this.getMax() * arcAngle;
        // The track is drawn first so the progress arc lies on top of it.
        canvas.drawArc(this.arcBounds, start, this.arcAngle, false, this.backgroundPaint);
        canvas.drawArc(this.arcBounds, start, sweepAngle, false, this.progressPaint);

        // The dot's centre point is half the arc_progress_width dimension on both axes, not the
        // measured width.
        float arcX = getResources().getDimension(R.dimen.arc_progress_width) / 2;
        float arcY = getResources().getDimension(R.dimen.arc_progress_width) / 2;
        // Subtracting cos and sin of (sweep - 45) gives the point at angle sweep + 135. That is
        // the sweep's tip when the start is 135, i.e. arcAngle 270. For example, sweep 0 puts the
        // dot at the lower left and sweep 270 at the lower right.
        double dotX = arcX - Math.cos((sweepAngle - 45) * (Math.PI / 180)) * arcRadius;
        double dotY = arcY - Math.sin((sweepAngle - 45) * (Math.PI / 180)) * arcRadius;
        // The same paint draws the arcs, so it is switched to FILL for the dot and set back to
        // STROKE for the next frame.
        progressPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float)dotX, (float)dotY, AppUtils.dpToPx(getResources(), 4), progressPaint);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Ascent is negative, so subtracting half of (descent + ascent) lowers the baseline to
        // centre the text vertically on the label line.
        float bottomTextY = viewHeight - bottomTextOffset - (textPaint.descent() + textPaint.ascent())/2;
        // The labels are inset from the outer eighths of the width, with integer division: a width
        // of 300 gives 37 for the left inset and 37 * 7 = 259 for the right edge.
        canvas.drawText("0", viewWidth / 8 + textPaint.measureText("0"), bottomTextY, textPaint);
        canvas.drawText("100", viewWidth / 8 * 7 - textPaint.measureText("100"), bottomTextY, textPaint);

        // The bitmap is decoded from iconRes on every draw and centred horizontally and on the
        // label line.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        canvas.drawBitmap(bitmap, viewWidth / 2 - bitmap.getWidth() / 2, bottomTextY - bitmap.getHeight() / 2, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Both axes use the width, so the arc is a circle of diameter width - 2 * strokeWidth.
        // Width 300 and strokeWidth 12 give bounds 12..288.
        arcBounds.set(strokeWidth, strokeWidth, width - strokeWidth, width - strokeWidth);
        // width / 2 is integer division; width 300 and strokeWidth 12 give 138, matching the
        // bounds' radius.
        arcRadius = width / 2 - strokeWidth;
        int[] colors = new int[]{0xFFC6EC21, 0xFF8AE02C};
        // The gradient runs from the origin toward 60% of (width - strokeWidth) across and (height
        // - strokeWidth) down, mirrored beyond. It is set on the current paint now and reattached
        // by each later initPaints.
        progressShader = new LinearGradient(0,0,(int)((width - strokeWidth) * 0.6),MeasureSpec.getSize(heightMeasureSpec) - strokeWidth,colors,null, Shader.TileMode.MIRROR);
        progressPaint.setShader(progressShader);
        // r * (1 - cos(gap / 2)) is how far the arc's open ends sit above the circle's bottom,
        // plus a margin. For 270 degrees and width 300: 150 * (1 - cos 45°) ≈ 43.9.
        bottomTextOffset = width / 2f * (float) (1 - Math.cos((360 - arcAngle) / 2 / 180 * Math.PI)) + getResources().getDimension(R.dimen.main_text_margin_high);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the Bundle built by onSaveInstanceState is unpacked; any other state goes straight
        // to the superclass.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            this.strokeWidth = bundle.getFloat("stroke_width");
            this.suffixTextSize = bundle.getFloat("suffix_text_size");
            this.suffixTextPadding = bundle.getFloat("suffix_text_padding");
            this.bottomTextSize = bundle.getFloat("bottom_text_size");
            this.bottomText = bundle.getString("bottom_text");
            this.textSize = bundle.getFloat("text_size");
            this.textColor = bundle.getInt("text_color");
            // max is restored before progress for the same wrap reason as in readAttributes.
            this.setMax(bundle.getInt("max"));
            this.setProgress(bundle.getInt("progress"));
            this.finishedStrokeColor = bundle.getInt("finished_stroke_color");
            this.unfinishedStrokeColor = bundle.getInt("unfinished_stroke_color");
            this.suffix = bundle.getString("suffix");
            // The paints are rebuilt so the restored colours and stroke width take effect.
            this.initPaints();
            // Unwraps the superclass state stored under "saved_instance".
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The superclass state is nested under a key that onRestoreInstanceState reads back; the
        // key strings in both methods must match.
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putFloat("stroke_width", this.getStrokeWidth());
        bundle.putFloat("suffix_text_size", this.getSuffixTextSize());
        bundle.putFloat("suffix_text_padding", this.getSuffixTextPadding());
        bundle.putFloat("bottom_text_size", this.getBottomTextSize());
        bundle.putString("bottom_text", this.getBottomText());
        bundle.putFloat("text_size", this.getTextSize());
        bundle.putInt("text_color", this.getTextColor());
        bundle.putInt("progress", this.getProgress());
        bundle.putInt("max", this.getMax());
        bundle.putInt("finished_stroke_color", this.getFinishedStrokeColor());
        bundle.putInt("unfinished_stroke_color", this.getUnfinishedStrokeColor());
        bundle.putFloat("arc_angle", this.getArcAngle());
        bundle.putString("suffix", this.getSuffix());
        return bundle;
    }
}
