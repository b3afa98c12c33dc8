/*
 * Runs the screen for logging in with an international mobile number and a password, with a
 * verification code added when the server asks for one. On start it restores the last number and
 * area code index from preferences and requests the area code list. The list reply sets the chosen
 * entry's code and validation rule, then asks the server whether that number needs a verification
 * code. A check-code query is sent again when the phone field loses focus with changed text, or
 * when the refresh control is clicked. Submitting validates locally, sends the login request, and
 * on success updates the shared User before closing with RESULT_OK.
 */
package com.velralio.activity.others;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dp.android.ui.UIUtils;
import com.velralio.adapter.AreaCodeListAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.AreaCodeEntity;
import com.velralio.entity.AreaCodeListResponse;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.EditTextWithDel;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

/**
 * 国际手机号登录
 */
@NBSInstrumented
public class LoginByInternationalMobileNoActivity extends BaseActivity implements IValueSelectorListener, TraceFieldInterface {

    private EditTextWithDel phoneText;
    private EditTextWithDel pwdText;
    private LinearLayout areaCodeView;
    private EditTextWithDel verifyCodeText;
    /**
     * Image options for the verification code picture: a placeholder while loading or for an empty
     * URL, and the view is cleared before each load.
     */
    private DisplayImageOptions options;
    /**
     * 当前手机国家区号选择
     */
    private int currentSelectAreaCodeIndex = 0;
    /**
     * 验证国际手机号规则
     */
    private String validatorConditions = "";
    /**
     * 当前选择的手机号国家区号
     */
    private String areaCode = "";
    /**
     * 手机号国家区号集合
     */
    private ArrayList<AreaCodeEntity> areaCodeEntities;
    /**
     * 手机号国家区号adapter
     */
    private AreaCodeListAdapter areaCodeAdapter;
    /**
     * 是否从国区列表页点击获取列表数据
     */
    private boolean isFromClickRequest = false;
    public static final String TAG = "LoginByInternationalMobileNoActivity";
    /**
     * Task ids that processTask switches on through task.getId() to route each server reply.
     */
    public static final int JSONTASK_LOGIN = 1;
    public static final int JSONTASK_GETAREACODELIST = 2;
    public static  final int JSONTASK_GETCHECKCODE = 3;
    /**
     * Parsed area code list reply; its entity list is copied into areaCodeEntities.
     */
    private AreaCodeListResponse areaCodeListResponse;
    /**
     * Set by the latest check-code reply; while true, onValidateSucceed refuses to log in without
     * a verification code.
     */
    private boolean m_needCheckCode = false;
    /**
     * Phone text that was last sent for a check-code query, or the restored number; null until
     * either happens.
     */
    private String m_lastInputUserName = null;
    /**
     * While true, processTask drops every reply; set on destroy and on saving instance state,
     * cleared on resume.
     */
    private boolean isDestroy;//是否已经销毁了

    @Override
    protected void initContentView() {
        setContentView(R.layout.login_by_international_mobile);
        setHeader(R.string.login_by_international_mobile_title);
        // Default rule until an area code entry replaces it: a 1, then one digit, then nine more
        // digits, eleven in all. With the area code still empty, only the typed number is checked
        // against it.
        validatorConditions = "^(1[0-9])\\d{9}";
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        phoneText = (EditTextWithDel) findViewById(R.id.login_phone);
        pwdText = (EditTextWithDel) findViewById(R.id.login_password);
        verifyCodeText = (EditTextWithDel)findViewById(R.id.login_checkcode_input);
        areaCodeView = (LinearLayout) findViewById(R.id.login_areacode);
    }

    private void initEvent() {
        findViewById(R.id.login_submit).setOnClickListener(this);
        areaCodeView.setOnClickListener(this);
        findViewById(R.id.login_checkcode_refresh).setOnClickListener(this);
    }

