/*
 * Base fragment that sends HTTP requests through RequestExecutor, acting as their callback, and
 * drives three dialogs (loading, timeout, verify-code) from each request's lifecycle. A request
 * made with flag true shows the loading dialog in onTaskReady, and all dialogs close when it posts
 * or fails. Every posted response is checked for the verify-code error. Each show method closes
 * the other dialogs first, so one dialog is visible at a time. Started requests are kept in
 * runningList so onDestroy can cancel them. Subclasses supply the layout through attachLayoutRes
 * and can route server errors through handleIsError.
 */
package com.velralio.android.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.home.dialogutils.DialogUtils;
import com.velralio.android.home.dialogutils.HttpVerifyCodeDialog;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.lib.ui.view.dialog.HttpTimeoutDialog;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public abstract class BaseNetFragment<T extends IResponse<?>> extends BaseTransferFragment implements IResponseCallback,
        IHttpErrorConfirmListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * All three dialogs are created together, lazily, by checkDialog, which must run before any of
     * them is used.
     */
    private HttpLoadingDialog loadingDialog;
    private HttpTimeoutDialog timeoutDialog;
    private HttpVerifyCodeDialog verifyCodeDialog;

    /**
     * requestHttp adds every request it starts here. onDestroy walks this list and waitingList to
     * cancel pending work.
     */
    private List<ElongRequest> runningList = new ArrayList<>();
    private List<ElongRequest> waitingList = new ArrayList<>();

    /**
     * The response is expected to be a StringResponse. A different response type or an unparsable
     * body throws inside the try and is only logged. The verify dialog opens with the reply's
     * checkUrl only when IsError is true and ErrorCode equals "turtle_1000".
     */
    private void checkVerifyCodeNeeded(IResponse<?> response) {
        if (response == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            Log.d("BaseFragment", e.getMessage());
            return;
        }
        if (jsonObject != null && jsonObject.getBooleanValue("IsError") == true) {
            String errorCode = jsonObject.getString("ErrorCode");
            if ("turtle_1000".equals(errorCode)) {
                String cheUrl = jsonObject.getString("checkUrl");
                showVerifyCodeInputDialog(cheUrl);
            }
        }
    }

    /**
     * Attaches the request to every dialog so each one acts on the request being waited for. The
     * fragment also becomes the timeout dialog's confirm listener.
     */
    public void bindDialogRequest(ElongRequest request) {
        checkDialog(getActivity());
        loadingDialog.setRequest(request);
        timeoutDialog.setRequest(request);
        verifyCodeDialog.setRequest(request);
        timeoutDialog.setConfirmListener(this);
    }

    public void checkDialog(Context context) {
        // If any one dialog is missing, all three are rebuilt and any existing ones are replaced.
        // The verify dialog takes getActivity() rather than the context passed in.
        if (loadingDialog == null || timeoutDialog == null || verifyCodeDialog == null) {
            loadingDialog = new HttpLoadingDialog(context);
            timeoutDialog = new HttpTimeoutDialog(context);
            verifyCodeDialog = new HttpVerifyCodeDialog(getActivity(), this);
        }
    }

    public void dismissAllDialog() {
        // checkDialog runs first so that the isShowing checks below never see a null field.
        checkDialog(getActivity());
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
        if (verifyCodeDialog.isShowing()) {
            verifyCodeDialog.dismiss();
        }
    }

    /**
     * Returns true when the reply was handled as an error and the caller should stop, and false
     * when IsError is false or absent. A null request or body is reported through onTaskError with
     * code -1. Session timeout is checked before any other error, so it triggers the login flow
     * instead of the error dialog.
     */
    protected boolean handleIsError(ElongRequest mElongRequest, JSONObject jsonObject) {
        if (mElongRequest == null || jsonObject == null) {
            onTaskError(mElongRequest, new NetFrameworkError("返回数据为空", -1));
            return true;
        }
        boolean IsError = jsonObject.getBooleanValue("IsError");
        if (!IsError) {
            //正常
            return false;
        }
        // 判断session过期
        if (isLoginForSessionTimeout(jsonObject)) {
            loginForSessionTimeout();
            return true;
        }
        handleServerIsError(jsonObject);
        return true;
    }

    /**
     * 数据异常
     */
    protected void handleServerIsError(JSONObject jsonObject) {
        // Also checks session timeout itself, for subclasses that call it directly. In either
        // branch it then shows ErrorMessage, or the unknown_error string when that message is
        // empty.
        if (jsonObject == null)
            return;
        boolean isError = jsonObject.getBooleanValue("IsError");
        if (isError != false) {
            // 判断session过期
            if (isLoginForSessionTimeout(jsonObject)) {
                loginForSessionTimeout();
            } else {
                //不需要登录
                isNoLoginForSessionTimeout(jsonObject);
            }
            String message;
            message = jsonObject.getString("ErrorMessage");
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.unknown_error);
            }
            DialogUtils.showDialog(getContextPlugin(), null, message);
        }
    }

    @LayoutRes
    protected abstract int attachLayoutRes();

    @Override
    protected void initContentView() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The tracing begin and end calls surround the method body, here and in the lifecycle
        // overrides below, so each traced span includes the superclass call.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velralio.android.home.BaseNetFragment", container);
        // The view is inflated and bound once and then reused each time the view is recreated. It
        // is detached from its old parent because Android will not add a view that already has a
        // parent.
        if (parentView == null) {
            parentView = inflater.inflate(attachLayoutRes(), null);

            ButterKnife.bind(this, parentView);
        }
        ViewGroup parent = (ViewGroup) parentView.getParent();
        if (parent != null) {
            parent.removeView(parentView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velralio.android.home.BaseNetFragment");
        return parentView;
    }

    @Override
    public void onDestroy() {
        // Requests with queue level 0 keep running. All other requests are cancelled before the
        // superclass destroy runs.
        for (ElongRequest req : runningList) {
            if (req.getOption().getQueneLev() == 0)
                continue;
            req.cancel();
        }

        for (ElongRequest req : waitingList) {
            if (req.getOption().getQueneLev() == 0)
                continue;
            req.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onHttpContinue(ElongRequest request) {
        // A continued request brings the loading dialog back.
        showLoading();
    }

    @Override
    public void onHttpErrorConfirm(ElongRequest request) {
    }

    @Override
    public void onTaskCancel(ElongRequest request) {

    }

    @Override
    public void onTaskDoing(ElongRequest request) {

    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        // The flag marks requests that own the dialogs. Unflagged requests never show or close
        // them.
        if (request.getFlag())
            dismissAllDialog();
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        if (request.getFlag()) {
            dismissAllDialog();
        }
        // This check runs for flagged and unflagged requests alike, so any response can open the
        // verify dialog.
        checkVerifyCodeNeeded(response);
    }

    @Override
    public void onTaskReady(ElongRequest request) {
        if (request.getFlag()) {
            bindDialogRequest(request);
            showLoading();
        }
        // This sits outside the flag check, so an existing verify dialog is pointed at every ready
        // request, not only flagged ones.
        if (verifyCodeDialog != null) {
            verifyCodeDialog.setRequest(request);
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {

    }

    public ElongRequest requestHttp(RequestOption option, IHusky api, Class<? extends IResponse<?>> clazz) {
        // With flag false the request runs without the loading dialog.
        return requestHttp(option, api, clazz, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showError(boolean visible) {

    }

    public void showLoading() {
        checkDialog(getActivity());
        // Returns early if loading is already visible. Otherwise it closes the other dialogs so
        // only loading remains.
        if (loadingDialog.isShowing())
            return;
        dismissAllDialog();
        loadingDialog.show();
    }

    public void showTaskError(IResponse response) {
        if (response != null) {
            // The response must be a StringResponse with a JSON object body, because the cast and
            // parse here are not inside a try.
            JSONObject jsonObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
            if (jsonObject == null) {
                return;
            }

            boolean IsError = jsonObject.getBooleanValue("IsError");
            if (IsError) {
                String message;
                message = jsonObject.getString("ErrorMessage");
                if (TextUtils.isEmpty(message)) {
                    // This fallback is used when IsError is true but ErrorMessage is empty.
                    message = "网络错误，请稍后重试！";
                }

                DialogUtils.showDialog(getContextPlugin(), null, message);
            }
        }

    }

    public void showTimeout() {
        checkDialog(getActivity());
        // Follows the same one-dialog rule as showLoading.
        if (timeoutDialog.isShowing())
            return;
        dismissAllDialog();
        timeoutDialog.show();
    }

    public void showVerifyCodeInputDialog(String checkUrl) {
        checkDialog(getActivity());
        if (verifyCodeDialog.isShowing())
            return;
        dismissAllDialog();
        // The dialog shows only while the fragment is alive. An exception from setting the image
        // or showing the dialog is swallowed.
        if (isAlive()) {
            try {
                verifyCodeDialog.setImageUrl(checkUrl);
                verifyCodeDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public ElongRequest requestHttp(RequestOption option, IHusky api, @SuppressWarnings("rawtypes") Class<? extends IResponse<?>> clazz, boolean flag) {
        // A null clazz falls back to BaseResponse as the bean class.
        if (clazz != null)
            option.setBeanClass(clazz);
        else
            option.setBeanClass(BaseResponse.class);
        option.setHusky(api);
        ElongRequest mElongRequest = null;
        try {
            // If execute throws, the method returns null and nothing is added to runningList, so
            // callers must check the result for null.
            mElongRequest = RequestExecutor.execute(option, this);
            mElongRequest.setFlag(flag);
            runningList.add(mElongRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mElongRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velralio.android.home.BaseNetFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velralio.android.home.BaseNetFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velralio.android.home.BaseNetFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velralio.android.home.BaseNetFragment");
    }
}
