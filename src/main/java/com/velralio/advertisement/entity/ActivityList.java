/*
 * Serializable record for one activity: its id, name, description, priority stored as a string,
 * and its FieldList entries.
 */
package com.velralio.advertisement.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityList implements Serializable {

    public String id; //id

    public String activityName; //活动名称

    public String activityExplain; //活动描述

    public String priority; //优先级

    public List<FieldList> fieldList; //字段属性


}
