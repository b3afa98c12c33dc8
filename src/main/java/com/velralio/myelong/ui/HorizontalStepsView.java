package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps (an indemnity's handling): the steps up to the current one in the current colour, the current one
 * with its icon and description, the later ones grey.
 */
public class HorizontalStepsView extends LinearLayout {
    private int currentCircleColor;
    private int currTextColor;
    private int currStepDrawableIcon;
    private final List<TextView> stepViews = new ArrayList<>();

    public HorizontalStepsView(Context context) {
        this(context, null);
    }

    public HorizontalStepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Colour resource of the reached steps' marks. */
    public void setCurrentCircleColor(int colorRes) {
        this.currentCircleColor = colorRes;
    }

    /** Colour resource of the current step's text. */
    public void setCurrTextColor(int colorRes) {
        this.currTextColor = colorRes;
    }

    /** Drawable resource shown on the current step (0: none). */
    public void setCurrStepDrawableIcon(int drawableRes) {
        this.currStepDrawableIcon = drawableRes;
    }

    public void setProgressDescList(List<String> steps, int currentStep, String currentDesc) {
        removeAllViews();
        stepViews.clear();
        int grey = 0xff999999;
        for (int i = 0; i < steps.size(); i++) {
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            String text = steps.get(i) == null ? "" : steps.get(i);
            if (i == currentStep && currentDesc != null && currentDesc.length() > 0) {
                text = text + "\n" + currentDesc;
            }
            step.setText(text);
            if (i <= currentStep && currentCircleColor != 0) {
                step.setTextColor(getResources().getColor(i == currentStep && currTextColor != 0 ? currTextColor : currentCircleColor));
            } else {
                step.setTextColor(grey);
            }
            if (i == currentStep && currStepDrawableIcon != 0) {
                step.setCompoundDrawablesWithIntrinsicBounds(0, currStepDrawableIcon, 0, 0);
            }
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            stepViews.add(step);
        }
    }

    public int getStepCount() {
        return stepViews.size();
    }
}
