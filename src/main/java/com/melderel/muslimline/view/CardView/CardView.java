/*
 * Stacks card containers from CardAdapter in a FrameLayout: the front card is opaque and shifted
 * down by offset, and the cards behind it are dimmed and narrowed. setAdapter registers a data
 * observer and builds the stack. Tapping the card at child 0, whose upper strip shows above the
 * shifted front card, goes through TopCardClickListener to the optional OnItemClickListener and
 * then to swapCards. SwapAnimationListener then reorders the two cards and resets the shared
 * animating flag, and the layout that follows moves the click listener to the new child 0.
 */
package com.melderel.muslimline.view.CardView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.view.HomeView;
import com.melderel.muslimline.view.NewsView;

/**
 * 层叠显示卡片的View，点击顶部卡片时与底部卡片交换
 *
 */
public class CardView extends FrameLayout {
    /**
     * Parses the SDK string and compares it with API 11. When true, the front card's downward
     * shift is applied in onLayout rather than through translationY.
     */
    public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

    private int visibleCount = 4; // 卡片显示的总数
    /**
     * Replaced in init by 35 dp converted to pixels; setOffset can change it after that.
     */
    private int offset = 35; // 每张卡片错开的距离
    private SparseArray<View> viewCache = new SparseArray<View>();
    private CardAdapter adapter;
    private Rect tempRect;
    private float touchSlop;
    private Context context;
    /**
     * Horizontal scale of cards behind the front one; show and dim animations move scaleX between
     * this and 1.
     */
    private float backScale = 0.94F;
    // 后面卡片的透明度
    float backAlpha = 0.5F;
    /**
     * Set by SwapAnimationListener when a swap starts and cleared when it ends; swapIfIdle and
     * TopCardClickListener skip swapping while it is true.
     */
    boolean animating = false;
    private final DataSetObserver dataObserver = new CardDataSetObserver(this);
    
    public CardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Over 300 ms, brings a card to the front look: full alpha, full width and, on newer SDKs,
     * shifted down by offset.
     */
    private AnimatorSet createShowAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1),
                ObjectAnimator.ofFloat(view, "scaleX", 1));

        if (!isLegacySdk)
            set.playTogether(ObjectAnimator.ofFloat(view, "translationY", offset));
        set.setDuration(300L);
        return set;
    }

    /**
     * The reverse of createShowAnimator: fades to the given alpha, narrows to backScale and moves
     * back to translationY 0, over 300 ms.
     */
    private AnimatorSet createDimAnimator(View view, float alpha) {
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", alpha),
                ObjectAnimator.ofFloat(view, "scaleX", backScale));
        if (!isLegacySdk) {
            set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0));
        }
        set.setDuration(300L);
        return set;
    }

    private void init() {
        offset = (int) AppUtils.dpToPx(context.getResources(), 35.0F);

        tempRect = new Rect();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 卡片交换动画
     */
    final boolean swapCards() {
        // The last child is drawn in front; child 0 is drawn furthest back.
        RelativeLayout first = (RelativeLayout) getChildAt(getChildCount() - 1);
        RelativeLayout second = (RelativeLayout) getChildAt(0);

        first.clearAnimation();
        second.clearAnimation();

        // Both animations run together in one set, so the listener below fires once for the pair.
        // The front card dims to 0.25 here, and the listener then fades it to backAlpha.
        AnimatorSet set = createDimAnimator(first, 0.25F);
        set.playTogether(createShowAnimator(second));

        // The listener receives child 0 as its first layout and the front card as its last, so it
        // can bring child 0 to the front when the animation ends.
        set.addListener(new SwapAnimationListener(this, second, first));
        set.start();

        return true;
    }

    public HomeView getHomeView() {
        RelativeLayout first = (RelativeLayout) getChildAt(getChildCount() - 1);
        RelativeLayout second = (RelativeLayout) getChildAt(0);

        // Checks child 0's content first; if that is not a HomeView, it casts the front card's
        // content instead.
        if (second.getChildAt(0) instanceof HomeView) {
            return ((HomeView) second.getChildAt(0));
        } else {
            return ((HomeView) first.getChildAt(0));
        }
    }
    
    public NewsView getNewsView() {
        RelativeLayout first = (RelativeLayout) getChildAt(getChildCount() - 1);
        RelativeLayout second = (RelativeLayout) getChildAt(0);

        if (second.getChildAt(0) instanceof NewsView) {
            return ((NewsView) second.getChildAt(0));
        } else {
            return ((NewsView) first.getChildAt(0));
        }
    }

    OnItemClickListener listener;

    public void setVisibleCount(int count) {
        visibleCount = count;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener clickListener = new TopCardClickListener(this);

    /**
     * Each view is inserted at index 0, so adapter item 0 ends up as the last child and is drawn
     * in front. For example, with visibleCount 4 the child order becomes items 3, 2, 1, 0.
     */
    private void populateViews() {
        // stack views
        for (int i = 0; i < visibleCount; i++) {
            View view = adapter.getView(i, null, this);

            // A local that shadows the field: 1 for the front card, and the field's 0.5 for every
            // other card.
            float backAlpha;
            if (i == 0) {
                backAlpha = 1;
            } else {
                backAlpha = this.backAlpha;
            }

            ViewHelper.setAlpha(view, backAlpha);

            LayoutParams params = (LayoutParams) view.getLayoutParams();

            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

            // addViewInLayout adds the child without requesting a new layout pass.
            addViewInLayout(view, 0, params);

            if (i == 0) {
                if (!isLegacySdk) {
                    ViewHelper.setTranslationY(view, offset);
                }
            } else {
                ViewHelper.setScaleX(view, backScale);
            }
        }
    }

    public void setAdapter(CardAdapter adapter) {
        // The observer is removed from the previous adapter before it is registered on the new
        // one, so only the current adapter reports to this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);

        populateViews();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * True unless child 0, the card behind, holds a HomeView.
     */
    public boolean canSwipe() {
        RelativeLayout first = (RelativeLayout) getChildAt(getChildCount() - 1);
        RelativeLayout second = (RelativeLayout) getChildAt(0);

        return !(second.getChildAt(0) instanceof HomeView);
    }

    public void swapIfIdle() {
        if (!animating) {
            swapCards();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        // 开始设置top、bottom
        RelativeLayout first  = (RelativeLayout) getChildAt(0);
        RelativeLayout second = (RelativeLayout) getChildAt(1);

        if (first != null) {

            // top card's click listener processor
            first.getChildAt(0).setOnClickListener(clickListener);
            second.getChildAt(0).setOnClickListener(null);
        }

        if(isLegacySdk){
            // On old SDKs, child 1 is placed offset pixels from the top with its height unchanged,
            // standing in for translationY.
            second.layout(second.getLeft(), offset, second.getRight(), offset + second.getHeight());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int maxHeight = 0;
        int maxWidth = 0;
        // Find out how big everyone wants to be

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
        }

        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        // 如果是子控件wrap_content处理
        if (widthMode == View.MeasureSpec.AT_MOST) {
            maxWidth += paddingLeft + paddingRight;
        } else {
            maxWidth = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            // Adds room for each card after the first to be offset. For example, a 400 px child,
            // visibleCount 4 and an offset of 70 px give 400 + 3 × 70 = 610 px, plus vertical
            // padding.
            maxHeight += (visibleCount - 1) * offset + paddingTop + paddingBottom;
        }else{
            maxHeight = heightSize;
        }
        setMeasuredDimension(maxWidth, maxHeight);

    }
}
