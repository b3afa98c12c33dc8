/*
 * Shows a card-payment risk-control form and turns what the user enters into card data for
 * payment. The constructor builds the views and a CountryInfoController. showPage stores the card
 * bean and data bus, fills in the order summary and slides the form in. onClick sends each tap to
 * its handler: the submit button validates the form and calls payWithCard, which runs
 * prepareCardInfo. The country rows open the controller with flags 101, 102 or 103, and the same
 * flag comes back through onCountrySelected. handleResponse passes country-list responses on to
 * the controller.
 */
package com.velralio.payment.riskcontrol;

import android.view.View;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.RiskControlEntity;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.riskcontrol.countryinfo.CountryCell;
import com.velralio.payment.riskcontrol.countryinfo.CountryInfoController;
import com.velralio.payment.riskcontrol.rcitool.CountrySelectListener;
import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;
import com.velralio.payment.riskcontrol.rcitool.PayCreditCardBean;
import com.velralio.payment.riskcontrol.rcitool.RCIOrderCardBean;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <p>
 * 风控处理界面：对风控表单进行处理
 * </p>
 */
@NBSInstrumented
public class RiskControlInfoPage extends RCInfoProcessDataState implements CountrySelectListener {
	/**
	 * Set by showPage and read by payWithCard, so showPage must run before a submit can pay.
	 */
	private PayCreditCardBean payCardBean;
	private PaymentDataBus paymentDataBus;
	private CountryInfoController countryInfoController;
	// 表单所需的国家信息
	private CountryCell citizenshipCell;
	private CountryCell issuedCountryCell;
	private CountryCell billingCountryCell;
	
	/**
	 * constructor.
	 * @param activity
	 * @param riskControlEntity
	 */
	public RiskControlInfoPage(BaseNetActivity<IResponse<?>> activity, RiskControlEntity riskControlEntity) {
		super(activity, riskControlEntity);
		initPage();// 界面初始化
		// 获取国籍及国家信息
		countryInfoController =  new CountryInfoController(activity, this);
	}
	
	/**
	 * 处理返回键， true为拦截返回键，false为将返回键传给上层.
	 * 
	 * @return true false
	 */
	public boolean handleBack() {
		// An open country list is closed first, so one back press closes only that list and leaves
		// the form showing.
		if (countryInfoController.dismiss()) {
			return true;
		} else if (riskControlContainer == null
				|| riskControlContainer.getVisibility() != View.VISIBLE) {
			// Returning false lets the host activity handle the back press itself.
			return false;
		} else {
			riskControlContainer.setVisibility(View.GONE);
			scrollView.fullScroll(View.FOCUS_UP);
			RiskControlInfoUtil.playAnimation(riskControlContainer,
					R.anim.payment_push_right_out);
			PaymentCountlyUtils.logSpotClick("exoticpaymentPage", "back");
			return true;
		}
	}
	
	protected void initPage() {
		initViews();
		// 填充个人信息表单项
		addPersonalInfoViews();
	}
	
