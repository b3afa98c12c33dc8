/*
 * Binds NewBaseResponse to VerityInfo as its type argument, and adds no members of its own.
 */
package com.velralio.payment.entity.newpayment;

public class VerityCodeResponse extends NewBaseResponse<VerityInfo>{
}
