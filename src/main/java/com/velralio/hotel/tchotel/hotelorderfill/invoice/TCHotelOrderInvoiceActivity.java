/*
 * Collects invoice details for a hotel order and works in two modes, chosen by whether an order id
 * arrives in the intent. Without an order id it validates the form and returns a CustomerInvoice
 * as JSON in the result intent. With one it builds a DoReissueInvoicesReq, posts it to the server
 * and may start a payment for the delivery fee. At startup it reads intent extras and per-member
 * saved preferences, then refreshViews seeds invoiceClass, titleType, invoiceTitleInfo,
 * invoiceAddress and delieverTypeInfo, which click handlers, activity results and server replies
 * later change before re-rendering. Every network reply arrives in onTaskPost, which dispatches on
 * the API enum and, for content requests, on the request tag.
 */
package com.velralio.hotel.tchotel.hotelorderfill.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.OtherFramework;
import com.android.te.proxy.impl.UserFramework;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity;
import com.velralio.hotel.activity.payment.tpayment.TPaymentUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.CustomerInvoice;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.DedicatedInvoiceItem;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.DelieverTypeInfo;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.DoReissueInvoicesReq;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.GetDelieverTypeListResp;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.InvoiceRemark;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.InvoiceType;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.IssueInvoice;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.OrderInfo;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.OrderInvoiceRemark;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.QueryInvoiceTitleV2;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.ReissueInvoiceEntity;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.ReissueInvoicesParams;
import com.velralio.hotel.tchotel.utils.GradientTextViewBuilder;
import com.velralio.hotel.tchotel.utils.StringConversionUtil;
import com.velralio.hotel.tchotel.utils.TCHotelUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.nativeh5.imp.URLNativeH5Imp;
import com.velralio.nativeh5.urlbridge.URLbridgeMethod;
import com.velralio.order.PublicMethodAddress;
import com.velralio.order.inter.ITERequestListener;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectAdapter;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.ui.EditTextWithDel;
import com.velralio.utils.SingleDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.urlroute.URLBridge;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity whose view clicks, value-selector callbacks, request replies and activity results all
 * go through this one instance, so its fields are the single shared state of the form; the
 * annotation marks the class for the tracing hooks called in the lifecycle methods below.
 */
@NBSInstrumented
public class TCHotelOrderInvoiceActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {
    /**
     * Index into invoiceContentList of the chosen content text. It starts at 0 and is set by
     * parsePropertyList (matching invoiceContentType) and by onValueSelected. Any index at or past
     * the list size falls back to the fixed default content text.
     */
    private int invoiceContentIndex;
    LinearLayout topTipLayout;
    TextView topTipText;
    TextView headOkText;
    CheckedTextView needInvoiceCheck;
    LinearLayout invoiceContainer;
    TextView invoiceTypeOne;
    TextView invoiceTypeTwo;
    TextView invoiceTypeThree;
    LinearLayout titleTypeLayout;
    View titleTypeBottomLine;
    LinearLayout invoiceTitleLayout;
    LinearLayout invoiceContentLayout;
    LinearLayout electronicPhoneEmailLayout;
    LinearLayout delieverInfoLayout;
    LinearLayout delieverTypeLayout;
    TextView invoiceTitleText;
    TextView invoiceContentText;
    TextView delieverTypeText;
    LinearLayout freePostTagLayout;
    View delieverTypeDivider;
    ImageView delieverTypeArrow;
    EditTextWithDel contactPhoneEdit;
    EditTextWithDel emailEdit;
    LinearLayout receiverNamePhoneLayout;
    /**
     * Order data behind the form; the remark builders read its first ReissueInvoiceEntity.
     * readIntentExtras closes the screen if this is still null after all intent sources have been
     * tried.
     */
    private ReissueInvoicesParams reissueInvoicesParams;
    /**
     * When non-null at refresh, the form is filled from it instead of from saved preferences; in
     * fill-in mode saveInvoiceData creates or updates it and finishWithResult returns it as JSON.
     */
    private CustomerInvoice customerInvoice;
    TextView receiverNameText;
    TextView receiverPhoneText;

    LinearLayout needInvoiceLayout;
    /**
     * A non-empty order id switches onConfirm to the server reissue path and hides the "need
     * invoice" toggle.
     */
    private String orderId;
    private String bookMobile;
    private String extendOrderType;
    private String orderMemberId;
    private String comeDate;
    private String leaveDate;
    private String hotelName;
    private String roomNum;
    private String nightNum;
    private String guestPhone;

    private List<String> invoiceContentList;
    private String invoiceContentType;
    private InvoiceDelieverTypeSelectWindow delieverTypeWindow;
    private List<DelieverTypeInfo> delieverTypeInfos;
    /**
     * Position of delieverTypeInfo inside delieverTypeInfos, or -1 before any option has been
     * matched; handed to the picker window so it can mark the current row.
     */
    private int delieverTypeIndex = -1;
    /**
     * Current delivery option. It is seeded with the default type 1 and fee 10 before any data
     * loads; type 3 is treated by both request builders as a zero-fee special option.
     */
    private DelieverTypeInfo delieverTypeInfo;
    /**
     * Invoice class code: per this file's own comments, 0 is mailed, 1 is electronic and 2 is the
     * dedicated kind. It defaults to 1 and is replaced by the first offered type when
     * updateInvoiceTypeSelection finds it is not offered.
     */
    private int invoiceClass = 1;
    private List<InvoiceType> invoiceTypeList;
    /**
     * Title type code, matching the individual (1), company (2) and government (3) views. It
     * defaults to 2 and is forced back to 2 whenever the title-type row is hidden.
     */
    private int titleType = 2;
    /**
     * Email taken from the passed invoice or from the saved value; fillEmail tries it before any
     * other source.
     */
    private String invoiceEmail;
    private MyElongInvoiceAddressEntity invoiceAddress;
    /**
     * Title being edited. validateInput rejects a null object or an empty title, and both request
     * builders dereference it only after that check has passed.
     */
    private QueryInvoiceTitleV2 invoiceTitleInfo;
    /**
     * When true, the delivery row shows a fixed free label with the picker disabled,
     * parseDelieverTypeList leaves the choice alone, and saveInvoiceData writes type 3 with a zero
     * fee.
     */
    private boolean freePost = false;
    TextView titleTypeGovernment;
    LinearLayout taxInfoLayout;
    TextView taxpayerNumberText;
    LinearLayout registerAddrLayout;
    TextView registerAddrText;
    LinearLayout registerPhoneLayout;
    TextView registerPhoneText;
    LinearLayout registerBankLayout;
    TextView registerBankText;
    LinearLayout registerBankNumLayout;
    TextView registerBankNumText;
    CheckedTextView containRemarkCheck;
    TextView invoiceTipsText;
    TextView mailAddressText;
    TextView titleTypeCompany;
    TextView titleTypeIndividual;
    String memberId;
    /**
     * Rebuilt on every submit; hasDeliveryFee reads its fee after the server accepts it.
     */
    private DoReissueInvoicesReq reissueReq;
    /**
     * In-memory copies of saved preferences, empty strings when nothing is stored or no user is
     * logged in. Title results update them before syncInvoiceTitle reads them, and both builders
     * write them back.
     */
    String savedPersonalTitle, savedTitleType, savedCompanyTitle, savedTaxpayerId, savedPhone, savedEmail, savedAddress,
            savedRegisterAddress, savedCompanyTel, savedDepositBank, savedBankAccount, savedBillSelected;
    boolean savedCheckLeaveDate;



    /**
     * Called first so that updateTitleTypeViews leaves exactly one title-type view selected, or
     * none when titleType is outside 1..3.
     */
    private void clearTitleTypeSelected() {
        titleTypeIndividual.setSelected(false);
        titleTypeCompany.setSelected(false);
        titleTypeGovernment.setSelected(false);
    }

    /**
     * Picks the first non-empty email among the invoice email, the saved email and the logged-in
     * user's email, otherwise clears the field, and puts the cursor at the end of whatever text
     * was set.
     */
    private void fillEmail() {

        if (!TextUtils.isEmpty(invoiceEmail)) {
            emailEdit.setText(invoiceEmail);
            emailEdit.setSelection(emailEdit.getText().length());
            return;
        }

        if (!TextUtils.isEmpty(getSavedEmail())) {
            emailEdit.setText(getSavedEmail());
            emailEdit.setSelection(emailEdit.getText().length());
            return;
        }

        if (!TextUtils.isEmpty(User.getInstance().getEmail())) {
            emailEdit.setText(User.getInstance().getEmail());
            emailEdit.setSelection(emailEdit.getText().length());
            return;
        }

        emailEdit.setText("");

    }

    /**
     * Replaces the current option with a new one of type 1, fee 10 and a matching fee description,
     * so builders that need a delivery option have one even before the server list arrives.
     */
    private void initDefaultDelieverType() {
        delieverTypeInfo = new DelieverTypeInfo();
        delieverTypeInfo.delieverType = 1;
        delieverTypeInfo.fee = new BigDecimal(10);
        delieverTypeInfo.feeDesc = "10元邮费";
    }

    /**
     * Runs after the views are filled and checks the rendered text, not the state fields: an empty
     * title label triggers requestAddress and an empty mail-address label triggers
     * requestAddressList.
     */
    private void requestMissingInfo() {
        if (TextUtils.isEmpty(getInvoiceTitle())) {
            requestAddress();
        }

        if (TextUtils.isEmpty(getMailAddress())) {
            requestAddressList();
        }
    }

    /**
     * Like the other register getters, this returns the text on screen, which updateTaxInfoViews
     * copies from invoiceTitleInfo.
     */
    public String getRegisterBankNum() {
        return registerBankNumText.getText().toString();
    }

    public String getRegisterPhone() {
        return registerPhoneText.getText().toString();
    }

    public String getRegisterBank() {
        return registerBankText.getText().toString();
    }

    /**
     * Reads the rendered title; buildTitleBundle relies on it being empty to decide between
     * creating and editing a title.
     */
    public String getInvoiceTitle() {
        return invoiceTitleText.getText().toString();
    }

    public String getMailAddress() {
        return mailAddressText.getText().toString();
    }

