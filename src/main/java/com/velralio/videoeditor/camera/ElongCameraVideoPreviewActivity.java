/*
 * Preview screen with two buttons: activityFinish closes the activity, and a tap on tvVideoFinish
 * has no effect. The lifecycle overrides do nothing beyond calling super, wrapped in tracing-agent
 * calls that mark the start and end of each callback.
 */
package com.velralio.videoeditor.camera;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.velralio.base.BaseActivity;
import com.velralio.videoeditor.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 <p>Description: 视频预览</p>
 */
@NBSInstrumented
public class ElongCameraVideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both buttons send their clicks to this activity's onClick. This must run after
     * setContentView, because the ids are looked up in videoeditor_activity_videopreview.
     */
    private void initClickListeners() {
        findViewById(R.id.activityFinish).setOnClickListener(this);
        findViewById(R.id.tvVideoFinish).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls bracket the id check.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.activityFinish) {
            finish();
        } else if (v.getId() == R.id.tvVideoFinish) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ElongCameraVideoPreviewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoeditor_activity_videopreview);
        // Listeners are attached only after the layout is set.
        initClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The tracing begin and end calls wrap super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(ElongCameraVideoPreviewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ElongCameraVideoPreviewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is notified before super.onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(ElongCameraVideoPreviewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ElongCameraVideoPreviewActivity.class.getName());
        super.onStop();
    }
}
