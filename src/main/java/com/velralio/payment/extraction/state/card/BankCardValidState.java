/*
 * Drives the bank-card step of the payment counter: subclasses supply the message-code request and
 * the final confirm action, while this base class reads the order from the launching intent,
 * checks what the user typed, and turns it into request objects. Both the next button and the
 * controller's confirm callback lead to confirmToPay, and the subclass's payment flow is expected
 * to call one of the valid* checks first. Those checks show a message and return false on the
 * first bad field; on success they copy the values into shared fields (cardHolder, idNo,
 * verifyCode, phoneNumber), which getCreditCardInfo, getIdType and getIdNo then read. Changes
 * reach the controller, which is registered as an observer, through the two updateChange
 * overloads.
 */
package com.velralio.payment.extraction.state.card;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.velralio.hotel.ui.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.entity.Bankcard;
import com.velralio.payment.entity.CreditCardType;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.VerifyCreditCardForNewResponse;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.facade.BusinessViewFacade;
import com.velralio.payment.extraction.facade.CashViewFacade;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentCallback;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.UserClientUtil;

import java.util.Map;

public abstract class BankCardValidState extends BankCardBaseState {

	/**
	 * Kept so the order extras can be read again after the constructor has copied orderId and
	 * totalPrice from it.
	 */
	protected Intent orderInfoIntent;
	protected PaymentServiceController serviceController;

	protected String orderId;
	protected double totalPrice;

	// 将确认按钮事件公开
	protected PaymentCallback cardConfirmPayCallback = new PaymentCallback() {
		@Override
		public void onPayment(Object extObj) {
			confirmToPay();
		}
	};
	// 页面View对象
	protected AndroidLWavesTextView confirmPay;
	protected ScrollView paymentCounterScrollView;
	protected CashViewFacade cashViewFacade;
	protected BusinessViewFacade businessViewFacade;

	protected ScrollView payment_newcardinfo_container;
	protected ScrollView payment_bankcardhistory_container;
	
	protected abstract void reGetMsgCodeRequest();

	public BankCardValidState(AbsPaymentCounterActivity activity,
							  PaymentServiceController controller) {
		// initIntentData needs paymentActivity, which the super call provides, so it must come
		// after it.
		super(activity);
		initIntentData();
		this.serviceController = controller;
		// Registering the controller as an observer is what lets the updateChange overloads reach
		// it.
		this.serviceController.setConfirmButtonCallback(cardConfirmPayCallback);
		this.addObserver(controller);
	}

	private void initIntentData() {
		orderInfoIntent = paymentActivity.getIntent();
		orderId = orderInfoIntent.getStringExtra("orderId");
		totalPrice = orderInfoIntent.getDoubleExtra("totalPrice", 0L);
	}

