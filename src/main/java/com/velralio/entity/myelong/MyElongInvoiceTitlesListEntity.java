/*
 * Wraps the saved invoice titles under the JSON key invoiceTitles.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class MyElongInvoiceTitlesListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<MyElongInvoiceTitleEntity> invoiceTitlesList;

    /**
     * The JSON key invoiceTitles differs from the Java name invoiceTitlesList; the list stays null
     * until it is set or parsed.
     */
    @JSONField(name = "invoiceTitles")
    public ArrayList<MyElongInvoiceTitleEntity> getInvoiceTitlesList() {
        return invoiceTitlesList;
    }

    @JSONField(name = "invoiceTitles")
    public void setInvoiceTitlesList(ArrayList<MyElongInvoiceTitleEntity> invoiceTitlesList) {
        this.invoiceTitlesList = invoiceTitlesList;
    }
}
