/*
 * Request body for reissuing invoices. It bundles a request header, card number, operation type,
 * merge choice and a list of invoices to issue. The header is built when the object is created,
 * and the getter rebuilds it if it has since been set to null.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.Utils;
import com.velralio.entity.RequestHeader;

import java.util.ArrayList;
import java.util.List;

public class DoReissueInvoicesReq {
    public RequestHeader Header = Utils.buildRequestHeader();
    private int opType; // 1帐号，2一单一票，3合并开
    private String CardNo;
    private boolean mergeFlag; // 是否开为一张发票，true表示合并开为一张发票否则，false表示各单分开开票
    /**
     * Starts as an empty list so callers can add invoices straight away; setInvoiceList replaces
     * the list outright, and can set it to null.
     */
    private List<IssueInvoice> invoiceList = new ArrayList<IssueInvoice>();

    @JSONField(name = "CardNo")
    public String getCardNo() {
        return CardNo;
    }

    @JSONField(name = "Header")
    public RequestHeader getHeader() {
        // Header is public and can be nulled from outside, so a null header is rebuilt here rather
        // than returned.
        if (Header == null) {
            Header = Utils.buildRequestHeader();
        }
        return Header;
    }

    /**
     * @return the invoiceList
     */
    public List<IssueInvoice> getInvoiceList() {
        return invoiceList;
    }

    /**
     * @return the opType
     */
    public int getOpType() {
        return opType;
    }

    /**
     * @return the mergeFlag
     */
    public boolean isMergeFlag() {
        return mergeFlag;
    }

    /**
     * The getter and this setter both carry the CardNo annotation, so the capitalised key is used
     * both when writing JSON and when reading it.
     */
    @JSONField(name = "CardNo")
    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * @param invoiceList the invoiceList to set
     */
    public void setInvoiceList(List<IssueInvoice> invoiceList) {
        this.invoiceList = invoiceList;
    }

    /**
     * @param mergeFlag the mergeFlag to set
     */
    public void setMergeFlag(boolean mergeFlag) {
        this.mergeFlag = mergeFlag;
    }

    /**
     * @param opType the opType to set
     */
    public void setOpType(int opType) {
        this.opType = opType;
    }
}
