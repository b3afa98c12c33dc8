package com.velralio.hotel.tchotel.homepage.entity;

import java.io.Serializable;

public class HotelFilterPreference implements Serializable {
}
