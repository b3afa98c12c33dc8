/*
 * Names each server operation and holds its path string, which getMethod returns; some paths sit
 * under /safe/fast, some under /fast and some at the top level.
 */
package com.melrafen.pay.core;

/**
 * 支付方式常量
 */

public enum PayMethod {
    /*
    获取银行卡列表
     */
    BANKCARD_LIST("/fast/bankcard/list"),
    /*
    借记卡网关
     */
    DEBIT_PORTAL("/safe/fast/debit/portal"),
    /*
    信用卡网关
     */
    CREDIT_PORTAL("/safe/fast/credit/portal"),
    /*
    绑定关系查询
     */
    BINDCARD_LIST("/safe/fast/bindcard/list"),
    /*
    已绑卡网关
     */
    BINDCARD_PORTAL("/safe/fast/bindcard/portal"),
    /*
    验证证书
     */
    FAST_CERTIFICATE("/certificate"),
    /*
    快捷支付
     */
    FAST_PAY("/safe/fast/pay"),
    /*
    订单查询
     */
    FAST_SEARCH("/fast/search"),
    /*
    解绑卡
     */
    CANCLE_BINDCARD("/safe/fast/cancle/bindcard"),
    /*
    短信验证码
     */
    FAST_SMS("/safe/fast/sms"),
    /*
    更换手机号
     */
    FAST_CHANGEPHONE("/changePhone"),
    /*
    退款接口
     */
    FAST_REFUND("/refund"),
      /*
    会员查询接口
     */
    FAST_QUERYMEMBER("/safe/fast/certquery"),
    /*
    刷脸接口
     */
    FAST_FACE("/safe/fast/face"),
    /*
    身份证识别接口
     */
    FAST_IDENTIFYIDCARD("/safe/fast/ocridentify");

    /**
     * Set once in the constructor and never reassigned, since no setter exists, so each constant's
     * path is fixed for the life of the process.
     */
    private String method;

    PayMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
