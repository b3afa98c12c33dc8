/*
 * Loads the payment products available for one order, filters them and stores them on the shared
 * PaymentDataBus, then asks a subclass to redraw the method lists. requestPayMethods builds and
 * sends the request, and the answer is parsed by onPayMethodsResponse. That method filters the
 * main, recommended and other lists, updates the company-card and point amounts on the bus, resets
 * and refills the bus lists, and calls notifyPayMethodsChanged. That call runs the subclass's
 * updatePayMethods and then notifies the PaymentServiceController registered as observer. Any
 * empty answer or parse failure opens a retry dialog that sends the request again.
 */
package com.velralio.payment.extraction.state.method;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.customview.NoScrollListview;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.entity.GetPayProdsByOrderIdV2Resp;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.request.GetPayProdsByOrderIdV2Req;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.SubAcountUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

/**
 * Abstract payment-method state that owns the order data and the refresh cycle. Subclasses supply
 * updatePayMethods to draw the lists and may override updatePayMethodsByFlags.
 */
public abstract  class PayMethodBaseState extends Observable {
	
	protected PaymentServiceController 	serviceController;
	protected String 		orderId;
	protected double 		totalPrice;
	protected Intent 		intent;
	/**
	 * Keyed store of payment products. It is cleared and nulled by release, so it must not be used
	 * after that call.
	 */
	protected SparseArray<PaymentSortInfo>        paySortInfos = new SparseArray<PaymentSortInfo>();	// 支付产品列表
	protected NoScrollListview methodListView;
	protected View 			moreView;
	protected AbsPaymentCounterActivity activity;
	/**
	 * Shared data bus, set through setPaymentDataBus. It must be set before requestPayMethods or
	 * onPayMethodsResponse runs, because both read it without a null check.
	 */
	protected PaymentDataBus paymentDataBus;
	
	/**
	 * Registers the controller as observer first, so that every later notifyObservers call reaches
	 * it, and then reads the order id from the launching intent.
	 */
	public PayMethodBaseState(AbsPaymentCounterActivity activity, PaymentServiceController controller) {
		this.activity = activity ;
		this.intent = activity.getIntent() ;
		this.serviceController = controller ;
		addObserver(serviceController) ;
		loadExtras() ;
	}
	
	private void loadExtras() {
		// Reads the "orderId" extra. If the extra is absent, orderId stays null and is sent that
		// way in the request.
		orderId = intent.getStringExtra("orderId");
	}
	
	/**
	 * 请求错误重试对话框
	 */
	private void showRetryDialog() {
		// Confirming the dialog re-sends the whole request through requestPayMethods. The continue
		// callback is left empty, so choosing it just closes the dialog without retrying.
		PaymentUtil.showErrorConfirmDialog(activity, activity.getString(R.string.payment_try_get_paymethod), new IHttpErrorConfirmListener() {
			@Override
			public void onHttpErrorConfirm(ElongRequest tHttpRequest) {
				requestPayMethods() ;
			}
			
			@Override
			public void onHttpContinue(ElongRequest tHttpRequest) {
				
			}
		}, true);
	}
	
	/**
	 * Drops the order data and the bus reference, then hands the activity to PaymentUtil.release.
	 * No other method here may be called afterwards, because paymentDataBus is null from then on.
	 */
	public void release() {
		orderId = null ;
		totalPrice = 0d ;
		intent = null ;
		if(paySortInfos != null) {
			this.paySortInfos.clear() ;
			paySortInfos = null ;
		}
		paymentDataBus = null ;
		PaymentUtil.release(activity) ;
	}
	
	/*****************************************************内部方法****************************************************/

	/**
	 * 通知数据协调器进行UI界面更新
	 */
	private void notifyPayMethodsChanged() {
		// Passes a null list, so the subclass must build its lists from the bus fields filled just
		// before. setChanged is required, since Observable ignores notifyObservers unless the
		// changed flag is set.
		updatePayMethods(paymentDataBus.getUsePointsType(), paymentDataBus.isMileageOpen(), null);
		setChanged() ;
		notifyObservers() ;
	}
	
