/*
 * Response to a cancellation-penalty query. It holds the error flag, code and message, penalty and
 * price text, buttons for a prompt, order and payment state values, and the order id used for the
 * final cancellation.
 */
package com.velralio.entity.myelong;

import java.io.Serializable;
import java.util.List;

/**
 * Description:  取消订单罚金返回
 */
public class GetPenaltyInfoResponse implements Serializable{
    private static final long serialVersionUID = 1L;
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
    public String penaltyToCustomerForCancel;
    public String complaintTip;
    public String exchangeSumPrice;
    public List<Btn> btnList;
    public int cancelOrderType;
    public String message;
    public int settlementType;
    public int paymentStatus;
    // 控制是否弹框
    public boolean isUseToast;
    // 客人最终取消订单参数
    public int orderID;

    /**
     * Implements Serializable so that Java serialisation of the outer response still works when
     * btnList holds entries.
     */
    public static class Btn implements Serializable {
        public String text;
        public int code; // 1-4对应弹框中第几个按钮。
    }
}
