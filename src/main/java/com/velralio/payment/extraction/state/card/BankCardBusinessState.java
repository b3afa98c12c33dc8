/*
 * Drives the business side of bank-card payment on the payment counter. It turns server responses
 * into either a saved-card form or a new-card form, checks what the user typed, and submits
 * payment by one of three routes: a last-four-digit check, a direct credit-card payment, or a
 * quick-pay request backed by an SMS code. handleResponse receives every network reply and sends
 * it to a parser chosen by the request's API id. currentState is set by showHistoryCardView or
 * showNewCardView and picks which validation runs when the user pays or asks for a code.
 * fastTradeNo links the code request to the later quick-pay call. The two card-history parsers
 * fill the data bus's card lists used by the pay-method views.
 */
package com.velralio.payment.extraction.state.card;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velralio.payment.entity.BankcardHistory;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.customview.WithdrawPopWindow;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.entity.BankCardHisInfoV2;
import com.velralio.payment.entity.BankCardHistoryV2;
import com.velralio.payment.entity.BankCardHistoryV2Resp;
import com.velralio.payment.entity.Bankcard;
import com.velralio.payment.entity.BankcardHistory;
import com.velralio.payment.entity.BankcardHistoryResponse;
import com.velralio.payment.entity.CertificateOfBank;
import com.velralio.payment.entity.PaymentProductAttribute;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.ValidCreditCardLastFourNumV2Resp;
import com.velralio.payment.entity.VerifyCreditCardForNewResponse;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.riskcontrol.rcitool.PayCreditCardBean;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:银行卡支付，业务状态类
 */

public class BankCardBusinessState extends BankCardRiskControlInfoState {

	private static final String TAG = "BankCardBusinessState";
	/**
	 * currentState holds one of these two values once a form is shown; its default of 0 matches
	 * neither, so paying or asking for a code before any form exists validates nothing and sends
	 * nothing.
	 */
	protected static final int HISTORY_CARD_STATE = 1;
	protected static final int NEW_CARD_STATE = 2;
	protected int currentState;
	/**
	 * Passed to notifyStateChanged when an SMS-code request succeeds.
	 */
	protected int targetState;
	/**
	 * The card picked from the sorted list. handleVerifyResult reads it from the data bus, and
	 * showNewCardView sets it to null.
	 */
	protected PaymentSortBankCardInfo tempBankCard;
	/**
	 * Holds the last history entry that carries a payment product attribute. parseCardHistory uses
	 * it to choose the history pay card.
	 */
	protected BankcardHistory selectedHistory;
	/**
	 * Typed last four digits. handleLastFourVerify accepts only one to four characters that
	 * exactly match the end of the returned card number.
	 */
	protected String lastFourDigits;
	/**
	 * Quick-pay trade number from the SMS-code response. It is cleared whenever a form with a code
	 * field is built, and requestQuickPayment refuses to run while it is empty.
	 */
	protected String fastTradeNo;
	protected String msgCode;
	protected String mobileNo;
	/**
	 * Stored phone number of the chosen card. fillMaskedPhone masks it and uses it only as an
	 * input hint.
	 */
	protected String mobile;
	protected String idNumber;
	protected String verifyToken;
	protected int certificateTypeId;
	/**
	 * These three flags are read by the form builders to decide which input sections get inflated.
	 */
	protected boolean needPhone;
	protected boolean needIdInfo;
	protected boolean needHolderName;
	/**
	 * May be null; the quick-pay path then treats it as unchecked.
	 */
	protected CheckBox agreeCheckBox;
	protected EditText phoneInput;
	protected TextView holderNameView;
	protected TextView cardNoView;
	protected TextView certificateTypeView;
	/**
	 * Clicking it opens withdrawPopWindow to choose a certificate type.
	 */
	protected View certificateSelectView;

	public BankCardBusinessState(AbsPaymentCounterActivity mA,
			PaymentServiceController paymentController) {
		super(mA, paymentController);

	}

	/**
	 * Handles the card-validation reply. Both IsError and validResult are read with fastjson value
	 * getters, so a missing field reads as false or 0. A missing validResult is therefore treated
	 * like a failed check and only shows a toast. Any other non-zero result builds the saved-card
	 * form for the card stored by payWithSortInfoAndWindow.
	 */
	public void handleVerifyResult(JSONObject root) {
		try {
			boolean isError = root.getBooleanValue("IsError");
			String errorMessage = root.getString("ErrorMessage");
			String validDescMessage = root.getString("validDescMessage");
			int validResult = root.getIntValue("validResult");

			if (isError) {
				String msg = PaymentUtil.isEmpty(errorMessage) ? counterActivity
						.getString(R.string.payment_unknown_error)
						: errorMessage;
				PaymentUtil.showToast(counterActivity, msg);
			} else {
				if (validResult == 0) {
					String msg = PaymentUtil.isEmpty(validDescMessage) ? "未知错误"
							: validDescMessage;
					PaymentUtil.showToast(counterActivity, msg);
				} else {
					VerifyCreditCardForNewResponse response = JSON.parseObject(
							root.toString(),
							VerifyCreditCardForNewResponse.class);
					notifyStateChanged(1);
					paymentServiceController
							.updateBusinessVisibility(Boolean.valueOf(false));
					// Set on the data bus by payWithSortInfoAndWindow before the validation
					// request. If it is null, the business area stays hidden and no form appears.
					tempBankCard = paymentDataBus.getTempPayBankCard();
					if (tempBankCard == null) {
						return;
					}

					// The quick-pay and SMS-code requests later send this number.
					cardNumber = tempBankCard.bankCardNo;

					// The form is built before the risk-control data is applied, so the views it
					// inflates already exist.
					showHistoryCardView(response);
					applyRiskControlResponse(response, tempBankCard);
				}
			}
		} catch (JSONException e) {
			if (PaymentConfig.DEBUG) {
				PaymentLogWriter.logException2(TAG, "", e);
			}
			paymentServiceController.updatePayMethodVisibility(true);
		}
	}

