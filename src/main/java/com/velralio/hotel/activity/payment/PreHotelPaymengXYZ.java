/*
 * Serves as a payment entry screen for a hotel order with business type 1034. Once the base
 * payment callback is set, it fetches the order from the hotel API and shows the order's cost
 * breakdown. Replies arrive through processTask, which ignores null replies and any API other than
 * PaymentExtraApi and HotelAPI. It sends a pay-token reply to resolveGetTokenData and an order
 * reply to loadOrderDetail. An intent extra read in initLocalData decides whether the order detail
 * view is shown. The lifecycle overrides wrap the base calls in NBS instrumentation.
 */
package com.velralio.hotel.activity.payment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.utils.HotelOrderCostHelper;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.AbsPaymentCreditLiveActivity;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @description 支付入口页面
 */
@RouteNode(path = "/PreHotelPaymengXYZ")
@NBSInstrumented
public class PreHotelPaymengXYZ extends AbsPaymentCreditLiveActivity {
	// 是否展示酒店订单详情
	private boolean showHotelOrderDetail = true;

	@Override
	protected void setBizType() {
		bizType = 1034;
	}

	@Override
	public boolean showOrderDetailView() {
		return showHotelOrderDetail;
	}

	@Override
	public void initLocalData(Bundle intent) {
		super.initLocalData(intent);
		// The value comes from the activity's own intent, not the passed Bundle, and a missing
		// extra leaves it true.
		showHotelOrderDetail = getIntent()
				.getBooleanExtra("isShowHotelOrderDetail", true);

	}

	/** The order's trade, asked for when the caller passes none; processTask hands it on. */
	@Override
	public void tryRequestBefundToken() {
		// The request carries only the order id, and the reply returns to processTask under
		// hotel_getPayToken.
		GetBefundTokenReq req = new GetBefundTokenReq();
		req.OrderId = orderId;
		requestHttp(req, PaymentExtraApi.hotel_getPayToken, StringResponse.class);
	}

	@Override
	protected void setPaymentCallback() {
		super.setPaymentCallback();
		// The base setup runs first. startPayment then only requests the order, and its reply is
		// handled in processTask.
		startPayment();
	}

	@Override
	public void processTask(ElongRequest elongRequest,
							IResponse<?> iResponse) {
		// The base class sees every response first, including null ones, and this class only adds
		// to that handling.
		super.processTask(elongRequest, iResponse);
		if (iResponse == null) {
			return;
		}
		Class cls = elongRequest.getOption().getHusky().getClass();
		// The check compares the exact class of the request's API constant, so a request to any
		// other API returns here.
		if (!cls.equals(PaymentExtraApi.class) && !cls.equals(HotelAPI.class)) {
			return;
		}
		IHusky husky = elongRequest.getOption().getHusky();
		if (husky == PaymentExtraApi.hotel_getPayToken) {
			// An error reply is dropped without notice. The raw string is parsed into a JSONObject
			// only when checkResponseIsError reports no error.
			if (!checkResponseIsError(iResponse.toString())) {
				resolveGetTokenData(JSON.parseObject(iResponse.toString()));
			}
		} else if (husky instanceof HotelAPI) {
			HotelAPI nm = (HotelAPI) husky;
			switch (nm) {
				// The member and non-member order queries share one handler, because both replies
				// are parsed as a GetHotelOrderResp.
				case getHotelOrder:
				case getNonMemberHotelOrder:
					if (checkResponseIsError(iResponse.toString())) {
						return;
					}
					loadOrderDetail(iResponse.toString());

					break;
				default:
					break;
			}
		}
	}


	private void loadOrderDetail(String orderJson) {
		try {
			// The cast throws if the reply is a JSON array or scalar. The catch below turns that,
			// like any other parse failure, into the same order-detail error message.
			JSONObject jsobj = (JSONObject) JSON.parse(orderJson);
			GetHotelOrderResp getHotelOrderBeanResp = JSON.toJavaObject(jsobj,
					GetHotelOrderResp.class);
			// A null mapping result shows the error message in place of a cost breakdown.
			if (getHotelOrderBeanResp != null) {
				new HotelOrderCostHelper(PreHotelPaymengXYZ.this)
						.showCostDetail(getHotelOrderBeanResp);
			} else {
				PaymentUtil.showInfo(PreHotelPaymengXYZ.this,
						getString(R.string.ih_hotel_payment_order_detail_error));
			}
		} catch (Exception e) {
			// The exception is logged under the base class's simple name, not this class's name.
			LogWriter.logException(AbsPaymentCreditLiveActivity.class.getSimpleName(), "", e);
			PaymentUtil.showInfo(PreHotelPaymengXYZ.this,
					getString(R.string.ih_hotel_payment_order_detail_error));
		}
	}

	private void startPayment() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonParam = new JSONObject();
		// A logged-in user's order is queried by OrderNo through getHotelOrder. A guest's order
		// goes through getNonMemberHotelOrder with a lowercase orderNo key and isNoMobileQuery set
		// to true.
		if (User.getInstance().isLogin()) {
			jsonParam.put("OrderNo", orderId);
			requestOption.setJsonParam(jsonParam);
			requestHttp(requestOption, HotelAPI.getHotelOrder,
					StringResponse.class, true);
		} else {
			jsonParam.put("orderNo", orderId);
			jsonParam.put("isNoMobileQuery", true);
			requestOption.setJsonParam(jsonParam);
			requestHttp(requestOption, HotelAPI.getNonMemberHotelOrder,
					StringResponse.class, true);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Tracing wraps super.onCreate so the base class's setup is measured, and the end marker
		// is recorded after it.
		NBSTraceEngine.startTracing(PreHotelPaymengXYZ.class.getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(PreHotelPaymengXYZ.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PreHotelPaymengXYZ.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(PreHotelPaymengXYZ.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(PreHotelPaymengXYZ.class.getName());
		super.onStop();
	}

}
