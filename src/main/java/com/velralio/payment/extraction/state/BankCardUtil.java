/*
 * Static helpers for bank-card payment. Four methods fill request objects from their arguments and
 * send them through the given activity's requestHttp: credit-card validation, the last-four check,
 * the quick-pay SMS code and the quick-pay order itself. Of these, the last three catch any
 * exception, log it in debug builds and show an error text instead. The other helpers format and
 * mask card numbers, turn a certificate type name into a numeric code, look up bank names and
 * filter payment methods. The only shared state is the static certificate-code map, which is
 * written once when the class loads and only read afterwards.
 */
package com.velralio.payment.extraction.state;

import android.util.Log;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.entity.CashAccount;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.entity.Device;
import com.velralio.payment.entity.MileagePayInfo;
import com.velralio.payment.entity.PayFastCard;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.RequestCreditCardInfo;
import com.velralio.payment.entity.request.QuickPayGetMsgRequest;
import com.velralio.payment.entity.request.QuickPayRequest;
import com.velralio.payment.entity.request.ValidCreditCardLastFourNumV2Req;
import com.velralio.payment.entity.request.VerifyCreditCardForNewReq;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.utils.PaymentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every member is static and takes what it needs through its parameters
 * or the data bus.
 */
public class BankCardUtil {
    /**
     * Filled once when the class loads. The clear() call means only these ten entries ever exist.
     */
    private static HashMap<String, Integer> cardTypeCodes = null;

    static {
        if (cardTypeCodes == null) {
            // The field initializer runs before this static block in textual order, so the map is
            // always null here and is always created; the clear() that follows then acts on an
            // empty map.
            cardTypeCodes = new HashMap<String, Integer>();
        }
        cardTypeCodes.clear();
        cardTypeCodes.put("IDCard", 0);// 身份证
        cardTypeCodes.put("Officer", 1);// 军官
        cardTypeCodes.put("HuiXiang", 2);// 回乡证
        cardTypeCodes.put("GangAoPassport", 3);// 港澳通行证
        cardTypeCodes.put("Passport", 4);// 护照
        cardTypeCodes.put("Stay", 5);// 居留证
        cardTypeCodes.put("Others", 6);// 其它
        cardTypeCodes.put("Taiwaner", 7);// 台湾证
        cardTypeCodes.put("TaiwanPass", 8);// 台胞证
        cardTypeCodes.put("Unknown", 9);// 未知
    }

    public static void requestCreditCardValidation(BaseNetActivity<IResponse<?>> activity,
                                                   int businessType,
                                                   int channelType,
                                                   int language,
                                                   String bankcardNo,
                                                   long cardHistoryId,
                                                   int cardHistoryType,
                                                   String orderId, int type) {
        // Each argument is copied into the request as given, with no checks, and this method has
        // no try block, so an exception here reaches the caller.
        VerifyCreditCardForNewReq rq = new VerifyCreditCardForNewReq();
        rq.setBizType(businessType);
        rq.setChannelType(channelType);
        rq.setLanguage(language);
        rq.setBankcardNo(bankcardNo);
        rq.setCardHistoryId(cardHistoryId);
        rq.setCardHistoryType(cardHistoryType);
        rq.setOrderId(orderId);
        rq.setType(type);
        // The method returns nothing; any reply is handled on the activity side.
        activity.requestHttp(rq,
                PaymentApi.payment_CreditCardValidation,
                StringResponse.class,
                true);
    }

    /**
     * <将卡号每四位分隔显示>
     */
    public static String formatCardNumber(String creditCardNumber) {

        // The null-or-empty check comes first, so length() is never called on null.
        if (!PaymentUtil.isEmpty((Object) creditCardNumber) && creditCardNumber.length() > 0) {
            StringBuilder formatnumber = new StringBuilder();
            // 将卡号转换为数组
            char[] cardnums = creditCardNumber.toCharArray();
            // A space follows every fourth character, including at the end when the length is a
            // multiple of four. For example, "12345678" gives "1234 5678 " and "12345" gives "1234
            // 5". Null or empty input is returned unchanged.
            for (int i = 0; i < cardnums.length; ) {
                formatnumber.append(cardnums[i]);

                // The counter is advanced before the modulo test, so the space lands after
                // characters 4, 8, 12 and so on, not before them.
                i++;
                if (i % 4 == 0) {
                    formatnumber.append(' ');
                }

            }
            return formatnumber.toString();
        }
        // Null and empty strings are returned as received, so the result can be null.
        return creditCardNumber;
    }

