package com.velralio.hotel.tchotel.homepage.entity;

import java.io.Serializable;

public class CityAndPrices implements Serializable {
}
