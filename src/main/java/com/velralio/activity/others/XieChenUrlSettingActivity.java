/*
 * Lets a user edit one url string kept in the private "xiechen" preferences file under the key
 * "url". initContentView fills an input field with the stored value or a default; confirm writes
 * the field back and closes, and cancel closes without saving. onCreate sets up device info before
 * the base class's creation, and the other lifecycle overrides only wrap the superclass calls with
 * tracing hooks.
 */
package com.velralio.activity.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class XieChenUrlSettingActivity extends BaseActivity{
    /**
     * Holds the url being edited; it is bound in initContentView, so onClick relies on that having
     * run first.
     */
    private EditText inputText;
    @Override
    protected void initContentView() {
        // The layout must contain input_value_text and both popup buttons, otherwise findViewById
        // returns null and the calls below throw.
        setContentView(R.layout.htmlurltest_layout);
        inputText = (EditText) findViewById(R.id.input_value_text);
        SharedPreferences ctripsp = getApplicationContext().getSharedPreferences("xiechen", Context.MODE_PRIVATE);
        // The saved value is filled into the field, so confirming without typing keeps the saved
        // url.
        String url = ctripsp.getString("url","http://www.travel.example");
        inputText.setText(url);
        // The activity itself is the listener for both buttons, and onClick tells them apart by
        // view id.
        findViewById(R.id.bottom_popup_confirm).setOnClickListener(this);
        findViewById(R.id.bottom_popup_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Any other id does nothing but still passes through the exit hook below.
        if (id == R.id.bottom_popup_confirm) {
            SharedPreferences ctripsp = getApplicationContext().getSharedPreferences("xiechen", Context.MODE_PRIVATE);
            // The text is stored exactly as typed, even when empty; apply updates the preferences
            // in memory at once and writes to disk asynchronously, so finish does not wait for the
            // write.
            ctripsp.edit().putString("url", inputText.getText().toString()).apply();
            finish();
        } else if (id == R.id.bottom_popup_cancel) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(XieChenUrlSettingActivity.class.getName());
        // Runs before super.onCreate, so device info is ready for whatever the base class does
        // during creation.
        DeviceInfoUtil.init(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(XieChenUrlSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(XieChenUrlSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(XieChenUrlSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // As in the other screens, the stop is reported before super and there is no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(XieChenUrlSettingActivity.class.getName());
        super.onStop();
    }

}