	/**
	 * Flags come in as ints: only 1 becomes true, and any other value, including 0, becomes false.
	 * This sets the need* fields that decide which inputs the valid* methods require.
	 */
	protected void parseVerifyCardInfoFromAPI(VerifyCreditCardForNewResponse result) {
		bankcardType = result.getBankcardType();
		cardCategoryId = result.getCardCategoryId();

		paymentProductId = result.getPaymentProductId();
		productCode = result.getProductCode();
		productSubCode = result.getProductSubCode();

		needCvv = result.getNeedCvv() == 1 ? true : false;
		needCertificateNo = result.getNeedCertificateNo() == 1 ? true : false;
		needCardHolders = result.getNeedCardHolders() == 1 ? true : false;
		needExpireDate = result.getNeedExpireDate() == 1 ? true : false;
		needCardHoldersPhone = result.getNeedCardHoldersPhone() == 1 ? true
				: false;
		supportCa = result.getSupportCa() == 1 ? true : false;
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped while the activity window is locked, so a second tap can't start
		// another payment or popup.
		if (paymentActivity.isWindowLocked() || null == v) return;
		int id = v.getId();
		if (id == R.id.payment_counter_next) {
			confirmToPay();
		} else if (id == R.id.payment_change_paymethod
				|| id == R.id.payment_change_paymethod_mvt_new) {

			PayMethodUtil.popupPayMethodExchangeWindow(paymentActivity,
					"选择支付方式", paymentDataBus.getPaymethodAdapter());
			// The statistics event is tagged by page: history card, new international card or new
			// domestic card. Any other payFlag logs nothing.
			if (payFlag == PAYFLAG_HISTORYCARD){ // 历史卡
				PaymentCountlyUtils.logSpotClick("historycardpaymentPage","changemethod");
			}else if (payFlag == PAYFLAG_NEWCARD){
				if (isInternationalCard()){ // 国际卡 
					PaymentCountlyUtils.logSpotClick("exoticcardPage","changemethod");
				}else {
					PaymentCountlyUtils.logSpotClick("newcardpaymentPage","changemethod");
				}
			}
		} else if (id == R.id.certificate_type_select) {
			// 证件类型选择
			PaymentUtil.popupValueSingleCheckList(paymentActivity, 1,
					paymentActivity.getString(R.string.payment_select_paper_type),
					typeAdapter, idType, this);
		} else if (id == R.id.creditcard_expiretime_select) {
			// 信用卡有效期选择
			selectDate();
		} else if (id == R.id.payment_iv_expire_detail) {
			// Each detail icon opens the guidance popup with its own code: 101 for the expiry
			// icon, 100 for the CVV icon and 102 for the holder-name icon.
			PaymentUtil.showPopupDetailGuidance(paymentActivity, 101);
		} else if (id == R.id.payment_iv_cvv_detail) {
			PaymentUtil.showPopupDetailGuidance(paymentActivity, 100);
		} else if (id == R.id.payment_rci_holdername_detail) {
			PaymentUtil.showPopupDetailGuidance(paymentActivity, 102);
		} else if (id == R.id.quick_pay_instruction) {
			// Tapping the quick-pay instruction text toggles the agreement checkbox that
			// validQuickPayNeedData requires to be checked.
			checkBox.setChecked(!checkBox.isChecked());
		} else if (id == R.id.bt_payment_get_msgCode) {
			reGetMsgCodeRequest();
			if (payFlag == PAYFLAG_HISTORYCARD){ // 历史卡
				PaymentCountlyUtils.logSpotClick("historycardpaymentPage","getcode");
			}else if (payFlag == PAYFLAG_NEWCARD){ 
				PaymentCountlyUtils.logSpotClick("newcardpaymentPage","getcode");
			}
		}
	}

