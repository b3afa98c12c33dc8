/*
 * Static helpers for choosing a payment method at the counter: a tagIndex comparator, yuan price
 * text, popups for switching methods, a message naming methods that cannot be combined with the
 * cash account, an analytics event, and a join of product codes. Each popup helper first hides the
 * keyboard, then shows a full window centred on the activity's decor view. All popup helpers
 * except showExchangePopup return the window, so the caller can dismiss it later. The conflict
 * message and the code join both read per-method flags, from PaymentSortInfo and PayMethodBean
 * respectively.
 */
package com.velralio.payment.extraction.state;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.adapter.BookingPaymentRecyclerAdapter;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.customview.BookingPayMethodPopupWindow;
import com.velralio.payment.customview.NewPayMethodPopupWindow;
import com.velralio.payment.customview.PayMethodPopupWindow;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.extraction.state.method.NewCashDeskPayMethodAdapter;
import com.velralio.payment.extraction.state.method.PayMethodBaseAdapter;
import com.velralio.payment.extraction.state.method.newpayment.NewPaymentCounterAdapter;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PayMethodUtil {

	/** 按tagIndex升序排序 */
	public static class MyComparator implements Comparator<PayMethodBean> {
		@Override
		public int compare(PayMethodBean lhs, PayMethodBean rhs) {
			// Ascending by tagIndex, and equal indexes compare as 0. For example, a bean with
			// index 0 sorts before one with index 3.
			return Integer.valueOf(lhs.getTagIndex()).compareTo(
					Integer.valueOf(rhs.getTagIndex()));
		}

	}

	public static String formatYuanPrice(double rmb, boolean hasDecimal) {
		// With hasDecimal true, the amount text comes from PaymentUtil.formatAmount.
		if (hasDecimal) {
			return "¥" + PaymentUtil.formatAmount(rmb);
		} else {
			// Math.round rounds half up to a long, so 12.5 gives "¥13", 12.4 gives "¥12" and -2.5
			// gives "¥-2".
			return "¥" + Math.round(rmb);
		}
	}

	@SuppressLint("InflateParams")
	public static void showExchangePopup(BaseActivity context, String title,
			PayMethodBaseAdapter adapter) {

		PaymentUtil.hideKeyboard(context);

		// The layout is inflated with a null root, which is why the InflateParams lint warning is
		// suppressed.
		View customView = LayoutInflater.from(context).inflate(
				R.layout.pm_payment_popup_exchange_paymethod, null);
		// The fourth argument makes the popup focusable, so it receives the back key and touch
		// input while it is shown.
		final PopupWindow popupWindow = new PopupWindow(customView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.payment_popoutwindow_animation);
		// On older platform versions, a PopupWindow only dismisses on an outside touch or the back
		// key when it has a background drawable.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x09900000));

		if (!PaymentUtil.isEmptyValue(title)) {
			View popup_paymethod_title = customView
					.findViewById(R.id.payment_popup_paymethods_title);
			// The instanceof test lets a layout where this id is not a TextView skip the title
			// without a ClassCastException.
			if (popup_paymethod_title != null
					&& popup_paymethod_title instanceof TextView) {
				((TextView) popup_paymethod_title).setText(title);
			}
		}

		// 设置ListView的高度
		if (!PaymentUtil.isEmptyValue(adapter)) {
			ListView mCashDeskListView = (ListView) customView
					.findViewById(R.id.payment_popup_paymethods_container);
			// The adapter is attached only when the list has none. The adapter then receives the
			// popup, so its own code can act on the window.
			if (mCashDeskListView != null
					&& mCashDeskListView.getAdapter() == null) {
				mCashDeskListView.setAdapter(adapter);
				// Sizes the list through PaymentUtil with a count of 4.
				PaymentUtil.setListViewHeightByItems(mCashDeskListView, 4);
				adapter.notifyDataSetChanged();
				adapter.setPopupWindow(popupWindow);
			}
		}

		customView.findViewById(R.id.payment_exchange_paymethod_container)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The NBS enter and exit calls bracket the click body and must stay
						// paired.
						NBSActionInstrumentation.onClickEventEnter(v, this);
						// Guarded so that a tap arriving after the window has already closed does
						// nothing.
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});

		popupWindow.setOutsideTouchable(true);
		// showAtLocation needs the activity's window token, so this must run after that window is
		// attached.
		popupWindow.showAtLocation(context.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	@SuppressLint("InflateParams")
	public static PopupWindow showCashDeskPopup(BaseActivity context,
			String title, NewCashDeskPayMethodAdapter adapter) {

		PaymentUtil.hideKeyboard(context);
		// Same pattern as showExchangePopup, but the custom window class builds its own content
		// from the title and adapter.
		PayMethodPopupWindow popupWindow = new PayMethodPopupWindow(context,
				title, adapter);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(context.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
		return popupWindow;
	}

	@SuppressLint("InflateParams")
	public static PopupWindow showCounterPopup(BaseActivity context,
			String title, NewPaymentCounterAdapter adapter) {
		PaymentUtil.hideKeyboard(context);
		// The counter variant uses NewPayMethodPopupWindow with a NewPaymentCounterAdapter and
		// otherwise behaves like showCashDeskPopup.
		NewPayMethodPopupWindow popupWindow = new NewPayMethodPopupWindow(
				context, title, adapter);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(context.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
		return popupWindow;
	}

	//booking的支付切换弹框
	public static PopupWindow showBookingPopup(BaseActivity context, String title, BookingPaymentRecyclerAdapter adapter) {
		// The booking variant wraps a RecyclerView adapter in BookingPayMethodPopupWindow.
		PaymentUtil.hideKeyboard(context);
		BookingPayMethodPopupWindow popupWindow = new BookingPayMethodPopupWindow(context, title, adapter);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		return popupWindow;
	}

	/**
	 * 现金账户的校验：不支持与现金账户同时使用的支付方式，拼接到提示消息中
	 */
	public static String buildCaConflictMessage(
			Map<PayMethodType, PaymentSortInfo> payMethodMap) {
		// An empty string means no conflict. It is returned for a null or empty map and when no
		// listed method lacks CA support.
		String conflictMessage = "";
		if (PaymentUtil.isEmptyValue(payMethodMap) || payMethodMap.size() == 0) {
			return conflictMessage;
		}
		// Only these seven types are checked, in this fixed order. CMBPAY and the card brands are
		// never named, whatever their flag. Each checked key must map to a non-null
		// PaymentSortInfo, because its supportCaFlag is read directly.
		if (payMethodMap.containsKey(PayMethodType.CREDIT)
				&& !payMethodMap.get(PayMethodType.CREDIT).supportCaFlag) {
			conflictMessage += "信用卡、";
		}
		if (payMethodMap.containsKey(PayMethodType.WEIXIN)
				&& !payMethodMap.get(PayMethodType.WEIXIN).supportCaFlag) {
			conflictMessage += "微信支付、";
		}
		if (payMethodMap.containsKey(PayMethodType.ALIPAY)
				&& !payMethodMap.get(PayMethodType.ALIPAY).supportCaFlag) {
			conflictMessage += "支付宝、";
		}
		if (payMethodMap.containsKey(PayMethodType.DEBIT)
				&& !payMethodMap.get(PayMethodType.DEBIT).supportCaFlag) {
			conflictMessage += "储蓄卡、";
		}
		if (payMethodMap.containsKey(PayMethodType.WXSHAREPAY)
				&& !payMethodMap.get(PayMethodType.WXSHAREPAY).supportCaFlag) {
			conflictMessage += "微信朋友代付、";
		}
		if (payMethodMap.containsKey(PayMethodType.QQPAY)
				&& !payMethodMap.get(PayMethodType.QQPAY).supportCaFlag) {
			conflictMessage += "QQ钱包支付、";
		}
		if (payMethodMap.containsKey(PayMethodType.REAPALPAY)
				&& !payMethodMap.get(PayMethodType.REAPALPAY).supportCaFlag) {
			conflictMessage += "Face Pay支付、";
		}
		// Example: CREDIT and ALIPAY both have supportCaFlag false. The text builds up as
		// "信用卡、支付宝、", the trailing "、" is cut off, and the result is "现金账户不能与信用卡、支付宝同时使用".
		if (!PaymentUtil.isEmptyValue(conflictMessage)) {
			conflictMessage = conflictMessage
					.endsWith("、") ? conflictMessage.substring(0,
							conflictMessage.length() - 1) : conflictMessage;
			conflictMessage = "现金账户不能与" + conflictMessage
					+ "同时使用";
		}
		return conflictMessage;
	}

	public static void recordPayMethodEvent(String clickFor, int orderId, String pmResId) {
		// Logged under clickFor as both the page and event argument, with the resource id as "pmr"
		// and the order id as "oid".
		HashMap<String, Object> map  = new HashMap<String, Object>();
		map.put("pmr", pmResId);
		map.put("oid", orderId);
		PaymentCountlyUtils.logPageInfoWithExtra(clickFor, clickFor, map);
	}


	/** The product codes of the methods that may be paid together with the cash account, comma separated. */
	public static String getPayMethodCode(Map<PayMethodType, PayMethodBean> methods) {
		// Returns an empty string for a null map or when no bean qualifies.
		StringBuilder codes = new StringBuilder();
		if (methods != null) {
			for (PayMethodBean bean : methods.values()) {
				// Null beans, beans without CA support and beans with a null code are all skipped.
				if (bean != null && bean.isSupportPayWithCA() && bean.getProductCode() != null) {
					// A comma goes in only before a later code, so there is never a leading or
					// trailing comma. Codes "A" and "B" give "A,B", in the map's iteration order,
					// and duplicates are kept.
					if (codes.length() > 0) {
						codes.append(',');
					}
					codes.append(bean.getProductCode());
				}
			}
		}
		return codes.toString();
	}
}
