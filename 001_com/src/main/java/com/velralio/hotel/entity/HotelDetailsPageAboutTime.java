package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailsPageAboutTime implements Serializable {
}
