/*
 * Scroll view that, when its content sits at the top or bottom edge, turns vertical drags into a
 * damped, capped shift of the content instead of a scroll, and springs it back on release. The
 * single child is moved into a RefreshScrollWarpLayout on attach, and that wrapper performs the
 * pull shift and the bounce after a fling hits an edge. dragOffset holds the running pull:
 * negative when pulled down at the top, positive when pulled up at the bottom. On release, a pull
 * beyond 40 px at the top calls start on the refresh listener and one at the bottom calls stop.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class RefreshScrollView extends ScrollView {
	private ScrollChangedListener scrollChangedListener;
	private boolean dragging;
	private int activePointerId;
	private int refreshThreshold;
	private ProgressListener scrollListener;
	/**
	 * Y of the active pointer at the previous event, used to get each move's dy.
	 */
	private float lastY;
	private int dragOffset;
	/**
	 * Set by fling, then used and cleared by onOverScrolled for the edge bounce.
	 */
	private int flingDistance;
	private StartStopListener refreshListener;
	private boolean overScrolled;
	private boolean touchActive;
	private RefreshScrollWarpLayout warpLayout;
	private boolean overScrollEnabled;
	/**
	 * accumDx and accumDy sum absolute movement since the press, so onInterceptTouchEvent can
	 * leave mostly horizontal gestures to the children.
	 */
	private float lastX, lastTouchY, accumDx, accumDy;
	private boolean enabled;
	private boolean scrollLocked;

	public RefreshScrollView(Context context) {
		this(context, null);
	}

	public RefreshScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.enabled = true;
		this.activePointerId = -1;
		this.overScrollEnabled = true;
		this.refreshThreshold = 40;

		initOverScroll();
	}

	private void handlePointerUp(MotionEvent ev) {
		int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		if (ev.getPointerId(pointerIndex) == activePointerId) {
			// The remaining pointer is taken as index 1 when index 0 lifts, otherwise as index 0.
			int newPointerIndex = 0;
			if (pointerIndex == 0)
				newPointerIndex = 1;

			lastY = (int) ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
		}
	}

	private void initOverScroll() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		} else {
			ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
		}
	}

	private boolean isAtTop() {
		return getScrollY() == 0;
	}

	private boolean isAtBottom() {
		return getScrollY() + getHeight() == warpLayout.getHeight();
	}

	// wraps the single child so that the content can be shifted while pulling
	private void ensureWarpLayout() {
		// With fill viewport the wrapper is at least as tall as this view, so short content can
		// count as being at both edges.
		this.setFillViewport(true);

		if (warpLayout == null) {
			// Only the first child is moved into the wrapper.
			View child = getChildAt(0);
			warpLayout = new RefreshScrollWarpLayout(getContext());
			removeAllViews();
			warpLayout.addView(child);
			addView(warpLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	private void notifyRefreshState() {

		if (this.refreshListener == null) {
			return;
		}

		// For example, at the bottom with dragOffset 45 stop is called and at the top with -45
		// start is called; an offset of 40 or less calls nothing.
		if (dragOffset > refreshThreshold && isAtBottom()) {
			refreshListener.stop();
		}

		if (dragOffset < -refreshThreshold && isAtTop()) {
			refreshListener.start();
		}

	}

	public boolean isAtEdge() {
		return isAtTop() || isAtBottom();
	}

	public void setRefreshListener(StartStopListener listener) {
		this.refreshListener = listener;
	}

	public void setScrollListener(ProgressListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public void computeScroll() {

		if (!scrollLocked) {
			super.computeScroll();
		}
	}

	@Override
	public void fling(int velocityY) {

		// A velocity of 5000 gives 50 px; -3000 gives -30.
		flingDistance = (velocityY * 50 / 5000);
		super.fling(velocityY);
	}

	@Override
	protected void onAttachedToWindow() {
		ensureWarpLayout();
		super.onAttachedToWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean intercepted = false;
		if (!enabled) {
			intercepted = super.onInterceptTouchEvent(event);
		} else {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				accumDx = accumDy = 0.0f;
				lastX = event.getX();
				lastTouchY = event.getY();

				// A pull can only begin when the press lands while the view is at an edge.
				if (isAtEdge()) {
					dragging = true;
					lastY = (int) event.getY();
					activePointerId = event.getPointerId(0);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();
				accumDx += Math.abs(x - lastX);
				accumDy += Math.abs(y - lastTouchY);

				lastX = x;
				lastTouchY = y;
				// mostly horizontal movement is left to the children
				if (accumDx > accumDy) {
					return intercepted;
				}
				// Taking the gesture after 20 px of vertical travel from lastY sends the pull to
				// onTouchEvent.
				if (dragging && Math.abs(event.getY() - lastY) > 20.0F) {
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (dragging)
					dragging = false;
				break;
			default:
				break;
			}
			intercepted = super.onInterceptTouchEvent(event);
		}
		return intercepted;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

		// overScrolled becomes true at the first nonzero scrollY and stays set.
		if (overScrollEnabled && overScrolled == false && scrollY != 0) {
			overScrolled = true;
		}
		// bounce the content when a fling hits the edge
		if (clampedY && !touchActive && overScrolled) {
			// Each move starts from the scroller's previous target, so the content starts at the
			// fling offset and eases back to 0.
			warpLayout.smoothScrollBy(0, flingDistance);
			warpLayout.resetScroll();
			flingDistance = 0;
		}
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		if (scrollChangedListener != null && dragOffset == 0) {
			scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// touchActive stays true from any event until up or cancel, which keeps the fling bounce
		// from running during a drag.
		touchActive = true;
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (scrollListener != null) {
				scrollListener.onReset();
			}
			touchActive = false;
		}

		if (!enabled) {
			return super.onTouchEvent(ev);
		}

		// Away from the edges normal scrolling runs; lastY is kept current so a pull that starts
		// on reaching an edge does not jump.
		if (!isAtEdge()) {
			lastY = (int) ev.getY();
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			activePointerId = ev.getPointerId(0);
			lastY = (int) ev.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE:

			if (dragging) {
				int activePointerIndex = ev.findPointerIndex(activePointerId);
				if (activePointerIndex != -1) {
					float y = ev.getY(activePointerIndex);

					int dy = (int) (lastY - y);
					lastY = y;

					// Ignore further movement in the same direction past the maximum offset
					if (Math.abs(dragOffset) >= 1200 && dragOffset * dy > 0) {
						dy = 0;
					}
					// If dragging direction has changed, scroll back to zero
					if (dragOffset * (dragOffset + dy) < 0) {
						// For example, dragOffset 10 with dy -15 gives 10 times -5, which is
						// negative, so the offset resets.
						warpLayout.resetScroll();
						dragOffset = 0;
						break;
					}

					// Reset once the view is no longer at the edge it was pulled from
					if ((!isAtBottom() && dragOffset > 0) || (!isAtTop() && dragOffset < 0)) {
						warpLayout.resetScroll();
						dragOffset = 0;
						break;
					}

					// Damp movement in the current pull direction
					if (dragOffset * dy > 0) {
						// dy is an int, so damping truncates: 8 becomes 2.
						dy *= 0.25f;
					}

					if (dragOffset == 0) {
						// From rest the factor is 0.125: a dy of 16 becomes 2 and a dy of 7
						// becomes 0, so slight movement does not start a pull.
						dy *= 0.25f * .5f;
					}

					if (dragOffset != 0 || dy != 0) {
						// Cap off movement
						if (Math.abs(dy) > 20) {
							if (dy > 0) {
								dy = 20;
							} else {
								dy = -20;
							}
						}

						dragOffset += dy;

						// Overscroll check, abort dragging
						if (isAtTop() && dragOffset > 0 && !isAtBottom()) {
							dragOffset = 0;
							break;
						}

						if (isAtBottom() && dragOffset < 0 && !isAtTop()) {
							dragOffset = 0;
							break;
						}

						// Returning true after the shift keeps ScrollView from also scrolling this
						// move.
						warpLayout.smoothScrollBy(0, dy);
						if (scrollListener != null) {
							scrollListener.onProgress(dy, dragOffset);
						}

						return true;
					} else {
						break;
					}
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			// notifyRefreshState reads dragOffset, so it must run before the offset is cleared.
			warpLayout.resetScroll();
			notifyRefreshState();

			dragOffset = 0;
			dragging = false;
			activePointerId = -1;
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			int index = ev.getActionIndex();
			lastY = (int) ev.getY(index);
			activePointerId = ev.getPointerId(index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(ev);

			if (activePointerId != -1) {
				// Rereads lastY for the pointer handlePointerUp chose, so the next move does not
				// jump.
				lastY = (int) ev.getY(ev.findPointerIndex(activePointerId));
			}
		}

		return super.onTouchEvent(ev);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

}
