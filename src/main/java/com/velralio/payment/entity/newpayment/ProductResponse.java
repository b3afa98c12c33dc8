/*
 * Binds NewBaseResponse to PayProductInfo as its type argument, and adds no members of its own.
 */
package com.velralio.payment.entity.newpayment;

public class ProductResponse extends NewBaseResponse<PayProductInfo> {


}
