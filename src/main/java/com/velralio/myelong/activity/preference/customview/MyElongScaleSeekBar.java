package com.velralio.myelong.activity.preference.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The price range bar of the business preference: 0 to the city's top price and one step beyond it ("no limit");
 * dragging reports the range (min stays where it was set).
 */
public class MyElongScaleSeekBar extends SeekBar {
    private int leftValue;
    private int maxValue;
    private OnSeekBarDragListener listener;

    public MyElongScaleSeekBar(Context context) {
        this(context, null);
    }

    public MyElongScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null && fromUser) {
                    listener.onSeekBarDrag(leftValue, Math.max(leftValue, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** The range's lower end, and the right thumb's position. */
    public void setLeftValueAndRight(int left, int right) {
        this.leftValue = left;
        setProgress(right);
    }

    /** The city's top price, the bar's step (the part beyond the top price means "no limit"), and the listener. */
    public void setMaxValue(int max, OnSeekBarDragListener listener, int step) {
        this.maxValue = max;
        this.listener = listener;
        setMax(max + Math.max(1, step));
    }

    public int getMaxValue() {
        return maxValue;
    }

    public interface OnSeekBarDragListener {
        void onSeekBarDrag(int min, int max);
    }
}
