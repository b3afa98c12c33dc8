package com.dp.android.elong;

import android.view.MotionEvent;
import android.view.View;

class UIChooser$1 implements View.OnTouchListener {
    UIChooser chooser;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (chooser.targetView != null) {
            chooser.targetView.dispatchTouchEvent(event);
        }
        return false;
    }

}
