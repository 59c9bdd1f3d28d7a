/*
 * Stand-in for the android-spinnerwheel widget library, which no registry serves: the vertical
 * wheel the layouts name. It draws visibleItems rows centred on the current one, the others
 * dimmed, between two selection dividers, and scrolls by swipe, fling or a tap on another row.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.melderel.muslimline.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class WheelVerticalView extends AbstractWheel {
    /** Seconds of travel at the release speed that a fling adds. */
    private static final float FLING_SECONDS = 0.2f;
    private static final int TAP_SCROLL_MS = 200;

    private final int itemsPadding;
    private final int itemsDimmedAlpha;
    private final Drawable selectionDivider;
    private final int selectionDividerHeight;
    private final int selectionDividerActiveAlpha;
    private final int selectionDividerDimmedAlpha;
    private final int touchSlop;

    /** Parent the rows are inflated against, so their layout params apply; never shown. */
    private final LinearLayout itemsParent;
    private final List<View> rowViews = new ArrayList<View>();
    private int itemHeight;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.AbstractWheelView, defStyle, 0);
        itemsPadding = a.getDimensionPixelSize(StyleableAttrs.AbstractWheelView_itemsPadding, 0);
        itemsDimmedAlpha = a.getInt(StyleableAttrs.AbstractWheelView_itemsDimmedAlpha, 100);
        selectionDivider = a.getDrawable(StyleableAttrs.AbstractWheelView_selectionDivider);
        selectionDividerActiveAlpha = a.getInt(StyleableAttrs.AbstractWheelView_selectionDividerActiveAlpha, 255);
        selectionDividerDimmedAlpha = a.getInt(StyleableAttrs.AbstractWheelView_selectionDividerDimmedAlpha, 120);
        a.recycle();
        TypedArray v = context.obtainStyledAttributes(attrs, StyleableAttrs.WheelVerticalView, defStyle, 0);
        selectionDividerHeight = v.getDimensionPixelSize(StyleableAttrs.WheelVerticalView_selectionDividerHeight,
                Math.round(2 * density));
        v.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getItemDimension() {
        if (itemHeight == 0 && itemsCount() > 0) {
            View sample = rowView(0, currentItem);
            if (sample != null) {
                measureRow(sample, getWidth() - getPaddingLeft() - getPaddingRight());
                itemHeight = sample.getMeasuredHeight() + 2 * itemsPadding;
            }
        }
        return itemHeight;
    }

    @Override
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        rowViews.clear();
        itemHeight = 0;
        super.setViewAdapter(viewAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowWidth = 0;
        itemHeight = 0;
        if (itemsCount() > 0) {
            View sample = rowView(0, currentItem);
            if (sample != null) {
                measureRow(sample, 0);
                rowWidth = sample.getMeasuredWidth();
                itemHeight = sample.getMeasuredHeight() + 2 * itemsPadding;
            }
        }
        int width = resolveSize(rowWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        int size = getItemDimension();
        if (count == 0 || size <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int contentWidth = getWidth() - left - getPaddingRight();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), left + contentWidth, getHeight() - getPaddingBottom());
        int half = visibleItems / 2 + 1 + Math.abs(scrollingOffset) / size;
        int row = 0;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            View view = rowView(row++, index(index));
            if (view == null) {
                continue;
            }
            measureRow(view, contentWidth);
            view.layout(0, 0, contentWidth, view.getMeasuredHeight());
            int shift = i * size + scrollingOffset;
            int top = centerY - size / 2 + shift + itemsPadding;
            int saved = canvas.save();
            canvas.translate(left, top);
            if (Math.abs(shift) >= size / 2 && itemsDimmedAlpha < 255) {
                canvas.saveLayerAlpha(0, 0, contentWidth, view.getMeasuredHeight(), itemsDimmedAlpha);
            }
            view.draw(canvas);
            canvas.restoreToCount(saved);
        }
        canvas.restore();
        if (selectionDivider != null) {
            selectionDivider.setAlpha(isScrolling() ? selectionDividerActiveAlpha : selectionDividerDimmedAlpha);
            int top = centerY - size / 2;
            selectionDivider.setBounds(left, top - selectionDividerHeight / 2, left + contentWidth,
                    top - selectionDividerHeight / 2 + selectionDividerHeight);
            selectionDivider.draw(canvas);
            int bottom = centerY + size / 2;
            selectionDivider.setBounds(left, bottom - selectionDividerHeight / 2, left + contentWidth,
                    bottom - selectionDividerHeight / 2 + selectionDividerHeight);
            selectionDivider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    int delta = (int) (event.getY() - lastY);
                    lastY += delta;
                    dragBy(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    settle((int) (velocityTracker.getYVelocity() * FLING_SECONDS));
                } else {
                    tapAt(event.getY());
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(0);
                }
                releaseTracker();
                break;
            default:
                break;
        }
        return true;
    }

    /** A tap on another row scrolls that row to the centre. */
    private void tapAt(float y) {
        int size = getItemDimension();
        if (size <= 0) {
            return;
        }
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int rows = Math.round((y - centerY) / size);
        if (rows != 0) {
            scroll(rows, TAP_SCROLL_MS);
        }
    }

    private void releaseTracker() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** The adapter's view for index, reusing the view drawn at this row position before. */
    private View rowView(int row, int index) {
        View convertView = row < rowViews.size() ? rowViews.get(row) : null;
        View view = adapter.getItem(index, convertView, itemsParent);
        if (view != null && view != convertView) {
            if (row < rowViews.size()) {
                rowViews.set(row, view);
            } else {
                rowViews.add(view);
            }
        }
        return view;
    }

    private static void measureRow(View view, int width) {
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }
}
