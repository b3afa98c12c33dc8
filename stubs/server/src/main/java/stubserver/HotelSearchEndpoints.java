/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The hotel search and list jobs (HotelAPI, path "hotel/" + name): destination suggestions
 * (getHotelDestinationSug[Inter]), keyword suggestions in a city (keyWordsSuggestV5[Inter]), a
 * city's hot searches (getRegionHotSearch), id mappings (getSugMapping, getTIdByEId), hot cities
 * (getHotCitiesInSearch), the list's filter panel (getFilterItemSearch), the star/price page's price
 * ranges (getPriceRangeList), search history
 * (get/save/deleteSearchHistory) and the hotel list (hotelListV6/V4 and their Inter forms):
 * hotels of the city with a room for the dates, filtered by keyword, star, price, district,
 * brand and facility, sorted and paged. Everything is computed from cities.json and hotels.json.
 * Overseas cities stand apart in cities.json's "interCities": the Inter suggestions answer from them,
 * and the merge white list (mtools/getMergeWhiteList) names them for the one detail page.
 * <p>
 * Filter type ids are the app's (FilterItemResult / HotelFilterConstants): 3 brand, 4 district,
 * 1006 facility, 1008 star (filterId = star, 12 = two stars or less). Sort ids (sortId or
 * OrderBy): 0 recommended (score, then comments), 1 price low to high, 2 price high to low,
 * 3 score, 4 star high to low.
 */
public class HotelSearchEndpoints implements Area {

