/*
 * Shows a form for a mail recipient name and address and hands the entered values back to the
 * screen that launched it. Tapping the header ok runs validateAndSave, which either shows the
 * first failing check or calls submitAddress. submitAddress either returns the input at once or
 * posts an add or modify request, and that request's reply comes back through handleTaskResult.
 * Both paths put Name and AddressContent on the launching intent, set RESULT_OK and call back. The
 * static saveMode must be set before the save tap, and a location shortcut can fill the address
 * field.
 */
package com.velralio.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.ViewHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或修改邮寄地址
 */
@NBSInstrumented
public class AddAddressActivity extends BaseActivity {
    /**
     * Chooses what the save button does: 0 adds, 1 modifies, 2 returns the input without a
     * request. It is static, so every instance of this activity shares it; the screen that opens
     * this one sets it first. Other values do nothing.
     */
    public static int saveMode;

    /**
     * Saves the entered address, or hands it straight back to the caller. Logged-out users never
     * reach the server. The untrimmed name and address go back with Id 0 and PhoneNo "0". The
     * server path trims them later in handleTaskResult.
     */
    public void submitAddress() {
        // getIntent returns the launching intent, so every extra written below lands next to
        // whatever the caller already put there, and that same intent becomes the result.
        Intent intent = getIntent();
        String addressName = ((EditText) this.findViewById(R.id.addressinfo_name)).getText().toString();
        String address = ((EditText) this.findViewById(R.id.addressinfo_address)).getText().toString();
        if (!User.getInstance().isLogin()) {
            intent.putExtra("Id", 0);
            intent.putExtra("PhoneNo", "0");
            intent.putExtra("Name", addressName);
            intent.putExtra("AddressContent", address);
            setResult(RESULT_OK, intent);
            back();
            return;
        }

        List<String> keys = new ArrayList<String>();
        keys.add("CardNo");
        keys.add("Address");
        keys.add("Id");
        keys.add("PhoneNo");
        keys.add("Name");
        keys.add("Postcode");
        keys.add("OperatorName");
        keys.add("OperatorIP");

        // The request body starts from the object getPostRequestParams returns, with the address
        // fields added on top.
        JSONObject requester = JSONInterfaceManager.getPostRequestParams();
        try {
            // Only name and address come from input. Phone number and postcode are sent as fixed
            // values.
            requester.put("Address", address);
            requester.put("PhoneNo", 0);
            requester.put("Name", addressName);
            requester.put("Postcode", "100000");
            requester.put("OperatorName", null);
            requester.put("OperatorIP", null);

            // Mode 2 sends nothing even for a logged-in user; it writes the same extras as the
            // logged-out branch and closes.
            switch (saveMode) {
                case 0: // 添加
                    requester.put("Id", 0);
                    // The add reply is handled in handleTaskResult's case 0, which copies its
                    // AddressId into the Id extra.
                    addAsyncTask(JSONAsyncTask.execute(this,
                            0, AppConstants.myElongUrl,
                            "addAddress", requester, this, 0, 0));
                    break;
                case 1: // 修改
                    // Modify takes the address id from the launching intent as a String extra.
                    requester.put("Id", intent.getStringExtra("Id"));
                    addAsyncTask(JSONAsyncTask.execute(this,
                            1, AppConstants.myElongUrl,
                            "modifyAddress", requester, this, 0, 0));
                    break;
                case 2:
                    intent.putExtra("Id", 0);
                    intent.putExtra("PhoneNo", "0");
                    intent.putExtra("Name",
                            ((EditText) this.findViewById(R.id.addressinfo_name))
                                    .getText().toString());
                    intent.putExtra(
                            "AddressContent",
                            ((EditText) this.findViewById(R.id.addressinfo_address))
                                    .getText().toString());
                    setResult(RESULT_OK, intent);
                    back();
                    break;
            }
        } catch (Exception e) {
            LogWriter.logError("AddAddressActivity", "", e);
        }
    }

