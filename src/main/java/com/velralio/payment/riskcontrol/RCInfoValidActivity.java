/*
 * Shows a form that collects extra cardholder details for a credit card payment, checks them, and
 * submits the payment. initContentView binds the fixed views, reads the card, order and
 * requirement objects from the launching intent, and builds one input row for each field that
 * riskControlEntity flags with 1. Those flags decide which of the shared row fields exist and
 * which getters return text instead of null. The confirm button runs validateAllFields, then
 * prepareCreditCardBean copies the inputs into the card's ExtCardInfo, swaps country names for
 * codes and splits the holder name before CreditCardPayUtil pays. Country rows open
 * CountryInfoController, whose picks come back through onCountrySelected, and onTaskPost handles
 * the payment and country-list responses.
 */
package com.velralio.payment.riskcontrol;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.RiskControlEntity;
import com.velralio.payment.entity.UsableAssetBus;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.riskcontrol.countryinfo.CountryCell;
import com.velralio.payment.riskcontrol.countryinfo.CountryInfoController;
import com.velralio.payment.riskcontrol.rcitool.CountrySelectListener;
import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;
import com.velralio.payment.riskcontrol.rcitool.PayCreditCardBean;
import com.velralio.payment.riskcontrol.rcitool.RCIOrderCardBean;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 海外信用卡验证页面
 * 
 */
