/*
 * ImageView that records the time of each touch-down and otherwise hands all touch handling to
 * ImageView; it can also hold a LinearLayout passed in through setView.
 */
package com.dp.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ZbugImageView extends ImageView{

    /**
     * Set from System.currentTimeMillis() on each ACTION_DOWN.
     */
    private long currentTimeMillis;
    private LinearLayout layout;
    public ZbugImageView(Context context) {
        super(context);
    }

    public ZbugImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZbugImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        	currentTimeMillis = System.currentTimeMillis();
            break;
		default:
            break;
        }
        // Every event, including ACTION_DOWN, still goes to ImageView so normal click handling
        // keeps working.
        return super.onTouchEvent(event);
    }
    
    public void setView(LinearLayout layout){
    	this.layout = layout;
    }
  

}
