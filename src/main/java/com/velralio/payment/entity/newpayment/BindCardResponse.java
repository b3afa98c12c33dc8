/*
 * Response whose payload is typed as BindCardInfo through NewBaseResponse.
 */
package com.velralio.payment.entity.newpayment;

public class BindCardResponse extends NewBaseResponse<BindCardInfo> {

}