	/*****************************************************外部使用的接口****************************************************/

	public void setPaymentDataBus (PaymentDataBus dataBus) {
		this.paymentDataBus = dataBus ;
	}
	/**
	 * 支付方式列表请求接口
	 */
	public void requestPayMethods() {
		// 检查参数
		if (paymentDataBus.getBizType() == -1) {
			// A biz type of -1 on the bus means no business type is known. The request is not sent
			// and only an info message is shown.
			PaymentUtil.showInfo(activity, activity.getString(R.string.payment_get_paytype_error));
			return;
		}
		
		// The bus holds the trade token answer's total when it carried one.
		totalPrice = paymentDataBus.getTotalPrice();
		try {
			// 发送请求
			GetPayProdsByOrderIdV2Req req = new GetPayProdsByOrderIdV2Req();
			
			req.bizType = paymentDataBus.getBizType();
			req.language = 7801;// 语言环境
			req.orderId = orderId;// 订单id
			// The amount is wrapped with BigDecimal.valueOf, so it keeps the double's shortest
			// decimal form. For example, 0.1 becomes 0.1 rather than a long binary expansion.
			req.orderAmount = BigDecimal.valueOf(totalPrice);// 订单总价格
			req.tradeToken = paymentDataBus.getTradeToken();// 支付token
			req.channelType = PaymentConstants.buildNumber;// 支付渠道
			// Orders whose sub-order details hold several sub-orders are sent with order type 1.
			// All others leave the request's default value.
			if (SubAcountUtils.isMultiSubOrder(paymentDataBus.getSubOrderDetails()))
				req.orderType = 1;
			activity.requestHttp(req, PaymentApi.getPayProdsByOrderIdV3, StringResponse.class, true);
		} catch (Exception e) {
			PaymentUtil.showInfo(activity,
					activity.getString(R.string.payment_get_payprod_error));
		}
	}
	
