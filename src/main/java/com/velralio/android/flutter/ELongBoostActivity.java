/*
 * Hosts a Flutter page on a cached engine and hands a result back when it closes. On create it
 * moves a callback id from the "url_param" extra into CallBackService, keyed by this activity, and
 * starts timing the first Flutter frame after resume. Closing, by finish() or the back key, asks
 * the external-jump plugin for a result, stores it as the activity result and posts it under
 * "FlutterCallback" before the real finish runs.
 */
package com.velralio.android.flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.flutter.base.IBaseMethodChannelResult;
import com.velralio.android.flutter.service.CallBackService;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

import java.util.HashMap;

@NBSInstrumented
public class ELongBoostActivity extends FlutterBoostActivity {

    /**
     * Returns a builder bound to this class, so launched intents open this activity rather than
     * the parent type.
     */
    public static CachedEngineIntentBuilder createIntentBuilder() {
        return new CachedEngineIntentBuilder(ELongBoostActivity.class);
    }

    private HttpLoadingDialog loadingDialog;
    /**
     * True from onStop or onDestroy until the next onStart; showLoading reads it through
     * isForeground.
     */
    protected boolean stopped;

    /**
     * Time of the latest onResume; it stays 0 until the first resume, and the render listener uses
     * that to skip logging.
     */
    private long resumeTime;

    // Moves the callback id out of the url params into CallBackService
    private void consumeCallbackId() {
        if (getIntent() != null && getIntent().hasExtra("url_param")) {
            HashMap<String, Object> args = (HashMap<String, Object>) getIntent().getSerializableExtra("url_param");
            if (args != null && args.containsKey("flutter_params_callback_id")) {
                String callbackId = (String) args.get("flutter_params_callback_id");
                CallBackService.getInstance().setCallTime(this, callbackId);
                // The id is removed and the map written back, so the page's own parameters no
                // longer carry it while CallBackService keeps it for finish and
                // notifyFlutterResult.
                args.remove("flutter_params_callback_id");
                getIntent().putExtra("url_param", args);
            }
        }
    }

    private boolean isForeground() {
        return !stopped;
    }

    public void finishActivity() {
        super.finish();
    }

    @Override
    public void finish() {
        // A value of -1 closes at once; any other value waits for the plugin's asynchronous reply
        // before closing.
        if (CallBackService.getInstance().getCallTime(this) != -1) {
            PluginRegister.getExternalJumpPlugin(this).fetchResult(new IBaseMethodChannelResult() {
                @Override
                public void onResult(HashMap param) {
                    // A null or empty reply sets no result and posts nothing, but the activity
                    // still finishes.
                    if (param != null && param.size() > 0) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("result", JSON.toJSONString(param));
                        setResult(Activity.RESULT_OK, resultIntent);
                        notifyFlutterResult(resultIntent);
                    }
                    finishActivity();
                }
            });
        } else {
            finishActivity();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        getFlutterEngine().getRenderer().addIsDisplayingFlutterUiListener(new FlutterUiDisplayListener() {
            @Override
            public void onFlutterUiDisplayed() {
                // A frame shown before any resume has no start time, so nothing is logged;
                // resumeTime 1000 and a frame at 1250 logs the pair 1000 and 1250, a 250 ms gap.
                if (resumeTime == 0) {
                    return;
                }
                LogWriter.logRenderTime(getUrl(), resumeTime, System.currentTimeMillis());
            }

            @Override
            public void onFlutterUiNoLongerDisplayed() {

            }
        });
        // Runs after super.onCreate so the intent and engine are ready, and stores the id before
        // any finish call can read it.
        consumeCallbackId();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through finish so the result round trip also happens on back navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        resumeTime = System.currentTimeMillis();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        stopped = false;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        stopped = true;
        // Hides any visible loading dialog, since it may only show while the activity is in the
        // foreground.
        dismissLoading();
        super.onStop();
    }

    private void notifyFlutterResult(Intent intent) {
        HashMap<String, Object> resultParams = new HashMap();
        if (intent != null) {
            // A "result" extra holds a JSON object that fastjson turns back into a map; without it
            // every extra is copied as is, so {"a":1} yields a map from a to 1.
            if (intent.hasExtra("result")) {
                String resultJson = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(resultJson)) {
                    resultParams = JSON.parseObject(resultJson, HashMap.class);
                }
            } else {
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.size() > 0) {
                    for (String key : bundle.keySet()) {
                        resultParams.put(key, bundle.get(key));
                    }
                }
            }
        }
        // The value from CallBackService is sent as a decimal string, so 42 becomes "42".
        PluginRegister.getNotificationPlugin(this).postNotification("FlutterCallback",
                CallBackService.getInstance().getCallTime(this) + "", resultParams);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
