/*
 * Response whose payload is typed as a list of SupportBankInfo through NewBaseResponse.
 */
package com.velralio.payment.entity.newpayment;

import java.util.List;

public class NewBankListResponse extends NewBaseResponse<List<SupportBankInfo>> {

}
