/*
 * Shows the transaction log of one order. onCreate reads the order number and business type from
 * the intent, binds the label, list and empty view, and sends one transInfoList request.
 * onTaskPost parses that reply and shows either its entries in the list or the empty view. The
 * entries are passed on in the order the reply gives them.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelOrderTradeFlowAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelOrderTradeFlowEntity;
import com.velralio.hotel.entity.OrderTradeFlowDetail;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易日志
 */

@NBSInstrumented
@RouteNode(path = "/HotelOrderTradeFlowActivity")
public class HotelOrderTradeFlowActivity extends BaseVolleyActivity<IResponse<?>> {
    /**
     * Starts as the empty list given to the adapter; replaced by the parsed list when a reply
     * arrives.
     */
    private List<OrderTradeFlowDetail> tradeDetails;
    private HotelOrderTradeFlowAdapter adapter;
    private Context context;
    private TextView orderNumText;
    private ListView listView;
    private TextView emptyView;
    private Long orderNo;
    private int businessType;

    //获取参数
    private void readIntentExtras() {
        context = this;
        Intent intent = getIntent();
        // Both values default to -1 when their extras are absent, and are then shown and sent
        // unchanged.
        orderNo = intent.getLongExtra("OrderNo", -1L);
        businessType = intent.getIntExtra("BusinessType", -1);

    }

    //加载布局文件
    private void initLoadingDialog() {
        // Binds the order number label and the list; needs readIntentExtras to have set context
        // and orderNo first.
        orderNumText = (TextView) findViewById(R.id.hotelorder_tradelog_ordernum);
        listView = (ListView) findViewById(R.id.hotelorder_tradelog_listview);
        tradeDetails = new ArrayList<OrderTradeFlowDetail>();
        adapter = new HotelOrderTradeFlowAdapter(context, tradeDetails);
        listView.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.hotelorder_tradelog_emptyview);
        orderNumText.setText("" + orderNo);
    }

    //查询交易流程
    private void loadTradeFlow() {
        requestTradeFlow(orderNo, businessType);
    }

    //交易流程请求函数
    private void requestTradeFlow(long orderNO, int businessType) {
        JSONObject jsonReq = new JSONObject();
        try {
            // This endpoint takes the order number under "OrderId", not "OrderNo", together with
            // the business type.
            jsonReq.put("BusinessType", businessType);
            jsonReq.put("OrderId", orderNO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonReq);
        // The transInfoList tag is what onTaskPost reads back to recognise this reply.
        requestHttp(requestOption, HotelAPI.transInfoList, StringResponse.class, true);//发送
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotelorder_trade_log);
        setHeader(R.string.ih_hotel_order_transaction_details);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelOrderTradeFlowActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBar(this);
        // The intent values must be read before the views are bound and before the request, since
        // both use them.
        readIntentExtras();
        initLoadingDialog();
        loadTradeFlow();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onTaskPost(ElongRequest req, IResponse<?> response) {
        super.onTaskPost(req, response);
        // A null response ends handling with nothing changed.
        if (response == null)
            return;
        JSONObject content = null;
        try {
            // The request asks for a StringResponse, so the cast holds; a body that fails to parse
            // is logged and skipped.
            content = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logError("PluginBaseActivity", "", e);
            return;
        }
        // A reply that fails the verify check leaves the screen as it was.
        if (checkResponseWithVerify(content)) {
            HotelAPI requestHandler = (HotelAPI) req.getOption().getHusky();
            switch (requestHandler) {
                case transInfoList:
                    HotelOrderTradeFlowEntity result = JSON.parseObject(content.toString(), HotelOrderTradeFlowEntity.class);
                    tradeDetails = result.getOrderOperationInfos(); //交易日志列表
                    //显示内容
                    if(tradeDetails != null && tradeDetails.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // The entries go to the adapter in the order received, without reordering.
                        adapter.setData(tradeDetails, false);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelOrderTradeFlowActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelOrderTradeFlowActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelOrderTradeFlowActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelOrderTradeFlowActivity.class.getName());
        super.onStop();
    }
}
