/*
 * Holds everything for one group-buy order: product details, sale and order amounts, postage,
 * refund and booking rules, cash-account use, delivery contacts, payment type, credit card,
 * invoice settings and hotel details. Nearly every member is a plain getter or setter over a
 * private field; hotel detail infos are the exception, kept as JSON text and parsed anew on each
 * read. Field defaults matter: one copy booked, refunds allowed, invoice mode 1, payment type 0,
 * and no cash account or invoice requested.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.velralio.payment.entity.CreditCardInfo;

import java.io.Serializable;

public class LocalGrouponEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 产品Id */
    private int prodId;
    /** 产品名称 */
    private String prodName;

    /** 产品首页的标题 */
    private String title;

    /// <summary>
    /// 上架时间
    /// </summary>
    private String usableDate;

    /// <summary>
    /// 下架时间
    /// </summary>
    private String endSaleDate;

    /// <summary>
    /// PrefixContent
    /// </summary>
    private String firstContent;

    /** 获取邮寄地址 */
    private String address;

    /** 接收人电话 */
    private String telNo;

    /** 接收人手机 */
    private String mobile;

    /// <summary>
    /// 官网支付链接
    /// </summary>
    private String qiandianUrl;

    /** 图片url */
    private String photoUrl;
    /** 售 价 */
    private double salePrice;
    /** 订单金额 */
    private double orderAmount;
    /** 邮费 */
    private Double getExpressFee;

    /** 是否允许客人申请退款 */
    private boolean isAllowRefund = true;
    /** 订单号 */
    private int orderId;
    /** 团购id */
    private int grouponId;
    /** 异步通知地址 */
    private String notifyUrl;
    /** 团购产品类别：1：机票 2：酒店 */
    private int prodType;

    /** 最小预定份数 */
    private int bookingNums = 1;
    /** 享受返现金账户 帐号余额 -1则不用现金账户 */

    private double cashAccountValue = 0;
    /** 是否使用现金账户 */
    private boolean useCashAccount = false;
    /**
     * HotelDetailInfos
     */
    private String strHotelDetailInfos;

    /**
     * 开票方式 0酒店发票 1第三方发票
     */
    private int invoiceMode = 1;

    /**
     * Defaults to 1; nothing here keeps the value to 0 or 1.
     */
    public int getInvoiceMode() {
	return invoiceMode;
    }

    public void setInvoiceMode(int invoiceMode) {
	this.invoiceMode = invoiceMode;
    }

    /**
     * City id held as text, unlike prodId and orderId, which are ints.
     */
    private String cityId;
    /**
     * Whether an invoice is wanted; the Invoice object below is held separately and is neither
     * cleared nor checked against this flag.
     */
    private boolean needInvoice = false;
    /**
     * Defaults to 0 because no initializer sets it; the setter takes any int.
     */
    private int byLimit;
    /**
     * Token stored and returned as given; this class never builds or checks it.
     */
    private String tradeToken;
    /** 信用卡信息实体 */
    private CreditCardInfo creditcard;
    /**
     * Picks the payment method; creditcard is only stored alongside and is not checked against
     * this value.
     */
    private int payType = 0;// 0 银联快捷支付 1 信用卡支付
    /**
     * Invoice details for the order; null until setInvoice is called.
     */
    private Invoice invoice;

    /**
     * 列表价
     * 
     * @return
     */
    public double getSalePrice() {
	return salePrice;
    }

    /**
     * 列表价
     */
    public void setSalePrice(double salePrice) {
	this.salePrice = salePrice;
    }

    /**
     * 首页标题
     */
    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    /**
     * PrefixContent
     * 
     * @return
     */
    public String getFirstContent() {
	return firstContent;
    }

    public void setFirstContent(String firstContent) {
	this.firstContent = firstContent;
    }

    /**
     * 上架时间
     * 
     * @return
     */
    public String getUsableDate() {
	return usableDate;
    }

    public void setUsableDate(String usableDate) {
	this.usableDate = usableDate;
    }

    /**
     * 下架时间
     * 
     * @return
     */
    public String getEndSaleDate() {
	return endSaleDate;
    }

    public void setEndSaleDate(String endSaleDate) {
	this.endSaleDate = endSaleDate;
    }

    /** 获取邮寄地址 */
    public String getAddress() {
	return address;
    }

    public void setAddress(String address) {
	this.address = address;
    }

    /** 接收人手机 */
    public String getMobile() {
	return mobile;
    }

    public String getQiandianUrl() {
	return qiandianUrl;
    }

    /** 接收人手机 */
    public void setMobile(String mobile) {
	this.mobile = mobile;
    }

    /** 接收人电话 */
    public String getTelNo() {
	return telNo;
    }

    public void setQiandianUrl(String qiandianUrl) {
	this.qiandianUrl = qiandianUrl;
    }

    /** 接收人电话 */
    public void setTelNo(String telNo) {
	this.telNo = telNo;
    }

    /** 图片url */
    public String getPhotoUrl() {
	return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
	this.photoUrl = photoUrl;
    }

    /** 产品Id */
    public int getProdId() {
	return prodId;
    }

    public void setProdId(int prodId) {
	this.prodId = prodId;
    }

    /** 产品名称 */
    public String getProdName() {
	return prodName;
    }

    public void setProdName(String prodName) {
	this.prodName = prodName;
    }

    /** 订单金额 */
    public double getOrderAmount() {
	// Kept apart from salePrice; nothing here computes one from the other or from bookingNums.
	return orderAmount;
    }

    /** 订单金额 */
    public void setOrderAmount(double orderAmount) {
	this.orderAmount = orderAmount;
    }

    /** 邮费 */
    public Double getExpressFee() {
	// Returns the boxed Double, which is null until set; unboxing it straight into a double then
	// throws NullPointerException.
	return getExpressFee;
    }

    /** 邮费 */
    public void setExpressFee(Double getExpressFee) {
	this.getExpressFee = getExpressFee;
    }

    /** 是否允许客人申请退款 */
    public boolean isAllowRefund() {
	// Defaults to true through the field initializer.
	return isAllowRefund;
    }

    /** 是否允许客人申请退款 */
    public void setAllowRefund(boolean isAllowRefund) {
	this.isAllowRefund = isAllowRefund;
    }

    /** 订单号 */
    public int getOrderId() {
	return orderId;
    }

    /** 订单号 */
    public void setOrderId(int orderId) {
	this.orderId = orderId;
    }

    /** 团购 */
    public int getGrouponId() {
	return grouponId;
    }

    /** 团购 */
    public void setGrouponId(int grouponId) {
	this.grouponId = grouponId;
    }

    /** notifyUrl */
    public String getNotifyUrl() {
	return notifyUrl;

    }

    /** notifyUrl */
    public void setNotifyUrl(String notifyUrl) {
	this.notifyUrl = notifyUrl;
    }

    /** 团购产品类别：1：机票 2：酒店 */
    public int getProdType() {
	return prodType;
    }

    /** 团购产品类别：1：机票 2：酒店 */
    public void setProdType(int prodType) {
	this.prodType = prodType;
    }

    public int getBookingNums() {
	// Defaults to 1; the setter does not reject zero or negative counts.
	return bookingNums;
    }

    /** 最小预定份数 */
    public void setBookingNums(int bookingNums) {
	this.bookingNums = bookingNums;
    }

    public double getCashAccountValue() {
	// Starts at 0; the -1 convention in the setter's comment is not acted on anywhere in this
	// class.
	return cashAccountValue;
    }

    /** 享受返现金账户 帐号余额 -1则不用现金账户 */
    public void setCashAccountValue(double cashAccountValue) {
	this.cashAccountValue = cashAccountValue;
    }

    public boolean isUseCashAccount() {
	// False by default and set to false again by the constructor; it is not derived from
	// cashAccountValue.
	return useCashAccount;
    }

    /** 是否使用现金账户 */
    public void setUseCashAccount(boolean useCashAccount) {
	this.useCashAccount = useCashAccount;
    }

    public String getCityId() {
	return cityId;
    }

    public void setCityId(String cityId) {
	this.cityId = cityId;
    }

    public boolean isNeedInvoice() {
	return needInvoice;
    }

    public void setNeedInvoice(boolean needInvoice) {
	this.needInvoice = needInvoice;
    }

    public int getByLimit() {
	return byLimit;
    }

    /** 现在改名字了改成了选择商家 */
    public void setByLimit(int byLimit) {
	this.byLimit = byLimit;
    }

    public String getTradeToken() {
	return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
	this.tradeToken = tradeToken;
    }

    /**
     * HotelDetailInfos
     */
    public JSONArray getHotelDetailInfos() {
	// Null means the setter was never called or was given null.
	if (strHotelDetailInfos == null) {
	    return null;
	}
	try {
	    // Each read parses a new array, so changes to it are lost unless saved through
	    // setHotelDetailInfos.
	    return JSON.parseArray(strHotelDetailInfos);
	} catch (JSONException e) {
	    // Bad JSON is swallowed without logging and reads as null, the same result as an unset
	    // value.
	    return null;
	}
    }

    /**
     * HotelDetailInfos
     */
    public void setHotelDetailInfos(JSONArray hotelDetailInfos) {
	if (hotelDetailInfos == null) {
	    strHotelDetailInfos = null;
	} else {
	    // Stores the array's JSON text as it is at this moment.
	    strHotelDetailInfos = hotelDetailInfos.toString();
	}
    }

    public LocalGrouponEntity() {

	// Field initializers have already run, so after this the defaults hold: bookingNums 1,
	// isAllowRefund true, invoiceMode 1, payType 0, other numbers 0 and references null.
	useCashAccount = false;

    }
    
    
    /** 信用卡信息实体 */
    public CreditCardInfo getCreditcard() {
        // Stored by reference; this class neither copies nor validates the card.
        return creditcard;
    }
    
    
    /** 信用卡信息实体 */
    public void setCreditcard(CreditCardInfo creditcard) {
        this.creditcard = creditcard;
    }

    public int getPayType() {
        // 0 unless set; values other than 0 and 1 are accepted unchanged.
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
}
