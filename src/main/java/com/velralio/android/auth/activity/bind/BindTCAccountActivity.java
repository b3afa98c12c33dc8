/*
 * Runs the screen where a user binds a phone number to a TC account by SMS verification code. init
 * takes the user's stored number (locking the field if one exists) and requests the area code
 * list; the reply selects the area code that prefixes that number, strips it, and builds a popup
 * for picking another. The get-code button sends a code request and starts a 60-second countdown
 * whose remaining time is kept in the static AuthConsts.countDownMillis, so a restarted screen
 * resumes it in onStart. Confirm sends area code plus number and the code; on success the
 * countdown is cleared, a local broadcast carries the bound number, RESULT_OK is set and the
 * screen closes. All three replies arrive through onTaskPost and are routed by the request's
 * AuthApi tag.
 */
package com.velralio.android.auth.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;
import com.velralio.android.auth.consts.AuthConsts;
import com.velralio.android.auth.entity.AreaCodeEntity;
import com.velralio.android.auth.entity.resp.AreaCodeListResponse;
import com.velralio.android.auth.ui.AndroidLWavesTextView;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.velralio.android.auth.ui.WithdrawPopWindow;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@RouteNode(desc = "绑定同程账号页面", path = "/BindTCAccountActivity")
@NBSInstrumented
public class BindTCAccountActivity extends BaseVolleyActivity<IResponse<?>> {

    @BindView(R2.id.et_phone_number)
    EditTextWithDel phoneEt;
    @BindView(R2.id.et_verify_code)
    EditTextWithDel verifyCodeEt;
    @BindView(R2.id.tv_show_area_code_pop)
    TextView areaCodeTv;
    @BindView(R2.id.tv_get_code_btn)
    TextView getCodeBtn;
    @BindView(R2.id.btn_confirm_bind)
    AndroidLWavesTextView confirmBindBtn;

