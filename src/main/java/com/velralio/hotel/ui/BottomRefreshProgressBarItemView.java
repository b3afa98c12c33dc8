/*
 * Animates a bottom progress bar through a tick loop on progressHandler, with the bound item
 * holding status, progress, limit and end callback. startLoading binds a new item with status 0,
 * and each tick creeps the bar up by 5 with a growing delay, stopping short of maxProgress.
 * finishLoading sets status 1, after which ticks jump by 50 every 50 ms up to the maximum, then
 * the view slides out and the end callback receives this view. Detaching the view cancels queued
 * ticks.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;

/**
 * bottom底部有任务的时候显示的ProgressBar；
 */
public class BottomRefreshProgressBarItemView extends FrameLayout {

    /**
     * Null until startLoading; status 0 means loading, any other value finished.
     */
    public BottomRefershProgressBarItem item;
    public Context context;
    SimpleHorizontalProgressBar progressBar;
    TextView textView;
    private EndListenerCallBack endListener;

    public BottomRefreshProgressBarItemView(Context context) {
        super(context);
        this.context = context;
        setContentView(context);
        initViews();
    }

    /**
     * Inflates without attaching and then adds the view filling this frame; a non-positive id from
     * an overriding getResLayout adds nothing.
     */
    private void setContentView(Context context) {
        int layoutId = getResLayout();
        if (layoutId > 0) {
            View convertView = LayoutInflater.from(context).inflate(layoutId, this, false);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(convertView, flp);
        }
    }

    protected int getResLayout() {
        return R.layout.ih_activity_list_bottom_refresh_progress_bar_layout;
    }

    private void initViews() {
        progressBar = (SimpleHorizontalProgressBar) findViewById(R.id.pb_refresh_list_bottom);
        textView = (TextView) findViewById(R.id.text_refresh_list_bottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping queued ticks stops the loop from driving a detached view.
        cancelMessages();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public boolean isLoading() {
        return item != null && item.status == 0;
    }

    /**
     * Keeps the item in step with the bar so the next tick counts from the shown value.
     */
    protected void setCurProgressCallback(int curProgress) {
        item.curProgress = curProgress;
    }

    /**
     * Cancelling first keeps at most one tick queued. Loading example: curProgress 40 queues 45
     * after 50 + 45/2 = 72 ms; once the next step would pass maxProgress no tick is queued and the
     * bar waits for finishLoading. Finished example: maxProgress 100 and curProgress 70 queue 100
     * after 50 ms, and that tick reaches the hide branch.
     */
    private void scheduleProgress() {
        cancelMessages();

        int status = item.status;
        int maxProgress = item.maxProgress;
        int progress = item.curProgress;

        // 状态0为载入中，其余为已完成
        if (status == 0) {
            progress += 5;
            if (progress > maxProgress) {
                return;
            }
            Message msg = progressHandler.obtainMessage();
            msg.what = 0;
            msg.obj = progress;
            progressHandler.sendMessageDelayed(msg, 50 + progress * 1 / 2);
        } else {
            if (progress >= maxProgress) {
                cancelMessages();
                hideWithAnimation();
                return;
            }

            progress += 50;
            if (progress > maxProgress) {
                progress = maxProgress;
            }
            Message msg = progressHandler.obtainMessage();
            msg.what = 1;
            msg.obj = progress;
            progressHandler.sendMessageDelayed(msg, 50);
        }
    }

    private void hideWithAnimation() {
        // When the view is not VISIBLE no animation runs and the end callback is not called.
        if (getVisibility() == View.VISIBLE) {
            clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.ih_slide_out_bottom);
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    if (endListener != null) {
                        endListener.onEnd(BottomRefreshProgressBarItemView.this);
                    }
                }
            });
            startAnimation(anim);
        }
    }

    void setEndListenerCallBack(EndListenerCallBack listener) {
        this.endListener = listener;
    }

    public void setPbText(String text) {
        textView.setText(text);
    }

    /**
     * Sets up the bar from the item's limit and progress, then starts the loop.
     */
    private void bindItem(BottomRefershProgressBarItem item) {
        this.item = item;
        progressBar.setBarDrawable(context.getResources().getDrawable(R.drawable.ih_icon_refresh_hotel_list_progress_bar));
        progressBar.setMaxProgress(item.maxProgress);
        progressBar.setCurrentProgress(item.curProgress);
        setEndListenerCallBack(item.endListenerCallBack);

        scheduleProgress();
    }

    /**
     * Bound to the Looper of the thread that creates the view. Both message kinds only raise the
     * bar, never lower it, then queue the next tick.
     */
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int progress;
            switch (msg.what) {
                case 0:
                    progress = (Integer) msg.obj;

                    if (progressBar.getCurrentProgress() < progress) {
                        progressBar.setCurrentProgress(progress);
                        setCurProgressCallback(progress);
                    }
                    scheduleProgress();
                    break;
                case 1:
                    progress = (Integer) msg.obj;
                    if (progressBar.getCurrentProgress() < progress) {
                        progressBar.setCurrentProgress(progress);
                        setCurProgressCallback(progress);
                    }
                    scheduleProgress();
                    break;
                default:
            }
        }

    };

    public void cancelMessages() {
        progressHandler.removeMessages(0);
        progressHandler.removeMessages(1);
    }

    /**
     * 开始载入
     *
     * @param endListener 结束后的回调函数
     */
    public void startLoading(EndListenerCallBack endListener) {
        // Each call starts a fresh item, so progress restarts from the item's initial value.
        item = new BottomRefershProgressBarItem();
        item.endListenerCallBack = endListener;
        setEndListenerCallBack(endListener);
        item.status = 0;
        bindItem(item);
    }

    public void finishLoading(EndListenerCallBack endListener) {
        // With nothing started, the listener is called at once. Otherwise the status change is
        // applied by a new tick started here.
        if (item != null) {
            item.status = 1;
        } else {
            if (endListener != null) {
                endListener.onEnd(this);
            }
            return;
        }
        // The listener given here replaces the one passed to startLoading.
        setEndListenerCallBack(endListener);
        scheduleProgress();
    }

    public interface EndListenerCallBack {
        void onEnd(BottomRefreshProgressBarItemView view);
    }

}
