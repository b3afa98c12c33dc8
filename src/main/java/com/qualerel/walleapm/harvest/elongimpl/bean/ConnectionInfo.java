/*
 * Plain holder for one row of the CONNECTION_INFO table, read and written column by column by
 * ConnectionInfoDao; every field is a boxed type, so a NULL column maps to Java null rather than
 * to a default number such as 0.
 */
package com.qualerel.walleapm.harvest.elongimpl.bean;

public class ConnectionInfo {

    private Long id;

    private String message;

    private Long timeStamp;

    private Integer sendFlag;

    private Long sendTimeStamp;

    public ConnectionInfo() {
    }


    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getSendTimeStamp() {
        return sendTimeStamp;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Argument order matches the column order id, message, timeStamp, sendFlag, sendTimeStamp,
     * which ConnectionInfoDao.readEntity passes in positionally.
     */
    public ConnectionInfo(Long id, String message, Long timeStamp, Integer sendFlag,
                          Long sendTimeStamp) {
        this.id = id;
        this.message = message;
        this.timeStamp = timeStamp;
        this.sendFlag = sendFlag;
        this.sendTimeStamp = sendTimeStamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSendTimeStamp(Long sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }

    public Integer getSendFlag() {
        return sendFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSendFlag(Integer sendFlag) {
        this.sendFlag = sendFlag;
    }
}
