package com.velralio.hotel.entity;

import java.io.Serializable;

public class GlobalHotelListBackData implements Serializable {
}
