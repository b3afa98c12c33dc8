/*
 * Shows a list of order-cancellation survey options passed in as JSON through the launching
 * intent, lets the user pick one, and then either posts the choice to the server or hands it back
 * to the calling page. onCreate looks up the views first, then attaches listeners, then loads the
 * intent data, so each field is set before anything uses it. On commit, the environment check
 * picks the path: outside the target environment a SaveOrderCancelInvestRecordReq is sent and
 * onTaskPost closes the page once a parseable reply for that API arrives. Inside it, the selected
 * option goes back through setResult and is logged as an info event.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelCancelResearchAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.OrderCancelInvestOption;
import com.velralio.hotel.request.SaveOrderCancelInvestRecordReq;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented 
public class HotelOrderCancelResearchActivity extends BaseVolleyActivity {
    private Button commitButton;

    private MaxHeightListView reasonList;
    private EditText otherReasonInput;
    /**
     * Stays null unless the intent's "investOption" string is non-empty; its indexes match the
     * list rows, so a checked position is used directly as an index.
     */
    private List<OrderCancelInvestOption> investOptions;
    private String orderId;
    private String statusId;

    @Override
    public void back() {
        finishSlideDown();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotel_order_cancel_reason_research);
        Window window = getWindow();
        // Keeps the window full width but only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A locked window ignores the click, but the exit hook still runs so every enter call is
        // paired with an exit.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (R.id.hotel_order_cancel_reason_commit == view.getId()) {
            if (!HotelEnvironmentUtils.isTargetEnvironment(this)) {
                initCtripPromotion();
            } else {
                // 该环境下不请求接口，把选中的原因返回给上一页
                Intent resultIntent = new Intent();
                // getCheckedItemPosition gives a negative value when no row is checked, and the
                // guard below then leaves the page open with no result set.
                int index = reasonList.getCheckedItemPosition();
                if (index < 0 || HotelUtils.isEmptyList(investOptions)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                resultIntent.putExtra("cancelInfo", investOptions.get(index));
                // The chosen text is logged before the result is set and the page closes.
                recordCancelReason(investOptions.get(index).optionText);
                setResult(RESULT_OK, resultIntent);
                back();
            }
        } else if (R.id.hotel_order_cancel_reason_space == view.getId()) {
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(HotelOrderCancelResearchActivity.class.getName());
        super.onCreate(bundle);
        StatusBarUtil.applyStatusBar(this);
        initLoadingDialog();
        // Must run after initLoadingDialog, because it calls methods on commitButton and
        // reasonList, which are still null before that call.
        bindListeners();
        loadIntentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so the base class's key-down handling is skipped for
        // every key.
        return false;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelOrderCancelResearchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelOrderCancelResearchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelOrderCancelResearchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelOrderCancelResearchActivity.class.getName());
        super.onStop();
    }

    private void bindListeners() {
        // 提交取消原因
        commitButton.setOnClickListener(this);

        // 点击列表以外的空白区域，关闭页面
        findViewById(R.id.hotel_order_cancel_reason_space).setOnClickListener(this);

        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // An optId of -1 marks the "other" option; the free-text box is shown only for
                // that option and only outside the target environment, and any other tap hides it
                // again.
                if (-1 == investOptions.get(position).optId && !HotelEnvironmentUtils.isTargetEnvironment(HotelOrderCancelResearchActivity.this)) {
                    otherReasonInput.setVisibility(View.VISIBLE);
                } else {
                    if (otherReasonInput.getVisibility() == View.VISIBLE) {
                        otherReasonInput.setVisibility(View.GONE);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void initLoadingDialog() {
        reasonList = (MaxHeightListView) findViewById(R.id.hotel_order_cancel_reason_list);
        otherReasonInput = (EditText) findViewById(R.id.hotel_order_cancel_reason_other);
        commitButton = (Button) findViewById(R.id.hotel_order_cancel_reason_commit);
        // Single-choice mode is what makes getCheckedItemPosition return the tapped row for both
        // commit paths.
        reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Stays hidden until the "other" option is tapped.
        otherReasonInput.setVisibility(View.GONE);
    }

    private void initCtripPromotion() {
        int index = reasonList.getCheckedItemPosition();
        // Starts empty, so a null text from the input still sends an empty string rather than
        // null.
        String customText = "";
        if (otherReasonInput.getText() != null) {
            customText = otherReasonInput.getText().toString();

        }

        SaveOrderCancelInvestRecordReq req = new SaveOrderCancelInvestRecordReq();
        req.orderId = orderId;
        req.statusId = statusId;
        // Bounds check on the selection: with 3 options a checked index of 2 passes, while -1 or 3
        // skip this block and the request goes out without optionId or customText.
        if (index >= 0 && null != investOptions && investOptions.size() > index) {
            req.optionId = investOptions.get(index).optId;

            if (-1 == investOptions.get(index).optId) {// 如果是其它 要带入到身后接口中
                // May be an empty string if the user picked this option but typed nothing.
                req.customText = customText;
            }
        }
        // The reply is handled in onTaskPost, which closes the page only for this API.
        requestHttp(req, HotelAPI.saveOrderCancelInvestRecord, StringResponse.class, true);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // The extra must be a JSON object holding "investOption" (itself a JSON array string of
        // options), "orderId" and "statusId".
        JSONObject cancelReason = JSON.parseObject(intent.getStringExtra("cancelReasonParam"));
        if (HotelUtils.isNotEmpty(cancelReason.getString("investOption"))) {
            investOptions = JSON.parseArray(cancelReason.getString("investOption"), OrderCancelInvestOption.class);
        }
        orderId = cancelReason.getString("orderId");
        statusId = cancelReason.getString("statusId");

        HotelCancelResearchAdapter cancelResearchAdapter = new HotelCancelResearchAdapter(this, investOptions);
        reasonList.setAdapter(cancelResearchAdapter);
        // Pre-checks the first row so commit has a selection even if the user never taps the list.
        reasonList.setItemChecked(0, true);
    }

    @Override
    public void onTaskPost(ElongRequest tRequest, IResponse response) {
        super.onTaskPost(tRequest, response);
        if (response == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // The body is cast to StringResponse and parsed as a JSON object; a parse failure is
            // logged and the page stays open.
            jsonObject = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logError("PluginBaseActivity", "", e);
            return;
        }
        if (jsonObject == null) {
            return;
        }
        IHusky hotelAPI = tRequest.getRequestOption().getHusky();
        if (hotelAPI == null) {
            return;
        }
        // Only the save response closes the page; the reply's fields are not inspected beyond
        // being parseable JSON.
        switch ((HotelAPI) hotelAPI) {
            case saveOrderCancelInvestRecord:
                back();
                break;
            default:
                break;
        }
    }

    private void recordCancelReason(String cancelReason) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject reasonJson = new JSONObject();
        // The event payload is {"reason": text}, stored under the "etinf" key.
        reasonJson.put("reason", cancelReason);

        infoEvent.put("etinf", reasonJson);
        MVTTools.recordInfoEvent("orderDetailPage", "quxiaodingdan", infoEvent);
    }

}
