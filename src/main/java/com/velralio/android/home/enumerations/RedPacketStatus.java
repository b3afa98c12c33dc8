package com.velralio.android.home.enumerations;

/**
 * State filter of the red packet list.
 */
public enum RedPacketStatus {
    RED_PACKET_CAN_USE_STATUS(0),
    RED_PACKET_USED_STATUS(1),
    RED_PACKET_EXPIRED_STATUS(2);

    private final int value;

    RedPacketStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
