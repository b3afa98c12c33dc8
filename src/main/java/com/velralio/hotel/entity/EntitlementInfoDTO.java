package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class EntitlementInfoDTO implements Serializable {
    public List<EntitlementStatusInfo> entitlementStatusInfo;
}
