/*
 * Carries one train order's details as a bean that fastjson maps to and from JSON through
 * annotated accessors, with every key pinned to the field's own name. Money values, counts and
 * yes/no markers such as canPay and isCanCancel are mostly Strings, while countDownTime is an int,
 * saveAmount a double, and only isTrainDepart and isDisplayTradeDetail are booleans. Tickets come
 * in as a list of RailwayOrderTicket and bonuses as a list of RailwayOrderBouns, each of which
 * holds a RailwayOrderRedPaper.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no constructor, so Java supplies a public no-argument one, which fastjson uses to
 * create the object before calling the setters.
 */
public class RailwayOrderDetail implements Serializable {
    /**
     * Fixed value; Java serialization rejects a stream whose serialVersionUID differs, so keep it
     * unchanged unless old serialized forms should stop loading.
     */
    private static final long serialVersionUID = 1L;
    private String trainNumber;
    private String trainUserName;
    /**
     * Plain int, so a new object, or a reply without this key, holds 0; a numeric JSON value is
     * converted into it.
     */
    private int countDownTime;
    private String orderId;
    /**
     * Status is held twice, as a code and as a display name, and the class does nothing to keep
     * the two consistent.
     */
    private String orderStatus;
    private String canPay;
    private String orderStatusName;
    private String mode;
    /**
     * Stored and returned by reference: the setter keeps the caller's list and the getter hands
     * out that same list, so changes made to it show up here.
     */
    private List<RailwayOrderTicket> ticketOrderList;
    private String closeReason;
    private String ticketNum;
    /**
     * The only double-typed amount; it defaults to 0.0 and, unlike orderPrice and ticketPrice,
     * needs no parsing before arithmetic.
     */
    private double saveAmount;
    /**
     * Prices are kept as text, so code that sums or compares them must parse them first and handle
     * a null or non-numeric value there.
     */
    private String orderPrice;
    /**
     * Three order identifiers sit side by side as separate Strings; nothing in this class links
     * them or checks them against each other.
     */
    private String gorderId;
    private String orderId_12306;
    private String ticketPrice;
    private String insuranceUnitPrice;
    private String insuranceCompanyName;
    private String token;
    private String insuranceCompanyTel;
    private String insuranceNum;
    private String invoiceAddress;
    /**
     * Dates and times are Strings in whatever format the JSON supplies; the class parses none of
     * them, so ordering or arithmetic needs explicit parsing.
     */
    private String trainEndDate;
    private String endStationName;
    private String notifyUrl;
    private String trainDepartDesc;
    /**
     * The accessors for this boolean are isTrainDepart and setTrainDepart, whose JavaBeans name
     * would be trainDepart, so the annotations are what keep the JSON key as isTrainDepart.
     */
    private boolean isTrainDepart;
    private String startStationName;
    private String trainStartDate;
    /**
     * isCanCancel, like canPay, is a String rather than a boolean, so any test of it is a string
     * comparison.
     */
    private String isCanCancel;
    /**
     * timeLength and startDayInterval are Strings as well; numeric use of either requires parsing
     * and handling of null.
     */
    private String timeLength;
    private String orderDate;
    private String startDayInterval;
    /**
     * seatTypeCode and seatTypeName are another code and name pair, set independently like
     * orderStatus and orderStatusName.
     */
    private String seatTypeCode;
    private String trainEndTime;
    private String seatTypeName;
    private String trainStartTime;
    /**
     * Named like isTrainDepart: the accessors isDisplayTradeDetail and setDisplayTradeDetail imply
     * the bean name displayTradeDetail, and the annotations restore the full key.
     */
    private boolean isDisplayTradeDetail;
    private List<RailwayOrderBouns> bonusList;

    @JSONField(name = "bonusList")
    public List<RailwayOrderBouns> getBonusList() {
        return bonusList;
    }

    @JSONField(name = "canPay")
    public String getCanPay() {
        return canPay;
    }

    @JSONField(name = "closeReason")
    public String getCloseReason() {
        return closeReason;
    }

    @JSONField(name = "countDownTime")
    public int getCountDownTime() {
        return countDownTime;
    }

    @JSONField(name = "endStationName")
    public String getEndStationName() {
        return endStationName;
    }

