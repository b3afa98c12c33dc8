/*
 * A dialog for confirming a phone number by SMS code. It shows the target number, starts a
 * 60-second resend countdown at once, and submits the code as soon as five characters are typed. A
 * successful check stores the returned session token and then asks the server whether the session
 * is usable. When that reply has no error, it opens the recent-orders screen with the number and
 * closes. Every request reports back to onTaskPost, which tells replies apart by the request name
 * held in SMSHusky.
 */
package com.velralio.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**************************
 * 功能 :短信验证提示框
 **************************/
public class SMSVerificationDialog extends Dialog implements OnClickListener, IResponseCallback {

    /**
     * Area code and local number; every request and the description text join them with no
     * separator.
     */
    private String mAreaCode;

    private String mPhoneNumber;

    private Context mContext;

    private TextView mDescView;

    private EditText mVerficationCodeView;

    private TextView mSecondView;

    /**
     * Drives the resend label; started in init and again after each resend tap.
     */
    private TimeCount timeCount;

    /**
     * The title feature is requested before init calls setContentView, since it must come first to
     * take effect.
     */
    public SMSVerificationDialog(Context context, String mAreaCode, String mPhoneNumber) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        this.mAreaCode = mAreaCode;
        this.mPhoneNumber = mPhoneNumber;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_sms_verfication);
        mDescView = (TextView) findViewById(R.id.tv_sms_verfication_desc);
        mDescView.setText("短信验证码已发送至 " + mAreaCode + mPhoneNumber);

        findViewById(R.id.iv_sms_verfication_cancel).setOnClickListener(this);

        mVerficationCodeView = (EditText) findViewById(R.id.et_sms_verfication_code);
        mSecondView = (TextView) findViewById(R.id.tv_sms_verfication_second);
        mSecondView.setOnClickListener(this);
        mVerficationCodeView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable array) {
                // Fires on every edit that leaves exactly five characters, so typing a sixth and
                // deleting back to five sends the code again.
                if (array.length() == 5) {
                    verifyQueryOrdersMobileSms();
                }
            }
        });
        // Sixty seconds in one-second ticks.
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    /**
     * Second step, sent only after a successful code check; an error-free reply opens the orders
     * screen.
     */
    private void verifyQueryOrdersMobileSessionAvailable() {
        RequestOption option = new RequestOption();
        JSONObject object = new JSONObject();
        object.put("mobile", mAreaCode + mPhoneNumber);
        option.setJsonParam(object);
        option.setHusky(new SMSHusky("verifyQueryOrdersMobileSessionAvailable", ReqType.JAVA_GET,
                AppConstants.SERVER_URL + "user/"));
        option.setBeanClass(StringResponse.class);
        ElongRequest request = RequestExecutor.executeRequest(option.process(), this);
        request.setFlag(true);
    }

    /**
     * 检测输入的短信验证码
     */
    private void verifyQueryOrdersMobileSms() {
        // First step: sends the joined number and the typed code; the reply may carry a session
        // token.
        RequestOption option = new RequestOption();
        JSONObject object = new JSONObject();
        object.put("mobile", mAreaCode + mPhoneNumber);
        object.put("smsCode", mVerficationCodeView.getText().toString());
        option.setJsonParam(object);
        option.setHusky(new SMSHusky("verifyQueryOrdersMobileSms", ReqType.JAVA_GET,
                AppConstants.SERVER_URL + "user/"));
        option.setBeanClass(StringResponse.class);
        ElongRequest request = RequestExecutor.executeRequest(option.process(), this);
        request.setFlag(true);
    }

    /**
     * Countdown for the resend label; it also copies the remaining time into a shared static in
     * AppConstants.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Zero in the shared static marks the wait as over, and the label becomes tappable
            // again.
            AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN = 0;
            mSecondView.setText(R.string.login_dynamic_get_code);
            mSecondView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSecondView.setEnabled(false);
            // Integer division of the remaining milliseconds; for example, 59400 ms shows 59.
            String strVerification = millisUntilFinished / 1000 + "秒重发";
            mSecondView.setText(strVerification);
            AppConstants.REGISTER_DYNAMIC_TIMES_REMAIN = millisUntilFinished;
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A resend tap sends a new code and restarts the countdown; the label stays disabled until
        // onFinish.
        if (v.getId() == R.id.tv_sms_verfication_second) {
            sendMobileCheckCodeBySms();
            timeCount.start();
        } else if (v.getId() == R.id.iv_sms_verfication_cancel) {
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onTaskReady(ElongRequest request) {

    }

    @Override
    public void onTaskDoing(ElongRequest request) {

    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Replies that arrive after the dialog has left the window are dropped, as are null
        // responses.
        if (isDestroy || response == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            // The cast holds because each request sets StringResponse as its bean class;
            // unparsable content is ignored silently.
            jsonObject = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
        } catch (JSONException e1) {
            return;
        }
        // Any reply with IsError, including a reply to a resend, only shows its ErrorMessage.
        if (jsonObject.getBoolean("IsError")) {
            Toast.makeText(mContext, jsonObject.getString("ErrorMessage"), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Replies are routed by the name given to SMSHusky; a resend reply without an error
            // matches neither branch and is ignored.
            String procName = request.getRequestOption().getHusky().getName();
            if ("verifyQueryOrdersMobileSms".equals(procName)) {
                String sessionToken = jsonObject.getString("token");
                if (!StringUtils.isEmpty(sessionToken)) {
                    // The token is stored before success is checked, so a rejected code can still
                    // update the user's session token.
                    User.getInstance().setSessionToken(sessionToken);
                    if (jsonObject.getBooleanValue("success")) {
                        verifyQueryOrdersMobileSessionAvailable();
                    } else {
                        // Clearing the field lets the user type five new characters to retry.
                        mVerficationCodeView.setText("");
                        Toast.makeText(mContext, jsonObject.getString("ErrorMessage"),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, jsonObject.getString("ErrorMessage"),
                            Toast.LENGTH_SHORT).show();
                }
            } else if ("verifyQueryOrdersMobileSessionAvailable".equals(procName)) {
                if (!jsonObject.getBoolean("IsError")) {
                    try {
                        // Any failure in building or starting the intent is printed and leaves the
                        // dialog open.
                        Intent mIntent = Mantis.getPluginIntent(
                                mContext,
                                RouteConfig.MyElongRecentOrdersActivity.getPackageName(),
                                RouteConfig.MyElongRecentOrdersActivity.getAction());
                        mIntent.putExtra("from", "notloginbymobile");
                        mIntent.putExtra("mobile", mAreaCode + mPhoneNumber);
                        mContext.startActivity(mIntent);
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onTaskCancel(ElongRequest request) {

    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {

    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {

    }

    /**
     * Uses a POST body and the key mobileNo, unlike the two checks, and passes the option without
     * process() or setFlag.
     */
    public void sendMobileCheckCodeBySms() {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobileNo", mAreaCode + mPhoneNumber);
        requestOption.setJsonParam(jsonObject);
        requestOption.setHusky(new SMSHusky("sendMobileCheckCodeBySms", ReqType.JAVA_POST_BODY,
                AppConstants.SERVER_URL + "user/"));
        requestOption.setBeanClass(StringResponse.class);
        RequestExecutor.executeRequest(requestOption, this);
    }

    /**
     * Request descriptor holding the name that onTaskPost matches, the request type, and a URL
     * fixed at construction; setUrl leaves it unchanged.
     */
    class SMSHusky implements IHusky {
        String url;

        ReqType type;

        String name;

        public SMSHusky(String name, ReqType type, String url) {
            this.name = name;
            this.type = type;
            this.url = url;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getQueneLev() {
            return 2;
        }

        @Override
        public ReqType getType() {
            return type;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setUrl(String url) {

        }
    }

    /**
     * Set once the dialog is detached and never cleared.
     */
    private boolean isDestroy;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDestroy = true;
    }
}
