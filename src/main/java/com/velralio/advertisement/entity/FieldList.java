/*
 * Serializable description of one activity field: its name, explanation, type, and two value
 * strings, all stored as text.
 */
package com.velralio.advertisement.entity;

import java.io.Serializable;

/**
 * 字段属性
 */
public class FieldList implements Serializable {

    public String fieldName;

    public String fieldExplain;

    public String fieldVale;

    public String activityFieldVale;

    public String fieldType;
}