    @JSONField(name = "gorderId")
    public String getGorderId() {
        return gorderId;
    }

    @JSONField(name = "insuranceCompanyName")
    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    @JSONField(name = "insuranceCompanyTel")
    public String getInsuranceCompanyTel() {
        return insuranceCompanyTel;
    }

    @JSONField(name = "insuranceNum")
    public String getInsuranceNum() {
        return insuranceNum;
    }

    @JSONField(name = "insuranceUnitPrice")
    public String getInsuranceUnitPrice() {
        return insuranceUnitPrice;
    }

    @JSONField(name = "invoiceAddress")
    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    @JSONField(name = "isCanCancel")
    public String getIsCanCancel() {
        return isCanCancel;
    }

    @JSONField(name = "mode")
    public String getMode() {
        return mode;
    }

    @JSONField(name = "notifyUrl")
    public String getNotifyUrl() {
        return notifyUrl;
    }

    @JSONField(name = "orderDate")
    public String getOrderDate() {
        return orderDate;
    }

    @JSONField(name = "orderId")
    public String getOrderId() {
        return orderId;
    }

    /**
     * The key orderId_12306 keeps its underscore; the annotation names it exactly, so the getter
     * and setter map to the same key.
     */
    @JSONField(name = "orderId_12306")
    public String getOrderId_12306() {
        return orderId_12306;
    }

    @JSONField(name = "orderPrice")
    public String getOrderPrice() {
        return orderPrice;
    }

