/*
 * Abstract countdown widget that keeps a day, hour, minute and second value per unit and leaves
 * building and refreshing each unit's child view to subclasses through createTimeView and
 * updateTimeView. setTime and setTimeInMills write values directly and create a unit's view the
 * first time that unit is set. updateTime, driven by CountDownTicker ticks, splits a remaining
 * duration into units and only refreshes and reports units whose view exists and whose value
 * changed. Visibility chosen for a unit is remembered, so a view created later picks it up. The
 * unit keys 0 to 3 are shared by all three sparse maps.
 */
package com.qualerel.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

public abstract class CountDownView extends LinearLayout{
	/**
	 * Kept so setTime can call createTimeView for units that are first set after construction.
	 */
	private Context context;

	private SparseArray<View> timeViews;
	/**
	 * Keyed by unit 0 to 3; SparseIntArray.get returns 0 for a missing key, so an unset unit
	 * counts as zero in sumMillis and in updateTime's comparisons.
	 */
	private SparseIntArray timeValues;
	/**
	 * Holds the visibility requested for a unit even before that unit's view exists, so setTime
	 * can apply it when it creates the view.
	 */
	private SparseIntArray unitVisibility;
	private OnTimeUnitChangeListener unitChangeListener;

	private CountDownTimer timer;
	/**
	 * When true, formatTimeUnit pads values to at least two digits.
	 */
	private boolean zeroPadded = true;
	
	/**
	 * Weights each unit by its length in milliseconds; for example 1 d, 2 h, 3 min and 4 s gives
	 * 86400000 + 7200000 + 180000 + 4000 = 93784000.
	 */
	private long sumMillis(){
		return timeValues.get(0) * 24*3600000L + timeValues.get(1) * 3600000L + timeValues.get(2) * 60000L + timeValues.get(3) * 1000L ;
	}
	public SparseIntArray getTime() {
		return timeValues;
	}
	public long getTimeInMills(){
		return sumMillis();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer once the view leaves the window, so it stops sending updates to a
		// detached view.
		cancelTimer();
		super.onDetachedFromWindow();
	}
	
	public void setOnTimeUnitChangeListener(OnTimeUnitChangeListener unitChangeListener) {
		this.unitChangeListener = unitChangeListener;
	}
	
	public void setTime(int unit, int time) {
		unit = validateUnit(unit);
		if (unit == -1) {
			return;
		}
		timeValues.put(unit, time);
		// A unit's view is created on first use; the subclass must return a non-null view or an
		// IllegalArgumentException is thrown.
		if (timeViews.get(unit) == null) {
			View createdTimeView = createTimeView(context, unit);
			if (createdTimeView == null) {
				throw new IllegalArgumentException("the time view must not be null!");
			}
			// The indexOfKey check separates "no visibility stored" from a stored 0, which is
			// View.VISIBLE.
			if (unitVisibility.indexOfKey(unit) >= 0) {
				createdTimeView.setVisibility(unitVisibility.get(unit));
			}
			timeViews.put(unit, createdTimeView);
		}
		// Refreshes the view even when the value is unchanged, unlike updateTime.
		updateTimeView(timeViews.get(unit), unit, formatTimeUnit(time));
	}
	
	/**
	 * Takes off whole days, hours, minutes and seconds in turn and drops leftover milliseconds;
	 * for example 3723500 ms gives 0 d, 1 h (remainder 123500), 2 min (remainder 3500), 3 s.
	 */
	public void setTimeInMills(long be) {
		int d = (int) (be / (1000*3600*24));
		setTime(0, d);
		// The 1000L factor makes the subtraction use long arithmetic, so a large day count does
		// not overflow int.
		be = be - (d * 1000L * 3600 * 24);
		int h = (int) (be / (1000 * 3600));
		setTime(1, h);
		be = be - (h * 1000L * 3600);
		int min = (int) (be / (1000 * 60));
		setTime(2, min);
		be = be - (min * 1000L * 60);
		int sec = (int) (be / (1000));
		setTime(3, sec);
	}
	
	// units: 0 = day, 1 = hour, 2 = minute, 3 = second; anything else is -1
	private int validateUnit(int unit) {
		switch (unit) {
		case 0:
		case 1:
		case 2:
		case 3:
			return unit;
		default:
			return -1;
		}
	}

	public void setUnitColor(int color) {
	}
	protected abstract void updateTimeView(View timeView, int unit, String time);
	protected abstract View createTimeView(Context context, int unit);
	

