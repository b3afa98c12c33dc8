/*
 * Collects the invoice details for a hotel order and returns them to the caller as a
 * JSON-serialized CustomerInvoice in the result intent. initViews reads the intent extras, builds
 * the mode-to-content map and picks the starting mode, then fills the views and fires asynchronous
 * requests for the default address, saved titles, delivery types and tip texts; onTaskPost routes
 * each response by its API value. The integer invoiceMode drives everything: modes 1 and 3 use an
 * email, modes 0 and 2 need a mail address and delivery type, mode 2 adds register fields, and
 * mode 3 hides content and remark. Titles and addresses come back from routed chooser pages
 * through onActivityResult, and submit validates before writing customerInvoice.
 */
package com.velralio.myelong.activity.invoice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.InvoiceContentAdapter;
import com.velralio.myelong.adapter.InvoiceDelieverTypeSelectAdapter;
import com.velralio.myelong.adapter.InvoiceTypeAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.base.PopupWindowUtils;
import com.velralio.myelong.entity.DedicatedInvoiceItem;
import com.velralio.myelong.entity.DelieverTypeInfo;
import com.velralio.myelong.entity.MyElongInvoiceAddressEntity;
import com.velralio.myelong.entity.QueryInvoiceTitleV2;
import com.velralio.myelong.entity.ReissueInvoiceEntity;
import com.velralio.myelong.entity.ReissueInvoicesParams;
import com.velralio.myelong.entity.others.CustomerInvoice;
import com.velralio.myelong.entity.others.InvoiceContentSupportInfo;
import com.velralio.myelong.entity.others.InvoiceModeInfo;
import com.velralio.myelong.entity.others.OrderInvoiceRemark;
import com.velralio.myelong.entity.response.GetDelieverTypeListResp;
import com.velralio.myelong.entity.response.QueryInvoiceTitleV2Resp;
import com.velralio.myelong.interfaces.IValueSelectorListener;
import com.velralio.myelong.ui.EditTextWithDel;
import com.velralio.myelong.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.myelong.ui.MaxHeightGridView;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.flyco.roundview.RoundLinearLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description 酒店订单填写发票信息页
 */
@RouteNode(path = "/HotelOrderInvoiceActivity")
@NBSInstrumented
public class HotelOrderInvoiceActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {

    @BindView(R.id.topTipTv)
    TextView topTipTv;
    @BindView(R.id.invoice_tip_tv)
    TextView invoiceTipsTv;
    /**
     * Its checked state decides both whether the input container is shown and whether submitResult
     * validates and fills customerInvoice; readIntentExtras sets it to checked whenever reissue
     * parameters are present.
     */
    @BindView(R.id.ctv_need_invoice)
    CheckedTextView needInvoiceCb;
    @BindView(R.id.rll_invoice_container)
    RoundLinearLayout invoiceContainerLayout;

    @BindView(R.id.invoice_type_grid)
    MaxHeightGridView invoiceTypeGv;
    /**
     * Starts at 1. refreshInvoiceTypes replaces it with the passed-in invoice's type, then forces
     * it to a mode that exists in invoiceModes. It is also the SparseArray key into
     * contentsByMode, so it must hold a mode value, never a list position.
     */
    private int invoiceMode = 1;

    @BindView(R.id.titleTypeLayout)
    LinearLayout titleTypeLayout;
    @BindView(R.id.invoice_title_divider)
    View titleTypeLine;
    @BindView(R.id.ctv_title_type_individual)
    TextView titleTypeIndividualCb;
    @BindView(R.id.ctv_title_type_company)
    TextView titleTypeCompanyCb;
    @BindView(R.id.ctv_title_type_government)
    TextView titleTypeGovernmentCb;
    /**
     * Takes 1, 2 or 3 to match the individual, company and government check views.
     * updateTitleTypeVisibility forces it to 2 whenever the mode is neither 0 nor 1. It is sent as
     * invoiceTitleType except in mode 3.
     */
    private int titleType = 2;

    @BindView(R.id.ll_invoice_title_content)
    TextView invoiceTitleTv;

    @BindView(R.id.ll_bill_to_party)
    LinearLayout billToPartyLayout;
    @BindView(R.id.bill_to_party_divider)
    View billToPartyLine;
    @BindView(R.id.ll_bill_to_party_content)
    TextView billToPartyTv;

    @BindView(R.id.new_tax_layout)
    LinearLayout taxInfoLayout;
    @BindView(R.id.tv_invoice_taxpayer_num)
    TextView taxpayerNumTv;
    @BindView(R.id.ll_invoice_register_addr)
    LinearLayout registerAddrLayout;
    @BindView(R.id.tv_invoice_register_addr)
    TextView registerAddrTv;
    @BindView(R.id.ll_invoice_register_phone)
    LinearLayout registerPhoneLayout;
    @BindView(R.id.tv_invoice_register_phone)
    TextView registerPhoneTv;
    @BindView(R.id.ll_invoice_register_bank)
    LinearLayout registerBankLayout;
    @BindView(R.id.tv_invoice_register_bank)
    TextView registerBankTv;
    @BindView(R.id.ll_invoice_register_bank_num)
    LinearLayout registerBankNumLayout;
    @BindView(R.id.tv_invoice_register_bank_num)
    TextView registerBankNumTv;

    @BindView(R.id.ll_invoice_contact_phone)
    LinearLayout contactPhoneLayout;
    @BindView(R.id.invoice_contact_phone_divider)
    View contactPhoneLine;
    @BindView(R.id.et_invoice_contact_phone)
    EditTextWithDel contactPhoneEt;

    @BindView(R.id.ll_invoice_email)
    LinearLayout emailLayout;
    @BindView(R.id.invoice_email_divider)
    View emailLine;
    @BindView(R.id.et_invoice_email)
    EditTextWithDel invoiceEmailEt;

    @BindView(R.id.ll_invoice_deliever_type)
    LinearLayout delieverTypeLayout;
    @BindView(R.id.invoice_deliever_type_divider)
    View delieverTypeLine;
    @BindView(R.id.tv_invoice_deliever_type_content)
    TextView delieverTypeTv;
    @BindView(R.id.iv_invoice_deliever_type_arrow)
    ImageView delieverTypeArrowView;

    @BindView(R.id.ll_invoice_content_layout)
    LinearLayout invoiceContentLayout;
    @BindView(R.id.invoice_content_divider)
    View invoiceContentLine;
    @BindView(R.id.tv_invoice_content)
    TextView newInvoiceContentTv;
    /**
     * Position within the content list of the current mode. It is handed to the selector popup as
     * the preselected row and rewritten by updateInvoiceContentSelection and onValueSelected.
     */
    private int selectedContentIndex = 0;

    @BindView(R.id.ll_invoice_mail_address)
    LinearLayout delieverAddrLayout;
    @BindView(R.id.invoice_mail_address_divider)
    View delieverAddrLine;
    @BindView(R.id.ll_invoice_mail_name_phone)
    LinearLayout mailNameAndPhoneLayout;
    @BindView(R.id.tv_invoice_mail_addressee)
    TextView addresseeTv;
    @BindView(R.id.tv_invoice_mail_recipient_phone)
    TextView recipientPhoneTv;
    @BindView(R.id.tv_invoice_mail_address)
    TextView mailAddressTv;

    @BindView(R.id.ll_invoice_remark_switch)
    LinearLayout remarkSwitchLayout;
    @BindView(R.id.invoice_remark_switch_divider)
    View remarkSwitchLine;
    
    @BindView(R.id.ctv_invoice_contain_remark)
    CheckedTextView containInvoiceMarkCb;

    @BindView(R.id.ll_invoice_remarkinfo)
    LinearLayout remarkInfoLayout;
    @BindView(R.id.tv_invoice_hotel_name)
    TextView hotelNameTv;
    @BindView(R.id.tv_invoice_check_date)
    TextView checkDateTv;
    @BindView(R.id.tv_invoice_room_amount)
    TextView roomAmountTv;

    @BindView(R.id.tv_deposit_tip)
    TextView depositTipTv;

