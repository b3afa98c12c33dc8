/*
 * Runs a draggable overlay window that shows the state and running time of a voice or video call.
 * onStartCommand reads the call type, status and elapsed time from the intent. It adds the window
 * on the first start, refreshes the timer and then the status display. A local broadcast can
 * change the status or stop the service, and a status of ended schedules stopSelf after two
 * seconds. Tapping the window routes back to the call page and stops the service. The drag
 * handler, the docking animator, the timer chain and the update methods all share layoutParams and
 * statusText on the main thread.
 */
package com.velralio.android.flutter.trtc.services;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.android.flutter.R;
import com.velralio.android.flutter.trtc.constants.VideoConstants;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.router.ui.IComponentRouter;
import com.flyco.roundview.RoundLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FloatingCallService extends Service {

    private WindowManager windowManager;
    private RoundLinearLayout audioLayout;
    private TXCloudVideoView videoView;
    private LinearLayout videoStatusLayout;
    private TextView videoStatusText;
    private TextView audioStatusText;

    /**
     * One set of window params, shared by addView, the drag handler, the docking animator and
     * every updateViewLayout call. Because of the RIGHT gravity, x counts inward from the right
     * edge.
     */
    private WindowManager.LayoutParams layoutParams;

    private View floatView;
    private LinearLayout videoLayout;
    private String callType = "voice"; //callType 通话类型 video，voice
    private long elapsedSeconds = 0; // 总的持续时间（秒）
    /**
     * updateStatus sets this to 2 on every known status. The new label then stays on screen for
     * two ticks before the timer text replaces it.
     */
    private int skipTicks = 0; // 跳过的轮数计数器

    /**
     * Call state code, as listed on updateStatus. It comes from the start intent or from the type
     * extra of the status broadcast.
     */
    private int statusType = 0;

    private String businessLine;
    private String vdnCode;

    /**
     * Holds either the status label or the formatted elapsed time. updateStatus and updateTimer
     * both overwrite it.
     */
    String statusText = "排队中";

    /**
     * Makes sure an ended status posts the delayed stopSelf only once, even when several ended
     * broadcasts arrive.
     */
    private boolean stopScheduled = false;

    /**
     * Reposted by every updateTimer call. onStartCommand removes any pending post before calling
     * updateTimer, so only one once-per-second chain runs.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("TAG", "run: ");
            // Counts every tick, including the ones updateTimer skips. This keeps the clock in
            // real time while a status label is showing.
            elapsedSeconds++;
            updateTimer();
            // Pushes statusText to the audio label on every tick. In video mode that label is
            // hidden, and the video label changes only when updateStatus runs.
            updateAudioStatus();
        }
    };

    /**
     * The current docking animation. It is created on ACTION_UP, cancelled on the next ACTION_DOWN
     * and in onDestroy, and set back to null when it ends.
     */
    private ValueAnimator animator;

    /**
     * Measured lazily on the first touch and then cached; 0 means not measured yet.
     */
    private int screenWidth = 0;

    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;
    /**
     * System touch slop in pixels, read on each start command. An ACTION_UP that lies further than
     * this from the ACTION_DOWN point, on either axis, counts as a drag.
     */
    private int touchSlop;
    private boolean isDragging = false;

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {
        // 监听悬浮窗的触摸事件以实现拖动功能
        floatView.setOnTouchListener(new View.OnTouchListener() {
            // 上一次手指触摸的 X 坐标
            float lastTouchX;
            // 上一次手指触摸的 Y 坐标
            float lastTouchY;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                if (screenWidth == 0) {
                    screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        isDragging = false;
                        lastTouchX = event.getRawX();
                        lastTouchY = event.getRawY();
                        // Stops a docking animation that is still running, so it does not keep
                        // overwriting layoutParams.x while the finger moves the window.
                        cancelAnimation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 计算触摸点的偏移量
                        float dx = event.getRawX() - lastTouchX;
                        float dy = event.getRawY() - lastTouchY;

                        // 更新悬浮窗的位置（靠右停靠，x 方向相反）
                        layoutParams.x -= dx;
                        // y is an offset from the vertical centre and grows downward, so it
                        // follows the finger directly.
                        layoutParams.y += dy;

                        // 更新悬浮窗
                        windowManager.updateViewLayout(view, layoutParams);

                        // 更新上一次触摸的位置
                        lastTouchX = event.getRawX();
                        lastTouchY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getRawX();
                        touchUpY = event.getRawY();
                        // The window's offset from the right edge at the moment of release.
                        int mWindowX = layoutParams.x;
                        // 移动距离超过阈值视为拖动
                        isDragging = Math.abs(touchUpX - touchDownX) > touchSlop || Math.abs(touchUpY - touchDownY) > touchSlop;
                        int target2;
                        // Docks to the nearer side. Example: screenWidth 1080, view width 200, x
                        // 500 gives 1000 + 200 = 1200 > 1080, so the target is 880, which puts the
                        // window at the left edge. With x 300, 600 + 200 = 800 is not above 1080,
                        // so the target is 0, the right edge.
                        if ((mWindowX * 2) + view.getWidth() > screenWidth) {
                            target2 = screenWidth - view.getWidth();
                        } else {
                            target2 = 0;
                        }

                        //自动停靠的目标位置
                        animator = ObjectAnimator.ofInt(mWindowX, target2);
                        // Each animated value is written into layoutParams.x and applied, which
                        // slides the window to the chosen edge. The null checks skip the update
                        // once onDestroy has cleared floatView.
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int x = (int) animation.getAnimatedValue();

                                layoutParams.x = x;
                                //更新当前位置
                                if (floatView != null && windowManager != null) {
                                    windowManager.updateViewLayout(view, layoutParams);
                                }
                            }
                        });
                        // Adds the interpolator, the cleanup listener and the duration, then
                        // starts the animation.
                        startEdgeAnimation();
                        break;
                }
                // True only on an ACTION_UP that moved beyond touchSlop. Returning false passes
                // the event on to the view so its click listener can fire.
                return isDragging;
            }
        });
    }

    /**
     * Cancelling also fires onAnimationEnd from startEdgeAnimation, which clears the listeners and
     * sets the field to null.
     */
    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Runs once in onCreate. TYPE_APPLICATION_OVERLAY is the overlay type the platform requires
     * from Android O on; TYPE_PHONE is used below O.
     */
    private void initLayoutParams() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;
        // NOT_FOCUSABLE leaves key input with the app underneath. NOT_TOUCH_MODAL lets touches
        // outside the small window reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The params and the receiver are set up once per service instance. The view waits for the
        // first start command.
        initLayoutParams();
        registerReceiver4();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any docking first, then unregisters the receiver from onCreate. The window is
        // removed only if it was ever added.
        cancelAnimation();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if(floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the callType extra is missing, this is null, and updateStatus then shows the voice
        // layout.
        callType = intent.getStringExtra("callType");
        businessLine = intent.getStringExtra("businessLine");
        vdnCode = intent.getStringExtra("vdnCode");
        statusType = intent.getIntExtra("statusType", 0);
        // Elapsed call time in milliseconds. The default of -1 keeps the current elapsedSeconds.
        // Example: 65500 becomes 65 seconds after integer division.
        long alreadyCallTime = intent.getLongExtra("alreadyCallTime", -1);
        if (alreadyCallTime >= 0) {
            elapsedSeconds = alreadyCallTime / 1000;
        }
        touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
        // Only the first start inflates and adds the window. Later starts reuse it and refresh its
        // content.
        if (floatView == null) {
            initFloatView();
        }
        audioStatusText.removeCallbacks(timerRunnable);
        // Runs before updateStatus. On a first start with status 0: the time is formatted and a
        // tick is posted, then updateStatus sets skipTicks to 2 and overwrites the text with the
        // label. The label shows at 0 s, 1 s and 2 s, and at 3 s the text 00:03 replaces it.
        updateTimer();
        updateStatus();
        // If the process is killed, the system restarts the service and delivers the last intent
        // again, so the extras are read again.
        return START_REDELIVER_INTENT;
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent through it inside this process.
     * onDestroy removes the receiver.
     */
    private void registerReceiver4() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dp.elong.broadcast.action.rtc_floating_call");
        intentFilter.addAction("com.te.savior.broadcast.background");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initFloatView() {
        // Inflated with a null parent because the window manager, not a view group, hosts the
        // view. The layout holds both the audio and the video variant, and updateStatus shows one
        // of them.
        floatView = LayoutInflater.from(this).inflate(R.layout.fl_layout_float_call_service, null);
        audioLayout = floatView.findViewById(R.id.ll_audio);
        audioStatusText = floatView.findViewById(R.id.tv_audio_status);
        videoLayout = floatView.findViewById(R.id.ll_video);
        videoStatusLayout = floatView.findViewById(R.id.ll_video_status);
        videoStatusText = floatView.findViewById(R.id.tv_video_status);
        videoView = floatView.findViewById(R.id.float_video_view);

        initTouchListener();
        // 点击悬浮窗返回通话页面
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // 打开通话界面
                List<IComponentRouter.IntentDecor> decors = new ArrayList<>();
                decors.add(new IComponentRouter.IntentDecor() {
                    @Override
                    public void decor(IComponentRouter.IntentDecorDelegate delegate) {
                        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
                        delegate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                });
                Bundle newBundle = new Bundle();
                newBundle.putString("callType", callType);
                newBundle.putString("businessLine", businessLine);
                newBundle.putString("vdnCode", vdnCode);
                // Sends the call details back, with fromService set to true.
                newBundle.putBoolean("fromService", true);
                RouteCenter.routeUrlWithDecors(FloatingCallService.this, "app://jump.app/customerservice/call", newBundle, decors);
                // Stops the service 200 ms after routing; onDestroy then removes the window.
                floatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf();
                    }
                }, 200);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Adds the window with the shared layoutParams. Every later updateViewLayout call targets
        // this view.
        windowManager.addView(floatView, layoutParams);
    }

    /**
     * 音视频状态：
     * 0 排队中
     * 1 通话中
     * 2 转接中
     * 3 保持中
     * 4 通话结束
     */
    public void updateStatus() {
        // Each known code resets skipTicks to 2 so its label shows before the running time
        // returns. An unknown code keeps the previous label and skip count.
        switch (statusType) {
            case 0:
                skipTicks = 2;
                statusText = "排队中";
                break;
            case 1:
                skipTicks = 2;
                statusText = "通话中";
                break;
            case 2:
                skipTicks = 2;
                statusText = "转接中";
                break;
            case 3:
                skipTicks = 2;
                statusText = "保持中";
                break;
            case 4:
                skipTicks = 2;
                statusText = "通话结束";
                // Only the first ended status with a live window schedules the stop. The stop
                // comes two seconds later, and the label stays visible meanwhile.
                if (!stopScheduled && floatView != null) {
                    stopScheduled = true;
                    floatView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf();
                        }
                    }, 2000);
                }
                break;
        }

        // Only the exact string "video" selects the video layout. Any other value, including null,
        // shows the audio layout.
        if ("video".equals(callType)) {
            audioLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            updateVideoStatus();
        } else {
            audioLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            updateAudioStatus();
        }
    }

    private void updateAudioStatus() {
        audioStatusText.setText(statusText);
        // The null checks skip the layout update before the window exists, and also for a tick
        // that runs after onDestroy.
        if (floatView != null && windowManager != null) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * While skipTicks is above zero, it only counts down and reposts, leaving statusText as the
     * label. Otherwise it formats elapsedSeconds. Each call posts exactly one next tick.
     */
    private void updateTimer() {
        // 跳过指定轮数
        if (skipTicks > 0) {
            skipTicks--;
            audioStatusText.postDelayed(timerRunnable, 1000);
            return;
        }
        // 计算时间
        long hours = elapsedSeconds / 3600;
        long minutes = (elapsedSeconds - hours * 3600) / 60;
        long seconds = elapsedSeconds - hours * 3600 - minutes * 60;

        // 格式化时间
        String h = new DecimalFormat("00").format(hours);
        String m = new DecimalFormat("00").format(minutes);
        String s = new DecimalFormat("00").format(seconds);

        statusText = "";
        // The hour part appears only from one hour on, so 65 seconds shows as 01:05.
        if (hours > 0) {
            statusText += h + ":";
        }
        statusText += m + ":" + s;
        audioStatusText.postDelayed(timerRunnable, 1000);
    }

    /**
     * Re-attaches the shared video view and shows statusText on the video label. That label is
     * hidden only while the call is connected (status 1).
     */
    private void updateVideoStatus() {
        updateVideoView();
        videoStatusText.setText(statusText);
        if (statusType != 1) {
            videoStatusLayout.setVisibility(View.VISIBLE);
        } else {
            videoStatusLayout.setVisibility(View.GONE);
        }
        if (floatView != null && windowManager != null) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * 修复 IllegalStateException 问题
     * "The specified child already has a parent. You must call removeView() on the child's parent first."
     */
    private void updateVideoView() {
        // textureView is a single static view shared through VideoConstants. When it is null, the
        // video area is hidden instead of shown empty.
        if (VideoConstants.textureView != null) {
            if (VideoConstants.textureView.getParent() != null) {
                ViewGroup parent = (ViewGroup) VideoConstants.textureView.getParent();
                parent.removeView(VideoConstants.textureView);
            }
            videoView.addVideoView(VideoConstants.textureView);
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dp.elong.broadcast.action.rtc_floating_call".equals(action)) {
                // A missing type extra falls back to 0, the queued status.
                statusType = intent.getIntExtra("type", 0);
                updateStatus();
            } else if ("com.te.savior.broadcast.foreground".equals(action)) {
                if (floatView != null && windowManager != null) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
            } else if ("com.te.savior.broadcast.background".equals(action)) {
                // The background action ends the overlay; onDestroy then removes the window and
                // this receiver.
                stopSelf();
            }
        }
    };

    /**
     * Expects animator to have just been created by the ACTION_UP branch. The end listener also
     * runs after cancel; it clears the animator's listeners and sets the field to null so the same
     * animator is not reused.
     */
    private void startEdgeAnimation() {
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator = null;
            }
        });
        // Runs for 300 ms with deceleration, so the window slows down as it reaches the edge.
        animator.setDuration(300).start();
    }
}
