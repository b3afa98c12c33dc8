/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Home tab endpoints (HomeApi, AdvertisementApi, the flight search card's MyElongAPI): ads by
 * position, city and date window; home page info pages; push pop-ups by city, customer attribute
 * and the client's push counts; today's orders from the server's orders; channels, banners, icon
 * grid, content resources, scenic hot sale and tabs by city; seckill sessions by the clock; flight
 * city lists and search; low-price calendars computed from home.json's fares.
 */
public class HomeEndpoints implements Area {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        server.handle("/adgateway/newad/app", req -> newAd(store, req, false));
        server.handle("/adgateway/newad/randomAd", req -> newAd(store, req, true));
        server.handle("/mtools/appOperateQuery", req -> appOperateQuery(store, req));
        server.handle("/adv/advInfos", req -> advInfos(store, req, false));
        server.handle("/adv/advInfos2", req -> advInfos(store, req, true));
        server.handle("/hotel/getHomePagePushInfo", req -> homePagePush(store, req));
        server.handle("/myelong/getTodayOrderListV2", req -> todayOrders(store, req));
        server.handle("/myelong/updateOrderStatus", req -> updateOrderStatus(store, req));
        server.handle("/mtools/contentResource", req -> contentResource(store, req));
        server.handle("/mtools/getSaleChannelConfig", req -> saleChannels(store, req));
        server.handle("/mtools/scenery/getHotSaleRecommend", req -> hotSale(store, req));
        server.handle("/mtools/scenery/getTabConfig", req -> tabConfig(store, req));
        server.handle("/promotion/activityBanner", req -> activityBanner(store, req));
        server.handle("/mtools/getCommonBanner", req -> commonBanner(store, req));
        server.handle("/mtools/getBusLineSubNav", req -> busLineSubNav(store, req));
        server.handle("/flight/getCityListDemostic", req -> flightCities(store, req, false));
        server.handle("/flight/getCityListGlobal", req -> flightCities(store, req, true));
        server.handle("/flight/contextSearch", req -> flightCitySearch(store, req));
        server.handle("/flight/getFlightLowestPrices", req -> lowestPrices(store, req));
        server.handle("/flight/getGLobalFlightLowestPrices", req -> lowestPrices(store, req));
        server.handle("/flight/getFlightLowestPricesMatrix", req -> lowestPricesMatrix(store, req));
        server.handle("/flight/getRestAndWorkDays", req -> restAndWorkDays(store, req));
        server.handle("/hotel/uploadDMPLog", req -> uploadDmpLog(store, req));
        server.handle("/myelong/getBalanceCount", req -> balanceCount(store, req));
        server.handle("/mtools/getSuperScriptConfig", req -> superScripts(store, req));
        server.handle("/myelong/getTrainNotice", req -> trainNotice(store, req));
        server.handle("/myelong/getHotelOrder", req -> hotelOrder(store, req));
    }

    static JSONObject home(Store store) {
        return store.object("home");
    }

    static String imageUrl(Req req, String path) {
        return path != null && path.startsWith("/") ? StartupEndpoints.baseUrl(req) + path.substring(1) : path;
    }

    static boolean inCity(JSONObject o, String cityId) {
        JSONArray cities = o.getJSONArray("cityIds");
        return cities == null || cities.isEmpty() || (cityId != null && cities.contains(cityId));
    }

    /** A city id sent as an id, or a city name the server's cities.json knows. */
    static String cityIdOf(Store store, String idOrName) {
        if (idOrName == null) {
            return null;
        }
        for (Object o : store.object("cities").getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            if (idOrName.equals(c.getString("cityId")) || idOrName.equals(c.getString("cityName"))) {
                return c.getString("cityId");
            }
        }
        return idOrName;
    }

    // ---- ad gateway: newad app / randomAd, by position, city and date window ----

    static Reply newAd(Store store, Req req, boolean random) {
        String position = req.param("positionId");
        if (position == null) {
            return Reply.error("PARAM_MISSING", "缺少参数positionId");
        }
        String cityId = cityIdOf(store, req.param("cityId", "city"));
        LocalDate today = store.today();
        List<JSONObject> ads = new ArrayList<>();
        for (Object o : home(store).getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (!position.equals(ad.getString("positionId")) || !inCity(ad, cityId)) {
                continue;
            }
            LocalDate start = today.plusDays(ad.getIntValue("startOffset"));
            LocalDate end = today.plusDays(ad.getIntValue("endOffset"));
            if (today.isBefore(start) || today.isAfter(end)) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            String id = ad.getString("advertisementId");
            e.put("advertisementId", id);
            e.put("advertisementName", ad.getString("advertisementName"));
            e.put("type", "1");
            e.put("url", imageUrl(req, ad.getString("url")));
            e.put("adUrl", ad.getString("clickUrl"));
            e.put("showOrder", ad.getIntValue("showOrder"));
            e.put("positionSeq", ad.getIntValue("showOrder"));
            e.put("endDate", String.valueOf(end.plusDays(1).atStartOfDay(ZONE).toEpochSecond()));
            e.put("impressionUrl", StartupEndpoints.baseUrl(req) + "adgateway/track/show?ad=" + id + "&imei=__IMEI__");
            e.put("clickUrl", StartupEndpoints.baseUrl(req) + "adgateway/track/click?ad=" + id + "&imei=__IMEI__");
            ads.add(e);
        }
        ads.sort(Comparator.comparingInt(a -> a.getIntValue("showOrder")));
        if (random && ads.size() > 1) {
            // randomAd: one of the position's ads, taking turns per device
            String device = req.param("adid", "deviceId");
            Map<String, Object> turns = store.state("home.randomAd");
            int n = (Integer) turns.merge(position + ":" + device, 0, (a, b) -> (Integer) a + 1);
            JSONObject pick = ads.get(n % ads.size());
            ads.clear();
            ads.add(pick);
        }
        JSONObject body = new JSONObject(true);
        body.put("ads", ads);
        return Reply.ok(body);
    }

    /** Video ad query: no video ads are configured for any position. */
    static Reply appOperateQuery(Store store, Req req) {
        JSONObject body = new JSONObject(true);
        body.put("positionId", req.param("positionId"));
        body.put("videoAds", new JSONArray());
        return Reply.ok(body);
    }

    // ---- advInfos / advInfos2: home page info pages ----

    static Reply advInfos(Store store, Req req, boolean memberPages) {
        JSONObject user = StartupEndpoints.requestUser(store, req);
        boolean member = req.params().getJSONObject("homePageMemberInfo") != null || user != null;
        JSONArray pages = new JSONArray();
        for (Object o : home(store).getJSONArray("pages")) {
            JSONObject page = (JSONObject) o;
            JSONArray infos = new JSONArray();
            for (Object i : page.getJSONArray("infos")) {
                JSONObject info = (JSONObject) i;
                boolean forMembers = info.getBooleanValue("member");
                // advInfos carries the plain pages; advInfos2 the member pages, to members only
                if (forMembers != memberPages || (forMembers && !member)) {
                    continue;
                }
                JSONObject e = new JSONObject(true);
                e.put("adId", info.getIntValue("adId"));
                e.put("adName", info.getString("adName"));
                e.put("picUrl", imageUrl(req, info.getString("picUrl")));
                e.put("jumpLink", info.getString("jumpLink"));
                e.put("sort", info.getIntValue("sort"));
                infos.add(e);
            }
            if (!infos.isEmpty()) {
                JSONObject p = new JSONObject(true);
                p.put("key", page.getString("key"));
                p.put("infos", infos);
                pages.add(p);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("pages", pages);
        body.put("userType", user == null ? 0 : user.getIntValue("userLevel"));
        body.put("headPics", new JSONArray());
        body.put("arounds", new JSONArray());
        return Reply.ok(body);
    }

    // ---- getHomePagePushInfo: push pop-ups by city, attribute and push counts ----

    static Reply homePagePush(Store store, Req req) {
        JSONObject home = home(store);
        String cityId = cityIdOf(store, req.param("searchCity"));
        String attribute = req.param("customerAttribute");
        JSONArray cache = req.params().getJSONArray("cacheInfos");
        JSONArray list = new JSONArray();
        for (Object o : home.getJSONArray("pushActivities")) {
            JSONObject a = (JSONObject) o;
            if (!inCity(a, cityId)) {
                continue;
            }
            JSONArray attrs = a.getJSONArray("customerAttributes");
            if (attrs != null && !attrs.isEmpty() && !attrs.contains(attribute == null ? "" : attribute)) {
                continue;
            }
            int pushed = 0;
            if (cache != null) {
                for (Object c : cache) {
                    JSONObject ci = (JSONObject) c;
                    if (a.getString("activityId").equals(ci.getString("activityId"))) {
                        pushed = ci.getIntValue("activityPushTimes");
                    }
                }
            }
            if (pushed >= a.getIntValue("maxPushTimes")) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            for (String k : new String[]{"activityId", "activityName", "activityTemplateType", "activityDesc", "jumpPath",
                    "jumpType", "frequencyType", "needLogin"}) {
                e.put(k, a.get(k));
            }
            e.put("activityTemplate", imageUrl(req, a.getString("activityTemplate")));
            list.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("homePageActivityVersion", home.getString("activityVersion"));
        body.put("homePagePushActivityList", list);
        return Reply.ok(body);
    }

    // ---- getTodayOrderListV2: the user's orders to act on today ----

    static Reply todayOrders(Store store, Req req) {
        JSONObject user = StartupEndpoints.requestUser(store, req);
        if (user == null) {
            return Reply.error("USER_NOT_FOUND", "用户不存在或登录已过期");
        }
        LocalDate today = store.today();
        List<JSONObject> infos = new ArrayList<>();
        for (Object o : store.orders(user.getString("cardNo"))) {
            JSONObject order = (JSONObject) o;
            int type = todayOrderType(order, today);
            if (type == 0) {
                continue;
            }
            infos.add(recentOrderInfo(store, order, type, today));
        }
        infos.sort(Comparator.comparing(i -> i.getString("startTime")));
        JSONObject body = new JSONObject(true);
        body.put("recentOrderInfos", infos);
        return Reply.ok(body);
    }

    /**
     * 1 wait pay, 3 hotel confirming, 4 check-in today or staying, 5 upcoming within 7 days,
     * 6 checked out in the last 7 days and not commented; 0 = not shown.
     */
    static int todayOrderType(JSONObject order, LocalDate today) {
        String status = order.getString("status");
        LocalDate in = LocalDate.parse(order.getString("checkInDate"));
        LocalDate out = LocalDate.parse(order.getString("checkOutDate"));
        if ("CANCELLED".equals(status)) {
            return 0;
        }
        if ("CHECKED_OUT".equals(status) || out.isBefore(today)) {
            long ago = ChronoUnit.DAYS.between(out, today);
            return !order.getBooleanValue("commented") && ago <= 7 ? 6 : 0;
        }
        if ("WAIT_PAY".equals(status)) {
            return 1;
        }
        if ("WAIT_CONFIRM".equals(status)) {
            return 3;
        }
        if (!in.isAfter(today)) {
            return 4;
        }
        return ChronoUnit.DAYS.between(today, in) <= 7 ? 5 : 0;
    }

    /** An order is paid within 30 minutes of its creation (or of its first listing when not recorded). */
    static long payDeadline(Store store, JSONObject order) {
        long created = order.getLongValue("createTime") > 0 ? order.getLongValue("createTime")
                : (Long) store.state("home.firstListed").computeIfAbsent(order.getString("orderId"), k -> System.currentTimeMillis());
        return created + 30 * 60 * 1000L;
    }

    static JSONObject recentOrderInfo(Store store, JSONObject order, int type, LocalDate today) {
        JSONObject hotel = hotel(store, order.getString("hotelId"));
        LocalDate in = LocalDate.parse(order.getString("checkInDate"));
        LocalDate out = LocalDate.parse(order.getString("checkOutDate"));
        JSONObject h = new JSONObject(true);
        h.put("orderId", order.getString("orderId"));
        h.put("hotelId", order.getString("hotelId"));
        h.put("hotelName", hotel == null ? "" : hotel.getString("hotelName"));
        h.put("hotelPhone", hotel == null ? "" : hotel.getString("phone"));
        h.put("cityId", hotel == null ? "" : hotel.getString("cityId"));
        h.put("arriveDate", in.atStartOfDay(ZONE).toInstant().toEpochMilli());
        h.put("leaveDate", out.atStartOfDay(ZONE).toInstant().toEpochMilli());
        h.put("stayDay", (int) ChronoUnit.DAYS.between(in, out));
        h.put("roomCount", order.getIntValue("roomCount"));
        h.put("roomTypeName", roomTypeName(hotel, order.getString("roomTypeId")));
        h.put("payAmount", order.getDoubleValue("totalPrice"));
        h.put("totalAmountNeedPay", type == 1 ? String.valueOf(order.getDoubleValue("totalPrice")) : "0");
        h.put("todayOrderType", type);
        if (type == 1) {
            // the time (ms) the payment is due by: the card counts down to it
            h.put("countDown", payDeadline(store, order));
            h.put("countDownTips", "请在%s内完成支付");
        } else if (type == 4) {
            h.put("countDownTips", "");
        }
        JSONObject status = new JSONObject(true);
        status.put("Tip", tip(type, in, today));
        status.put("isNonPaymentOrder", type == 1);
        // what the user can do with the order now: the cards label their button with it
        JSONObject action = new JSONObject(true);
        action.put("ActionId", type);
        action.put("ActionName", ACTIONS[type]);
        status.put("Actions", java.util.Collections.singletonList(action));
        h.put("hotelOrderStatus", status);
        JSONObject info = new JSONObject(true);
        info.put("busiLine", 1);
        info.put("sourceFrom", 0);
        info.put("startTime", in.toString());
        info.put("createOrderTime", order.getString("createTime"));
        info.put("hotelOrderInfo", h);
        return info;
    }

    /** The action of each todayOrderType (index): pay, vouch, urge the hotel, guide to the hotel, see the order, review. */
    static final String[] ACTIONS = {"", "去支付", "去担保", "催确认", "到店导航", "查看订单", "写点评"};

    static String tip(int type, LocalDate in, LocalDate today) {
        switch (type) {
            case 1: return "订单待支付";
            case 3: return "酒店确认中";
            case 4: return "今日入住，祝您旅途愉快";
            case 5: return ChronoUnit.DAYS.between(today, in) + "天后入住";
            case 6: return "入住体验如何？写点评";
            default: return "";
        }
    }

    static JSONObject hotel(Store store, String hotelId) {
        for (Object o : store.array("hotels")) {
            JSONObject h = (JSONObject) o;
            if (h.getString("hotelId").equals(hotelId)) {
                return h;
            }
        }
        return null;
    }

    static String roomTypeName(JSONObject hotel, String roomTypeId) {
        if (hotel != null && hotel.getJSONArray("roomTypes") != null) {
            for (Object o : hotel.getJSONArray("roomTypes")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("roomTypeId").equals(roomTypeId)) {
                    return r.getString("name");
                }
            }
        }
        return "";
    }

    /** Cancel from the today's-orders card: only the user's own unpaid or unconfirmed order. */
    static Reply updateOrderStatus(Store store, Req req) {
        JSONObject user = StartupEndpoints.requestUser(store, req);
        if (user == null) {
            return Reply.error("USER_NOT_FOUND", "用户不存在或登录已过期");
        }
        String id = req.param("orderId", "OrderNo", "orderNo");
        JSONObject order = id == null ? null : store.order(Long.parseLong(id));
        if (order == null || !user.getString("cardNo").equals(order.getString("cardNo"))) {
            return Reply.error("ORDER_NOT_FOUND", "订单不存在");
        }
        String status = order.getString("status");
        if (!"WAIT_PAY".equals(status) && !"WAIT_CONFIRM".equals(status)) {
            return Reply.error("ORDER_CANNOT_CANCEL", "订单当前状态不可取消");
        }
        order.put("status", "CANCELLED");
        JSONObject body = new JSONObject(true);
        body.put("orderId", order.getString("orderId"));
        body.put("status", "CANCELLED");
        return Reply.ok(body);
    }

    // ---- content, channels, banners, icon grid ----

    static Reply contentResource(Store store, Req req) {
        String page = req.param("page");
        String position = req.param("positionId");
        if (page == null || position == null) {
            return Reply.error("PARAM_MISSING", "缺少参数page或positionId");
        }
        String channel = req.param("channel");
        String productLine = req.param("productLine");
        JSONArray list = new JSONArray();
        for (Object o : home(store).getJSONArray("contentResources")) {
            JSONObject c = (JSONObject) o;
            if (page.equals(c.getString("page")) && position.equals(c.getString("positionId"))
                    && (channel == null || channel.equals(c.getString("channel")))
                    && (productLine == null || productLine.equals(c.getString("productLine")))) {
                JSONObject e = new JSONObject(true);
                e.put("content", c.getString("content"));
                e.put("positionId", position);
                list.add(e);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("contentList", list);
        return Reply.ok(body);
    }

    static Reply saleChannels(Store store, Req req) {
        boolean login = StartupEndpoints.requestUser(store, req) != null;
        List<JSONObject> list = new ArrayList<>();
        for (Object o : home(store).getJSONArray("saleChannels")) {
            JSONObject c = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.putAll(c);
            e.remove("sort");
            e.put("imgUrl", imageUrl(req, c.getString("imgUrl")));
            // channels for members only are still listed; their link asks for login when needed
            e.put("login", c.getIntValue("login") == 1 && !login ? 1 : 0);
            e.put("sort", c.getIntValue("sort"));
            list.add(e);
        }
        list.sort(Comparator.comparingInt(e -> e.getIntValue("sort")));
        JSONObject body = new JSONObject(true);
        body.put("channelInfoList", list);
        return Reply.ok(body);
    }

    static Reply commonBanner(Store store, Req req) {
        boolean login = StartupEndpoints.requestUser(store, req) != null;
        JSONArray list = new JSONArray();
        for (Object o : home(store).getJSONArray("commonBanners")) {
            JSONObject b = (JSONObject) o;
            String forUser = b.getString("forUser");
            if ("guest".equals(forUser) && login) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            e.putAll(b);
            e.remove("forUser");
            e.put("imgUrl", imageUrl(req, b.getString("imgUrl")));
            list.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("bannerInfoList", list);
        return Reply.ok(body);
    }

    static Reply busLineSubNav(Store store, Req req) {
        JSONArray data = new JSONArray();
        for (Object o : home(store).getJSONArray("busLines")) {
            JSONObject line = (JSONObject) o;
            List<JSONObject> items = new ArrayList<>();
            for (Object i : line.getJSONArray("subNavInfos")) {
                JSONObject e = new JSONObject(true);
                e.putAll((JSONObject) i);
                e.put("androidIconPath", imageUrl(req, e.getString("androidIconPath")));
                items.add(e);
            }
            items.sort(Comparator.comparingInt(e -> e.getIntValue("sort")));
            JSONObject l = new JSONObject(true);
            l.put("busLineType", line.getIntValue("busLineType"));
            l.put("subNavInfos", items);
            data.add(l);
        }
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return Reply.ok(body);
    }

    // ---- scenic: hot sale and tabs by city ----

    static Reply hotSale(Store store, Req req) {
        String cityId = cityIdOf(store, req.param("cityId"));
        if (cityId == null) {
            return Reply.error("PARAM_MISSING", "缺少参数cityId");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : home(store).getJSONArray("scenics")) {
            JSONObject s = (JSONObject) o;
            if (cityId.equals(s.getString("cityId"))) {
                JSONObject e = new JSONObject(true);
                e.putAll(s);
                e.remove("cityId");
                e.put("imgUrl", imageUrl(req, s.getString("imgUrl")));
                e.put("finalJumpUrl", "https://m.scenery.example/scenery/detail/" + s.getString("sId"));
                list.add(e);
            }
        }
        // best sellers first
        list.sort((a, b) -> b.getIntValue("bCSAmount") - a.getIntValue("bCSAmount"));
        JSONObject body = new JSONObject(true);
        body.put("hotSaleRecommendList", list);
        return Reply.ok(body);
    }

    static Reply tabConfig(Store store, Req req) {
        String cityId = cityIdOf(store, req.param("cityId"));
        if (cityId == null) {
            return Reply.error("PARAM_MISSING", "缺少参数cityId");
        }
        JSONArray themes = new JSONArray();
        JSONArray locations = new JSONArray();
        for (Object o : home(store).getJSONArray("scenicTabs")) {
            JSONObject t = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.putAll(t);
            e.remove("group");
            e.put("imgUrl", imageUrl(req, t.getString("imgUrl")));
            e.put("jumpUrl", t.getString("jumpUrl").replace("{cityId}", cityId));
            ("location".equals(t.getString("group")) ? locations : themes).add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("cityId", cityId);
        body.put("themeIconList", themes);
        body.put("locationList", locations);
        return Reply.ok(body);
    }

    // ---- activityBanner: seckill sessions by the clock ----

    /**
     * The current or next seckill session of today (none left: switched off) and its hotels at
     * the seckill price (lowest rate plan times the discount).
     */
    static Reply activityBanner(Store store, Req req) {
        JSONObject s = home(store).getJSONObject("seckill");
        LocalDateTime now = LocalDateTime.now(ZONE);
        int hours = s.getIntValue("sessionHours");
        JSONObject interval = null;
        for (Object o : s.getJSONArray("sessions")) {
            LocalDateTime start = now.toLocalDate().atTime((Integer) o, 0);
            LocalDateTime end = start.plusHours(hours);
            if (now.isBefore(end)) {
                interval = new JSONObject(true);
                interval.put("startTime", start.atZone(ZONE).toInstant().toEpochMilli());
                interval.put("endTime", end.atZone(ZONE).toInstant().toEpochMilli());
                break;
            }
        }
        JSONArray items = new JSONArray();
        for (Object o : s.getJSONArray("hotels")) {
            JSONObject sh = (JSONObject) o;
            JSONObject hotel = hotel(store, sh.getString("hotelId"));
            if (hotel == null) {
                continue;
            }
            double lowest = Double.MAX_VALUE;
            String room = "";
            for (Object r : hotel.getJSONArray("roomTypes")) {
                for (Object p : ((JSONObject) r).getJSONArray("ratePlans")) {
                    double price = ((JSONObject) p).getDoubleValue("price");
                    if (price < lowest) {
                        lowest = price;
                        room = ((JSONObject) r).getString("name");
                    }
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("name", hotel.getString("hotelName"));
            item.put("rootName", room);
            item.put("price", Math.round(lowest * sh.getDoubleValue("discount")));
            item.put("hotelImage", StartupEndpoints.baseUrl(req) + "img/hotel/" + hotel.getString("hotelId") + ".jpg");
            items.add(item);
        }
        JSONObject body = new JSONObject(true);
        body.put("switchOf", s.getBooleanValue("switchOn") && interval != null);
        body.put("currentTimeMillis", now.atZone(ZONE).toInstant().toEpochMilli());
        body.put("interval", interval);
        body.put("hotelItems", items);
        return Reply.ok(body);
    }

    // ---- flight cities ----

    static int flightCityVersion(Store store) {
        return home(store).getJSONArray("flightCities").size();
    }

    static Reply flightCities(Store store, Req req, boolean global) {
        long clientVersion = 0;
        String v = req.param("Version");
        if (v != null) {
            try {
                clientVersion = Long.parseLong(v);
            } catch (NumberFormatException e) {
                return Reply.error("PARAM_INVALID", "Version无效");
            }
        }
        long version = flightCityVersion(store);
        JSONArray list = new JSONArray();
        JSONArray hot = new JSONArray();
        // a client that already has this version gets no cities (nothing to save)
        if (clientVersion < version) {
            for (Object o : home(store).getJSONArray("flightCities")) {
                JSONObject c = (JSONObject) o;
                if (c.getBooleanValue("international") != global) {
                    continue;
                }
                list.add(flightCity(c));
                if (c.getBooleanValue("hot")) {
                    hot.add(flightCity(c));
                }
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("Version", version);
        body.put("CityList", list);
        body.put("HotCityList", hot);
        return Reply.ok(body);
    }

    static JSONObject flightCity(JSONObject c) {
        JSONObject e = new JSONObject(true);
        e.put("ChineseName", c.getString("cityName"));
        e.put("CityCode", c.getString("cityCode"));
        e.put("FullSpellingName", c.getString("pinYin"));
        e.put("SimpleSpellingName", c.getString("jianPin"));
        e.put("countryName", c.getBooleanValue("international") ? "" : "中国");
        e.put("IsHot", c.getBooleanValue("hot"));
        JSONArray airports = new JSONArray();
        for (Object a : c.getJSONArray("airports")) {
            JSONObject ap = (JSONObject) a;
            JSONObject x = new JSONObject(true);
            x.put("Name", ap.getString("name"));
            x.put("AirPortCode", ap.getString("code"));
            x.put("AirPortId", ap.getString("code"));
            x.put("CityId", c.getString("cityCode"));
            x.put("ShortName", ap.getString("name").replace("国际机场", "").replace("机场", ""));
            airports.add(x);
        }
        e.put("Airports", airports);
        return e;
    }

    /** City search: cities whose name, pinyin or short pinyin starts with the keyword, or an airport's. */
    static Reply flightCitySearch(Store store, Req req) {
        String keyword = req.param("keyword", "keyWord");
        if (keyword == null || keyword.trim().isEmpty()) {
            return Reply.error("PARAM_MISSING", "缺少参数keyword");
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        JSONArray rl = new JSONArray();
        for (Object o : home(store).getJSONArray("flightCities")) {
            JSONObject c = (JSONObject) o;
            boolean cityHit = c.getString("cityName").startsWith(k) || c.getString("pinYin").startsWith(k)
                    || c.getString("jianPin").startsWith(k) || c.getString("cityCode").toLowerCase(Locale.ROOT).equals(k);
            JSONArray airports = new JSONArray();
            for (Object a : c.getJSONArray("airports")) {
                JSONObject ap = (JSONObject) a;
                if (cityHit || ap.getString("name").contains(keyword.trim()) || ap.getString("code").toLowerCase(Locale.ROOT).equals(k)) {
                    JSONObject x = new JSONObject(true);
                    x.put("name", ap.getString("name"));
                    x.put("shortName", ap.getString("name"));
                    x.put("code", c.getString("cityCode"));
                    x.put("airPortCode", ap.getString("code"));
                    x.put("cityName", c.getString("cityName"));
                    x.put("parentName", c.getString("cityName"));
                    x.put("nameType", c.getBooleanValue("international") ? 3 : 2);
                    x.put("clickable", 1);
                    airports.add(x);
                }
            }
            if (!cityHit && airports.isEmpty()) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            e.put("name", c.getString("cityName"));
            e.put("shortName", c.getString("cityName"));
            e.put("cityName", c.getString("cityName"));
            e.put("code", c.getString("cityCode"));
            e.put("airPortCode", "");
            e.put("parentName", c.getBooleanValue("international") ? "" : "中国");
            e.put("nameType", c.getBooleanValue("international") ? 1 : 0);
            e.put("hasAirPort", 1);
            e.put("clickable", 1);
            e.put("list", airports);
            rl.add(e);
        }
        JSONObject result = new JSONObject(true);
        result.put("rl", rl);
        JSONObject body = new JSONObject(true);
        body.put("body", result);
        return Reply.ok(body);
    }

    // ---- low-price calendar from the fares ----

    static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    /** A date sent as yyyy-MM-dd or as a JSON date /Date(millis+0800)/. */
    static LocalDate parseDate(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        Matcher m = JSON_DATE.matcher(s);
        if (m.find()) {
            return Instant.ofEpochMilli(Long.parseLong(m.group(1))).atZone(ZONE).toLocalDate();
        }
        return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
    }

    static String jsonDate(LocalDate d) {
        return "/Date(" + d.atStartOfDay(ZONE).toInstant().toEpochMilli() + "+0800)/";
    }

    /** Cheapest fare of a route on a day: base price, discount by days booked ahead, weekend rise. */
    static Integer fare(JSONObject route, LocalDate today, LocalDate day) {
        if (day.isBefore(today)) {
            return null;
        }
        long ahead = ChronoUnit.DAYS.between(today, day);
        double factor = 1.0;
        for (Object o : route.getJSONArray("advanceDiscounts")) {
            JSONArray step = (JSONArray) o;
            if (ahead >= step.getIntValue(0)) {
                factor = step.getDoubleValue(1);
                break;
            }
        }
        DayOfWeek w = day.getDayOfWeek();
        if (w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY) {
            factor *= 1 + route.getDoubleValue("weekendRise");
        }
        // fares end in 0
        return (int) Math.round(route.getIntValue("basePrice") * factor / 10.0) * 10;
    }

    static String cityCodeOf(Store store, String s) {
        if (s == null) {
            return null;
        }
        for (Object o : home(store).getJSONArray("flightCities")) {
            JSONObject c = (JSONObject) o;
            if (s.equalsIgnoreCase(c.getString("cityCode")) || s.equals(c.getString("cityName"))) {
                return c.getString("cityCode");
            }
            for (Object a : c.getJSONArray("airports")) {
                if (s.equalsIgnoreCase(((JSONObject) a).getString("code"))) {
                    return c.getString("cityCode");
                }
            }
        }
        return s;
    }

    static JSONObject route(Store store, String from, String to) {
        for (Object o : home(store).getJSONArray("fares")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("from").equals(from) && r.getString("to").equals(to)) {
                return r;
            }
        }
        return null;
    }

    static JSONArray prices(JSONObject route, LocalDate today, LocalDate start, LocalDate end) {
        JSONArray list = new JSONArray();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            Integer price = fare(route, today, d);
            if (price == null) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            e.put("FlightDate", jsonDate(d));
            e.put("Price", String.valueOf(price));
            list.add(e);
        }
        return list;
    }

    static Reply lowestPrices(Store store, Req req) {
        String from = cityCodeOf(store, req.param("departCity", "departureCity"));
        String to = cityCodeOf(store, req.param("arriveCity", "arrivalCity"));
        if (from == null || to == null) {
            return Reply.error("PARAM_MISSING", "缺少出发或到达城市");
        }
        LocalDate today = store.today();
        LocalDate start = parseDate(req.param("startDate", "beginDate"));
        LocalDate end = parseDate(req.param("endDate"));
        if (start == null) {
            start = today;
        }
        if (end == null || end.isAfter(start.plusDays(365))) {
            end = start.plusDays(365);
        }
        JSONObject route = route(store, from, to);
        JSONObject body = new JSONObject(true);
        body.put("LowestPrices", route == null ? new JSONArray() : prices(route, today, start, end));
        return Reply.ok(body);
    }

    /** Round trip: for each go date in the window, the return fares of the following days. */
    static Reply lowestPricesMatrix(Store store, Req req) {
        String from = cityCodeOf(store, req.param("departureCity", "departCity"));
        String to = cityCodeOf(store, req.param("arrivalCity", "arriveCity"));
        LocalDate dep = parseDate(req.param("depDate"));
        if (from == null || to == null) {
            return Reply.error("PARAM_MISSING", "缺少出发或到达城市");
        }
        LocalDate today = store.today();
        LocalDate begin = parseDate(req.param("beginDate"));
        LocalDate end = parseDate(req.param("endDate"));
        if (begin == null) {
            begin = today;
        }
        if (end == null || end.isAfter(begin.plusDays(360))) {
            end = begin.plusDays(360);
        }
        JSONObject go = route(store, from, to);
        JSONObject back = route(store, to, from);
        JSONArray matrix = new JSONArray();
        if (go != null && back != null) {
            // one row for the chosen go date, or for each of the first 30 days without one
            LocalDate first = dep != null ? dep : begin;
            LocalDate last = dep != null ? dep : begin.plusDays(29);
            DateTimeFormatter f = DateTimeFormatter.ISO_LOCAL_DATE;
            for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
                Integer goFare = fare(go, today, d);
                if (goFare == null) {
                    continue;
                }
                JSONArray returns = new JSONArray();
                for (Object o : prices(back, today, d, end)) {
                    JSONObject r = (JSONObject) o;
                    r.put("Price", String.valueOf(goFare + Integer.parseInt(r.getString("Price"))));
                    returns.add(r);
                }
                JSONObject row = new JSONObject(true);
                row.put("flightDateFormat", d.format(f));
                row.put("returnList", returns);
                matrix.add(row);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("lowestPricesMatrixs", matrix);
        return Reply.ok(body);
    }

    // ---- holidays of the date picker ----

    /**
     * The coming year's days off: the configured holidays (status 1, or their own status) and
     * weekends (status 2), each with its description.
     */
    static Reply restAndWorkDays(Store store, Req req) {
        LocalDate today = store.today();
        JSONArray holidays = home(store).getJSONArray("holidays");
        JSONArray list = new JSONArray();
        for (LocalDate d = today; d.isBefore(today.plusDays(365)); d = d.plusDays(1)) {
            String md = String.format(Locale.ROOT, "%02d-%02d", d.getMonthValue(), d.getDayOfMonth());
            JSONObject holiday = null;
            for (Object o : holidays) {
                if (md.equals(((JSONObject) o).getString("date"))) {
                    holiday = (JSONObject) o;
                }
            }
            boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
            if (holiday == null && !weekend) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            e.put("holidayWorkdayDate", d.toString());
            e.put("status", holiday != null ? (holiday.containsKey("status") ? holiday.getIntValue("status") : 1) : 2);
            e.put("statusDes", holiday != null ? holiday.getString("name") : "休");
            list.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("statutoryHoliday", list);
        return Reply.ok(body);
    }

    // ---- DMP log, red packets, superscripts, train notices, order detail for pay ----

    /** Records where a device is (geoType 0 with a city, -1 without). */
    static Reply uploadDmpLog(Store store, Req req) {
        String device = req.param("userId");
        if (device == null) {
            return Reply.error("PARAM_MISSING", "缺少参数userId");
        }
        String geoType = req.param("geoType");
        String city = req.param("cityId");
        store.state("home.dmp").put(device, "0".equals(geoType) && city != null ? city : "");
        JSONObject body = new JSONObject(true);
        body.put("recorded", true);
        return Reply.ok(body);
    }

    /** Red packets per business line: the user's coupon value split into the lines it applies to. */
    static Reply balanceCount(Store store, Req req) {
        JSONObject user = StartupEndpoints.requestUser(store, req);
        if (user == null) {
            String phone = req.param("phoneNo");
            user = phone == null ? null : store.user(phone);
        }
        if (user == null) {
            return Reply.error("USER_NOT_FOUND", "用户不存在或登录已过期");
        }
        double value = user.getDoubleValue("couponValue");
        JSONArray infos = new JSONArray();
        if (value > 0) {
            for (int line = 1; line <= 3; line++) {
                JSONObject e = new JSONObject(true);
                e.put("busLineType", line);
                e.put("count", 1);
                e.put("hongbaoletters", "您有<font>" + Math.round(value) + "元</font>红包可用");
                e.put("couponCenterUrl", "https://m.travel.example/coupon?line=" + line);
                infos.add(e);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("hongbaoInfos", infos);
        return Reply.ok(body);
    }

    static Reply superScripts(Store store, Req req) {
        JSONArray list = new JSONArray();
        for (Object o : home(store).getJSONArray("superScripts")) {
            JSONObject e = (JSONObject) o;
            if (e.getString("superScript") != null && !e.getString("superScript").isEmpty()) {
                list.add(e);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return Reply.ok(body);
    }

    /** Train notices whose date window holds today. */
    static Reply trainNotice(Store store, Req req) {
        LocalDate today = store.today();
        JSONArray list = new JSONArray();
        for (Object o : home(store).getJSONArray("trainNotices")) {
            JSONObject n = (JSONObject) o;
            if (today.isBefore(today.plusDays(n.getIntValue("startOffset"))) || today.isAfter(today.plusDays(n.getIntValue("endOffset")))) {
                continue;
            }
            JSONObject e = new JSONObject(true);
            for (String k : new String[]{"title", "content", "link", "showMode", "urgency"}) {
                e.put(k, n.get(k));
            }
            list.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("noticeList", list);
        return Reply.ok(body);
    }

    /** A hotel order's payment detail (the today's-orders card's pay/guarantee buttons, the QR order payment). */
    static Reply hotelOrder(Store store, Req req) {
        JSONObject user = StartupEndpoints.requestUser(store, req);
        if (user == null) {
            return Reply.error("USER_NOT_FOUND", "用户不存在或登录已过期");
        }
        String id = req.param("orderNo", "orderId", "OrderNo");
        JSONObject order = null;
        try {
            order = id == null ? null : store.order(Long.parseLong(id));
        } catch (NumberFormatException e) {
            order = null;
        }
        if (order == null || !user.getString("cardNo").equals(order.getString("cardNo"))) {
            return Reply.error("ORDER_NOT_FOUND", "订单不存在");
        }
        JSONObject hotel = hotel(store, order.getString("hotelId"));
        JSONObject plan = null;
        if (hotel != null) {
            for (Object r : hotel.getJSONArray("roomTypes")) {
                for (Object p : ((JSONObject) r).getJSONArray("ratePlans")) {
                    if (((JSONObject) p).getString("ratePlanId").equals(order.getString("ratePlanId"))) {
                        plan = (JSONObject) p;
                    }
                }
            }
        }
        boolean prepay = plan == null || "prepay".equals(plan.getString("payType"));
        JSONObject body = new JSONObject(true);
        body.put("OrderNo", order.getLongValue("orderId"));
        body.put("Payment", prepay ? 1 : 2);
        body.put("paymentFlowType", 0);
        body.put("isBooking", false);
        body.put("HotelName", hotel == null ? "" : hotel.getString("hotelName"));
        body.put("MRoomTypeName", roomTypeName(hotel, order.getString("roomTypeId")));
        // the QR order payment (QrcodeHotelPayActivity) reads these: only an unpaid order can still be paid
        body.put("HotelId", order.getString("hotelId"));
        body.put("RoomTypeName", body.getString("MRoomTypeName"));
        body.put("IsCanContinuePay", "WAIT_PAY".equals(order.getString("status")));
        body.put("RoomCount", order.getIntValue("roomCount"));
        body.put("ArriveDate", order.getString("checkInDate"));
        body.put("LeaveDate", order.getString("checkOutDate"));
        // what the order owes and its trade, which the payment counter this answer opens pays
        boolean unpaid = "WAIT_PAY".equals(order.getString("status"));
        body.put("payAmount", unpaid ? PaymentEndpoints.owed(order) : order.getDoubleValue("totalPrice"));
        body.put("tradeNo", unpaid ? PaymentEndpoints.openTrade(store, order).getString("tradeNo") : null);
        body.put("notifyUrl", StartupEndpoints.baseUrl(req) + "payment/notify");
        body.put("PrepayRule", plan != null && plan.getBooleanValue("cancelable") ? "入住前一天18点前可免费取消" : "订单确认后不可取消");
        body.put("VouchRule", "担保金额将在离店后退还");
        body.put("payTypes", new JSONArray());
        body.put("isVouchInsurance", false);
        // how long is left to pay (ms): the payment counter counts it down
        body.put("countDown", Math.max(0, payDeadline(store, order) - System.currentTimeMillis()));
        body.put("insuranceList", new JSONArray());
        return Reply.ok(body);
    }
}
