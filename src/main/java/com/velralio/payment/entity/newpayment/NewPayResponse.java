package com.velralio.payment.entity.newpayment;

/** The envelope of app/pay carrying a NewPayInfo. */
public class NewPayResponse extends NewBaseResponse<NewPayInfo> {
}