    @Override
    public void handleTaskResult(BaseAsyncTask task, Object o) {
        // Only resultType 0 writes a result; other result types and unknown request types leave
        // the screen open, while super still receives every result.
        int resultType = task.getResultType();
        int requestType = task.getRequestType();

        JSONObject result = null;

        if (resultType == 0) {
            switch (requestType) {
                case 0:
                    result = (JSONObject) o;
                    // A null reply leaves the screen open without setting a result.
                    if (result != null) {
                        Intent intent = getIntent();
                        // The fields are read again at reply time and trimmed, so an address typed
                        // as " Road 1 " comes back as "Road 1", unlike the untrimmed values
                        // returned without a request.
                        intent.putExtra(
                                "Name",
                                ((EditText) findViewById(R.id.addressinfo_name))
                                        .getText().toString().trim());
                        intent.putExtra(
                                "AddressContent",
                                ((EditText) findViewById(R.id.addressinfo_address))
                                        .getText().toString().trim());
                        // If AddressId cannot be read, the error is logged and RESULT_OK is still
                        // set, just without the returned Id.
                        try {
                            intent.putExtra("Id", result.getString("AddressId"));
                        } catch (JSONException e) {
                            LogWriter.logError("AddAddressActivity", "", e);
                        }
                        setResult(RESULT_OK, intent);
                        back();
                    }
                    break;
                case 1:
                    result = (JSONObject) o;
                    if (result != null) {
                        // No Id is written here: the launching intent already carries the Id
                        // string that submitAddress sent, so the caller gets it back unchanged.
                        Intent intent = getIntent();
                        intent.putExtra(
                                "Name",
                                ((EditText) findViewById(R.id.addressinfo_name))
                                        .getText().toString().trim());
                        intent.putExtra(
                                "AddressContent",
                                ((EditText) findViewById(R.id.addressinfo_address))
                                        .getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        back();
                    }
                    break;
            }
        }
        super.handleTaskResult(task, o);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.add_mailaddressr);
        setHeader(R.string.add_address);
        findViewById(R.id.common_head_cancel).setOnClickListener(this);
        findViewById(R.id.common_head_ok).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.common_head_ok)).setText(R.string.save);
        // The location shortcut is offered only while a location is available.
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            findViewById(R.id.addressinfo_useloc).setVisibility(View.VISIBLE);
            findViewById(R.id.addressinfo_useloc).setOnClickListener(this);
        } else {
            findViewById(R.id.addressinfo_useloc).setVisibility(View.GONE);
        }
        ViewHelper.requestFocusDelayed(findViewById(R.id.addressinfo_name), 500L);
    }

    /**
     * Reads both fields and stops at the first failed check, showing its message; only input that
     * passes every check reaches submitAddress. TextUtils.isEmpty does not trim, so a name made
     * only of spaces passes the first step but then fails the regex.
     */
    private void validateAndSave() {
        String name = ((EditText) findViewById(R.id.addressinfo_name))
                .getText().toString();
        String address = ((EditText) findViewById(R.id.addressinfo_address))
                .getText().toString();
        if (TextUtils.isEmpty(name)) {
            Utils.showInfo(this, null, "请输入收件人");
        } else if (TextUtils.isEmpty(address)) {
            Utils.showInfo(this, null, "请输入地址");
        } else if (!ElongValidator.checkStringWithRegex(name, "^[/a-zA-Z\u4e00-\u9fa5]+$")) {
            Utils.showInfo(this, null, getString(R.string.name_warning_addcreditcard));
        } else if (ElongValidator.checkStringWithLimitCharacter(name, ElongValidator.CHARACTER_LIMITSTRING)) {
            Utils.showInfo(this, null, "收件人包含非法字符");
        } else if (ElongValidator.checkStringWithLimitCharacter(address, ElongValidator.CHARACTER_LIMITSTRING)) {
            Utils.showInfo(this, null, "地址包含非法字符");
        } else if (ElongValidator.checkStringWithLimitWords(name, getString(R.string.limitwords))) {
            Utils.showInfo(this, null, "收件人包含非法字符");
        } else if (ElongValidator.checkStringWithLimitWords(address, getString(R.string.limitwords))) {
            Utils.showInfo(this, null, "地址包含非法字符");
        } else {
            submitAddress();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The early return must still call onClickEventExit to pair the enter call above.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // super.onClick runs first for every click that is not locked, before this screen's own
        // ids are matched.
        super.onClick(view);
        int i = view.getId();
        // Save only shows a message until every check in validateAndSave passes.
        if (i == R.id.common_head_ok) {
            validateAndSave();

        } else if (i == R.id.common_head_cancel) {
            back();

        } else if (i == R.id.addressinfo_useloc) {
            // The shortcut is hidden after one use and replaces whatever address was typed with
            // poiName.
            findViewById(R.id.addressinfo_useloc).setVisibility(View.GONE);
            ((EditText) this.findViewById(R.id.addressinfo_address))
                    .setText(BDLocationManager.getInstance().poiName);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that call falls inside the trace, which
        // activityCreateEndIns closes after the ok listener is set.
        NBSTraceEngine.startTracing(AddAddressActivity.class.getName());
        super.onCreate(savedInstanceState);

        ((TextView) this.findViewById(R.id.common_head_ok))
                .setOnClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left entirely to BaseActivity.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onResume() {
        // The resume begin and end calls bracket super.onResume; onRestart below follows the same
        // pattern.
        NBSAppInstrumentation.activityResumeBeginIns(AddAddressActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddAddressActivity.class.getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onStart() {
        // The started state is reported before super.onStart, and activityStartEndIns follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(AddAddressActivity.class.getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        // The stopped state is reported before super.onStop; unlike onStart, no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(AddAddressActivity.class.getName());
        super.onStop();

    }

}
