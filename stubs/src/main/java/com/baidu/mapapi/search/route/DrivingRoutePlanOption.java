/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): the request of a driving route search. */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public PlanNode mFrom;
    public PlanNode mTo;

    public DrivingRoutePlanOption from(PlanNode from) { mFrom = from; return this; }
    public DrivingRoutePlanOption to(PlanNode to) { mTo = to; return this; }
}
