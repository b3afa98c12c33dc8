/*
 * Drives the credit-live (trust freeze) payment screen. It builds the business and cash facades,
 * observes the business facade, and routes network responses by API. Once the cash password is
 * verified, it builds a TrustPayRequest from PaymentDataBus and the stored order info and starts a
 * freeze. A successful freeze finishes the activity with RESULT_OK. initFacades must run before
 * refreshView, onPause or any response that reaches cashView. The getSimpleOrderInfo response must
 * have filled the order info before a freeze request is built.
 */
package com.velralio.payment.extraction;

import android.app.Activity;
import android.content.Intent;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.AbsPaymentCreditLiveActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.entity.AgentInfo;
import com.velralio.payment.entity.GetSimpleOrderInfoResp;
import com.velralio.payment.entity.request.TrustFreezeAgentInfo;
import com.velralio.payment.entity.request.TrustPayRequest;
import com.velralio.payment.extraction.facade.BusinessViewForTrustLiveFacade;
import com.velralio.payment.extraction.facade.CashViewForTrustLiveFacade;
import com.velralio.payment.paymethod.trustlive.TrustLivePayUtil;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.MacAddressUtil;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class PaymentCreditLiveServiceController implements Observer {
	private BusinessViewForTrustLiveFacade businessView;
	private CashViewForTrustLiveFacade cashView;
	private PaymentDataBus dataBus;
	private AbsPaymentCreditLiveActivity activity;

	public PaymentCreditLiveServiceController(AbsPaymentCreditLiveActivity activity, PaymentDataBus dataBus) {
		this.activity = activity;
		this.dataBus = dataBus;
	}

	/**
	 * Needs dataBus's order info and its check-in, check-out and create dates to be non-null.
	 * Those dates are sent as epoch milliseconds in strings. The trade token must parse as a long;
	 * a NumberFormatException here reaches handleResponse's catch and is only logged.
	 */
	private TrustPayRequest buildTrustPayRequest() {
		TrustPayRequest reqdata = new TrustPayRequest();
		GetSimpleOrderInfoResp orderInfo = dataBus.getOrderInfo();
		reqdata.businessType = dataBus.getBizType();
		// amt and orderAmount both carry the same rounded total price as text.
		reqdata.amt = "" + PaymentUtil.roundPrice(dataBus.getTotalPrice());
		reqdata.channelId = orderInfo.channelId;
		reqdata.checkInTime = String.valueOf(orderInfo.checkInDate.getTime());
		reqdata.checkOutTime = String.valueOf(orderInfo.checkOutDate.getTime());
		reqdata.consumeTime = String.valueOf(orderInfo.createTime.getTime());
		reqdata.contratMobile = orderInfo.contactMobile;
		reqdata.isDefaultDevice = 1;
		reqdata.hotel = dataBus.getHotelName();
		reqdata.city = orderInfo.cityName;
		reqdata.contractName = orderInfo.contactName;
		reqdata.tradeNo = Long.parseLong(dataBus.getTradeToken());
		reqdata.term = 0;
		reqdata.orderId = dataBus.getOrderId();
		reqdata.notifyUrl = dataBus.getNotifyUrl();
		// Fixed order description, "domestic order".
		reqdata.orderDesc = "国内订单";
		reqdata.holderList = orderInfo.holderList;
		reqdata.province = orderInfo.provinceName;
		reqdata.orderBusiType = orderInfo.orderBizType;
		reqdata.orderAmount = PaymentUtil.roundPrice(dataBus.getTotalPrice()) + "";
		reqdata.busiOrderNo = dataBus.getOrderId();
		reqdata.orderType = orderInfo.orderType;
		reqdata.receiverName = orderInfo.contactName;
		reqdata.receiverPhone = orderInfo.contactMobile;
		reqdata.hotelCountry = orderInfo.countryName;

		// The agent list is always non-null and stays empty when the order has no agents; only
		// each agent's id and name are copied.
		reqdata.agentInfo = new ArrayList<TrustFreezeAgentInfo>();
		List<AgentInfo> agentInfos = orderInfo.agentInfos;
		int count = 0;
		if (agentInfos != null && agentInfos.size() > 0) {
			count = orderInfo.agentInfos.size();
			AgentInfo info;
			for (int i = 0; i < count; i++) {
				info = orderInfo.agentInfos.get(i);
				TrustFreezeAgentInfo trustfreezeInfo = new TrustFreezeAgentInfo();
				trustfreezeInfo.agent_id = info.agent_id;
				trustfreezeInfo.agent_name = info.agent_name;
				reqdata.agentInfo.add(trustfreezeInfo);
			}
		}
		reqdata.clientMac = MacAddressUtil.getMacAddress(activity);
		return reqdata;
	}

	/**
	 * Sets RESULT_OK with no result intent, then closes the screen.
	 */
	private void finishWithResult() {
		activity.setResult(Activity.RESULT_OK, null);
		activity.finish();
	}

	public void refreshView() {
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.payment_counter_scrollview);

		// Business views are populated first, then cash payment starts and the cash view
		// initializes; both facades come from initFacades.
		businessView.populateViews();
		cashView.startCashPay();
		cashView.init();
	}

	/**
	 * Both facades receive this controller; only the cash facade also gets the data bus.
	 */
	public final void initFacades() {

		businessView = new BusinessViewForTrustLiveFacade(activity, this);
		cashView = new CashViewForTrustLiveFacade(activity, this);
		cashView.setPaymentDataBus(dataBus);
	}

	public void onPause() {
		cashView.confirmCashPayment();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Events from any other observable are ignored.
		if (observable instanceof BusinessViewForTrustLiveFacade) {
			handleBusinessResult(data);
		}
	}

	public void handleResponse(ElongRequest request, IResponse<?> response) {
		try {
			// Null requests or responses, and requests whose API class is not PaymentApi, are
			// ignored.
			if (request == null || response == null) {
				return;
			}
			if (!request.getRequestOption().getHusky().getClass()
					.equals(PaymentApi.class)) {
				return;
			}
			// The parse runs for every PaymentApi response, so malformed JSON lands in the catch
			// and is only logged.
			JSON json = (JSON) JSON.parseObject(response.toString());
			IHusky mhusky = request.getRequestOption().getHusky();
			// The freeze succeeded unless the activity reports an error; success ends the screen.
			if (mhusky == PaymentApi.payment_trustfreeze) {
				// trust信用管家 仅信用管家走这段回调 信用管家冻结
				if (activity.checkResponseIsError(json.toJSONString())) {
					return;
				}
				finishWithResult();
			} else if (mhusky == PaymentApi.myelong_cashAmountByBizType) {
				if (activity.checkResponseIsError(response.toString())) {
					return;
				}
				// The cash amount response goes to the cash view.
				cashView.onCheckPasswordResponse(response);
			} else if (mhusky == PaymentApi.myelong_verifyCashAccountPwdForCreditLive) {
				// When IsSuccess is true, the password check passed and the freeze request is
				// sent. Otherwise the user sees a password error toast.
				if (cashView.handleResponseError(response.toString())) {
					return;
				}
				if (JSON.parseObject(response.toString()).getBooleanValue("IsSuccess")) {
					TrustPayRequest requestdata = buildTrustPayRequest();
					TrustLivePayUtil.trustFreeze(activity, requestdata);
				} else {
					PaymentUtil
							.showToast(activity,
									activity.getString(R.string.payment_cash_set_pwd_error));
				}
			} else if (mhusky == PaymentApi.getSimpleOrderInfo) {
				if (activity.checkResponseIsError(response.toString())) {
					return;
				}
				GetSimpleOrderInfoResp getSimpleOrderInfoResp = JSON.parseObject(response.toString(), GetSimpleOrderInfoResp.class);
				// Stores the order info that buildTrustPayRequest reads later.
				dataBus.setOrderInfo(getSimpleOrderInfoResp);
			}
		} catch (Exception e) {
			PaymentLogWriter.logException2(logTag, "", e);
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// 201 passes its result straight back and closes the screen. 202 and 203 both put a
		// non-empty returned password into the cash view. Other codes do nothing.
		switch (requestCode) {
		case 201:
			activity.setResult(resultCode, data);
			activity.finish();
			break;
		case 202:
			if (data != null && !PaymentUtil.isEmpty(data.getStringExtra("payment_reset_pwd_recorder"))) {
				String setCashPwd = data.getStringExtra("payment_reset_pwd_recorder");
				cashView.fillPassword(setCashPwd);
			}
			break;
		case 203:
			if (data != null && !PaymentUtil.isEmpty(data.getStringExtra("payment_reset_pwd_recorder"))) {
				String setCashPwd = data.getStringExtra("payment_reset_pwd_recorder");
				cashView.fillPassword(setCashPwd);
			}
			break;
		default:
			break;
		}
	}

	public void handleBusinessResult(Object data) {
		// A Map goes to the activity's business view handling; the Integer 3 opens order details;
		// other values are ignored.
		if (data instanceof Map) {
			activity.processBusinessView(data);
		} else if (data instanceof Integer) {
			// 3: 查看订单详情
			if (((Integer) data).intValue() == 3) {
				activity.gotoSeeOrderInfo();
			}
		}
	}

	/**
	 * Tag used when handleResponse logs exceptions.
	 */
	private static String logTag = "PaymentViewController";

	/**
	 * Clicks are accepted but do nothing.
	 */
	public void onWavesTextClick(AndroidLWavesTextView view) {
	}
}
