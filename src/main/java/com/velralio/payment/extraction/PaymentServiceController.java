/*
 * Runs a payment counter screen: it creates the view facades and state objects, gives them all one
 * PaymentDataBus, and routes their Observable notifications, network responses, activity results
 * and list clicks to the matching payment step. initFacades must run before initViews,
 * setSubmitButton, refreshPaymentView and submitPayment, because those dereference the objects it
 * creates. A click in the pay method list stores a method type and sort info, which
 * payWithSelectedMethod then sends to the bank card, third-party or stored-value flow. Responses
 * are matched against PaymentApi constants, and a finished payment ends the activity with
 * RESULT_OK.
 */
package com.velralio.payment.extraction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.dialogutil.IPayChinaAirErrorListener;
import com.velralio.payment.dialogutil.IPayErrorListener;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.entity.GetPayProdsByOrderIdV2Resp;
import com.velralio.payment.entity.NotifyFacadeChange;
import com.velralio.payment.entity.NotifyUsableAssetChange;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.TtbaoPrePayEntity;
import com.velralio.payment.entity.TtbaoPrePayRequest;
import com.velralio.payment.entity.UsableAssetBus;
import com.velralio.payment.extraction.facade.BusinessViewFacade;
import com.velralio.payment.extraction.facade.CashViewFacade;
import com.velralio.payment.extraction.facade.PointViewFacade;
import com.velralio.payment.extraction.facade.ThirdPayFacade;
import com.velralio.payment.extraction.facade.UsableAssectFacade;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.extraction.state.card.BankCardBaseState;
import com.velralio.payment.extraction.state.card.BankCardBusinessState;
import com.velralio.payment.extraction.state.method.NewCashDeskPayMethodAdapter;
import com.velralio.payment.extraction.state.method.PayMethodBaseState;
import com.velralio.payment.extraction.state.method.PayMethodNewSubState;
import com.velralio.payment.paymethod.tongtongbao.PaymentCodeDialog;
import com.velralio.payment.paymethod.tongtongbao.TongTongBaoPayDialog;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.PaymentCallback;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.SubAcountUtils;
import com.velralio.payment.utils.UserClientUtil;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * update receives the notifications of the facades and states, told apart by their class, and
 * onItemClick receives clicks from the pay method list adapter; the constructor only stores the
 * activity and bus, so nothing else works until initFacades has run.
 */
public class PaymentServiceController implements Observer, NewCashDeskPayMethodAdapter.OnConvertViewClickListener
{
	/**
	 * Tag passed to PaymentLogWriter when handleResponse catches an exception.
	 */
	private static String logTag = "PaymentViewController";

	// Facades managed by presenter
	private UsableAssectFacade usableAssetFacade;

	/**
	 * Shared with every facade and state; initFacades also stores the third-party and usable asset
	 * facades on it, so code holding only the bus reaches the same instances.
	 */
	private PaymentDataBus dataBus;

	// commercial
	private BusinessViewFacade businessViewFacade;
	private AbsPaymentCounterActivity counterActivity;
	/**
	 * Handles bank card responses not matched in handleResponse, card activity results, the
	 * next-step button and the back key.
	 */
	private BankCardBusinessState bankCardState;
	/**
	 * Always created as PayMethodNewSubState in initFacades; updatePayMethodSort casts only after
	 * checking that subtype.
	 */
	private PayMethodBaseState payMethodState;

	private ThirdPayFacade thirdPayFacade;

	/**
	 * Created only when a prepay response carries a charge token; the password and SMS responses
	 * use it only when it is non-empty.
	 */
	private TongTongBaoPayDialog tongTongBaoDialog;
	private ScrollView scrollView;
	public PaymentCallback paymentCallback;
	/**
	 * At most one window is kept; setPopupWindow and dismissPopupWindow close a showing window
	 * before dropping the reference.
	 */
	private PopupWindow popupWindow;
	private AndroidLWavesTextView submitButton;
	/**
	 * Written together with payMethodType by onItemClick and read by payWithSelectedMethod and
	 * payWithSortInfo.
	 */
	private PaymentSortInfo selectedSortInfo;
	private int payMethodType;

	/**
	 * Last pay product response, serialized again so thirdPayFacade and payMethodState get the
	 * same string; release sets it to "".
	 */
	private String payProdsJson;

	public PaymentServiceController(AbsPaymentCounterActivity container, PaymentDataBus dataBus)
	{
		this.counterActivity = container;
		this.dataBus = dataBus;
	}

