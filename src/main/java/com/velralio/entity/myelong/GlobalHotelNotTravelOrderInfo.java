package com.velralio.entity.myelong;

import java.util.Date;

/**
 * Description: 国际酒店未出行订单列表基础信息
 */
public class GlobalHotelNotTravelOrderInfo {
    // 订单展示状态
    private int orderShowStatus;
    // 订单展示状态描述
    private String orderShowStatusDes;
    // 订单号
    private String orderNo;
    // 订单状态
    private String orderStatus;
    // 酒店编号
    private String hotelID;
    // 酒店中文名称
    private String hotelNameCN;
    // 酒店英文名称
    private String hotelNameEN;
    // 酒店名称（当前页面语言对应的酒店名）
    private String hotelName;
    // 酒店电话
    private String hotelPhone;
    // 酒店地址
    private String hotelAddress;
    // 来源平台
    private Byte orderFrom;
    // 酒店当地入住时间
    private String arriveDate4IHotel;
    // 酒店当地离店时间
    private String leaveDate4IHotel;
    // 北京时间入住时间
    private Date arriveDate;
    // 北京时间离店时间
    private Date leaveDate;
    // 间数
    private short roomCount;
    // 房型名称
    private String roomTypeName;
    // 周几
    private String zhouji;
    // 夜数
    private short nightCount;

    /**
     * @return the orderShowStatus
     */
    public int getOrderShowStatus() {
        // orderShowStatus is an int and orderStatus is a String. They are set separately and never
        // derived from each other.
        return orderShowStatus;
    }

    /**
     * @return the orderShowStatusDes
     */
    public String getOrderShowStatusDes() {
        return orderShowStatusDes;
    }

    /**
     * @return the orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * @return the orderStatus
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * @return the hotelID
     */
    public String getHotelID() {
        return hotelID;
    }

    /**
     * @return the hotelNameCN
     */
    public String getHotelNameCN() {
        return hotelNameCN;
    }

    /**
     * @return the hotelNameEN
     */
    public String getHotelNameEN() {
        return hotelNameEN;
    }

    /**
     * @return the hotelName
     */
    public String getHotelName() {
        // hotelName is not picked from hotelNameCN or hotelNameEN here. The caller must set the
        // one it wants.
        return hotelName;
    }

    /**
     * @return the hotelPhone
     */
    public String getHotelPhone() {
        return hotelPhone;
    }

    /**
     * @return the hotelAddress
     */
    public String getHotelAddress() {
        return hotelAddress;
    }

    /**
     * @return the orderFrom
     */
    public Byte getOrderFrom() {
        // This is a boxed Byte, so it can be null. Unboxing the result into a byte then throws
        // NullPointerException.
        return orderFrom;
    }

    /**
     * @return the arriveDate4IHotel
     */
    public String getArriveDate4IHotel() {
        // The hotel-local times are plain strings. Nothing converts them to or from the Date
        // fields, so both pairs must be filled separately.
        return arriveDate4IHotel;
    }

    /**
     * @return the leaveDate4IHotel
     */
    public String getLeaveDate4IHotel() {
        return leaveDate4IHotel;
    }

    /**
     * @return the arriveDate
     */
    public Date getArriveDate() {
        // Returns the stored Date itself. Changing it from outside also changes this order's
        // arrival time.
        return arriveDate;
    }

    /**
     * @return the leaveDate
     */
    public Date getLeaveDate() {
        // Returns the stored Date itself, so outside changes carry back into this object.
        return leaveDate;
    }

    /**
     * @return the roomCount
     */
    public short getRoomCount() {
        // roomCount is a short, with a maximum of 32767.
        return roomCount;
    }

    /**
     * @return the roomTypeName
     */
    public String getRoomTypeName() {
        return roomTypeName;
    }

    /**
     * @param orderShowStatus the orderShowStatus to set
     */
    public void setOrderShowStatus(int orderShowStatus) {
        this.orderShowStatus = orderShowStatus;
    }

    /**
     * @param orderShowStatusDes the orderShowStatusDes to set
     */
    public void setOrderShowStatusDes(String orderShowStatusDes) {
        this.orderShowStatusDes = orderShowStatusDes;
    }

    /**
     * @param orderNo the orderNo to set
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * @param orderStatus the orderStatus to set
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * @param hotelID the hotelID to set
     */
    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    /**
     * @param hotelNameCN the hotelNameCN to set
     */
    public void setHotelNameCN(String hotelNameCN) {
        this.hotelNameCN = hotelNameCN;
    }

    /**
     * @param hotelNameEN the hotelNameEN to set
     */
    public void setHotelNameEN(String hotelNameEN) {
        this.hotelNameEN = hotelNameEN;
    }

    /**
     * @param hotelName the hotelName to set
     */
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     * @param hotelPhone the hotelPhone to set
     */
    public void setHotelPhone(String hotelPhone) {
        this.hotelPhone = hotelPhone;
    }

    /**
     * @param hotelAddress the hotelAddress to set
     */
    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    /**
     * @param orderFrom the orderFrom to set
     */
    public void setOrderFrom(Byte orderFrom) {
        this.orderFrom = orderFrom;
    }

    /**
     * @param arriveDate4IHotel the arriveDate4IHotel to set
     */
    public void setArriveDate4IHotel(String arriveDate4IHotel) {
        this.arriveDate4IHotel = arriveDate4IHotel;
    }

    /**
     * @param leaveDate4IHotel the leaveDate4IHotel to set
     */
    public void setLeaveDate4IHotel(String leaveDate4IHotel) {
        this.leaveDate4IHotel = leaveDate4IHotel;
    }

    /**
     * @param arriveDate the arriveDate to set
     */
    public void setArriveDate(Date arriveDate) {
        // The caller's Date is kept rather than copied, so later changes to it show up here.
        this.arriveDate = arriveDate;
    }

    /**
     * @param leaveDate the leaveDate to set
     */
    public void setLeaveDate(Date leaveDate) {
        this.leaveDate = leaveDate;
    }

    /**
     * @param roomCount the roomCount to set
     */
    public void setRoomCount(short roomCount) {
        // Callers holding an int must cast. A narrowing cast wraps silently, so (short) 40000
        // gives -25536.
        this.roomCount = roomCount;
    }

    /**
     * @param roomTypeName the roomTypeName to set
     */
    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    /**
     * @return the zhouji
     */
    public String getZhouji() {
        // zhouji is stored as given. It is not derived from any date field.
        return zhouji;
    }

    /**
     * @param zhouji the zhouji to set
     */
    public void setZhouji(String zhouji) {
        this.zhouji = zhouji;
    }

    /**
     * @return the nightCount
     */
    public short getNightCount() {
        // Not computed from the arrival and departure dates, so it can disagree with them.
        return nightCount;
    }

    /**
     * @param nightCount the nightCount to set
     */
    public void setNightCount(short nightCount) {
        // Like roomCount, this takes a short, and out-of-range int values wrap when cast.
        this.nightCount = nightCount;
    }

}
