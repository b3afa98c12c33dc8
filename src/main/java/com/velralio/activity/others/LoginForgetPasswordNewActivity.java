/*
 * Runs a three-page password reset flow. Page 0 takes an area code and phone number and asks the
 * server whether the number is registered. Page 1 takes an image check code and an SMS code and
 * has the server verify both. Page 2 takes the new password and submits it. Every request goes out
 * through JSONAsyncTask under a JSONTASK_* id; processTask switches on that id to move currentPage
 * forward and redraw with updateShowPage. The loaded area code entry sets the areaCode prefix and
 * validatorRegex that every phone check uses, and the 60-second resend countdown lives in a static
 * AppConstants field so it carries over when the activity is recreated.
 */
package com.velralio.activity.others;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.velralio.entity.AreaCodeEntity;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.OnSMSReceiveListener;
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
 * 忘记密码
 */
@NBSInstrumented
public class LoginForgetPasswordNewActivity extends BaseActivity implements IValueSelectorListener, OnSMSReceiveListener, TraceFieldInterface {
    private TextView forgetpwd_tip_tel;
    private LinearLayout forgetpwd_area_select;
    private TextView forgetpwd_area;
    private DisplayImageOptions options;
    private ImageView codeImage;
    private EditTextWithDel phoneView;
    private EditTextWithDel codeView;
    private View progress;//获取校验码刷新的进度条
    private EditTextWithDel forgetpwd_phone_code;
    private EditTextWithDel forgetpwd_new_pwd;
    private CheckedTextView showPwdCheckedView;
    private TextView tv_sended_phone_no;//发送手机号码显示
    private TextView tv_forgetpwd_dynamic_code;//获取动态码
    private LinearLayout forgetpwd_checkcode_refresh;//刷新校验码
    /**
     * Parsed area code response; only its entity list is used afterwards.
     */
    private AreaCodeListResponse areaCodeListResponse;
    /**
     * Area code entries from the server; null until the first successful load, and indexed by
     * currentSelectAreaCodeIndex.
     */
    private ArrayList<AreaCodeEntity> areaCodeEntities;
    private AreaCodeListAdapter areaCodeAdapter;
    /**
     * Resend countdown; the remaining time is mirrored into
     * AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN on each tick.
     */
    private TimeCount timeCount;//动态码倒计时
    // When onDestroy cancelled the countdown (elapsed realtime), 0 if it did not
    private static long timesRemainCancelledAt;
    /**
     * Index into areaCodeEntities; comes from preferences, the picker, or is reset to 0 when a
     * phone number is passed in the intent.
     */
    private int currentSelectAreaCodeIndex = 0;//选中地区序号
    /**
     * Pattern that areaCode plus the typed number must match before a code can be requested or
     * page 0 can proceed.
     */
    private String validatorRegex = "";//校验号码正则
    /**
     * Prefix placed before the phone number in every request and check; kept non-null so
     * concatenation never yields the text "null".
     */
    private String areaCode = "";//区号
    /**
     * Image check code URL; while empty, refreshCheckCode asks the server for one instead of
     * loading an image.
     */
    private String verifyCodeUrl = "";//图片校验码
    /**
     * False only while a tap-triggered area list load is pending, so that its result opens the
     * picker.
     */
    private boolean isInitFlag = true;//是否初始化
    private View firstPageView;
    private View secondPageView;
    private View thirdPageView;
    /**
     * 0 = phone page, 1 = codes page, 2 = new password page; read by updateShowPage and back().
     */
    private int currentPage = 0;
    /**
     * When true, processTask drops all results; set by onDestroy and onSaveInstanceState, cleared
     * by onResume.
     */
    private boolean isDestroy;
    /**
     * Created and registered once per instance in onStart and unregistered in onDestroy.
     */
    private SmsObserver smsObserver;
    /**
     * Passed to SmsObserver along with this listener, so received codes arrive in getSms.
     */
    private static final String ADDRESS_NUM = "1069000012345";

    /**
     * 选择地区
     */
    public static final int JSONTASK_GETAREACODELIST = 1;
    /**
     * 获取图片校验码
     */
    public static final int JSONTASK_GETCHECKCODE = 2;
    /**
     * 获取短信验证码
     */
    public static final int JSONTASK_GETMODIFYPWDSMSCODE = 3;
    /**
     * 修改密码
     */
    public static final int JSONTASK_MODIFYPWDARBITRAY = 4;