	/**
	 * 支付方式列表响应
	 */
	public void onPayMethodsResponse(String result) {
		// A blank answer, an unparsable object or an empty product list all lead to the same retry
		// dialog. In those cases nothing on the bus is touched.
		if (PaymentUtil.isEmpty((Object) result)) {
			showRetryDialog() ;
			return ;
		}
		
		try {
			GetPayProdsByOrderIdV2Resp resp = JSON.parseObject(result, GetPayProdsByOrderIdV2Resp.class) ;
			if(PaymentUtil.isEmpty(resp)) {
				showRetryDialog() ;
				return ;
			}
			List<PaymentSortInfo> allpaymentSortInfos = resp.paymentSortInfos;
			if(PaymentUtil.isEmpty((Object) allpaymentSortInfos) || allpaymentSortInfos.size() < 1) {
				showRetryDialog() ;
				return ;
			}
			 // Each of the three server lists is copied into a new list through
			 // collectAvailableInfos, so filtering never changes the parsed response lists.
			 final List<PaymentSortInfo> list = new ArrayList<PaymentSortInfo>(); 
			 collectAvailableInfos(list, allpaymentSortInfos);
			 final List<PaymentSortInfo> recommend = resp.recommendPaymentSortInfos;
			 final List<PaymentSortInfo> others = resp.otherPaymentSortInfos;
             final List<PaymentSortInfo> recommend1 = new ArrayList<PaymentSortInfo>(); 
             collectAvailableInfos(recommend1, recommend);
             final List<PaymentSortInfo> others1 = new ArrayList<PaymentSortInfo>(); 
             collectAvailableInfos(others1, others);
            // An order that has a non-zero amount but nothing left to pay cannot be charged again.
            // The user sees a message and the screen closes with RESULT_CANCELED.
            if (resp.orderAmount.doubleValue()!=0.0&&resp.payAmount.doubleValue()==0.0) {
				showErrorAndFinish(activity.getString(R.string.payment_order_state_change));
				return;
			}
			//请求成功后，更新公司卡，积分可使用的额度
			double caProCash=0.0,pointAmount=0.0;
			// Server amounts win when positive; otherwise the values already on the bus are kept.
			caProCash=resp.caAmount.doubleValue()>0?resp.caAmount.doubleValue():paymentDataBus.getCaPayAmount();
			pointAmount=resp.pointAmount.doubleValue()>0?resp.pointAmount.doubleValue():paymentDataBus.pointAmount;
			// Stores what remains after company-card and point payments. For example, a total of
			// 500 with a card amount of 100 and points worth 50 gives 500 - 100 - 50 = 350.
			paymentDataBus.setCaProCash(totalPrice-caProCash-pointAmount);
			
			paymentDataBus.caAmountFromServer = resp.caAmount.doubleValue();
			paymentDataBus.pointAmountFromServer = resp.pointAmount.doubleValue();
			paymentDataBus.isSeconedPointPay = resp.pointAmount.doubleValue()>0;
			paymentDataBus.isSeconedCashPay = resp.caAmount.doubleValue()>0;
			if(resp.pointAmount.doubleValue()>0){
				Point point = new Point();
				// Rounds the point amount to two decimals. US symbols make the decimal mark a dot,
				// so parseDouble can read the text in any device locale. For example, 12.5 is
				// formatted as "12.50" and parsed back to 12.5.
				DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
				point.point_amt = Double.parseDouble(df.format(resp.pointAmount));
				paymentDataBus.point4PointPay = point;
				paymentDataBus.pointAmount = resp.pointAmount.doubleValue();
				paymentDataBus.pointAmountForUI = resp.pointAmount.doubleValue();
			}
			if(resp.caAmount.doubleValue()>0){
				paymentDataBus.setCaPayAmount(resp.caAmount.doubleValue());
			}
			if(paymentDataBus.pointOpen==false){
				//只有用户没有打开积分开关时，才以服务端的为准
				paymentDataBus.pointOpen=resp.pointAmount.doubleValue()>0;
			}
			paymentDataBus.setUsePointsType(resp.usePointsType);
			paymentDataBus.setPointsInfo(resp.pointsInfo) ;
			// Products whose sub-code is in the points exclude list are marked unsupported in each
			// of the three filtered lists. Each list is checked only when the points info, its
			// exclude list and that list are all non-empty.
			if(!PaymentUtil.isEmpty(resp.pointsInfo) && !PaymentUtil.isEmpty((Object) resp.pointsInfo.getPointsExcludeTypes()) && !PaymentUtil.isEmpty(list)) {
				markPointExcluded(list, resp.pointsInfo.getPointsExcludeTypes());
			}
			if(!PaymentUtil.isEmpty(resp.pointsInfo) && !PaymentUtil.isEmpty((Object) resp.pointsInfo.getPointsExcludeTypes()) && !PaymentUtil.isEmpty(recommend1)) {
				markPointExcluded(recommend1, resp.pointsInfo.getPointsExcludeTypes());
			}
			if(!PaymentUtil.isEmpty(resp.pointsInfo) && !PaymentUtil.isEmpty((Object) resp.pointsInfo.getPointsExcludeTypes()) && !PaymentUtil.isEmpty(others1)) {
				markPointExcluded(others1, resp.pointsInfo.getPointsExcludeTypes());
			}
			if(PaymentUtil.isEmpty(resp.cashierHint) == false){
				paymentDataBus.setCashierHint(resp.cashierHint);
			}
			// Every bus list and card field is reset before refilling. Without this step, a second
			// response would append to the first and show duplicate entries.
			this.paymentDataBus.getAPIPayMethodMap().clear() ;
			this.paymentDataBus.getBankNamesCredit().clear() ;
			this.paymentDataBus.getBankNamesDebit().clear() ;
			this.paymentDataBus.setSupportForeignCard(false) ;
			this.paymentDataBus.list4APIPayMethod.clear() ;
			this.paymentDataBus.list4ApiPaySortMethods.clear() ;
			this.paymentDataBus.reCommendlist4ApiPaySortMethods.clear() ;
			this.paymentDataBus.otherlist4ApiPaySortMethods.clear() ;
			this.paymentDataBus.bankListPaySortMethods.clear() ;
			this.paymentDataBus.getHistoryCardsAll().clear() ;
			this.paymentDataBus.getHistoryCards().clear() ;
			this.paymentDataBus.setBankServiceRate(0.0) ;
			this.paymentDataBus.setHistoryPayCard(null) ;
			this.paymentDataBus.setDefaultDisplayCount(resp.defaultDisplayCount);
			this.paymentDataBus.setDefaultRecommendCount(resp.defaultRecommendCount);
			// Default-selection rewriting only applies to the recommend/other layout, not to
			// single-list mode.
			if (!PaymentUtil.isSingleListMode())
				applyDefaultCheck(list, recommend1, others1);
			
			// The bank-card list comes from the main list only, keeping entries with card info and
			// the new-card entry whose product code is "0".
			final List<PaymentSortInfo> finallist = filterVisibleSortInfos(list) ;
			paymentDataBus.list4ApiPaySortMethods.addAll(list) ;
			paymentDataBus.reCommendlist4ApiPaySortMethods.addAll(recommend1);
			paymentDataBus.otherlist4ApiPaySortMethods.addAll(others1);
			paymentDataBus.bankListPaySortMethods.addAll(finallist) ;
			notifyPayMethodsChanged() ;
		} catch(Exception e) {
			// This also catches a null amount field in the response, such as orderAmount, whose
			// doubleValue call throws. Such an answer is treated like an empty one and the retry
			// dialog is shown.
			showRetryDialog() ;
			e.printStackTrace();
		}
	}
	/*
	 * 积分排除的支付产品标记为不支持
	 * */
	private void markPointExcluded(List<PaymentSortInfo> dataList, List<String> pointsExcludeTypes) {
		// Compares every excluded type with every product sub-code, clearing supportChinaAirFlag
		// on each match. A product with a null sub-code never matches.
		if(PaymentUtil.isEmpty(pointsExcludeTypes) || PaymentUtil.isEmpty(dataList) )
			return ;
		
		int size1 = pointsExcludeTypes.size() ;
		int size2 = dataList.size() ;
		for(int i = 0; i < size1; ++i) {
			for(int j = 0; j < size2; ++j) {
				if(pointsExcludeTypes.get(i).equals(dataList.get(j).productSubCode)) {
					dataList.get(j).supportChinaAirFlag = false ;
				}
			}
		}
	}
	/**
	 * 显示错误信息提示框，确认后关闭界面
	 * 
	 * @param msg
	 *        错误提示信息
	 */
	public void showErrorAndFinish(String msg) {
		// Only confirming the dialog cancels and finishes the activity. The continue callback does
		// nothing.
		PaymentUtil.showErrorConfirmDialog(activity, msg, new IHttpErrorConfirmListener() {				
			@Override
			public void onHttpErrorConfirm(ElongRequest tHttpRequest) {
				activity.setResult(Activity.RESULT_CANCELED, null) ;
				activity.finish() ;
			}
			
			@Override
			public void onHttpContinue(ElongRequest tHttpRequest) {
			}
		});
	}
	
