/*
 * Draws a horizontal range slider with two thumbs and turns touch gestures into a selected minimum
 * and maximum. The selection is kept as two fractions in [0,1]. normalizedToPixel and
 * pixelToNormalized map those fractions to and from x positions inside thumbPadding.
 * normalizedToValue and valueToNormalized map them to and from the absolute range, and NumberType
 * boxes the results. onTouchEvent picks the thumb under the finger, moves it through
 * trackTouchEvent and reports start and current values to the listener on release, and also during
 * moves when notifyWhileDragging is set. onDraw reads the same fractions, which is why the
 * normalized setters invalidate.
 */
package com.velralio.hotel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PriceRangeData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;

/**
 * T is the boxed type returned by getSelectedMinValue and getSelectedMaxValue; all arithmetic runs
 * on double copies of the bounds.
 */
@NBSInstrumented
public class HotelRangeSeekBar<T extends Number> extends AppCompatImageView {

    static {
        Color.argb(255, 229, 87, 73);
    }

    // paint used for the track, the thumbs and the price labels
    private Paint paint;

    /**
     * Drawn at rest; its height sets the measured height and its width places the price label.
     */
    private Bitmap thumbBitmap;
    /**
     * Drawn instead of thumbBitmap while that thumb is the pressed one.
     */
    private Bitmap thumbPressedBitmap;
    /**
     * Also the hit radius used by isThumbNear: a touch within this many pixels of a thumb centre
     * grabs it.
     */
    private float thumbHalfWidth;

    /**
     * Centers the thumb bitmap on the view's midline and places the label below it.
     */
    private float thumbHalfHeight;

    // Selected values at the moment the current touch started
    private T startMinValue;
    private T startMaxValue;

    /**
     * Bounds of the value range; the conversions use the double copies below instead.
     */
    private T absoluteMinValue, absoluteMaxValue;
    /**
     * When these two are equal, the conversions return fixed fractions instead of dividing by
     * zero.
     */
    private double absoluteMinValuePrim, absoluteMaxValuePrim;
    /**
     * Fraction of the track for the min thumb; the setters keep 0 <= min <= max <= 1.
     */
    private double normalizedMinValue;
    private double normalizedMaxValue;
    /**
     * Thumb grabbed by the current gesture, or null when the touch began away from both thumbs;
     * cleared on ACTION_UP.
     */
    private Thumb pressedThumb;
    /**
     * When true, each ACTION_MOVE on a grabbed thumb also calls the listener, not only ACTION_UP.
     */
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    // Notifies OnRangeSeekBarChangeListener about min/max value change
    public interface OnRangeSeekBarChangeListener<T> {
        /**
         * minValue and maxValue are the selection recorded at ACTION_DOWN; selectedMinValue and
         * selectedMaxValue are the selection at the time of the call.
         */
        void onRangeSeekBarValuesChanged(HotelRangeSeekBar<?> bar, Thumb pressedThumb, T minValue,
                                         T maxValue,
                                         T selectedMinValue, T selectedMaxValue);

    }

    public interface IChangePriceStar {
        void onPriceStarChanged(int minPrice, int maxPrice, boolean[] stars, PriceRangeData priceRangeData);
    }

    // Pixel offset from edges
    private float thumbPadding;

    /**
     * Decides which boxed type normalizedToValue returns; read on every conversion.
     */
    private NumberType numberType;

    /**
     * Clamps to normalizedMaxValue and to [0,1], so the min thumb can't pass the max; e.g. 0.8
     * with the max at 0.6 becomes 0.6.
     */
    public void setNormalizedMinValue(double value) {
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }

    /**
     * True while a thumb follows the finger; ACTION_MOVE tracks movement only once this is set.
     */
    private boolean dragging;
    /**
     * Numbers drawn in the thumb labels; set from outside and not derived from the thumb positions
     * in this class.
     */
    private int minPrice, maxPrice;
    /**
     * X of the pointer that started the gesture or last became active; the touch-slop check
     * measures from here.
     */
    private float touchX;
    /**
     * Pointer whose x drives trackTouchEvent; switched when another finger goes down or the active
     * one lifts.
     */
    private int activePointerId;
    private int touchSlop;//移动距离判断，touchSlop越小移动越灵敏

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    protected HotelRangeSeekBar() {
        super(null);
    }

