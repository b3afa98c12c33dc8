package com.velralio.entity.hotel;

import java.io.Serializable;

public class HotelSearchChildDataInfo implements Serializable {
}
