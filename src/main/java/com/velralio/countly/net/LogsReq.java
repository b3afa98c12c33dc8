package com.velralio.countly.net;

import com.velralio.base.http.BaseRequest;
import com.velralio.countly.bean.Event;

import java.util.List;

/**
 * One upload of MVT events; logId is the stored batch it came from (deleted once the upload succeeds).
 */
public class LogsReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    public List<Event> logs;
    public String logId;

    public LogsReq() {
    }

    public LogsReq(List<Event> logs) {
        this.logs = logs;
    }
}
