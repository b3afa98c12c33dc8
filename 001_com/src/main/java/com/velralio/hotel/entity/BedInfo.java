package com.velralio.hotel.entity;

import java.io.Serializable;

public class BedInfo implements Serializable {
}
