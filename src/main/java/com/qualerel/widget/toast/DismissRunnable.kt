package com.qualerel.widget.toast

/**
 * @description 关闭弹窗
 * <pre>
 *     执行时关闭 popWindow
 * </pre>
 */
internal class DismissRunnable : Runnable {

    lateinit var popWindow: TopToastPopWindow

    override fun run() {
        // popWindow must be assigned before this runs, or lateinit throws.
        popWindow.dismiss()
    }

}
