/*
 * Invoice details held in public fields and turned into a JSONObject with fixed key names; the
 * postcode starts with a preset value.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

public class Invoice implements Serializable {

	private static final long serialVersionUID = 1L;

	public String m_title;

	public String m_type;

	public String m_receiver;

	public String m_address;

	public String m_postcode;

	public String m_phone;

	public static final String TAG = "Invoice";

	public Invoice() {
		m_postcode = "100000";
	}

	public JSONObject toJSONObject() {
		try {
			JSONObject invoice = new JSONObject();
			invoice.put("InvoiceTitle", m_title);
			invoice.put("Type", m_type);
			invoice.put("Receiver", m_receiver);
			invoice.put("Address", m_address);
			invoice.put("Postcode", m_postcode);
			invoice.put("Phone", m_phone);
			return invoice;
		} catch (Exception e) {
			// Any exception while building is logged and the method returns null, so callers must
			// check for null.
			LogWriter.logException(TAG, "", e);
		}
		return null;
	}

}
