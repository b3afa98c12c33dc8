package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelOrderCheckResultInfo implements Serializable {
}
