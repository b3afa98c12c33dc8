/*
 * One entry of the page trace: a class name, the time the entry was created formatted as
 * year-month-day hours:minutes:seconds, and the lifecycle method that PageTrackUtils sets later.
 * Equality and hash code use only the class name, which lets the history skip a page that repeats
 * back to back.
 */
package com.qualerel.apmbase.pagetrace;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面Info
 */
public class PageInfo {
    private String className;

    private String methodName;

    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String date;

    public PageInfo(String className) {
        setClassName(className);

        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        setDate(DATE_FORMAT.format(date));
    }

    private String toSimpleClassName(String className) {
        if (null != className) {
            int dotIndex = className.lastIndexOf(".");
            // dotIndex must be above 0, so com.a.Home becomes Home, while a name whose only dot is
            // at the start is returned unchanged.
            if (dotIndex > 0) {
                return className.substring(dotIndex + 1);
            }
        }
        return className;
    }

    public String getDate() {
        return date;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instance with a null class name equals only itself.
        if (null == className) {
            return false;
        }

        return o instanceof PageInfo && className.equals(((PageInfo) o).getClassName());
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Consistent with equals: 31*17 plus the class name's hash, or 527 when the name is null.
        result = 31 * result + (getClassName() != null ? getClassName().hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("class", toSimpleClassName(this.getClassName()));
            json.put("method", this.getMethodName());
            json.put("date", this.getDate());
            return json.toString();
        } catch (Throwable t) {
            t.toString();
        }

        return null;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
