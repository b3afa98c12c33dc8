/*
 * Starts CountDownTimers from an absolute end time and forwards their callbacks to a
 * CountDownListener, calling onExpired at once instead when the end time has passed. Timers bound
 * to a TextView are kept in the view's tag and in timers, keyed by the view's hashCode, so
 * rebinding a view cancels its previous timer and cancelAllTimers stops them all. Timers from
 * startCountDown are returned untracked and must be cancelled by the caller.
 */
package com.velralio.hotel.utils;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * 倒计时工具类
 */
public class CountDownTimerUtils {

	private SparseArray<CountDownTimer> timers;

	public CountDownTimerUtils() {
		resetTimers();
	}

	public void cancelAllTimers() {
		if (timers == null) {
			return;
		}
		int len = timers.size();
		CountDownTimer cdt;
		for (int i = 0; i < len; i++) {
			int cl = timers.keyAt(i);
			cdt = timers.get(cl);
			if (cdt != null) {
				cdt.cancel();
			}
		}
		// View tags still hold the cancelled timers; a later bindCountDown on such a view just
		// cancels it again.
		timers.clear();
	}
	
	/**
	 * 重置倒计时收集器
	 */
	public SparseArray<CountDownTimer> resetTimers() {
		// Replaces the array without cancelling timers held by the old one.
		timers = new SparseArray<CountDownTimer>();
		return timers;
	}
	
	/**
	 * 取消倒计时
	 * @param timer
	 */
	public void cancelTimer(CountDownTimer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}
	
	
	/**
	 * 绑定倒计时
	 * @param textView
	 * @param endTime
	 * @param interval
	 * @param listener
	 */
	public void bindCountDown(final TextView textView, long endTime,
			long interval, final CountDownListener listener) {
		CountDownTimer cdt = (CountDownTimer) textView.getTag();
		if (cdt != null) {
			cdt.cancel();
		}
		// Example: endTime 5000 ms ahead with interval 1000 gives a 5000 ms timer ticking about
		// every second; an endTime at or before now calls onExpired and sets no tag.
		long leftTime = endTime - System.currentTimeMillis();
		if (leftTime > 0) {
			cdt = new CountDownTimer(leftTime, interval) {

				@Override
				public void onTick(long leftTime) {
					listener.onTick(leftTime);
				}

				@Override
				public void onFinish() {
					listener.onFinish();
				}

			}.start();
			textView.setTag(cdt);
			timers.put(textView.hashCode(), cdt);
		}else{
			listener.onExpired();
		}
	}

	/**
	 * 启动倒计时
	 * @param endTime
	 * @param interval
	 * @param listener
	 * @return
	 */
	public CountDownTimer startCountDown(long endTime,
			long interval, final CountDownListener listener) {
		long leftTime = endTime - System.currentTimeMillis();
		CountDownTimer cdt = null;
		if (leftTime > 0) {
			cdt = new CountDownTimer(leftTime, interval) {

				@Override
				public void onTick(long leftTime) {
					listener.onTick(leftTime);
				}

				@Override
				public void onFinish() {
					listener.onFinish();
				}

			}.start();
		} else {
			listener.onExpired();
		}
		return cdt;
	}

	public interface CountDownListener {

		void onTick(long leftTime);

		void onFinish();

		void onExpired();
		
	}

}
