/*
 * Base for dialogs built on the platform DialogFragment. onCreateView drops the dialog title,
 * inflates getLayoutId and passes the view to initView. show sets the framework's private
 * mDismissed and mShownByMe flags by reflection, then replaces any fragment under the same tag and
 * commits even after state is saved. isDoubleClick throttles clicks through the shared
 * lastClickTime. The lifecycle overrides report to the NBS instrumentation around each superclass
 * call.
 */
package com.velralio.base.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.reflect.Field;

@NBSInstrumented
public abstract class BaseDialogFragment extends DialogFragment implements
        View.OnClickListener {

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; 0 means no click yet.
     */
    protected long lastClickTime = 0;

    public BaseDialogFragment() {
    }

    /**
     * 是否双击
     */
    public boolean isDoubleClick() {
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed.
        long currentTime = SystemClock.elapsedRealtime();
        Log.d("time",
                "current - mLastOnClickTime: " + (currentTime - lastClickTime)
                        + ",current: " + currentTime + ",mLastOnClickTime: "
                        + lastClickTime);
        // Example: clicks at 10,000 and 10,500 ms leave a 500 ms gap, so the second is a double
        // click and the baseline stays 10,000; a third click at 10,800 leaves 800 and is accepted.
        // Only accepted clicks move lastClickTime.
        if (currentTime - lastClickTime > 700) {
            this.lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only reports click entry and exit to the instrumentation; this base class takes no other
        // action on the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), BaseDialogFragment.class.getName(), container);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A window feature must be requested before the dialog's content is set. getDialog is
            // null when the fragment is not shown as a dialog, so the title stays in that case.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(this.getLayoutId(), container);
        this.initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), BaseDialogFragment.class.getName());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Sets the private mChildFragmentManager field of android.app.Fragment to null by
            // reflection once the view has been torn down.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // A missing or inaccessible field is rethrown unchecked, so onDestroyView fails on
            // such a framework; show ignores the same two kinds of failure.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Two getSuperclass steps reach DialogFragment only when the concrete dialog extends
            // this class directly. A deeper subclass makes the lookup fail, and the catch blocks
            // below skip the flag update.
            Field dismissedField = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mDismissed");
            Field shownByMeField = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mShownByMe");
            dismissedField.setAccessible(true);
            shownByMeField.setAccessible(true);

            // These are the two flags the framework's own show sets, and this override never calls
            // super.show.
            dismissedField.setBoolean(this, false);
            shownByMeField.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        FragmentTransaction transaction = manager.beginTransaction();
        // Any fragment under the same tag is removed in the same transaction, so each call leaves
        // at most one fragment it added under that tag.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.add(this, tag);
        // Allows show after the activity has saved its state, but the transaction can be lost if
        // that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 各个View初始化
     *
     * @param contentView inflater填充的之后返回的view
     */
    protected void initView(View contentView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), BaseDialogFragment.class.getName());
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), BaseDialogFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),BaseDialogFragment.class.getName(),this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), BaseDialogFragment.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
