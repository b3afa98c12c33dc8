/*
 * Holds one checkout's shared state: order and trade identifiers, amounts, voucher (CA) and points
 * switches, per-client product and bank ids, saved cards, and references to the pay-method views
 * and adapters. Callers store values through setters or public fields and other callers read them
 * back; nothing here computes, validates or notifies anyone of a change. The bank-name maps, the
 * pay-method map and both history-card lists are created empty on first read, so those getters
 * never return null. releaseData resets only a chosen set of fields between payments, and the
 * fields marked transient are skipped when the object is serialized.
 */
package com.velralio.payment.extraction;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

import com.velralio.payment.customview.CountDownInfoRevisionLayout;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.entity.Bankcard;
import com.velralio.payment.entity.Device;
import com.velralio.payment.entity.OrderPointConfigResponse;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.PointsInfo;
import com.velralio.payment.entity.SubOrderDetail;
import com.velralio.payment.extraction.facade.ThirdPayFacade;
import com.velralio.payment.extraction.facade.UsableAssectFacade;
import com.velralio.payment.paymethod.camileage.AirChinaMileagePayDialog;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.extraction.state.PayMethodType;
import com.velralio.payment.extraction.state.method.PayMethodBaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *用来在PaymentActivity和各个fragment之间传递参数
 */
@SuppressLint("UseSparseArrays") 
public class PaymentDataBus implements Serializable{
	
	/**
	 * Shared state between PaymentActivity and its fragments. The fixed serialVersionUID keeps
	 * older serialized copies readable after fields change; renaming a field still drops its
	 * stored value.
	 */
	private static final long serialVersionUID = -1371101176574294417L;
	/**
	 * Read through isCAOpen and written through setCAOpen; releaseData turns it off.
	 */
	private boolean CAOpen;								// 是否能使用代金券
	private int bizType;								// 业务类型
	/**
	 * caPayAmount, caProCash and remainingAmount are separate doubles that nothing here keeps in
	 * step, so a caller that changes the voucher amount must update remainingAmount itself;
	 * releaseData sets all three to 0.
	 */
	private double caPayAmount;							// 使用代金券支付的额度
	private double caProCash;							// 代金券的金额
	private double remainingAmount;						// 剩余要付的价格
	/**
	 * An int code; releaseData sets it to 0, so 0 is what a reset object reports. It is separate
	 * from the string productId and the int paymentProductId below.
	 */
	private int payMethod;								// 选中的支付方式
	
	/**
	 * Nothing here changes this when CAOpen changes, so it keeps the value a caller stored when
	 * the code was requested until it is set again or reset to false.
	 */
	private boolean requestMsgCodeCAOpen;				// 请求获取验证码的时候的CA开关状态。
	private boolean hadGetMsgCode;						// 页面上是否已经获取了验证码
	
	/**
	 * Public as well as having accessors, so direct writes and the setter change the same value.
	 */
	public String stillNeddPayPriceStr;  				// 还需支付价格
	/**
	 * Held as a double, while VerifyCreditCardForNewResponse carries the rate as a BigDecimal.
	 */
	public double bankServiceRate; 				// 接口返回的手续费
	
	/**
	 * Defaults to false and releaseData sets it back to false, so it reads false until a caller
	 * sets it.
	 */
	private boolean supportForeignCard;					// 是否支持外币信用卡
	
	/**
	 * Being transient, this is null after the object is deserialized, as is paymethodAdapter, so
	 * readers must check for null.
	 */
	private transient LinearLayout paymethod_container;     			// 页面上支付方式选择item容器
	
	private transient PayMethodBaseAdapter paymethodAdapter;		// 支付方式的适配器
	/**
	 * Keyed by enum, so a map holds at most one bean per PayMethodType and a later put replaces
	 * the earlier bean.
	 */
	private Map<PayMethodType, PayMethodBean> APIPayMethodMap; // 存储接口返回回来的支付方式
	/**
	 * Both bank-name maps use Integer keys and are created on first read by their getters.
	 */
	private Map<Integer, String> bankNamesDebit;			// 借记卡返回的银行名称
	private Map<Integer, String> bankNamesCredit;		// 贷记卡返回的银行名称
	
