/*
 * Copies a fixed set of order and payment options from a string map into a Bundle and hands it to
 * PaymentFramework to start the hotel payment flow. Only non-blank values are copied, and two of
 * the flags are turned into booleans.
 */
package com.velralio.hotel.activity.payment.tpayment;

import android.app.Activity;
import android.os.Bundle;

import com.android.te.proxy.impl.PaymentFramework;
import com.android.te.proxy.inter.BusinessLineType;
import com.velralio.hotel.utils.HotelUtils;

import java.util.HashMap;

public class TPaymentUtils {
    /**
     * params must not be null, since every check calls params.get on it; requestCode is passed
     * unchanged to startPayment.
     */
    public static void launchPayment(Activity activity, HashMap<String, String> params, int requestCode) {
        Bundle bundle = new Bundle();
        // Blank or missing values are skipped, so the key is absent from the Bundle rather than
        // present and empty.
        if (HotelUtils.isNotBlankString(params.get("orderSerialId")))
            bundle.putString("orderSerialId", params.get("orderSerialId"));

        if (HotelUtils.isNotBlankString(params.get("isDanbao")))
            bundle.putString("isDanbao", params.get("isDanbao"));

        if (HotelUtils.isNotBlankString(params.get("linkMobile")))
            bundle.putString("linkMobile", params.get("linkMobile"));

        // The flag is stored as boolean true only when the value is exactly "1"; "0", "true" or
        // any other text leaves the key out entirely instead of storing false.
        if (HotelUtils.isNotBlankString(params.get("isInvoicePay")) && params.get("isInvoicePay").equals("1"))
            bundle.putBoolean("isInvoicePay", true);

        if (HotelUtils.isNotBlankString(params.get("backType")))
            bundle.putString("backType", params.get("backType"));

        if (HotelUtils.isNotBlankString(params.get("extendOrderType")))
            bundle.putString("extendOrderType", params.get("extendOrderType"));

        if (HotelUtils.isNotBlankString(params.get("orderMemberId")))
            bundle.putString("orderMemberId", params.get("orderMemberId"));

        if (HotelUtils.isNotBlankString(params.get("isNewPaymentFlow")))
            bundle.putString("isNewPaymentFlow", params.get("isNewPaymentFlow"));

        // Same rule as isInvoicePay: only the exact value "1" puts a true boolean; anything else
        // omits the key.
        if (HotelUtils.isNotBlankString(params.get("chooseDiscountCard")) && params.get("chooseDiscountCard").equals("1"))
            bundle.putBoolean("chooseDiscountCard", true);

        if (HotelUtils.isNotBlankString(params.get("discountMoney")))
            bundle.putString("discountMoney", params.get("discountMoney"));

        if (HotelUtils.isNotBlankString(params.get("payType")))
            bundle.putString("payType", params.get("payType"));

        if (HotelUtils.isNotBlankString(params.get("instalmentSelected")))
            bundle.putString("instalmentSelected", params.get("instalmentSelected"));

        // The Bundle is passed with the HOTELRESULT business line, so every option above reaches
        // the payment screen only through these keys.
        new PaymentFramework().startPayment(BusinessLineType.HOTELRESULT, activity, bundle, requestCode);
    }
}
