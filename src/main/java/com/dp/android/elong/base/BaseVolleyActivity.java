/*
 * Sends network requests through RequestExecutor with this activity as the callback and keeps each
 * returned request in runningList so the page lifecycle can act on it. On pause, tracked requests
 * with nonzero queue level that report isRequestFinished but not isFinished are cancelled and
 * parked in waitingList; on resume they are retried and tracked again; on destroy all tracked
 * requests with nonzero queue level are cancelled. One loading dialog and one timeout dialog are
 * shared, and the callbacks show or hide them only for requests whose flag is true. Responses with
 * IsError go to session-timeout login, a verify-code window or an error dialog.
 */
package com.dp.android.elong.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.lib.ui.view.dialog.HttpTimeoutDialog;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;
import com.velralio.lib.ui.view.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseVolleyActivity<T extends IResponse<?>> extends PluginBaseActivity implements
        IResponseCallback, IHttpErrorConfirmListener {

    /**
     * Created lazily together with timeoutDialog by checkDialog; bindDialogRequest points both at
     * the latest flagged request.
     */
    private HttpLoadingDialog loadingDialog;

    private HttpTimeoutDialog timeoutDialog;

    protected StatusBarHeightView statusBarHeightView;

    /**
     * Requests started by requestHttp; entries stay after they complete and leave only when
     * onPause parks them.
     */
    private List<ElongRequest> runningList = new ArrayList<>();

    // 页面暂停时被取消的请求，恢复时重新发起
    private List<ElongRequest> waitingList = new ArrayList<>();

    /**
     * 检查弹框是否为空
     */
    private void checkDialog() {
        // Recreates both dialogs if either is missing, so the pair is always built together.
        if (loadingDialog == null || timeoutDialog == null) {
            loadingDialog = new HttpLoadingDialog(this);
            timeoutDialog = new HttpTimeoutDialog(this);
        }
    }

    /**
     * 为弹框设置请求，方便取消请求
     */
    public void bindDialogRequest(ElongRequest request) {
        checkDialog();
        loadingDialog.setRequest(request);
        timeoutDialog.setRequest(request);
        timeoutDialog.setConfirmListener(this);
    }

    /**
     * 隐藏所有弹框
     */
    public void dismissAllDialog() {
        checkDialog();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    /**
     * 处理 响应中的 IsError 标识
     */
    protected boolean handleIsError(ElongRequest request, JSONObject obj) {
        // Returns true when the caller should stop handling the response: request or obj is null,
        // reported through onTaskError as an error with code -1, or obj has IsError true. Example:
        // {"IsError":false} returns false, while {"IsError":true,"ErrorMessage":"x"} with neither
        // session timeout nor verify code shows x and returns true.
        if (request != null && obj != null) {
            if (obj.getBooleanValue("IsError")) {
                if (isLoginForSessionTimeout(obj)) {// session超时之后重新登陆
                    loginForSessionTimeout();
                } else if (isNeedVerifyCode(obj)) {
                    showInputVerifyCodeWindow(obj);
                } else {
                    // Both special cases are already ruled out here, so handleServerIsError ends
                    // up only showing the message.
                    handleServerIsError(obj);
                }
                return true;
            }
        } else {
            onTaskError(request, new NetFrameworkError("返回数据为空", -1));
            return true;
        }
        return false;
    }

    /**
     * 当请求出现Error信息后，该如何处理。
     * <p>
     * 1、session超时，则重新登陆。
     * </p>
     * <p>
     * 2、需要验证码，则显示验证码输入框
     * </p>
     * <p>
     * 3、最后弹出错误提示框
     * </p>
     */
    protected void handleServerIsError(JSONObject obj) {

        if (obj == null) {
            return;
        }
        // The message dialog follows the login or verify-code step as well, so a direct caller can
        // trigger both.
        if (obj.getBooleanValue("IsError")) {

            if (isLoginForSessionTimeout(obj)) {// session超时之后重新登陆
                loginForSessionTimeout();
            } else if (!isNoLoginForSessionTimeout(obj) && isNeedVerifyCode(obj)) {
                showInputVerifyCodeWindow(obj);
            }

            String message = obj.getString("ErrorMessage");
            // When Utils.isEmptyString judges the message empty, the unknown_error string is shown
            // instead.
            if (Utils.isEmptyString(message)) {
                message = getString(R.string.unknown_error);
            }
            Utils.showInfo(this, null, message);
        }
    }

    public void initFullScreen() {
        // No fullscreen and color 0, so only the status bar init runs.
        initFullScreen(false, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Requests with queue level 0 are left running in both lists; every other one is cancelled
        // before the dialogs are dismissed.
        for (ElongRequest request : runningList) {
            if (request.getOption().getQueneLev() == 0) {
                continue;
            }
            request.cancel();
        }
        for (ElongRequest request : waitingList) {
            if (request.getOption().getQueneLev() == 0) {
                continue;
            }
            request.cancel();
        }
        dismissAllDialog();
        super.onDestroy();
    }

    @Override
    public void onHttpContinue(ElongRequest request) {
        showLoading();
    }

    @Override
    protected void onPause() {
        Iterator<ElongRequest> iterator = runningList.iterator();
        while (iterator.hasNext()) {
            ElongRequest request = iterator.next();
            if (request.getOption().getQueneLev() == 0) {
                continue;
            }
            // Only requests in this state are cancelled and moved; the rest stay in runningList.
            // Removing through the iterator avoids a ConcurrentModificationException.
            if (request.isRequestFinished() && !request.isFinished()) {
                request.cancel();
                iterator.remove();
                waitingList.add(request);
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        for (ElongRequest request : waitingList) {
            // Each parked request is retried and tracked again; clearing happens after the loop
            // because removing inside the for-each would break it.
            request.retryRequest();
            runningList.add(request);
        }
        waitingList.clear();
        super.onResume();
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError netFrameworkError) {
        // Only flagged requests, those started with needRemoveSame true, get dialogs and the
        // network-error toast.
        if (request.getFlag()) {
            dismissAllDialog();
            Utils.showToast(this, R.string.network_error, true);
        }

    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        if (request.getFlag()) {
            dismissAllDialog();
        }
    }

    @Override
    public void onTaskReady(ElongRequest request) {
        if (request.getFlag()) {
            // Binding first lets both dialogs refer to this request before the loading dialog
            // appears.
            bindDialogRequest(request);
            showLoading();
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        if (request.getFlag()) {
            showTimeout();
        }
    }

    /**
     * Requests from this overload have flag false, so no dialogs or error toast accompany them.
     */
    public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> responseClass) {
        return requestHttp(option, husky, responseClass, false);
    }


    public void showLoading() {
        checkDialog();
        if (loadingDialog.isShowing()) {
            return;
        }
        // Hides a visible timeout dialog so only one of the two dialogs shows at a time.
        dismissAllDialog();

        if (isAlive()) {
            loadingDialog.show();
        }
    }

    public void showError(boolean needTimeout) {
    }

    /**
     * Expects a StringResponse whose content parses to a JSON object; another response type or a
     * JSON array fails a cast with ClassCastException. Nothing is shown when IsError is false or
     * absent.
     */
    public void showTaskError(IResponse response) {
        if (response != null) {

            JSONObject resultObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
            if (resultObject == null) {
                return;
            }
            if (resultObject.getBooleanValue("IsError")) {
                String message = resultObject.getString("ErrorMessage");
                if (TextUtils.isEmpty(message)) {
                    message = "网络错误，请稍后重试！";
                }
                Utils.showInfo(this, null, message);
            }
        }
    }

    public void showTimeout() {
        checkDialog();
        if (timeoutDialog.isShowing()) {
            return;
        }
        dismissAllDialog();
        // dialog需要根据Activity的当前状态进行显示
        if (isAlive()) {
            timeoutDialog.show();
        }
    }

    public void updateFullScreen(boolean fullscreen, int statusBarColor, boolean darkMode) {
        // statusBarHeightView is never assigned in this class and is passed as it stands.
        StatusBarUtil.updateStatusBar(this, statusBarHeightView, fullscreen, statusBarColor, darkMode);
    }

    @Override
    public void onHttpErrorConfirm(ElongRequest request) {}

    @Override
    public void onTaskCancel(ElongRequest request) {}

    @Override
    public void onTaskDoing(ElongRequest request) {}

    public void updateFullScreen(boolean fullscreen, int statusBarColor) {
        // The two-argument form defaults darkMode to true.
        updateFullScreen(fullscreen, statusBarColor, true);
    }

    public void initFullScreen(boolean fullscreen, int statusBarColor) {
        StatusBarUtil.initStatusBar(this);
        // With fullscreen false the color is ignored.
        if (fullscreen)
            updateFullScreen(fullscreen, statusBarColor);
    }

    public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse<?>> responseClass,
            boolean needRemoveSame) {
        // Without a response class, replies are parsed as BaseResponse.
        if (responseClass != null) {
            option.setBeanClass(responseClass);
        } else {
            option.setBeanClass(BaseResponse.class);
        }
        option.setHusky(husky);
        ElongRequest request = null;
        try {
            // If execute throws, the error is printed and null is returned without tracking, so
            // callers must handle null.
            request = RequestExecutor.execute(option, this);
            request.setFlag(needRemoveSame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (request != null) {
            runningList.add(request);
        }
        return request;
    }
}
