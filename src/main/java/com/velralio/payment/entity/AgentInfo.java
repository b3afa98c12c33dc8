package com.velralio.payment.entity;

/* written from its callers (payment) */
/** An agent (booking company) of an order. */
public class AgentInfo implements java.io.Serializable {
    public String agent_id;
    public String agent_name;
}
