package com.velralio.payment.paymethod.creditcard;

/* written from its callers (payment) */
public class CreditCardPayUtil implements java.io.Serializable {
    public static void checkCertificateNo(AddBankDetailActivity a0, String a1, String a2) { }
    public static void checkIdCard(Activity a0, String a1) { }
    public static void checkIdCardNo(AddBankDetailActivity a0, String a1) { }
    public static boolean getFromFlag(PaymentDataBus a0) { return false; }
    public static int getPayType(Intent a0) { return 0; }
    public static void packDataBus(PaymentDataBus a0) { }
    public static void pay(HotelCreditCardPayImpl a0, String a1, double a2, String a3, String a4, int a5, CreditCardInfo a6, double a7, boolean a8, double a9, int a10) { }
    public static void payByCreditCard(BaseNetActivity a0, PayCreditCardBean a1, paymentDat[...]ntPay a2, PaymentDataBus a3) { }
    public static void payByCreditCard(GrouponCreditCardPayImpl a0, String a1, double a2, String a3, String a4, int a5, CreditCardInfo a6, double a7, boolean a8, double a9, int a10) { }
    public static void payByCreditCard(HotelCreditCardPayImpl a0, String a1, double a2, String a3, String a4, int a5, CreditCardInfo a6, double a7, boolean a8, double a9, int a10) { }
    public static void payByCreditCard(RCInfoValidActivity a0, PayCreditCardBean a1, Point a2, PaymentDataBus a3) { }
    public static void payByCreditCard(RaiwayCreditCardPayImpl a0, String a1, double a2, String a3, String a4, int a5, CreditCardInfo a6, double a7, boolean a8, double a9, int a10) { }
    public static void startPay(AddNewBankCardActivity a0, PayCreditCardBean a1, Point a2, PaymentDataBus a3) { }
    public static void validateCertificateNo(AddNewBankCardActivity a0, String a1, String a2) { }
    public static void validateIdCard(Activity a0, String a1) { }
}