	/**
	 * 展示风控表单页，并将订单所需信息和支付所需信息包装起来.
	 * 
	 * @param rciOrderCardBean
	 *            订单信息
	 * @param payCardBean
	 *            国际卡相关信息，如信息卡
	 */
	public void showPage(RCIOrderCardBean rciOrderCardBean, PayCreditCardBean payCardBean, PaymentDataBus paymentDataBus) {
		this.payCardBean = payCardBean;
		this.paymentDataBus = paymentDataBus;
		// 初始化表单
		fillOrderInfo(rciOrderCardBean);// 展示表单标题详细内容
		scrollView.fullScroll(View.FOCUS_UP);
		riskControlContainer.setVisibility(View.VISIBLE);
		RiskControlInfoUtil.playAnimation(riskControlContainer,
				R.anim.payment_push_left_in);
		// 数据统计
		String pageIdentify = RiskControlInfoPage.class.getSimpleName();
		PaymentCountlyUtils.logPageOpen("exoticpaymentPage", pageIdentify);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The branches below compare clickedViewId, not v's own id, and run after super.onClick.
		super.onClick(v);
		// 取消dialog
		PaymentUtil.dismissDialog(activity);
		if (R.id.payment_riskinfo_button == clickedViewId) {
			// 确认表单提交
			if (validateInput() && !PaymentUtil.isEmpty(payCardBean)) {
				payWithCard(0);// 银行卡支付
				PaymentCountlyUtils.logSpotClick("exoticpaymentPage", "exoticpaymentpay");
			}
		} else if (R.id.common_riskinfo_head_back == clickedViewId) {
			// 返回键
			handleBack();
		} else if (R.id.payment_country_blank_view == clickedViewId) {
			handleBack();
		} else if (R.id.payment_rci_nationality_container == clickedViewId) {
			// Flag 101 comes back to onCountrySelected and fills nationalityField and
			// citizenshipCell; 102 and 103 below do the same for issued state and canton.
			countryInfoController.show(101, "");
		} else if (R.id.payment_rci_gender_container == clickedViewId) {
			RiskControlInfoUtil
					.showGenderPicker(activity, genderField);
		} else if (R.id.payment_rci_birthday_container == clickedViewId) {
			RiskControlInfoUtil.showBirthdayPicker(activity,
					birthdayField);
		} else if (R.id.payment_rci_issuedstate_container == clickedViewId) {
			countryInfoController.show(102, "");
		} else if (R.id.payment_rci_registdate_container == clickedViewId) {
			// The birthday picker is reused to pick a registration date into registDateField.
			RiskControlInfoUtil.showBirthdayPicker(activity,
					registDateField);
		} else if (R.id.payment_rci_canton_container == clickedViewId) {
			countryInfoController.show(103, "");
		}
	NBSActionInstrumentation.onClickEventExit();
	}
	
	/**
	 * 界面销毁： 强制回收资源，清除变量引用.
	 */
	@Override
	public void hideKeyboard() {
		super.hideKeyboard();
		// These are cleared here, so the page needs a new showPage and country selections before
		// it can pay again.
		citizenshipCell = null;
		issuedCountryCell = null;
		billingCountryCell = null;
		countryInfoController = null;
		payCardBean = null;
	}


	/**
	 * 填充订单信息.
	 * 
	 * @param rciOrderCardBean
	 *            实体
	 */
	public void fillOrderInfo(RCIOrderCardBean rciOrderCardBean) {
		// A missing bean leaves the summary views as they were.
		if (PaymentUtil.isEmpty(rciOrderCardBean)) {
			return;
		}
		priceTagView.setText(rciOrderCardBean.rciPriceTag);
		priceView.setText(rciOrderCardBean.rciPrice);
		SupportBankUtil.showBankIcon(bankCardIcon,
				rciOrderCardBean.bankCardTypeInfo);
		bankCardName.setText(rciOrderCardBean.bankName);
		bankCardType.setText(rciOrderCardBean.bankType);
		bankCardNumber.setText(rciOrderCardBean.bankNumber);
	}
	
	/**
	 * 用银行卡支付的下一步操作.
	 * 
	 * @param isShou
	 *            支付来源，0：风控信息表单填写页面过来的
	 */
	public void payWithCard(int isShou) {
		// Only source 0, the form's submit, marks the payment data bus as risk-controlled.
		if (isShou == 0) {// 风控表单
			paymentDataBus.setRiskFlag(true);
		}
		// 预处理银行卡信息
		PayCreditCardBean ca = prepareCardInfo(payCardBean);
		// When isSeconedPointPay is true, the points value is passed as null instead of
		// point4PointPay.
		CreditCardPayUtil.payByCreditCard(activity, ca,
				paymentDataBus.isSeconedPointPay ? null
						: paymentDataBus.point4PointPay, paymentDataBus);
	}


