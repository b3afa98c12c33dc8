/*
 * Top of the saved flight config. @JSONField maps the bk1_abroad and bk1_domestic JSON keys to the
 * two entries for both parsing and writing.
 */
package com.velralio.android.home.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FlightConfig implements Serializable {
    @JSONField(name = "bk1_abroad")
    public FlightConfigInfo abroad;

    @JSONField(name = "bk1_domestic")
    public FlightConfigInfo domestic;

}