    /**
     * Recreated on every send and in onStart when a countdown remains. It is cancelled in onStop
     * and in onBindResponse.
     */
    private BindTimeCount timeCount;
    /**
     * Last list received from the area code request; popup positions index straight into it.
     */
    private List<AreaCodeEntity> areaCodeEntities;
    private WithdrawPopWindow areaCodePopWindow;
    /**
     * One popup row per non-null area code, rebuilt on every area code reply.
     */
    private List<WithdrawPopWindow.PopEntity> popEntities;
    /**
     * The user's stored number, or "" when none; once area codes arrive, a matched area code
     * prefix is removed from it. refreshAreaCodeView writes it into phoneEt.
     */
    private String phoneNo;
    /**
     * Set to a placeholder by the first refreshAreaCodeView, so validation can read its code and
     * rule before any area code list arrives.
     */
    private AreaCodeEntity selectedAreaCode;

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_bind_tc_account;
    }

    @Override
    protected void init() {
        setHeader("绑定同程账号");
        MVTTools.recordShowEvent("bindingTcPage");
        // Also sets the placeholder area code and starts the area code request.
        loadPhoneNo();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BindTCAccountActivity.class.getName());
        super.onStart();
        // Runs before the countdown resumes, because refreshButtonState only touches the get-code
        // button when countDownMillis is 0.
        refreshButtonState();

        // 倒计时未结束时继续倒计时
        if (AuthConsts.countDownMillis != 0) {
            // Resumes from the value saved by the last tick: stopped at 42000 ms, the new timer
            // runs 42 more seconds ticking once a second. Time spent stopped is not subtracted.
            timeCount = new BindTimeCount(AuthConsts.countDownMillis, 1000);
            timeCount.start();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    // 刷新按钮状态
    private void refreshButtonState() {
        // Confirm needs a number matching the area code rule and a non-blank code; the get-code
        // button is left to the timer while counting down, because onTick disables it each second.
        try {
            if (isPhoneValid() && isVerifyCodeValid()) {
                confirmBindBtn.setEnabled(true);
            } else {
                confirmBindBtn.setEnabled(false);
            }
            // 获取验证码按钮状态
            if (AuthConsts.countDownMillis == 0) {
                // 未在倒计时 && 手机号有效
                if (isPhoneValid()) {
                    getCodeBtn.setEnabled(true);
                } else {
                    getCodeBtn.setEnabled(false);
                }
            }
        } catch (Exception e) {
            // Any exception during validation, such as selectedAreaCode still being null, leaves
            // confirm disabled and the get-code button unchanged.
            confirmBindBtn.setEnabled(false);
        }
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        super.onTaskPost(elongRequest, iResponse);
        if (iResponse == null) {
            return;
        }
        JSONObject json = null;
        try {
            // The cast holds because each request method here passes StringResponse.class. Blank
            // content, unparsable JSON (logged) and a null result all end handling silently.
            if (StringUtils
                    .isBlankString(((StringResponse) iResponse).getContent())) {
                return;
            }
            json = JSON.parseObject(((StringResponse) iResponse).getContent());
        } catch (Exception e) {
            LogWriter.logException("BindTCAccountActivity", -2, e);
            return;
        }
        if (json == null) {
            return;
        }
        // getHusky returns the AuthApi tag passed to requestHttp, which selects the reply handler.
        switch ((AuthApi) elongRequest.getOption().getHusky()) {
            case bindingTC:
                // 绑定同程账号返回
                onBindResponse(json);
                break;
            case mobileValidCode:
                // 获取验证码返回
                onSendCodeResponse(json);
                break;
            case getAreaCode:
                // 获取区号返回
                onAreaCodeResponse(json);
            default:
                break;
        }
    }

    @OnTextChanged(value = R2.id.et_phone_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPhoneTextChanged(Editable editable) {
        refreshButtonState();
    }

    @OnTextChanged(value = R2.id.et_verify_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterVerifyCodeTextChanged(Editable editable) {
        refreshButtonState();
    }

    @OnClick({R2.id.btn_confirm_bind, R2.id.tv_get_code_btn, R2.id.tv_show_area_code_pop})
    public void onViewClick(View v ) {
        // Clicks are ignored while isWindowLocked reports true.
        if (isWindowLocked()) {
            return;
        }
        int id = v.getId();
        // Ids are compared against R at runtime, while the annotations use the R2 constants.
        if (id == R.id.btn_confirm_bind) {
            confirmBind();

        } else if (id == R.id.tv_get_code_btn) {
            sendVerifyCode();

        } else if (id == R.id.tv_show_area_code_pop) {
            showAreaCodePopup();

        }
    }

    private void showAreaCodePopup() {
        // The popup exists only after a non-empty area code list arrived; until then a tap
        // re-requests the list, and a later tap shows the popup.
        if (areaCodePopWindow != null) {
            areaCodePopWindow.setOutsideTouchable(false);
            areaCodePopWindow.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            requestAreaCodes();
        }
    }

    private void confirmBind() {
        // canConfirmBind checks only that both fields are non-blank; the area code rule is applied
        // through the button's enabled state.
        if (canConfirmBind()) {
            requestBinding();
            MVTTools.recordClickEvent("bindingTcPage", "confirmbinding");
        }
    }

    private void sendVerifyCode() {
        // The button is disabled during a countdown and while the number is invalid, so this
        // blocks resends until onFinish.
        if (getCodeBtn.isEnabled()
                && StringUtils.isValidString(phoneEt.getText().toString())) {
            requestVerifyCode();
            MVTTools.recordClickEvent("bindingTcPage", "sendcode");
        }
    }

    private void onAreaCodeResponse(final JSONObject json) {
        AreaCodeListResponse areaCodeResponse = JSON.toJavaObject(json,
                AreaCodeListResponse.class);
        if (areaCodeResponse != null
                && areaCodeResponse.getAreaCodeEntities() != null) {
            areaCodeEntities = areaCodeResponse.getAreaCodeEntities();
            String currentAreaCodeTv = null;
            int index = 0;
            if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
                // 手机号带区号时选中对应区号，并去掉手机号中的区号
                if (!StringUtils.isBlankString(phoneNo)) {
                    // The first entry whose acCode prefixes phoneNo wins and is stripped: with
                    // phoneNo "8613800000000" and an entry "86", phoneNo becomes "13800000000".
                    // With no match, index stays 0 and phoneNo is unchanged.
                    for (int i = 0; i < areaCodeEntities.size(); i++) {
                        if (StringUtils.isValidString(areaCodeEntities.get(i)
                                .getAcCode())
                                && phoneNo.startsWith(areaCodeEntities.get(i)
                                        .getAcCode())) {
                            index = i;
                            phoneNo = phoneNo.substring(areaCodeEntities.get(i)
                                    .getAcCode().length());
                            break;
                        }
                    }
                }
                // With a blank phoneNo, the first entry is selected.
                selectedAreaCode = areaCodeEntities.get(index);
                // Rewrites phoneEt with the stripped phoneNo and clears the code field.
                refreshAreaCodeView();
                currentAreaCodeTv = selectedAreaCode.getAcDsc();
                // The popup marks the row whose acDsc equals the selected entry's.
                buildAreaCodePopup(areaCodeEntities, currentAreaCodeTv);
            } else {
                // An empty list keeps the placeholder selection and builds no popup, so the next
                // tap requests the list again.
                refreshAreaCodeView();
            }
        }
    }

    private void onSendCodeResponse(final JSONObject json) {
        if (checkNetworkResponse(json)) {
            // 60000 ms with 1000 ms ticks; onTick writes each remaining value to the shared
            // static.
            timeCount = new BindTimeCount(1000 * 60, 1000);
            timeCount.start();
            ToastUtil.showText(this,
                    getString(R.string.aa_cash_account_auth_code_send));
        }
    }

    private void buildAreaCodePopup(List<AreaCodeEntity> areaCodes,
            String currentAreaCode) {
        if (areaCodes != null && areaCodes.size() > 0) {
            // A fresh list on each call; null entries are skipped and produce no row.
            popEntities = new ArrayList<WithdrawPopWindow.PopEntity>();
            for (AreaCodeEntity areaCode : areaCodes) {
                if (areaCode == null) {
                    continue;
                }
                WithdrawPopWindow.PopEntity popEntity = new WithdrawPopWindow.PopEntity();
                if (!TextUtils.isEmpty(currentAreaCode)
                        && currentAreaCode.equals(areaCode.getAcDsc())) {
                    popEntity.setSelected(true);
                }

                popEntity.setHideIcon(true);
                popEntity.setText(areaCode.getAcDsc());
                popEntities.add(popEntity);
            }
        }
        // When no row was built, the method returns before creating a popup, so areaCodePopWindow
        // keeps any earlier value.
        if (popEntities == null || popEntities.size() <= 0) {
            return;
        }

        areaCodePopWindow = new WithdrawPopWindow(this, popEntities,
                new WithdrawPopWindow.OnPopSelecedListener() {
                    @Override
                    public void onPopSelected(WithdrawPopWindow.PopEntity popEntity,
                            int position) {
                        // position is used as an index into areaCodeEntities.
                        if (areaCodeEntities != null
                                && areaCodeEntities.size() > 0) {
                            // Only a different acCode triggers the refresh, which replaces the
                            // typed text with phoneNo and clears the code; picking the current
                            // code changes nothing.
                            if (!selectedAreaCode.getAcCode().equals(
                                    areaCodeEntities.get(position).getAcCode())) {
                                selectedAreaCode = areaCodeEntities
                                        .get(position);
                                refreshAreaCodeView();
                            }
                        }
                    }
                });
        areaCodePopWindow.setTitle("选择国家或地区");
        areaCodePopWindow.setTitleBackgroundColor(R.color.aa_color_F4F4F4);
    }

    private void onBindResponse(final JSONObject json) {
        if (checkNetworkResponse(json)) {
            // Cleared so a later opening starts with no countdown; cancelling stops ticks that
            // would write it back.
            AuthConsts.countDownMillis = 0;
            if (timeCount != null) {
                timeCount.cancel();
            }
            Intent intent = new Intent();
            intent.setAction("com.velralio.myelong.action.bindTCSuccessAction");
            // The broadcast number is the field text without the area code prefix.
            intent.putExtra("boundPhoneNo", phoneEt.getText().toString()
                    .trim());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            setResult(RESULT_OK);
            back();
        }
    }

    // 加载手机号码
    private void loadPhoneNo() {
        // When the stored number exists, the field is locked and its clear control disabled, so
        // only a user without one can type a number.
        phoneNo = User.getInstance().getPhoneNo();
        if (StringUtils.isBlankString(phoneNo)) {
            phoneNo = "";
            phoneEt.setEnabled(true);
            phoneEt.setClearEnabled(true);
        } else {
            phoneEt.setEnabled(false);
            phoneEt.setClearEnabled(false);
        }
        // Runs before the request so the placeholder selection exists while the list is loading.
        refreshAreaCodeView();
        requestAreaCodes();
    }

    // 绑定同程账号请求
    private void requestBinding() {
        String bindPhone = phoneEt.getText().toString().trim();
        if (selectedAreaCode != null) {
            // mobile is acCode followed by the typed number; with the placeholder's empty acCode
            // nothing is prefixed.
            bindPhone = selectedAreaCode.getAcCode() + bindPhone;
        }
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", bindPhone);
        jsonObject.put("smsCode", verifyCodeEt.getText().toString());
        jsonObject.put("position", 1);
        requestOption.setJsonParam(jsonObject);
        requestHttp(requestOption, AuthApi.bindingTC, StringResponse.class,
                true);
    }

    // 获取区号的请求
    private void requestAreaCodes() {
        // Failures are logged and leave the popup unbuilt.
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("language", 1);
            requestOption.setJsonParam(jsonObject);
            requestHttp(requestOption, AuthApi.getAreaCode,
                    StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logException("BindTCAccountActivity", -2, e);
        }
    }

    // 获取验证码请求
    private void requestVerifyCode() {
        String bindPhone = phoneEt.getText().toString().trim();
        if (selectedAreaCode != null) {
            bindPhone = selectedAreaCode.getAcCode() + bindPhone;
        }
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", bindPhone);
        jsonObject.put("type", 4);
        requestOption.setJsonParam(jsonObject);
        requestHttp(requestOption, AuthApi.mobileValidCode,
                StringResponse.class, true);
        // Clearing the code fires the watcher, so confirm is disabled until a new code is typed.
        verifyCodeEt.setText("");
    }

    // 更新区号相关视图
    private void refreshAreaCodeView() {
        // Placeholder used until area codes arrive, or for good when the list is empty: empty
        // acCode and a default mainland-style rule.
        if (selectedAreaCode == null) {
            selectedAreaCode = new AreaCodeEntity();
            selectedAreaCode.setAcCode("");
            selectedAreaCode.setRegRule("^(1[0-9])\\d{9}");
        }
        // Setting the text fires afterPhoneTextChanged, which refreshes both buttons.
        phoneEt.setText(phoneNo);
        // An empty acCode is displayed as +86.
        String areaCode = TextUtils.isEmpty(selectedAreaCode.getAcCode()) ? "86"
                : selectedAreaCode.getAcCode();
        areaCodeTv.setText("+" + areaCode);
        verifyCodeEt.setText("");
    }

    private boolean isPhoneValid() {
        String bindPhone = phoneEt.getText().toString().trim();
        if (StringUtils.isBlankString(bindPhone)) {
            return false;
        }
        // The rule is checked against acCode plus number; with the placeholder's empty acCode, the
        // number alone must satisfy the default rule.
        return ElongValidator.checkStringWithRegex(
                selectedAreaCode.getAcCode() + bindPhone,
                selectedAreaCode.getRegRule());
    }

    private boolean isVerifyCodeValid() {
        // Any non-blank code passes; its length is not checked.
        String bindCode = verifyCodeEt.getText().toString().trim();
        if (StringUtils.isBlankString(bindCode)) {
            return false;
        }
        return true;
    }

    private boolean canConfirmBind() {
        String bindPhone = phoneEt.getText().toString().trim();
        if (StringUtils.isBlankString(bindPhone)) {
            return false;
        }
        String code = verifyCodeEt.getText().toString();
        if (StringUtils.isBlankString(code)) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing(BindTCAccountActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BindTCAccountActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BindTCAccountActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BindTCAccountActivity.class.getName());
        // The countdown stops here, but countDownMillis keeps its last tick value, which onStart
        // uses to resume.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onStop();
    }

    /**
     * 验证码重发倒计时.
     *
     */
    class BindTimeCount extends CountDownTimer {
        // 第一个参数为总时间，第二个参数为倒计时间隔
        public BindTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 完成
        @Override
        public void onFinish() {
            // Zero means no countdown, which lets refreshButtonState re-enable the get-code button
            // when the number is valid.
            AuthConsts.countDownMillis = 0;
            getCodeBtn.setText(R.string.aa_login_dynamic_get_code);
            refreshButtonState();
        }

        // 每次计时
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick because refreshButtonState skips this button while counting.
            getCodeBtn.setEnabled(false);
            // Whole seconds by integer division: 59400 ms shows 59 followed by the resend text.
            String msg = millisUntilFinished
                    / 1000
                    + getResources().getString(
                            R.string.aa_login_dynamic_reget_code);
            getCodeBtn.setText(msg);
            // Saved so onStart can resume after the screen was stopped.
            AuthConsts.countDownMillis = millisUntilFinished;
        }
    }

}
