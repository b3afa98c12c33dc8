/*
 * Screen that shows the delivery log for an order's paper invoice. The order number comes from the
 * intent extra OrderNo, is shown at the top, and is sent as the only parameter of the
 * getInvoiceDeliveryInfo request once the views are bound. onTaskPost parses the JSON reply and
 * fills the list from its delivery entries. It appends one extra row built from DeliveryCompany
 * and DeliveryId when both are present, and switches between the list and the empty view. The
 * remaining lifecycle overrides wrap the base calls with performance-tracing hooks.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Context;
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
import com.velralio.hotel.adapter.HotelOrderExpressFlowAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.entity.DeliveryDetailInfo;
import com.velralio.hotel.entity.HotelOrderExpressLogEntity;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotelOrderExpressFlowActivity extends BaseVolleyActivity<IResponse<?>>{
	private Long orderNo;
	private TextView orderNumView;
	private ListView logListView;
	private TextView emptyView;
	
	private HotelOrderExpressFlowAdapter logAdapter;
	/**
	 * Starts as the empty list handed to the adapter; onTaskPost replaces it with the parsed list
	 * and passes that to setData.
	 */
	private List<DeliveryDetailInfo> deliveryList;
	/**
	 * Set from the reply's DeliveryCompany key and used only by buildDeliveryDetail.
	 */
	private String deliveryCompany;
	/**
	 * Set from the reply's DeliveryId key and used only by buildDeliveryDetail.
	 */
	private String deliveryId;
	private Context context;
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_hotelorder_express_log);
		setHeader(R.string.ih_hotel_order_express_log);
	}
	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		context = this;
		// Becomes -1 when the extra is missing, and that value is still displayed and requested.
		orderNo = this.getIntent().getLongExtra("OrderNo", -1);
	}
	
	@Override
	protected void initViewByLocalData() {
		// context and orderNo must already be set by initLocalData, since the adapter and the
		// request below use them.
		super.initViewByLocalData();
		orderNumView = (TextView) findViewById(R.id.hotelorder_log_ordernum);
		logListView = (ListView) findViewById(R.id.hotelorder_log_listview);
		deliveryList = new ArrayList<DeliveryDetailInfo>();
		logAdapter = new HotelOrderExpressFlowAdapter(context, deliveryList);
		logListView.setAdapter(logAdapter);
		emptyView = (TextView) findViewById(R.id.hotelorder_log_emptyview);
		orderNumView.setText(orderNo + "");
		// The answer arrives in onTaskPost under getInvoiceDeliveryInfo.
		JSONObject jsonReq = new JSONObject();
		jsonReq.put("OrderNo", orderNo);
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(jsonReq);
		requestHttp(requestOption, HotelAPI.getInvoiceDeliveryInfo, StringResponse.class, true);
	}
	
	/**
	 * Reads the company and waybill from the last reply, and onTaskPost only calls it after
	 * checking both are non-empty. The company sentence goes in the time field and the waybill
	 * number in the description.
	 */
	public DeliveryDetailInfo buildDeliveryDetail() {
		DeliveryDetailInfo deliveryDetailInfo = new DeliveryDetailInfo();
		deliveryDetailInfo.setDealTime("您的发票交付 " + deliveryCompany + "快递");
		deliveryDetailInfo.setDesc("运单号为：" + deliveryId);
		return deliveryDetailInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the whole base creation falls inside the traced
		// span.
		NBSTraceEngine.startTracing(HotelOrderExpressFlowActivity.class.getName());
		super.onCreate(savedInstanceState);
		StatusBarUtil.applyStatusBar(this);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> ret) {
		super.onTaskPost(request, ret);
		// A null response ends handling with no view change, leaving whatever the list showed
		// before.
		if (ret == null) {
			return;
		}
		JSONObject json;
		try {
			// Unparseable content is logged and dropped. The cast expects a StringResponse, which
			// is the type initViewByLocalData requests.
			json = (JSONObject) JSON.parse(((StringResponse) ret).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		// Replies that fail the base class's verification are ignored here.
		if (!checkResponseWithVerify(json)) {
			return;
		}
		// The request's API tag chooses the branch; only getInvoiceDeliveryInfo is handled, and
		// other tags do nothing.
		HotelAPI mHusky = (HotelAPI) request.getOption().getHusky();
		switch (mHusky) {
			case getInvoiceDeliveryInfo:
				HotelOrderExpressLogEntity orderExpressLogEntity = 
						JSON.parseObject(json.toString(), HotelOrderExpressLogEntity.class);
				// These keys are read from the top level of the reply even when the entity could
				// not be built.
				deliveryCompany = json.getString("DeliveryCompany");
				deliveryId = json.getString("DeliveryId");
				if (orderExpressLogEntity != null) {
					deliveryList = orderExpressLogEntity.getDeliveryList();
					if (deliveryList != null && deliveryList.size() > 0) {
						if (!StringUtils.isEmpty(deliveryCompany) && !StringUtils.isEmpty(deliveryId)){
							DeliveryDetailInfo deliveryDetailInfo = buildDeliveryDetail();
							// The extra row goes last, so it shows after the server's entries. It
							// is only added when the server list already has entries.
							deliveryList.add(deliveryDetailInfo);
						}
						emptyView.setVisibility(View.GONE);
						logListView.setVisibility(View.VISIBLE);
						logAdapter.setData(deliveryList, false);
					} else {
						// An empty or missing delivery list shows the empty view and hides the
						// list, even when company and waybill are present.
						emptyView.setVisibility(View.VISIBLE);
						logListView.setVisibility(View.GONE);
					}
					
				} else {
					emptyView.setVisibility(View.VISIBLE);
					logListView.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelOrderExpressFlowActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelOrderExpressFlowActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelOrderExpressFlowActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelOrderExpressFlowActivity.class.getName());
		super.onStop();
	}
}
