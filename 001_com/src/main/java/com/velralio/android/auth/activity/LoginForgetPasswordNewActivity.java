package com.velralio.android.auth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.adapter.AreaCodeListAdapter;
import com.velralio.android.auth.entity.AreaCodeEntity;
import com.velralio.android.auth.entity.resp.AreaCodeListResponse;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.interfaces.IValueSelectorListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 忘记密码 (password reset in three pages): 1 the phone number (verifyUserRegisterByMobile), 2 the
 * image code and the SMS code (getCheckCode, getModifyPwdSMSCode, verifyModifyPwdSmsCode), 3 the
 * new password (modifyPwdArbitray). On success the number goes back to the caller as "loginNumber".
 * Views are bound by LoginForgetPasswordNewActivity_ViewBinding (clicks) and looked up in init.
 */
public class LoginForgetPasswordNewActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {
    private static final String SERVICE_TEL = "4000-123-456";

    private View firstPageView;
    private View secondPageView;
    private View thirdPageView;
    private TextView areaCodeTv;
    private EditTextWithDel phoneView;
    private TextView sendedPhoneNoTv;
    private EditTextWithDel codeView;
    private ImageView codeImage;
    private EditTextWithDel phoneCodeView;
    private TextView dynamicCodeTv;
    private EditTextWithDel newPwdView;
    private CheckedTextView showPwdCheckedView;

