/*
 * Shows adapter items in a row that scrolls sideways, as an AdapterView that adds views as it
 * scrolls and reuses views that were removed. Touch goes through a GestureDetector: drags change
 * scrollX and flings drive a Scroller, then a layout is requested. Each onLayout turns the change
 * from prevScrollX to scrollX into a pixel delta, drops children that leave either edge into the
 * recycler queue, fills new items at both ends and lays the children out from childOffset.
 * leftPosition and rightPosition bound the items shown, and minScrollX and maxScrollX are worked
 * out once an edge item is placed. setSelectionFromLeft instead rebuilds the row around one item.
 */
package com.dp.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.velralio.utils.HorizontalListViewUtil;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动ListView
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    protected ListAdapter adapter;
    /**
     * Bit flags read in onLayout: 4 makes the next layout rebuild around selectedPosition, and 8
     * is tested by isPendingSelection; onLayout clears each after use.
     */
    int layoutFlags = 0;
    /**
     * Last state sent to the scroll listener; repeated states are suppressed.
     */
    private int lastScrollState;
    private OnScrollListener scrollListener;
    /**
     * Adapter index of the next item to add on the left, one before the first child; -1 means item
     * 0 is already shown.
     */
    private int leftPosition = -1;
    /**
     * Adapter index of the next item to add on the right, one past the last child; it equals the
     * count once the last item is placed.
     */
    private int rightPosition = 0;
    /**
     * X of the first child's left edge; it moves with each scroll delta and with the width of
     * children added or removed on the left.
     */
    private int childOffset = 0;

    private int firstPosition;

    private GestureDetector gestureDetector;

    /**
     * Views dropped off screen wait here in first-in, first-out order and are handed to getView as
     * convertView.
     */
    private Queue<View> recycler = new LinkedList<View>();

    private int selectedPosition;

    /**
     * Left offset, including left padding, at which the selected item is placed when a layout
     * starts from a selection.
     */
    private int viewLeft;

    /**
     * Set by every requestLayout call and cleared in onLayout; a pending selection is applied only
     * while it is set.
     */
    private boolean layoutRequested;
    /**
     * scrollX is the target position from gestures or the Scroller and prevScrollX the one used at
     * the last layout; their difference is the delta applied to children.
     */
    protected int prevScrollX;
    protected int scrollX;
    protected Scroller scroller;
    /**
     * Open until an edge item is laid out; fillRight then keeps the maximum at 0 or above, and
     * fillLeft keeps the minimum at 0 or below.
     */
    private int maxScrollX = Integer.MAX_VALUE;
    private int minScrollX = Integer.MIN_VALUE;

    private OnItemSelectedListener onItemSelectedListener;

    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Set by the data observer and setAdapter, so the next layout resets positions before filling.
     */
    private boolean dataChanged = false;

    private View anchorView;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event even when a child handled it, and either result
        // marks the event handled.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_CANCEL) {
            ;
        }
        if (action == MotionEvent.ACTION_UP) {
        }
        return handled;
    }

    /** The adapter's count: AdapterView's own count is kept only by the framework's lists, and item click listeners check positions against it. */
    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // Derived from the child count, so with no children it returns firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    @Override
    public View getSelectedView() {
        // getChildAt returns null when the selected item is not among the current children.
        return getChildAt(selectedPosition - getFirstVisiblePosition());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        // A pending selection moves firstPosition to pendingPosition and, if a layout was
        // requested, selects that item at the anchor view's left edge.
        if (isPendingSelection()) {
            layoutFlags &= ~8;
            if (layoutRequested) {
                firstPosition = pendingPosition;
                setCurrentPosition(pendingPosition, anchorView == null ? 0
                        : anchorView.getLeft());
            }
        }

        if (layoutRequested) {
            layoutRequested = false;
        }

        // After a data change, a selection layout only resets positions around the selection;
        // otherwise all state is reset and the children removed, with scrollX set back to the last
        // laid-out position.
        if (dataChanged) {
            if (isLayoutFromSelection()) {
                resetForLayout();
            } else {
                int x = prevScrollX;
                initView();
                removeAllViewsInLayout();
                scrollX = x;
            }
            dataChanged = false;
        }

        // Advances a running fling and takes its current x.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
        }

        // Clamps to the bounds worked out so far and stops any fling that reaches them.
        if (scrollX <= minScrollX) {
            scrollX = minScrollX;
            scroller.forceFinished(true);
        }

        if (scrollX >= maxScrollX) {
            scrollX = maxScrollX;
            scroller.forceFinished(true);
        }

        // Selection layout: rebuilds from nothing with the selected item at viewLeft, then pulls a
        // running fling's end point back inside the bounds.
        if (HorizontalListViewUtil.hasFlag(layoutFlags, 4)) {
            removeAllViewsInLayout();
            resetForLayout();

            fillFromPosition(selectedPosition, viewLeft);
            shiftChildren(viewLeft);

            boolean stillScrolling = scroller.computeScrollOffset();
            if (stillScrolling) {
                int x = Math.min(scroller.getFinalX(), maxScrollX);
                x = Math.max(x, minScrollX);
                scroller.setFinalX(x);
            }
            layoutFlags &= ~4;
        } else {
            // dX is positive when content moves right: prevScrollX 100 and scrollX 60 give dX 40,
            // which shifts the children 40 px right.
            int dX = prevScrollX - scrollX;
            removeOffscreenChildren(dX);
            fillFromOffset(dX);
            shiftChildren(dX);

            if (minScrollX == 0 || maxScrollX == 0) {
                scrollX = prevScrollX;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
            }
        }

        // Stores this layout's position so the next delta is measured from it.
        prevScrollX = scrollX;

        // While the Scroller runs, another layout is posted so the fling advances frame by frame.
        // notifyScrollPosition runs before notifyScrollState because it stays silent once the
        // recorded state is already idle.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        } else {
            notifyScrollPosition(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            notifyScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }

    }

    @Override
    public void requestLayout() {
        // Marks that a layout is pending; onLayout reads this for pending selections.
        layoutRequested = true;
        super.requestLayout();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(
            OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromLeft(position, 0);
    }

    /**
     * Distinct from AbsListView's listener; onScroll2 receives the first visible position, the
     * child count and the adapter count.
     */
    public interface OnScrollListener {
        void onScroll2(AdapterView<?> view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AdapterView<?> view, int scrollState);
    }

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The flag is set under the view's lock, the same lock the gesture handlers and reset
            // methods use.
            synchronized (HorizontalListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation clears all positions and children before the next layout.
            resetAndRelayout();
            invalidate();
            requestLayout();
        }
    };

    /**
     * Position applied in onLayout when a selection is pending; -1 means none.
     */
    private int pendingPosition = -1;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Hit test in screen coordinates: builds the view's rectangle from getLocationOnScreen and
        // checks the event's raw point against it.
        private boolean isEventOnView(MotionEvent e, View v) {
            Rect viewRect = new Rect();
            int[] listViewCoords = new int[2];
            v.getLocationOnScreen(listViewCoords);
            int x = listViewCoords[0];
            int y = listViewCoords[1];
            viewRect.set(x, y, x + v.getWidth(), y + v.getHeight());
            return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.handleDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            return HorizontalListView.this
                    .handleFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            // Child i is adapter position leftPosition + 1 + i; with leftPosition 4 the third
            // child (i = 2) is position 7. The loop stops at the first hit even when no listener
            // is set.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (isEventOnView(e, child)) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener
                                .onItemLongClick(HorizontalListView.this, child,
                                        leftPosition + 1 + i,
                                        adapter.getItemId(leftPosition + 1 + i));
                    }
                    break;
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            return HorizontalListView.this.handleScroll(e1, e2, distanceX,
                    distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            // A confirmed tap on a child reports the same position to the click listener and then
            // to the selection listener; a tap between children is consumed with no callback.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isEventOnView(e, child)) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(HorizontalListView.this,
                                child, leftPosition + 1 + i,
                                adapter.getItemId(leftPosition + 1 + i));
                    }

                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(
                                HorizontalListView.this, child,
                                leftPosition + 1 + i,
                                adapter.getItemId(leftPosition + 1 + i));
                    }
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Adds the child without a layout pass and measures it at once, so the fill methods can read
     * its measured width right away; missing params default to wrap width and match height.
     */
    private void addChildView(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                View.MeasureSpec.EXACTLY);
        int heightSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingTop() + getPaddingBottom(), params.height);
        int measuredWidth;
        // The width spec follows params.width: MATCH_PARENT takes this view's full measured width
        // exactly, WRAP_CONTENT is unconstrained, and a fixed size is used exactly.
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            measuredWidth = View.MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measuredWidth = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        } else {
            measuredWidth = View.MeasureSpec.makeMeasureSpec(params.width,
                    View.MeasureSpec.EXACTLY);
        }
        child.measure(measuredWidth, heightSpec);
    }

    /**
     * Places the item at position with its left edge at left, then fills to the right and left of
     * it; an item that would end past the right edge is moved to x 0.
     */
    private void fillFromPosition(int position, int left) {
        // 复用回收的view，适应listview嵌套控件缓存view问题
        View view = adapter.getView(position, recycler.poll(), this);
        // A null view leaves the row empty.
        if (view == null) {
            return;
        }
        addChildView(view, -1);
        int viewWidth = 0;
        if (view != null) {
            viewWidth = view.getMeasuredWidth();
            int right = left + viewWidth;
            int screenLeft = left + viewWidth;
            if (screenLeft < 0 || right > getMeasuredWidth()) {
                viewLeft = 0;
                left = 0;
                right = view.getMeasuredWidth();
            }
            fillRight(right, 0);
            // If the items do not reach the right edge, the start shifts right by the gap: width
            // 500 with 300 px of children starting at 100 gives a 100 px shift.
            int widthDiff = getMeasuredWidth()
                    - getChildrenWidth(0, getChildCount()) - left;
            int pos = getChildCount();
            if (widthDiff > 0) {
                left = left + widthDiff;
                viewLeft = viewLeft + widthDiff;
            }
            fillLeft(left, 0);
            // If the items to the left do not cover the space before the start, viewLeft moves
            // back by the remainder so the first item starts at x 0.
            int newLeft = left - getChildrenWidth(0, getChildCount() - pos);
            if (newLeft > 0) {
                viewLeft = viewLeft - newLeft;
            }
        }
    }

    /**
     * Extends both ends from the current outer edges; dX is passed so the edges are tested where
     * they will be after the shift.
     */
    private void fillFromOffset(int offset) {
        int rightOffset = 0;
        View rightChild = getChildAt(getChildCount() - 1);
        if (rightChild != null) {
            rightOffset = rightChild.getRight();
        }
        fillRight(rightOffset, offset);
        int leftOffset = 0;
        View leftChild = getChildAt(0);
        if (leftChild != null) {
            leftOffset = leftChild.getLeft();
        }
        fillLeft(leftOffset, offset);
    }

    /**
     * Adds items at index 0 while the shifted left edge is still right of 0, moving childOffset
     * left by each item's width; placing item 0 sets minScrollX from prevScrollX plus that item's
     * left edge.
     */
    private void fillLeft(int left, int dX) {
        if (leftPosition < 0) {
            // When item 0 is already shown, the bound is taken from the current left edge.
            minScrollX = prevScrollX + left;
        }
        while (left + dX > 0 && leftPosition >= 0) {
            // 复用回收的view，适应listview嵌套控件缓存view问题
            View view = adapter.getView(leftPosition, recycler.poll(), this);
            addChildView(view, 0);
            left -= view.getMeasuredWidth();
            if (leftPosition == 0) {
                minScrollX = prevScrollX + left;
            }
            leftPosition--;
            childOffset -= view.getMeasuredWidth();
        }

        // Clamped so minScrollX is never positive.
        if (minScrollX > 0) {
            minScrollX = 0;
        }

        firstPosition = leftPosition + 1;
    }

    /**
     * Unlike fillLeft, the loop runs until rightPosition reaches the adapter count, not until the
     * right edge is covered, so all remaining items are added.
     */
    private void fillRight(int right, int dX) {
        if (rightPosition >= adapter.getCount()) {
            maxScrollX = prevScrollX + right - getWidth();
        }
        while (rightPosition < adapter.getCount()) {
            // 复用回收的view，适应listview嵌套控件缓存view问题
            View view = adapter.getView(rightPosition, recycler.poll(), this);
            addChildView(view, -1);
            right += view.getMeasuredWidth();

            // Set when the last item is placed, as the scroll at which its right edge meets this
            // view's right edge: prevScrollX 0, right 1200 and width 480 give 720.
            if (rightPosition == adapter.getCount() - 1) {
                maxScrollX = prevScrollX + right - getWidth();
            }

            rightPosition++;
        }

        // Content narrower than the view gives a negative value, which is clamped to 0.
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }

    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sums the measured widths of the children at indices from startPos up to but not including
     * endPos.
     */
    int getChildrenWidth(int startPos, int endPos) {
        int returnedValue = 0;
        for (int j = startPos; j < endPos; j++) {
            returnedValue += getChildAt(j).getMeasuredWidth();
        }
        return returnedValue;
    }

    public boolean isPendingSelection() {
        return HorizontalListViewUtil.hasFlag(layoutFlags, 8);
    }

    /**
     * Returns -1 without an adapter or in touch mode. When some items are disabled, it searches
     * forward from max(position, 0) or backward from min(position, count - 1) for an enabled item;
     * otherwise it only checks the range.
     */
    private int findSelectablePosition(int position, boolean byDirection) {
        if (adapter == null || isInTouchMode()) {
            return -1;
        }

        int itemCount = adapter.getCount();
        if (!adapter.areAllItemsEnabled()) {
            if (byDirection) {
                position = Math.max(0, position);
                while (position < itemCount && !adapter.isEnabled(position)) {
                    position++;
                }
            } else {
                position = Math.min(position, itemCount - 1);
                while (position >= 0 && !adapter.isEnabled(position)) {
                    position--;
                }
            }

            if (position < 0 || position >= itemCount) {
                return -1;
            }

            return position;
        }

        if (position < 0 || position >= itemCount) {
            return -1;
        } else {
            return position;
        }
    }

    public boolean isLayoutFromSelection() {
        return HorizontalListViewUtil.hasFlag(layoutFlags, 4);
    }

    /**
     * Reports a state only when it differs from the last one, so repeated TOUCH_SCROLL events
     * during a drag fire once.
     */
    void notifyScrollState(int newState) {
        if (HorizontalListViewUtil.isNull(scrollListener)) {
            return;
        }
        if (newState == this.lastScrollState) {
            return;
        }
        this.lastScrollState = newState;
        this.scrollListener.onScrollStateChanged(this, newState);
    }

    /**
     * Stays silent when the passed state equals the last one reported, so it must run before
     * notifyScrollState records the new state.
     */
    void notifyScrollPosition(int lastScrollState2) {
        if (HorizontalListViewUtil.isNull(scrollListener)) {
            return;
        }
        if (lastScrollState2 == this.lastScrollState) {
            return;
        }
        int visibleItemCount;
        int firstVisibleItem = getFirstVisiblePosition();
        // Equals the child count: children at positions 3..7 report first 3, count 5.
        visibleItemCount = (getLastVisiblePosition() - firstVisibleItem + 1);
        int totalItemCount = adapter.getCount();
        this.scrollListener.onScroll2(this, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    private synchronized void resetAndRelayout() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Returns all scroll and position state to the start and creates a new Scroller, which drops
     * any fling; the gesture detector is not created in the layout editor.
     */
    private synchronized void initView() {
        leftPosition = -1;
        rightPosition = 0;
        maxScrollX = Integer.MAX_VALUE;
        minScrollX = Integer.MIN_VALUE;
        childOffset = 0;
        prevScrollX = 0;
        scrollX = 0;
        firstPosition = 0;
        selectedPosition = 0;
        viewLeft = 0;
        scroller = new Scroller(getContext());
        if (!isInEditMode()) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
    }

    /**
     * Puts the left and right cursors one on each side of selectedPosition, ready for
     * fillFromPosition to place that item and fill outward; the scroll bounds reopen.
     */
    private synchronized void resetForLayout() {
        leftPosition = selectedPosition - 1;
        rightPosition = selectedPosition + 1;

        firstPosition = selectedPosition;
        childOffset = 0;
        prevScrollX = 0;
        scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        minScrollX = Integer.MIN_VALUE;
        if (!isInEditMode())
            gestureDetector = new GestureDetector(getContext(),
                    this.gestureListener);
    }

    /**
     * Moves the observer to the new adapter and marks the data changed, so the next layout resets
     * state.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(this.dataSetObserver);
        }
        this.dataChanged = true;
        requestLayout();
    }

    /**
     * Out-of-range positions return INVALID_POSITION; outside touch mode the next enabled item
     * going forward is used. A valid result sets flag 4, so the next layout rebuilds with the item
     * at offset plus left padding.
     */
    private int setCurrentPosition(int position, int offset) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return INVALID_POSITION;
        }

        if (!isInTouchMode()) {
            position = findSelectablePosition(position, true);
        }

        if (position >= 0) {
            this.layoutFlags |= 4;
            selectedPosition = position;
            viewLeft = offset + getPaddingLeft();
        }

        return position;
    }

    /**
     * A layout is requested only when the position was accepted.
     */
    public void setSelectionFromLeft(int selectPosition, int offset) {
        int position = setCurrentPosition(selectPosition, offset);
        if (position >= 0)
            requestLayout();
    }

    /**
     * Adds offset to childOffset and lays the children end to end from there, each at its measured
     * size from the top.
     */
    private void shiftChildren(int offset) {
        if (getChildCount() > 0) {
            childOffset += offset;
            int childLeft = childOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childRight = childLeft + child.getMeasuredWidth();
                child.layout(childLeft, 0, childRight,
                        child.getMeasuredHeight());
                childLeft = childRight;
            }
        }
    }

    /**
     * Recycles children that would be fully past either edge after shifting by dX; removing one on
     * the left advances leftPosition and moves childOffset right by its width, so the rest keep
     * their place. With dX -50, a first child whose right edge is 40 is removed.
     */
    private void removeOffscreenChildren(int dX) {
        View child = getChildAt(0);
        while (child != null
                && child.getRight() + dX <= 0) {
            childOffset += child.getMeasuredWidth();
            recycler.offer(child);
            removeViewInLayout(child);
            leftPosition++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null
                && child.getLeft() + dX >= getWidth()) {
            recycler.offer(child);
            removeViewInLayout(child);
            rightPosition--;
            child = getChildAt(getChildCount() - 1);
        }

    }


    protected boolean handleDown(MotionEvent e) {
        // A touch down stops any fling and reports idle.
        scroller.forceFinished(true);
        notifyScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        return true;
    }


    protected boolean handleFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // A leftward fling has negative velocityX, which must raise scrollX so content moves
            // left; the fling stays within the current bounds.
            int velX = (int) -velocityX;
            notifyScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            scroller.fling(scrollX, 0, velX, 0, minScrollX, maxScrollX, 0, 0);
            scroller.computeScrollOffset();
        }
        requestLayout();
        return true;
    }

    protected boolean handleScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        synchronized (HorizontalListView.this) {
            notifyScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);

            // distanceX is positive for a leftward drag and raises scrollX; a single step over 30
            // px counts as only 1 px in its direction, so 45 adds 1 while -12 adds -12.
            int distPX = (int) distanceX;
            if (Math.abs(distPX) > 30) {
                scrollX += distanceX > 0 ? 1 : -1;
            } else {
                scrollX += distPX;
            }
        }
        requestLayout();
        return true;
    }

}
