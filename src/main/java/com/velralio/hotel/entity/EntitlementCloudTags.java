package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class EntitlementCloudTags implements Serializable {
    public List<ProductTagInfo> entitlementTags;
    public String theme;
}
