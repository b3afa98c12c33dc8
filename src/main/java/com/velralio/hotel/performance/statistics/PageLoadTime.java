/*
 * Serializable record of a page load's start, end and total times, plus a list of timed
 * operations, each with a type, name, loading flag and request trace ID.
 */
package com.velralio.hotel.performance.statistics;

import java.io.Serializable;
import java.util.List;

public class PageLoadTime implements Serializable {

    public long startTime; //启动时间
    public long endTime; //结束时间
    public long totalLoadTime; //页面加载总时间

    public List<Operation> operList;

    public static class Operation implements Serializable{
        public String type; //类型
        public String name; //操作名
        public long startTime; //启动时间
        public long endTime; //结束时间
        public long totalTime; //操作总时间
        public boolean isNeedLoading;//是否展示loading
        public String traceId;//执行该操作的请求 唯一id
    }
}