    /**
     * True only for a built request whose fee is positive after truncation by intValue; a fee of
     * 10.00 gives 10 and counts, while a null request or null fee gives false.
     */
    private boolean hasDeliveryFee() {
        if (reissueReq != null && reissueReq.delieverFeeAmount != null && reissueReq.delieverFeeAmount.intValue() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Reissue-mode submit: validation must pass first, because building reads invoiceTitleInfo and
     * invoiceAddress without null checks. Building also writes preferences before the request is
     * posted, so they are saved whatever the server replies.
     */
    private void submitInvoice() {
        if (!validateInput()) {
            return;
        }
        buildSubmitRequest();
        saveInvoiceInfo();
    }

    /**
     * Builds a one-invoice, one-order reissue request from the form state and then writes most of
     * the form state to the member's preferences for the next visit.
     */
    private void buildSubmitRequest() {

        reissueReq = new DoReissueInvoicesReq();
        reissueReq.mergeFlag = false; //不合并

        // 配送费
        if (invoiceClass == 1) {// 电子发票
            reissueReq.delieverFeeType = 0;
            reissueReq.delieverFeeAmount = BigDecimal.ZERO;
        } else {
            // A type-3 option is sent as type 3 with a zero amount, whatever fee the option
            // carries.
            if (delieverTypeInfo != null && delieverTypeInfo.delieverType == 3) {// 特殊类型
                reissueReq.delieverFeeType = 3;
                reissueReq.delieverFeeAmount = BigDecimal.ZERO;
            } else {// 非电子发票
                // Needed because the next lines dereference delieverTypeInfo; a missing option
                // becomes the default type 1 with fee 10.
                if (delieverTypeInfo == null) {
                    initDefaultDelieverType();
                }
                reissueReq.delieverFeeType = delieverTypeInfo.delieverType;
                reissueReq.delieverFeeAmount = delieverTypeInfo.fee;
            }
        }

        // 这个集合只有一项
        List<IssueInvoice> issueInvoices = new ArrayList<>();
        // The request's invoice list always holds just this one invoice.
        IssueInvoice issueInvoice = new IssueInvoice();

        issueInvoice.setInvoiceClass(invoiceClass);
        issueInvoice.setInvoiceTitle(invoiceTitleInfo.invoiceTitle);
        // Falls back to the fixed default content when no list was loaded or the index is past its
        // end, for example index 2 on a two-item list.
        if (invoiceContentList == null || invoiceContentList.size() <= invoiceContentIndex) {
            issueInvoice.setInvoiceType("代订房费");
        } else {
            issueInvoice.setInvoiceType(invoiceContentList.get(invoiceContentIndex));
        }

        issueInvoice.userType = titleType;
        // 纳税人识别号
        if (issueInvoice.userType == 2 || issueInvoice.userType == 3) {
            // Only company and government titles carry a taxpayer number, taken from the rendered
            // text and trimmed; other types send an empty string.
            issueInvoice.ITIN = taxpayerNumberText.getText().toString().trim();
        } else {
            issueInvoice.ITIN = "";
        }

        // 电子发票 手机和邮箱
        if (invoiceClass == 1) {
            // Electronic invoices send the trimmed contact phone and email, and the same values
            // are stored for the next visit.
            issueInvoice.setDeliveryPhone(contactPhoneEdit.getText().toString().trim());
            issueInvoice.postEmail = emailEdit.getText().toString().trim();

            // 缓存手机和邮箱,以便在下次请求时使用
            savePhone(contactPhoneEdit.getText().toString().trim());
            saveEmail(emailEdit.getText().toString().trim());
        }

        // 配送信息,普通和专项都需要配置
        if (invoiceClass == 0 || invoiceClass == 2) {

            // Mailed and dedicated invoices copy the receiver from invoiceAddress, but the phone
            // comes from the receiver phone label, which updateAddressViews may have prefixed with
            // the area code.
            issueInvoice.setDeliveryName(invoiceAddress.getName());
            issueInvoice.setDeliveryPhone(receiverPhoneText.getText().toString().trim());
            issueInvoice.setDeliveryProvince(invoiceAddress.getProvince());
            issueInvoice.provinceId = invoiceAddress.provinceId;
            issueInvoice.setDeliveryCity(invoiceAddress.getCity());
            issueInvoice.cityId = invoiceAddress.cityId;
            issueInvoice.setDistrict(invoiceAddress.addressArea);
            issueInvoice.districtId = invoiceAddress.districtId;
            // The street text and door number are joined with no separator, matching how
            // saveInvoiceData builds its address.
            StringBuilder address = new StringBuilder();
            address.append(invoiceAddress.getAddressContent());
            if (!StringUtils.isEmpty(invoiceAddress.addressDoorNum)) {
                address.append(invoiceAddress.addressDoorNum);
            }
            issueInvoice.setDeliveryAddr(address.toString());
        }


        // 专项发票详细信息
        if (invoiceClass == 2) {
            // Dedicated invoices carry the register details copied from invoiceTitleInfo by
            // buildDedicatedInvoiceItem.
            issueInvoice.setDedicatedInvoiceInfo(buildDedicatedInvoiceItem());
        }

        // 添加备注
        if (containRemarkCheck.isChecked()) {
            // The remark is sent only while the checkbox is ticked and is built from the first
            // order entity.
            issueInvoice.setInvoiceRemark(buildInvoiceRemarks());
        } else {
            issueInvoice.setInvoiceRemark(null);
        }

        // 填写订单项目
        OrderInfo orderInfo = new OrderInfo();
        // Room and night counts arrive as strings from the intent and are converted here with
        // parseIntSafe.
        orderInfo.orderId = orderId;
        orderInfo.roomNum = StringConversionUtil.parseIntSafe(roomNum);
        orderInfo.nightNum = StringConversionUtil.parseIntSafe(nightNum);
        orderInfo.checkInDate = comeDate;
        orderInfo.checkOutDate = leaveDate;
        orderInfo.hotelName = hotelName;

        // Payment flow type, invoice money and credit channel are fixed values for this request
        // rather than form values.
        orderInfo.paymentFlowType = 0;
        orderInfo.orderInvoiceMoney = BigDecimal.ZERO;
        orderInfo.creditChannelId = "";

        ArrayList<OrderInfo> orders = new ArrayList<>();
        orders.add(orderInfo);
        issueInvoice.setOrderList(orders);

        issueInvoices.add(issueInvoice);

        // 填写给当前发票信息
        reissueReq.invoiceList = issueInvoices;

        // 缓存部分状态
        saveInvoiceField("hotel_bill_selected", invoiceClass);
        saveInvoiceField("hotel_bill_ship_selected", issueInvoice.getDelieverFeeType());

        if (issueInvoice.userType == 0 || issueInvoice.userType == 1) {
            // User types 0 and 1 refresh the personal title key; any other type refreshes the
            // company title key.
            saveInvoiceField("hotel_invoice_title", savedPersonalTitle);
        } else {
            saveInvoiceField("hotel_invoice_company_title", savedCompanyTitle);
        }

        saveInvoiceField("hotel_invoice_title_type", issueInvoice.userType);
        saveInvoiceField("hotel_invoice_phone", issueInvoice.getDeliveryPhone());
        saveInvoiceField("hotel_electronic_bill_email", issueInvoice.postEmail);
        // The taxpayer id key is written here and again below for dedicated invoices, so the
        // dedicated value, written later, is the one that stays.
        saveInvoiceField("hotel_invoice_taxpayer_id", savedTaxpayerId);

        if (issueInvoice.getDedicatedInvoiceInfo() != null) {
            saveInvoiceField("hotel_invoice_taxpayer_id", issueInvoice.getDedicatedInvoiceInfo().taxPayerNum);
            saveInvoiceField("hotel_invoice_regist_address", issueInvoice.getDedicatedInvoiceInfo().sHotelAddress);
            saveInvoiceField("hotel_invoice_company_tel", issueInvoice.getDedicatedInvoiceInfo().registerPhoneNum);
            saveInvoiceField("hotel_invoice_deposit_bank", issueInvoice.getDedicatedInvoiceInfo().taxRegisterBank);
            saveInvoiceField("hotel_invoice_bank_account", issueInvoice.getDedicatedInvoiceInfo().registerBankNum);
        }

        // The whole address entity is stored as JSON; fillFromSavedData and
        // fillFromCustomerInvoice parse it back into a MyElongInvoiceAddressEntity.
        saveInvoiceField("hotel_invoice_receive_address", JSON.toJSONString(invoiceAddress));
        // Stored as plain "true"/"false" text through the Boolean branch, which is why
        // getSavedBoolean reads it without the member prefix.
        saveInvoiceField("hotel_invoice_is_check_leave_date", containRemarkCheck.isChecked());
    }

    /**
     * Looks up every view of the layout; the casts depend on the layout's view types, and every
     * interactive view is wired to this activity's onClick.
     */
    protected void bindViews() {

        needInvoiceLayout = (LinearLayout) findViewById(R.id.ll_need_invoice);

        topTipLayout = (LinearLayout) findViewById(R.id.ll_top_tip);
        topTipText = (TextView) findViewById(R.id.tv_top_tip);

        headOkText = (TextView) findViewById(R.id.common_head_ok);
        needInvoiceCheck = (CheckedTextView) findViewById(R.id.ctv_need_invoice);
        invoiceContainer = (LinearLayout) findViewById(R.id.ll_invoice_container);
        invoiceTypeOne = (TextView) findViewById(R.id.tv_invoice_type_one);
        invoiceTypeTwo = (TextView) findViewById(R.id.tv_invoice_type_two);
        invoiceTypeThree = (TextView) findViewById(R.id.tv_invoice_type_three);
        titleTypeLayout = (LinearLayout) findViewById(R.id.ll_invoice_title_type);
        titleTypeBottomLine = findViewById(R.id.v_title_type_bottom_line);
        invoiceTitleLayout = (LinearLayout) findViewById(R.id.tc_ll_invoice_title);
        invoiceContentLayout = (LinearLayout) findViewById(R.id.ll_invoice_content);
        electronicPhoneEmailLayout = (LinearLayout) findViewById(R.id.ll_electronic_phone_email);
        delieverInfoLayout = (LinearLayout) findViewById(R.id.ll_deliever_info);
        delieverTypeLayout = (LinearLayout) findViewById(R.id.ll_invoice_deliever_type);
        invoiceTitleText = (TextView) findViewById(R.id.tv_invoice_title);
        invoiceContentText = (TextView) findViewById(R.id.tv_invoice_content);
        delieverTypeText = (TextView) findViewById(R.id.tv_invoice_deliever_type);
        freePostTagLayout = (LinearLayout) findViewById(R.id.ll_free_post_tag);
        delieverTypeDivider = findViewById(R.id.v_invoice_deliever_type);
        delieverTypeArrow = (ImageView) findViewById(R.id.iv_invoice_deliever_type);
        contactPhoneEdit = (EditTextWithDel) findViewById(R.id.etwd_invoice_contact_phone);
        emailEdit = (EditTextWithDel) findViewById(R.id.etwd_invoice_email);
        receiverNamePhoneLayout = (LinearLayout) findViewById(R.id.ll_deliever_name_and_phone);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverPhoneText = (TextView) findViewById(R.id.tv_receiver_phone);

        mailAddressText = (TextView) findViewById(R.id.tv_mail_address);
        titleTypeCompany = (TextView) findViewById(R.id.ctv_title_type_company);
        titleTypeIndividual = (TextView) findViewById(R.id.ctv_title_type_individual);
        titleTypeGovernment = (TextView) findViewById(R.id.ctv_title_type_government);
        taxInfoLayout = (LinearLayout) findViewById(R.id.ll_tax_info);
        taxpayerNumberText = (TextView) findViewById(R.id.tv_taxpayer_number);

        registerAddrLayout = (LinearLayout) findViewById(R.id.ll_register_addr);
        registerAddrText = (TextView) findViewById(R.id.tv_register_addr);

        registerPhoneLayout = (LinearLayout) findViewById(R.id.ll_register_phone);
        registerPhoneText = (TextView) findViewById(R.id.tv_register_phone);

        registerBankLayout = (LinearLayout) findViewById(R.id.ll_register_bank);
        registerBankText = (TextView) findViewById(R.id.tv_register_bank);

        registerBankNumLayout = (LinearLayout) findViewById(R.id.ll_register_bank_num);
        registerBankNumText = (TextView) findViewById(R.id.tv_register_bank_num);

        containRemarkCheck = (CheckedTextView) findViewById(R.id.ctv_invoice_contain_remark);
        invoiceTipsText = (TextView) findViewById(R.id.tv_invoice_tips);

        needInvoiceCheck.setOnClickListener(this);
        headOkText.setOnClickListener(this);
        invoiceTitleLayout.setOnClickListener(this);
        invoiceContentLayout.setOnClickListener(this);
        delieverTypeLayout.setOnClickListener(this);
        // The mail-address row is only needed as a click target, so it is not kept in a field.
        findViewById(R.id.ll_invoice_mail_address).setOnClickListener(this);
        containRemarkCheck.setOnClickListener(this);

        titleTypeCompany.setOnClickListener(this);
        titleTypeIndividual.setOnClickListener(this);
        titleTypeGovernment.setOnClickListener(this);
        invoiceTypeOne.setOnClickListener(this);
        invoiceTypeTwo.setOnClickListener(this);
        invoiceTypeThree.setOnClickListener(this);

    }

    /**
     * Requests the tip text for the bottom slot; the request differs from requestTopContent only
     * in positionId and tag, and onTaskPost tells the two replies apart by that tag.
     */
    public void requestBottomContent() {

        RequestOption requestOption = new RequestOption();
        JSONObject json_param = new JSONObject();
        json_param.put("productLine", "Android");
        json_param.put("channel", "MyElong");
        json_param.put("page", "InvoiceFillingPage");
        json_param.put("positionId", "bottom_plus");
        requestOption.setJsonParam(json_param);
        requestOption.setTag("bottom");
        requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, false);

    }

    /**
     * Requests the banner text for the top slot; the reply is shown by showTopContent.
     */
    public void requestTopContent() {

        RequestOption requestOption = new RequestOption();
        JSONObject json_param = new JSONObject();
        json_param.put("productLine", "Android");
        json_param.put("channel", "MyElong");
        json_param.put("page", "InvoiceFillingPage");
        json_param.put("positionId", "top");
        requestOption.setJsonParam(json_param);
        requestOption.setTag("top");
        requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, false);

    }

