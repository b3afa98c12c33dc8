/*
 * Shows a caller-supplied tips text in a full-screen popup with a transparent background, built
 * from a fixed layout. The text view scrolls when the text is longer than its space. The
 * constructor inflates the content, fills the text and binds the close icon and the animated inner
 * layout before any public call. show places the popup at the bottom of the hosting activity's
 * window and sets a slide-up animation. dismissWithAnimation, which the close icon also triggers,
 * plays a slide-down and calls dismiss when it ends. Both methods treat the context as an Activity
 * and return early when it is null, finishing, or already in the requested state.
 */
package com.velralio.hotel.activity.hotelorder.view.window

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.velralio.android.hotel.R
import com.velralio.hotel.utils.OsUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * tipsText is read once in bindViews, so changing the text later means building a new window.
 */
class HotelTipsWindow(private val mContext: Context?, private val tipsText: String?) : PopupWindow(mContext) {

    /**
     * Target of the slide-up and slide-down animations; bindViews sets it in the constructor.
     */
    private lateinit var rootViewLl: LinearLayout
    private var rootView: View

    init {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ih_hotel_fill_in_tips_pop, null)
        contentView = rootView
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rootView.isFocusable = true
        bindViews()
    }

    private fun bindViews() {
        val tipsCloseIv = rootView.findViewById<ImageView>(R.id.ih_hotel_fill_in_tips_pop_close_iv)!!
        val tipsTv = rootView.findViewById<TextView>(R.id.ih_hotel_tips_content)!!
        rootViewLl = rootView.findViewById<LinearLayout>(R.id.hotel_fill_in_tips_pop_root)!!
        // ScrollingMovementMethod lets a long tips text scroll inside the text view instead of
        // being clipped.
        tipsTv.movementMethod = ScrollingMovementMethod.getInstance()
        // A null tipsText leaves the text view without content rather than failing.
        tipsTv.text = tipsText
        tipsCloseIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dismissWithAnimation()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun showEnterAnimation() {
        val leftIn = AnimationUtils.loadAnimation(mContext, R.anim.ih_slide_up_in)
        rootViewLl.animation = leftIn
    }

    fun dismissWithAnimation() {
        if (mContext != null) {
            if ((mContext as Activity).isFinishing) {
                return
            }
            if (!this.isShowing) {
                return
            }
            val leftOut = AnimationUtils.loadAnimation(mContext, R.anim.ih_slide_down_out)
            rootViewLl.startAnimation(leftOut)
            // The popup is dismissed only in onAnimationEnd, so the slide-down plays fully before
            // the window goes away.
            leftOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }

    fun show() {
        if (mContext != null) {
            if ((mContext as Activity).isFinishing) {
                return
            }
            if (this.isShowing) {
                return
            }
            // Bottom gravity against the decor view, with a y offset from OsUtils.getBottomOffset;
            // the enter animation is attached only after the popup is showing.
            showAtLocation(mContext.window.decorView, Gravity.BOTTOM, -1, OsUtils.getBottomOffset(mContext))
            showEnterAnimation()
        }
    }
}