    /**
     * Draws the widget on the given canvas
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One dimension gives both the track thickness and the inset from the left and right
        // edges.
        final int heightSize = getResources().getDimensionPixelOffset(R.dimen.ih_hotel_facilities_top_4);
        final int widthSize = getResources().getDimensionPixelOffset(R.dimen.ih_hotel_facilities_top_4);

        // The track is vertically centered; e.g. a view height of 60 and a thickness of 8 give top
        // 26 and bottom 34.
        RectF rect = new RectF();
        rect.left = widthSize;
        rect.right = getWidth() - widthSize;
        rect.top = (getHeight() - heightSize) * 0.5f;
        rect.bottom = (getHeight() + heightSize) * 0.5f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffe8e8e8);//灰色背景
        paint.setAntiAlias(true);

        // Full track first, then the selected span over it, then the thumbs, so the thumbs sit on
        // top.
        canvas.drawRoundRect(rect, 5, 5, paint);

        // draw seek bar active range
        rect.left = normalizedToPixel(normalizedMinValue);
        rect.right = normalizedToPixel(normalizedMaxValue);
        paint.setColor(0xff4499ff);//浅蓝前景
        canvas.drawRect(rect, paint);

        // Each thumb uses its pressed bitmap only while pressedThumb names it.
        drawThumb(normalizedToPixel(normalizedMinValue), Thumb.MIN.equals(pressedThumb), canvas, Thumb.MIN);
        drawThumb(normalizedToPixel(normalizedMaxValue), Thumb.MAX.equals(pressedThumb), canvas, Thumb.MAX);
    }

    /**
     * Uses the given width (200 px when unspecified) and the thumb height,
     * limited by the given height.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY and AT_MOST widths are both taken in full; e.g. either mode with 600 gives 600.
        int width = View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                ? View.MeasureSpec.getSize(widthMeasureSpec) : 200;
        int height = thumbBitmap.getHeight();
        setMeasuredDimension(width,
                View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                        ? Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec)) : height);
    }

    /**
     * Saves the normalized selection so it survives configuration changes.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the two fractions go into the bundle; the absolute bounds, prices and listener are
        // not part of it.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMinValue);
        bundle.putDouble("MAX", normalizedMaxValue);
        return bundle;
    }

    /**
     * Restores the normalized selection saved in onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle built by onSaveInstanceState; the fractions are assigned directly,
        // without the setters' clamping or invalidate.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMinValue = bundle.getDouble("MIN");
        normalizedMaxValue = bundle.getDouble("MAX");
    }

    /**
     * Draws the thumb image on canvas.
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas, Thumb thumb) {
        // The bitmap is centered horizontally on screenCoord and vertically on the view's midline.
        canvas.drawBitmap(pressed ? thumbPressedBitmap : thumbBitmap, screenCoord - thumbHalfWidth,
                getHeight() * 0.5f - thumbHalfHeight, paint);
        // This changes the shared paint's text size, which stays in effect for later drawing with
        // it.
        paint.setTextSize(20);
        // The label comes from minPrice or maxPrice, not from the thumb position; 750 and above is
        // drawn as fixed text instead of the number, e.g. 600 shows "600" while 800 shows the
        // text.
        if (thumb == Thumb.MIN) {
            if (getMinPrice() < 750) {
                // x is the bitmap's horizontal centre (integer half of its width) and y is its
                // bottom edge, so the label sits under the thumb.
                canvas.drawText(getMinPrice() + "",
                        screenCoord - thumbHalfWidth + (thumbBitmap.getWidth() / 2),
                        (float) (0.5) * getHeight() - thumbHalfHeight + thumbBitmap.getHeight(), paint);
            } else {
                canvas.drawText("不限", screenCoord - thumbHalfWidth + (thumbBitmap.getWidth() / 2),
                        (float) (0.5) * getHeight() - thumbHalfHeight + thumbBitmap.getHeight(), paint);
            }

        } else {
            if (getMaxPrice() < 750) {
                canvas.drawText(getMaxPrice() + "",
                        screenCoord - thumbHalfWidth + (thumbBitmap.getWidth() / 2),
                        (float) (0.5) * getHeight() - thumbHalfHeight + thumbBitmap.getHeight(), paint);
            } else {
                canvas.drawText("不限", screenCoord - thumbHalfWidth + (thumbBitmap.getWidth() / 2),
                        (float) (0.5) * getHeight() - thumbHalfHeight + thumbBitmap.getHeight(), paint);
            }

        }
    }

    // 判定快速拖拽
    void startDragging() {
        dragging = true;
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    private Thumb getClosestThumb(float touchX) {
        // Both can be near when the thumbs overlap; a touch on the right half then picks MIN and
        // on the left half MAX, so two thumbs stacked at the right end can be separated by
        // dragging the min leftward.
        boolean touchingMin = isThumbNear(touchX, normalizedMinValue);
        boolean touchingMax = isThumbNear(touchX, normalizedMaxValue);

        if (touchingMin && touchingMax) {
            return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (touchingMin) {
            return Thumb.MIN;
        } else if (touchingMax) {
            return Thumb.MAX;
        }
        return null;
    }

    /**
     * Decides if given x-coordinate in screen space needs to be interpreted as
     * "within" the normalized thumb x-coordinate.
     *
     * @param touchX               The x-coordinate in screen space to check.
     * @param normalizedThumbValue The normalized x-coordinate of the thumb to check.
     * @return true if x-coordinate is in thumb range, false otherwise.
     */
    private boolean isThumbNear(float touchX, double normalizedThumbValue) {
        // E.g. a thumb at pixel 270 with thumbHalfWidth 15 accepts touches from 255 to 285.
        return Math.abs(touchX - normalizedToPixel(normalizedThumbValue)) <= thumbHalfWidth;
    }

