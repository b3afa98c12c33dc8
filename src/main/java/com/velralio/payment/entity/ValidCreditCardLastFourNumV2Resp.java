/*
 * Converts a V2 card-check response into the ValidCreditCardEntity shape. It copies the error
 * fields first, then maps card and extended holder details into a new CreditCardInfo. Any
 * exception during mapping is logged and the partly filled result is returned, so callers always
 * get a non-null entity. Its card info stays null when the input is null or mapping fails.
 */
package com.velralio.payment.entity;

import android.util.Log;

import com.velralio.payment.riskcontrol.rcitool.ExtCardInfo;

import java.io.Serializable;

public class ValidCreditCardLastFourNumV2Resp implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean IsError;  //是否发生错误
    public String ErrorCode;  //错误编号
    public String ErrorMessage; //错误信息
    public BankCardHisInfoV2 creditCardInfo; //信用卡信息包装类

    /**
     * Reads only curResponse; the fields of the object it is called on are not used.
     */
    public ValidCreditCardEntity changeLast4V2Resp2V1Resq(ValidCreditCardLastFourNumV2Resp curResponse){

        ValidCreditCardEntity lastValidResp = new ValidCreditCardEntity();

        if(curResponse == null) return lastValidResp;

        try {
            // Error fields are copied before any parsing, so they survive in the returned entity
            // even when the card mapping below throws.
            lastValidResp.setIsError(curResponse.IsError);
            lastValidResp.setErrorCode(curResponse.ErrorCode);
            lastValidResp.setErrorMessage(curResponse.ErrorMessage);

            CreditCardInfo creditCardInfo = new CreditCardInfo();

            // A null creditCardInfo in the response throws NullPointerException on the next line,
            // and the catch turns that into an entity without card info.
            BankCardHisInfoV2 curCardHisInfo = curResponse.creditCardInfo;
            creditCardInfo.ElongCardNo = curCardHisInfo.cardNo;
            creditCardInfo.CreditCardNumber = curCardHisInfo.bankCardNo ;
            creditCardInfo.HolderName = curCardHisInfo.bankCardHolder ;
            creditCardInfo.VerifyCode = null ;
            creditCardInfo.CertificateType = "" + curCardHisInfo.certificateType ;  //整型转为字符串
            creditCardInfo.CertificateNumber = curCardHisInfo.certificateNo;

            String expireDate = curCardHisInfo.bankCardValidDate;
            // The part before the first '-' becomes ExpireYear and the next part becomes
            // ExpireMonth, with leading zeros allowed: parts "30" and "07" give 30 and 7. A null
            // value, a value without '-', or non-digits throws and drops the card info.
            String[] expireDataArray = expireDate.split("-");
            creditCardInfo.ExpireYear = Integer.parseInt(expireDataArray[0]) ;
            creditCardInfo.ExpireMonth = Integer.parseInt(expireDataArray[1]) ;

            // Any positive validResult marks the card overdue; 0 or a negative value does not.
            creditCardInfo.IsOverdue = (curCardHisInfo.validResult > 0) ? true : false;
            // This is a narrowing cast, so an id outside int range does not keep its value.
            creditCardInfo.CardHistoryType = (int) curCardHisInfo.cardHistoryId ;
            creditCardInfo.BankCardType = Integer.parseInt(curCardHisInfo.bankCardType);
            creditCardInfo.Mobile = curCardHisInfo.mobile;
            ExtCardInfo extCardInfo = new ExtCardInfo();
            extCardInfo.cust_fname = curCardHisInfo.firstName;
            extCardInfo.cust_lname = curCardHisInfo.lastName;
            extCardInfo.birthday = curCardHisInfo.birthday;
            extCardInfo.cust_home_phone = curCardHisInfo.phoneNumber1;
            extCardInfo.cust_address = curCardHisInfo.address1;
            extCardInfo.email = curCardHisInfo.email;
            extCardInfo.billing_city = curCardHisInfo.citizenShip;
            extCardInfo.billing_country = curCardHisInfo.billingCountry;
            extCardInfo.billing_province = curCardHisInfo.province;
            extCardInfo.bank = curCardHisInfo.bank;
            extCardInfo.country = curCardHisInfo.country;
            extCardInfo.cust_postal_cd = curCardHisInfo.postalCode;
            extCardInfo.citizen_ship = curCardHisInfo.citizenShip;
            extCardInfo.gender = curCardHisInfo.gender;
            extCardInfo.first_register_date = null;
            creditCardInfo.extCardInfo = extCardInfo;

            CreditCardType creditCardType = new CreditCardType();
            creditCardType.Id = "" + curCardHisInfo.cardCategoryId;  //专业卡-1;通用卡-2
            creditCardType.Name = null;
            creditCardType.Cvv = 0;
            creditCardType.IdentityCard = 0;
            creditCardInfo.CreditCardType = creditCardType;

            // Card info is attached only here, after every earlier step has succeeded.
            lastValidResp.setCreditCardInfo(creditCardInfo);
            return lastValidResp;

        } catch (Exception e){
            Log.e("转化实体", e.toString());
            return lastValidResp;
        }

    }
}
