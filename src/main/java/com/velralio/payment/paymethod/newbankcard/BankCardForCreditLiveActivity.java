package com.velralio.payment.paymethod.newbankcard;

/* written from its callers (payment) */
/** The credit-live (pay after stay) counter's card page: the new-card page with the counter's data bus copy. */
public class BankCardForCreditLiveActivity extends AddNewBankCardActivity {
}