	/**
	 * Does nothing when no item is selected. An enabled item with a payment password requests a
	 * prepay, an enabled item without one opens PaymentCodeDialog, and a disabled item asks the
	 * user to confirm opening the wallet page.
	 */
	private void checkTongTongBaoPayment()
	{
		PaymentSortInfo sortInfo = getSelectedSortInfo();
		if (!PaymentUtil.isEmpty(sortInfo))
		{
			if (sortInfo.status)
			{ // 是否已开通同同宝
				if (dataBus.isExistPaymentPassword())
				{
					requestTtbaoPrePay();
				}
				else
				{
					new PaymentCodeDialog(counterActivity, counterActivity).show();
				}
			}
			else
			{
				PaymentUtil.showConfirmDialog(counterActivity,
						counterActivity.getString(R.string.payment_not_pay_tong_tong_bao), new IHttpErrorConfirmListener()
						{
							// Left empty, so only the confirm button has an effect.
							@Override
							public void onHttpContinue(ElongRequest request)
							{
							}

							@Override
							public void onHttpErrorConfirm(ElongRequest request)
							{
								ExtRouteCenter.open(counterActivity,
										"https://finance.example/channel-web/financeModule/wallet?media=ylzfsyt",
										new IntentInsert()
								{
									@Override
									public void onIntent(Intent intent)
									{
										// The extra is added only when the route center hands over
										// an intent.
										if (intent != null)
										{
											intent.putExtra("needsession", true);
										}
									}
								});
							}
						});
			}
		}
	}

	// receives the verification code broadcast
	private BroadcastReceiver codeReceiver;

