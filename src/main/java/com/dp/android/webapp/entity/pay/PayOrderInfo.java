/*
 * Carries the member, contact, order and display data of one payment as public String fields with
 * no logic. Being Serializable, an instance can go through Java serialization as a whole, so any
 * field added later must also be serializable.
 */
package com.dp.android.webapp.entity.pay;

import java.io.Serializable;

/**
 * 支付信息实体
 */
public class PayOrderInfo implements Serializable {
    // 会员ID
    public String memberid;
    // 联系人名字
    public String contactName;
    // 联系人电话
    public String contactNumber;
    // 订单类型
    public String orderType;
    // 订单ID
    public String orderId;
    // 支付信息
    public String payInfo;
    public String showInfo;
    //支付价格
    public String showPrice;
    // 支付的内容
    public String payContent;
    // 用户支付信息订单ID
    public String orderSerialId;
    public String projectId;
    public String projectTag;
    // 手机号
    public String mobile;

}
