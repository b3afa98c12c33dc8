package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DoReissueInvoicesReq implements Serializable {
    public BigDecimal delieverFeeAmount;
    public int delieverFeeType;
    public List<IssueInvoice> invoiceList;
    public boolean mergeFlag;
}