    static final int TYPE_BRAND = 3;
    static final int TYPE_DISTRICT = 4;
    static final int TYPE_TRADE = 5;
    static final int TYPE_FACILITY = 1006;
    static final int TYPE_STAR = 1008;
    static final int SORT_TYPE = 1;
    static final String[] SORT_NAMES = {"推荐排序", "低价优先", "高价优先", "好评优先", "星级从高到低"};
    static final String[] FACILITY_NAMES = {"wifi", "parking", "gym"};
    static final String[] FACILITY_TEXTS = {"无线上网", "停车场", "健身房"};
    static final String ERROR_DATE_PASSED = "1099";
    private static final Pattern MS_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        for (String list : new String[]{"hotelListV6", "hotelListInterV6", "hotelListV4", "hotelListInterV4"}) {
            server.handle("/hotel/" + list, req -> hotelList(store, req));
        }
        server.handle("/hotel/getHotelDestinationSug", req -> destinationSug(store, req, false));
        server.handle("/hotel/getHotelDestinationSugInter", req -> destinationSug(store, req, true));
        server.handle("/mtools/getMergeWhiteList", req -> mergeWhiteList(store));
        server.handle("/hotel/keyWordsSuggestV5", req -> keywordSuggest(store, req));
        server.handle("/hotel/keyWordsSuggestInterV5", req -> keywordSuggest(store, req));
        server.handle("/hotel/getRegionHotSearch", req -> regionHotSearch(store, req));
        server.handle("/hotel/getSugMapping", req -> sugMapping(store, req));
        server.handle("/hotel/sugMapping", req -> sugMapping(store, req));
        server.handle("/hotel/getTIdByEId", req -> sugMapping(store, req));
        server.handle("/hotel/getHotCitiesInSearch", req -> hotCities(store, req));
        server.handle("/hotel/getFilterItemSearch", req -> filterItems(store, req));
        server.handle("/hotel/getPriceRangeList", req -> priceRanges(store, req));
        server.handle("/hotel/getSearchHistory", req -> searchHistory(store, req));
        server.handle("/hotel/saveSearchHistory", req -> saveSearchHistory(store, req));
        server.handle("/hotel/deleteSearchHistory", req -> deleteSearchHistory(store, req));
    }

    // ------------------------------------------------------------------ hotel list

    static Reply hotelList(Store store, Req req) {
        JSONObject p = req.params();
        String cityId = req.param("CityID", "cityId");
        if (cityId == null) {
            return Reply.error("PARAM_MISSING", "缺少城市");
        }
        LocalDate today = store.today();
        LocalDate checkIn = date(p, "CheckInDate", "checkInDate", "CheckIn");
        LocalDate checkOut = date(p, "CheckOutDate", "checkOutDate", "CheckOut");
        if (checkIn == null) {
            checkIn = today;
        }
        if (checkOut == null) {
            checkOut = checkIn.plusDays(1);
        }
        if (checkIn.isBefore(today)) {
            Reply r = Reply.error(ERROR_DATE_PASSED, "入住日期已过，请重新选择");
            r.json().put("currentTime", "/Date(" + today.atStartOfDay(CHINA).toInstant().toEpochMilli() + "+0800)/");
            return r;
        }
        if (!checkOut.isAfter(checkIn) || ChronoUnit.DAYS.between(checkIn, checkOut) > 28) {
            return Reply.error("DATE_INVALID", "离店日期须晚于入住日期，且不超过28晚");
        }
        SearchFilter filter = SearchFilter.of(req, p);
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.array("hotels")) {
            JSONObject h = (JSONObject) o;
            if (!cityId.equals(h.getString("cityId"))) {
                continue;
            }
            Double price = lowestAvailablePrice(h);
            if (price == null || !filter.matches(h, price)) {
                continue;
            }
            found.add(listItem(h, price));
        }
        found.sort(comparator(filter.sort));
        int pageSize = p.getIntValue("PageSize") > 0 ? p.getIntValue("PageSize") : 20;
        int pageIndex = Math.max(0, p.getIntValue("PageIndex"));
        int from = Math.min(found.size(), pageIndex * pageSize);
        int to = Math.min(found.size(), from + pageSize);

        JSONObject body = new JSONObject(true);
        body.put("HotelCount", found.size());
        body.put("HotelList", new JSONArray(new ArrayList<Object>(found.subList(from, to))));
        body.put("SessionId", store.randomHex(8));
        body.put("traceToken", req.param("SearchTraceID", "searchTraceId"));
        body.put("hotelFilterRemakeInfo", filterRemakeInfo(filter));
        return Reply.ok(body);
    }

    /** The cheapest rate plan with rooms left; null when the hotel is sold out. */
    static Double lowestAvailablePrice(JSONObject hotel) {
        Double min = null;
        for (Object r : hotel.getJSONArray("roomTypes")) {
            for (Object rp : ((JSONObject) r).getJSONArray("ratePlans")) {
                JSONObject plan = (JSONObject) rp;
                if (plan.getIntValue("stock") > 0 && (min == null || plan.getDoubleValue("price") < min)) {
                    min = plan.getDoubleValue("price");
                }
            }
        }
        return min;
    }

    static JSONObject listItem(JSONObject h, double price) {
        JSONObject item = new JSONObject(true);
        item.put("hotelId", h.getString("hotelId"));
        item.put("hotelName", h.getString("hotelName"));
        item.put("cityID", h.getString("cityId"));
        item.put("lowestPrice", price);
        item.put("lowestPriceSubCoupon", price);
        item.put("currency", "RMB");
        item.put("commentScore", h.getDoubleValue("score"));
        item.put("commentScoreString", String.valueOf(h.getDoubleValue("score")));
        item.put("totalCommentCount", h.getIntValue("commentCount"));
        // the row shows the score beside commentDes (no word is kept for it) and the review count
        item.put("commentDes", "");
        item.put("commentAndBookingInfo", new JSONObject().fluentPut("showDesc", h.getIntValue("commentCount") + "条点评"));
        item.put("newStarCode", String.valueOf(h.getIntValue("star")));
        item.put("tcStar", String.valueOf(h.getIntValue("star")));
        item.put("trafficInfo", h.getString("district") + " · " + h.getString("address"));
        item.put("hasbook", true);
        return item;
    }

    static Comparator<JSONObject> comparator(int sort) {
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(x -> x.getDoubleValue("lowestPrice"));
        Comparator<JSONObject> byScore = Comparator.comparingDouble(x -> x.getDoubleValue("commentScore"));
        Comparator<JSONObject> byComments = Comparator.comparingInt(x -> x.getIntValue("totalCommentCount"));
        Comparator<JSONObject> byStar = Comparator.comparingInt(x -> Integer.parseInt(x.getString("newStarCode")));
        Comparator<JSONObject> byId = Comparator.comparing(x -> x.getString("hotelId"));
        switch (sort) {
            case 1:
                return byPrice.thenComparing(byId);
            case 2:
                return byPrice.reversed().thenComparing(byId);
            case 3:
                return byScore.reversed().thenComparing(byComments.reversed()).thenComparing(byId);
            case 4:
                return byStar.reversed().thenComparing(byPrice).thenComparing(byId);
            default:
                return byScore.reversed().thenComparing(byComments.reversed()).thenComparing(byId);
        }
    }

    static JSONObject filterRemakeInfo(SearchFilter filter) {
        JSONArray sorting = new JSONArray();
        for (int i = 0; i < SORT_NAMES.length; i++) {
            JSONObject s = new JSONObject(true);
            s.put("typeId", SORT_TYPE);
            s.put("filterId", i);
            s.put("sortingName", SORT_NAMES[i]);
            sorting.add(s);
        }
        JSONArray checked = new JSONArray();
        JSONObject c = new JSONObject(true);
        c.put("typeId", SORT_TYPE);
        c.put("filterId", filter.sort);
        checked.add(c);
        JSONObject info = new JSONObject(true);
        info.put("sortingItems", sorting);
        info.put("checkedItems", checked);
        return info;
    }

    /** What a list request asks for, read from every form the app sends it in. */
    static final class SearchFilter {
        String keyword;
        final Set<Integer> stars = new LinkedHashSet<>();
        final Set<String> districts = new LinkedHashSet<>();
        final Set<String> brands = new LinkedHashSet<>();
        final Set<String> facilities = new LinkedHashSet<>();
        double minPrice;
        double maxPrice;
        int sort;

        static SearchFilter of(Req req, JSONObject p) {
            SearchFilter f = new SearchFilter();
            JSONObject kw = p.getJSONObject("keywordPara");
            f.keyword = kw != null && kw.getString("name") != null ? kw.getString("name")
                    : req.param("Keywords", "keyword", "intelligentSearchText", "QueryText");
            if (f.keyword != null && f.keyword.trim().isEmpty()) {
                f.keyword = null;
            }
            String starCode = req.param("starCode", "StarCode");
            if (starCode != null) {
                for (String s : starCode.split(",")) {
                    addStar(f.stars, s.trim());
                }
            }
            f.minPrice = num(req.param("LowestPrice", "lowestPrice"));
            f.maxPrice = num(req.param("HighestPrice", "highestPrice"));
            for (String key : new String[]{"filterList", "hotelFilterDatas"}) {
                JSONArray list = p.getJSONArray(key);
                if (list == null) {
                    continue;
                }
                for (Object o : list) {
                    JSONObject item = (JSONObject) o;
                    int type = item.getIntValue("typeId");
                    String name = item.getString("filterName") != null ? item.getString("filterName") : item.getString("name");
                    if (type == TYPE_STAR) {
                        addStar(f.stars, item.getString("filterId"));
                    } else if ((type == TYPE_DISTRICT || type == TYPE_TRADE) && name != null) {
                        f.districts.add(name);
                    } else if (type == TYPE_BRAND && name != null) {
                        f.brands.add(name);
                    } else if (type == TYPE_FACILITY) {
                        int id = item.getIntValue("filterId");
                        if (id >= 0 && id < FACILITY_NAMES.length) {
                            f.facilities.add(FACILITY_NAMES[id]);
                        }
                    }
                }
            }
            String sort = req.param("sortId", "OrderBy");
            f.sort = (int) num(sort);
            if (f.sort < 0 || f.sort >= SORT_NAMES.length) {
                f.sort = 0;
            }
            return f;
        }

        static void addStar(Set<Integer> stars, String code) {
            if (code == null || code.isEmpty() || "-1".equals(code) || "0".equals(code)) {
                return;
            }
            if ("12".equals(code)) {
                stars.add(1);
                stars.add(2);
            } else {
                stars.add((int) num(code));
            }
        }

        boolean matches(JSONObject h, double price) {
            if (keyword != null) {
                String k = keyword.toLowerCase(Locale.ROOT);
                boolean hit = false;
                for (String field : new String[]{"hotelName", "district", "brand", "address"}) {
                    String v = h.getString(field);
                    if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) {
                        hit = true;
                    }
                }
                if (!hit) {
                    return false;
                }
            }
            if (!stars.isEmpty() && !stars.contains(h.getIntValue("star"))) {
                return false;
            }
            if (minPrice > 0 && price < minPrice) {
                return false;
            }
            if (maxPrice > 0 && price > maxPrice) {
                return false;
            }
            if (!districts.isEmpty() && !districts.contains(h.getString("district"))) {
                return false;
            }
            if (!brands.isEmpty() && !brands.contains(h.getString("brand"))) {
                return false;
            }
            if (!facilities.isEmpty()) {
                JSONArray has = h.getJSONArray("facilities");
                for (String fac : facilities) {
                    if (has == null || !has.contains(fac)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    static double num(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A date in any form the app sends: epoch millis, "/Date(millis+0800)/" or "yyyy-MM-dd[ ...]". */
    static LocalDate date(JSONObject p, String... keys) {
        for (String key : keys) {
            Object v = p.get(key);
            if (v == null) {
                for (String k : p.keySet()) {
                    if (k.equalsIgnoreCase(key)) {
                        v = p.get(k);
                    }
                }
            }
            if (v == null) {
                continue;
            }
            if (v instanceof Number) {
                return Instant.ofEpochMilli(((Number) v).longValue()).atZone(CHINA).toLocalDate();
            }
            String s = v.toString().trim();
            Matcher m = MS_DATE.matcher(s);
            if (m.find()) {
                return Instant.ofEpochMilli(Long.parseLong(m.group(1))).atZone(CHINA).toLocalDate();
            }
            if (s.matches("-?\\d{10,}")) {
                return Instant.ofEpochMilli(Long.parseLong(s)).atZone(CHINA).toLocalDate();
            }
            try {
                return LocalDate.parse(s.length() >= 10 ? s.substring(0, 10) : s);
            } catch (DateTimeParseException e) {
                return null;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ suggestions

    /** Cities, districts and hotels whose name, pinyin or initials start with / contain the text. */
    /** The cities of one side: cities.json's "cities" (domestic) or its "interCities". */
    static JSONArray cities(Store store, boolean inter) {
        return store.object("cities").getJSONArray(inter ? "interCities" : "cities");
    }

    /** Overseas hotels are listed in the one detail page of the app (merge switch on) for every overseas city. */
    static Reply mergeWhiteList(Store store) {
        JSONArray regions = new JSONArray();
        for (Object o : cities(store, true)) {
            regions.add(((JSONObject) o).getString("cityId"));
        }
        JSONObject body = new JSONObject(true);
        body.put("mergeSwitch", true);
        body.put("regionList", regions);
        return Reply.ok(body);
    }

    static Reply destinationSug(Store store, Req req, boolean inter) {
        String q = req.param("search", "keyword", "Q", "q");
        if (q == null) {
            return Reply.error("PARAM_MISSING", "缺少搜索词");
        }
        String k = q.trim().toLowerCase(Locale.ROOT);
        JSONArray regions = new JSONArray();
        Map<String, String> names = new java.util.HashMap<>();
        for (Object o : cities(store, inter)) {
            JSONObject c = (JSONObject) o;
            names.put(c.getString("cityId"), c.getString("cityName"));
            if (c.getString("cityName").contains(q.trim()) || c.getString("pinYin").startsWith(k)
                    || c.getString("jianPin").startsWith(k)) {
                JSONObject r = region(c.getString("cityId"), c.getString("cityName"), 0);
                r.put("regionId", c.getString("cityId"));
                r.put("regionNameCn", c.getString("cityName"));
                r.put("composedName", c.getString("cityName"));
                r.put("lat", c.get("lat"));
                r.put("lng", c.get("lng"));
                r.put("sugOrigin", inter ? 1 : 0);
                regions.add(r);
            }
        }
        Set<String> districtsSeen = new LinkedHashSet<>();
        for (Object o : store.array("hotels")) {
            JSONObject h = (JSONObject) o;
            String cityName = names.get(h.getString("cityId"));
            if (cityName == null) {
                continue;
            }
            String district = h.getString("district");
            if (district.contains(q.trim()) && districtsSeen.add(h.getString("cityId") + district)) {
                JSONObject r = region(h.getString("cityId"), cityName, TYPE_DISTRICT);
                r.put("regionNameCn", district);
                r.put("composedName", district + "，" + cityName);
                r.put("parentNameCn", cityName);
                r.put("filterId", districtId(store, h.getString("cityId"), district));
                r.put("filterType", TYPE_DISTRICT);
                r.put("newFilterType", TYPE_DISTRICT);
                regions.add(r);
            }
            if (h.getString("hotelName").contains(q.trim())) {
                JSONObject r = region(h.getString("cityId"), cityName, 1);
                r.put("regionId", h.getString("hotelId"));
                r.put("regionNameCn", h.getString("hotelName"));
                r.put("composedName", h.getString("hotelName") + "，" + cityName);
                r.put("parentNameCn", cityName);
                r.put("lat", h.get("lat"));
                r.put("lng", h.get("lng"));
                regions.add(r);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("regionResponseData", regions);
        return Reply.ok(body);
    }

    static JSONObject region(String cityId, String cityName, int regionType) {
        JSONObject r = new JSONObject(true);
        r.put("cityId", cityId);
        r.put("cityName", cityName);
        r.put("regionType", regionType);
        r.put("sugActInfo", "sug-" + cityId + "-" + regionType);
        return r;
    }

    /** Hotels, districts and brands of one city matching the typed text (at most "limit"). */
    static Reply keywordSuggest(Store store, Req req) {
        String cityId = req.param("CityId", "cityId");
        String q = req.param("Q", "keyword", "search");
        if (cityId == null) {
            return Reply.error("PARAM_MISSING", "缺少城市");
        }
        int limit = (int) num(req.param("limit"));
        if (limit <= 0) {
            limit = 10;
        }
        String k = q == null ? "" : q.trim();
        JSONArray list = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        for (Object o : store.array("hotels")) {
            JSONObject h = (JSONObject) o;
            if (!cityId.equals(h.getString("cityId"))) {
                continue;
            }
            String district = h.getString("district");
            if (district.contains(k) && seen.add("d" + district)) {
                JSONObject s = suggestion(district, TYPE_DISTRICT, "商圈");
                s.put("filterId", districtId(store, cityId, district));
                s.put("filterType", TYPE_DISTRICT);
                s.put("newFilterType", TYPE_DISTRICT);
                list.add(s);
            }
            String brand = h.getString("brand");
            if (brand != null && !brand.isEmpty() && brand.contains(k) && seen.add("b" + brand)) {
                JSONObject s = suggestion(brand, TYPE_BRAND, "品牌");
                s.put("filterId", brands(store, cityId).indexOf(brand) + 1);
                s.put("filterType", TYPE_BRAND);
                s.put("newFilterType", TYPE_BRAND);
                list.add(s);
            }
            if (h.getString("hotelName").contains(k) && seen.add("h" + h.getString("hotelId"))) {
                JSONObject s = suggestion(h.getString("hotelName"), 0, "酒店");
                s.put("hotelid", h.getString("hotelId"));
                s.put("lat", h.getString("lat"));
                s.put("lng", h.getString("lng"));
                s.put("subName", district);
                list.add(s);
            }
        }
        JSONArray limited = new JSONArray(new ArrayList<Object>(list.subList(0, Math.min(limit, list.size()))));
        JSONObject body = new JSONObject(true);
        body.put("suggestList", limited);
        body.put("sugActInfo", "kw-" + cityId + "-" + k);
        return Reply.ok(body);
    }

    static JSONObject suggestion(String name, int type, String typeName) {
        JSONObject s = new JSONObject(true);
        s.put("Name", name);
        s.put("Type", type);
        s.put("keywordTypeName", typeName);
        s.put("sugActInfo", "kw-" + type + "-" + name);
        return s;
    }

    /** A district's id: its 1-based place among the city's districts in data order. */
    static int districtId(Store store, String cityId, String district) {
        List<String> districts = districts(store, cityId);
        return districts.indexOf(district) + 1;
    }

    static List<String> districts(Store store, String cityId) {
        List<String> out = new ArrayList<>();
        for (Object o : store.array("hotels")) {
            JSONObject h = (JSONObject) o;
            if (cityId.equals(h.getString("cityId")) && !out.contains(h.getString("district"))) {
                out.add(h.getString("district"));
            }
        }
        return out;
    }

    /** A city's brands in data order; a brand's filter id is its 1-based place here. */
    static List<String> brands(Store store, String cityId) {
        List<String> out = new ArrayList<>();
        for (Object o : store.array("hotels")) {
            JSONObject h = (JSONObject) o;
            String b = h.getString("brand");
            if (cityId.equals(h.getString("cityId")) && b != null && !b.isEmpty() && !out.contains(b)) {
                out.add(b);
            }
        }
        return out;
    }

    static String cityName(Store store, String cityId) {
        for (Object o : store.object("cities").getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("cityId").equals(cityId)) {
                return c.getString("cityName");
            }
        }
        return "";
    }

    /** A city's hot searches: its districts, most hotels first, then its best-rated hotels. */
    static Reply regionHotSearch(Store store, Req req) {
        String cityId = req.param("cityId", "CityId", "CityID");
        if (cityId == null) {
            return Reply.error("PARAM_MISSING", "缺少城市");
        }
        List<String> districts = districts(store, cityId);
        List<JSONObject> cityHotels = new ArrayList<>();
        for (Object o : store.array("hotels")) {
            if (cityId.equals(((JSONObject) o).getString("cityId"))) {
                cityHotels.add((JSONObject) o);
            }
        }
        districts.sort(Comparator.comparingLong((String d) -> cityHotels.stream()
                .filter(h -> d.equals(h.getString("district"))).count()).reversed());
        JSONArray items = new JSONArray();
        JSONObject area = filterGroup(TYPE_DISTRICT, "热门商圈");
        for (String d : districts) {
            area.getJSONArray("filterList").add(filterItem(TYPE_DISTRICT, districtId(store, cityId, d), d));
        }
        items.add(area);
        cityHotels.sort(Comparator.comparingDouble((JSONObject h) -> h.getDoubleValue("score")).reversed()
                .thenComparing(h -> h.getString("hotelId")));
        JSONObject hot = filterGroup(1, "热门酒店");
        for (JSONObject h : cityHotels.subList(0, Math.min(6, cityHotels.size()))) {
            JSONObject item = filterItem(1, 0, h.getString("hotelName"));
            item.put("filterUniqId", h.getString("hotelId"));
            hot.getJSONArray("filterList").add(item);
        }
        items.add(hot);
        JSONObject body = new JSONObject(true);
        body.put("hotItems", items);
        return Reply.ok(body);
    }

    static JSONObject filterGroup(int typeId, String name) {
        JSONObject g = filterItem(typeId, 0, name);
        g.put("filterList", new JSONArray());
        return g;
    }

    static JSONObject filterItem(int typeId, int filterId, String name) {
        JSONObject f = new JSONObject(true);
        f.put("typeId", typeId);
        f.put("filterId", filterId);
        f.put("filterName", name);
        f.put("showName", name);
        return f;
    }

    /** Old (e-) and new (t-) ids are the same here; each asked id maps to itself with the city's zone. */
    static Reply sugMapping(Store store, Req req) {
        JSONObject p = req.params();
        List<String> ids = new ArrayList<>();
        for (String key : new String[]{"ids", "idList", "eIds", "cityIds"}) {
            JSONArray a = p.getJSONArray(key);
            if (a != null) {
                for (Object o : a) {
                    ids.add(String.valueOf(o));
                }
            }
        }
        String one = req.param("id", "eId", "cityId", "regionId", "oldId");
        if (one != null) {
            ids.add(one);
        }
        JSONObject map = new JSONObject(true);
        // the keyword page's form: one item per id to map, answered under its type ("hotel", "region")
        JSONArray items = p.getJSONArray("mappingList");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String id = item.getString("originId");
            String cityId = "hotel".equals(item.getString("type")) && HotelDetailOrderEndpoints.hotel(store, id) != null
                    ? HotelDetailOrderEndpoints.hotel(store, id).getString("cityId") : id;
            JSONObject city = null;
            for (Object o : cities(store, true)) {
                city = cityId != null && cityId.equals(((JSONObject) o).getString("cityId")) ? (JSONObject) o : city;
            }
            if (id == null || (city == null && !"hotel".equals(item.getString("type")))) {
                continue;
            }
            JSONObject m = new JSONObject(true);
            m.put("oldId", id);
            m.put("newId", id);
            m.put("timeZone", city == null ? "8" : city.getString("timeZone"));
            m.put("countryCode", city == null ? "CN" : city.getString("countryCode"));
            m.put("currentTime", System.currentTimeMillis());
            map.put(item.getString("type"), m);
        }
        for (String id : ids) {
            JSONObject m = new JSONObject(true);
            m.put("oldId", id);
            m.put("newId", id);
            m.put("timeZone", "8");
            m.put("countryCode", "CN");
            m.put("currentTime", System.currentTimeMillis());
            map.put(id, m);
        }
        JSONObject body = new JSONObject(true);
        body.put("mappingMap", map);
        if (one != null) {
            body.put("tId", one);
        }
        return Reply.ok(body);
    }

    static Reply hotCities(Store store, Req req) {
        // around an overseas target city (not a domestic one; the overseas tab sends one) the overseas cities
        String target = req.param("cityId");
        boolean inter = target != null && cities(store, false).stream().noneMatch(c -> target.equals(((JSONObject) c).getString("cityId")));
        List<JSONObject> hot = new ArrayList<>();
        for (Object o : cities(store, inter)) {
            JSONObject c = (JSONObject) o;
            if (inter || c.getIntValue("hotRank") > 0) {
                hot.add(c);
            }
        }
        hot.sort(Comparator.comparingInt(c -> c.getIntValue("hotRank")));
        JSONArray out = new JSONArray();
        for (JSONObject c : hot) {
            JSONObject city = new JSONObject(true);
            city.put("id", c.getString("cityId"));
            city.put("name", c.getString("cityName"));
            city.put("pinYin", c.getString("pinYin"));
            city.put("jianPin", c.getString("jianPin"));
            out.add(city);
        }
        JSONObject body = new JSONObject(true);
        body.put("hotCities", out);
        return Reply.ok(body);
    }

    /** The list's filter panel for a city: star, district, brand and facility groups of its hotels. */
    static Reply filterItems(Store store, Req req) {
        String cityId = req.param("cityId", "CityID", "CityId");
        if (cityId == null) {
            return Reply.error("PARAM_MISSING", "缺少城市");
        }
        JSONArray groups = new JSONArray();
        JSONObject star = filterGroup(TYPE_STAR, "星级");
        star.getJSONArray("filterList").add(filterItem(TYPE_STAR, 12, "经济"));
        star.getJSONArray("filterList").add(filterItem(TYPE_STAR, 3, "三星/舒适"));
        star.getJSONArray("filterList").add(filterItem(TYPE_STAR, 4, "四星/高档"));
        star.getJSONArray("filterList").add(filterItem(TYPE_STAR, 5, "五星/豪华"));
        groups.add(star);
        JSONObject district = filterGroup(TYPE_DISTRICT, "商圈");
        for (String d : districts(store, cityId)) {
            district.getJSONArray("filterList").add(filterItem(TYPE_DISTRICT, districtId(store, cityId, d), d));
        }
        groups.add(district);
        JSONObject brand = filterGroup(TYPE_BRAND, "品牌");
        List<String> brands = brands(store, cityId);
        for (int i = 0; i < brands.size(); i++) {
            brand.getJSONArray("filterList").add(filterItem(TYPE_BRAND, i + 1, brands.get(i)));
        }
        groups.add(brand);
        JSONObject facility = filterGroup(TYPE_FACILITY, "设施");
        for (int i = 0; i < FACILITY_NAMES.length; i++) {
            facility.getJSONArray("filterList").add(filterItem(TYPE_FACILITY, i, FACILITY_TEXTS[i]));
        }
        groups.add(facility);
        JSONObject body = new JSONObject(true);
        body.put("filter", groups);
        return Reply.ok(body);
    }

    /**
     * The price choices of the star/price page, one group per city with hotels (or the asked city): "不限", then
     * ranges cut at the quartiles of the city's lowest room prices, rounded to 50 (the page's price step).
     */
    static Reply priceRanges(Store store, Req req) {
        String asked = req.param("cityId", "CityID", "CityId");
        JSONArray groups = new JSONArray();
        for (Object o : cities(store, false)) {
            String cityId = ((JSONObject) o).getString("cityId");
            List<Double> prices = new ArrayList<>();
            for (Object h : store.array("hotels")) {
                Double price = cityId.equals(((JSONObject) h).getString("cityId")) ? lowestAvailablePrice((JSONObject) h) : null;
                if (price != null) {
                    prices.add(price);
                }
            }
            if (prices.isEmpty() || (asked != null && !asked.equals(cityId))) {
                continue;
            }
            prices.sort(null);
            List<Integer> cuts = new ArrayList<>();
            for (int q = 1; q <= 3; q++) {
                int cut = (int) Math.round(prices.get(prices.size() * q / 4) / 50) * 50;
                if (cut > 0 && (cuts.isEmpty() || cut > cuts.get(cuts.size() - 1))) {
                    cuts.add(cut);
                }
            }
            JSONArray ranges = new JSONArray();
            ranges.add(priceRange("不限", 0, 0));
            for (int i = 0; i <= cuts.size(); i++) {
                int min = i == 0 ? 0 : cuts.get(i - 1);
                int max = i == cuts.size() ? 0 : cuts.get(i);
                ranges.add(priceRange(min == 0 ? "¥" + max + "以下" : max == 0 ? "¥" + min + "以上" : "¥" + min + "-" + max, min, max));
            }
            JSONObject dest = new JSONObject(true);
            dest.put("cityId", cityId);
            dest.put("cityName", ((JSONObject) o).getString("cityName"));
            JSONObject group = new JSONObject(true);
            group.put("destData", new JSONArray());
            group.getJSONArray("destData").add(dest);
            group.put("priceRange", ranges);
            groups.add(group);
        }
        JSONObject body = new JSONObject(true);
        body.put("priceRangeInfoList", groups);
        return Reply.ok(body);
    }

    static JSONObject priceRange(String title, int min, int max) {
        JSONObject r = new JSONObject(true);
        r.put("priceRangeTitle", title);
        r.put("minPrice", String.valueOf(min));
        r.put("maxPrice", String.valueOf(max));
        return r;
    }

    // ------------------------------------------------------------------ search history (per device)

    static String device(Req req) {
        String d = req.headValue("DeviceId");
        return d == null ? "anonymous" : d;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> history(Store store, Req req) {
        Map<String, Object> state = store.state("hotelSearchHistory");
        return (List<JSONObject>) state.computeIfAbsent(device(req), k -> new ArrayList<JSONObject>());
    }

    static Reply searchHistory(Store store, Req req) {
        String cityId = req.param("cityId", "CityId", "CityID");
        JSONArray out = new JSONArray();
        List<JSONObject> all = history(store, req);
        synchronized (all) {
            for (JSONObject h : all) {
                if (cityId == null || cityId.equals(h.getString("cityId"))) {
                    out.add(h);
                }
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("SuggestList", out);
        return Reply.ok(body);
    }

    static Reply saveSearchHistory(Store store, Req req) {
        JSONObject p = req.params();
        JSONArray items = p.getJSONArray("searchHistoryList");
        if (items == null) {
            items = new JSONArray();
            if (req.param("name", "keyword") != null) {
                items.add(p);
            }
        }
        if (items.isEmpty()) {
            return Reply.error("PARAM_MISSING", "没有要保存的搜索");
        }
        List<JSONObject> all = history(store, req);
        synchronized (all) {
            for (Object o : items) {
                JSONObject item = (JSONObject) JSON.toJSON(o);
                String name = item.getString("name") != null ? item.getString("name") : item.getString("keyword");
                all.removeIf(h -> name != null && name.equals(h.getString("name")));
                JSONObject h = new JSONObject(true);
                h.put("name", name);
                h.put("cityId", item.getString("cityId") != null ? item.getString("cityId") : req.param("cityId"));
                h.put("type", item.getIntValue("type"));
                all.add(0, h);
            }
            while (all.size() > 10) {
                all.remove(all.size() - 1);
            }
        }
        return Reply.ok(new JSONObject());
    }

    static Reply deleteSearchHistory(Store store, Req req) {
        List<JSONObject> all = history(store, req);
        synchronized (all) {
            all.clear();
        }
        return Reply.ok(new JSONObject());
    }
}
