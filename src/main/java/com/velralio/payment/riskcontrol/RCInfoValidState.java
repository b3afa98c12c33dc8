package com.velralio.payment.riskcontrol;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.PaymentUtil;

/**
 * 风控信息确认内容. 和表单项的验证, 输入内容的获取
 */
public abstract class RCInfoValidState extends RCInfoInitViewState {
	/**
	 * constructor.
	 * 
	 * @param activity
	 *            the activity
	 */
	public RCInfoValidState(BaseNetActivity<IResponse<?>> activity) {
		super(activity);
	}

	/**
	 * check address input.
	 * 
	 * @return true, if address is validated.
	 */
	protected boolean validateAddress() {
		// Each validator stops at the first failing rule, shows one toast for it and returns
		// false. The empty check runs first, so later checks only see non-empty text. The
		// Chinese-character check runs before the pattern check, so the user gets that more
		// specific message.
		String address = getAddress();
		// The cast binds the call to the isEmpty(Object) overload.
		if (PaymentUtil.isEmpty((Object) address)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_address_empty, true);
			return false;
		}
		if (RiskControlInfoUtil.containsChinese(address)) {
			// 地址不允许输入中文
			PaymentUtil.showToast(activity,
					R.string.payment_rci_address_chinese_illegal, true);
			return false;
		}
		// Pattern type 22 is used only for the address. Type 21 is shared by bank, city and
		// province, so changing the rule behind 21 changes all three.
		if (!RiskControlInfoUtil.matchesTypePattern(22, address)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_address_illegal, true);
			return false;
		}
		return true;
	}

	/**
	 * check bank name input.
	 * 
	 * @return true, if bank name is validated.
	 */
	protected boolean validateBank() {
		String content = getBank();
		if (PaymentUtil.isEmpty((Object) content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_bank_empty, true);
			return false;
		}
		if (RiskControlInfoUtil.containsChinese(content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_bank_chinese_illegal,
					true);
			return false;
		}
		if (!RiskControlInfoUtil.matchesTypePattern(21, content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_bank_illegal, true);
			return false;
		}
		return true;
	}

	/**
	 * check birthday input.
	 * 
	 * @return true, if birthday is validated.
	 */
	protected boolean validateBirthday() {
		// Birthday, canton, gender, issue state, nationality, phone and registration date are
		// checked only for being non-empty. Their content is not inspected.
		if (PaymentUtil.isEmpty((Object) getBirthday())) {
			PaymentUtil.showToast(activity, R.string.payment_rci_birthday_empty, true);
			return false;
		}
		return true;
	}

	/**
	 * check canton input.
	 * 
	 * @return true, if canton is validated.
	 */
	protected boolean validateCanton() {
		if (PaymentUtil.isEmpty((Object) getCanton())) {
			PaymentUtil.showToast(activity, R.string.payment_rci_canton_empty, true);
			return false;
		}
		return true;
	}

	/**
	 * check city input.
	 * 
	 * @return true, if city is validated.
	 */
	protected boolean validateCity() {
		String content = getCity();
		if (PaymentUtil.isEmpty((Object) content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_city_empty, true);
			return false;
		}
		if (RiskControlInfoUtil.containsChinese(content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_city_chinese_illegal,
					true);
			return false;
		}
		if (!RiskControlInfoUtil.matchesTypePattern(21, content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_city_illegal, true);
			return false;
		}
		return true;
	}

	/**
	 * check contact email input.
	 * 
	 * @return true, if contact email is validated.
	 */
	protected boolean validateEmail() {
		String content = getEmail();
		if (PaymentUtil.isEmpty((Object) content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_email_empty, true);
			return false;
		}
		if (RiskControlInfoUtil.containsChinese(content)) {
			PaymentUtil
					.showToast(activity, R.string.payment_rci_email_illegal, true);
			return false;
		}
		if (!(content.contains("@") && content.lastIndexOf('.') > content.lastIndexOf('@'))) {
			PaymentUtil.showToast(activity, R.string.payment_rci_email_format_illegal,
					true);
			return false;
		}
		return true;
	}

	/**
	 * check gender input.
	 * 
	 * @return true, if gender is validated.
	 */
	protected boolean validateGender() {
		if (PaymentUtil.isEmpty((Object) getGender())) {
			PaymentUtil.showToast(activity, R.string.payment_rci_gender_empty, true);
			return false;
		}
		return true;
	}

	/**
	 * check issueState input.
	 * 
	 * @return true, if issueState is validated.
	 */
	protected boolean validateIssueState() {
		if (PaymentUtil.isEmpty((Object) getIssueState())) {
			PaymentUtil.showToast(activity, R.string.payment_rci_issuestate_empty, true);
			return false;
		}
		return true;
	}

	/**
	 * check nationality input.
	 * 
	 * @return true, if nationality is validated.
	 */
	protected boolean validateNationality() {
		if (PaymentUtil.isEmpty((Object) getNationality())) {
			PaymentUtil.showToast(activity, R.string.payment_rci_nationality_empty,
					true);
			return false;
		}
		return true;
	}

	/**
	 * check contact phone input.
	 * 
	 * @return true, if contact phone is validated.
	 */
	protected boolean validatePhone() {
		if (PaymentUtil.isEmpty((Object) getPhone())) {
			PaymentUtil.showToast(activity, R.string.payment_rci_phone_empty, true);
			return false;
		}
		return true;
	}

	/**
	 * check postcode input.
	 * 
	 * @return true, if postcode is validated.
	 */
	protected boolean validatePostcode() {
		String postcode = getPostcode();
		if (PaymentUtil.isEmpty((Object) postcode)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_postcode_empty, true);
			return false;
		}
		// The postcode gets no Chinese-character check, only the emptiness check and pattern type
		// 19.
		if (!RiskControlInfoUtil.matchesTypePattern(19, postcode)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_postcode_illegal, true);
			return false;
		}
		return true;
	}

	/**
	 * check province input.
	 * 
	 * @return true, if province is validated.
	 */
	protected boolean validateProvince() {
		String content = getProvince();
		if (PaymentUtil.isEmpty((Object) content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_province_empty, true);
			return false;
		}
		if (RiskControlInfoUtil.containsChinese(content)) {
			PaymentUtil.showToast(activity,
					R.string.payment_rci_province_chinese_illegal, true);
			return false;
		}
		if (!RiskControlInfoUtil
				.matchesTypePattern(21,
						content)) {
			PaymentUtil.showToast(activity, R.string.payment_rci_province_illegal, true);
			return false;
		}
		return true;
	}

	/**
	 * check registDate input.
	 * 
	 * @return true, if registDate is validated.
	 */
	protected boolean validateRegistDate() {
		if (PaymentUtil.isEmpty((Object) getRegistDate())) {
			PaymentUtil.showToast(activity, R.string.payment_rci_registdate_empty, true);
			return false;
		}
		return true;
	}

	/**
	 * get address.
	 * 
	 * @return the address input.
	 */
	protected String getAddress() {
		// The getter returns null, not an empty string, when the field is absent. Every validator
		// passes the value through PaymentUtil.isEmpty before reading it.
		return addressField == null ? null : addressField.getText().toString();
	}

	/**
	 * get bank name.
	 * 
	 * @return the bank name.
	 */
	protected String getBank() {
		return bankField == null ? null : bankField.getText().toString();
	}

	/**
	 * get birthday.
	 * 
	 * @return the birthday input.
	 */
	protected String getBirthday() {
		return birthdayField == null ? null : birthdayField.getText().toString();
	}

	/**
	 * get canton.
	 * 
	 * @return the canton input.
	 */
	protected String getCanton() {
		return cantonField == null ? null : cantonField.getText().toString();
	}

	/**
	 * get city.
	 * 
	 * @return the city input.
	 */
	protected String getCity() {
		return cityField == null ? null : cityField.getText().toString();
	}

	/**
	 * get email.
	 * 
	 * @return the email input.
	 */
	protected String getEmail() {
		return this.emailField == null ? null : emailField.getText().toString();
	}

	/**
	 * get gender.
	 * 
	 * @return the gender input.
	 */
	protected String getGender() {
		return genderField == null ? null : genderField.getText().toString();
	}

	/**
	 * get issueState.
	 * 
	 * @return the issueState input.
	 */
	protected String getIssueState() {
		// This reads issuedStateField. RiskControlInfoPage fills that field with a country name
		// when request flag 102 is answered.
		return issuedStateField == null ? null : issuedStateField.getText()
				.toString();
	}

	/**
	 * get nationality.
	 * 
	 * @return the nationality input.
	 */
	protected String getNationality() {
		return nationalityField == null ? null : nationalityField.getText()
				.toString();
	}

	/**
	 * get contact phone.
	 * 
	 * @return the contact phone input.
	 */
	protected String getPhone() {
		return phoneField == null ? null : phoneField.getText().toString();
	}

	/**
	 * get postcode.
	 * 
	 * @return the postcode input.
	 */
	protected String getPostcode() {
		return postcodeField == null ? null : postcodeField.getText()
				.toString();
	}

	/**
	 * get province.
	 * 
	 * @return the province input.
	 */
	protected String getProvince() {
		return provinceField == null ? null : provinceField.getText()
				.toString();
	}

	/**
	 * get registDate.
	 * 
	 * @return the registDate input.
	 */
	protected String getRegistDate() {
		return registDateField == null ? null : registDateField.getText()
				.toString();
	}
}
