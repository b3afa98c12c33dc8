/*
 * Lets the user view and set up two linked accounts, WeChat and tc, from one screen. init sends a
 * bindingStatus request, and onTaskPost dispatches each parsed reply on its AuthApi value to
 * update wxBound and tcBound, which updateBindButton renders. Tapping an unbound WeChat button
 * asks for confirmation and opens the WX entry activity with request code 0, after which
 * onActivityResult sends bindingWeChat. The tc button opens BindTCAccountActivity with code 1 and
 * accepts its RESULT_OK. Tapping a bound button fetches a content-resource text and shows it
 * instead.
 */
package com.velralio.android.auth.activity.bind;

import android.text.TextUtils;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;
import com.velralio.android.auth.utils.DialogUtils;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.AppFlavorUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 关联账号管理
 */
@RouteNode(desc = "关联账号管理", path = "/LinkedAccountManagementActivity")
@NBSInstrumented
public class LinkedAccountManagementActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Overlay holding the binding explanation; shown and hidden by the description link and its
     * close icon.
     */
    @BindView(R2.id.fl_bind_description_layout)
    FrameLayout descriptionLayout;
    @BindView(R2.id.tv_wx_bind_btn)
    TextView wxBindBtn;
    @BindView(R2.id.tv_tc_bind_btn)
    TextView tcBindBtn;

    /**
     * Both false until the bindingStatus reply arrives, so taps before then are treated as unbound
     * and start a binding flow.
     */
    private boolean tcBound, wxBound;

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_linked_account_management;
    }

    /**
     * For either bind button, a bound state goes straight to requestBindingTips and records no
     * click event. Otherwise the event is recorded after the flow starts, or for WeChat after the
     * confirm dialog opens. Calls are ignored while isWindowLocked() is true.
     */
    @OnClick({R2.id.tv_wx_bind_btn, R2.id.tv_tc_bind_btn, R2.id.tv_bind_description, R2.id.iv_bind_description_close})
    protected void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_wx_bind_btn) {
            if (wxBound) {
                requestBindingTips();
                return;
            }
            confirmWeChatBinding();
            MVTTools.recordClickEvent("bindSettingPage", "bindwx");
        } else if (viewId == R.id.tv_tc_bind_btn) {
            if (tcBound) {
                requestBindingTips();
                return;
            }
            startTcBinding();
            MVTTools.recordClickEvent("bindSettingPage", "bindtc");
        } else if (viewId == R.id.tv_bind_description) {
            descriptionLayout.setVisibility(View.VISIBLE);
            MVTTools.recordClickEvent("bindSettingPage", "bindtips");
        } else if (viewId == R.id.iv_bind_description_close) {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a phone number, like the WeChat path; request code 1 is matched in
     * onActivityResult.
     */
    private void startTcBinding() {
        String phoneNo = User.getInstance().getPhoneNo();
        if (TextUtils.isEmpty(phoneNo)) {
            Utils.showInfo(this, "", "请先设置手机号");
            return;
        }

        Intent intent = new Intent(this, BindTCAccountActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Checks the phone number before the dialog because requestBindWeChat sends it as mobile. Only
     * the positive button launches the entry activity, with isSetting set and request code 0;
     * cancelling does nothing.
     */
    private void confirmWeChatBinding() {

        String phoneNo = User.getInstance().getPhoneNo();
        if (TextUtils.isEmpty(phoneNo)) {
            Utils.showInfo(this, "", "请先设置手机号");
            return;
        }

        DialogUtils.showConfirmDialog(this, "", "绑定微信后将无法解绑，确认要绑定么？",
                R.string.aa_confirm, R.string.aa_userinfo_update_phone_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(LinkedAccountManagementActivity.this, AppFlavorUtils.getWXEntryActivityClass());
                            intent.putExtra("isSetting", true);
                            startActivityForResult(intent, 0);
                        }
                    }
                });
    }

    private void loadData() {
        requestBindingStatus();
    }

    private void refreshBindButtons() {
        updateBindButton(tcBindBtn, tcBound);
        updateBindButton(wxBindBtn, wxBound);
    }

    private void requestBindingStatus() {
        RequestOption requestOption = new RequestOption();
        requestHttp(requestOption, AuthApi.bindingStatus, StringResponse.class, true);
    }

    /**
     * Same body as the benefits screen: stored openId and unionId plus the user's phone number,
     * answered under AuthApi.bindingWeChat.
     */
    private void requestBindWeChat() {

        RequestOption requestOption = new RequestOption();

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("openId", CommonWXUtil.getWxOpenId(this));
        jsonParam.put("unionId", CommonWXUtil.getWxUnionId(this));
        jsonParam.put("mobile", User.getInstance().getPhoneNo());
        requestOption.setJsonParam(jsonParam);

        requestHttp(requestOption, AuthApi.bindingWeChat, StringResponse.class, true);
    }

    /**
     * Asks for display text using fixed product, channel, position and page values; the reply is
     * handled in the contentResource case of onTaskPost.
     */
    private void requestBindingTips() {
        RequestOption requestOption = new RequestOption();

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("productLine", "Android");
        jsonParam.put("channel", "MyElong");
        jsonParam.put("positionId", "cancel");
        jsonParam.put("page", "bindinglistPage");
        requestOption.setJsonParam(jsonParam);

        requestHttp(requestOption, AuthApi.contentResource, StringResponse.class, true);
    }

    /**
     * Absent keys read as false through fastjson's getBooleanValue. Example:
     * {"tcBindingStatus":true} marks tc bound and leaves WeChat unbound.
     */
    private void handleBindingStatus(JSONObject json) {

        tcBound = json.getBooleanValue("tcBindingStatus");
        wxBound = json.getBooleanValue("weChatBindingStatus");

        refreshBindButtons();
    }

    /**
     * Sets the button visible on every call, then chooses the bound label in b2b2b2 or the
     * bind-now label in 4499ff.
     */
    private void updateBindButton(TextView btn, boolean bound) {
        btn.setVisibility(View.VISIBLE);
        if (bound) {
            btn.setText("已绑定");
            btn.setTextColor(getResources().getColor(R.color.aa_color_b2b2b2));
        } else {
            btn.setText("立即绑定");
            btn.setTextColor(getResources().getColor(R.color.aa_color_4499ff));
        }
    }

    /**
     * Unlike the benefits screen, every outcome is shown in an info dialog: the server's
     * ErrorMessage, a fallback when that is empty, or the success text. Only the WeChat button is
     * refreshed, and a failed bind marks WeChat unbound even if it was shown as bound.
     */
    private void handleBindResult(JSONObject json) {

        boolean isError = json.getBooleanValue("IsError");
        String errorMsg = json.getString("ErrorMessage");

        if (isError) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "关联账号失败";
            }
        } else {
            errorMsg = "绑定成功";
        }

        Utils.showInfo(this, "", errorMsg, null);

        wxBound = !isError;
        updateBindButton(wxBindBtn, wxBound);
    }

    @Override
    protected void init() {
        setHeader("关联账号管理");
        loadData();

        MVTTools.recordShowEvent("bindSettingPage");
    }

    /**
     * Code 0 with RESULT_OK sends the bind request only when a unionId is stored; otherwise it
     * shows a failure dialog. Code 1 with RESULT_OK sets tcBound locally without asking the server
     * again. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String unionId = CommonWXUtil.getWxUnionId(this);
                if (TextUtils.isEmpty(unionId)) {
                    Utils.showInfo(this, "", "关联账号失败");
                    return;
                }
                requestBindWeChat();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                tcBound = true;
                updateBindButton(tcBindBtn, tcBound);
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest elReq, IResponse<?> resultObj) {

        super.onTaskPost(elReq, resultObj);

        if (resultObj == null) {
            return;
        }

        JSONObject json;
        try {

            if (TextUtils.isEmpty(((StringResponse) resultObj).getContent())) {
                return;
            }

            json = (JSONObject) JSON.parse(((StringResponse) resultObj).getContent());

        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }

        final AuthApi husky = (AuthApi) elReq.getRequestOption().getHusky();

        if (json != null) {
            switch (husky) {
                case bindingStatus:
                    if (checkNetworkResponse(json)) handleBindingStatus(json);
                    break;
                case bindingWeChat:
                    handleBindResult(json);
                    break;
                case contentResource:
                    // Uses only the first contentList entry; a missing or empty list returns, and
                    // an empty content string shows nothing. Example:
                    // {"contentList":[{"content":"x"}]} shows a dialog reading x.
                    JSONArray contentList = json.getJSONArray("contentList");
                    if (contentList == null || contentList.size() < 1) {
                        return;
                    }
                    JSONObject content = contentList.getJSONObject(0);
                    String text = content.getString("content");
                    if (!Utils.isEmptyString(text)) {
                        Utils.showInfo(this, "", text, null);
                    }
                    break;
            }
        }
    }

    /**
     * Tracing starts before super.onCreate; the other lifecycle overrides below wrap their super
     * call in the same begin and end calls.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(LinkedAccountManagementActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Delegates unchanged to the base activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LinkedAccountManagementActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LinkedAccountManagementActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LinkedAccountManagementActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LinkedAccountManagementActivity.class.getName());
        super.onStop();
    }
}
