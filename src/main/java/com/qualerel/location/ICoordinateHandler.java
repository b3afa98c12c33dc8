package com.qualerel.location;

import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.LbsPoint;

/**
 * EN: Filter interface CN: 过滤接口 CN: 对定位的坐标点进行过滤处理
 * 
 */
public interface ICoordinateHandler {

    /**
     * Handle coordinate
     * 
     * @param lat
     *            latitude
     * @param lon
     *            longitude
     * @param type
     *            type of coordinate
     * @return 过滤处理后经纬度坐标点 LbsPoint filt LbsPoints after handling latitude
     */
    public LbsPoint convert2(double lat, double lon, CoordType type);

}
