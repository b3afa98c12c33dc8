package com.velralio.entity.railway;

import java.io.Serializable;

/**
 * 抽象型基本保险类型
 * 
 */
public interface BaseInsurance extends Serializable {

}
