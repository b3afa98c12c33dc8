/*
 * Holds the result of checking a card for a new payment. It carries an error flag with a code and
 * message, the payment type and product ids, and a group of int flags that say which inputs to ask
 * the user for. It also carries support switches, a service rate, a risk control entity and the
 * validation outcome. Each private field is read and written only through its getter and setter,
 * except supportCardTypeList, which is public and has no accessors. No constructor sets anything,
 * so a field a caller never sets keeps the Java default: null for objects, 0 for ints and false
 * for IsError. The class is Serializable, so a whole instance can be written out and read back.
 */
package com.velralio.payment.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class VerifyCreditCardForNewResponse implements Serializable{
	/**
	 * Fixed at 1L. Changing it makes Java serialization reject instances that were written with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false. A response whose setIsError is never called therefore reports no error
	 * through isIsError, whatever ErrorCode or ErrorMessage hold.
	 */
	private boolean IsError;

    /**
     * ErrorCode and ErrorMessage start with a capital letter. Their setters can assign them
     * without this. because the lowercase parameter names do not shadow the fields.
     */
    private String ErrorCode;

    private String ErrorMessage;
    
    /**
	 * 可支持的信用卡卡种，如果为空则不限制
	 */
	public List<CertificateOfBank> supportCardTypeList;
    
    
    private String productCode;
    
    /**
     * 产品次级编码
     * */
    private String productSubCode;
    
    /**
     * 风控实体
     * */
    private RiskControlEntity riskControlEntity;
    
    /**
     * payment id
     */
    private int paymentTypeId;
    
    /**
     * Product ID
     */
    private int paymentProductId;
    /**
     * 是否需要用户输入卡持有人
     */
    private int needCardHolders;
    
    /**
     * 是否需要用户输入证件号码
     */
    private int needCertificateNo;
    
    /**
     * 是否需要用户输入CVV
     */
    private int needCvv;
    
    /**
     * 是否需要用户输入过期时间
     */
    private int needExpireDate;
    
    /**
     * 是否需要用户输入手机验证码
     */
    private int needPhoneVerificationCode;
    
    /**
     * 是否需要用户输入支付密码
     */
    private int needPaymentPassword;
    
    /**
     * 银行卡类型id
     */
    private int cardCategoryId;
    
    /**
     * 银行卡类型
     */
    private int bankcardType;
    
    /**
     * 是否国际卡
     */
    private int internationalCard;
    
    /**
     * 预留电话number
     */
    
    private int needCardHoldersPhone;
    
    /**
     * supportPoint, supportCa and supportCoupon are int switches like the need fields. Their
     * accessors pass values through unchanged, so any int can be stored, not only 0 or 1.
     */
    private int supportPoint;
    
    private int supportCa;
    
    private int supportCoupon;
    
    private int paymentTagsId;
    
    /**
     * 是否需要检测重复卡
     */
    private int collectIntercardInfo;
    
    /**
     * 汇率
     */
    private BigDecimal bankServiceRate;
    
    /****
     * 是否需要发送验证码
     */
    private int needPhoneCodeSec;
    
    /**
     * 验证码返回code
     * */
    private String validDescCode;
    
    /**
     * 验证码返回描述
     * */
    private String validDescMessage;
    
    /**
	 * 银行卡状态 0 未验证 1成功 2失败
	 */
	private int validResult;
	
	/**
	 * Returns the stored BigDecimal, which is null if the setter was never called. Callers doing
	 * arithmetic with it must check for null first.
	 */
	public BigDecimal getBankServiceRate() {
		return bankServiceRate;
	}
	
	public int getBankcardType() {
		return bankcardType;
	}
	
    public int getCardCategoryId() {
		return cardCategoryId;
	}
    
    public int getCollectIntercardInfo() {
		return collectIntercardInfo;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public int getInternationalCard() {
		return internationalCard;
	}

	public int getNeedCardHolders() {
		return needCardHolders;
	}

	public int getNeedCardHoldersPhone() {
		return needCardHoldersPhone;
	}

	public int getNeedCertificateNo() {
		return needCertificateNo;
	}

	public int getNeedCvv() {
		return needCvv;
	}

	public int getNeedExpireDate() {
		return needExpireDate;
	}

	public int getNeedPaymentPassword() {
		return needPaymentPassword;
	}
	
	public int getNeedPhoneCodeSec() {
		return needPhoneCodeSec;
	}

	public int getNeedPhoneVerificationCode() {
		return needPhoneVerificationCode;
	}

	public int getPaymentProductId() {
		return paymentProductId;
	}

	public int getPaymentTagsId() {
		return paymentTagsId;
	}

	public int getPaymentTypeId() {
		return paymentTypeId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductSubCode() {
		return productSubCode;
	}
	
	/**
	 * Returns the held reference, not a copy, so changes made through it show up in this response.
	 */
	public RiskControlEntity getRiskControlEntity() {
		return riskControlEntity;
	}

	public int getSupportCa() {
		return supportCa;
	}

	public int getSupportCoupon() {
		return supportCoupon;
	}

	public int getSupportPoint() {
		return supportPoint;
	}

	
	public String getValidDescCode() {
		return validDescCode;
	}

	public String getValidDescMessage() {
		return validDescMessage;
	}
	
	/**
	 * Returns 0 when setValidResult was never called, which by the field's own comment means not
	 * yet verified rather than failed.
	 */
	public int getValidResult() {
		return validResult;
	}

	/**
	 * Named isIsError because the field is IsError and a boolean getter takes the is prefix.
	 */
	public boolean isIsError() {
		return IsError;
	}

	/**
	 * Stores the caller's reference. BigDecimal is immutable, so the caller cannot later change
	 * the stored rate through it.
	 */
	public void setBankServiceRate(BigDecimal bankServiceRate) {
		this.bankServiceRate = bankServiceRate;
	}

	public void setBankcardType(int bankcardType) {
		this.bankcardType = bankcardType;
	}

	public void setCardCategoryId(int cardCategoryId) {
		this.cardCategoryId = cardCategoryId;
	}

	public void setCollectIntercardInfo(int collectIntercardInfo) {
		this.collectIntercardInfo = collectIntercardInfo;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public void setInternationalCard(int internationalCard) {
		this.internationalCard = internationalCard;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public void setNeedCardHolders(int needCardHolders) {
		this.needCardHolders = needCardHolders;
	}

	public void setNeedCardHoldersPhone(int needCardHoldersPhone) {
		this.needCardHoldersPhone = needCardHoldersPhone;
	}

	public void setNeedCertificateNo(int needCertificateNo) {
		this.needCertificateNo = needCertificateNo;
	}

	public void setNeedCvv(int needCvv) {
		this.needCvv = needCvv;
	}

	public void setNeedExpireDate(int needExpireDate) {
		this.needExpireDate = needExpireDate;
	}
	public void setNeedPaymentPassword(int needPaymentPassword) {
		this.needPaymentPassword = needPaymentPassword;
	}
	
	public void setNeedPhoneCodeSec(int needPhoneCodeSec) {
		this.needPhoneCodeSec = needPhoneCodeSec;
	}
	public void setNeedPhoneVerificationCode(int needPhoneVerificationCode) {
		this.needPhoneVerificationCode = needPhoneVerificationCode;
	}
	
	public void setPaymentProductId(int paymentProductId) {
		this.paymentProductId = paymentProductId;
	}
	public void setPaymentTagsId(int paymentTagsId) {
		this.paymentTagsId = paymentTagsId;
	}
	public void setPaymentTypeId(int paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductSubCode(String productSubCode) {
		this.productSubCode = productSubCode;
	}

	public void setRiskControlEntity(RiskControlEntity riskControlEntity) {
		this.riskControlEntity = riskControlEntity;
	}

	public void setSupportCa(int supportCa) {
		this.supportCa = supportCa;
	}

	public void setSupportCoupon(int supportCoupon) {
		this.supportCoupon = supportCoupon;
	}

	public void setSupportPoint(int supportPoint) {
		this.supportPoint = supportPoint;
	}

	public void setValidDescCode(String validDescCode) {
		this.validDescCode = validDescCode;
	}

	public void setValidDescMessage(String validDescMessage) {
		this.validDescMessage = validDescMessage;
	}
	
	/**
	 * Stores any int without a range check. Values other than 0, 1 and 2 fall outside the meanings
	 * listed on the field.
	 */
	public void setValidResult(int validResult) {
		this.validResult = validResult;
	}
    
}
