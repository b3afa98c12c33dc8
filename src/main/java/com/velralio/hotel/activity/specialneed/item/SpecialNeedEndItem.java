package com.velralio.hotel.activity.specialneed.item;

import java.io.Serializable;

/** The last row of the special-needs list: the guest's own words, told to the page as they change. */
public class SpecialNeedEndItem implements Serializable {
    public String specialNeedsContent;
    public SpecialNeedItem.CheckSpecailNeed specailNeed;
}
