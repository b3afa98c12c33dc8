package com.velralio.entity.hotel.global;

import java.io.Serializable;

public class SpecialNeed implements Serializable {
}
