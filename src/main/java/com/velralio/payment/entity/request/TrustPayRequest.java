/*
 * Public-field request payload for a guarantee-style payment. It holds order and trade
 * identifiers, stay and consume times, guarantor contact, hotel and agent figures, receiver
 * address and instalment count. Most amounts and quantities are Strings passed on as written.
 * tradeNo, businessType, payFrom, isDefaultDevice and term are numeric and default to 0. Three
 * list fields hold agent, agent-info and insured-person entries, and each list is assigned by
 * reference.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

/**
 * Amount fields such as amt, orderAmount and hotelTransAmt are Strings, so their format and
 * precision come from the caller.
 */
public class TrustPayRequest extends RequestOption {
    /**
     * 担保金额
     */
    public String amt;
    /**
     * 订单号
     */
    public String busiOrderNo;

    /**
     * 产品类型
     */
    public int businessType;

    /**
     * The channel ID is a String here, unlike the int channelId in QueryCreditCardRequest.
     */
    public String channelId;
    /**
     * 支付订单入住时间
     */
    public String checkInTime;

    /**
     * 支付订单离店时间
     */
    public String checkOutTime;
    /**
     * 客户端mac地址
     */
    public String clientMac;

    /**
     *
     * 支付订单消费时间
     * */
    public String consumeTime;

    /**
     * 担保人
     **/
    public String contractName;

    /**
     * 担保人手机号码
     **/
    public String contratMobile;

    /**
     * 支付来源
     */
    public String requestSource;

    /**
     * 通知地址
     */
    public String notifyUrl;

    /**
     * 交易单号
     */
    public long tradeNo;

    /**
     *
     * 入住的客人名称
     * */
    public List<String> holderList;

    /**
     *
     *订单ID
     * */
    public String orderId;

    /**
     * 接口来源
     */
    public String orderFrom;

    /**
     * 订单金额
     */
    public String orderAmount;

    /**
     * 订单描述
     */
    public String orderDesc;

    /**
     * 业务类型
     */
    public String orderBusiType;

    /**
     * 酒店国家
     */
    public String hotelCountry;

    /**
     * 酒店ID
     */
    public String hotelId;

    /**
     * 酒店等级
     **/
    public String hotelLevel;

    /**
     * A String that no code here parses.
     */
    public String hotelRoomAmount;

    /**
     * 酒店交易金额
     */
    public String hotelTransAmt;

    /**
     * 订单类型
     */
    public String orderType;

    /**
     * 酒店交易数量
     */
    public String hotelTransQty;

    /**
     * 代理商交易金额
     */
    public String agentTransAmt;

    /**
     * 代理商交易数量
     */
    public String agentTransQty;

    /**
     * Its element type TrustFreezeHcNames has no import, so it resolves from this same package.
     */
    public List<TrustFreezeHcNames> agentName;

    /**
     * 代理商信息列表
     **/
    public List<TrustFreezeAgentInfo> agentInfo;

    /**
     * 被担保人信息
     **/
    public List<TrustFreezeInsuredInfo> insuredInfo;

    /**
     * 客户端支付来源
     **/
    public int payFrom;

    /**
     * A String that no code here parses.
     */
    public String hotel;

    /**
     * 酒店所在市
     **/
    public String city;

    /**
     * 酒店所在省
     **/
    public String province;

    /**
     * 收件人姓名
     **/
    public String receiverName;

    /**
     * 收件人电话
     **/
    public String receiverPhone;

    /**
     * 收货地址
     **/
    public String receiverAddress;

    /**
     * An int that defaults to 0 when not assigned. This class does not limit it to 0 or 1.
     */
    public int isDefaultDevice;

    /**
     * 期数
     */
    public int term;
}
