package com.dp.android.webapp.entity.base.cbdata;

/**
 * 信用卡支付CBData结构
 *
 */
public class PayCreditcardCBData extends BaseCBObject {
    /**
     * 支付结果：success-支付成功；fail-支付失败；processing-支付中；cancel-支付取消。
     */
    public String payResult;
    /**
     * 支付结果描述
     */
    public String message;
    /**
     * hyRequest的headerInfo字段，原样回传
     */
    public String headerInfo;
}
