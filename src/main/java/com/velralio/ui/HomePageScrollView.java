package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.velralio.entity.PackingListItem;

/**
 * 首页上下滚动的布局
 */
public class HomePageScrollView extends ScrollView {

	public static final int VALUE_Y_ANIMATION_DISTANCE = 200;//y轴移动距离

	public static final int TIME_INTERVAL_ANIMATION = 1000;//动画持续时间
	private static final int MAX_SCROLL = 100;//上下移动看见黑色背景的距离
	private static final float SCROLL_RATIO = 0.5f;//衰减系数
	private Scroller mScroller;//移动center位置

	public PackingListItem mPackingListItem;
	public int mPosition;

	/**
	 * The start point is taken only on the first DOWN of a gesture. frist is reset on UP or CANCEL.
	 */
	private int fristX, fristY, dX, dY;
	private boolean frist = true;
	private int Move_D = 50;


	public HomePageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	/**
	 * Drives the Scroller animation: each frame scrolls to its current value and requests another
	 * frame until it finishes.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
	}


	/**
	 * Always animates scrollY from 0 to 200 over 1000 ms, whatever the current position.
	 */
	public void moveDownAnimation() {
		// 滚动图片，向下移动。
		mScroller.startScroll(0, 0, 0, VALUE_Y_ANIMATION_DISTANCE, TIME_INTERVAL_ANIMATION);
		Log.d("scroll", "moveDownAnimation()");
		// 出现动画。
		invalidate();
	}

	/**
	 * Animates scrollY from 200 back to 0.
	 */
	public void moveUpAnimation() {
		// 滚动图片，向上移动。（原始状态）
		mScroller.startScroll(0, VALUE_Y_ANIMATION_DISTANCE, 0, -VALUE_Y_ANIMATION_DISTANCE, TIME_INTERVAL_ANIMATION);
		Log.d("scroll", "moveUpAnimation(): mOrignialX: ");
		// 出现动画。
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Called first so ScrollView's own drag tracking still sees every event.
		super.onInterceptTouchEvent(ev);
		int tx = (int) ev.getX();
		int ty = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (frist) {
				fristX = tx;
				fristY = ty;
				frist = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dX = tx - fristX;
			dY = ty - fristY;
			// Steals the gesture only for a mostly vertical move of at least 50 px. For example,
			// dY=60 with dX=20 intercepts, while dY=40 does not.
			if (Math.abs(dY) >= Move_D && Math.abs(dY) > Math.abs(dX)) {
				Log.i("test1", "return true");
				return true;
			} else {
				Log.i("test", "dY  : " + dY + " : " + dX);
				return false;
			}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			frist = true;
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			boolean mReturn = false;

			Log.i("test", "onTouchEvent");
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				// After interception, later events skip onInterceptTouchEvent, so UP or CANCEL
				// must also reset frist here.
				frist = true;
				break;
			}
			default:
				break;
			}
			mReturn = super.onTouchEvent(ev);
			return mReturn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 使HomePageScrollView 能下拉位移黑色部分
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		// This will cap the distance the user can overscroll to a constant value
		// which will be same on different resolution devices.
		int newDeltaY = (int)(deltaY * SCROLL_RATIO);
		// Halving truncates a 1 px delta to 0, so the full delta is kept and small drags still
		// move.
		if(newDeltaY ==0){
			newDeltaY = deltaY;
		}
		return super.overScrollBy(deltaX, newDeltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, MAX_SCROLL, isTouchEvent);
	}
}