	/**
	 * tradeToken, notifyUrl and orderId are null until set, but "" after releaseData, so a null
	 * check alone does not show whether a value was ever set.
	 */
	private String tradeToken;
	private String notifyUrl;
	private String orderId;
	private double totalPrice;
	private String hotelName;							// 酒店名称
	private String weiXinProductName;					// 微信支付显示的
	
	/**
	 * Each client's bank id and product id below default to 0 and keep their values across
	 * releaseData.
	 */
	private int weiXinBankId;
	private int aliClientBankId;  						// 阿里客户端支付时的返回的银行卡id
	private int qqClientBankId;                  		// qq客户端支付时的返回的银行卡id
	
	/**
	 * Zero until set; releaseData leaves these ids and the matching bank ids untouched.
	 */
	private int productIdQQClient;       				// 各客户端支付方式的productId
	private int productIdAliClient;
	private int productIdWeiXin;
	private int productIdCMBClient;            			//招商银行客户端
	private int CMBClientBankId;               			//招商银行客户端
	private int productIdMELRAFENClient;         			//融宝
	private int MELRAFENClientBankId;            			//融宝
	
	/**
	 * Read through getHistoryCards, which creates this list; releaseData empties and drops it.
	 */
	private List<Bankcard> historyCards;               // 存储本地历史的信用卡
	private List<Bankcard> historyCardsAll;            // 服务端和本地历史信用卡
	/**
	 * Null until set, and releaseData sets it back to null, so its getter can return null.
	 */
	private Bankcard historyPayCard;                   // 储存用户被锁定后选中的信用卡
	private PaymentSortBankCardInfo tempPayBankCard;
	
	private boolean isInputedPwd;                      //是否已经输入代金券的支付密码
	
	/**添加历史银行卡页面的数据传递 */
	public int payViewControllerFlag;                  //找到历史银行卡的标志位，指定页面传递的标志位
	
	private boolean isSaveCardHistory;                 // 标志：是否保存卡到本地
	
	/**
	 * Kept across releaseData, unlike the other per-payment ints.
	 */
	private int defaultDisplayCount;                   // grid默认展示数
	
	/**
	 * A string, while paymentProductId below is an int; the two are separate fields and nothing
	 * here syncs them.
	 */
	private String productId;                          // 支付方式
	
	public int getPayViewControllerFlag() {
		return payViewControllerFlag;
	}
	public void setPayViewControllerFlag(int payViewControllerFlag) {
		this.payViewControllerFlag = payViewControllerFlag;
	}
	public int getProductIdCMBClient() {
		return productIdCMBClient;
	}
	public void setProductIdCMBClient(int productIdCMBClient) {
		this.productIdCMBClient = productIdCMBClient;
	}
	public int getProductIdMELRAFENClient() {
		return productIdMELRAFENClient;
	}
	public void setProductIdMELRAFENClient(int productIdMELRAFENClient) {
		this.productIdMELRAFENClient = productIdMELRAFENClient;
	}
	public int getMELRAFENClientBankId() {
		return MELRAFENClientBankId;
	}
	public void setMELRAFENClientBankId(int melraFenClientBankId) {
		MELRAFENClientBankId = melraFenClientBankId;
	}
	public int getCMBClientBankId() {
		return CMBClientBankId;
	}
	public void setCMBClientBankId(int cMBClientBankId) {
		CMBClientBankId = cMBClientBankId;
	}
	public double getBankServiceRate() {
		return bankServiceRate;
	}
	public void setBankServiceRate(double bankServiceRate) {
		this.bankServiceRate = bankServiceRate;
	}

