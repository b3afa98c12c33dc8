package com.velralio.hotel.activity.specialneed.item;

import java.io.Serializable;

/** The heading row of the special-needs list. */
public class SpecialNeedHeadItem implements Serializable {
}
