package com.velralio.hotel.entity.Refund;

import java.io.Serializable;
import java.util.List;

public class GetRefundOrderV2Resp implements Serializable {
    private String pageTitle;
    private List<RefundvisualData> refundProgress;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<RefundvisualData> getRefundProgress() {
        return refundProgress;
    }

    public void setRefundProgress(List<RefundvisualData> refundProgress) {
        this.refundProgress = refundProgress;
    }
}
