/*
 * Static checks over a payment's sub-order list and its numeric business-type code.
 */
package com.velralio.payment.utils;

import com.velralio.payment.entity.SubOrderDetail;

import java.util.List;

public class SubAcountUtils {
    /*
     * 判断是否是多子订单支付
     */
    public static boolean isMultiSubOrder(List<SubOrderDetail> subOrders) {
        // Null and empty lists count as not multi; a single sub-order also yields false.
        if (subOrders == null) {
            return false;
        }
        if (subOrders.size() <= 0) {
            return false;
        }
        if (subOrders.size() >= 2) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Only these five codes pass. 1001 and 1005 are also the codes that trigger the token request
     * in DefaultBasePaymentCounterImpl.
     */
    public static boolean isAllowedBizType(int bizType) {
        if (bizType == 1002 || bizType == 1044 || bizType == 1045 || bizType == 1001 || bizType == 1005) {
            return true;
        } else {
            return false;
        }
    }
}
