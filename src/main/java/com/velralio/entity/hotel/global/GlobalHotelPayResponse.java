package com.velralio.entity.hotel.global;

/**
 * 国际酒店支付接口返回类(oms)
 */
public class GlobalHotelPayResponse  {

    /**
     * 错误代码.
     */
    public String ErrorCode;

    /**
     * 返回信息，如果 IsError为true此字段包含错误信息.
     */
    public String ErrorMessage;

    /**
     * 发生错误时为true.
     */
    public boolean IsError;

    /**
     * 订单请求的金额.
     */
    public String PayAmount;

    /**
     * 支付返回后需要请求的URL地址.
     */
    public String NotifyUrl;

    /**
     * 支付请求id.
     */
    public String TradeNo;

}
