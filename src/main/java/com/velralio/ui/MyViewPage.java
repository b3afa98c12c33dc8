/*
 * A ViewPager that can advance itself on a timer and decides, per touch, whether the parent may
 * take the gesture. startAutoScroll() queues SCROLL_WHAT on a weakly referencing handler. Each
 * message changes the page once and queues the next, so the loop runs until stopAutoScroll()
 * removes it. The page transition speed comes from a CustomDurationScroller put into ViewPager by
 * reflection, and the handler swaps its duration factor between auto and swipe values around each
 * automatic move. Dragging during auto-scroll pauses it for 2000 ms. No tick advances while
 * DiscoveryHotelListView.isScroll is set.
 */
package com.velralio.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class MyViewPage extends ViewPager {
	/**
	 * 向左滚动
	 */
	public static final int LEFT = 0;

	/**
	 * 向右滚动
	 */
	public static final int RIGHT = 1;

	/**
	 * 边界提示模式：不做任何处理
	 */
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	/**
	 * 边界提示模式：循环模式，滑动到尽头时仍由ViewPager处理触摸事件
	 */
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;
	/**
	 * 边界提示模式：ViewPager滑动到尽头时，将使用者手指在屏幕上滑动的事件消息转交给父控件处理。
	 */
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
	/**
	 * 默认图片切换间隔(毫秒)
	 */
	public static final int DEFAULT_INTERVAL = 1500;

	/**
	 * 用户选择滚动图片的方向
	 */
	private int direction = RIGHT;

	/**
	 * Milliseconds between the end of one automatic transition and the start of the next.
	 */
	private long interval = DEFAULT_INTERVAL;

	/**
	 * 是否循环滚动
	 */
	private boolean isCycle = true;

	/**
	 * This flag belongs to each MyViewPage instance.
	 */
	private boolean isAutoScroll = false;

	/**
	 * 手势滑动时是否停止自动滚动
	 */
	private boolean stopScrollWhenTouch = true;

	/**
	 * One of the SLIDE_BORDER_MODE_* values. With NONE the parent is always barred from
	 * intercepting.
	 */
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

	/**
	 * 图片滚动时是否采用动画效果
	 */
	private boolean isBorderAnimation = false;

	/**
	 * Passed to the scroller during automatic moves. It also divides the scroller duration in the
	 * delay that startAutoScroll() computes.
	 */
	private double autoScrollFactor = 1.0;

	/**
	 * Passed to the scroller for user swipes. It is restored after each automatic move.
	 */
	private double swipeScrollFactor = 1.0;

	public static final int SCROLL_WHAT = 0;

	private Handler handler;

	private boolean isStopByTouch = false;

	private float touchX = 0f;

	private float downX = 0f;

	/**
	 * Remains null if the reflection in setViewPagerScroller() fails, and then startAutoScroll()
	 * and the scroll message throw NullPointerException.
	 */
	private CustomDurationScroller scroller = null;
	private int count;

	private void init() {
		handler = new MyHandler(this);
		setViewPagerScroller();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		// A drag during auto-scroll clears the flag and reschedules the next tick 2000 ms later.
		// The handler sets the flag again when that tick runs, so auto-scrolling resumes on its
		// own.
		if (stopScrollWhenTouch
				&& (action == MotionEvent.ACTION_MOVE) && isAutoScroll) {
			isAutoScroll = false;
			sendScrollMessage((long) (2000));
		}
		if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT
				|| slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
			touchX = ev.getX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = touchX;
			}
			int currentItem = getCurrentItem();
			int pageCount = 0;
			PagerAdapter adapter = getAdapter();
			pageCount = adapter == null ? 0 : adapter.getCount();

			// The pager keeps the gesture unless the drag pushes past an end. For example, on page
			// 0, a finger moving right (downX < touchX) leads to no page, and TO_PARENT then lets
			// the parent take it while CYCLE still keeps it.
			if ((currentItem != 0 || downX > touchX)
					&& (currentItem != pageCount - 1 || downX < touchX)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		} else {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	public int getDirection() {
		// Any value other than LEFT reads back as RIGHT, matching scrollOnce(), which also treats
		// every non-LEFT value as moving right.
		return (direction == LEFT ? LEFT : RIGHT);
	}

	public long getInterval() {
		return interval;
	}

	public int getSlideBorderMode() {
		return slideBorderMode;
	}

	public boolean isBorderAnimation() {
		return isBorderAnimation;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public boolean isStopScrollWhenTouch() {
		return stopScrollWhenTouch;
	}

	public void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		// No tick advances while DiscoveryHotelListView.isScroll is set. Past either end the
		// pager wraps when isCycle is set, and otherwise stays put.
		if (!DiscoveryHotelListView.isScroll) {
			int cur = getCurrentItem();
			int totalCount = adapter.getCount();
			// For example, with direction RIGHT on the last of 5 pages (cur 4), clen is 5, which
			// equals totalCount, so the pager jumps to page 0 with isBorderAnimation only when
			// isCycle is set.
			int clen = (direction == LEFT) ? cur - 1 : cur + 1;
			boolean iscc = true;
			if (clen < 0) {
				if (isCycle) {
					setCurrentItem(totalCount - 1, isBorderAnimation);
				}
			} else if (clen == totalCount) {
				if (isCycle) {
					setCurrentItem(0, isBorderAnimation);
				}
			} else {
				setCurrentItem(clen, iscc);
			}
		}
	}

	/**
	 * 利用handler延迟发送切换图片的信息
	 */
	private void sendScrollMessage(long delayTimeInMills) {
		/** remove messages before, keeps one message is running at most **/
		handler.removeMessages(SCROLL_WHAT);
		// The delayed message is what drives the loop, and removing earlier messages first keeps
		// any number of start calls from stacking ticks.
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
	}

	private void setViewPagerScroller() {
		try {
			// Reaches ViewPager's private scroller and interpolator fields by name, so the custom
			// scroller keeps the stock interpolator and only its duration changes.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);

			Field interpolatorField = ViewPager.class
					.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);

			scroller = new CustomDurationScroller(getContext(),
					(Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAutoScrollDurationFactor(double factor) {
		autoScrollFactor = factor;
	}

	public void setBorderAnimation(boolean isBorderAnimation) {
		this.isBorderAnimation = isBorderAnimation;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setSwipeScrollDurationFactor(double factor) {
		swipeScrollFactor = factor;
	}

	/**
	 * 开始自动滚动,每次滚动调用间隔{@link #getInterval()}毫秒加上滚动动画时长
	 */
	public void startAutoScroll() {
		isAutoScroll = true;
		// For example, with interval 1500, a scroller duration of 600 and both factors 1.0, the
		// first tick comes after 2100 ms.
		sendScrollMessage((long) (interval + scroller.getDuration()
				/ autoScrollFactor * swipeScrollFactor));
	}

	/**
	 * 开始自动滚动,首次滚动延迟{@code delayTimeInMills}毫秒
	 * 
	 * @param delayTimeInMills
	 *            滚动间隔
	 */
	public void startAutoScroll(int delayTimeInMills) {
		isAutoScroll = true;
		sendScrollMessage(delayTimeInMills);
	}

	/**
	 * 停止自动滚动
	 */
	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	private static class MyHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep a detached pager alive, and a collected
		 * pager simply ends the loop.
		 */
		private final WeakReference<MyViewPage> pageRef;

		public MyHandler(MyViewPage page) {
			pageRef = new WeakReference<MyViewPage>(page);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCROLL_WHAT:
				MyViewPage page = pageRef.get();
				if (page != null) {
					// Auto factor for this one move, then the swipe factor again, so user swipes
					// keep their own speed. The next delay uses the duration under the swipe
					// factor.
					page.scroller
							.setScrollDurationFactor(page.autoScrollFactor);
					page.scrollOnce();
					page.scroller
							.setScrollDurationFactor(page.swipeScrollFactor);
					page.sendScrollMessage(page.interval
							+ page.scroller.getDuration());
					page.isAutoScroll = true;
				}
			default:
				break;
			}
		}
	}

	public MyViewPage(Context context) {
		super(context);
		init();
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private float touchY = 0f;

	private float downY = 0f;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		touchY = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = touchY;
		}
		// Runs after dispatchTouchEvent has barred the parent, so a vertical drag over 20 px lifts
		// that bar for the event and lets an enclosing vertical scroller take over.
		if (Math.abs(downY - touchY) > 20) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