    /**
     * Email carried by the passed-in invoice; fillEmail prefers it over the cached email and the
     * account email.
     */
    private String invoiceEmail;
    /**
     * Content code from the intent. It is used for preselection only while no content has been
     * selected yet.
     */
    private String contentCode;
    /**
     * Parsed from the intent when the page edits an existing invoice, otherwise created on submit.
     * It is reused rather than rebuilt, so fields this page never writes survive into the result.
     */
    private CustomerInvoice customerInvoice;
    /**
     * Required input: without it the page shows a toast and closes. Its first reissue entity
     * supplies the remark data.
     */
    private ReissueInvoicesParams reissueParams;

    /**
     * Stays -1 until handleDelieverTypes matches the current selection against the server list; it
     * is the highlighted row passed to the delivery window.
     */
    private int delieverTypeIndex = -1;
    /**
     * Begins as the local default from initDefaultDelieverType. A passed-in invoice (modes 0 and
     * 2), the server list or the user's pick replaces it.
     */
    private DelieverTypeInfo selectedDelieverType;
    private InvoiceDelieverTypeSelectWindow delieverTypeWindow;

    /**
     * The chosen invoice title. When it is null, submission stops in validateInput. Clearing the
     * title views does not reset it.
     */
    private QueryInvoiceTitleV2 invoiceTitle;

    private InvoiceTypeAdapter invoiceTypeAdapter;
    private List<InvoiceModeInfo> invoiceModes;

    private InvoiceContentAdapter contentAdapter;
    /**
     * Maps an invoiceMode value to the supportInfos entries whose mode lists contain that mode; it
     * is built once in prepareInvoiceModes.
     */
    private SparseArray<List<InvoiceContentSupportInfo>> contentsByMode;
    private List<InvoiceContentSupportInfo> supportInfos;
    private InvoiceContentSupportInfo selectedContent;

    /**
     * Mailing address. It comes from the passed-in invoice, from the default-address response
     * (only while still null), or from the address chooser.
     */
    private MyElongInvoiceAddressEntity addressEntity;
    private List<DelieverTypeInfo> delieverTypes;

