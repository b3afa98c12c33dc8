/*
 * Shows a form that binds a phone number to the current WeChat account: the user picks an area
 * code, requests an SMS code, types it in and submits weChatLogin. At init it loads the WeChat ids
 * and profile and the user's stored phone, then fetches the area code list. That list sets
 * selectedAreaCode, and its regex and prefix drive both validation and the number sent to the
 * server. Every response arrives in onTaskPost and is sent by AuthApi to a handler. A successful
 * login saves tokens and session, may copy WeChat profile data into the user info, and then either
 * routes to the reset password page (autoRegist) or finishes with RESULT_OK. The SMS countdown is
 * kept in the static AuthConsts.smsCountDownMillis, so it carries over a stop and start.
 */
package com.velralio.android.auth.activity.bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.consts.AuthConsts;
import com.velralio.android.auth.entity.AreaCodeEntity;
import com.velralio.android.auth.entity.resp.AreaCodeListResponse;
import com.velralio.android.auth.ui.AndroidLWavesTextView;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.velralio.android.auth.ui.WithdrawPopWindow;
import com.velralio.android.auth.ui.WithdrawPopWindow.OnPopSelecedListener;
import com.velralio.android.auth.ui.WithdrawPopWindow.PopEntity;
import com.velralio.android.auth.utils.DialogUtils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.android.auth.utils.MD5;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信用户绑定手机号
 *
 *
 */