    @JSONField(name = "orderStatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JSONField(name = "orderStatusName")
    public String getOrderStatusName() {
        return orderStatusName;
    }

    @JSONField(name = "saveAmount")
    public double getSaveAmount() {
        return saveAmount;
    }

    @JSONField(name = "seatTypeCode")
    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    @JSONField(name = "seatTypeName")
    public String getSeatTypeName() {
        return seatTypeName;
    }

    @JSONField(name = "startDayInterval")
    public String getStartDayInterval() {
        return startDayInterval;
    }

    @JSONField(name = "startStationName")
    public String getStartStationName() {
        return startStationName;
    }

    @JSONField(name = "ticketNum")
    public String getTicketNum() {
        return ticketNum;
    }

    /**
     * Returns the stored list itself, or null when none was set; there is no empty-list fallback.
     */
    @JSONField(name = "ticketOrderList")
    public List<RailwayOrderTicket> getTicketOrderList() {
        return ticketOrderList;
    }

    @JSONField(name = "ticketPrice")
    public String getTicketPrice() {
        return ticketPrice;
    }

    @JSONField(name = "timeLength")
    public String getTimeLength() {
        return timeLength;
    }

    @JSONField(name = "token")
    public String getToken() {
        return token;
    }

    @JSONField(name = "trainDepartDesc")
    public String getTrainDepartDesc() {
        return trainDepartDesc;
    }

    @JSONField(name = "trainEndDate")
    public String getTrainEndDate() {
        return trainEndDate;
    }

    @JSONField(name = "trainEndTime")
    public String getTrainEndTime() {
        return trainEndTime;
    }

    @JSONField(name = "trainNumber")
    public String getTrainNumber() {
        return trainNumber;
    }

    @JSONField(name = "trainStartDate")
    public String getTrainStartDate() {
        return trainStartDate;
    }

    @JSONField(name = "trainStartTime")
    public String getTrainStartTime() {
        return trainStartTime;
    }

    @JSONField(name = "trainUserName")
    public String getTrainUserName() {
        return trainUserName;
    }

    /**
     * Returns false when the key was absent, since a boolean field starts false.
     */
    @JSONField(name = "isDisplayTradeDetail")
    public boolean isDisplayTradeDetail() {
        return isDisplayTradeDetail;
    }

    /**
     * Returns false on a new object or when the reply lacked isTrainDepart.
     */
    @JSONField(name = "isTrainDepart")
    public boolean isTrainDepart() {
        return isTrainDepart;
    }

    // Ignores the given value; bonusList is never assigned.
    @JSONField(name = "bonusList")
    public void setBonusList(List<RailwayOrderBouns> bonusList) {}

    @JSONField(name = "canPay")
    public void setCanPay(String canPay) {
        this.canPay = canPay;
    }

    @JSONField(name = "closeReason")
    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    @JSONField(name = "countDownTime")
    public void setCountDownTime(int countDownTime) {
        // Stores the value as given; with no range check, negative or zero values pass through.
        this.countDownTime = countDownTime;
    }

    /**
     * The setter name drops the is prefix; the annotation ties it to the same key as the getter,
     * so round trips keep the value.
     */
    @JSONField(name = "isDisplayTradeDetail")
    public void setDisplayTradeDetail(boolean isDisplayTradeDetail) {
        this.isDisplayTradeDetail = isDisplayTradeDetail;
    }

    @JSONField(name = "endStationName")
    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    @JSONField(name = "gorderId")
    public void setGorderId(String gorderId) {
        this.gorderId = gorderId;
    }

    @JSONField(name = "insuranceCompanyName")
    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    @JSONField(name = "insuranceCompanyTel")
    public void setInsuranceCompanyTel(String insuranceCompanyTel) {
        this.insuranceCompanyTel = insuranceCompanyTel;
    }

    @JSONField(name = "insuranceNum")
    public void setInsuranceNum(String insuranceNum) {
        this.insuranceNum = insuranceNum;
    }

    @JSONField(name = "insuranceUnitPrice")
    public void setInsuranceUnitPrice(String insuranceUnitPrice) {
        this.insuranceUnitPrice = insuranceUnitPrice;
    }

    @JSONField(name = "invoiceAddress")
    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    @JSONField(name = "isCanCancel")
    public void setIsCanCancel(String isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    @JSONField(name = "mode")
    public void setMode(String mode) {
        this.mode = mode;
    }

    @JSONField(name = "notifyUrl")
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @JSONField(name = "orderDate")
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    @JSONField(name = "orderId")
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Annotated with the same key as getOrderId_12306, so one JSON key both fills and writes the
     * field.
     */
    @JSONField(name = "orderId_12306")
    public void setOrderId_12306(String orderId_12306) {
        this.orderId_12306 = orderId_12306;
    }

    @JSONField(name = "orderPrice")
    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    @JSONField(name = "orderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JSONField(name = "orderStatusName")
    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    @JSONField(name = "saveAmount")
    public void setSaveAmount(double saveAmount) {
        // Stored as given, with no rounding or range check.
        this.saveAmount = saveAmount;
    }

    @JSONField(name = "seatTypeCode")
    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    @JSONField(name = "seatTypeName")
    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    @JSONField(name = "startDayInterval")
    public void setStartDayInterval(String startDayInterval) {
        this.startDayInterval = startDayInterval;
    }

    @JSONField(name = "startStationName")
    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    @JSONField(name = "ticketNum")
    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    @JSONField(name = "ticketOrderList")
    public void setTicketOrderList(List<RailwayOrderTicket> ticketOrderList) {
        // Keeps the caller's list without copying; passing null clears it.
        this.ticketOrderList = ticketOrderList;
    }

    @JSONField(name = "ticketPrice")
    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    @JSONField(name = "timeLength")
    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    @JSONField(name = "token")
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Setter for isTrainDepart; its annotation matches the getter's key, so deserialization
     * reaches it despite the shortened method name.
     */
    @JSONField(name = "isTrainDepart")
    public void setTrainDepart(boolean isTrainDepart) {
        this.isTrainDepart = isTrainDepart;
    }

    @JSONField(name = "trainDepartDesc")
    public void setTrainDepartDesc(String trainDepartDesc) {
        this.trainDepartDesc = trainDepartDesc;
    }

    @JSONField(name = "trainEndDate")
    public void setTrainEndDate(String trainEndDate) {
        this.trainEndDate = trainEndDate;
    }

    @JSONField(name = "trainEndTime")
    public void setTrainEndTime(String trainEndTime) {
        this.trainEndTime = trainEndTime;
    }

    @JSONField(name = "trainNumber")
    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    @JSONField(name = "trainStartDate")
    public void setTrainStartDate(String trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    @JSONField(name = "trainStartTime")
    public void setTrainStartTime(String trainStartTime) {
        this.trainStartTime = trainStartTime;
    }

    @JSONField(name = "trainUserName")
    public void setTrainUserName(String trainUserName) {
        this.trainUserName = trainUserName;
    }
}
