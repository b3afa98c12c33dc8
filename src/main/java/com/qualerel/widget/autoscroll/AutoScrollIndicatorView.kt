/*
 * Row of indicator children that follows a ViewPager. After setupViewPager, each page selection
 * clears the selected state of the child at the previous index and sets it on the child for the
 * new item. That child's index is the absolute page modulo the adapter's item count. Drawable,
 * size and spacing come from XML attributes when inflated. This class never adds children itself.
 */
package com.qualerel.widget.autoscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.qualerel.widget.R

class AutoScrollIndicatorView : LinearLayout {
    var indicatorSrc = 0
    var indicatorWidth = 0
    var indicatorHeight = 0
    var space = 0

    private var adapter: AutoScrollAdapter<*>? = null
    private var selectedIndex = 0


    /**
     * Built from code, no attributes are read, so the size and spacing fields stay 0 until set.
     */
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttributes(attributeSet)
    }

    fun getRealPosition(position: Int): Int {
        return adapter?.getRealPosition(position) ?: 0
    }

    /**
     * 绑定viewPager
     */
    fun setupViewPager(viewPager: ViewPager, adapter: AutoScrollAdapter<*>) {
        this.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // getChildAt returns null for an index with no child, so the ?. skips the update
                // when there are fewer children than items.
                val oldSelected = getChildAt(selectedIndex)
                oldSelected?.isSelected = false

                selectedIndex = getRealPosition(position)

                val newSelected = getChildAt(selectedIndex)
                newSelected?.isSelected = true
            }

            //未作处理
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        )
    }

    /**
     * Width, height and spacing all fall back to the same indicator_size dimension when an
     * attribute is absent, and the typed array is recycled once read.
     */
    private fun initAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AutoScrollIndicatorView, 0, 0
        )
        indicatorSrc = typedArray.getResourceId(
            R.styleable.AutoScrollIndicatorView_indicatorSrc,
            R.drawable.tcw__shape_indicator_selector
        )

        indicatorWidth = typedArray.getDimensionPixelOffset(
            R.styleable.AutoScrollIndicatorView_indicatorWidth, resources.getDimensionPixelSize(
                R.dimen.indicator_size
            )
        )
        indicatorHeight = typedArray.getDimensionPixelOffset(
            R.styleable.AutoScrollIndicatorView_indicatorHeight, resources.getDimensionPixelSize(
                R.dimen.indicator_size
            )
        )

        space = typedArray.getDimensionPixelOffset(
            R.styleable.AutoScrollIndicatorView_indicatorSpace, resources.getDimensionPixelSize(
                R.dimen.indicator_size
            )
        )
        typedArray.recycle()
    }


}
