package com.velralio.hotel.entity;

import java.io.Serializable;

public class DayCtripPromotion implements Serializable {
}
