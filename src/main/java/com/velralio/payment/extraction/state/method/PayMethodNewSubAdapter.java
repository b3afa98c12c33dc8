/*
 * Binds payment-method rows for a list that both the order-fill screen and a floating popup use,
 * and routes each click according to fromFlag. Saved-card rows show the bank icon and name, a
 * card-type label, a masked decrypted number and the holder name. Other rows show an icon, a name
 * and promotion text taken from the method type's info map. In list mode a click makes the tapped
 * bean the recommended one and redraws the rows, which moves selected_icon; in float mode the
 * click goes to PaymentServiceController. Clicks only act when the activity is an
 * AbsPaymentCounterActivity.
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

public class PayMethodNewSubAdapter extends PayMethodBaseAdapter {

	/**
	 * fromFlag value for the inline list, where a click marks the recommended row locally and
	 * selected_icon is shown or hidden per row.
	 */
	public static final int FLAG_PAYMETHOD_LIST = 0;

	/**
	 * fromFlag value for the floating popup, where clicks are handed to the controller and
	 * selected_icon visibility is not touched.
	 */
	public static final int FLAG_PAYMETHOD_FLOAT = 1;

	private PaymentServiceController serviceController;

	public PayMethodNewSubAdapter(BaseActivity activity,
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
		int iconResourceId =  CreditCardPayUtil
				.getBankIconById(String.valueOf(card.getCardCategoryId()));
		// getBankIconById returns -1 when no icon is known, and the icon view then keeps whatever
		// background it already had.
		if (iconResourceId!=-1) {
			bankCardHolder.bankcard_icon.setBackgroundResource(iconResourceId);
		}
		if (activity instanceof AbsPaymentCounterActivity) {
			bankCardHolder.bankcard_name.setText(serviceController.getBankName(card.getCardCategoryId(),
							card.getBankcardType()));
		}

		// Type 2 gets the debit-card label, and every other value, including unknown ones, gets
		// the credit-card label.
		bankCardHolder.bankcard_type
				.setText(card.getBankcardType() == 2 ? "储蓄卡"
						: "信用卡");
		String bankCardNumStr = card.getBankcardNo();

		// A stored number is decrypted and then masked for display; an empty number is written as
		// is and skips decryption.
		if (!PaymentUtil.isEmptyString(bankCardNumStr)) {
			bankCardNumStr = BankCardUtil.showMarkStr(PaymentUtil
					.decodingAndDecrypt(bankCardNumStr));
		}
		bankCardHolder.bankcard_number.setText(bankCardNumStr);
		bankCardHolder.bankcard_holdername.setText(card.getBankcardHolder());

		// 订单填写 和浮动页面都用该Adapter
		if (fromFlag == FLAG_PAYMETHOD_LIST) {
			if (methodBean.isRecommend()) {
				bankCardHolder.selected_icon
						.setVisibility(View.VISIBLE);
			} else {
				bankCardHolder.selected_icon
						.setVisibility(View.GONE);
			}
		}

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
	 * A flag other than the two constants, or an activity that is not a counter activity, makes
	 * the click do nothing. Unlike the common-row path, the popup window is passed on here rather
	 * than dismissed.
	 */
	protected void processCardItemClickEvent(PayMethodBean methodBean) {
		if (activity instanceof AbsPaymentCounterActivity) {
			if (fromFlag == FLAG_PAYMETHOD_LIST) {
				processItemClickEvent(methodBean);
			} else if (fromFlag == FLAG_PAYMETHOD_FLOAT) {
				serviceController.onBankCardItemClick(methodBean, window);
			}
		}

	}

	@Override
	protected void bindCommonMethodData(View convertView,
			ViewHolder commonHolder,
			final PayMethodBean methodBean) {
		Map<String, Object> typeInfo = methodBean.getMethodType().getTypeInfo();

		// These defaults are used when the map lacks a value of the right type: a resource id of
		// 0, which setBackgroundResource treats as clearing the background, and an empty name.
		Integer typeResouceId = 0;
		String typeName = "";

		if (typeInfo.get("resourceId") instanceof Integer) {
			typeResouceId = (Integer) typeInfo.get("resourceId");
		}

		// A non-empty CI card supplies its bank description as the row name, which takes
		// precedence over the map's name.
		if (!PaymentUtil.isEmptyString(methodBean.getCiCard())) {
			typeName = methodBean.getCiCard().getBankDesc();
		} else {
			if (typeInfo.get("name") instanceof String) {
				typeName = (String) typeInfo.get("name");
			}
		}

		setCommonMethodData(commonHolder, typeResouceId, typeName,
				methodBean.getPromotionText());
		

		if (fromFlag == FLAG_PAYMETHOD_LIST) {
			commonHolder.selected_icon
					.setVisibility(methodBean.isRecommend() ? View.VISIBLE
							: View.GONE);
		}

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
			if (fromFlag == FLAG_PAYMETHOD_LIST) {
				processItemClickEvent(methodBean);
			} else if (fromFlag == FLAG_PAYMETHOD_FLOAT) {
				serviceController.onPayMethodItemClick(methodBean);
			}

		}

		// After any common-row click, the popup is closed if it is showing and the reference is
		// dropped, so a later click does not act on a dismissed window.
		if (window != null && window.isShowing()) {
			window.dismiss();
			window = null;
		}
	}

	/**
	 * The loop reads keys 0 to size-1 with get, so it assumes the keys run contiguously from 0.
	 * Afterwards the clicked bean is the only one marked recommended, and notifyDataSetChanged
	 * re-binds the rows so selected_icon follows it.
	 */
	protected void processItemClickEvent(PayMethodBean methodBean) {
		int size = orderlyPayMenthods.size();
		for (int i = 0; i < size; i++) {
			orderlyPayMenthods.get(i).setRecommend(false);
		}
		methodBean.setRecommend(true);
		this.notifyDataSetChanged();
	}
}
