/*
 * Drives a two-step change of the account's bound phone number: first the user proves control of
 * the current number with a texted code, then enters a new number, gets a code for it and submits
 * it with the profile fields. The phoneBound flag chooses the step; it is kept in the activity's
 * preferences and reloaded only when the activity is recreated from saved state, so a fresh launch
 * starts at the first step. Network replies all arrive in onTaskPost, which branches on the
 * request's AuthApi value and advances the flow. The resend countdown lives in the static
 * AppConstants.lastSyncTimeE, which onStop leaves holding the time left and onStart shortens by
 * the time spent away. Area codes load from the server during init and give both the code prefix
 * and the regex that numbers are checked against, as code plus number.
 */
package com.velralio.android.auth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyActivity;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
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
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.NetUtils;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reached by router path; the IValueSelectorListener interface lets the area-code popup report the
 * chosen row back through onValueSelected.
 */
@RouteNode(path = "/LoginModifyPhoneNoActivity", desc = "修改绑定手机号页面")
@NBSInstrumented
public class LoginModifyPhoneNoActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener
{
    /**
     * Holds the number without its area code; disabled in the first step, where it is filled from
     * the user's stored number.
     */
    private EditTextWithDel phoneEdit;

    private EditTextWithDel verifyCodeEdit;

    private ImageView areaCodeArrow;

    private LinearLayout areaCodeLayout;

    private TextView getVerifyCodeView;

    private TextView titleView;

    private TextView submitView;

    /**
     * Position in areaCodeEntities of the chosen code, persisted under
     * areaCodeIndexForModifyPhone; it must stay below the list's size, since updateAreaCodeDisplay
     * reads that entry directly.
     */
    private int areaCodeIndex = 0;

    /**
     * Null until a getAreaCode reply with entries arrives; a tap on the area code view uses this
     * to choose between opening the picker and fetching first.
     */
    private ArrayList<AreaCodeEntity> areaCodeEntities;

    /**
     * Built on first use and then reused, so it keeps the list handed to it that first time.
     */
    private AreaCodeListAdapter areaCodeAdapter;

    private AreaCodeListResponse areaCodeListResponse;

    /**
     * Only the latest timer is referenced; onStop cancels it and drops the reference, and onStart
     * builds a new one for any time left.
     */
    private ELMTimeCount countDownTimer;

    /**
     * Matched against area code plus number; starts as the default rule from initPhoneRule and is
     * replaced by the selected entry's rule once codes load.
     */
    private String phoneRegex = "";

    /**
     * Prefix of the chosen entry; updateAreaCodeDisplay maps a null code to empty so concatenating
     * it never yields the text null.
     */
    private String areaCode = "";

    /**
     * Set when the user taps the area code before the list exists, so the getAreaCode reply opens
     * the picker instead of refreshing the display.
     */
    private boolean showAreaPickerOnLoad = false;

