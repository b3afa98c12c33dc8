/*
 * Tracks network requests through their lifecycle callbacks and shows loading and timeout dialogs
 * for requests whose flag is set. onTaskReady adds each request to runningRequests; onPause moves
 * some of them to pausedRequests after cancelling them; onResume retries those and moves them
 * back, and onDestroy cancels what is left. The two dialogs are created lazily and at most one is
 * showing at a time, since showing either first dismisses both.
 */
package com.velralio.android.home.base;

import com.velralio.android.home.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.lib.ui.view.dialog.HttpTimeoutDialog;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseVolleyActivity<T extends IResponse<?>> extends PluginBaseActivity implements IResponseCallback, IHttpErrorConfirmListener {

    private List<ElongRequest> runningRequests = new ArrayList<>();
    private List<ElongRequest> pausedRequests = new ArrayList<>();
    private HttpLoadingDialog loadingDialog;
    private HttpTimeoutDialog timeoutDialog;

    private void initDialogs() {
        // Both dialogs are rebuilt if either is missing, so they always belong to the same
        // activity instance.
        if (loadingDialog == null || timeoutDialog == null) {
            loadingDialog = new HttpLoadingDialog(this);
            timeoutDialog = new HttpTimeoutDialog(this);
        }
    }

    /**
     * Points both dialogs at the request and makes this activity the timeout dialog's confirm
     * listener.
     */
    public void attachRequest(ElongRequest elongRequest) {
        initDialogs();
        loadingDialog.setRequest(elongRequest);
        timeoutDialog.setRequest(elongRequest);
        timeoutDialog.setConfirmListener(this);
    }

    public void dismissDialogs() {
        initDialogs();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        initDialogs();
        // Returning early when already showing avoids a dismiss-and-reshow; otherwise
        // dismissDialogs closes the timeout dialog first, and nothing is shown once canShowDialog
        // is false.
        if (loadingDialog.isShowing()) {
            return;
        }
        dismissDialogs();
        if (canShowDialog()) {
            loadingDialog.show();
        }
    }

    public void showTimeoutDialog() {
        initDialogs();
        if (timeoutDialog.isShowing()) {
            return;
        }
        dismissDialogs();
        if (canShowDialog()) {
            timeoutDialog.show();
        }
    }

    /**
     * Requests at queue level 0 are skipped. Running and paused ones are cancelled.
     */
    protected void onDestroy() {
        for (ElongRequest elongRequest : runningRequests) {
            if (elongRequest.getOption().getQueneLev() == 0) {
            } else {
                elongRequest.cancel();
            }
        }
        for (ElongRequest elongRequest : pausedRequests) {
            if (elongRequest.getOption().getQueneLev() == 0) {
            } else {
                elongRequest.cancel();
            }
        }
        // Dialogs are dismissed before super.onDestroy so none stays attached to the destroyed
        // window.
        dismissDialogs();
        super.onDestroy();
    }

    public void onHttpContinue(ElongRequest elongRequest) {
        // Brings back the loading dialog when the user chooses to continue a request.
        showLoadingDialog();
    }

    public void onHttpErrorConfirm(ElongRequest suspendedRequest) {
    }

    protected void onPause() {
        // An explicit iterator lets requests be removed from runningRequests during the loop
        // without a ConcurrentModificationException. Only requests that are not at level 0, report
        // isRequestFinished true and isFinished false are cancelled and moved.
        Iterator<ElongRequest> iterator = runningRequests.iterator();
        while (iterator.hasNext()) {
            ElongRequest request = iterator.next();
            if (request.getOption().getQueneLev() == 0) {
            } else if (request.isRequestFinished() && !request.isFinished()) {
                request.cancel();
                iterator.remove();
                pausedRequests.add(request);
            }
        }
        super.onPause();
    }

    protected void onResume() {
        // Each paused request is retried and re-listed as running; pausedRequests is cleared only
        // after the loop so the list is not changed while being iterated.
        for (ElongRequest er : pausedRequests) {
            er.retryRequest();
            runningRequests.add(er);
        }
        pausedRequests.clear();
        super.onResume();
    }

    public void onTaskCancel(ElongRequest elongRequest) {
    }

    public void onTaskDoing(ElongRequest elongRequest) {
    }

    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
        // The request's flag decides whether any UI feedback is given; a request with the flag
        // false fails without a dialog change or toast.
        if (elongRequest.getFlag()) {
            dismissDialogs();
            // 网络不给力
            ToastUtil.showText(this, getString(R.string.hp_network_error));
        }
    }

    public void onTaskPost(ElongRequest elongRequest, IResponse<? extends Object> response) {
        if (elongRequest.getFlag()) {
            dismissDialogs();
        }
    }

    public void onTaskReady(ElongRequest elongRequest) {
        // Keeps a request from being listed twice if it reports ready more than once or was
        // already re-added by onResume.
        if (!runningRequests.contains(elongRequest)) {
            runningRequests.add(elongRequest);
        }
        if (elongRequest.getFlag()) {
            attachRequest(elongRequest);
            showLoadingDialog();
        }
    }

    public void onTaskTimeoutMessage(ElongRequest elongRequest) {
        // showTimeoutDialog first dismisses the loading dialog, so the timeout dialog replaces it.
        if (elongRequest.getFlag()) {
            showTimeoutDialog();
        }
    }
}