	/**
	 * The visibility is stored first and is applied now only if the unit's view already exists.
	 */
	public void setTimeUnitVisibility(int unit, int visibility) {
		unitVisibility.put(unit, visibility);
		View unitView = timeViews.get(unit);
		if (unitView != null) {
			unitView.setVisibility(visibility);
		}
	}
	
	public void setTimeUnitVisibility(int visibility) {
		setTimeUnitVisibility(0, visibility);
		setTimeUnitVisibility(1, visibility);
		setTimeUnitVisibility(2, visibility);
		setTimeUnitVisibility(3, visibility);
	}
	
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	public CountDownView(Context context) {
		super(context);
		initialize(context);
		
	}
	public CountDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	private void initialize(Context context) {
		this.context = context;
		timeValues = new SparseIntArray();
		timeViews = new SparseArray<View>();
		unitVisibility = new SparseIntArray();
	}

	/**
	 * Builds a zero pattern as long as the number's digits, with a minimum of two: 7 becomes "07",
	 * while 123 gets pattern "000" and stays "123".
	 */
	private String formatTimeUnit(int timeUnit) {
		String time = String.valueOf(timeUnit);
		if (!zeroPadded) {
			return time;
		}
		String pattern = "00";
		if (time.length() > 2) {
			for (int i = 2; i < time.length(); i++) {
				pattern = pattern + "0";
			}
		}
		DecimalFormat df = new DecimalFormat();
		df.applyPattern(pattern);
		return df.format(timeUnit);
	}

	private void notifyUnitChanged(int unit, int timeValue) {
		if (unitChangeListener != null) {
			unitChangeListener.onTimeUnitChanged(unit, timeValue);
		}
	}

	/**
	 * Posted by CountDownTicker to force a final update with zero remaining.
	 */
	Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			updateTime(0);
		}
	};
	/**
	 * Splits time the same way setTimeInMills does, for example 90061000 ms into 1 d, 1 h, 1 min,
	 * 1 s. Each unit's share is subtracted even when that unit has no view, so a hidden day unit
	 * never folds into the hours.
	 */
	void updateTime(long time) {
		int tmp = (int) (time / (24 * 3600000L));
		View dayView = timeViews.get(0);
		if (dayView != null && timeValues.get(0) != tmp) {
			updateTimeView(dayView, 0, formatTimeUnit(tmp));
			timeValues.put(0, tmp);
			notifyUnitChanged(0, tmp);
		}
		time -= tmp * (24 * 3600000L);
		tmp = (int) (time / 3600000L);
		dayView = timeViews.get(1);
		if (dayView != null && timeValues.get(1) != tmp) {
			updateTimeView(dayView, 1, formatTimeUnit(tmp));
			timeValues.put(1, tmp);
			notifyUnitChanged(1, tmp);
		}
		time -= tmp * 3600000L;
		tmp = (int) (time / 60000L);
		dayView = timeViews.get(2);
		if (dayView != null && timeValues.get(2) != tmp) {
			updateTimeView(dayView, 2, formatTimeUnit(tmp));
			timeValues.put(2, tmp);
			notifyUnitChanged(2, tmp);
		}
		time -= tmp * 60000L;
		tmp = (int) (time / 1000L);
		dayView = timeViews.get(3);
		if (dayView != null && timeValues.get(3) != tmp) {
			updateTimeView(dayView, 3, formatTimeUnit(tmp));
			timeValues.put(3, tmp);
			notifyUnitChanged(3, tmp);
		}
	}

	/**
	 * Receives the unit key (0 to 3) and its new value each time updateTime changes a unit.
	 */
	public static interface OnTimeUnitChangeListener {
		void onTimeUnitChanged(int unit, int time);
	}
	public static interface OnTimeCountDownListener {
		void onTick(long millisUntilFinished);
		
		void onFinish();
	}

	/**
	 * Passes each tick to the view's updateTime and then to the optional listener. view must be
	 * non-null before the first tick, because onTick uses it without a check.
	 */
	static class CountDownTicker extends CountDownTimer {
		CountDownView.OnTimeCountDownListener listener;
		CountDownView view;

		protected CountDownTicker() {
			super(0, 0);
		}

		@Override
		public void onFinish() {
			if (this.listener != null) {
				this.listener.onFinish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			view.updateTime(millisUntilFinished);
			if (listener != null) {
				listener.onTick(millisUntilFinished);
			}
			// With under two seconds left, schedules tickRunnable one second later so the units
			// get a final updateTime(0) refresh.
			if (millisUntilFinished < 2 * 1000) {
				view.postDelayed(view.tickRunnable, 1000L);
				return;
			}
		}

	}
}
