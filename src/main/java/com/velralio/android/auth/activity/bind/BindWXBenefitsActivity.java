/*
 * Shows a list of WeChat binding benefits with one bind button, and runs the binding flow for the
 * current user. On init, the benefit rows are built from a string array and a bindingStatus
 * request is sent. onTaskPost parses each reply and dispatches on the request's AuthApi value;
 * weChatBound holds the result, which refreshBindButton renders. A click opens the WX entry
 * activity with request code 0, and onActivityResult then sends bindingWeChat. On success that
 * reply sets weChatBound and, after a one-second pause and a dialog, closes the screen with
 * RESULT_OK.
 */
package com.velralio.android.auth.activity.bind;

import android.text.TextUtils;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;
import com.velralio.base.utils.ToastUtil;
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
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@RouteNode(path = "/BindWXBenefitsActivity")
@NBSInstrumented
public class BindWXBenefitsActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Container that receives one generated row per benefit string; filled by the generated view
     * binding before init runs.
     */
    @BindView(R2.id.ll_bind_wx_benefit_layout)
    LinearLayout benefitLayout;
    @BindView(R2.id.rv_bind_wx_btn)
    RoundTextView bindBtn;

    /**
     * Last known binding state; false until a bindingStatus or bindingWeChat reply sets it, and
     * read by startWeChatBinding to skip a second bind.
     */
    private boolean weChatBound;

    /**
     * Returns without action while isWindowLocked() is true; any other view wired to this handler
     * falls through the id check and does nothing.
     */
    @OnClick(R2.id.rv_bind_wx_btn)
    public void onViewClick(View view) {
        if (isWindowLocked()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.rv_bind_wx_btn) {
            startWeChatBinding();
        }
    }

    /**
     * Builds the static rows first, then asks the server for the status that decides how the
     * button looks.
     */
    private void loadData() {
        addBenefitItems();
        requestBindingStatus();
    }

    /**
     * Each array entry becomes a horizontal row: a 12dp icon pushed down 2dp to line up with the
     * first text line, then 14sp text 8dp to its right, with 16dp of padding above each row. Rows
     * are appended in array order, so three strings give three rows; an empty array adds none.
     */
    private void addBenefitItems() {
        String[] benefits = getResources().getStringArray(R.array.aa_bind_wx_benefits_tip);
        for (String benefit : benefits) {

            LinearLayout layout = new LinearLayout(this);
            layout.setPadding(0, Utils.dip2px(this, 16), 0, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.TOP);

            ImageView selectedView = new ImageView(this);
            selectedView.setImageResource(R.mipmap.aa_blue_selected_icon);
            selectedView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams selectedViewParams = new LinearLayout.LayoutParams(Utils.dip2px(this, 12), Utils.dip2px(this, 12));
            selectedViewParams.topMargin = Utils.dip2px(this, 2);
            selectedView.setLayoutParams(selectedViewParams);
            layout.addView(selectedView);

            TextView textView = new TextView(this);
            textView.setIncludeFontPadding(false);
            textView.setText(benefit);
            textView.setTextColor(getResources().getColor(R.color.aa_color_333333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLineSpacing(Utils.dip2px(this, 6), 1f);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParams.leftMargin = Utils.dip2px(this, 8);
            textView.setLayoutParams(textViewParams);
            layout.addView(textView);

            benefitLayout.addView(layout);
        }
    }

    /**
     * Sends a request with no parameters; the reply comes back through onTaskPost under
     * AuthApi.bindingStatus.
     */
    private void requestBindingStatus() {
        RequestOption requestOption = new RequestOption();
        requestHttp(requestOption, AuthApi.bindingStatus, StringResponse.class, true);
    }

    /**
     * fastjson's getBooleanValue yields false when the key is absent, so a reply without
     * weChatBindingStatus shows the enabled bind button.
     */
    private void handleBindingStatus(JSONObject json) {
        weChatBound = json.getBooleanValue("weChatBindingStatus");
        refreshBindButton();
    }

    /**
     * Bound: disabled, with the bound label and the 804499FF background. Unbound: enabled, with
     * the bind-now label and the 4499ff background. The button is set visible on every call.
     */
    private void refreshBindButton() {
        bindBtn.setVisibility(View.VISIBLE);
        if (weChatBound) {
            bindBtn.setEnabled(false);
            bindBtn.setText("已绑定");
            bindBtn.getDelegate().setBackgroundColor(getResources().getColor(R.color.aa_color_804499FF));
        } else {
            bindBtn.setEnabled(true);
            bindBtn.setText("立即绑定");
            bindBtn.getDelegate().setBackgroundColor(getResources().getColor(R.color.aa_color_4499ff));
        }
    }

    /**
     * Does nothing when already bound. A phone number is required because requestBindWeChat later
     * sends it as mobile; without one, an info dialog appears and no activity starts. Request code
     * 0 is what onActivityResult matches.
     */
    private void startWeChatBinding() {
        if (weChatBound) {
            return;
        }
        MVTTools.recordClickEvent("bindwxIntroPage", "bindwxnow");
        String phoneNo = User.getInstance().getPhoneNo();
        if (TextUtils.isEmpty(phoneNo)) {
            Utils.showInfo(this, "", "请先设置手机号");
            return;
        }

        Intent intent = new Intent(this, AppFlavorUtils.getWXEntryActivityClass());
        intent.putExtra("isSetting", true);
        startActivityForResult(intent, 0);
    }

    /**
     * Sends, as the JSON body, the openId and unionId that CommonWXUtil holds after the entry
     * activity returns, plus the user's phone number. The reply is handled under
     * AuthApi.bindingWeChat.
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
     * weChatBound is set from IsError before any UI work, so the delayed callback and the dialog
     * click both see the new state. Example: {"IsError":true} with no ErrorMessage toasts the
     * fallback text and leaves the button enabled. {"IsError":false} shows loading, and 1000 ms
     * later dismisses dialogs, disables the button and shows a success dialog.
     */
    private void handleBindResult(JSONObject json) {

        boolean isError = json.getBooleanValue("IsError");
        String errorMsg = json.getString("ErrorMessage");

        weChatBound = !isError;

        if (isError) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "绑定微信失败";
            }
            ToastUtil.showText(this, errorMsg);
        } else {
            showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAllDialog();
                    refreshBindButton();
                    Utils.showInfo(BindWXBenefitsActivity.this, "", "绑定微信成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-reads the flag at click time; only while it is still true does
                            // the caller receive RESULT_OK and the screen go back.
                            if (weChatBound) {
                                setResult(Activity.RESULT_OK);
                                back();
                            }
                        }
                    });
                }
            }, 1000);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_bind_wx_benefits;
    }

    @Override
    protected void init() {
        setHeader("账号绑定微信");
        loadData();
    }

    /**
     * Only request code 0 with RESULT_OK goes on. If no unionId is stored, a failure dialog is
     * shown instead of sending a bind request. Cancelled or other results are ignored.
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

        AuthApi husky = (AuthApi) elReq.getRequestOption().getHusky();

        if (json != null) {
            switch (husky) {
                case bindingStatus:
                    if (checkNetworkResponse(json)) handleBindingStatus(json);
                    break;
                case bindingWeChat:
                    handleBindResult(json);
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
        NBSTraceEngine.startTracing(BindWXBenefitsActivity.class.getName());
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
        NBSAppInstrumentation.activityRestartBeginIns(BindWXBenefitsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BindWXBenefitsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BindWXBenefitsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BindWXBenefitsActivity.class.getName());
        super.onStop();
    }
}
