/*
 * Holds one entry of the page history kept by PageTrackUtils: a page name, the lifecycle method
 * last seen for it, and the time it was created, formatted to the second. Identity is the name
 * alone, which lets the history skip a page equal to the one before it. toJSONObject and toString
 * emit the same three keys, with the name cut to its last dot-separated segment.
 */
package com.dp.android.elong.crash.trace;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PageInfo
{
  /**
   * Shared by all instances; the timestamp is fixed once in the constructor and never refreshed.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private String className;
  private String methodName;
  private String date;

  public PageInfo(String className)
  {
    setClassName(className);
    long timestamp = System.currentTimeMillis();
    Date date = new Date(timestamp);
    setDate(dateFormat.format(date));
  }

  public String getDate() {
    return this.date;
  }

  public String getMethodName() {
    return this.methodName;
  }

  public String getClassName() {
    return this.className;
  }

  public JSONObject toJSONObject()
  {
    try {
      JSONObject json = new JSONObject();
      json.put("class", simplifyClassName(getClassName()));
      json.put("method", getMethodName());
      json.put("date", getDate());
      return json;
    } catch (Throwable e) {
      e.printStackTrace();
    }return null;
  }

  /**
   * Compares names only, so two entries for the same page with different times or methods are
   * equal; a null name is equal only to the same instance.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }if (this.className == null)
      return false;
    if ((obj instanceof PageInfo)) {
      PageInfo temp = (PageInfo)obj;
      return this.className.equals(temp.getClassName());
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    int s = 17;
    s = 31 * s + (getClassName() != null ? getClassName().hashCode() : 0);
    return s;
  }

  /**
   * Returns null if building the JSON throws.
   */
  @Override
  public String toString()
  {
    try {
      JSONObject json = new JSONObject();
      json.put("class", simplifyClassName(getClassName()));
      json.put("method", getMethodName());
      json.put("date", getDate());
      return json.toString();
    } catch (Throwable e) {
      e.toString();
    }return null;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  /**
   * Keeps the text after the last dot, e.g. "com.a.MainActivity" becomes "MainActivity"; a name
   * with no dot, or whose only dot is at index 0, is returned unchanged.
   */
  private String simplifyClassName(String className)
  {
    if (className != null) {
      int index = className.lastIndexOf(".");
      if (index > 0)
        className = className.substring(index + 1);
    }
    return className;
  }
}