    private DisplayImageOptions options;
    private List<AreaCodeEntity> areaCodeEntities;
    private AreaCodeListAdapter areaCodeAdapter;
    private int currentSelectAreaCodeIndex = 0;
    private boolean showAreaPickerOnLoad = false;
    private String validatorRegex = "^(1[0-9])\\d{9}";
    private String areaCode = "";
    private String verifyCodeUrl = "";
    /** 0 the number page, 1 the code page, 2 the new-password page. */
    private int currentPage = 0;
    private TimeCount timeCount;

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_activity_forget_password;
    }

    @Override
    protected void init() {
        setHeader(R.string.aa_forgetpwd_title);
        firstPageView = findViewById(R.id.first_page);
        secondPageView = findViewById(R.id.second_page);
        thirdPageView = findViewById(R.id.third_page);
        areaCodeTv = (TextView) findViewById(R.id.tv_area_code);
        phoneView = (EditTextWithDel) findViewById(R.id.forgetpwd_phone);
        sendedPhoneNoTv = (TextView) findViewById(R.id.tv_sended_phone_no);
        codeView = (EditTextWithDel) findViewById(R.id.forgetpwd_checkcode);
        codeImage = (ImageView) findViewById(R.id.forgetpwd_checkcode_image);
        phoneCodeView = (EditTextWithDel) findViewById(R.id.forgetpwd_phone_code);
        dynamicCodeTv = (TextView) findViewById(R.id.tv_forgetpwd_dynamic_code);
        newPwdView = (EditTextWithDel) findViewById(R.id.forgetpwd_new_pwd);
        showPwdCheckedView = (CheckedTextView) findViewById(R.id.ctv_show_pwd);
        ((TextView) findViewById(R.id.forgetpwd_tip_tel)).setText(SERVICE_TEL);

        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.aa_no_verify_code)
                .resetViewBeforeLoading(true).showImageOnLoading(R.drawable.aa_no_verify_code).build();
        phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDynamicCodeButtonEnable(s.toString().trim());
            }
        });
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneView.setText(phoneNumber);
            phoneView.setSelection(phoneNumber.length());
            AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = 0;
        }
        setDynamicCodeButtonEnable(phoneView.getText().toString().trim());
        updatePwdShowState(showPwdCheckedView.isChecked());
        updateShowPage();
        if (AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN != 0) {
            timeCount = new TimeCount(AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN, 1000);
            timeCount.start();
        }
        requestAreaCodes();
    }

    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.forgetpwd_tip_tel) {
            Utils.callServerPhone(this, SERVICE_TEL);
        } else if (id == R.id.tv_area_code) {
            if (areaCodeEntities == null || areaCodeEntities.isEmpty()) {
                showAreaPickerOnLoad = true;
                requestAreaCodes();
            } else {
                showAreaCodeSelectWindow();
            }
        } else if (id == R.id.forgetpwd_checkcode_image) {
            getCheckCode();
        } else if (id == R.id.tv_forgetpwd_dynamic_code) {
            if (dynamicCodeTv.isEnabled()) {
                getVerifyCode();
                phoneCodeView.requestFocus();
            }
        } else if (id == R.id.ctv_show_pwd) {
            boolean isShow = !showPwdCheckedView.isChecked();
            showPwdCheckedView.setChecked(isShow);
            updatePwdShowState(isShow);
        } else if (id == R.id.forgetpwd_submit) {
            modifyPwd();
        } else if (id == R.id.awtv_step_one_next) {
            validatePhoneNo();
        } else if (id == R.id.awtv_step_two_next) {
            validateVerifyCode();
        }
    }

    @Override
    public void back() {
        // Page 0 leaves, page 1 goes back to page 0, page 2 asks first.
        if (currentPage == 1) {
            currentPage = 0;
            updateShowPage();
        } else if (currentPage == 2) {
            Utils.showConfirmDialog(this, null, getString(R.string.aa_forgetpwd_give_up), R.string.aa_cancel,
                    R.string.aa_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                LoginForgetPasswordNewActivity.super.back();
                            }
                        }
                    });
        } else {
            super.back();
        }
    }

    @Override
    public void onValueSelected(int type, Object... obj) {
        if (type == 1) {
            int itemIndex = Utils.convertToInt(obj[0], 0);
            if (currentSelectAreaCodeIndex != itemIndex) {
                currentSelectAreaCodeIndex = itemIndex;
                setSelectAreaCodeView();
                phoneView.setText("");
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        JSONObject json;
        try {
            json = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logException("LoginForgetPasswordNewActivity", "", e);
            return;
        }
        if (json == null) {
            return;
        }
        AuthApi husky = (AuthApi) request.getOption().getHusky();
        // A failed SMS-code or reset request asks for a fresh image code and goes back to the code page.
        if ((husky == AuthApi.getModifyPwdSMSCode || husky == AuthApi.modifyPwdArbitray)
                && json.getBooleanValue("IsError")) {
            getCheckCode();
            currentPage = 1;
            updateShowPage();
        }
        if (!checkNetworkResponse(json)) {
            return;
        }
        switch (husky) {
            case getAreaCode:
                AreaCodeListResponse resp = JSON.toJavaObject(json, AreaCodeListResponse.class);
                if (resp != null && resp.getAreaCodeEntities() != null && !resp.getAreaCodeEntities().isEmpty()) {
                    areaCodeEntities = resp.getAreaCodeEntities();
                    setSelectAreaCodeView();
                    if (showAreaPickerOnLoad) {
                        showAreaPickerOnLoad = false;
                        showAreaCodeSelectWindow();
                    }
                }
                break;
            case getCheckCode:
                String url = json.getString("Url");
                if (!TextUtils.isEmpty(url)) {
                    verifyCodeUrl = url;
                }
                loadCheckCodeImage();
                break;
            case getModifyPwdSMSCode:
                ToastUtil.showText(this, getString(R.string.aa_cash_account_auth_code_send));
                break;
            case verifyUserRegisterByMobile:
                sendedPhoneNoTv.setText(areaCode + phoneView.getText().toString().trim());
                currentPage = 1;
                updateShowPage();
                codeView.requestFocus();
                getCheckCode();
                break;
            case verifyModifyPwdSmsCode:
                currentPage = 2;
                updateShowPage();
                newPwdView.requestFocus();
                break;
            case modifyPwdArbitray:
                if (timeCount != null) {
                    timeCount.cancel();
                }
                AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = 0;
                Utils.showInfo(this, null, getString(R.string.aa_forgetpwd_modify_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("loginNumber", areaCode + phoneView.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        LoginForgetPasswordNewActivity.super.back();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void request(JSONObject param, AuthApi api, boolean showDialog) {
        RequestOption option = new RequestOption();
        option.setJsonParam(param);
        requestHttp(option, api, StringResponse.class, showDialog);
    }

    private void requestAreaCodes() {
        JSONObject param = new JSONObject();
        param.put("language", 1);
        request(param, AuthApi.getAreaCode, false);
    }

    /** 获取图片校验码 */
    private void getCheckCode() {
        codeView.setText("");
        request(new JSONObject(), AuthApi.getCheckCode, false);
    }

    private void loadCheckCodeImage() {
        if (!TextUtils.isEmpty(verifyCodeUrl)) {
            // The image URL may stay the same between refreshes, so cached copies go first.
            ImageLoader.getInstance().getMemoryCache().remove(verifyCodeUrl);
            ImageLoader.getInstance().getDiskCache().remove(verifyCodeUrl);
        }
        ImageLoader.getInstance().displayImage(verifyCodeUrl, codeImage, options);
    }

    /** 获取手机验证码 */
    private void getVerifyCode() {
        String no = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        if (!ElongValidator.checkStringWithRegex(areaCode + no, validatorRegex)) {
            Utils.showInfo(this, null, getString(R.string.aa_login_international_warning));
        } else if (TextUtils.isEmpty(code)) {
            Utils.showInfo(this, null, getString(R.string.aa_forgetpwd_code_empty_tip));
        } else if (code.length() < 4) {
            Utils.showInfo(this, null, getString(R.string.aa_forgetpwd_code_length_tip));
        } else {
            JSONObject param = new JSONObject();
            param.put("MobileNo", areaCode + no);
            param.put("ImgCheckCode", code);
            request(param, AuthApi.getModifyPwdSMSCode, false);
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
        }
    }

    private void validatePhoneNo() {
        String phoneStr = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Utils.showInfo(this, null, getString(R.string.aa_login_phone_hint));
        } else if (!ElongValidator.checkStringWithRegex(areaCode + phoneStr, validatorRegex)) {
            Utils.showInfo(this, null, getString(R.string.aa_login_international_warning));
        } else {
            JSONObject param = new JSONObject();
            param.put("MobileNo", areaCode + phoneStr);
            request(param, AuthApi.verifyUserRegisterByMobile, true);
        }
    }

    private void validateVerifyCode() {
        String imageCodeStr = codeView.getText().toString().trim();
        String phoneCodeStr = phoneCodeView.getText().toString().trim();
        if (TextUtils.isEmpty(imageCodeStr)) {
            Utils.showInfo(this, null, getString(R.string.aa_forgetpwd_code_empty_tip));
        } else if (TextUtils.isEmpty(phoneCodeStr)) {
            Utils.showInfo(this, null, getString(R.string.aa_login_dynamic_code_hint));
        } else if (imageCodeStr.length() < 4) {
            Utils.showInfo(this, null, getString(R.string.aa_forgetpwd_code_length_tip));
        } else if (phoneCodeStr.length() < 6) {
            Utils.showInfo(this, null, getString(R.string.aa_login_dynamic_checkcode_warning));
        } else {
            JSONObject param = new JSONObject();
            param.put("MobileNo", areaCode + phoneView.getText().toString().trim());
            param.put("ImgCheckCode", imageCodeStr);
            param.put("SmsCheckCode", phoneCodeStr);
            request(param, AuthApi.verifyModifyPwdSmsCode, true);
        }
    }

    /** 修改密码 */
    private void modifyPwd() {
        String phoneStr = phoneView.getText().toString().trim();
        String newPwdStr = newPwdView.getText().toString().trim();
        if (TextUtils.isEmpty(newPwdStr)) {
            Utils.showInfo(this, null, getString(R.string.aa_password_error_null));
            return;
        }
        if (!Utils.validatePwdSuccess(this, areaCode + phoneStr, null, newPwdStr)) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("ImgCheckCode", codeView.getText().toString().trim());
        param.put("MobileNo", areaCode + phoneStr);
        param.put("SmsCheckCode", phoneCodeView.getText().toString().trim());
        param.put("NewPwd", newPwdStr);
        // One password field, so the same value goes as the repeat.
        param.put("NewPwdDupicate", newPwdStr);
        request(param, AuthApi.modifyPwdArbitray, true);
    }

    private void setDynamicCodeButtonEnable(String s) {
        // While a countdown runs, onTick keeps the button disabled.
        if (AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN == 0) {
            dynamicCodeTv.setEnabled(ElongValidator.checkStringWithRegex(areaCode + s, validatorRegex));
        }
    }

    private void setSelectAreaCodeView() {
        if (areaCodeEntities == null || currentSelectAreaCodeIndex >= areaCodeEntities.size()) {
            return;
        }
        AreaCodeEntity entity = areaCodeEntities.get(currentSelectAreaCodeIndex);
        if (!TextUtils.isEmpty(entity.getAcDsc())) {
            areaCodeTv.setText(entity.getAcDsc());
        }
        if (!TextUtils.isEmpty(entity.getRegRule())) {
            validatorRegex = entity.getRegRule();
        }
        areaCode = entity.getAcCode() == null ? "" : entity.getAcCode();
        setDynamicCodeButtonEnable(phoneView.getText().toString().trim());
    }

    private void showAreaCodeSelectWindow() {
        if (areaCodeAdapter == null) {
            areaCodeAdapter = new AreaCodeListAdapter();
        }
        areaCodeAdapter.setAreaCodes(areaCodeEntities);
        Utils.popupValueSingleCheckListAutoSelect(this, 1, getString(R.string.aa_area_from_title), areaCodeAdapter,
                currentSelectAreaCodeIndex, this);
    }

    private void updatePwdShowState(boolean isCheck) {
        newPwdView.setTransformationMethod(isCheck ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        newPwdView.setSelection(newPwdView.length());
    }

    private void updateShowPage() {
        firstPageView.setVisibility(currentPage == 0 ? View.VISIBLE : View.GONE);
        secondPageView.setVisibility(currentPage == 1 ? View.VISIBLE : View.GONE);
        thirdPageView.setVisibility(currentPage == 2 ? View.VISIBLE : View.GONE);
    }

    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The shared remaining time must be zero before the button check.
            AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = 0;
            dynamicCodeTv.setText(R.string.aa_login_dynamic_get_code);
            setDynamicCodeButtonEnable(phoneView.getText().toString().trim());
        }

        @Override
        public void onTick(long millisUntilFinished) {
            dynamicCodeTv.setEnabled(false);
            dynamicCodeTv.setText(millisUntilFinished / 1000 + getString(R.string.aa_login_dynamic_reget_code));
            AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = millisUntilFinished;
        }
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
