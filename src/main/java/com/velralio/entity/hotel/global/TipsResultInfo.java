package com.velralio.entity.hotel.global;

import java.io.Serializable;

/**
 * Amounts are doubles. Nothing here checks IsRefundable against RefundAmount.
 */
public class TipsResultInfo  implements Serializable{

    public String OrderID; //Platform订单的号码.
    public String GOrderID; //操作返回的GlobalOrderID.
    public double RefundAmount; //退款额(当IsRefundable为不可退款时为0).
    public double Fine; //罚金.
    public String cancelTip; // 取消订单提示内容
    public int IsRefundable; //指出是否可以退款.数:1-可退款 2-不可退款 3-无法取消 4-等待取消.


}
