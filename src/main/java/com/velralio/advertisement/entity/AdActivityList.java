/*
 * Serializable configuration for one component: its id, name and description, plus the
 * ActivityList entries it groups.
 */
package com.velralio.advertisement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 构件配置
 */
public class AdActivityList implements Serializable {

    public String id; //id

    public String componentName; //构件名称

    public String componentExplain; //构件描述

    public List<ActivityList> activityList; //活动属性


}
