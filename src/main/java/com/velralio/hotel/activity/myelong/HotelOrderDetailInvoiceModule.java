/*
 * Helpers for the postage fee on an order's paper invoice: they launch a payment screen for that
 * fee and turn invoice and order status into display values. payInvoiceOrder takes the first
 * invoice item's receiver details and the list's amount, trade number, notify URL and business
 * type, and hands them to startPayCounter. startPayCounter picks a plugin intent by business type
 * and starts it for a result. getRefundStatusText calls getMailStatusText once the transaction
 * status is 3. Every method shares the Context given to the constructor.
 */
package com.velralio.hotel.activity.myelong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.hotel.entity.ClientStatus;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.InvoicePayStatus;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

public class HotelOrderDetailInvoiceModule {

	/**
	 * Kept for the object's lifetime; payInvoiceOrder casts it to Activity, so callers that pay
	 * must pass an Activity.
	 */
	private Context context;

	public HotelOrderDetailInvoiceModule(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 发票邮寄费支付
	 * 
	 * @param hotelInvoiceInfoList
	 * @param requestCode
	 * @param orderNo
	 */
	public void payInvoiceOrder(
			HotelInvoiceInfoList hotelInvoiceInfoList, int requestCode, long orderNo) {
		// 使用第一张发票
		if (hotelInvoiceInfoList != null) {
		// Nothing happens on a null list, a null item list or an empty one. Only item 0 supplies
		// the receiver name, phone and address, while the amount, token, notify URL and business
		// type come from the list itself.
		List<InvoiceItem> invoiceList = hotelInvoiceInfoList
				.getInvoiceItems();
		if (invoiceList != null && invoiceList.size() > 0) {
			InvoiceItem invoice = invoiceList.get(0);

					// Passes false as isCanback and the view-order label as the back-confirm text;
					// requestCode comes back to the hosting Activity's onActivityResult.
					startPayCounter(
							(Activity) context,
							hotelInvoiceInfoList.getPayAmount(),
							hotelInvoiceInfoList.getTradeNo(),
							hotelInvoiceInfoList.getNotifyUrl(),
							hotelInvoiceInfoList.getBusinessType(),
									orderNo,
							invoice.getRecevierName(),
							invoice.getRecevierPhone(),
									invoice.getAddress(),
							false,
									"查看订单",requestCode);
		}
		}
	}

		/************
		 * 发票 退款状态
		 * ************/
		public String getRefundStatusText(HotelInvoiceInfoList invoiceORder) {
			// The result stays empty unless the pay status has detail type 4, a process type of 0,
			// 7 or 9 and a positive refundable amount; intValue drops the fraction, so an amount
			// of 0.5 counts as 0.
			String riText = "";
			InvoicePayStatus payInvoice = invoiceORder
					.getInvoicePayStatus();
			if (payInvoice.getDetailType() == 4
					&& (payInvoice.getTransactionProcessType() == 0
							|| payInvoice.getTransactionProcessType() == 7 ||  payInvoice.getTransactionProcessType() == 9)
							&& payInvoice.getCanRefundAmount().intValue() > 0) {
				// Statuses 0, 1, 2 and 4 all read as processing, status 3 reports the mail state
				// instead, and any other status leaves the text empty.
				if (payInvoice.getTransactionStatus() == 0 || payInvoice.getTransactionStatus() == 1 ||
						payInvoice.getTransactionStatus() == 2 || payInvoice.getTransactionStatus() == 4) {
					riText = "处理中";
				} else if (payInvoice.getTransactionStatus() == 3) {
					riText = getMailStatusText(invoiceORder);
				}
		}

		return riText;
	}

	public void startPayCounter(Activity activity, double orderTotalPrice,
			String token, String notifyUrl, int business, long orderNo, String receiverName,String receiverPhoneNo,String address,
			boolean isCanback, String titleLeft, int requestCode) {
		try {
			Intent intent = null;
			// Each handled business type maps to one plugin route; any other value leaves intent
			// null, so nothing is started and nothing is logged.
			if (business == 1005) {
				intent = Mantis.getPluginIntent(activity,
						RouteConfig.PreHotelPaymengCounterImpl.getPackageName(),
						RouteConfig.PreHotelPaymengCounterImpl.getAction());
			} else if (business == 1001) {
				intent = Mantis
						.getPluginIntent(activity,
								RouteConfig.VouchHotelPaymengCounterImpl
										.getPackageName(),
								RouteConfig.VouchHotelPaymengCounterImpl
										.getAction());
			} else if (business == 1034) {
				intent = Mantis
						.getPluginIntent(activity,
								RouteConfig.PreHotelPaymengXYZ.getPackageName(),
								RouteConfig.PreHotelPaymengXYZ.getAction());
			} else if (business == 1035) {
				intent = Mantis.getPluginIntent(activity,
						RouteConfig.PreHotelPaymengFlashLive.getPackageName(),
						RouteConfig.PreHotelPaymengFlashLive.getAction());
			} else if (business == 1036) {
				intent = Mantis
						.getPluginIntent(activity,
								RouteConfig.PreHotelPaymengFlashLiveGuarantee
										.getPackageName(),
								RouteConfig.PreHotelPaymengFlashLiveGuarantee
										.getAction());
			}
			if (intent != null) {
				// The order number goes in as a string under orderId and is also embedded in the
				// product-name text, so orderNo 123 ends that text with "ID：123)".
				intent.putExtra("orderId", String.valueOf(orderNo));
				intent.putExtra("totalPrice", orderTotalPrice);
				intent.putExtra("weiXinProductName", "示例平台（酒店订单ID："
						+ String.valueOf(orderNo) + ")");
				intent.putExtra("tradeToken", token);
				intent.putExtra("notifyUrl", notifyUrl);
				intent.putExtra("backConfirmContent", titleLeft);
				intent.putExtra("isCanback", isCanback);
				intent.putExtra("descTitle", "纸质发票邮寄费");
				// A null receiver name or phone is concatenated as the text "null".
				intent.putExtra("descSubhead", "收件人：" + receiverName + " " + receiverPhoneNo);
				intent.putExtra("descInfo", "收件人地址：" + address);
				// 当前是否展示酒店订单内容
				intent.putExtra("isShowHotelOrderDetail", false);
				activity.startActivityForResult(intent, requestCode);
			}
		} catch (Exception e) {
			// Any exception thrown while resolving the plugin intent or starting it is logged and
			// swallowed; the caller gets no signal.
			LogWriter.logException("--gotopay--", null, e);
		}
	}

	/**
	 * 发票是否邮寄
	 * 
	 * @param invoiceORder
	 */
	public String getMailStatusText(HotelInvoiceInfoList invoiceORder) {
		List<InvoiceItem> invoiceList;
		String suffixStr = "";
		invoiceList = invoiceORder.getInvoiceItems();
		// 此时有可能invoiceList为空
		if ((!HotelUtils.isEmpty(invoiceList))) {
			// 使用第一张发票
			InvoiceItem invoiceItems = invoiceList.get(0);
			// 是否已邮寄
			suffixStr = invoiceItems.isInvoiced() ? "已邮寄" : "待邮寄";
		}
		// Empty when there are no items; otherwise only the first item's invoiced flag decides
		// between mailed and awaiting mail.
		return suffixStr;
	}

	/**
	 * 校验订单日期是否不早于今天，符合返回1，否则返回-1
	 * 
	 * @param invoiceStaues
	 * @param orderDateTime
	 */
	public int validateDeliveryDate(ClientStatus invoiceStaues,
			String orderDateTime) {

		// Starts at -1, so every path that does not prove the date is today or later returns -1.
		int riText = -1;
			boolean flag = false;
			String orderDate = "";
			// The date is only formatted for a logged-in user with a non-null status whose id is
			// 14, 12, 16 or 17; in every other case the result is -1.
			if (invoiceStaues != null
					&& User.getInstance().isLogin()
					&& (invoiceStaues.getStatusId() == 14
							|| invoiceStaues.getStatusId() == 12
							|| invoiceStaues.getStatusId() == 16 || invoiceStaues.getStatusId() == 17)) {
				// Normalises orderDateTime to yyyy-MM-dd so the split below can expect three
				// numeric parts.
				orderDate = HotelUtils
						.formatDate("yyyy-MM-dd", orderDateTime);
				flag = true;
		}
			if (flag && StringUtils.isNotEmpty(orderDate)) {
			String[] orderDateArr = orderDate.split("-");
			if (orderDateArr != null && orderDateArr.length == 3) {
				Calendar cal = Calendar.getInstance();
				// Compares year, then month, then day against the device's current local date;
				// Calendar.MONTH counts from zero, hence the +1.
				cal.setTimeInMillis(System.currentTimeMillis());
				int todayYear = cal.get(Calendar.YEAR);
				int orderYear = Integer.parseInt(orderDateArr[0]);
				if (orderYear > todayYear) {
					riText = 1;
				} else if (orderYear == todayYear) {
					int todayMonth = cal.get(Calendar.MONTH) + 1;
					int orderMonth = Integer.parseInt(orderDateArr[1]);
					if (orderMonth > todayMonth) {
						riText = 1;
					} else if (orderMonth == todayMonth) {
						int todayDay = cal.get(Calendar.DATE);
						int orderDay = Integer.parseInt(orderDateArr[2]);
						// The same day counts as valid. For example, if today is day 10 of month 5
						// in the order's year, an order on day 10 or later of month 5 gives 1, and
						// an order on day 9 gives -1.
						if (todayDay <= orderDay) {
							riText = 1;
						}
					}
				}
			}
		}
		return riText;
	}

}
