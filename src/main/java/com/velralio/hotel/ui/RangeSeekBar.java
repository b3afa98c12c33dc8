package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A two-thumb slider over a list of label values; the thumbs stop on the labels. */
public class RangeSeekBar extends View {

    public interface LabelGenerator {
        String generateLabel(int value);
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(RangeSeekBar bar, int minValue, int maxValue);
    }

    public interface OnRangeLabelMoveListener {
        void onRangeLabelMove(int minValue, int maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<Integer> labels = new ArrayList<>();
    private int minIndex;
    private int maxIndex;
    private boolean draggingMin;
    private LabelGenerator labelGenerator;
    private OnRangeSelectedListener onRangeSelectedListener;
    private OnRangeLabelMoveListener onRangeLabelMoveListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void setLabels(List<Integer> labels, int minIndex, int maxIndex) {
        this.labels = labels == null ? new ArrayList<Integer>() : labels;
        int last = Math.max(0, this.labels.size() - 1);
        this.minIndex = Math.max(0, Math.min(minIndex, last));
        this.maxIndex = Math.max(this.minIndex, Math.min(maxIndex, last));
        invalidate();
    }

    public int getMinValue() {
        return labels.isEmpty() ? 0 : labels.get(minIndex);
    }

    public int getMaxValue() {
        return labels.isEmpty() ? 0 : labels.get(maxIndex);
    }

    public RangeSeekBar setLabelGenerator(LabelGenerator labelGenerator) {
        this.labelGenerator = labelGenerator;
        return this;
    }

    public RangeSeekBar setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.onRangeSelectedListener = listener;
        return this;
    }

    public RangeSeekBar setOnRangeLabelMoveListener(OnRangeLabelMoveListener listener) {
        this.onRangeLabelMoveListener = listener;
        return this;
    }

    private float padding() {
        return 16 * density;
    }

    private float xOf(int index) {
        int steps = Math.max(1, labels.size() - 1);
        return padding() + (getWidth() - 2 * padding()) * index / steps;
    }

    private int indexAt(float x) {
        int steps = Math.max(1, labels.size() - 1);
        float ratio = (x - padding()) / Math.max(1f, getWidth() - 2 * padding());
        return Math.max(0, Math.min(labels.size() - 1, Math.round(ratio * steps)));
    }

    private String label(int index) {
        int value = labels.get(index);
        return labelGenerator != null ? labelGenerator.generateLabel(value) : String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels.isEmpty()) {
            return;
        }
        float y = 20 * density;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(padding(), y, getWidth() - padding(), y, paint);
        paint.setColor(Color.parseColor("#4499FF"));
        canvas.drawLine(xOf(minIndex), y, xOf(maxIndex), y, paint);
        canvas.drawCircle(xOf(minIndex), y, 9 * density, paint);
        canvas.drawCircle(xOf(maxIndex), y, 9 * density, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label(minIndex), xOf(minIndex), y + 28 * density, paint);
        if (maxIndex != minIndex) {
            canvas.drawText(label(maxIndex), xOf(maxIndex), y + 28 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.size() < 2) {
            return false;
        }
        int index = indexAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(event.getX() - xOf(minIndex)) <= Math.abs(event.getX() - xOf(maxIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onRangeSelectedListener != null) {
                    onRangeSelectedListener.onRangeSelected(this, getMinValue(), getMaxValue());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The dragged thumb stops one label short of the other. */
    private void moveTo(int index) {
        int newMin = draggingMin ? Math.min(index, maxIndex - 1) : minIndex;
        int newMax = draggingMin ? maxIndex : Math.max(index, minIndex + 1);
        if (newMin == minIndex && newMax == maxIndex) {
            return;
        }
        minIndex = Math.max(0, newMin);
        maxIndex = Math.min(labels.size() - 1, newMax);
        invalidate();
        if (onRangeLabelMoveListener != null) {
            onRangeLabelMoveListener.onRangeLabelMove(getMinValue(), getMaxValue());
        }
    }
}
