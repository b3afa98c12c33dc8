/*
 * Hosts a Flutter screen that opens on the route from the "flutter_route" extra and keeps the
 * "flutter_params" map, after its callback id has been handed to CallBackService in onCreate.
 * Closing goes through finish(), which asks the external jump plugin for the Flutter side's result
 * and, when that result is non-empty, stores it as a JSON "result" extra with RESULT_OK before
 * finishing. The stopped flag is cleared in onStart and set in onStop and onDestroy, so
 * showLoading displays the dialog only while the activity is started. Lifecycle methods wrap the
 * framework calls in NBS instrumentation hooks.
 */
package com.velralio.android.flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.flutter.base.IBaseMethodChannelResult;
import com.velralio.android.flutter.service.CallBackService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain Flutter host that reads "flutter_params" and "flutter_route" from its intent and asks the
 * Flutter side for a result before closing.
 */
@NBSInstrumented
public class FlutterMainActivity extends FlutterActivity {

    /**
     * Written only by parseFlutterParams, which runs after super.onCreate, so getFlutterParams
     * returns null before that point.
     */
    private Map<String, Object> flutterParams;
    /**
     * Created on the first showLoading call and reused by every later call.
     */
    private HttpLoadingDialog loadingDialog;

    /**
     * False from onStart until onStop or onDestroy, and read through isForeground.
     */
    protected boolean stopped;

    private void parseFlutterParams() {
        try {
            // Any failure reading or casting the extra is logged and leaves flutterParams null.
            if (getIntent() != null && getIntent().hasExtra("flutter_params")) {
                // Both casts are unchecked. An extra of another type throws ClassCastException,
                // which the catch below handles.
                HashMap<String, Object> args = (HashMap<String, Object>) getIntent().getSerializableExtra("flutter_params");
                if (args != null && args.containsKey("flutter_params_callback_id")) {
                    String callbackId = (String) args.get("flutter_params_callback_id");

                    CallBackService.getInstance().setCallTime(FlutterMainActivity.this, callbackId);

                    // Removed before the map is stored, so getFlutterParams does not expose the
                    // callback id.
                    args.remove("flutter_params_callback_id");
                }

                flutterParams = args;
            }
        } catch (Exception e) {
            LogWriter.logException("FlutterMainActivity", 0, e);
        }
    }

    private boolean isForeground() {
        return !stopped;
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Null when the intent had no "flutter_params" or parsing failed.
     */
    public Map<String, Object> getFlutterParams() {
        return flutterParams;
    }

    @Override
    public void finish() {

        // Unlike ELongBoostActivity, this always waits for the Flutter side, even without a
        // callback id, and posts no notification. The activity closes only inside this callback.
        PluginRegister.getExternalJumpPlugin(this).fetchResult(new IBaseMethodChannelResult() {
            @Override
            public void onResult(HashMap param) {
                // When the map is null or empty, setResult is never called, so the caller gets the
                // activity's default result code, RESULT_CANCELED.
                if (param != null && param.size() > 0) {
                    Intent resultIntent = new Intent();
                    // A map such as {a=1} is stored as the string {"a":1}.
                    resultIntent.putExtra("result", JSON.toJSONString(param));
                    setResult(Activity.RESULT_OK, resultIntent);
                }
                // Bypasses the override. Calling finish() here would start another fetch.
                FlutterMainActivity.super.finish();
            }
        });
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new HttpLoadingDialog(this);
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        dismissLoading();
        if (isForeground()) {
            loadingDialog.show();
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FlutterMainActivity.class.getName());
        DeviceInfoUtil.fixActivityOrientation(this);
        // Flutter initialization starts before super.onCreate creates the Flutter view.
        FlutterMain.startInitialization(this.getApplicationContext());
        super.onCreate(savedInstanceState);
        parseFlutterParams();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so a showLoading call made during teardown does not show the
        // dialog.
        stopped = true;
        // Removes this activity's entry, which is keyed by its toString(), from PluginRegister.
        PluginRegister.unregisterPlugin(this);
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FlutterMainActivity.class.getName());
        super.onStart();
        stopped = false;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FlutterMainActivity.class.getName());
        // Setting the flag before dismissing means a later showLoading call cannot bring the
        // dialog back until onStart.
        stopped = true;
        dismissLoading();
        super.onStop();
    }

    @Override
    public void setContentView(View view) {
        // Stays null when there is no intent or no "flutter_route" extra, and the null is passed
        // on to setInitialRoute.
        String route = null;
        if (getIntent() != null) {
            route = getIntent().getStringExtra("flutter_route");
        }
        // Only a FlutterView gets the route. Any other view is passed to super unchanged.
        if (view instanceof FlutterView) {
            ((FlutterView) view).setInitialRoute(route);
        }
        super.setContentView(view);
    }

    @Override
    public String getInitialRoute() {
        String route = null;
        if (getIntent() != null) {
            route = getIntent().getStringExtra("flutter_route");
        }
        // When the extra is missing, FlutterActivity's own initial route is returned instead of
        // null.
        return route != null ? route : super.getInitialRoute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is not intercepted here and goes to FlutterActivity's own key handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FlutterMainActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FlutterMainActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }
}
