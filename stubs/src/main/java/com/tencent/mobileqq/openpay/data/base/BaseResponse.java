/* Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay.data.base): an answer from the QQ app. */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    public int retCode = -9999999;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
