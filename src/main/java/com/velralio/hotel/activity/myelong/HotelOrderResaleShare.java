/*
 * Slides and tilts a view in and out, and passes taps on its expanded state to a listener. The
 * view's tag holds one of the two ShareState sentinels and is the only record of state;
 * toggleShare flips it and starts the matching animation. A tap on a collapsed view posts message
 * 1, which the handler turns into a toggleShare call that expands it. A tap on an expanded view
 * notifies the listener and restarts a 10-second timer whose message 1 collapses it.
 */
package com.velralio.hotel.activity.myelong;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velralio.hotel.ui.ActivityConfigView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HotelOrderResaleShare implements View.OnClickListener {

    /**
     * Must be an Activity, because the handler casts it to check isFinishing.
     */
    private Context context;
    private ActivityConfigView configView;
    private OrderResaleShareListener listener;
    // 是否自动隐藏
    private boolean autoHide = false;

    public HotelOrderResaleShare(Context context, ActivityConfigView configView,
                                 OrderResaleShareListener listener) {
        this.context = context;
        this.configView = configView;
        this.listener = listener;
    }

    /**
     * Removes every pending message and callback, including a queued toggle, not only the hide
     * timer.
     */
    public void cancelHide() {
        if (null != hideHandler) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    public void toggleShare() {

        // Example: a measured width of 200 gives 140, the offset of the collapsed position.
        float distance = configView.getMeasuredWidth() * 0.7f;

        // Compared by identity, so a null or unrelated tag counts as collapsed and the call
        // expands.
        if (configView.getTag() == ShareState.expanded) {
            // 收回
            configView.setTag(ShareState.collapsed);
            hideHandler.removeMessages(1);

            AnimatorSet collapseAS = new AnimatorSet();
            ObjectAnimator collapseTranslation = ObjectAnimator.ofFloat(
                    configView, "translationX", new float[]{0f, distance});
            ObjectAnimator collapseRotation = ObjectAnimator.ofFloat(
                    configView, "rotation", new float[]{0f, -45f});
            collapseTranslation.setDuration(300);
            collapseRotation.setDuration(300);
            // Collapsing slides out first and then tilts to -45 degrees, each step taking 300 ms.
            collapseAS.play(collapseRotation).after(collapseTranslation);
            collapseAS.start();

        } else {
            // 弹出
            configView.setTag(ShareState.expanded);
            AnimatorSet expandAS = new AnimatorSet();
            ObjectAnimator expandTranslation = ObjectAnimator.ofFloat(
                    configView, "translationX", new float[]{distance, 0f});
            ObjectAnimator expandRotation = ObjectAnimator
                    .ofFloat(configView, "rotation", new float[]{-45f,
                            0f});
            if (autoHide) {
                expandTranslation.setDuration(300);
                expandRotation.setDuration(300);
            }
            // Expanding runs in reverse order: it untilts first, then slides back in.
            expandAS.play(expandTranslation).after(expandRotation);
            expandAS.start();

            if (autoHide) {
                hideHandler.sendEmptyMessageDelayed(1, 10000);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this object.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity starts finishing are dropped.
            if (context == null) {
                return;
            }
            if (((Activity) context).isFinishing()) {
                return;
            }
            if (msg.what == 1) // hide
            {
                isExpanded();
                // Message 1 always toggles: onToggleClick posts it to expand a collapsed view, and
                // the 10 s hide timer posts it to hide an expanded one. Collapsing drops a pending
                // hide, so the timer never arrives at a collapsed view.
                toggleShare();
            }
        }
    };

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        onToggleClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    public boolean isExpanded() {
        return configView.getTag() == ShareState.expanded;
    }

    public void onToggleClick(View view) {
        // Checks the clicked view's own tag, so this listener has to sit on the view whose tag
        // toggleShare maintains.
        if (view.getTag() == ShareState.expanded) {
            // Removing first keeps a single pending hide, pushed back to 10 seconds after this
            // tap.
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 10000);
            if (null != listener) {
                listener.onShareRequested();
            }
        } else {
            hideHandler.sendEmptyMessage(1);
        }
    }

    public interface ShareState {
        /**
         * Interface fields are implicitly static and final, so these are two fixed instances told
         * apart only by identity.
         */
        Object collapsed = new Object();

        Object expanded = new Object();
    }

    // 再售分享接口
    public interface OrderResaleShareListener {
        void onShareRequested();
    }
}
