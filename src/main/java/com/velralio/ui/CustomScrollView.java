/*
 * A ScrollView that takes a gesture away from its children only for a mostly vertical drag of at
 * least 100 px from the first down point. onInterceptTouchEvent records the down point once per
 * gesture and compares the vertical and horizontal distance on each move. canIntercept is shared
 * with onTouchEvent, so either handler can allow a new down point to be recorded when the gesture
 * ends.
 */
package com.velralio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	// 按下坐标
	private int downX;

	private int downY;

	// 移动坐标
	private int deltaX;

	private int deltaY;

	// 标示是否是第一次按下
	private boolean canIntercept = true;

	// 模拟为系统提供的ScroolView提供坐标范围
	private int touchSlop = 100;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The return value is discarded, but the call still lets ScrollView update its own drag
		// state from the event.
		super.onInterceptTouchEvent(ev);
		// 是否拦截 MotionEvent事件
		int mX = (int) ev.getX();
		int mY = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first down point is kept until ACTION_UP or ACTION_CANCEL in either handler sets
			// canIntercept back to true.
			if (canIntercept) {
				// 如果是第一次按下，记下按下坐标
				this.downX = mX;
				this.downY = mY;
				canIntercept = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.deltaX = mX - downX;
			this.deltaY = mY - downY;
			// For example, a move of dx 30 and dy 120 is intercepted. A move of dy 90 is not,
			// because it is below touchSlop.
			if (Math.abs(deltaY) >= touchSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
				Log.i("test1", "return true");
				return true;
			}
			Log.i("test", "dY  : " + deltaY + " : " + deltaX);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			canIntercept = true;
			break;
		default:
			break;
		}
		// Every other case returns false, so the children keep receiving the events.
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.i("test", "onTouchEvent");
		// Once this view owns the gesture, the interceptor no longer sees its end, so the reset
		// has to happen here as well.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			canIntercept = true;
		}
		return super.onTouchEvent(ev);
	}
}
