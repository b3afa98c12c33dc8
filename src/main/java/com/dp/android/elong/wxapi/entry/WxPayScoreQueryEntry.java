/*
 * Serializable holder for the pay-score request fields, joined into one query string.
 */
package com.dp.android.elong.wxapi.entry;

import java.io.Serializable;

public class WxPayScoreQueryEntry implements Serializable{
    public String mchId;
    public String serviceId;
    public String outRequestNo;
    public String timestamp;
    public String nonce_str;
    public String signType;
    public String sign;
    public String getQueryStr(){
        // Values are joined unencoded in a fixed order, and a null field appears as the text
        // "null", for example "mch_id=null".
        String queryStr ="mch_id="+mchId+"&service_id="+serviceId+"&out_request_no="+outRequestNo+"&timestamp="+timestamp+"&nonce_str="+nonce_str+"&sign_type="+signType+"&sign="+sign;
        return queryStr;
    }

}