    /**
     * <请求校验信用卡后四位>
     */
    public static void requestLastFourNumVerify(BaseNetActivity<IResponse<?>> activity,
                                                int businessType,
                                                RequestCreditCardInfo cardInfo,
                                                String lastFourNum) {
        // An empty last-four value sends nothing and shows no message.
        if (PaymentUtil.isEmpty((Object) lastFourNum)) {
            return;
        }
        try {
            ValidCreditCardLastFourNumV2Req req = new ValidCreditCardLastFourNumV2Req();

            // The card record id goes into the request as an int.
            req.creditCardHistoryId = (int) cardInfo.Id;
            req.businessType = String.valueOf(businessType);

            // 给接口发送卡号的前12位
            String tempCreditCardNumber = PaymentUtil.processCardNumber(cardInfo.CreditCardNumber);
            // A null result leaves firstTwelveNum unset, but the request is still sent. A result
            // shorter than 12 characters makes substring throw, and the catch below turns that
            // into the verify-card error message.
            if (tempCreditCardNumber != null) {
                req.firstTwelveNum = tempCreditCardNumber.substring(0, 12);
            }
            req.lastFourNum = lastFourNum;
            // The card type sent here is always "1", whatever type the card record holds.
            req.cardType = String.valueOf(1);
            // CreditCardType is dereferenced, so a card without a type throws and ends in the
            // catch.
            req.creditCardTypeId = cardInfo.CreditCardType.Id;
            activity.requestHttp(req,
                    PaymentApi.ValidCreditCardLastFourNumV2Req,
                    StringResponse.class,
                    true);
        } catch (Exception e) {
            // Exceptions never reach the caller. They are logged only in debug builds, and the
            // user gets a toast-style message instead.
            if (PaymentConstants.isDebug) {
                Log.e("BankCardUtil", "requestVerifyLastFourNum():"
                        + e.getMessage());
            }
            PaymentUtil.showInfo(activity, activity.getString(R.string.payment_get_verifycard_error));
        }
    }

    /**
     * An unknown or null type maps to 0, the same code as "IDCard", so callers cannot tell the two
     * apart.
     */
    public static int getCardTypeCode(String cardType) {
        // The containsKey test keeps get from returning null, which would fail when unboxed to
        // int. Lookup is case-sensitive: "Passport" gives 4, while "passport" and null both give
        // 0.
        return cardTypeCodes.containsKey(cardType)
                ? cardTypeCodes.get(cardType)
                : 0;
    }

    /** The card number in groups of four ("6222 0212 3456 7890"). */
    public static String formatCardNo(String cardNo) {
        // Only delegates. Because formatCardNumber adds a space after every fourth character, a
        // 16-digit number comes back with a trailing space after its last group.
        return formatCardNumber(cardNo);
    }

    /** Only the last four digits shown: "**** **** **** 1234". */
    public static String maskCardNo(String cardNo) {
        // Whitespace is stripped first, so grouped and ungrouped input mask the same way; null
        // becomes an empty string.
        String digits = cardNo == null ? "" : cardNo.replaceAll("\\s", "");
        // Four or fewer digits are returned unmasked. For example, "6222 0212 3456 7890" becomes
        // "**** **** **** 7890", and "12 34" becomes "1234".
        return digits.length() <= 4 ? digits : "**** **** **** " + digits.substring(digits.length() - 4);
    }

    /**
     * The bank value is passed straight to the chosen table's get, so an entry missing from that
     * table gives whatever get returns for it.
     */
    public static String getBankName(PaymentDataBus dataBus, int bank, int debitcreditcardtype) {
        // Type 2 selects the debit name table; any other value selects the credit table.
        return debitcreditcardtype == 2
                ? dataBus.getBankNamesDebit().get(bank)
                : dataBus.getBankNamesCredit().get(bank);
    }

