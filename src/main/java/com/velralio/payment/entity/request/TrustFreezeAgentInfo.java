package com.velralio.payment.entity.request;

/* written from its callers (payment) */
/** An agent in a credit-live freeze request. */
public class TrustFreezeAgentInfo implements java.io.Serializable {
    public String agent_id;
    public String agent_name;
}
