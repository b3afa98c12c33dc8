/*
 * Converts a coordinate into the map SDK's system. It tries the SDK's own converter first and
 * falls back to library formulas when that fails or gives no result.
 */
package com.velralio.t.lbs;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.ICoordinateHandler;
import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.LbsPoint;

public class CoordinateHandler implements ICoordinateHandler {
    @Override
    public LbsPoint convert2(double latitude, double longitude, CoordType type) {
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        LatLng desLatLng = null;
        try {
            CoordinateConverter converter = new CoordinateConverter();

            // WGS84 input is read as GPS; every other type, GCJ02 included, is read as COMMON.
            converter.from(type == CoordType.WGS84 ? CoordinateConverter.CoordType.GPS : CoordinateConverter.CoordType.COMMON);

            converter.coord(sourceLatLng);

            desLatLng = converter.convert();
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        if (desLatLng != null) {
            return new LbsPoint(desLatLng.latitude, desLatLng.longitude);
        }

        // Reached only when the SDK produced no point.
        if (type == CoordType.GCJ02) {
            return CoordConverter.gcj02ToBd09(latitude, longitude);
        } else if (type == CoordType.WGS84) {
            return CoordConverter.wgs84ToBd09(latitude, longitude);
        }

        // Types without a fallback formula come back unchanged.
        return new LbsPoint(latitude, longitude);
    }
}
