/* Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay.data.pay): a payment request. */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApi extends BaseApi {
    public String serialNumber;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType = "HMAC-SHA1";

    @Override
    public boolean checkParams() {
        return appId != null && appId.length() > 0 && tokenId != null && tokenId.length() > 0
                && sig != null && sig.length() > 0 && bargainorId != null && bargainorId.length() > 0
                && nonce != null && nonce.length() > 0 && timeStamp > 0 && callbackScheme != null;
    }
}
