package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import com.velralio.framework.netmid.request.RequestOption;
import java.math.BigDecimal;
import java.util.List;

public class DoReissueInvoicesReq extends RequestOption {
    public BigDecimal delieverFeeAmount;
    public int delieverFeeType;
    public List<IssueInvoice> invoiceList;
    public boolean mergeFlag;
}
