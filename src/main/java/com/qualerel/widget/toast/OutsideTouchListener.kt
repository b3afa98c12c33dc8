/*
 * Passes touches inside the toast's visible rect on to the popup. Touches outside it go to the
 * host Activity's decor view and are consumed. The popWindow context must be an Activity, or the
 * cast throws.
 */
package com.qualerel.widget.toast

import android.app.Activity
import android.view.MotionEvent
import android.view.View

/**
 * @description 点击外部
 * <pre>
 * 点击 Toast 区域外的触摸事件分发给 Activity 的窗口
 * </pre>
 */
internal class OutsideTouchListener : View.OnTouchListener {

    lateinit var popWindow: TopToastPopWindow

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return if (TopToastPopWindow.getVisibleRect(popWindow)
                .contains(event.x.toInt(), event.y.toInt())
        ) {
            false
        } else {
            (popWindow.context as Activity).window
                .decorView.dispatchTouchEvent(event)
            true
        }
    }

}