	/**
	 * 筛选出可见的列表
	 * @param sortInfoList
	 */
	private List<PaymentSortInfo> filterVisibleSortInfos(List<PaymentSortInfo> sortInfoList){
		// A null or empty input yields a new empty list, never null, so callers can pass the
		// result to addAll directly.
		if(PaymentUtil.isEmpty(sortInfoList)){
			return new ArrayList<PaymentSortInfo>();
		}
		List<PaymentSortInfo> visibleSortInfos = new ArrayList<PaymentSortInfo>();
		for (PaymentSortInfo sortInfo : sortInfoList) {
			if(PaymentUtil.isEmpty(sortInfo.paymentSortBankCardInfo) == false){
				//有银行卡的需要展现
				visibleSortInfos.add(sortInfo);
			}else if("0".equals(sortInfo.productCode)){
				//新银行卡
				visibleSortInfos.add(sortInfo);
			}
		}
		return visibleSortInfos;
	}
	
	//cancelingCoverage为1时，过滤掉没有手机号的银行卡
	private void collectAvailableInfos(List<PaymentSortInfo> targetList,
			List<PaymentSortInfo> rawList) {
		// When cancelingCoverage is 1, null entries and card entries without a mobile number are
		// dropped, while entries without a card are kept. Any other value copies every entry,
		// nulls included.
		if (rawList == null || rawList.size() < 1)
			return;
		for (PaymentSortInfo paySortInfo : rawList) {
			if (paymentDataBus.cancelingCoverage == 1) {
				if (paySortInfo != null) {
					PaymentSortBankCardInfo cardInfo = paySortInfo.paymentSortBankCardInfo;
					if (cardInfo != null) {
						if (!TextUtils.isEmpty(cardInfo.mobile)) {
							targetList.add(paySortInfo);
						}
					}else {
						targetList.add(paySortInfo);
					}
				}
			} else {
				targetList.add(paySortInfo);
			}
		}
	}
	//首项默认选中时取消银行卡的默认选中，改为默认选中4222/4311产品
    private void applyDefaultCheck(List<PaymentSortInfo> List4ApiPaySortMethods,
    		List<PaymentSortInfo> reCommendlist4ApiPaySortMethods,final List<PaymentSortInfo> otherlist4ApiPaySortMethods) {
    	// Clears the default flag of bank-card entries while the first main-list entry is flagged,
    	// and records whether it did so. In that case the product with code "4222" and sub-code
    	// "4311" becomes the only default in the recommend and other lists. Entries with a null
    	// code would throw here.
    	if(List4ApiPaySortMethods==null||reCommendlist4ApiPaySortMethods==null){
    		return;
    	}
		boolean fog = false;
		for (int i = 0; i < List4ApiPaySortMethods.size(); i++) {
			if (List4ApiPaySortMethods.get(i).paymentSortBankCardInfo != null && List4ApiPaySortMethods.get(0).defaultCheckFlag ) {
					List4ApiPaySortMethods.get(i).defaultCheckFlag = false;
					fog = true;
			}
		}
		if (fog) {
			for (int i = 0; i < reCommendlist4ApiPaySortMethods.size(); i++) {
				if (reCommendlist4ApiPaySortMethods.get(i).productCode
						.equals("4222")
						&& reCommendlist4ApiPaySortMethods.get(i).productSubCode
								.equals("4311")) {
					reCommendlist4ApiPaySortMethods.get(i).defaultCheckFlag = true;
				} else {
					reCommendlist4ApiPaySortMethods.get(i).defaultCheckFlag = false;
				}
			}

			for (int i = 0; i < otherlist4ApiPaySortMethods.size(); i++) {
				if (otherlist4ApiPaySortMethods.get(i).productCode
						.equals("4222")
						&& otherlist4ApiPaySortMethods.get(i).productSubCode
								.equals("4311")) {
					otherlist4ApiPaySortMethods.get(i).defaultCheckFlag = true;
				} else {
					otherlist4ApiPaySortMethods.get(i).defaultCheckFlag = false;
				}
			}
		}
	}

	
	
	/**
	 * Called from notifyPayMethodsChanged with a null list after the bus has been refilled.
	 * Implementations read the bus lists themselves.
	 */
	public abstract void updatePayMethods(int usePointsType, boolean isMileageOpen, List<PaymentSortInfo> sortInfoList);
	
	/**
	 * 按CA支付与积分支付开关更新支付方式
	 */
	public void updatePayMethodsByFlags(int usePointsType, boolean isMileageOpen,boolean caPayOpen,boolean pointOpen){
		
	}

}
