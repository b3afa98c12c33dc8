package com.velralio.payment.entity.newpayment;


/* written from its callers (payment) */
/** The cashier's answer envelope: success flag, code, message and the data of the answer. */
public class NewBaseResponse<T> implements java.io.Serializable {
    private boolean success;
    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
