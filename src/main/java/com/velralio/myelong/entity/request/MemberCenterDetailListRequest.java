package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * A page of the member's experience records (getExpDetail), from startTime on, of a record type ("0": all).
 */
public class MemberCenterDetailListRequest extends RequestOption {
    private String startTime;
    private int pageSize;
    private int pageIndex;
    private String type;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
