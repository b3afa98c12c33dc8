/*
 * Holds an order summary whose fields are private and reached only through getters and setters. It
 * overlaps most of TrainOrderInfo but adds a polling callback address, accepted payment types and
 * a payment deadline. It lacks the insurance, arrival date, user name and deleteable fields, and
 * keeps mode as an int. Because it is Serializable, every field must stay serializable; today each
 * is a String or an int. No method checks or converts input, so values are stored and returned
 * exactly as given.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

public class TrainOrderInfo_12306 implements Serializable{
    /**
     * Status code and name are separate fields with separate setters, so a change to one must be
     * mirrored in the other by the caller.
     */
    private int orderStatus; // 订单状态码
    private String orderStatusName; // 订单状态名称
    private String orderId; // 我们的订单号
    private String gorderId; // 12306订单号
    private String startStationName; // 出发站名称
    private String endStationName; // 到达站名称
    private String trainRunTime; // 运行时间
    private String trainNo; // 车次号
    private String orderDate;// 订单创建时间
    private String merchantOrderId;// 合作方订单号
    private String canPay;// 是否能进行支付
    private String token;
    private String ticketNum;// 车票张数
    private String passengers;// 乘客-冗余字段
    private String trainStartDate;// 出发时间日期
    private String trainStartTime;// 出发时间时间
    private String orderPrice;// 订单总价-冗余字段
    private String trainEndTime; // 到达时间
    /**
     * Kept per order here, while TrainOrderListResponse carries its own notifyUrl for a whole
     * list; nothing here copies one into the other.
     */
    private String notifyUrl; // 轮询回调地址

    private String closeReason; // 订单的关闭原因

    private String is12306;
    /**
     * An int here but a String in TrainOrderInfo; defaults to 0 when unset.
     */
    private int mode;
    private String seatType;
    private String seatTypeName;
    
    /**
     * 是否可以取消的标识
     */
    private String isCanCancel;
    
    /**
     * 改签标识符
     */
    private String isUnsubscribe;
    
    /**
     * 支持的支付类型列表
     */
    private String usePayMent;

    /**
     * 支付的截止时间
     */
    private String payDeadLine;

    
    
    
    
    /**
     * A String rather than a boolean; the class attaches no meaning to its text.
     */
    public String getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(String isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    /**
     * @return the isUnsubscribe
     */
    public String getIsUnsubscribe() {
        return isUnsubscribe;
    }
    
    /**
     * @param isUnsubscribe
     *            the isUnsubscribe to set
     */
    public void setIsUnsubscribe(String isUnsubscribe) {
        this.isUnsubscribe = isUnsubscribe;
    }

    /**
     * A String flag, not a boolean, returned untouched.
     */
    public String getIs12306() {
        return is12306;
    }

    public void setIs12306(String is12306) {
        this.is12306 = is12306;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatTypeName() {
        return seatTypeName;
    }

    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    /**
     * The deadline is kept as a string with no parsing, so comparing it to the current time is
     * left to the caller.
     */
    public String getPayDeadLine() {
        return payDeadLine;
    }

    public void setPayDeadLine(String payDeadLine) {
        this.payDeadLine = payDeadLine;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Returns 0 for an order whose status was never set, since int fields start at zero.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The null-conditional assignment stores the argument unchanged; null stays null, as in every
     * other setter here.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? null : orderId;
    }

    public String getGorderId() {
        return gorderId;
    }

    public void setGorderId(String gorderId) {
        this.gorderId = gorderId == null ? null : gorderId;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName == null ? null : startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName == null ? null : endStationName;
    }

    public String getTrainRunTime() {
        return trainRunTime;
    }

    public void setTrainRunTime(String trainRunTime) {
        this.trainRunTime = trainRunTime == null ? null : trainRunTime;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo == null ? null : trainNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate == null ? null : orderDate;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getCanPay() {
        return canPay;
    }

    public void setCanPay(String canPay) {
        this.canPay = canPay == null ? null : canPay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }

    public String getTrainStartDate() {
        return trainStartDate;
    }

    /**
     * No format is checked: any string, including null, is stored as is, and the time of day lives
     * separately in trainStartTime.
     */
    public void setTrainStartDate(String startDate_yyyyMMdd) {
        this.trainStartDate = startDate_yyyyMMdd;
    }

    public String getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(String startTime_HHmm) {
        this.trainStartTime = startTime_HHmm;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public void setTrainEndTime(String trainEndTime) {
        this.trainEndTime = trainEndTime;
    }

    /**
     * Payment types arrive as one string rather than a list, so splitting it into separate entries
     * is left to the caller.
     */
    public String getUsePayMent() {
        return usePayMent;
    }

    public void setUsePayMent(String usePayMent) {
        this.usePayMent = usePayMent;
    }
}
