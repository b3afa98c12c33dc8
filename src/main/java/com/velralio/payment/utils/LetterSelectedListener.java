package com.velralio.payment.utils;

/* written from its callers (payment) */
public interface LetterSelectedListener {
    int getPositionForSection(String section);
}
