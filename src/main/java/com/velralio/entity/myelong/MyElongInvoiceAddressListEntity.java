/*
 * Wraps a list of invoice addresses plus a total count, mapped to the JSON keys Addresses and
 * TotalCount.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: Address List Model
 */
public class MyElongInvoiceAddressListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null until it is set or parsed.
     */
    private ArrayList<MyElongInvoiceAddressEntity> addresses;
    private int totleCount;

    @JSONField(name = "Addresses")
    public ArrayList<MyElongInvoiceAddressEntity> getAddresses() {
        return addresses;
    }

    /**
     * The misspelt Java name totleCount is read from TotalCount; nothing checks it against
     * addresses.size().
     */
    @JSONField(name = "TotalCount")
    public int getTotleCount() {
        return totleCount;
    }

    @JSONField(name = "Addresses")
    public void setAddresses(ArrayList<MyElongInvoiceAddressEntity> addresses) {
        this.addresses = addresses;
    }

    @JSONField(name = "TotalCount")
    public void setTotleCount(int totleCount) {
        this.totleCount = totleCount;
    }
}
