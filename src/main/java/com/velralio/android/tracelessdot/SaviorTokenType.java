package com.velralio.android.tracelessdot;

/**
 * Kinds of push token a device node can carry; getValue is what is uploaded.
 */
public enum SaviorTokenType {
    XIAOMI(1), HUAWEI(2), VIVO(3), OPPO(4), GETUI(5);

    private final int value;

    SaviorTokenType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