    /**
     * Order matters here: the area code request is sent before the stored number is restored. The
     * reply arrives asynchronously and then uses m_lastInputUserName.
     */
    private void initData() {
        String strPhone = null;
        int areacode = 0;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_verify_code)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.no_verify_code).build();

        // The reply is handled in processTask under JSONTASK_GETAREACODELIST.
        getAreaCodeRequest();
        UIUtils.treatEditTextInputChinese(pwdText);
        initInputType();
        if (null != getPrefrences()) {
            strPhone = getPrefrences().getString("internationalPhoneNo", null);
            // Without a stored value the index is 0, the first entry after the domestic entry is
            // moved to the end.
            areacode = getPrefrences().getInt("areacode", 0);
            if (!TextUtils.isEmpty(strPhone)) {
                // The number is stored encrypted and encoded by onValidateSucceed, so it is
                // reversed here before being shown.
                strPhone = Utils.decodingAndDecrypt(strPhone);
            }
        }

        // This index may come from an older, longer list; setSelectAreaCodeView resets it to 0
        // when it is out of range.
        currentSelectAreaCodeIndex = areacode;

        if(strPhone != null) {
            phoneText.setText(strPhone);
            // Places the cursor after the restored digits.
            phoneText.setSelection(strPhone.length());

            m_lastInputUserName = strPhone;
            // Records the restored number as already queried, so the focus listener does not ask
            // again until the text changes. The query is sent once the area code list reply sets
            // the area code.
        }

    }
    /**
     * Hides the verification code row. A later check-code reply that needs a code shows it again.
     */
    private void hiddenVerifyCodeInputView(){
        findViewById(R.id.login_checkcode_separator).setVisibility(View.GONE);
        findViewById(R.id.login_checkcode_container).setVisibility(View.GONE);
    }

    private void initInputType(){
        phoneText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Only the loss of focus triggers a query, and only when the text differs from the
                // last queried text. Moving focus back and forth over the same number sends
                // nothing new.
                if(!b && isUserNameChanged()){
                    m_lastInputUserName = phoneText.getText().toString();
                    getCheckCode();
                }
            }
        });

    }
    private boolean isUserNameChanged(){
        // With m_lastInputUserName still null, any text counts as changed, because equals(null) is
        // false.
        return !phoneText.getText().toString().equals(m_lastInputUserName);
    }

    private void processVerifyCodeResult(JSONObject result){
        // fastjson's getBooleanValue yields false when the field is missing, so such a reply hides
        // the code row.
        m_needCheckCode = result.getBooleanValue("NeedVerifyCode");

        if(m_needCheckCode){
            triggerVerifyCodeInputView(result);
        }else{
            hiddenVerifyCodeInputView();
        }

    }

    /**
     * Builds loginNo the same way as the login request does, area code then trimmed number.
     * Example: "852" and " 91234567" give "85291234567". An empty field sends nothing.
     */
    private void getCheckCode(){
        String strPhone = phoneText.getText().toString();
        if(!TextUtils.isEmpty(strPhone)) {
            try {
                JSONObject par = JSONInterfaceManager.getPostRequestParams();
                par.put("loginNo", areaCode + strPhone.trim());
                addRunningTask(JSONAsyncTask.execTask(JSONTASK_GETCHECKCODE, AppConstants.SERVER_URL_USER, "checkVerifyCode", par, null, this));
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
        }
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // The early return still calls onClickEventExit, so every trace enter has a matching exit.
        if (isWindowLocked()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_areacode://国际代码列表选择
                // With no list loaded yet, the click requests it again. It then swaps the area
                // code view for a spinner, and isFromClickRequest makes the reply open the
                // selector at once.
                if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
                    showAreaCodeSelectWindow();
                } else {
                    getAreaCodeRequest();
                    isFromClickRequest = true;
                    findViewById(R.id.pb_areacode_progress).setVisibility(View.VISIBLE);
                    areaCodeView.setVisibility(View.GONE);
                }
                break;
            case R.id.login_submit://登录
                CurrentValidate();
                break;
            case R.id.login_checkcode_refresh:
                getCheckCode();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示国区选择窗体
     */
    private void showAreaCodeSelectWindow() {
        // The adapter is built once around the first loaded list. Later reloads replace
        // areaCodeEntities but not the adapter's data.
        if (null == areaCodeAdapter) {
            areaCodeAdapter = new AreaCodeListAdapter();
            areaCodeAdapter.setData(areaCodeEntities);
        }

        // Selector type 1 comes back through onValueSelected, with the chosen position
        // preselected.
        Utils.popupValueSingleCheckListAutoSelect(this, 1, getString(R.string.area_from_title), areaCodeAdapter, currentSelectAreaCodeIndex, this);
    }

    @Override
    public void onValueSelected(final int type, final Object... params) {
        switch (type) {
            case 1://国家区号选择
                // 如果跟之前选中的区号不同，更新区号并清空手机号
                int selected = Utils.convertToInt(params[0], 0);
                // Picking the current entry again changes nothing. A new entry updates code and
                // rule, and clears the number typed for the old area code.
                if (currentSelectAreaCodeIndex != selected) {
                    currentSelectAreaCodeIndex = selected;
                    this.setSelectAreaCodeView();
                    phoneText.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies currentSelectAreaCodeIndex to the label, the validation rule and the area code
     * prefix. It does nothing while the list is empty, so the default rule and empty code remain.
     */
    private void setSelectAreaCodeView() {
        if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
            findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
            areaCodeView.setVisibility(View.VISIBLE);
            // currentSelectAreaCodeIndex comes from the selector or from the stored preference. A
            // stored index beyond the current list falls back to the first entry.
            if (currentSelectAreaCodeIndex >= areaCodeEntities.size()) {
                currentSelectAreaCodeIndex = 0;
            }
            String areaCodeDesc = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcDsc();
            // An empty description keeps whatever label the layout already shows.
            if (!StringUtils.isEmpty(areaCodeDesc)) {
                ((TextView) findViewById(R.id.tv_areacode)).setText(areaCodeDesc);
            }
            validatorConditions = areaCodeEntities.get(currentSelectAreaCodeIndex).getRegRule();
            areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex).getAcCode();
            // A null code becomes empty, so the string joins in requests and validation never
            // produce "null".
            if (null == areaCode) {
                areaCode = "";
            }
        }

    }

    /**
     * 获取国际手机号区码
     */
    private void getAreaCodeRequest() {
        JSONObject par = JSONInterfaceManager.getPostRequestParams();
        try {
            // Request parameters for the getAreaCode call.
            par.put("isGetRequest", true);
            par.put("language", 1);
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
        // The reply is handled in processTask.
        addRunningTask(JSONAsyncTask.execTask(this, JSONTASK_GETAREACODELIST, AppConstants.SERVER_URL_MTOOLS, "getAreaCode", par, this, 0, 1));
    }


    /**
     * 电话区号和电话号码合并校验
     */
    private void CurrentValidate() {
        String phoneNoStr = phoneText.getText().toString();
        String strPwd = pwdText.getText().toString();
        if (!ElongValidator.checkStringWithRegex((areaCode + phoneNoStr), validatorConditions)) {
            Utils.showInfo(this, null, getString(R.string.login_international_warning));
        } else if (TextUtils.isEmpty(strPwd)) {
            Utils.showInfo(this, null, getString(R.string.password_error_null));
        } else if (!((strPwd.length() >= 6 && strPwd.length() <= 30))) {
            Utils.showInfo(this, null, getString(R.string.password_error_length));
        } else {
            onValidateSucceed();
        }
    }

    /**
     * Sends loginNo, password and, when required, the trimmed verification code. The task's own
     * param gets the untrimmed password text.
     */
    public void onValidateSucceed() {
        JSONObject par = JSONInterfaceManager.getPostRequestParams();
        try {
            if(m_needCheckCode){//如果要求输入验证码
                if(StringUtils.isEmpty(verifyCodeText.getText().toString())){
                    Utils.showInfo(this, null, getString(R.string.input_verify_code));
                    return;
                }else{
                    par.put("verifyCode", verifyCodeText.getText().toString().trim());
                }
            }

            // Same loginNo format as getCheckCode.
            par.put("loginNo", areaCode + phoneText.getText().toString().trim());
            par.put("password", pwdText.getText().toString().trim());
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
        JSONAsyncTask task = JSONAsyncTask.execTask(this, JSONTASK_LOGIN, AppConstants.SERVER_URL_USER, "login", par, this, 0, 0);
        task.setParam(pwdText.getText().toString());
        addRunningTask(task);
        //缓存上次输入的手机号码
        SharedPreferences.Editor editor = this.getPrefrences().edit();
        String strPhone = null;
        try {
            strPhone = Utils.encryptAndEncoding(phoneText.getText().toString());
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
        editor.putString("internationalPhoneNo", strPhone);
        // The saved index is a position in the reordered list, with the domestic entry at the end.
        editor.putInt("areacode", currentSelectAreaCodeIndex);
        editor.commit();
        EventReportTools.sendPageSpotEvent("loginPage", "logininternational");
    }

    @Override
    protected void processTask(final BaseAsyncTask task, final Object result) {
        // Replies that arrive after destroy or after state was saved are dropped here, before the
        // base class sees them.
        if (isDestroy) {
            return;
        }
        if (result == null) {
            return;
        }
        int taskType = task.getType();
        int taskId = task.getId();

        // Only replies that pass checkResponse and have task type 0 reach the switch. Everything
        // else goes to the verification code fallback below.
        if (taskType == 0 && checkResponse(result, this, task)) {
            JSONObject json = (JSONObject) result;
            switch (taskId) {
                case JSONTASK_LOGIN:
                    try {
                        JSONObject user = (JSONObject) result;
                        boolean error = user.getBoolean("IsError");
                        // When IsError is true, nothing here reacts and the screen stays open.
                        if (!error) {
                            User u = User.getInstance();
                            u.setAutoLogin(true);

                            // The stored account is the encrypted area code plus number, e.g.
                            // "852" and "91234567" give "85291234567".
                            String account = Utils.encryptAndEncoding(areaCode + phoneText.getText());
                            User.getInstance().setAccountNumber(account);
                            u.updateUserInfo(user);
                            u.setName(user.getString("Name"));
                            u.setDynamicLogin(false);
                            // Refreshes level, coupon count and cash data on the home tab, if it
                            // exists.
                            if (null != TabHomeActivity.s_instance) {
                                TabHomeActivity.s_instance.getUserLevel();// 获取用户等级信息
                                TabHomeActivity.s_instance.getUserCouponValue();// 获取用户优惠券总张数
                                TabHomeActivity.s_instance.getCashAmountByBizType();// 获取用户返现信息
                            }
                            WebViewActivity webViewActivity = WebViewActivity.getInstance();
                            if (null != webViewActivity) {
                                // Clears the cookies of any open web view after the account
                                // changes.
                                webViewActivity.clearWebViewCook();
                            }
                            EventReportTools.sendLoginSuccessEvent();
                            setResult(RESULT_OK);
                            // The break inside the if leaves the switch once the screen is
                            // closing, before the catch can run.
                            back();
                            break;
                        }
                    } catch (Exception e) {
                        // Any exception during the update is sent to the crash log, and the screen
                        // stays open.
                        LogWriter.sendCrashLogToServer(e, 0);
                    }
                    break;
                case JSONTASK_GETAREACODELIST:
                    areaCodeListResponse = JSON.toJavaObject(json, AreaCodeListResponse.class);
                    if (areaCodeListResponse != null && areaCodeListResponse.getAreaCodeEntities() != null) {
                        areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse.getAreaCodeEntities();
                        if ((areaCodeEntities != null && areaCodeEntities.size() > 0)) {
                            AreaCodeEntity temp = areaCodeEntities.get(0);
                            // 国内的区号（空区号）放在列表的底部
                            if (temp != null && (temp.getAcCode() == null || "".equals(temp.getAcCode().trim()))) {
                                areaCodeEntities.remove(0);
                                areaCodeEntities.add(temp);
                            }
                        }
                        // Applies the restored index and rule before any selector opens.
                        setSelectAreaCodeView();
                        // 点击区号时才加载的列表，加载完直接弹出选择窗体
                        if (isFromClickRequest) {
                            showAreaCodeSelectWindow();
                        }
                    }
                    // A click-triggered load hid the area code view behind the spinner, so both are
                    // restored even when the list came back empty.
                    if (isFromClickRequest) {
                        findViewById(R.id.pb_areacode_progress).setVisibility(View.GONE);
                        areaCodeView.setVisibility(View.VISIBLE);
                    }
                    // The restored number is queried now that the area code is known.
                    if (!isUserNameChanged()) {
                        getCheckCode();
                    }
                    // Reset so that a later reply does not open the selector by itself.
                    isFromClickRequest = false;
                    break;
                case JSONTASK_GETCHECKCODE://检查是否需要验证码
                    processVerifyCodeResult((JSONObject) result);
                    break;
            }
        }
        else{
            // Even for a rejected reply, such as a failed login, a NeedVerifyCode flag shows the
            // code row. A false flag leaves the row as it is.
            if(result  != null){//需要输入验证码
                if(((JSONObject)result).getBooleanValue("NeedVerifyCode")){
                    processVerifyCodeResult((JSONObject) result);
                }
            }
        }

        // The base class still sees every reply that was not dropped above.
        super.processTask(task, result);
    }

    /**
     * Shows the code row and loads the image from VerifyCodeUrl.
     */
    private void triggerVerifyCodeInputView(JSONObject data){
        findViewById(R.id.login_checkcode_separator).setVisibility(View.VISIBLE);
        findViewById(R.id.login_checkcode_container).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.login_checkcode_image);
        String verifyCodeImgUrl = data.getString("VerifyCodeUrl");
        imageView.destroyDrawingCache();
        // Removing the URL from the memory and disk caches makes the image load again, even when
        // the server returns the same URL for a new code.
        ImageLoader.getInstance().getMemoryCache().remove(verifyCodeImgUrl);
        ImageLoader.getInstance().getDiskCache().remove(verifyCodeImgUrl);

        ImageLoader.getInstance().displayImage(verifyCodeImgUrl, imageView, options);
    }


    @Override
    public void onStart() {
        // Reports the start to the monitoring agent before the base lifecycle runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // Reports the stop under the same simple class name used on start.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The flag is set after the base teardown, so replies that arrive later are ignored.
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets replies through again once the screen is back in the foreground.
        isDestroy = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Replies after state is saved are dropped until the next onResume.
        isDestroy = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Sends the post-create trace event to the monitoring agent.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        // Sends the post-resume trace event to the monitoring agent.
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }
}
