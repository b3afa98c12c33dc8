/*
 * Handles login by account plus password. init binds the listeners, restores the last saved
 * account and asks the server whether that account needs an image verify code. The answer is kept
 * in needCheckCode, and it is checked again whenever the phone field loses focus with a changed
 * value. onViewClick validates the input and calls submitLogin. onTaskPost maps login error codes
 * to a register prompt, an inline message or a dialog. On success it saves the encrypted account
 * and updates the User singleton, and risk level 3 cancels through the host's
 * LoginInteractionListener.
 */
package com.velralio.android.auth.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyFragment;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.UIUtils;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;
import com.velralio.android.auth.interfaces.LoginInteractionListener;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.velralio.android.auth.utils.DialogUtils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 这个类负责处理手机号+密码登录
 */

public class PwdLoginFragment extends BaseVolleyFragment<IResponse<?>> {
    // 手机号输入框

    @BindView(R2.id.login_phone)
    EditTextWithDel phoneText;
    // 密码输入框
    @BindView(R2.id.login_password)
    EditTextWithDel pwdText;
    // 眼睛图标
    @BindView(R2.id.ctv_show_pwd)
    CheckedTextView showPwdCtv;
    // 登录按钮
    @BindView(R2.id.tv_login)
    TextView loginBtn;
    // 验证码布局
    @BindView(R2.id.login_checkcode_layout)
    LinearLayout checkCodeLayout;
    // 验证码输入
    @BindView(R2.id.login_checkcode_input)
    EditTextWithDel checkCodeText;
    // 验证码图片
    @BindView(R2.id.login_checkcode_img)
    ImageView checkCodeIv;
    // 简单检测是否需要验证码
    private boolean needCheckCode = false;
    // 错误信息
    @BindView(R2.id.errorMsgTv)
    TextView errorMsgTv;
    /**
     * Holds the account last sent to the verify-code check, so a blur asks the server again only
     * when the phone text really changed.
     */
    private String lastPhone = null;
    /**
     * These bars act as underlines. Focus animates one from 0 to 100, and blur sets it to 100 when
     * its field has non-blank text, or to 0 otherwise.
     */
    @BindView(R2.id.login_phone_line)
    ProgressBar phoneLine;
    @BindView(R2.id.login_password_line)
    ProgressBar pwdLine;
    @BindView(R2.id.login_checkcode_line)
    ProgressBar checkCodeLine;
    /**
     * Only one underline animation runs at a time, because animateProgress cancels the previous
     * one before making a new one.
     */
    private ObjectAnimator progressAnimator;
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int pos = v.getId();
            if (pos == R.id.login_phone) {
                if (hasFocus) {
                    animateProgress(phoneLine).start();
                } else {
                    // The old verify-code state is dropped and its row hidden before the new
                    // check, so a code shown for another account is not kept; false means no
                    // automatic submit afterwards.
                    if (isPhoneChanged()) {
                        lastPhone = phoneText.getText().toString();
                        needCheckCode = false;
                        setCheckCodeVisible(needCheckCode);
                        checkVerifyCodeNeeded(false);
                    }
                    if (!StringUtils.isBlankString(phoneText.getText().toString())) {
                        phoneLine.setProgress(100);
                    } else {
                        phoneLine.setProgress(0);
                    }
                }
            } else if (pos == R.id.login_password) {
                if (hasFocus) {
                    animateProgress(pwdLine).start();
                } else {
                    if (!StringUtils.isBlankString(pwdText.getText().toString())) {
                        pwdLine.setProgress(100);
                    } else {
                        pwdLine.setProgress(0);
                    }
                }
            } else if (pos == R.id.login_checkcode_input) {
                if (hasFocus) {
                    animateProgress(checkCodeLine).start();
                } else {
                    if (!StringUtils.isBlankString(checkCodeText.getText().toString())) {
                        checkCodeLine.setProgress(100);
                    } else {
                        checkCodeLine.setProgress(0);
                    }
                }
            }
        }
    };
    private DisplayImageOptions imageOptions;

    /**
     * The login button is enabled only when the trimmed phone text is valid. The password field is
     * not watched, so an empty password is caught later in checkInput.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String account = s.toString().trim();
            if (StringUtils.isValidString(account)) {
                loginBtn.setEnabled(true);
            } else {
                loginBtn.setEnabled(false);
            }
        }
    };
    /**
     * Set in onAttach from the host activity.
     */
    private LoginInteractionListener loginListener;

    /**
     * Sets up the options for the code image, applies the current eye-toggle state to the password
     * field and restores the saved account.
     */
    private void ensureDialogs() {
        // 验证码图片加载选项
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.aa_no_verify_code)
                .resetViewBeforeLoading(true).showImageOnLoading(R.drawable.aa_no_verify_code)
                .build();
        setPasswordVisible(this.showPwdCtv.isChecked());
        // A successful login in onTaskPost stores this value encrypted and encoded. A value that
        // fails to decode is logged and ignored, which leaves the phone field empty.
        String lastAccount = PreferencesUtil.getString("login.account", "", getActivity());

        String account = null;
        try {
            if (!TextUtils.isEmpty(lastAccount)) {
                account = Utils.decodingAndDecrypt(lastAccount);
            }
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);
        }

        if (account != null) {
            this.phoneText.setText(account);
            this.phoneText.setSelection(account.length());
            lastPhone = account;
            // The restored account also becomes lastPhone, so a later blur without edits does not
            // repeat this check.
            checkVerifyCodeNeeded(false);
        }
    }

    /**
     * 绑定回调事件
     */
    private void bindListeners() {
        UIUtils.treatEditTextInputChinese(this.phoneText);
        UIUtils.treatEditTextInputChinese(this.pwdText);
        this.phoneText.addTextChangedListener(textWatcher);
        this.phoneText.setOnFocusChangeListener(focusListener);
        this.pwdText.setOnFocusChangeListener(focusListener);
        this.checkCodeText.setOnFocusChangeListener(focusListener);
    }

    private boolean isPhoneChanged() {
        String curPhone = this.phoneText.getText().toString();
        // While lastPhone is null, any text, even an empty one, counts as changed.
        return !curPhone.equals(lastPhone);
    }

    /**
     * If a verify code is required and its field is blank, an info dialog is shown and nothing is
     * sent. The error text is hidden only after a request is queued, so an early return keeps any
     * earlier message visible.
     */
    private void submitLogin() {
        JSONObject args = new JSONObject();
        args.put("userName", this.phoneText.getText().toString().trim());
        args.put("passWord", this.pwdText.getText().toString().trim());
        if (needCheckCode) {
            if (StringUtils.isBlankString(this.checkCodeText.getText().toString())) {
                Utils.showInfo(getActivity(), null, getString(R.string.aa_input_verify_code));
                return;
            }
            args.put("verifyCode", this.checkCodeText.getText().toString().trim());
        }
        args.put("channel", "3");

        RequestOption request = new RequestOption();
        request.setJsonParam(args);
        requestHttp(request, AuthApi.securityLogin, StringResponse.class, true);
        this.errorMsgTv.setVisibility(View.GONE);
    }

    /**
     * 此账号未注册
     */
    private void showRegisterPrompt() {
        final String account = this.phoneText.getText().toString();
        // Only an account matching this pattern (a 1, one more digit, then nine digits) gets the
        // register dialog; any other account gets a toast.
        boolean isPhone = ElongValidator.checkStringWithRegex(account, "^(1[0-9])\\d{9}");
        if (isPhone) {
            String hint = String.format(getString(R.string.aa_unregister_hint), account.trim());
            DialogUtils.buildConfirmDialog(getActivity(), "立即注册", hint, R.string.aa_goto_register, R.string.aa_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The positive button hands the account to the host through onLoginError.
                        loginListener.onLoginError(account);
                    }

                }
            });
        } else {
            ToastUtil.show("账号未注册");
        }
    }

    /**
     * 检查每一项输入是否合法
     */
    private boolean checkInput() {
        String account = this.phoneText.getText().toString().trim();
        String password = this.pwdText.getText().toString().trim();

        // The account passes if it is all digits, matches the phone pattern, or is an email
        // address; otherwise a warning is shown.
        boolean isUid = ElongValidator.checkStringWithRegex(account, "^[0-9]+$");
        boolean isPhone = ElongValidator.checkStringWithRegex(account, "^(1[0-9])\\d{9}");
        boolean isEmailAddr = StringUtils.isEmail(account);
        if (!isUid && !isPhone && !isEmailAddr) {
            Utils.showInfo(getActivity(), null, getString(R.string.aa_login_account_warning));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            Utils.showInfo(getActivity(), null, getString(R.string.aa_password_error_null));
            return false;
        }
        // The length counts the trimmed text. For example, a 5-character password fails, and both
        // 6 and 30 characters pass.
        final int len = password.length();
        boolean lengthPass = len >= 6 && len <= 30;

        if (!lengthPass) {
            Utils.showInfo(getActivity(), null, getString(R.string.aa_password_error_length));
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the interface. If not, it throws an exception
        if (activity instanceof LoginInteractionListener) {
            loginListener = (LoginInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement LoginInteractionListener");
        }
    }

    @Override
    public void onTaskPost(ElongRequest task, IResponse<?> data) {
        super.onTaskPost(task, data);
        // A null response is left to the base class alone.
        if (data == null) {
            return;
        }

        JSONObject obj = null;
        // If the content is not valid JSON, the error is logged and the response is dropped.
        try {
            StringResponse resp = (StringResponse) data;
            obj = (JSONObject) JSON.parse(resp.getContent());
        } catch (JSONException e) {
            LogWriter.logException("BaseActivity", "", e);
            return;
        }
        // The request type is carried on the request option and selects the branch taken below.
        AuthApi husky = (AuthApi) task.getOption().getHusky();
        // Error codes are read only for login responses. Errors from the verify-code check fall
        // through to the switch and its checkNetworkResponse test.
        if (obj != null && obj.getBooleanValue("IsError")
                && husky == AuthApi.securityLogin) {

            String errorCode = obj.getString("ErrorCode");
            // 账号未注册
            if (StringUtils.isValidString(errorCode) && "10064".equals(errorCode.trim())) {
                showRegisterPrompt();
                return;
            } else if (StringUtils.isValidString(errorCode) && "10009".equals(errorCode.trim())) {
                // Code 10009 clears the password and code fields, moves focus back to the
                // password, and shows the server message inline rather than in a dialog.
                this.pwdText.setText("");
                this.checkCodeText.setText("");
                this.pwdText.requestFocus();
                this.errorMsgTv.setText(obj.getString("ErrorMessage"));
                this.errorMsgTv.setVisibility(View.VISIBLE);
                return;
            } else if (handleErrorCode(errorCode, obj.getString("ErrorMessage"))) {
                return;
            }
        }

        switch (husky) {
            case securityLogin:
                if (checkNetworkResponse(obj)) {
                    // The account is saved only after checkNetworkResponse accepts the response,
                    // and it is what ensureDialogs restores next time.
                    PreferencesUtil.putString(
                            "login.account",
                            Utils.encryptAndEncoding(this.phoneText.getText().toString()),
                            getActivity());
                    User user = User.getInstance();
                    user.updateSecurityUserInfo(obj);
                    user.setDynamicLogin(false);
                    // An open web screen, if there is one, is told to refresh its login state.
                    WebViewActivity activity = WebViewActivity.getInstance();
                    if (activity != null) {
                        activity.refreshLoginState();
                    }
                    loginListener.onLoginSuccess();
                } else {
                    // 三级风控
                    if (obj != null && 3 == obj.getIntValue("level")) {
                        // Level 3 ends the flow through onLoginCancel and leaves the verify-code
                        // row untouched.
                        loginListener.onLoginCancel();
                        return;
                    }
                    // Other failures work out from the response whether a code is needed;
                    // requestAfter is false, so nothing is resubmitted.
                    handleVerifyCodeResult(obj, false);
                }
                break;
            case checkNeedVerifyCode:
                if (checkNetworkResponse(obj)) {
                    // 三级风控
                    if (3 == obj.getIntValue("level")) {
                        loginListener.onLoginCancel();
                        return;
                    }
                    // 处理验证码结果
                    boolean submitAfter = (Boolean) task.getOption().getTag();
                    handleVerifyCodeResult(obj, submitAfter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R2.id.tv_login, R2.id.tv_change_img_code, R2.id.ctv_show_pwd})
    public void onViewClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        int pos = v.getId();
        if (pos == R.id.tv_login) {
            // 处理登录
            if (checkInput()) {
                this.submitLogin();
                MVTTools.recordClickEvent("LoginPage", "login");
            }
        } else if (pos == R.id.tv_change_img_code) {
            // 刷新验证码
            this.checkVerifyCodeNeeded(false);
            MVTTools.recordClickEvent("LoginPage", "changepicturecode");
        } else if (pos == R.id.ctv_show_pwd) {
            // 切换密码可见性
            boolean pwdVisible = !this.showPwdCtv.isChecked();
            this.showPwdCtv.setChecked(pwdVisible);
            setPasswordVisible(pwdVisible);

            MVTTools.recordClickEvent("LoginPage", "LoginPage");
        }
    }

    @Override
    protected void init() {
        // Listeners are bound first, so when ensureDialogs restores the saved account, the text
        // watcher fires and enables the login button.
        bindListeners();
        ensureDialogs();
    }

    private void setPasswordVisible(boolean visible) {
        // 切换密码可见性
        if (visible) {
            this.pwdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.pwdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 光标移到末尾
        this.pwdText.setSelection(this.pwdText.length());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_fragment_pwd_login;
    }

    private void setCheckCodeVisible(boolean visible) {
        if (visible) {
            this.checkCodeLayout.setVisibility(View.VISIBLE);
            this.checkCodeLine.setVisibility(View.VISIBLE);
        } else {
            this.checkCodeLayout.setVisibility(View.GONE);
            this.checkCodeLine.setVisibility(View.GONE);
        }
    }

    /**
     * Maps server codes to an info dialog. 12005 uses the "know" button, 12006 the confirm button,
     * and 12007 the confirm button with a wrong-password title. It returns true once a dialog is
     * shown, and false with nothing shown for any other code.
     */
    protected boolean handleErrorCode(String errorCode, String errorMsg) {
        final int type;
        // A null code is turned into an empty string, because a switch on a null String throws
        // NullPointerException.
        switch (errorCode == null ? "" : errorCode) {
            case "12005":
                type = 1;
                break;
            case "12006":
                type = 0;
                break;
            case "12007":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }
        String title = null;
        int buttonTxt = 0;
        switch (type) {
            case 0:
                buttonTxt = R.string.aa_confirm;
                break;
            case 1:
                buttonTxt = R.string.aa_know;
                break;
            case 2:
                buttonTxt = R.string.aa_confirm;
                title = "密码不正确";
                break;
            default:
                return false;
        }
        Utils.showInfo(getActivity(), title, errorMsg, buttonTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return true;
    }

    /**
     * An empty phone field sends no request. checkAfter travels as the request tag and is read
     * back in onTaskPost.
     */
    private void checkVerifyCodeNeeded(Boolean checkAfter) {
        String account = this.phoneText.getText().toString();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        JSONObject parm = new JSONObject();
        parm.put("userName", account);
        parm.put("channel", "3");
        RequestOption option = new RequestOption();
        option.setJsonParam(parm);
        option.setTag(checkAfter);
        requestHttp(option, AuthApi.checkNeedVerifyCode, StringResponse.class, false);
    }

    /**
     * 处理验证码结果
     */
    private void handleVerifyCodeResult(JSONObject obj, boolean requestAfter) {
        // Level 2 or needVerifyCode set to true turns the code row on; a null response hides it.
        if (obj != null && (2 == obj.getIntValue("level") || obj.getBooleanValue("needVerifyCode"))) {
            this.needCheckCode = true;
        } else {
            this.needCheckCode = false;
        }
        // 显示或者隐藏验证码布局
        setCheckCodeVisible(this.needCheckCode);
        // 如果显示 加载验证码
        if (this.needCheckCode) {
            // obj cannot be null here, because needCheckCode becomes true only when obj was
            // non-null.
            String codeUrl = obj.getString("verifyCodeUrl");
            loadVerifyCode(codeUrl);
        }
        // An automatic submit happens only when no code is needed; otherwise the user has to enter
        // the code and tap login.
        if (requestAfter && !this.needCheckCode) {
            submitLogin();
        }
    }

    // 加载验证码
    private void loadVerifyCode(String url) {
        // The cached copies for this URL are removed so a new image is fetched, not an old one
        // stored under the same address.
        this.checkCodeIv.destroyDrawingCache();
        if (!StringUtils.isBlankString(url)) {
            ImageLoader.getInstance().getMemoryCache().remove(url);
            ImageLoader.getInstance().getDiskCache().remove(url);
        }
        ImageLoader.getInstance().displayImage(url, this.checkCodeIv, this.imageOptions);
        // Any code typed for the previous image is cleared.
        this.checkCodeText.setText("");
        this.phoneText.clearFocus();
    }

    /**
     * 自动给登录界面设置参数
     *
     * @param userName
     * @param password
     */
    public void setAccount(String userName, String password) {
        // Fills both fields and then runs the need check with submit set, so login goes out
        // automatically once the server says no code is needed.
        this.phoneText.setText(userName);
        this.pwdText.setText(password);
        checkVerifyCodeNeeded(true);
    }

    /**
     * Returns an animation of progress from 0 to 100 over 300 ms that has not yet started; the
     * caller starts it.
     */
    private ObjectAnimator animateProgress(ProgressBar vProgress) {
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }
        this.progressAnimator = ObjectAnimator.ofInt(vProgress, "progress", 0, 100);
        this.progressAnimator.setDuration(300);
        return this.progressAnimator;
    }
}
