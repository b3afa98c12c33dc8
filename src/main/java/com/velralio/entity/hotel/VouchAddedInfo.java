package com.velralio.entity.hotel;

import java.io.Serializable;

public class VouchAddedInfo implements Serializable {
}
