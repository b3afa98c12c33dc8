package com.qualerel.android.module.webapp.entity;

import java.io.Serializable;

/**
 * 所有入参和出参实现该空接口
 */
public interface ElongTravelEntity extends Serializable { // 利用空接口实现标记实体的方式

}
