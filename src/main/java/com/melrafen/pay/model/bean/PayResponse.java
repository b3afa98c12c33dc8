/*
 * Carries the fields of a payment reply: order text (title, body, amount, currency), card and
 * holder details (cardNo, certNo, phone, bankCode, bindId), status fields (returnCode,
 * transStatus, remark) and an optional list of BankCard entries. It is a plain bean with no logic,
 * so whatever fills it decides which fields are present.
 */
package com.melrafen.pay.model.bean;

import java.util.List;

/**
 * 充值接口返回实体类
 */

public class PayResponse {
    /**
     * Kept as an int, unlike the string amount field, so it reads 0 rather than null when the
     * reply never set it.
     */
    private int totalFee;
    private String returnMsg;
    private String signType;
    private String sign;
    private String notifyUrl;
    private String returnCode;
    private String memberId;
    private String currency;
    private String amount;
    private String title;
    private String body;
    private String tokenId;
    private String transStatus;

    /**
     * remark is declared just below this getter; like the other string fields it is null until
     * setRemark runs.
     */
    public String getRemark() {
        return remark;
    }

    private String remark;
    private String cardNo;
    private String ownerName;
    private String certNo;
    private String bankCode;
    private String validThru;
    private String phone;
    private String bindId;

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object; it is null until setCardList runs.
     */
    public List<BankCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<BankCard> cardList) {
        this.cardList = cardList;
    }

    private List<BankCard> cardList;

    /**
     * returnCode and transStatus are plain strings that this class does not interpret, so any
     * success check is left to the caller.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getTitle() {
        return title;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getAmount() {
        return amount;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setValidThru(String validThru) {
        this.validThru = validThru;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns 0 both when the reply said zero and when the field was never set, so this getter
     * cannot tell the two cases apart.
     */
    public int getTotalFee() {
        return totalFee;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getBindId() {
        return bindId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPhone() {
        return phone;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }
}
