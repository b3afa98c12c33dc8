package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetListCityAdvInfo implements Serializable {
}