	/**
	 * Pay route for cardType 0. A saved card sends a last-four-digit check, and the payment itself
	 * happens later in handleLastFourVerify when that reply arrives. A new card pays at once, or
	 * goes through submitExoticCardPayment when risk-control info is needed. Points are passed as
	 * null during a second points payment.
	 */
	private void payWithSelectedCard() {
		boolean check = false;
		if (currentState == HISTORY_CARD_STATE) {
			check = validateHistoryCardFields();
			if (check) {
				PayCreditCardBean bankCardBean = buildPayCreditCardBean(buildCreditCardInfoFromHistory(tempBankCard));
				BankCardUtil.requestLastFourNumVerify(this.counterActivity,
						paymentDataBus.getBizType(), bankCardBean.creditCardInfo, lastFourDigits);
				PaymentCountlyUtils.logSpotClick("historycardpaymentPage",
						"historycardconfirmpay");
			}
		} else if (currentState == NEW_CARD_STATE) {
			check = this.validateNewCardFields();
			if (check) {
				paymentDataBus.setPayMethod(0);
				paymentDataBus.setSaveCardHistory(isCommonCardChecked());
				if (needRciInfo()) {
					submitExoticCardPayment();
				} else {
					PayCreditCardBean bankCardBean = buildDefaultPayCreditCardBean();
					CreditCardPayUtil.payByCreditCard(
							counterActivity,
							bankCardBean,
							paymentDataBus.isSeconedPointPay ? null : paymentDataBus
									.point4PointPay, paymentDataBus);
					PaymentCountlyUtils.logSpotClick("newcardpaymentPage",
							"newcardconfirmpay");
				}

			}
		}
	}

	/**
	 * Pay route for cardType 1 and 2. The click is logged before validation, so it is recorded
	 * even when checks fail.
	 */
	private void requestQuickPayment() {
		boolean check = false;
		if (currentState == HISTORY_CARD_STATE) {
			check = this.validateHistoryCardWithCode();
			PaymentCountlyUtils.logSpotClick("historycardpaymentPage",
					"historycardconfirmpay");
		} else if (currentState == NEW_CARD_STATE) {
			check = validateNewCardWithCode();
			PaymentCountlyUtils.logSpotClick("newcardpaymentPage",
					"newcardconfirmpay");
		}
		if (!check) {
			return;
		}
		if (PaymentUtil.isEmpty(fastTradeNo)) {
			PaymentUtil.showToast(counterActivity,
					counterActivity.getString(R.string.payment_pls_get_msgcode_first));
			return;
		}
		// The code must have been requested under the same CA setting as now. requestMsgCode
		// records that setting, so toggling CA after getting the code forces the user to request a
		// new one.
		if (paymentDataBus.isHadGetMsgCode()
				&& paymentDataBus.isRequestMsgCodeCAOpen() != paymentDataBus.isCAOpen()) {
			PaymentUtil.showToast(
					counterActivity,
					counterActivity.getString(R.string.payment_pls_get_msgcode_again));
			return;
		}
		// month stays null and year stays "0" unless expiry is needed and that part is non-zero.
		// For example, expireMonth 7 and expireYear 0 give month "7" and year "0".
		String month = null;
		String year = "0";
		if (needExpireDate) {
			if (expireMonth != 0)
				month = String.valueOf(expireMonth);
			if (expireYear != 0)
				year = String.valueOf(expireYear);
		}

		boolean isFirstWhitebar = false;
		if (agreeCheckBox != null) {
			isFirstWhitebar = agreeCheckBox.isChecked();
		}
		// CVV is sent only when the form asked for it; otherwise the parameter is null.
		String cvv = needCvv ? verifyCode : null;
		paymentDataBus.setPayMethod(0);
		BankCardUtil.requestQuickPay(counterActivity, paymentDataBus.companyCode, orderId,
				paymentDataBus.getRemainingAmount(), paymentDataBus.getNotifyUrl(),
				paymentDataBus.getTradeToken(), paymentDataBus.getBizType(), totalPrice,
				paymentDataBus.getCaProCash(), paymentDataBus.isCAOpen(), paymentDataBus.caAmountFromServer,
				paymentProductId, holderName, year, month,
				fastTradeNo, cardNumber, cvv, getCertificateType(),
				getCertificateNo(), productCode, productSubCode, mobileNo,
				msgCode, getCardHistoryId(), cardCategoryId, cardType, isCommonCardChecked(),
				paymentDataBus.isSeconedPointPay ? null : paymentDataBus.point4PointPay,
				paymentDataBus.pointOpen, paymentDataBus.isMileageOpen(), paymentDataBus);
	}

