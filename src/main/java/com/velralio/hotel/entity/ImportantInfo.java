package com.velralio.hotel.entity;

import java.io.Serializable;

public class ImportantInfo implements Serializable {
}
