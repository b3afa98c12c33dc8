/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The older account screens of the core part: the hotel check-in feedback list (the logged-in user's hotel orders
 * since a date, and which of them can take a feedback). Orders are the store's; given feedbacks are kept in
 * store.state("core:feedback") by order id.
 */
public class CoreEndpoints implements Area {

    /** Feedback states the app shows: 0 open, 2 given; 1 (not stayed yet) and 3 (cancelled or not the user's) it hides. */
    static final int OPEN = 0;
    static final int NOT_STAYED = 1;
    static final int GIVEN = 2;
    static final int CLOSED = 3;

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/myelong/getHotelOrderList", req -> getHotelOrderList(s, req));
        server.handle("/myelong/getFeedbackStatusList", req -> getFeedbackStatusList(s, req));
    }

    /** The user's hotel orders checking in on or after StartTime ("yyyy-M-d"), newest first, paged from PageIndex 0. */
    static Reply getHotelOrderList(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        LocalDate since = date(req.param("StartTime"));
        int pageIndex = Math.max(0, MineEndpoints.intParam(req, "PageIndex", 0));
        int pageSize = Math.max(1, MineEndpoints.intParam(req, "PageSize", 20));
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : s.orders(u.getString("cardNo"))) {
            JSONObject order = (JSONObject) o;
            if (since == null || !LocalDate.parse(order.getString("checkInDate")).isBefore(since)) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> b.getString("checkInDate").compareTo(a.getString("checkInDate")));
        JSONArray page = new JSONArray();
        for (int i = pageIndex * pageSize; i < orders.size() && i < (pageIndex + 1) * pageSize; i++) {
            JSONObject order = orders.get(i);
            JSONObject hotel = MineEndpoints.hotel(s, order.getString("hotelId"));
            JSONObject e = new JSONObject(true);
            e.put("OrderNo", order.getLongValue("orderId"));
            e.put("HotelName", hotel == null ? "" : hotel.getString("hotelName"));
            e.put("SumPrice", order.getBigDecimal("totalPrice"));
            e.put("RoomTypeName", order.getString("roomTypeId"));
            e.put("ArriveDate", order.getString("checkInDate"));
            e.put("LeaveDate", order.getString("checkOutDate"));
            page.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("TotalCount", orders.size());
        body.put("orders", page);
        return Reply.ok(body);
    }

    /** For each order number, in the order asked: whether the user can give a feedback on that stay. */
    static Reply getFeedbackStatusList(Store s, Req req) {
        JSONObject u = AuthEndpoints.sessionUser(s, req);
        if (u == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONArray asked = req.params().getJSONArray("orderNos");
        if (asked == null) {
            return Reply.error("PARAM_MISSING", "缺少参数orderNos");
        }
        Map<String, Object> given = s.state("core:feedback");
        LocalDate today = s.today();
        JSONArray statuses = new JSONArray();
        for (Object no : asked) {
            JSONObject order = null;
            for (Object o : s.orders(u.getString("cardNo"))) {
                if (String.valueOf(no).equals(((JSONObject) o).getString("orderId"))) {
                    order = (JSONObject) o;
                }
            }
            int status;
            String desc;
            if (order == null || "CANCELLED".equals(order.getString("status"))) {
                status = CLOSED;
                desc = "不可反馈";
            } else if (LocalDate.parse(order.getString("checkInDate")).isAfter(today)) {
                status = NOT_STAYED;
                desc = "未入住";
            } else if (given.containsKey(String.valueOf(no))) {
                status = GIVEN;
                desc = "已反馈";
            } else {
                status = OPEN;
                desc = "去反馈";
            }
            JSONObject e = new JSONObject(true);
            e.put("orderId", String.valueOf(no));
            e.put("FeedbackStatus", status);
            e.put("statusDesc", desc);
            statuses.add(e);
        }
        JSONObject body = new JSONObject(true);
        body.put("FeedbackStatus", statuses);
        return Reply.ok(body);
    }

    private static LocalDate date(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.trim().split("-");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
