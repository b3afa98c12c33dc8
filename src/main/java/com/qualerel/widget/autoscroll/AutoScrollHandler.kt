/*
 * Posts a repeating delayed message that makes the weakly held pager advance one page every four
 * seconds, until stop removes the pending message.
 */
package com.qualerel.widget.autoscroll

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 定时触发AutoScrollViewPager滚动到下一页，通过WeakReference持有viewpager
 */
internal class AutoScrollHandler
/**
 * @param viewPager 自动滚动的viewpager
 */
(viewPager: AutoScrollViewPager) : Handler() {
    private val pagerRef: WeakReference<AutoScrollViewPager> = WeakReference(viewPager)

    private val DEFAULT_DELAY_MILLIS: Long = 4000
    private var delayMillis = DEFAULT_DELAY_MILLIS

    fun start() {
        // Removing first keeps at most one tick pending, so repeated starts restart the delay
        // instead of stacking ticks.
        removeMessages(MSG_WHAT)
        sendEmptyMessageDelayed(MSG_WHAT, delayMillis)
    }

    fun stop() {
        removeMessages(MSG_WHAT)
    }

    override fun handleMessage(msg: Message) {
        // Skips a tick if another is already queued, so the loop never doubles.
        if (msg.what == MSG_WHAT && !hasMessages(MSG_WHAT)) {
            val pager = pagerRef.get()
            pager?.scrollToNext()
            //循环发消息
            sendEmptyMessageDelayed(MSG_WHAT, delayMillis)
        }
    }

    companion object {
        private val MSG_WHAT = 0x01
    }
}
