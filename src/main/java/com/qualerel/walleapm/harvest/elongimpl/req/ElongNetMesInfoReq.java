/*
 * A request body that carries one log entry's text, id, type, process and time as public strings.
 */
package com.qualerel.walleapm.harvest.elongimpl.req;

import com.velralio.base.http.BaseRequest;

public class ElongNetMesInfoReq extends BaseRequest {

        public String log;
        public String logId;
        public String logType;
        public String process;
        public String time;
}
