/*
 * Holds a description and an integer code with getters and setters. setDuration and setTimestamp
 * accept values but store nothing.
 */
package com.velralio.base.entity;

public class WeatherResult {
    private String description;
    private int code;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDuration(long duration) {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
    }
}
