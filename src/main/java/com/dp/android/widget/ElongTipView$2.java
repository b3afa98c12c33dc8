package com.dp.android.widget;

import android.view.MotionEvent;
import android.view.View;

class ElongTipView$2 implements View.OnTouchListener {

	ElongTipView tipView;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the tip on finger lift; returning false lets other handlers see the touch.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			tipView.hide();
		}
		return false;
	}

}
