package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoUpDownGridView extends GridView {
	public NoUpDownGridView(Context context) {
		super(context);
	}

	public NoUpDownGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoUpDownGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Consuming ACTION_MOVE stops scrolling; down and up still reach the grid.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public interface OnTouchInvalidPositionListener {
		/**
		 * touch an invalid postion listener
		 * 
		 * @param motionEvent 
		 *            the masked action of the touch event
		 * @return if return true,this gesture will be listenered; if return
		 *         false ,the gesture will be ignored
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	OnTouchInvalidPositionListener listener;

	public void setOnTouchInvalidPositionListener(
			OnTouchInvalidPositionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The invalid-position callback applies only when a listener is set and the view is
		// enabled.
		if (listener == null) {
			return super.onTouchEvent(event);
		}

		if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		}

		int x = (int) event.getX();
		int y = (int) event.getY();
		int motionPosition = pointToPosition(x, y);

		// 触摸到item之外
		if (motionPosition == INVALID_POSITION) {
			// The grid still handles the event, but the listener's answer is returned, so it
			// decides whether the rest of the gesture is delivered.
			super.onTouchEvent(event);
			return listener.onTouchInvalidPosition(event.getActionMasked());
		}

		return super.onTouchEvent(event);

	}

}
