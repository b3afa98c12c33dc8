/*
 * On the first global layout, unregisters itself so it runs only once. It then fills the pop
 * window's shared visibleRect with the toast view's global visible bounds, which the outside-touch
 * check reads.
 */
package com.qualerel.widget.toast

import android.view.ViewTreeObserver

/**
 * @description 视图树监听
 * <pre>
 *     获取 ToastView 在屏幕中的位置
 * </pre>
 */
class ToastLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {

    lateinit var popWindow: TopToastPopWindow

    override fun onGlobalLayout() {
        // 移除监听
        TopToastPopWindow.getToastView(popWindow)?.viewTreeObserver?.removeOnGlobalLayoutListener(
            this
        )
        // 获取 ToastView 在屏幕中的位置
        TopToastPopWindow.getToastView(popWindow)
            ?.getGlobalVisibleRect(TopToastPopWindow.getVisibleRect(popWindow))
    }

}