	/**
	 * Switches to the new-card form. The saved card is dropped and the pay-method containers are
	 * hidden: one container on tablets, the recommend and other containers on phones. The
	 * saved-card scroll view is hidden too. applyVerifyResponse runs before buildNewCardView,
	 * which reads the need flags to pick its sections.
	 */
	private void showNewCardView(VerifyCreditCardForNewResponse res) {
		currentState = NEW_CARD_STATE;
		if (!PaymentUtil.isEmpty(tempBankCard)) {
			tempBankCard = null;
		}
		if (PaymentUtil.isTablet()) {

			if (paymentDataBus.getPaymethod_container() != null)
				paymentDataBus.getPaymethod_container().setVisibility(View.GONE);

		} else {

			if (paymentDataBus.getPaymethod_recommend_container() != null)

				paymentDataBus.getPaymethod_recommend_container().setVisibility(
						View.GONE);
			if (paymentDataBus.getPaymethod_other_container() != null)

				paymentDataBus.getPaymethod_other_container().setVisibility(View.GONE);

		}

		if (bottomScrollView != null) {
			bottomScrollView.setVisibility(View.GONE);
		}
		nextStepButton.setVisibility(View.VISIBLE);

		paymentServiceController.updateBusinessVisibility(Boolean.valueOf(false));
		applyVerifyResponse(res);
		buildNewCardView();
	}

	/**
	 * Masks indexes 3 to 6 of the number, so "12345678901" becomes "123****8901". Numbers of seven
	 * characters or fewer get no hint. The hint is set only when the phone section was inflated.
	 */
	private void fillMaskedPhone() {
		if (!PaymentUtil.isEmpty(tempBankCard)) {
			mobile = tempBankCard.mobile;
		}

		// Runs only when mobile has more than seven characters, so every masked index exists.
		if (!PaymentUtil.isEmpty(mobile) && mobile.length() > 7) {
			StringBuilder sb = new StringBuilder();
			char[] phoneChars = mobile.toCharArray();
			for (int i = 0; i < phoneChars.length; i++) {
				if ((i > 2 && i < 7))
					sb.append('*');
				else
					sb.append(phoneChars[i]);
			}
			if (needPhone) {
				phoneInput.setHint(sb.toString() + "(未更换可不填)");
			}
		}
	}

	/**
	 * Sends the SMS-code request for both forms. Here year is always the text of expireYear when
	 * expiry is needed, and "0" otherwise. Both forms send the same card, holder, mobile, CVV and
	 * certificate fields.
	 */
	private void requestMsgCodeForHistory() {
		String month = null;
		String year = "0";
		if (needExpireDate) {
			if (expireMonth != 0)
				month = String.valueOf(expireMonth);
			year = String.valueOf(expireYear);
		}
		double cashAmount = paymentDataBus.getCaProCash();
		BankCardUtil.requestQuickPayMsg(counterActivity, paymentDataBus.companyCode,
				String.valueOf(paymentDataBus.getBizType()), paymentDataBus.getTradeToken(),
				orderId, paymentDataBus.getRemainingAmount(), productCode, productSubCode, getCardHistoryId(),
				cardType, cardNumber, holderName, year, month, mobileNo,
				verifyCode, getCertificateType(), getCertificateNo(),
				paymentDataBus.device);
	}

	/**
	 * Builds the saved-card form inside bottomScrollView, whose first child must be a LinearLayout
	 * that is emptied and refilled each time. tempBankCard must be set, because its certificate
	 * number and valid date are read directly.
	 */
	public void showHistoryCardView(VerifyCreditCardForNewResponse res) {
		paymentDataBus.usableAssectFacade.setLayoutVisible(false);
		if (topScrollView != null) {
			topScrollView.setVisibility(View.GONE);
		}
		if (PaymentUtil.isTablet()) {

			if (paymentDataBus.getPaymethod_container() != null)
				paymentDataBus.getPaymethod_container().setVisibility(View.GONE);

		} else {

			if (paymentDataBus.getPaymethod_recommend_container() != null)

				paymentDataBus.getPaymethod_recommend_container().setVisibility(View.GONE);
			if (paymentDataBus.getPaymethod_other_container() != null)

				paymentDataBus.getPaymethod_other_container().setVisibility(View.GONE);

		}
		// The view is looked up only on first use and then reused.
		if (bottomScrollView == null) {
			bottomScrollView = (ScrollView) counterActivity
					.findViewById(R.id.payment_bankcardhistory_container);
		}
		bottomScrollView.setVisibility(View.VISIBLE);
		currentState = HISTORY_CARD_STATE;
		nextStepButton.setVisibility(View.VISIBLE);
		applyVerifyResponse(res);

		LinearLayout wrapLayout = (LinearLayout) bottomScrollView.getChildAt(0);
		wrapLayout.removeAllViews();
		View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_bankinfo_container,
				wrapLayout);
		bindCardView(bottomScrollView);
		if (!PaymentUtil.isEmpty(tempBankCard)) {
			holderNameText.setText(tempBankCard.bankCardHolder);
			String bankNo = PaymentUtil
					.normalizeCardNumber(tempBankCard.bankCardNo);
			String maskedNo = BankCardUtil.formatCardNumber(bankNo);
			cardNumberText.setText(maskedNo);
		}

