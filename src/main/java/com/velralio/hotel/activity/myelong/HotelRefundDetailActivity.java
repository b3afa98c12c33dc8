/*
 * Shows the refund progress of one hotel order. Setup binds the list and empty-tip views, reads
 * the order ID from the launching intent and posts it to the getRefundOrderV2 endpoint. The reply
 * comes back through onTaskPost, which parses the JSON, stores it in refundOrderResp and then lets
 * initCtripPromotion choose between the progress list and the "no trace" tip. A reply that fails
 * verification shows the tip directly. The views must be bound before the request is sent, since
 * the response path writes to them.
 */
package com.velralio.hotel.activity.myelong;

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
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelRefundAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.Refund.GetRefundOrderV2Resp;
import com.velralio.hotel.entity.Refund.RefundvisualData;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 类说明：酒店订单退款详情
 *
 */
@RouteNode(path = "/HotelRefundDetailActivity")
@NBSInstrumented
public class HotelRefundDetailActivity extends BaseVolleyActivity<IResponse<?>> implements
		View.OnClickListener {
	
	/**
	 * Order whose refunds are shown; it comes from the "orderId" extra and is the only request
	 * parameter.
	 */
	private String orderId;
	ListView refundListView;
	private TextView noTraceTipView;

	
	/**
	 * Last successfully converted reply; while it is null, initCtripPromotion falls to the
	 * empty-tip branch.
	 */
	GetRefundOrderV2Resp refundOrderResp;
	
	/**
	 * 读取参数
	 */
	private void readIntentExtras() {
		final Intent receivedIntent = getIntent();
		// A missing extra leaves orderId null.
		orderId = receivedIntent.getStringExtra("orderId");
	}
	
	

	/**
	 * 初始化view
	 */
	private void initLoadingDialog() {
		refundListView = (ListView) findViewById(R.id.hotel_refund_listview);
		noTraceTipView = (TextView) findViewById(R.id.tv_no_trace_tip);
	}

	

	private void initCtripPromotion() {
		// The list is shown only for a non-null reply with at least one progress entry; a missing
		// or empty progress list shows the tip instead.
		if (refundOrderResp!=null && refundOrderResp.getRefundProgress()!=null && refundOrderResp.getRefundProgress().size()>0) {	
			
			// The server title replaces the default "退款进度" header only when it is non-empty.
			if(StringUtils.isNotEmpty(refundOrderResp.getPageTitle())){
				setHeader(refundOrderResp.getPageTitle());
			}
			
			refundListView.setVisibility(View.VISIBLE);
			List<RefundvisualData> traceList = refundOrderResp.getRefundProgress();
			HotelRefundAdapter adapter = new HotelRefundAdapter(this,traceList);
			refundListView.setAdapter(adapter);
		}else{
			refundListView.setVisibility(View.GONE);
			noTraceTipView.setVisibility(View.VISIBLE);
		}
	}

	private void requestRefundOrder() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("orderId", orderId);
		requestOption.setJsonParam(jsonObject);
		requestHttp(requestOption, HotelAPI.getRefundOrderV2,
				StringResponse.class, true);
	}

	private void parseRefundOrder(JSONObject jsonObject) {
		// An empty object returns before any view is touched, so neither the list nor the tip
		// changes.
		if (HotelUtils.isEmpty((Object) jsonObject))
			return;

		// If conversion throws, refundOrderResp keeps its previous value and initCtripPromotion
		// still runs with it.
		try {
			refundOrderResp = JSON.toJavaObject(jsonObject,
					GetRefundOrderV2Resp.class);
		} catch (Exception e) {
			LogWriter.logException(e, 1);
		}
		initCtripPromotion();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_activity_hotel_refund_detail);
		setHeader("退款进度");
		// Views are bound before the request is issued so the response handlers find them set.
		initLoadingDialog();
		readIntentExtras();
        requestRefundOrder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and ends after the status bar setup, so the traced
		// span covers both.
		NBSTraceEngine.startTracing(HotelRefundDetailActivity.class.getName());
		super.onCreate(savedInstanceState);
		StatusBarUtil.initStatusBar(this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> result) {
		super.onTaskPost(request, result);
		if (result == null) {
			return;
		}
		JSONObject jo;
		try {
			// The cast matches the StringResponse class requested in requestRefundOrder; content
			// that is not valid JSON ends in the JSONException branch, which logs and returns.
			StringResponse stringResponse = (StringResponse) result;
			jo = (JSONObject) JSON.parse(stringResponse.getContent());
		} catch (JSONException e) {
			LogWriter.logError("PluginBaseActivity", "", e);
			return;
		}

		IHusky husky = request.getOption().getHusky();
		if (husky == null) {
			return;
		}

		// A verified reply is dispatched by endpoint, and only getRefundOrderV2 is handled; an
		// unverified one shows the tip, with null checks in case the views are not yet bound.
		if (this.checkResponseWithVerify(jo)) {
			HotelAPI hotelAPI = (HotelAPI) husky;
			switch (hotelAPI) {
			case getRefundOrderV2:
				parseRefundOrder(jo);
				break;
			default:
				break;
			}
		} else {
			if (refundListView != null) {
				refundListView.setVisibility(View.GONE);
			}
			if (noTraceTipView != null) {
				noTraceTipView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Each lifecycle override brackets its super call with the instrumentation begin and end
		// calls.
		NBSAppInstrumentation.activityRestartBeginIns(HotelRefundDetailActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelRefundDetailActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelRefundDetailActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelRefundDetailActivity.class.getName());
		super.onStop();
	}
}
