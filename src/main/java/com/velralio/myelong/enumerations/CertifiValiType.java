package com.velralio.myelong.enumerations;

/**
 * Real-name verification states of getCertificationInfo's AuthStatus.
 */
public enum CertifiValiType {
    VALI_NONE(0), VALI_SUCCESS(1), VALI_ING(2), VALI_FAIL(3);

    private final int value;

    CertifiValiType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