    /**
     * Builds the SMS verification-code request. Unlike requestQuickPay, it reads expireMonth on
     * every call, not only when a card amount is present.
     */
    public static void requestQuickPayMsg(BaseNetActivity<IResponse<?>> activity,
                                          String companyCode,
                                          String businessType,
                                          String tradeNo,
                                          String orderId,
                                          double amt,
                                          String productCode,
                                          String productSubCode,
                                          long cardHistoryId,
                                          int bankCardType,
                                          String bankCardNo,
                                          String cardHolder,
                                          String expireyear,
                                          String expireMonth,
                                          String phoneNumber,
                                          String verifyCode,
                                          int idType,
                                          String idNo,
                                          Device device) {
        // A null expireMonth throws at length() and ends in the verify-code error message. A
        // one-digit month is zero-padded, e.g. "3" gives the suffix "-03-01".
        try {
            String tempMonth = expireMonth;
            if(expireMonth.length() == 1){
                tempMonth = "0" + expireMonth;
            }
            // 有效期
            String expireDate=null;
            // A null year yields an empty expiry date even when a month is given.
            if(expireyear!=null) {
                expireDate = expireyear + "-" + tempMonth + "-" + "01";
            }else{
                expireDate="";
            }
            QuickPayGetMsgRequest reqEntity = new QuickPayGetMsgRequest();
            reqEntity.companyCode = companyCode;
            reqEntity.businessType = businessType;
            reqEntity.tradeNo = tradeNo;
            reqEntity.orderId = orderId;
            // Only the amount is rounded. Every other field is copied as given, including a null
            // cardHolder or idNo.
            reqEntity.amt = PaymentUtil.roundAmount(amt);
            reqEntity.productCode = productCode;
            reqEntity.productSubCode = productSubCode;
            reqEntity.cardHistoryId = cardHistoryId;
            reqEntity.bankCardType = bankCardType;
            reqEntity.bankCardNo = bankCardNo;
            reqEntity.cardHolder = cardHolder;
            reqEntity.expireDate=expireDate;
            reqEntity.phoneNumber = phoneNumber;
            reqEntity.verifyCode = verifyCode;
            reqEntity.idType = idType;
            reqEntity.idNo = idNo;
            reqEntity.device = device;
            // The channel type is always "02" and the amount is rounded by roundAmount before
            // sending.
            reqEntity.channelType =  "02";

            // Any exception before this line means no request is sent and only the message in the
            // catch is shown.
            activity.requestHttp(reqEntity, PaymentApi.quickpay_getmsgcode, StringResponse.class, true);
        } catch (Exception e) {
            if (PaymentConstants.isDebug) {
                Log.e("BankCardUtil", "getQuickPayGetMsgRequest():"
                        + e.getMessage());
            }
            // The error text is the verify-code message, whichever step failed.
            PaymentUtil.showInfo(activity, activity.getString(R.string.payment_get_verifycode_error));
        }
    }

