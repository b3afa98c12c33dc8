package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionInfo implements Serializable {
}
