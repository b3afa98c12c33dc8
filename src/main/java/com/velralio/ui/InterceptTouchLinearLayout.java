/*
 * LinearLayout that reports every touch reaching its own onTouchEvent as handled. Children still
 * get touches first, as only onTouchEvent is overridden; what they leave stops here instead of
 * reaching the parent.
 */
package com.velralio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearLayout extends LinearLayout {

    public InterceptTouchLinearLayout(Context context) {
        super(context);
    }

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public InterceptTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    //吞掉所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {  
        return true;   
    }  
}
