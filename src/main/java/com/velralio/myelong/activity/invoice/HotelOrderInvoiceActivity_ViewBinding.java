package com.velralio.myelong.activity.invoice;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.EditTextWithDel;
import com.velralio.myelong.ui.MaxHeightGridView;

/**
 * Binds the view fields of HotelOrderInvoiceActivity and the clicks its onViewClick handles.
 */
public class HotelOrderInvoiceActivity_ViewBinding implements Unbinder {
	private static final int[] CLICK_IDS = {R.id.ctv_need_invoice, R.id.rtv_submit, R.id.ll_invoice_title, R.id.ll_invoice_content_layout, R.id.ll_invoice_deliever_type, R.id.ll_invoice_mail_address, R.id.ctv_invoice_contain_remark, R.id.ctv_title_type_company, R.id.ctv_title_type_individual, R.id.ctv_title_type_government};

	private HotelOrderInvoiceActivity target;

	private View[] clickViews = new View[CLICK_IDS.length];

	@UiThread
	public HotelOrderInvoiceActivity_ViewBinding(final HotelOrderInvoiceActivity target, View source) {
		this.target = target;
		target.topTipTv = Utils.findRequiredViewAsType(source, R.id.topTipTv, "field 'topTipTv'", TextView.class);
		target.invoiceTipsTv = Utils.findRequiredViewAsType(source, R.id.invoice_tip_tv, "field 'invoiceTipsTv'", TextView.class);
		target.needInvoiceCb = Utils.findRequiredViewAsType(source, R.id.ctv_need_invoice, "field 'needInvoiceCb'", CheckedTextView.class);
		target.invoiceContainerLayout = Utils.findRequiredViewAsType(source, R.id.rll_invoice_container, "field 'invoiceContainerLayout'", RoundLinearLayout.class);
		target.invoiceTypeGv = Utils.findRequiredViewAsType(source, R.id.invoice_type_grid, "field 'invoiceTypeGv'", MaxHeightGridView.class);
		target.titleTypeLayout = Utils.findRequiredViewAsType(source, R.id.titleTypeLayout, "field 'titleTypeLayout'", LinearLayout.class);
		target.titleTypeLine = Utils.findRequiredView(source, R.id.invoice_title_divider, "field 'titleTypeLine'");
		target.titleTypeIndividualCb = Utils.findRequiredViewAsType(source, R.id.ctv_title_type_individual, "field 'titleTypeIndividualCb'", TextView.class);
		target.titleTypeCompanyCb = Utils.findRequiredViewAsType(source, R.id.ctv_title_type_company, "field 'titleTypeCompanyCb'", TextView.class);
		target.titleTypeGovernmentCb = Utils.findRequiredViewAsType(source, R.id.ctv_title_type_government, "field 'titleTypeGovernmentCb'", TextView.class);
		target.invoiceTitleTv = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title_content, "field 'invoiceTitleTv'", TextView.class);
		target.billToPartyLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_to_party, "field 'billToPartyLayout'", LinearLayout.class);
		target.billToPartyLine = Utils.findRequiredView(source, R.id.bill_to_party_divider, "field 'billToPartyLine'");
		target.billToPartyTv = Utils.findRequiredViewAsType(source, R.id.ll_bill_to_party_content, "field 'billToPartyTv'", TextView.class);
		target.taxInfoLayout = Utils.findRequiredViewAsType(source, R.id.new_tax_layout, "field 'taxInfoLayout'", LinearLayout.class);
		target.taxpayerNumTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_taxpayer_num, "field 'taxpayerNumTv'", TextView.class);
		target.registerAddrLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_register_addr, "field 'registerAddrLayout'", LinearLayout.class);
		target.registerAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_register_addr, "field 'registerAddrTv'", TextView.class);
		target.registerPhoneLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_register_phone, "field 'registerPhoneLayout'", LinearLayout.class);
		target.registerPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_register_phone, "field 'registerPhoneTv'", TextView.class);
		target.registerBankLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_register_bank, "field 'registerBankLayout'", LinearLayout.class);
		target.registerBankTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_register_bank, "field 'registerBankTv'", TextView.class);
		target.registerBankNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_register_bank_num, "field 'registerBankNumLayout'", LinearLayout.class);
		target.registerBankNumTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_register_bank_num, "field 'registerBankNumTv'", TextView.class);
		target.contactPhoneLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_contact_phone, "field 'contactPhoneLayout'", LinearLayout.class);
		target.contactPhoneLine = Utils.findRequiredView(source, R.id.invoice_contact_phone_divider, "field 'contactPhoneLine'");
		target.contactPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_invoice_contact_phone, "field 'contactPhoneEt'", EditTextWithDel.class);
		target.emailLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_email, "field 'emailLayout'", LinearLayout.class);
		target.emailLine = Utils.findRequiredView(source, R.id.invoice_email_divider, "field 'emailLine'");
		target.invoiceEmailEt = Utils.findRequiredViewAsType(source, R.id.et_invoice_email, "field 'invoiceEmailEt'", EditTextWithDel.class);
		target.delieverTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_deliever_type, "field 'delieverTypeLayout'", LinearLayout.class);
		target.delieverTypeLine = Utils.findRequiredView(source, R.id.invoice_deliever_type_divider, "field 'delieverTypeLine'");
		target.delieverTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_deliever_type_content, "field 'delieverTypeTv'", TextView.class);
		target.delieverTypeArrowView = Utils.findRequiredViewAsType(source, R.id.iv_invoice_deliever_type_arrow, "field 'delieverTypeArrowView'", ImageView.class);
		target.invoiceContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content_layout, "field 'invoiceContentLayout'", LinearLayout.class);
		target.invoiceContentLine = Utils.findRequiredView(source, R.id.invoice_content_divider, "field 'invoiceContentLine'");
		target.newInvoiceContentTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'newInvoiceContentTv'", TextView.class);
		target.delieverAddrLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_mail_address, "field 'delieverAddrLayout'", LinearLayout.class);
		target.delieverAddrLine = Utils.findRequiredView(source, R.id.invoice_mail_address_divider, "field 'delieverAddrLine'");
		target.mailNameAndPhoneLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_mail_name_phone, "field 'mailNameAndPhoneLayout'", LinearLayout.class);
		target.addresseeTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mail_addressee, "field 'addresseeTv'", TextView.class);
		target.recipientPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mail_recipient_phone, "field 'recipientPhoneTv'", TextView.class);
		target.mailAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mail_address, "field 'mailAddressTv'", TextView.class);
		target.remarkSwitchLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_remark_switch, "field 'remarkSwitchLayout'", LinearLayout.class);
		target.remarkSwitchLine = Utils.findRequiredView(source, R.id.invoice_remark_switch_divider, "field 'remarkSwitchLine'");
		target.containInvoiceMarkCb = Utils.findRequiredViewAsType(source, R.id.ctv_invoice_contain_remark, "field 'containInvoiceMarkCb'", CheckedTextView.class);
		target.remarkInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_remarkinfo, "field 'remarkInfoLayout'", LinearLayout.class);
		target.hotelNameTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_hotel_name, "field 'hotelNameTv'", TextView.class);
		target.checkDateTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_check_date, "field 'checkDateTv'", TextView.class);
		target.roomAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_invoice_room_amount, "field 'roomAmountTv'", TextView.class);
		target.depositTipTv = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tip, "field 'depositTipTv'", TextView.class);
		// A debounced listener, so a rapid double tap calls onViewClick only once.
		DebouncingOnClickListener click = new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				NBSActionInstrumentation.onClickEventEnter(clicked, this);
				target.onViewClick(clicked);
				NBSActionInstrumentation.onClickEventExit();
			}
		};
		for (int i = 0; i < CLICK_IDS.length; i++) {
			clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClick'");
			clickViews[i].setOnClickListener(click);
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		HotelOrderInvoiceActivity target = this.target;
		// Unbinding twice throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.topTipTv = null;
		target.invoiceTipsTv = null;
		target.needInvoiceCb = null;
		target.invoiceContainerLayout = null;
		target.invoiceTypeGv = null;
		target.titleTypeLayout = null;
		target.titleTypeLine = null;
		target.titleTypeIndividualCb = null;
		target.titleTypeCompanyCb = null;
		target.titleTypeGovernmentCb = null;
		target.invoiceTitleTv = null;
		target.billToPartyLayout = null;
		target.billToPartyLine = null;
		target.billToPartyTv = null;
		target.taxInfoLayout = null;
		target.taxpayerNumTv = null;
		target.registerAddrLayout = null;
		target.registerAddrTv = null;
		target.registerPhoneLayout = null;
		target.registerPhoneTv = null;
		target.registerBankLayout = null;
		target.registerBankTv = null;
		target.registerBankNumLayout = null;
		target.registerBankNumTv = null;
		target.contactPhoneLayout = null;
		target.contactPhoneLine = null;
		target.contactPhoneEt = null;
		target.emailLayout = null;
		target.emailLine = null;
		target.invoiceEmailEt = null;
		target.delieverTypeLayout = null;
		target.delieverTypeLine = null;
		target.delieverTypeTv = null;
		target.delieverTypeArrowView = null;
		target.invoiceContentLayout = null;
		target.invoiceContentLine = null;
		target.newInvoiceContentTv = null;
		target.delieverAddrLayout = null;
		target.delieverAddrLine = null;
		target.mailNameAndPhoneLayout = null;
		target.addresseeTv = null;
		target.recipientPhoneTv = null;
		target.mailAddressTv = null;
		target.remarkSwitchLayout = null;
		target.remarkSwitchLine = null;
		target.containInvoiceMarkCb = null;
		target.remarkInfoLayout = null;
		target.hotelNameTv = null;
		target.checkDateTv = null;
		target.roomAmountTv = null;
		target.depositTipTv = null;

		// Detaching the listeners stops the views from keeping a reference to the activity.
		for (View view : clickViews) {
			view.setOnClickListener(null);
		}
		clickViews = null;
	}
}
