package com.velralio.hotel.request;

import java.io.Serializable;

/**
 * One entitlement product the user picked, in EntitlementCloud's selectEntitlementList. No
 * caller fills in details yet, so it carries none.
 */
public class SelectEntitlement implements Serializable {
}
