package com.qualerel.android.rn.entity;

/**
 * 证件类型
 */
public enum CertType {
    /** 居民身份证 */
    ID_CARD(0),
    /** 军官证 */
    ARMY(1),
    /** 户口簿 */
    HOME(2),
    /** 港澳通行证 */
    GAT(3),
    /** 护照 */
    PASSPORT(4),
    /** 居住证 */
    STAY(5),
    /** 其他 */
    OTHER(6),
    /** 台湾同胞来往内地通行证 */
    TW_PARTNER(7),
    /** 台湾通行证 */
    TW_GATE_PASS(8),
    /** 学生证 */
    STUDENT(9),
    /** 驾驶执照 */
    DRIVING(10),
    /** 海员证 **/
    SEAMAN(11),
    /** unknown type */
    UNKNOWN(-1);

    /**
     * Numeric certificate code from 0 to 11, with -1 for UNKNOWN.
     */
    private int certType;

    private CertType(int c) {
        this.certType = c;
    }

    public int getCertType() {
        return certType;
    }

    /**
     * Changes the code of the shared constant for all users.
     */
    public void setCertType(int certType) {
        this.certType = certType;
    }
}
