/*
 * Carries the summary of one railway ticket order in an order list: our and the 12306 order
 * numbers, stations, train times, seat type, status, price, cancel and refund flags, and insurance
 * details. Fields are public and are also reachable through plain getters and setters, so either
 * route reads and writes the same value. Most values, including counts, prices, dates and yes/no
 * flags, are kept as unparsed strings; only orderStatus is an int and deleteable a boolean.
 * TrainOrderListResponse gathers these objects in its orderList.
 */
package com.velralio.entity.railway;

import com.velralio.entity.BaseParam;

/**
 * 火车票订单简要信息实体
 */
public class TrainOrderInfo extends BaseParam {
    public String orderId;        // 我们的订单号
    public String gorderId;       // 12306订单号
    public String startStationName; // 出发站名称
    public String endStationName; // 到达站名称
    public String orderStatusName; // 订单状态名称
    public String trainRunTime;   // 运行时间
    public String trainNo;        // 车次号
    /**
     * Numeric status code, paired with orderStatusName. Nothing here keeps the code and the name
     * consistent, so update both together.
     */
    public int orderStatus;       // 订单状态码
    public String orderDate;      // 订单创建时间
    public String merchantOrderId;// 合作方订单号
    /**
     * canPay, is12306, isCanCancel and isUnsubscribe are strings, not booleans. The class never
     * interprets them, so callers must compare against whatever text the data source uses.
     */
    public String canPay;    // 是否能进行支付
    public String is12306;
    public String seatType;
    public String seatTypeName;
    /**
     * trainStartDate and trainStartTime are separate strings, as are trainEndDate and
     * trainEndTime. A full departure or arrival moment must be built by joining each pair.
     */
    public String trainStartDate;
    public String token;
    /**
     * mode is a String here but an int in TrainOrderInfo_12306. No code in these classes converts
     * between the two, so mapping one to the other needs an explicit parse.
     */
    public String mode;
    /**
     * ticketNum and orderPrice are strings, so any arithmetic on them needs parsing by the caller,
     * and the caller must also handle a null or non-numeric value.
     */
    public String ticketNum;           // 车票张数
    public String passengers;           // 乘客-冗余字段
    public String trainStartTime;      // 发车时间
    public String orderPrice;         // 订单总价-冗余字段
    public String closeReason;         // 取消原因
    public String trainEndTime;      // 到达时间
    public String trainEndDate;      // 到达日期
    public String trainUserName;
    public String isCanCancel;
    public String isUnsubscribe;
    
    /**
     * The only boolean here; it defaults to false, so an order is not deletable unless something
     * sets it.
     */
    public boolean deleteable; // 是否可删除

    /**
     * Insurance count and unit price are separate strings, and this class derives no total from
     * them. A caller that needs one must parse and multiply, e.g. "2" and "20.0" give 40.0.
     */
    public String insuranceNum;    //保险条数
    public String insuranceUnitPrice;  //保险单价
    public String insuranceCompanyName; // 保险公司名称
    public String insuranceCompanyTel; // 保险公司电话

    public String getInsuranceUnitPrice() {
        return insuranceUnitPrice;
    }

    public void setInsuranceUnitPrice(String insuranceUnitPrice) {
        this.insuranceUnitPrice = insuranceUnitPrice;
    }

    public String getInsuranceNum() {
        return insuranceNum;
    }

    public void setInsuranceNum(String insuranceNum) {
        this.insuranceNum = insuranceNum;
    }
    
    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    public String getInsuranceCompanyTel() {
        return insuranceCompanyTel;
    }

    public void setInsuranceCompanyTel(String insuranceCompanyTel) {
        this.insuranceCompanyTel = insuranceCompanyTel;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stores the argument as given, so a null passes through as null; every setter of this class
     * behaves this way.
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

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName == null ? null : orderStatusName;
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

    /**
     * Returns 0 if the status was never set, since Java zero-fills int fields.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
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

    public String getIs12306() {
        return is12306;
    }

    public void setIs12306(String is12306) {
        this.is12306 = is12306;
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

    public String getTrainStartDate() {
        return trainStartDate;
    }

    public void setTrainStartDate(String trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public String getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(String trainStartTime) {
        this.trainStartTime = trainStartTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public void setTrainEndTime(String trainEndTime) {
        this.trainEndTime = trainEndTime;
    }

    public String getTrainEndDate() {
        return trainEndDate;
    }

    public void setTrainEndDate(String trainEndDate) {
        this.trainEndDate = trainEndDate;
    }

    public String getTrainUserName() {
        return trainUserName;
    }

    public void setTrainUserName(String trainUserName) {
        this.trainUserName = trainUserName;
    }

    public String getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(String isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    public String getIsUnsubscribe() {
        return isUnsubscribe;
    }

    public void setIsUnsubscribe(String isUnsubscribe) {
        this.isUnsubscribe = isUnsubscribe;
    }

    public boolean getDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }
}
