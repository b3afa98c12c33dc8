package com.velralio.myelong.ui.photoview;

import android.view.MotionEvent;

class Util {
    static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
