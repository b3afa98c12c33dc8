package com.velralio.entity.hotel.global;

import java.io.Serializable;

public class BedGroup implements Serializable {
}
