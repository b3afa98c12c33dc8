/*
 * Popup window owning the toast view and one visibleRect instance. The companion accessors expose
 * these private fields, so the listeners read and fill that same Rect.
 */
package com.qualerel.widget.toast

import android.content.Context
import android.graphics.Rect
import android.widget.PopupWindow

class TopToastPopWindow(val context: Context) : PopupWindow() {
    private var toastView: TopToastView? = null
    private val visibleRect: Rect = Rect()

    companion object {
        @JvmStatic
        fun getVisibleRect(popWindow: TopToastPopWindow): Rect = popWindow.visibleRect

        @JvmStatic
        fun getToastView(popWindow: TopToastPopWindow): TopToastView? = popWindow.toastView
    }
}