    /**
     * 验证手机号是否可用
     */
    public static final int JSONTASK_VERIFYUSERREGISTERBYMOBILE = 5;
    /**
     * 验证动态码
     */
    public static final int JSONTASK_VERIFYMODIFYPWDSMSCODE = 6;

    @Override
    protected void initContentView() {
        // Views must be looked up before initEvent attaches listeners and initData reads them, so
        // the three init calls keep this order.
        setContentView(R.layout.login_forgetpassword_new);
        setHeader("密码重置");
        // Default rule until the area list loads: a "1", one more digit, then nine digits, so
        // "13812345678" fits it with the empty areaCode.
        validatorRegex = "^(1[0-9])\\d{9}";
        initView();
        initEvent();
        initData();
    }

    /**
     * 获取选择区号的索引
     */
    private int getAreaCodeIndex() {
        // Activity-private preferences; returns 0 when no index was ever saved.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        return sp.getInt("areaCodeIndex", 0);
    }

    /**
     * 获取区号
     */
    private void getAreaCodeRequest() {
        // Offline, the dialog is shown and the selector is restored so the area row does not stay
        // hidden behind its progress bar.
        if (NetUtils.isNetworkReady(this)) {
            JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
            try {
                jsonObject.put("isGetRequest", true);
                jsonObject.put("language", 1);
            } catch (JSONException e) {
                LogWriter.logException("BaseActivity", "", e);
            }
            // The reply reaches processTask as JSONTASK_GETAREACODELIST, where the list is stored
            // and applied.
            addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETAREACODELIST, AppConstants.SERVER_URL_MTOOLS, "getAreaCode", jsonObject, this, 0, 1));
        } else {
            showNetworkUnavailableDialog();
            showAreaProgressBar(false);
        }
    }

    /**
     * 获取检验码
     */
    private void getCheckCode() {
        // The typed text belongs to the previous image, so it is cleared before a new one is
        // fetched.
        codeView.setText("");
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        try {
            jsonObject.put("isGetRequest", false);
        } catch (JSONException e) {
            LogWriter.logException("BaseActivity", "", e);
        }
        // The reply's Url is stored in verifyCodeUrl and displayed by refreshCheckCode.
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETCHECKCODE, AppConstants.SERVER_URL_USER, "getCheckCode", jsonObject, this, 0, 1));
    }

    /**
     * 获取手机号码
     */
    private String getMobileNo() {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        // Returns null when nothing was saved; onStart uses this to prefill the phone field.
        return sp.getString("mobileNo", null);
    }

    /**
     * 获取手机验证码
     */
    private void getVerifyCode() {
        if (NetUtils.isNetworkReady(this)) {
            String no = phoneView.getText().toString().trim();
            String code = codeView.getText().toString().trim();
            // Checks run in order: number rule, then image code present, then at least 4
            // characters; for example a code of "abc" stops at the length tip.
            boolean successCheck = ElongValidator.checkStringWithRegex(areaCode + no.trim(), validatorRegex);
            if (!successCheck) {
                Utils.showInfo(this, null, getString(R.string.login_international_warning));
            } else if (TextUtils.isEmpty(code)) {
                Utils.showInfo(this, null, getString(R.string.login_forgetpassword_code_empty_tip));
            } else if (code.length() < 4) {
                Utils.showInfo(this, null, getString(R.string.login_forgetpassword_code_length_tip));
            } else {
                JSONObject jsonObject = getVerifyCodeRequest(areaCode + no, code);
                // Null only when building the body failed, in which case nothing is sent and no
                // countdown starts.
                if (jsonObject != null) {
                    addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETMODIFYPWDSMSCODE, AppConstants.SERVER_URL_USER, "getModifyPwdSMSCode", jsonObject, this, 0, 1));
                    // The 60 s countdown starts as soon as the request is queued, not when the
                    // reply arrives; on an error reply processTask returns to page 1 with a new
                    // image code.
                    timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
                    timeCount.start();
                    // Saved without the area code prefix, matching how onStart puts it back into
                    // the field.
                    saveMobileNo(no);
                }
            }
        } else {
            showNetworkUnavailableDialog();
        }
    }

    /**
     * 获取动态码请求
     */
    private JSONObject getVerifyCodeRequest(String no, String code) {
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        try {
            jsonObject.put("MobileNo", no);
            jsonObject.put("ImgCheckCode", code);
            jsonObject.put("isGetRequest", false);
        } catch (JSONException e) {
            LogWriter.logException("BaseActivity", "", e);
            // A failed put turns the whole request into null so the caller skips sending a partial
            // body.
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The placeholder shows for an empty URL and while loading, and the old image is cleared
        // before each load.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_verify_code)
                .resetViewBeforeLoading(true).showImageOnLoading(R.drawable.no_verify_code).build();
        forgetpwd_tip_tel.setText("4000-123-456");
        // Kept disabled until setDynamicCodeButtonEnable sees a number that fits the rule.
        tv_forgetpwd_dynamic_code.setEnabled(false);
        // verifyCodeUrl is still empty here, so this only shows the placeholder.
        ImageLoader.getInstance().displayImage(verifyCodeUrl, codeImage, options);
        treatEditTextInputChinese();
        // currentPage is 0 at this point, so the phone page is shown.
        updateShowPage();
        updatePwdShowState(showPwdCheckedView.isChecked());
        // With no URL yet this calls getCheckCode; the reply calls refreshCheckCode again with the
        // URL set.
        refreshCheckCode();
        getAreaCodeRequest();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // All these clicks land in onClick, which dispatches on the view id.
        forgetpwd_tip_tel.setOnClickListener(this);
        forgetpwd_area_select.setOnClickListener(this);
        phoneView.addTextChangedListener(phoneTextWatcher);
        findViewById(R.id.forgetpwd_submit).setOnClickListener(this);
        forgetpwd_checkcode_refresh.setOnClickListener(this);
        tv_forgetpwd_dynamic_code.setOnClickListener(this);
        showPwdCheckedView.setOnClickListener(this);
        findViewById(R.id.awtv_step_one_next).setOnClickListener(this);
        findViewById(R.id.awtv_step_two_next).setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        firstPageView = findViewById(R.id.first_page);
        secondPageView = findViewById(R.id.second_page);
        thirdPageView = findViewById(R.id.third_page);
        forgetpwd_tip_tel = (TextView) findViewById(R.id.forgetpwd_tip_tel);
        tv_sended_phone_no = (TextView) findViewById(R.id.tv_sended_phone_no);
        forgetpwd_area = (TextView) findViewById(R.id.tv_areacode);
        forgetpwd_area_select = (LinearLayout) findViewById(R.id.ll_areacode);
        forgetpwd_checkcode_refresh = (LinearLayout) findViewById(R.id.forgetpwd_checkcode_refresh);
        phoneView = (EditTextWithDel) findViewById(R.id.forgetpwd_phone);
        tv_forgetpwd_dynamic_code = (TextView) findViewById(R.id.tv_forgetpwd_dynamic_code);
        codeView = (EditTextWithDel) findViewById(R.id.forgetpwd_checkcode);
        forgetpwd_phone_code = (EditTextWithDel) findViewById(R.id.forgetpwd_phone_code);
        forgetpwd_new_pwd = (EditTextWithDel) findViewById(R.id.forgetpwd_new_pwd);
        codeImage = (ImageView) findViewById(R.id.forgetpwd_checkcode_image);
        showPwdCheckedView = (CheckedTextView) findViewById(R.id.ctv_show_pwd);
        progress = findViewById(R.id.forgetpwd_checkcode_progress);
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        String phoneStr = phoneView.getText().toString().trim();
        String checkCodeStr = codeView.getText().toString().trim();
        String phoneCodeStr = forgetpwd_phone_code.getText().toString().trim();
        String newPwdStr = forgetpwd_new_pwd.getText().toString().trim();
        // Only the new password is checked here; the image and SMS codes were already checked on
        // page 1 by validateVerifyCode.
        boolean canSubmit = validateNewPwd(phoneStr, newPwdStr);
        if (canSubmit)
            modifyPwdRequest(phoneStr, checkCodeStr, phoneCodeStr, newPwdStr);
    }

    /**
     * 从新设置密码请求
     */
    private void modifyPwdRequest(String phoneStr, String checkCodeStr, String phoneCodeStr, String newPwdStr) {
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        try {
            jsonObject.put("isGetRequest", false);
            jsonObject.put("ImgCheckCode", checkCodeStr);
            // The server receives the full number, area code first.
            jsonObject.put("MobileNo", areaCode + phoneStr);
            jsonObject.put("SmsCheckCode", phoneCodeStr);
            jsonObject.put("NewPwd", newPwdStr);
            // The page has one password field, so the same text fills both the password and its
            // repeat.
            jsonObject.put("NewPwdDupicate", newPwdStr);
        } catch (JSONException e) {
            LogWriter.logException("BaseActivity", "", e);
        }
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_MODIFYPWDARBITRAY, AppConstants.SERVER_URL_USER, "modifyPwdArbitray", jsonObject, this, 0, 0));
    }

    /**
     * 刷新检验码
     */
    private void refreshCheckCode() {
        if (NetUtils.isNetworkReady(this)) {
            // The same URL can serve a different image, so both cache entries are removed to force
            // a fresh download.
            if (!Utils.isEmptyString(verifyCodeUrl)) {
                ImageLoader.getInstance().getMemoryCache().remove(verifyCodeUrl);
                ImageLoader.getInstance().getDiskCache().remove(verifyCodeUrl);
                ImageLoader.getInstance().displayImage(verifyCodeUrl, codeImage, options);
                // The progress view is hidden right after the load starts, not when the image
                // arrives.
                showImageCodeProgressBar(false);
            } else {
                // No URL yet: ask the server first; its reply re-enters this method with the URL
                // set.
                getCheckCode();
            }
        } else {
            showImageCodeProgressBar(false);
            showNetworkUnavailableDialog();
        }
    }

    /**
     * 验证手机号码是否可用
     */
    private void requestVerifyPhoneNo(String phoneStr) {
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        try {
            jsonObject.put("isGetRequest", true);
            // Caller passes the number already prefixed with areaCode; a successful reply moves to
            // page 1.
            jsonObject.put("MobileNo", phoneStr);
        } catch (JSONException e) {
            LogWriter.logException("BaseActivity", "", e);
        }
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_VERIFYUSERREGISTERBYMOBILE, AppConstants.SERVER_URL_USER, "verifyUserRegisterByMobile", jsonObject, this, 0, 0));
    }

    /**
     * 验证验证码是否正确
     */
    private void requestVerifySmsCode(String phoneStr, String imageCodeStr, String phoneCodeStr) {
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        try {
            jsonObject.put("isGetRequest", true);
            jsonObject.put("MobileNo", phoneStr);
            jsonObject.put("ImgCheckCode", imageCodeStr);
            // A successful reply moves to page 2, the password page.
            jsonObject.put("SmsCheckCode", phoneCodeStr);
        } catch (JSONException e) {
            LogWriter.logException("BaseActivity", "", e);
        }
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_VERIFYMODIFYPWDSMSCODE, AppConstants.SERVER_URL_USER, "verifyModifyPwdSmsCode", jsonObject, this, 0, 0));
    }

    /**
     * 保存选择区号的索引
     */
    private void saveAreaCodeIndex() {
        SharedPreferences.Editor sharedata = getPreferences(MODE_PRIVATE).edit();
        sharedata.putInt("areaCodeIndex", currentSelectAreaCodeIndex);
        // commit writes at once, so a later getAreaCodeIndex in onStart sees the new index.
        sharedata.commit();
    }

    /**
     * 保存手机号码
     */
    private void saveMobileNo(String s) {
        SharedPreferences.Editor sharedata = getPreferences(MODE_PRIVATE).edit();
        sharedata.putString("mobileNo", s);
        sharedata.commit();
    }

    /**
     * 设置获取动态码按钮是否能点击
     */
    private void setDynamicCodeButtonEnable(String s) {
        // A running countdown leaves the button as onTick set it; onFinish resets the counter to 0
        // and calls this again.
        if (AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN == 0) {
            // With areaCode "" and the default rule, "1381234" fails and disables the button,
            // while "13812345678" enables it.
            boolean successCheck = ElongValidator.checkStringWithRegex(areaCode + s, validatorRegex);
            if (successCheck) {
                tv_forgetpwd_dynamic_code.setEnabled(true);
            } else {
                tv_forgetpwd_dynamic_code.setEnabled(false);
            }
        }
    }

    /**
     * 设置选择地区信息
     */
    private void setSelectAreaCodeView() {
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            showAreaProgressBar(false);
            // The index comes from preferences or from the picker; one beyond the loaded list
            // falls back to the first entry.
            if (currentSelectAreaCodeIndex >= areaCodeEntities.size()) {
                currentSelectAreaCodeIndex = 0;
            }
            String acDsc = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcDsc();
            if (!TextUtils.isEmpty(acDsc)) {
                forgetpwd_area.setText(acDsc);
            }
            // Rule and prefix come from the chosen entry and replace the defaults used before the
            // list loaded.
            validatorRegex = areaCodeEntities.get(currentSelectAreaCodeIndex).getRegRule();
            areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode();
            if (areaCode == null) {
                areaCode = "";
            }
            // The rule may have changed, so the already typed number is checked again.
            setDynamicCodeButtonEnable(phoneView.getText().toString().trim());
        } else {
            // An empty or missing list keeps the previous prefix and rule and only restores the
            // selector.
            showAreaProgressBar(false);
        }
    }

    /**
     * 显示地区选择对话框
     */
    private void showAreaCodeSelectWindow() {
        if (areaCodeAdapter == null) {
            // Built once with the list held at that moment; later calls reuse it unchanged.
            areaCodeAdapter = new AreaCodeListAdapter();
            areaCodeAdapter.setData(areaCodeEntities);
        }
        // Type 1 comes back to onValueSelected case 1; the current index is shown as selected.
        Utils.popupValueSingleCheckListAutoSelect(this, 1, getString(R.string.area_from_title), areaCodeAdapter, currentSelectAreaCodeIndex, this);
    }

    /**
     * 显示地区进度
     */
    private void showAreaProgressBar(boolean flag) {
        if (flag) {
            // While loading, the progress bar takes the place of the area code row.
            findViewById(R.id.pb_areacode_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_areacode).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
            findViewById(R.id.ll_areacode).setVisibility(View.VISIBLE);

        }
    }

    /**
     * 显示图片验证码进度
     */
    private void showImageCodeProgressBar(boolean flag) {
        if (flag) {
            // While loading, the progress bar replaces both the image and its refresh button.
            progress.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.GONE);
            forgetpwd_checkcode_refresh.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            codeImage.setVisibility(View.VISIBLE);
            forgetpwd_checkcode_refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示网络错误
     */
    private void showNetworkUnavailableDialog() {
        CustomDialogBuilder b = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
        b.setTitle(R.string.network_unavailable);
        b.setMessage(R.string.network_unavailable_prompt);
        b.setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // Above API 10 the general settings screen opens; older versions open the wireless
                // settings screen.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intent);
            }
        });
        // A null listener lets the cancel button just dismiss the dialog.
        b.setNegativeButton(R.string.cancel, null);
        b.show();
    }

    private void treatEditTextInputChinese() {
        // Applied to the two code fields and the password field, not to the phone field.
        UIUtils.treatEditTextInputChinese(codeView);
        UIUtils.treatEditTextInputChinese(forgetpwd_phone_code);
        UIUtils.treatEditTextInputChinese(forgetpwd_new_pwd);
    }

    /**
     * 更新输入密码的显示
     */
    private void updatePwdShowState(boolean isCheck) {
        if (isCheck) {
            // HideReturns shows the password as plain text; the password method masks it.
            forgetpwd_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            forgetpwd_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation can move the caret, so it is put back at the end of the
        // text.
        forgetpwd_new_pwd.setSelection(forgetpwd_new_pwd.length());
    }

    /**
     * 更新显示页面
     */
    private void updateShowPage() {
        // Any value outside 0 to 2 falls back to showing the first page.
        switch (currentPage) {
            case 0:
                firstPageView.setVisibility(View.VISIBLE);
                secondPageView.setVisibility(View.GONE);
                thirdPageView.setVisibility(View.GONE);
                break;
            case 1:
                firstPageView.setVisibility(View.GONE);
                secondPageView.setVisibility(View.VISIBLE);
                thirdPageView.setVisibility(View.GONE);
                break;
            case 2:
                firstPageView.setVisibility(View.GONE);
                secondPageView.setVisibility(View.GONE);
                thirdPageView.setVisibility(View.VISIBLE);
                break;
            default:
                firstPageView.setVisibility(View.VISIBLE);
                secondPageView.setVisibility(View.GONE);
                thirdPageView.setVisibility(View.GONE);
                break;
        }
    }

    private boolean validateNewPwd(String phoneStr, String newPwdStr) {
        boolean canSave = true;
        // An empty password is rejected here with its own tip; the other rules are decided by
        // Utils.validatePwdSuccess with the full number.
        if (TextUtils.isEmpty(newPwdStr)) {
            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_new_pwd_empty_tip));
            canSave = false;
        } else if (!Utils.validatePwdSuccess(this, areaCode + phoneStr, null, newPwdStr)) {
            canSave = false;
        }
        return canSave;
    }

    private void validatePhoneNo() {
        String phoneStr = phoneView.getText().toString().trim();
        // Empty input and a number that fails the rule get different tips; only a valid number is
        // sent to the server, prefixed with areaCode.
        if (TextUtils.isEmpty(phoneStr)) {
            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_phone_empty_tip));
        } else if (!ElongValidator.checkStringWithRegex(areaCode + phoneStr, validatorRegex)) {
            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_phone_useless_tip));
        } else {
            requestVerifyPhoneNo(areaCode + phoneStr);
        }
    }

    /**
     * 验证验证码
     */
    private void validateVerifyCode() {
        String imageCodeStr = codeView.getText().toString().trim();
        String phoneCodeStr = forgetpwd_phone_code.getText().toString().trim();
        // Order of checks: image code present, SMS code present, image code at least 4 characters,
        // SMS code at least 6; for example "12345" fails the last check.
        if (TextUtils.isEmpty(imageCodeStr)) {
            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_code_empty_tip));
        } else if (TextUtils.isEmpty(phoneCodeStr)) {
            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_phone_code_empty_tip));
        } else if (imageCodeStr.length() < 4) {
            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_code_length_tip));
        } else if (phoneCodeStr.length() < 6) {
            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_phone_code_length_tip));
        } else {
            String phoneStr = phoneView.getText().toString().trim();
            // The phone number is read again from page 0's field and prefixed, since page 1 has no
            // number input.
            requestVerifySmsCode(areaCode + phoneStr, imageCodeStr, phoneCodeStr);
        }
    }

    @Override
    public void getSms(String smsContent) {
        // Fills the SMS code field with what the observer delivers and puts the caret at its end;
        // empty content is ignored.
        if (!Utils.isEmptyString(smsContent)) {
            forgetpwd_phone_code.setText(smsContent);
            forgetpwd_phone_code.setSelection(smsContent.length());
        }
    }


    @Override
    public void processTask(BaseAsyncTask task, Object ret) {
        // Results are dropped when null or when isDestroy is set, which also covers the time
        // between onSaveInstanceState and the next onResume.
        if (!isDestroy && ret != null) {
            int taskType = task.getType();
            int taskID = task.getId();
            // A failed area list load, or being offline when it returns, brings the area code row
            // back from behind its progress bar.
            if ((!NetUtils.isNetworkReady(this) || ((JSONObject) ret).getBooleanValue("IsError")) && taskID == JSONTASK_GETAREACODELIST) {
                showAreaProgressBar(false);
            }
            if ((taskID == JSONTASK_GETMODIFYPWDSMSCODE || taskID == JSONTASK_MODIFYPWDARBITRAY)) {
                JSONObject object = (JSONObject) ret;
                boolean isError = object.getBooleanValue("IsError");
                // An error on sending the SMS code or on changing the password fetches a new image
                // code and returns to page 1, so both codes are entered again.
                if (isError) {
                    getCheckCode();
                    currentPage = 1;
                    updateShowPage();
                }
            }
            // Only type 0 tasks are handled, and only after the base checkResponse accepts the
            // reply.
            if (taskType == 0) {
                if (checkResponse(ret, this, task)) {
                    JSONObject jsonObject = null;
                    jsonObject = (JSONObject) ret;
                    switch (taskID) {
                        case JSONTASK_GETAREACODELIST:// 选择地区
                            areaCodeListResponse = JSON.toJavaObject(jsonObject, AreaCodeListResponse.class);
                            // The list is replaced only when the response holds one; otherwise the
                            // earlier list stays in use.
                            if (areaCodeListResponse != null && areaCodeListResponse.getAreaCodeEntities() != null) {
                                areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse.getAreaCodeEntities();
                            }
                            setSelectAreaCodeView();
                            // isInitFlag is false only when the user tapped the area row before
                            // the list existed, so the picker opens now and the flag is reset.
                            if (!isInitFlag) {
                                showAreaCodeSelectWindow();
                                isInitFlag = true;
                            }
                            break;
                        case JSONTASK_GETCHECKCODE:// 获取校验码
                            String url = jsonObject.getString("Url");
                            // An empty Url keeps the previous one; refreshCheckCode then reloads
                            // or asks again.
                            if (!TextUtils.isEmpty(url)) {
                                verifyCodeUrl = url;
                            }
                            refreshCheckCode();
                            break;
                        case JSONTASK_GETMODIFYPWDSMSCODE://验证码
                            try {
                                // A failure while showing the toast is sent to the crash log
                                // instead of escaping processTask.
                                Toast.makeText(this, getString(R.string.cash_account_auth_code_send), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                LogWriter.sendCrashLogToServer(e, 0);
                            }
                            break;
                        case JSONTASK_MODIFYPWDARBITRAY://修改密码
                            Utils.showInfo(this, null, getString(R.string.login_forgetpassword_modify_success), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    // The caller gets the full prefixed number with RESULT_OK;
                                    // super.back() leaves directly, skipping this class's
                                    // page-by-page back().
                                    intent.putExtra("loginNumber", areaCode + phoneView.getText().toString().trim());
                                    setResult(RESULT_OK, intent);
                                    LoginForgetPasswordNewActivity.super.back();
                                }
                            });
                            break;
                        case JSONTASK_VERIFYUSERREGISTERBYMOBILE://验证手机号是否可用
                            // Shows the number as typed, without the area code, on page 1.
                            tv_sended_phone_no.setText(phoneView.getText());
                            currentPage = 1;
                            updateShowPage();
                            codeView.requestFocus();
                            break;
                        case JSONTASK_VERIFYMODIFYPWDSMSCODE://验证验证码是否可用
                            currentPage = 2;
                            updateShowPage();
                            forgetpwd_new_pwd.requestFocus();
                            break;
                    }
                }
            }
            // The base class sees every accepted result, including error and non-type-0 replies.
            super.processTask(task, ret);
        }
    }

    /**
     * -验证地区号码
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Each edit rechecks the trimmed number so the code button follows validity while no
            // countdown is running.
            setDynamicCodeButtonEnable(s.toString().trim());
        }
    };


    @Override
    public void onValueSelected(int type, Object... obj) {
        int itemIndex = 0;
        switch (type) {
            case 1:// 地区码
                // Takes the chosen index from the first argument, or 0 if it cannot be converted.
                itemIndex = Utils.convertToInt(obj[0], 0);
                // Re-picking the same entry does nothing; a new one is saved, applied, and clears
                // the number, which may not fit the new rule.
                if (currentSelectAreaCodeIndex != itemIndex) {
                    currentSelectAreaCodeIndex = itemIndex;
                    saveAreaCodeIndex();
                    setSelectAreaCodeView();
                    phoneView.setText("");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // While the window is locked the click is ignored, and the exit call keeps the trace enter
        // and exit calls paired.
        if (isWindowLocked()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forgetpwd_tip_tel:
                try {
                    Utils.callServerPhone(LoginForgetPasswordNewActivity.this, "4000-123-456");
                } catch (Exception e) {
                    LogWriter.logException("BaseActivity", "", e);
                }
                break;
            case R.id.ll_areacode:
                // No list yet: load it and mark isInitFlag false so the reply opens the picker.
                if (areaCodeEntities == null || areaCodeEntities.size() <= 0) {
                    isInitFlag = false;
                    showAreaProgressBar(true);
                    getAreaCodeRequest();
                } else {
                    showAreaCodeSelectWindow();
                }
                break;
            case R.id.forgetpwd_checkcode_refresh:
                showImageCodeProgressBar(true);
                refreshCheckCode();
                break;
            case R.id.tv_forgetpwd_dynamic_code:
                // Guards against clicks while the countdown or an invalid number has disabled the
                // button.
                if (tv_forgetpwd_dynamic_code.isEnabled()) {
                    getVerifyCode();
                    forgetpwd_phone_code.requestFocus();
                }
                break;
            case R.id.ctv_show_pwd:
                boolean isShow = showPwdCheckedView.isChecked();
                // The checked state is flipped by hand because the view does not toggle itself on
                // click.
                isShow = !isShow;
                showPwdCheckedView.setChecked(isShow);
                updatePwdShowState(isShow);
                break;
            case R.id.forgetpwd_submit:
                modifyPwd();
                break;
            case R.id.awtv_step_one_next:
                validatePhoneNo();
                break;
            case R.id.awtv_step_two_next:
                validateVerifyCode();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void back() {
        // Page 0 leaves, page 1 steps back to page 0, page 2 asks for confirmation first.
        switch (currentPage) {
            case 0:
                super.back();
                break;
            case 1:
                currentPage = 0;
                updateShowPage();
                break;
            case 2:
                Utils.showConfirmDialog(this, null, "确认放弃密码重置么？", R.string.complaint_comfirm_cancel_no, R.string.complaint_comfirm_cancel_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only the negative button leaves; any other choice stays on the
                            // password page.
                            case DialogInterface.BUTTON_NEGATIVE:
                                LoginForgetPasswordNewActivity.super.back();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                super.back();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (timeCount != null) {
            // Stamps the cancel time with elapsedRealtime, which keeps counting through sleep, so
            // the next onStart can subtract the time since then from the static remaining time.
            timeCount.cancel();
            timesRemainCancelledAt = SystemClock.elapsedRealtime();
        }
        if (smsObserver != null) {
            // Stops SMS callbacks into this destroyed instance.
            LoginForgetPasswordNewActivity.this.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Results are accepted again once the activity is back in front.
        isDestroy = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Results that arrive after state is saved are ignored until onResume.
        isDestroy = true;
    }

    /**
     * Inner, non-static timer, so it updates this activity's code button and reads its phone
     * field.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Setting 0 first is what lets setDynamicCodeButtonEnable act again.
            AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = 0;
            tv_forgetpwd_dynamic_code.setText(R.string.login_dynamic_get_code);
            String phoneStr = phoneView.getText().toString().trim();
            setDynamicCodeButtonEnable(phoneStr);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_forgetpwd_dynamic_code.setEnabled(false);
            // Whole seconds by integer division, for example 59500 ms shows 59.
            String btnContent = millisUntilFinished / 1000 + getResources().getString(R.string.login_dynamic_reget_code);
            tv_forgetpwd_dynamic_code.setText(btnContent);
            // The remaining ms are kept in the static field that onStart uses to resume the
            // countdown.
            AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = millisUntilFinished;
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        String mobileNo = getMobileNo();
        // The saved number is used only when the field is empty, so typed or restored text is
        // kept.
        if (TextUtils.isEmpty(phoneView.getText().toString().trim())) {
            if (!Utils.isEmptyString(mobileNo)) {
                phoneView.setText(mobileNo);
                phoneView.setSelection(mobileNo.length());
            }
        }
        // 0 means nothing was picked yet in this instance, so the saved index is loaded; a picked
        // index of 0 also reloads it.
        if (currentSelectAreaCodeIndex == 0) {
            currentSelectAreaCodeIndex = getAreaCodeIndex();
        }
        // A number passed by the caller wins: index back to 0, any countdown cleared, and the
        // extra removed so a later onStart does not apply it again.
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!StringUtils.isEmpty(phoneNumber)) {
            currentSelectAreaCodeIndex = 0;
            phoneView.setText(phoneNumber);
            phoneView.setSelection(phoneNumber.length());
            AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = 0;
            getIntent().removeExtra("phoneNumber");
        }
        //如果动态码计时不为0，则开启计时，减去计时被取消后已过的时间
        if (timesRemainCancelledAt != 0) {
            // Example: 40000 ms left, cancelled 15000 ms ago, gives 25000; cancelled 70000 ms ago,
            // max clamps it to 0.
            AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = Math.max(0, AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN - (SystemClock.elapsedRealtime() - timesRemainCancelledAt));
            timesRemainCancelledAt = 0;
        }
        if (AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN != 0) {
            // The old timer is cancelled first so two timers do not both update the button.
            if (timeCount != null) {
                timeCount.cancel();
            }
            timeCount = new TimeCount(AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN, 1000);
            timeCount.start();
        }
        if (smsObserver == null) {
            smsObserver = new SmsObserver(this, new Handler(), this, ADDRESS_NUM);
            // Observes the SMS inbox and its descendants; the null check makes this happen once
            // per instance.
            this.getContentResolver().registerContentObserver(SmsObserver.SMS_INBOX, true, smsObserver);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Reports the stop to the app state monitor before the base handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Trace events are recorded before the base post-create and post-resume handling runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }
}