	/**
	 * Passes the "code" extra of each "flag_receiver_code" broadcast to btnAbnormalCallBack, the
	 * same callback the pay error listener uses; initViews calls this and unregisterCodeReceiver
	 * must undo it.
	 */
	private void registerCodeReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("flag_receiver_code");
		codeReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (!intent.getAction().equals("flag_receiver_code") || intent == null)
				{
					return;
				}
				counterActivity.btnAbnormalCallBack(intent.getStringExtra("code"));
			}
		};
		// Android 13 (TIRAMISU) added the overload with an export flag, so older versions use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			counterActivity.registerReceiver(codeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			counterActivity.registerReceiver(codeReceiver, intentFilter);
		}
	}

	/**
	 * Sends no result intent, so the caller learns only that the result was RESULT_OK.
	 */
	private void finishWithResult()
	{
		counterActivity.setResult(Activity.RESULT_OK, null);
		counterActivity.finish();
	}

	/**
	 * Hides the card scroll views, the pay method containers and the usable asset header and shows
	 * the submit button; refreshPaymentView calls this first and then shows the containers again
	 * through updatePayMethodVisibility(true).
	 */
	private void resetPaymentState()
	{
		bankCardState.setScrollViewsVisible(false, false);
		setPayMethodContainerVisibility(View.GONE);
		// 隐藏可用资产头显示
		dataBus.usableAssectFacade.setLayoutVisible(false);
		submitButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The code comes from the API pay method map held on the bus, not from the item selected in
	 * the list.
	 */
	public String getPayMethodCode()
	{
		return PayMethodUtil.getPayMethodCode(dataBus.getAPIPayMethodMap());
	}

	public PaymentSortInfo getSelectedSortInfo()
	{
		return selectedSortInfo;
	}

	// getter

	public PaymentDataBus getDataBus()
	{
		return dataBus;
	}

	/**
	 * Builds the prepay request from the bus's order fields; the getTtbaoPrePay branch of
	 * handleResponse handles the reply. A JSONException while building is logged and no request is
	 * sent.
	 */
	public void requestTtbaoPrePay()
	{
		try
		{
			TtbaoPrePayRequest request = new TtbaoPrePayRequest();
			request.setBizType(dataBus.getBizType());
			request.setOrderId(dataBus.getOrderId());
			request.setTradeToken(dataBus.getTradeToken());
			request.setOrderAmount(dataBus.getTotalPrice());
			request.setDevice(dataBus.device);
			counterActivity.requestHttp(request, PaymentApi.getTtbaoPrePay, StringResponse.class, true);
		}
		catch (JSONException e)
		{
			PaymentLogWriter.logException2("getTtbaoPrePay", "", e);
		}
	}

	/*------------------------------------- 支付页面UI相关控制 -----------------------------*/
	public void initViews()
	{
		// Uses businessViewFacade, usableAssetFacade and bankCardState, so initFacades must run
		// first; the card state gets the scroll view that handleBackKey later scrolls to the top.
		scrollView = (ScrollView) counterActivity.findViewById(R.id.payment_counter_scrollview);
		businessViewFacade.populateViews();
		usableAssetFacade.initViews();
		bankCardState.setSideScrollView(scrollView);
		registerCodeReceiver();
	}

	// 界面初始化时初始化各局部区域控制器并监听其变化
	public final void initFacades()
	{
		// The objects are constructed before the bus is handed to them; payMethodState gets this
		// controller twice, as owner and as click listener.
		businessViewFacade = new BusinessViewFacade(counterActivity, this);
		usableAssetFacade = new UsableAssectFacade(counterActivity, this);
		bankCardState = new BankCardBusinessState(counterActivity, this);
		thirdPayFacade = new ThirdPayFacade(counterActivity);
		payMethodState = new PayMethodNewSubState(counterActivity, this, this);
		
		payMethodState.setPaymentDataBus(dataBus);
		bankCardState.setDataBus(dataBus);
		thirdPayFacade.setPaymentDataBus(dataBus);
		// After this, dataBus.thirdPayFacade is the object payWithSortInfo calls through the bus.
		dataBus.thirdPayFacade = thirdPayFacade;
		dataBus.usableAssectFacade = usableAssetFacade;
	}

	public void unregisterCodeReceiver()
	{
		// Valid only after initViews registered the receiver; Android throws
		// IllegalArgumentException for a receiver that is not registered.
		counterActivity.unregisterReceiver(codeReceiver);
	}

	// 刷新
	public void refreshPaymentView()
	{
		resetPaymentState();
		// Clears the SMS code flag so a fresh code is needed after the refresh.
		dataBus.setHadGetMsgCode(false);
		bankCardState.updateRateTag();
		usableAssetFacade.showCashierHint();
		// A second cash pay or usePointsType 2 refreshes the asset facade directly; any other
		// case, for example type 1 on a first cash pay, goes through refreshUsableAsset, which
		// requests the cash amount only when logged in.
		if (dataBus.isSeconedCashPay || (dataBus.getUsePointsType() == 2))
		{
			usableAssetFacade.refreshUsableAsset();
		}
		else
		{
			refreshUsableAsset();
		}
		// Rebuilds the method list and shows the containers again, which also sets the pay view
		// flag to 1.
		updatePayMethodVisibility(true);
	}

	/**
	 * Dismisses the popup and releases the business facade, card state, method state and
	 * third-party facade, then nulls them; none of this controller's methods that use those fields
	 * may run afterwards.
	 */
	public void release()
	{
		scrollView = null;
		payProdsJson = "";
		dismissPopupWindow();
		businessViewFacade.release();
		businessViewFacade = null;
		bankCardState.clear();
		bankCardState = null;
		payMethodState.release();
		payMethodState = null;
		thirdPayFacade.reset();
		thirdPayFacade = null;
		PaymentUtil.releaseResources(counterActivity);
	}

	public void refreshPayMethod()
	{
		payMethodState.requestPayMethods();
	}

	public void resetUsableAsset()
	{
		usableAssetFacade.prepareCashPay();
	}

	// submit start payment opt
	public void submitPayment()
	{
		// check payment & other
		if (dataBus.getTotalPrice() <= 0)
		{
			payMethodState.showErrorAndFinish(counterActivity.getString(R.string.payment_order_totalprice_error));
			return;
		}

		if (PaymentUtil.isEmpty((Object) dataBus.getNotifyUrl()) || PaymentUtil.isEmpty((Object) dataBus.getTradeToken()))
		{
			counterActivity.tryRequestBefundToken();
		}
		else
		{
			// 普通流程
			if (!SubAcountUtils.isAllowedBizType(dataBus.getBizType()))
			{
				payMethodState.requestPayMethods();
			}
			else
			{
				counterActivity.tryRequestBefundToken();
			}
		}

		// Reached on every path except a total of zero or less, so the button is usable again
		// while the request is running.
		submitButton.setEnabled(true);
	}

	/**
	 * Dispatches on the class of the sender; PointViewFacade notifications are ignored and unknown
	 * senders do nothing.
	 */
	@Override
	public void update(Observable observable, Object data)
	{
		if (observable instanceof BusinessViewFacade)
		{
			onBusinessViewChanged(data);
		}
		else if (observable instanceof CashViewFacade)
		{
			// cash related or card related
			bankCardState.updateRateTag();
			// Passes the points type, the mileage state and the two facade flags so the method
			// list can update which methods it shows; any other payload only updates the rate tag.
			if (data instanceof NotifyFacadeChange)
			{
				payMethodState.updatePayMethodsByFlags(dataBus.getUsePointsType(),
						dataBus.isMileageOpen(), ((NotifyFacadeChange) data).caViewFacadeFlag,
						((NotifyFacadeChange) data).pointViewFacadeFlag);
			}
		}
		else if (observable instanceof PayMethodBaseState)
		{
			// Any change from the method state rebuilds the whole payment view.
			refreshPaymentView();
		}
		else if (observable instanceof BankCardBaseState)
		{
			// add or close card panel
			onPopupEvent(data);
		}
		else if (observable instanceof PointViewFacade)
		{
			// nothing to do for points changes
		}
		else if (observable instanceof UsableAssectFacade)
		{
			if (data instanceof NotifyUsableAssetChange)
			{
				// 刷新支付方式
				payMethodState.updatePayMethodsByFlags(dataBus.getUsePointsType(),
						dataBus.isMileageOpen(), ((NotifyUsableAssetChange) data).caViewFacadeFlag,
						((NotifyUsableAssetChange) data).pointViewFacadeFlag);
			}
		}
	}

	/**
	 * CA-only payment with CA open is checked before the selection: it pays with product id 0 and
	 * no sort info. Otherwise the stored type picks the flow, and a type not listed does nothing.
	 */
	public void payWithSelectedMethod(boolean useCallback)
	{
		// 是否是 只使用CA 支付
		if (dataBus.isOnlyUseCA()
				&& dataBus.isCAOpen())
		{
			dataBus.paymentProductId = 0;
			thirdPayFacade.requestPayment(dataBus, null);
			return;
		}
		if (selectedSortInfo != null)
		{//正常使用其他支付方式是 paymentProductId从数据源取
			dataBus.paymentProductId = selectedSortInfo.paymentProductId;

			switch (payMethodType)
			{
				case 11:// 添加银行卡
					payByMethodCode(dataBus, "payment_debitcard");
					break;
				case 44:// 同同宝支付
					checkTongTongBaoPayment();
					break;
				case 22:// 选择储蓄卡列表支付
					payWithSortInfo(selectedSortInfo);
					break;
				case 33:// 其他支付
				    // Flag 2 acts only when a callback is set: useCallback true gives the payment
				    // to the callback, false pays directly. Flag 1 pays directly, and any other
				    // flag does nothing. updatePayMethodVisibility(true) sets the flag to 1.
				    int payVCFlag = dataBus.getPayViewControllerFlag();
					if (2 == payVCFlag) {
						if(paymentCallback != null){
							if (useCallback) {
								paymentCallback.onPayment(null);
							}else {
								payWithSortInfo(selectedSortInfo, null);
							}
						}
					}
					else if (1 == payVCFlag) {
						if (PaymentUtil.isEmpty(selectedSortInfo)) {
							PaymentUtil.showInfo(counterActivity, "请先选择支付方式", false);
							return;
						}
						payWithSortInfo(selectedSortInfo, null);
					}
					break;
				default:
					break;
			}
		}
		else
		{
			PaymentUtil.showInfo(counterActivity,
					counterActivity.getString(R.string.payment_tong_tong_bao_please_select_way), true);
		}
	}

	// set payment visible
	public void updatePayMethodVisibility(boolean visible)
	{
		// 显示支付方式
		payMethodState.updatePayMethods(dataBus.getUsePointsType(), dataBus.isMileageOpen(),
				dataBus.list4ApiPaySortMethods);
		if (visible)
		{
			bankCardState.setScrollViewsVisible(false, false);
			// 显示支付类型
			if (PaymentUtil.isSinglePayMethodContainer())
			{
				if (!PaymentUtil.isEmpty(dataBus.getPaymethod_container()))
				{
					dataBus.getPaymethod_container().setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if (!PaymentUtil.isEmpty(dataBus.getPaymethod_recommend_container()))
				{
					dataBus.getPaymethod_recommend_container().setVisibility(View.VISIBLE);
				}

				if (!PaymentUtil.isEmpty(dataBus.getPaymethod_other_container()))
				{
					dataBus.getPaymethod_other_container().setVisibility(View.VISIBLE);
				}
			}
			// 显示底部控件
			businessViewFacade.setFootViewsVisible(true);

			dataBus.setPayViewControllerFlag(1);
		}
		else
		{
			if (PaymentUtil.isSinglePayMethodContainer())
			{
				if (!PaymentUtil.isEmpty(dataBus.getPaymethod_container()))
				{
					dataBus.getPaymethod_container().setVisibility(View.GONE);
				}
			}
			else
			{
				if (!PaymentUtil.isEmpty(dataBus.getPaymethod_recommend_container()))
				{
					dataBus.getPaymethod_recommend_container().setVisibility(View.GONE);
				}

				if (!PaymentUtil.isEmpty(dataBus.getPaymethod_other_container()))
				{
					dataBus.getPaymethod_other_container().setVisibility(View.GONE);
				}
			}
		}

	}

	// set payment container visibility
	private void setPayMethodContainerVisibility(int visibility)
	{
		if (PaymentUtil.isSinglePayMethodContainer())
		{
			if (dataBus.getPaymethod_container() != null)
			{
				dataBus.getPaymethod_container().setVisibility(visibility);
			}
		}
		else
		{
			if (dataBus.getPaymethod_recommend_container() != null)
			{
				dataBus.getPaymethod_recommend_container().setVisibility(visibility);
			}

			if (dataBus.getPaymethod_other_container() != null)
			{
				dataBus.getPaymethod_other_container().setVisibility(visibility);
			}
		}
	}

	// close card panel
	private void onPopupEvent(Object data)
	{
		if (!(data instanceof Integer))
		{
			return;
		}

		int cmd = (Integer) data;
		switch (cmd)
		{
			case 1:
				dismissPopupWindow();
				break;
			default:
				break;
		}
	}

	/**
	 * Nulls the reference, so a second call does nothing.
	 */
	public void dismissPopupWindow()
	{
		if (popupWindow != null)
		{
			if (popupWindow.isShowing())
			{
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
	}

	// refresh usable asset
	public void refreshUsableAsset()
	{
		if (UserClientUtil.isLoggedIn())
		{
			usableAssetFacade.requestCashPay();
		}
	}

	// update payment sort
	public void updatePayMethodSort(PaymentSortInfo paySortInfo)
	{
		if (payMethodState instanceof PayMethodNewSubState)
		{
			((PayMethodNewSubState) payMethodState).setDefaultChecked(paySortInfo);
		}
	}

	/**
	 * Null arguments and requests whose husky is not of class PaymentApi are ignored. The body is
	 * parsed once into res for branches that read single fields; typed branches parse it again
	 * into their entity classes.
	 */
	public void handleResponse(ElongRequest request, IResponse<?> response)
	{
		if (request == null || response == null)
		{
			return;
		}
		try
		{
			if (!request.getOption().getHusky().getClass().equals(PaymentApi.class))
			{
				return;
			}
			// general response
			JSONObject res = JSON.parseObject(response.toString());
			IHusky husky = request.getOption().getHusky();
			if (husky == PaymentApi.getPayProdsByOrderIdV3)
			{
				if (!counterActivity.checkResponseIsError(response.toString()))
				{
					GetPayProdsByOrderIdV2Resp getPayProdsByOrderIdV2Resp = JSON.parseObject(response.toString(),
							GetPayProdsByOrderIdV2Resp.class);
					// The activity gets the new sort infos with the current total before the JSON
					// is stored and passed on.
					counterActivity.setTotalPrice(getPayProdsByOrderIdV2Resp.paymentSortInfos, dataBus.getTotalPrice());
					payProdsJson = JSON.toJSONString(getPayProdsByOrderIdV2Resp);
					thirdPayFacade.setPaymentJsonStr(payProdsJson);
					payMethodState.onPayMethodsResponse(payProdsJson);
				}
			}
			else if (husky == PaymentApi.getBankCardTypeList)
			{
				if (!counterActivity.checkResponseIsError(response.toString()))
				{
					List<BankCardTypeInfo> cardTypeList = SupportBankUtil.parseBankCardTypes(res);
					// Only a non-empty list replaces the bus value and the cache, so an empty
					// reply keeps the earlier card types.
					if (cardTypeList != null && cardTypeList.size() > 0)
					{
						dataBus.bankCardTypeInfos = cardTypeList;
						SupportBankUtil.cacheBankCardTypes(counterActivity, cardTypeList);
					}
				}
			}
			else if (husky == PaymentApi.quickpay_pay)
			{
				if (!counterActivity.payResponseIsError(res, payErrorListener, chinaAirErrorListener))
				{
					finishWithResult();
				}
			}
			else if (husky == PaymentApi.myelong_cashAmountByBizType)
			{
				if (!counterActivity.checkResponseIsError(response.toString())) usableAssetFacade.handleCashAmount(response);
			}
			else if (husky == PaymentApi.getPointConfigs)
			{
				// Only the error check runs; nothing else is read from this response.
				counterActivity.checkResponseIsError(response.toString());
			}
			else if (husky == PaymentApi.payment_pay)
			{
				if (!counterActivity.payResponseIsError(res, payErrorListener, chinaAirErrorListener))
				{
					// No pay_url finishes at once; a non-empty one hands the response to the
					// third-party facade with the bus's pay method.
					dataBus.paymentUrl = JSON.parseObject(response.toString()).getString("pay_url");
					// without a payment url the payment is treated as finished
					if (PaymentUtil.isEmpty((Object) dataBus.paymentUrl))
					{
						finishWithResult();
					}
					else
					{
						thirdPayFacade.onPayResponse(response, dataBus.getPayMethod());
					}
				}
			}
			else if (husky == PaymentApi.myelong_verifyPayPwd)
			{
				if (!counterActivity.checkResponseIsError(response.toString()) && !PaymentUtil.isEmpty(tongTongBaoDialog))
				{
					// The phone shown in the SMS step comes from the mobileNo field of the
					// password check reply.
					tongTongBaoDialog.setPhone(res.getString("mobileNo"));
					tongTongBaoDialog.showSmsVerification();
				}
			}
			else if (husky == PaymentApi.getPaySmsValidCode)
			{
				if (!counterActivity.checkResponseIsError(response.toString()) && !PaymentUtil.isEmpty(tongTongBaoDialog))
				{
					tongTongBaoDialog.showSmsVerification();
				}
			}
			else if (husky == PaymentApi.getTtbaoPrePay)
			{
				if (!counterActivity.checkResponseIsError(response.toString()))
				{
					TtbaoPrePayEntity result = JSON.parseObject(response.toString(), TtbaoPrePayEntity.class);
					// 使用同同宝
					if (PaymentUtil.isEmpty((Object) result.getCharge_token()))
					{
						PaymentUtil.showToast(counterActivity, "交易凭证异常，不能使用同同宝支付");
					}
					else
					{
						tongTongBaoDialog = new TongTongBaoPayDialog(counterActivity, counterActivity, dataBus,
								getSelectedSortInfo(), result.getCharge_token());
						tongTongBaoDialog.show();
					}
				}
			}
			else if (husky == PaymentApi.pointsPaySms)
			{
				if (!counterActivity.checkResponseIsError(response.toString())
						&& !PaymentUtil.isEmpty(dataBus.getAirChinaMileagePayDialog()))
				{
					// The phone for the mileage SMS countdown is read from partnerMemberPhone; an
					// empty value stops with a toast.
					String mobileNo = res.getString("partnerMemberPhone");
					if (PaymentUtil.isEmpty((Object) mobileNo))
					{
						PaymentUtil.showToast(counterActivity, "无法获取手机号，请重新尝试");
						return;
					}
					dataBus.getAirChinaMileagePayDialog().checkPhoneAndCountDown(mobileNo);
				}
			}
			else if (husky == PaymentApi.pointsPay)
			{
				if (!counterActivity.checkResponseIsError(response.toString())
						&& !PaymentUtil.isEmpty(dataBus.getAirChinaMileagePayDialog()))
				{
					int resultStatus = res.getInteger("resultStatus");
					// resultStatus 1 completes the mileage payment; any other value shows the
					// response as an error.
					if (resultStatus == 1)
					{
						dataBus.getAirChinaMileagePayDialog().finishWithSuccess();
					}
					else
					{
						counterActivity.showIsError(response.toString());
					}
				}
				else
				{
					// Reached when the response is an error or the mileage dialog is empty; it
					// clears the dialog's input.
					dataBus.getAirChinaMileagePayDialog().clearInput();
				}
			}
			else
			{
				// remaining responses are bank card related
				bankCardState.handleResponse(request, response);
			}
		}
		catch (Exception e)
		{
			// Any failure while parsing or dispatching is logged and the risk flag is cleared.
			PaymentLogWriter.logException2(logTag, "", e);
			dataBus.setRiskFlag(false);
		}
	}

	/**
	 * Confirm and cancel do the same thing: the message goes to btnAbnormalCallBack.
	 */
	private IPayErrorListener payErrorListener = new IPayErrorListener()
	{
		@Override
		public void onConfirm(String message)
		{
			counterActivity.btnAbnormalCallBack(message);
		}

		@Override
		public void onCancel(String message)
		{
			counterActivity.btnAbnormalCallBack(message);
		}
	};

	/**
	 * This error reloads the pay methods instead of ending the payment.
	 */
	private IPayChinaAirErrorListener chinaAirErrorListener = new IPayChinaAirErrorListener()
	{
		@Override
		public void onChinaAirError()
		{
			payMethodState.requestPayMethods();
		}
	};

	/**
	 * Request codes 0, 2, 12, 13 and 14 finish only on RESULT_OK. 9 and 202 finish on RESULT_OK
	 * and handle more result codes. 10 goes to the card state, 201 checks the stored-value method
	 * again whatever the result, and 101 reads a JSON result. Any exception is shown through
	 * showIsError.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if (requestCode == 0
					|| requestCode == 2)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					finishWithResult();
				}
			}
			else if (requestCode == 101)
			{
				if (data != null)
				{
					String resultResponse = data.getStringExtra("response");
					// The "response" extra is parsed as JSON and its result_code is read.
					JSONObject resultObj = (JSONObject) JSON.parse(resultResponse);
					Object jdResultCode = resultObj.get("result_code");
					// 0000 支付成功
					if ("0000".equals(jdResultCode))
					{
						finishWithResult();
					}
					else
					{
						// 重新获取支付方式
						payMethodState.requestPayMethods();
					}
				}
			}
			else if (requestCode == 9)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					finishWithResult();
				}
				else if (resultCode == 10)
				{
					// Result code 10 carries a new CA amount; the default 0 is used when the extra
					// is missing.
					dataBus.setCaPayAmount(data.getDoubleExtra("bundle_key_4_capay_amount", 0));
				}
			}
			else if (requestCode == 10)
			{
				bankCardState.handleCardResult(requestCode, resultCode, data);
			}
			else if (requestCode == 201)
			{
				checkTongTongBaoPayment();
			}
			else if (requestCode == 202)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					finishWithResult();
				}
				else if (resultCode == 203)
				{
					// Result code 203 copies the whole usable asset state to the bus and refreshes
					// the CA state before the containers are set.
					UsableAssetBus usableAssetInfo = (UsableAssetBus) data
							.getSerializableExtra("usable_asset_data");
					if (usableAssetInfo != null)
					{
						dataBus.setUsePointsType(usableAssetInfo.getUsePointsType());
						dataBus.setCaPayAmount(usableAssetInfo.getCaPayAmount());
						dataBus.setPointsInfo(usableAssetInfo.getPointsInfo());
						dataBus.setCAOpen(usableAssetInfo.isCAOpen());
						dataBus.setMileageOpen(usableAssetInfo.isMileageOpen());
						dataBus.setInputedPwd(usableAssetInfo.isInputedPwd());
						dataBus.setOnlyUseCA(usableAssetInfo.isOnlyUseCA());
						usableAssetFacade.refreshCaState();
						//仅仅使用CA
						if (usableAssetInfo.isCAOpen() && usableAssetInfo.isOnlyUseCA()){
							setPayMethodContainerVisibility(View.GONE);
						}
						else {
							setPayMethodContainerVisibility(View.VISIBLE);
							usableAssetFacade.notifyAssetChange(usableAssetInfo.isCAOpen());
						}
					}
				}
				else if (resultCode == Activity.RESULT_CANCELED)
				{
					// On cancel only the points type and password flag are copied, and the points
					// info only if the bus has none yet.
					UsableAssetBus usableAssetInfo = (UsableAssetBus) data
							.getSerializableExtra("usable_asset_data");
					if (usableAssetInfo != null)
					{
						dataBus.setUsePointsType(usableAssetInfo.getUsePointsType());
						dataBus.setInputedPwd(usableAssetInfo.isInputedPwd());
						if (PaymentUtil.isEmpty(dataBus.getPointsInfo()))
						{
							dataBus.setPointsInfo(usableAssetInfo.getPointsInfo());
						}
					}
				}
			}
			else if (requestCode == 12 || requestCode == 13
					|| requestCode == 14)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					finishWithResult();
				}
			}
		}
		catch (Exception e)
		{
			counterActivity.showIsError("PaymentServiceController onActivityResult exception");
		}
	}

	public void updateBusinessView(String number, String discountType)
	{
		businessViewFacade.setTotalPrice(number, discountType);
	}

	/**
	 * With caProCash above zero the third-party facade only selects the method. Otherwise the
	 * argument sets the product id, while the payment request gets the selectedSortInfo field.
	 */
	public void payWithSortInfo(PaymentSortInfo sortInfo)
	{
		if (dataBus.getCaProCash() > 0)// 使用了奖励金，或者里程
		{
			thirdPayFacade.selectPayMethod(sortInfo);
		}
		else
		{
			if (sortInfo != null)
			{
				dataBus.paymentProductId = sortInfo.paymentProductId;
			}
			
			// 调用第三方支付
			dataBus.thirdPayFacade.requestPayment(dataBus, selectedSortInfo);
		}
	}

	/**
	 * Same as the one-argument form, except that with caProCash above zero the card state pays
	 * using the given popup window.
	 */
	public void payWithSortInfo(PaymentSortInfo sortInfo, PopupWindow popupWindow)
	{
		if (dataBus.getCaProCash() > 0)// 使用了奖励金，或者里程
		{
			bankCardState.payWithSortInfoAndWindow(sortInfo, popupWindow);
		}
		else
		{
			if (sortInfo != null)
			{
				dataBus.paymentProductId = sortInfo.paymentProductId;
			}
			// 调用第三方支付
			dataBus.thirdPayFacade.requestPayment(dataBus, selectedSortInfo);
		}
	}
	
	/**
	 * Starts the add bank card flow with the given code; payWithSelectedMethod uses it for type 11
	 * with "payment_debitcard".
	 */
	public void payByMethodCode(PaymentDataBus dataBus, String paymentCodeStr)
	{
		thirdPayFacade.startAddBankCard(dataBus, paymentCodeStr);
	}

	/**
	 * Also gives the button to the card state as its next-step button, so initFacades must run
	 * first.
	 */
	public void setSubmitButton(AndroidLWavesTextView submitButton)
	{
		this.submitButton = submitButton;
		bankCardState.setNextStepButton(submitButton);
	}

	public void setPaymentCallback(PaymentCallback paymentCallback)
	{
		this.paymentCallback = paymentCallback;
	}

	public void updateBusinessVisibility(Boolean visible)
	{
		businessViewFacade.setFootViewsVisible(visible);
	}

	/**
	 * A Map is handed to the activity and the Integer 3 opens the order details; any other value
	 * is ignored.
	 */
	public void onBusinessViewChanged(Object data)
	{
		if (data instanceof Map)
		{
			counterActivity.processBusinessView(data);
		}
		else if (data instanceof Integer)
		{
			int btnType = ((Integer) data).intValue();
			if (btnType == 3)
			{
				counterActivity.gotoSeeOrderInfo();
			}
		}
	}

	/**
	 * A showing previous window is closed first; passing null just drops the reference.
	 */
	public void setPopupWindow(PopupWindow window)
	{
		if (popupWindow != null)
		{
			if (popupWindow.isShowing())
			{
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
		popupWindow = window;
	}

	/**
	 * Tests the event's key code, not the keyCode argument. The back key is consumed only when the
	 * card state handles it, and then the page scrolls to the top.
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event)
	{
		boolean keyDown = event.getKeyCode() == KeyEvent.KEYCODE_BACK;
		if (keyDown && bankCardState.onBackPressed())
		{
			scrollView.fullScroll(View.FOCUS_UP);
			return true;
		}
		return false;
	}

	/**
	 * Type and sort info are stored first because payWithSelectedMethod reads them. Paying starts
	 * at once only when a change listener is passed, and items with bank card info also become the
	 * default checked item.
	 */
	@Override
	public void onItemClick(int payMethodType, PaymentSortInfo paymentSortInfo,
			NewCashDeskPayMethodAdapter.OnConverViewChangeClickListener listener)
	{
		this.payMethodType = payMethodType;
		this.selectedSortInfo = paymentSortInfo;
		if(listener != null) {
			payWithSelectedMethod(true);
		}
		// bank card items update the default checked item
		if (paymentSortInfo != null && paymentSortInfo.paymentSortBankCardInfo != null)
		{
			updatePayMethodSort(paymentSortInfo);
		}
	}

	/** A pay request came back: the pay button may be pressed again. */
	public void onPayRequestFinished()
	{
		// Null until setSubmitButton has run.
		if (submitButton != null)
		{
			submitButton.setEnabled(true);
		}
	}
}
