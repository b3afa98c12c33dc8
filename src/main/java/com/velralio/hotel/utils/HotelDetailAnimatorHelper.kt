/*
 * Slides the merchant red package view in and out on the hotel details screen, using 200 ms
 * translationY animations. showMerchantRedPackage first re-anchors the view depending on whether
 * the check layout is visible, then animates it up into place. Once that animation ends, it
 * schedules hideMerchantRedPackage to run after 3 seconds. Hiding animates the view down and then
 * sets it GONE, so it stops taking layout space.
 */
package com.velralio.hotel.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.velralio.android.hotel.R
import com.velralio.hotel.activity.HotelDetailsActivity
import java.util.Timer
import java.util.TimerTask

class HotelDetailAnimatorHelper {

    companion object

    fun hideMerchantRedPackage(context: HotelDetailsActivity, redPackageCl: View) {
        // Moves from the resting position to 250 pixels below it, and the view stays VISIBLE until
        // the end callback hides it.
        ObjectAnimator.ofFloat(redPackageCl, "translationY", 0f, 250f).apply {
            setDuration(200).start()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    context.runOnUiThread {
                        redPackageCl.visibility = View.GONE
                    }
                }
            })
        }
    }

    fun showMerchantRedPackage(context: HotelDetailsActivity, redPackageCl: View) {
        val checkView = context.findViewById<View>(R.id.ht_details_check_fangxing) as LinearLayout
        val layoutParams = redPackageCl.layoutParams as RelativeLayout.LayoutParams
        // While the ht_details_check_fangxing layout is visible, the view drops its bottom
        // alignment; otherwise it is pinned to the parent bottom.
        if (checkView.visibility == View.VISIBLE) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // Assigning the params back makes the view request a new layout, so the changed rule takes
        // effect.
        redPackageCl.layoutParams = layoutParams
        // Starts 200 pixels below rest and slides up, a shorter distance than the 250 used when
        // hiding.
        ObjectAnimator.ofFloat(redPackageCl, "translationY", 200f, 0f).apply {
            setDuration(200).start()
            // Made VISIBLE immediately, so the slide is seen from its first frame.
            redPackageCl.visibility = View.VISIBLE
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Hide the red package again after it has been shown for 3 seconds
                    val timer = Timer()
                    // The TimerTask runs on the Timer's own background thread, so the hide is
                    // posted back to the UI thread. Cancelling inside run lets that thread end
                    // after this single task, and each show call creates its own Timer and its own
                    // hide.
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            timer.cancel()
                            context.runOnUiThread {
                                hideMerchantRedPackage(context, redPackageCl)
                            }
                        }
                    }, 3000)
                }
            })
        }
    }
}
