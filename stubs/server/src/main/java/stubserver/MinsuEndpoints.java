/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Homestay search (the box's index data with its licence notice; MinSuApi under homestay/: city lists, located city, destination search, hot
 * searches, suggestions by typed text) and hour-room search (clockHotel cities and suggestions,
 * hotelapi filter keywords and keyword suggestions), from cities.json and minsu.json; the app's A/B test versions (abtest/all).
 */
public class MinsuEndpoints implements Area {

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        server.handle("/hotel/getHomestayIndexData", req -> indexData(store, req));
        server.handle("/homestay/poi/getCityInfo", req -> cityInfo(store, req));
        server.handle("/homestay/house/getCityList", req -> cityList(store, true));
        server.handle("/homestay/house/getCityListAll", req -> cityList(store, false));
        server.handle("/homestay/suggest/destinationSuggest", req -> destinationSuggest(store, req));
        server.handle("/homestay/suggest/searchSuggest", req -> searchSuggest(store, req));
        server.handle("/homestay/suggest/houseSuggestNew", req -> houseSuggest(store, req));
        server.handle("/mtools/clockHotel/getHotCity", req -> clockCities(store, null));
        server.handle("/mtools/clockHotel/getHotelCityByLetter", req -> clockCities(store, req.param("letter")));
        server.handle("/mtools/clockHotel/getHotelSugInfo", req -> clockSug(store, req));
        server.handle("/hotelapi/getclockhotelfilterinfo", req -> filterInfo(store, req));
        server.handle("/hotelapi/gethotelsugkeywords", req -> sugKeywords(store, req));
        server.handle("/abtest/all", req -> abTests(store, req));
    }

    /** The A/B test versions of the request's area (minsu.json "abtests"; the homestay box's partner version among them). */
    static Reply abTests(Store store, Req req) {
        JSONObject versions = minsu(store).getJSONObject("abtests").getJSONObject(req.param("area"));
        JSONArray data = new JSONArray();
        for (String expNo : versions == null ? new java.util.TreeSet<String>() : versions.keySet()) {
            JSONObject item = new JSONObject(true);
            item.put("expNo", expNo);
            item.put("version", versions.getString(expNo));
            data.add(item);
        }
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return Reply.ok(body);
    }

    static List<JSONObject> cities(Store store) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.object("cities").getJSONArray("cities")) {
            out.add((JSONObject) o);
        }
        return out;
    }

    static JSONObject minsu(Store store) {
        return store.object("minsu");
    }

    static boolean matches(JSONObject city, String text) {
        String k = text.trim().toLowerCase(Locale.ROOT);
        return city.getString("cityName").startsWith(k) || k.startsWith(city.getString("cityName"))
                || city.getString("pinYin").startsWith(k) || city.getString("jianPin").startsWith(k);
    }

    static String cityName(Store store, String cityId) {
        for (JSONObject c : cities(store)) {
            if (c.getString("cityId").equals(cityId)) {
                return c.getString("cityName");
            }
        }
        return null;
    }

    /** The homestay box's licence notice, its page on this server. */
    static Reply indexData(Store store, Req req) {
        JSONObject license = (JSONObject) minsu(store).getJSONObject("licenseInfo").clone();
        license.put("url", StartupEndpoints.baseUrl(req) + license.getString("url").substring(1));
        JSONObject body = new JSONObject(true);
        body.put("licenseInfo", license);
        return Reply.ok(body);
    }

    static Reply cityInfo(Store store, Req req) {
        String name = req.param("CityName");
        String lat = req.param("Lat");
        String lon = req.param("Lon");
        JSONObject found = null;
        if (name != null) {
            for (JSONObject c : cities(store)) {
                if (matches(c, name)) {
                    found = c;
                    break;
                }
            }
        }
        if (found == null && lat != null && lon != null) {
            double best = Double.MAX_VALUE;
            for (JSONObject c : cities(store)) {
                double d = Math.pow(c.getDoubleValue("lat") - Double.parseDouble(lat), 2) + Math.pow(c.getDoubleValue("lng") - Double.parseDouble(lon), 2);
                if (d < best) {
                    best = d;
                    found = c;
                }
            }
        }
        if (found == null) {
            return Reply.error("CITY_NOT_FOUND", "未找到定位城市");
        }
        JSONObject body = new JSONObject(true);
        body.put("CityId", found.getString("cityId"));
        body.put("CityName", found.getString("cityName"));
        return Reply.ok(body);
    }

    static Reply cityList(Store store, boolean withHot) {
        JSONArray all = new JSONArray();
        List<JSONObject> hot = new ArrayList<>();
        for (JSONObject c : cities(store)) {
            JSONObject item = new JSONObject(true);
            item.put("CityId", c.getString("cityId"));
            item.put("CityName", c.getString("cityName"));
            item.put("PinYin", c.getString("pinYin"));
            item.put("JianPin", c.getString("jianPin"));
            item.put("ItemId", c.getString("cityId"));
            item.put("ItemType", 0);
            all.add(item);
            if (c.getIntValue("hotRank") > 0) {
                hot.add(item);
            }
        }
        all.sort((a, b) -> ((JSONObject) a).getString("PinYin").compareTo(((JSONObject) b).getString("PinYin")));
        hot.sort((a, b) -> Integer.compare(rank(store, a), rank(store, b)));
        JSONObject body = new JSONObject(true);
        body.put("AllCityList", all);
        if (withHot) {
            body.put("HotCityList", hot);
        }
        return Reply.ok(body);
    }

    static int rank(Store store, JSONObject item) {
        for (JSONObject c : cities(store)) {
            if (c.getString("cityId").equals(item.getString("CityId"))) {
                return c.getIntValue("hotRank");
            }
        }
        return Integer.MAX_VALUE;
    }

    static Reply destinationSuggest(Store store, Req req) {
        String search = req.param("Search");
        if (search == null) {
            return Reply.error("PARAM_MISSING", "缺少参数Search");
        }
        JSONArray data = new JSONArray();
        for (JSONObject c : cities(store)) {
            if (matches(c, search)) {
                data.add(region(c.getString("cityId"), c.getString("cityName"), c.getString("cityId"), c.getString("cityName"), 0));
            }
        }
        for (Object o : minsu(store).getJSONArray("places")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("name").contains(search.trim()) && p.getIntValue("type") == 1) {
                data.add(region(p.getString("id"), p.getString("name"), p.getString("cityId"), cityName(store, p.getString("cityId")), 2));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("RegionResponseData", data);
        return Reply.ok(body);
    }

    static JSONObject region(String id, String name, String parentId, String parentName, int type) {
        JSONObject r = new JSONObject(true);
        r.put("ComposedName", type == 0 ? name : name + "," + parentName);
        r.put("IsDestination", false);
        r.put("RegionType", type);
        r.put("RegionId", id);
        r.put("RegionNameCn", name);
        r.put("ParentId", parentId);
        r.put("ParentNameCn", parentName);
        return r;
    }

    static Reply searchSuggest(Store store, Req req) {
        String cityId = req.param("CityId");
        if (cityId == null) {
            return Reply.error("PARAM_MISSING", "缺少参数CityId");
        }
        JSONArray hot = minsu(store).getJSONObject("hotSearch").getJSONArray(cityId);
        JSONArray areas = new JSONArray();
        JSONArray seeded = minsu(store).getJSONObject("businessAreas").getJSONArray(cityId);
        for (Object o : seeded == null ? new JSONArray() : seeded) {
            JSONObject a = (JSONObject) o;
            JSONObject area = new JSONObject(true);
            area.put("BusinessName", span(a.getString("name")));
            area.put("SalesDesc", span(a.getString("sales")));
            area.put("SceneryDesc", span(a.getString("scenery")));
            area.put("ableClick", true);
            areas.add(area);
        }
        JSONObject body = new JSONObject(true);
        body.put("HotSearchItems", hot == null ? new JSONArray() : hot);
        body.put("HotBusinessAreas", areas);
        return Reply.ok(body);
    }

    static JSONArray span(String text) {
        JSONObject s = new JSONObject(true);
        s.put("Name", text);
        s.put("Color", "#333333");
        JSONArray a = new JSONArray();
        a.add(s);
        return a;
    }

    static Reply houseSuggest(Store store, Req req) {
        String cityId = req.param("SearchCityId");
        String query = req.param("Query");
        if (query == null) {
            return Reply.error("PARAM_MISSING", "缺少参数Query");
        }
        JSONArray here = new JSONArray();
        JSONArray other = new JSONArray();
        for (Object o : minsu(store).getJSONArray("places")) {
            JSONObject p = (JSONObject) o;
            if (!p.getString("name").contains(query.trim())) {
                continue;
            }
            JSONObject s = new JSONObject(true);
            s.put("Id", p.getString("id"));
            s.put("CityId", p.getString("cityId"));
            s.put("CityName", cityName(store, p.getString("cityId")));
            s.put("Name", p.getString("name") + "," + cityName(store, p.getString("cityId")));
            s.put("Type", p.getIntValue("type"));
            s.put("TypeName", p.getString("typeName"));
            s.put("Lat", p.getDoubleValue("lat"));
            s.put("Lon", p.getDoubleValue("lon"));
            (p.getString("cityId").equals(cityId) ? here : other).add(s);
        }
        JSONObject body = new JSONObject(true);
        body.put("SuggestList", here);
        body.put("OtherCitySuggestList", other);
        return Reply.ok(body);
    }

    static Reply clockCities(Store store, String letter) {
        JSONArray list = new JSONArray();
        for (JSONObject c : cities(store)) {
            boolean pick = letter == null ? c.getIntValue("hotRank") > 0
                    : c.getString("jianPin").startsWith(letter.trim().toLowerCase(Locale.ROOT));
            if (pick) {
                JSONObject city = new JSONObject(true);
                city.put("cityId", c.getString("cityId"));
                city.put("cityName", c.getString("cityName"));
                list.add(city);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("cityList", list);
        return Reply.ok(body);
    }

    static Reply clockSug(Store store, Req req) {
        String key = req.param("searchKey");
        if (key == null) {
            return Reply.error("PARAM_MISSING", "缺少参数searchKey");
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : cities(store)) {
            if (matches(c, key)) {
                JSONObject s = new JSONObject(true);
                s.put("sugType", 0);
                s.put("cityId", c.getString("cityId"));
                s.put("cityName", c.getString("cityName"));
                s.put("sugTitle", c.getString("cityName"));
                list.add(s);
            }
        }
        for (Object o : minsu(store).getJSONArray("clockHotels")) {
            JSONObject h = (JSONObject) o;
            boolean byName = h.getString("name").contains(key.trim());
            if (byName || h.getString("area").contains(key.trim())) {
                JSONObject s = new JSONObject(true);
                s.put("sugType", byName ? 4 : 1);
                s.put("cityId", h.getString("cityId"));
                s.put("cityName", cityName(store, h.getString("cityId")));
                s.put("sugTitle", byName ? h.getString("name") : h.getString("area"));
                s.put("hotelId", h.getString("hotelId"));
                s.put("starName", h.getString("starName"));
                s.put("score", h.getDoubleValue("score"));
                s.put("price", h.getString("price"));
                list.add(s);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("sugInfoList", list);
        return Reply.ok(body);
    }

    static Reply filterInfo(Store store, Req req) {
        String cityId = req.param("city");
        JSONArray areas = new JSONArray();
        JSONArray hotels = new JSONArray();
        for (Object o : minsu(store).getJSONArray("clockHotels")) {
            JSONObject h = (JSONObject) o;
            if (!h.getString("cityId").equals(cityId)) {
                continue;
            }
            JSONObject area = new JSONObject(true);
            area.put("nameCn", h.getString("area"));
            area.put("typeId", 1);
            area.put("filterId", Long.parseLong(h.getString("hotelId")));
            area.put("jumpMode", 0);
            areas.add(area);
            JSONObject hotel = new JSONObject(true);
            hotel.put("nameCn", h.getString("name"));
            hotel.put("typeId", 2);
            hotel.put("jumpMode", 1);
            hotel.put("targetUrl", StartupEndpoints.baseUrl(req) + "clockhotel/hoteldetail?hotelid=" + h.getString("hotelId"));
            hotels.add(hotel);
        }
        JSONArray data = new JSONArray();
        data.add(group("1", "热门商圈", areas));
        data.add(group("2", "热门酒店", hotels));
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return Reply.ok(body);
    }

    static JSONObject group(String sn, String name, JSONArray subs) {
        JSONObject g = new JSONObject(true);
        g.put("sn", sn);
        g.put("nameCn", name);
        g.put("subFilterInfoEntities", subs);
        return g;
    }

    static Reply sugKeywords(Store store, Req req) {
        String cityId = req.param("cityid");
        String word = req.param("word");
        if (word == null) {
            return Reply.error("PARAM_MISSING", "缺少参数word");
        }
        JSONArray data = new JSONArray();
        for (Object o : minsu(store).getJSONArray("clockHotels")) {
            JSONObject h = (JSONObject) o;
            if (!h.getString("cityId").equals(cityId) || !(h.getString("name").contains(word.trim()) || h.getString("area").contains(word.trim()))) {
                continue;
            }
            JSONObject s = new JSONObject(true);
            s.put("id", h.getString("hotelId"));
            s.put("hotelid", h.getString("hotelId"));
            s.put("name", h.getString("name"));
            s.put("hotelname", h.getString("name"));
            s.put("placename", h.getString("area"));
            s.put("starName", h.getString("starName"));
            s.put("score", h.getString("score"));
            s.put("minPrice", h.getString("price"));
            s.put("jumpMode", 1);
            s.put("targetUrl", StartupEndpoints.baseUrl(req) + "clockhotel/hoteldetail?hotelid=" + h.getString("hotelId"));
            data.add(s);
        }
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return Reply.ok(body);
    }
}
