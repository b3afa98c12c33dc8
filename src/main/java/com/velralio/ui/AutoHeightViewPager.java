package com.velralio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.reflect.Field;

/**
 * 
 * 带有自动调整高度的ViewPager
 * 
 */
public class AutoHeightViewPager extends ViewPager{
	
	public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollable=true;
    
    @SuppressLint("NewApi")
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled the pager never intercepts, so its children keep getting every
        // touch.
        if(scrollable)
        	return super.onInterceptTouchEvent(ev);
        else
        	return false;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The current page's child is measured with an unspecified height so it reports its
        // natural height, which then becomes the pager's exact height. Children stay in the order
        // they were added, not in page order, so the child is picked by the page its layout params
        // hold. With no child for that page the incoming spec is used unchanged.
        View tab = null;
        for (int i = 0; i < getChildCount(); i++) {
        	if (pageOf(getChildAt(i)) == getCurrentItem()) {
        		tab = getChildAt(i);
        	}
        }
        if (tab!=null) {
        	tab.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        	int h= tab.getMeasuredHeight();
        	heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
             
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent ev){
    	// When disabled, touches are consumed here and the pager does not page.
    	if(!scrollable) {
    		return true;
    	}else{
    		return super.onTouchEvent(ev);
    	}    	
    }

    /**
     * The page a child shows, from its layout params' position, or -1 for a decor view.
     */
    private static int pageOf(View child) {
    	LayoutParams params = (LayoutParams) child.getLayoutParams();
    	try {
    		Field position = LayoutParams.class.getDeclaredField("position");
    		position.setAccessible(true);
    		return params.isDecor ? -1 : position.getInt(params);
    	} catch (Exception e) {
    		return -1;
    	}
    }
    
    @Override
    public void setOnPageChangeListener(final OnPageChangeListener delegate)
    {
    	// Every page change also requests a layout, which reruns onMeasure so the height follows
    	// the newly selected page. A null delegate is allowed.
    	super.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The enter and exit calls bracket the whole callback and must stay paired.
				NBSActionInstrumentation.onPageSelectedEnter(position, this);
				if (delegate != null)
				{
					delegate.onPageSelected(position);
				}
				AutoHeightViewPager.this.requestLayout();
				NBSActionInstrumentation.onPageSelectedExit();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (delegate != null)
				{
					delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegate != null)
				{
					delegate.onPageScrollStateChanged(state);
				}
			}
		} );
    }	

	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	} 
}
