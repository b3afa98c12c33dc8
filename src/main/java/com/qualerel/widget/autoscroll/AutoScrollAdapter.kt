/*
 * Backs a looping pager by exposing the item list as 500 copies laid end to end, so each absolute
 * page maps to an item by modulo. Page views removed by the pager are kept and handed out again
 * before new ones are built. Subclasses only supply how to create a page view and how to fill it.
 */
package com.qualerel.widget.autoscroll

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class AutoScrollAdapter<T> : PagerAdapter() {
    protected val items = mutableListOf<T>()
    // 存储复用View
    private val cachedViews = mutableListOf<View>()

    fun getDataCount(): Int = items.size

    /**
     * Returns a page near the middle that shows the same item; e.g. 3 items give count 1500,
     * middle 750 and offset 0, so from page 1498 (real position 1) the result is 751.
     */
    fun getInitialPosition(currentAbsolutePosition: Int): Int {
        if (count <= 1) return 0

        val initialPosition = count / 2
        val offset = initialPosition % getDataCount()

        val realPosition = getRealPosition(currentAbsolutePosition)
        return initialPosition - offset + realPosition
    }

    fun isNearEdge(currentAbsolutePosition: Int): Boolean {
        val itemCount = getDataCount()
        // True when less than one full cycle of items remains before page 0 or before the last
        // page.
        return currentAbsolutePosition - itemCount <= 0 || currentAbsolutePosition + itemCount >= count
    }

    override fun getCount(): Int {
        val dataCount = getDataCount()
        return if (dataCount > 1) dataCount * 500 else dataCount
    }

    override fun isViewFromObject(container: View, obj: Any): Boolean {
        return obj == container
    }

    /**
     * Detached views go into the cache instead of being dropped, and instantiateItem takes the
     * oldest one first.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
        cachedViews.add(view)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = if (cachedViews.isEmpty()) {
            createView(container)
        } else {
            cachedViews.removeAt(0)
        }

        val realPosition = getRealPosition(position)
        bindView(view, items[realPosition], position)
        container.addView(view)
        return view
    }

    fun getRealPosition(position: Int): Int = position % getDataCount()

    abstract fun createView(container: ViewGroup): View

    abstract fun bindView(view: View, item: T, position: Int)
}
