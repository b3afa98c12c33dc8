/*
 * An AppBarLayout that inflates a collapsing layout holding a large expanded title, a Toolbar for
 * the collapsed title and a top container, then drives them from the scroll offset. Each
 * constructor calls initViews first, which finds the child views, sizes them for the status bar
 * and installs the offset listener. The two-argument constructor then calls readAttributes, which
 * pushes XML attributes through the property setters into those views. The setters touch lateinit
 * views, so they must not run before initViews. On each offset change the listener fades the
 * collapsed title in and the expanded title out, sets the toolbar background alpha, and switches
 * the icon tint and status bar font when the mode held in isLightMode changes.
 */
package com.qualerel.android.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.qualerel.android.core.R
import com.qualerel.immersion.ImmersionBar
import com.qualerel.immersion.ImmersionUtil

class TcAppbarLayout : AppBarLayout {
    /**
     * Setting this before initViews has run throws, because expendedTitleView is lateinit.
     */
    var expendedTitle: CharSequence? = null
        set(value) {
            field = value
            expendedTitleView.text = value
        }

    var expendedTitleAppearance: Int = 0
        set(value) {
            field = value
            // A value of 0 means no appearance, so the current text appearance is kept.
            if (value != 0) expendedTitleView.setTextAppearance(context, value)
        }

    var collapseTitle: CharSequence? = null
        set(value) {
            field = value
            toolbar.title = value
        }

    var collapseTitleAppearance: Int = 0
        set(value) {
            field = value
            if (value != 0) toolbar.setTitleTextAppearance(context, value)
        }
    var collapseTitleColor: Int = 0
        set(value) {
            field = value
            // The offset listener reapplies this color with its own alpha on every scroll.
            if (value != 0) toolbar.setTitleTextColor(value)
        }

    var collapseTitleBg: Int = 0
        set(value) {
            field = value
            if (value != 0) toolbar.setBackgroundResource(value)
        }

    var navigationIcon: Int = 0
        set(value) {
            field = value
            if (value != 0) toolbar.setNavigationIcon(value)
        }

    var expendedIsLightMode = true
    var collapsingIsLightMode = true

    var lightIconColor: Int = 0
    var darkIconColor: Int = 0

    /**
     * Returns a color with the given alpha (0-255) applied.
     */
    fun withAlpha(color: Int, alpha: Int): Int {
        // The clamped alpha fills only the top byte and rgb only the low 24 bits, so adding them
        // equals OR-ing them. For example, withAlpha(0xFF123456.toInt(), 300) clamps 300 to 255
        // and returns 0xFF123456.
        val a = Math.min(255, Math.max(0, alpha)) shl 24
        val rgb = 0x00ffffff and color
        return a + rgb
    }

    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var toolbar: Toolbar
    lateinit var expendedTitleView: TextView
    lateinit var topContainer: FrameLayout

    fun initViews() {
        View.inflate(context, R.layout.tc_appbar_layout, this)
        // The inflated layout must contain each of these ids, or the !! throws.
        collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.ctl_tc_collapsing_layout)!!
        toolbar = findViewById<Toolbar>(R.id.tb_tc_component)!!
        toolbar.setNavigationOnClickListener { navigatorClick?.invoke() }

