/*
 * Pairs network quality levels 0–6 with a text description. getValue maps a numeric level to the
 * matching constant's description.
 */
package com.velralio.android.flutter.trtc.entity.enums;

/**
 * @Description NetWorkStatus  网络状态信息
 */
public enum NetWorkStatus {
    TRTC_QUALITY_UNKNOWN(0, "未定义"),///< 未定义
    TRTC_QUALITY_Excellent(1, "最好"),///< 当前网络非常好
    TRTC_QUALITY_Good(2, "好"),  ///< 当前网络比较好
    TRTC_QUALITY_Poor(3, "一般"),   ///< 当前网络一般
    TRTC_QUALITY_Bad(4, "差"),    ///< 当前网络较差
    TRTC_QUALITY_Vbad(5, "很差"),  ///< 当前网络很差
    TRTC_QUALITY_Down(6, "不可用");  ///< 当前网络不满足 TRTC 的最低要求

    private int status;
    private String des;

    NetWorkStatus(int status, String des) {
        this.status = status;
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Checks each constant's level in turn. For example, TRTC_QUALITY_Good.getValue(4) returns
     * TRTC_QUALITY_Bad's description. Because this is an instance method, the result for an
     * unknown level depends on the receiver.
     */
    public String getValue(int givenStatus) {
        if (givenStatus == TRTC_QUALITY_UNKNOWN.status) {
            return TRTC_QUALITY_UNKNOWN.getDes();
        } else if (givenStatus == TRTC_QUALITY_Excellent.status) {
            return TRTC_QUALITY_Excellent.getDes();
        } else if (givenStatus == TRTC_QUALITY_Good.status) {
            return TRTC_QUALITY_Good.getDes();
        } else if (givenStatus == TRTC_QUALITY_Poor.status) {
            return TRTC_QUALITY_Poor.getDes();
        } else if (givenStatus == TRTC_QUALITY_Bad.status) {
            return TRTC_QUALITY_Bad.getDes();
        } else if (givenStatus == TRTC_QUALITY_Vbad.status) {
            return TRTC_QUALITY_Vbad.getDes();
        } else if (givenStatus == TRTC_QUALITY_Down.status) {
            return TRTC_QUALITY_Down.getDes();
        }
        // For a level outside 0–6, such as 9, the receiver's own description is returned.
        // TRTC_QUALITY_Good.getValue(9) gives TRTC_QUALITY_Good's text.
        return des;
    }
}
