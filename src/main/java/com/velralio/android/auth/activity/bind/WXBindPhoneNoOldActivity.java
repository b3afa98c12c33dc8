/*
 * Links the account identity returned by CommonWXUtil (its openId) to a phone-number account. The
 * user either logs into an existing account with phone and password, or registers a new one with
 * an SMS dynamic code and, when the server asks for it, a graphic check code. Setup fetches the
 * openId, then asks the server about check codes and area codes. onTaskPost routes every reply by
 * its AuthApi value, and a successful registration goes on into the same bind call as login. A
 * successful bind stores tokens, refreshes the session, may push profile data, then finishes with
 * RESULT_OK.
 */
package com.velralio.android.auth.activity.bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.ui.UIUtils;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;
import com.velralio.android.auth.adapter.AreaCodeListAdapter;
import com.velralio.android.auth.entity.AreaCodeEntity;
import com.velralio.android.auth.entity.resp.AreaCodeListResponse;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.velralio.android.auth.utils.DialogUtils;
import com.velralio.android.auth.utils.MD5;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.utils.CommonWXUtil;
import com.velralio.countly.EventReportTools;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.NetUtils;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The router registers the activity under this path. It receives the area-code picker's choice
 * through IValueSelectorListener, and the base class hands each finished request to onTaskPost.
 */
@RouteNode(path = "/WXBindPhoneNoOldActivity", desc = "微信绑定页面老页面")
@NBSInstrumented
public class WXBindPhoneNoOldActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener
{

    @BindView(R2.id.login_areacode)
    LinearLayout areaCodeView;

    /**
     * Built on the first showAreaCodeDialog call and reused after that, so it keeps the list it
     * was given at creation.
     */
    private AreaCodeListAdapter areaCodeAdapter;

    @BindView(R2.id.wxbind_dynamic_checkcode)
    EditTextWithDel checkCode;

    @BindView(R2.id.wxbind_dynamic_checkcode_more)
    TextView checkCodeHint;

    @BindView(R2.id.wxbind_dynamic_checkcode_layout)
    LinearLayout checkCodeLayout;

    @BindView(R2.id.wxbind_dynamic_checkcode_load)
    View checkCodeProgress;

    @BindView(R2.id.wxbind_dynamic_checkcode_image)
    ImageView checkCodeView;

    /**
     * SMS resend countdown. It is started in onStart when a remaining time is stored, or after a
     * dynamic code is requested, and onStop cancels and clears it.
     */
    private TimeCount countTimer;

    @BindView(R2.id.btn_get_wxbind_dynamic_code)
    LinearLayout getVerifyCodeBtn;

    @BindView(R2.id.tv_get_wxbind_dynamic_again)
    TextView getVerifyCodeWords;
    /**
     * Shows a placeholder while loading and for an empty URI, and resets the view before each load
     * so an old check-code image is not left visible.
     */
    private DisplayImageOptions imageOptions;
    private String password;
    /**
     * Captured at submit time; after a successful bind, areaCode plus this value becomes the
     * User's phone number.
     */
    private String phoneNumber;

    //checkbox控件
    @BindView(R2.id.weixin_bind_olduser_checkbox)
    CheckBox loginBox;

