package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelGroupMembershipBindInfoResp implements Serializable {
}
