/*
 * Content view of the top toast. Every constructor inflates the toast layout with this
 * LinearLayout as the parent. It then looks up the logo, title, description, icon and message
 * children by id. The three constructors repeat the same steps, so a layout change has to be kept
 * in step with all of them.
 */
package com.qualerel.widget.toast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qualerel.widget.R

class TopToastView : LinearLayout {

    constructor(context: Context) : super(context) {
        // Passing this as the root attaches the inflated layout's views as children of this view.
        LayoutInflater.from(context).inflate(R.layout.tcw_top_toast_layout, this)
        // The !! operator throws NullPointerException if the layout lacks this id, so construction
        // fails instead of yielding null.
        val ivLogo: ImageView = findViewById<ImageView>(R.id.tcw_iv_toast_logo)!!
        val tvTitle: TextView = findViewById<TextView>(R.id.tcw_tv_toast_title)!!
        val tvDesc: TextView = findViewById<TextView>(R.id.tcw_tv_toast_desc)!!
        val ivIcon: ImageView = findViewById<ImageView>(R.id.tcw_iv_toast_icon)!!
        val tvMessage: TextView = findViewById<TextView>(R.id.tcw_tv_toast_message)!!
    }

    /**
     * Attributes reach only the LinearLayout superclass; the inflation and lookups match the
     * context-only constructor.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.tcw_top_toast_layout, this)
        val ivLogo: ImageView = findViewById<ImageView>(R.id.tcw_iv_toast_logo)!!
        val tvTitle: TextView = findViewById<TextView>(R.id.tcw_tv_toast_title)!!
        val tvDesc: TextView = findViewById<TextView>(R.id.tcw_tv_toast_desc)!!
        val ivIcon: ImageView = findViewById<ImageView>(R.id.tcw_iv_toast_icon)!!
        val tvMessage: TextView = findViewById<TextView>(R.id.tcw_tv_toast_message)!!
    }

    /**
     * The default style goes to the superclass; the rest repeats the steps above.
     */
    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.tcw_top_toast_layout, this)
        val ivLogo: ImageView = findViewById<ImageView>(R.id.tcw_iv_toast_logo)!!
        val tvTitle: TextView = findViewById<TextView>(R.id.tcw_tv_toast_title)!!
        val tvDesc: TextView = findViewById<TextView>(R.id.tcw_tv_toast_desc)!!
        val ivIcon: ImageView = findViewById<ImageView>(R.id.tcw_iv_toast_icon)!!
        val tvMessage: TextView = findViewById<TextView>(R.id.tcw_tv_toast_message)!!
    }
}
