package com.velralio.entity.railway;

/**
 * Public fields with no annotations take their JSON keys from the field names. Renaming a field
 * changes what is exchanged. Not Serializable, unlike its neighbours.
 */
public class PayParam12306 {

    /**
     * 首次支付请求，未定义,可以为空
     */
    public String transType;
    /**
     * 支付超时时间 首次支付请求，未定义,可以为空
     */
    public String orderTimeoutDate;
    /**
     * 客户端类型 1-PC页面支付 2-微信公众号支付 3-微信扩展支付 首次支付请求，未定义,可以为空
     */
    public String channelId;
    /**
     * 支付类型由12306 直接返回
     */
    public String appId;
    /**
     * 渠道类型 1-微信支付 2-支付宝支付，目前就两个，后续有可能增加
     */
    public String bankId;

    /**
     * 用户 IP 地址目前 12306 全部传递0.0.0.0
     */
    public String merCustomIp;
    /**
     * 加密签名信息 按照规则加密的商户、订单 、金额等信息
     */
    public String merSignMsg;
    /**
     * 支付数据详情前端支付渠道需要的参数
     */
    public String tranData;
}
