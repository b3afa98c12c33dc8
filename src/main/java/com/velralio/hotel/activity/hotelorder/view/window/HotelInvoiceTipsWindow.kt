/*
 * Shows the invoice tips as a full-screen popup with a transparent background, built from a fixed
 * layout. Its inner layout slides up when shown and slides down before the popup closes. The
 * constructor inflates the content and binds the close icon and the inner layout, so both exist
 * before show or dismissWithAnimation runs. The close icon goes through dismissWithAnimation,
 * which calls dismiss only after the exit animation ends. Both public methods cast the context to
 * Activity and do nothing when it is null, finishing, or already in the requested state.
 */
package com.velralio.hotel.activity.hotelorder.view.window

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.velralio.android.hotel.R
import com.velralio.hotel.utils.OsUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

@SuppressLint("InflateParams")
class HotelInvoiceTipsWindow(private val mContext: Context?) : PopupWindow(mContext) {

    /**
     * Inner container that the enter and exit animations run on; bindViews assigns it during
     * construction, so it is set before show or dismissWithAnimation can use it.
     */
    private lateinit var rootViewLl: LinearLayout
    private var rootView: View

    init {
        // The null parent means layout params on the layout file's root are not applied; the
        // MATCH_PARENT width and height set next decide the popup's size.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ih_hotel_fill_in_invoice_tips_pop, null)
        contentView = rootView
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        rootView.isFocusable = true
        bindViews()
    }

    private fun bindViews() {
        val tipsCloseIv = rootView.findViewById<ImageView>(R.id.ih_hotel_fill_in_invoice_tips_pop_close_iv)!!
        rootViewLl = rootView.findViewById<LinearLayout>(R.id.hotel_fill_in_invoice_tips_pop_root)!!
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
        // The animation is assigned to the inner layout rather than started here; show calls this
        // only after showAtLocation has attached the popup.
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
            // dismiss waits for the end of the slide-down; calling it right away would remove the
            // content before the exit animation could be seen.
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
            // Anchored to the activity's decor view with bottom gravity; the y offset comes from
            // OsUtils.getBottomOffset for this activity.
            showAtLocation(mContext.window.decorView, Gravity.BOTTOM, -1, OsUtils.getBottomOffset(mContext))
            showEnterAnimation()
        }
    }
}
