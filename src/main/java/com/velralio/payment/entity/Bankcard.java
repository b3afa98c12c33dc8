package com.velralio.payment.entity;

/* written from its callers (payment) */
/** A stored card of the user (card history): number, holder, bank, type, phone and whether it can still pay. */
public class Bankcard implements java.io.Serializable {
    private long cardHistoryId;
    private int cardCategoryId;
    private String bankcardNo;
    private String bankcardHolder;
    private int bankcardType;
    private String mobile;
    private String certificateNo;
    private int certificateType;
    private String bankcardValidDate;
    /** 1 usable, 2 expired (left out of the lists). */
    private int validResult;

    public long getCardHistoryId() { return cardHistoryId; }
    public int getCardCategoryId() { return cardCategoryId; }
    public String getBankcardNo() { return bankcardNo; }
    public String getBankcardHolder() { return bankcardHolder; }
    public int getBankcardType() { return bankcardType; }
    public String getMobile() { return mobile; }
    public String getCertificateNo() { return certificateNo; }
    public int getCertificateType() { return certificateType; }
    public String getBankcardValidDate() { return bankcardValidDate; }
    public int getValidResult() { return validResult; }

    /** Fills this card from the card-history (V2) answer's form. */
    public Bankcard changeV2Bank2V1(BankCardHisInfoV2 info, int validResult) {
        cardHistoryId = info.cardHistoryId;
        cardCategoryId = info.cardCategoryId;
        bankcardNo = info.bankCardNo;
        bankcardHolder = info.bankCardHolder;
        bankcardType = info.bankCardType == null || !info.bankCardType.matches("\\d+") ? 0 : Integer.parseInt(info.bankCardType);
        mobile = info.mobile;
        certificateNo = info.certificateNo;
        certificateType = info.certificateType;
        bankcardValidDate = info.bankCardValidDate;
        this.validResult = validResult;
        return this;
    }
}
