package com.velralio.android.hotelcontainer.apm.launchpage.costtime.entity;

import java.io.Serializable;

public class MethodCostTimeEntity implements Serializable {
}
