package com.velralio.payment.riskcontrol.rcitool;

/* written from its callers (payment) */
public interface CountrySelectListener {
    void onCountrySelected(Integer requestFlag, String tipMsg, Object obj);
}
