/*
 * The row scrolls its own content: getScrollX is 0 when closed and the menu's measured width when
 * open, and the menu is laid out just past the right edge so that scrolling reveals it.
 * onInterceptTouchEvent claims a horizontal drag or a press on the content of an open row.
 * onTouchEvent then moves the scroll during a drag, settles it on release or cancel, and passes
 * other events to View's click handling. Two Scrollers with their own interpolators animate
 * opening and closing, and computeScroll follows whichever settle began last.
 */
package com.elsanix.tennisworld.views.swapMenuRecycleview.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A list row (the content view) with a SwipeMenuView hidden at its right. Dragging the row to
 * the left shows the menu; on release it opens fully or closes, whichever is nearer (a fling
 * decides by its direction). A tap on the content of an open row closes it; otherwise a tap is a
 * click of the row.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Milliseconds for every open or close animation, however far the row has left to travel.
     */
    private static final int SETTLE_DURATION = 350;

    private final View contentView;
    private final SwipeMenuView menuView;
    private final Scroller openScroller;
    private final Scroller closeScroller;
    /**
     * The scroller that computeScroll follows; settle replaces it, so a close started mid-open
     * takes over from the current position.
     */
    private Scroller activeScroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained on the first event of a gesture in onTouchEvent and recycled in endGesture.
     */
    private VelocityTracker velocityTracker;

    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Set on a down on an open row. Such a gesture only closes the row and is never passed to View
     * as a click, because View never sees its down.
     */
    private boolean closingTap;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator openInterpolator, Interpolator closeInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        openScroller = new Scroller(getContext(), openInterpolator);
        closeScroller = new Scroller(getContext(), closeInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        addView(contentView);
        addView(menuView);
    }

    public boolean isMenuOpen() {
        // Any positive scroll counts as open, including a row caught partway through a drag or an
        // animation.
        return getScrollX() > 0;
    }

    public void smoothOpenMenu() {
        // Uses the measured width, so before the first measure the target is 0 and nothing opens.
        settle(openScroller, menuView.getMeasuredWidth());
    }

    public void smoothCloseMenu() {
        settle(closeScroller, 0);
    }

    private void settle(Scroller scroller, int targetX) {
        openScroller.forceFinished(true);
        // Both scrollers are stopped so the unused one cannot keep running, and the new scroll
        // starts from the current position. E.g. closing from scroll 90 starts at 90 with a delta
        // of -90.
        closeScroller.forceFinished(true);
        activeScroller = scroller;
        scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0, SETTLE_DURATION);
        // Makes computeScroll run on the next frame; computeScroll keeps posting until the
        // scroller ends.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation is done or forced to finish, which
        // ends the chain of frames.
        if (activeScroller != null && activeScroller.computeScrollOffset()) {
            scrollTo(activeScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = contentView.getLayoutParams();
        // Content without layout params fills the width and wraps its height.
        int contentWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, lp == null ? LayoutParams.MATCH_PARENT : lp.width);
        int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
        contentView.measure(contentWidthSpec, contentHeightSpec);
        // The width follows the content within the parent's spec, and the row's height is exactly
        // the content's height.
        int width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        // The menu chooses its own width and is given the row's height, so its buttons run the
        // full height of the row.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        // The menu goes from the right edge out to the width plus its own width. E.g. a 1080 px
        // row with a 300 px menu puts the menu at 1080 to 1380, fully shown at scroll 300.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        // If the menu is now narrower than the current scroll, the row is pulled back to exactly
        // open, so no gap shows past the menu.
        if (getScrollX() > menuView.getMeasuredWidth()) {
            scrollTo(menuView.getMeasuredWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // State is reset here as well as in onTouchEvent, because a down taken by a child
                // never reaches onTouchEvent and the drag check needs these coordinates.
                downX = lastX = ev.getX();
                downY = ev.getY();
                // The content's visible part ends at width minus scroll. E.g. a 1080 px row
                // scrolled to 300 takes a press at x 700, while a press at x 800 goes to a menu
                // button.
                dragging = false;
                // A touch on the content of an open row belongs to the row: it closes it.
                return isMenuOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    // Once a horizontal drag starts, the row takes the rest of the gesture from
                    // its children.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A press on an open row skips View's press handling, so releasing it cannot click
                // the row.
                closingTap = isMenuOpen();
                if (!closingTap) {
                    super.onTouchEvent(ev);
                }
                // Returning true on the down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    // The first move past the slop turns the press into a drag, and the press
                    // already given to View is cancelled.
                    cancelPress(ev);
                }
                if (dragging) {
                    // Moving the finger left raises the scroll, and the result is clamped to
                    // between 0 and the menu width. E.g. at scroll 100 a move from x 500 to x 460
                    // gives 140, capped to 120 for a 120 px menu.
                    int x = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(0, Math.min(x, menuView.getMeasuredWidth())), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second; a negative value means the finger moved left.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // A fling faster than the system minimum decides by direction alone, wherever
                    // the row is: leftward opens and rightward closes.
                    if (Math.abs(velocity) > minFlingVelocity) {
                        if (velocity < 0) {
                            smoothOpenMenu();
                        } else {
                            smoothCloseMenu();
                        }
                    } else if (getScrollX() > menuView.getMeasuredWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                    endGesture();
                    return true;
                }
                if (closingTap) {
                    // A tap on an open row, without a drag, just closes it.
                    smoothCloseMenu();
                    endGesture();
                    return true;
                }
                // A plain tap falls through to super.onTouchEvent below, which performs the row's
                // click.
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging || closingTap) {
                    // A cancelled drag or closing tap still settles to the nearer end, so the row
                    // does not stay half open.
                    if (getScrollX() > menuView.getMeasuredWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                }
                endGesture();
                break;
            default:
                break;
        }
        if (closingTap) {
            // The rest of a closing tap is kept away from View.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A mostly horizontal move beyond the touch slop starts dragging the row.
     */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The horizontal movement must exceed both the slop and the vertical movement, so diagonal
        // or vertical moves stay with the list.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            openScroller.forceFinished(true);
            // A row caught mid-animation stops where it is, and the drag carries on from there.
            closeScroller.forceFinished(true);
            if (getParent() != null) {
                // Stops the parent list from intercepting, so vertical movement later in the
                // gesture no longer scrolls it.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Ends a press that super.onTouchEvent started, so that a drag is never taken for a click.
     */
    private void cancelPress(MotionEvent ev) {
        // A copy is changed and recycled, so the original event goes on unchanged.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Runs on every up and cancel, so each gesture starts with a fresh tracker and cleared flags.
     */
    private void endGesture() {
        dragging = false;
        closingTap = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
