/*
 * Replaces the duration ViewPager passes to startScroll with a fixed 1000 ms, so each page change
 * animates at a steady pace.
 */
package com.qualerel.widget.autoscroll

import android.content.Context
import android.widget.Scroller

/**
 * 让Scroller在允许范围内尽可能的充满指定滚动的时间
 */
internal class AutoScroller(context: Context) : Scroller(context) {
    // 固定的滚动时长，单位毫秒
    private val SCROLL_DURATION = 1000

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION)
    }
}
