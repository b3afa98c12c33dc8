package com.velralio.entity.myelong;

/**
 * Description: 酒店订单工作流
 */
public class MyElongCommonFlowDetail {
    // 操作状态
    private String operateState;
    // 操作说明
    private String operateDesc;
    // 时间
    private String operateTime;

    /**
     * @return the operateState
     */
    public String getOperateState() {
        return operateState;
    }

    /**
     * @return the operateDesc
     */
    public String getOperateDesc() {
        return operateDesc;
    }

    /**
     * @return the operateTime
     */
    public String getOperateTime() {
        return operateTime;
    }

    /**
     * @param operateState the operateState to set
     */
    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    /**
     * @param operateDesc the operateDesc to set
     */
    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    /**
     * @param operateTime the operateTime to set
     */
    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
