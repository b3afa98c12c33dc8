/*
 * Credit card payment screen that reads order and payment details from its launching intent and
 * screens network replies, while most of its hooks have empty bodies or return defaults. onCreate
 * runs super.onCreate, then getIntentData, then setCheckBankSupportCA and a fixed series of hooks,
 * so every hook can read the intent fields. processTask filters replies to PaymentApi requests and
 * reports a jsonHelperError flag before passing the text to checkResponseIsError.
 * showConfirmDialog turns CA off and continues payment through processRefreshView and payNext.
 */
package com.velralio.payment.paymethod.creditcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.entity.CreditCardTypeResponse;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
@NBSInstrumented
public class CreditCardPayDefaultActivity extends BaseNetActivity<IResponse<?>> implements
		AdapterView.OnItemClickListener {

	/**
	 * Task identifiers for JSON requests, numbered separately from the ACTIVITY_ request codes
	 * below: JSONTASK_PAY and ACTIVITY_ADDCREDITCARD_PAY both equal 8.
	 */
	public static final int JSONTASK_CHECK_CREDITCARD_VALIDITY = 0;

	public static final int JSONTASK_GET_CREDITCARDLIST = 1;

	public static final int JSONTASK_PAY = 8;

	public static final int JSONTASK_CHECK_CREDITCARD_LAST_FOUR_NUM = 10;

	/** 增加信用卡 */
	public static final int ACTIVITY_ADDCREDITCARD = 0;
	/** 确认机票订单 */
	public static final int ACTIVITY_FLIGHTORDERVERIFY = 1;
	/** 确认酒店订单 */
	public static final int ACTIVITY_HOTELORDERVERIFY = 2;
	/** 确认团购订单 */
	public static final int ACTIVITY_GROUPONORDERVERIFY = 3;
	/** 编辑信用卡 */
	public static final int ACTIVITY_EDITCREDITCARD = 4;
	/** 输入密码 */
	public static final int ACTIVITY_INPUT_PASSWORD = 5;
	/** 设置密码 */
	public static final int ACTIVITY_SET_PASSWORD = 6;
	/** 去登录 */
	public static final int ACTIVITY_UNLOGIN_PAY = 7;
	/** 增加信用卡支付 */
	public static final int ACTIVITY_ADDCREDITCARD_PAY = 8;

	/**
	 * Mode values for the mode argument of generateStringMask.
	 */
	public static final int STRINGMASK_MODE_ALL = 0;
	public static final int STRINGMASK_MODE_KEEPPREFIX = 1;
	public static final int STRINGMASK_MODE_KEEPSUFFIX = 2;

	/**
	 * Business type codes; bizType falls back to -1 when the intent lacks it, which equals none of
	 * them.
	 */
	public static final int business_type_flight = 1002;
	public static final int business_type_groupon = 1006;
	public static final int business_type_railway = 1022;

	public int payType;

	public boolean refreshing;

	public Intent intent;

	/**
	 * Filled in onCreate from setCheckBankSupportCA, which returns null here.
	 */
	protected CreditCardTypeResponse supportBankList;

	/**
	 * Both amounts fall back to 0 when the intent does not carry them.
	 */
	public double caPayAmount;
	public double caAmount;
	protected HashMap<String, Boolean> checkBankSupportCA;

	public int bizType;

	public boolean isOpenCA; // 默认不开启CA

	public EditText etCvv;

	public EditText etFourNo;

	public static final String generateStringMask(String originString,
			int mode, int keepNumber) {
		return "";
	}

	public boolean isModifyOrder;

	protected double totalPrice;

	public double totalCashValue;

	public boolean isNewHistory;

	public int m_selectBox = 0;

	public boolean useCashAccount = false; // 是否使用现金账户支付

	public String orderId;

	public String tradeToken;
	
	public String notifyUrl;

	public ListView lv_creditcard_available;

	public ListView lv_creditcard_unavailable;

	public ListView lv_creditcard_overdue;

	public String paymentJsonStr;

	public View m_listView;

	public LinearLayout biztype_container;

	private void getIntentData() {
		intent = getIntent();
		// Each missing extra gets its default: -1 for bizType, 0 for the amounts, false for
		// isOpenCA and null for the strings; payType is worked out by CreditCardPayUtil.getPayType
		// from the whole intent.
		bizType = intent.getIntExtra("bizType", -1);
		payType = CreditCardPayUtil.getPayType(intent);
		paymentJsonStr = intent.getStringExtra("paymentJsonStr");
		orderId = intent.getStringExtra("orderId");
		totalPrice = intent.getDoubleExtra("totalPrice", 0d);

		caPayAmount = intent.getDoubleExtra("caPayAmount", 0d);
		caAmount = intent.getDoubleExtra("caAmount", 0d);

		notifyUrl = intent.getStringExtra("notifyUrl");
		tradeToken = intent.getStringExtra("tradeToken");
		isOpenCA = intent.getBooleanExtra("isOpenCA", false);
	}

	@Override
	public void back() {
		super.back();
	}

	protected void gotoUnloginPay() {
	}

	public void inflateBusinessView() {

	}

	public void initSelectedIndex(List<CreditCardInfo> creditCardList,
			int selectIndex) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Ignores null arguments and any request whose API is not a PaymentApi. A reply with
	 * jsonHelperError true shows the network error dialog and stops; every other reply text goes
	 * to checkResponseIsError.
	 */
	public void processTask(ElongRequest task, IResponse<?> resp) {

		if (null == task || null == resp)
			return;

		if (!task.getOption().getHusky().getClass().equals(PaymentApi.class))
			return;
		boolean isError = JSON.parseObject(resp.toString()).getBooleanValue(
				"jsonHelperError");
		if (isError) {
			PaymentUtil.showInfoDialog(this, getString(R.string.payment_network_error), true);
			return;
		}

		checkResponseIsError(resp.toString());

	}

	protected CreditCardTypeResponse setCheckBankSupportCA() {
		return null;
	}

	public void refreshUI(List<CreditCardInfo> creditCardList, int selectIndex) {
	}

	protected void fillInCreditCard() {

	}

	protected void fullCreditCardPay() {

	}

	public void payNext() {

	}

	protected void showConfirmDialog() {

		PaymentUtil.showConfirmDialogWithButtons(this,
				getString(R.string.payment_ca_cant_use_curr_creditcard),
				getString(R.string.payment_dialog_confirm), null,
				new IHttpErrorConfirmListener() {

					@Override
					public void onHttpErrorConfirm(ElongRequest request) {
						// CA is switched off before processRefreshView and payNext run, so both
						// see the new setting and payment goes on without CA.
						isOpenCA = false;
						processRefreshView();
						payNext();
					}

					@Override
					public void onHttpContinue(ElongRequest request) {
					}
				});
	}

	@Override
	public void initContentView() {
	}

	public void processPayResullt() {

	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Both early returns call onClickEventExit so instrumentation enter and exit stay paired;
		// only unlocked, non-null clicks reach super.onClick.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		if (v == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		super.onClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	public void next(CreditCardInfo selectInfo) {

	}

	public void initCreditCardInfo() {

	}

	public void showEditCreditCardActivity(int position) {

	}

	public void notifyAdapterDataChanged() {

	}

	public int getProductId(String productName) {
		return 0;
	}

	public void setPayButtonContent(String buttonString) {

	}

	public void setPayPriceTotalStr(String string) {

	}

	protected void initNewHistoryView() {

	}

	protected void inflateCardHistoryContainer() {

	}

	/**
	 * 界面进行刷新
	 */
	public void processRefreshView() {

	}

	/**
	 * 处理订单控制
	 * 
	 * @param task
	 * @param obj
	 */
	public void processOrderController(BaseAsyncTask<?, ?, ?> task,
			JSONObject obj) {

	}

	public final String TAG = "CreditCardPayActivity";

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getIntentData must run before the hooks below since they read the fields it sets;
		// biztype_container is created before inflateBusinessView so that hook has a container to
		// use.
		super.onCreate(savedInstanceState);
		getIntentData();
		supportBankList = setCheckBankSupportCA();
		isNewHistory = true;
		biztype_container = new LinearLayout(this);
		inflateCardHistoryContainer();
		initCreditCardInfo();
		inflateBusinessView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicks do nothing beyond the instrumentation enter and exit pair.
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		NBSActionInstrumentation.onItemClickExit();
	}

	/**
	 * HashMap lookups here depend on CreditCardInfo's equals and hashCode.
	 */
	public final Map<CreditCardInfo, Integer> cardListMap = new HashMap<CreditCardInfo, Integer>();
}
