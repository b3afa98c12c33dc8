package com.velralio.payment.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/* written from its callers (payment) */
/**
 * Expiry-date field: keeps "MM/YY" (the slash added after the month) and, once four digits with a month of 1-12
 * are in, tells the listener the month, the full year and the texts.
 */
public class CreditCardTextWatcher implements TextWatcher {

    public interface OnCreditCardExpireDataFinishedListener {
        void onExpireDataFinished(ExpireEntity expireEntity);
    }

    public static class ExpireEntity {
        private final String expireText;
        private final int month;
        private final int year;

        public ExpireEntity(String expireText, int month, int year) {
            this.expireText = expireText;
            this.month = month;
            this.year = year;
        }

        /** As typed: "MM/YY". */
        public String getExpireText() {
            return expireText;
        }

        /** As the pages show it after a pick: "2027年8月". */
        public String getExpireDate() {
            return year + "年" + month + "月";
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }
    }

    private final EditText editText;
    private final OnCreditCardExpireDataFinishedListener listener;
    private boolean editing;

    public CreditCardTextWatcher(EditText editText, OnCreditCardExpireDataFinishedListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        String text = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!text.equals(s.toString())) {
            editing = true;
            editText.setText(text);
            editText.setSelection(text.length());
            editing = false;
        }
        if (digits.length() == 4 && listener != null) {
            int month = Integer.parseInt(digits.substring(0, 2));
            if (month >= 1 && month <= 12) {
                listener.onExpireDataFinished(new ExpireEntity(text, month, 2000 + Integer.parseInt(digits.substring(2))));
            }
        }
    }
}
