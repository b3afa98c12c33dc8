/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The locator's reverse geocoding (location/reverseAddressV5): a point {lng, lat} is placed in the nearest city of
 * cities.json, and in the district and street of the nearest hotel of that city; the city's hotels are the nearby
 * POIs, nearest first.
 */
public class LocationEndpoints implements Area {

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/location/reverseAddressV5", req -> reverseAddress(s, req));
    }

    private static double distance(JSONObject o, double lat, double lng) {
        double dLat = o.getDoubleValue("lat") - lat;
        double dLng = o.getDoubleValue("lng") - lng;
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    static Reply reverseAddress(Store s, Req req) {
        String lat = req.param("lat");
        String lng = req.param("lng");
        if (lat == null || lng == null) {
            return Reply.error("400", "缺少坐标");
        }
        double y = Double.parseDouble(lat);
        double x = Double.parseDouble(lng);
        JSONObject city = null;
        for (Object o : s.object("cities").getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            if (city == null || distance(c, y, x) < distance(city, y, x)) {
                city = c;
            }
        }
        JSONArray pois = new JSONArray();
        JSONObject nearest = null;
        for (Object o : s.array("hotels")) {
            JSONObject h = (JSONObject) o;
            if (city != null && city.getString("cityId").equals(h.getString("cityId"))) {
                JSONObject poi = new JSONObject(true);
                poi.put("title", h.getString("hotelName"));
                poi.put("distance", String.valueOf(Math.round(distance(h, y, x) * 111000)));
                pois.add(poi);
                nearest = nearest == null || distance(h, y, x) < distance(nearest, y, x) ? h : nearest;
            }
        }
        pois.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("distance"), ((JSONObject) b).getLongValue("distance")));
        JSONObject address = new JSONObject(true);
        address.put("country", "中国");
        if (city != null) {
            address.put("invertCityName", city.getString("cityName"));
            address.put("invertCityIdV4", city.getString("cityId"));
        }
        if (nearest != null) {
            address.put("district", nearest.getString("district"));
            address.put("formattedAddress", nearest.getString("address"));
        }
        JSONObject body = new JSONObject(true);
        body.put("address", address);
        body.put("pois", pois);
        return Reply.ok(body);
    }
}