@NBSInstrumented
public class RCInfoValidActivity extends BaseNetActivity<IResponse<?>> implements
        CountrySelectListener {
    /**
     * Top-level page container, made visible by showPage only after the order and card data have
     * been filled in.
     */
    protected RelativeLayout rootContainer;

    /**
     * Price caption and amount, filled from orderCardBean.rciPriceTag and rciPrice by
     * fillOrderCardInfo.
     */
    protected TextView priceTag;
    protected TextView price;

    /**
     * Card summary views inside the bank info container, bound by bindBankInfoViews and filled by
     * fillOrderCardInfo from orderCardBean.
     */
    protected LinearLayout bankInfoContainer;
    protected ImageView bankIcon;
    protected TextView bankName;
    protected TextView bankType;
    protected TextView bankNumber;

    /**
     * Parent of all personal info rows; clearPersonalInfo binds and empties it, and
     * buildPersonalInfoFields fills it with rows.
     */
    protected LinearLayout personalInfoContainer;
    /**
     * Each container, tip and field group below is assigned only by its own add*Item method, so it
     * stays null when riskControlEntity does not ask for that field. The getters rely on this and
     * return null for rows that were never built. Fields typed as TextView are filled by pickers,
     * while CustomRelativeLayout fields hold text the user types.
     */
    protected LinearLayout nationalityContainer;
    protected TextView nationalityTip;
    protected TextView nationalityField;
    protected LinearLayout emailContainer;
    protected TextView emailTip;
    protected CustomRelativeLayout emailField;
    protected LinearLayout phoneContainer;
    protected TextView phoneTip;
    protected CustomRelativeLayout phoneField;
    protected LinearLayout genderContainer;
    protected TextView genderTip;
    protected TextView genderField;
    protected LinearLayout birthdayContainer;
    protected TextView birthdayTip;
    protected TextView birthdayField;
    protected LinearLayout issuedStateContainer;
    protected TextView issuedStateTip;
    protected TextView issuedStateField;
    protected LinearLayout bankContainer;
    protected TextView bankTip;
    protected CustomRelativeLayout bankField;
    protected LinearLayout registDateContainer;
    protected TextView registDateTip;
    protected TextView registDateField;
    protected LinearLayout cantonContainer;
    protected TextView cantonTip;
    protected TextView cantonField;
    protected LinearLayout provinceContainer;
    protected TextView provinceTip;
    protected CustomRelativeLayout provinceField;
    protected LinearLayout cityContainer;
    protected TextView cityTip;
    protected CustomRelativeLayout cityField;
    protected LinearLayout addressContainer;
    protected TextView addressTip;
    protected CustomRelativeLayout addressField;
    protected LinearLayout postcodeContainer;
    protected TextView postcodeTip;
    protected CustomRelativeLayout postcodeField;
    /**
     * PCI flag row, appended last by buildPersonalInfoFields whatever the requirement flags say.
     */
    protected LinearLayout pciContainer;
    /**
     * Confirm button; onClick runs validation and payment when it is tapped.
     */
    protected AndroidLWavesTextView confirmButton;
    /**
     * Blank views beside the confirm button. They share this activity's click listener, so tapping
     * them still runs super.onClick and hides the soft keyboard, because onClick does both before
     * it checks the id.
     */
    protected View confirmBlank1;
    protected View confirmBlank2;
    /**
     * Scrolled back to the top by showPage each time the page is shown.
     */
    protected ScrollView scrollView;

    /**
     * Country picker, created in initPage with this activity as both context and
     * CountrySelectListener, so picks come back through onCountrySelected.
     */
    private CountryInfoController countryInfoController;

    /**
     * Card payment request from the launching intent. prepareCreditCardBean changes it in place,
     * and the pay click requires it to be non-empty.
     */
    private PayCreditCardBean payCreditCardBean;

    /**
     * Order and card display data from the intent, read only by fillOrderCardInfo.
     */
    private RCIOrderCardBean orderCardBean;

    /**
     * Requirement flags. A getter returning exactly 1 makes buildPersonalInfoFields create that
     * row, validateAllFields check it and fillExtCardInfo copy it.
     */
    private RiskControlEntity riskControlEntity;

    /**
     * Last cells picked for nationality, issuing country and billing country, set by
     * onCountrySelected. prepareCreditCardBean reads their codes; while one is still null, the
     * matching ExtCardInfo member keeps the text copied from the row.
     */
    private CountryCell citizenshipCell;
    private CountryCell countryCell;
    private CountryCell billingCountryCell;

    /**
     * usableAssetBus comes from the usable_asset extra. paymentDataBus copies its mileage switch,
     * points type and points info, and stays null when that extra is absent, which payByCreditCard
     * then receives.
     */
    private UsableAssetBus usableAssetBus;
    private PaymentDataBus paymentDataBus;

    /**
     * Read from bundle_key_4_point and passed unchanged to payByCreditCard; it is null when the
     * extra is missing.
     */
    private Point point;

    /**
     * 读取上个页面传的参数
     */
    private void readIntentExtras() {
        // Each extra is cast to its expected type, and a missing key leaves that field null. The
        // bundle itself is used without a check, so the launching intent must carry extras.
        Bundle extras = getIntent().getExtras();
        payCreditCardBean = (PayCreditCardBean) extras.get("PayCreditCardBean");
        orderCardBean = (RCIOrderCardBean) extras.get("RCIOrderCardBean");
        riskControlEntity = (RiskControlEntity) extras.get("RiskControlEntity");

        // The points data bus is built only when usable_asset is present. Otherwise paymentDataBus
        // keeps its previous value, which is null on a fresh activity.
        if (extras.get("usable_asset") != null) {
            usableAssetBus = (UsableAssetBus) extras.get("usable_asset");
            if (usableAssetBus != null) {
                paymentDataBus = new PaymentDataBus();
                paymentDataBus.setMileageOpen(usableAssetBus.isMileageOpen());
                paymentDataBus.setUsePointsType(usableAssetBus.getUsePointsType());
                paymentDataBus.setPointsInfo(usableAssetBus.getPointsInfo());
            }
        }
        point = (Point) extras.getSerializable("bundle_key_4_point");
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // Runs after initView, which binds personalInfoContainer, and readIntentExtras must come
        // before buildPersonalInfoFields because the row flags come from riskControlEntity.
        // showPage comes last so the order data is on screen before the container is revealed.
        countryInfoController = new CountryInfoController(this, this);
        readIntentExtras();
        buildPersonalInfoFields();
        showPage();
    }

    /**
     * 预处理提交的信用卡信息：填入输入项，已选国家换成对应代码，性别换成M/F，并从持卡人姓名中拆分名和姓
     */
    private PayCreditCardBean prepareCreditCardBean() {
        // resultRequest points to payCreditCardBean, so every change below edits the same object
        // that is returned; nothing is copied.
        PayCreditCardBean resultRequest = payCreditCardBean;

        // 校验请求银行卡信息参数是否为空
        if (PaymentUtil.isEmpty(payCreditCardBean)) {
            return resultRequest;
        }

        // Gives the card info an ExtCardInfo to write into when the request arrived without one,
        // so fillExtCardInfo always has a target.
        RequestCreditCardInfo cardInfo = payCreditCardBean.creditCardInfo;
        if (cardInfo.extCardInfo == null) {
            cardInfo.extCardInfo = new ExtCardInfo();
        }

        // Copies every required input first. The three country members then hold display names,
        // and the next steps replace those names with codes.
        fillExtCardInfo(payCreditCardBean.creditCardInfo.extCardInfo);

        ExtCardInfo extCardInfo = payCreditCardBean.creditCardInfo.extCardInfo;

        // Swaps the displayed name for the picked cell's code only when a cell exists and the
        // member is non-empty. Without a pick, the copied text is sent as it is. The same rule
        // applies to the issuing and billing country below.
        if (citizenshipCell != null && !PaymentUtil.isEmpty((Object) extCardInfo.citizen_ship)) {
            extCardInfo.citizen_ship = citizenshipCell.code;
        }

        if (countryCell != null && !PaymentUtil.isEmpty((Object) extCardInfo.country)) {
            extCardInfo.country = countryCell.code;
        }

        if (billingCountryCell != null && !PaymentUtil.isEmpty((Object) extCardInfo.billing_country)) {
            extCardInfo.billing_country = billingCountryCell.code;
        }

        // Maps the gender picker labels to one letter: male（男） becomes M and female（女） becomes F.
        // Any other non-empty text passes through unchanged.
        if (!PaymentUtil.isEmpty((Object) extCardInfo.gender)) {
            if ("male（男）".equals(extCardInfo.gender)) {
                extCardInfo.gender = "M";
            } else if ("female（女）".equals(extCardInfo.gender)) {
                extCardInfo.gender = "F";
            }
        }

        // Name splitting runs only when both name parts are empty. If either part already has a
        // value, the bean is returned with the holder name untouched.
        if (!PaymentUtil.isEmpty((Object) extCardInfo.cust_fname) || !PaymentUtil.isEmpty((Object) extCardInfo.cust_lname)) {
            return resultRequest;
        }

        if (cardInfo != null) {
            String holderName = cardInfo.HolderName; // holderName中名和姓可能以"/"分隔
            if (!PaymentUtil.isEmpty((Object) holderName)) {
                // Example: ZHANG/SAN has its slash at index 5, so fname is ZHANG. The substring
                // from 5 is /SAN, which is stripped to SAN, and HolderName becomes ZHANGSAN. All
                // later slashes are removed too, so A/B/C gives A and BC. A name without a slash
                // leaves both parts empty.
                if (holderName.contains("/")) {
                    int splitIndex = holderName.indexOf("/");
                    extCardInfo.cust_fname = holderName.substring(0, splitIndex);
                    extCardInfo.cust_lname = holderName.substring(splitIndex, holderName.length());
                    extCardInfo.cust_lname = extCardInfo.cust_lname.replace("/", ""); // 姓的部分带有"/"，需要去掉
                    // The holder name is rewritten as first and last part joined with no
                    // separator.
                    payCreditCardBean.creditCardInfo.HolderName = extCardInfo.cust_fname
                            + extCardInfo.cust_lname;
                }
            }
        }

        return resultRequest;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // bindActionViews inflates the page ViewStub before the other bind steps look up views.
        // clearPersonalInfo also sets personalInfoContainer, which buildPersonalInfoFields needs
        // later.
        bindActionViews();
        bindPriceViews();
        bindBankInfoViews();
        clearPersonalInfo();
    }

    /**
     * Typed postcode row. Like every add*Item method, it inflates the shared item layout and then
     * replaces the generic tip and field ids with row-specific ones. That keeps rows apart once
     * several copies of the layout sit in one container.
     */
    protected void addPostcodeItem() {
        postcodeContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        postcodeTip = (TextView) postcodeContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tip);
        postcodeField = (CustomRelativeLayout) postcodeContainer
                .findViewById(R.id.payment_rci_personalinfo_item_et_field);

        postcodeContainer.setId(R.id.payment_rci_postcode_container);
        postcodeTip.setId(R.id.payment_rci_postcode_tip);
        postcodeField.setId(R.id.payment_rci_postcode_field);

        postcodeTip.setText(R.string.payment_rci_postcode_tip);
        postcodeField.setHint(R.string.payment_rci_postcode_hint);
        postcodeField.setVisibility(View.VISIBLE);
        postcodeField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        // Caps typed input at 9 characters; the format itself is checked later by
        // validatePostcode.
        InputFilter[] nameFilters = {new InputFilter.LengthFilter(9)};
        postcodeField.getEditText().setFilters(nameFilters);
    }

    /**
     * Typed billing province row with plain text input.
     */
    protected void addProvinceItem() {
        provinceContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        provinceTip = (TextView) provinceContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tip);
        provinceField = (CustomRelativeLayout) provinceContainer
                .findViewById(R.id.payment_rci_personalinfo_item_et_field);

        provinceContainer.setId(R.id.payment_rci_province_container);
        provinceTip.setId(R.id.payment_rci_province_tip);
        provinceField.setId(R.id.payment_rci_province_field);

        provinceTip.setText(R.string.payment_rci_province_tip);
        provinceField.setHint(R.string.payment_rci_province_hint);
        provinceField.setVisibility(View.VISIBLE);
        provinceField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        // Caps province input at 50 characters, before the Chinese and pattern checks in
        // validateProvince.
        InputFilter[] nameFilters = {new InputFilter.LengthFilter(50)};
        provinceField.getEditText().setFilters(nameFilters);
    }

    /**
     * Picker row for the first registration date. The field is the read-only TextView variant of
     * the layout, and its container click goes to onClick, which opens the same date picker used
     * for the birthday.
     */
    protected void addRegistDateItem() {
        registDateContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        registDateTip = (TextView) registDateContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tip);
        registDateField = (TextView) registDateContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tv_field);

        registDateContainer.setId(R.id.payment_rci_registdate_container);
        registDateTip.setId(R.id.payment_rci_registdate_tip);
        registDateField.setId(R.id.payment_rci_registdate_field);

        registDateTip.setText(R.string.payment_rci_registdate_tip);
        registDateField.setHint(R.string.payment_rci_registdate_hint);
        registDateField.setVisibility(View.VISIBLE);
        registDateContainer.setOnClickListener(this);
    }

    public void fillOrderCardInfo() {
        // Without order data, the price and card views keep whatever the layout shows.
        if (PaymentUtil.isEmpty(orderCardBean)) {
            return;
        }

        priceTag.setText(orderCardBean.rciPriceTag);
        price.setText(orderCardBean.rciPrice);

        // SupportBankUtil chooses the icon from bankCardTypeInfo; name, type and number are shown
        // as given.
        SupportBankUtil.showBankIcon(bankIcon, orderCardBean.bankCardTypeInfo);

        bankName.setText(orderCardBean.bankName);
        bankType.setText(orderCardBean.bankType);
        bankNumber.setText(orderCardBean.bankNumber);
    }

    /**
     * 创建必要信息条目
     */
    protected void buildPersonalInfoFields() {
        // With no requirement object, no rows are built, not even the PCI flag row.
        if (PaymentUtil.isEmpty(riskControlEntity)) {
            return;
        }

        // Removes rows from an earlier build so a second call does not stack duplicates. Each call
        // inflates fresh row views and reassigns the fields, so typed values from before are not
        // kept.
        if (personalInfoContainer.getChildCount() > 0) {
            personalInfoContainer.removeAllViews();
        }

        // Rows appear in this fixed order, the same order validateAllFields checks and
        // fillExtCardInfo copies. Only a flag value of exactly 1 adds a row; any other value
        // leaves that row's fields null.
        if (riskControlEntity.getNeedCardHolderCountry() == 1) {
            addNationalityItem();
            personalInfoContainer.addView(nationalityContainer);
        }

        if (riskControlEntity.getNeedEmail() == 1) {
            addEmailItem();
            personalInfoContainer.addView(emailContainer);
        }

        if (riskControlEntity.getNeedTel() == 1) {
            addPhoneItem();
            personalInfoContainer.addView(phoneContainer);
        }

        if (riskControlEntity.getNeedSex() == 1) {
            addGenderItem();
            personalInfoContainer.addView(genderContainer);
        }

        if (riskControlEntity.getNeedBirthday() == 1) {
            addBirthdayItem();
            personalInfoContainer.addView(birthdayContainer);
        }

        if (riskControlEntity.getNeedCardFromCountry() == 1) {
            addIssueStateItem();
            personalInfoContainer.addView(issuedStateContainer);
        }

        if (riskControlEntity.getNeedBankInfo() == 1) {
            addBankItem();
            personalInfoContainer.addView(bankContainer);
        }

        if (riskControlEntity.getNeedRegisterTime() == 1) {
            addRegistDateItem();
            personalInfoContainer.addView(registDateContainer);
        }

        if (riskControlEntity.getNeedBillingCountry() == 1) {
            addCantonItem();
            personalInfoContainer.addView(cantonContainer);
        }

        if (riskControlEntity.getNeedBillingProvince() == 1) {
            addProvinceItem();
            personalInfoContainer.addView(provinceContainer);
        }

        if (riskControlEntity.getNeedBillingCity() == 1) {
            addCityItem();
            personalInfoContainer.addView(cityContainer);
        }

        if (riskControlEntity.getNeedAdress() == 1) {
            addAddressItem();
            personalInfoContainer.addView(addressContainer);
        }

        if (riskControlEntity.getNeedPostCode() == 1) {
            addPostcodeItem();
            personalInfoContainer.addView(postcodeContainer);
        }

        // The PCI flag row is always added, last, after any flagged rows.
        addPciFlagItem();
        personalInfoContainer.addView(pciContainer);
    }

    public void showPage() {
        // Fills the header data, resets the scroll position to the top, reveals the container,
        // then logs the page-open event under exoticpaymentPage.
        fillOrderCardInfo();
        scrollView.fullScroll(View.FOCUS_UP);
        rootContainer.setVisibility(View.VISIBLE);
        PaymentCountlyUtils.logPageOpen("exoticpaymentPage",
                RCInfoValidActivity.class.getSimpleName());
    }

    /**
     * 验证地址字段合法性
     */
    protected boolean validateAddress() {
        // Checks run in order and stop at the first failure, each with its own toast: empty, then
        // Chinese characters, then RiskControlInfoUtil pattern type 22.
        String address = getAddress();
        if (PaymentUtil.isEmpty((Object) address)) {
            PaymentUtil.showToast(this, R.string.payment_rci_address_empty, true);
            return false;
        }

        if (RiskControlInfoUtil.containsChinese(address)) {
            PaymentUtil.showToast(this, R.string.payment_rci_address_chinese_illegal, true);
            return false;
        }

        if (!RiskControlInfoUtil
                .matchesTypePattern(22, address)) {
            PaymentUtil.showToast(this, R.string.payment_rci_address_illegal, true);
            return false;
        }

        return true;
    }

    /**
     * 验证银行合法性
     */
    protected boolean validateBank() {
        // Same three-stage check as the address, using pattern type 21, the type that city and
        // province also use.
        String bank = getBank();
        if (PaymentUtil.isEmpty((Object) bank)) {
            PaymentUtil.showToast(this, R.string.payment_rci_bank_empty, true);
            return false;
        }

        if (RiskControlInfoUtil.containsChinese(bank)) {
            PaymentUtil.showToast(this, R.string.payment_rci_bank_chinese_illegal, true);
            return false;
        }

        if (!RiskControlInfoUtil
                .matchesTypePattern(21, bank)) {
            PaymentUtil.showToast(this, R.string.payment_rci_bank_illegal, true);
            return false;
        }

        return true;
    }

    /**
     * 校验生日字段是否合法
     */
    protected boolean validateBirthday() {
        // Checks presence only; the text comes from the date picker, so its format is whatever
        // showBirthdayPicker writes.
        String birthday = getBirthday();
        if (PaymentUtil.isEmpty((Object) birthday)) {
            PaymentUtil.showToast(this, R.string.payment_rci_birthday_empty, true);
            return false;
        }

        return true;
    }

    /**
     * 校验账单国家字段是否合法
     */
    protected boolean validateCanton() {
        // The billing country only needs a non-empty name picked from the country list.
        String canton = getCanton();
        if (PaymentUtil.isEmpty((Object) canton)) {
            PaymentUtil.showToast(this, R.string.payment_rci_canton_empty, true);
            return false;
        }

        return true;
    }

    /**
     * 校验城市字段是否合法
     */
    protected boolean validateCity() {
        // Empty, Chinese-character and pattern type 21 checks, stopping at the first failure.
        String city = getCity();
        if (PaymentUtil.isEmpty((Object) city)) {
            PaymentUtil.showToast(this, R.string.payment_rci_city_empty, true);
            return false;
        }

        if (RiskControlInfoUtil.containsChinese(city)) {
            PaymentUtil.showToast(this, R.string.payment_rci_city_chinese_illegal, true);
            return false;
        }

        if (!RiskControlInfoUtil
                .matchesTypePattern(21, city)) {
            PaymentUtil.showToast(this, R.string.payment_rci_city_illegal, true);
            return false;
        }

        return true;
    }

    /**
     * 校验邮箱字段是否合法
     */
    protected boolean validateEmail() {
        // Email rules, checked in order: non-empty, no Chinese characters, then an @ followed
        // somewhere later by a dot.
        String email = getEmail();
        if (PaymentUtil.isEmpty((Object) email)) {
            PaymentUtil.showToast(this, R.string.payment_rci_email_empty, true);
            return false;
        }

        if (RiskControlInfoUtil.containsChinese(email)) {
            PaymentUtil.showToast(this, R.string.payment_rci_email_illegal, true);
            return false;
        }

        if (!(email.contains("@") && email.lastIndexOf('.') > email.lastIndexOf('@'))) {
            PaymentUtil.showToast(this, R.string.payment_rci_email_format_illegal, true);
            return false;
        }

        return true;
    }

    /**
     * 校验性别字段是否合法
     */
    protected boolean validateGender() {
        // Checks presence only; the picker text is mapped to M or F later, in
        // prepareCreditCardBean.
        String gender = getGender();
        if (PaymentUtil.isEmpty((Object) gender)) {
            PaymentUtil.showToast(this, R.string.payment_rci_gender_empty, true);
            return false;
        }

        return true;
    }

    /**
     * 校验发卡国字段是否合法
     */
    protected boolean validateIssueState() {
        // Checks presence only; the picked country name becomes a code in prepareCreditCardBean
        // when a cell was chosen.
        String issueState = getIssueState();
        if (PaymentUtil.isEmpty((Object) issueState)) {
            PaymentUtil.showToast(this, R.string.payment_rci_issuestate_empty, true);
            return false;
        }

        return true;
    }

    /**
     * 校验国籍字段是否合法
     */
    protected boolean validateNationality() {
        // Checks presence only, like the other picker-driven rows.
        String nationality = getNationality();
        if (PaymentUtil.isEmpty((Object) nationality)) {
            PaymentUtil.showToast(this, R.string.payment_rci_nationality_empty, true);
            return false;
        }

        return true;
    }

    /**
     * 校验电话字段是否合法
     */
    protected boolean validatePhone() {
        // Checks presence only; the row's number input type and its 30-character cap are the only
        // other limits on the phone text.
        String phone = getPhone();
        if (PaymentUtil.isEmpty((Object) phone)) {
            PaymentUtil.showToast(this, R.string.payment_rci_phone_empty, true);
            return false;
        }

        return true;
    }

    /**
     * 验证邮编字段合法性
     */
    protected boolean validatePostcode() {
        // Empty check, then pattern type 19. Unlike the address, bank, city and province checks,
        // there is no separate Chinese-character step.
        String postcode = getPostcode();
        if (PaymentUtil.isEmpty((Object) postcode)) {
            PaymentUtil.showToast(this, R.string.payment_rci_postcode_empty, true);
            return false;
        }

        if (!RiskControlInfoUtil.matchesTypePattern(
                19, postcode)) {
            PaymentUtil.showToast(this, R.string.payment_rci_postcode_illegal, true);
            return false;
        }

        return true;
    }

    /**
     * 校验省份字段是否合法
     */
    protected boolean validateProvince() {
        // Empty, Chinese-character and pattern type 21 checks, in that order.
        String province = getProvince();
        if (PaymentUtil.isEmpty((Object) province)) {
            PaymentUtil.showToast(this, R.string.payment_rci_province_empty, true);
            return false;
        }

        if (RiskControlInfoUtil.containsChinese(province)) {
            PaymentUtil.showToast(this, R.string.payment_rci_province_chinese_illegal, true);
            return false;
        }

        if (!RiskControlInfoUtil
                .matchesTypePattern(21, province)) {
            PaymentUtil.showToast(this, R.string.payment_rci_province_illegal, true);
            return false;
        }

        return true;
    }

    /**
     * 验证所有必填字段合法性
     */
    protected boolean validateAllFields() {
        // Walks the same flags in the same order as buildPersonalInfoFields and returns false at
        // the first failing field, so one click shows at most one toast. With no flags set it
        // returns true. riskControlEntity is read without a check, so readIntentExtras must have
        // set it.
        boolean validated = true;

        if (riskControlEntity.getNeedCardHolderCountry() == 1) {
            validated = validateNationality();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedEmail() == 1) {
            validated = validateEmail();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedTel() == 1) {
            validated = validatePhone();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedSex() == 1) {
            validated = validateGender();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedBirthday() == 1) {
            validated = validateBirthday();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedCardFromCountry() == 1) {
            validated = validateIssueState();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedBankInfo() == 1) {
            validated = validateBank();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedRegisterTime() == 1) {
            validated = validateRegistDate();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedBillingCountry() == 1) {
            validated = validateCanton();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedBillingProvince() == 1) {
            validated = validateProvince();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedBillingCity() == 1) {
            validated = validateCity();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedAdress() == 1) {
            validated = validateAddress();
            if (!validated) {
                return validated;
            }
        }

        if (riskControlEntity.getNeedPostCode() == 1) {
            validated = validatePostcode();
            if (!validated) {
                return validated;
            }
        }

        return validated;
    }

    /**
     * 校验首次注册时间字段是否合法
     */
    protected boolean validateRegistDate() {
        // Checks presence only; the date comes from the shared date picker.
        String registDate = getRegistDate();
        if (PaymentUtil.isEmpty((Object) registDate)) {
            PaymentUtil.showToast(this, R.string.payment_rci_registdate_empty, true);
            return false;
        }

        return true;
    }

    /**
     * 将所有输入信息填入扣卡信息
     */
    protected ExtCardInfo fillExtCardInfo(ExtCardInfo extCardInfo) {
        // Writes only members whose flag is 1 and leaves the rest of ExtCardInfo as it was.
        // Country rows add their displayed names here: nationality into citizen_ship, issuing
        // country into country, and billing country into billing_country. The same object is
        // returned.
        if (riskControlEntity.getNeedCardHolderCountry() == 1) {
            extCardInfo.citizen_ship = getNationality();
        }

        if (riskControlEntity.getNeedEmail() == 1) {
            extCardInfo.email = getEmail();
        }

        if (riskControlEntity.getNeedTel() == 1) {
            extCardInfo.cust_home_phone = getPhone();
        }

        if (riskControlEntity.getNeedSex() == 1) {
            extCardInfo.gender = getGender();
        }

        if (riskControlEntity.getNeedBirthday() == 1) {
            extCardInfo.birthday = getBirthday();
        }

        if (riskControlEntity.getNeedCardFromCountry() == 1) {
            extCardInfo.country = getIssueState();
        }

        if (riskControlEntity.getNeedBankInfo() == 1) {
            extCardInfo.bank = getBank();
        }

        if (riskControlEntity.getNeedRegisterTime() == 1) {
            extCardInfo.first_register_date = getRegistDate();
        }

        if (riskControlEntity.getNeedBillingCountry() == 1) {
            extCardInfo.billing_country = getCanton();
        }

        if (riskControlEntity.getNeedBillingProvince() == 1) {
            extCardInfo.billing_province = getProvince();
        }

        if (riskControlEntity.getNeedBillingCity() == 1) {
            extCardInfo.billing_city = getCity();
        }

        if (riskControlEntity.getNeedAdress() == 1) {
            extCardInfo.cust_address = getAddress();
        }

        if (riskControlEntity.getNeedPostCode() == 1) {
            extCardInfo.cust_postal_cd = getPostcode();
        }

        return extCardInfo;
    }

    @Override
    public void back() {
        // If the country picker's dismiss() returns true, this back press ends there and the page
        // stays open; otherwise the base back handling runs.
        if (countryInfoController.dismiss()) {
            return;
        }

        super.back();
    }

    protected String getAddress() {
        // Like every getter here, returns null when the row was never built because its flag was
        // not 1. Otherwise it returns the current text, which may be empty.
        if(addressField==null){
            return null;
        }
        return addressField.getText().toString();
    }

    protected String getBank() {
        if(bankField==null){
            return null;
        }
        return bankField.getText().toString();
    }

    protected String getBirthday() {
        if(birthdayField==null){
            return null;
        }
        return birthdayField.getText().toString();
    }

    protected String getCanton() {
        if(cantonField==null){
            return null;
        }
        return cantonField.getText().toString();
    }

    protected String getCity() {
        if(cityField==null){
            return null;
        }
        return cityField.getText().toString();
    }

    protected String getEmail() {
        if(emailField==null){
            return null;
        }
        return emailField.getText().toString();
    }

    protected String getGender() {
        if(genderField==null){
            return null;
        }
        return genderField.getText().toString();
    }

    @Override
    protected void initContentView() {
        // setContentView must run before initView binds views, and initView before initPage,
        // because initPage adds rows to the container that initView binds.
        super.initContentView();
        setContentView(R.layout.pm_payment_rci_info_valid_activity);
        setHeader("支付订单");
        initView();
        initPage();
    }

    protected String getIssueState() {
        if(issuedStateField==null){
            return null;
        }
        return issuedStateField.getText().toString();
    }

    protected String getNationality() {
        if(nationalityField==null){
            return null;
        }
        return nationalityField.getText().toString();
    }

    protected String getPhone() {
        if(phoneField==null){
            return null;
        }
        return phoneField.getText().toString();
    }

    protected String getPostcode() {
        if(postcodeField==null){
            return null;
        }
        return postcodeField.getText().toString();
    }

    protected String getProvince() {
        if(provinceField==null){
            return null;
        }
        return provinceField.getText().toString();
    }

    protected String getRegistDate() {
        if(registDateField==null){
            return null;
        }
        return registDateField.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Every click first runs super.onClick and hides the soft keyboard, then acts on the view
        // id. The NBS enter and exit calls wrap the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        PaymentUtil.hideSoftInput(this);
        int id = v.getId();
        if (id == R.id.common_riskinfo_head_back) {
            back();
        } else if (id == R.id.payment_riskinfo_button) {
            // Pays only when every required field passes and a card request exists; a failed check
            // has already shown its toast. The click is logged after payByCreditCard has been
            // called.
            if (validateAllFields() && !PaymentUtil.isEmpty(payCreditCardBean)) {
                CreditCardPayUtil.payByCreditCard(this, prepareCreditCardBean(), point, paymentDataBus);
                PaymentCountlyUtils.logSpotClick("exoticpaymentPage",
                        "exoticpaymentpay");
            }
        } else if (id == R.id.payment_rci_nationality_container) {
            // Country picks use type 101 for nationality, 102 for issuing country and 103 for
            // billing country. onCountrySelected uses the same numbers to choose which row and
            // cell to update.
            countryInfoController.show(101, "");
        } else if (id == R.id.payment_rci_gender_container) {
            RiskControlInfoUtil.showGenderPicker(this, genderField);
        } else if (id == R.id.payment_rci_birthday_container) {
            RiskControlInfoUtil.showBirthdayPicker(this, birthdayField);
        } else if (id == R.id.payment_rci_issuedstate_container) {
            countryInfoController.show(102, "");
        } else if (id == R.id.payment_rci_registdate_container) {
            // The registration date reuses the birthday picker, writing into registDateField.
            RiskControlInfoUtil.showBirthdayPicker(this, registDateField);
        } else if (id == R.id.payment_rci_canton_container) {
            countryInfoController.show(103, "");
        } else if (id == R.id.payment_country_blank_view) {
            // Tapping the blank area beside the country list closes the picker.
            countryInfoController.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onTaskPost(ElongRequest mUiRequest, IResponse<?> mUiResponse) {
        // Ignores incomplete callbacks and any request whose husky is not a PaymentApi value.
        // These early returns, like the two in the country-list branch, skip super.onTaskPost.
        if (mUiRequest == null || mUiResponse == null) {
            return;
        }

        PaymentApi husky;
        if (!mUiRequest.getOption().getHusky().getClass().equals(PaymentApi.class)) {
            return;
        }
        husky = (PaymentApi) mUiRequest.getOption().getHusky();

        switch (husky) {
        case payment_pay:
            // checkResponseIsError comes from the base class. When it reports no error, the page
            // shows a success toast, returns RESULT_OK to its caller and closes.
            if (!checkResponseIsError(mUiResponse.toString())) {
                PaymentUtil.showToast(this, "订单支付成功", true);
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;

        case getCountryList:
            // The country list is checked for IsError first. On error it shows ErrorMessage, or
            // the unknown-error text when that is empty, and leaves through back(). A parse
            // failure only shows the generic text. Both paths return before the controller or
            // super see the response.
            String defaultWrong = getString(R.string.payment_unknown_error);
            try {
                JSONObject json = JSON.parseObject(mUiResponse.toString());
                boolean hasError = json.getBooleanValue("IsError");
                if (hasError) {
                    String error = json.getString("ErrorMessage");
                    if (PaymentUtil.isEmpty((Object) error)) {
                        error = defaultWrong;
                    }
                    PaymentUtil.showToast(this, error, true);
                    back();
                    return;
                }

            } catch (Exception e) {
                PaymentUtil.showToast(this, defaultWrong, true);
                return;
            }

            // Only an error-free country list reaches the controller, which fills the picker from
            // it.
            countryInfoController.handleResponse(mUiRequest, mUiResponse);
            break;

        default:
            break;
        }

        // Reached for handled payment and country responses and for any other PaymentApi value.
        super.onTaskPost(mUiRequest, mUiResponse);
    }

    /**
     * 创建地址item
     */
    protected void addAddressItem() {
        // Typed address row with plain text input and a 50-character cap, checked later by
        // validateAddress.
        addressContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        addressTip = (TextView) addressContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tip);
        addressField = (CustomRelativeLayout) addressContainer
                .findViewById(R.id.payment_rci_personalinfo_item_et_field);

        addressContainer.setId(R.id.payment_rci_address_container);
        addressTip.setId(R.id.payment_rci_address_tip);
        addressField.setId(R.id.payment_rci_address_field);

        addressTip.setText(R.string.payment_rci_address_tip);
        addressField.setHint(R.string.payment_rci_address_hint);
        addressField.setVisibility(View.VISIBLE);
        addressField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        InputFilter[] nameFilters = {new InputFilter.LengthFilter(50)};
        addressField.getEditText().setFilters(nameFilters);
    }

    /**
     * 创建银行item
     */
    protected void addBankItem() {
        // Typed bank row with plain text input and a 30-character cap.
        bankContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        bankTip = (TextView) bankContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        bankField = (CustomRelativeLayout) bankContainer
                .findViewById(R.id.payment_rci_personalinfo_item_et_field);

        bankContainer.setId(R.id.payment_rci_bank_container);
        bankTip.setId(R.id.payment_rci_bank_tip);
        bankField.setId(R.id.payment_rci_bank_field);

        bankTip.setText(R.string.payment_rci_bank_tip);
        bankField.setHint(R.string.payment_rci_bank_hint);
        bankField.setVisibility(View.VISIBLE);
        bankField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        InputFilter[] nameFilters = {new InputFilter.LengthFilter(30)};
        bankField.getEditText().setFilters(nameFilters);
    }

    /**
     * 创建生日item
     */
    protected void addBirthdayItem() {
        // Picker row for the birthday; the container click makes onClick open the date picker into
        // birthdayField.
        birthdayContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        birthdayTip = (TextView) birthdayContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tip);
        birthdayField = (TextView) birthdayContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tv_field);

        birthdayContainer.setId(R.id.payment_rci_birthday_container);
        birthdayTip.setId(R.id.payment_rci_birthday_tip);
        birthdayField.setId(R.id.payment_rci_birthday_field);

        birthdayTip.setText(R.string.payment_rci_birthday_tip);
        birthdayField.setHint(R.string.payment_rci_birthday_hint);
        birthdayField.setVisibility(View.VISIBLE);
        birthdayContainer.setOnClickListener(this);
    }

    /**
     * 创建账单国家item
     */
    protected void addCantonItem() {
        // Picker row for the billing country; the container click makes onClick open the country
        // list with type 103.
        cantonContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        cantonTip = (TextView) cantonContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        cantonField = (TextView) cantonContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tv_field);

        cantonContainer.setId(R.id.payment_rci_canton_container);
        cantonTip.setId(R.id.payment_rci_canton_tip);
        cantonField.setId(R.id.payment_rci_canton_field);

        cantonTip.setText(R.string.payment_rci_canton_tip);
        cantonField.setHint(R.string.payment_rci_canton_hint);
        cantonField.setVisibility(View.VISIBLE);
        cantonContainer.setOnClickListener(this);
    }

    /**
     * 创建城市item
     */
    protected void addCityItem() {
        // Typed city row with plain text input and a 30-character cap.
        cityContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        cityTip = (TextView) cityContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        cityField = (CustomRelativeLayout) cityContainer
                .findViewById(R.id.payment_rci_personalinfo_item_et_field);

        cityContainer.setId(R.id.payment_rci_city_container);
        cityTip.setId(R.id.payment_rci_city_tip);
        cityField.setId(R.id.payment_rci_city_field);

        cityTip.setText(R.string.payment_rci_city_tip);
        cityField.setHint(R.string.payment_rci_city_hint);
        cityField.setVisibility(View.VISIBLE);
        cityField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        InputFilter[] nameFilters = {new InputFilter.LengthFilter(30)};
        cityField.getEditText().setFilters(nameFilters);
    }

    /**
     * 创建邮箱item
     */
    protected void addEmailItem() {
        // Typed email row with a 30-character cap. Unlike the other typed rows, it sets no input
        // type, so the item layout's own setting applies.
        emailContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        emailTip = (TextView) emailContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        emailField = (CustomRelativeLayout) emailContainer
                .findViewById(R.id.payment_rci_personalinfo_item_et_field);

        emailContainer.setId(R.id.payment_rci_email_container);
        emailTip.setId(R.id.payment_rci_email_tip);
        emailField.setId(R.id.payment_rci_email_field);

        emailTip.setText(R.string.payment_rci_email_tip);
        emailField.setHint(R.string.payment_rci_email_hint);
        emailField.setVisibility(View.VISIBLE);

        InputFilter[] nameFilters = {new InputFilter.LengthFilter(30)};
        emailField.getEditText().setFilters(nameFilters);
    }

    /**
     * 创建性别item
     */
    protected void addGenderItem() {
        // Picker row for gender; the container click makes onClick show the gender picker into
        // genderField.
        genderContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        genderTip = (TextView) genderContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        genderField = (TextView) genderContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tv_field);

        genderContainer.setId(R.id.payment_rci_gender_container);
        genderTip.setId(R.id.payment_rci_gender_tip);
        genderField.setId(R.id.payment_rci_gender_field);

        genderTip.setText(R.string.payment_rci_gender_tip);
        genderField.setHint(R.string.payment_rci_gender_hint);
        genderField.setVisibility(View.VISIBLE);
        genderContainer.setOnClickListener(this);
    }

    /**
     * 创建发卡国item
     */
    protected void addIssueStateItem() {
        // Picker row for the issuing country; the container click makes onClick open the country
        // list with type 102.
        issuedStateContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        issuedStateTip = (TextView) issuedStateContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tip);
        issuedStateField = (TextView) issuedStateContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tv_field);

        issuedStateContainer.setId(R.id.payment_rci_issuedstate_container);
        issuedStateTip.setId(R.id.payment_rci_issuedstate_tip);
        issuedStateField.setId(R.id.payment_rci_issuedstate_field);

        issuedStateTip.setText(R.string.payment_rci_issuestate_tip);
        issuedStateField.setHint(R.string.payment_rci_issuestate_hint);
        issuedStateField.setVisibility(View.VISIBLE);
        issuedStateContainer.setOnClickListener(this);
    }

    /**
     * 创建国籍item
     */
    protected void addNationalityItem() {
        // Picker row for nationality; the container click makes onClick open the country list with
        // type 101.
        nationalityContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        nationalityTip = (TextView) nationalityContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tip);
        nationalityField = (TextView) nationalityContainer
                .findViewById(R.id.payment_rci_personalinfo_item_tv_field);

        nationalityContainer.setId(R.id.payment_rci_nationality_container);
        nationalityTip.setId(R.id.payment_rci_nationality_tip);
        nationalityField.setId(R.id.payment_rci_nationality_field);

        nationalityTip.setText(R.string.payment_rci_nationality_tip);
        nationalityField.setHint(R.string.payment_rci_nationality_hint);
        nationalityField.setVisibility(View.VISIBLE);
        nationalityContainer.setOnClickListener(this);
    }

    /**
     * 创建信用卡信息合规flag item
     */
    protected void addPciFlagItem() {
        // Uses its own layout instead of the shared item layout and only sets the container id. It
        // has no tip or field, so it plays no part in validation or in ExtCardInfo.
        pciContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_counter_pciauth_flag, null);
        pciContainer.setId(R.id.payment_rci_pci_container);
    }

    /**
     * 创建电话item
     */
    protected void addPhoneItem() {
        // Typed phone row restricted to the number input class, with a 30-character cap.
        phoneContainer = (LinearLayout) View
                .inflate(this, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        phoneTip = (TextView) phoneContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        phoneField = (CustomRelativeLayout) phoneContainer
                .findViewById(R.id.payment_rci_personalinfo_item_et_field);

        phoneContainer.setId(R.id.payment_rci_phone_container);
        phoneTip.setId(R.id.payment_rci_phone_tip);
        phoneField.setId(R.id.payment_rci_phone_field);

        phoneTip.setText(R.string.payment_rci_phone_tip);
        phoneField.setHint(R.string.payment_rci_phone_hint);
        phoneField.setVisibility(View.VISIBLE);
        phoneField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        InputFilter[] nameFilters = {new InputFilter.LengthFilter(30)};
        phoneField.getEditText().setFilters(nameFilters);
    }

    @Override
    public void onCountrySelected(Integer childType, String parentCell, Object selectedCell) {
        // Ignores selections that are not a CountryCell and types outside the three known ones.
        // For a known type it shows the cell's name in the row and keeps the cell, so
        // prepareCreditCardBean can send its code; a later pick of the same type replaces it.
        if (selectedCell instanceof CountryCell) {
            CountryCell countryCell = (CountryCell) selectedCell;
            switch (childType) {
            case 101: // 国籍
                nationalityField.setText(countryCell.name);
                citizenshipCell = countryCell;
                break;
            case 102: // 发卡国
                issuedStateField.setText(countryCell.name);
                this.countryCell = countryCell;
                break;
            case 103: // 账单国家
                cantonField.setText(countryCell.name);
                billingCountryCell = countryCell;
                break;
            default:
                break;
            }
        }
    }
    /**
     * 建立发起支付请求需要的View
     */
    protected void bindActionViews() {
        // The page content sits in a ViewStub, and inflating it puts these views into the
        // hierarchy, so it must happen before the finds below. A ViewStub can inflate only once,
        // so this runs once per page, from initView.
        ViewStub contentStub = (ViewStub) findViewById(R.id.payment_riskcontrolinfo_page_viewstub);
        contentStub.inflate();
        
        rootContainer = (RelativeLayout) findViewById(R.id.payment_riskcontrol_container);
        confirmButton = (AndroidLWavesTextView) findViewById(R.id.payment_riskinfo_button);
        confirmBlank1 = findViewById(R.id.payment_rci_confirmbt_blank1);
        confirmBlank2 = findViewById(R.id.payment_rci_confirmbt_blank2);
        scrollView = (ScrollView) findViewById(R.id.payment_rci_scrollview);

        // The header back arrow, the confirm button and both blank views all route to onClick.
        findViewById(R.id.common_riskinfo_head_back).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmBlank1.setOnClickListener(this);
        confirmBlank2.setOnClickListener(this);

    }

    /**
     * 建立价格相关的View对象
     */
    protected void bindPriceViews() {
        LinearLayout priceContainer = (LinearLayout) findViewById(R.id.payment_riskinfo_price_container);
        // Binds the price caption and amount that fillOrderCardInfo fills from orderCardBean.
        priceTag = (TextView) findViewById(R.id.payment_riskinfo_price_tag);
        price = (TextView) findViewById(R.id.payment_riskinfo_price);
    }

    /**
     * 建立银行信息相关的View对象
     */
    protected void bindBankInfoViews() {
        // Card summary views are looked up inside their own container rather than in the whole
        // window.
        bankInfoContainer = (LinearLayout) findViewById(R.id.payment_rci_bankinfo_container);
        bankIcon = (ImageView) bankInfoContainer.findViewById(R.id.iv_rci_bankcard_icon);
        bankName = (TextView) bankInfoContainer.findViewById(R.id.tv_rci_bankcard_name);
        bankType = (TextView) bankInfoContainer.findViewById(R.id.tv_rci_bankcard_type);
        bankNumber = (TextView) bankInfoContainer.findViewById(R.id.tv_rci_bankcard_number);
    }

    /**
     * 获取个人信息容器并清空其中的View
     */
    protected void clearPersonalInfo() {
        // Binds the personal info container and empties it, so buildPersonalInfoFields starts from
        // no rows.
        personalInfoContainer = (LinearLayout) findViewById(R.id.payment_rci_personalinfo_container);
        personalInfoContainer.removeAllViews();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Starts the NBS trace for this activity before the base onCreate runs, and marks the end
	    // of creation afterwards.
	    NBSTraceEngine.startTracing(RCInfoValidActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is left entirely to the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Brackets the base onRestart with NBS begin and end calls.
		NBSAppInstrumentation.activityRestartBeginIns(RCInfoValidActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		// Brackets the base onResume with NBS begin and end calls.
		NBSAppInstrumentation.activityResumeBeginIns(RCInfoValidActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// Reports the start to the NBS state monitor before the base onStart, then marks its end.
		NBSApplicationStateMonitor.getInstance().activityStarted(RCInfoValidActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		// Reports the stop to the NBS state monitor before the base onStop runs.
		NBSApplicationStateMonitor.getInstance().activityStopped(RCInfoValidActivity.class.getName());
		super.onStop();
	}
}