	/**
	 * 验证从历史卡列表获取的信息是否满足支付所需条件
	 */
	protected boolean validHistoryCardLocalData() {
		// The certificate number is only asked for when it is required and the stored history card
		// has none; idNo is set only when this input was used.
		if (needCertificateNo
				&& PaymentUtil
						.isEmptyString(payBankCard.getCertificateNo())) {
			String ficatenumber = certificate_number.getText().toString();
			if (PaymentUtil.isEmptyString(ficatenumber)) {
				PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_idnum_error));
				return false;
			}
			// 如果是身份证，做基本验证
			if (idType == 0) {
				if (!CreditCardPayUtil.validIDInfomation(paymentActivity,
						ficatenumber)) {
					return false;
				}
			}
			idNo = ficatenumber;
		}
		if (bankcardType == 0) {
			String last4Str = "";
			// When a CVV is required the last four digits come from the stored card. Otherwise
			// they are read from the input, which must be exactly four characters after trimming,
			// so "123" or "12345" is rejected.
			if (needCvv && null != payBankCard) {
				last4Str = payBankCard.getBankcardListFourNum();
			} else {
				if (last4NumberView != null) {
					last4Str = last4NumberView.getText().toString().trim();
					if (PaymentUtil.isEmptyString(last4Str)
							|| last4Str.length() != 4) {
						Toast.makeText(paymentActivity, paymentActivity.getString(R.string.payment_pls_enter_last_fournum), Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}
			last4NumberStr = last4Str;
		}
		if (bankcardType == 0 || bankcardType == 1) {
			if (needCvv) {
				String verifycodeStr = cvvEdit.getText().toString();
				if (PaymentUtil.isEmptyString(verifycodeStr)) {
					Toast.makeText(paymentActivity, paymentActivity.getString(R.string.payment_pls_enter_safe_verify_code), Toast.LENGTH_SHORT).show();
					return false;
				}
				// A CVV of 3 or 4 characters passes; "12" and "12345" are rejected.
				if (verifycodeStr.length() < 3 || verifycodeStr.length() > 4) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_identifying_code_liiegal));
					return false;
				}
				verifyCode = verifycodeStr;
			}
		}
		// 如果是储蓄卡和快捷支付卡，则需要判断手机号码
		if (bankcardType == 1 || bankcardType == 2) {
			if (needCardHoldersPhone) {
				phoneNumber = phoneView.getText().toString();
			}
			// 历史手机号码不为空且未输入手机号码时使用历史手机号码
			if (null != historypHoneNumber && historypHoneNumber.length() > 0) {
				if (phoneNumber.length() == 0) {
					phoneNumber = historypHoneNumber;
				}
			}

			if (PaymentUtil.isEmptyString(phoneNumber)) {
				PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_tel_null));
				return false;
			}
			if (!PaymentUtil.isPhoneNo(phoneNumber)) {
				PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_tel_warning));
				return false;
			}
		}
		return true;
	}

	/**
	 * 验证获取短信验证码的请求数据
	 */
	protected boolean validGetMsgData() {
		// This check runs only when bankcardType is not 0, and only if the holder, certificate,
		// expiry and CVV checks pass first. Otherwise it returns false, which blocks the
		// message-code request.
		if (bankcardType != 0 && validCreditCardNeedData()) {
			if (needCardHoldersPhone) {
				String phoneStr = phoneView.getText();
				if (PaymentUtil.isEmptyString(phoneStr)) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_tel_null));
					return false;
				}
				if (!PaymentUtil.isPhoneNo(phoneStr)) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_tel_warning));
					return false;
				}
				phoneNumber = phoneStr;
			}
			return true;
		}
		return false;
	}

	/**
	 * 普通信用卡验证
	 */
	protected boolean validCreditCardNeedData() {
		if (needCardHolders) {
			String holdername = cr_holder_name.getText().toString();
			if (PaymentUtil.isEmptyString(holdername)) {
				PaymentUtil.showInfo(paymentActivity,
						paymentActivity.getString(R.string.payment_pl_input_holder_name));
				return false;
			}
			// 验证中，英文姓名格式
			if (isInternationalCard()) {
				// International holder names must be at most 30 characters and must contain "/"
				// that is neither the first nor the last character, and never doubled.
				// "SMITH/JOHN" passes; "/SMITH", "SMITH/" and "SMITH//JOHN" fail.
				if (holdername.length() > 30) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_rci_holdername_word_limit));
					return false;
				}
				if (holdername.startsWith("/") || holdername.endsWith("/")
						|| holdername.contains("//") || !holdername.contains("/")) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_rci_holdername_word_format));
					return false;
				}
				// After the slash checks, the name must also match RiskControlInfoUtil pattern 20.
				if (!RiskControlInfoUtil.isMatchPattern(20, holdername)) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_rci_holdername_word_illegal));
					return false;
				}
			} else {
				// Domestic names need 2 to 20 characters. "王" (1) fails and "张三" (2) passes.
				int namemin = 2, namemax = 20, namecur = holdername.length();
				boolean nameconditioncur = (namecur >= namemin && namecur <= namemax);
				if (!nameconditioncur) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_holdername_format));
					return false;
				}
				if (ElongValidator.checkStringWithLimitCharacter(holdername,
						ElongValidator.CHARACTER_LIMITSTRING_WITHOUT_XINGHAO)
						|| ElongValidator.checkStringWithLimitWords(holdername,
								paymentActivity.getString(R.string.payment_limitwords))) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_holdername_illegal));
					return false;
				}
				if (!ElongValidator.checkStringWithRegex(holdername, "^[*/a-zA-Z\u4e00-\u9fa5]+$")) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_name_warning_addcreditcard));
					return false;
				}
			}
			cardHolder = holdername;
		}
		// 证件验证
		if (needCertificateNo) {
			String ficatenumber = certificate_number.getText().toString();
			if (PaymentUtil.isEmptyString(ficatenumber)) {
				PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_idnum_error));
				return false;
			}
			// 如果是身份证，做基本验证
			if (idType == 0) {
				if (!CreditCardPayUtil.validIDInfomation(paymentActivity,
						ficatenumber)) {
					return false;
				}
			}
			idNo = ficatenumber;
		}
		if (bankcardType == 0 || bankcardType == 1) {
			// 是否需要有效期
			if (needExpireDate) {
				// Only the presence of an expiry text is checked here; expireYear and expireMonth
				// are read from fields set elsewhere.
				if (PaymentUtil.isEmptyString(common_newcreditcard_expire_time
						.getText().toString())) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_choose_validity));
					return false;
				}
			}
			// 是否需要安全码
			if (needCvv) {
				String verifycodeStr = cvvEdit.getText().toString();
				if (PaymentUtil.isEmptyString(verifycodeStr)) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_pls_input_idcode));
					return false;
				}
				if (verifycodeStr.length() < 3 || verifycodeStr.length() > 4) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_identifying_code_liiegal));
					return false;
				}
				verifyCode = verifycodeStr;
			}
		}
		return true;
	}

	/**
	 * 验证历史信用卡信息方式验证
	 */
	protected boolean validHistoryQuickPayLocalData() {
		// Runs the history-card checks first, then also requires a non-empty SMS code.
		if (validHistoryCardLocalData()) {
			String msgCode = et_payment_show_msgcode.getText().toString();
			if (PaymentUtil.isEmptyString(msgCode)) {
				PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_msg_code_empty));
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 验证本地数据(快捷支付和新的银联卡专用)
	 */
	protected boolean validQuickPayNeedData() {
		// The same checks as a plain new credit card, plus a phone number when required, a
		// non-empty SMS code and the checked quick-pay agreement, in that order.
		if (validCreditCardNeedData()) {
			if (needCardHoldersPhone) {
				String phoneStr = phoneView.getText();
				if (PaymentUtil.isEmptyString(phoneStr)) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_tel_null));
					return false;
				}
				if (!PaymentUtil.isPhoneNo(phoneStr)) {
					PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_tel_warning));
					return false;
				}
				phoneNumber = phoneStr;
			}
			String msgCode = et_payment_show_msgcode.getText().toString();
			if (PaymentUtil.isEmptyString(msgCode)) {
				PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_msg_code_empty));
				return false;
			}
			if (!checkBox.isChecked()) {
				PaymentUtil.showInfo(paymentActivity, paymentActivity.getString(R.string.payment_check_quick_pay_Agreement));
				return false;
			}
			return true;
		}
		return false;
	}


	/**
	 * 构建历史卡的支付信息
	 */
	protected RequestCreditCardInfo getHistoryCardInfo(Bankcard histroyCard) {
		// Only the history ID, the stored card number and the category ID are sent; the other card
		// details stay unset.
		CreditCardType creditCardTyp = new CreditCardType();
		creditCardTyp.Id = String.valueOf((histroyCard.getCardCategoryId()));
		RequestCreditCardInfo creditCardInfo = new RequestCreditCardInfo();
		creditCardInfo.Id = histroyCard.getCardHistoryId();
		creditCardInfo.CreditCardNumber = histroyCard.getBankcardNo();
		creditCardInfo.CreditCardType = creditCardTyp;
		return creditCardInfo;
	}

	/**
	 * 用户信用卡信息
	 */
	protected RequestCreditCardInfo getCreditCardInfo() {
		// Reads fields that the valid* methods fill in, so it should be built only after
		// validation has passed; otherwise cardHolder, verifyCode and similar fields may still be
		// unset.
		CreditCardType creditCardTyp = new CreditCardType();
		creditCardTyp.Id = String.valueOf(cardCategoryId);
		creditCardTyp.Name = BankCardUtil.getBankName(paymentDataBus, cardCategoryId, bankcardType);
		creditCardTyp.Cvv = needCvv ? 1 : 0;
		creditCardTyp.IdentityCard= needCertificateNo? 1 : 0;
		creditCardTyp.ProductCode = productCode;
		creditCardTyp.ProductSubCode = productSubCode;

		RequestCreditCardInfo creditCardInfo = new RequestCreditCardInfo();
		creditCardInfo.CreditCardType = creditCardTyp;
		creditCardInfo.ElongCardNo = UserClientUtil.getCardNo();
		creditCardInfo.HolderName = cardHolder;
		creditCardInfo.CreditCardNumber = bankCardNumber;
		creditCardInfo.CertificateType = getIdType();
		// On a new card getIdNo returns the encrypted and encoded number, not the raw input.
		creditCardInfo.CertificateNumber = getIdNo();
		creditCardInfo.VerifyCode = verifyCode;
		creditCardInfo.ExpireYear = expireYear;
		creditCardInfo.ExpireMonth = expireMonth;
		// A fresh, empty ExtCardInfo is attached on each call.
		creditCardInfo.extCardInfo = new ExtCardInfo();
		return creditCardInfo;
	}

	protected long getHistoryId() {
		// Returns 0 unless this is a history-card payment with a selected card.
		return payFlag == PAYFLAG_HISTORYCARD && !PaymentUtil.isEmptyString(payBankCard) ? payBankCard.getCardHistoryId(): 0;
	}

	public int getIdType() {
		// Three cases: a history card converts its stored certificate type through BankCardUtil; a
		// new card maps the picker index idType through IDTYPE_INDEX4CREDITCARD; any other payFlag
		// returns idType unchanged.
		return payFlag == PAYFLAG_HISTORYCARD && !PaymentUtil.isEmptyString(payBankCard) ? BankCardUtil
				.getIdType(payBankCard.getCertificateType())
				: (payFlag == PAYFLAG_NEWCARD ? PaymentUtil.IDTYPE_INDEX4CREDITCARD[idType]
						: idType);
	}

	public String getIdNo() {
		// A history card returns its stored certificate number as it is. A new card returns idNo
		// encrypted and encoded, or null when idNo is empty; any other payFlag also gets null.
		return payFlag == PAYFLAG_HISTORYCARD && !PaymentUtil.isEmptyString(payBankCard) ? payBankCard.getCertificateNo()
				: (payFlag == PAYFLAG_NEWCARD && !PaymentUtil.isEmptyString(idNo) ? PaymentUtil
						.encryptAndEncoding(idNo) : null);
	}

	protected void regetMsgCodeButtonTimer(final Button resendBtn){
		// Disables the resend button for 60 seconds, updating it once a second with the seconds
		// left by whole-number division: 42500 ms left shows 42. At the end onFinish restores the
		// resend text and enables the button again.
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				resendBtn.setText(paymentActivity.getString(
						R.string.regetcodeaftertips, millisUntilFinished / 1000));
				resendBtn.setEnabled(false);
			}

			@Override
			public void onFinish() {
				resendBtn
						.setText(paymentActivity
								.getString(R.string.payment_reget_identifying_code));
				resendBtn.setEnabled(true);
			}
		}.start();
	}

	/**
	 * 设置卡信息界面展示情况
	 * @param newcard
	 * @param historycard
	 */
	public void setCardContainerVisible(boolean newcard,boolean historycard){

		// Each container is changed only if it has been assigned; hidden containers use GONE, so
		// they take up no layout space.
		if (payment_newcardinfo_container != null){
			if (newcard){
				payment_newcardinfo_container.setVisibility(View.VISIBLE);
			}else {
				payment_newcardinfo_container.setVisibility(View.GONE);
			}
		}
		if (payment_bankcardhistory_container != null){
			if (historycard){
				payment_bankcardhistory_container.setVisibility(View.VISIBLE);
			}else {
				payment_bankcardhistory_container.setVisibility(View.GONE);
			}
		}
	}
	// 确认支付抽象方法
	abstract protected void confirmToPay();

	// 向观察者发送数据
	protected void updateChange(Map<String, Object> priceDataMap) {
		// 观察者模式
		setChanged();
		// setChanged has to run first, or notifyObservers would not deliver the price map to the
		// controller.
		notifyObservers(priceDataMap);
	}

	// 向观察者发送数据(跳转界面通信)
	protected void updateChange(int flag) {
		// 观察者模式
		setChanged();
		// The int flag reaches observers the same way as the price map, so observers must check
		// the argument's type to tell the two apart.
		notifyObservers(flag);
	}

	/**
	 * 设置确认支付按钮
	 * 
	 * @param confirmPayButton
	 */
	public void setConfirmPayButton(AndroidLWavesTextView confirmPayButton) {
		this.confirmPay = confirmPayButton;
	}

	/**
	 * 用来通信
	 * 
	 * @param businessViewFacade
	 */
	public void setBusinessViewFacade(BusinessViewFacade businessViewFacade) {
		this.businessViewFacade = businessViewFacade;
	}

	public void setCashViewFacade(CashViewFacade cashViewFacade) {
		this.cashViewFacade = cashViewFacade;
	}

	public void setPaymentDataBus(PaymentDataBus paymentDataBus) {
		this.paymentDataBus = paymentDataBus;
	}

	/**
	 * Only stored here; nothing in this class reads it.
	 */
	public void setPaymentCounterScrollView(
			ScrollView paymentCounterScrollView2) {
		paymentCounterScrollView = paymentCounterScrollView2;
	}
}
