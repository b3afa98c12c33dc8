/*
 * Form for booking a train VIP lounge. The user picks a lounge through CheckStationActivity,
 * enters a name, a phone number and an SMS code, and submits. Requesting a code starts a 60 second
 * countdown that disables the code button and stores the remaining time in the shared
 * AppConstants.lastSyncTimeD. onTaskPost routes the booking reply to handleGrantResult, which
 * shows a success dialog and finishes with RESULT_OK when the state is 1, or shows the server's
 * message otherwise. onDestroy cancels any running countdown and resets the shared value.
 */
package com.velralio.myelong.activity.membercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.base.DialogUtils;
import com.velralio.myelong.entity.GrantFlyWelfareInfoDataEntity;
import com.velralio.myelong.entity.WaitRoom;
import com.velralio.myelong.entity.request.GrantFlyWelfareInfoReq;
import com.velralio.myelong.entity.request.MobileValidCodeReq;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@RouteNode(path = "/InfoWriteActivity")
@NBSInstrumented
public class InfoWriteActivity extends BaseVolleyActivity<IResponse<?>> {
    @BindView(R2.id.tv_address)
    TextView addressTv;
    @BindView(R2.id.et_name)
    EditText nameEt;
    @BindView(R2.id.et_phone)
    EditText phoneEt;
    @BindView(R2.id.et_sms_verfication)
    EditText smsVerficationEt;
    @BindView(R2.id.tv_time)
    TextView timeTv;
    @BindView(R2.id.rtv_receive_sms)
    RoundTextView receiveSmsTv;
    @BindView(R2.id.tv_booking)
    TextView bookingTv;

    /**
     * Lounge chosen in CheckStationActivity; set only by onActivityResult and read when the
     * booking is submitted.
     */
    private WaitRoom waitRoom;

    private MobileValidCodeReq buildValidCodeReq(String phone) {
        MobileValidCodeReq request = new MobileValidCodeReq();
        request.mobile = phone;
        // Fixed type code sent with the phone number; it is never null-checked downstream because
        // this builder always returns an object.
        request.type = 5;
        return request;
    }

