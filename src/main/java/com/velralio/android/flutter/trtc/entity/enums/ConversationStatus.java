/*
 * Maps each conversation event to the string code returned by getStatus. Several constant names
 * differ from their codes: for example, USER_UNMUTE_RESP is "userUnmute" and POOR_TG_NETWORK is
 * "poorNetwork". Match on getStatus(), not on name().
 */
package com.velralio.android.flutter.trtc.entity.enums;

public enum ConversationStatus {
    USER_ONLINE("userOnline"),
    THROUGH_CONNECTION_START("throughConnectionStart"),
    THROUGH_CONNECTION_END("throughConnectionEnd"),
    CALL_HOLD_REQ("callHoldReq"),
    CALL_BACK_REQ("callBackReq"),
    THROUGH_ENTER("throughEnter"),
    USER_HANGUP("userHangUp"),
    CUSTOMER_NOT_READY("customerNotReady"),
    CUSTOMER_HANGUP("customerHangUp"),
    CUSTOMER_REFUSED("customerRefused"),
    CUSTOMER_ENTER("customerEnter"),
    USER_WAITING("userWaiting"),
    BILL_CONFIRM("billConfirm"),
    CALL_HOLD_RESP("callHoldResp"),
    CALL_BACK_RESP("callBackResp"),
    USER_UNMUTE_RESP("userUnmute"),
    USER_MUTE_RESP("userMute"),
    CUSTOMER_ENTER_RESP("customerEnterResp"),
    THROUGH_ENTER_RESP("throughEnterResp"),
    POOR_TG_NETWORK("poorNetwork"),
    /**
     * GOOD_ENTER_RESP carries "goodNetwork", not an enter-response code.
     */
    GOOD_ENTER_RESP("goodNetwork"),
    USER_CALLING("userCalling"),
    USER_ON_SHOW("userOnshow");
    private String status;

    ConversationStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
