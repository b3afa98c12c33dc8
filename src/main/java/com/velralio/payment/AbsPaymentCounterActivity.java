/*
 * Runs the shared flow of a payment counter screen. It reads order and payment extras from the
 * launching Intent, copies them into a PaymentDataBus, and builds the common header, confirm
 * button and countdown. It then hands network responses, back keys, clicks and activity results to
 * a PaymentServiceController. initLocalData must run before initContentView, because
 * initConfirmButton and initServiceController dereference the paymentDataBus that initDataBus
 * creates. counterPayType picks how results are handled: 0 handles them in place, 2 returns them
 * to the caller, and 1 with a productCode jumps straight to that pay method once the method list
 * arrives. Subclasses supply bizType through setBizType and can override the style and CA hooks.
 */
package com.velralio.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.adapter.PaymentDetailAdapter;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.broadcast.BatteryReceiver;
import com.velralio.payment.customview.CountDownInfoRevisionLayout;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.entity.Device;
import com.velralio.payment.entity.GetPayProdsByOrderIdV2Resp;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.SubOrderDetail;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.paymethod.wxapi.WeiXinPayUtil;
import com.velralio.payment.paymethod.wxapi.WeiXinSharePayReceiver;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.DeviceInfoUtil;
import com.velralio.payment.utils.ForwardPaymentCounterUtils;
import com.velralio.payment.utils.MathUtils;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PaymentServiceController框架使用抽象类
 *
 *
 */
@NBSInstrumented
public abstract class AbsPaymentCounterActivity extends BaseNetActivity<IResponse<?>> {
	protected static final String TAG = "AbsPaymentCounterActivity";

	protected String orderId;
	protected String hotelName;
	protected String weiXinProductName;
	protected double totalPrice;
	protected String tradeToken;
	protected String notifyUrl;
	/**
	 * When counterPayType is 1 and this is non-empty, processTask forwards to the pay method with
	 * this code, and unifyCashResultLogic returns that method's result to the caller.
	 */
	protected String productCode;// 支付产品的的productCode

	protected TextView title;

	protected TextView payment_order_totalprice, payment_order_totalprice_tag;// 支付金额

	protected TextView footerSpecial;
	protected TextView foot1;// 脚
	protected TextView foot2;

	protected TextView footerTitle;

	private ListView paymentDetailListView;

	private RelativeLayout paymentDetailHeaderItem;

	private RelativeLayout paymentDetailRel;

	private ImageView paymentDetailHeaderItemImg;

	private PaymentDetailAdapter paymentDetailAdapter;

	protected int cancelingCoverage;// 是否取消订单保险

	/**
	 * The true default is always replaced in getIntentData by the "isCanback" extra, which
	 * defaults to false. So a launch without that extra makes back() show the confirm dialog.
	 */
	protected boolean isCanback = true;
	protected String backConfirmContent = null;
	protected TextView emergencyView;
	protected ImageView emergencySwitch;
	protected View emergencyContaniner;

	protected String productId;
	/**
	 * Milliseconds from the Intent, or -1 when absent; initDataBus stores it on the bus in
	 * seconds.
	 */
	protected long countDownTime;
	protected String countDownDesc;

	/**
	 * Stays -1 until the subclass's setBizType assigns it; initDataBus copies it right after, so
	 * it must be set there.
	 */
	protected int bizType = -1;

	public WeiXinSharePayReceiver receiver;
	protected PaymentDataBus paymentDataBus;
	protected AndroidLWavesTextView confirmPay;
	protected String subPayId;// 保存选中支付方式的sub_pay_id
	private boolean pointSelected;// 是否选中积分
	private CountDownInfoRevisionLayout countDownInfoLayout;
	protected int payFrom = 0;
	/**
	 * 0 handles pay results inside this screen, 1 forwards to a preset productCode when one is
	 * given, and 2 passes every activity result back to the caller.
	 */
	protected int counterPayType = 0;// 收银台接收外部调用的类型
	/**
	 * Filled once in initDeviceInfo; it reaches paymentDataBus only when the battery listener
	 * fires and sets SOC.
	 */
	private Device device;
	private final String OS_NAME = "android";
	private BatteryReceiver batteryReceiver;
	private String companyCode;
	/**
	 * Set after the first auto-forward, so later responses passing through processTask do not
	 * forward again.
	 */
	private boolean frontPayFlag;