		// The certificate section appears only when ID info is required and the saved card has no
		// certificate number on file.
		if (needIdInfo
				&& PaymentUtil.isEmpty(tempBankCard.certificateNo)) {
			if (res != null) {
				List<CertificateOfBank> cerList = res.supportCardTypeList;
				if (cerList != null && cerList.size() > 0) {
					// certificateList is refilled only when the response has types. Otherwise the
					// types from an earlier form remain.
					certificateList.clear();
					certificateList.addAll(cerList);
					setupCertificatePopup(certificateList);
					// Replaces the popup that setupCertificatePopup just created with one whose
					// listener reads the shared certificateList by position.
					withdrawPopWindow = new WithdrawPopWindow(counterActivity,
							popEntities, new WithdrawPopWindow.OnPopSelecedListener() {

								@Override
								public void onPopSelected(
										WithdrawPopWindow.PopEntity popEntity, int position) {
									if (PaymentUtil.isEmpty(certificateList)) {
										return;
									}
									selectedCertificate = certificateList
											.get(position);
									certificateTypeId = selectedCertificate.certificateTypeId;
									certificateTypeView.setText(selectedCertificate.certificateTypeName);
								}

							});
					withdrawPopWindow.setTitle("选择证件类型");
					withdrawPopWindow
							.setBackgroundColorRes(R.color.pm_color_F4F4F4);
					withdrawPopWindow.setOutsideTouchable(true);
				}
			}
			View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_idinfo_container,
					wrapLayout);
			bindCertificateView(bottomScrollView);
			// Preselects the type whose id is 0. If several match, the last one wins; if none
			// does, the view keeps its inflated text.
			for (CertificateOfBank cer : certificateList) {
				if (cer == null || cer.certificateTypeId != 0) {
					continue;
				}

				selectedCertificate = cer;
				certificateTypeView.setText(cer.certificateTypeName);
				certificateTypeId = cer.certificateTypeId;
			}

			certificateSelectView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(withdrawPopWindow != null)
					withdrawPopWindow
					.showAtLocation(
							counterActivity.getWindow()
									.getDecorView(),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		}

		// Sections follow cardType: type 0 without CVV asks for the last four digits; types 0 and
		// 1 with CVV ask for CVV; types 1 and 2 needing a phone get phone and SMS-code fields.
		if (cardType == 0 && !needCvv) {
			View.inflate(counterActivity, R.layout.pm_payment_counter_last4number_container,
					wrapLayout);
			bindLastFourView(bottomScrollView);
		}