    /**
     * memberId is read here because every preference file name and stored value built later uses
     * it, so it must be set before loadSavedInvoiceInfo and any save.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_tc_hotel_order_fillin_invoice);
        setHeader(R.string.ih_invoice_fill_header);
        memberId = new OtherFramework().getMemberId();
        bindViews();
    }

    /**
     * Startup order matters: a default delivery option exists before anything reads it, the intent
     * and preferences are loaded before refreshViews uses them, and the invoice-type buttons get
     * their tags before refreshViews casts those tags.
     */
    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        headOkText.setVisibility(View.VISIBLE);
        headOkText.setTextColor(getResources().getColor(R.color.ih_main_color));
        headOkText.setText("完成");

        // Gives the builders a fallback delivery option before any saved or server data is
        // applied.
        initDefaultDelieverType();

        // 读取数据
        readIntentExtras();
        loadSavedInvoiceInfo();
        // Must run before refreshViews, since updateInvoiceTypeSelection casts each button tag to
        // Integer and resetInvoiceTypeTags is what guarantees that every tag is set.
        setupInvoiceTypeViews();

        // 刷新界面
        refreshViews();

        // With free postage there is nothing to choose, so the row is disabled and its arrow
        // hidden.
        if (freePost) {
            delieverTypeLayout.setEnabled(false);
            delieverTypeArrow.setVisibility(View.GONE);
            updateDelieverTypeText();
        }

        // 请求头部信息
        requestTopContent();

