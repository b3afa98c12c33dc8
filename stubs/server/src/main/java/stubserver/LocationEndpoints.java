/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The locator's reverse geocoding (location/reverseAddressV5): a point {lng, lat} is placed in the nearest city of
 * cities.json, and in the district and street of the nearest hotel of that city; the city's hotels are the nearby
 * POIs, nearest first. The map SDK stand-in's place search (map/place/search) looks through the hotels' names and
 * addresses (keyword "query", city "region"; around "location" lat,lng within "radius" metres, nearest first) a page
 * ("page_num", "page_size") at a time, and tells the address (province, city, district) of the nearest place found.
 */
public class LocationEndpoints implements Area {

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/location/reverseAddressV5", req -> reverseAddress(s, req));
        server.handle("/map/place/search", req -> searchPlaces(s, req));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static Reply searchPlaces(Store s, Req req) {
        String keyword = req.param("query");
        String region = req.param("region");
        String location = req.param("location");
        double[] at = null;
        if (location != null) {
            String[] ll = location.split(",");
            at = new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])};
        }
        double radius = req.param("radius") == null ? Double.MAX_VALUE : Double.parseDouble(req.param("radius"));
        int page = req.param("page_num") == null ? 0 : Integer.parseInt(req.param("page_num"));
        int size = req.param("page_size") == null ? 10 : Integer.parseInt(req.param("page_size"));
        JSONArray found = new JSONArray();
        for (Object o : s.array("hotels")) {
            JSONObject h = (JSONObject) o;
            JSONObject city = null;
            for (Object c : s.object("cities").getJSONArray("cities")) {
                if (((JSONObject) c).getString("cityId").equals(h.getString("cityId"))) {
                    city = (JSONObject) c;
                }
            }
            String cityName = city == null ? "" : city.getString("cityName");
            String address = h.getString("address");
            if (keyword != null && !h.getString("hotelName").contains(keyword) && !address.contains(keyword)
                    || region != null && (cityName.isEmpty() || !region.startsWith(cityName))) {
                continue;
            }
            double d = at == null ? 0 : metres(at[0], at[1], h.getDoubleValue("lat"), h.getDoubleValue("lng"));
            if (d > radius) {
                continue;
            }
            // the address names the city ("北京市...") and, where it has one, the district ("...朝阳区...")
            String cityFull = address.startsWith(cityName + "市") ? cityName + "市" : cityName;
            String rest = address.substring(address.startsWith(cityFull) ? cityFull.length() : 0);
            int district = rest.indexOf('区');
            JSONObject place = new JSONObject(true);
            place.put("uid", h.getString("hotelId"));
            place.put("name", h.getString("hotelName"));
            place.put("address", address);
            place.put("province", city != null && city.containsKey("province") ? city.getString("province") : cityFull);
            place.put("city", cityFull);
            place.put("area", district > 0 && district < 4 ? rest.substring(0, district + 1) : "");
            place.put("lat", h.getDoubleValue("lat"));
            place.put("lng", h.getDoubleValue("lng"));
            place.put("distance", Math.round(d));
            found.add(place);
        }
        found.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("distance"), ((JSONObject) b).getLongValue("distance")));
        JSONObject body = new JSONObject(true);
        body.put("total", found.size());
        if (!found.isEmpty()) {
            body.put("address", found.get(0));
        }
        body.put("results", new JSONArray(found.subList(Math.min(page * size, found.size()), Math.min((page + 1) * size, found.size()))));
        return Reply.ok(body);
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