@RouteNode(desc = "微信用户绑定手机号(新页面)", path = "/WXBindPhoneNoNewActivity")
@NBSInstrumented
public class WXBindPhoneNoNewActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Editable only when the user has no stored phone number; otherwise it is locked to that
     * number.
     */
    @BindView(R.id.et_phone)
    EditTextWithDel phoneEt;

    @BindView(R.id.et_verify_code)
    EditTextWithDel verifyCodeEt;

    @BindView(R.id.tv_show_area_code_pop)
    TextView areaCodeTv;
    @BindView(R.id.tv_get_code_btn)
    TextView getCodeBtn;
    @BindView(R.id.btn_confirm_bind)
    AndroidLWavesTextView confirmBindBtn;

    /**
     * 获取验证码的倒计时
     */
    private BindTimeCount bindTimer;

    /**
     * The stored user phone, or "" when there is none. handleAreaCodeResponse strips a matching
     * area code prefix from it, and refreshFormFields writes it back into phoneEt.
     */
    private String phoneNo;

    /**
     * 选中的国际区号
     */
    private AreaCodeEntity selectedAreaCode;
    /**
     * 国际区号列表
     */
    private List<AreaCodeEntity> areaCodeList;
    /**
     * 国际区号PopWindow;
     */
    private WithdrawPopWindow areaCodePopWindow;
    /**
     * PopWindow数据source;
     **/
    private List<PopEntity> areaCodePopEntities;

    private String openId;
    private String unionId;
    /**
     * Source of unionid, nickname, sex and headimgurl; unionid must be present or the page closes.
     */
    private JSONObject wxUserInfo;

    /**
     * Set from each successful weChatLogin response; it chooses between the reset password route
     * and a plain RESULT_OK in navigateAfterBind.
     */
    private boolean autoRegist;

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_wx_bind_phone_no_new;
    }

    @Override
    protected void init() {
        loadWxLoginInfo();
    }

    /**
     * Request code used for the reset password route; onActivityResult matches it.
     */
    private int requestCode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any return from the reset password page counts as success whatever its resultCode, since
        // the bind itself has already gone through.
        if (requestCode == this.requestCode) {
            //重置密码页面返回
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WXBindPhoneNoNewActivity.class.getName());
        super.onStart();
        // The buttons are set first; after that a running countdown takes over the get-code
        // button.
        updateButtonsState();
        //倒计时
        if (0 != AuthConsts.smsCountDownMillis) {
            bindTimer = new BindTimeCount(AuthConsts.smsCountDownMillis, 1000);
            bindTimer.start();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 确认绑定按钮的enable与否,
     * <p>手机号、验证码符合规则为true,反之为false
     * </p>
     */
    private void updateButtonsState() {
        try {
            // Confirm needs a phone that matches the current area code regex and a non-blank code;
            // whether the code was really sent is not checked.
            if (isPhoneValid() && isVerifyCodeFilled()) {
                confirmBindBtn.setEnabled(true);
            } else {
                confirmBindBtn.setEnabled(false);
            }
            // The get-code button is only touched when no countdown runs; during a countdown
            // onTick keeps it disabled.
            if (AuthConsts.smsCountDownMillis == 0) {
                if (isPhoneValid()) {
                    getCodeBtn.setEnabled(true);
                } else {
                    getCodeBtn.setEnabled(false);
                }
            }
        } catch (Exception e) {
            // If validation throws, confirm stays disabled and the get-code button keeps its last
            // state.
            confirmBindBtn.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPhoneTextChanged(Editable editable) {
        updateButtonsState();
    }

    @OnTextChanged(value = R.id.et_verify_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterVerifyCodeTextChanged(Editable editable) {
        updateButtonsState();
    }

    @OnClick({R.id.btn_confirm_bind, R.id.tv_get_code_btn, R.id.tv_show_area_code_pop})
    public void onViewClick(View v) {
        // Clicks are dropped while the base class reports the window as locked.
        if (isWindowLocked()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.btn_confirm_bind) {
            onConfirmBindClicked();
            // The click event is recorded after the handler has run, whether or not a request was
            // sent.
            MVTTools.recordClickEvent("bindingWxPage", "confirmbinding");
        } else if (vId == R.id.tv_get_code_btn) {
            onGetCodeClicked();
            MVTTools.recordClickEvent("bindingWxPage", "sendcode");
        } else if (vId == R.id.tv_show_area_code_pop) {
            showAreaCodePopup();
        }
    }

    /**
     * 显示国际区号PopupWindow
     *
     */
    private void showAreaCodePopup() {
        // The popup exists only after a usable area code list has arrived. Otherwise the list is
        // requested again, and the popup built from it is not shown until the next tap.
        if (areaCodePopWindow != null) {
            areaCodePopWindow.setOutsideTouchable(false);
            areaCodePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            requestAreaCodeList();
        }
    }

    /**
     * 确认绑定 按钮点击响应事件
     */
    private void onConfirmBindClicked() {
        //确保手机号和验证码已填写
        if (isFormFilled()) {
            submitWeChatLogin();
        }
    }

    /**
     * 验证码 按钮点击响应事件
     */
    private void onGetCodeClicked() {
        // The enabled check stops repeat requests while the countdown runs.
        if (getCodeBtn.isEnabled() && !TextUtils.isEmpty(phoneEt.getText().toString())) {
            requestSmsCode();
        }
    }

    /**
     * 登陆微信后
     * 首先获取unionId等信息
     */
    private void loadWxLoginInfo() {
        MVTTools.recordShowEvent("bindingWxPage");
        openId = CommonWXUtil.getWxOpenId(this);
        wxUserInfo = CommonWXUtil.getWxUserInfo(this);
        if (wxUserInfo != null) {
            unionId = wxUserInfo.getString("unionid");
        }
        // Both openId and the unionid from the WeChat profile are required for weChatLogin.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
            Utils.showToast(this, "授权失败", false);
            finish();
        }
        // A stored phone is shown locked, so the bind uses the account's own number; an empty one
        // lets the user type any number.
        phoneNo = User.getInstance().getPhoneNo();
        if (TextUtils.isEmpty(phoneNo)) {
            phoneNo = "";
            //手机号不存在,用户输入支持修改
            phoneEt.setEnabled(true);
            phoneEt.setClearEnabled(true);
        } else {
            phoneEt.setEnabled(false);
            phoneEt.setClearEnabled(false);
        }
        // Fills the form with the default mainland area code before the list request below
        // returns.
        refreshFormFields();
        requestAreaCodeList();
    }

    /**
     * 提交登陆信息
     */
    private void submitWeChatLogin() {
        // The area code is placed directly before the number with no separator: with acCode "852"
        // and input "91234567" the mobile sent is "85291234567". The default entry has an empty
        // code, so those numbers go unchanged.
        String phone = phoneEt.getText().toString().trim();
        //国际号也要过网络请求传给后台
        if (selectedAreaCode != null) {
            phone = selectedAreaCode.getAcCode() + phone;
        }
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        obj.put("openId", openId);
        obj.put("unionId", unionId);
        obj.put("mobile", phone);
        obj.put("smsCode", verifyCodeEt.getText().toString());
        // Same token rule as the bind check page: the MD5 of openId with a fixed string appended.
        obj.put("token", MD5.encode(openId + "TOKEN_SALT_PLACEHOLDER"));
        requestOption.setJsonParam(obj);
        requestHttp(requestOption, AuthApi.weChatLogin, StringResponse.class, true);
    }

    /**
     * 请求国家码列表
     */
    private void requestAreaCodeList() {
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject obj = new JSONObject();
            obj.put("language", 1);
            requestOption.setJsonParam(obj);
            requestHttp(requestOption, AuthApi.getAreaCode, StringResponse.class, false);
        } catch (Exception e) {
            // A failure to build the request is only logged; the form stays on the default area
            // code.
            LogWriter.logExceptionWithCode("WXBindPhoneNoNewActivity", -2, e);
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        String phone = phoneEt.getText().toString().trim();
        //国际号也要过网络请求传给后台
        if (selectedAreaCode != null) {
            phone = selectedAreaCode.getAcCode() + phone;
        }
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        obj.put("mobile", phone);
        obj.put("type", 3);
        requestOption.setJsonParam(obj);
        requestHttp(requestOption, AuthApi.mobileValidCode, StringResponse.class, true);
        // Clearing the code field fires the text watcher, which disables confirm until a new code
        // is typed.
        verifyCodeEt.setText("");
    }

    /**
     * 刷新手机号、国际区号及验证码输入框
     **/
    private void refreshFormFields() {
        // The default entry has an empty code, shown as +86, and a regex for an 11-digit number
        // starting with 1, such as 13800000000. It is used until the server list arrives or when
        // the list is empty.
        if (selectedAreaCode == null) {
            selectedAreaCode = new AreaCodeEntity();
            selectedAreaCode.setAcCode("");
            selectedAreaCode.setRegRule("^(1[0-9])\\d{9}");
        }
        // Every refresh resets the phone field to phoneNo and clears the code, so switching area
        // code drops any number the user typed.
        phoneEt.setText(phoneNo);
        String areaCode = TextUtils.isEmpty(selectedAreaCode.getAcCode()) ? "86" : selectedAreaCode.getAcCode();
        areaCodeTv.setText("+" + areaCode);
        verifyCodeEt.setText("");
    }

    private boolean isPhoneValid() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // The regex is checked against the prefixed number, so each server rule must describe its
        // area code followed by the local number.
        return ElongValidator.checkStringWithRegex(selectedAreaCode.getAcCode() + phone, selectedAreaCode.getRegRule());
    }

    private boolean isVerifyCodeFilled() {
        return !TextUtils.isEmpty(verifyCodeEt.getText().toString().trim());
    }

    /**
     * 手机号、验证码均已填写
     */
    private boolean isFormFilled() {
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            return false;
        }
        return !TextUtils.isEmpty(verifyCodeEt.getText().toString());
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // Unlike the bind check page, a null, empty or unparseable response here is silent and the
        // page stays open.
        if (response == null) {
            return;
        }
        JSONObject jsonObj;
        try {
            if (TextUtils.isEmpty(((StringResponse) response).getContent())) {
                return;
            }
            jsonObj = JSON.parseObject(((StringResponse) response).getContent());
        } catch (Exception e) {
            LogWriter.logExceptionWithCode("WXBindPhoneNoNewActivity", -2, e);
            return;
        }
        if (jsonObj == null) {
            return;
        }
        // Each request set its AuthApi value on the option, and this switch routes the parsed body
        // to that value's handler.
        AuthApi authApi = (AuthApi) request.getRequestOption().getHusky();
        switch (authApi) {
            case weChatLogin:
                handleWeChatLoginResponse(jsonObj);
                break;
            case mobileValidCode:
                handleSmsCodeResponse(jsonObj);
                break;
            case getAreaCode:
                handleAreaCodeResponse(jsonObj);
                break;
            case updateUserInfo:
                handleUpdateUserInfoResponse(jsonObj);
                break;
        }
    }

    private void handleUpdateUserInfoResponse(JSONObject jsonObj) {
        // The update result is not checked; the flow continues whether or not the profile update
        // worked.
        navigateAfterBind();
    }

    private void handleAreaCodeResponse(JSONObject jsonObj) {
        AreaCodeListResponse areaCodeListResponse = com.alibaba.fastjson.JSON.toJavaObject(jsonObj, AreaCodeListResponse.class);
        if (areaCodeListResponse == null || areaCodeListResponse.getAreaCodeEntities() == null) {
            return;
        }
        areaCodeList = areaCodeListResponse.getAreaCodeEntities();
        // Without a match, or without a stored phone, the first list entry is selected.
        int selectAcIndex = 0;
        if (areaCodeList != null && areaCodeList.size() > 0) {
            if (!TextUtils.isEmpty(phoneNo)) {
                for (int i = 0; i < areaCodeList.size(); i++) {
                    if (!TextUtils.isEmpty(areaCodeList.get(i).getAcCode())) {
                        // The first entry whose code starts the stored phone wins and is removed
                        // from it: "85291234567" with an entry "852" leaves phoneNo "91234567".
                        // Entries with an empty code are skipped, and list order decides between
                        // overlapping codes.
                        if (phoneNo.startsWith(areaCodeList.get(i).getAcCode())) {
                            phoneNo = phoneNo.substring(areaCodeList.get(i).getAcCode().length());
                            selectAcIndex = i;
                            break;
                        }
                    }
                }
            }
            selectedAreaCode = areaCodeList.get(selectAcIndex);
            refreshFormFields();
            String acDsc = selectedAreaCode.getAcDsc();
            // The popup marks the chosen entry by its description text, not by its code.
            buildAreaCodePopup(areaCodeList, acDsc);
        } else {
            refreshFormFields();
        }
    }

    private void handleSmsCodeResponse(JSONObject jsonObj) {
        if (checkNetworkResponse(jsonObj)) {
            // After a confirmed send the countdown always restarts at 60 s and ticks once per
            // second.
            bindTimer = new BindTimeCount(60000L, 1000);
            bindTimer.start();
            ToastUtil.showText(this, getString(R.string.aa_cash_account_auth_code_send));
        }
    }

    private void buildAreaCodePopup(List<AreaCodeEntity> areaCodeEntities, String selectedAreacode) {
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            areaCodePopEntities = new ArrayList<>();
            for (AreaCodeEntity entity : areaCodeEntities) {
                if (entity != null) {
                    PopEntity mEntity = new PopEntity();
                    if (!TextUtils.isEmpty(selectedAreacode)) {
                        if (selectedAreacode.equals(entity.getAcDsc())) {
                            mEntity.setSelected(true);
                        }
                    }
                    // Popup rows show only the description text, without icons.
                    mEntity.setHideIcon(true);
                    mEntity.setText(entity.getAcDsc());
                    areaCodePopEntities.add(mEntity);
                }
            }
        }
        if (areaCodePopEntities != null && areaCodePopEntities.size() > 0) {
            areaCodePopWindow = new WithdrawPopWindow(this, areaCodePopEntities, new OnPopSelecedListener() {
                @Override
                public void onPopSelected(PopEntity entity, int position) {
                    //切换了国际区号
                    if (areaCodeList != null && areaCodeList.size() > 0) {
                        // Choosing the code already selected does nothing; a new one refreshes the
                        // form, which resets the phone and code fields.
                        if (!selectedAreaCode.getAcCode().equals(areaCodeList.get(position).getAcCode())) {
                            selectedAreaCode = areaCodeList.get(position);
                            refreshFormFields();
                        }
                    }
                }
            });
            areaCodePopWindow.setTitle("选择国家或地区");
            areaCodePopWindow.setTitleBackgroundColor(R.color.aa_color_F4F4F4);
        }
    }

    /**
     * 处理微信登录绑定手机号的返回结果
     */
    private void handleWeChatLoginResponse(JSONObject jsonObj) {
        if (checkNetworkResponse(jsonObj)) {
            //清除倒计时状态
            AuthConsts.smsCountDownMillis = 0;
            if (bindTimer != null) {
                bindTimer.cancel();
            }
            // IsError is read only after checkNetworkResponse passes; a true value shows the
            // server's ErrorMessage and keeps the page open.
            boolean isError = jsonObj.getBooleanValue("IsError");
            autoRegist = jsonObj.getBooleanValue("autoRegist");
            if (!isError) {
                AppConstants.lastSyncTimeB = 0;
                if (bindTimer != null) {
                    bindTimer.cancel();
                }
                //保存服务端返回的AccessToken、RefreshToken
                String access_token = jsonObj.getString("AccessToken");
                String refresh_token = jsonObj.getString("RefreshToken");
                CommonWXUtil.saveWxToken(this, access_token);
                CommonWXUtil.saveWxRefreshToken(this, refresh_token);
                // openId is saved again, together with the tokens, as the account now bound.
                CommonWXUtil.saveWxOpenId(this, openId);
                User user = User.getInstance();
                String sessionToken = jsonObj.getString("sessionToken");
                // Without a sessionToken the login is treated as failed: the user is logged out
                // and the page goes back, even though the WeChat tokens were already saved.
                if (!TextUtils.isEmpty(sessionToken)) {
                    user.refreshSessionToken(sessionToken);
                    user.setNewMemberId(jsonObj.getString("newMemberId"));
                    user.setMemberId(jsonObj.getString("memberId"));
                    WebViewActivity activity = WebViewActivity.getInstance();
                    if (activity != null) {
                        activity.refreshLoginState();
                    }
                    // For an existing account the user is asked whether to update their profile
                    // from WeChat: yes copies the profile, no goes straight on. A new account from
                    // autoRegist copies it without asking.
                    if (!autoRegist) {
                        DialogUtils.showConfirmDialog(WXBindPhoneNoNewActivity.this, null, getString(R.string.aa_update_userinfo_hint), R.string.aa_yes, R.string.aa_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    bindWxAndFinish();
                                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    navigateAfterBind();
                                }
                            }
                        });
                    } else {
                        bindWxAndFinish();
                    }
                } else {
                    user.logout();
                    Utils.showToast(this, "登录失败，请重试", true);
                    back();
                }
            } else {
                Utils.showInfo(this, null, jsonObj.getString("ErrorMessage"));
            }
        }
    }

    /**
     * 保存unionId并用微信资料同步用户信息
     */
    private void bindWxAndFinish() {
        if (wxUserInfo != null) {
            // The unionid is saved only on this path; the "no" answer in the dialog skips it.
            CommonWXUtil.saveWxUnionId(WXBindPhoneNoNewActivity.this, wxUserInfo.getString("unionid"));
            requestUpdateUserInfo(wxUserInfo.getString("nickname"),
                    wxUserInfo.getIntValue("sex"),
                    wxUserInfo.getString("headimgurl"));
        } else {
            navigateAfterBind();
        }
    }

    /**
     * 仅在本地用户信息缺失时用微信资料补全,无需更新则直接继续后续流程
     */
    private void requestUpdateUserInfo(String nickName, int sex, String headImgUrl) {
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        User user = User.getInstance();
        boolean needUpdate;
        // Nickname and portrait are sent only when the local value is empty and WeChat has one;
        // sex is sent whenever it is above 0. Example: a user with a nickname, no portrait and
        // WeChat sex 1 sends {nickNameImageUrl, sex}.
        if (TextUtils.isEmpty(user.getNickName()) && !TextUtils.isEmpty(nickName)) {
            obj.put("nickName", nickName);
            needUpdate = true;
        } else {
            needUpdate = false;
        }
        if (TextUtils.isEmpty(user.getPortraitUrl()) && !TextUtils.isEmpty(headImgUrl)) {
            obj.put("nickNameImageUrl", headImgUrl);
            needUpdate = true;
        }
        if (sex > 0) {
            obj.put("sex", sex);
            needUpdate = true;
        }
        requestOption.setJsonParam(obj);
        if (needUpdate) {
            // The response goes to handleUpdateUserInfoResponse, which then calls
            // navigateAfterBind, so both branches end in the same place.
            requestHttp(requestOption, AuthApi.updateUserInfo, StringResponse.class, true);
        } else {
            navigateAfterBind();
        }
    }

    /**
     * autoRegist为true时跳转重置密码页面,
     * 否则直接返回成功结果
     */
    private void navigateAfterBind() {
        if (autoRegist) {
            //手机号为自动注册,跳转设置密码
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromBindWx", true);
            // The phone is passed without its area code prefix.
            bundle.putString("phone", phoneEt.getText().toString().trim());
            // The reset password page returns through onActivityResult under requestCode, which
            // then finishes with RESULT_OK.
            RouteCenter.routeWithCode(this, RouteConfig.FlutterMyelongResetpwd.getRoutePath(), bundle, requestCode);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 验证码倒计时
     */
    class BindTimeCount extends CountDownTimer {
        public BindTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the shared value first lets updateButtonsState take over the get-code
            // button again and enable it for a valid phone.
            AuthConsts.smsCountDownMillis = 0;
            getCodeBtn.setText(R.string.aa_login_dynamic_get_code);
            updateButtonsState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtn.setEnabled(false);
            // Integer division floors the seconds: 42999 ms left shows "42" followed by the resend
            // text.
            String text = millisUntilFinished / 1000 + getResources().getString(R.string.aa_login_dynamic_reget_code);
            getCodeBtn.setText(text);
            // Storing the remaining time lets onStart resume the countdown after this timer is
            // cancelled in onStop.
            AuthConsts.smsCountDownMillis = millisUntilFinished;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WXBindPhoneNoNewActivity.class.getName());
        // Cancelling keeps the last stored smsCountDownMillis, so the countdown resumes from there
        // on the next onStart.
        if (bindTimer != null) {
            bindTimer.cancel();
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(WXBindPhoneNoNewActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WXBindPhoneNoNewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WXBindPhoneNoNewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
