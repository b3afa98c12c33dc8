/*
 * Opens the invoice step for an existing order. International orders always go to
 * HotelGotoPayment. For domestic orders, the target environment opens the router URL of type 4
 * from the order's invoice list. Elsewhere, bookable orders whose orderFrom is neither 2 nor 3 go
 * through HotelOrderDetailInvoiceModule, and the rest go to HotelGotoPayment. Every route uses
 * request code 9.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.content.Intent;

import com.velralio.hotel.activity.myelong.HotelOrderDetailInvoiceModule;
import com.velralio.hotel.activity.payment.HotelGotoPayment;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.nativeh5.imp.URLNativeH5Imp;

/**
 * @Description： 酒店订单二次支付-开发票的模块
 */
public class HotelOrderDetailsInvoicePayment {
    //上下文
    private Activity activity;
    //订单实体
    private HotelOrderDetailsTEResp orderDetail;
    //发票模块
    private HotelOrderDetailInvoiceModule invoiceModule;

    /**
     * The invoice module is created here, once per instance, so openInvoice can use it without a
     * null check.
     */
    public HotelOrderDetailsInvoicePayment(Activity activity, HotelOrderDetailsTEResp orderDetail) {
        this.activity = activity;
        this.orderDetail = orderDetail;
        if (invoiceModule == null) {
            invoiceModule = new HotelOrderDetailInvoiceModule(activity);
        }
        new URLNativeH5Imp(); // 初始化 NativeH5 组件
    }

    /**
     * 开发票
     */
    public void openInvoice() {
        if (orderDetail.internationalOrder) {// 国际订单，携带内部订单号
            Intent intent = new Intent(activity,
                    HotelGotoPayment.class);
            intent.putExtra("isCanback", false); // 二次支付不能返回
            intent.putExtra("orderId", orderDetail.OrderNo + "");
            activity.startActivityForResult(intent, 9);
        } else {
            if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
                // An empty result, from a missing list or no type-4 entry, means nothing opens and
                // no other route is tried.
                if (!StringUtils.isEmpty(getRouterUrl(4))) {
                    HotelUtils.openHotelUrl(activity,getRouterUrl(4));
                }
            } else {
                if (2 != orderDetail.orderFrom && 3 != orderDetail.orderFrom
                        && orderDetail.isBooking) { // 非美化或原生接口旧订单二次支付
                    // Request code 9 is handed to the module, matching the code used by the
                    // HotelGotoPayment routes.
                    invoiceModule.payInvoiceOrder(orderDetail.InvoiceInfoList,
                            9,
                            orderDetail.OrderNo);
                } else {  // 美化或原生接口旧订单二次支付
                    Intent intent = new Intent(activity,
                            HotelGotoPayment.class);
                    intent.putExtra("isCanback", false); // 二次支付不能返回
                    intent.putExtra("orderId", orderDetail.OrderNo + "");
                    activity.startActivityForResult(intent, 9);
                }
            }
        }
    }

    /**
     * A linear scan returns the router of the first entry whose type matches; it returns an empty
     * string when the invoice info, its router list or a match is missing.
     */
    private String getRouterUrl(int type) {
        HotelInvoiceInfoList orderInvoiceInfo = orderDetail.InvoiceInfoList;
        if (orderInvoiceInfo != null && orderInvoiceInfo.getRouterList() != null) {
            for (int i = 0; i < orderInvoiceInfo.getRouterList().size(); i++) {
                if (type == orderInvoiceInfo.getRouterList().get(i).type) {
                    return orderInvoiceInfo.getRouterList().get(i).router;
                }
            }

        }
        return "";
    }
}
