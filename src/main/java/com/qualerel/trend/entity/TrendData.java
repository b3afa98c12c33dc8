/*
 * Pairs a client-info snapshot with the list of trend points taken from a request body.
 */
package com.qualerel.trend.entity;

import com.qualerel.trend.entity.reqbody.TrendReqBody;

import java.util.ArrayList;

public class TrendData {
    private TrendClientInfo clientInfo;
    private ArrayList<TrendPoint> dataList;

    private TrendData(TrendClientInfo clientInfo, ArrayList<TrendPoint> dataList) {
        this.clientInfo = clientInfo;
        this.dataList = dataList;
    }

    public static TrendData newInstance(TrendClientInfo clientInfo, TrendReqBody body) {
        // A null body or null point list gives an empty list, so dataList is never null; otherwise
        // the body's own list is held, not a copy.
        ArrayList<TrendPoint> dataList = (body == null || body.pointList == null) ? new ArrayList<>() : body.pointList;

        return new TrendData(clientInfo, dataList);
    }

}
