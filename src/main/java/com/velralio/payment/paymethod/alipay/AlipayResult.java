package com.velralio.payment.paymethod.alipay;

/* written from its callers (payment) */
/** The Alipay SDK's pay answer, "resultStatus={9000};memo={...};result={...}", read field by field. */
public class AlipayResult {

    private String resultStatus;
    private String memo;
    private String result;

    public AlipayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    /** "9000" paid; anything else (or null) not paid. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
