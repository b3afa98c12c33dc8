/*
 * Runs a phone-number registration screen. The user enters a mobile number, a password and an SMS
 * code, plus a picture code when the server asks for one, and submits them to the user server.
 * initContentView finds the views, attaches listeners and starts the startup requests, and
 * processTask routes every reply by its task id. The selected area code supplies both the number
 * prefix and the validation regex, so picking a code changes which numbers enable the get-code
 * button. A 60-second CountDownTimer locks that button and copies its remaining time into a shared
 * AppConstants field, which lets onStart resume the countdown when the screen is shown again. An
 * SmsObserver, registered from onStart to onStop, fills the SMS code field when a matching message
 * arrives.
 */
package com.velralio.activity.others;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.ui.UIUtils;
import com.velralio.adapter.AreaCodeListAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.OnSMSReceiveListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.EditTextWithDel;
import com.velralio.utils.NetUtils;
import com.velralio.utils.SmsObserver;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

/**
 * Implements OnSMSReceiveListener to receive the SMS code text and IValueSelectorListener to
 * receive the area-code picker choice; BaseActivity delivers clicks to onClick and async task
 * results to processTask.
 */
@NBSInstrumented
public class LoginRegisterDynamicActivity extends BaseActivity implements OnSMSReceiveListener,
        IValueSelectorListener, TraceFieldInterface {
    /**
     * 获取网络校验码
     */
    public static final int JSONTASK_GETCHECKCODE = 2;
    /**
     * Each of these ids is passed to JSONAsyncTask.execTask and read back with task.getId() in
     * processTask to decide how that response is handled.
     */
    public static final int JSONTASK_GETVERIFYCODE = 3;// 获取短信验证码
    public static final int JSONTASK_REGISTERBYDYNAMICCODE = 4;// 通过动态码注册
    public static final int JSONTASK_GETAREACODELIST = 5;// 获取国际区号
    public static final int JSONTASK_GETSENDMSGDES = 6;// 获取是否接收短信提示语

    private final String TAG = "LoginRegisterActivity";
    private EditTextWithDel mPhone, mPassword, mVerifyCode, mCheckCode;
    private TextView mRegisterView, getVerifyCodeBtn, checkCodeHint;
    private LinearLayout checkCodeLayout;
    private ImageView checkCodeView;

    private String verifyCodeUrl = "";// 图形验证码的地址
    private boolean isNeedVerifyCode = false;// 当前是否需要图形验证码
    private DisplayImageOptions options;
    private CheckedTextView isSendMsgCheckBox, isApproveClausesCheckBox;// 接收短信/同意服务条款
    private CheckedTextView showPwdCheckedView;// 是否展示密码信息
    private View progress;// 图形验证码图片对应的进度条

    // ---国际区号---
    private String validatorConditions = "";
    /**
     * Dialing prefix of the selected area-code entry, empty until the list arrives; it is put
     * before the typed number both for validation and in the submitted mobileNo.
     */
    private String areaCode = "";
    /**
     * Position in areaCodeEntities of the chosen entry; restored from preferences in onStart,
     * saved when the picker choice changes, and reset to 0 when it is past the end of a newly
     * loaded list.
     */
    private int currentSelectAreaCodeIndex = 0;
    private AreaCodeListAdapter areaCodeAdapter;
    private AreaCodeListResponse areaCodeListResponse;
    private ArrayList<AreaCodeEntity> areaCodeEntities;
    private LinearLayout areaCodeView;
    /**
     * Set when a tap on the area-code view had to fetch the list first, so that the list response
     * opens the picker straight away.
     */
    private boolean isFromClickRequest = false;

    private SmsObserver smsObserver;
    /**
     * Current countdown; a new one is created when a code is sent and when onStart resumes a
     * remaining time.
     */
    private TimeCount timeCount;
    /**
     * pwd and telNum are captured in verifyDynamicCode and read later by verifyDynamicCodeRequest
     * and by autoLoginForRegist once the server accepts the registration.
     */
    private String pwd;
    private String telNum;
    // 短信发送方号码
    private static final String ADDRESS_NUM = "106900000000";

    @Override
    protected void initContentView() {
        // Views must be found before listeners are attached and before initData configures them,
        // so these three calls run in this order.
        setContentView(R.layout.login_register_dynamic);
        setHeader(R.string.register_title);
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        mPhone = (EditTextWithDel) findViewById(R.id.register_dynamic_phone);
        mPassword = (EditTextWithDel) findViewById(R.id.register_dynamic_password);
        mVerifyCode = (EditTextWithDel) findViewById(R.id.et_register_dynamic_code);
        mCheckCode = (EditTextWithDel) findViewById(R.id.register_dynamic_checkcode);
        showPwdCheckedView = (CheckedTextView) findViewById(R.id.ctv_show_pwd);
        getVerifyCodeBtn = (TextView) findViewById(R.id.tv_get_register_dynamic_code);
        checkCodeView = (ImageView) findViewById(R.id.register_dynamic_checkcode_image);
        checkCodeLayout = (LinearLayout) findViewById(R.id.ll_register_dynamic_checkcode);
        checkCodeHint = (TextView) findViewById(R.id.tv_check_code_refresh_hint);
        isSendMsgCheckBox = (CheckedTextView) findViewById(R.id.ctv_is_send_msg);
        isApproveClausesCheckBox = (CheckedTextView) findViewById(R.id.ctv_is_approve_clauses);
        progress = findViewById(R.id.register_dynamic_checkcode_progress);
        mRegisterView = (TextView) findViewById(R.id.register_dynamic_submit);

    }

    private void initEvent() {
        mRegisterView.setOnClickListener(this);
        getVerifyCodeBtn.setOnClickListener(this);
        checkCodeView.setOnClickListener(this);
        isSendMsgCheckBox.setOnClickListener(this);
        showPwdCheckedView.setOnClickListener(this);
        isApproveClausesCheckBox.setOnClickListener(this);

        mPhone.addTextChangedListener(phoneTextWatcher);
    }

    private void initData() {
        // The empty-URI and loading placeholders use the same drawable, and resetViewBeforeLoading
        // clears the previous picture code while a fresh one downloads.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_verify_code)
                .resetViewBeforeLoading(true).showImageOnLoading(R.drawable.no_verify_code)
                .build();

        // Default rule used until an area-code entry supplies its own regRule: a 1, any digit,
        // then nine digits, so an eleven-digit number such as 13912345678 fits it.
        validatorConditions = "^(1[0-9])\\d{9}";
        // Starts disabled; phoneTextWatcher and setDynamicCodeButtonEnable turn it on once the
        // prefixed number matches validatorConditions.
        getVerifyCodeBtn.setEnabled(false);
        // 验证码、密码不可以输入汉字
        UIUtils.treatEditTextInputChinese(mVerifyCode);
        UIUtils.treatEditTextInputChinese(mPassword);
        UIUtils.treatEditTextInputChinese(mCheckCode);
        // 初始化国际区号
        areaCodeView = (LinearLayout) findViewById(R.id.login_areacode);
        areaCodeView.setOnClickListener(this);

        SpannableString spanText = new SpannableString("同意云途酒店网服务条款");
        // The span runs from index 2 to 11 of the eleven-character text, so everything after its
        // first two characters opens the terms page in WebViewActivity and is drawn in blue
        // without an underline.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSEventTraceEngine.onClickEventEnter(widget, this);
                Intent intent = new Intent(LoginRegisterDynamicActivity.this,
                        WebViewActivity.class);
                intent.putExtra("title", "云途服务条款");
                intent.putExtra("url", "http://m.appstatic.example/wireless/App/html/serviceterm.html");
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4499ff"));
                ds.setUnderlineText(false);
            }

        }, 2, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_is_clauses_hint)).setText(spanText);
        ((TextView) findViewById(R.id.tv_is_clauses_hint)).setMovementMethod(LinkMovementMethod
                .getInstance());

        // These startup requests are queued one after another, and each reply is handled in
        // processTask according to its task id.
        getCheckCode();
        getAreaCodeRequest();
        getContentDes();
        sendRegistOpenEvent();
    }

    private void saveMobileNo(String mobile) {
        // getPreferences uses a file private to this activity, and commit writes the value
        // synchronously before returning.
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("mobileNo", mobile);
        edit.commit();
    }

    /**
     * Returns null when nothing has been saved, which onStart treats as no number to restore.
     */
    private String getMobileNo() {
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        return sp.getString("mobileNo", null);
    }

    /**
     * 重新获取图形验证码
     */
    private void getCheckCode() {
        // Clears the typed picture code and shows the progress bar in place of the image;
        // neetGraphVerifyCodeOrNot and refreshCheckCode swap them back once the reply is handled.
        mCheckCode.setText("");
        checkCodeView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        JSONObject json = JSONInterfaceManager.getPostRequestParams();
        try {
            json.put("isGetRequest", true);
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
        // The reply says whether a picture code is needed and where to load it, and processTask
        // passes it to neetGraphVerifyCodeOrNot under JSONTASK_GETCHECKCODE.
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETCHECKCODE,
                AppConstants.SERVER_URL_USER, "needGraphCheckCode", json, this,
                0, 1));

    }

    /**
     * 获取是否接收短信提示语
     */
    private void getContentDes() {
        JSONObject json = JSONInterfaceManager.getPostRequestParams();
        try {
            json.put("isGetRequest", true);
            json.put("productLine", "Android");
            json.put("channel", "MyElong");
            json.put("page", "zhuce");
            json.put("positionId", "dibu");
        } catch (JSONException e) {
            // If the parameters cannot be built, the request is skipped and the consent text set
            // in the layout stays.
            return;
        }
        // The first item of the reply's contentList supplies the text shown next to the
        // SMS-consent checkbox.
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETSENDMSGDES,
                AppConstants.SERVER_URL_MTOOLS, "contentResource", json, this,
                0, 1));
    }

    /**
     * 提交注册信息
     */
    private void verifyDynamicCode() {
        // The number is trimmed and kept in telNum for autoLoginForRegist; the password is kept
        // exactly as typed.
        telNum = mPhone.getText().toString().trim();
        String checkCode = mCheckCode.getText().toString();
        String verifyCode = mVerifyCode.getText().toString();
        pwd = mPassword.getText().toString();
        // The checks run in order and stop at the first failure, each with its own message: number
        // format, empty password, empty SMS code, then the picture code only while the server
        // requires one.
        if (!ElongValidator.checkStringWithRegex(areaCode + telNum.trim(), validatorConditions)) {
            Utils.showInfo(this, null, getString(R.string.login_international_warning));

        } else if (Utils.isEmptyString(pwd)) {
            Utils.showInfo(this, null, getString(R.string.loginregister_password_hint));

        } else if (Utils.isEmptyString(verifyCode)) {
            Utils.showInfo(this, null, getString(R.string.login_dynamic_code_hint));

        } else if (isNeedVerifyCode && Utils.isEmptyString(checkCode)) {
            Utils.showInfo(this, null, getString(R.string.login_dynamic_checkcode_warning));

        } else {
            pwd = mPassword.getText().toString();
            // validatePwdSuccess applies the password rules with the phone number as context and
            // shows its own message when they fail, in which case nothing is sent.
            if (Utils.validatePwdSuccess(this, telNum, null, pwd)) {// 检查密码要求
                // mobileNo is sent as areaCode followed by the trimmed number; a null JSON means
                // the parameters could not be built, and the submit is dropped without a message.
                JSONObject json = verifyDynamicCodeRequest(areaCode + telNum, verifyCode, checkCode);
                if (json != null) {
                    addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_REGISTERBYDYNAMICCODE,
                            AppConstants.SERVER_URL_USER, "registNew", json, this,
                            0, 0));
                }
            }
        }
    }

    /**
     * 获取短信校验码
     */
    private void getVerifyCode() {

        // Without a network the settings dialog is shown, and neither the picture-code refresh nor
        // the SMS request starts.
        if (!NetUtils.isNetworkReady(this)) {
            showNetworkUnavailableDialog();
            return;
        }
        // 当前是否需要图形验证码
        getCheckCode();

        // The picture-code refresh above runs even when the number fails the check below.
        String phone = mPhone.getText().toString();
        if (!ElongValidator.checkStringWithRegex(areaCode + phone.trim(), validatorConditions)) {
            Utils.showInfo(this, null, getString(R.string.login_international_warning));

        } else {
            JSONObject json = getVerifyCodeRequest(areaCode + phone);
            if (json != null) {
                addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETVERIFYCODE,
                        AppConstants.SERVER_URL_USER, "getDynamicLRegisterCode", json, this,
                        0, 1));
                // The number is saved as soon as the request is queued, before the server replies,
                // so onStart refills the field even if sending fails.
                saveMobileNo(phone);
            }
        }
    }

    private JSONObject verifyDynamicCodeRequest(String regTelephone, String verifyCode,
            String checkNumberCode) {

        // The consent checkbox maps to receiveInfo 1 when checked and 3 when unchecked.
        int receiveInfo = isSendMsgCheckBox.isChecked() ? 1 : 3;
        // A null or empty picture code becomes an empty string, so the verifyCode key is always
        // present.
        checkNumberCode = (Utils.isEmptyString(checkNumberCode)) ? "" : checkNumberCode;
        JSONObject json = JSONInterfaceManager.getPostRequestParams();
        try {
            json.put("isGetRequest", false);
            json.put("mobileNo", regTelephone);
            json.put("verifyCode", checkNumberCode);
            json.put("dynamicCode", verifyCode);
            // The single password field fills both password and confirmPassword.
            json.put("password", pwd);
            json.put("confirmPassword", pwd);
            json.put("receiveInfo", receiveInfo);

        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
            // Returning null tells the caller to skip the request.
            json = null;
        }
        return json;
    }

    private JSONObject getVerifyCodeRequest(String mobileNo) {
        JSONObject json = JSONInterfaceManager.getPostRequestParams();
        try {
            json.put("mobileNo", mobileNo);
            json.put("isGetRequest", true);
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
            json = null;
        }
        return json;
    }

    /**
     * 当请求图片验证码返回是否
     * 
     * @param response
     */
    private void neetGraphVerifyCodeOrNot(Object response) {
        // Called only for JSONTASK_GETCHECKCODE after checkResponse accepts the reply; a missing
        // needVerifyCode reads as false through getBooleanValue.
        JSONObject json = (JSONObject) response;
        isNeedVerifyCode = json.getBooleanValue("needVerifyCode");
        if (isNeedVerifyCode) {
            String verifyUrl = json.getString("verifyCodeUrl");
            // When a picture code is required but no URL came back, a toast is shown and the
            // method returns before the picture-code row is made visible, so the progress bar
            // keeps showing.
            if (Utils.isEmptyString(verifyUrl)) {
                Toast.makeText(this, getString(R.string.get_checkcode_failed), Toast.LENGTH_LONG)
                        .show();
                return;
            } else {
                // The URL is stored so that refreshCheckCode and later taps on the image can
                // reload it.
                verifyCodeUrl = verifyUrl;
                refreshCheckCode();
            }
            findViewById(R.id.checkcode_top_line).setVisibility(View.VISIBLE);
            checkCodeLayout.setVisibility(View.VISIBLE);
            checkCodeHint.setVisibility(View.VISIBLE);
        } else {
            // Hides the picture-code row and clears the URL, so a later refreshCheckCode asks the
            // server again instead of loading an image.
            findViewById(R.id.checkcode_top_line).setVisibility(View.GONE);
            checkCodeLayout.setVisibility(View.GONE);
            checkCodeHint.setVisibility(View.GONE);
            verifyCodeUrl = "";
        }
    }

    @Override
    public void getSms(String content) {
        // Called by SmsObserver with the code text; empty content is ignored, and otherwise the
        // cursor is put after the inserted code.
        if (!Utils.isEmptyString(content)) {
            mVerifyCode.setText(content);
            mVerifyCode.setSelection(content.length());
        }
    }

    private void showNetworkUnavailableDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this, Utils.DIALOG_IDS,
                1);
        builder.setTitle(R.string.network_unavailable);
        builder.setMessage(R.string.network_unavailable_prompt);
        builder.setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // Devices above API 10 open the general settings screen, older ones the wireless
                // settings screen.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /** 获取可以选择的国际区号信息 */
    private void getAreaCodeRequest() {
        // The reply arrives in processTask under JSONTASK_GETAREACODELIST; this request runs at
        // startup and again when the user taps the area-code view before any list exists.
        JSONObject json = JSONInterfaceManager.getPostRequestParams();
        try {
            json.put("isGetRequest", true);
            json.put("language", 1);
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETAREACODELIST,
                AppConstants.SERVER_URL_MTOOLS, "getAreaCode", json, this,
                0, 1));
    }

    private int getAreaCodeIndex() {
        // Defaults to 0, the first entry, when nothing has been saved.
        return getPreferences(Context.MODE_PRIVATE).getInt("areaCodeIndex", 0);
    }

    private void saveAreaCodeIndex() {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("areaCodeIndex", currentSelectAreaCodeIndex);
        editor.commit();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();

        // Restores the number last saved by getVerifyCode; the intent's phoneNumber extra, when
        // present, replaces it below.
        String phone = getMobileNo();
        if (!Utils.isEmptyString(phone)) {
            mPhone.setText(phone);
            mPhone.setSelection(phone.length());
        }
        currentSelectAreaCodeIndex = getAreaCodeIndex();
        String phoneNumber = this.getIntent().getStringExtra("phoneNumber");
        // An incoming number resets the area code to the first entry and sets the shared remaining
        // time to zero, so no countdown is resumed below.
        if (!StringUtils.isEmpty(phoneNumber)) {
            currentSelectAreaCodeIndex = 0;
            mPhone.setText(phoneNumber);
            mPhone.setSelection(phoneNumber.length());
            AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN = 0;
        }

        // A nonzero remainder means a countdown was running when the screen was last left, and a
        // new timer for that many milliseconds carries it on; for example, 23400 ms left shows 23
        // on the next tick.
        if (AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN != 0) {
            if (timeCount != null) {
                timeCount.cancel();
            }
            timeCount = new TimeCount(AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN, 1000);
            timeCount.start();
        }

        // The observer watches the SMS inbox for messages from ADDRESS_NUM and reports codes
        // through getSms; it is registered here and removed in onStop, so it is active only while
        // the screen is started.
        smsObserver = new SmsObserver(this, new Handler(), LoginRegisterDynamicActivity.this,
                LoginRegisterDynamicActivity.ADDRESS_NUM);
        getContentResolver().registerContentObserver(SmsObserver.SMS_INBOX, true, smsObserver);
    }

    @Override
    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        // The field is cleared after removal so that onDestroy does not unregister the observer a
        // second time.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        super.onStop();
    }

    // 自动登陆中
    protected void autoLoginForRegist() {
        // Reports the registration, marks the singleton user for auto login with an encrypted
        // account number built from areaCode plus telNum, then returns the account and password to
        // the caller in the result Intent before closing.
        EventReportTools.reportInfo("registerPage",
                "registersuccessfully");
        User user = User.getInstance();
        user.setAutoLogin(true);
        String newUserName = areaCode + telNum;
        String accNum = Utils.encryptAndEncoding(newUserName);
        user.setAccountNumber(accNum);
        Utils.encryptAndEncoding(pwd);
        Intent data = new Intent();
        data.putExtra("newaccount", newUserName);
        data.putExtra("newpassword", pwd);
        this.setResult(RESULT_OK, data);
        back();
    }

    /**
     * True from onSaveInstanceState or onDestroy until the next onResume; processTask ignores
     * every response while it is set.
     */
    private boolean isDestroy;

    @Override
    public void processTask(BaseAsyncTask task, Object response) {
        // Null responses and responses that arrive while isDestroy is set are dropped without
        // calling super.processTask.
        if (isDestroy || response == null) {
            return;
        }

        int type = task.getType();
        int id = task.getId();
        // A registration reply flagged IsError triggers a new picture code before checkResponse
        // handles the error.
        if (id == JSONTASK_REGISTERBYDYNAMICCODE) {
            if (((JSONObject) response).getBooleanValue("IsError")) {
                getCheckCode();
            }
        }
        // ErrorCode 10033 on the SMS request is handled before checkResponse: the server's message
        // is shown, and confirming it closes the screen.
        if (id == JSONTASK_GETVERIFYCODE) {
            String code = ((JSONObject) response).getString("ErrorCode");// 获取错误码
            if ("10033".equals(code)) {
                Utils.showInfo(this, null, ((JSONObject) response).getString("ErrorMessage"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginRegisterDynamicActivity.this.back();
                            }
                        });
            }
        }
        // Only type 0 tasks are routed below, and only when checkResponse accepts the response.
        if (type == 0) {
            if (checkResponse(response, this, task)) {
                JSONObject object = (JSONObject) response;
                switch (id) {
                    case JSONTASK_GETCHECKCODE:
                        try {
                            neetGraphVerifyCodeOrNot(response);
                        } catch (Exception e) {
                            LogWriter.sendCrashLogToServer(e, 0);
                        }
                        break;
                    case JSONTASK_GETVERIFYCODE:
                        // 获取校验码成功),并且处于验证码等待状态
                        try {
                            Toast.makeText(this, getString(R.string.cash_account_auth_code_send),
                                    Toast.LENGTH_LONG).show();
                            // Starts a 60-second lock on the get-code button that ticks once per
                            // second.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                        } catch (Exception e) {
                            LogWriter.sendCrashLogToServer(e, 0);
                        }
                        break;
                    case JSONTASK_REGISTERBYDYNAMICCODE:// 通过动态码注册
                        try {
                            // After success the result is returned to the caller, the shared
                            // countdown is zeroed so the next visit starts unlocked, and
                            // WebViewActivity's cookies are cleared when an instance exists.
                            autoLoginForRegist();
                            AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN = 0;
                            if (timeCount != null) {
                                timeCount.cancel();
                            }
                            WebViewActivity instance = WebViewActivity.getInstance();
                            if (instance != null) {
                                instance.clearWebViewCook();
                            }
                        } catch (Exception e) {
                            LogWriter.sendCrashLogToServer(e, 0);
                        }
                        break;
                    case JSONTASK_GETAREACODELIST:
                        // fastjson maps the reply to AreaCodeListResponse; when the reply has no
                        // list, the earlier entries and the picker stay as they were.
                        areaCodeListResponse = JSON.toJavaObject(object, AreaCodeListResponse.class);
                        if (areaCodeListResponse != null
                                && areaCodeListResponse.getAreaCodeEntities() != null) {
                            areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse
                                    .getAreaCodeEntities();
                            // The saved index is applied. If the list was requested by tapping the
                            // area code view, the picker also opens as soon as the data arrives.
                            // The flag is reset after every list response.
                            setSelectAreaCodeView();
                            if (isFromClickRequest) {
                                showAreaCodeSelectWindow();
                            }
                        }

                        // The spinner is hidden and the area-code view shown for any accepted
                        // reply, even one without a list, so the view can be tapped to ask again.
                        findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
                        findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
                        isFromClickRequest = false;
                        break;
                    case JSONTASK_GETSENDMSGDES:
                        // Only the first item of contentList is used; an empty or missing list
                        // returns without calling super.processTask.
                        JSONArray contentArray = ((JSONObject) response).getJSONArray("contentList");
                        if (contentArray == null || contentArray.size() < 1) {
                            return;
                        }
                        JSONObject content = contentArray.getJSONObject(0);
                        String promptContent = content.getString("content");
                        if (!Utils.isEmptyString(promptContent)) {
                            ((TextView) findViewById(R.id.tv_is_send_msg_hint))
                                    .setText(promptContent);
                        }
                        break;

                }
            }
        }
        super.processTask(task, response);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // While the window is locked, every click is ignored, and the tracing exit call still runs
        // before returning.
        if (isWindowLocked()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        super.onClick(v);
        boolean isChecked = false;
        switch (v.getId()) {
            case R.id.register_dynamic_checkcode_image:
                refreshCheckCode();
                break;
            case R.id.tv_get_register_dynamic_code:
                // The disabled state set by the countdown and by the number check also blocks the
                // request here.
                if (getVerifyCodeBtn.isEnabled()) {
                    getVerifyCode();
                }
                break;
            case R.id.register_dynamic_submit:
                verifyDynamicCode();
                break;
            case R.id.ctv_show_pwd:
                // Toggles the checked state by hand and switches the password between plain and
                // masked text.
                isChecked = !showPwdCheckedView.isChecked();
                showPwdCheckedView.setChecked(isChecked);
                updatePwdShowState(isChecked);
                break;
            case R.id.ctv_is_send_msg:
                isChecked = !isSendMsgCheckBox.isChecked();
                isSendMsgCheckBox.setChecked(isChecked);
                break;
            case R.id.login_areacode:
                // With a list loaded the picker opens at once; otherwise the list is fetched, a
                // spinner replaces the view, and isFromClickRequest makes the reply open the
                // picker.
                if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
                    showAreaCodeSelectWindow();
                } else {
                    getAreaCodeRequest();
                    isFromClickRequest = true;
                    findViewById(R.id.pb_areacode_progress).setVisibility(View.VISIBLE);
                    findViewById(R.id.login_areacode).setVisibility(View.GONE);
                }
                break;
            case R.id.ctv_is_approve_clauses:
                isChecked = !isApproveClausesCheckBox.isChecked();
                isApproveClausesCheckBox.setChecked(isChecked);
                // Unchecking the terms turns the submit button gray and makes it unclickable;
                // checking them restores the blue background and the clicks.
                if (!isChecked) {
                    mRegisterView.setBackgroundResource(R.color.circle_gray);
                    mRegisterView.setClickable(false);
                } else {
                    mRegisterView.setBackgroundResource(R.drawable.btn_common_blue_bg);
                    mRegisterView.setClickable(true);
                }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Responses are accepted again once the screen is back in the foreground.
        isDestroy = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Responses that arrive after the state is saved are ignored until onResume clears the
        // flag.
        isDestroy = true;
    }

    /**
     * 验证码发送计时器
     * 
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Zeroes the shared remainder so setDynamicCodeButtonEnable may act, restores the
            // label, and enables the button only if the current prefixed number still matches the
            // rule.
            AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN = 0;
            getVerifyCodeBtn.setText(R.string.login_dynamic_get_code);
            setDynamicCodeButtonEnable(areaCode + mPhone.getText().toString().trim());
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the button disabled, shows whole seconds left followed by the reget
            // text (45300 ms gives 45), and stores the remainder for onStart to resume.
            getVerifyCodeBtn.setEnabled(false);
            String nextTime = millisUntilFinished / 1000
                    + getResources().getString(R.string.login_dynamic_reget_code);
            getVerifyCodeBtn.setText(nextTime);
            AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN = millisUntilFinished;
        }
    }

    private void sendRegistOpenEvent() {
        // comefrom picks the source label of the page-open event; a missing extra (-1) or any
        // other value is reported as home.
        int comefrom = getIntent().getIntExtra("comefrom", -1);
        if (comefrom == 1) {
            EventReportTools.sendPageOpenEvent("registerPage",
                    "hotelgeneral");
        } else if (comefrom == 2) {
            EventReportTools.sendPageOpenEvent("registerPage", "groupbuy");

        } else if (comefrom == 0) {// 机票
            EventReportTools.sendPageOpenEvent("registerPage", "flight");

        } else if (comefrom == 3) {// 火车票
            EventReportTools.sendPageOpenEvent("registerPage", "ticket");
        } else {// 首页
            EventReportTools.sendPageOpenEvent("registerPage", "home");
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-checks the prefixed number, so the button turns on as soon as the
            // input matches the current rule.
            String phone = areaCode + s.toString().trim();
            setDynamicCodeButtonEnable(phone);
        }
    };

    private void setDynamicCodeButtonEnable(String phone) {
        // While a countdown is running (nonzero remainder), the button keeps the state the timer
        // gave it whatever number is typed.
        if (AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN == 0) {
            // 根据正则表达式获验证码按钮可用可不用
            if (ElongValidator.checkStringWithRegex(phone, validatorConditions)) {
                getVerifyCodeBtn.setEnabled(true);
            } else {
                getVerifyCodeBtn.setEnabled(false);
            }
        }
    }

    private void setSelectAreaCodeView() {
        // Does nothing until a non-empty list is loaded.
        if (areaCodeEntities == null || areaCodeEntities.size() <= 0) {
            return;
        }
        findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
        findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
        // currentSelectAreaCodeIndex comes from preferences saved against an earlier list, so it
        // falls back to the first entry when it is beyond this list's size.
        if (currentSelectAreaCodeIndex >= areaCodeEntities.size()) {
            currentSelectAreaCodeIndex = 0;
        }
        String title = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcDsc();
        if (!StringUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_areacode)).setText(title);
        }
        // The entry's regRule replaces the validator and its acCode becomes the prefix, with a
        // null code treated as empty; the button is then checked again against the new rule.
        validatorConditions = areaCodeEntities.get(currentSelectAreaCodeIndex).getRegRule();
        areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode();
        if (areaCode == null) {
            areaCode = "";
        }
        setDynamicCodeButtonEnable(areaCode + mPhone.getText().toString().trim());
    }

    private void showAreaCodeSelectWindow() {

        // The adapter is built on the first opening and reused after that; the picker opens with
        // currentSelectAreaCodeIndex preselected and reports back to onValueSelected with type 1.
        if (areaCodeAdapter == null) {
            areaCodeAdapter = new AreaCodeListAdapter();
            areaCodeAdapter.setData(areaCodeEntities);
        }
        Utils.popupValueSingleCheckListAutoSelect(this,
                1,
                getString(R.string.area_from_title), areaCodeAdapter, currentSelectAreaCodeIndex,
                this);
    }

    @Override
    public void onValueSelected(int type, Object... valueArr) {
        // Type 1 matches the type given to the picker in showAreaCodeSelectWindow; a value that
        // cannot be converted becomes 0.
        if (type == 1) {
            int index = Utils.convertToInt(valueArr[0], 0);
            if (currentSelectAreaCodeIndex != index) {
                // A changed choice is saved, applied to the prefix and rule, and the phone field
                // is cleared, which makes phoneTextWatcher check the button again for the empty
                // text.
                currentSelectAreaCodeIndex = index;
                saveAreaCodeIndex();
                setSelectAreaCodeView();
                mPhone.setText("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK result for request code 1000 closes this screen as well.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            back();
        }
    };

    /**
     * 刷新验证码
     * */
    private void refreshCheckCode() {

        // The cached copies in memory and on disk are removed first, so displayImage downloads a
        // new picture from the same URL instead of showing the old one.
        if (!Utils.isEmptyString(verifyCodeUrl)) {
            ImageLoader.getInstance().getMemoryCache().remove(verifyCodeUrl);
            ImageLoader.getInstance().getDiscCache().get(verifyCodeUrl).delete();
            ImageLoader.getInstance().displayImage(verifyCodeUrl, checkCodeView, options);
        } else {
            // Without a URL the server is asked again, and the progress bar stays until that reply
            // is handled.
            getCheckCode();
            return;
        }
        progress.setVisibility(View.GONE);
        checkCodeView.setVisibility(View.VISIBLE);
    }

    /**
     * 当选择隐藏密码时，将内容显示的的方式转化
     * 
     * @param isShowPwd
     */
    private void updatePwdShowState(boolean isShowPwd) {
        // 展示密码或隐藏密码
        if (isShowPwd) {
            // HideReturnsTransformationMethod shows the text in plain form and
            // PasswordTransformationMethod masks it; the cursor is then moved back to the end of
            // the text.
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 保持光标的位置
        mPassword.setSelection(mPassword.length());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These overrides report the lifecycle event to the tracing agent and then call super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }
}