        // When immersion is supported, the toolbar grows by the status bar height and is padded by
        // it, so its content sits below the status bar.
        val tcImmersionBarOffset = if (ImmersionUtil.isImmersionSupported()) ImmersionUtil.getStatusBarHeight(context) else 0
        toolbar.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.tc_toolbar_height) + tcImmersionBarOffset
        toolbar.setPadding(paddingLeft, paddingTop + tcImmersionBarOffset, paddingRight, paddingBottom)

        expendedTitleView = findViewById<TextView>(R.id.tv_tc_expended_title)!!
        topContainer = findViewById<FrameLayout>(R.id.fl_tc_expended_top)!!
        with(expendedTitleView.layoutParams as CollapsingToolbarLayout.LayoutParams) {
            topMargin = resources.getDimensionPixelOffset(R.dimen.tc_expended_title_top) + tcImmersionBarOffset
        }

        addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val minOffset = resources.getDimensionPixelOffset(R.dimen.tc_toolbar_alpha_offset)
            // The alpha reaches 255 once the scroll passes minOffset pixels.
            val alpha = computeAlpha(verticalOffset, minOffset)

            // An alpha below 125 selects expendedIsLightMode and a larger one selects
            // collapsingIsLightMode. The result is passed to setDarkFont.
            val  useDarkIcon = shouldUseLightMode(alpha < 125)
            // Comparing with the stored mode means the re-tint and status bar update run only when
            // the mode flips, not on every frame.
            if (useDarkIcon != isLightMode) {
                isLightMode = useDarkIcon
                // Both icon colors hold color resource ids, which getColor resolves here. A missing
                // icon or an unset (0) color id leaves the icon untinted.
                val iconColorRes = if (useDarkIcon) darkIconColor else lightIconColor
                if (iconColorRes != 0) toolbar.navigationIcon = toolbar.navigationIcon?.tintDrawable(resources.getColor(iconColorRes))
                // The view's context must be an Activity, or this cast throws.
                ImmersionBar.with(context as Activity).setDarkFont(useDarkIcon).applyStatusBarMode()
            }

            // The collapsed title fades in only after minOffset. For example, with minOffset 100,
            // totalScrollRange 300 and verticalOffset -200, computeAlpha(100, 200) gives 127.
            val collapsingAlpha = when {
                Math.abs(verticalOffset) < minOffset -> 0
                else -> computeAlpha(offset = Math.abs(verticalOffset) - minOffset,
                    totalOffset = totalScrollRange - minOffset)
            }
            toolbar.setTitleTextColor(withAlpha(collapseTitleColor, collapsingAlpha))

            if (expendedTitleView.visibility == View.VISIBLE) {
                expendedTitleView.alpha = 1 - (collapsingAlpha / 255f)
            }

            // With only the inflated layout as a child, the background follows the alpha. With
            // extra children, it stays transparent until fully collapsed. Both branches need the
            // toolbar to have a background.
            if (childCount == 1) {
                toolbar.background.mutate().alpha = alpha
            } else {
                toolbar.background.mutate().alpha = if (Math.abs(verticalOffset) >= totalScrollRange) {
                    255
                } else 0
            }
        })
    }

    // The expanded state uses lightBg = true, the collapsed state lightBg = false
    private fun shouldUseLightMode(lightBg: Boolean): Boolean =
        expendedIsLightMode && lightBg || (collapsingIsLightMode && !lightBg)

    /**
     * Returns the wrapped drawable, which the caller must assign back for the tint to show.
     */
    private fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
        return DrawableCompat.wrap(this).also {
            DrawableCompat.setTint(it, color)
        }
    }

    /**
     * Holds the mode last applied to the icon and status bar. readAttributes seeds it from
     * expendedIsLightMode.
     */
    var isLightMode: Boolean = false
    var navigatorClick: (() -> Unit)? = null

    /**
     * compute alpha valu(0-255) with given offset
     * @param offset offset in px
     * @param totalOffset total scroll offset
     * @return alpha value(from 0 to 255)
     */
    fun computeAlpha(offset: Int, totalOffset: Int): Int {
        // Uses |offset| / totalOffset clamped to 0..1, times 255, truncated. For example, (-50,
        // 200) gives 63. With a totalOffset of 0, an offset of 0 gives NaN, which toInt turns into
        // 0, and any other offset gives 255.
        return (255 * Math.max(0.0f, Math.min(1.0F, Math.abs(offset) * 1.0F / totalOffset))).toInt()
    }

    fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TcAppbarLayout, 0, 0)
        expendedTitle = typedArray.getString(R.styleable.TcAppbarLayout_expendedTitle)
        expendedTitleAppearance = typedArray.getResourceId(R.styleable.TcAppbarLayout_expendedTitleAppearance, 0)
        collapseTitle = typedArray.getString(R.styleable.TcAppbarLayout_collapseTitle)
        collapseTitleAppearance = typedArray.getResourceId(R.styleable.TcAppbarLayout_collapseTitleAppearance, 0)

        val textColorAttr = intArrayOf(android.R.attr.textColor)
        // If collapseTitleAppearance is 0, the text color is resolved from the theme. Without a
        // color, tcw__primary is used.
        val textTypedArray = context.obtainStyledAttributes(collapseTitleAppearance, textColorAttr)
        collapseTitleColor = textTypedArray.getColor(0, resources.getColor(R.color.tcw__primary))
        textTypedArray.recycle()
        collapseTitleBg = typedArray.getResourceId(R.styleable.TcAppbarLayout_collapseTitleBg, 0)
        navigationIcon = typedArray.getResourceId(R.styleable.TcAppbarLayout_navigationIcon, 0)
        expendedIsLightMode = typedArray.getBoolean(R.styleable.TcAppbarLayout_expendedIsLightMode, true)
        collapsingIsLightMode = typedArray.getBoolean(R.styleable.TcAppbarLayout_collapsingIsLightMode, true)
        // Both icon defaults are color resource ids, not colors. The listener resolves them.
        lightIconColor = typedArray.getResourceId(R.styleable.TcAppbarLayout_lightIconColor, R.color.main_white)
        darkIconColor = typedArray.getResourceId(R.styleable.TcAppbarLayout_darkIconColor, R.color.main_primary)
        typedArray.recycle()
        isLightMode = expendedIsLightMode
        ImmersionBar.with(context as Activity).setDarkFont(isLightMode).applyStatusBarMode()
    }

    /**
     * Without attributes, the properties keep their defaults and isLightMode stays false.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // initViews must come first, since readAttributes writes through setters that use its
        // views.
        initViews()
        readAttributes(attrs)
    }
}
