/*
 * Reveals a menu by scrolling its own contents horizontally: scrollX runs from 0 (closed) to
 * menuWidth (fully open). onMeasure computes menuWidth, and onTouchEvent uses it both to clamp
 * drags and to choose where to snap. Snapping is animated by the Scroller, which computeScroll
 * steps once per frame. Touches go to the children until onInterceptTouchEvent sees a horizontal
 * drag, or a down on the content of an open row; from then on this view handles the gesture
 * itself.
 */
package com.yk.ammeter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row with a swipe-to-reveal menu. The first child is the content; the further children are menu
 * buttons laid out to its right, as tall as the content, and revealed by swiping left. Released
 * past half the menu width it opens, else it closes; a tap on the content of an open row closes
 * it.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Distance in pixels a finger must move before the motion can count as a drag.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private boolean swipeEnable = true;
    /**
     * Set once the current gesture is recognised as a horizontal drag. Only then do moves change
     * the scroll position, and only then can a release snap the row open.
     */
    private boolean dragging;
    private int menuWidth;
    /**
     * downX and downY are where the gesture started, used to judge its direction. lastX is the
     * previous move's x, so each move scrolls by the difference since that move.
     */
    private float downX, downY, lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        // The animation is stopped first; otherwise a running one would scroll the row back open
        // on the next frame.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // startScroll takes a distance, not a target. Going from scrollX 120 to 0 passes dx = -120
        // and uses the Scroller's default duration.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has ended, which stops the
        // invalidate loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset on every pass so repeated measuring does not keep adding to the width.
        menuWidth = 0;
        if (getChildCount() == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        View content = getChildAt(0);
        // The content is measured against the parent's own spec, so a match_parent content fills
        // the row.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams contentParams = (MarginLayoutParams) content.getLayoutParams();
        // Every menu button is forced to exactly the content's measured height.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // An unlimited parent width lets each button take its own width, so fixed and
            // wrap_content widths are not squeezed by the row.
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width);
            child.measure(widthSpec, menuHeightSpec);
            // Includes horizontal margins: two visible 80 px buttons without margins give
            // menuWidth 160. GONE buttons add nothing.
            menuWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        // The row's own size counts only the content, so the menu lies past the right edge until
        // it is scrolled in.
        int width = content.getMeasuredWidth() + contentParams.leftMargin + contentParams.rightMargin
                + getPaddingLeft() + getPaddingRight();
        int height = content.getMeasuredHeight() + contentParams.topMargin + contentParams.bottomMargin
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childTop = top + lp.topMargin;
            // Children follow one another left to right, each after the previous child's right
            // margin. With no right padding, the first button starts just past the visible width.
            left += lp.leftMargin;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The horizontal movement must pass the slop and also exceed the vertical movement. With a
        // slop of 16, dx 20 and dy 5 is a swipe; dx 20 and dy 25 is left to a vertically scrolling
        // parent.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private boolean isOnOpenContent(MotionEvent ev) {
        // Event x is in this view's coordinates, not shifted by its scroll. With a width of 400
        // and scrollX 160, the content shows for x < 240.
        return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Taking a down on the visible content of an open row keeps the tap from the
                // children. With dragging false and scrollX above 0, the matching up then snaps
                // the row closed.
                return isOnOpenContent(ev);
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag(ev)) {
                    dragging = true;
                    // lastX restarts here so the scroll does not jump by the slop distance already
                    // travelled.
                    lastX = ev.getX();
                    // Stops a scrolling parent such as a list from taking over the gesture
                    // mid-swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            // With swiping off, the default ViewGroup handling applies, and no scrolling happens
            // here.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning true on down is what lets this view receive the rest of the gesture
                // when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger 10 px left raises scrollX by 10. The result is clamped to
                    // 0..menuWidth: with menuWidth 160, 175 becomes 160.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With menuWidth 160, releasing a drag at 90 opens the row and releasing at 70
                // closes it. A release without a drag, such as a tap on open content, always
                // closes.
                if (dragging && getScrollX() > menuWidth / 2) {
                    smoothScrollTo(menuWidth);
                } else if (getScrollX() > 0) {
                    smoothScrollTo(0);
                }
                dragging = false;
                return true;
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // measure and layout cast every child's params to MarginLayoutParams, so any other type is
        // replaced through generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
