/*
 * Runs an SMS-code login screen. The user types a phone number, which is prefixed with the
 * selected area code's acCode, requests a code, and typing a six-character code submits the login
 * automatically. Requests go out through requestHttp, and replies come back through onTaskPost or
 * onTaskError, which branch on the AuthApi stored in the request option. A 60-second TimeCount
 * keeps the get-code button disabled and writes its remaining time to the static
 * AppConstants.lastSyncTimeA. onStop cancels the timer and onStart resumes it from that value. The
 * hosting activity must implement LoginInteractionListener, which is told when login succeeds, and
 * the last phone number is kept encrypted under the preference "login.account".
 */
package com.velralio.android.auth.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.Utils;
import com.dp.android.elong.base.BaseVolleyFragment;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.UIUtils;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.AuthApi;
import com.velralio.android.auth.R;
import com.velralio.android.auth.R2;
import com.velralio.android.auth.entity.AreaCodeEntity;
import com.velralio.android.auth.entity.req.AreaCodeReq;
import com.velralio.android.auth.entity.resp.AreaCodeListResponse;
import com.velralio.android.auth.interfaces.LoginInteractionListener;
import com.velralio.android.auth.ui.EditTextWithDel;
import com.velralio.android.auth.ui.WithdrawPopWindow;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The IResponse<?> type argument is what onTaskPost receives, and this class casts it to
 * StringResponse.
 */
public class SmsLoginFragment extends BaseVolleyFragment<IResponse<?>> {

    public SmsLoginFragment() {
    }

    /**
     * Assigned in onAttach and called only after a successful login.
     */
    private LoginInteractionListener interactionListener;
    /**
     * The running countdown, if any; replaced on every successful code send and nulled in onStop.
     */
    private TimeCount timeCount;

    @BindView(R2.id.etwd_phone)
    EditTextWithDel phoneEt;
    @BindView(R2.id.etwd_sms_code)
    EditTextWithDel smsCodeEt;
    @BindView(R2.id.line_phone)
    ProgressBar phoneLine;
    @BindView(R2.id.line_sms_code)
    ProgressBar smsCodeLine;
    @BindView(R2.id.tv_get_sms_code)
    TextView getSmsCodeTv;
    @BindView(R2.id.tv_login)
    TextView loginTv;
    @BindView(R2.id.tv_show_areacode_pop)
    TextView showAreaCodePop;

