/*
 * A ListView whose measured height is capped at a maximum, which is read in dp from the layout
 * when the view is inflated from XML.
 */
package com.dp.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LimitMaxHeightListView extends ListView {

    /**
     * Holds pixels after the XML constructor converts it; the one-argument constructor keeps 400
     * as raw pixels.
     */
    private int mMaxHeight=400; // default 400

    public LimitMaxHeightListView(Context context) {
        super(context);
    }

    public LimitMaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads an unprefixed maxHeight attribute as an integer, defaulting to 400 when it is
        // absent.
        mMaxHeight=attrs.getAttributeIntValue(null,"maxHeight",400);
        mMaxHeight=dip2px(context,mMaxHeight);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 400 dp at density 2.0 gives
        // 800.5, which truncates to 800.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every mode caps the size at mMaxHeight; UNSPECIFIED becomes AT_MOST so the cap applies.
        // An EXACTLY height above the cap is shrunk too.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(mode==MeasureSpec.EXACTLY){
            if (heightSize>mMaxHeight){
                heightSize=mMaxHeight;
            }
        }
        if (mode==MeasureSpec.UNSPECIFIED){
            heightSize=mMaxHeight;
            mode=MeasureSpec.AT_MOST;
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (heightSize > mMaxHeight) {
                heightSize = mMaxHeight;
            }
        }
        // Every mode is kept except UNSPECIFIED. For example, an EXACTLY spec of 1000 with an 800
        // cap becomes EXACTLY 800.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