    @BindView(R2.id.ctv_show_pwd)
    CheckedTextView showPwdCheckedView;
    /**
     * Checked against areaCode plus the trimmed phone. initWxData sets a default that accepts an
     * 11-digit string starting with 1, and the selected area entity's regRule replaces it once the
     * list loads.
     */
    private String phoneRegex = "";
    private String areaCode = "";
    /**
     * Position in areaCodeEntities. onStart restores it from preferences and a picker selection
     * saves it; updateSelectedAreaCode reads it with get, so it must lie within the loaded list.
     */
    private int areaCodeIndex = 0;
    /**
     * Set when the user taps the area picker before the list has arrived, so that the getAreaCode
     * reply opens the dialog; the reply always clears it.
     */
    private boolean areaCodeLoadPending = false;
    /**
     * Empty means there is no image to show, and refreshCheckCodeImage then asks the server for a
     * new check-code state.
     */
    private String checkCodeUrl = "";
    /**
     * Set from registBox in bindExistingAccount. On a successful bind, false makes the user
     * confirm before profile data is copied, while true copies it straight away.
     */
    private boolean registerMode = false;
    @BindView(R2.id.login_password)
    EditText pwdView;
    @BindView(R2.id.login_dynamic_code)
    EditTextWithDel verifyCode;
    @BindView(R2.id.login_dynamic_layout)
    LinearLayout verifyCodeLayout;
    private JSONObject wxUserInfo;
    /**
     * Set by onSaveInstanceState and onDestroy and cleared by onResume; while it is set,
     * onTaskPost drops replies so no UI work happens after the state is saved.
     */
    private boolean stopped;
    /**
     * Taken from the latest needGraphCheckCode reply; registration demands a check code only while
     * this is true.
     */
    private boolean needCheckCode;
    /**
     * initWxData finishes the activity when this is empty. The bind request sends it along with a
     * token derived from it.
     */
    private String openId;

    @BindView(R2.id.weixin_bind_newuser_checkbox)
    CheckBox registBox;

    @BindView(R2.id.login_phonenum)
    EditTextWithDel phone;

    private ArrayList<AreaCodeEntity> areaCodeEntities;