	public String getStillNeddPayPriceStr() {
		return stillNeddPayPriceStr;
	}
	public void setStillNeddPayPriceStr(String stillNeddPayPriceStr) {
		this.stillNeddPayPriceStr = stillNeddPayPriceStr;
	}
	public boolean isSupportForeignCard() {
		return supportForeignCard;
	}
	public void setSupportForeignCard(boolean supportForeignCard) {
		this.supportForeignCard = supportForeignCard;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getWeiXinProductName() {
		return weiXinProductName;
	}
	public void setWeiXinProductName(String weiXinProductName) {
		this.weiXinProductName = weiXinProductName;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getTradeToken() {
		return tradeToken;
	}
	public void setTradeToken(String tradeToken) {
		this.tradeToken = tradeToken;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public boolean isHadGetMsgCode() {
		return hadGetMsgCode;
	}
	public void setHadGetMsgCode(boolean hadGetMsgCode) {
		this.hadGetMsgCode = hadGetMsgCode;
	}
	public boolean isRequestMsgCodeCAOpen() {
		return requestMsgCodeCAOpen;
	}
	public void setRequestMsgCodeCAOpen(boolean requestMsgCodeCAOpen) {
		this.requestMsgCodeCAOpen = requestMsgCodeCAOpen;
	}
	public Map<Integer, String> getBankNamesDebit() {
		// Created on first read and stored, so the returned map is never null and edits to it
		// persist in this object.
		if (null==bankNamesDebit) {
			setBankNamesDebit(new HashMap<Integer, String>());
		}
		return bankNamesDebit;
	}
	/**
	 * Null may be passed; the next getBankNamesDebit call replaces it with an empty map.
	 */
	public void setBankNamesDebit(Map<Integer, String> bankNamesDebit) {
		this.bankNamesDebit = bankNamesDebit;
	}
	/**
	 * Works like getBankNamesDebit: when the field is null, whether never set, set to null or
	 * dropped by releaseData, a new empty HashMap is stored and returned.
	 */
	public Map<Integer, String> getBankNamesCredit() {
		if (null==bankNamesCredit) {
			setBankNamesCredit(new HashMap<Integer, String>());
		}
		return bankNamesCredit;
	}
	public void setBankNamesCredit(Map<Integer, String> bankNamesCredit) {
		this.bankNamesCredit = bankNamesCredit;
	}
	public LinearLayout getPaymethod_container() {
		return paymethod_container;
	}
	public void setPaymethod_container(LinearLayout paymethod_container) {
		this.paymethod_container = paymethod_container;
	}
	public PayMethodBaseAdapter getPaymethodAdapter() {
		return paymethodAdapter;
	}
	public void setPaymethodAdapter(PayMethodBaseAdapter paymethodAdapter) {
		this.paymethodAdapter = paymethodAdapter;
	}
	public Map<PayMethodType, PayMethodBean> getAPIPayMethodMap() {
		// Same lazy creation as the bank name maps, so this never returns null.
		if (null==APIPayMethodMap) {
			setAPIPayMethodMap(new HashMap<PayMethodType, PayMethodBean>());
		}
		return APIPayMethodMap;
	}
	public void setAPIPayMethodMap(Map<PayMethodType, PayMethodBean> aPIPayMethodMap) {
		APIPayMethodMap = aPIPayMethodMap;
	}
	public int getAliClientBankId() {
		return aliClientBankId;
	}
	public void setAliClientBankId(int aliClientBankId) {
		this.aliClientBankId = aliClientBankId;
	}
	public int getWeiXinBankId() {
		return weiXinBankId;
	}
	public void setWeiXinBankId(int weiXinBankId) {
		this.weiXinBankId = weiXinBankId;
	}
	public int getQqClientBankId() {
		return qqClientBankId;
	}
	public void setQqClientBankId(int qqClientBankId) {
		this.qqClientBankId = qqClientBankId;
	}
	public int getProductIdQQClient() {
		return productIdQQClient;
	}
	public void setProductIdQQClient(int productIdQQClient) {
		this.productIdQQClient = productIdQQClient;
	}
	public int getProductIdAliClient() {
		return productIdAliClient;
	}
	public void setProductIdAliClient(int productIdAliClient) {
		this.productIdAliClient = productIdAliClient;
	}
	public int getProductIdWeiXin() {
		return productIdWeiXin;
	}
	public void setProductIdWeiXin(int productIdWeiXin) {
		this.productIdWeiXin = productIdWeiXin;
	}
	
	public double getCaProCash() {
		return caProCash;
	}
	public void setCaProCash(double caProCash) {
		this.caProCash = caProCash;
	}
	public List<Bankcard> getHistoryCards() {
		// Creates and keeps an empty list on first read, so callers can add to it directly.
		if (null==historyCards) {
			  setHistoryCards(new ArrayList<Bankcard>());
		}
		return historyCards;
	}
	public void setHistoryCards(List<Bankcard> historyCards) {
		this.historyCards = historyCards;
	}
	public List<Bankcard> getHistoryCardsAll() {
		// Created lazily like historyCards; releaseData does not reset this list.
		if (null==historyCardsAll) {
			  setHistoryCardsAll(new ArrayList<Bankcard>());
		}
		return historyCardsAll;
	}
	public void setHistoryCardsAll(List<Bankcard> historyCardsAll) {
		this.historyCardsAll = historyCardsAll;
	}
	/**
	 * Can return null: the field starts null and releaseData nulls it again.
	 */
	public Bankcard getHistoryPayCard() {
		return historyPayCard;
	}
	public void setHistoryPayCard(Bankcard historyPayCard) {
		this.historyPayCard = historyPayCard;
	}
	/**
	 * Returns null until setTempPayBankCard runs, and again after releaseData.
	 */
	public PaymentSortBankCardInfo getTempPayBankCard() {
		return tempPayBankCard;
	}
	public void setTempPayBankCard(PaymentSortBankCardInfo tempPayBankCard) {
		this.tempPayBankCard = tempPayBankCard;
	}
	public int getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}
	public double getRemainingAmount() {
		return remainingAmount;
	}
	public void setRemainingAmount(double remainingAmount) {
		this.remainingAmount = remainingAmount;
	}
	public double getCaPayAmount() {
		return caPayAmount;
	}
	public void setCaPayAmount(double caPayAmount) {
		this.caPayAmount = caPayAmount;
	}
	public int getBizType() {
		return bizType;
	}
	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public boolean isCAOpen() {
		return CAOpen;
	}
	public void setCAOpen(boolean cAOpen) {
		CAOpen = cAOpen;
	}
	
	/**
	 * Resets the per-payment state. Fields not assigned here keep their values: the client product
	 * and bank ids, historyCardsAll, defaultDisplayCount, productId and isInputedPwd.
	 */
	public void releaseData() {
		// None of the fields declared after this method are touched either, so the countdown,
		// points, sort lists, facades, cash desk adapter and orderInfo keep their values through a
		// reset.
		CAOpen=false;									
		// Reset to -1, unlike the other ints, which go back to 0.
		bizType=-1;									
		// Amounts go back to 0 here, and totalPrice below does too, so a reset object reports no
		// voucher use and nothing left to pay.
		caPayAmount=0;								
		caProCash = 0;								
		remainingAmount=0;							
		payMethod=0;									
		requestMsgCodeCAOpen=false;					
		hadGetMsgCode=false;							
		// Strings are reset to empty, not null, so later string calls on them do not throw.
		notifyUrl="";								
		tradeToken="";								
		orderId="";									
		totalPrice=0;								
		hotelName="";								
		weiXinProductName="";						
		// Drops the view and adapter references so this object no longer holds the page's layout.
		paymethod_container=null;					
		paymethodAdapter=null;						
		// Reset to false, the same as a new object's default.
		supportForeignCard=false;					
		stillNeddPayPriceStr="";		// 还需支付价格
		bankServiceRate=0;         // 接口返回的手续费

		// Nulling this means getHistoryPayCard returns null after a reset until a card is stored
		// again.
		historyPayCard=null;               // 锁定后支付的信用卡
		tempPayBankCard=null;
		// Set to 0, the value a new object starts with, whether the caller changed it by the
		// setter or by direct assignment.
		payViewControllerFlag=0;                  // 找到历史银行卡的标志位，指定页面传递的标志位
		isSaveCardHistory=false;					// 是否保存历史卡
		// Cleared before nulling so any caller still holding the old list sees it empty; the
		// getter then makes a new one.
		if (null!=historyCards) {
			historyCards.clear();
			historyCards=null;
		}
		// Same clear-then-null as historyCards; the getters build new empty maps on next use.
		if (null!=APIPayMethodMap) {
			APIPayMethodMap.clear();
			APIPayMethodMap=null;
		}
		
		if (null!=bankNamesCredit) {
			bankNamesCredit.clear();
			bankNamesCredit=null;
		}
		if (null!=bankNamesDebit) {
			bankNamesDebit.clear();
			bankNamesDebit=null;
		}
	}
	/**
	 * With the "is" prefix in the field name, the accessors are isSaveCardHistory and
	 * setSaveCardHistory.
	 */
	public boolean isSaveCardHistory() {
		return isSaveCardHistory;
	}
	public void setSaveCardHistory(boolean isSaveCardHistory) {
		this.isSaveCardHistory = isSaveCardHistory;
	}
	public int getDefaultDisplayCount() {
		return defaultDisplayCount;
	}
	public void setDefaultDisplayCount(int defaultDisplayCount) {
		this.defaultDisplayCount = defaultDisplayCount;
	}
	public String getProductId() {
		// Stored as a string, while the client product ids above are ints.
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public boolean isInputedPwd() {
		return isInputedPwd;
	}
	public void setInputedPwd(boolean isInputedPwd) {
		this.isInputedPwd = isInputedPwd;
	}


	// ---- state the counter, its facades and pay-method states share (written from their readers) ----
	public Device device;									// 设备信息（电量到达后才设置）
	/**
	 * A public view reference that is not transient, and releaseData leaves it in place.
	 */
	public CountDownInfoRevisionLayout countDownInfoLayout;	// 倒计时视图
	/**
	 * Seconds as an int; nothing here counts it down, so whichever caller drives the countdown
	 * must update it.
	 */
	public int countDownTime;								// 倒计时（秒）
	public String countDownDesc;
	public int cancelingCoverage;							// 1: 取消订单保险
	public boolean pointSelected;
	public String companyCode;
	/**
	 * Each list below starts as a new empty ArrayList when the object is made, so reads do not
	 * need a null check unless a caller assigns null to the public field; releaseData does not
	 * clear any of them.
	 */
	public List<BankCardTypeInfo> bankCardTypeInfos = new ArrayList<BankCardTypeInfo>();
	public List<PaymentSortInfo> list4ApiPaySortMethods = new ArrayList<PaymentSortInfo>();
	public List<PaymentSortInfo> bankListPaySortMethods = new ArrayList<PaymentSortInfo>();
	public List<PaymentSortInfo> otherlist4ApiPaySortMethods = new ArrayList<PaymentSortInfo>();
	public List<PaymentSortInfo> reCommendlist4ApiPaySortMethods = new ArrayList<PaymentSortInfo>();
	/**
	 * A separate list from APIPayMethodMap: releaseData clears the map but leaves this list as it
	 * is.
	 */
	public List<PayMethodBean> list4APIPayMethod = new ArrayList<PayMethodBean>();
	/**
	 * Kept apart from caPayAmount and caProCash, which releaseData zeros while this value stays.
	 */
	public double caAmountFromServer;
	public boolean hasClickPointSwitch;
	public boolean isSeconedCashPay;
	public boolean isSeconedPointPay;
	public OrderPointConfigResponse orderPointConfigResponse;
	public int paymentProductId;
	public String paymentUrl;
	public Point point4PointPay;
	/**
	 * pointAmount, pointAmountForUI and pointAmountFromServer are three separate doubles; nothing
	 * here derives one from another.
	 */
	public double pointAmount;
	public double pointAmountForUI;
	public double pointAmountFromServer;
	public boolean pointOpen;
	/**
	 * A long, unlike the double point amounts beside it.
	 */
	public long usedPoint4UIShow;
	/**
	 * Both facades are public fields with no accessors; they are null until assigned and
	 * releaseData does not clear them.
	 */
	public ThirdPayFacade thirdPayFacade;
	public UsableAssectFacade usableAssectFacade;

	private AirChinaMileagePayDialog airChinaMileagePayDialog;
	/**
	 * Unlike the history-card and map getters, these accessors do no lazy creation, so cashierHint
	 * and subOrderDetails return null until set.
	 */
	private List<String> cashierHint;
	private int counterPayType;
	private int defaultRecommendCount;
	private LinearLayout paymethod_other_container;
	private LinearLayout paymethod_recommend_container;
	private PointsInfo pointsInfo;
	/**
	 * Kept across releaseData, which resets hadGetMsgCode but not this code, so the two can
	 * disagree after a reset.
	 */
	private String smsCode;
	private List<SubOrderDetail> subOrderDetails;
	/**
	 * Defaults to 0 until set; releaseData does not change it.
	 */
	private int usePointsType;
	private boolean existPaymentPassword;
	private boolean inputedMileageSms;
	private boolean mileageOpen;
	/**
	 * Stored and read as given; no code here checks it against CAOpen.
	 */
	private boolean onlyUseCA;
	private boolean riskFlag;

	public AirChinaMileagePayDialog getAirChinaMileagePayDialog() { return airChinaMileagePayDialog; }
	public void setAirChinaMileagePayDialog(AirChinaMileagePayDialog d) { this.airChinaMileagePayDialog = d; }
	public List<String> getCashierHint() { return cashierHint; }
	public void setCashierHint(List<String> cashierHint) { this.cashierHint = cashierHint; }
	public int getCounterPayType() { return counterPayType; }
	public void setCounterPayType(int counterPayType) { this.counterPayType = counterPayType; }
	public int getDefaultRecommendCount() { return defaultRecommendCount; }
	public void setDefaultRecommendCount(int n) { this.defaultRecommendCount = n; }
	public LinearLayout getPaymethod_other_container() { return paymethod_other_container; }
	public void setPaymethod_other_container(LinearLayout v) { this.paymethod_other_container = v; }
	public LinearLayout getPaymethod_recommend_container() { return paymethod_recommend_container; }
	public void setPaymethod_recommend_container(LinearLayout v) { this.paymethod_recommend_container = v; }
	public PointsInfo getPointsInfo() { return pointsInfo; }
	public void setPointsInfo(PointsInfo pointsInfo) { this.pointsInfo = pointsInfo; }
	public String getSmsCode() { return smsCode; }
	public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
	public List<SubOrderDetail> getSubOrderDetails() { return subOrderDetails; }
	public void setSubOrderDetails(List<SubOrderDetail> subOrderDetails) { this.subOrderDetails = subOrderDetails; }
	public int getUsePointsType() { return usePointsType; }
	public void setUsePointsType(int usePointsType) { this.usePointsType = usePointsType; }
	public boolean isExistPaymentPassword() { return existPaymentPassword; }
	public void setExistPaymentPassword(boolean b) { this.existPaymentPassword = b; }
	public boolean isInputedMileageSms() { return inputedMileageSms; }
	public void setInputedMileageSms(boolean b) { this.inputedMileageSms = b; }
	public boolean isMileageOpen() { return mileageOpen; }
	public void setMileageOpen(boolean b) { this.mileageOpen = b; }
	public boolean isOnlyUseCA() { return onlyUseCA; }
	public void setOnlyUseCA(boolean b) { this.onlyUseCA = b; }
	public boolean isRiskFlag() { return riskFlag; }
	public void setRiskFlag(boolean b) { this.riskFlag = b; }

	/**
	 * Transient like paymethodAdapter, so it is null after deserialization and must be set again.
	 */
	private transient com.velralio.payment.extraction.state.method.NewCashDeskPayMethodAdapter cashDeskAdapter;

	/** The counter's pay-method list (the new list's adapter). */
	public com.velralio.payment.extraction.state.method.NewCashDeskPayMethodAdapter getCashDeskAdapter() { return cashDeskAdapter; }
	public void setCashDeskAdapter(com.velralio.payment.extraction.state.method.NewCashDeskPayMethodAdapter adapter) { this.cashDeskAdapter = adapter; }

	/**
	 * Defaults to false; only its setter changes it.
	 */
	private boolean paymentAdaptPhaseOneFlag;
	public boolean isPaymentAdaptPhaseOneFlag() { return paymentAdaptPhaseOneFlag; }
	public void setPaymentAdaptPhaseOneFlag(boolean flag) { this.paymentAdaptPhaseOneFlag = flag; }

	/**
	 * Null until setOrderInfo runs; releaseData does not clear it.
	 */
	private com.velralio.payment.entity.GetSimpleOrderInfoResp orderInfo;
	/** The order facts of a credit-live freeze (getSimpleOrderInfo). */
	public com.velralio.payment.entity.GetSimpleOrderInfoResp getOrderInfo() { return orderInfo; }
	public void setOrderInfo(com.velralio.payment.entity.GetSimpleOrderInfoResp orderInfo) { this.orderInfo = orderInfo; }
}
