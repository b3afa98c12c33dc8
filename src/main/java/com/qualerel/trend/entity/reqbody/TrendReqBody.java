package com.qualerel.trend.entity.reqbody;

import com.qualerel.trend.entity.TrendPoint;

import java.util.ArrayList;

/**
 * One upload of trend points.
 */
public class TrendReqBody {
    public ArrayList<TrendPoint> pointList;

    public TrendReqBody(ArrayList<TrendPoint> pointList) {
        this.pointList = pointList;
    }
}
