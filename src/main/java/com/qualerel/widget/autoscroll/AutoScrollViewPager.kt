/*
 * Pager that advances itself on a timer while its window is visible and it holds more than one
 * item. Touch down stops the timer, and lift, cancel or outside restarts it. Each tick calls
 * scrollToNext, which animates one page forward through the fixed-duration AutoScroller.
 * onPageSelected records the absolute page. Once scrolling settles to idle, the pager jumps
 * without animation back toward the middle of the adapter's looped range if it is within one cycle
 * of either end, so the loop does not run out.
 */
package com.qualerel.widget.autoscroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qualerel.utils.LogCat

/**
 * 1.拦截触摸事件控制自动滚动{@link #dispatchTouchEvent(MotionEvent)}
 * 2.自动滚动到下一页{@link #scrollToNext()}
 * 3.重置自动滚动位置 {@link #resetPositionIfNeeded()}
 * 4.自定义Scroller控制滚动速度{@link #replaceScroller()},{@link AutoScroller}
 */
class AutoScrollViewPager : ViewPager {
    /**
     * The handler holds this pager only weakly. currentPosition mirrors the last selected absolute
     * page and is what the edge check uses.
     */
    private val handler = AutoScrollHandler(this)
    private var currentPosition = 0
    private var adapter: AutoScrollAdapter<*>? = null

    //是否显示在屏幕上
    private var onScreen = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    private fun hasMultipleItems(): Boolean {
        return getDataCount() > 1
    }

    private fun resetPositionIfNeeded() {
        val autoScrollAdapter = adapter
        if (autoScrollAdapter?.isNearEdge(currentPosition) == true) {
            val initialPosition = autoScrollAdapter.getInitialPosition(currentPosition)
            // Passing false makes the jump instant while the same item stays shown, and the
            // resulting onPageSelected updates currentPosition.
            setCurrentItem(initialPosition, false)
        }
    }

    private fun init() {
        disableOverScroll()
        replaceScroller()
        addPageListener()
    }

    private fun addPageListener() {
        addOnPageChangeListener(object : OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_IDLE) {
                    resetPositionIfNeeded()
                }
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }

    private fun getDataCount(): Int {
        return adapter?.getDataCount() ?: 0
    }

    private fun replaceScroller() {
        try {
            // Swaps ViewPager's private mScroller field by reflection. If the field is missing or
            // cannot be set, the exception is ignored and the default scroller stays, which
            // changes only the animation speed.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val autoScroller = AutoScroller(context)
            mScroller.set(this, autoScroller)
        } catch (e: Exception) {
        }
    }

    /**
     * OVER_SCROLL_NEVER：禁止越界滚动效果。
     */
    private fun disableOverScroll() {
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun startAutoScroll() {
        LogCat.d("DiscountCountDown", "AutoScrollViewPager - start isOnScreen: $onScreen")
        // One or zero items leave nothing to cycle, and onScreen is only true after the window
        // reported VISIBLE.
        if (hasMultipleItems() && onScreen) {
            handler.start()
        }
    }

    fun stopAutoScroll() {
        LogCat.d("DiscountCountDown", "AutoScrollViewPager - stop")
        handler.stop()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll()
        } else if (action != null && action == MotionEvent.ACTION_UP || action != null && action == MotionEvent.ACTION_CANCEL || action != null && action == MotionEvent.ACTION_OUTSIDE) {
            startAutoScroll()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        LogCat.d("DiscountCountDown", "AutoScrollViewPager - onWindowVisibilityChanged ${(visibility == VISIBLE)}")
        if (visibility == VISIBLE) {
            onScreen = true
            startAutoScroll()
        } else {
            onScreen = false
            stopAutoScroll()
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // An adapter that is not an AutoScrollAdapter is still shown but leaves this field null,
        // so the item count reads 0 and auto-scroll never starts.
        this.adapter = adapter as? AutoScrollAdapter<*>
    }

    fun scrollToNext() {
        if (!hasMultipleItems()) return
        setCurrentItem(currentItem + 1, true)
    }
}
