/*
 * Measures how long each activity page takes to draw its first frame and to fill most of the
 * screen with visible content, and reports both through a HotelRenderCallBack. onActivityResumed
 * creates the LaunchInfo record. onActivityCreated wraps the window callback so that attaching to
 * the window starts the watch. onActivityDestroyed unregisters the draw listener and drops the
 * record. The watch combines an OnDrawListener for the first frame, a posted runnable for the
 * first render, and a 16 ms Timer that walks the view tree on the UI thread until leaf views span
 * more than 60% of the screen width and 80% of its height, or until 3000 ms pass. The covered-area
 * bounds, the timer and the callback all live on the single shared instance.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.base.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class RenderManager {


    /**
     * Records are matched to activities by identity through their weak references; iteration over
     * this copy-on-write list works on a snapshot, so concurrent adds or removes do not disturb a
     * lookup.
     */
    CopyOnWriteArrayList<LaunchInfo> launchInfos = new CopyOnWriteArrayList<LaunchInfo>();

    TimerTask timerTask;
    Timer timer;
    /**
     * cancelTimer compares against this by identity; it is null when the latest watch was started
     * for an activity that had no record.
     */
    LaunchInfo timerLaunchInfo;
    HotelRenderCallBack renderCallBack;


    /**
     * These hold the union of the screen rectangles of the leaf views seen so far on the current
     * page: left and top only shrink, and right and bottom only grow.
     */
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;

    /**
     * Eagerly created single instance shared by every activity.
     */
    static RenderManager sInstance = new RenderManager();

    public static RenderManager getInstance() {
        return sInstance;
    }

    /**
     * Stamps the end of creation on an existing record, then swaps the window callback for a
     * wrapper around the activity. The activity still receives every window callback, and
     * startRenderWatch runs right after the window attaches.
     */
    public void onActivityCreated(Activity activity) {
        LaunchInfo info = findLaunchInfo(activity);
        if (info != null) {
            info.createEndTime = System.currentTimeMillis();
        }
        activity.getWindow().setCallback(new WindowCallbackWrapper(activity) {
            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();
                startRenderWatch(activity);
            }
        });
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }
        LaunchInfo info = findLaunchInfo(activity);
        if (info == null) {
            return;
        }
        // The listener must be removed before removeLaunchInfo, because LaunchInfo.onDestroy nulls
        // the field that holds it.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(info.onDrawListener);
        removeLaunchInfo(activity, info);
    }

    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        // A record that already exists is dropped here, and because info is still non-null no new
        // record replaces it; a record is created only when none was found.
        LaunchInfo info = findLaunchInfo(activity);
        if (info != null) {
            removeLaunchInfo(activity, info);
        }
        if (null == info) {
            info = new LaunchInfo();
            info.weakReferenceAct = new WeakReference<Activity>(activity);
            info.activityName = activity.getClass().getSimpleName();
            info.firstRenderTime = System.currentTimeMillis();
            info.secondRenderTime = System.currentTimeMillis();
            // startCreateTime is the base for every reported duration and for the 3000 ms timeout.
            info.startCreateTime = System.currentTimeMillis();
            info.isFirstFrameStart = false;
            info.isTaskRun = false;
            addLaunchInfo(info);
        }
        TextView textview = new TextView(activity);
        // Covered-area bounds start empty for each resumed page.
        left = Integer.MAX_VALUE;
        top = Integer.MAX_VALUE;
        right = 0;
        bottom = 0;
    }

    public void setRenderCallBack(HotelRenderCallBack renderCallBack) {
        this.renderCallBack = renderCallBack;
    }


    /**
     * 添加LaunchInfo
     */

    public synchronized void addLaunchInfo(LaunchInfo launchInfo) {
        // A null record is ignored.
        if (null != launchInfo) {
            launchInfos.add(launchInfo);
        }
    }

    /**
     * Returns the first record whose weak reference still points at this exact activity; cleared
     * references never match. A null activity or no match gives null.
     */
    public synchronized LaunchInfo findLaunchInfo(Activity activity) {
        if (activity == null) {
            return null;
        }
        LaunchInfo launchInfo=null;
        for (LaunchInfo info:launchInfos) {
            if (info.weakReferenceAct!=null&&info.weakReferenceAct.get() == activity){
                launchInfo =  info;
                break;
            }
        }


        return launchInfo;
    }


    /**
     * Example: with startCreateTime at 1000 and the time now 4001, the gap is 3001, which is over
     * 3000, so the shared timer is cancelled if it still belongs to this record.
     */
    public  void checkTimeout(LaunchInfo launchInfo) {
        if (System.currentTimeMillis() - launchInfo.startCreateTime > 3000) {
            cancelTimer(launchInfo);
        }
    }

    /**
     * Clears the record's references first, then removes it from the list; a null record is
     * ignored.
     */
    public synchronized void removeLaunchInfo(Activity activity, LaunchInfo launchInfo) {
        if (launchInfo == null) {
            return;
        }
        launchInfo.onDestroy();
        launchInfos.remove(launchInfo);
    }

    /**
     * Cancelling a Timer discards its scheduled tasks. Both fields are then nulled, so later calls
     * do nothing until a new watch assigns them.
     */
    public void cancelTimer(LaunchInfo launchInfo) {
        // Cancels only while isTaskRun is false, and only when the shared timer belongs to this
        // record's watch.
        if (!launchInfo.isTaskRun && launchInfo == timerLaunchInfo) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                if(timerTask!=null){
                    timerTask.cancel();
                    timerTask=null;
                }

            }
        }
    }

    /**
     * Runs from the wrapped onAttachedToWindow. It attaches to the decor view a draw listener for
     * the first frame, a posted runnable for the first render, and the polling timer.
     */
    public void startRenderWatch(final Activity activity) {

       LaunchInfo launchInfo= findLaunchInfo(activity);
        if (launchInfo!=null){
            // Reset so that the listener times the first draw after this attach.
            launchInfo.isFirstFrameStart = false;
            ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
            if (viewTreeObserver != null) {
                launchInfo.onDrawListener = new ViewTreeObserver.OnDrawListener() {

                    @Override
                    public void onDraw() {
                        // Only the first draw is timed; later frames still call this but change
                        // nothing.
                        if (!launchInfo.isFirstFrameStart) {
                            launchInfo.isFirstFrameStart = true;
                            launchInfo.firstFrameDrawTime = System.currentTimeMillis();
                            Log.e("dbw5", "第一帧 onDraw --- " + System.currentTimeMillis());
                        }
                    }
                };
                viewTreeObserver.addOnDrawListener(launchInfo.onDrawListener);

            }
        }
        // Queued on the UI thread through the decor view. It looks the record up again when it
        // runs and skips if the record is gone. onFirstRender receives firstFrameDrawTime as its
        // end time, which still holds the record's construction time if no draw has been seen yet.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LaunchInfo launchInfo = findLaunchInfo(activity);
                if(launchInfo!=null){
                    launchInfo.firstRenderTime = System.currentTimeMillis();
                    Log.e("dbw5:", " " + activity.getClass().getSimpleName() + " first render : " + (launchInfo.firstRenderTime - launchInfo.startCreateTime));
                    if (renderCallBack != null) {
                        renderCallBack.onFirstRender(activity.getClass().getSimpleName(), launchInfo.startCreateTime, launchInfo.firstFrameDrawTime);
                    }
                }

            }
        });

        // The Timer fires every 16 ms, about one frame at 60 Hz, and the view tree is scanned on
        // the UI thread. The timer and task fields are shared by all activities and hold only the
        // latest watch; each watch stops its own timer once it is done.
        final Timer watchTimer = new Timer();
        timer = watchTimer;
        // When the activity has no record, this is null and the first tick finds no record and
        // cancels the timer.
        timerLaunchInfo = launchInfo;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view scan is handed to
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkRenderedViews(activity, activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                        LaunchInfo info = findLaunchInfo(activity);
                        // Polling stops once the record is gone, the second render has been
                        // reported, or 3000 ms have passed since startCreateTime.
                        if (info == null || info.isTaskRun || System.currentTimeMillis() - info.startCreateTime > 3000) {
                            watchTimer.cancel();
                        }
                    }
                });
            }
        };
        if (timer != null) {
            // With zero delay the first scan is requested at once, and then every 16 ms.
            timer.schedule(timerTask, 0, 16);
        }

    }

    private synchronized void finishLaunch(Activity act, LaunchInfo launchInfo) {
        if (act == null) return;


    }

    /**
     * Recursive walk: a visible group passes each child down, and a visible TextView, ImageView or
     * Button leaf widens the shared bounds. Until the first frame has been drawn, only the timeout
     * is checked.
     */
    private void checkRenderedViews(Activity activity, View view, String activityName) {
        LaunchInfo launchInfo = findLaunchInfo(activity);
        if (launchInfo == null) {
            return;
        }
        if (launchInfo.isTaskRun) {
            return;
        }
        if (!launchInfo.isFirstFrameStart) {
            checkTimeout(launchInfo);
            return;
        }

        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                checkRenderedViews(activity, child, activityName);
            }
        } else if (view != null && view.getVisibility() == View.VISIBLE && (view instanceof TextView || view instanceof ImageView || view instanceof Button)) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewleft = location[0]; // view的left值
            int viewtop = location[1]; // view的top值
            int viewWidth = view.getMeasuredWidth(); // view的宽度
            int viewHeight = view.getMeasuredHeight(); // view的高度
            int viewright = viewWidth + viewleft; // view的right值
            int viewbottom = viewHeight + viewtop; // view的bottom值

            int width = DensityUtil.getScreenWidth(view.getContext());
            int height = DensityUtil.getScreenHeight(view.getContext());


            // Views that start below the screen or end past its right edge are skipped and do not
            // widen the bounds.
            if (viewtop > height || viewright > width) {
                return;
            }

            // Negative coordinates, from views partly off the top or left edge, are kept out of
            // the union.
            left = (viewleft > -1 && viewleft < left) ? viewleft : left;

            top = (viewtop > -1 && viewtop < top) ? viewtop : top;

            right = (viewright > -1 && viewright > right) ? viewright : right;

            bottom = (viewbottom > -1 && viewbottom > bottom) ? viewbottom : bottom;

            // The coverage test is skipped while the gap above the union is taller than the union
            // itself, or while the union runs past the screen width.
            if (top > (bottom - top) || right > width) {
                return;
            }


            Log.e("dbw4:", " left" + left + " right " + right + " top " + top + "bottom " + bottom + " width = " + (right - left) + " height=" + (bottom - top));
            // Example on a 1080 x 1920 screen: bounds spanning 100..1000 across and 200..1850 down
            // give 900/1080 ≈ 0.83 > 0.6 and 1650/1920 ≈ 0.86 > 0.8, so the page counts as usable.
            if (((double) (right - left) / (double) (width)) > 0.6 && ((double) (bottom - top) / (double) (height)) > 0.8) {
                // cancelTimer has to run before isTaskRun is set, because it does nothing for a
                // record already marked done; isTaskRun then stops every later scan of this
                // record.
                cancelTimer(launchInfo);
                launchInfo.isTaskRun = true;
                if (launchInfo != null) {
                    launchInfo.secondRenderTime = System.currentTimeMillis();
                    Log.e("dbw5:", " " + activity.getClass().getSimpleName() + " second render : " + (launchInfo.secondRenderTime - launchInfo.startCreateTime));
                    finishLaunch(activity, launchInfo);
                    if (renderCallBack != null) {
                        renderCallBack.onSecondRender(activityName, launchInfo.startCreateTime, launchInfo.secondRenderTime);
                    }
                }
                cancelTimer(launchInfo);
            }
        }
        // Reached for every visited view, including each group after its children, so a walk that
        // passes 3000 ms cancels the timer partway through.
        checkTimeout(launchInfo);
    }

}
