package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderStatusAction implements Serializable {
}