	/**
	 * 预设风控信息.
	 * 
	 * @param payCardBean
	 *            contains cardInfo and paymentInfo.
	 * @return the same bean with its card info filled in.
	 */
	private PayCreditCardBean prepareCardInfo(PayCreditCardBean payCardBean) {
		if (!PaymentUtil.isEmpty(payCardBean)) {
			RequestCreditCardInfo cardInfo = payCardBean.creditCardInfo;
			// A new ExtCardInfo is created when none exists, so fillCardInfo and the steps below
			// always have an object to write into.
			if (cardInfo.extCardInfo == null) {
				cardInfo.extCardInfo = new ExtCardInfo();
			}
			fillCardInfo(payCardBean.creditCardInfo.extCardInfo);
			ExtCardInfo extCardInfo = payCardBean.creditCardInfo.extCardInfo;

			// The field holds the selected cell's display name. It is replaced by the cell's code
			// only when a cell was picked and the field is not empty.
			if (citizenshipCell != null
					&& !PaymentUtil.isEmpty((Object) (extCardInfo.citizen_ship))) {
				extCardInfo.citizen_ship = citizenshipCell.code;// 只取了country code
			}
			if (issuedCountryCell != null
					&& !PaymentUtil.isEmpty((Object) (extCardInfo.country))) {
				extCardInfo.country = issuedCountryCell.code;// 只取了country code
			}
			if (billingCountryCell != null
					&& !PaymentUtil.isEmpty((Object) (extCardInfo.billing_country))) {
				extCardInfo.billing_country = billingCountryCell.code;// 只取了country
																	// code
			}

			// 性别 转换为 M F
			if (!PaymentUtil.isEmpty((Object) (extCardInfo.gender))) {
				// Only these two exact labels are mapped to M and F; any other value is kept
				// unchanged.
				if ("male（男）".equals(extCardInfo.gender)) {
					extCardInfo.gender = "M";
				} else if ("female（女）".equals(extCardInfo.gender)) {
					extCardInfo.gender = "F";
				}
			}

			// The holder name is split only when the form left both first and last name empty.
			if (PaymentUtil.isEmpty((Object) (extCardInfo.cust_fname))
					&& PaymentUtil.isEmpty((Object) (extCardInfo.cust_lname))) {
				if (cardInfo != null) {// 直接根据持卡人信息对姓和名赋值
					String holderName = cardInfo.HolderName;
					if (!PaymentUtil.isEmpty((Object) (holderName))
							&& holderName.contains("/")) {// 只能是"/"作为间隔符
						// For "SMITH/JOHN", index is 5, cust_fname becomes "SMITH" and
						// substring(5) is "/JOHN". After every slash is removed it becomes "JOHN",
						// and HolderName becomes "SMITHJOHN".
						int index = holderName.indexOf("/");
						extCardInfo.cust_fname = holderName.substring(0, index);
						extCardInfo.cust_lname = holderName.substring(index,
								holderName.length());
						extCardInfo.cust_lname = extCardInfo.cust_lname
								.replace("/", "");
						payCardBean.creditCardInfo.HolderName = extCardInfo.cust_fname
								+ extCardInfo.cust_lname;// 姓名中间不带空格
					}
				}
			}
		}
		// The bean passed in is changed in place and returned; when it is empty, it is returned
		// unchanged.
		return payCardBean;
	}

	@Override
	public void onCountrySelected(Integer requestFlag, String tipMsg,
			Object obj) {
		// Non-CountryCell results and unknown flags are ignored.
		if ((obj != null) && (obj instanceof CountryCell)) {
			CountryCell objCell = (CountryCell) obj;
			switch (requestFlag) {
			case 101:
				nationalityField.setText(objCell.name);
				citizenshipCell = objCell;
				break;
			case 102:
				issuedStateField.setText(objCell.name);
				issuedCountryCell = objCell;
				break;
			case 103:
				cantonField.setText(objCell.name);
				billingCountryCell = objCell;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 处理请求接口后，剩余的网络请求处理，比如国家信息.
	 *
	 * @param request the request
	 * @param response the response
	 */
	public void handleResponse(ElongRequest request, IResponse<?> response) {
		if (null == request || null == response) {
			return;
		}
		// Only requests sent through PaymentApi are handled here; responses that
		// checkResponseIsError flags are dropped next.
		if (!request.getOption().getHusky().getClass().equals(PaymentApi.class)) {
			return;
		}
		if (activity.checkResponseIsError(response.toString())) {
			return;
		}
		// Of the PaymentApi calls, only getCountryList is forwarded to the country controller.
		if ((PaymentApi) request.getOption().getHusky() == PaymentApi.getCountryList) {
			countryInfoController.handleResponse(request, response);
		}
	}

}
