/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mine tab and the account's native screens: assets, wallet, mileage, sign-in, order counts,
 * browse history, member centre and the mileage mall. Users and sessions are the auth area's (Store.user,
 * AuthEndpoints.sessionUser); per-user state (sign-in days, browse history) lives in store.state("mine:...").
 */
public class MineEndpoints implements Area {

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/myelong/getAssetConfig", req -> getAssetConfig(s, req));
        server.handle("/myelong/getMemberServiceConfig", req -> getMemberServiceConfig(s, req));
        server.handle("/myelong/getRecentOrderNumByType", req -> getRecentOrderNumByType(s, req));
        server.handle("/myelong/getMyWalletInfo", req -> getMyWalletInfo(s, req));
        server.handle("/myelong/getSignInInfo", req -> getSignInInfo(s, req));
        server.handle("/myelong/signIn", req -> signIn(s, req));
        server.handle("/myelong/userIntegralStatus", req -> userIntegralStatus(s, req));
        server.handle("/myelong/getMessageBoxScanCount", req -> getMessageBoxScanCount(s, req));
        server.handle("/user/getCertificationInfo", req -> getCertificationInfo(s, req));
        server.handle("/myelong/saveBrowseHistory", req -> saveBrowseHistory(s, req));
        server.handle("/myelong/getMemBrowseHistory", req -> getMemBrowseHistory(s, req));
        server.handle("/myelong/deleteMemBrowseHistory", req -> deleteMemBrowseHistory(s, req));
        server.handle("/myelong/getRankAndRights", req -> getRankAndRights(s, req));
        server.handle("/myelong/getStatisticsExp", req -> getStatisticsExp(s, req));
        server.handle("/myelong/getNowState", req -> getNowState(s, req));
        server.handle("/myelong/useablecredits", req -> getNowState(s, req));
        server.handle("/myelong/getAllGoods", req -> getAllGoods(s, req));
        server.handle("/myelong/getMileageGoods", req -> getMileageGoods(s, req));
        server.handle("/myelong/getFavoriteInfos", req -> getFavoriteInfos(s, req));
        server.handle("/myelong/getCityFavorites", req -> getCityFavorites(s, req));
        server.handle("/myelong/deleteFavorite", req -> deleteFavorite(s, req));
        server.handle("/myelong/getHotelOrdersByType", req -> getHotelOrdersByType(s, req));
        server.handle("/myelong/getExpDetail", req -> getExpDetail(s, req));
        server.handle("/myelong/getDelieverTypeList", req -> getDelieverTypeList(s, req));
        server.handle("/myelong/getNoMemBrowseHistory", req -> getNoMemBrowseHistory(s, req));
        server.handle("/myelong/getStationList", req -> dataOf(s.object("mine").getJSONArray("stations")));
        server.handle("/myelong/grantFlyWelfareInfo", req -> grantFlyWelfareInfo(s, req));
        server.handle("/myelong/getStaticPreferenceInfo", req -> getStaticPreferenceInfo(s));
        server.handle("/myelong/postHotelFilterInfoPreference", req -> postHotelFilterInfoPreference(s, req));
        server.handle("/mtools/globalcountry", req -> globalCountry(s));
        server.handle("/myelong/queryInvoiceTitlesV2", req -> queryInvoiceTitles(s, req));
        server.handle("/myelong/getDefaultGuestHistory", req -> getDefaultGuestHistory(s, req));
        server.handle("/myelong/getIndemnityList", req -> getIndemnityList(s, req));
        server.handle("/myelong/getIndemnityDetail", req -> getIndemnityDetail(s, req));
        server.handle("/myelong/uploadIndemnityImage", req -> uploadIndemnityImage(s, req, server.url().replaceAll("/$", "")));
        server.handle("/myelong/indemnityImage", req -> indemnityImage(s, req));
        server.handle("/myelong/submitIndemnityVoucher", req -> submitIndemnityVoucher(s, req));
        server.handle("/myelong/urgeConfirmOrder", req -> urgeConfirmOrder(s, req));
        server.handle("/hotel/ignoreComment", req -> ignoreComment(s, req));
        server.handle("/hotel/canCommentHotelInfos", req -> canCommentHotelInfos(s, req));
        server.handle("/hotel/createHotelCommentV2", req -> createHotelComment(s, req));
        server.handle("/hotel/hotelCommentClicked", req -> Reply.ok(new JSONObject()));
        server.handle("/abtest/result", req -> abtestResult(s, req));
    }

    /** Keeps the group a device reports for an experiment (deviceId, expNo, version). */
    static Reply abtestResult(Store s, Req req) {
        if (req.param("expNo") == null || req.param("version") == null) {
            return Reply.error("PARAM_MISSING", "缺少参数expNo");
        }
        s.state("abtest:results").put(req.param("deviceId") + ":" + req.param("expNo"), req.param("version"));
        return Reply.ok(new JSONObject());
    }

    /** The user's stays that still wait for a review (checked out, not reviewed, not declined), latest first. */
    static Reply canCommentHotelInfos(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        List<JSONObject> due = new ArrayList<>();
        for (Object o : s.orders(u.getString("cardNo"))) {
            JSONObject order = (JSONObject) o;
            if ("CHECKED_OUT".equals(order.getString("status")) && !order.getBooleanValue("commented")
                    && !order.getBooleanValue("commentIgnored")) {
                due.add(order);
            }
        }
        due.sort((a, b) -> b.getString("checkInDate").compareTo(a.getString("checkInDate")));
        JSONArray orders = new JSONArray();
        for (JSONObject order : due) {
            JSONObject h = hotel(s, order.getString("hotelId"));
            JSONObject c = new JSONObject(true);
            c.put("OrderID", order.getString("orderId"));
            c.put("HotelId", order.getString("hotelId"));
            c.put("HotelName", h == null ? "" : h.getString("hotelName"));
            c.put("ArriveDate", order.getString("checkInDate"));
            c.put("roomTypeName", roomTypeName(h, order.getString("roomTypeId")));
            c.put("businessType", "H");
            orders.add(c);
        }
        JSONObject body = new JSONObject(true);
        body.put("Orders", orders);
        return Reply.ok(body);
    }

    static String roomTypeName(JSONObject hotel, String roomTypeId) {
        JSONArray rooms = hotel == null ? null : hotel.getJSONArray("roomTypes");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (rooms.getJSONObject(i).getString("roomTypeId").equals(roomTypeId)) {
                return rooms.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    /** A review from the account's review page: its four sub-scores averaged into the hotel area's one score. */
    static Reply createHotelComment(Store s, Req req) {
        JSONObject scores = req.params().getJSONObject("commentScore");
        if (scores != null && req.param("score") == null) {
            double sum = 0;
            int n = 0;
            for (String k : new String[] {"positionScore", "facilityScore", "serviceScore", "sanitationScore"}) {
                if (scores.getIntValue(k) > 0) {
                    sum += scores.getIntValue(k);
                    n++;
                }
            }
            req.params().put("score", n == 0 ? 0 : sum / n);
        }
        return HotelDetailOrderEndpoints.createComment(s, req);
    }

    /** The user's own order named by OrderNo/orderNo, null when it is not theirs. */
    static JSONObject ownOrder(Store s, Req req, JSONObject u) {
        String no = req.param("OrderNo", "orderNo", "orderId");
        JSONObject order;
        try {
            order = no == null ? null : s.order(Long.parseLong(no.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        return order != null && u.getString("cardNo").equals(order.getString("cardNo")) ? order : null;
    }

    /** Asks the hotel to confirm a booked, unconfirmed order once; a second urge is answered as already sent. */
    static Reply urgeConfirmOrder(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject order = ownOrder(s, req, u);
        if (order == null) {
            return Reply.error("ORDER_NOT_FOUND", "订单不存在");
        }
        String status = order.getString("status");
        if ("CONFIRMED".equals(status) || "CHECKED_OUT".equals(status) || "CANCELLED".equals(status)) {
            return Reply.error("ORDER_STATUS", "订单当前状态无需催确认");
        }
        boolean again = s.state("mine:urged").put(order.getString("orderId"), Boolean.TRUE) != null;
        JSONObject body = new JSONObject(true);
        body.put("Message", again ? "已催促过酒店，请耐心等待确认" : "已为您催促酒店尽快确认订单");
        return Reply.ok(body);
    }

    /** The user declines to review a stay: the order no longer asks for a review. */
    static Reply ignoreComment(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject order = ownOrder(s, req, u);
        if (order == null) {
            return Reply.error("ORDER_NOT_FOUND", "订单不存在");
        }
        order.put("commentIgnored", true);
        return Reply.ok(new JSONObject());
    }

    static Reply dataOf(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return Reply.ok(body);
    }

    /** Records of a logged-out user's local history (ids), built from the hotel data, in the order asked. */
    static Reply getNoMemBrowseHistory(Store s, Req req) {
        JSONArray ids = req.params().getJSONArray("ids");
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject rec = historyRecord(s, ids.getString(i), 1, 0);
            if (rec != null) {
                list.add(rec);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("browseHistorys", list);
        body.put("totalCount", list.size());
        return Reply.ok(body);
    }

    /** One browse history record as the history page reads it: the hotel's data and when it was seen (0: not sent). */
    static JSONObject historyRecord(Store s, String hotelId, int businessType, long browseTime) {
        JSONObject h = hotelId == null ? null : hotel(s, hotelId);
        if (h == null) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        info.put("HotelId", h.getString("hotelId"));
        info.put("HotelName", h.getString("hotelName"));
        info.put("Address", h.getString("address"));
        info.put("CityId", h.getString("cityId"));
        info.put("CityName", cityName(s, h.getString("cityId")));
        info.put("DistrictName", h.getString("district"));
        info.put("Star", h.getIntValue("star"));
        info.put("NewStarCode", h.getIntValue("star"));
        info.put("Rating", h.getDoubleValue("score"));
        info.put("Latitude", h.getDoubleValue("lat"));
        info.put("Longitude", h.getDoubleValue("lng"));
        info.put("PhoneNumber", h.getString("phone"));
        info.put("LowestPrice", lowestPrice(h));
        JSONObject rec = new JSONObject(true);
        rec.put("objectId", h.getString("hotelId"));
        rec.put("businessType", businessType);
        if (browseTime > 0) {
            rec.put("browseTime", browseTime);
        }
        rec.put("hotelBrowseHistory", info);
        return rec;
    }

    /** Books a station lounge: the SMS code sent to the contact phone must match and the lounge must exist. */
    static Reply grantFlyWelfareInfo(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject result = new JSONObject(true);
        String room = req.param("waitRoomIdent");
        boolean known = false;
        for (Object st : s.object("mine").getJSONArray("stations")) {
            for (Object r : ((JSONObject) st).getJSONArray("waitRoomList")) {
                known |= ((JSONObject) r).getString("waitRoomIdent").equals(room);
            }
        }
        if (!known) {
            result.put("state", 0);
            result.put("message", "贵宾厅不存在");
        } else if (!s.checkSmsCode(req.param("contPhone"), "login", req.param("msgCode"))) {
            result.put("state", 0);
            result.put("message", "验证码错误");
        } else {
            s.state("mine:lounges").put(u.getString("cardNo") + ":" + room, req.params());
            result.put("state", 1);
            result.put("message", "预定成功");
        }
        return dataOf(result);
    }

    static Reply getStaticPreferenceInfo(Store s) {
        JSONObject body = new JSONObject(true);
        body.put("hotelFilterInfos", s.object("mine").getJSONArray("preferenceFilters"));
        return Reply.ok(body);
    }

    /** Keeps the posted preferences (travel type, cities, stars, filters) per user. */
    static Reply postHotelFilterInfoPreference(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        if (req.params().get("traveTypeId") == null) {
            return Reply.error("PARAM_MISSING", "缺少参数traveTypeId");
        }
        s.state("mine:preferences").put(u.getString("cardNo"), req.params());
        return Reply.ok(new JSONObject());
    }

    static Reply globalCountry(Store s) {
        JSONObject body = new JSONObject(true);
        body.put("Countries", s.object("mine").getJSONArray("countries"));
        return Reply.ok(body);
    }

    /** The user's invoice titles of the asked type (all when none is given), company titles only for special invoices. */
    static Reply queryInvoiceTitles(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        String type = req.param("invoiceTitleType");
        boolean special = "true".equals(req.param("supportSpecialInvoice"));
        JSONArray list = new JSONArray();
        for (Object o : s.object("mine").getJSONArray("invoiceTitles")) {
            JSONObject t = (JSONObject) o;
            if (u.getString("cardNo").equals(t.getString("cardNo")) && (type == null || type.equals(t.getString("invoiceTitleType")))
                    && (!special || t.getBooleanValue("supportSpecialInvoice"))) {
                list.add(t);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return Reply.ok(body);
    }

    /** The user's first saved mailing address, none when the user has saved none. */
    static Reply getDefaultGuestHistory(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject body = new JSONObject(true);
        for (Object o : s.object("mine").getJSONArray("addresses")) {
            if (u.getString("cardNo").equals(((JSONObject) o).getString("cardNo"))) {
                body.put("defaultAddress", o);
                break;
            }
        }
        return Reply.ok(body);
    }

    /** The user's indemnity claims, seeded once per user; vouchers submitted later are kept on them. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> indemnities(Store s, String cardNo) {
        Map<String, Object> state = s.state("mine:indemnities");
        List<JSONObject> list = (List<JSONObject>) state.get(cardNo);
        if (list == null) {
            list = new ArrayList<>();
            for (Object o : s.object("mine").getJSONArray("indemnities")) {
                if (cardNo.equals(((JSONObject) o).getString("cardNo"))) {
                    list.add((JSONObject) ((JSONObject) o).clone());
                }
            }
            state.put(cardNo, list);
        }
        return list;
    }

    static Reply getIndemnityList(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        List<JSONObject> all = indemnities(s, u.getString("cardNo"));
        int page = Math.max(1, intParam(req, "page", 1));
        int size = Math.max(1, intParam(req, "size", 5));
        JSONArray records = new JSONArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            records.add(all.get(i));
        }
        JSONObject body = new JSONObject(true);
        body.put("records", records);
        body.put("totalCount", all.size());
        return Reply.ok(body);
    }

    static JSONObject indemnity(Store s, Req req, JSONObject u) {
        String prId = req.param("prId");
        for (JSONObject r : indemnities(s, u.getString("cardNo"))) {
            if (r.getString("prId").equals(prId)) {
                return r;
            }
        }
        return null;
    }

    static Reply getIndemnityDetail(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject r = indemnity(s, req, u);
        if (r == null) {
            return Reply.error("NOT_FOUND", "赔付记录不存在");
        }
        JSONObject body = new JSONObject(true);
        body.put("record", r);
        return Reply.ok(body);
    }

    /** One voucher image: the body is a 3-digit length, that many characters of JSON parameters, then the JPEG. */
    static Reply uploadIndemnityImage(Store s, Req req, String base) {
        byte[] body = req.body();
        if (body == null || body.length < 3) {
            return Reply.error("PARAM_MISSING", "缺少图片");
        }
        int len;
        try {
            len = Integer.parseInt(new String(body, 0, 3, java.nio.charset.StandardCharsets.UTF_8));
        } catch (NumberFormatException e) {
            return Reply.error("PARAM_ERROR", "参数格式错误");
        }
        byte[] params = new String(body, 3, body.length - 3, java.nio.charset.StandardCharsets.ISO_8859_1)
                .substring(0, len).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        int imageStart = 3 + params.length;
        String name = "IMG" + s.randomHex(6) + ".jpg";
        s.state("mine:images").put(name, java.util.Arrays.copyOfRange(body, Math.min(imageStart, body.length), body.length));
        JSONObject image = new JSONObject(true);
        image.put("imageUrl", base + "/myelong/indemnityImage?name=" + name);
        image.put("smallImageUrl", base + "/myelong/indemnityImage?name=" + name);
        image.put("maxImageName", name);
        image.put("minImageName", name);
        JSONObject out = new JSONObject(true);
        out.put("image", image);
        return Reply.ok(out);
    }

    static Reply indemnityImage(Store s, Req req) {
        byte[] data = (byte[]) s.state("mine:images").get(req.param("name"));
        return data == null ? Reply.raw(404, "text/plain", new byte[0]) : Reply.raw(200, "image/jpeg", data);
    }

    /** Attaches the uploaded images to the claim, which then waits for review. */
    static Reply submitIndemnityVoucher(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject r = indemnity(s, req, u);
        JSONArray images = req.params().getJSONArray("images");
        if (r == null) {
            return Reply.error("NOT_FOUND", "赔付记录不存在");
        }
        if (images == null || images.isEmpty()) {
            return Reply.error("PARAM_MISSING", "缺少凭证图片");
        }
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        r.put("images", images);
        r.put("needAttachment", 0);
        r.put("currentStatus", "凭证审核中");
        r.put("updateTime", now);
        JSONObject status = new JSONObject(true);
        status.put("handleStatus", "凭证审核中");
        status.put("handleTime", now);
        JSONArray statuses = r.getJSONArray("handleStatuss");
        if (statuses == null) {
            statuses = new JSONArray();
            r.put("handleStatuss", statuses);
        }
        statuses.add(status);
        return Reply.ok(new JSONObject());
    }

    /** Grade names by level (1 common, 2 silver, 3 gold, 4 platinum). */
    static String gradeName(int level) {
        switch (level) {
            case 2:
                return "银卡";
            case 3:
                return "金卡";
            case 4:
                return "白金卡";
            default:
                return "普通";
        }
    }

    static String yuan(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    // ---- user centre ----

    /** Asset tiles and the two header entries; the subtitles carry the user's own numbers once logged in. */
    static Reply getAssetConfig(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        JSONArray assets = new JSONArray();
        assets.add(asset("我的钱包", u == null ? "余额0元" : "余额" + yuan(u.getBigDecimal("cashAmount")) + "元",
                "app://jump.app/myelong/mywallet", 1, "mywallet"));
        int packets = u == null ? 0 : (u.getIntValue("couponValue") > 0 ? 1 : 0);
        assets.add(asset("旅行红包", packets + "个", "app://jump.app/myelong/MyElongRedPacketsActivity", 1, "redpacket"));
        assets.add(asset("领券中心", "免费领红包", "app://jump.app/myelong/MyElongCouponCenterActivity", 1, "couponcenter"));
        assets.add(asset("我的收藏", "随时查询", "app://jump.app/myelong/mycollection", 1, "mycollection"));
        JSONArray navs = new JSONArray();
        int level = u == null ? 1 : Math.max(1, u.getIntValue("userLevel"));
        navs.add(nav("2001", "会员中心", u == null ? "登录享会员权益" : gradeName(level) + "会员权益",
                "app://jump.app/myelong/membercenter"));
        navs.add(nav("2002", "里程商城", u == null ? "里程兑好礼" : u.getIntValue("points") + "里程可用",
                "app://jump.app/myelong/mileagemall"));
        JSONObject body = new JSONObject(true);
        body.put("assetConfigInfoList", assets);
        body.put("navConfigInfoList", navs);
        return Reply.ok(body);
    }

    static JSONObject asset(String title, String subTitle, String link, int linkType, String click) {
        JSONObject a = new JSONObject(true);
        a.put("mainTitle", title);
        a.put("subTitle", subTitle);
        a.put("imgUrl", "");
        a.put("link", link);
        a.put("linkType", linkType);
        a.put("needLogin", true);
        a.put("click", click);
        return a;
    }

    static JSONObject nav(String code, String title, String subTitle, String link) {
        JSONObject n = new JSONObject(true);
        n.put("navCode", code);
        n.put("mainTitle", title);
        n.put("subTitle", subTitle);
        n.put("imgUrl", "");
        n.put("link", link);
        n.put("click", "nav_" + code);
        return n;
    }

    /** The function list; logged-in users whose orders wait for a review see a badge on "我的点评". */
    static Reply getMemberServiceConfig(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        int toReview = u == null ? 0 : counts(s, u.getString("cardNo"))[2];
        JSONArray list = new JSONArray();
        list.add(service(1001, "领券中心", "", 0, "http://links.example/a/lqzx1", 0));
        list.add(service(1002, "我的收藏", "", 1, "myCollection", 0));
        list.add(service(1003, "浏览历史", "", 1, "scanHistory", 0));
        list.add(service(1004, "我的点评", toReview > 0 ? toReview + "个订单待点评" : "", 1, "myComment", toReview > 0 ? 1 : 0));
        list.add(service(1005, "常用信息", "旅客信息、地址、报销凭证", 1, "commonInfo", 0));
        list.add(service(1006, "发票服务", "补开发票、合开发票", 1, "invoiceService", 0));
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return Reply.ok(body);
    }

    static JSONObject service(int type, String content, String tip, int jumpType, String target, int displayType) {
        JSONObject o = new JSONObject(true);
        o.put("serviceType", type);
        o.put("content", content);
        o.put("tip", tip);
        o.put("needLogin", type != 1003);
        o.put("jumpType", jumpType);
        o.put("targetUrl", target);
        o.put("displayType", displayType);
        o.put("styleType", 0);
        return o;
    }

    /** {to pay, to travel, to review} of a user's orders, as of the store's today. */
    static int[] counts(Store s, String cardNo) {
        int[] c = new int[3];
        LocalDate today = s.today();
        for (Object o : s.orders(cardNo)) {
            JSONObject order = (JSONObject) o;
            String status = order.getString("status");
            LocalDate checkOut = LocalDate.parse(order.getString("checkOutDate"));
            if ("WAIT_PAY".equals(status)) {
                c[0]++;
            } else if ("CONFIRMED".equals(status) && !checkOut.isBefore(today)) {
                c[1]++;
            } else if (("CHECKED_OUT".equals(status) || ("CONFIRMED".equals(status) && checkOut.isBefore(today)))
                    && !order.getBooleanValue("commented")) {
                c[2]++;
            }
        }
        return c;
    }

    static Reply getRecentOrderNumByType(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        int[] c = counts(s, u.getString("cardNo"));
        JSONObject body = new JSONObject(true);
        body.put("baseNum", 99);
        body.put("noPayNum", c[0]);
        body.put("noTravelNum", c[1]);
        body.put("noCommentNum", c[2]);
        return Reply.ok(body);
    }

    static Reply getMyWalletInfo(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject body = new JSONObject(true);
        body.put("balance", u.getBigDecimal("cashAmount"));
        body.put("hongbao", u.getIntValue("couponValue") > 0 ? 1 : 0);
        body.put("mileage", u.getIntValue("points"));
        return Reply.ok(body);
    }

    /** The days a user signed in on ("yyyy-MM-dd"), kept per card number. */
    @SuppressWarnings("unchecked")
    static List<String> signDays(Store s, String cardNo) {
        Map<String, Object> state = s.state("mine:signin");
        List<String> days = (List<String>) state.get(cardNo);
        if (days == null) {
            days = new ArrayList<>();
            state.put(cardNo, days);
        }
        return days;
    }

    /** Consecutive days signed in, ending today (or yesterday when not signed in yet today). */
    static int streak(Store s, List<String> days) {
        LocalDate d = s.today();
        if (!days.contains(d.toString())) {
            d = d.minusDays(1);
        }
        int n = 0;
        while (days.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** Mileage for the n-th consecutive day: 5, 10, 15 ... up to 30. */
    static int mileageFor(int day) {
        return Math.min(30, 5 * day);
    }

    static Reply getSignInInfo(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        List<String> days = signDays(s, u.getString("cardNo"));
        boolean signed = days.contains(s.today().toString());
        int streak = streak(s, days);
        JSONObject body = new JSONObject(true);
        body.put("isSignin", signed);
        body.put("signinCount", streak);
        body.put("mileageToday", signed ? mileageFor(streak) : mileageFor(streak + 1));
        body.put("mileageTomorrow", signed ? mileageFor(streak + 1) : mileageFor(streak + 2));
        body.put("canShow", true);
        body.put("canShowRedDot", !signed);
        return Reply.ok(body);
    }

    /** Signs the user in for today and credits the day's mileage; a second sign-in the same day is refused. */
    static Reply signIn(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        List<String> days = signDays(s, u.getString("cardNo"));
        if (days.contains(s.today().toString())) {
            return Reply.error("SIGNED", "今天已经签到过了");
        }
        days.add(s.today().toString());
        int gained = mileageFor(streak(s, days));
        u.put("points", u.getIntValue("points") + gained);
        JSONObject body = new JSONObject(true);
        body.put("mileage", gained);
        body.put("signinCount", streak(s, days));
        return Reply.ok(body);
    }

    /** 0: the mileage mall is the native one (the accounts' points are not merged into another system). */
    static Reply userIntegralStatus(Store s, Req req) {
        JSONObject body = new JSONObject(true);
        body.put("isMerged", 0);
        return Reply.ok(body);
    }

    /** Unread notices: one per order waiting for payment (its payment reminder). */
    static Reply getMessageBoxScanCount(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        JSONObject body = new JSONObject(true);
        body.put("publicNumberCount", u == null ? 0 : counts(s, u.getString("cardNo"))[0]);
        return Reply.ok(body);
    }

    /** AuthStatus: 1 verified (the user has a name on file), 0 not verified. */
    static Reply getCertificationInfo(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject body = new JSONObject(true);
        body.put("AuthStatus", u.getBooleanValue("certified") ? 1 : 0);
        return Reply.ok(body);
    }

    // ---- browse history ----

    static JSONArray history(Store s, String cardNo) {
        Map<String, Object> state = s.state("mine:history");
        JSONArray list = (JSONArray) state.get(cardNo);
        if (list == null) {
            list = new JSONArray();
            state.put(cardNo, list);
        }
        return list;
    }

    /**
     * Merges the uploaded index entries (objectInfos: hotelId, businessLine, createTime) into the user's history:
     * newest first, one per hotel.
     */
    static Reply saveBrowseHistory(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONArray uploaded = req.params().getJSONArray("objectInfos");
        if (uploaded == null) {
            return Reply.error("PARAM_MISSING", "缺少参数objectInfos");
        }
        JSONArray list = history(s, u.getString("cardNo"));
        synchronized (list) {
            for (Object o : uploaded) {
                JSONObject rec = (JSONObject) JSON.toJSON(o);
                String id = rec.getString("hotelId");
                if (id == null) {
                    continue;
                }
                list.removeIf(e -> id.equals(HotelDetailOrderEndpoints.trackHotelId((JSONObject) e)));
                list.add(rec);
            }
            list.sort((x, y) -> Long.compare(((JSONObject) y).getLongValue("createTime"),
                    ((JSONObject) x).getLongValue("createTime")));
        }
        JSONObject body = new JSONObject(true);
        body.put("count", list.size());
        return Reply.ok(body);
    }

    /** A page (index from 1, count per page) of the user's history of one business (1 hotel, 2 overseas hotel). */
    static Reply getMemBrowseHistory(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        int type = intParam(req, "businessType", 1);
        int index = Math.max(1, intParam(req, "index", 1));
        int count = Math.max(1, intParam(req, "count", intParam(req, "pageSize", 10)));
        JSONArray filtered = new JSONArray();
        JSONArray list = history(s, u.getString("cardNo"));
        synchronized (list) {
            for (Object o : list) {
                // index entries (no business line: a hotel), or records stored with their hotel data
                JSONObject e = (JSONObject) o;
                JSONObject rec = Math.max(1, e.getIntValue("businessLine")) != type ? null
                        : e.containsKey("hotelBrowseHistory") ? e
                        : historyRecord(s, HotelDetailOrderEndpoints.trackHotelId(e), type, e.getLongValue("createTime"));
                if (rec != null) {
                    filtered.add(rec);
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (index - 1) * count; i < filtered.size() && i < index * count; i++) {
            page.add(filtered.get(i));
        }
        JSONObject body = new JSONObject(true);
        body.put("totalCount", filtered.size());
        body.put("browseHistorys", page);
        body.put("isNext", index * count < filtered.size());
        return Reply.ok(body);
    }

    /** Removes the listed hotels (hotelInfoList, or objectIds) or, with clearAll, all of one business line. */
    static Reply deleteMemBrowseHistory(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONArray list = history(s, u.getString("cardNo"));
        int line = intParam(req, "businessLine", 1);
        boolean all = "true".equals(req.param("clearAll"));
        List<String> ids = new ArrayList<>();
        JSONArray infos = req.params().getJSONArray("hotelInfoList");
        for (int i = 0; infos != null && i < infos.size(); i++) {
            ids.add(infos.getJSONObject(i).getString("hotelId"));
        }
        JSONArray objectIds = req.params().getJSONArray("objectIds");
        for (int i = 0; objectIds != null && i < objectIds.size(); i++) {
            ids.add(objectIds.getString(i));
        }
        int before;
        synchronized (list) {
            before = list.size();
            list.removeIf(o -> Math.max(1, ((JSONObject) o).getIntValue("businessLine")) == line
                    && (all || ids.contains(HotelDetailOrderEndpoints.trackHotelId((JSONObject) o))));
        }
        JSONObject body = new JSONObject(true);
        body.put("deleted", before - list.size());
        return Reply.ok(body);
    }

    static int intParam(Req req, String name, int dflt) {
        String v = req.param(name);
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- member centre, mileage mall ----

    /** Experience needed to reach each level (index = level - 1). */
    static final int[] LEVEL_EXP = {0, 1000, 5000, 20000};

    static Reply getRankAndRights(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        int level = Math.max(1, u.getIntValue("userLevel"));
        JSONArray ranks = new JSONArray();
        for (int l = 1; l <= LEVEL_EXP.length; l++) {
            JSONObject r = new JSONObject(true);
            r.put("level", l);
            r.put("gradeName", gradeName(l) + "会员");
            r.put("needExp", LEVEL_EXP[l - 1]);
            r.put("current", l == level);
            ranks.add(r);
        }
        JSONObject body = new JSONObject(true);
        body.put("rankAndRights", ranks);
        body.put("ratingRulesUrl", "https://m.travel.example/member/rules");
        return Reply.ok(body);
    }

    static Reply getStatisticsExp(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        int level = Math.max(1, u.getIntValue("userLevel"));
        int exp = u.getIntValue("points");
        JSONObject body = new JSONObject(true);
        body.put("expTotal", exp);
        body.put("gradeName", gradeName(level) + "会员");
        body.put("nextLevelExp", level < LEVEL_EXP.length ? Math.max(0, LEVEL_EXP[level] - exp) : 0);
        // the growth cycle (the year up to today): the stays checked out in it and what they cost
        java.time.LocalDate today = java.time.LocalDate.now();
        double amount = 0;
        int count = 0;
        for (Object o : s.orders(u.getString("cardNo"))) {
            JSONObject order = (JSONObject) o;
            if ("CHECKED_OUT".equals(order.getString("status"))
                    && order.getString("checkOutDate").compareTo(today.minusYears(1).toString()) >= 0) {
                amount += order.getDoubleValue("totalPrice");
                count++;
            }
        }
        body.put("startDate", today.minusYears(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        body.put("endDate", System.currentTimeMillis());
        body.put("amount", String.valueOf((int) amount));
        body.put("orderCount", String.valueOf(count));
        return Reply.ok(body);
    }

    static Reply getNowState(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject body = new JSONObject(true);
        body.put("CreditCount", String.valueOf(u.getIntValue("points")));
        body.put("UserLever", Math.max(1, u.getIntValue("userLevel")));
        return Reply.ok(body);
    }

    /** Goods of a category (all when none), those the user's level allows, cheapest first, paged. */
    static Reply getAllGoods(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        int level = u == null ? 1 : Math.max(1, u.getIntValue("userLevel"));
        String category = req.param("category", "goodsType");
        List<JSONObject> goods = new ArrayList<>();
        for (Object o : s.object("mine").getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            if ((category == null || category.equals(g.getString("category"))) && g.getIntValue("minLevel") <= level) {
                goods.add(g);
            }
        }
        goods.sort((a, b) -> Integer.compare(a.getIntValue("goodsPrice"), b.getIntValue("goodsPrice")));
        int pageIndex = Math.max(0, intParam(req, "pageIndex", 0));
        int pageSize = Math.max(1, intParam(req, "pageSize", 20));
        JSONArray page = new JSONArray();
        for (int i = pageIndex * pageSize; i < goods.size() && i < (pageIndex + 1) * pageSize; i++) {
            page.add(goods.get(i));
        }
        JSONObject body = new JSONObject(true);
        body.put("totalCount", goods.size());
        body.put("pageData", page);
        return Reply.ok(body);
    }

    /** Goods the user can afford now with their mileage, and the user's rights. */
    static Reply getMileageGoods(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        int points = u.getIntValue("points");
        int level = Math.max(1, u.getIntValue("userLevel"));
        JSONArray data = new JSONArray();
        for (Object o : s.object("mine").getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("goodsPrice") <= points && g.getIntValue("minLevel") <= level) {
                data.add(g);
            }
        }
        JSONObject rights = new JSONObject(true);
        rights.put("gradeName", gradeName(level) + "会员");
        rights.put("mileage", points);
        JSONObject body = new JSONObject(true);
        body.put("isMerge", 1);
        body.put("data", data);
        body.put("memberRights", rights);
        return Reply.ok(body);
    }

    // ---- favourites ----

    /** The user's favourite hotels (hotel id, price when saved, when saved), seeded from mine.json once per user. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> favorites(Store s, String cardNo) {
        Map<String, Object> state = s.state("mine:favorites");
        List<JSONObject> list = (List<JSONObject>) state.get(cardNo);
        if (list == null) {
            list = new ArrayList<>();
            for (Object o : s.object("mine").getJSONArray("favorites")) {
                JSONObject f = (JSONObject) o;
                if (cardNo.equals(f.getString("cardNo"))) {
                    JSONObject copy = (JSONObject) f.clone();
                    copy.put("collectionTime", System.currentTimeMillis() - f.getLongValue("collectedDaysAgo") * 86400000L);
                    list.add(copy);
                }
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("collectionTime"), a.getLongValue("collectionTime")));
            state.put(cardNo, list);
            List<String> ids = HotelDetailOrderEndpoints.favoriteIds(s, cardNo);
            synchronized (ids) {
                for (JSONObject f : list) {
                    if (!ids.contains(f.getString("hotelId"))) {
                        ids.add(f.getString("hotelId"));
                    }
                }
            }
        }
        List<String> ids = HotelDetailOrderEndpoints.favoriteIds(s, cardNo);
        synchronized (ids) {
            list.removeIf(f -> !ids.contains(f.getString("hotelId")));
            for (String id : ids) {
                JSONObject h = hotel(s, id);
                if (h != null && list.stream().noneMatch(f -> id.equals(f.getString("hotelId")))) {
                    JSONObject f = new JSONObject(true);
                    f.put("hotelId", id);
                    f.put("collectionPrice", lowestPrice(h));
                    f.put("collectionTime", System.currentTimeMillis());
                    list.add(0, f);
                }
            }
        }
        return list;
    }

    static JSONObject hotel(Store s, String hotelId) {
        for (Object o : s.array("hotels")) {
            if (hotelId.equals(((JSONObject) o).getString("hotelId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static String cityName(Store s, String cityId) {
        for (Object o : s.object("cities").getJSONArray("cities")) {
            if (cityId.equals(((JSONObject) o).getString("cityId"))) {
                return ((JSONObject) o).getString("cityName");
            }
        }
        return cityId;
    }

    /** The lowest price of the hotel's rate plans (0 when it sells none). */
    static double lowestPrice(JSONObject hotel) {
        double min = 0;
        JSONArray rooms = hotel.getJSONArray("roomTypes");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            JSONArray plans = rooms.getJSONObject(i).getJSONArray("ratePlans");
            for (int j = 0; plans != null && j < plans.size(); j++) {
                double p = plans.getJSONObject(j).getDoubleValue("price");
                if (p > 0 && (min == 0 || p < min)) {
                    min = p;
                }
            }
        }
        return min;
    }

    /** The cities the user's favourites are in, with how many in each. */
    static Reply getFavoriteInfos(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        Map<String, JSONObject> cities = new java.util.LinkedHashMap<>();
        for (JSONObject f : favorites(s, u.getString("cardNo"))) {
            JSONObject h = hotel(s, f.getString("hotelId"));
            if (h == null) {
                continue;
            }
            String cityId = h.getString("cityId");
            JSONObject c = cities.get(cityId);
            if (c == null) {
                c = new JSONObject(true);
                c.put("cityId", cityId);
                c.put("cityName", cityName(s, cityId));
                c.put("country", "中国");
                c.put("count", 0);
                cities.put(cityId, c);
            }
            c.put("count", c.getIntValue("count") + 1);
        }
        JSONObject body = new JSONObject(true);
        body.put("favoriteInfos", new JSONArray(new ArrayList<>(cities.values())));
        return Reply.ok(body);
    }

    /** A page (pageIndex from 1) of the user's favourites in a city (all when cityId is blank), newest first. */
    static Reply getCityFavorites(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        String cityId = req.param("cityId");
        int pageIndex = Math.max(1, intParam(req, "pageIndex", 1));
        int pageSize = Math.max(1, intParam(req, "pageSize", 10));
        JSONArray all = new JSONArray();
        for (JSONObject f : favorites(s, u.getString("cardNo"))) {
            JSONObject h = hotel(s, f.getString("hotelId"));
            if (h == null || (cityId != null && !cityId.equals(h.getString("cityId")))) {
                continue;
            }
            JSONObject c = new JSONObject(true);
            c.put("hotelId", h.getString("hotelId"));
            c.put("hotelName", h.getString("hotelName"));
            c.put("address", h.getString("address"));
            c.put("cityId", h.getString("cityId"));
            c.put("cityName", cityName(s, h.getString("cityId")));
            c.put("rating", h.getDoubleValue("score"));
            c.put("totalComment", h.getIntValue("commentCount"));
            c.put("star", h.getIntValue("star"));
            c.put("latitude", h.getDoubleValue("lat"));
            c.put("longitude", h.getDoubleValue("lng"));
            c.put("price", lowestPrice(h));
            c.put("collectionPrice", f.getDoubleValue("collectionPrice"));
            c.put("collectionTime", f.getLongValue("collectionTime"));
            c.put("busiLine", "1");
            all.add(c);
        }
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < all.size() && i < pageIndex * pageSize; i++) {
            page.add(all.get(i));
        }
        JSONObject flag = new JSONObject(true);
        flag.put("more", pageIndex * pageSize < all.size());
        flag.put("pageIndex", pageIndex);
        JSONObject body = new JSONObject(true);
        body.put("totalCount", all.size());
        body.put("queryFlag", flag);
        body.put("favoriteInfos", page);
        return Reply.ok(body);
    }

    /** Removes the given hotels (hotelIdList or hotelId) from the user's favourites. */
    static Reply deleteFavorite(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONArray ids = req.params().getJSONArray("hotelIdList");
        String one = req.param("hotelId");
        if ((ids == null || ids.isEmpty()) && one == null) {
            return Reply.error("PARAM_MISSING", "缺少参数hotelIdList");
        }
        List<JSONObject> list = favorites(s, u.getString("cardNo"));
        int before = list.size();
        list.removeIf(f -> (ids != null && ids.contains(f.getString("hotelId"))) || f.getString("hotelId").equals(one));
        List<String> saved = HotelDetailOrderEndpoints.favoriteIds(s, u.getString("cardNo"));
        synchronized (saved) {
            saved.removeIf(id -> (ids != null && ids.contains(id)) || id.equals(one));
        }
        JSONObject body = new JSONObject(true);
        body.put("deleted", before - list.size());
        return Reply.ok(body);
    }

    // ---- refunds, experience records, invoice delivery ----

    /** Orders of the user that were cancelled after payment (type 5: refunds), newest first, paged from 1. */
    static Reply getHotelOrdersByType(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        int pageIndex = Math.max(1, intParam(req, "PageIndex", 1));
        int pageSize = Math.max(1, intParam(req, "PageSize", 5));
        // the list's type: 1 waiting for payment, 2 stays ahead, 3 stays done (cash back), 4 cancellable, 5 refunded
        String statuses = new String[]{"", "WAIT_PAY", "CONFIRMED", "CHECKED_OUT", "WAIT_PAY CONFIRMED", "CANCELLED"}
                [Math.max(0, Math.min(5, intParam(req, "Type", 5)))];
        List<JSONObject> refunds = new ArrayList<>();
        for (Object o : s.orders(u.getString("cardNo"))) {
            JSONObject order = (JSONObject) o;
            if (!statuses.isEmpty() && statuses.contains(order.getString("status"))) {
                refunds.add(order);
            }
        }
        refunds.sort((a, b) -> Long.compare(b.getLongValue("orderId"), a.getLongValue("orderId")));
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < refunds.size() && i < pageIndex * pageSize; i++) {
            JSONObject order = refunds.get(i);
            JSONObject hotel = hotel(s, order.getString("hotelId"));
            JSONObject e = new JSONObject(true);
            e.put("OrderNo", order.getLongValue("orderId"));
            e.put("OrderType", 1); // a hotel order in the mainland
            e.put("HotelName", hotel == null ? "" : hotel.getString("hotelName"));
            e.put("ArriveDate", order.getString("checkInDate"));
            e.put("LeaveDate", order.getString("checkOutDate"));
            e.put("PayAmount", order.getBigDecimal("totalPrice").toPlainString());
            e.put("refundAmount", order.getBigDecimal("totalPrice").toPlainString());
            JSONObject trace = new JSONObject(true);
            trace.put("RefundStatusDesc", "退款成功");
            trace.put("AmountTips", "已原路退回");
            trace.put("IsVouch", false);
            trace.put("RefundOperationTraceGroupList", new JSONArray());
            if ("CANCELLED".equals(order.getString("status"))) {
                e.put("refundOrderOperationTraceInfo", trace);
            }
            page.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("totalCount", refunds.size());
        body.put("orders", page);
        return Reply.ok(body);
    }

    /** Experience records: each stay the user checked out of earns a tenth of its price, newest first, paged from 1. */
    static Reply getExpDetail(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        int pageIndex = Math.max(1, intParam(req, "pageIndex", 1));
        int pageSize = Math.max(1, intParam(req, "pageSize", 10));
        List<JSONObject> stays = new ArrayList<>();
        for (Object o : s.orders(u.getString("cardNo"))) {
            JSONObject order = (JSONObject) o;
            if ("CHECKED_OUT".equals(order.getString("status"))) {
                stays.add(order);
            }
        }
        stays.sort((a, b) -> b.getString("checkOutDate").compareTo(a.getString("checkOutDate")));
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < stays.size() && i < pageIndex * pageSize; i++) {
            JSONObject order = stays.get(i);
            JSONObject hotel = hotel(s, order.getString("hotelId"));
            JSONObject e = new JSONObject(true);
            e.put("expDesc", "入住" + (hotel == null ? "酒店" : hotel.getString("hotelName")));
            e.put("expValue", "+" + (int) (order.getDoubleValue("totalPrice") / 10));
            e.put("createTime", order.getString("checkOutDate"));
            e.put("orderId", order.getString("orderId"));
            page.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("expDetailInfos", page);
        return Reply.ok(body);
    }

    /** Ways a paper invoice is delivered (mine.json), the cheapest the default. */
    static Reply getDelieverTypeList(Store s, Req req) {
        JSONArray types = s.object("mine").getJSONArray("delieverTypes");
        int cheapest = 0;
        for (int i = 1; i < types.size(); i++) {
            if (types.getJSONObject(i).getDoubleValue("fee") < types.getJSONObject(cheapest).getDoubleValue("fee")) {
                cheapest = i;
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("delieverTypeInfos", types);
        body.put("defaultDelieverType", types.isEmpty() ? 0 : types.getJSONObject(cheapest).getIntValue("delieverType"));
        return Reply.ok(body);
    }
}