    /**
     * False while verifying the current number, true once that code is accepted and the new number
     * is being entered.
     */
    private boolean phoneBound = false;

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.aa_login_modify_phoneno;
    }

    @Override
    protected void init()
    {
        statusBarHeightView = findViewById(R.id.elong_statusbar);
        initFullScreen(true, -1);
        setHeader(R.string.aa_modify_phoneno_title);

        // findViews runs first because registerPhoneWatcher attaches to phoneEdit and the
        // area-code reply writes into these views.
        findViews();
        initPhoneRule();
        registerPhoneWatcher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1 is the login screen opened after a successful change; when it reports OK,
        // this screen passes OK to its own caller and closes.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(LoginModifyPhoneNoActivity.class.getName());
        super.onCreate(savedInstanceState);

        // Only a recreation from saved state resumes the stored step; a fresh start writes false,
        // so a true left from an earlier visit is overwritten.
        if (savedInstanceState != null)
        {
            phoneBound = loadPhoneBound();
        }
        else
        {
            phoneBound = false;
            savePhoneBound();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(LoginModifyPhoneNoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(LoginModifyPhoneNoActivity.class.getName());
        super.onStart();

        // A running countdown is resumed in either step; the code for the new number has one too.
        if (isCountdownRestored())
        {
            // Resumes with the shortened time left in AppConstants.lastSyncTimeE, ticking once a
            // second.
            countDownTimer = new ELMTimeCount(AppConstants.lastSyncTimeE, 1000);
            countDownTimer.start();
        }

        // The saved index is read before updateViewsForState, which keeps it in the first step but
        // resets it to 0 in the second.
        areaCodeIndex = loadAreaCodeIndex();
        updateViewsForState();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(LoginModifyPhoneNoActivity.class.getName());
        super.onStop();
        // Cancelled so it does not tick while stopped; the static keeps the last tick's time left,
        // and saveBackDatetime records when that was so onStart can subtract the gap.
        if (this.countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        saveBackDatetime();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(LoginModifyPhoneNoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onTaskPost(ElongRequest taskCode, IResponse<?> response)
    {
        super.onTaskPost(taskCode, response);
        // A null reply is dropped; otherwise the body is parsed as a JSON object, and text that
        // fails to parse is logged and ignored.
        if (response == null)
        {
            return;
        }
        JSONObject dataJson = null;
        try
        {
            dataJson = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        }
        catch (JSONException e)
        {
            LogWriter.logException("LoginModifyPhoneNoActivity", "", e);
            return;
        }

        if (dataJson == null)
        {
            return;
        }

        // The request's AuthApi value says which call this reply answers; checkNetworkResponse
        // must pass before any branch runs.
        final AuthApi husky = (AuthApi) taskCode.getOption().getHusky();
        if (checkNetworkResponse(dataJson))
        {
            switch (husky)
            {
                case getAreaCode:
                    areaCodeListResponse = JSON.toJavaObject((JSON) dataJson, AreaCodeListResponse.class);
                    // The list is replaced only when the reply carries entries; otherwise the
                    // previous list and index stay.
                    if (areaCodeListResponse != null && areaCodeListResponse.getAreaCodeEntities() != null)
                    {
                        areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse.getAreaCodeEntities();

                        if (showAreaPickerOnLoad)
                        {
                            showAreaCodePicker();
                        }

                        // In the first step the account's stored number is split into area code
                        // and local part to fill the disabled field, and the index found is saved.
                        if (!phoneBound)
                        {
                            splitAreaCodeFromPhone(User.getInstance().getPhoneNo());
                            saveAreaCodeIndex();
                        }
                    }

                    // When the picker was opened, the display is left for onValueSelected to
                    // refresh after a choice.
                    if (!showAreaPickerOnLoad)
                    {
                        updateAreaCodeDisplay();
                    }

                    // Cleared after every area-code reply that passed the check, so later reloads
                    // do not open the picker.
                    showAreaPickerOnLoad = false;
                    break;
                case getChangeBindingMobileCheckCode:
                    // Only a toast here; the countdown already started when the request was sent.
                    ToastUtil.showCenter(this, getString(R.string.aa_cash_account_auth_code_send));
                    break;

                case verifyChangeBindingMobileCheckCode:
                    try
                    {
                        // The old number's code was accepted: the countdown stops and the static
                        // is cleared so the get-code button can be used again for the new number.
                        if (this.countDownTimer != null)
                        {
                            countDownTimer.cancel();
                        }

                        AppConstants.lastSyncTimeE = 0;
                        getVerifyCodeView.setText(R.string.aa_login_dynamic_get_code);

                        // The step is saved before the views switch, so a recreation from saved
                        // state keeps the second step.
                        phoneBound = true;
                        savePhoneBound();

                        updateViewsForState();

                        // Both fields are emptied so the old number and its code do not carry into
                        // the second step.
                        verifyCodeEdit.setText("");
                        phoneEdit.setText("");
                    }
                    catch (Exception e)
                    {
                        LogWriter.logException("LoginModifyPhoneNoActivity", "", e);
                    }

                    break;

                case editProfile:
                    try
                    {
                        if (this.countDownTimer != null)
                        {
                            countDownTimer.cancel();
                        }

                        AppConstants.lastSyncTimeE = 0;
                        getVerifyCodeView.setText(R.string.aa_login_dynamic_get_code);

                        // Confirming the dialog logs out, stores the new number still held in
                        // phoneEdit as the login account, and opens login with request code 1,
                        // which onActivityResult handles.
                        Utils.showInfo(this, null, getString(R.string.aa_login_modify_phoneno_success_hint), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {
                                logoutAndSaveAccount();

                                Intent intent = new Intent(LoginModifyPhoneNoActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        LogWriter.logException("LoginModifyPhoneNoActivity", "", e);
                    }

                    break;
            }
        }
    }

    @Override
    public void onValueSelected(int actionId, Object... values)
    {
        // Action id 1 is the one showAreaCodePicker passes to the popup.
        switch (actionId)
        {
            case 1:
                // A value that cannot be read as an int becomes 0, the first entry.
                int index = Utils.convertToInt(values[0], 0);
                // Picking the current code changes nothing; a new one is saved, sets the regex and
                // prefix, and empties the number field, which also reruns the watcher's button
                // check.
                if (areaCodeIndex != index)
                {
                    this.areaCodeIndex = index;
                    saveAreaCodeIndex();
                    updateAreaCodeDisplay();
                    this.phoneEdit.setText("");
                }
                break;
            default:
        }
    }

    @OnClick({R.id.tv_get_verify_code, R.id.login_areacode, R.id.tv_modify_phoneno_by_call, R.id.tv_modify_phoneno_submit})
    public void onViewClick(View v)
    {
        // Clicks are ignored while the window is locked.
        if (isWindowLocked())
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.tv_get_verify_code:
                // Requests a code only while the button is enabled, which updateGetCodeButton
                // allows only when no countdown runs and the number matches.
                if (getVerifyCodeView.isEnabled())
                {
                    requestCheckCode();
                }
                break;

            case R.id.login_areacode:
                // With no list yet, the codes are fetched and a progress indicator takes the area
                // code view's place until updateAreaCodeDisplay swaps them back.
                if (this.areaCodeEntities != null && this.areaCodeEntities.size() > 0)
                {
                    showAreaCodePicker();
                }
                else
                {
                    requestAreaCodes();
                    showAreaPickerOnLoad = true;
                    findViewById(R.id.pb_areacode_progress).setVisibility(View.VISIBLE);
                    findViewById(R.id.login_areacode).setVisibility(View.GONE);
                }
                break;

            case R.id.tv_modify_phoneno_by_call:
                showCallServerDialog();
                break;

            case R.id.tv_modify_phoneno_submit:
                // Submit sends the new number in the second step and only the old number's code in
                // the first.
                if (phoneBound)
                {
                    submitModifiedPhone();
                }
                else
                {
                    verifyOldPhoneCode();
                }

                break;
        }
    }

    private void findViews()
    {
        areaCodeLayout = findViewById(R.id.login_areacode);
        phoneEdit = findViewById(R.id.tv_bind_phone);
        verifyCodeEdit = findViewById(R.id.tv_bind_phone_verify_code);
        getVerifyCodeView = findViewById(R.id.tv_get_verify_code);
        titleView = findViewById(R.id.tv_bind_phone_title);
        submitView = findViewById(R.id.tv_modify_phoneno_submit);
        areaCodeArrow = findViewById(R.id.iv_area_code_arrow);
    }

    // Resumes a countdown still running when the page was left, shortening it by the time spent away.
    private boolean isCountdownRestored()
    {
        // Example: 40000 ms were left and the page was away 15000 ms; 15000 - 40000 < 0, so 25000
        // ms resume. Away 50000 ms gives a positive difference and the countdown is treated as
        // over.
        if (AppConstants.lastSyncTimeE != 0)
        {
            long currentDatetime = Calendar.getInstance().getTimeInMillis();
            // With no saved time the load returns now, so the elapsed time is 0 and the full
            // remainder resumes.
            long backDatetime = loadBackDatetime();
            currentDatetime = currentDatetime - backDatetime;
            if (currentDatetime - AppConstants.lastSyncTimeE < 0)
            {
                AppConstants.lastSyncTimeE = AppConstants.lastSyncTimeE - currentDatetime;
                return true;
            }
            // It ran out while away: cleared as onFinish would, so the button can be enabled again.
            AppConstants.lastSyncTimeE = 0;
            getVerifyCodeView.setText(R.string.aa_login_dynamic_get_code);
        }

        return false;
    }

    private void logoutAndSaveAccount()
    {
        User.getInstance().logout();
        // The account saved is area code plus the trimmed text of phoneEdit, passed through
        // Utils.encryptAndEncoding before storing under login.account.
        PreferencesUtil.saveString("login.account", Utils.encryptAndEncoding(areaCode + phoneEdit.getText().toString().trim()), this);
    }

    private void registerPhoneWatcher()
    {
        phoneEdit.addTextChangedListener(phoneTextWatcher);
    }

    private void initPhoneRule()
    {
        // Eleven digits starting with 1; used until an area code entry supplies its own rule.
        phoneRegex = "^(1[0-9])\\d{9}";
        requestAreaCodes();
    }

    private void updateAreaCodeDisplay()
    {
        // Does nothing until the list has entries; then hides the progress indicator and shows the
        // entry at areaCodeIndex.
        if (this.areaCodeEntities != null && this.areaCodeEntities.size() > 0)
        {
            findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
            findViewById(R.id.login_areacode).setVisibility(View.VISIBLE);
            String acDsc = areaCodeEntities.get(this.areaCodeIndex).getAcDsc();
            if (!TextUtils.isEmpty(acDsc))
            {
                ((TextView) findViewById(R.id.tv_areacode)).setText(acDsc);
            }
            // The entry's rule and code replace the current ones, so the get-code button is
            // rechecked against them at once.
            phoneRegex = areaCodeEntities.get(this.areaCodeIndex).getRegRule();
            areaCode = areaCodeEntities.get(this.areaCodeIndex).getAcCode();
            if (areaCode == null)
            {
                areaCode = "";
            }

            updateGetCodeButton(areaCode + phoneEdit.getText().toString().trim());
        }
    }

    private void showAreaCodePicker()
    {
        if (areaCodeAdapter == null)
        {
            areaCodeAdapter = new AreaCodeListAdapter();
            areaCodeAdapter.setAreaCodes(areaCodeEntities);
        }

        // Action id 1 with this activity as listener routes the choice to onValueSelected;
        // areaCodeIndex marks the current row.
        Utils.popupValueSingleCheckListAutoSelect(this, 1, getString(R.string.aa_area_from_title), areaCodeAdapter, areaCodeIndex, this);
    }

    private TextWatcher phoneTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Each edit rechecks the get-code button against area code plus the trimmed text.
            updateGetCodeButton(areaCode + editable.toString().trim());
        }
    };

    private void showCallServerDialog()
    {
        CustomDialogBuilder builder = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
        builder.setMessage(R.string.aa_modify_phone_no_by_call_info);
        builder.setPositiveButton(R.string.aa_userinfo_update_phone_call, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Internal builds show the dialog but do not dial.
                if (!IConfig.isInternalBuild())
                {
                    Utils.callServerPhone(LoginModifyPhoneNoActivity.this, "4000-000-000");
                }
            }
        });
        builder.setNegativeButton(R.string.aa_userinfo_update_phone_cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.show();
    }

    private void submitModifiedPhone()
    {
        // Checks run in order: connection, number against the regex, then a non-empty code; the
        // first failure shows a message and sends nothing.
        if (!NetUtils.isNetworkConnected(this))
        {
            showNetworkDialog();
            return;
        }

        String sPhoneString = phoneEdit.getText().toString().trim();
        if (!ElongValidator.checkStringWithRegex(areaCode + sPhoneString, phoneRegex))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_dynamic_phone_warning));
            return;
        }

        String verifyCodeString = verifyCodeEdit.getText().toString().trim();
        if (Utils.isEmptyString(verifyCodeString))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_dynamic_code_hint));
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("checkcode", verifyCodeString);
            jsonObject.put("isChangeBindingMobile", true);
            jsonObject.put("phoneNo", areaCode + sPhoneString);
            // Profile fields go along with the new number, each replaced by an empty string when
            // StringUtils judges it not valid.
            jsonObject.put("Name", StringUtils.isValidString(User.getInstance().getName()) ? User.getInstance().getName() : "");
            jsonObject.put("Sex", StringUtils.isValidString(User.getInstance().getGender()) ? User.getInstance().getGender() : "");
            jsonObject.put("Email", StringUtils.isValidString(User.getInstance().getEmail()) ? User.getInstance().getEmail() : "");
            jsonObject.put("nickName", StringUtils.isValidString(User.getInstance().getNickName()) ? User.getInstance().getNickName() : "");
            jsonObject.put("birthday", StringUtils.isValidString(User.getInstance().getBirthday()) ? User.getInstance().getBirthday() : "");
            jsonObject.put("imageUrl", StringUtils.isValidString(User.getInstance().getPortraitUrl()) ? User.getInstance().getPortraitUrl() : "");
        }
        catch (JSONException e)
        {
            LogWriter.logException("LoginModifyPhoneNoActivity", "", e);
            return;
        }

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonObject);
        // The reply is handled by the editProfile branch of onTaskPost.
        requestHttp(requestOption, AuthApi.editProfile, StringResponse.class, true);
    }

    private JSONObject buildCheckCodeParams(String pro)
    {
        JSONObject params = new JSONObject();
        try
        {
            // isFirst is true while requesting a code for the current number and false for the new
            // one.
            if (phoneBound)
            {
                params.put("isFirst", false);
            }
            else
            {
                params.put("isFirst", true);
            }

            params.put("mobileNo", pro);

        }
        catch (JSONException e)
        {
            LogWriter.logException("LoginModifyPhoneNoActivity", "", e);
            // Null tells requestCheckCode to send nothing.
            return null;
        }
        return params;
    }

    private void showNetworkDialog()
    {
        CustomDialogBuilder builder = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
        builder.setTitle(R.string.aa_network_unavailable);
        builder.setMessage(R.string.aa_network_unavailable_prompt);
        builder.setPositiveButton(R.string.aa_network_setting, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent;
                // Above API 10 the general settings screen opens, otherwise the wireless settings.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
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
        builder.setNegativeButton(R.string.aa_cancel, null);
        builder.show();
    }

    private void requestCheckCode()
    {
        if (!NetUtils.isNetworkConnected(this))
        {
            showNetworkDialog();
            return;
        }

        String sPhoneString = phoneEdit.getText().toString().trim();
        if (!ElongValidator.checkStringWithRegex(areaCode + sPhoneString.trim(), phoneRegex))
        {
            // Same validation as the submit, but shown with the international warning text.
            Utils.showInfo(this, null, getString(R.string.aa_login_international_warning));
            return;
        }

        JSONObject params = buildCheckCodeParams(areaCode + sPhoneString);
        if (params == null)
        {
            return;
        }

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
        requestHttp(requestOption, AuthApi.getChangeBindingMobileCheckCode, StringResponse.class, false);

        // The 60-second countdown starts as soon as the request is sent, without waiting for its
        // reply.
        countDownTimer = new ELMTimeCount(60000, 1000);
        countDownTimer.start();
    }

    private void requestAreaCodes()
    {
        JSONObject params = new JSONObject();
        params.put("language", 1);

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
        // The reply lands in the getAreaCode branch of onTaskPost.
        requestHttp(requestOption, AuthApi.getAreaCode, StringResponse.class, false);
    }

    private void verifyOldPhoneCode()
    {
        if (!NetUtils.isNetworkConnected(this))
        {
            showNetworkDialog();
            return;
        }

        String  verifyCodeString = verifyCodeEdit.getText().toString().trim();
        if (Utils.isEmptyString(verifyCodeString))
        {
            Utils.showInfo(this, null, getString(R.string.aa_login_dynamic_code_hint));
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Only the code is sent; the number being verified is not part of this request.
        jsonObject.put("checkcode", verifyCodeString);

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonObject);
        requestHttp(requestOption, AuthApi.verifyChangeBindingMobileCheckCode, StringResponse.class, true);
    }

    private void updateViewsForState()
    {
        // First step: number field and area code picker disabled and focus on the code field; the
        // second step enables both.
        if (!phoneBound)
        {
            phoneEdit.setEnabled(false);
            verifyCodeEdit.requestFocus();
            titleView.setText("原手机号");
            submitView.setText("下一步");
            areaCodeLayout.setEnabled(false);
        }
        else
        {
            phoneEdit.setEnabled(true);
            titleView.setText("新手机号");
            submitView.setText("确认");
            areaCodeLayout.setEnabled(true);
            // Resets to the first entry whenever the second step is shown, overriding the index
            // read from preferences.
            areaCodeIndex = 0;
        }

        updateAreaCodeDisplay();
        updateAreaCodeArrow();
    }

    private void updateAreaCodeArrow()
    {
        if (phoneBound)
        {
            areaCodeArrow.setVisibility(View.VISIBLE);
        }
        else
        {
            areaCodeArrow.setVisibility(View.GONE);
        }
    }

    private void updateGetCodeButton(String fullPhone)
    {
        // While a countdown runs the static is non-zero and the button is left as the timer set
        // it, disabled.
        if (AppConstants.lastSyncTimeE == 0)
        {
            boolean isPhoneValid = ElongValidator.checkStringWithRegex(fullPhone, phoneRegex);
            if (isPhoneValid)
            {
                getVerifyCodeView.setEnabled(true);
            }
            else
            {
                getVerifyCodeView.setEnabled(false);
            }
        }
    }

    // Treats the first three characters as the area code when they match a known one.
    private void splitAreaCodeFromPhone(String fullPhone)
    {
        // Numbers of three characters or fewer are left alone, keeping the field and index as they
        // were.
        if (TextUtils.isEmpty(fullPhone) || fullPhone.trim().length() <= 3)
        {
            return;
        }

        boolean found = false;
        String areaCodeString = fullPhone.trim().substring(0, 3);
        if (null != this.areaCodeEntities && this.areaCodeEntities.size() > 0)
        {
            for (int i=0; i<this.areaCodeEntities.size(); i++)
            {
                // Codes are compared ignoring case; the first matching entry wins.
                if (areaCodeString.equalsIgnoreCase(areaCodeEntities.get(i).getAcCode()))
                {
                    this.areaCodeIndex = i;

                    // With a matching prefix, an 11-character number leaves its last 8 characters
                    // in the field.
                    String phoneString = fullPhone.trim().substring(3);
                    if (!TextUtils.isEmpty(areaCodeString))
                    {
                        this.phoneEdit.setText(phoneString);
                    }

                    found = true;
                    break;
                }
            }
        }

        // No match puts the whole number in the field under the first entry.
        if (!found)
        {
            this.areaCodeIndex = 0;
            this.phoneEdit.setText(fullPhone);
        }
    }

    private int loadAreaCodeIndex()
    {
        // Uses this activity's own preferences file, as do the other save and load helpers; a
        // missing value defaults to the first entry.
        SharedPreferences sp = this.getPreferences(MODE_PRIVATE);
        return sp.getInt("areaCodeIndexForModifyPhone", 0);
    }

    private void saveAreaCodeIndex()
    {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putInt("areaCodeIndexForModifyPhone", areaCodeIndex);
        editor.apply();
    }

    private void saveBackDatetime()
    {
        // Called from onStop; isCountdownRestored subtracts this moment from the current time on
        // the next start.
        long currentDatetime = Calendar.getInstance().getTimeInMillis();

        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putLong("backDatetimeForModifyPhone", currentDatetime);
        editor.apply();
    }

    private long loadBackDatetime()
    {
        // Falling back to now makes the elapsed time 0 when nothing was saved.
        long currentDatetime = Calendar.getInstance().getTimeInMillis();

        SharedPreferences sp = this.getPreferences(MODE_PRIVATE);
        return sp.getLong("backDatetimeForModifyPhone", currentDatetime);
    }

    private void savePhoneBound()
    {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        // Stored under phoneState and read back only by onCreate when restoring from saved state.
        editor.putBoolean("phoneState", phoneBound);
        editor.apply();
    }

    private boolean loadPhoneBound()
    {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        return sp.getBoolean("phoneState", false);
    }

    /**
     * Ticks once a second and mirrors the time left into AppConstants.lastSyncTimeE, which is how
     * a countdown outlives this object across onStop and onStart.
     */
    class ELMTimeCount extends CountDownTimer
    {

        public ELMTimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // The static is cleared first, since updateGetCodeButton only changes the button when
            // it is 0.
            AppConstants.lastSyncTimeE = 0;
            getVerifyCodeView.setText(R.string.aa_login_dynamic_get_code);
            updateGetCodeButton(areaCode + phoneEdit.getText().toString().trim());
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            getVerifyCodeView.setEnabled(false);
            // Example: 59400 ms left shows 59 followed by the resend text; integer division drops
            // the fraction.
            String leftTime = (millisUntilFinished / 1000) + getResources().getString(R.string.aa_login_dynamic_reget_code);
            getVerifyCodeView.setText(leftTime);
            AppConstants.lastSyncTimeE = millisUntilFinished;
        }
    }
}