	/**
	 * Missing extras fall back to null, 0, false or -1; totalPrice is rounded with
	 * PaymentUtil.roundPrice before any use.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		hotelName = intent.getStringExtra("hotelName");
		weiXinProductName = intent.getStringExtra("weiXinProductName");
		totalPrice = intent.getDoubleExtra("totalPrice", 0.0);
		totalPrice = PaymentUtil.roundPrice(totalPrice);
		notifyUrl = intent.getStringExtra("notifyUrl");
		tradeToken = intent.getStringExtra("tradeToken");
		isCanback = intent.getBooleanExtra("isCanback", false);
		backConfirmContent = intent.getStringExtra("backConfirmContent");
		productId = intent.getStringExtra("productId");
		productCode = intent.getStringExtra("productCodeKey");
		counterPayType = intent.getIntExtra("payType", 0);
		cancelingCoverage = intent.getIntExtra("bundle_key_4_canceling_coverage", 0);
		pointSelected = intent.getBooleanExtra("bundle_key_4_point_selected", false);
		countDownTime = intent.getLongExtra("bundle_key_4_countdown_time", -1L);
		countDownDesc = intent.getStringExtra("bundle_key_4_countdown_desc");
		companyCode = intent.getStringExtra("bundle_key_4_companycode");
		subPayId = intent.getStringExtra("subpayid");
	}

	@Override
	public void initLocalData(Bundle savedInstanceState) {
		// The fields must be read and bizType set before initDataBus copies them into the bus.
		getIntentData();
		setBizType();
		// 数据初始化
		initDataBus();
	}

	/**
	 * 业务方设置bizType
	 */
	protected abstract void setBizType();

	/**
	 * 设置标题单独样式
	 */
	protected void setTitleStyle() {

	}

	/**
	 * 设置Footer单独样式
	 */
	protected void setFootViewStyle() {
	}

	/**
	 * 设置按钮单独样式
	 */
	protected void setButtonStyle() {
	}

	/**
	 * 设置个性化的需求
	 */
	protected void setCustomStyle() {
	}

	/**
	 * 公有部分的初始化ui，公有部分是头部，paylist 尾部及提交按钮
	 */
	@Override
	public void initContentView() {
		// The layout must load before any findViewById. The confirm button must exist before the
		// controller receives it through setSubmitButton. The style hooks run last so subclasses
		// restyle views that already exist.
		loadContentView();
		initDeviceInfo();
		initHeader();
		initConfirmButton();
		initServiceController();
		refreshBusinessViewStyle();
		recordPaymentShowInfo(bizType);
	}

	private void loadContentView() {
		// The MVT config is stored before setContentView inflates the counter layout.
		PaymentConfig.setPaymentMvt(PaymentCountlyUtils.getPaymentMvtConfig());
		setContentView(R.layout.pm_payment_counter_mvt_new_create);
	}

	// 收银台设备信息数据存储
	private void initDeviceInfo() {
		device = new Device();
		device.type = 2;
		// The same fingerprint is used for both no and Client_NO.
		device.no = DeviceInfoUtil.getDeviceFingerprint(this);
		device.Client_NO = DeviceInfoUtil.getDeviceFingerprint(this);
		device.OS_NAME = OS_NAME;
		device.OS_Ver = DeviceInfoUtil.getReleaseVersion();
		device.IS_ROOT = DeviceInfoUtil.isRooted();
		// The value from getAvailMemory is divided by 1024 and truncated; for example, 3,145,728
		// becomes 3072.
		device.Free_RAM = (int) (DeviceInfoUtil.getAvailMemory(this) / 1024);
		device.APP_AMT = DeviceInfoUtil.getInstalledAppCount(this);
		device.imei = DeviceInfoUtil.getBaseDeviceId(this);
		device.iccid = DeviceInfoUtil.getSimSerialNumber(this);
		device.imsi = DeviceInfoUtil.getAndroidId(this);
		device.Screen_Size = String.valueOf(DeviceInfoUtil
				.getScreenResolution(this));
		device.ip = DeviceInfoUtil.getIpAddress();
		device.System_Timezone = DeviceInfoUtil.getTimeZoneName();
		device.System_Time = DeviceInfoUtil.getCurrentTime();
		device.System_Date = DeviceInfoUtil.getCurrentDate();

		// Each battery level change updates SOC and republishes the whole device object to the
		// bus; onDestroy unregisters this receiver.
		batteryReceiver = new BatteryReceiver(
				new BatteryReceiver.BatteryReceiveListener() {
					@Override
					public void onBatteryLevelChanged(float batteryLevel) {
						device.SOC = batteryLevel;
						paymentDataBus.device = device;
					}
				});
		DeviceInfoUtil.registerBatteryReceiver(this, batteryReceiver);
	}

