/*
 * Stand-in for the android-spinnerwheel widget library, which no registry serves: the state of a
 * wheel (adapter, current item, visible rows, scroll offset) and its scrolling, shared by the
 * concrete wheel views.
 */
package antistatic.spinnerwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.melderel.muslimline.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    protected AbstractWheelTextAdapter adapter;
    protected int visibleItems;
    protected int currentItem;
    protected boolean cyclic;
    /** Pixel shift of the rows along the wheel; positive brings earlier rows towards the centre. */
    protected int scrollingOffset;
    private boolean scrolling;
    private ValueAnimator animator;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.AbstractWheelView, defStyle, 0);
        visibleItems = a.getInt(StyleableAttrs.AbstractWheelView_visibleItems, DEFAULT_VISIBLE_ITEMS);
        cyclic = a.getBoolean(StyleableAttrs.AbstractWheelView_isCyclic, false);
        a.recycle();
    }

    /** Size of one row along the wheel in pixels, 0 while unknown. */
    protected abstract int getItemDimension();

    /** Sets how many rows show. */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /** Sets the adapter giving the rows. */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = index(currentItem);
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Sets the current item, wrapped on a cyclic wheel and clamped to the rows otherwise. */
    public void setCurrentItem(int index) {
        if (itemsCount() == 0) {
            return;
        }
        stopScrolling();
        currentItem = index(index);
        scrollingOffset = 0;
        invalidate();
    }

    /** The current item. */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Scrolls by the given number of rows (negative goes back) over timeMs, telling the scroll
     * listeners when it starts and finishes.
     */
    public void scroll(int items, int timeMs) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        stopScrolling();
        if (!cyclic) {
            items = Math.max(-currentItem, Math.min(count - 1 - currentItem, items));
        }
        startScrolling();
        int from = scrollingOffset;
        int to = -items * getItemDimension();
        if (timeMs <= 0) {
            finishScrolling(items);
            return;
        }
        ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0f, 1f);
        scrollAnimator.setDuration(timeMs);
        ScrollAnimation animation = new ScrollAnimation(this, from, to, items);
        scrollAnimator.addUpdateListener(animation);
        scrollAnimator.addListener(animation);
        animator = scrollAnimator;
        scrollAnimator.start();
    }

    protected int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The row an index stands for: wrapped on a cyclic wheel, clamped otherwise. */
    protected int index(int i) {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((i % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, i));
    }

    /** Tells the listeners that scrolling starts, unless it already runs. */
    protected void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    protected boolean isScrolling() {
        return scrolling;
    }

    /** Ends a running scroll animation at its target. */
    protected void stopScrolling() {
        if (animator != null) {
            animator.end();
        }
    }

    /**
     * Moves the rows by a dragged distance; the current item follows once the shift passes half
     * a row, and a wheel that is not cyclic stops half a row past its ends.
     */
    protected void dragBy(int delta) {
        int size = getItemDimension();
        if (size <= 0) {
            return;
        }
        int count = itemsCount();
        scrollingOffset += delta;
        while (scrollingOffset > size / 2 && (cyclic || currentItem > 0)) {
            currentItem = index(currentItem - 1);
            scrollingOffset -= size;
        }
        while (scrollingOffset < -size / 2 && (cyclic || currentItem < count - 1)) {
            currentItem = index(currentItem + 1);
            scrollingOffset += size;
        }
        scrollingOffset = Math.max(-size / 2, Math.min(size / 2, scrollingOffset));
        invalidate();
    }

    /** Ends a drag: scrolls on by the fling distance to the nearest row. */
    protected void settle(int flingDistance) {
        int size = getItemDimension();
        int items = size <= 0 ? 0 : -Math.round((float) (scrollingOffset + flingDistance) / size);
        scroll(items, Math.min(800, 200 + 60 * Math.abs(items)));
    }

    void setAnimatedOffset(int offset) {
        scrollingOffset = offset;
        invalidate();
    }

    void finishScrolling(int items) {
        animator = null;
        currentItem = index(currentItem + items);
        scrollingOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Moves the offset from its start to the target row and finishes the scroll at the end. */
    static final class ScrollAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        final AbstractWheel wheel;
        final int from;
        final int to;
        final int items;
        private boolean done;

        ScrollAnimation(AbstractWheel wheel, int from, int to, int items) {
            this.wheel = wheel;
            this.from = from;
            this.to = to;
            this.items = items;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            if (!done) {
                wheel.setAnimatedOffset(from + Math.round((to - from) * animation.getAnimatedFraction()));
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!done) {
                done = true;
                wheel.finishScrolling(items);
            }
        }
    }
}
