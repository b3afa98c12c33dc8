/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The requests of the start job: AppGuidActivity and TabHomeActivity (ElongAPI / HomeApi /
 * AppConstants.SERVER_URL_*): getAppConfig, getVersionInfo, getActiveChannel, appActive,
 * activeChannelId, getAboutHotelOrderNum, appCloudInfos, bindUserPush, cities, openStatistics.
 * Answers are computed from the request and the data in app.json, cities.json, users.json,
 * orders.json and hotels.json.
 */
public class StartupEndpoints implements Area {

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        server.handle("/mtools/getAppConfig", req -> getAppConfig(store, req));
        server.handle("/mtools/getVersionInfo", req -> getVersionInfo(store, req));
        server.handle("/market/getActiveChannel", req -> getActiveChannel(store, req));
        server.handle("/market/appActive", req -> appActive(store, req));
        server.handle("/mtools/activeChannelId", req -> activeChannelId(store, req));
        server.handle("/myelong/getAboutHotelOrderNum", req -> getAboutHotelOrderNum(store, req));
        server.handle("/mtools/appCloudInfos", req -> appCloudInfos(store, req));
        server.handle("/messagecenter/bindUserPush", req -> bindUserPush(store, req));
        server.handle("/user/bindUserPush", req -> bindUserPush(store, req));
        server.handle("/hotel/cities", req -> cities(store, req));
        server.handle("/mtools/openStatistics", req -> openStatistics(store, req));
    }

    // ---- getAppConfig: {AppKey} -> {AppKey, AppValue} ----

    static Reply getAppConfig(Store store, Req req) {
        String key = req.param("AppKey");
        if (key == null) {
            return Reply.error("PARAM_MISSING", "缺少参数AppKey");
        }
        JSONObject config = store.object("app").getJSONObject("appConfig");
        String value = config.getString(key);
        if (value == null) {
            return Reply.error("APPKEY_NOT_FOUND", "没有配置项" + key);
        }
        if (value.startsWith("/")) {
            value = baseUrl(req) + value.substring(1);
        }
        JSONObject body = new JSONObject(true);
        body.put("AppKey", key);
        body.put("AppValue", value);
        return Reply.ok(body);
    }

    /** The server's own base URL as the client addressed it (its Host header). */
    static String baseUrl(Req req) {
        String host = req.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    // ---- getVersionInfo: client's Version -> latest version, download when older ----

    static Reply getVersionInfo(Store store, Req req) {
        JSONObject app = store.object("app");
        JSONObject v = app.getJSONObject("version");
        String client = req.clientVersion();
        String latest = v.getString("latest");
        String minimal = v.getString("minimalSupported");
        boolean known = client != null;
        boolean update = known && Protocol.compareVersions(client, latest) < 0;

        JSONObject body = new JSONObject(true);
        body.put("AppId", app.getString("appId"));
        body.put("AppName", app.getString("appName"));
        body.put("CurrentVersion", latest);
        body.put("MinimalSupportVersion", minimal);
        body.put("DownloadUrl", update ? baseUrl(req) + v.getString("downloadUrl").substring(1) : "");
        body.put("WhatsNews", update ? v.getJSONArray("whatsNews") : new JSONArray());
        // closable = the installed version is still supported, so the update may be dismissed
        body.put("closableAppVersion", !known || Protocol.compareVersions(client, minimal) >= 0);
        body.put("ClientVersion", client);
        JSONArray switches = new JSONArray();
        for (Object o : app.getJSONArray("switches")) {
            JSONObject s = (JSONObject) o;
            JSONObject info = new JSONObject(true);
            info.put("Key", s.getString("key"));
            boolean reaches = !known || Protocol.compareVersions(client, s.getString("minVersion")) >= 0;
            info.put("IsOpen", reaches ? s.getIntValue("isOpen") : 0);
            switches.add(info);
        }
        body.put("SwitchInfos", switches);
        JSONArray dataVersions = new JSONArray();
        JSONObject cityVersion = new JSONObject(true);
        cityVersion.put("DataName", "HotelCityList");
        cityVersion.put("CurrentVersion", String.valueOf(store.object("cities").getIntValue("version")));
        dataVersions.add(cityVersion);
        body.put("DataVersions", dataVersions);
        return Reply.ok(body);
    }

    // ---- devices: activation and channel ----

    private static String deviceKey(Req req) {
        String id = req.param("IMEI", "imei", "idfa", "oaid", "Mac");
        if (id == null) {
            id = req.headValue("DeviceId");
        }
        if (id == null) {
            id = req.headValue("Guid");
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject device(Store store, String key) {
        Map<String, Object> devices = store.state("devices");
        synchronized (devices) {
            JSONObject d = (JSONObject) devices.get(key);
            if (d == null) {
                d = new JSONObject(true);
                d.put("deviceKey", key);
                d.put("activeCount", 0);
                devices.put(key, d);
            }
            return d;
        }
    }

    static Reply getActiveChannel(Store store, Req req) {
        String key = deviceKey(req);
        if (key == null) {
            return Reply.error("PARAM_MISSING", "缺少设备标识");
        }
        JSONObject d = device(store, key);
        String channelInfo = req.param("channelInfo");
        if (channelInfo == null) {
            channelInfo = req.header("ChannelId");
        }
        String channel = d.getString("channelId");
        String deepLink = "";
        if (channel == null) {
            channel = "";
            for (Object o : store.object("app").getJSONArray("channels")) {
                JSONObject c = (JSONObject) o;
                String source = c.getString("source");
                if (("channelInfo".equals(source) && channelInfo != null && !"0".equals(channelInfo)
                        && req.param("installTimestamp") != null) || "default".equals(source)) {
                    channel = c.getString("channel");
                    deepLink = c.getString("deepLinkUrl");
                    break;
                }
            }
            if (!channel.isEmpty()) {
                d.put("channelId", channel);
                d.put("channelInfo", channelInfo);
                d.put("installTimestamp", req.param("installTimestamp"));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("Channel", channel);
        body.put("deepLinkUrl", deepLink);
        return Reply.ok(body);
    }

    static Reply appActive(Store store, Req req) {
        String key = deviceKey(req);
        if (key == null) {
            return Reply.error("PARAM_MISSING", "缺少设备标识");
        }
        JSONObject d = device(store, key);
        int count;
        synchronized (d) {
            count = d.getIntValue("activeCount") + 1;
            d.put("activeCount", count);
            if (!d.containsKey("firstActiveTime")) {
                d.put("firstActiveTime", System.currentTimeMillis());
            }
            d.put("ua", req.param("ua"));
            d.put("tokenType", req.param("TokenType"));
        }
        JSONObject body = new JSONObject(true);
        body.put("activated", true);
        body.put("firstActive", count == 1);
        body.put("activeCount", count);
        body.put("firstActiveTime", d.getLongValue("firstActiveTime"));
        return Reply.ok(body);
    }

    static Reply activeChannelId(Store store, Req req) {
        String key = deviceKey(req);
        String channelId = req.param("channelId");
        if (key == null || channelId == null) {
            return Reply.error("PARAM_MISSING", "缺少设备标识或渠道");
        }
        JSONObject d = device(store, key);
        d.put("channelId", channelId);
        d.put("ppsClickTime", req.param("ppsClickTime"));
        JSONObject body = new JSONObject(true);
        body.put("channelId", channelId);
        return Reply.ok(body);
    }

    // ---- getAboutHotelOrderNum: counts of the user's orders ----

    /**
     * The user a request is for: its CardNo parameter; a session token the server issued must
     * belong to the same card. Returns null and sets nothing when unknown.
     */
    static JSONObject requestUser(Store store, Req req) {
        String cardNo = req.param("CardNo", "cardNo", "UserId", "memberId");
        String token = req.headValue("SessionToken");
        String tokenUser = store.sessionUser(token);
        if (cardNo == null) {
            cardNo = tokenUser;
        }
        if (tokenUser != null && !tokenUser.equals(cardNo)) {
            return null;
        }
        return store.user(cardNo);
    }

    static Reply getAboutHotelOrderNum(Store store, Req req) {
        if (req.param("CardNo", "cardNo") == null && store.sessionUser(req.headValue("SessionToken")) == null) {
            return Reply.error("PARAM_MISSING", "缺少参数CardNo");
        }
        JSONObject user = requestUser(store, req);
        if (user == null) {
            return Reply.error("USER_NOT_FOUND", "用户不存在或登录已过期");
        }
        LocalDate today = store.today();
        int pending = 0;
        int comment = 0;
        int base = 0;
        List<JSONObject> untrip = new ArrayList<>();
        List<JSONObject> toComment = new ArrayList<>();
        for (Object o : store.orders(user.getString("cardNo"))) {
            JSONObject order = (JSONObject) o;
            String status = order.getString("status");
            if ("CANCELLED".equals(status)) {
                continue;
            }
            base++;
            boolean notOver = !LocalDate.parse(order.getString("checkOutDate")).isBefore(today);
            if ("WAIT_PAY".equals(status) && notOver) {
                pending++;
            }
            if (("CONFIRMED".equals(status) || "WAIT_PAY".equals(status)) && notOver) {
                untrip.add(summary(store, order));
            }
            if ("CHECKED_OUT".equals(status) && !order.getBooleanValue("commented")) {
                comment++;
                toComment.add(summary(store, order));
            }
        }
        untrip.sort(Comparator.comparing(x -> x.getString("checkInDate")));
        toComment.sort(Comparator.comparing((JSONObject x) -> x.getString("checkOutDate")).reversed());
        boolean needOrders = !"false".equalsIgnoreCase(req.param("isNeedOrders"));
        JSONObject body = new JSONObject(true);
        body.put("hotelPendingPaymentOrderNum", pending);
        body.put("hotelBackOrderNum", untrip.size());
        body.put("hotelCommentOrderNum", comment);
        body.put("baseNum", base);
        body.put("untripOrders", needOrders ? new JSONArray(new ArrayList<Object>(untrip)) : new JSONArray());
        body.put("commentOrders", needOrders ? new JSONArray(new ArrayList<Object>(toComment)) : new JSONArray());
        return Reply.ok(body);
    }

    /** Order fields for lists, with the hotel's name. */
    static JSONObject summary(Store store, JSONObject order) {
        JSONObject s = new JSONObject(true);
        s.put("orderId", order.get("orderId"));
        s.put("hotelId", order.getString("hotelId"));
        JSONObject hotel = hotel(store, order.getString("hotelId"));
        s.put("hotelName", hotel == null ? "" : hotel.getString("hotelName"));
        s.put("checkInDate", order.getString("checkInDate"));
        s.put("checkOutDate", order.getString("checkOutDate"));
        s.put("status", order.getString("status"));
        s.put("totalPrice", order.get("totalPrice"));
        return s;
    }

    static JSONObject hotel(Store store, String hotelId) {
        for (Object o : store.array("hotels")) {
            if (((JSONObject) o).getString("hotelId").equals(hotelId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---- appCloudInfos: cloud commands for the client's version and plugin versions ----

    static Reply appCloudInfos(Store store, Req req) {
        JSONObject app = store.object("app");
        String client = req.clientVersion();
        JSONArray datas = req.params().getJSONArray("datas");
        JSONArray cloud = new JSONArray();
        for (Object o : app.getJSONArray("cloudInfos")) {
            JSONObject c = (JSONObject) o;
            if (client != null && (Protocol.compareVersions(client, c.getString("appMinVersion")) < 0
                    || Protocol.compareVersions(client, c.getString("appMaxVersion")) > 0)) {
                continue;
            }
            String wanted = c.getJSONObject("actionParam").getString("pluginVersion");
            boolean upToDate = false;
            if (datas != null) {
                for (Object d : datas) {
                    JSONObject plugin = (JSONObject) d;
                    if (plugin.getIntValue("bt") == c.getIntValue("bizType")
                            && Protocol.compareVersions(plugin.getString("dv"), wanted) >= 0) {
                        upToDate = true;
                    }
                }
            }
            if (!upToDate) {
                cloud.add(c.clone());
            }
        }
        if (datas != null && !datas.isEmpty()) {
            String key = deviceKey(req);
            if (key != null) {
                device(store, key).put("plugins", datas);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("cloudInfos", cloud);
        body.put("externApps", app.getJSONArray("externApps"));
        body.put("uploadFlag", datas != null && !datas.isEmpty());
        return Reply.ok(body);
    }

    // ---- bindUserPush: binds a push id to a user ----

    static Reply bindUserPush(Store store, Req req) {
        String pushId = req.param("PushId", "pushId", "token");
        if (pushId == null) {
            return Reply.error("PARAM_MISSING", "缺少参数PushId");
        }
        JSONObject user = requestUser(store, req);
        if (user == null) {
            return Reply.error("USER_NOT_FOUND", "用户不存在或登录已过期");
        }
        String cardNo = user.getString("cardNo");
        Object previous = store.state("pushBindings").put(cardNo, pushId);
        JSONObject body = new JSONObject(true);
        body.put("UserId", cardNo);
        body.put("PushId", pushId);
        body.put("changed", !pushId.equals(previous));
        return Reply.ok(body);
    }

    // ---- cities: hot cities by rank, all cities grouped by initial ----

    static Reply cities(Store store, Req req) {
        JSONObject data = store.object("cities");
        String keyword = req.param("keyword", "cityName", "q");
        String kw = keyword == null ? null : keyword.toLowerCase(Locale.ROOT);
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> hot = new ArrayList<>();
        // the overseas list when the app asks for it ("international"), else the domestic one
        boolean inter = "true".equals(req.param("international"));
        for (Object o : data.getJSONArray(inter ? "interCities" : "cities")) {
            JSONObject c = (JSONObject) o;
            if (kw != null && !c.getString("cityName").contains(keyword)
                    && !c.getString("pinYin").startsWith(kw) && !c.getString("jianPin").startsWith(kw)) {
                continue;
            }
            JSONObject city = new JSONObject(true);
            city.put("cityId", c.getString("cityId"));
            city.put("cityName", c.getString("cityName"));
            city.put("pinYin", c.getString("pinYin"));
            city.put("jianPin", c.getString("jianPin"));
            city.put("countryCode", c.getString("countryCode"));
            city.put("lat", c.get("lat"));
            city.put("lng", c.get("lng"));
            all.add(city);
            if (c.getIntValue("hotRank") > 0) {
                JSONObject h = (JSONObject) city.clone();
                h.put("hotRank", c.getIntValue("hotRank"));
                hot.add(h);
            }
        }
        hot.sort(Comparator.comparingInt(x -> x.getIntValue("hotRank")));
        all.sort(Comparator.comparing((JSONObject x) -> x.getString("jianPin").substring(0, 1))
                .thenComparing(x -> x.getString("pinYin")));
        JSONObject body = new JSONObject(true);
        body.put("version", data.getIntValue("version"));
        // the app stores the city lists only when told they are new (CityUtils.parseAndSaveCities)
        body.put("isNeedUpdata", true);
        body.put("dataVersion", String.valueOf(data.getIntValue("version")));
        body.put("hotCities", new JSONArray(new ArrayList<Object>(hot)));
        body.put("allCities", new JSONArray(new ArrayList<Object>(all)));
        return Reply.ok(body);
    }

    // ---- openStatistics: counts app opens per device ----

    static Reply openStatistics(Store store, Req req) {
        String key = deviceKey(req);
        if (key == null) {
            return Reply.error("PARAM_MISSING", "缺少设备标识");
        }
        JSONObject d = device(store, key);
        int opens;
        synchronized (d) {
            opens = d.getIntValue("opens") + 1;
            d.put("opens", opens);
        }
        JSONObject body = new JSONObject(true);
        body.put("opens", opens);
        return Reply.ok(body);
    }
}
