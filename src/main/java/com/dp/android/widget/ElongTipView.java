/*
 * A tip overlay whose image hides the whole view when touched, and which can also hide itself
 * after a delay. setTipID picks the image for a TipType. setDisappeartime starts a java.util.Timer
 * whose task posts a message to a main-looper Handler, since the hide must happen on the UI
 * thread.
 */
package com.dp.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dp.android.elong.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 提示框
 */
public class ElongTipView extends RelativeLayout {

	public enum TipType {
		/** 酒店列表筛选 **/
		TIP_HOTELLISTFILTER
	}

	private ImageView tipImage;
	private Timer timer;

	public ElongTipView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.view_elongtip, this, true);

		tipImage = (ImageView) findViewById(R.id.tip_imagetip);
		tipImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					hide();
				}
				// Returning false leaves the touch unconsumed, so other handling on the image
				// still receives it.
				return false;
			}
		});

	}

	public void hide() {
		this.setVisibility(GONE);
	}

	public void setDisappeartime(int time) {
		// Negative times are ignored. The delay is in milliseconds, so 3000 hides the view about
		// three seconds later and 0 hides it as soon as the timer thread runs.
		if (time >= 0) {
			scheduleHide(time);
		}
	}

	public void setTipID(TipType type) {
		switch (type) {
		case TIP_HOTELLISTFILTER:
			tipImage.setBackgroundResource(R.drawable.elongtip0);
			break;
		default:
			break;
		}

	}

	private void scheduleHide(int time) {
		// Each call cancels any pending timer and starts a new Timer with its own background thread.
		if (timer != null) {
			timer.cancel();
		}
		final Timer ownTimer = new Timer();
		timer = ownTimer;
		TimerTask task = new TimerTask() {
			// Hides the view on the main thread
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						hide();
					}
					super.handleMessage(msg);
				}
			};

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				// Cancels this task's own timer after its single run, ending its thread; the timer
				// field may already point to a newer timer.
				ownTimer.cancel();
			}
		};
		ownTimer.schedule(task, time);
	}

	/**
	 * Same hide-on-release behavior as the listener set in the constructor; tipView must be
	 * assigned before use.
	 */
	static class HideOnTouchUpListener implements View.OnTouchListener {

		ElongTipView tipView;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				tipView.hide();
			}
			return false;
		}

	}
}