	private void initHeader() {
		title = (TextView) findViewById(R.id.payment_head_title);
		// The layout may have no title view, so text is set only when one is found.
		if (title != null) {
			title.setText(getString(R.string.payment_order_pay));
		}
	}

	private void initConfirmButton() {
		confirmPay = (AndroidLWavesTextView) findViewById(R.id.payment_counter_next);
		countDownInfoLayout = (CountDownInfoRevisionLayout) findViewById(R.id.ll_count_down_info);
		paymentDetailRel = (RelativeLayout) findViewById(R.id.payment_detail_list_view_rel);
		paymentDetailListView = (ListView) findViewById(R.id.payment_detail_list_view);
		// Inflated with no parent; its image and the detail container send clicks to onClick,
		// which passes ids other than the confirm button to super.onClick.
		paymentDetailHeaderItem = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pm_payment_detail_header_item, null);
		paymentDetailHeaderItemImg = (ImageView) paymentDetailHeaderItem.findViewById(R.id.payment_detail_header_item_img);
		paymentDetailHeaderItemImg.setOnClickListener(this);
		paymentDetailRel.setOnClickListener(this);
		confirmPay.setOnClickListener(this);
		// The button starts disabled and is handed to the controller in initServiceController.
		confirmPay.setEnabled(false);
		confirmPay.setVisibility(View.VISIBLE);
		paymentDataBus.countDownInfoLayout = countDownInfoLayout;
		// The bus value is in seconds; only a positive value shows and starts the countdown,
		// otherwise the layout is hidden.
		if (paymentDataBus.countDownTime > 0) {
			countDownInfoLayout.setVisibility(View.VISIBLE);
			countDownInfoLayout.setCountDownTime(paymentDataBus.countDownTime);
			countDownInfoLayout.startCountDown();
		} else {
			countDownInfoLayout.setVisibility(View.GONE);
		}
	}

	private void initDataBus() {
		paymentDataBus = new PaymentDataBus();
		paymentDataBus.setBizType(bizType);
		paymentDataBus.setNotifyUrl(notifyUrl);
		paymentDataBus.setTradeToken(tradeToken);
		paymentDataBus.setOrderId(orderId);
		paymentDataBus.setProductId(productId);
		paymentDataBus.setTotalPrice(totalPrice);
		paymentDataBus.setHotelName(hotelName);
		paymentDataBus.setWeiXinProductName(weiXinProductName);
		paymentDataBus.cancelingCoverage = cancelingCoverage;
		paymentDataBus.pointSelected = pointSelected;
		paymentDataBus.countDownDesc = countDownDesc;
		// Converts milliseconds to whole seconds by truncation: 90500 gives 90.5F and then 90, and
		// the -1 default gives -0.001 and then 0, which hides the countdown.
		paymentDataBus.countDownTime = (int) (countDownTime / 1000F);
		double caPayAmount = getIntent().getDoubleExtra("caPayAmount", 0.0);
		caPayAmount = PaymentUtil.roundPrice(caPayAmount);
		paymentDataBus.setCaPayAmount(caPayAmount);
		paymentDataBus.companyCode = companyCode;
	}

	private void initServiceController() {
		// Facades are initialised before views, and the submit button is attached before initViews
		// runs.
		paymentServiceController = new PaymentServiceController(this, paymentDataBus);
		paymentServiceController.initFacades();
		paymentServiceController.setSubmitButton(confirmPay);
		paymentServiceController.initViews();
	}

	private PaymentServiceController paymentServiceController;

	public PaymentServiceController getPaymentServiceController() {
		return paymentServiceController;
	}

	/** 异步处理返回json */
	public void processTask(ElongRequest clientRequest,
							   IResponse<?> responseObject) {
		paymentServiceController.handleResponse(clientRequest, responseObject);
		if (counterPayType == 1 && !TextUtils.isEmpty(productCode)) {
			// 只在支付方式列表获取成功之后才跳入
			List<PaymentSortInfo> mSortListMethods = paymentDataBus.list4ApiPaySortMethods;
			if (mSortListMethods != null && mSortListMethods.size() > 0) {
				for (PaymentSortInfo paymentInfo : mSortListMethods) {
					// The first entry whose productCode equals the preset code is forwarded, and
					// only while frontPayFlag is still false.
					if (paymentInfo != null && !frontPayFlag && paymentInfo.productCode.equals(productCode)) {
						unifyCashierLogic(paymentInfo);
						frontPayFlag = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * After the framework restores state, the controller rebuilds the pay method views from the
	 * bus.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		paymentServiceController.refreshPayMethod();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Activity返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller gets the first chance at a key; only keys it declines reach the normal
		// Activity handling.
		if (paymentServiceController.handleBackKey(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Receivers are unregistered before releaseData nulls the controller, because
		// unregisterCodeReceiver needs it. The countdown is reset before the layout reference is
		// dropped.
		WeiXinPayUtil.unregisterShareReceiver(this);
		DeviceInfoUtil.unregisterBatteryReceiver(this, batteryReceiver);
		paymentServiceController.unregisterCodeReceiver();
		releaseData();
		countDownInfoLayout.resetCountDown();
		countDownInfoLayout = null;
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		// pageName使用getclassName区分不同业务页面
		PaymentCountlyUtils.logPageOpen(
				"paymentPage",
				getClass().getSimpleName());
		// Logs with the bus's bizType and orderId, so the bus must still exist when the screen
		// resumes.
		PayMethodUtil.recordPayMethodEvent("paymentPage", paymentDataBus.getBizType(), paymentDataBus.getOrderId());
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// While the window is locked or the view is null, the click is ignored; the
		// instrumentation exit call is made on every return path.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == R.id.payment_counter_next) {
			// 提交收银台支付
			paymentServiceController.payWithSelectedMethod(true);
		} else {
			super.onClick(v);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent ddata) {
		// Every result goes through unifyCashResultLogic, which chooses by counterPayType.
		unifyCashResultLogic(requestCode, resultCode, ddata);
	}

	/**
	 * 统一cash流程处理
	 */
	private void unifyCashResultLogic(int requestCode, int resultCode, Intent data) {
		switch (counterPayType) {
			case 0:
				paymentServiceController.handleActivityResult(requestCode,
						resultCode,
						data);
				break;
			case 1:
				// Type 1 with a preset productCode passes the child's result straight back to the
				// caller and closes; without a code it is handled like type 0.
				if (!TextUtils.isEmpty(productCode))
				{
					setResult(resultCode, data);
					finish();
				} else {
					paymentServiceController.handleActivityResult(requestCode,
							resultCode,
							data);
				}
				break;
			case 2:
				setResult(resultCode, data);
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * 统一cash逻辑
	 *
	 * @param info
	 */
	private void unifyCashierLogic(PaymentSortInfo info) {
		// Only type 1 starts a forward; types 0 and 2 do nothing here.
		switch (counterPayType) {
			case 0:
				break;
			case 1:
				ForwardPaymentCounterUtils.getInstance().forwardPayment(counterPayType, productCode, this, paymentDataBus, info);
				break;
			case 2:
				break;

			default:
				break;
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// The controller and auto-forward logic see the response before the base class's handling.
		processTask(request, response);
		super.onTaskPost(request, response);
	}

	@Override
	public void requestServerData() {
		try {
			// Cached bank card types are used when the list is non-empty and the bus exists;
			// otherwise a fresh request is sent. In both cases payment submission follows.
			SupportBankUtil.loadCachedBankCardTypes(this, new SupportBankUtil.OnSupprotBankCallbackListener() {

				@Override
				public void onBankCardTypesLoaded(List<BankCardTypeInfo> cardTypes) {
					if (cardTypes != null && cardTypes.size() > 0 && paymentDataBus != null) {
						paymentDataBus.bankCardTypeInfos = cardTypes;
					} else {
						SupportBankUtil
								.requestBankCardTypes(AbsPaymentCounterActivity.this);
					}
					// The controller is null after releaseData, and a new one is built here before
					// submitting.
					if (paymentServiceController == null) {
						initServiceController();
					}
					paymentServiceController.submitPayment();
				}

			});
		} catch (Exception e) {
		}
	}

	/**
	 * 尝试业务处理
	 */
	public void businessPay() {
		// Sends the bus and the controller's currently selected pay method to the third-party pay
		// facade.
		paymentDataBus.thirdPayFacade.requestPayment(paymentDataBus, paymentServiceController.getSelectedSortInfo());
	}

	/**
	 * 尝试获取tradeToken
	 */
	public void tryRequestBefundToken() {

	}

	/**
	 * 解析获取TradeToken的返回数据
	 *
	 * @param getTradeTokenJSON
	 */
	protected void resolveGetTokenData(JSONObject getTradeTokenJSON) {
		// An empty response opens a dialog whose confirm calls tryRequestBefundToken, which does
		// nothing here unless a subclass overrides it.
		if (PaymentUtil.isEmpty(getTradeTokenJSON)) {
			tryRequestBefundTokenPopDialog();
			return;
		}
		// Only keys that are present replace the current values; a new totalPrice is rounded and
		// written to the bus.
		if (getTradeTokenJSON.containsKey("notifyUrl")) {
			notifyUrl = getTradeTokenJSON.getString("notifyUrl");
		}
		if (getTradeTokenJSON.containsKey("tradeNo")) {
			tradeToken = getTradeTokenJSON.getString("tradeNo");
		}
		if (getTradeTokenJSON.containsKey("totalPrice")) {
			totalPrice = getTradeTokenJSON.getDoubleValue("totalPrice");
			totalPrice = PaymentUtil.roundPrice(totalPrice);
			paymentDataBus.setTotalPrice(totalPrice);
		}
		// The price text is refreshed right after the total may change. Token and notify URL are
		// then pushed to the bus, and refreshPayMethod runs last so it sees all the new data.
		setPriceInfo();
		paymentDataBus.setNotifyUrl(notifyUrl);
		paymentDataBus.setTradeToken(tradeToken);
		if (getTradeTokenJSON.containsKey("subOrderList")) {
			JSONArray subOrder = getTradeTokenJSON.getJSONArray("subOrderList");
			if (subOrder != null && subOrder.size() > 0) {
				// A non-empty subOrderList is re-serialised and parsed with Gson into
				// SubOrderDetail objects.
				List<SubOrderDetail> subOrderList = getListPersonByGson(subOrder.toString());
				paymentDataBus.setSubOrderDetails(subOrderList);
			}
		}
		paymentServiceController.refreshPayMethod();
	}

	protected void tryRequestBefundTokenPopDialog() {
		PaymentUtil.showInfoDialog(this, getString(R.string.payment_try_get_trade_token), new IHttpErrorConfirmListener() {

			@Override
			public void onHttpErrorConfirm(ElongRequest currentRequest) {
				AbsPaymentCounterActivity.this.tryRequestBefundToken();
			}

			@Override
			public void onHttpContinue(ElongRequest currentRequest) {
			}
		}, true);
	}

	protected void setPaymentCallback() {
	}

	protected void setPriceData(String price, String defaultInfo) {
		paymentServiceController.updateBusinessView(price, defaultInfo);
	}

	/**
	 * A null list is left untouched. The TongTongBao check runs first, then every entry gets the
	 * same totalPrice.
	 */
	public void setTotalPrice(List<PaymentSortInfo> mSortList,
							  double totalPrice) {
		if (mSortList == null) {
			return;
		}
		// 如果有通通保账户支付，设置其默认值
		selectTongTongBao(mSortList, totalPrice);
		if (!PaymentUtil.isEmpty(mSortList)) {
			int len = mSortList.size();
			for (int i = 0; i < len; i++) {
				mSortList.get(i).totalPrice = totalPrice;
			}
		}
	}

	public void selectTongTongBao(List<PaymentSortInfo> mSortList,
								  double totalPrice) {
		if (PaymentUtil.isEmpty(mSortList)) {
			return;
		}
		int length = mSortList.size();
		for (int i = 0; i < length; i++) {
			// Only the first entry with product code 2100 whose balance is below the total is
			// changed. With a balance of 50 and a total of 80 it is no longer checked by default,
			// and the loop stops there.
			if (mSortList.get(i).productCode
					.equals(String.valueOf(2100))
					&& mSortList.get(i).getBalance() < totalPrice) {
				mSortList.get(i).defaultCheckFlag = false;
				return;
			}
		}
	}

	public boolean showOrderDetailView() {
		return false;
	}

	protected void setPriceInfo() {
		StringBuilder sbInfo = new StringBuilder();
		// Builds the fullwidth yen sign, a space and the formatted bus total, labelled as the
		// order total.
		sbInfo.append("\uffe5").append(" ").append(MathUtils.formatPrice(paymentDataBus.getTotalPrice()));
		setPriceData(sbInfo.toString(), "订单总价");
	}

	/**
	 * Public wrappers expose the protected hooks; subclasses change the answers by overriding
	 * isUseHongbaoFormCA and isSupportCA.
	 */
	public boolean useHongbaoFormCA() {
		return isUseHongbaoFormCA();
	}

	protected boolean isUseHongbaoFormCA() {
		return false;
	}

	public boolean supportCA() {
		return isSupportCA();
	}

	protected boolean isSupportCA() {
		return true;
	}

	@Deprecated
	protected Intent getCAPasswordResetActivityIntent(Context mContext) {
		return null;
	}

	@Deprecated
	public Class<?> getCreditCardPayActivity() {
		return null;
	}

	public void btnAbnormalCallBack(String authType) {

	}

	/**
	 * Sends bizType as "businesstype" under the etinfSegment key of the page-info event.
	 */
	private void recordPaymentShowInfo(int bizType) {
		JSONObject data = new JSONObject();
		data.put("businesstype", bizType);
		Map<String, Object> map = new HashMap<>();
		map.put(PaymentConstants.etinfSegment, data);
		PaymentCountlyUtils.logPageInfoWithExtra("paymentPage",
				"paymentPage", map);
	}

	private void refreshBusinessViewStyle() {
		// The hooks run in this order: title, button, footer, then any custom styling.
		setTitleStyle();

		setButtonStyle();

		setFootViewStyle();

		setCustomStyle();
	}

	/**
	 * The bus is released before the controller, and both references are then nulled.
	 */
	private void releaseData() {
		paymentDataBus.releaseData();
		paymentServiceController.release();
		paymentServiceController = null;
		paymentDataBus = null;
	}

	public void processBusinessView(Object responseObj) {
		// Only Map responses are used: their views are captured and the price text is rewritten.
		if (responseObj instanceof Map<?, ?>) {
			Map<String, View> addView = (HashMap<String, View>) responseObj;
			initBizView(addView);
			setPriceInfo();
		}
	}

	/**
	 * 初始化业务方支付界面的其他视图内容
	 *
	 * @param map
	 */
	private void initBizView(Map<String, View> map) {
		// A null or empty map leaves all the view fields as they were.
		if (PaymentUtil.isEmpty(map)) {
			return;
		}
		if (map.size() == 0) {
			return;
		}
		// Each key is optional, so a key that is absent keeps the previously assigned view.
		if (map.containsKey("addview_flag_foot1")) {
			foot1 = ((TextView) map.get("addview_flag_foot1"));
		}
		if (map.containsKey("addview_flag_foot2")) {
			foot2 = ((TextView) map.get("addview_flag_foot2"));
		}
		if (map.containsKey("addview_flag_emergency_view")) {
			emergencyView = ((TextView) map.get("addview_flag_emergency_view"));
		}
		if (map.containsKey("addview_flag_emergency_switch")) {
			emergencySwitch = ((ImageView) map.get("addview_flag_emergency_switch"));
		}
		if (map.containsKey("addview_flag_emergency_contaniner")) {
			emergencyContaniner = map.get("addview_flag_emergency_contaniner");
		}
		if (map.containsKey("addview_flag_order_totalprice")) {
			payment_order_totalprice = ((TextView) map.get("addview_flag_order_totalprice"));
		}
		if (map.containsKey("addview_flag_order_totalprice_tag")) {
			payment_order_totalprice_tag = ((TextView) map.get("addview_flag_order_totalprice_tag"));
		}
		if (map.containsKey("addview_flag_foot_special")) {
			footerSpecial = ((TextView) map.get("addview_flag_foot_special"));
		}
		if (map.containsKey("addview_flag_foot_title")) {
			footerTitle = (TextView) map.get("addview_flag_foot_title");
		}
	}

	@Override
	public void back() {
		// When going back is not allowed, a confirm dialog appears. Its confirm action closes with
		// RESULT_CANCELED plus a flag extra, and its other action keeps the user on the screen.
		if (isCanback) {
			super.back();
		} else {
			// Without a supplied message, the dialog uses the view-order string resource.
			if (StringUtils.isEmpty(backConfirmContent)) {
				backConfirmContent = getString(R.string.payment_view_order);
			}
			PaymentUtil.showConfirmDialog(this, getString(R.string.payment_pay_fillin_order_back), backConfirmContent, getString(R.string.payment_goon_pay), new IHttpErrorConfirmListener() {

				@Override
				public void onHttpErrorConfirm(ElongRequest request) {
					PaymentCountlyUtils.logSpotClick(
							"paymentPage",
							"back_checkorder");
					Intent i = new Intent();
					// Tells the caller that the user chose to leave the payment and view the
					// order.
					i.putExtra("bundlekey_pay_back_forward_key", true);
					AbsPaymentCounterActivity.this.setResult(Activity.RESULT_CANCELED, i);
					AbsPaymentCounterActivity.this.finish();
				}

				@Override
				public void onHttpContinue(ElongRequest request) {
				}
			});
		}
	}

	public void gotoSeeOrderInfo() {
		// 返回回调
		setPaymentCallback();
	}

	public List<SubOrderDetail> getListPersonByGson(String Gsonstring) {
		List<SubOrderDetail> listPerson = new ArrayList<SubOrderDetail>();
		Gson gson = new Gson();
		Type type = new TypeToken<List<SubOrderDetail>>() {
		}.getType();
		// The Gson result replaces the empty list created above, so the return value is whatever
		// Gson parses from the JSON.
		listPerson = (List<SubOrderDetail>) NBSGsonInstrumentation.fromJson(gson, Gsonstring, type);
		return listPerson;
	}

	public PaymentSortInfo getPaymentSortInfo(String paySortMethod, String productCode) {
		try {
			// Parses a GetPayProdsByOrderIdV2Resp with fastjson and returns the first pay method
			// whose productCode matches. An empty response, no match or a parse failure returns
			// null, and a failure also shows a retry toast.
			GetPayProdsByOrderIdV2Resp getPayProdsByOrderIdV2 = JSON.parseObject(paySortMethod, GetPayProdsByOrderIdV2Resp.class);
			if (PaymentUtil.isEmpty(getPayProdsByOrderIdV2) || PaymentUtil.isEmpty(getPayProdsByOrderIdV2.paymentSortInfos)) {
				return null;
			} else {
				for (PaymentSortInfo payinfo : getPayProdsByOrderIdV2.paymentSortInfos) {
					if (payinfo.productCode.equals(productCode)) {
						return payinfo;
					}
				}
			}
		} catch (Exception e) {
			PaymentUtil.showToast(this, "获取支付方式有误,请重新获取", true);
		}
		return null;
	}
}