    /**
     * Its acCode prefixes the phone number in both requests, and its regRule decides whether the
     * get-code button is enabled.
     */
    private AreaCodeEntity selectedAreaCode;
    /**
     * The server's area-code list, indexed by the position the popup reports on selection.
     */
    private List<AreaCodeEntity> areaCodeList;
    private List<WithdrawPopWindow.PopEntity> popEntities;
    private WithdrawPopWindow areaCodePop;
    /**
     * One animator is shared by both underline bars, so focusing one field cancels the other bar's
     * animation.
     */
    private ObjectAnimator progressAnimator;

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit to the phone number rechecks whether the get-code button may be enabled.
            updateGetCodeState(s.toString().trim());
        }
    };

    private TextWatcher smsCodeTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly six trimmed characters start login at once, whether typed or pasted. For
            // example, typing the last digit of 123456 submits without a tap, but login still runs
            // validateInput first.
            if (s != null && s.toString().trim().length() == 6) {
                login();
            }
        }
    };

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // One listener serves both fields and tells them apart by view id.
            int id = v.getId();
            if (id == R.id.etwd_phone) {
                if (hasFocus) {
                    // Gaining focus animates the bar from 0 to 100. Losing focus leaves it full
                    // when the field has text and empty otherwise.
                    startProgressAnimation(phoneLine).start();
                } else {
                    if(!TextUtils.isEmpty(phoneEt.getText().toString()))
                        phoneLine.setProgress(100);
                    else
                        phoneLine.setProgress(0);
                }
            } else if (id == R.id.etwd_sms_code) {
                if (hasFocus) {
                    startProgressAnimation(smsCodeLine).start();
                    Utils.showInputKeyboard(getActivity(), smsCodeEt, 300);
                } else {
                    if(!TextUtils.isEmpty(smsCodeEt.getText().toString()))
                        smsCodeLine.setProgress(100);
                    else
                        smsCodeLine.setProgress(0);
                }
            }
        }
    };



    @Override
    protected void init() {
        // The edit texts are set up first so the default area code and listeners exist before
        // initViews sends the area-code request, whose reply replaces that default.
        initEditTexts();
        initViews();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.aa_fragment_sms_login;
    }

    private void initViews(){
        UIUtils.treatEditTextInputChinese(phoneEt);
        UIUtils.treatEditTextInputChinese(smsCodeEt);

        requestAreaCodes();
    }

    private void initEditTexts() {

        phoneEt.addTextChangedListener(phoneTextWatcher);
        smsCodeEt.addTextChangedListener(smsCodeTextWatcher);

        // 默认区号与手机号校验规则
        selectedAreaCode = new AreaCodeEntity();
        selectedAreaCode.setAcCode("");
        selectedAreaCode.setRegRule("^(1[0-9])\\d{9}");
        // With the empty default acCode, refreshAreaCode shows the label "+86" and prefills the
        // phone from the stored account or the intent.
        refreshAreaCode();

        phoneEt.setOnFocusChangeListener(focusChangeListener);

        smsCodeEt.setOnFocusChangeListener(focusChangeListener);
    }


    /**
     * Any exception while building or sending the request is logged rather than thrown.
     */
    private void requestAreaCodes() {
        try {

            AreaCodeReq areaCodeReq = new AreaCodeReq();
            areaCodeReq.language = 1;
            requestHttp(areaCodeReq, AuthApi.getAreaCode, StringResponse.class, false);
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", -2, e);
        }
    }


    private void requestLogin() {
        JSONObject obj = new JSONObject();
        // Sends acCode plus trimmed phone, for example "" + "13800000000" under the default code.
        obj.put("mobile",
                selectedAreaCode != null ? selectedAreaCode.getAcCode() + phoneEt.getText().toString().trim() : "");
        obj.put("validCode", smsCodeEt.getText().toString().trim());
        obj.put("channel", "3");
        RequestOption option = new RequestOption();
        option.setJsonParam(obj);
        requestHttp(option, AuthApi.validCodeLoginV2, StringResponse.class, true);

        // The button stays disabled until onTaskPost or onTaskError handles the reply.
        loginTv.setEnabled(false);
        loginTv.setText("登录中......");
    }

    /**
     * 请求验证码
     */
    private void requestSmsCode() {
        String phoneNo = phoneEt.getText().toString().trim();
        String newPhoneNo = selectedAreaCode != null ? selectedAreaCode.getAcCode() + phoneNo : phoneNo;
        JSONObject obj = new JSONObject();
        obj.put("mobile", newPhoneNo);
        obj.put("type", 1);
        RequestOption option = new RequestOption();
        option.setJsonParam(obj);
        requestHttp(option, AuthApi.mobileValidCode, StringResponse.class, true);
    }


    private void ensureDialogs() {

        // A code is sent only while the button is enabled, meaning the number matches the rule and
        // no countdown is running. Clearing the code field leaves it at length 0, so the watcher
        // does not auto-submit.
        if(getSmsCodeTv.isEnabled()){
            requestSmsCode();
            smsCodeEt.setText("");
            MVTTools.recordClickEvent("userLoginPage1", CLICK_EVENT_LABEL_GETSMS);
        }
    }

    private void login() {

        // Only emptiness is checked here; the phone number's format is enforced through the
        // get-code button's state.
        if (validateInput()) {
            requestLogin();
            MVTTools.recordClickEvent("userLoginPage1", CLICK_EVENT_LABEL_DP_LOGIN);
        }
    }





    private void refreshAreaCode() {
        if (selectedAreaCode == null) return;
        // An empty acCode is displayed as 86.
        String areaCode = TextUtils.isEmpty(selectedAreaCode.getAcCode())?"86":selectedAreaCode.getAcCode();
        try {
            showAreaCodePop.setText("+" + areaCode);
            // Any code typed for the previous area code is cleared.
            smsCodeEt.setText("");

            String account = null;
            String loginId = PreferencesUtil.getString("login.account", "",getActivity());
            try {
                if (!TextUtils.isEmpty(loginId)) {
                    // A stored value that fails to decrypt is logged, and account stays null.
                    account = Utils.decodingAndDecrypt(loginId);
                }
            } catch (Exception e) {
                LogWriter.logError("BaseActivity", "", e);
            }

            if (account != null) {
                // The stored number is restored only when it fits the 11-digit pattern and the
                // selected code is empty. Otherwise the field is cleared, so switching to another
                // area code drops the mainland number.
                if (ElongValidator.checkStringWithRegex(account, "^(1[0-9])\\d{9}")
                        && TextUtils.isEmpty(selectedAreaCode.getAcCode())) {
                    phoneEt.setText(account);
                    phoneEt.setSelection(account.length());
                } else {
                    phoneEt.setText("");
                }
            }

            // A "phoneNumber" intent extra overrides the stored account. Any exception in this
            // block, including a missing activity, is logged by the outer catch.
            String iPhoneNumber = getActivity().getIntent().getStringExtra("phoneNumber");
            if (!TextUtils.isEmpty(iPhoneNumber)) {
                phoneEt.setText(iPhoneNumber);
                phoneEt.setSelection(iPhoneNumber.length());
            }
        }catch (Exception e){
            Log.e("BaseActivity",e.toString());
        }
    }

    // 手机号、验证码同时存在才行
    private boolean validateInput() {
        String phone = phoneEt.getText().toString();
        // The code is checked before the phone, so when both are empty the user sees the code
        // hint.
        if (Utils.isEmptyString(smsCodeEt.getText().toString())) {
            Utils.showInfo(getActivity(),null,getString(R.string.aa_login_dynamic_code_hint));
            return false;
        }
        if (Utils.isEmptyString(phone)) {
            Utils.showInfo(getActivity(),null,getString(R.string.aa_login_phone_hint));
            return false;
        }

        return true;
    }


    private void onLoginSuccess(JSONObject rs) {
        // Everything below runs only if checkNetworkResponse accepts the reply; otherwise just the
        // button is re-enabled.
        if (checkNetworkResponse(rs)) {
            // Clearing the saved countdown and cancelling the timer means the next visit starts
            // with the get-code button available.
            AppConstants.lastSyncTimeA = 0;
            if (timeCount != null) {
                timeCount.cancel();
            }

            WebViewActivity ac = WebViewActivity.getInstance();
            if (ac != null) {
                ac.refreshLoginState();
            }

            // The account is saved encrypted only if acCode plus phone fits the pattern; otherwise
            // the stored account is blanked.
            String loginAccount = selectedAreaCode.getAcCode() + phoneEt.getText().toString().trim();
            if (ElongValidator.checkStringWithRegex(loginAccount, "^(1[0-9])\\d{9}")) {
                PreferencesUtil.putString("login.account",
                        Utils.encryptAndEncoding(loginAccount),getActivity());
            } else {
                PreferencesUtil.putString("login.account", "",getActivity());
            }

            User user = User.getInstance();

            user.updateSecurityUserInfo(rs);
            user.setDynamicLogin(true);

            // For an auto-registered account, the listener is notified only after the dialog's
            // button is tapped.
            if (rs.getBooleanValue("autoRegist")) {

                Utils.showInfo(getActivity(), "设置初始密码",
                        "已完成注册，稍后可在“我的->设置->账号与安全”中设置初始密码。", R.string.aa_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                interactionListener.onLoginSuccess();
                            }
                        });

            } else {
                interactionListener.onLoginSuccess();
            }
        } else {
            // The button label was already reset in onTaskPost, so only enabling is needed here.
            loginTv.setEnabled(true);
        }
    }

    /**
     * Returns true only for the three known codes, after showing a dialog. For example, "12005"
     * gets the aa_know button and no title. Any other code returns false, and the caller then
     * passes the reply to onLoginSuccess.
     */
    protected boolean handleErrorCode(String errorCode, String errorMsg) {
        boolean res = true;
        int option;
        int btnStringId = R.string.aa_confirm;
        switch (errorCode) {
            case "12006":
                option = 0;
                break;
            case "12005":
                option = 1;
                break;
            case "12007":
                option = 2;
                break;
            default:
                option = -1;
                break;
        }

        // Only code 12007 gets a title; the others show the message alone.
        String title = null;
        switch (option) {
            case 0:
                btnStringId = R.string.aa_confirm;
                break;
            case 1:
                btnStringId = R.string.aa_know;
                break;
            case 2:
                btnStringId = R.string.aa_confirm;
                title = "密码不正确";
                break;
            default:
                res = false;
                break;
        }

        if (res) {
            Utils.showInfo(getActivity(), title, errorMsg, btnStringId, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        return res;
    }

    private void updateGetCodeState(String phoneNum) {

        try {
            // The regex is applied to acCode plus number. For example, "" + "13812345678" fits the
            // default rule, while "1381234" does not.
            if (selectedAreaCode != null) {
                boolean matches = ElongValidator.checkStringWithRegex(selectedAreaCode.getAcCode() + phoneNum,
                        selectedAreaCode.getRegRule());

                // While a countdown is saved (non-zero), the button is left alone, because onTick
                // keeps it disabled.
                if (AppConstants.lastSyncTimeA == 0) {
                    if (matches) {
                        getSmsCodeTv.setEnabled(true);
                    } else {
                        getSmsCodeTv.setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one popup row per non-null entity and marks as selected the row whose acDsc equals
     * country. With an empty or null list, popEntities keeps its earlier value.
     */
    private void initAreaCodePop(List<AreaCodeEntity> entities, String country) {
        if (entities != null && entities.size() > 0) {
            popEntities = new ArrayList<>();
            for (AreaCodeEntity areaCodeEntity : entities) {
                if (areaCodeEntity == null)
                    continue;
                WithdrawPopWindow.PopEntity entity = new WithdrawPopWindow.PopEntity();
                if (!TextUtils.isEmpty(country) && country.equals(areaCodeEntity.getAcDsc())) {
                    entity.setSelected(true);
                }
                entity.setHideIcon(false);
                entity.setText(areaCodeEntity.getAcDsc());
                popEntities.add(entity);
            }
        }
        if (popEntities != null && popEntities.size() > 0) {
            areaCodePop = new WithdrawPopWindow(getActivity(), popEntities, new WithdrawPopWindow.OnPopSelecedListener() {
                @Override
                public void onPopSelected(WithdrawPopWindow.PopEntity popEntity, int position) {
                    // The reported position is looked up in areaCodeList, and nothing changes when
                    // the picked acCode equals the current one.
                    if (areaCodeList != null
                            && areaCodeList.size() > 0) {
                        if (!selectedAreaCode.getAcCode()
                                .equals(areaCodeList.get(position)
                                        .getAcCode())) {
                            selectedAreaCode = areaCodeList.get(position);
                            // The phone is cleared before refreshAreaCode so it only refills it
                            // from the stored account or the intent.
                            phoneEt.setText("");
                            refreshAreaCode();
                        }
                    }
                }
            });
            areaCodePop.setTitle("选择国家或地区");
            areaCodePop.setTitleBackgroundColor(R.color.aa_color_F4F4F4);
        }
    }

    /**
     * Cancels any running animation and returns a new one that is not yet started, so the caller
     * must call start. ofInt animates the bar's progress property from 0 to 100 over 300 ms.
     */
    private ObjectAnimator startProgressAnimation(ProgressBar progressBar) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(300);
        return progressAnimator;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity without LoginInteractionListener fails immediately with a
        // RuntimeException.
        if (!(activity instanceof LoginInteractionListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement LoginInteractionListener");
        }
        interactionListener = (LoginInteractionListener) activity;
    }


    @Override
    public void onStart() {
        super.onStart();

        String account = null;
        String loginId = PreferencesUtil.getString("login.account", "",getActivity());
        try {
            if (!TextUtils.isEmpty(loginId)) {
                account = Utils.decodingAndDecrypt(loginId);
            }
        } catch (Exception e) {
            LogWriter.logError("BaseActivity", "", e);
        }

        // Unlike refreshAreaCode, this restore ignores the selected area code.
        if (account != null && ElongValidator.checkStringWithRegex(account, "^(1[0-9])\\d{9}")) {
            phoneEt.setText(account);
            phoneEt.setSelection(account.length());
        }

        String iPhoneNumber = getActivity().getIntent().getStringExtra("phoneNumber");
        if (!TextUtils.isEmpty(iPhoneNumber)) {
            phoneEt.setText(iPhoneNumber);
            phoneEt.setSelection(iPhoneNumber.length());
            // A number passed by intent drops any saved countdown, so a code can be requested for
            // it at once.
            AppConstants.lastSyncTimeA = 0;
        }

        // This runs before resuming the timer, and it only changes the button when no countdown is
        // saved.
        updateGetCodeState(phoneEt.getText().toString().trim());

        if (AppConstants.lastSyncTimeA != 0) {
            // Resumes from the saved remainder; for example, 42000 ms left restarts
            // TimeCount(42000, 1000).
            timeCount = new TimeCount(AppConstants.lastSyncTimeA, 1000);
            timeCount.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The remaining time stays in lastSyncTimeA, so onStart resumes the countdown.
        if (timeCount != null) {
            timeCount.cancel();
            // Nulling the field lets onStart build a fresh timer from the saved remainder.
            timeCount = null;
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        super.onTaskError(request, error);
        // getHusky returns the AuthApi value the request was sent with.
        AuthApi api = (AuthApi) request.getOption().getHusky();
        switch (api) {
            // A failed login restores the button; failures of other requests change nothing on
            // screen.
            case validCodeLoginV2:
                loginTv.setEnabled(true);
                loginTv.setText("登录");
                break;
            case getAreaCode:
                break;
            default:
                break;
        }
    }


    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> rs) {
        super.onTaskPost(request, rs);

        // A null reply is ignored, and content that fails to parse is logged and dropped.
        if (rs == null)
            return;
        StringResponse response = (StringResponse) rs;
        JSONObject json = null;
        try {
            json = (JSONObject) JSON.parse(response.getContent());
        } catch (JSONException e) {
            LogWriter.logError("BaseActivity", "", e);
            return;
        }

        AuthApi api = (AuthApi) request.getOption().getHusky();
        switch (api) {
            case mobileValidCode:
                if (checkNetworkResponse(json)) {
                    // Starts a 60 * 1000 = 60000 ms countdown that ticks every second, then moves
                    // focus to the code field.
                    timeCount = new TimeCount(60 * 1000, 1000);
                    timeCount.start();
                    smsCodeEt.requestFocus();
                    // This stores the trimmed phone number without the area-code prefix.
                    PreferencesUtil.putString("login.account", Utils.encryptAndEncoding(phoneEt.getText().toString().trim()),getActivity());
                    ToastUtil.showText(getActivity(),getString(R.string.aa_cash_account_auth_code_send));
                }
                break;
            case validCodeLoginV2:
                loginTv.setText("登录");
                // A reply whose ErrorCode handleErrorCode recognises only re-enables the button.
                // Any other reply, with or without an error code, goes to onLoginSuccess, which
                // checks it again.
                if (json != null && json.getString("ErrorCode") != null
                        && handleErrorCode(json.getString("ErrorCode"), json.getString("ErrorMessage"))) {
                    loginTv.setEnabled(true);
                } else {
                    onLoginSuccess(json);
                }
                break;
            case getAreaCode:
                if (checkNetworkResponse(json)) {
                    handleAreaCodeResponse(json);
                }
                break;
            default:
                break;
        }
    }

    private void handleAreaCodeResponse(JSONObject json) {
        AreaCodeListResponse areaCodeRs = JSON.toJavaObject(json, AreaCodeListResponse.class);
        if (areaCodeRs != null && areaCodeRs.getAreaCodeEntities() != null) {
            areaCodeList = areaCodeRs.getAreaCodeEntities();
            if (areaCodeList != null && areaCodeList.size() > 0) {
                // The first entry becomes the selection, and its acDsc marks the preselected row
                // in the popup.
                selectedAreaCode = areaCodeList.get(0);
                refreshAreaCode();
                String country = selectedAreaCode.getAcDsc();
                initAreaCodePop(areaCodeList, country);
            } else {
                // 兜底：使用默认区号与手机号校验规则
                selectedAreaCode = new AreaCodeEntity();
                selectedAreaCode.setAcCode("");
                selectedAreaCode.setRegRule("^(1[0-9])\\d{9}");
                refreshAreaCode();
            }
        }
    }

    /**
     * Labels recorded with MVTTools under the page name "userLoginPage1".
     */
    private static final String CLICK_EVENT_LABEL_DP_LOGIN = "dp_login";
    private static final String CLICK_EVENT_LABEL_GETSMS = "sendDP";

    @OnClick({R2.id.tv_get_sms_code, R2.id.tv_login, R2.id.tv_show_areacode_pop})
    public void onViewClick(View view) {
        // Clicks are ignored while isWindowLocked() returns true.
        if(isWindowLocked())
            return;
        int id = view.getId();
        if (id == R.id.tv_get_sms_code) {
            ensureDialogs();
        } else if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.tv_show_areacode_pop) {
            // The popup exists only after area codes have arrived, so tapping before then retries
            // the request.
            if (areaCodePop != null) {
                Utils.hideSoftKeyboard(getActivity());
                areaCodePop.setOutsideTouchable(false);
                areaCodePop.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                requestAreaCodes();
            }
        }
    }

    /**
     * An inner class, so its callbacks reach the fragment's views and check getActivity before
     * touching them.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Clears the saved remainder first, because updateGetCodeState acts only when it is 0,
            // and then re-enables the button for the current number.
            AppConstants.lastSyncTimeA = 0;
            if (getActivity() != null) {
                getSmsCodeTv.setText(R.string.aa_login_dynamic_get_code);
                updateGetCodeState(phoneEt.getText().toString().trim());
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (getActivity() != null) {
                getSmsCodeTv.setEnabled(false);
                // The label is whole seconds followed by the string, for example 42500 ms giving
                // 42.
                String rs = millisUntilFinished / 1000 + getResources().getString(R.string.aa_login_dynamic_reget_code);
                getSmsCodeTv.setText(rs);
            }
            // Saved on every tick, even when the fragment has no activity, so onStart can resume
            // from the last value.
            AppConstants.lastSyncTimeA = millisUntilFinished;
        }
    }
}
