package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A way a paper invoice can be delivered, with its fee.
 */
public class DelieverTypeInfo implements Serializable {
    public int delieverType;
    public boolean enabled;
    public java.math.BigDecimal fee;
    public String remark;
    public String title;
}