    /**
     * 候车室赠送结果
     */
    private void handleGrantResult(JSONObject result) {
        // A state of 1 counts as success; any other state shows the server's message and keeps the
        // form open for another try.
        if (result == null || result.getBooleanValue("IsError")) {
            return;
        }
        GrantFlyWelfareInfoDataEntity dataEntity = JSON.parseObject(result.get("data").toString(), GrantFlyWelfareInfoDataEntity.class);

        if (dataEntity != null) {
            if (dataEntity.getState() == 1) {
                DialogUtils.showDialog(this, "预定成功", "火车贵宾厅已预定成功！请查收手机短信来获得贵宾厅门票。",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            } else {
                DialogUtils.showDialog(this, "预定失败", dataEntity.getMessage());
            }
        }
    }

    /**
     * Submits the booking. The checks run in order and stop at the first failure with a toast:
     * chosen lounge, name, non-empty phone, phone format, then SMS code. The phone pattern needs a
     * 1, one more digit, then nine digits, for example "12345678901". The request copies the
     * lounge fields from waitRoom and the trimmed inputs. The click event is recorded only after
     * the request is queued.
     */
    private void initDialogs() {
        if (TextUtils.isEmpty(addressTv.getText())) {
            ToastUtil.showText(this, "请选择需要预约的贵宾厅");
            return;
        }
        if (TextUtils.isEmpty(nameEt.getText())) {
            ToastUtil.showText(this, "请填写姓名信息");
            return;
        }
        if (TextUtils.isEmpty(phoneEt.getText())) {
            ToastUtil.showText(this, "请填写手机号码");
            return;
        }
        if (!ElongValidator.checkStringWithRegex(phoneEt.getText().toString(), "^(1[0-9])\\d{9}")) {
            ToastUtil.showText(this, "请正确填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(smsVerficationEt.getText())) {
            ToastUtil.showText(this, "请输入验证码");
            return;
        }

        GrantFlyWelfareInfoReq request = new GrantFlyWelfareInfoReq();
        request.memberwelfareId = 20006;
        request.stationName = waitRoom.getStationName();
        request.bussinessStartTime = waitRoom.getBusinessStartTime();
        request.bussinessEndTime = waitRoom.getBusinessEndTime();
        request.contName = nameEt.getText().toString().trim();
        request.contPhone = phoneEt.getText().toString().trim();
        request.vipRoomName = waitRoom.getWaitRoomName();
        request.waitRoomIdent = waitRoom.getWaitRoomIdent();
        request.saleStrategyIdent = waitRoom.getSaleStrategyIdent();
        request.salePrice = waitRoom.getSalePrice();
        request.address = waitRoom.getAddress();
        request.msgCode = smsVerficationEt.getText().toString().trim();
        executeRequest(request, MyElongAPI.grantFlyWelfareInfo, StringResponse.class, true);

        MVTTools.recordClickEvent("trainRestroomPage", "confirm");
    }

    /**
     * Returns the typed phone unchanged if it matches the pattern. Otherwise it shows a warning
     * dialog and returns "", which callers treat as "stop".
     */
    private String getValidPhone() {
        String phone = phoneEt.getText().toString();
        if (!ElongValidator.checkStringWithRegex(phone, "^(1[0-9])\\d{9}")) {
            DialogUtils.showDialog(InfoWriteActivity.this, getString(R.string.uc_login_international_warning), null);
            phone = "";
        }
        return phone;
    }

    private void sendSmsCode() {
        String phone = getValidPhone();
        if (StringUtils.isBlank(phone)) {
            return;
        }

        // The countdown starts before the code request is sent, so the button is locked even while
        // the request is in flight. A new call replaces the field with a fresh 60000 ms timer that
        // ticks every 1000 ms.
        timeCount = new TimeCount(1000 * 60, 1000);
        timeCount.start();

        MobileValidCodeReq request = buildValidCodeReq(phone);
        if (request == null) {
            return;
        }
        executeRequest(request, MyElongAPI.sendSms, StringResponse.class);
    }

    /**
     * Does nothing while a countdown is still recorded in the shared field. Once it is 0, the code
     * button is enabled only for a phone that matches the pattern.
     */
    private void updateSmsButton() {
        if (AppConstants.lastSyncTimeD == 0) {
            if (ElongValidator.checkStringWithRegex(phoneEt.getText().toString(),
                    "^(1[0-9])\\d{9}")) {
                receiveSmsTv.setEnabled(true);
            } else {
                receiveSmsTv.setEnabled(false);
            }
        }
    }

    @Override
    protected void initViews() {
        setHeadTitle("信息填写");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 100 is the request code used when opening CheckStationActivity from the address
            // view.
            if (requestCode == 100) {
                String checkStationStr = data.getStringExtra("CHECK_STATION");
                if (!TextUtils.isEmpty(checkStationStr)) {
                    // The JSON was written from a StationListDataEntity and is read back as a
                    // WaitRoom, so fields carry over by matching name. The time row shows "start -
                    // end".
                    waitRoom = JSON.parseObject(checkStationStr, WaitRoom.class);
                    addressTv.setText(waitRoom.getStationName());
                    timeTv.setText(waitRoom.getBusinessStartTime() + " - " + waitRoom.getBusinessEndTime());
                }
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
            String result = ((StringResponse) response).getContent();
            if (StringUtils.isBlank(result)) {
                return;
            }
            json = (JSONObject) JSON.parse(result);
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", -2, e);
            return;
        }
        // Only grantFlyWelfareInfo replies are handled. A sendSms reply is parsed and passed to
        // handleResponse but then ignored, since the countdown was already started when the code
        // was requested.
        MyElongAPI husky = (MyElongAPI) request.getOption().getHusky();
        if (handleResponse((Object) json)) {
            switch (husky) {
                case grantFlyWelfareInfo:
                    handleGrantResult(json);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R2.id.tv_address, R2.id.rtv_receive_sms, R2.id.tv_booking})
    protected void onViewClick(View view) {
        // Repeat taps in quick succession are ignored, which keeps a double tap from sending two
        // bookings or two code requests.
        if (isRapidRepeat()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_address) {
            Intent intent = new Intent(this, CheckStationActivity.class);
            if (waitRoom != null) {
                // Passes the current lounge id so the picker can show it as checked; on the first
                // pick no id is sent.
                intent.putExtra("selectItemId", waitRoom.getWaitRoomIdent());
            }
            intent.putExtra("isShowSelect", true);
            startActivityForResult(intent, 100);

        } else if (id == R.id.rtv_receive_sms) {
            sendSmsCode();

        } else if (id == R.id.tv_booking) {
            initDialogs();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_info_write;
    }


    private TimeCount timeCount;

    /**
     * Drives the code button while a resend is blocked. Each tick disables the button, shows the
     * remaining whole seconds and stores the remaining time in the shared field.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Reset before updateSmsButton so that method sees 0 and re-enables the button for a
            // valid phone.
            AppConstants.lastSyncTimeD = 0;
            receiveSmsTv.setText(R.string.uc_login_dynamic_get_code);
            updateSmsButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            receiveSmsTv.setEnabled(false);
            // Integer division drops the fraction: 45300 ms left shows as "45" followed by the
            // resend text.
            String s = millisUntilFinished / 1000
                    + getResources().getString(R.string.uc_login_dynamic_reget_code);
            receiveSmsTv.setText(s);
            AppConstants.lastSyncTimeD = millisUntilFinished;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(InfoWriteActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InfoWriteActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InfoWriteActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InfoWriteActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InfoWriteActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancels a running countdown so it no longer touches views after destruction, and sets
        // the shared value back to 0 so it does not read as an active countdown.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
            AppConstants.lastSyncTimeD = 0;
        }
        super.onDestroy();
    }
}
