/*
 * Response whose payload is typed as NewCardHistoryInfo through NewBaseResponse.
 */
package com.velralio.payment.entity.newpayment;

public class BankCardBinValidateResponse extends NewBaseResponse<NewCardHistoryInfo> {
}
