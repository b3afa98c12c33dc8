package com.velralio.payment.booking.utils;

import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.collectinfo.citool.CreditCard;

/** The icon of a booking card type, from its numeric card code. */
public class BookingIconUtil {
    public static int getBankIconRes(int creditCardCode) {
        CreditCard card = new CreditCard();
        card.setBankcode(String.valueOf(creditCardCode));
        Object res = CollectInfoUtil.getPayMethodType(card).getTypeInfo().get("resourceId");
        return res instanceof Integer ? (Integer) res : 0;
    }
}
