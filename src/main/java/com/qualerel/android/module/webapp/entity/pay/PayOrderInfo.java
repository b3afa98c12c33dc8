/*
 * Serializable holder for one order awaiting payment, with every field a string, including the
 * info and price text meant for display.
 */
package com.qualerel.android.module.webapp.entity.pay;

import java.io.Serializable;

public class PayOrderInfo implements Serializable {
    public String orderId;//订单id(加密)
    public String orderType;//为付款单的子项目单型（非订单的订单类型）
    public String orderSerialId;//订单流水号
    public String payInfo;//第三方支付需要传递的参数
    public String payContent;//支付内容
    public String projectId;//项目id
    public String projectTag;//项目类型
    public String contactNumber;//联系人电话
    public String contactName;//联系人姓名
    public String mobile;//手机号
    public String memberid;
    public String showInfo;
    public String showPrice;
}
