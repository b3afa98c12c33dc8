/*
 * Binds payment-method rows for the counter screen and hands every click straight to
 * PaymentServiceController, keeping no selection state of its own. Saved-card rows show the bank
 * icon and name, a card-type label, a masked decrypted number and the holder name. Other rows take
 * their icon and name from the method type's info map, or the name from the CI card when one is
 * present, plus promotion text. PayMethodSubState builds two instances, one over the short inline
 * list and one over the full list for the popup.
 */
package com.velralio.payment.extraction.state.method;

import android.util.SparseArray;
import android.view.View;

import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.entity.Bankcard;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Map;

public class PayMethodSubAdapter extends PayMethodBaseAdapter {

	/**
	 * Each adapter keeps its own reference, so nulling the state's controller on release does not
	 * clear this one.
	 */
	private PaymentServiceController serviceController;

	public PayMethodSubAdapter(BaseActivity activity,
			SparseArray<PayMethodBean> orderlyPayMenthods,
			PaymentServiceController serviceController) {
		super(activity, orderlyPayMenthods);
		this.serviceController = serviceController;
	}

	@Override
	protected void bindBankCardMethodData(View convertView,
			ViewHolder bankCardHolder,
			final PayMethodBean methodBean) {
		Bankcard card = methodBean.getHistoryCard();
		
		int iconResourceId = CreditCardPayUtil.getBankIconById(String
				.valueOf(card.getCardCategoryId()));
		// A result of -1 means there is no icon for this category id, so the existing background
		// is kept.
		if (iconResourceId!=-1) {
			bankCardHolder.bankcard_icon.setBackgroundResource(iconResourceId);
		}
		if (activity instanceof AbsPaymentCounterActivity) {
			bankCardHolder.bankcard_name.setText(serviceController.getBankName(card.getCardCategoryId(),
							card.getBankcardType()));
		}

		// Card type 2 gets the debit-card label, and any other value gets the credit-card label.
		bankCardHolder.bankcard_type
				.setText(card.getBankcardType() == 2 ? "储蓄卡"
						: "信用卡");
		String bankCardNumStr = card.getBankcardNo();

		// Only non-empty numbers are decrypted and then masked; an empty value is written to the
		// view unchanged.
		if (!PaymentUtil.isEmptyString(bankCardNumStr)) {
			bankCardNumStr = BankCardUtil.showMarkStr(PaymentUtil
					.decodingAndDecrypt(bankCardNumStr));
		}
		bankCardHolder.bankcard_number.setText(bankCardNumStr);
		bankCardHolder.bankcard_holdername.setText(card.getBankcardHolder());

		convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						processCardItemClickEvent(methodBean);
						NBSEventTraceEngine.onClickEventExit();
					}
				});

	}

	/**
	 * The popup window is passed along for the controller to handle instead of being dismissed
	 * here.
	 */
	protected void processCardItemClickEvent(PayMethodBean methodBean) {
		if (activity instanceof AbsPaymentCounterActivity) {
			serviceController.onBankCardItemClick(methodBean, window);
		}

	}

	@Override
	protected void bindCommonMethodData(View convertView,
			ViewHolder commonHolder,
			final PayMethodBean methodBean) {
		Map<String, Object> typeInfo = methodBean.getMethodType().getTypeInfo();

		// These fallbacks apply when the map has no Integer resourceId or no String name: 0 clears
		// the icon background and the name is left blank.
		Integer typeResouceId = 0;
		String typeName = "";

		if (typeInfo.get("resourceId") instanceof Integer) {
			typeResouceId = (Integer) typeInfo.get("resourceId");
		}

		if (!PaymentUtil.isEmptyString(methodBean.getCiCard())) {
			typeName = methodBean.getCiCard().getBankDesc();
		} else {
			if (typeInfo.get("name") instanceof String) {
				typeName = (String) typeInfo.get("name");
			}
		}

		setCommonMethodData(commonHolder, typeResouceId, typeName,
				methodBean.getPromotionText());

		convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						processCommonItemClickEvent(methodBean);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
	}

	private void setCommonMethodData(ViewHolder holder, int iconRecouce,
			String nameStr, String promotionStr) {
		holder.pay_method_icon
				.setBackgroundResource(iconRecouce);
		holder.pay_method_name.setText(nameStr);
		holder.pay_method_promotion.setText(promotionStr);
	}

	protected void processCommonItemClickEvent(PayMethodBean methodBean) {
		if (activity instanceof AbsPaymentCounterActivity) {
			serviceController.onPayMethodItemClick(methodBean);
		}

		// The popup is closed after a selection whatever the activity type, and clearing window
		// keeps a later click from acting on the dismissed popup.
		if (window != null && window.isShowing()) {
			window.dismiss();
			window = null;
		}
	}

}
