package com.qualerel.widget;

import android.os.CountDownTimer;

class CountDownView$1 extends CountDownTimer {
	CountDownView.OnTimeCountDownListener listener;
	CountDownView view;

	protected CountDownView$1() {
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
		// With under two seconds left, tickRunnable is posted to run a second later, and it shows
		// every unit as zero.
		if (millisUntilFinished < 2 * 1000) {
			view.postDelayed(view.tickRunnable, 1000L);
			return;
		}
	}

}
