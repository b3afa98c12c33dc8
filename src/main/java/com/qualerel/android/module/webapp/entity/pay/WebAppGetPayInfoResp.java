/*
 * Pay-info response that adds to the base response the order titles, a combined-order flag, a
 * notify URL, company and business codes, and the amount.
 */
package com.qualerel.android.module.webapp.entity.pay;

import com.velralio.framework.netmid.response.BaseResponse;

public class WebAppGetPayInfoResp extends BaseResponse {
    public String unionGuid;
    public String headTitle; // 订单总介绍
    public String headSubTitle; // 订单总介绍
    /**
     * An int rather than a boolean; the sender decides which values mean combined.
     */
    public int isCombineOrder;
    public String footTitle; // 订单阐述:如商旅描述水单
    public String footDetailDesc; // 订单阐述:如商旅描述水单

    public String notifyUrl;

    public int companyCode;
    public int businessType;
    public double payAmount;

    public String weiXinProductName;

    public String tradeNo;
}
