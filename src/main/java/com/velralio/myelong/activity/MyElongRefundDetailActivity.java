/*
 * Shows a refund's progress as up to two step lists built from a JSON intent extra. initViews sets
 * the title, then initViews5 binds the two list views, then initDialogs parses the
 * "RefundOrderOperationTraceInfo" extra with fastjson. Trace group 0 fills the first list and
 * group 1 fills the second. Each group's traces are mapped to flow-detail rows by
 * convertToFlowDetails. If parsing yields nothing, or neither group can be shown, the info
 * container is hidden and the no-results view is shown. The lifecycle overrides wrap the base
 * calls with NBS agent instrumentation.
 */
package com.velralio.myelong.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.adapter.MyElongCommonFlowAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.entity.myelong.MyElongCommonFlowDetail;
import com.velralio.myelong.entity.RefundOperationTrace;
import com.velralio.myelong.entity.RefundOperationTraceGroup;
import com.velralio.myelong.entity.RefundOrderOperationTraceInfo;
import com.velralio.ui.MaxHeightListView;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyElongRefundDetailActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Parsed payload. It stays null when the extra is missing or empty or the parse throws, and
     * null sends initDialogs into its no-results branch.
     */
    RefundOrderOperationTraceInfo refundOrderOperationTraceInfo;
    /**
     * List for the first trace group (index 0). Assigned in initViews5 and dereferenced in
     * initDialogs, so initViews5 must run first.
     */
    MaxHeightListView ccRefundListView;
    /**
     * List for the second trace group (index 1), which is drawn with a green current-step color.
     */
    MaxHeightListView caRefundListView;

    /**
     * Fills both lists from the intent extra and decides between the info panel and the no-results
     * view.
     */
    private void initDialogs() {
        String jsonStr = getIntent().getStringExtra("RefundOrderOperationTraceInfo");
        try {
            if (!StringUtils.isEmpty(jsonStr)) {

                // Malformed JSON throws here and is caught below, so the field keeps its null
                // value instead of the screen crashing.
                refundOrderOperationTraceInfo = JSON.parseObject(jsonStr, RefundOrderOperationTraceInfo.class);
            }
        } catch (Exception e) {
            // The exception is logged rather than rethrown so the screen can still fall back to
            // the no-results view.
            LogWriter.logException("PluginBaseActivity", -2, e);
        }

        // Returns early so the group list is never read from a null payload.
        if (refundOrderOperationTraceInfo == null) {
            findViewById(R.id.ll_open_refund_info).setVisibility(View.GONE);
            findViewById(R.id.ll_noresults).setVisibility(View.VISIBLE);

            return;
        }
        List<RefundOperationTraceGroup> refundOperationTraceGroupList = refundOrderOperationTraceInfo
                .getRefundOperationTraceGroupList();
        // Group 0 is shown only when the list is non-empty and its first entry is non-null. For
        // example, [null, g] hides the first list but can still show g in the second.
        if (refundOperationTraceGroupList != null && refundOperationTraceGroupList.size() > 0 && refundOperationTraceGroupList.get(0) != null) {
            ccRefundListView.setVisibility(View.VISIBLE);
            List<RefundOperationTrace> traceList = refundOperationTraceGroupList.get(0)
                    .getRefundOperationTraceList();
            // The third argument (1 here, 2 for the second list) is passed through to the adapter
            // to tell the two lists apart.
            MyElongCommonFlowAdapter adapter = new MyElongCommonFlowAdapter(this, convertToFlowDetails(traceList), 1);
            ccRefundListView.setAdapter(adapter);
        } else {
            ccRefundListView.setVisibility(View.GONE);
        }
        // Checking size >= 2 before get(1) avoids an IndexOutOfBoundsException on a one-group
        // payload.
        if (refundOperationTraceGroupList != null && refundOperationTraceGroupList.size() >= 2 && refundOperationTraceGroupList.get(1) != null) {
            caRefundListView.setVisibility(View.VISIBLE);
            List<RefundOperationTrace> traceList = refundOperationTraceGroupList.get(1)
                    .getRefundOperationTraceList();
            MyElongCommonFlowAdapter adapter = new MyElongCommonFlowAdapter(this, convertToFlowDetails(traceList), 2);
            // Only the second list overrides the adapter's current-step color.
            adapter.setCurrentColor(getResources().getColor(R.color.uc_myelong_flow_now_green_color));
            caRefundListView.setAdapter(adapter);
        } else {
            caRefundListView.setVisibility(View.GONE);
        }
        // When both lists end up hidden, for example with an empty group list or [null], the
        // screen shows the same no-results state as a failed parse.
        if (ccRefundListView.getVisibility() == View.GONE && caRefundListView.getVisibility() == View.GONE) {
            findViewById(R.id.ll_open_refund_info).setVisibility(View.GONE);
            findViewById(R.id.ll_noresults).setVisibility(View.VISIBLE);
            return;
        }


    }

    /**
     * Looks up the flow-row views and the two list views. Only the list views are kept in fields
     * for initDialogs.
     */
    private void initViews5() {
        ImageView leftImage = (ImageView) findViewById(R.id.myelong_common_flow_leftimage);
        View leftLine = findViewById(R.id.myelong_common_flow_leftline);
        TextView time = (TextView) findViewById(R.id.myelong_common_flow_time);
        TextView state = (TextView) findViewById(R.id.myelong_common_flow_state);
        TextView des = (TextView) findViewById(R.id.myelong_common_flow_des);
        ccRefundListView = (MaxHeightListView) findViewById(R.id.lv_cc_refund_info);
        caRefundListView = (MaxHeightListView) findViewById(R.id.lv_ca_refund_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_myelong_refund_detail;
    }

    /**
     * Called by the base activity. The list views must be bound before initDialogs reads them, so
     * the call order matters.
     */
    @Override
    protected void initViews() {
        setHeadTitle("退款进度");
        initViews5();
        initDialogs();
    }

    /**
     * Copies each trace's operation time, Chinese result status and Chinese result description
     * into a new flow row. A null or empty input gives an empty list, so the adapter never
     * receives null.
     */
    private List<MyElongCommonFlowDetail> convertToFlowDetails(List<RefundOperationTrace> refundOperationTraceList) {
        List<MyElongCommonFlowDetail> flowDetails = new ArrayList<MyElongCommonFlowDetail>();
        if (refundOperationTraceList != null && refundOperationTraceList.size() > 0) {
            for (RefundOperationTrace trace : refundOperationTraceList) {
                MyElongCommonFlowDetail detail = new MyElongCommonFlowDetail();
                detail.setOperateTime(trace.getOperationTime());
                detail.setOperateState(trace.getResultStatusCn());
                detail.setOperateDesc(trace.getOperationResultDescCn());
                flowDetails.add(detail);
            }
        }
        return flowDetails;
    }

    /**
     * Tracing starts before super.onCreate and is marked finished after it, so the base class's
     * create work falls inside the traced span.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyElongRefundDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle overrides only bracket the super call with the NBS agent's
     * begin/end or started/stopped hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyElongRefundDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyElongRefundDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyElongRefundDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyElongRefundDetailActivity.class.getName());
        super.onStop();
    }

}