    /**
     * Single-element list built from the first reissue entity. It is attached to the invoice only
     * when the remark box is checked outside mode 3.
     */
    private List<OrderInvoiceRemark> remarks;

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity for this page.
        return R.layout.uc_hotel_order_fillin_invoice;
    }

    @Override
    protected void initViews() {
        // The order below matters: the type adapter must exist before readIntentExtras, because
        // prepareInvoiceModes calls refreshInvoiceTypes, which feeds the adapter.
        setHeadTitleRes(R.string.uc_invoice_fill_header);

        invoiceTypeAdapter = new InvoiceTypeAdapter(this);
        invoiceTypeGv.setAdapter(invoiceTypeAdapter);

        // 初始化默认配送方式
        initDefaultDelieverType();

        // Fixes invoiceMode, customerInvoice and the content selection before refreshViews reads
        // them.
        readIntentExtras();
        refreshViews();
        // Both requests are asynchronous; their results are applied later in onTaskPost, after the
        // views are already drawn.
        requestDelieverTypes();
        requestTopContent();

        initDialogs();
        bindInvoiceTypeClick();
    }

    /* 根据传入信息刷新页面 */
    private void refreshViews() {
        // The container follows the checkbox, which readIntentExtras has already checked when
        // order data is present.
        invoiceContainerLayout.setVisibility(needInvoiceCb.isChecked() ? View.VISIBLE : View.GONE);
        // Without a passed-in invoice the page fetches the default address and the saved titles
        // and pre-fills the phone. With one, the fields are copied from it instead, and only mode
        // 1 still requests the default address.
        if (customerInvoice == null) {
            requestDefaultGuestHistory();
            requestInvoiceTitles();
            fillContactPhone();
        } else {
            fillFromCustomerInvoice();
        }
        // fillEmail runs after fillFromCustomerInvoice because that call may set invoiceEmail,
        // which takes priority.
        fillEmail();
        updateDelieverTypeText();
        updateAddressView();
        // updateSectionVisibility clears the title and tax views through
        // updateTitleTypeVisibility, so updateInvoiceTitleView must run after it to repaint them
        // from invoiceTitle.
        updateSectionVisibility();
        updateInvoiceTitleView();
        updateRemarkInfo();
    }

    /**
     * 发票类型
     */
    private void bindInvoiceTypeClick() {
        invoiceTypeGv.setOnItemClickListener((parent, view, position, id) -> {
            InvoiceModeInfo modeInfo = invoiceTypeAdapter.getItem(position);
            // Tapping the mode that is already active, or a row with no data, does nothing.
            if (modeInfo == null || modeInfo.invoiceMode == invoiceMode) {
                return;
            }

            invoiceMode = modeInfo.invoiceMode;
            invoiceTypeAdapter.setSelectedIndex(invoiceMode);
            // The content list is rebuilt for the new mode and keeps the previous content's code
            // if the new mode offers it; bill-to party then follows the new selection.
            updateInvoiceContentSelection();
            updateBillToParty();
            // This clears the title and tax views and may force titleType back to 2, which is why
            // titles are requested again below for the new mode.
            updateSectionVisibility();
            updateRemarkInfo();

            // The response goes through handleInvoiceTitles, which replaces invoiceTitle with the
            // first returned title or clears it.
            requestInvoiceTitles();
        });
    }

    /* 发票类型 */
    private void refreshInvoiceTypes() {
        // With no supported modes the grid is hidden and invoiceMode keeps its current value.
        if (!MyElongUtils.isListEmpty(invoiceModes)) {
            invoiceTypeGv.setVisibility(View.VISIBLE);

            // A passed-in invoice's type wins over the default of 1.
            if (customerInvoice != null) {
                invoiceMode = customerInvoice.invoiceType;
            }

            // Looks up the mode's position; if no entry matches, index stays 0 and the first mode
            // is adopted. Example: sorted modes [1, 0, 2] and a passed-in type of 3 give index 0,
            // so invoiceMode becomes 1.
            int index = 0;
            for (int i = 0; i < invoiceModes.size(); i++) {
                if (invoiceMode == invoiceModes.get(i).invoiceMode) {
                    index = i;
                    break;
                }
            }

            invoiceMode = invoiceModes.get(index).invoiceMode;
            invoiceTypeAdapter.setInvoiceModes(invoiceModes, invoiceMode);

        } else {
            invoiceTypeGv.setVisibility(View.GONE);
        }
    }

    /**
     * 请求默认邮寄地址
     */
    private void requestDefaultGuestHistory() {
        JSONObject params = new JSONObject();
        // The response is handled by handleDefaultAddress, which only fills an empty address.
        params.put("type", 1);

        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        executeRequest(option, MyElongAPI.getDefaultGuestHistory, StringResponse.class, false);
    }

    /* 获取我的发票抬头 */
    private void requestInvoiceTitles() {
        JSONObject params = new JSONObject();
        params.put("defaultFlag", true);
        // Mode 2 asks only for titles that support it, and mode 3 sends no title type. The same
        // rules are applied when opening the title chooser.
        if (invoiceMode == 2) {
            params.put("supportSpecialInvoice", true);
        }
        if (invoiceMode != 3) {
            params.put("invoiceTitleType", titleType);
        }

        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        executeRequest(option, MyElongAPI.queryInvoiceTitlesV2, StringResponse.class, true);
    }

    /**
     * 请求配送方式列表
     */
    private void requestDelieverTypes() {
        RequestOption option = new RequestOption();
        JSONObject paramJson = new JSONObject();
        // The proxy value is sent only for a logged-in user.
        if (User.getInstance().isLogin()) {
            paramJson.put("proxy", User.getInstance().getProxyMsg());
        }
        paramJson.put("mergeInvoice", false);
        option.setJsonParam(paramJson);
        executeRequest(option, MyElongAPI.getDelieverTypeList, StringResponse.class, true);
    }

    /* 清空抬头及税号信息 */
    private void clearTaxInfo() {
        // Only the views are cleared; invoiceTitle itself stays set until a title response or
        // chooser result replaces it. With the title text blank, updateTaxInfoLayout then hides
        // the tax block.
        invoiceTitleTv.setText("");
        taxpayerNumTv.setText("");
        registerAddrTv.setText("");
        registerBankNumTv.setText("");
        registerBankTv.setText("");
        registerPhoneTv.setText("");
        updateTaxInfoLayout();
    }

    /* 重置抬头类型选择 */
    private void resetTitleTypeSelection() {
        // updateTitleTypeView calls this first so that exactly one title-type view ends up
        // selected.
        titleTypeIndividualCb.setSelected(false);
        titleTypeCompanyCb.setSelected(false);
        titleTypeGovernmentCb.setSelected(false);
    }

    /* 填充电子邮箱 */
    private void fillEmail() {
        // Priority order: email from the passed-in invoice, then the email cached by a previous
        // submit, then the account email, else empty. The cursor is placed at the end of whatever
        // text is filled.
        if (!TextUtils.isEmpty(invoiceEmail)) {
            invoiceEmailEt.setText(invoiceEmail);
            invoiceEmailEt.setSelection(invoiceEmailEt.getText().length());
        } else if (!TextUtils.isEmpty(getCachedEmail())) {
            invoiceEmailEt.setText(getCachedEmail());
            invoiceEmailEt.setSelection(invoiceEmailEt.getText().length());
        } else if (!TextUtils.isEmpty(User.getInstance().getEmail())) {
            invoiceEmailEt.setText(User.getInstance().getEmail());
            invoiceEmailEt.setSelection(invoiceEmailEt.getText().length());
        } else {
            invoiceEmailEt.setText("");
        }
    }

    private void initDefaultDelieverType() {
        // Local fallback with type 1 and fee 10, used before the server list arrives and by
        // fillCustomerInvoice when nothing is selected. handleDelieverTypes then matches type 1
        // against the list.
        selectedDelieverType = new DelieverTypeInfo();
        selectedDelieverType.delieverType = 1;
        selectedDelieverType.fee = BigDecimal.valueOf(10);
        selectedDelieverType.title = "普通快递（邮费10元）";
    }

    /* 联系电话 */
    private void updateContactPhoneVisibility() {
        // The contact phone is collected only in mode 1; validateInput and fillCustomerInvoice
        // check the same mode.
        if (invoiceMode == 1) {
            contactPhoneLayout.setVisibility(View.VISIBLE);
            contactPhoneLine.setVisibility(View.VISIBLE);
        } else {
            contactPhoneLayout.setVisibility(View.GONE);
            contactPhoneLine.setVisibility(View.GONE);
        }
    }

    /* 从自带发票信息填充 */
    private void fillFromCustomerInvoice() {
        // By the time this runs, prepareInvoiceModes has already copied the invoice's type into
        // invoiceMode, as long as any modes were supplied; otherwise invoiceMode is still 1.
        if (customerInvoice != null) {
            if (invoiceMode == 1) {
                // Mode 1 keeps no stored address, so the default address is fetched. The stored
                // email and phone are restored instead.
                requestDefaultGuestHistory();

                // 获取默认邮箱
                invoiceEmail = customerInvoice.electronicInvoiceEmail;
                contactPhoneEt.setText(customerInvoice.phone);
            } else {
                // Every mode other than 1 rebuilds the address from the stored fields. The area
                // code is left blank, so updateAddressView shows the phone without a prefix.
                addressEntity = new MyElongInvoiceAddressEntity();
                addressEntity.setAddressContent(customerInvoice.address);
                addressEntity.setCity(customerInvoice.city);
                addressEntity.setName(customerInvoice.receiver);
                addressEntity.setPhoneNumber(customerInvoice.phone);
                addressEntity.setAreaCode("");
                addressEntity.setProvince(customerInvoice.province);
            }

            // The title is rebuilt from stored fields rather than fetched, so it is already
            // present before any title request.
            invoiceTitle = new QueryInvoiceTitleV2();
            invoiceTitle.invoiceTitle = customerInvoice.invoiceTitle;

            // A userType of 0 is treated as unset and keeps the default titleType of 2.
            if (customerInvoice.userType != 0) {
                titleType = customerInvoice.userType;
                invoiceTitle.invoiceTitleType = titleType;
            }

            // In mode 2 the block below overwrites taxPayerNum again with the value from the
            // dedicated info, when that info exists.
            if (!StringUtils.isBlank(customerInvoice.ITIN)) {
                taxpayerNumTv.setText(customerInvoice.ITIN);
                invoiceTitle.taxPayerNum = customerInvoice.ITIN;
            }

            if (invoiceMode == 2) {
                DedicatedInvoiceItem dedicatedInvoiceItem = customerInvoice.dedicatedInvoiceInfo;
                if (dedicatedInvoiceItem != null) {
                    invoiceTitle.taxPayerNum = dedicatedInvoiceItem.taxPayerNum;
                    invoiceTitle.registerAddress = dedicatedInvoiceItem.sHotelAddress;
                    invoiceTitle.registerPhoneNum = dedicatedInvoiceItem.registerPhoneNum;
                    invoiceTitle.registerBankNum = dedicatedInvoiceItem.registerBankNum;
                    invoiceTitle.registerBank = dedicatedInvoiceItem.taxRegisterBank;
                }
            }

            // 需邮寄的发票沿用自带的配送方式
            if (invoiceMode == 0 || invoiceMode == 2) {
                selectedDelieverType = new DelieverTypeInfo();
                selectedDelieverType.fee = customerInvoice.delieverFeeAmount;
                selectedDelieverType.delieverType = customerInvoice.delieverFeeType;
                selectedDelieverType.title = customerInvoice.delieverTypeFullName;
            }

            if (invoiceMode == 3) {
                invoiceEmail = customerInvoice.electronicInvoiceEmail;
            }

            // The remark box starts checked exactly when the stored invoice carried a remark list.
            containInvoiceMarkCb.setChecked(customerInvoice.invoiceRemark != null);
        }
    }

    /* 邮寄信息 */
    private void updateDelieverAddrVisibility() {
        if (invoiceMode == 2 || invoiceMode == 0) {
            delieverAddrLayout.setVisibility(View.VISIBLE);
            delieverAddrLine.setVisibility(View.VISIBLE);
        } else {
            delieverAddrLayout.setVisibility(View.GONE);
            delieverAddrLine.setVisibility(View.GONE);
        }
    }

    /* 配送方式选择 */
    private void showDelieverTypeWindow() {
        // The window is created once and reused. Its data and highlighted index are reset on every
        // show, so the highlight follows the current selection.
        if (delieverTypeWindow == null) {
            delieverTypeWindow = new InvoiceDelieverTypeSelectWindow(this);
            delieverTypeWindow.setOnSelectListener(new OnSelectListenerImpl());
        }

        delieverTypeWindow.setData(delieverTypes, delieverTypeIndex);
        delieverTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /* 配送方式选择 */
    class OnSelectListenerImpl implements InvoiceDelieverTypeSelectAdapter.OnSelectListener {
        @Override
        public void onSelect(DelieverTypeInfo delieverTypeInfo, int position) {
            // A disabled entry is ignored and the window stays open.
            if (delieverTypeInfo.enabled) {
                selectedDelieverType = delieverTypeInfo;
                delieverTypeIndex = position;
                if (delieverTypeWindow != null) {
                    delieverTypeWindow.dismiss();
                }
                updateDelieverTypeText();
            }
        }
    }

    /* 配送方式 */
    private void updateDelieverTypeVisibility() {
        if (invoiceMode == 2 || invoiceMode == 0) {
            delieverTypeLayout.setVisibility(View.VISIBLE);
            delieverTypeLine.setVisibility(View.VISIBLE);
        } else {
            delieverTypeLayout.setVisibility(View.GONE);
            delieverTypeLine.setVisibility(View.GONE);
        }
    }

    /* 电子邮箱地址 */
    private void updateEmailVisibility() {
        // Email is collected in modes 1 and 3; validateInput checks it in both.
        if (invoiceMode == 1 || invoiceMode == 3) {
            emailLayout.setVisibility(View.VISIBLE);
            emailLine.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
            emailLine.setVisibility(View.GONE);
        }
    }

    /* 类型3的发票没有发票内容的选择 */
    private void updateInvoiceContentVisibility() {
        // Mode 3 has no content choice, so fillCustomerInvoice falls back to the default content
        // name unless a content was already selected.
        if (invoiceMode == 3) {
            invoiceContentLayout.setVisibility(View.GONE);
            invoiceContentLine.setVisibility(View.GONE);
        } else {
            invoiceContentLayout.setVisibility(View.VISIBLE);
            invoiceContentLine.setVisibility(View.VISIBLE);
        }
    }

    private void updateRemarkSwitchVisibility() {
        // Mode 3 also has no remark; updateRemarkInfo and fillCustomerInvoice skip remarks for it.
        if (invoiceMode == 3) {
            remarkSwitchLayout.setVisibility(View.GONE);
            remarkSwitchLine.setVisibility(View.GONE);
        } else {
            remarkSwitchLayout.setVisibility(View.VISIBLE);
            remarkSwitchLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回提交操作
     */
    private void submitResult() {
        // Validation and filling happen only when an invoice is wanted. Otherwise any passed-in
        // invoice is returned unchanged, along with the selected content.
        if (needInvoiceCb.isChecked()) {
            boolean valid = validateInput();
            if (!valid) return;
            fillCustomerInvoice();
        }

        Intent intent = new Intent();
        // The same flag is sent twice, as an int and as a boolean, under keys that differ only in
        // case.
        intent.putExtra("isNeedInvoice", needInvoiceCb.isChecked() ? 1 : 0);
        intent.putExtra("IsNeedInvoice", needInvoiceCb.isChecked());

        if (customerInvoice != null) {
            // Serialized with fastjson. It is omitted when no invoice was passed in and none was
            // needed.
            intent.putExtra("customerInvoice", JSON.toJSONString(customerInvoice));
        }

        if (selectedContent != null) {
            // The content code and company id are returned whenever a content is selected, even if
            // no invoice is needed.
            intent.putExtra("contentCode", selectedContent.contentCode);
            intent.putExtra("companyId", selectedContent.companyId);
        }

        setResult(RESULT_OK, intent);
        goBack();
    }

    private void updateBillToParty() {
        // The row shows only when the selected content has a non-blank company name; otherwise
        // both the row and its divider are hidden.
        if (selectedContent != null && StringUtils.isNotBlank(selectedContent.companyName)) {
            billToPartyLayout.setVisibility(View.VISIBLE);
            billToPartyLine.setVisibility(View.VISIBLE);
            billToPartyTv.setText(selectedContent.companyName);
        } else {
            billToPartyLayout.setVisibility(View.GONE);
            billToPartyLine.setVisibility(View.GONE);
        }
    }

    /* 注册地址 */
    private void updateRegisterVisibility() {
        // The four register rows appear only in mode 2. They are filled from invoiceTitle by
        // updateTaxInfoView and shown as a block by updateTaxInfoLayout.
        if (invoiceMode == 2) {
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

    private void fillContactPhone() {
        // A phone cached by a previous submit wins over the account phone. The cursor is moved to
        // the end.
        String cachedPhone = getCachedPhone();
        if (!StringUtils.isBlank(cachedPhone)) {
            contactPhoneEt.setText(cachedPhone);
        } else {
            contactPhoneEt.setText(User.getInstance().getPhoneNo());
        }
        contactPhoneEt.setSelection(contactPhoneEt.getText().length());
    }

    /* 配送方式 */
    private void updateDelieverTypeText() {
        // A blank or missing title leaves the row empty rather than showing stale text.
        if (selectedDelieverType != null && !StringUtils.isBlank(selectedDelieverType.title)) {
            delieverTypeTv.setText(selectedDelieverType.title);
        } else {
            delieverTypeTv.setText("");
        }
    }

    private void updateAddressView() {
        // Name, phone and address are rendered separately, and each one is blanked when its source
        // is blank.
        if (addressEntity != null) {
            if (StringUtils.isNotBlank(addressEntity.getName())) {
                // Long names are shortened by abbreviateName, for example to the first four
                // characters plus "...".
                addresseeTv.setText(abbreviateName(addressEntity.getName()));
            } else {
                addresseeTv.setText("");
            }

            String phone = addressEntity.getPhoneNumber();
            if (StringUtils.isNotBlank(phone)) {
                if (!StringUtils.isBlank(addressEntity.getAreaCode())) {
                    // Example: area code "86" and phone "1380000" show as "+86 1380000".
                    // fillCustomerInvoice reads this displayed text, so the prefix is also
                    // submitted.
                    phone = "+" + addressEntity.getAreaCode() + " " + phone;
                }
                recipientPhoneTv.setText(phone);
            } else {
                recipientPhoneTv.setText("");
            }

            // Parts are joined with no separators in the order province, city, area, content, door
            // number, and each blank part is skipped.
            StringBuilder addressBuilder = new StringBuilder();
            if (StringUtils.isNotBlank(addressEntity.getProvince())) {
                addressBuilder.append(addressEntity.getProvince());
            }
            if (StringUtils.isNotBlank(addressEntity.getCity())) {
                addressBuilder.append(addressEntity.getCity());
            }
            if (StringUtils.isNotBlank(addressEntity.addressArea)) {
                addressBuilder.append(addressEntity.addressArea);
            }
            if (StringUtils.isNotBlank(addressEntity.getAddressContent())) {
                addressBuilder.append(addressEntity.getAddressContent());
            }
            if (StringUtils.isNotBlank(addressEntity.addressDoorNum)) {
                addressBuilder.append(addressEntity.addressDoorNum);
            }
            if (StringUtils.isNotBlank(addressBuilder.toString())) {
                mailAddressTv.setText(addressBuilder);
            } else {
                mailAddressTv.setText("");
            }

            // The name and phone row is shown only when phone, address content and name are all
            // non-blank, the same three fields validateInput demands.
            if (StringUtils.isNotBlank(addressEntity.getPhoneNumber())
                    && StringUtils.isNotBlank(addressEntity.getAddressContent())
                    && StringUtils.isNotBlank(addressEntity.getName())) {
                mailNameAndPhoneLayout.setVisibility(View.VISIBLE);
            } else {
                mailNameAndPhoneLayout.setVisibility(View.GONE);
            }
        } else {
            mailNameAndPhoneLayout.setVisibility(View.GONE);
            addresseeTv.setText("");
            recipientPhoneTv.setText("");
            mailAddressTv.setText("");
        }
    }

    private void updateInvoiceTitleView() {
        if (invoiceTitle != null) {
            // The text must be set before updateTaxInfoLayout runs, because that method reads this
            // view's text to decide visibility.
            invoiceTitleTv.setText(invoiceTitle.invoiceTitle);
        } else {
            invoiceTitleTv.setText("");
        }
        updateTaxInfoView();
        updateTaxInfoLayout();
    }

    private void updateRemarkInfo() {
        // Remarks show only outside mode 3 and while the box is checked. Only the first remark is
        // rendered.
        if (invoiceMode != 3 && containInvoiceMarkCb.isChecked()) {
            remarkInfoLayout.setVisibility(View.VISIBLE);

            if (!MyElongUtils.isListEmpty(remarks)) {
                OrderInvoiceRemark remark = remarks.get(0);
                if (remark != null) {
                    hotelNameTv.setText(remark.hotelName);

                    // Both dates are parsed from their JSON form and printed as yyyy-MM-dd, joined
                    // by the Chinese word for "to"; the room count gets a unit suffix.
                    Calendar checkIn = MyElongUtils.parseJsonDateToCalendar(remark.checkInDate);
                    String checkInDate = CalendarUtils.formatDate(checkIn.getTime(), "yyyy-MM-dd");
                    Calendar checkOut = MyElongUtils.parseJsonDateToCalendar(remark.checkOutDate);
                    String checkOutDate = CalendarUtils.formatDate(checkOut.getTime(), "yyyy-MM-dd");
                    checkDateTv.setText(checkInDate + " 至 " + checkOutDate);

                    roomAmountTv.setText(remark.roomNum + "间");
                }
            }
        } else {
            remarkInfoLayout.setVisibility(View.GONE);
        }
    }

    private void updateSectionVisibility() {
        // The first call also clears the title and tax views, so callers repaint the title
        // afterwards or wait for a title response.
        updateTitleTypeVisibility();
        updateInvoiceContentVisibility();
        updateContactPhoneVisibility();
        updateEmailVisibility();
        updateDelieverTypeVisibility();
        updateDelieverAddrVisibility();
        updateRemarkSwitchVisibility();
    }

    /* 抬头类型，只有类型0和1可选，其余固定为类型2 */
    private void updateTitleTypeVisibility() {
        // Only modes 0 and 1 let the user choose a title type; every other mode fixes it at
        // company (2), and requests then use that value.
        if (invoiceMode == 1 || invoiceMode == 0) {
            titleTypeLayout.setVisibility(View.VISIBLE);
            titleTypeLine.setVisibility(View.VISIBLE);
        } else {
            titleTypeLayout.setVisibility(View.GONE);
            titleTypeLine.setVisibility(View.GONE);
            titleType = 2;
        }
        // Every call wipes the title and tax text, even when the type did not change. The new
        // selection is then drawn and the register rows are toggled.
        clearTaxInfo();
        updateTitleTypeView();
    }

    private void updateTaxInfoView() {
        // A null title blanks all five tax fields.
        if (invoiceTitle != null) {
            taxpayerNumTv.setText(invoiceTitle.taxPayerNum);

            registerAddrTv.setText(invoiceTitle.registerAddress);
            registerBankNumTv.setText(invoiceTitle.registerBankNum);
            registerBankTv.setText(invoiceTitle.registerBank);
            registerPhoneTv.setText(invoiceTitle.registerPhoneNum);
        } else {
            taxpayerNumTv.setText("");

            registerAddrTv.setText("");
            registerBankNumTv.setText("");
            registerBankTv.setText("");
            registerPhoneTv.setText("");
        }
    }

    private void updateTaxInfoLayout() {
        // The tax block needs mode other than 3, a company or government title type and a
        // non-blank displayed title. Example: an individual title (type 1) never shows it.
        if (invoiceMode != 3 && (titleType == 3 || titleType == 2)
                && StringUtils.isNotBlank(invoiceTitleTv.getText().toString())) {
            taxInfoLayout.setVisibility(View.VISIBLE);
        } else {
            taxInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 match openTitleChooser and openAddressChooser; both pages return
        // JSON under "result".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A result that parses to null clears the current title.
                    invoiceTitle = JSON.parseObject(data.getStringExtra("result"), QueryInvoiceTitleV2.class);
                    updateInvoiceTitleView();
                    break;

                case 2:
                    MyElongInvoiceAddressEntity addressEntity = JSON.parseObject(data.getStringExtra("result"),
                            MyElongInvoiceAddressEntity.class);
                    // A result that parses to null keeps the current address.
                    if (addressEntity != null) {
                        this.addressEntity = addressEntity;
                        updateAddressView();
                    }
                    break;
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        super.onTaskPost(elongRequest, iResponse);
        // The base class handles the response first; a null response stops here.
        if (iResponse == null) {
            return;
        }

        JSONObject jsonResult;
        try {
            // The content is parsed as one JSON object; a parse failure is logged and the response
            // dropped.
            jsonResult = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }

        // Results are dispatched only when handleResponse accepts the response. The API enum
        // stored as the request's husky value selects the handler.
        if (handleResponse(jsonResult)) {
            MyElongAPI api = (MyElongAPI) elongRequest.getOption().getHusky();
            switch (api) {
                case queryInvoiceTitlesV2: // 获取抬头
                    handleInvoiceTitles(jsonResult);
                    break;
                case getDelieverTypeList: // 配送方式
                    handleDelieverTypes(jsonResult);
                    break;

                case getDefaultGuestHistory:
                    handleDefaultAddress(jsonResult);
                    break;

                case contentResource: // 提示文案
                    // Both tip requests use the same API and are told apart by the tag set in
                    // requestTopContent and initDialogs.
                    String tag = (String) elongRequest.getOption().getTag();
                    if ("top".equals(tag)) {
                        handleTopTip(jsonResult);
                    } else if ("bottom_plus".equals(tag)) {
                        showContentTip(jsonResult);
                    }
                    break;
            }
        }
    }

    private void focusEditText(EditText editText) {
        // Puts the cursor at the end and opens the keyboard after a 100 ms delay.
        editText.requestFocus();
        editText.setSelection(editText.length());
        MyElongUtils.showKeyboardDelayed(this, editText, 100);
    }

    private String abbreviateName(String origin) {
        // Blank names and names whose trimmed length is under 5 are returned unchanged, untrimmed.
        // Longer ones become the first four trimmed characters plus "...". Example: "  Alexander "
        // gives "Alex...", and "Anna" stays "Anna".
        if (StringUtils.isBlank(origin) || origin.trim().length() < 5) {
            return origin;
        } else {
            return origin.trim().substring(0, 4) + "...";
        }
    }

    @OnClick({R.id.ctv_need_invoice, R.id.rtv_submit, R.id.ll_invoice_title, R.id.ll_invoice_content_layout, R.id.ll_invoice_deliever_type, R.id.ll_invoice_mail_address, R.id.ctv_invoice_contain_remark, R.id.ctv_title_type_company, R.id.ctv_title_type_individual, R.id.ctv_title_type_government})
    public void onViewClick(View view) {
        // Clicks arriving in rapid succession are dropped so that actions such as submit or
        // opening a chooser do not run twice.
        if (isRapidRepeat()) {
            return;
        }

        int viewId = view.getId();

        // Hiding the container keeps the entered values; submit simply skips them while the box is
        // unchecked.
        if (viewId == R.id.ctv_need_invoice) {
            // 是否需要发票
            needInvoiceCb.toggle();

            // 发票各输入项
            invoiceContainerLayout.setVisibility(needInvoiceCb.isChecked() ? View.VISIBLE : View.GONE);

        } else if (viewId == R.id.rtv_submit) {
            // 提交按钮
            submitResult();

        } else if (viewId == R.id.ll_invoice_title) {
            // 发票抬头选择
            openTitleChooser();

        } else if (viewId == R.id.ll_invoice_content_layout) {
            // 发票内容
            if (contentAdapter != null) {
                // Picker id 1 matches the check in onValueSelected. The popup opens only after
                // updateInvoiceContentSelection has built an adapter for the current mode.
                PopupWindowUtils.showSelectorPopup(this, 1, getString(R.string.uc_invoice_content),
                        contentAdapter, selectedContentIndex, this);
            }

        } else if (viewId == R.id.ll_invoice_deliever_type) {
            // 配送方式
            if (delieverTypes != null && delieverTypes.size() > 1) {
                // The picker opens only with more than one delivery option, the same condition
                // under which handleDelieverTypes shows the arrow.
                showDelieverTypeWindow();
            }

        } else if (viewId == R.id.ll_invoice_mail_address) {
            // 邮寄地址
            openAddressChooser();

        } else if (viewId == R.id.ctv_invoice_contain_remark) {
            // 发票备注
            containInvoiceMarkCb.setChecked(!containInvoiceMarkCb.isChecked());
            // Shows or hides the remark details to match the new check state.
            updateRemarkInfo();

        } else if (viewId == R.id.ctv_title_type_company) {
            // 发票抬头类型(公司)
            if (titleType != 2) {
                // Each title-type change clears the title views and refetches titles filtered by
                // the new type; choosing the current type does nothing.
                titleType = 2;
                updateTitleTypeVisibility();
                requestInvoiceTitles();
            }

        } else if (viewId == R.id.ctv_title_type_individual) {
            // 发票抬头类型(个人)
            if (titleType != 1) {
                titleType = 1;
                updateTitleTypeVisibility();
                requestInvoiceTitles();
            }

        } else if (viewId == R.id.ctv_title_type_government) {
            // 发票抬头类型(事业单位、政府机关)
            if (titleType != 3) {
                titleType = 3;
                updateTitleTypeVisibility();
                requestInvoiceTitles();
            }
        }
    }

    /**
     * 打开抬头选择页面
     */
    private void openTitleChooser() {
        // Mirrors requestInvoiceTitles: the title type is omitted in mode 3 and special support is
        // flagged only in mode 2. The chooser answers with request code 1.
        Bundle params = new Bundle();
        if (invoiceMode != 3) {
            params.putInt("invoiceTitleType", titleType);
        }
        params.putBoolean("supportSpecialInvoice", invoiceMode == 2);
        RouteCenter.routeWithCode(this, RouteConfig.FlutterMyElongChooseInvoiceTitle.getRoutePath(), params, 1);
    }

    /**
     * 打开邮寄地址选择界面
     */
    private void openAddressChooser() {
        Bundle params = new Bundle();
        if (addressEntity != null) {
            // The current address id is passed as text so that the chooser can mark it. The
            // chooser answers with request code 2.
            params.putString("addressId", addressEntity.getId() + "");
        }
        RouteCenter.routeWithCode(this, RouteConfig.FlutterMyElongChooseAddress.getRoutePath(), params, 2);
    }

    /**
     * 发票内容选择结果
     */
    @Override
    public void onValueSelected(int pickerId, Object... args) {
        // Only picker 1, the content selector, is handled; the index defaults to 0 when args[0]
        // cannot be read as an int.
        if (pickerId == 1) {
            selectedContentIndex = MyElongUtils.getInt(args[0], 0);

            if (contentsByMode != null) {
                // The list is looked up again by the current mode. An index outside it leaves the
                // current content unchanged.
                List<InvoiceContentSupportInfo> supportInfos = contentsByMode.get(invoiceMode);
                if (!MyElongUtils.isListEmpty(supportInfos)) {
                    if (selectedContentIndex >= 0 && selectedContentIndex < supportInfos.size()) {
                        selectedContent = supportInfos.get(selectedContentIndex);
                        newInvoiceContentTv.setText(selectedContent.contentName);
                        updateBillToParty();
                    }
                }
            }
        }
    }

    private void saveInvoiceEmail(String email) {
        // Written on each submit by fillCustomerInvoice and read back by fillEmail. apply writes
        // asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("invoice.fillin.email", email);
        editor.apply();
    }

    private String getCachedEmail() {
        // Returns null when no email has been cached yet, which makes fillEmail fall through to
        // the account email.
        return PreferenceManager.getDefaultSharedPreferences(this).getString(
                "invoice.fillin.email", null);
    }

    private void saveInvoicePhone(String phone) {
        // Written on submit in mode 1 only and read back by fillContactPhone.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("invoice.fillin.phone", phone);
        editor.apply();
    }

    private String getCachedPhone() {
        // Returns null before the first mode 1 submit; fillContactPhone then uses the account
        // phone.
        return PreferenceManager.getDefaultSharedPreferences(this).getString(
                "invoice.fillin.phone", null);
    }

    /* 顶部提示 */
    /**
     * 请求顶部提示
     */
    public void requestTopContent() {
        // Tagged "top" so that onTaskPost routes the reply to handleTopTip.
        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("productLine", "Android");
        param.put("channel", "MyElong");
        param.put("page", "InvoiceFillingPage");
        param.put("positionId", "top");
        option.setJsonParam(param);
        option.setTag("top");
        executeRequest(option, MyElongAPI.contentResource, StringResponse.class, false);
    }

    /**
     * 请求底部提示
     */
    public void initDialogs() {
        // Requests the "bottom_plus" tip text; onTaskPost routes the reply to showContentTip.
        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("productLine", "Android");
        param.put("channel", "MyElong");
        param.put("page", "InvoiceFillingPage");
        param.put("positionId", "bottom_plus");
        option.setJsonParam(param);
        option.setTag("bottom_plus");
        executeRequest(option, MyElongAPI.contentResource, StringResponse.class, false);
    }

    /**
     * 处理默认邮寄地址
     */
    private void handleDefaultAddress(JSONObject result) {
        // The default address is applied only while no address is set, so a late response cannot
        // overwrite one taken from the passed-in invoice or the chooser.
        if (result != null) {
            JSONObject addressJson = result.getJSONObject("defaultAddress");
            if (addressJson != null && addressEntity == null) {
                addressEntity = JSON.toJavaObject(addressJson, MyElongInvoiceAddressEntity.class);
                updateAddressView();
            }
        }
    }

    /**
     * 获取我的发票抬头
     */
    private void handleInvoiceTitles(JSONObject jsonResult) {
        // Takes the first title in the list. An empty or missing list clears invoiceTitle, and the
        // title row then shows blank.
        if (jsonResult != null) {
            QueryInvoiceTitleV2Resp resp = JSON.parseObject(jsonResult.toJSONString(), QueryInvoiceTitleV2Resp.class);
            if (resp != null && resp.list != null && resp.list.size() > 0) {
                invoiceTitle = resp.list.get(0);
            } else {
                invoiceTitle = null;
            }
            updateInvoiceTitleView();
        }
    }

    /**
     * 处理配送方式列表
     */
    private void handleDelieverTypes(JSONObject result) {
        // Parsing or lookup errors are logged and swallowed, which leaves the local default
        // delivery type in place.
        if (result != null) {
            try {
                GetDelieverTypeListResp resp = JSON.parseObject(result.toJSONString(), GetDelieverTypeListResp.class);
                delieverTypes = resp.delieverTypeInfos;
                if (delieverTypes != null && delieverTypes.size() > 0) {
                    for (int i = 0; i < delieverTypes.size(); i++) {
                        // Matching is by delivery type value: the current selection when one
                        // exists, otherwise the server's default. Example: server types [2, 1]
                        // with selection type 1 give index 1.
                        if (selectedDelieverType == null) {
                            if (resp.defaultDelieverType == delieverTypes.get(i).delieverType) {
                                delieverTypeIndex = i;
                                break;
                            }
                        } else {
                            if (selectedDelieverType.delieverType == delieverTypes.get(i).delieverType) {
                                delieverTypeIndex = i;
                                break;
                            }
                        }
                    }

                    // No match falls back to the first entry. Example: selection type 5 against
                    // [2, 1] selects type 2.
                    if (delieverTypeIndex < 0) {
                        delieverTypeIndex = 0;
                    }
                    if (delieverTypeIndex < delieverTypes.size()) {
                        // The server entry replaces the local one, so its fee and title are what
                        // gets submitted.
                        selectedDelieverType = delieverTypes.get(delieverTypeIndex);
                    }

                    updateDelieverTypeText();

                    // With exactly one option the row is disabled and the arrow hidden, matching
                    // the click guard that requires more than one option.
                    if (delieverTypes.size() <= 1) {
                        delieverTypeLayout.setEnabled(false);
                        delieverTypeArrowView.setVisibility(View.GONE);
                    } else {
                        delieverTypeLayout.setEnabled(true);
                        delieverTypeArrowView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                LogWriter.logError("PluginBaseActivity", -2, e);
            }
        }
    }

    /**
     * 处理顶部提示
     */
    private void handleTopTip(JSONObject jsonResult) {
        // Only the first content item is used. "@_@" marks a line break; a blank text hides the
        // tip, while a missing list leaves the view unchanged.
        if (jsonResult != null) {
            JSONArray contentList = jsonResult.getJSONArray("contentList");
            if (contentList != null && contentList.size() > 0) {
                JSONObject item = contentList.getJSONObject(0);
                if (item != null) {
                    String content = item.getString("content");
                    if (StringUtils.isNotBlank(content)) {
                        // 支持换行
                        content = content.replace("@_@", "\n");
                        topTipTv.setText(content);
                        topTipTv.setVisibility(View.VISIBLE);
                    } else {
                        topTipTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Same parsing as the top tip, but blank content leaves the existing text in place instead of
     * hiding the view.
     */
    private void showContentTip(JSONObject result) {
        if (result != null) {
            JSONArray contentList = result.getJSONArray("contentList");
            if (contentList != null && contentList.size() > 0) {
                JSONObject item = contentList.getJSONObject(0);
                if (item != null) {
                    String content = item.getString("content");
                    if (StringUtils.isNotBlank(content)) {
                        // 支持换行
                        content = content.replace("@_@", "\n");
                        invoiceTipsTv.setText(content);
                    }
                }
            }
        }
    }

    private void updateTitleTypeView() {
        // Clears all three type views and then selects one. The taxpayer hint differs between
        // company and government; type 1 leaves the hint as it was.
        resetTitleTypeSelection();
        switch (titleType) {
            case 1:
                titleTypeIndividualCb.setSelected(true);
                break;
            case 2:
                titleTypeCompanyCb.setSelected(true);
                taxpayerNumTv.setHint("暂无");
                break;
            case 3:
                titleTypeGovernmentCb.setSelected(true);
                taxpayerNumTv.setHint("选填（可去抬头编辑页面补充）");
                break;
        }

        // The keyboard is closed and the register rows are re-toggled on every type redraw.
        MyElongUtils.hideSoftInput(this);
        updateRegisterVisibility();
    }

    /**
     * 输入校验
     */
    private boolean validateInput() {
        // Checks stop at the first failure, which shows a centered toast and returns false; text
        // fields also get focus and the keyboard.
        if (invoiceTitle == null) {
            ToastUtil.showCenter(this, getString(R.string.uc_hotel_fillin_need_invoicetitle));
            return false;
        }

        // Mode 1 requires both a digits-only phone and an email. Example: "138-0000" fails the
        // phone pattern.
        if (invoiceMode == 1) {
            String phone = contactPhoneEt.getText().toString().trim();
            if (StringUtils.isBlank(phone)) {
                ToastUtil.showCenter(this, getString(R.string.uc_invoice_phone_toast));
                focusEditText(contactPhoneEt);
                return false;
            } else if (!ElongValidator.checkStringWithRegex(phone, "^[0-9]+$")) {
                ToastUtil.showCenter(this, getString(R.string.uc_invoice_phone_toast));
                focusEditText(contactPhoneEt);
                return false;
            }

            String email = invoiceEmailEt.getText().toString().trim();
            if (StringUtils.isBlank(email)) {
                ToastUtil.showCenter(this, "请填写电子邮箱地址");
                focusEditText(invoiceEmailEt);
                return false;
            } else if (!ElongValidator.checkStringWithRegex(email, "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
                ToastUtil.showCenter(this, "请填写正确的电子邮箱地址");
                focusEditText(invoiceEmailEt);
                return false;
            }
        }

        // Mail modes require an address with non-blank name, phone and address content, the same
        // fields updateAddressView checks.
        if (invoiceMode == 0 || invoiceMode == 2) {
            if (addressEntity == null) {
                ToastUtil.showCenter(this, getString(R.string.uc_hotel_fillin_need_invoiceaddr));
                return false;
            } else {
                String mailAddress = addressEntity.getAddressContent();
                String mailAddressee = addressEntity.getName();
                String phone = addressEntity.getPhoneNumber();

                if (StringUtils.isBlank(mailAddressee)) {
                    ToastUtil.showCenter(this, "邮寄姓名不能为空");
                    return false;
                } else if (StringUtils.isBlank(phone)) {
                    ToastUtil.showCenter(this, "邮寄电话号码不能为空");
                    return false;
                } else if (StringUtils.isBlank(mailAddress)) {
                    ToastUtil.showCenter(this, "邮寄地址信息不能为空");
                    return false;
                }
            }
        }

        // Mode 3 requires only the email, with the same pattern as mode 1.
        if (invoiceMode == 3) {
            String email = invoiceEmailEt.getText().toString().trim();
            if (StringUtils.isBlank(email)) {
                ToastUtil.showCenter(this, "请填写电子邮箱地址");
                focusEditText(invoiceEmailEt);
                return false;
            } else if (!ElongValidator.checkStringWithRegex(email, "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
                ToastUtil.showCenter(this, "请填写正确的电子邮箱地址");
                focusEditText(invoiceEmailEt);
                return false;
            }
        }

        return true;
    }

    /* 获取点击提交后编辑的专票信息 */
    private DedicatedInvoiceItem buildDedicatedInvoiceItem() {
        // Copies the register data from invoiceTitle. It is only called after validateInput has
        // rejected a null title.
        DedicatedInvoiceItem item = new DedicatedInvoiceItem();
        item.taxPayerNum = invoiceTitle.taxPayerNum;
        item.sHotelAddress = invoiceTitle.registerAddress;
        item.registerPhoneNum = invoiceTitle.registerPhoneNum;
        item.taxRegisterBank = invoiceTitle.registerBank;
        item.registerBankNum = invoiceTitle.registerBankNum;
        return item;
    }

    @Override
    public void onStop() {
        // Tracing instrumentation calls wrap the lifecycle methods without changing their
        // behavior.
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelOrderInvoiceActivity.class.getName());
        super.onStop();
    }

    /**
     * 获取传入参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // The supported content list arrives as a JSON array string.
        supportInfos = JSON.parseArray(intent.getStringExtra("productInvoiceMainCustomer"),
                InvoiceContentSupportInfo.class);

        contentCode = intent.getStringExtra("contentCode");
        Serializable reissueParamsSer = intent.getSerializableExtra("ReissueInvoicesParams");

        // Both objects are accepted either as Serializable instances or as JSON strings.
        if (reissueParamsSer instanceof ReissueInvoicesParams) {
            reissueParams = (ReissueInvoicesParams) reissueParamsSer;
        } else if (reissueParamsSer instanceof String) {
            reissueParams = JSON.parseObject((String) reissueParamsSer, ReissueInvoicesParams.class);
        }

        Serializable customerInvoiceSer = intent.getSerializableExtra("customerInvoice");
        if (customerInvoiceSer instanceof CustomerInvoice) {
            customerInvoice = (CustomerInvoice) customerInvoiceSer;
        } else if (customerInvoiceSer instanceof String) {
            customerInvoice = JSON.parseObject((String) customerInvoiceSer, CustomerInvoice.class);
        }

        // Missing order data closes the page with a toast. Otherwise the box is pre-checked,
        // remarks are built and the modes and content selection are prepared.
        if (reissueParams == null) {
            ToastUtil.showText(this, "请传入订单信息");
            goBack();
        } else {
            needInvoiceCb.setChecked(true);
            remarks = buildRemarks();
            prepareInvoiceModes();
            updateBillToParty();
        }
    }

    private List<OrderInvoiceRemark> buildRemarks() {
        List<OrderInvoiceRemark> remarks = new ArrayList<>();
        OrderInvoiceRemark remark = new OrderInvoiceRemark();
        // Expects at least one reissue entity; only the first one's hotel, dates and room count
        // are used.
        ReissueInvoiceEntity entity = reissueParams.getReissueInvoiceEntities().get(0);
        remark.setCheckInDate(entity.getCheckInDate());
        remark.setCheckOutDate(entity.getCheckOutDate());
        remark.setHotelName(entity.getHotelName());
        remark.setRoomNum(entity.getRoomNum());
        remarks.add(remark);
        return remarks;
    }

    private void prepareInvoiceModes() {
        // An empty or missing content list leaves invoiceModes and contentsByMode null, and the
        // grid is then hidden.
        if (!MyElongUtils.isListEmpty(supportInfos)) {
            contentsByMode = new SparseArray<>();
            invoiceModes = new ArrayList<>();

            // 从supportInfos收集到所有的有效发票类型
            for (InvoiceContentSupportInfo contentInfo : supportInfos) {
                if (!MyElongUtils.isListEmpty(contentInfo.invoiceModeInfoList)) {
                    // removeAll before addAll drops entries equal to incoming ones, so each mode
                    // appears once. Example: content A with [1, 0] and B with [0, 2] give [1, 0],
                    // then [1], then [1, 0, 2].
                    invoiceModes.removeAll(contentInfo.invoiceModeInfoList);
                    invoiceModes.addAll(contentInfo.invoiceModeInfoList);
                }
            }

            // 处理消费内容和发票类型的对应关系
            for (InvoiceModeInfo invoiceModeInfo : invoiceModes) {
                // For each mode, collects the contents whose mode list contains it. With the
                // example above: 0 maps to [A, B], 1 to [A] and 2 to [B].
                ArrayList<InvoiceContentSupportInfo> contentSupportInfos = new ArrayList<>();

                // 轮询supportInfos，拿到支持当前发票类型的消费内容并添加
                for (InvoiceContentSupportInfo contentInfo : supportInfos) {
                    if (!MyElongUtils.isListEmpty(contentInfo.invoiceModeInfoList)
                            && contentInfo.invoiceModeInfoList.contains(invoiceModeInfo)) {
                        contentSupportInfos.add(contentInfo);
                    }
                }

                // 保存当前发票类型对应的消费内容集合
                contentsByMode.put(invoiceModeInfo.invoiceMode, contentSupportInfos);
            }
        }

        // 发票类型排序
        if (!MyElongUtils.isListEmpty(invoiceModes)) {
            // 将类型1的发票置于第一位
            int index = -1;
            // Mode 1 is moved to the front if present. Example: [0, 2, 1] becomes [1, 0, 2], which
            // also makes it the fallback in refreshInvoiceTypes.
            for (int i = 0; i < invoiceModes.size(); i++) {
                if (1 == invoiceModes.get(i).invoiceMode) {
                    index = i;
                    break;
                }
            }
            if (index > 0) {
                InvoiceModeInfo info = invoiceModes.remove(index);
                invoiceModes.add(0, info);
            }
        }

        // Runs even with no modes, so the grid is hidden. The content selection is then built for
        // whichever mode was chosen.
        refreshInvoiceTypes();

        // 刷新发票消费信息选择结果
        updateInvoiceContentSelection();
    }

    private void fillCustomerInvoice() {
        // 新建发票信息
        if (customerInvoice == null) {
            // An invoice passed in is updated in place, which keeps any fields this page does not
            // write.
            customerInvoice = new CustomerInvoice();
        }

        // 发票配送信息
        if (invoiceMode == 1 || invoiceMode == 3) {
            // 无需邮寄的发票不需要配送方式
            customerInvoice.delieverFeeType = 0;
            // Non-mail modes clear any delivery data the passed-in invoice held.
            customerInvoice.delieverFeeAmount = BigDecimal.ZERO;
            customerInvoice.delieverTypeFullName = "";
        } else {
            // 未选择配送方式时使用默认配送方式
            if (selectedDelieverType == null) {
                // Restores the local default if nothing is selected, so the three assignments
                // below never read a null selection.
                initDefaultDelieverType();
            }

            // 含配送方式信息
            customerInvoice.delieverFeeType = selectedDelieverType.delieverType;
            customerInvoice.delieverFeeAmount = selectedDelieverType.fee;
            customerInvoice.delieverTypeFullName = selectedDelieverType.title;
        }

        // 发票基本信息
        customerInvoice.invoiceType = invoiceMode;
        // Safe to dereference because validateInput has already rejected a null title.
        customerInvoice.invoiceTitle = invoiceTitle.invoiceTitle;
        if (selectedContent != null && StringUtils.isNotBlank(selectedContent.contentName)) {
            customerInvoice.type = selectedContent.contentName;
        } else {
            // Used when no content is selected or its name is blank, for instance when the mode
            // has no content list.
            customerInvoice.type = "代订房费";
        }

        // 发票抬头类型
        if (invoiceMode != 3) {
            // Mode 3 leaves userType and ITIN as they were. The tax number is taken from the
            // displayed text, so it matches what the user saw.
            customerInvoice.userType = titleType;

            // 税号
            customerInvoice.ITIN = taxpayerNumTv.getText().toString().trim();
        }

        // 联系电话
        if (invoiceMode == 1) {
            // Saved to preferences as well, so that fillContactPhone can pre-fill it next time.
            customerInvoice.phone = contactPhoneEt.getText().toString().trim();
            // 缓存输入的联系电话
            saveInvoicePhone(contactPhoneEt.getText().toString().trim());
        }

        // 电子邮箱
        if (invoiceMode == 1 || invoiceMode == 3) {
            // Saved to preferences, so fillEmail can pre-fill it next time.
            customerInvoice.electronicInvoiceEmail = invoiceEmailEt.getText().toString().trim();
            // 缓存输入的邮箱
            saveInvoiceEmail(invoiceEmailEt.getText().toString().trim());
        }

        // 邮寄信息
        if (invoiceMode == 0 || invoiceMode == 2) {
            customerInvoice.receiver = addressEntity.getName();
            // Taken from the displayed text, which may carry the "+code " prefix added by
            // updateAddressView.
            customerInvoice.phone = recipientPhoneTv.getText().toString().trim();
            customerInvoice.province = addressEntity.getProvince();
            customerInvoice.city = addressEntity.getCity();

            // Province and city are stored in their own fields, so the address joins only area,
            // content and door number. Example: "X", "Y", "Z" gives "XYZ".
            StringBuilder addressBuilder = new StringBuilder();
            if (!StringUtils.isBlank(addressEntity.addressArea)) {
                addressBuilder.append(addressEntity.addressArea);
            }
            addressBuilder.append(addressEntity.getAddressContent());
            if (!StringUtils.isBlank(addressEntity.addressDoorNum)) {
                addressBuilder.append(addressEntity.addressDoorNum);
            }
            customerInvoice.address = addressBuilder.toString();
        }

        if (invoiceMode == 2) {
            // 专票信息
            customerInvoice.dedicatedInvoiceInfo = buildDedicatedInvoiceItem();
        }

        // 发票备注信息
        if (invoiceMode != 3 && containInvoiceMarkCb.isChecked()) {
            // Remarks are attached only when the box is checked outside mode 3; otherwise any
            // stored remarks are cleared.
            customerInvoice.invoiceRemark = remarks;
        } else {
            customerInvoice.invoiceRemark = null;
        }

        // 可选配送方式列表
        if (delieverTypes != null) {
            // The loaded delivery options go along with the invoice; if the list never loaded, the
            // previous value is kept.
            customerInvoice.delieverTypeInfos = delieverTypes;
        }
    }

    /**
     * 刷新发票消费内容列表
     */
    private void updateInvoiceContentSelection() {
        // Does nothing until prepareInvoiceModes has built the map or when the current mode has no
        // contents.
        if (contentsByMode != null) {
            List<InvoiceContentSupportInfo> supportInfos = contentsByMode.get(invoiceMode);
            if (!MyElongUtils.isListEmpty(supportInfos)) {
                // A fresh adapter is built for each mode, since the popup shows only the current
                // mode's contents.
                contentAdapter = new InvoiceContentAdapter(this, R.layout.uc_checklist_item,
                        R.id.checklist_item_text, supportInfos);

                // The previously selected content's code wins, so switching modes keeps the same
                // content when it is offered. The intent's contentCode is used only before any
                // selection; otherwise the first item is chosen.
                int selectedIndex = 0;

                // 优先匹配已选中的内容，其次匹配传入的内容编码
                if (selectedContent != null) {
                    for (int i = 0; i < supportInfos.size(); i++) {
                        if (selectedContent.contentCode.equals(supportInfos.get(i).contentCode)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                } else if (StringUtils.isNotBlank(contentCode)) {
                    for (int i = 0; i < supportInfos.size(); i++) {
                        if (contentCode.equals(supportInfos.get(i).contentCode)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }

                selectedContentIndex = selectedIndex;
                if (selectedContentIndex < supportInfos.size()) {
                    selectedContent = supportInfos.get(selectedContentIndex);
                }

                if (selectedContent != null) {
                    // The new content name is shown straight away, replacing the previous mode's
                    // text.
                    newInvoiceContentTv.setText(selectedContent.contentName);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate so that the whole creation is measured.
        NBSTraceEngine.startTracing(HotelOrderInvoiceActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelOrderInvoiceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelOrderInvoiceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted( HotelOrderInvoiceActivity.class.getName());
        super.onStart(); 
        NBSAppInstrumentation.activityStartEndIns();
    }
}