        // 请求底部信息
        requestBottomContent();
    }

    /**
     * Maps one to three offered types onto the three buttons, storing each type code in the
     * button's tag and -1 in unused tags. Any other size hides every button, and a null list
     * leaves the reset state of hidden buttons with -1 tags.
     */
    private void setupInvoiceTypeViews() {
        resetInvoiceTypeTags();
        if (invoiceTypeList != null) {
            switch (invoiceTypeList.size()) {
                case 1:
                    invoiceTypeOne.setVisibility(View.VISIBLE);
                    invoiceTypeTwo.setVisibility(View.GONE);
                    invoiceTypeThree.setVisibility(View.GONE);
                    invoiceTypeOne.setText(invoiceTypeList.get(0).getTypeContent());
                    invoiceTypeOne.setTag(invoiceTypeList.get(0).getInvoiceType());
                    invoiceTypeTwo.setTag(-1);
                    invoiceTypeThree.setTag(-1);
                    break;
                case 2:
                    invoiceTypeOne.setVisibility(View.VISIBLE);
                    invoiceTypeTwo.setVisibility(View.VISIBLE);
                    invoiceTypeThree.setVisibility(View.GONE);
                    invoiceTypeOne.setText(invoiceTypeList.get(0).getTypeContent());
                    invoiceTypeOne.setTag(invoiceTypeList.get(0).getInvoiceType());
                    invoiceTypeTwo.setText(invoiceTypeList.get(1).getTypeContent());
                    invoiceTypeTwo.setTag(invoiceTypeList.get(1).getInvoiceType());
                    invoiceTypeThree.setTag(-1);
                    break;
                case 3:
                    invoiceTypeOne.setVisibility(View.VISIBLE);
                    invoiceTypeTwo.setVisibility(View.VISIBLE);
                    invoiceTypeThree.setVisibility(View.VISIBLE);
                    invoiceTypeOne.setText(invoiceTypeList.get(0).getTypeContent());
                    invoiceTypeOne.setTag(invoiceTypeList.get(0).getInvoiceType());
                    invoiceTypeTwo.setText(invoiceTypeList.get(1).getTypeContent());
                    invoiceTypeTwo.setTag(invoiceTypeList.get(1).getInvoiceType());
                    invoiceTypeThree.setText(invoiceTypeList.get(2).getTypeContent());
                    invoiceTypeThree.setTag(invoiceTypeList.get(2).getInvoiceType());
                    break;
                default:
                    invoiceTypeOne.setVisibility(View.GONE);
                    invoiceTypeTwo.setVisibility(View.GONE);
                    invoiceTypeThree.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Reads the content options from the reply's "propretyList" array and points
     * invoiceContentIndex at the entry equal to invoiceContentType; if none matches, the previous
     * index stays. A missing or empty array leaves everything as it was.
     */
    private void parsePropertyList(JSONObject result) {
        if (result == null) {
            return;
        }

        JSONArray array = result.getJSONArray("propretyList");
        if (array != null && array.size() > 0) {
            invoiceContentList = JSON.parseArray(array.toJSONString(), String.class);
            if (invoiceContentList != null) {
                new ArrayAdapter<String>(this, R.layout.ih_tc_checklist_item, R.id.checklist_item_text, invoiceContentList);

                int listlen = invoiceContentList.size();
                if (StringUtils.isNotEmpty(invoiceContentType)) {
                    for (int i = 0; i < listlen; i++) {
                        if (invoiceContentType.equals(invoiceContentList.get(i))) {
                            invoiceContentIndex = i;
                            break;
                        }
                    }
                }
            }
            updateInvoiceContentText();
        }
    }

    /**
     * Copies the five register fields of the current title into a dedicated-invoice item; the
     * register address goes into sHotelAddress.
     */
    private DedicatedInvoiceItem buildDedicatedInvoiceItem() {
        DedicatedInvoiceItem item = new DedicatedInvoiceItem();
        item.taxPayerNum = invoiceTitleInfo.taxPayerNum;
        item.sHotelAddress = invoiceTitleInfo.registerAddress;
        item.registerPhoneNum = invoiceTitleInfo.registerPhoneNum;
        item.taxRegisterBank = invoiceTitleInfo.registerBank;
        item.registerBankNum = invoiceTitleInfo.registerBankNum;
        return item;
    }

    /**
     * Both the parameter object and the passed invoice may arrive as a serialized object or as a
     * JSON string, so each extra is checked for both forms.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Serializable reissueInvoices = intent.getSerializableExtra("ReissueInvoicesParams");
        if (reissueInvoices instanceof ReissueInvoicesParams) {
            reissueInvoicesParams = (ReissueInvoicesParams) reissueInvoices;
        } else if (reissueInvoices instanceof String) {
            reissueInvoicesParams = JSON.parseObject((String) reissueInvoices, ReissueInvoicesParams.class);
        }

        Serializable invoice = intent.getSerializableExtra("customerInvoice");
        if (invoice instanceof CustomerInvoice) {
            customerInvoice = (CustomerInvoice) invoice;
        } else if (invoice instanceof String) {
            customerInvoice = JSON.parseObject((String) invoice, CustomerInvoice.class);
        }

        orderId = intent.getStringExtra("OrderID");
        comeFrom = intent.getStringExtra("comeFrom");
        intent.getBooleanExtra("isNewPaymentFlow", false);

        // When an order id arrives without a parameter object, one is built from the separate
        // order extras.
        if (!TextUtils.isEmpty(orderId) && reissueInvoicesParams == null) {
            parseIntentInvoiceData(intent);
        }

        // Without order parameters the form cannot be built, so the user is told and the screen
        // closes.
        if (reissueInvoicesParams == null) {
            DialogUtils.showToast(this, "请传入订单信息", false);
            back();
        } else {
            buildInvoiceTypes(reissueInvoicesParams.getAvailableInvoiceType(), reissueInvoicesParams.getAvailableInvoiceTypeDes());

            // The form starts with invoicing switched on, and in reissue mode the toggle row is
            // hidden so it cannot be switched off.
            needInvoiceCheck.setChecked(true);
            if (!TextUtils.isEmpty(orderId)) {
                this.needInvoiceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the single remark sent with a reissue request from the first order entity; the entity
     * list must be non-empty.
     */
    private List<InvoiceRemark> buildInvoiceRemarks() {
        List<InvoiceRemark> remarks = new ArrayList<>();
        InvoiceRemark remark = new InvoiceRemark();
        ReissueInvoiceEntity entity = reissueInvoicesParams.getReissueInvoiceEntities().get(0);
        remark.setCheckInDate(entity.getCheckInDate());
        remark.setCheckOutDate(entity.getCheckOutDate());
        remark.setHotelName(entity.getHotelName());
        remark.setRoomNum(entity.getRoomNum());
        remark.setNightNum(entity.getNightNum());
        remarks.add(remark);
        return remarks;
    }

    /**
     * Fills the form state from saved preferences when no invoice was passed in.
     */
    private void fillFromSavedData() {

        // 发票类型
        invoiceClass = StringConversionUtil.parseIntSafe(savedBillSelected);
        // 给当前发票的邮箱
        invoiceEmail = savedEmail;
        // 从缓存中取上一次填写的手机号(通用)
        contactPhoneEdit.setText(getSavedPhone());
        // 邮寄地址
        if (!TextUtils.isEmpty(savedAddress)) {
            // The saved address is the JSON written by the builders, parsed back into the address
            // entity.
            invoiceAddress = JSON.parseObject(savedAddress, MyElongInvoiceAddressEntity.class);
        }

        // 配送方式
        requestDelieverTypes();

        // Saved data keeps no content text, so the default content label is used for matching in
        // parsePropertyList.
        invoiceContentType = "代订房费";

        invoiceTitleInfo = new QueryInvoiceTitleV2();

        // titleType changes only when a type was saved; otherwise it keeps its default 2, so the
        // company title is chosen below.
        if (!TextUtils.isEmpty(savedTitleType)) {
            titleType = StringConversionUtil.parseIntSafe(savedTitleType);
            invoiceTitleInfo.invoiceTitleType = titleType;
        }

        // Company and government types use the saved company title, all others the saved personal
        // title.
        if (titleType == 2 || titleType == 3) {
            invoiceTitleInfo.invoiceTitle = savedCompanyTitle;
        } else {
            invoiceTitleInfo.invoiceTitle = savedPersonalTitle;
        }

        if (!StringUtils.isEmpty(savedTaxpayerId)) {
            taxpayerNumberText.setText(savedTaxpayerId);
            invoiceTitleInfo.taxPayerNum = savedTaxpayerId;
        }

        // Only dedicated invoices restore the full set of register details.
        if (invoiceClass == 2) {
            invoiceTitleInfo.taxPayerNum = savedTaxpayerId;
            invoiceTitleInfo.registerAddress = savedRegisterAddress;
            invoiceTitleInfo.registerPhoneNum = savedCompanyTel;
            invoiceTitleInfo.registerBankNum = savedBankAccount;
            invoiceTitleInfo.registerBank = savedDepositBank;
        }


        // Classes that need delivery start from the default option, which parseDelieverTypeList
        // then matches against the server list.
        if (invoiceClass == 0 || invoiceClass == 2) {
            initDefaultDelieverType();
        }
        // A missing saved value reads as false, leaving the remark unticked.
        containRemarkCheck.setChecked(savedCheckLeaveDate);
    }

    /**
     * Fills the form state from an invoice passed in by the caller; refreshViews uses it instead
     * of saved preferences whenever it is present.
     */
    private void fillFromCustomerInvoice() {

        if (customerInvoice != null) {
            // 发票类型
            invoiceClass = customerInvoice.getInvoiceType();
            // 给当前发票的邮箱
            invoiceEmail = customerInvoice.electronicInvoiceEmail;
            // 手机号
            contactPhoneEdit.setText(customerInvoice.phone);
            // The passed address is used only when it has street text; otherwise the saved
            // address, if any, is parsed instead.
            if (!TextUtils.isEmpty(customerInvoice.address)) {
                invoiceAddress = new MyElongInvoiceAddressEntity();
                invoiceAddress.setName(customerInvoice.receiver);
                invoiceAddress.setPhoneNumber(customerInvoice.phone);
                invoiceAddress.setProvince(customerInvoice.province);
                invoiceAddress.setCity(customerInvoice.city);
                invoiceAddress.setAddressArea(customerInvoice.district);
                invoiceAddress.setAddressContent(customerInvoice.address);
                invoiceAddress.provinceId = customerInvoice.provinceId;
                invoiceAddress.cityId = customerInvoice.cityId;
                invoiceAddress.districtId = customerInvoice.districtId;

            } else { // 邮寄地址
                if (!TextUtils.isEmpty(savedAddress)) {
                    invoiceAddress = JSON.parseObject(savedAddress, MyElongInvoiceAddressEntity.class);
                }
            }

            // 配送方式
            requestDelieverTypes();

            // The passed content text is later matched in parsePropertyList to select the same
            // content option.
            invoiceContentType = customerInvoice.type;

            invoiceTitleInfo = new QueryInvoiceTitleV2();
            invoiceTitleInfo.invoiceTitle = customerInvoice.invoiceTitle;
            // A user type of 0 keeps the current titleType, which is 2 unless changed earlier.
            if (customerInvoice.userType != 0) {
                titleType = customerInvoice.userType;
                invoiceTitleInfo.invoiceTitleType = titleType;
            }
            if (!StringUtils.isEmpty(customerInvoice.ITIN)) {
                taxpayerNumberText.setText(customerInvoice.ITIN);
                invoiceTitleInfo.taxPayerNum = customerInvoice.ITIN;
            }

            // Register details are restored only for dedicated invoices that actually carry them.
            if (invoiceClass == 2 && customerInvoice.getDedicatedInvoiceInfo() != null) {
                invoiceTitleInfo.taxPayerNum = customerInvoice.getDedicatedInvoiceInfo().taxPayerNum;
                invoiceTitleInfo.registerAddress = customerInvoice.getDedicatedInvoiceInfo().sHotelAddress;
                invoiceTitleInfo.registerPhoneNum = customerInvoice.getDedicatedInvoiceInfo().registerPhoneNum;
                invoiceTitleInfo.registerBankNum = customerInvoice.getDedicatedInvoiceInfo().registerBankNum;
                invoiceTitleInfo.registerBank = customerInvoice.getDedicatedInvoiceInfo().taxRegisterBank;
            }

            // 恢复配送方式,只有邮寄和专项需要配送方式
            if (invoiceClass == 0 || invoiceClass == 2) {
                // Delivery is restored from the passed fee, type and full name, and only for
                // classes that use delivery.
                delieverTypeInfo = new DelieverTypeInfo();
                delieverTypeInfo.fee = customerInvoice.getDelieverFeeAmount();
                delieverTypeInfo.delieverType = customerInvoice.getDelieverFeeType();
                delieverTypeInfo.feeDesc = customerInvoice.delieverTypeFullName;
            }

            // The remark box reflects whether the passed invoice had a remark at all.
            containRemarkCheck.setChecked(customerInvoice.invoiceRemark != null);
        }
    }

    /**
     * Turns a missing saved phone into an empty string so setText never gets null from here.
     */
    private String getSavedPhone() {
        if (!TextUtils.isEmpty(savedPhone)) {
            return savedPhone;
        } else {
            return "";
        }
    }

    /**
     * Asks the address helper to load data for this activity; requestMissingInfo calls it when the
     * title label is empty.
     */
    private void requestAddress() {
        PublicMethodAddress.requestAddress(TCHotelOrderInvoiceActivity.this, null, new ITERequestListener() {

        });
    }

    /**
     * Asks the address helper for the address list; requestMissingInfo calls it when the
     * mail-address label is empty.
     */
    private void requestAddressList() {
        PublicMethodAddress.requestAddressList(TCHotelOrderInvoiceActivity.this, new ITERequestListener() {

        });
    }

    /**
     * The four register rows are shown only for dedicated invoices and hidden for every other
     * class.
     */
    private void updateDedicatedVisibility() {

        if (invoiceClass == 2) {
            registerAddrLayout.setVisibility(View.VISIBLE);
            registerPhoneLayout.setVisibility(View.VISIBLE);
            registerBankLayout.setVisibility(View.VISIBLE);
            registerBankNumLayout.setVisibility(View.VISIBLE);
        } else {
            registerAddrLayout.setVisibility(View.GONE);
            registerPhoneLayout.setVisibility(View.GONE);
            registerBankLayout.setVisibility(View.GONE);
            registerBankNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used only on the saved-data path: the saved phone wins, otherwise the logged-in user's phone
     * is used trimmed; the cursor ends up at the end of the text either way.
     */
    private void fillPhoneFromLocal() {

        String phone = getSavedPhone();
        if (!StringUtils.isEmpty(phone)) {
            contactPhoneEdit.setText(phone);
        } else {
            phone = User.getInstance().getPhoneNo();
            if (!TextUtils.isEmpty(phone)) {
                contactPhoneEdit.setText(phone.trim());
            }
        }
        contactPhoneEdit.setSelection(contactPhoneEdit.getText().length());
    }

    /**
     * Hides the tag area first so that only the type-3 branch shows it; INVISIBLE keeps its space
     * in the layout. Type 3 gets a bordered tag built from the option's tip text, other options
     * show their fee description in grey, and an empty description leaves the previous text.
     */
    private void updateDelieverTypeText() {
        freePostTagLayout.setVisibility(View.INVISIBLE);
        if (freePost) {
            delieverTypeText.setText(buildColoredText("普通快递", "（免邮费）"));
        } else if (delieverTypeInfo != null) {
            if (delieverTypeInfo.delieverType == 3) {
                delieverTypeText.setText("免费邮寄");
                freePostTagLayout.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The tag uses the same colour for border and text, with alpha 128 out of 255,
                // roughly half transparent.
                TextView freePostTag = new GradientTextViewBuilder(this).setStrokeColor("cdab78").setTextColor("cdab78").setAlpha(128).setText(delieverTypeInfo.tip).build();
                freePostTag.setIncludeFontPadding(false);
                freePostTag.setGravity(Gravity.CENTER);
                freePostTagLayout.addView(freePostTag, params);
                freePostTagLayout.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(delieverTypeInfo.feeDesc)) {
                delieverTypeText.setText(buildColoredText("普通快递", "（" + delieverTypeInfo.feeDesc + "）"));
            }
        } else {
            delieverTypeText.setText("");
        }
    }

    /**
     * Renders invoiceAddress into the receiver labels: long names are shortened, the area code is
     * prefixed to the phone, and province, city, area, street and door number are joined without
     * separators. The name and phone row is shown only when name, phone and street text are all
     * present; a null address clears everything.
     */
    private void updateAddressViews() {

        if (invoiceAddress != null) {

            if (StringUtils.isNotEmpty(invoiceAddress.getName())) {
                receiverNameText.setText(shortenName(invoiceAddress.getName()));
            } else {
                receiverNameText.setText("");
            }

            String phone = invoiceAddress.getPhoneNumber();
            if (StringUtils.isNotEmpty(phone)) {
                if (!StringUtils.isEmpty(invoiceAddress.getAreaCode())) {
                    phone = invoiceAddress.getAreaCode() + phone;
                }
                receiverPhoneText.setText(phone);
            } else {
                receiverPhoneText.setText("");
            }

            StringBuilder address = new StringBuilder();

            if (StringUtils.isNotEmpty(invoiceAddress.getProvince())) {
                address.append(invoiceAddress.getProvince());
            }

            if (StringUtils.isNotEmpty(invoiceAddress.getCity())) {
                address.append(invoiceAddress.getCity());
            }

            if (StringUtils.isNotEmpty(invoiceAddress.addressArea)) {
                address.append(invoiceAddress.addressArea);
            }

            if (StringUtils.isNotEmpty(invoiceAddress.getAddressContent())) {
                address.append(invoiceAddress.getAddressContent());
            }

            if (StringUtils.isNotEmpty(invoiceAddress.addressDoorNum)) {
                address.append(invoiceAddress.addressDoorNum);
            }

            if (StringUtils.isNotEmpty(address.toString())) {
                mailAddressText.setText(address);
            } else {
                mailAddressText.setText("");
            }

            if (StringUtils.isNotEmpty(invoiceAddress.getPhoneNumber()) && StringUtils.isNotEmpty(invoiceAddress.getAddressContent()) && StringUtils.isNotEmpty(invoiceAddress.getName())) {
                receiverNamePhoneLayout.setVisibility(View.VISIBLE);
            } else {
                receiverNamePhoneLayout.setVisibility(View.GONE);
            }
        } else {
            receiverNamePhoneLayout.setVisibility(View.GONE);
            receiverNameText.setText("");
            receiverPhoneText.setText("");
            mailAddressText.setText("");
        }
    }

    /**
     * Shows the selected content option, or the fixed default when there is no list or the index
     * is out of range.
     */
    private void updateInvoiceContentText() {
        if (invoiceContentList != null && invoiceContentList.size() > invoiceContentIndex) {
            invoiceContentText.setText(invoiceContentList.get(invoiceContentIndex));
        } else {
            invoiceContentText.setText("代订房费");
        }
    }

    /**
     * Shows the current title, then refreshes the tax and register rows from the same object.
     */
    private void updateTitleViews() {
        if (invoiceTitleInfo != null) {
            invoiceTitleText.setText(invoiceTitleInfo.invoiceTitle);
        } else {
            invoiceTitleText.setText("");
        }

        updateTaxInfoViews();
    }

    /**
     * Selects the button whose tag equals invoiceClass. If none matches, the class falls back to
     * the first button's tag; for example, offered types 0 and 1 with a saved class 2 turn the
     * class into 0. It then cascades into the class-specific views.
     */
    private void updateInvoiceTypeSelection() {
        int firstType = (Integer) invoiceTypeOne.getTag();
        int secondType = (Integer) invoiceTypeTwo.getTag();
        int thirdType = (Integer) invoiceTypeThree.getTag();

        clearInvoiceTypeSelection();

        if (invoiceClass == firstType) {
            invoiceTypeOne.setSelected(true);
        } else if (invoiceClass == secondType) {
            invoiceTypeTwo.setSelected(true);
        } else if (invoiceClass == thirdType) {
            invoiceTypeThree.setSelected(true);
        } else {
            invoiceClass = firstType;
            invoiceTypeOne.setSelected(true);
        }

        updateInvoiceClassViews();
    }

    /**
     * TextView shows null as empty text, so unset fields of invoiceTitleInfo appear blank.
     */
    private void updateTaxInfoViews() {
        if (invoiceTitleInfo != null) {
            taxpayerNumberText.setText(invoiceTitleInfo.taxPayerNum);
            registerAddrText.setText(invoiceTitleInfo.registerAddress);
            registerBankNumText.setText(invoiceTitleInfo.registerBankNum);
            registerBankText.setText(invoiceTitleInfo.registerBank);
            registerPhoneText.setText(invoiceTitleInfo.registerPhoneNum);

        } else {
            taxpayerNumberText.setText("");
            registerAddrText.setText("");
            registerBankNumText.setText("");
            registerBankText.setText("");
            registerPhoneText.setText("");
        }
    }

    /**
     * Shows the phone and email block for electronic invoices and the delivery block for mailed
     * and dedicated ones; any other class leaves visibility as it was but still refreshes the
     * title-type row.
     */
    private void updateInvoiceClassViews() {

        switch (invoiceClass) {
            case 0:
                electronicPhoneEmailLayout.setVisibility(View.GONE);
                delieverInfoLayout.setVisibility(View.VISIBLE);
                setDelieverVisible(true);
                break;
            case 1:
                electronicPhoneEmailLayout.setVisibility(View.VISIBLE);
                delieverInfoLayout.setVisibility(View.GONE);
                setDelieverVisible(false);
                break;
            case 2:
                electronicPhoneEmailLayout.setVisibility(View.GONE);
                delieverInfoLayout.setVisibility(View.VISIBLE);
                setDelieverVisible(true);
                break;
        }

        updateTitleTypeLayout();
    }

    /**
     * Marks the selected title type and shows the tax block for company and government titles,
     * then hides the keyboard. syncInvoiceTitle must run before updateTitleViews so the screen
     * shows the title matching the new type.
     */
    private void updateTitleTypeViews() {
        clearTitleTypeSelected();

        switch (titleType) {
            case 1:
                titleTypeIndividual.setSelected(true);
                taxInfoLayout.setVisibility(View.GONE);
                break;
            case 2:
                titleTypeCompany.setSelected(true);
                taxInfoLayout.setVisibility(View.VISIBLE);
                taxpayerNumberText.setHint("暂无");
                break;
            case 3:
                titleTypeGovernment.setSelected(true);
                taxInfoLayout.setVisibility(View.VISIBLE);
                taxpayerNumberText.setHint("选填（可去抬头编辑页面补充）");
                break;
        }

        TCHotelUtils.hideSoftInput(this);

        syncInvoiceTitle();

        updateTitleViews();

        updateDedicatedVisibility();
    }

    /**
     * The title-type chooser exists only for electronic and mailed invoices; any other class hides
     * it and forces the company type before re-rendering.
     */
    private void updateTitleTypeLayout() {
        if (invoiceClass == 1 || invoiceClass == 0) {
            titleTypeLayout.setVisibility(View.VISIBLE);
            titleTypeBottomLine.setVisibility(View.VISIBLE);
        } else {
            titleTypeLayout.setVisibility(View.GONE);
            titleTypeBottomLine.setVisibility(View.GONE);
            titleType = 2;
        }

        updateTitleTypeViews();
    }

    /**
     * Swaps the title to the saved value for the current type: dedicated invoices and company or
     * government titles take the saved company title and taxpayer id, and other types take the
     * saved personal title and keep the current taxpayer number.
     */
    private void syncInvoiceTitle() {

        if (invoiceTitleInfo == null) {
            return;
        }
        if (invoiceClass == 2 || titleType == 2 || titleType == 3) {
            invoiceTitleInfo.invoiceTitle = savedCompanyTitle;
            invoiceTitleInfo.taxPayerNum = savedTaxpayerId;
        } else {
            // 选择个人时，抬头跟随用户选择的之前的抬头
            invoiceTitleInfo.invoiceTitle = savedPersonalTitle;
        }
    }

    /**
     * Checks in order and stops at the first failure, showing a toast and focusing the edit field
     * when one is involved: the title, then the taxpayer number for company titles, then the
     * electronic phone and email, then the mailing address.
     */
    private boolean validateInput() {
        if ((invoiceTitleInfo == null || TextUtils.isEmpty(invoiceTitleInfo.invoiceTitle))) {
            DialogUtils.showToast(this, getString(R.string.ih_hotel_fillin_need_invoicetitle), true);
            return false;
        }

        // Only company titles require a taxpayer number; the government hint marks it as optional.
        if (titleType == 2) {
            if (TextUtils.isEmpty(getTaxpayerNumber())) {
                DialogUtils.showToast(this, "纳税人识别号不能为空", true);
                return false;
            }
        }

        if (invoiceClass == 1) {// 电子发票
            String phone = contactPhoneEdit.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                DialogUtils.showToast(this, getString(R.string.ih_invoice_phone_toast), true);
                focusEditText(contactPhoneEdit);
                return false;
            } else if (!ElongValidator.checkStringWithRegex(phone, "^[0-9]+$")) {
                DialogUtils.showToast(this, getString(R.string.ih_invoice_phone_toast), true);
                focusEditText(contactPhoneEdit);
                return false;
            }

            String mail = emailEdit.getText().toString().trim();
            if (StringUtils.isEmpty(mail)) {
                DialogUtils.showToast(this, "请填写电子邮箱地址", true);
                focusEditText(emailEdit);
                return false;
            } else if (!ElongValidator.checkStringWithRegex(mail, "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}" + "\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
                DialogUtils.showToast(this, "请填写正确的电子邮箱地址", true);
                focusEditText(emailEdit);
                return false;
            }
        }

        // A missing address fails first; otherwise name, phone and street text are checked in that
        // order.
        if (invoiceClass == 0 || invoiceClass == 2) { // 0:邮寄 2:专项
            if (invoiceAddress == null) {
                DialogUtils.showToast(this, getString(R.string.ih_hotel_fillin_need_invoiceaddr), true);
                return false;
            }

            String address = invoiceAddress.getAddressContent();
            String name = invoiceAddress.getName();
            String phone = invoiceAddress.getPhoneNumber();

            if (StringUtils.isEmpty(name)) {
                DialogUtils.showToast(this, "邮寄姓名不能为空", true);
                return false;
            } else if (StringUtils.isEmpty(phone)) {
                DialogUtils.showToast(this, "邮寄电话号码不能为空", true);
                return false;
            } else if (StringUtils.isEmpty(address)) {
                DialogUtils.showToast(this, "邮寄地址信息不能为空", true);
                return false;
            }
        }

        return true;
    }

    /**
     * Seeds the state from the passed invoice or from saved data, then re-renders each part. The
     * missing-info requests come last because they test the rendered text.
     */
    private void refreshViews() {
        invoiceContainer.setVisibility(needInvoiceCheck.isChecked() ? View.VISIBLE : View.GONE);
        if (customerInvoice == null) {
            fillFromSavedData();
            fillPhoneFromLocal();

        } else {
            fillFromCustomerInvoice();
        }

        updateInvoiceTypeSelection();

        fillEmail();

        updateInvoiceContentText();

        updateDelieverTypeText();

        updateAddressViews();

        updateInvoiceClassViews();

        updateTitleViews();

        requestMissingInfo();
    }

    /**
     * Fill-in mode: writes the form state into customerInvoice, creating it if needed, and
     * refreshes the same preference keys as buildSubmitRequest.
     */
    private void saveInvoiceData() {

        if (customerInvoice == null) {
            customerInvoice = new CustomerInvoice();
        }

        // 配送方式
        if (invoiceClass == 1) { // 电子发票
            customerInvoice.setDelieverFeeType(0);
            customerInvoice.setDelieverFeeAmount(BigDecimal.ZERO);
            customerInvoice.setDelieverTypeFullName("");
        } else {
            // Free postage is stored as type 3 with a zero fee and its own label, before the
            // option's type is even looked at.
            if (freePost) {// 免邮费
                customerInvoice.setDelieverFeeType(3);
                customerInvoice.setDelieverFeeAmount(BigDecimal.ZERO);
                customerInvoice.setDelieverTypeFullName("免邮费");
            } else {
                if (delieverTypeInfo != null && delieverTypeInfo.delieverType == 3) {// 特殊类型
                    customerInvoice.setDelieverFeeType(3);
                    customerInvoice.setDelieverFeeAmount(BigDecimal.ZERO);
                    customerInvoice.setDelieverTypeFullName("白金卡会员免邮费");
                } else {// 非电子发票
                    // Needed because the next lines dereference delieverTypeInfo; a missing option
                    // becomes the default type 1 with fee 10.
                    if (delieverTypeInfo == null) {
                        initDefaultDelieverType();
                    }
                    customerInvoice.setDelieverFeeType(delieverTypeInfo.delieverType);
                    customerInvoice.setDelieverFeeAmount(delieverTypeInfo.fee);
                    customerInvoice.setDelieverTypeFullName(delieverTypeInfo.feeDesc);
                }
            }

        }

        customerInvoice.setInvoiceType(invoiceClass);
        customerInvoice.invoiceTitle = invoiceTitleInfo.invoiceTitle;
        // Same content fallback as the reissue builder: no list or an out-of-range index gives the
        // fixed default.
        if (invoiceContentList == null || invoiceContentList.size() <= invoiceContentIndex) {
            customerInvoice.type = "代订房费";
        } else {
            customerInvoice.type = invoiceContentList.get(invoiceContentIndex);
        }

        customerInvoice.userType = titleType;
        //纳税人识别号
        if (customerInvoice.userType == 2 || customerInvoice.userType == 3) {
            // Unlike the reissue builder, the taxpayer number is taken untrimmed here.
            customerInvoice.ITIN = getTaxpayerNumber();
        } else {
            customerInvoice.ITIN = "";
        }

        // 电子发票 手机和邮箱
        if (invoiceClass == 1) {
            customerInvoice.phone = contactPhoneEdit.getText().toString().trim();
            customerInvoice.electronicInvoiceEmail = emailEdit.getText().toString().trim();

            // 缓存手机和邮箱,以便在下次请求时使用
            savePhone(contactPhoneEdit.getText().toString().trim());
            saveEmail(emailEdit.getText().toString().trim());
        }

        // 配送信息,普通和专项都需要配置
        if (invoiceClass == 0 || invoiceClass == 2) {
            // The stored phone is the rendered receiver phone, which may include the area code
            // prefix; it replaces the electronic phone only for delivery classes.
            customerInvoice.receiver = invoiceAddress.getName();
            customerInvoice.phone = receiverPhoneText.getText().toString().trim();
            customerInvoice.province = invoiceAddress.getProvince();
            customerInvoice.city = invoiceAddress.getCity();
            customerInvoice.district = invoiceAddress.addressArea;
            customerInvoice.provinceId = invoiceAddress.provinceId;
            customerInvoice.cityId = invoiceAddress.cityId;
            customerInvoice.districtId = invoiceAddress.districtId;
            StringBuilder address = new StringBuilder();
            address.append(invoiceAddress.getAddressContent());
            if (!StringUtils.isEmpty(invoiceAddress.addressDoorNum)) {
                address.append(invoiceAddress.addressDoorNum);
            }
            customerInvoice.address = address.toString();
        }


        // 专项发票详细信息
        if (invoiceClass == 2) {
            customerInvoice.setDedicatedInvoiceInfo(buildDedicatedInvoiceItem());
        }
        // 添加备注
        if (containRemarkCheck.isChecked()) {
            // Fill-in mode uses the OrderInvoiceRemark type, built from the same first order
            // entity as the reissue remark.
            customerInvoice.invoiceRemark = buildOrderInvoiceRemarks();
        } else {
            customerInvoice.invoiceRemark = null;
        }

        // The fetched delivery options travel with the returned invoice only when a list was
        // loaded.
        if (delieverTypeInfos != null) {
            customerInvoice.delieverTypeInfos = delieverTypeInfos;
        }

        saveInvoiceField("hotel_bill_selected", invoiceClass);
        saveInvoiceField("hotel_bill_ship_selected", customerInvoice.getDelieverFeeType());

        if (customerInvoice.userType == 0 || customerInvoice.userType == 1) {
            saveInvoiceField("hotel_invoice_title", savedPersonalTitle);
        } else {
            saveInvoiceField("hotel_invoice_company_title", savedCompanyTitle);
        }

        saveInvoiceField("hotel_invoice_title_type", customerInvoice.userType);
        saveInvoiceField("hotel_invoice_phone", customerInvoice.phone);
        saveInvoiceField("hotel_electronic_bill_email", customerInvoice.electronicInvoiceEmail);
        // As in buildSubmitRequest, the dedicated taxpayer number written below overwrites this
        // key.
        saveInvoiceField("hotel_invoice_taxpayer_id", savedTaxpayerId);

        if (customerInvoice.getDedicatedInvoiceInfo() != null) {
            saveInvoiceField("hotel_invoice_taxpayer_id", customerInvoice.getDedicatedInvoiceInfo().taxPayerNum);
            saveInvoiceField("hotel_invoice_regist_address", customerInvoice.getDedicatedInvoiceInfo().sHotelAddress);
            saveInvoiceField("hotel_invoice_company_tel", customerInvoice.getDedicatedInvoiceInfo().registerPhoneNum);
            saveInvoiceField("hotel_invoice_deposit_bank", customerInvoice.getDedicatedInvoiceInfo().taxRegisterBank);
            saveInvoiceField("hotel_invoice_bank_account", customerInvoice.getDedicatedInvoiceInfo().registerBankNum);
        }

        saveInvoiceField("hotel_invoice_receive_address", JSON.toJSONString(invoiceAddress));
        saveInvoiceField("hotel_invoice_is_check_leave_date", containRemarkCheck.isChecked());
    }

    /**
     * Returns the rendered text untrimmed; buildSubmitRequest trims its own copy.
     */
    public String getTaxpayerNumber() {
        return taxpayerNumberText.getText().toString();
    }

    /**
     * Posts the built reissue request; the reply comes back through onTaskPost to
     * handleSubmitResult.
     */
    private void saveInvoiceInfo() {
        requestHttp(reissueReq, HotelAPI.saveinvoiceinfo4t, StringResponse.class, true);
    }

    /**
     * Finishes with RESULT_OK and no data, used once reissue or payment handling is done.
     */
    private void finishOk() {
        setResult(RESULT_OK);
        back();
    }

    private void clearInvoiceTypeSelection() {
        invoiceTypeOne.setSelected(false);
        invoiceTypeTwo.setSelected(false);
        invoiceTypeThree.setSelected(false);
    }

    /**
     * Every button gets the -1 tag and is hidden, so later Integer casts of the tags succeed even
     * for buttons that setupInvoiceTypeViews does not fill.
     */
    private void resetInvoiceTypeTags() {
        invoiceTypeOne.setTag(-1);
        invoiceTypeTwo.setTag(-1);
        invoiceTypeThree.setTag(-1);

        invoiceTypeOne.setVisibility(View.GONE);
        invoiceTypeTwo.setVisibility(View.GONE);
        invoiceTypeThree.setVisibility(View.GONE);
    }

    /**
     * The dialog's only button reopens the title selector so the user can pick a title that suits
     * the dedicated invoice.
     */
    private void showInvoiceTitleTypeError() {
        SingleDialog.getInstance().showDialog(this, "增值税发票抬头类型必须为公司，并填写税号，请重新选择.", "重新选择", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openInvoiceTitleSelector();
                NBSActionInstrumentation.onClickEventExit();

            }
        });
    }

    /**
     * Returns the toggle state and, when an invoice object exists, its JSON; an invoice passed in
     * by the caller is returned even if the toggle was switched off.
     */
    private void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("isNeedInvoice", needInvoiceCheck.isChecked());
        if (customerInvoice != null) {
            i.putExtra("customerInvoice", JSON.toJSONString(customerInvoice));
        }
        setResult(RESULT_OK, i);
        back();
    }

    /**
     * Without an order id, validation and saving run only while invoicing is switched on, and the
     * result is returned either way; with an order id the form goes to the server instead.
     */
    private void onConfirm() {

        if (TextUtils.isEmpty(orderId)) {
            if (needInvoiceCheck.isChecked()) {
                if (!validateInput()) {
                    return;
                }
                saveInvoiceData();
            }
            finishWithResult();
        } else {
            submitInvoice();
        }
    }

    /**
     * Shows or hides the delivery-type row together with its divider.
     */
    private void setDelieverVisible(boolean visible) {
        if (visible) {
            delieverTypeLayout.setVisibility(View.VISIBLE);
            delieverTypeDivider.setVisibility(View.VISIBLE);
        } else {
            delieverTypeLayout.setVisibility(View.GONE);
            delieverTypeDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the title list either as a page route or through the URL bridge, with request codes
     * 2000 and 2003; onActivityResult handles both codes the same way, choosing how to read the
     * result by the same flag.
     */
    private void openInvoiceTitleSelector() {
        UserFramework uf = new UserFramework();
        if (uf.isReactPageEnabled()) {
            HotelUtils.openUrlForResult(TCHotelOrderInvoiceActivity.this, "tctclient://react/page?trnLogin=1&projectId=110010&immersive=1" + "&pageName=TitleList&isout=1&bridgeJumpCode=2000", 2000);
        } else {
            URLbridgeMethod util = new URLbridgeMethod();
            util.closeForResult(this, buildTitleBundle(), 2003);
        }
    }

    /**
     * Trimmed names of five or more characters become their first four characters plus "...", so
     * "Alexander" shows as "Alex..."; shorter or empty names are returned unchanged and untrimmed.
     */
    private String shortenName(String name) {
        String returnName = "";
        if (StringUtils.isEmpty(name)) {
            returnName = name;
        } else {
            if (name.trim().length() >= 5) {
                returnName = name.trim().substring(0, 4) + "...";

            } else {
                returnName = name;
            }
        }
        return returnName;
    }

    /**
     * Acts only in the global environment: a logged-in user gets the order center URL, otherwise
     * the hotel order list opens and this screen goes back.
     */
    private void openOrderCenter() {
        if (HotelUtils.isGlobalEnvironment(this)) {
            if (HotelOrderFillinUtils.isUserLoggedIn()) {
                URLNativeH5Imp urlNativeH5Imp = new URLNativeH5Imp();
                urlNativeH5Imp.openUrl(this, "tctclient://orderCenter/all?refresh=0&backToMine=0&projectTag=jiudian,guojijiudian,eljiudian,elguojijiudian,duanzu,minsu&projectName=酒店订单");
            } else {
                this.startActivity(new Intent(this, OrderManagerHotelListActivity.class));
                back();
            }
        }
    }

    /**
     * A payment step follows only in reissue mode, for non-electronic invoices whose submitted fee
     * is positive.
     */
    private boolean needPaymentAfterReissue() {
        if (!TextUtils.isEmpty(orderId) && invoiceClass != 1) {
            return hasDeliveryFee();
        }

        return false;
    }

    private String getSavedEmail() {
        return savedEmail;
    }

    /**
     * Sends the province id when an address is known, so the options can depend on it; it runs
     * again after a new address is picked.
     */
    private void requestDelieverTypes() {
        RequestOption requestOption = new RequestOption();
        JSONObject json_param = new JSONObject();
        if (invoiceAddress != null) {
            json_param.put("provinceId", invoiceAddress.provinceId);
        }
        requestOption.setJsonParam(json_param);
        requestHttp(requestOption, HotelAPI.GET_DELIEVER_TYPE_LIST, StringResponse.class, true);
    }

    /**
     * Handles every wired view by id. Clicks are ignored while the window is locked, and the exit
     * hook is called before returning so the enter and exit calls stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.ctv_need_invoice) {
            needInvoiceCheck.toggle();
            invoiceContainer.setVisibility(needInvoiceCheck.isChecked() ? View.VISIBLE : View.GONE);

        } else if (id == R.id.common_head_back) {
            back();

        } else if (id == R.id.common_head_ok) {
            onConfirm();

        } else if (id == R.id.tc_ll_invoice_title) {
            openInvoiceTitleSelector();

        } else if (id == R.id.ll_invoice_deliever_type) {
            // The picker opens only when there is more than one option to choose from.
            List<DelieverTypeInfo> list = delieverTypeInfos;
            if (list != null && list.size() > 1) {
                showDelieverTypeWindow();
            }
        } else if (id == R.id.ll_invoice_mail_address) {
            openAddressPicker();

        } else if (id == R.id.ctv_invoice_contain_remark) {
            containRemarkCheck.setChecked(!containRemarkCheck.isChecked());

        } else if (id == R.id.ctv_title_type_company) {
            // Re-rendering runs only on a real change, because updateTitleTypeViews also replaces
            // the title with the saved one for the type.
            if (titleType != 2) {
                titleType = 2;
                updateTitleTypeViews();
            }
        } else if (id == R.id.ctv_title_type_individual) {
            if (titleType != 1) {
                titleType = 1;
                updateTitleTypeViews();
            }
        } else if (id == R.id.ctv_title_type_government) {
            if (titleType != 3) {
                titleType = 3;
                updateTitleTypeViews();
            }
        } else if (id == R.id.tv_invoice_type_one) {
            // Each button's tag holds its type code, so selecting a button sets invoiceClass to
            // that code and re-renders the dependent views.
            int temp = (Integer) invoiceTypeOne.getTag();
            if (invoiceClass != temp) {
                invoiceClass = temp;
                updateInvoiceTypeSelection();
            }
        } else if (id == R.id.tv_invoice_type_two) {
            int temp = (Integer) invoiceTypeTwo.getTag();
            if (invoiceClass != temp) {
                invoiceClass = temp;
                updateInvoiceTypeSelection();
            }
        } else if (id == R.id.tv_invoice_type_three) {
            int temp = (Integer) invoiceTypeThree.getTag();
            if (invoiceClass != temp) {
                invoiceClass = temp;
                updateInvoiceTypeSelection();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Parses each string reply as a JSON object and, once the base class check passes, dispatches
     * it by the API that produced it; a parse failure is logged and the reply dropped.
     */
    @Override
    public void onTaskPost(ElongRequest tag, IResponse<?> response) {
        super.onTaskPost(tag, response);

        if (response == null) {
            return;
        }

        JSONObject json;
        try {
            // Every request in this class asks for a StringResponse, which makes this cast hold.
            json = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        if (checkResponseWithDialog(json)) {

            switch ((HotelAPI) tag.getOption().getHusky()) {
                case saveinvoiceinfo4t:
                    handleSubmitResult(json);
                    break;
                case getProperList:
                    parsePropertyList(json);
                    break;
                case GET_DELIEVER_TYPE_LIST:
                    parseDelieverTypeList(json);
                    break;
                case contentResource:
                    // Top and bottom content use the same API, so the tag set in the request picks
                    // the target view.
                    String tag1 = (String) tag.getOption().getTag();
                    if ("top".equals(tag1)) {
                        showTopContent(json);
                    } else if ("bottom".equals(tag1)) {
                        showBottomContent(json);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Value type 1 carries the chosen content index, converted with a default of 0.
     */
    @Override
    public void onValueSelected(int valueType, Object... values) {
        switch (valueType) {
            case 1:
                invoiceContentIndex = TCHotelUtils.toInt(values[0], 0);
                updateInvoiceContentText();
                break;
            default:
                break;
        }
    }


    /**
     * Chooses an option from the server list: with no current option it matches the server default
     * type, otherwise the current option's type, and it falls back to the first option when
     * nothing has matched. For example, options of types 1 and 2 with a current type 2 give index
     * 1. Free postage skips the choice entirely.
     */
    private void parseDelieverTypeList(JSONObject json) {
        if (json != null) {
            try {
                GetDelieverTypeListResp resp = JSON.parseObject(json.toJSONString(), GetDelieverTypeListResp.class);
                delieverTypeInfos = resp.delieverTypeInfos;
                if (!freePost && delieverTypeInfos != null && delieverTypeInfos.size() > 0) {
                    for (int i = 0; i < delieverTypeInfos.size(); i++) {
                        if (delieverTypeInfo == null) {
                            if (resp.defaultDelieverType == delieverTypeInfos.get(i).delieverType) {
                                delieverTypeIndex = i;
                                break;
                            }
                        } else {
                            if (delieverTypeInfo.delieverType == delieverTypeInfos.get(i).delieverType) {
                                delieverTypeIndex = i;
                                break;
                            }
                        }
                    }

                    if (delieverTypeIndex < 0) {
                        delieverTypeIndex = 0;
                    }

                    if (delieverTypeIndex < delieverTypeInfos.size()) {
                        delieverTypeInfo = delieverTypeInfos.get(delieverTypeIndex);
                    }

                    updateDelieverTypeText();

                    // With a single option there is nothing to pick, so the row is disabled and
                    // its arrow hidden.
                    if (delieverTypeInfos.size() == 1) {
                        delieverTypeLayout.setEnabled(false);
                        delieverTypeArrow.setVisibility(View.GONE);
                    } else {
                        delieverTypeLayout.setEnabled(true);
                        delieverTypeArrow.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the options is logged and the current option is kept.
                LogWriter.logError("PluginBaseActivity", -2, e);
            }
        }
    }

    /**
     * A reply whose IsError flag is false counts as success; when a delivery fee is due, payment
     * starts, otherwise the screen finishes.
     */
    private void handleSubmitResult(JSONObject json) {
        if (json != null && !json.getBoolean("IsError")) {
            DialogUtils.showToast(this, "补开发票提交成功", false);
            if (needPaymentAfterReissue()) {
                requestPayment();
            } else {
                finishOk();
            }
        } else {
            DialogUtils.showToast(this, "抱歉，补开发票提交异常，请稍后再试.", false);
        }
    }

    /**
     * Builds the order parameters from separate extras: one entity with the dates, hotel name and
     * counts, plus the parallel arrays of offered type codes and labels. The raw dates and counts
     * are also kept in fields for the reissue request.
     */
    private void parseIntentInvoiceData(Intent extras) {
        if (extras != null) {
            bookMobile = extras.getStringExtra("bookMobile");
            extendOrderType = extras.getStringExtra("extendOrderType");
            orderMemberId = extras.getStringExtra("orderMemberId");
            extras.getStringExtra("source");

            //可用发票类型
            String[] availableInvoiceType = extras.getStringArrayExtra("invoiceTypes");
            String[] availableInvoiceTypeDes = extras.getStringArrayExtra("invoiceTypesDesc");
            ArrayList<ReissueInvoiceEntity> reissueInvoiceEntities = new ArrayList<ReissueInvoiceEntity>();
            ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();

            comeDate = extras.getStringExtra("comeDate");
            leaveDate = extras.getStringExtra("leaveDate");

            hotelName = extras.getStringExtra("hotelName");
            roomNum = extras.getStringExtra("roomNum");
            nightNum = extras.getStringExtra("nightNum");
            guestPhone = extras.getStringExtra("guestPhone");
            reissueInvoiceEntity.setCheckInDate(comeDate);
            reissueInvoiceEntity.setCheckOutDate(leaveDate);
            reissueInvoiceEntity.setHotelName(hotelName);
            reissueInvoiceEntity.setRoomNum(StringConversionUtil.parseIntSafe(roomNum));
            reissueInvoiceEntity.setNightNum(StringConversionUtil.parseIntSafe(nightNum));

            reissueInvoiceEntities.add(reissueInvoiceEntity);

            if (reissueInvoicesParams == null) {
                reissueInvoicesParams = new ReissueInvoicesParams();
            }
            reissueInvoicesParams.setReissueInvoiceEntities(reissueInvoiceEntities);
            reissueInvoicesParams.setAvailableInvoiceType(availableInvoiceType);
            reissueInvoicesParams.setAvailableInvoiceTypeDes(availableInvoiceTypeDes);
        }
    }

    /**
     * Adds one InvoiceType per code and label pair; codes ["0","1"] with two labels give two
     * entries. A missing array or arrays of different lengths add nothing, so no type buttons
     * appear; a code that does not parse is logged and the entry is still added with the label.
     */
    private void buildInvoiceTypes(String invoiceTypes[], String invoiceTypesDesc[]) {

        if (invoiceTypes == null || invoiceTypesDesc == null || (invoiceTypes.length != invoiceTypesDesc.length)) {
            return;
        }

        if (invoiceTypeList == null) {
            invoiceTypeList = new ArrayList<InvoiceType>();
        }

        for (int i = 0; i < invoiceTypes.length; i++) {

            InvoiceType invoiceType = new InvoiceType();
            try {
                invoiceType.setInvoiceType(Integer.parseInt(invoiceTypes[i]));
            } catch (NumberFormatException e) {
                LogWriter.logError("HotelOrderInvoiceActivity", -2, e);
            }
            invoiceType.setTypeContent(invoiceTypesDesc[i]);

            invoiceTypeList.add(invoiceType);
        }
    }

    /**
     * Loads every preference the form uses into the saved fields; memberId must already be set,
     * because it names the file and prefixes each value.
     */
    private void loadSavedInvoiceInfo() {
        savedPersonalTitle = getSavedString("hotel_invoice_title");

        getSavedString("hotel_invoice_title_id");

        savedTitleType = getSavedString("hotel_invoice_title_type");

        savedCompanyTitle = getSavedString("hotel_invoice_company_title");

        getSavedString("hotel_invoice_company_title_id");

        savedTaxpayerId = getSavedString("hotel_invoice_taxpayer_id");

        savedPhone = getSavedString("hotel_invoice_phone");

        savedEmail = getSavedString("hotel_electronic_bill_email");

        savedAddress = getSavedString("hotel_invoice_receive_address");

        savedRegisterAddress = getSavedString("hotel_invoice_regist_address");

        savedCompanyTel = getSavedString("hotel_invoice_company_tel");

        savedDepositBank = getSavedString("hotel_invoice_deposit_bank");

        savedBankAccount = getSavedString("hotel_invoice_bank_account");

        getSavedString("hotel_invoice_hotel_address");

        savedBillSelected = getSavedString("hotel_bill_selected");

        getSavedString("hotel_bill_ship_selected");

        savedCheckLeaveDate = getSavedBoolean("hotel_invoice_is_check_leave_date");
    }

    /**
     * Reads a value only for a logged-in user, from the file named after the member id, and strips
     * the member prefix; anything missing or not matching comes back as an empty string.
     */
    private String getSavedString(String s) {
        String savedValue = "";
        if (HotelOrderFillinUtils.isUserLoggedIn()) {
            String save_user_invoice = "savedInvoice_" + memberId;
            savedValue = BasePrefUtil
                    .getStringFromFile(save_user_invoice,
                            s);
        }

        if (!TextUtils.isEmpty(savedValue)) {
            return parseSavedValue(savedValue);
        } else {
            return "";
        }
    }

    /**
     * Splits a stored "member-#-value" pair and returns the value only when the prefix equals the
     * current member id (the text "null" when memberId is null). "42-#-abc" read as member 42
     * gives "abc"; a value that itself contains the separator splits into more than two parts and
     * reads back empty.
     */
    private String parseSavedValue(String savedValue) {
        if (!TextUtils.isEmpty(savedValue)) {
            String fields[] = savedValue.split("-#-");
            if (fields.length == 2) {
                String userId = fields[0];
                String value = fields[1];

                if (TextUtils.equals(userId, memberId == null ? "null" : memberId) && !TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Booleans are stored as plain text without the member prefix; Boolean.valueOf gives true only
     * for "true" in any letter case, and no user or no value gives false.
     */
    private Boolean getSavedBoolean(String s) {
        Boolean savedValue = false;

        if (HotelOrderFillinUtils.isUserLoggedIn()) {
            String save_user_invoice = "savedInvoice_" + memberId;
            String temp = BasePrefUtil.getStringFromFile(save_user_invoice, s);
            if (!TextUtils.isEmpty(temp)) {
                // 布尔值以 "true"/"false" 文本保存
                savedValue = Boolean.valueOf(temp);
            }
        }
        return savedValue;
    }

    /**
     * Writes only for a logged-in user and skips a null value or an empty name. Strings and
     * Integers get the member prefix, Booleans are stored as plain text, and other value types are
     * not stored.
     */
    private void saveInvoiceField(String name, Object value) {
        if (HotelOrderFillinUtils.isUserLoggedIn()) {
            String save_user_invoice = "savedInvoice_" + memberId;
            if (!TextUtils.isEmpty(name) && value != null) {
                if (value instanceof String) {
                    BasePrefUtil.putStringToFile(save_user_invoice, name, buildSavedValue((String) value));
                } else if (value instanceof Boolean) {
                    BasePrefUtil.putStringToFile(save_user_invoice, name, String.valueOf((Boolean) value));
                } else if (value instanceof Integer) {
                    BasePrefUtil.putStringToFile(save_user_invoice, name, buildSavedValue(String.valueOf((Integer) value)));
                }
            }
        }
    }

    /**
     * Prefixes the value with the member id and the "-#-" separator; an empty value stays empty,
     * which reads back as empty.
     */
    private String buildSavedValue(String value) {
        String results = "";
        if (!TextUtils.isEmpty(value)) {
            results = memberId + "-#-" + value;
        }

        return results;
    }

    private void saveEmail(String email) {
        saveInvoiceField("hotel_electronic_bill_email", email);
    }

    private void savePhone(String phone) {
        saveInvoiceField("hotel_invoice_phone", phone);
    }

    /**
     * With no title on screen the selector opens in create mode; otherwise it gets the current
     * title and type, and the tax and register details for company, government or dedicated
     * invoices.
     */
    private Bundle buildTitleBundle() {
        Bundle bundle = new Bundle();
        //传0新建发票抬头,传1为编辑发票抬头,默认0
        String invoiceTitle = getInvoiceTitle();
        if (TextUtils.isEmpty(invoiceTitle)) {//默认为新增需要
            bundle.putString("purpose", "0");
        } else {
            bundle.putString("purpose", "1");
            bundle.putString("invoiceTitle", getInvoiceTitle());
            bundle.putString("invoiceId", "0");
            bundle.putString("type", titleType + "");
            // A dedicated invoice sends type 2 unless the type is already 2 or 3, so an individual
            // type 1 is sent as "2".
            if (titleType == 2 || titleType == 3 || invoiceClass == 2) {
                bundle.putString("taxpayerNum", getTaxpayerNumber());
                // 个人类型 企业类型 机关事业单位
                //0个人\1个人、2企业、3机关事业单位
                if (invoiceClass == 2) {//如果为专用发票,则强制为企业类型
                    if (titleType == 2 || titleType == 3) {
                        bundle.putString("type", String.valueOf(titleType));
                    } else {
                        bundle.putString("type", "2");
                    }
                }
                bundle.putString("signUpAddress", getRegisterAddress());
                bundle.putString("companyTelephone", getRegisterPhone());
                bundle.putString("bankName", getRegisterBank());
                bundle.putString("bankAccount", getRegisterBankNum());
            }
        }
        // These two flags are sent whatever the mode.
        bundle.putString("isout", "1");

        // 其他业务参数
        bundle.putString("showzp", "1");
        return bundle;
    }

    public String getRegisterAddress() {
        return registerAddrText.getText().toString();

    }

    /**
     * Overwrites the four register fields of the current title with the result values; keys
     * missing from the bundle become null.
     */
    private void fillRegisterInfo(Bundle bundle) {
        if (bundle != null) {
            String signUpAddress = bundle.getString("signUpAddress");
            String companyTelephone = bundle.getString("companyTelephone");
            String bankName = bundle.getString("bankName");
            String bankAccount = bundle.getString("bankAccount");
            if (invoiceTitleInfo != null) {
                invoiceTitleInfo.registerAddress = signUpAddress;
                invoiceTitleInfo.registerPhoneNum = companyTelephone;
                invoiceTitleInfo.registerBank = bankName;
                invoiceTitleInfo.registerBankNum = bankAccount;
            }
        }
    }

    /**
     * Same source data as buildInvoiceRemarks but as the remark type stored on CustomerInvoice; it
     * needs a non-empty entity list.
     */
    private List<OrderInvoiceRemark> buildOrderInvoiceRemarks() {
        List<OrderInvoiceRemark> remarks = new ArrayList<>();
        OrderInvoiceRemark remark = new OrderInvoiceRemark();
        ReissueInvoiceEntity entity = reissueInvoicesParams.getReissueInvoiceEntities().get(0);
        remark.setCheckInDate(entity.getCheckInDate());
        remark.setCheckOutDate(entity.getCheckOutDate());
        remark.setHotelName(entity.getHotelName());
        remark.setRoomNum(entity.getRoomNum());
        remark.setNightNum(entity.getNightNum());
        remarks.add(remark);
        return remarks;
    }

    /**
     * Maps the current address onto the address picker's object so the picker opens pre-filled; it
     * returns null when no address is set.
     */
    private AddressObject buildAddressObject() {
        if (invoiceAddress != null) {
            AddressObject object = new AddressObject();
            object.memberId = invoiceAddress.memberId;
            object.reciverName = invoiceAddress.name;
            object.reciverMobileNumber = invoiceAddress.phoneNumber;
            object.reciverProvinceName = invoiceAddress.province;
            object.reciverCityName = invoiceAddress.city;
            object.reciverDistrictName = invoiceAddress.addressArea;
            object.reciverStreetAddress = invoiceAddress.addressContent;
            object.reciverProvinceId = invoiceAddress.provinceId;
            object.reciverCityId = invoiceAddress.cityId;
            object.reciverDistrictId = invoiceAddress.districtId;

            return object;
        }
        return null;
    }

    /**
     * Opens the address picker with request code 223, handled in onActivityResult.
     */
    private void openAddressPicker() {
        Bundle extras = new Bundle();
        AddressObject object = buildAddressObject();
        extras.putSerializable("addressObject", PublicMethodAddress.toAddressParam(object));
        new URLbridgeMethod().openForResult(this, extras, 223);
    }

    /**
     * The contact phone is the booking mobile, or the guest phone when that is empty; the extended
     * order type and order member id are added only for a logged-in user. Request code 4 routes
     * the result to handlePaymentResult.
     */
    private void requestPayment() {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("orderSerialId", orderId);
        String phone = bookMobile;
        extras.put("linkMobile", TextUtils.isEmpty(phone) ? guestPhone : phone);

        // 回退类型
        extras.put("backType", "1");
        extras.put("isInvoicePay", "1");
        if (User.getInstance().isLogin()) {
            extras.put("extendOrderType", extendOrderType);
            extras.put("orderMemberId", orderMemberId);
        }
        TPaymentUtils.launchPayment(this, extras, 4);
    }

    /**
     * Results without data are ignored entirely; each request code is matched to the opener that
     * used it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            return;
        }

        Bundle extras;
        switch (requestCode) {
            case 2003:
            case 2000:
                UserFramework uf = new UserFramework();
                if (uf.isReactPageEnabled()) {
                    extras = data.getBundleExtra("invoice");
                } else {
                    extras = PublicMethodAddress.parseResultBundle(data.getStringExtra("result"));
                }
                if (extras == null) {
                    return;
                }
                String invoiceTitle = extras.getString("invoiceTitle");
                if (!TextUtils.isEmpty(invoiceTitle)) {
                    if (invoiceTitleInfo == null) {
                        invoiceTitleInfo = new QueryInvoiceTitleV2();
                    }
                    String invoiceID = extras.getString("invoiceId");
                    String type = extras.getString("type");
                    String taxpayerNum = extras.getString("taxpayerNum");
                    // Dedicated invoices reject an individual title, or a company title without a
                    // taxpayer number, by showing the error dialog instead of applying the result.
                    if (invoiceClass == 2 && (TextUtils.equals("1", type) || (TextUtils.equals("2", type) && TextUtils.isEmpty(taxpayerNum)))) {
                        showInvoiceTitleTypeError();
                        return;
                    }
                    // Dedicated invoices force the company type, so only other classes remember
                    // the chosen type.
                    if (invoiceClass != 2) {
                        savedTitleType = type;
                    }

                    // The saved titles are updated before updateTitleTypeViews, because its sync
                    // step copies them back into invoiceTitleInfo.
                    if (invoiceClass == 2 || TextUtils.equals("2", type) || TextUtils.equals("3", type)) {
                        savedCompanyTitle = invoiceTitle;
                        //企业税号
                        savedTaxpayerId = taxpayerNum;
                    } else {
                        savedPersonalTitle = invoiceTitle;
                    }
                    invoiceTitleInfo.invoiceTitle = invoiceTitle;
                    // A missing or non-numeric id becomes 0.
                    invoiceTitleInfo.invoiceTitleId = StringConversionUtil.parseLongOrDefault(invoiceID, 0L);
                    invoiceTitleInfo.taxPayerNum = taxpayerNum;

                    titleType = StringConversionUtil.parseIntSafe(type);
                    fillRegisterInfo(extras);
                    updateTitleTypeViews();
                }

                break;
            case 223:

                // The member id is set on the picked address before it is copied in, and delivery
                // options are fetched again for the new province.
                AddressObject addressObject = PublicMethodAddress.parseAddressResult(data);
                if (addressObject != null) {
                    addressObject.memberId = memberId;
                    fillAddressFromObject(addressObject);
                    requestDelieverTypes();
                }
                break;
            case 4:
                handlePaymentResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * A payment screen result from the specific back source named below goes to the
     * back-navigation handler. Otherwise payment results 0 and 2 finish the screen, 3 shows a
     * failure message whose button opens the order detail and then finishes, and any other value,
     * including a missing one read as -1, opens the order center before finishing.
     */
    private void handlePaymentResult(Intent data) {
        if (data != null && TextUtils.equals("TongCheng", data.getStringExtra("notPayBackFrom"))) {
            handleTongChengBack(data);
        } else {
            int finishAction = data.getIntExtra("paymentResult", -1);
            if (finishAction == 0) {
                finishOk();
            } else if (finishAction == 2) {
                finishOk();
            } else if (finishAction == 3) {
                DialogUtils.showMessageWithListener(this, null, getString(R.string.ih_hotel_order_fillin_payment_fail),
                        new TELongDialogInterface.OnClickListener() {

                            @Override
                            public void onButtonClick(int which) {
                                jumpToOrderDetail("");
                                finishOk();
                            }
                        });

            } else {
                openOrderCenter();
                finishOk();
            }
        }
    }

    /**
     * The keyboard is shown after a 100 ms delay so the focus change can settle first.
     */
    private void focusEditText(EditText edit) {
        edit.requestFocus();
        edit.setSelection(edit.length());
        TCHotelUtils.showSoftInputDelayed(this, edit, 100);
    }

    /**
     * Reuses the current address entity when there is one, so fields not copied here keep their
     * earlier values.
     */
    private void fillAddressFromObject(AddressObject addressObject) {
        if (invoiceAddress == null) {
            invoiceAddress = new MyElongInvoiceAddressEntity();
        }
        invoiceAddress.memberId = addressObject.memberId;
        invoiceAddress.name = addressObject.reciverName;
        invoiceAddress.phoneNumber = addressObject.reciverMobileNumber;

        invoiceAddress.province = addressObject.reciverProvinceName;
        invoiceAddress.provinceId = addressObject.reciverProvinceId;
        invoiceAddress.city = addressObject.reciverCityName;
        invoiceAddress.cityId = addressObject.reciverCityId;
        invoiceAddress.addressArea = addressObject.reciverDistrictName;
        invoiceAddress.districtId = addressObject.reciverDistrictId;

        invoiceAddress.addressContent = addressObject.reciverStreetAddress;

        updateAddressViews();
    }

    /**
     * The picker window is created once and reused; each time it opens it gets the latest options
     * and the current index.
     */
    private void showDelieverTypeWindow() {
        if (delieverTypeWindow == null) {
            delieverTypeWindow = new InvoiceDelieverTypeSelectWindow(this);
            delieverTypeWindow.setOnSelectListener(new OnSelectListenerImpl());
        }

        delieverTypeWindow.setData(delieverTypeInfos, delieverTypeIndex);
        delieverTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Disabled options are ignored; an enabled pick becomes the current option, closes the window
     * and refreshes the label.
     */
    class OnSelectListenerImpl implements InvoiceDelieverTypeSelectAdapter.OnSelectListener {
        @Override
        public void onSelect(DelieverTypeInfo tempInfo, int pos) {
            if (tempInfo.enabled) {
                delieverTypeInfo = tempInfo;
                delieverTypeIndex = pos;
                if (delieverTypeWindow != null) {
                    delieverTypeWindow.dismiss();
                }
                updateDelieverTypeText();
            }
        }
    }

    /**
     * Acts only when the payment screen reports an invoice payment. If the screen was opened with
     * comeFrom "1" it just finishes; otherwise back type "1" opens the order detail and "2" opens
     * the invoice list before finishing.
     */
    public void handleTongChengBack(Intent intent) {
        boolean fromInvoicePay = intent.getBooleanExtra("invoicePay", false);
        String backType = intent.getStringExtra("backType");

        if (fromInvoicePay) {
            if (TextUtils.equals("1", comeFrom)) {
                finishOk();
            } else {
                if (TextUtils.equals("1", backType)) {
                    jumpToOrderDetail(backType);
                } else if (TextUtils.equals("2", backType)) {
                    URLNativeH5Imp urlNativeH5Imp = new URLNativeH5Imp();
                    urlNativeH5Imp.openUrl(this, "tctclient://orderCenter/invoiceList?backToMine=1");
                }
                finishOk();
            }
        }
    }

    /**
     * Only in the global environment does this open the order detail page with the order number
     * and booking mobile. A non-numeric order id throws inside the try, which is caught, and the
     * finish broadcast is still sent.
     */
    private void jumpToOrderDetail(String type) {
        if (HotelUtils.isGlobalEnvironment(this)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putLong("OrderNo", Long.parseLong(orderId));
                if (HotelUtils.isGlobalEnvironment(this)) {
                    bundle.putInt("bundle_key_4_order_from", 1);
                    bundle.putInt("orderFrom", 1);

                } else {
                    bundle.putInt("bundle_key_4_order_from", 0);
                    bundle.putInt("orderFrom", 0);
                }
                bundle.putString("telephone", bookMobile);
                bundle.putString("route", "hotel/orderdetailnew");
                URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.velralio.android.home.hotel.FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY"));
        }
    }

    private void showBottomContent(JSONObject json) {
        if (json != null) {
            JSONArray contentList = json.getJSONArray("contentList");
            if (contentList != null && contentList.size() > 0) {
                JSONObject data = contentList.getJSONObject(0);
                if (data != null) {
                    String content = data.getString("content");
                    if (StringUtils.isNotEmpty(content)) {
                        String text = content.replace("@_@", "\n");
                        invoiceTipsText.setText(text);
                    }
                }
            }
        }
    }

    /**
     * Same parsing as the bottom slot, but empty content hides the top banner.
     */
    private void showTopContent(JSONObject json) {
        if (json != null) {
            JSONArray contentList = json.getJSONArray("contentList");
            if (contentList != null && contentList.size() > 0) {
                JSONObject data = contentList.getJSONObject(0);
                if (data != null) {
                    String content = data.getString("content");
                    if (StringUtils.isNotEmpty(content)) {
                        String text = content.replace("@_@", "\n");
                        topTipText.setText(text);
                        topTipLayout.setVisibility(View.VISIBLE);
                    } else {
                        topTipLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Joins a label in dark grey (#333333) and a detail text in lighter grey (#888888); either
     * part is left out when empty.
     */
    private SpannableStringBuilder buildColoredText(String tag, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        if (!StringUtils.isEmpty(tag)) {
            SpannableString spannableString = new SpannableString(tag);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);
        }

        if (!StringUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#888888"));
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);
        }
        return ssb;
    }

    /**
     * Set from the intent; the value "1" makes the back-navigation handler finish straight away.
     */
    private String comeFrom;

    /**
     * The lifecycle overrides wrap each super call in the tracing hooks' begin and end calls and
     * add no other logic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TCHotelOrderInvoiceActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TCHotelOrderInvoiceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TCHotelOrderInvoiceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TCHotelOrderInvoiceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TCHotelOrderInvoiceActivity.class.getName());
        super.onStop();
    }


}
