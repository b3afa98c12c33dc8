/*
 * Request body for a log upload. It carries a list of UploadData entries and a numeric id on top
 * of whatever BaseRequest supplies.
 */
package com.velralio.android.tracelessdot.net;

import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.base.http.BaseRequest;

import java.util.List;

public class LogsReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private List<UploadData> logs;
    private long id;
    
    public long getId() {
        return id;
    }

    public List<UploadData> getLogs() {
        return logs;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogs(List<UploadData> logs) {
        this.logs = logs;
    }

}
