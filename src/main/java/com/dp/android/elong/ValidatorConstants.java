/*
 * Holds public static final string keys named for login, registration, order filling, hotel and
 * flight lists, invoices, feedback and group-buy steps, so that any code passing or comparing
 * these keys shares one spelling of each.
 */
package com.dp.android.elong;

public class ValidatorConstants {
    /**
     * These are compile-time constants, so Java copies each value into the classes that use it,
     * and changing a value means recompiling those classes too.
     */
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";
    public static final String REGISTER_7DAYMEMBER = "register7DayMember";
    public static final String GETPASSWORD = "getpwd";
    // 乘机人验证
    public static final String ADD_PASSENGER = "addPassenger";
    public static final String ADD_ADDRESS = "addAddress";
    
    public static final String ADD_CUSTOMERINFO = "addCustomerinfo";
    // 酒店联系人验证
    public static final String ADD_HOTELCUSTOMER = "addHotelCustomer";
    // 添加信用卡验证
    public static final String ADD_ADDCREDITCARD = "addCreditCard";
    // 酒店下单，添加信用卡验证
    public static final String ADD_PAYCREDITCARD = "payCreditCard";
    // 反馈
    public static final String FEEDBACK = "Feedback";

    public static final String MODIFYUSERINFO = "modityUserInfo";
    /**
     * Keys differ in case style, and String.equals is case-sensitive, so "flightOrderFillIn" would
     * not match this value.
     */
    public static final String FLIGHTORDER_FILLIN = "FlightOrderFillIn";
    public static final String HOTELORDER_FILLIN = "HotelOrderFillIn";
    /**
     * This value starts with HOTELORDER_FILLIN's value, so a startsWith check on
     * "HotelOrderFillIn" would match both keys.
     */
    public static final String HOTELORDER_FILLIN_UNLOGIN = "HotelOrderFillInUnlogin";
    // 编辑联系人
    public static final String ModifyCustomer = "ModifyCustomer";
    public static final String PUBLISH_HOTELCOMMENT = "PublishHotelComment";
    /**旧版 酒店列表筛选字段*/
    public static final String GET_HOTELLIST = "getHotelList";
    /**新版 酒店列表筛选字段*/
    public static final String GET_MYHOTELLIST = "getMyHotelList";
    /**新版 酒店列表附近**/
    public static final String GET_HOTELLISTNEARBY = "getHotelListNearby";
    // 机票筛选字段
    public static final String GET_FLIGHTSEACH = "getFlightList";
    /**** 团购专用 ****/
    // 团购礼品码激活
    public static final String DEALSACTIVATION = "DealsActivation";
    public static final String CREDITCARDVERIFY = "CreditcardVerify";
    public static final String BOOKING_GROUPON = "bookingGroupon";
    // 团购抬头
    public static final String GROUPON_INVOICE="grouponInvoice";
    //酒店抬头
    public static final String HOTEL_INVOICE = "hotelInvoice";
}
