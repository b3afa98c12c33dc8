/*
 * Builds the ordered payment-method list for the counter screen and shows a short inline list with
 * a "more" tag that opens the full list in a popup. Each refresh or CA-switch change first
 * rebuilds the data, method types first and saved cards after, and trims a copy to the display
 * limit; only then are the views updated. The first view pass creates two PayMethodSubAdapter
 * instances: one over the full list, kept on the data bus for the popup, and one over the trimmed
 * copy, set on the inline ListView. Later passes only notify both adapters.
 */
package com.velralio.payment.extraction.state.method;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.hotel.ui.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.entity.Bankcard;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.extraction.state.PayMethodType;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PayMethodSubState extends PayMethodBaseState {

	public PayMethodSubState(AbsPaymentCounterActivity paymentActivity,
			PaymentServiceController serviceController) {
		super(paymentActivity, serviceController);
		// This is only the starting limit; initPayMethodData replaces it with the data bus default
		// on every rebuild.
		showAdapterItemCount = 3;
	}

	@Override
	public void refreshPayMethodContainer(List<Bankcard> historyCards) {
		// CA filtering applies when CA is open or when a positive CA amount is already set.
		initPayMethodData(
				historyCards,
				paymentDataBus.isCAOpen()
						|| paymentDataBus.getCaPayAmount() > 0);

		initPayMehtodView();
	}

	private void initPayMethodData(List<Bankcard> historyCards,
			boolean filtWithCASwitch) {

		orderlyPayMenthods.clear();

		// The starting key is the size just after clear, so the method types fill from key 0.
		PayMethodUtil.getPayMethodsWithCASwtich(orderlyPayMenthods,
				paymentDataBus, filtWithCASwitch, orderlyPayMenthods.size());

		// 将历史卡依次追加到支付方式集合
		if (!PaymentUtil.isEmptyString(historyCards) && historyCards.size() > 0) {
			// History cards take the next keys in order. For example, with four method types at
			// keys 0 to 3, two cards go to keys 4 and 5, which keeps the keys contiguous.
			int countIndex = orderlyPayMenthods.size();
			PayMethodBean methodBean;

			for (Bankcard card : historyCards) {
				methodBean = new PayMethodBean();
				methodBean.setMethodType(PayMethodType.BANKCARD);
				methodBean.setHistoryCard(card);
				orderlyPayMenthods.put(countIndex, methodBean);
				countIndex += 1;
			}

		}

		showAdapterItemCount = paymentDataBus.getDefaultDisplayCount();
		// A default of zero or less falls back to 3 rows.
		if (showAdapterItemCount < 1) {
			showAdapterItemCount = 3;
		}

		updateLimitAdapterData(orderlyPayMenthods, simpleMethodAdapterData,
				showAdapterItemCount);

	}

	private void initPayMehtodView() {

		// If the ListView exists but has no adapter, neither branch runs and only the visibility
		// and height steps below take effect.
		if (paymethod_container_listView != null
				&& paymethod_container_listView.getAdapter() != null) {
			((BaseAdapter) paymethod_container_listView.getAdapter())
					.notifyDataSetChanged();
			paymentDataBus.getPaymethodAdapter().notifyDataSetChanged();

		} else if (paymethod_container_listView == null) {

			paymentDataBus
					.setPaymethod_container((LinearLayout) paymentActivity
							.findViewById(R.id.payment_counter_method_container));
			paymentDataBus
					.setPaymethodAdapter(new PayMethodSubAdapter(
							paymentActivity, orderlyPayMenthods,
							serviceController));
			paymethod_container_listView = (ListView) paymentDataBus
					.getPaymethod_container().findViewById(
							R.id.payment_counter_method_listview);
			// The inline list gets its own adapter over the trimmed copy, separate from the
			// full-list adapter that the popup uses.
			paymethod_container_listView
					.setAdapter(new PayMethodSubAdapter(paymentActivity,
							simpleMethodAdapterData, serviceController));

			payment_paymethod_more_tag = paymentDataBus.getPaymethod_container()
					.findViewById(R.id.payment_paymethod_more_tag);
			payment_paymethod_more_tag
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							PayMethodUtil.popupPayMethodExchangeWindow(
									PayMethodSubState.this.paymentActivity,
									"选择支付方式", paymentDataBus.getPaymethodAdapter());
							NBSEventTraceEngine.onClickEventExit();
						}
					});

		}
		// The tag shows only when some rows are hidden: eight methods with a limit of 3 show it,
		// while three methods do not.
		if (orderlyPayMenthods.size() <= showAdapterItemCount) {
			payment_paymethod_more_tag.setVisibility(View.GONE);
		} else {
			payment_paymethod_more_tag.setVisibility(View.VISIBLE);
		}
		PaymentUtil.setListViewHeightBasedOnChildren(paymethod_container_listView);
	}

	@Override
	public void filtPayMethodWithCASwitch(boolean CASwitchStatus) {
		initPayMethodData(paymentDataBus.getHistoryCards(), CASwitchStatus);

		initPayMehtodView();
	}

	@Override
	public void release() {
		super.release();
		// The adapters keep their own controller references, so this does not detach them.
		this.serviceController = null;
	}
}
