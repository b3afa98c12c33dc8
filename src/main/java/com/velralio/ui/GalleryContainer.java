/*
 * Shows a list of views as horizontally swiped pages, using three slot layouts stacked in this
 * frame that hold the current, next and previous page. Touches go through a GestureDetector: a
 * drag scrolls all three slots together, and on release, fling or long press processGesture picks
 * a direction, rotates which slot is current, refills the slot that wrapped round with the page
 * beyond, and starts an animation that scrolls the slots back to rest. Position (index into the
 * item list) and slot number (0 to 2) are tracked separately, and each slot's scroll offset is
 * derived from its slot number relative to the current slot.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

public class GalleryContainer extends FrameLayout {

    /**
     * The views in this list are moved into the slot layouts, being detached from any earlier
     * parent first, so a caller should not keep them attached elsewhere.
     */
    public List<View> mGalleryViewItemList;

    private onPageChangeListener mOnPageChangeListener;

    /**
     * Receives the list position, not the slot number, after every processGesture, even when the
     * position did not change.
     */
    public interface onPageChangeListener {
        public void onPageChange(int index);

    }

    public void setonPageChangeListener(onPageChangeListener colorPageListener) {
        mOnPageChangeListener = colorPageListener;
    }

    /**
     * onTouchDown and onTouchUp fire on raw ACTION_DOWN and ACTION_UP before gesture handling;
     * onSigleTapUp fires from the gesture detector's single tap.
     */
    public interface onTouchListener {
        void onTouchDown();

        void onTouchUp();

        void onSigleTapUp();

    }

    private onTouchListener mOnTouchListener;

    public void setOnTouchListener(onTouchListener colorPageListener) {
        mOnTouchListener = colorPageListener;
    }

    private final String TAG = "GalleryContainer";

    /**
     * Thresholds used by onFling: pixels of horizontal travel, pixels of vertical drift, and
     * pixels per second of horizontal velocity.
     */
    private final int swipe_min_distance = 15;
    private final int swipe_max_off_path = 250;
    private final int swipe_threshold_veloicty = 100;

    private int mViewPaddingWidth = 0;
    /**
     * In milliseconds; besides the settle animation it also sets the drag speed cap in onScroll.
     */
    private int mAnimationDuration = 1000;
    /**
     * Share of the width that a drag must pass to turn a page on release, applied in
     * processScrollSnap.
     */
    private float mSnapBorderRatio = 0.5f;
    /**
     * When true, stepping past either end wraps to the other end; when false, the slot beyond an
     * end shows the blank placeholder.
     */
    private boolean mIsGalleryCircular = true;
    /**
     * Set on every layout pass; until the first layout it is 0, so offsets and the drag cap are 0.
     */
    private int mGalleryWidth = 0;

    /**
     * Set by onDown and by the first move of a drag, and cleared by processGesture; while either
     * is set the animation stops asking for frames.
     */
    private boolean mIsTouched = false;

    private boolean mIsDragging = false;
    /**
     * The current slot's scroll offset when the drag began; moves are added to it.
     */
    private float mCurrentOffset = 0.0f;
    private long mScrollTimestamp = 0;
    /**
     * 1 moves to the previous page, -1 to the next, 0 settles back on the current one;
     * processGesture resets it to 0 after use.
     */
    private int mFlingDirection = 0;

    private int mCurrentPosition = 0;
    /**
     * Which of the three slots holds the page at mCurrentPosition.
     */
    private int mCurrentViewNumber = 0;

    private FlingGalleryView mViews[];
    private FlingGalleryAnimation mAnimation;
    private GestureDetector mGestureDetector;
    private Interpolator mDecelerateInterpolater;
    private Context mContext;

    public GalleryContainer(Context context) {
        super(context);

        // mContext must be set before the slots are built, because the FlingGalleryView
        // constructor creates its layouts with it.
        mContext = context;
        mGalleryViewItemList = null;

        // Each slot adds its own layout to this frame, so slot 0 is the bottom child and slot 2
        // the top one.
        mViews = new FlingGalleryView[3];
        mViews[0] = new FlingGalleryView(0, this);
        mViews[1] = new FlingGalleryView(1, this);
        mViews[2] = new FlingGalleryView(2, this);

        mAnimation = new FlingGalleryAnimation();

        mGestureDetector = new GestureDetector(new FlingGestureDetector());
        mDecelerateInterpolater = AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator);
    }

    public GalleryContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        mContext = context;
        mGalleryViewItemList = null;

        mViews = new FlingGalleryView[3];
        mViews[0] = new FlingGalleryView(0, this);
        mViews[1] = new FlingGalleryView(1, this);
        mViews[2] = new FlingGalleryView(2, this);

        mAnimation = new FlingGalleryAnimation();

        mGestureDetector = new GestureDetector(new FlingGestureDetector());
        mDecelerateInterpolater = AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator);
    }

    private int getNextPosition(int position_in) {
        // For a 5-item list, position 4 gives 0 when circular and 5 otherwise; 5 is out of range,
        // so recycleView shows the placeholder.
        int newPosition = position_in + 1;
        if (newPosition > getLastPosition()) {
            newPosition = getLastPosition() + 1;
            if (mIsGalleryCircular)
                newPosition = getFirstPosition();
        }
        return newPosition;
    }

    private int getNextViewNumber(int viewNumber) {
        // Slots cycle 0, 1, 2, 0, so the next slot of slot 2 is slot 0.
        return (viewNumber == 2) ? 0 : (viewNumber + 1);
    }

    private int getPrevPosition(int position) {
        // For position 0 this gives the last position when circular, else -1, which recycleView
        // shows as the placeholder.
        int newPosition = position - 1;
        if (newPosition < getFirstPosition()) {
            newPosition = getFirstPosition() - 1;
            if (mIsGalleryCircular)
                newPosition = getLastPosition();
        }
        return newPosition;
    }

    private int getPrevViewNumber(int viewNumber) {
        return (viewNumber == 0) ? 2 : (viewNumber - 1);
    }

    private int getViewOffset(int viewNumber, int relativeViewNumber) {
        // The slot before the relative slot is scrolled by +(width + padding), which puts its
        // content one page to the left; the slot after gets the negative value (one page right);
        // the relative slot itself gets 0. With width 1000 and padding 0, slot 2 relative to slot
        // 0 gets 1000.
        int viewOffset = mGalleryWidth + mViewPaddingWidth;
        if (viewNumber == getPrevViewNumber(relativeViewNumber)) {
        } else if (viewNumber == getNextViewNumber(relativeViewNumber)) {
            viewOffset *= -1;
        } else
            viewOffset = 0;
        return viewOffset;
    }

    public int getCurrentViewIndex() {
        // Returns the list position, not the slot number.
        return mCurrentPosition;
    }

    public int getFirstPosition() {
        return 0;
    }

    public int getGalleryCount() {
        int count = 0;
        if (mGalleryViewItemList == null) {
            count = 0;
        } else {
            count = mGalleryViewItemList.size();
        }
        return count;
    }

    public int getLastPosition() {
        // Returns 0 for an empty or null list as well as for one item.
        int lastPosition = 0;
        if (getGalleryCount() == 0)
            lastPosition = 0;
        else
            lastPosition = getGalleryCount() - 1;

        return lastPosition;
    }

    public void moveNext() {
        // -1 moves to the next page, matching the sign processScrollSnap uses for a drag to the
        // left.
        mFlingDirection = -1;
        processGesture();
    }

    public void movePrevious() {
        mFlingDirection = 1;
        processGesture();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width changes even when changed is false, but the slot offsets are only reset when
        // the bounds change, which also drops any partly dragged offset.
        mGalleryWidth = (right - left);
        if (changed) {
            mViews[0].setOffset(0, 0, mCurrentViewNumber);
            mViews[1].setOffset(0, 0, mCurrentViewNumber);
            mViews[2].setOffset(0, 0, mCurrentViewNumber);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These callbacks run before the gesture detector, so onTouchUp fires before any fling or
        // snap is processed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mOnTouchListener != null) {
                mOnTouchListener.onTouchDown();
            }
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            if (mOnTouchListener != null) {
                mOnTouchListener.onTouchUp();
            }
        }
        // The detector runs first, so a fling on ACTION_UP has already called processGesture,
        // which clears mIsTouched and mIsDragging and keeps the snap below from running a second
        // time.
        boolean flag = mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.i(TAG, "onGalleryTouchEvent(),MotionEvent.ACTION_UP");
            // A drag that ends without a fling lands here: the snap check chooses a direction from
            // how far it went, then processGesture turns or settles the page.
            if (mIsTouched && mIsDragging) {
                processScrollSnap();
                processGesture();
            } else {
                // A tap or a release after a fling reports the up event as not handled.
                flag = false;
            }
        }

        return flag;
    }

    void processGesture() {
        int newViewNumber = mCurrentViewNumber;
        // Clearing these lets the animation started below run its frames instead of being held by
        // getTransformation.
        mIsTouched = false;
        mIsDragging = false;

        int nextViewNumber = 0;
        int nextPosition = 0;
        if (mFlingDirection > 0) {
            // In a non-circular list at position 0 nothing changes, so the direction is ignored
            // and the animation only settles the current page back.
            if (mCurrentPosition > getFirstPosition() || mIsGalleryCircular) {
                newViewNumber = getPrevViewNumber(mCurrentViewNumber);
                mCurrentPosition = getPrevPosition(mCurrentPosition);
                // The old current slot's next slot becomes the slot before the new current slot,
                // so it is refilled with the page before the new position.
                nextViewNumber = getNextViewNumber(mCurrentViewNumber);
                nextPosition = getPrevPosition(mCurrentPosition);
            }
        }

        if (mFlingDirection < 0) {
            if (mCurrentPosition < getLastPosition() || mIsGalleryCircular) {
                // Example with 5 items at position 0 in slot 0: the new slot is 1, the position
                // becomes 1, slot 2 (old previous) becomes the next slot and is refilled with
                // position 2.
                newViewNumber = getNextViewNumber(mCurrentViewNumber);
                mCurrentPosition = getNextPosition(mCurrentPosition);
                nextViewNumber = getPrevViewNumber(mCurrentViewNumber);
                nextPosition = getNextPosition(mCurrentPosition);
            }
        }

        Log.d("dot", "before processGesture(),mFlingDirection: " + mFlingDirection + ",mCurrentPosition: "
                + mCurrentPosition + ",newViewNumber: " + newViewNumber);

        // Only a real move rotates the slots and refills one; a settle-back keeps all three slots
        // as they are.
        if (newViewNumber != mCurrentViewNumber) {
            mCurrentViewNumber = newViewNumber;
            mViews[nextViewNumber].recycleView(nextPosition);
            // With two items both neighbours share one view, so the current slot takes it back.
            if (getGalleryCount() == 2) {
                mViews[mCurrentViewNumber].recycleView(mCurrentPosition);
            }
        }

        mViews[mCurrentViewNumber].requestFocus();

        // The animation starts from the current slot's present scroll offset, so a partial drag
        // continues smoothly to rest.
        mAnimation.prepareAnimation(mCurrentViewNumber);
        startAnimation(mAnimation);

        mFlingDirection = 0;

        // Runs even when the position stays the same, such as after a settle-back or a long press.
        if (mOnPageChangeListener != null) {
            Log.d("dot", "invoke mOnPageChangeListener.onPageChange()");
            mOnPageChangeListener.onPageChange(mCurrentPosition);
        }

        Log.d("dot", "after processGesture(),mFlingDirection: " + mFlingDirection + ",mCurrentPosition: "
                + mCurrentPosition + ",newViewNumber: " + newViewNumber);
    }

    void processScrollSnap() {
        int currentOffset;
        // With width 1000 and ratio 0.5 the threshold is 500: an offset of -500 or less means the
        // content was dragged right (previous page), 500 or more means dragged left (next page),
        // and anything between leaves the direction unchanged.
        float snapBorder = mGalleryWidth * mSnapBorderRatio;
        int direction = mGalleryWidth - (int) snapBorder;
        currentOffset = mViews[mCurrentViewNumber].getCurrentOffset();

        if (currentOffset <= direction * -1) {
            mFlingDirection = 1;
        }
        if (currentOffset >= direction) {
            mFlingDirection = -1;
        }
    }

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    /**
     * Acts only for a position inside the list that differs from the current one. It updates the
     * index, refills the slots and requests a redraw.
     */
    public void setCurrentView(int position) {

        if (position >= 0 && position < getGalleryCount() && position != mCurrentPosition) {
            mCurrentPosition = position;
            mViews[mCurrentViewNumber].recycleView(mCurrentPosition);
            mViews[getPrevViewNumber(mCurrentViewNumber)].recycleView(getPrevPosition(mCurrentPosition));
            mViews[getNextViewNumber(mCurrentViewNumber)].recycleView(getNextPosition(mCurrentPosition));
            // The slots keep their current scroll offsets, no animation runs and the page listener
            // is not called.
            invalidate();

        }
    }

    public void setGalleryItemList(List<View> viewItems) {
        mGalleryViewItemList = viewItems;
        mCurrentPosition = 0;
        mCurrentViewNumber = 0;
        // Slot 0 is current, slot 1 its next and slot 2 its previous, matching getNextViewNumber
        // and getPrevViewNumber for slot 0.
        mViews[0].recycleView(mCurrentPosition);
        mViews[1].recycleView(getNextPosition(mCurrentPosition));
        mViews[2].recycleView(getPrevPosition(mCurrentPosition));
        // All three slots are placed at rest around slot 0, dropping any offset left from an
        // earlier list.
        mViews[0].setOffset(0, 0, mCurrentViewNumber);
        mViews[1].setOffset(0, 0, mCurrentViewNumber);
        mViews[2].setOffset(0, 0, mCurrentViewNumber);
    }

    /**
     * Same layout as the one-argument version, but starting at currentPos. A currentPos outside the
     * list shows the blank placeholder in slot 0.
     */
    public void setGalleryItemList(List<View> viewItems, int currentPos) {
        Log.d("excp", "setGalleryItemList() galleryViewItemList == null: " + (viewItems == null) + ",currentPos : "
                + currentPos);
        mGalleryViewItemList = viewItems;
        mCurrentPosition = currentPos;
        mCurrentViewNumber = 0;
        mViews[0].recycleView(mCurrentPosition);
        mViews[1].recycleView(getNextPosition(mCurrentPosition));
        mViews[2].recycleView(getPrevPosition(mCurrentPosition));
        mViews[0].setOffset(0, 0, mCurrentViewNumber);
        mViews[1].setOffset(0, 0, mCurrentViewNumber);
        mViews[2].setOffset(0, 0, mCurrentViewNumber);
    }

    public void setPaddingWidth(int paddingWidth) {
        mViewPaddingWidth = paddingWidth;
    }

    public void setSnapBorderRatio(float proportion) {
        mSnapBorderRatio = proportion;
    }

    /**
     * Drives only the slots' scroll offsets; it never changes the Transformation, so the container
     * itself is not moved.
     */
    private class FlingGalleryAnimation extends Animation {

        /**
         * Set by prepareAnimation and cleared when super.getTransformation reports the end.
         */
        private boolean mIsAnimationInProgres = false;

        /**
         * The slot that is current for this animation; offsets are computed relative to it.
         */
        private int mRelativeViewNumber = 0;

        private int mInitialOffset = 0;

        private int mTargetOffset = 0;

        private int mTargetDistance = 0;

        public FlingGalleryAnimation() {

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Caps the fraction so the offset cannot go past the target.
            if (interpolatedTime > 1.0f)
                interpolatedTime = 1.0f;
            int offset = mInitialOffset + (int) (mTargetDistance * interpolatedTime);
            // While the distance is positive the slot after the relative slot is left where it is,
            // and while it is negative the slot before it; both are placed at the target when the
            // animation ends.
            for (int i = 0; i < 3; i++)
                if ((mTargetDistance > 0 && i != getNextViewNumber(mRelativeViewNumber))
                        || (mTargetDistance < 0 && i != getPrevViewNumber(mRelativeViewNumber)))
                    mViews[i].setOffset(offset, 0, mRelativeViewNumber);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            boolean flag = false;

            // When the base animation finishes, all three slots are set to their rest offsets, so
            // the last frame lands exactly.
            if (!super.getTransformation(currentTime, outTransformation)) {
                mViews[0].setOffset(mTargetOffset, 0, mRelativeViewNumber);
                mViews[1].setOffset(mTargetOffset, 0, mRelativeViewNumber);
                mViews[2].setOffset(mTargetOffset, 0, mRelativeViewNumber);
                mIsAnimationInProgres = false;
            } else if (!mIsTouched && !mIsDragging)
                flag = true;
            return flag;
        }

        /**
         * Must be called before startAnimation; it sets the start offset, distance, duration and
         * interpolator for a move toward relativeViewNumber.
         */
        public void prepareAnimation(int relativeViewNumber) {
            if (mRelativeViewNumber != relativeViewNumber) {
                if (mIsAnimationInProgres) {
                    // 1 if the new current slot is the previous slot of the old one, else -1; the
                    // earlier direction comes from the sign of the last distance.
                    int currentDirection = (relativeViewNumber == getPrevViewNumber(mRelativeViewNumber)) ? 1 : -1;
                    int previousDirection = (mTargetDistance >= 0) ? -1 : 1;
                    // When a new move goes the same way as a still-running one, the slots first
                    // jump to where the earlier move would have ended.
                    if (previousDirection == currentDirection) {
                        mViews[0].setOffset(mTargetOffset, 0, mRelativeViewNumber);
                        mViews[1].setOffset(mTargetOffset, 0, mRelativeViewNumber);
                        mViews[2].setOffset(mTargetOffset, 0, mRelativeViewNumber);
                    }
                }
                mRelativeViewNumber = relativeViewNumber;
            }

            mInitialOffset = mViews[mRelativeViewNumber].getCurrentOffset();
            // getViewOffset of a slot relative to itself is 0, so the target is always the rest
            // position. With the current slot at -400 the distance is 400.
            mTargetOffset = getViewOffset(mRelativeViewNumber, mRelativeViewNumber);
            mTargetDistance = mTargetOffset - mInitialOffset;

            setDuration(mAnimationDuration);
            setInterpolator(mDecelerateInterpolater);

            mIsAnimationInProgres = true;
        }
    }

    /**
     * One page slot: a full-size LinearLayout in the container whose content is moved by
     * scrolling, plus the page view currently placed in it.
     */
    private class FlingGalleryView {
        /**
         * A blank frame shown when the slot's position lies outside the list; it is never added to
         * the container directly.
         */
        private FrameLayout mInvalidLayout = null;
        private LinearLayout mInternalLayout = null;
        private View mExternalView = null;
        private int mViewNumber;
        private FrameLayout mParentLayout;

        public FlingGalleryView(int viewNumber, FrameLayout parent) {
            mInvalidLayout = null;
            mInternalLayout = null;
            mExternalView = null;

            mViewNumber = viewNumber;
            mParentLayout = parent;
            mInvalidLayout = new FrameLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mInvalidLayout.setLayoutParams(params);

            mInternalLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mInternalLayout.setLayoutParams(linearParams);
            mParentLayout.addView(mInternalLayout);

        }

        public int getCurrentOffset() {
            return mInternalLayout.getScrollX();
        }

        /**
         * Removes the old page view, then chooses the list item or the placeholder for this
         * position. With a null or empty list nothing new is chosen, so the slot re-adds whatever
         * it held before (nothing on first use).
         */
        public void recycleView(int position) {

            if (mExternalView != null)
                mInternalLayout.removeView(mExternalView);

            if (mGalleryViewItemList != null && mGalleryViewItemList.size() > 0) {
                if (position < getFirstPosition() || position > getLastPosition()) {

                    mExternalView = mInvalidLayout;
                } else {

                    Log.d("excp", "mGalleryViewItemList == null: " + (mGalleryViewItemList == null) + ",newPosition: "
                            + position);
                    mExternalView = mGalleryViewItemList.get(position);
                }
            }

            if (mExternalView != null) {
                // The same View can sit in another slot, as with one- or two-item lists, and a
                // View with a parent cannot be added again, so it is detached first.
                if (mExternalView.getParent() != null) {
                    ((ViewGroup) mExternalView.getParent()).removeView(mExternalView);
                }
                mInternalLayout.addView(mExternalView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }

        }

        public void requestFocus() {
            mInternalLayout.requestFocus();
        }

        public void setOffset(int offset, int offset1, int relativeViewNumber) {
            // Adds the slot's page offset relative to the current slot to the shared offset, so
            // one value moves all three slots in step.
            offset = getViewOffset(mViewNumber, relativeViewNumber) + offset;
            mInternalLayout.scrollTo(offset, offset1);
        }
    }

    private class FlingGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true makes the detector keep receiving this gesture, and the container
            // reports the down event as handled.
            mIsTouched = true;
            mFlingDirection = 0;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if (e1 != null && e2 != null) {
                // Swipes with more than 250 px of vertical drift are ignored; otherwise a
                // horizontal travel over 15 px with speed over 100 px/s turns the page.
                if (Math.abs(e1.getY() - e2.getY()) <= swipe_max_off_path) {
                    if (e2.getX() - e1.getX() > swipe_min_distance && Math.abs(velocityX) > swipe_threshold_veloicty) {

                        // A finger moving right reveals the page on the left, so this goes to the
                        // previous page.
                        movePrevious();
                    }

                    if (e1.getX() - e2.getX() > swipe_min_distance && Math.abs(velocityX) > swipe_threshold_veloicty) {

                        moveNext();
                    }
                }
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.d("dot", "onLongPress()");
            // Settles the page back without changing the position and ends the drag state, while
            // still calling the page listener.
            mFlingDirection = 0;
            processGesture();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (e1 != null && e2 != null && e2.getAction() == MotionEvent.ACTION_MOVE) {
                // The first move of a drag records the start time and start offset that later
                // moves are measured from.
                if (!mIsDragging) {

                    mIsTouched = true;
                    mIsDragging = true;
                    mFlingDirection = 0;
                    mScrollTimestamp = System.currentTimeMillis();
                    mCurrentOffset = mViews[mCurrentViewNumber].getCurrentOffset();
                }

                // Caps drag speed to one width per animation duration. With width 1000 and
                // duration 1000 ms the factor is 1000 px/s, so 200 ms into a drag the content can
                // move at most 200 px from where it started.
                float factor = (float) mGalleryWidth / ((float) mAnimationDuration / 1000.0f);
                float fMaxDisplacement = factor
                        * ((float) (System.currentTimeMillis() - mScrollTimestamp) / 1000);
                // Positive when the finger moved left, which raises scrollX and shows the next
                // page.
                float fCurrentDisplacement = e1.getX() - e2.getX();
                if (fCurrentDisplacement < (fMaxDisplacement * -1)) {
                    fCurrentDisplacement = fMaxDisplacement * -1;
                }
                if (fCurrentDisplacement > fMaxDisplacement) {
                    fCurrentDisplacement = fMaxDisplacement;
                }
                int offset = Math.round(fCurrentDisplacement + mCurrentOffset);
                // The offset is kept within one page either way, so no more than one neighbour is
                // ever pulled fully into view.
                if (offset >= mGalleryWidth) {
                    offset = mGalleryWidth;
                }
                if (offset <= mGalleryWidth * -1) {
                    offset = mGalleryWidth * -1;
                }
                mViews[0].setOffset(offset, 0, mCurrentViewNumber);
                mViews[1].setOffset(offset, 0, mCurrentViewNumber);
                mViews[2].setOffset(offset, 0, mCurrentViewNumber);
            }

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap does not change the page; the direction is cleared and only the touch listener
            // is told.
            mFlingDirection = 0;
            if (mOnTouchListener != null) {
                mOnTouchListener.onSigleTapUp();
            }
            return false;
        }
    }
}
