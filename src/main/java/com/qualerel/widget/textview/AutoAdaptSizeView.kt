/*
 * Shrinks the text size of a TextView until the text fits its measured width. onMeasure first
 * measures normally, then calls setValidTextSize. That method writes trial sizes straight into
 * paint, stepping down from maxTextSize by granularityTextSize. It stops when the text fits the
 * width minus horizontal padding, or when it reaches minTextSize. If the size changed, onMeasure
 * applies it and measures again. Without XML attributes, both bounds stay 0, so fitting is off.
 */
package com.qualerel.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.qualerel.widget.R

class AutoAdaptSizeView : TextView {
    /**
     * Pixel sizes, because getDimension converts to pixels; a value of 0 or less in any of these
     * three turns fitting off.
     */
    var maxTextSize = 0f
    var minTextSize = 0f
    var granularityTextSize: Float = 1f

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        loadAttributes(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int)
            : super(context, attributeSet, defStyle) {
        loadAttributes(attributeSet)
    }

    private fun loadAttributes(attributeSet: AttributeSet) {
        // Unset attributes fall back to 0 for the bounds, which disables fitting. A step that is
        // not set defaults to 1 px.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AutoAdaptSizeView, 0, 0)
        maxTextSize = typedArray.getDimension(R.styleable.AutoAdaptSizeView_maxTextSize, 0f)
        minTextSize = typedArray.getDimension(R.styleable.AutoAdaptSizeView_minTextSize, 0f)
        granularityTextSize =
            typedArray.getDimension(R.styleable.AutoAdaptSizeView_granularityTextSize, 1f)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // setValidTextSize changes paint directly, so the old size is saved first to detect a
        // change.
        val oldTextSize = paint.textSize
        setValidTextSize(text.toString(), measuredWidth)
        val newTextSize = paint.textSize
        if (newTextSize != oldTextSize) {
            // Restore paint first, so that setTextSize sees a different size and applies it.
            paint.textSize = oldTextSize
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
            // Measure again, since the height depends on the new text size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    // 从最大字号起按步长缩小字号，直到文字放得下可用宽度或到达最小字号
    fun setValidTextSize(text: String, textWidth: Int) {
        if (maxTextSize <= 0 || minTextSize <= 0 || granularityTextSize <= 0 || textWidth <= 0) {
            return
        }
        var tempTextSize = maxTextSize
        val availableWidth = textWidth - this.paddingLeft - this.paddingRight
        val paint = this.paint
        paint.textSize = tempTextSize
        // Example: max 30, min 12, step 4, text never fits. The size goes 30, 26, 22, 18, 14, then
        // 10, which is 12 or less, so it is clamped to 12.
        while (tempTextSize > minTextSize && paint.measureText(text) > availableWidth) {
            tempTextSize -= granularityTextSize
            if (tempTextSize <= minTextSize) {
                paint.textSize = minTextSize
                return
            }
            paint.textSize = tempTextSize
        }
    }
}