    /**
     * 快捷支付
     */
    public static void requestQuickPay(BaseNetActivity<IResponse<?>> activity,
                                       String companyCode,
                                       String orderId,
                                       double ca,
                                       String notifyUrl,
                                       String tradeToken,
                                       int bizType,
                                       double total,
                                       double fastAmount,
                                       boolean isUseCa,
                                       double mileagePrice,
                                       int payMethodCode,
                                       String holderName,
                                       String expireyear,
                                       String expireMonth,
                                       String fastTradeNo,
                                       String bankcardNo,
                                       String verifyCode,
                                       int certificateType,
                                       String certificateNumber,
                                       String productCode,
                                       String productSubCode,
                                       String phoneNumber,
                                       String smsVerify,
                                       long cardHistoryId,
                                       int cardHistoryType,
                                       int bankCardType,
                                       boolean isSaveCardHistory,
                                       Point point,
                                       boolean pointOpen,
                                       boolean isMileageOpen,
                                       PaymentDataBus dataBus) {
        // Builds a single pay request that can hold a cash-account part, a mileage part, a card
        // part and a points part, each filled or left null on its own condition.
        try {
            QuickPayRequest reqEntity = new QuickPayRequest();
            // point1 starts as the caller's point and is later set to null when there is no point
            // or its amount is zero.
            Point point1 = point;
            // The cash-account part is sent only when isUseCa is true and the isMileageOpen
            // argument is false.
            if (isUseCa) {
                if (isMileageOpen) {
                    reqEntity.ca = null;
                } else {
                    CashAccount cashAccountReq = new CashAccount();
                    cashAccountReq.setCaAmt(ca);
                    // The cash-account part and the card part at fastCurrency both use the fixed
                    // currency code 4601.
                    cashAccountReq.setCaCurrency(4601);
                    reqEntity.ca = cashAccountReq;
                }
            } else {
                reqEntity.ca = null;
            }
            //积分&CA互斥处理
            if (dataBus != null && dataBus.isMileageOpen() && dataBus.getUsePointsType() != 2) {
                // Mileage is added from the data bus, not from the isMileageOpen argument: the bus
                // must be non-null, mileage must be open and the use-points type must not be 2.
                // getPointsInfo() is dereferenced without a check, so a missing points info throws
                // into the catch.
                MileagePayInfo mileageInfo = new MileagePayInfo();
                mileageInfo.setPoints(dataBus.getPointsInfo().getMileageCount());
                mileageInfo.setPointsAmt(dataBus.getPointsInfo().getMileagePrice());
                reqEntity.mileage = mileageInfo;
            }
            // Card details are read only when fastAmount is above zero. Otherwise expireMonth may
            // be null without harm.
            if (fastAmount > 0) {
                String tempMonth = expireMonth;
                // Same month padding as requestQuickPayMsg. A null month throws only on this path,
                // because it is inside the fastAmount > 0 branch.
                if(expireMonth.length() == 1){
                    tempMonth = "0" + expireMonth;
                }
                PayFastCard fastCardReq = new PayFastCard();
                fastCardReq.fastTradeNo = fastTradeNo;
                // The card amount is rounded by roundAmount, while total_amt is sent exactly as
                // passed in.
                fastCardReq.fastAmt = PaymentUtil.roundAmount(fastAmount);
                fastCardReq.cardHolder = holderName;
                fastCardReq.fastCurrency = 4601;
                fastCardReq.bankCardNo = bankcardNo;
                // 有效期
                if(expireyear!=null) {
                    fastCardReq.expireDate=expireyear + "-" + tempMonth + "-" + "01";
                }else{
                    fastCardReq.expireDate="";
                }
                fastCardReq.idType = certificateType;
                fastCardReq.idNo = certificateNumber;
                fastCardReq.productCode = productCode;
                fastCardReq.productSubCode = productSubCode;
                fastCardReq.phoneNumber = phoneNumber;
                fastCardReq.smsVerify = smsVerify;
                fastCardReq.cardHistoryId = cardHistoryId;
                // The card history type is sent as cardCategoryId.
                fastCardReq.cardCategoryId = cardHistoryType;
                fastCardReq.bankCardType = bankCardType;
                // Card type 2 always sends an empty verify code.
                if (bankCardType == 2) {
                    fastCardReq.verifyCode = "";
                } else {
                    fastCardReq.verifyCode = verifyCode;
                }

                // With fastAmount at zero or below, fast stays unset and the card fields are
                // ignored, so the payment relies on the other parts.
                reqEntity.fast = fastCardReq;
            }
            // 订单id orderId
            reqEntity.order_id = orderId;
            // 支付方式
            reqEntity.payment_product_id = payMethodCode;
            // 总额
            reqEntity.total_amt = total;
            // 业务类型
            reqEntity.business_type = String.valueOf(bizType);
            // 异步通知地址
            reqEntity.notify_url = notifyUrl;
            // 交易token
            reqEntity.trade_no = tradeToken;
            // Whether the card is saved to history is passed through as given, even when no card
            // part was built.
            reqEntity.isSaveCardHistory = isSaveCardHistory;

            reqEntity.companyCode = companyCode;
            // 积分
            if (point == null || point.point_amt == 0) {

                // A zero point_amt is treated like having no point at all, so an empty points
                // block is never sent.
                point1 = null;

            }

            // Points are sent only when pointOpen is true and a nonzero amount is set.
            reqEntity.point = pointOpen ? point1 : null;

            // Reached only if every step above succeeded; otherwise the pay-method error below is
            // shown and nothing is sent.
            activity.requestHttp(reqEntity,
                    PaymentApi.payment_pay,
                    StringResponse.class,
                    true);
        } catch (Exception e) {
            if (PaymentConstants.isDebug) {
                Log.e("BankCardUtil", "getQuickPayRequest():" + e.getMessage());
            }
            // The same message covers every failure in this method, including a missing points
            // info or a null expiry month.
            PaymentUtil.showInfo(activity, activity.getString(R.string.payment_get_paymethod_error));
        }
    }

