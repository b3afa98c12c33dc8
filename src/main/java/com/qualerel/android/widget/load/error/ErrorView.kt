/*
 * Inflates a shared layout into this LinearLayout during construction and binds its icon, title,
 * subtitle and retry button, which callers reach through read-only properties. Each constructor
 * chains to the three-argument one, so the views are bound before any property or show method can
 * be used. The two show methods fill those views from resources for a failed request or a lost
 * connection. Both also make the subtitle and retry button visible again.
 */
package com.qualerel.android.widget.load.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerel.android.core.R

class ErrorView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(getContext())
        // Passing this as the root attaches the inflated children to this view, which is why
        // bindViews can find them and must run after this call.
        inflater.inflate(R.layout.no_result_layout, this)
        bindViews()
    }

    private fun bindViews() {
        // The !! makes construction fail at once with a NullPointerException if the layout lacks
        // one of these ids.
        iconView = findViewById<ImageView>(R.id.iv_no_result_icon)!!
        titleView = findViewById<TextView>(R.id.tv_no_result_title)!!
        subTitleView = findViewById<TextView>(R.id.tv_no_result_subtitle)!!
        retryBtn = findViewById<Button>(R.id.btn_no_result_retry)!!
    }

    /**
     * These are assigned only in bindViews, which the constructor runs, so reading them is always
     * safe after construction.
     */
    lateinit var iconView: ImageView
        private set
    lateinit var titleView: TextView
        private set
    lateinit var subTitleView: TextView
        private set
    lateinit var retryBtn: Button
        private set

    // 显示网络失败
    fun showNetworkError() {
        iconView.setImageResource(R.drawable.no_result_failed)
        titleView.setText(getResources().getString(R.string.common_nowifi_networkerror_title))
        subTitleView.setText(getResources().getString(R.string.common_nowifi_networkerror_tips))
        retryBtn.setText(getResources().getString(R.string.common_nowifi_button_retry))
        // Visibility is restored because the hosting layout can hide the subtitle or button, and a
        // later show call should bring them back.
        subTitleView.setVisibility(View.VISIBLE)
        retryBtn.setVisibility(View.VISIBLE)
    }

    // 显示网络断开
    fun showDisconnected() {
        iconView.setImageResource(R.drawable.no_result_wifi)
        titleView.setText(getResources().getString(R.string.common_nowifi_disconnect_title))
        subTitleView.setText(getResources().getString(R.string.common_nowifi_disconnect_tips))
        retryBtn.setText(getResources().getString(R.string.common_nowifi_button_retry))
        subTitleView.setVisibility(View.VISIBLE)
        retryBtn.setVisibility(View.VISIBLE)
    }
}