		if ((cardType == 0 || cardType == 1)
				&& needCvv) {
			View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_cvv_container,
					wrapLayout);
			bindCvvView(bottomScrollView);
		}

		if ((cardType == 1 || cardType == 2)
				&& needPhone) {
			View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_phone_container,
					wrapLayout);
			bindPhoneView(bottomScrollView);
			fillMaskedPhone();

			View.inflate(counterActivity,
					R.layout.pm_payment_counter_newcard_msgcode_container, wrapLayout);
			bindMsgCodeView(bottomScrollView);
			// Starting a form with a code field empties fastTradeNo, so quick pay waits for a code
			// requested for this card.
			fastTradeNo = "";

		}

		bottomScrollView.fullScroll(View.FOCUS_DOWN);
		// The date must contain a hyphen. For example, "08-27" gives expireMonth 8 and expireYear
		// 27, and a value without a hyphen throws.
		String date = tempBankCard.bankCardValidDate;
		if (!PaymentUtil.isEmpty(date)) {
			String[] dates = date.split("-");
			expireMonth = Integer.valueOf(dates[0]);
			expireYear = Integer.valueOf(dates[1]);
		}
		// Sets the same controller flag value that buildNewCardView sets.
		paymentDataBus.setPayViewControllerFlag(2);

		PaymentCountlyUtils.logPageOpen("historycardpaymentPage",
				BankCardBusinessState.class.getSimpleName());
		PayMethodUtil.recordPayMethodEvent("historycardpaymentPage",
				paymentDataBus.getBizType(), paymentDataBus.getOrderId());

	}

	@Override
	protected void requestMsgCode() {
		boolean mIsCheckedOK = false;
		if (currentState == HISTORY_CARD_STATE) {
			mIsCheckedOK = validateHistoryCardFields();
		} else if (currentState == NEW_CARD_STATE) {
			mIsCheckedOK = validateExoticCardFields();
		}

		if (mIsCheckedOK) {
			requestMsgCodeForHistory();
			paymentDataBus.setHadGetMsgCode(true);
			paymentDataBus.setRequestMsgCodeCAOpen(paymentDataBus.isCAOpen());
		}

	}

	/**
	 * Called before a new card's form is shown, so expiry values parsed from a saved card do not
	 * carry over.
	 */
	protected void clearInputState() {
		expireMonth = 0;
		expireYear = 0;
		verifyToken = null;
	}

	/**
	 * Rebuilds the new-card form in topScrollView from scratch, in this order: card info; holder
	 * name and ID when required; expiry and CVV for types 0 and 1; phone and code for types 1 and
	 * 2; the common-card toggle always; the protocol for types 1 and 2. It then scrolls to the
	 * bottom so the last section is visible.
	 */
	public void buildNewCardView() {
		topScrollView = (ScrollView) counterActivity
				.findViewById(R.id.payment_newcardinfo_container);
		LinearLayout wrapLayout = (LinearLayout) topScrollView.getChildAt(0);
		wrapLayout.removeAllViews();
		View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_bankinfo_container,
				wrapLayout);
		bindCardView(topScrollView);

		if (needHolderName) {
			View.inflate(counterActivity,
					R.layout.pm_payment_counter_newcard_holdername_container, wrapLayout);
			bindHolderNameView(topScrollView);
		}
		if (needIdInfo) {
			View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_idinfo_container,
					wrapLayout);
			bindCertificateView(topScrollView);
		}
		if (cardType == 0 || cardType == 1) {
			if (needExpireDate) {
				View.inflate(counterActivity,
						R.layout.pm_payment_counter_newcard_expiretime_container,
						wrapLayout);
				bindExpireView(topScrollView);
			}
			if (needCvv) {
				View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_cvv_container,
						wrapLayout);
				bindCvvView(topScrollView);
			}
		}
		if ((cardType == 1 || cardType == 2)
				&& needPhone) {
			View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_phone_container,
					wrapLayout);
			bindPhoneView(topScrollView);
			View.inflate(counterActivity,
					R.layout.pm_payment_counter_newcard_msgcode_container, wrapLayout);
			bindMsgCodeView(topScrollView);
			// Resets the trade number so a code requested for an earlier card cannot be reused.
			fastTradeNo = "";
		}
		View.inflate(counterActivity,
				R.layout.pm_payment_counter_newcard_set_commoncard_container, wrapLayout);
		bindCommonCardView(topScrollView);
		if (cardType == 1 || cardType == 2) {
			View.inflate(counterActivity, R.layout.pm_payment_counter_newcard_protocol_container,
					wrapLayout);
			bindInstructionView(topScrollView);
		}
		topScrollView.setVisibility(View.VISIBLE);
		topScrollView.fullScroll(ScrollView.FOCUS_DOWN);

		paymentDataBus.setPayViewControllerFlag(2);
		PaymentCountlyUtils.logPageOpen("newcardpaymentPage",
				BankCardBusinessState.class.getSimpleName());
		PayMethodUtil.recordPayMethodEvent("newcardpaymentPage",
				paymentDataBus.getBizType(), paymentDataBus.getOrderId());
	}

	/**
	 * Refuses to pay when CA is on but the card does not support it. The message depends on
	 * whether cardType is 2. Otherwise it sends type 0 to payWithSelectedCard and types 1 and 2 to
	 * requestQuickPayment; any other type does nothing.
	 */
	public void onPayClick() {

		if (paymentDataBus.isCAOpen() && !supportCa) {
			String msg = cardType == 2 ? counterActivity
					.getString(R.string.payment_nosupport_ca_with_debit)
					: counterActivity
							.getString(R.string.payment_nosupport_ca_with_credit);
			PaymentUtil.showToast(counterActivity, msg);
			return;
		}
		switch (cardType) {
		case 0:
			payWithSelectedCard();
			break;
		case 1:
		case 2:
			requestQuickPayment();
			break;
		}
	}

	/**
	 * After this call, any method that touches paymentDataBus or paymentServiceController
	 * dereferences null, so it must be the last call made on this state. counterActivity is kept,
	 * which lets the dialog be dismissed.
	 */
	public void clear() {
		// 释放引用,防止内存泄露
		paymentDataBus = null;
		riskControlInfoPage = null;
		paymentCallback = null;
		paymentServiceController = null;
		PaymentUtil.dismissDialog(counterActivity);
	}

	/**
	 * Parses the V2 card-history reply. An error, a missing product id or the phase-one flag only
	 * shows the pay methods. A null body clears the history cards. An empty card list leaves the
	 * previous history cards untouched. When cancelingCoverage is 1, only cards with a mobile
	 * number are kept. historyCardsAll is appended to and never cleared here. An exception is
	 * logged, and the pay methods are not shown again in that case.
	 */
	public void parseCardHistoryV2(IResponse<?> response) {
		try {
			boolean isError = counterActivity.checkResponseIsError(response
					.toString());
			if (isError
					|| StringUtils.isEmptyString(paymentDataBus
							.getProductId())
					|| paymentDataBus.isPaymentAdaptPhaseOneFlag()) {
				paymentServiceController.updatePayMethodVisibility(true);
				return;
			}
			BankCardHistoryV2Resp cardHistoryResponse = JSON.parseObject(
					response.toString(), BankCardHistoryV2Resp.class);
			if (PaymentUtil.isEmpty(cardHistoryResponse)) {
				paymentDataBus.getHistoryCards().clear();
				paymentServiceController.updatePayMethodVisibility(true);
				return;
			}

			if (!PaymentUtil.isEmpty(cardHistoryResponse.bankCardHisList)
					&& cardHistoryResponse.bankCardHisList.size() > 0) {
				List<BankcardHistory> orgBankHistoryList = convertHistoryList(cardHistoryResponse.bankCardHisList);
				paymentDataBus.getHistoryCards().clear();
				for (BankcardHistory his : orgBankHistoryList) {
					Bankcard bankCard = his.getBankcard();
					if (paymentDataBus.cancelingCoverage == 1) {
						if (!TextUtils.isEmpty(bankCard.getMobile())) {
							addHistoryCard(his, bankCard);
						}
					} else {
						addHistoryCard(his, bankCard);
					}
				}
			}
			paymentServiceController.updatePayMethodVisibility(true);
		} catch (Exception e) {
			PaymentLogWriter.logException2(TAG, "processCardhistoryFromAPI", e);
		}
	}

	/**
	 * Cards whose validResult is 2 are kept out of both lists, but their entry can still become
	 * selectedHistory.
	 */
	private void addHistoryCard(BankcardHistory his, Bankcard bankCard) {
		if (bankCard.getValidResult() != 2) {
			paymentDataBus.getHistoryCardsAll().add(bankCard);
			paymentDataBus.getHistoryCards().add(bankCard);
		}
		if (!PaymentUtil.isEmpty(his.getPaymentProductAttribute())) {
			selectedHistory = his;
		}
	}

	/**
	 * Only request code 10 with RESULT_OK, data and a non-empty "resp" extra is handled. Input
	 * state is reset before the new-card form is shown, and the exotic-card data is applied after
	 * the form exists. A parse failure is only logged, and no form appears.
	 */
	public void handleCardResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10
				&& resultCode == Activity.RESULT_OK && data != null) {
			if (!PaymentUtil.isEmpty(data.getStringExtra("resp"))) {
				cardNumber = data.getStringExtra("bankCardNumber");
				try {
					clearInputState();
					VerifyCreditCardForNewResponse response = JSON.parseObject(
							data.getStringExtra("resp"), VerifyCreditCardForNewResponse.class);
					showNewCardView(response);
					applyExoticCardResponse(response);
				} catch (Exception e) {
					PaymentLogWriter.logException2(
							BankCardBusinessState.class.getCanonicalName(), "", e);
				}
			}
		}
	}

	/**
	 * Converts V2 history entries into V1 objects. Null entries, entries without card info and
	 * entries whose validResult is 2 are skipped. A null or empty input gives an empty list.
	 */
	private List<BankcardHistory> convertHistoryList(
			List<BankCardHistoryV2> orgList) {
		List<BankcardHistory> resultList = new ArrayList<BankcardHistory>();
		if (orgList == null || orgList.size() <= 0) {
			return resultList;
		}

		for (BankCardHistoryV2 orgTemp : orgList) {
			if (orgTemp == null) {
				continue;
			}
			BankcardHistory targetBH = new BankcardHistory();
			Bankcard targetbCard = new Bankcard();
			PaymentProductAttribute pAttribute = new PaymentProductAttribute();

			BankCardHisInfoV2 hisInfoV2 = orgTemp.bankCardHisInfo;
			if (hisInfoV2 == null
					|| (hisInfoV2 != null && hisInfoV2.validResult == 2)) {
				continue;
			}
			// The new attribute object is only the receiver of the conversion call, which returns
			// the object that is kept.
			pAttribute = pAttribute.attrV2Entity2V1(orgTemp.attribute,
					hisInfoV2.riskControlEntity);
			targetBH.setBankcard(targetbCard.changeV2Bank2V1(hisInfoV2,
					hisInfoV2.validResult));
			targetBH.setPaymentProductAttribute(pAttribute);
			resultList.add(targetBH);
		}

		return resultList;
	}

	@Override
	protected void submitPayment() {
		onPayClick();
	}
	

	protected WithdrawPopWindow withdrawPopWindow;
	/**
	 * Shared by the popup listener and the default-selection loop in showHistoryCardView.
	 */
	private List<CertificateOfBank> certificateList = new ArrayList<CertificateOfBank>();
	private CertificateOfBank selectedCertificate;
	private List<WithdrawPopWindow.PopEntity> popEntities = new ArrayList<WithdrawPopWindow.PopEntity>();

	
	/**
	 * Builds one popup row per non-null certificate, preselecting the type with id 0 and setting
	 * certificateTypeId to it. The listener maps the chosen row position back into the given list.
	 */
	private void setupCertificatePopup(final List<CertificateOfBank> certificates) {
		popEntities = new ArrayList<WithdrawPopWindow.PopEntity>();
		if(!PaymentUtil.isEmpty(certificates)){
			for(CertificateOfBank cer : certificates){
				if (cer == null) {
					continue;
				}
				WithdrawPopWindow.PopEntity popEntity = new WithdrawPopWindow.PopEntity();
				if(cer.certificateTypeId == 0){
					popEntity.setSelected(true);
					selectedCertificate = cer;
					certificateTypeId = selectedCertificate.certificateTypeId;
				}
				popEntity.setText(cer.certificateTypeName);
				popEntities.add(popEntity);
			}
		}
		withdrawPopWindow = new WithdrawPopWindow(counterActivity,
				popEntities, new WithdrawPopWindow.OnPopSelecedListener() {

					@Override
					public void onPopSelected(WithdrawPopWindow.PopEntity popEntity,
							int position) {
						if (PaymentUtil.isEmpty(certificates)) {
							return;
						}
						selectedCertificate = certificates.get(position);
						certificateTypeId = selectedCertificate.certificateTypeId;
						certificateTypeView.setText(selectedCertificate.certificateTypeName);
					}

				});
		withdrawPopWindow.setTitle("选择证件类型");
		withdrawPopWindow
				.setBackgroundColorRes(R.color.pm_color_F4F4F4);
		withdrawPopWindow.setOutsideTouchable(true);
	}
	
	/**
	 * Parses the V1 card-history reply. Cards with validResult 1 always go into historyCardsAll.
	 * An entry with a product attribute becomes selectedHistory and, when showAllPayProducts is 1,
	 * is left out of historyCards. For example, with three valid cards where the second has an
	 * attribute and the flag is 1, historyCardsAll gets three cards, historyCards gets the first
	 * and third, and the second becomes the history pay card.
	 */
	public void parseCardHistory(IResponse<?> response) {
		try {
			boolean isError = counterActivity
					.checkResponseIsError(response.toString());
			if (isError
					|| StringUtils.isEmptyString(paymentDataBus
							.getProductId())
					|| paymentDataBus.isPaymentAdaptPhaseOneFlag()) {
				paymentServiceController.updatePayMethodVisibility(true);
				return;
			}
			BankcardHistoryResponse cardHistoryResponse = JSON.parseObject(
					response.toString(), BankcardHistoryResponse.class);
			if (PaymentUtil.isEmpty(cardHistoryResponse)) {
				paymentDataBus.getHistoryCards().clear();
				paymentServiceController.updatePayMethodVisibility(true);
				return;
			}

			if (!PaymentUtil.isEmpty(cardHistoryResponse
					.getBankcardHistoryHistoryList())
					&& cardHistoryResponse.getBankcardHistoryHistoryList()
							.size() > 0) {
				List<BankcardHistory> bankHistoryList = cardHistoryResponse
						.getBankcardHistoryHistoryList();
				paymentDataBus.getHistoryCards().clear();
				for (BankcardHistory his : bankHistoryList) {
					Bankcard bankCard = his.getBankcard();
					if (bankCard.getValidResult() == 1) {
						paymentDataBus.getHistoryCardsAll().add(bankCard);
					}
					if (!PaymentUtil.isEmpty(his
							.getPaymentProductAttribute())) {
						selectedHistory = his;
						if (cardHistoryResponse.getShowAllPayProducts() == 1) {
							continue;
						}
					}
					bankCard = his.getBankcard();
					if (bankCard.getValidResult() == 1) {
						paymentDataBus.getHistoryCards().add(bankCard);
					}
				}
			}
			// selectedHistory is not reset at the start, so a value kept from an earlier reply
			// also counts here. Both branches show the pay methods.
			if (PaymentUtil.isEmpty(selectedHistory)
					|| cardHistoryResponse.getShowAllPayProducts() != 1) {
				paymentServiceController.updatePayMethodVisibility(true);
			} else {
				paymentDataBus.setHistoryPayCard(selectedHistory.getBankcard());
				paymentServiceController.updatePayMethodVisibility(true);
			}
		} catch (Exception e) {
			PaymentLogWriter.logException2(TAG, "processCardhistoryFromAPI", e);
		}
	}

	/**
	 * Handles the last-four-digit check reply. On error, codes "1055" and "1056" get their own
	 * toast or dialog, and anything else goes to the activity's generic check. On success, the
	 * returned card number must end with exactly the typed digits before the payment is sent.
	 */
	private void handleLastFourVerify(JSONObject json) {
		if (json.getBooleanValue("IsError")) {
			String errorCode = json.getString("ErrorCode");
			if ("1055".equals(errorCode)) {
				PaymentUtil.showToast(counterActivity,
						counterActivity.getString(R.string.payment_creditcardlastnumberfail));
			} else if ("1056".equals(errorCode)) {
				PaymentUtil.showErrorDialog(counterActivity,
						json.getString("ErrorMessage"),
						new IHttpErrorConfirmListener() {

							@Override
							public void onHttpContinue(ElongRequest request) {
							}

							@Override
							public void onHttpErrorConfirm(ElongRequest request) {
							}
						});
			} else {
				counterActivity.checkResponseIsError(json.toString());
			}
		} else {
			ValidCreditCardLastFourNumV2Resp lastFourNumV2Resq = JSON.toJavaObject(
					json, ValidCreditCardLastFourNumV2Resp.class);
			if (lastFourNumV2Resq == null) {
				return;
			}
			BankCardHisInfoV2 cardInfoV2 = lastFourNumV2Resq.creditCardInfo;
			RequestCreditCardInfo creditCardInfo = BankCardUtil
					.toRequestCardInfo(lastFourNumV2Resq
							.changeLast4V2Resp2V1Resq(lastFourNumV2Resq).getCreditCardInfo());
			if (PaymentUtil.isEmpty(creditCardInfo)) {
				PaymentUtil.showToast(counterActivity,
						counterActivity.getString(R.string.payment_creditcardlastnumberfail));
				return;
			}
			// This local number shadows the field, so the stored cardNumber is not changed.
			String cardNumber = PaymentUtil
					.normalizeCardNumber(creditCardInfo.CreditCardNumber);
			if (PaymentUtil.isEmpty(cardNumber)) {
				PaymentUtil.showToast(counterActivity,
						counterActivity.getString(R.string.payment_creditcardlastnumberfail));
				return;
			}
			// When CVV is needed, VerifyCode is filled from the CVV input.
			if (needCvv) {
				creditCardInfo.VerifyCode = verifyCode;
			}
			// A number shorter than four characters throws here, and handleResponse catches and
			// logs it. For example, a number ending "1234" passes with input "1234" but fails with
			// "234".
			String response4 = cardNumber.substring(cardNumber.length() - 4);
			if (PaymentUtil.isEmpty(response4)
					|| PaymentUtil.isEmpty(lastFourDigits)
					|| lastFourDigits.length() <= 0
					|| lastFourDigits.length() >= 5
					|| !response4.equals(lastFourDigits)) {
				PaymentUtil.showToast(counterActivity,
						counterActivity.getString(R.string.payment_creditcardlastnumberfail));
				return;
			}
			paymentDataBus.setPayMethod(0);
			PayCreditCardBean creditCardBean = buildPayCreditCardBean(creditCardInfo);
			CreditCardPayUtil.payByCreditCard(
					counterActivity,
					creditCardBean,
					paymentDataBus.isSeconedPointPay ? null : paymentDataBus
							.point4PointPay, paymentDataBus);
		}

	}

	/**
	 * Sends each reply to its handler by the request's API id. A successful SMS-code reply stores
	 * fastTradeNo, which requestQuickPayment needs. Country-list replies go to the risk-control
	 * page only when it exists. Any exception, including a body that is not JSON, is logged and
	 * dropped.
	 */
	public void handleResponse(ElongRequest request,
			IResponse<?> response) {
		try {
			JSONObject root = JSON
					.parseObject(response.toString());
			if (request.getRequestOption().getHusky() == PaymentApi.quickpay_getmsgcode) {
				if (checkResponseOk(root)) {
					fastTradeNo = root.getString("fastTradeNo");
					notifyStateChanged(targetState);
				}
			} else if (request.getRequestOption().getHusky() == PaymentApi.payment_CreditCardValidation) {
				handleVerifyResult(root);
			} else if (request.getRequestOption().getHusky() == PaymentApi.ValidCreditCardLastFourNumV2Req) {
				handleLastFourVerify(root);
			} else if (request.getRequestOption().getHusky() == PaymentApi.payment_get_bankcard_history) {
				parseCardHistory(response);
			} else if (request.getRequestOption().getHusky() == PaymentApi.bankCardHistoryV2) {
				parseCardHistoryV2(response);
			} else if (request.getRequestOption().getHusky() == PaymentApi.getCountryList) {
				if (!PaymentUtil.isEmpty(riskControlInfoPage)) {
					riskControlInfoPage.handleResponse(request, response);
				}
			}
		} catch (Exception e) {
			PaymentLogWriter.logException2(TAG, "", e);
		}
	}
	
	/**
	 * A missing IsError reads as false and counts as success. On error, the server message is
	 * shown as a toast, with a fixed fallback text when it is empty.
	 */
	private boolean checkResponseOk(JSONObject json) {
		boolean isError = json.getBooleanValue("IsError");
		if (isError) {
			String error = json.getString("ErrorMessage");
			if (PaymentUtil.isEmpty(error)) {
				error = "未知错误";
			}
			PaymentUtil.showToast(counterActivity, error);
			return false;
		}
		return true;
	}
	
	/**
	 * Starts paying with a card from the sorted list. The popup is stored before the null check,
	 * so it is kept even when there is no card info.
	 */
	public void payWithSortInfoAndWindow(PaymentSortInfo paymentSortInfo,
			PopupWindow popWindow) {
		paymentServiceController.setPopupWindow(popWindow);
		PaymentSortBankCardInfo cardInfo = paymentSortInfo.paymentSortBankCardInfo;
		if (cardInfo == null) {
			return;
		}
		String date = cardInfo.bankCardValidDate;
		// Values longer than three characters lose their last three before formatting; for
		// example, a 10-character value passes its first 7.
		if (!TextUtils.isEmpty(date) && date.length() > 3) {
			String checkDate = date.substring(0, date.length() - 3);
			String hint = PaymentUtil.formatDate(checkDate);
			if (!TextUtils.isEmpty(hint)) {
				PaymentUtil.showHint(counterActivity, hint);
			}
		}
		
		Log.e("--银行卡实体信息--->", String.valueOf(cardInfo.cardHistoryId));
		// Must be set before the request, because handleVerifyResult reads this card from the data
		// bus when the reply arrives.
		paymentDataBus.setTempPayBankCard(cardInfo);
		
		// Mileage flag 1 when usePointsType is 2 or mileage is open; for example, usePointsType 1
		// with mileage off gives 0.
		int isMileage = (this.paymentDataBus.getUsePointsType() != 2) && (!this.paymentDataBus.isMileageOpen()) ? 0 : 1;
		BankCardUtil.requestCreditCardValidation(
				this.counterActivity, this.paymentDataBus.getBizType(), PaymentConstants.clientType, 7801,
				cardInfo.bankCardNo, cardInfo.cardHistoryId, cardInfo.bankCardType, this.orderId,
				isMileage);
		PaymentCountlyUtils.logSpotClick("paymentPage", "cardlistpay");
	}
	
}