    // 转化成要请求的信用卡信息
    public static RequestCreditCardInfo toRequestCardInfo(CreditCardInfo cardInfo) {
        // A field-by-field copy, so a null cardInfo throws here, and nothing in this method
        // catches it.
        RequestCreditCardInfo info = new RequestCreditCardInfo();
        info.Id = cardInfo.getId();
        info.CreditCardType = cardInfo.getCreditCardType();
        info.CreditCardNumber = cardInfo.getCreditCardNumber();
        info.HolderName = cardInfo.getHolderName();
        info.VerifyCode = cardInfo.getVerifyCode();
        // The certificate type string becomes a numeric code through getCardTypeCode; unknown
        // names become 0.
        info.CertificateType = getCardTypeCode(cardInfo.getCertificateType());
        // Only the certificate type is converted. Expiry, mobile and the other fields are copied
        // as given.
        info.CertificateNumber = cardInfo.getCertificateNumber();
        info.ExpireYear = cardInfo.getExpireYear();
        info.ExpireMonth = cardInfo.getExpireMonth();
        info.IsOverdue = cardInfo.isIsOverdue();
        info.BankCardType = cardInfo.getBankCardType();
        info.CardHistoryType = cardInfo.getCardHistoryType();
        info.Mobile = cardInfo.getMobile();
        info.extCardInfo = cardInfo.getExtCardInfo();
        return info;
    }

    /**
     * Always returns a new list, never null, in input order, and leaves paySorts unmodified.
     */
    public static List<PaymentSortInfo> filterPaymentSorts(int businessType,
                                                           boolean isEnglish,
                                                           List<PaymentSortInfo> paySorts,
                                                           boolean isCaCanUse,
                                                           boolean isUsePointsCanUse) {
        List<PaymentSortInfo> paySortResults = new ArrayList<>();
        // Null or empty input returns the new empty list, not null.
        if (null == paySorts || paySorts.size() <= 0) {
            return paySortResults;
        }
        for (int i = 0; i < paySorts.size(); i++) {
            PaymentSortInfo paymentSortInfo = paySorts.get(i);
            // For type 2 or English, only supportChinaAirFlag matters and the CA and points
            // filters are skipped.
            if (businessType == 2 || isEnglish) { // 业务类型为2或英文时只保留supportChinaAirFlag的支付方式
                // With businessType 2 or English, an entry that lacks supportChinaAirFlag is
                // dropped even if it supports CA and points.
                if (paymentSortInfo.supportChinaAirFlag) {
                    paySortResults.add(paymentSortInfo);
                }
                continue;
            }
            // Otherwise the two filters apply together, so an entry must support every option that
            // is usable.
            if (isCaCanUse && !paymentSortInfo.supportCaFlag) { // 现金账户可用时，跳过不支持现金账户的支付方式
                continue;
            }

            // For example, with CA and points both usable, an entry that supports CA but not
            // points is skipped; with neither usable, every entry is kept.
            if (isUsePointsCanUse && !paymentSortInfo.supportPointFlag) { // 积分可用时，跳过不支持积分的支付方式
                continue;
            }
            paySortResults.add(paymentSortInfo);
        }
        return paySortResults;
    }
}
