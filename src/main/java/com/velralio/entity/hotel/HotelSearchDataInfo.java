package com.velralio.entity.hotel;

import java.io.Serializable;

public class HotelSearchDataInfo implements Serializable {
}
