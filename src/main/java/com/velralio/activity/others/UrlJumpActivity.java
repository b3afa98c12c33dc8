/*
 * Reads the incoming intent's data, action and scheme, tags the start channel as "appstart" in two
 * trackers, then picks one of three targets. When UrlJump cannot jump at once, DelayRun polls off
 * the main thread until Route reports it is initialized or ten seconds pass, and only then
 * finishes. Module setup and the search library client call run first, and an exception from them
 * is only logged, so routing still proceeds.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.appsearchlib.NASLib;
import com.dp.android.elong.UrlJump;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.communication.Route;
import com.velralio.hotel.ui.R;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

/**
 * Entry point for incoming URIs. A link is either jumped to through UrlJump, routed by URLBridge
 * (tctclient://), or forwarded to AppGuidActivity with the intent's action, data and scheme.
 * Every path ends by finishing this activity.
 */
@NBSInstrumented
public class UrlJumpActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(UrlJumpActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urljump_layout);
        try {
            //添加模块初始化
            URLBridge.createInnerRouter("initializer", "app").start(this);
            NASLib.onclient(this);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the log call always
            // gets a string.
            Log.e(UrlJumpActivity.class.getName(), String.valueOf(e.getMessage()), e);
        }
        Uri data = getIntent().getData();
        String action = getIntent().getAction();
        String scheme = getIntent().getScheme();

        // With no data there is nothing to route; the create-end hook is still called before
        // returning so the trace is closed.
        if (null == data) {
            finish(); // 关闭这个页面
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Set before any branch runs, so every routed path carries the same channel.
        MVTTools.setCH("appstart");
        Savior.getInstance().setChannel("appstart");
        if (UrlJump.isJumpUrl(data.toString())) {
            // On false the activity stays open here and DelayRun finishes it after its polling
            // ends.
            if (!UrlJump.jump(UrlJumpActivity.this, data.toString())) {
                // 加入延迟
                new DelayRun(UrlJumpActivity.this, data.toString()).execute();
            } else {
                finish();
            }
        } else if ("tctclient".equals(scheme)) {
            // the app's own route links go to its router
            URLBridge.createOuterRouter(data.toString()).start(this);
            finish();
        } else {
            // 启动AppGuidActivity并带上参数
            Intent intent = new Intent(this, AppGuidActivity.class);
            // Action and data are passed on unchanged and the scheme travels as an extra, so
            // AppGuidActivity receives all three request details.
            intent.setAction(action);
            intent.setData(data);
            // 自己定义的Scheme
            intent.putExtra("selfScheme", scheme);
            startActivity(intent);
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UrlJumpActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UrlJumpActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UrlJumpActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UrlJumpActivity.class.getName());
        super.onStop();
    }

    /**
     * An inner, non-static AsyncTask, so besides the activity passed in it also holds a reference
     * to the enclosing activity.
     */
    class DelayRun extends AsyncTask<Void, Void, Void> {
        private Activity activity;
        private String url;

        public DelayRun(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Checks Route.isInit every 10 ms; for example, if init completes after 300 ms, about 30
         * sleeps pass before the jump. If 10,000 ms pass without init, the loop ends with no jump,
         * and the result of jump is ignored either way.
         */
        @Override
        protected Void doInBackground(Void... params) {
            long time = System.currentTimeMillis();
            do {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace; polling continues until init or the
                    // timeout.
                    e.printStackTrace();
                }
                if (Route.isInit()) {
                    UrlJump.jump(activity, url);
                    break;
                }
            } while (System.currentTimeMillis() - time <= 10 * 1000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            activity.finish();
        }
    }
}
