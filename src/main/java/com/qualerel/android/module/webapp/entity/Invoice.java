/*
 * Holds the mailing details for an invoice and converts them into a fastjson JSONObject keyed with
 * the names the request expects.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

public class Invoice implements Serializable
{
    private static final long serialVersionUID = 1L;
    // 特殊的、不影响json的对外变量
    public static final String TAG = "Invoice";

    // 收件人邮编
    public String m_postcode = "100000";

    // 发票抬头
    public String m_title;
    public String m_type;
    public String m_receiver;
    public String m_address;
    public String m_phone;

    public Invoice() {

    }

    /**
     * Builds a new object on each call with keys renamed from the fields, for example m_title
     * becomes InvoiceTitle. If building fails, the exception is logged through LogWriter and null
     * is returned, so callers must handle null.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("InvoiceTitle", m_title);
            json.put("Type", m_type);
            json.put("Receiver", m_receiver);
            json.put("Address", m_address);
            json.put("Postcode", m_postcode);
            json.put("Phone", m_phone);
            return json;
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
        return null;
    }
}