    public void setNormalizedMaxValue(double value) {
        // Raises the value to at least normalizedMinValue, then clamps to [0,1]; e.g. 0.2 with the
        // min at 0.4 becomes 0.4.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        // Computed on each call from the fraction, so the result follows the thumb as it moves.
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(T rangeMinValue) {
        // For an empty range (equal bounds) the min is pinned to 0, and setSelectedMaxValue pins
        // the max to 1.
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMinValue(0D);
        } else {
            setNormalizedMinValue(valueToNormalized(rangeMinValue));
        }
    }

    public void setSelectedMaxValue(T rangeMaxValue) {
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMaxValue(1D);
        } else {
            setNormalizedMaxValue(valueToNormalized(rangeMaxValue));
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        // Follows the active pointer rather than index 0, so the thumb tracks the right finger
        // after pointer changes.
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(pointerIndex);

        // With no pressed thumb, nothing moves.
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(pixelToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(pixelToNormalized(x));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false lets a disabled bar pass the whole gesture on.
        if (!isEnabled())
            return false;

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Reads the last pointer in the event.
                final int pointerIndex = ev.getPointerCount() - 1;
                touchX = ev.getX(pointerIndex);
                activePointerId = ev.getPointerId(pointerIndex);
                // A touch away from both thumbs goes to the default View handling, and nothing is
                // selected.
                pressedThumb = getClosestThumb(touchX);
                if (pressedThumb == null)
                    return super.onTouchEvent(ev);

                setPressed(true);
                invalidate();
                // Dragging starts at once on a thumb hit, so the thumb jumps to the finger without
                // waiting for the touch slop.
                startDragging();
                trackTouchEvent(ev);
                // Keeps a scrolling parent from taking over the horizontal drag.
                disallowParentIntercept();
                // Recorded after the first trackTouchEvent, so these values already include the
                // jump to the touch point.
                startMinValue = getSelectedMinValue();
                startMaxValue = getSelectedMaxValue();
                break;

            case MotionEvent.ACTION_MOVE:

                if (pressedThumb != null) {
                    if (dragging) {
                        trackTouchEvent(ev);
                    } else {
                        // Measured with the active pointer, which may differ from the pointer that
                        // began the gesture.
                        final int curPointerIndex = ev.findPointerIndex(activePointerId);
                        final float x = ev.getX(curPointerIndex);

                        // 当滑动距离大于touchSlop时开始拖动
                        if (Math.abs(x - touchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            trackTouchEvent(ev);
                            disallowParentIntercept();
                        }
                    }

                    // This also runs before the slop is crossed, reporting an unchanged selection.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, pressedThumb, startMinValue, startMaxValue,
                                getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The release position is applied before dragging stops, so the final point
                    // counts.
                    trackTouchEvent(ev);
                    stopDragging();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold
                    // should be interpreted as a tap-seek to that location
                    startDragging();
                    trackTouchEvent(ev);
                    stopDragging();
                }
                // Kept in a local so the listener still learns which thumb was released after the
                // field is cleared.
                final Thumb pressedThumb = this.pressedThumb;
                this.pressedThumb = null;

                invalidate();
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, pressedThumb, startMinValue, startMaxValue,
                            getSelectedMinValue(), getSelectedMaxValue());
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                // The newest finger becomes the active pointer and the new slop reference.
                final int index = ev.getPointerCount() - 1;
                touchX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        // Claims every action it reaches, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private final void onSecondaryPointerUp(MotionEvent ev) {
        // Gets the index of the pointer that lifted from the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // Only the first two pointers are considered: lifting index 0 hands over to index 1,
            // and lifting any other index hands over to index 0.
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            touchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Converts a pixel to a normalized value.屏幕坐标到价格范围坐标..
     *
     * @param screenCoord The pixel to convert.
     * @return normalized价格范围
     */
    private double pixelToNormalized(float screenCoord) {
        int width = getWidth();
        // With no usable track width, every pixel maps to 0.
        if (width <= 2 * thumbPadding)
            // prevent division by zero, simply return 0.
            return 0d;
        else {
            // E.g. width 500 and thumbPadding 20: x 270 gives 250/460 ≈ 0.54; x beyond either end
            // clamps to 0 or 1.
            double result = (screenCoord - thumbPadding) / (width - 2 * thumbPadding);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    /**
     * Converts a normalized value to a Number object in the value space between
     * absolute minimum and maximum.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Linear mapping; e.g. bounds 0 and 1000 with 0.25 give 250.0 before boxing.
        double v = absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim);
        return (T) numberType.toNumber(v);
    }

    /**
     * Converts the given Number value to a normalized double.
     *
     * @param value The Number value to normalize.
     * @return The normalized double.
     */
    private double valueToNormalized(T value) {
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
            return 0D;
        }
        // The result is not clamped here; e.g. bounds 100 and 600 give 0.5 for 350 but 1.2 for
        // 700, which the setters then clamp to 1.
        return (value.doubleValue() - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    /**
     * Converts a normalized value into screen space.
     *
     * @param normalizedCoord The normalized value to convert.
     * @return The converted value in screen space.
     */
    private float normalizedToPixel(double normalizedCoord) {

        // Inverse of pixelToNormalized: with the same example, 20 + 0.54 × 460 ≈ 270.
        return (float) (thumbPadding + normalizedCoord * (getWidth() - 2 * thumbPadding));
    }

    void stopDragging() {
        dragging = false;
    }

    /**
     * Thumb constants (min and max).
     */
    public static enum Thumb {
        MIN, MAX
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * Only used to return the correct value type in {@link #normalizedToValue}.
     * There is no need to use {@code instanceof} on the generic values in
     * {@link HotelRangeSeekBar} since autoboxing and the Number class take care of
     * double dispatching.
     */
    private static enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        /**
         * Tests the concrete box class in this order and throws for any other Number subclass.
         */
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Integer kinds truncate toward zero and then narrow, e.g. INTEGER turns 249.9 into 249
         * and BYTE turns 300 into 44; BIG_DECIMAL keeps the exact binary value of the double.
         */
        public Number toNumber(double value) {
            Number mNumber = null;
            switch (this) {
                case LONG:
                    mNumber = new Long((long) value);
                    break;
                case DOUBLE:
                    mNumber = value;
                    break;
                case INTEGER:
                    mNumber = new Integer((int) value);
                    break;
                case FLOAT:
                    mNumber = new Float(value);
                    break;
                case SHORT:
                    mNumber = new Short((short) value);
                    break;
                case BYTE:
                    mNumber = new Byte((byte) value);
                    break;
                case BIG_DECIMAL:
                    mNumber = new BigDecimal(value);
                    break;
                default:
                    throw new InstantiationError("can't convert " + this + " to a Number object");
            }
            return mNumber;
        }

    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }
}