    private AreaCodeListResponse areaCodeResponse;

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.aa_activity_wx_bind_phone_no_old;
    }

    @Override
    public void back()
    {
        // Finishes first, then reports the back event.
        finish();
        EventReportTools.reportActivityBack(this);
    }

    @Override
    protected void init()
    {
        setHeader("绑定账号");
        // Runs before the watcher is attached, so the initial requests go out first.
        initWxData();
        addPhoneWatcher();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        NBSTraceEngine.startTracing(WXBindPhoneNoOldActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        stopped = true;
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(WXBindPhoneNoOldActivity.class.getName());
        super.onResume();
        stopped = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        stopped = true;
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(WXBindPhoneNoOldActivity.class.getName());
        super.onStart();
        // lastSyncTimeB is a static value that onTick writes with the milliseconds left. A nonzero
        // value means a countdown was still running: for example, leaving at 37000 ms restarts the
        // timer here with 37 seconds to go.
        final long remain = AppConstants.lastSyncTimeB;
        if (remain != 0)
        {
            countTimer = new TimeCount(remain, 1000);
            countTimer.start();
        }
        // Puts back the number saved when a code was last requested and moves the cursor to its
        // end.
        String phone_number = getSavedMobileNo();
        if (!TextUtils.isEmpty(phone_number))
        {
            phone.setText(phone_number);
            phone.setSelection(phone_number.length());
        }
        // Restored here, and applied by updateSelectedAreaCode once the list is present.
        areaCodeIndex = getSavedAreaCodeIndex();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(WXBindPhoneNoOldActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(WXBindPhoneNoOldActivity.class.getName());
        // The timer is cancelled so it stops ticking on a hidden screen; lastSyncTimeB keeps the
        // last remaining time so onStart can resume from it.
        if (countTimer != null)
        {
            countTimer.cancel();
            countTimer = null;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response)
    {
        super.onTaskPost(request, response);
        // Replies that arrive after the state was saved or the activity was destroyed are ignored.
        if (stopped)
        {
            return;
        }
        if (response == null)
        {
            return;
        }
        final JSONObject jsonObject;
        try
        {
            // Every request here asks for StringResponse, so the cast holds. Empty content or a
            // parse failure is logged or skipped, and the reply is dropped.
            String content = ((StringResponse) response).getContent();
            if (TextUtils.isEmpty(content))
            {
                return;
            }
            jsonObject = (JSONObject) JSON.parse(content);
        }
        catch (Exception e)
        {
            LogWriter.logError("PluginBaseActivity", "", e);
            return;
        }
        // The AuthApi value stored on the request's option tells which call this reply answers.
        final AuthApi husky = (AuthApi) request.getRequestOption().getHusky();
        if (jsonObject != null)
        {
            switch (husky)
            {
            // On error the typed check code is cleared and a fresh check-code state is requested
            // before the message shows. On success the same phone and password go straight into
            // the bind call; registBox is checked, so registerMode becomes true.
            case registNew:
                boolean isError = jsonObject.getBooleanValue("IsError");
                String errorMessage = jsonObject.getString("ErrorMessage");
                if (isError)
                {
                    requestCheckCode();
                    Utils.showToast(this, errorMessage, false);
                }
                else
                {
                    bindExistingAccount();
                }
                break;
            case loginBindOpenAccount:
                if (checkNetworkResponse(jsonObject))
                {
                    handleBindResult(jsonObject);
                }
                break;
            // A usable list is stored, and the picker opens if the user was waiting on it.
            // Otherwise the spinner is swapped back for the area button. updateSelectedAreaCode
            // runs either way and does nothing without a list.
            case getAreaCode:
                areaCodeResponse = JSON.toJavaObject(jsonObject, AreaCodeListResponse.class);
                if (areaCodeResponse != null && areaCodeResponse.getAreaCodeEntities() != null)
                {
                    areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeResponse.getAreaCodeEntities();
                    if (areaCodeLoadPending)
                    {
                        showAreaCodeDialog();
                    }
                }
                else
                {
                    findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
                    findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
                }
                updateSelectedAreaCode();
                areaCodeLoadPending = false;
                break;
            case getDynamicLRegisterCode:
                ToastUtil.showText(this, getString(R.string.aa_cash_account_auth_code_send));
                break;
            case needGraphCheckCode:
                if (checkNetworkResponse(jsonObject))
                {
                    handleCheckCodeResponse(jsonObject);
                }
                break;
            case updateUserInfo:
                onUpdateUserInfoResult(jsonObject);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onValueSelected(int valueSelectorId, Object... values)
    {
        // Id 1 matches the id passed in showAreaCodeDialog. Choosing the same entry again changes
        // nothing.
        if (valueSelectorId == 1)
        {
            // A value that cannot be converted falls back to index 0.
            int index = Utils.convertToInt(values[0], 0);
            if (areaCodeIndex != index)
            {
                areaCodeIndex = index;
                saveAreaCodeIndex();
                updateSelectedAreaCode();
                // Clearing the field fires phoneWatcher, which checks the get-code button against
                // the new rule.
                phone.setText("");
            }
        }
    }

    @OnClick({R2.id.common_head_back, R2.id.login_submit, R2.id.ctv_show_pwd, R2.id.weixin_bind_newuser_checkbox,
            R2.id.weixin_bind_olduser_checkbox, R2.id.btn_get_wxbind_dynamic_code, R2.id.wxbind_dynamic_checkcode_image,
            R2.id.login_areacode})
    protected void onViewClick(View view)
    {
        if (isWindowLocked())
        {
            return;
        }

        if (view.getId() == R.id.common_head_back)
        {
            back();
        }
        else if (view.getId() == R.id.login_submit)
        {
            // Which box is checked decides the action; if neither is checked, submit does nothing.
            if (registBox.isChecked())
            {
                registerNewUser();
            }
            else if (loginBox.isChecked())
            {
                bindExistingAccount();
            }
        }
        else if (view.getId() == R.id.ctv_show_pwd)
        {
            // The checked state is flipped by hand, then the password's visibility is set to
            // match.
            boolean checked = !showPwdCheckedView.isChecked();
            showPwdCheckedView.setChecked(checked);
            togglePasswordVisible(checked);
        }

        //注册还是登录的选择框
        else if (view.getId() == R.id.weixin_bind_newuser_checkbox
                || view.getId() == R.id.weixin_bind_olduser_checkbox)
        {
            onBindTypeChecked(view.getId());
        }

        else if (view.getId() == R.id.btn_get_wxbind_dynamic_code)
        {
            // The button is enabled only when the phone matches phoneRegex and no countdown is
            // running. requestDynamicCode also calls requestCheckCode again once the network is
            // ready.
            if (getVerifyCodeBtn.isEnabled())
            {
                requestCheckCode();
                requestDynamicCode();
            }
        }
        else if (view.getId() == R.id.wxbind_dynamic_checkcode_image)
        {
            refreshCheckCodeImage();
        }
        else if (view.getId() == R.id.login_areacode)
        {
            // With no list loaded yet, the list is requested, the dialog is marked as pending, and
            // the button is swapped for a spinner until the reply arrives.
            if (areaCodeEntities != null && areaCodeEntities.size() > 0)
            {
                showAreaCodeDialog();
            }
            else
            {
                requestAreaCodes();
                areaCodeLoadPending = true;
                findViewById(R.id.pb_areacode_progress).setVisibility(View.VISIBLE);
                findViewById(R.id.login_areacode).setVisibility(View.GONE);
            }
        }
    }

    private void requestAreaCodes()
    {
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("language", 1);
        requestOption.setJsonParam(param);
        requestHttp(requestOption, AuthApi.getAreaCode, StringResponse.class, false);
    }

    /**
     * Checks phone, password, SMS code, then the check code only when needCheckCode is set; the
     * first failure shows a dialog and stops. The password is sent as both password and
     * confirmPassword, and the reply goes to the registNew case.
     */
    private void registerNewUser()
    {
        phoneNumber = phone.getText().toString();
        String verCode = verifyCode.getText().toString();
        String chkCode = checkCode.getText().toString();
        password = pwdView.getText().toString().trim();
        if (!ElongValidator.checkStringWithRegex(areaCode + phoneNumber.trim(), phoneRegex))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_international_warning));
            return;
        }

        if (Utils.isEmptyString(password))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_pwd_warning));
            return;
        }

        if (Utils.isEmptyString(verCode))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_dynamic_code_hint));
            return;
        }

        if (needCheckCode && Utils.isEmptyString(chkCode))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_dynamic_checkcode_warning));
            return;
        }

        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("mobileNo", areaCode + phoneNumber);
        // An empty check code is sent as an empty string.
        param.put("verifyCode", Utils.isEmptyString(chkCode) ? "" : chkCode);
        param.put("dynamicCode", verCode);
        param.put("password", password);
        param.put("confirmPassword", password);
        option.setJsonParam(param);
        requestHttp(option, AuthApi.registNew, StringResponse.class, true);
    }

    /**
     * Serves both plain login and the step after registration. The password must be at least 4
     * characters after trimming. Any exception is logged and the request is not sent.
     */
    private void bindExistingAccount()
    {
        try
        {
            // Read here, so a bind that follows registration is marked as register mode.
            registerMode = registBox.isChecked();

            phoneNumber = phone.getText().toString().trim();
            password = pwdView.getText().toString().trim();
            if (!ElongValidator.checkStringWithRegex(areaCode + phoneNumber.trim(), phoneRegex))
            {
                Utils.showInfo(this, null, getString(R.string.aa_login_international_warning));
                return;
            }
            if (TextUtils.isEmpty(password) || password.length() < 4)
            {
                Utils.showInfo(this, null, getString(R.string.aa_login_pwd_warning));
                return;
            }

            RequestOption option = new RequestOption();
            JSONObject param = new JSONObject();
            param.put("openID", openId);
            // The token is the MD5 of openId followed by a fixed suffix string.
            param.put("token", MD5.md5(openId + "1234567891123456"));
            param.put("openAccountType", 0);
            param.put("loginNo", areaCode + phoneNumber);
            param.put("password", password);
            option.setJsonParam(param);
            requestHttp(option, AuthApi.loginBindOpenAccount, StringResponse.class, true);
        }
        catch (Exception e)
        {
            LogWriter.logException("PluginBaseActivity", -2, e);
        }

    }

    private void finishWithResult()
    {
        // RESULT_OK tells the caller the bind finished.
        setResult(RESULT_OK);
        finish();
    }

    private int getSavedAreaCodeIndex()
    {
        // Returns 0 when nothing has been saved.
        return getPreferences(MODE_PRIVATE).getInt("areaCodeIndex", 0);
    }

    private void initWxData()
    {
        openId = CommonWXUtil.getWxOpenId(this);
        wxUserInfo = CommonWXUtil.getWxUserInfo(this);
        if (wxUserInfo != null)
        {
            wxUserInfo.getString("unionid");
        }
        // finish() does not return, so the setup and requests below still run; stopped, set in
        // onDestroy, then drops their replies.
        if (TextUtils.isEmpty(openId))
        {
            Utils.showToast(this, "授权失败", false);
            finish();
        }
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.aa_no_hotelpic).resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.aa_no_hotelpic).build();
        phoneRegex = "^(1[0-9])\\d{9}";
        UIUtils.treatEditTextInputChinese(verifyCode);
        UIUtils.treatEditTextInputChinese(checkCode);
        // Stays disabled until the phone matches the rule, through phoneWatcher or
        // updateSelectedAreaCode.
        getVerifyCodeBtn.setEnabled(false);
        // Both requests go out together, and their replies may arrive in either order.
        requestCheckCode();
        requestAreaCodes();
    }

    private void addPhoneWatcher()
    {
        phone.addTextChangedListener(phoneWatcher);
    }

    /**
     * With a known URL, it shows the image view and clears that URL from the memory and disk
     * caches before loading. Otherwise it asks whether a check code is needed; that reply sets the
     * URL and calls back here.
     */
    private void refreshCheckCodeImage()
    {
        if (!TextUtils.isEmpty(checkCodeUrl))
        {
            checkCodeProgress.setVisibility(View.GONE);
            checkCodeView.setVisibility(View.VISIBLE);
            // drop cached copies so that a fresh image is fetched
            ImageLoader.getInstance().getMemoryCache().remove(checkCodeUrl);
            ImageLoader.getInstance().getDiskCache().remove(checkCodeUrl);
            ImageLoader.getInstance().displayImage(checkCodeUrl, checkCodeView, imageOptions);
        }
        else
        {
            requestCheckCode();
        }
    }

    private void saveAreaCodeIndex()
    {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putInt("areaCodeIndex", areaCodeIndex);
        // commit writes synchronously, so the index is stored before the method returns.
        editor.commit();
    }

    private void updateSelectedAreaCode()
    {
        // Does nothing until a non-empty list has loaded.
        if (areaCodeEntities != null && areaCodeEntities.size() > 0)
        {
            findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
            findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
            final String areaName = areaCodeEntities.get(areaCodeIndex).getAcDsc();
            if (!TextUtils.isEmpty(areaName))
            {
                ((TextView) findViewById(R.id.tv_areacode)).setText(areaName);
            }
            // The entity's regRule becomes the phone rule, and its acCode becomes the prefix used
            // in every request.
            phoneRegex = areaCodeEntities.get(areaCodeIndex).getRegRule();
            areaCode = areaCodeEntities.get(areaCodeIndex).getAcCode();
            // A null code becomes "", because string concatenation would otherwise turn it into a
            // literal "null" prefix before the phone digits.
            if (areaCode == null)
            {
                areaCode = "";
            }
            // The get-code button is checked again under the new prefix and rule.
            updateGetCodeButton(areaCode + phone.getText().toString().trim());
        }
    }

    private void showAreaCodeDialog()
    {
        // The adapter gets the list that exists when it is first created.
        if (areaCodeAdapter == null)
        {
            areaCodeAdapter = new AreaCodeListAdapter();
            areaCodeAdapter.setAreaCodes(areaCodeEntities);
        }
        // Id 1 routes the choice to onValueSelected, and the current index is preselected.
        Utils.popupValueSingleCheckListAutoSelect(this, 1,
                getString(R.string.area_from_title), areaCodeAdapter, areaCodeIndex, this);
    }

    private void showNetworkUnavailableDialog()
    {
        CustomDialogBuilder HintDialogBuilder = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
        HintDialogBuilder.setTitle(R.string.aa_network_unavailable);
        HintDialogBuilder.setMessage(R.string.aa_network_unavailable_prompt);

        HintDialogBuilder.setPositiveButton(R.string.aa_network_setting, new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent;
                // On SDK levels above GINGERBREAD_MR1 it opens the general settings screen; on
                // older ones, the wireless settings.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1)
                {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                else
                {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intent);
            }
        });
        // Cancel only dismisses the dialog.
        HintDialogBuilder.setNegativeButton(R.string.aa_cancel, null);
        HintDialogBuilder.show();
    }

    private TextWatcher phoneWatcher = new TextWatcher()
    {

        public void afterTextChanged(Editable s)
        {
            // Each edit checks the area prefix plus the trimmed text against phoneRegex to enable
            // or disable the get-code button.
            updateGetCodeButton(areaCode + s.toString().trim());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    };

    /**
     * Clears the typed check code and hides the image until the needGraphCheckCode reply supplies
     * a URL and loads it.
     */
    private void requestCheckCode()
    {
        checkCode.setText("");
        checkCodeView.setVisibility(View.GONE);
        RequestOption requestOption = new RequestOption();
        requestHttp(requestOption, AuthApi.needGraphCheckCode, StringResponse.class, false);
    }

    /**
     * Each tick disables the button, shows the whole seconds left and stores the remaining
     * milliseconds in lastSyncTimeB. For example, with 60000 ms and a 1000 ms interval, 42500 ms
     * left shows 42 followed by the resend text.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish()
        {
            // Must be reset before updateGetCodeButton, which acts only when this value is 0.
            AppConstants.lastSyncTimeB = 0;
            getVerifyCodeWords.setText(R.string.login_dynamic_get_code);
            updateGetCodeButton(areaCode + phone.getText().toString().trim());
        }

        public void onTick(long millisUntilFinished)
        {
            // Disabled on every tick so that nothing enables it mid-countdown.
            getVerifyCodeBtn.setEnabled(false);
            String displayText = millisUntilFinished / 1000 + getResources().getString(R.string.login_dynamic_reget_code);
            getVerifyCodeWords.setText(displayText);
            AppConstants.lastSyncTimeB = millisUntilFinished;
        }
    }

    private String getSavedMobileNo()
    {
        // Returns null when nothing has been saved; onStart treats empty as nothing to restore.
        return getPreferences(MODE_PRIVATE).getString("mobileNo", null);
    }

    private void requestDynamicCode()
    {
        // Without a network nothing is sent, and the dialog offers to open settings.
        if (!NetUtils.isNetworkReady(this))
        {
            showNetworkUnavailableDialog();
            return;
        }
        requestCheckCode();
        String onePhone = phone.getText().toString();
        // An invalid number stops here, before any SMS request or countdown.
        if (!ElongValidator.checkStringWithRegex(areaCode + onePhone.trim(), phoneRegex))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_international_warning));
            return;
        }

        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("mobileNo", areaCode + onePhone);
        option.setJsonParam(param);
        requestHttp(option, AuthApi.getDynamicLRegisterCode, StringResponse.class, false);

        // The 60-second countdown starts once the request is sent, without waiting for its reply.
        // The phone is saved without the area prefix so onStart can restore the field.
        countTimer = new TimeCount(60 * 1000, 1000);
        countTimer.start();
        saveMobileNo(onePhone);
    }

    /**
     * Saves the unionid, then passes nickname, sex and avatar URL to updateUserInfo, which
     * finishes later. Without user info it finishes at once.
     */
    private void bindWxUserAndFinish()
    {
        if (wxUserInfo != null)
        {
            CommonWXUtil.saveWxUnionId(this, wxUserInfo.getString("unionid"));

            String nickname = wxUserInfo.getString("nickname");
            int sex = wxUserInfo.getIntValue("sex");
            String headImgUrl = wxUserInfo.getString("headimgurl");
            updateUserInfo(nickname, sex, headImgUrl);
        }
        else
        {
            finishWithResult();
        }
    }

    private void handleBindResult(JSONObject jsonObject)
    {
        boolean success = jsonObject.getBooleanValue("IsBindSuccess");
        if (success)
        {
            // The stored countdown is cleared and the timer cancelled, so a later visit starts
            // with no countdown.
            AppConstants.lastSyncTimeB = 0;
            if (countTimer != null)
            {
                countTimer.cancel();
            }
            String accessToken = jsonObject.getString("AccessToken");
            String refreshToken = jsonObject.getString("RefreshToken");
            // Tokens from the reply and the current openId are persisted through CommonWXUtil.
            CommonWXUtil.saveWxToken(this, accessToken);
            CommonWXUtil.saveWxRefreshToken(this, refreshToken);
            CommonWXUtil.saveWxOpenId(this, openId);

            User user = User.getInstance();
            String sessionToken = jsonObject.getString("SessionToken");
            // The bind counts only with a session token; without one the user is logged out, a
            // toast is shown and the screen is left.
            if (!TextUtils.isEmpty(sessionToken))
            {
                user.refreshSessionToken(sessionToken);
                String phoneNo = areaCode + phoneNumber;
                user.setPhoneNo(phoneNo);

                // An open WebViewActivity, if any, is told to refresh its login state.
                WebViewActivity currentInstance = WebViewActivity.getInstance();
                if (currentInstance != null)
                {
                    currentInstance.refreshLoginState();
                }
                // For a login bind the user chooses: yes copies profile data, no finishes at once.
                // A register bind always copies it.
                if (!registerMode)
                {
                    DialogUtils.showConfirmDialog(this, null, getString(R.string.aa_update_userinfo_hint), R.string.aa_yes,
                            R.string.aa_no, new DialogInterface.OnClickListener()
                            {

                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (which == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        bindWxUserAndFinish();
                                    }
                                    else if (which == DialogInterface.BUTTON_NEGATIVE)
                                    {
                                        finishWithResult();
                                    }
                                }
                            });
                }
                else
                {
                    bindWxUserAndFinish();
                }

            }
            else
            {
                user.logout();
                Utils.showToast(this, "登录失败，请重试", true);
                back();
            }
        }
        else
        {
            String error = jsonObject.getString("ErrorMessage");
            // The server's ErrorMessage is shown in a dialog and the screen stays open.
            Utils.showInfo(this, null, error);
        }
    }

    private void saveMobileNo(String mobileNo)
    {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putString("mobileNo", mobileNo);
        editor.commit();
    }


    private void togglePasswordVisible(boolean visible)
    {
        if (visible)
        {
            // HideReturnsTransformationMethod shows the text in plain form;
            // PasswordTransformationMethod masks it.
            pwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            pwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end after the transformation changes.
        pwdView.setSelection(pwdView.length());
    }


    /**
     * The nickname and avatar are sent only when the user has none and the value passed in is
     * non-empty, while sex is sent whenever it is above 0. For example, if the user already has
     * both and sex is 0, nothing is sent and the activity finishes right away.
     */
    private void updateUserInfo(String nickname, int sex, String headImgUrl)
    {
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();

        boolean requestFlag = false;
        User user = User.getInstance();
        if (TextUtils.isEmpty(user.getNickName()) && !TextUtils.isEmpty(nickname))
        {
            param.put("nickName", nickname);
            requestFlag = true;
        }

        if (TextUtils.isEmpty(user.getPortraitUrl()) && !TextUtils.isEmpty(headImgUrl))
        {
            param.put("nickNameImageUrl", headImgUrl);
            requestFlag = true;
        }
        if (sex > 0)
        {
            param.put("sex", sex);
            requestFlag = true;
        }
        requestOption.setJsonParam(param);
        if (requestFlag)
        {
            // The updateUserInfo reply leads to onUpdateUserInfoResult.
            requestHttp(requestOption, AuthApi.updateUserInfo, StringResponse.class, true);
        }
        else
        {
            finishWithResult();
        }

    }

    private void onUpdateUserInfoResult(JSONObject jsonObject)
    {
        // Finishes whatever the reply contains.
        finishWithResult();
    }

    /**
     * Makes the two checkboxes act as a radio pair. Register shows the SMS code row, plus the
     * check-code row only when needCheckCode is set; login hides all three rows. Any other id is
     * ignored.
     */
    private void onBindTypeChecked(int viewId)
    {
        if (viewId == R.id.weixin_bind_newuser_checkbox)
        {
            registBox.setChecked(true);
            loginBox.setChecked(false);

            registerMode = true;
            verifyCodeLayout.setVisibility(View.VISIBLE);
            if (needCheckCode)
            {
                checkCodeLayout.setVisibility(View.VISIBLE);
                checkCodeHint.setVisibility(View.VISIBLE);
            }
            else
            {
                checkCodeLayout.setVisibility(View.GONE);
                checkCodeHint.setVisibility(View.GONE);
            }
        }
        else
        {
            if (viewId == R.id.weixin_bind_olduser_checkbox)
            {
                registerMode = false;
                registBox.setChecked(false);
                loginBox.setChecked(true);
                verifyCodeLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                checkCodeHint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Example: with areaCode "" and the default rule, an 11-digit string starting with 1 enables
     * the button, while ten digits disable it.
     */
    private void updateGetCodeButton(String fullPhone)
    {
        // only while no countdown is running
        if (AppConstants.lastSyncTimeB == 0)
        {
            if (ElongValidator.checkStringWithRegex(fullPhone, phoneRegex))
            {
                getVerifyCodeBtn.setEnabled(true);
            }
            else
            {
                getVerifyCodeBtn.setEnabled(false);
            }

        }
    }

    private void handleCheckCodeResponse(JSONObject jsonObject)
    {
        try
        {
            // Stored before the URL is checked, so registration still demands a check code even if
            // the URL turns out to be missing.
            needCheckCode = jsonObject.getBooleanValue("needVerifyCode");
            if (needCheckCode)
            {
                String url = jsonObject.getString("verifyCodeUrl");
                // A missing URL shows a toast and leaves the layouts and checkCodeUrl as they
                // were.
                if (TextUtils.isEmpty(url))
                {
                    Utils.showToast(this, getString(R.string.aa_get_checkcode_failed), false);
                    return;
                }
                checkCodeUrl = url;
                refreshCheckCodeImage();
                checkCodeLayout.setVisibility(View.VISIBLE);
                checkCodeHint.setVisibility(View.VISIBLE);
            }
            else
            {
                checkCodeLayout.setVisibility(View.GONE);
                checkCodeHint.setVisibility(View.GONE);
                // Clearing the URL makes a later image tap request a new state instead of
                // reloading.
                checkCodeUrl = "";
            }
        }
        catch (Exception e)
        {
            // Any parsing error is logged and the check-code UI is left unchanged.
            LogWriter.logException("PluginBaseActivity", -2, e);
        }
    }

}
