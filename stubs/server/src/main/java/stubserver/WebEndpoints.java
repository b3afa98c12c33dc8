/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * H5 pages and the endpoints the web screens call (WebViewActivity, DiscoveryHotelWebViewActivity):
 * a test H5 page whose links and scripts call the app's bridges ({@code /h5/bridge.html}); the room
 * groups of a hotel for a stay, priced per night from hotels.json ({@code getHotelDetailByRoomGroup});
 * the discovery page's favourites per card number (add, delete, is-favourite) and its update time
 * ({@code getUpdateTime}: the data's hotels as the discovery finds, all in since the server's day);
 * the H5 pay bridge's pay info of an order without a pay key ({@code getFlightTrade}); a group deal's
 * details for a page's {@code app=tuanorder} link ({@code productDetail}, from tuan.json); the short links the
 * server issues ({@link #shortLink}: an app link {@code r=0501,<key>}) and their pages ({@code getUrlShortLink}).
 */
public class WebEndpoints implements Area {

    /** Dates in page links as the app reads them (yyyyMMdd). */
    private static final DateTimeFormatter LINK_DAY = DateTimeFormatter.BASIC_ISO_DATE;

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        server.handle("/h5/bridge.html", req -> bridgePage(store, req));
        server.handle("/hotel/getHotelDetailByRoomGroup", req -> hotelDetailByRoomGroup(store, req));
        server.handle("/mtools/addFindHotelFavorite", req -> favourite(store, req, 1));
        server.handle("/mtools/deleteFindHotelFavorite", req -> favourite(store, req, -1));
        server.handle("/mtools/isFavoriteFindHotel", req -> favourite(store, req, 0));
        server.handle("/mtools/getUpdateTime", req -> discoveryUpdateTime(store));
        server.handle("/flight/getFlightTrade", req -> payInfo(store, req));
        server.handle("/flight/getPayInfo", req -> payInfo(store, req));
        server.handle("/tuan/productDetail", req -> grouponDetail(store, req));
        server.handle("/mtools/getUrlShortLink", req -> longLink(store, req));
    }

    /** Issues the short link of a page: its key is the page URL's CRC-32 in base 36, kept with the URL. */
    public static String shortLink(Store store, String url) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(url.getBytes(StandardCharsets.UTF_8));
        String key = Long.toString(crc.getValue(), 36);
        store.state("web.shortLinks").put(key, url);
        return "elong://m.velralio.com/qrcode?r=0501," + key;
    }

    /** The page of a short link the server issued. */
    static Reply longLink(Store store, Req req) {
        Object url = req.param("linkKey") == null ? null : store.state("web.shortLinks").get(req.param("linkKey"));
        if (url == null) {
            return Reply.error("link_not_found", "链接已失效");
        }
        JSONObject body = new JSONObject(true);
        body.put("url", url);
        return Reply.ok(body);
    }

    /** The test page: its hotel link and bridge calls name a hotel of the data (?hotelid=, else the first). */
    static Reply bridgePage(Store store, Req req) {
        JSONObject hotel = hotel(store, req.param("hotelid"));
        if (hotel == null) {
            hotel = store.array("hotels").getJSONObject(0);
        }
        LocalDate in = store.today();
        String hotelId = hotel.getString("hotelId");
        String detail = "http://m.velralio.com/hotel/detail/?hotelid=" + hotelId
                + "&checkindate=" + in.format(LINK_DAY) + "&checkoutdate=" + in.plusDays(1).format(LINK_DAY);
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + hotel.getString("hotelName")
                + "</title></head><body>\n"
                + "<h1 id=\"name\">" + hotel.getString("hotelName") + "</h1>\n"
                + "<a id=\"detail\" href=\"" + detail + "\">detail</a>\n"
                + "<a id=\"tel\" href=\"tel:" + hotel.getString("phone") + "\">tel</a>\n"
                + "<a id=\"native\" href=\"app=hotellist?cityname=" + hotel.getString("cityId") + "\">list</a>\n"
                + "<script>\n"
                + "function cb(data){document.getElementById('name').setAttribute('data-cb', data);}\n"
                + "window._tc_bridge_public = {ntvCB: function(data){document.body.setAttribute('data-ntv', data);}};\n"
                + "if (window.ElongApp) { ElongApp.getPublicAttris('cb'); }\n"
                + "if (window._tc_ntv_user) { _tc_ntv_user.get_device_info(JSON.stringify("
                + "{CBPluginName:'page', CBTagName:'device', param:{tagname:'" + hotelId + "'}})); }\n"
                + "</script>\n</body></html>\n";
        return Reply.raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject hotel(Store store, String hotelId) {
        if (hotelId == null) {
            return null;
        }
        JSONArray hotels = store.array("hotels");
        for (int i = 0; i < hotels.size(); i++) {
            if (hotelId.equals(hotels.getJSONObject(i).getString("hotelId"))) {
                return hotels.getJSONObject(i);
            }
        }
        return null;
    }

    /** Room groups with the rate plans in stock, total price = nightly price x nights. */
    static Reply hotelDetailByRoomGroup(Store store, Req req) {
        JSONObject hotel = hotel(store, req.param("HotelId", "hotelid"));
        if (hotel == null) {
            return Reply.error("hotel_not_found", "没有找到该酒店");
        }
        long nights = 1;
        try {
            LocalDate in = HomeEndpoints.parseDate(req.param("CheckInDate"));
            LocalDate out = HomeEndpoints.parseDate(req.param("CheckOutDate"));
            nights = ChronoUnit.DAYS.between(in, out);
        } catch (RuntimeException ignored) {
            // no or unreadable dates: one night from today
        }
        if (nights < 1) {
            return Reply.error("bad_dates", "离店日期须晚于入住日期");
        }
        JSONArray groups = new JSONArray();
        JSONArray roomTypes = hotel.getJSONArray("roomTypes");
        for (int i = 0; i < roomTypes.size(); i++) {
            JSONObject rt = roomTypes.getJSONObject(i);
            JSONArray products = new JSONArray();
            JSONArray plans = rt.getJSONArray("ratePlans");
            for (int j = 0; j < plans.size(); j++) {
                JSONObject p = plans.getJSONObject(j);
                if (p.getIntValue("stock") <= 0) {
                    continue;
                }
                JSONObject room = new JSONObject(true);
                room.put("RoomId", rt.getString("roomTypeId"));
                room.put("ProductId", p.getString("ratePlanId"));
                room.put("RatePlanId", Integer.parseInt(p.getString("ratePlanId").replaceAll("\\D", "")));
                room.put("ProductName", p.getString("name"));
                room.put("MinCheckinRooms", 1);
                room.put("AveragePrice", p.getDoubleValue("price"));
                room.put("TotalPrice", p.getDoubleValue("price") * nights);
                room.put("IsPrepay", "prepay".equals(p.getString("payType")));
                products.add(room);
            }
            if (products.isEmpty()) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("RoomId", rt.getString("roomTypeId"));
            info.put("Name", rt.getString("name"));
            info.put("Bed", rt.getString("bed"));
            info.put("Area", rt.getString("area"));
            JSONObject group = new JSONObject(true);
            group.put("RoomInfo", info);
            group.put("Products", products);
            groups.add(group);
        }
        JSONObject body = new JSONObject(true);
        body.put("HotelId", hotel.getString("hotelId"));
        body.put("HotelName", hotel.getString("hotelName"));
        body.put("CityName", hotel.getString("district"));
        body.put("Address", hotel.getString("address"));
        body.put("Latitude", hotel.getDoubleValue("lat"));
        body.put("Longitude", hotel.getDoubleValue("lng"));
        body.put("productsGroupByRoom", groups);
        return Reply.ok(body);
    }

    /** The home tab reads the counts as whole numbers in strings (daycount: new today, count: all). */
    static Reply discoveryUpdateTime(Store store) {
        String finds = String.valueOf(store.array("hotels").size());
        JSONObject body = new JSONObject(true);
        body.put("updateTime", store.today().toString());
        body.put("daycount", finds);
        body.put("count", finds);
        return Reply.ok(body);
    }

    /** change 1 adds, -1 deletes, 0 asks; the answer says whether the find is a favourite now. */
    @SuppressWarnings("unchecked")
    static Reply favourite(Store store, Req req, int change) {
        String cardNo = req.param("cardNo", "CardNo");
        String findId = req.param("findId");
        if (cardNo == null) {
            return Reply.error("not_login", "请先登录");
        }
        if (findId == null) {
            return Reply.error("no_find_id", "缺少findId");
        }
        Map<String, Object> favs = store.state("web.favourites");
        Set<String> set = (Set<String>) favs.computeIfAbsent(cardNo, k -> ConcurrentHashMap.newKeySet());
        if (change > 0) {
            set.add(findId);
        } else if (change < 0 && !set.remove(findId)) {
            return Reply.error("not_favourite", "未收藏");
        }
        JSONObject body = new JSONObject(true);
        body.put("isFavorite", set.contains(findId));
        return Reply.ok(body);
    }

    /**
     * The logged-in user's order waiting for payment: its open trade (PaymentEndpoints) and what the counter
     * shows; the H5 pay bridge asks it (getFlightTrade), then the flight counter it opens (getPayInfo).
     */
    static Reply payInfo(Store store, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(store, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject order = PaymentEndpoints.order(store, req.param("orderId"));
        if (order == null || !user.getString("cardNo").equals(order.getString("cardNo"))) {
            return Reply.error("pay_1001", "订单不存在");
        }
        if (!"WAIT_PAY".equals(order.getString("status"))) {
            return Reply.error("pay_1002", "订单无需支付");
        }
        JSONObject trade = PaymentEndpoints.openTrade(store, order);
        JSONObject hotel = hotel(store, order.getString("hotelId"));
        String name = hotel == null ? String.valueOf(order.getLongValue("orderId")) : hotel.getString("hotelName");
        JSONObject body = new JSONObject(true);
        body.put("tradeNo", trade.getString("tradeNo"));
        body.put("unionGuid", trade.getString("tradeNo"));
        body.put("notifyUrl", "https://pay-notify.example/h5/" + order.getLongValue("orderId"));
        body.put("payAmount", trade.getDoubleValue("amount"));
        body.put("totalPrice", trade.getDoubleValue("amount"));
        body.put("weiXinProductName", name);
        body.put("headTitle", name);
        return Reply.ok(body);
    }

    /** A group deal with its stores; LeftTime: seconds until its sale ends (the end of its last day), negative after. */
    static Reply grouponDetail(Store store, Req req) {
        JSONArray products = store.array("tuan");
        for (int i = 0; i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (!p.getString("prodId").equals(req.param("ProdId"))) {
                continue;
            }
            LocalDate end = store.today().plusDays(p.getIntValue("endSaleOffset"));
            JSONArray stores = new JSONArray();
            for (Object o : p.getJSONArray("stores")) {
                JSONObject st = new JSONObject(true);
                st.put("StoreName", ((JSONObject) o).getString("storeName"));
                st.put("Address", ((JSONObject) o).getString("address"));
                stores.add(st);
            }
            JSONObject detail = new JSONObject(true);
            detail.put("ProdId", p.getIntValue("prodId"));
            detail.put("ProdName", p.getString("prodName"));
            detail.put("Price", p.getDoubleValue("price"));
            detail.put("InvoiceMode", p.getIntValue("invoiceMode"));
            detail.put("EndSaleDate", end.toString());
            detail.put("LeftTime", ChronoUnit.SECONDS.between(LocalDateTime.now(), end.plusDays(1).atStartOfDay()));
            detail.put("ContactPhone", p.getString("contactPhone"));
            detail.put("Stores", stores);
            JSONObject body = new JSONObject(true);
            body.put("ProductDetail", detail);
            return Reply.ok(body);
        }
        return Reply.error("product_not_found", "没有找到该团购产品");
    }
}
