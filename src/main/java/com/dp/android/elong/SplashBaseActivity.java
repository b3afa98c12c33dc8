/*
 * Abstract base activity that runs a fixed startup sequence and keeps asynchronous task results
 * from reaching a finished screen. onCreate hides the title bar, then calls initFields, initViews
 * and initData in that order; onPostCreate then calls onAfterPostCreate. Tasks held in
 * pendingTasks report back through onTaskPostExecute, which drops the task from the list and
 * passes the result to onTaskResult only while the activity is neither flagged finished nor
 * finishing. finish dismisses the lazily built loading dialog, sets the flag, cancels pending
 * tasks and nulls the list, so callbacks that arrive later are ignored.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.interfaces.OnNetworkErrorListener;

import java.util.ArrayList;

public abstract class SplashBaseActivity extends Activity implements
        BaseAsyncTaskListener, AsyncExecutable, JSONValueProvider,
        OnNetworkErrorListener, CustomDialogBuilder.Observer {
    /**
     * Set to true only by finish; ignoreTaskResult and isAlive read it, and onTaskPostExecute
     * checks it, so results arriving after finish are dropped.
     */
    protected boolean finished;
    /**
     * Created in initFields, emptied by cancelTasks and set to null in finish; both readers in
     * this class check for null because task callbacks can still arrive after finish.
     */
    protected ArrayList<BaseAsyncTask> pendingTasks;
    /**
     * 加载提示对话框
     */
    protected CustomDialogBuilder loadingDialog;
    public String servicePhone = "4000000000";

    static {
        int[] menuResIds = {R.layout.menu, R.layout.menuitem, R.id.menu_container, R.id.menuitem_title, R.id.menuitem_icon};
    }

    protected abstract void initViews();

    protected void initData() {
    }

    protected void initFields(Bundle bundle) {
        this.finished = false;
        this.finished = false;
        this.pendingTasks = new ArrayList<BaseAsyncTask>();
    }

    /**
     * 取消所有等待的异步任务
     */
    protected void cancelTasks() {
        if (this.pendingTasks != null) {
            final int size = this.pendingTasks.size();
            // The size is read once before the loop and clear runs only after it, so indices stay
            // valid while each task is cancelled; afterwards the list is empty but still usable.
            for (int i = 0; i < size; i++) {
                this.pendingTasks.get(i).cancel(true);
            }
            this.pendingTasks.clear();
        }
    }

    protected void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // The field is nulled even when the dialog was not showing, so the next getLoadingDialog
        // call builds a fresh dialog.
        this.loadingDialog = null;
    }

    @Override
    public void finish() {
        // The flag is set before tasks are cancelled, so a result delivered during cancellation is
        // ignored; the list is then nulled so onTaskPostExecute and cancelTasks skip it.
        dismissLoadingDialog();
        this.finished = true;
        cancelTasks();
        this.pendingTasks = null;
        super.finish();
    }

    @Override
    public ICustomDialog getLoadingDialog() {
        // Built on first request and reused after that; the user cannot cancel it, and it reports
        // back to this activity as its observer.
        if (this.loadingDialog == null) {
            this.loadingDialog = new CustomDialogBuilder(
                    this,
                    CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setObserver(this);
        }
        return this.loadingDialog;
    }

    @Override
    public ICustomDialog getTimeoutDialog() {
        return null;
    }

    @Override
    public boolean ignoreTaskResult(Object... extra) {
        return this.finished;
    }

    @Override
    public boolean isAlive() {
        return !this.finished;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The title feature has to be requested before super.onCreate and before initViews sets
        // any content view, because the framework rejects the request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        initFields(bundle);
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent through exitOnBack, which subclasses can override; by
        // default it just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	// back键处理
            exitOnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitOnBack() {
        finish();
    }

    @Override
    public void onNetWorkError(Object... extra) {
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        onAfterPostCreate();
    }

    @Override
    public void onTaskCancelled(BaseAsyncTask task) {
    }

    @Override
    public void onTaskPostExecute(BaseAsyncTask task,
                                  Object result) {
        // The task leaves the list whether or not its result is used; isFinishing also catches a
        // finish that began without going through this class's finish and so did not set the flag.
        if (this.pendingTasks != null)
            this.pendingTasks.remove(task);
        if ((!this.finished) && (!isFinishing()))
            onTaskResult(task, result);
    }

    @Override
    public void onTaskPreExecute(BaseAsyncTask task) {
    }

    @Override
    public Object asyncExecute(Object... params) {
        return null;
    }

    protected void onAfterPostCreate() {
    }

    protected void onTaskResult(BaseAsyncTask task, Object result) {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Each plain startActivity plays a fade transition, while startActivityForResult below
        // uses a push-left pair instead.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.need_push_left_in,
                R.anim.need_push_left_out);
    }

    /**
     * Click handler for a network error dialog: the positive button hands data and task to
     * listener.onNetWorkError, and the negative button dials the stored activity's servicePhone
     * unless IConfig reports an internal build. The fields are dereferenced without checks, so
     * they must be assigned before the dialog is clicked.
     */
    static class Task_Callback implements DialogInterface.OnClickListener {
        OnNetworkErrorListener listener;
        Object data;
        BaseAsyncTask task;
        SplashBaseActivity activity;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onNetWorkError(data, task);
            }
            // 如果是内部版本，直接关闭弹出框，否则拨打电话
            if (which == DialogInterface.BUTTON_NEGATIVE && !IConfig.isInternalBuild()) {
                // 拨打电话
                try {
                    Utils.callServerPhone(activity, activity.servicePhone);
                } catch (Exception exception) {
                    // A failure to place the call is logged here rather than thrown out of the
                    // click handler.
                    LogWriter.logException("SplashBaseActivity", -2, exception);
                }
            }
        }
    }

    /**
     * Same positive-button handling as Task_Callback, with no action on the negative button.
     */
    static class Task_No_Timeout_Callback implements DialogInterface.OnClickListener {
        OnNetworkErrorListener listener;
        Object data;
        BaseAsyncTask task;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onNetWorkError(data, task);
            }
        }
    }

    /**
     * Behaves exactly like Task_No_Timeout_Callback: only the positive button passes data and task
     * to the listener.
     */
    static class UI_Callback implements DialogInterface.OnClickListener {
        OnNetworkErrorListener listener;
        Object data;
        BaseAsyncTask task;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onNetWorkError(data, task);
            }
        }
    }
}
