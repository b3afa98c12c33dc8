/*
 * Builds and wires the views of a risk-control info page hosted by a BaseNetActivity. initViews
 * inflates the page stub, looks up the confirm button, header, price and bank-card views, and
 * empties the personal-info container. Each initXItem method inflates a fresh copy of one shared
 * row layout and gives that row's container, tip and field their own ids. It then sets the tip
 * text and hint, and either attaches a tap listener to a read-only text row or sets input type and
 * length limit on an edit row. Every listener registered here is this object, so all taps funnel
 * into onClick, which stores the tapped id in clickedViewId.
 */
package com.velralio.payment.riskcontrol;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class RCInfoInitViewState implements View.OnClickListener {
    protected ImageView headBackView;
    protected TextView priceTagView;
    protected TextView priceView;
    /**
     * Host activity, used both as the inflation context for rows and for every findViewById
     * lookup; those lookups assume its content view already holds the page layout.
     */
    protected BaseNetActivity<IResponse<?>> activity;
    protected RelativeLayout riskControlContainer;
    /**
     * Each container is assigned only by its init method, and calling that init again replaces the
     * reference with a newly inflated row.
     */
    protected LinearLayout pciContainer, birthdayContainer, issuedStateContainer, nationalityContainer,
            emailContainer, phoneContainer, addressContainer, cityContainer, provinceContainer, postcodeContainer, bankContainer, cantonContainer,genderContainer,registDateContainer;
    protected TextView birthdayTip, issuedStateTip, nationalityTip, emailTip, phoneTip, addressTip, cityTip, provinceTip, postcodeTip, bankTip,cantonTip,genderTip,registDateTip;
    /**
     * Display-only text fields; in this class their rows react to taps through the container's
     * click listener, not through the field.
     */
    protected TextView birthdayField, issuedStateField, nationalityField,cantonField,genderField,registDateField;
    /**
     * Edit rows: each wraps an edit text reached through getEditText, where the input type and
     * length filters are applied.
     */
    protected CustomRelativeLayout emailField, addressField, cityField, provinceField, postcodeField, phoneField,bankField;
    protected TextView pciTextView;
    protected LinearLayout personalInfoContainer;
    protected AndroidLWavesTextView confirmButton;

    protected ImageView bankCardIcon;
    protected TextView bankCardName;
    protected TextView bankCardType;
    protected TextView bankCardNumber;
    protected LinearLayout bankInfoContainer;

    protected ScrollView scrollView;

    protected View confirmBlank1, confirmBlank2;


    /**
     * Id of the last tap that got past the lock and null checks in onClick; it stays 0 until the
     * first such tap and is kept when a later tap is dropped.
     */
    protected int clickedViewId;


    protected View pciSplit;
    public RCInfoInitViewState(BaseNetActivity<IResponse<?>> activity) {
        this.activity = activity;
    }

    /**
     * Read-only row: the shared layout holds both a text field and an edit field, and this row
     * uses the text one, makes it visible and sends taps on the whole container to onClick.
     */
    protected void initNationalityItem() {
        nationalityContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        nationalityTip = (TextView) nationalityContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        nationalityField = (TextView) nationalityContainer.findViewById(R.id.payment_rci_personalinfo_item_tv_field);
        // All rows come from the same layout, so their children start out with identical ids;
        // assigning row-specific ids lets lookups and onClick tell the rows apart.
        nationalityContainer.setId(R.id.payment_rci_nationality_container);
        nationalityTip.setId(R.id.payment_rci_nationality_tip);
        nationalityField.setId(R.id.payment_rci_nationality_field);
        nationalityTip.setText(R.string.payment_rci_nationality_tip);
        nationalityField.setHint(R.string.payment_rci_nationality_hint);
        nationalityField.setVisibility(View.VISIBLE);
        nationalityContainer.setOnClickListener(this);
    }

    /**
     * Edit row whose container gets no click listener, so taps reach the edit text directly; the
     * input type is left as the layout defines it and entry is capped at 30 characters.
     */
    protected void initEmailItem() {
        emailContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        emailTip = (TextView) emailContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        emailField = (CustomRelativeLayout) emailContainer.findViewById(R.id.payment_rci_personalinfo_item_et_field);
        emailContainer.setId(R.id.payment_rci_email_container);
        emailTip.setId(R.id.payment_rci_email_tip);
        emailField.setId(R.id.payment_rci_email_field);
        emailTip.setText(R.string.payment_rci_email_tip);
        emailField.setHint(R.string.payment_rci_email_hint);
        emailField.setVisibility(View.VISIBLE);
        emailField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    protected void initPhoneItem() {
        phoneContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        phoneTip = (TextView) phoneContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        phoneField = (CustomRelativeLayout) phoneContainer.findViewById(R.id.payment_rci_personalinfo_item_et_field);
        phoneContainer.setId(R.id.payment_rci_phone_container);
        phoneTip.setId(R.id.payment_rci_phone_tip);
        phoneField.setId(R.id.payment_rci_phone_field);
        phoneTip.setText(R.string.payment_rci_phone_tip);
        phoneField.setHint(R.string.payment_rci_phone_hint);
        phoneField.setVisibility(View.VISIBLE);
        // A number input class restricts entry to digits, so separators such as '+' or '-' can't
        // be typed into the phone field.
        phoneField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    /**
     * Read-only row handled like nationality: the text field is shown and taps on the container
     * are routed to onClick.
     */
    protected void initGenderItem() {
        genderContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        genderTip = (TextView) genderContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        genderField = (TextView) genderContainer.findViewById(R.id.payment_rci_personalinfo_item_tv_field);
        genderContainer.setId(R.id.payment_rci_gender_container);
        genderTip.setId(R.id.payment_rci_gender_tip);
        genderField.setId(R.id.payment_rci_gender_field);
        genderTip.setText(R.string.payment_rci_gender_tip);
        genderField.setHint(R.string.payment_rci_gender_hint);
        genderField.setVisibility(View.VISIBLE);
        genderContainer.setOnClickListener(this);
    }

    /**
     * Edit row with the longest limit in this class, 50 characters, shared only with the province
     * row.
     */
    protected void initAddressItem() {
        addressContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        addressTip = (TextView) addressContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        addressField = (CustomRelativeLayout) addressContainer.findViewById(R.id.payment_rci_personalinfo_item_et_field);
        addressContainer.setId(R.id.payment_rci_address_container);
        addressTip.setId(R.id.payment_rci_address_tip);
        addressField.setId(R.id.payment_rci_address_field);
        addressTip.setText(R.string.payment_rci_address_tip);
        addressField.setHint(R.string.payment_rci_address_hint);
        addressField.setVisibility(View.VISIBLE);
        addressField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // LengthFilter also trims pasted text: pasting 60 characters keeps the first 50.
        addressField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

    }
    /**
     * Plain-text edit row capped at 30 characters, the same limit as email, phone and bank.
     */
    protected void initCityItem() {
            cityContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
            cityTip = (TextView) cityContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
            cityField = (CustomRelativeLayout) cityContainer.findViewById(R.id.payment_rci_personalinfo_item_et_field);
            cityContainer.setId(R.id.payment_rci_city_container);
            cityTip.setId(R.id.payment_rci_city_tip);
            cityField.setId(R.id.payment_rci_city_field);
            cityTip.setText(R.string.payment_rci_city_tip);
            cityField.setHint(R.string.payment_rci_city_hint);
            cityField.setVisibility(View.VISIBLE);
            cityField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            cityField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }
    /**
     * Plain-text edit row capped at 50 characters, like the address row.
     */
    protected void initProvinceItem() {
            provinceContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
            provinceTip = (TextView) provinceContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
            provinceField = (CustomRelativeLayout) provinceContainer.findViewById(R.id.payment_rci_personalinfo_item_et_field);
            provinceContainer.setId(R.id.payment_rci_province_container);
            provinceTip.setId(R.id.payment_rci_province_tip);
            provinceField.setId(R.id.payment_rci_province_field);
            provinceTip.setText(R.string.payment_rci_province_tip);
            provinceField.setHint(R.string.payment_rci_province_hint);
            provinceField.setVisibility(View.VISIBLE);
            provinceField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            provinceField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }
    /**
     * Read-only row; the container's click listener routes taps to onClick.
     */
    protected void initBirthdayItem() {
        birthdayContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        birthdayTip = (TextView) birthdayContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        birthdayField = (TextView) birthdayContainer.findViewById(R.id.payment_rci_personalinfo_item_tv_field);
        birthdayContainer.setId(R.id.payment_rci_birthday_container);
        birthdayTip.setId(R.id.payment_rci_birthday_tip);
        birthdayField.setId(R.id.payment_rci_birthday_field);
        birthdayTip.setText(R.string.payment_rci_birthday_tip);
        birthdayField.setHint(R.string.payment_rci_birthday_hint);
        birthdayField.setVisibility(View.VISIBLE);
        birthdayContainer.setOnClickListener(this);
    }

    /**
     * Read-only row configured like birthday, with its own ids; the tip and hint string resources
     * are spelled issuestate while the ids use issuedstate.
     */
    protected void initIssuedStateItem() {
        issuedStateContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        issuedStateTip = (TextView) issuedStateContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        issuedStateField = (TextView) issuedStateContainer.findViewById(R.id.payment_rci_personalinfo_item_tv_field);
        issuedStateContainer.setId(R.id.payment_rci_issuedstate_container);
        issuedStateTip.setId(R.id.payment_rci_issuedstate_tip);
        issuedStateField.setId(R.id.payment_rci_issuedstate_field);
        issuedStateTip.setText(R.string.payment_rci_issuestate_tip);
        issuedStateField.setHint(R.string.payment_rci_issuestate_hint);
        issuedStateField.setVisibility(View.VISIBLE);
        issuedStateContainer.setOnClickListener(this);
    }

    /**
     * Read-only row configured like birthday, with its own ids and tap routing.
     */
    protected void initRegistDateItem() {
        registDateContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        registDateTip = (TextView) registDateContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        registDateField = (TextView) registDateContainer.findViewById(R.id.payment_rci_personalinfo_item_tv_field);
        registDateContainer.setId(R.id.payment_rci_registdate_container);
        registDateTip.setId(R.id.payment_rci_registdate_tip);
        registDateField.setId(R.id.payment_rci_registdate_field);
        registDateTip.setText(R.string.payment_rci_registdate_tip);
        registDateField.setHint(R.string.payment_rci_registdate_hint);
        registDateField.setVisibility(View.VISIBLE);
        registDateContainer.setOnClickListener(this);
    }

    /**
     * Read-only row configured like birthday, with its own ids and tap routing.
     */
    protected void initCantonItem() {
        cantonContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        cantonTip = (TextView) cantonContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        cantonField = (TextView) cantonContainer.findViewById(R.id.payment_rci_personalinfo_item_tv_field);
        cantonContainer.setId(R.id.payment_rci_canton_container);
        cantonTip.setId(R.id.payment_rci_canton_tip);
        cantonField.setId(R.id.payment_rci_canton_field);
        cantonTip.setText(R.string.payment_rci_canton_tip);
        cantonField.setHint(R.string.payment_rci_canton_hint);
        cantonField.setVisibility(View.VISIBLE);
        cantonContainer.setOnClickListener(this);
    }


    /**
     * Edit row with the shortest cap in this class; the text input class lets letters and spaces
     * through as well as digits.
     */
    protected void initPostcodeItem() {
        postcodeContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        postcodeTip = (TextView) postcodeContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        postcodeField = (CustomRelativeLayout) postcodeContainer.findViewById(R.id.payment_rci_personalinfo_item_et_field);
        postcodeContainer.setId(R.id.payment_rci_postcode_container);
        postcodeTip.setId(R.id.payment_rci_postcode_tip);
        postcodeField.setId(R.id.payment_rci_postcode_field);
        postcodeTip.setText(R.string.payment_rci_postcode_tip);
        postcodeField.setHint(R.string.payment_rci_postcode_hint);
        postcodeField.setVisibility(View.VISIBLE);
        postcodeField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // With a 9-character filter, a 10-character entry keeps only its first 9 characters.
        postcodeField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
    }

    /**
     * Plain-text edit row capped at 30 characters; its container is not clickable.
     */
    protected void initBankItem() {
        bankContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_riskcontrolinfo_personalinfo_item, null);
        bankTip = (TextView) bankContainer.findViewById(R.id.payment_rci_personalinfo_item_tip);
        bankField = (CustomRelativeLayout) bankContainer.findViewById(R.id.payment_rci_personalinfo_item_et_field);
        bankContainer.setId(R.id.payment_rci_bank_container);
        bankTip.setId(R.id.payment_rci_bank_tip);
        bankField.setId(R.id.payment_rci_bank_field);
        bankTip.setText(R.string.payment_rci_bank_tip);
        bankField.setHint(R.string.payment_rci_bank_hint);
        bankField.setVisibility(View.VISIBLE);
        bankField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        bankField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    /**
     * Reads children by position: index 0 is taken as the split line and index 1 is cast to
     * TextView, so reordering the flag layout either mislabels the views or throws
     * ClassCastException.
     */
    protected void initPciAuthFlag() {
        pciContainer = (LinearLayout) View.inflate(activity, R.layout.pm_payment_counter_pciauth_flag, null);
        pciContainer.setId(R.id.payment_rci_pci_container);
        pciSplit = pciContainer.getChildAt(0);
        pciSplit.setId(R.id.payment_rci_pci_split);
        pciTextView = (TextView) pciContainer.getChildAt(1);
        pciTextView.setId(R.id.payment_rci_pci_textview);
    }

    /**
     * The bank-info container must already be in the activity's hierarchy; if the lookup returns
     * null, the first child lookup throws NullPointerException.
     */
    protected void bindBankInfoViews() {
        bankInfoContainer = (LinearLayout) activity.findViewById(R.id.payment_rci_bankinfo_container);
        bankCardIcon = (ImageView) bankInfoContainer.findViewById(R.id.iv_rci_bankcard_icon);
        bankCardName = (TextView) bankInfoContainer.findViewById(R.id.tv_rci_bankcard_name);
        bankCardType = (TextView) bankInfoContainer.findViewById(R.id.tv_rci_bankcard_type);
        bankCardNumber = (TextView) bankInfoContainer.findViewById(R.id.tv_rci_bankcard_number);
    }

    /**
     * Also the only place in this class that assigns personalInfoContainer, so rows can't be added
     * to it before this has run.
     */
    protected void clearPersonalInfo() {
        personalInfoContainer = (LinearLayout) activity.findViewById(R.id.payment_rci_personalinfo_container);
        personalInfoContainer.removeAllViews();
    }

    public void hideKeyboard() {
        PaymentUtil.hideKeyboard(activity);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // While the activity reports its window as locked, taps are dropped before the id is
        // recorded, so clickedViewId keeps the previous value.
        if (activity.isWindowLocked ()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if(v==null){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        clickedViewId = v.getId();
        // Taps on the blank areas around the confirm button are ignored here.
        if(clickedViewId == R.id.payment_rci_confirmbt_blank1){

        }else if(clickedViewId == R.id.payment_rci_confirmbt_blank2){

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected void initHeadBackView() {
        headBackView = (ImageView) activity.findViewById(R.id.common_riskinfo_head_back);
        TextView headTitleView = (TextView) activity.findViewById(R.id.payment_riskinfo_head_title);
        headBackView.setOnClickListener(this);
    }

    /**
     * initConfirmViews runs first because it inflates the page stub; later lookups for views
     * inside that stub would return null if it had not been inflated. clearPersonalInfo runs last
     * and leaves the item container empty for rows to be added.
     */
    protected void initViews() {
        initConfirmViews();
        initHeadBackView();
        initPriceViews();

        bindBankInfoViews();
        clearPersonalInfo();
    }

    protected void initPriceViews() {
        LinearLayout priceContainer = (LinearLayout) activity.findViewById(R.id.payment_riskinfo_price_container);
        priceTagView = (TextView) activity.findViewById(R.id.payment_riskinfo_price_tag);
        priceView = (TextView) activity.findViewById(R.id.payment_riskinfo_price);
    }

    protected void initConfirmViews() {

        ViewStub viewStub = (ViewStub) activity.findViewById(R.id.payment_riskcontrolinfo_page_viewstub);
        // An inflated ViewStub removes itself from the hierarchy, so a second call finds null here
        // and skips inflation instead of throwing.
        if(viewStub!=null){
            viewStub.inflate();
        }
        // Looked up only after the stub has been inflated, so views that come from it can be
        // found.
        riskControlContainer = (RelativeLayout) activity.findViewById(R.id.payment_riskcontrol_container);

        confirmButton = (AndroidLWavesTextView) activity.findViewById(R.id.payment_riskinfo_button);

        confirmBlank1 = activity.findViewById(R.id.payment_rci_confirmbt_blank1);
        confirmBlank2 = activity.findViewById(R.id.payment_rci_confirmbt_blank2);
        scrollView =  (ScrollView) activity.findViewById(R.id.payment_rci_scrollview);

        // The confirm button and both blank areas share this object as listener; onClick tells
        // them apart by id.
        confirmButton.setOnClickListener(this);
        confirmBlank1.setOnClickListener(this);
        confirmBlank2.setOnClickListener(this);
    }
}
