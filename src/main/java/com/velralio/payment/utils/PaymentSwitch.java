/*
 * A CompoundButton that draws a draggable switch to the right of its text from two styled
 * drawables, a thumb and a track. onMeasure sizes the switch from their intrinsic sizes, onLayout
 * places it at the right edge by vertical gravity and snaps the thumb to the checked state, and
 * onDraw paints the track and then the thumb offset by thumbPosition. Touches move through idle,
 * down and dragging modes. finishDrag settles a drag by fling direction or final position, while a
 * plain tap goes to CompoundButton's click toggle. Measuring and drawing read both drawables
 * without null checks.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.velralio.android.payment.R;

public class PaymentSwitch extends CompoundButton {

    /*定义可拖动区域的属性*/
    private final Rect paddingRect = new Rect();//定义了padding的四个值
    /**
     * Switch bounds in view coordinates, set in onLayout and read by hitThumb and onDraw.
     */
    private int trackLeft;//滑槽左边界
    private int trackTop;//滑槽顶部
    private int trackRight;//滑槽右边界
    private int trackBottom;//滑槽的低
    private Drawable thumbDrawable;//滑块Draw
    private Drawable trackDrawable;//滑槽Draw
    /**
     * Set in onMeasure to twice the track width plus the thumb width; it stays 0 until the first
     * measure.
     */
    private int switchWidth;//滑块View的宽
    private int switchHeight;//滑块View的高
    private int switchPadding;//开关与文字的间距
    private int thumbWidth;//滑块的宽度


    /*拖动判断以及属性获取*/
    private int touchSlop;
    /**
     * Holds one of the TOUCH_MODE constants; ACTION_MOVE acts only in DOWN or DRAGGING mode.
     */
    private int touchMode;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    /**
     * Thumb offset in pixels from the track's inner left edge, clamped to 0 through
     * getThumbScrollRange while dragging and set to one end by setChecked and onLayout.
     */
    private float thumbPosition;
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    private float lastX, lastY;


    /**
     * Merged into the drawable state while checked, so state-list drawables can choose their
     * checked image.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };


    public PaymentSwitch(Context context) {
        this(context, null);
    }

    public PaymentSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.payment_switch_default_attr);
    }

    /**
     * Attributes come from PaymentDefineSwitch, with defStyleAttr as the theme fallback; the
     * closing setChecked runs before any measure, while switchWidth is 0, and onLayout later
     * recomputes thumbPosition.
     */
    public PaymentSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        velocityTracker = VelocityTracker.obtain();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PaymentDefineSwitch, defStyleAttr, 0);
        thumbDrawable = a.getDrawable(R.styleable.PaymentDefineSwitch_payment_thumb);
        trackDrawable = a.getDrawable(R.styleable.PaymentDefineSwitch_payment_track);
        switchPadding = a.getDimensionPixelSize(R.styleable.PaymentDefineSwitch_payment_padding, 0);

        Log.d("SwitchDebug", "mSwitchPadding:" + switchPadding);
        a.recycle();

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        refreshDrawableState();
        setChecked(isChecked());
    }

    /**
     * 向父类分发一个 ACTION_CANCEL 事件
     *
     * @param ev
     */
    private void sendCancelEvent(MotionEvent ev) {
        // View.onTouchEvent saw the down but not the up handled by finishDrag, so a cancel copy
        // lets it clear its pressed state without performing a click that would toggle again.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }


    private void setCheckedState(boolean checked) {
        setChecked(checked);
    }

    /**
     * 是否触摸到滑块
     *
     * @param x
     * @param y
     * @return
     */
    private boolean hitThumb(float x, float y) {
        // paddingRect is shared scratch that every getPadding call overwrites, so the track's left
        // padding is copied out before the thumb's is read. With trackLeft 100, no padding,
        // thumbPosition 20.6 and thumb width 40, the box runs from x 121 to 161, edges excluded,
        // over the full switch height.
        trackDrawable.getPadding(paddingRect);
        final int trackPaddingLeft = paddingRect.left;
        thumbDrawable.getPadding(paddingRect);
        final int thumbTop = trackTop ;
        final int thumbLeft = trackLeft + trackPaddingLeft - paddingRect.left + (int) (thumbPosition + 0.5f);
        final int thumbRight = thumbLeft + thumbWidth + paddingRect.left
                + paddingRect.right;
        final int thumbBottom = trackBottom;

        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    private void finishDrag(MotionEvent ev) {
        // Only an ACTION_UP on an enabled view commits; a cancel or a disabled view re-applies the
        // current checked state, which snaps the thumb back through setChecked.
        touchMode = TOUCH_MODE_IDLE;
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
                && isEnabled();

        sendCancelEvent(ev);

        if (commitChange) {
            // Velocity is in pixels per second; a fling faster than the system minimum decides by
            // direction, with rightward meaning checked, and a slower release decides by position.
            velocityTracker.computeCurrentVelocity(1000);
            final float xvel = velocityTracker.getXVelocity();
            boolean newState;
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = getTargetCheckedState();
            }

            setCheckedState(newState);
        } else {
            setCheckedState(isChecked());
        }
    }

    private boolean getTargetCheckedState() {
        // The halving is integer division, so a range of 61 gives a threshold of 30: a thumb at 30
        // turns checked, one at 29.9 does not.
        return thumbPosition >= (getThumbScrollRange() / 2);
    }

    private int getThumbScrollRange() {
        // Returns 0 while trackDrawable is unset, which covers any setChecked call made before the
        // styled attributes are read.
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(paddingRect);

        // After onMeasure this is twice the track's width; a track of 30 and a thumb of 20 give
        // switchWidth 80 and a range of 60.
        return switchWidth - thumbDrawable.getIntrinsicWidth();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        Log.d("SwitchDebug","dispatchPopulateAccessibilityEvent");
        populateAccessibilityEvent(event);
        // populateAccessibilityEvent is empty here, and super adds the view's own content.
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    public void populateAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Pushes the current state, including the checked entry from onCreateDrawableState, to
        // both drawables and redraws so their images follow it.
        final int[] state = getDrawableState();
        if (thumbDrawable != null) {
            thumbDrawable.setState(state);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(state);
        }
        invalidate();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch width on the right so the text lays out beside it, adding the gap
        // only when there is text: base 8, switch 80 and gap 10 give 98, or 88 without text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        /* Remember the Android System default state should be add one more.*/
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        // The extra slot asked for above is filled only while checked.
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int switchLeft = trackLeft;

        final int switchTop = trackTop;
        final int switchBottom = trackBottom;

        // The track is placed from intrinsic sizes, one thumb width in from trackLeft
        // and centred on the thumb height. For example, thumb 30 and track 20 high give a top of 5
        // plus trackTop.
        trackDrawable.setBounds(thumbDrawable.getIntrinsicWidth()+trackLeft, (-trackDrawable.getIntrinsicHeight()+thumbDrawable.getIntrinsicHeight())/2+trackTop,
                thumbDrawable.getIntrinsicWidth()+  trackDrawable.getIntrinsicWidth()+trackLeft, (thumbDrawable.getIntrinsicHeight()+trackDrawable.getIntrinsicHeight())/2+trackTop);


        trackDrawable.draw(canvas);

        canvas.save();

        trackDrawable.getPadding(paddingRect);
        final int switchInnerLeft = switchLeft + paddingRect.left;
        final int switchInnerTop = switchTop ;
        final int switchInnerBottom = switchBottom ;

        /*设置滑动的效果，滑动的位置*/
        thumbDrawable.getPadding(paddingRect);

        // Rounds half up with the same horizontal arithmetic as hitThumb, so the drawn thumb and
        // its touch box line up; 20.6 draws at offset 21.
        final int thumbPos = (int) (thumbPosition + 0.5f);
        final int thumbLeft = switchInnerLeft - paddingRect.left + thumbPos;
        final int thumbRight = switchInnerLeft + thumbPos + thumbWidth + paddingRect.right;
        thumbDrawable.setBounds(thumbLeft, switchInnerTop, thumbRight, switchInnerBottom);
        thumbDrawable.draw(canvas);

        canvas.restore();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Every layout pass snaps the thumb to 0 or the full scroll range according to the checked
        // state.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;

        final int switchTop;
        final int switchBottom;

        // Any vertical gravity other than CENTER_VERTICAL or BOTTOM, none included, takes the TOP
        // case; when centred, padding 0, height 100 and switch height 30 give top 35 and bottom
        // 65.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {

            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
                        - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        // The switch sits flush against the right padding.
        trackLeft = switchLeft;
        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int maxWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int maxHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int onWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int onHeight = MeasureSpec.getSize(heightMeasureSpec);
        final Rect padding = paddingRect;
        trackDrawable.getPadding(padding);

        // Sizes the switch as two track widths plus one thumb width, as tall as the thumb.
        final int switchWidth = trackDrawable.getIntrinsicWidth()*2 + thumbDrawable.getIntrinsicWidth();
        final int switchHeight = thumbDrawable.getIntrinsicHeight();
        thumbWidth = thumbDrawable.getIntrinsicWidth();

        if (maxWidth == MeasureSpec.AT_MOST) {
            Math.min(onWidth, switchWidth);
        }

        if (maxHeight == MeasureSpec.AT_MOST) {
            Math.min(onHeight, switchHeight);
        }

        // The fields are set before super.onMeasure because TextView measures width with
        // getCompoundPaddingRight, which reads switchWidth.
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredHeightSize = getMeasuredHeight();
        // Raises the height to at least the thumb height, so a short line of text does not clip
        // the switch.
        if (measuredHeightSize < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the velocity tracker first, so finishDrag can compute a fling over
        // the whole gesture.
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        Log.d("SwitchDebug", "MotionEvent : " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("SwitchDebug", "MotionEvent.ACTION_DOWN");
                final float x = event.getX();
                final float y = event.getY();
                // Only a down on the thumb of an enabled switch arms dragging; any other down goes
                // on to CompoundButton as an ordinary click.
                if (isEnabled() && hitThumb(x, y)) {
                    Log.d("SwitchDebug", "Enable in widget rect");
                    touchMode = TOUCH_MODE_DOWN;
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("SwitchDebug", "MotionEvent.ACTION_MOVE");
                switch (touchMode) {
                    case TOUCH_MODE_IDLE:
                        break;
                    case TOUCH_MODE_DOWN:
                        Log.d("SwitchDebug", "TOUCH_MODE_DOWN:mTouchSlop = " + touchSlop);
                        final float moveX = event.getX();
                        final float moveY = event.getY();
                        final float dx = moveX - lastX;
                        final float dy = moveY - lastY;
                        // Movement past the touch slop starts dragging. The parent, for example a
                        // scroll view, is then kept from intercepting.
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            lastX = moveX;
                            lastY = moveY;
                            return true;
                        }
                        break;
                    case TOUCH_MODE_DRAGGING:
                        Log.d("SwitchDebug", "TOUCH_MODE_DRAGGING");
                        final float newMoveX = event.getX();
                        // The thumb follows the finger's horizontal movement, clamped to the
                        // range, and lastX advances only when the thumb moves. Past an end it
                        // stays pinned: with range 60, the thumb at 60 and lastX 200, a finger at
                        // 230 and then 220 still gives 60.
                        float newPos = Math.max(0, Math.min(thumbPosition + (newMoveX - lastX), getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            lastX = newMoveX;
                            invalidate();
                        }
                        return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d("SwitchDebug", "MotionEvent.ACTION_UP|ACTION_CANCEL");
                // Returning true after finishDrag keeps the up from View.onTouchEvent, so a drag
                // never also counts as a click; a tap without a drag falls through and toggles by
                // the click path.
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    finishDrag(event);
                    return true;
                }
                touchMode = TOUCH_MODE_IDLE;
                velocityTracker.clear();
                break;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Keeps the thumb in step with every checked change, including changes from finishDrag and
        // from clicks.
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting both drawables lets their invalidation and animation callbacks redraw this
        // view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }
}
