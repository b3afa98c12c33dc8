package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DelieverTypeInfo implements Serializable {
    public int delieverType;
    public boolean enabled;
    public BigDecimal fee;
    public String feeDesc;
    public String tip;
}
