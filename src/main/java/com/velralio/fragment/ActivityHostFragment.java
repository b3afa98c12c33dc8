/*
 * Embeds an Activity's window inside a fragment by starting it through the local activity manager
 * and returning its decor view. Subclasses supply an Intent or an Activity class. If both are
 * missing at view creation, a white loading view is shown instead. A main-thread handler then
 * retries getHostIntent with growing delays while the fragment is resumed or shown, and swaps the
 * hosted view in once an intent appears. Activity results and permission results are passed on to
 * the hosted activity by reflection.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.dp.android.elong.R;
import com.dp.android.elong.crash.LogWriter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.reflect.Method;

@NBSInstrumented
public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

    /**
     * False only while the loading placeholder waits for an intent; retries run only in that
     * state, and a successful swap sets it back to true.
     */
    private boolean pendingHost = true;
    /**
     * Bound to the main looper, so the retry runnable runs on the thread that may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Failed attempts since the last restart; restartHosting resets it to zero.
     */
    private int retryCount = 0;

    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops once hosting is done, when there is no placeholder, or after five failed
            // attempts.
            if (pendingHost || container == null || retryCount >= 5) {
                return;
            }
            Intent intent = getHostIntent();
            if (intent == null) {
                retryCount++;
                // Backoff grows by 200 ms per failure: after the first failure retryCount is 1 and
                // the next try comes 1200 ms later, then 1400, 1600, 1800 and 2000; the run after
                // the fifth failure sees retryCount 5 and returns.
                postRetry(1000 + retryCount * 200);
                return;
            }
            // Drops any still-queued copy of this runnable before the activity is started.
            handler.removeCallbacks(this);
            View view = hostActivityView(intent);
            container.removeAllViews();
            container.addView(view);
            pendingHost = true;
        }
    };

    /**
     * Set only on the no-intent branch of onCreateView; the retry later replaces its children with
     * the hosted view.
     */
    private ViewGroup container;

    public ActivityHostFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        String clsName = this.getClass().getName();
        NBSFragmentSession.fragmentOnCreateViewBegin(clsName, "com.velralio.fragment.ActivityHostFragment", container);
        Intent intent = getHostIntent();
        // With neither source, the placeholder is returned and an error is logged; the parameter
        // named container shadows the field, so the field is set through this.
        if (intent == null && getActivityClass() == null) {
            pendingHost = false;
            this.container = createLoadingView();
            LogWriter.logException("ActivityH ostFragment", 0, new IllegalStateException(
                    "intent is null and activityclass is null at " + this.getClass().getName() + ".onCreateView()"));
            View onCreateView = this.container;
            NBSFragmentSession.fragmentOnCreateViewEnd(clsName, "com.velralio.fragment.ActivityHostFragment");
            return onCreateView;
        } else {
            pendingHost = true;
            // getActivityClass is used only to build a default intent when getHostIntent returns
            // null.
            if (intent == null) {
                intent = new Intent(getActivity(), getActivityClass());
            }
            // Both this branch and hostActivityView start the activity under the same id,
            // "hosted".
            Window window = getLocalActivityManager().startActivity("hosted", intent);
            View view = null;
            if (window != null) {
                view = window.getDecorView();
            }
            if (view != null) {
                // A view may have only one parent, so the decor view is detached first; otherwise
                // adding it to the fragment's layout would throw IllegalStateException.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.setVisibility(View.VISIBLE);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                // FOCUS_AFTER_DESCENDANTS lets children of the hosted window take focus before the
                // decor view itself.
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
            NBSFragmentSession.fragmentOnCreateViewEnd(clsName, "com.velralio.fragment.ActivityHostFragment");
            // Null when the manager returns no window.
            return view;
        }
    }

    /**
     * Hiding cancels pending retries; showing again restarts them from zero if the placeholder is
     * still up.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            handler.removeCallbacks(retryRunnable);
        } else {
            restartHosting();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        // Retries stop while paused and start again from onResume.
        handler.removeCallbacks(retryRunnable);
    }

    @Override
    public void onResume() {
        String clsName = this.getClass().getName();
        NBSFragmentSession.fragmentSessionResumeBegin(clsName, "com.velralio.fragment.ActivityHostFragment");
        super.onResume();
        restartHosting();
        NBSFragmentSession.fragmentSessionResumeEnd(clsName, "com.velralio.fragment.ActivityHostFragment");
    }

    private ViewGroup createLoadingView() {
        // Inflated without a parent, so it is a standalone ViewGroup that the fragment returns as
        // its root.
        ViewGroup v = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_loading, null);
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    private void restartHosting() {
        // Does nothing once an activity is hosted; otherwise it resets the attempt count and runs
        // the first retry at once.
        if (!pendingHost) {
            handler.removeCallbacks(retryRunnable);
            retryCount = 0;
            postRetry(0);
        }
    }

    private void postRetry(long delayMillis) {
        handler.postDelayed(retryRunnable, delayMillis);
    }

    /**
     * Same window setup as in onCreateView, minus the focus request; the retry uses it to build
     * the view it adds to the placeholder.
     */
    private View hostActivityView(Intent intent) {
        Window window = getLocalActivityManager().startActivity("hosted", intent);
        View view = null;
        if (window != null) {
            view = window.getDecorView();
        }
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
        return view;
    }

    /**
     * Provide the intent to host
     *
     * @return Intent for the Activity to be hosted.
     */
    protected Intent getHostIntent() {
        // This default of null makes the base class fall back to getActivityClass.
        return null;
    }

    /**
     * May return null only when getHostIntent can supply an intent; with both null the loading
     * path is taken.
     */
    protected abstract Class<? extends android.app.Activity> getActivityClass();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velralio.fragment.ActivityHostFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velralio.fragment.ActivityHostFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while the manager has a current activity.
        if (getLocalActivityManager().getCurrentActivity() != null) {
            try {
                Log.v("lsy9993", "aaaaa");
                // Activity.onActivityResult is protected, so it is looked up on Activity and made
                // accessible before it is invoked on the hosted activity; any reflection failure
                // is printed and swallowed.
                Method method = Activity.class.getDeclaredMethod("onActivityResult", new Class[]{int.class, int.class, Intent.class});
                Log.v("lsy9993", "bbbbb");
                method.setAccessible(true);
                method.invoke(getLocalActivityManager().getCurrentActivity(), requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("lsy9993", "ccccc");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getLocalActivityManager().getCurrentActivity() != null) {
            try {
                Log.v("lsy9993", "aaaaa");
                // The same reflective forwarding is applied to permission results, so the hosted
                // activity receives the grant results the fragment got.
                Method method = Activity.class.getDeclaredMethod("onRequestPermissionsResult", new Class[]{int.class,String[].class,int[].class});
                Log.v("lsy9993", "bbbbb");
                method.setAccessible(true);
                method.invoke(getLocalActivityManager().getCurrentActivity(), requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("lsy9993", "ccccc");
            }
        }
    }

}
