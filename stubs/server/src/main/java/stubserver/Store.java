/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's state, in memory, one per server instance: seeded from the JSON data files in
 * {@code stubserver/*.json} on the class path, then changed by requests (orders created and
 * cancelled, sessions and SMS codes issued, devices activated, push bindings ...).
 * Areas keep their own extra state in {@link #state(String)}.
 */
public final class Store {

    private final Map<String, Object> seeds = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> states = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The machine's date, or China's night (lasting until 6 am) when earlier: a stay the app starts tonight by either clock is not past. */
    private final LocalDate today = java.util.Collections.min(java.util.Arrays.asList(LocalDate.now(),
            java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Shanghai")).minusHours(6).toLocalDate()));

    /**
     * A fresh, mutable copy of a data file's content ({@code stubserver/NAME.json}), loaded once
     * per server; changes made through the returned object stay for this server's life.
     */
    public synchronized Object data(String name) {
        Object o = seeds.get(name);
        if (o == null) {
            o = load(name);
            seeds.put(name, o);
        }
        return o;
    }

    public JSONObject object(String name) {
        return (JSONObject) data(name);
    }

    public JSONArray array(String name) {
        return (JSONArray) data(name);
    }

    private Object load(String name) {
        String res = "/stubserver/" + name + ".json";
        try (InputStream in = Store.class.getResourceAsStream(res)) {
            if (in == null) {
                throw new IllegalStateException("missing data file " + res);
            }
            String text = new String(Protocol.readAll(in), StandardCharsets.UTF_8).trim();
            // each data file starts with a /* ... */ comment saying what it is
            if (text.startsWith("/*")) {
                text = text.substring(text.indexOf("*/") + 2);
            }
            return JSON.parse(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + res, e);
        }
    }

    /** A named map of state kept in memory for the server's life (per area). */
    public Map<String, Object> state(String name) {
        return states.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    public LocalDate today() {
        return today;
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- users and sessions ----

    /** The user with this card number, mobile or e-mail, or null. */
    public JSONObject user(String idOrMobile) {
        if (idOrMobile == null) {
            return null;
        }
        for (Object o : array("users")) {
            JSONObject u = (JSONObject) o;
            if (idOrMobile.equals(u.getString("cardNo")) || idOrMobile.equals(u.getString("mobile"))
                    || idOrMobile.equalsIgnoreCase(u.getString("email"))) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new session token for the user (login); the token maps back to the card number. */
    public String issueSession(String cardNo) {
        String token = randomHex(16);
        state("sessions").put(token, cardNo);
        return token;
    }

    /** The card number a session token was issued to, or null. */
    public String sessionUser(String token) {
        return token == null ? null : (String) state("sessions").get(token);
    }

    public void endSession(String token) {
        if (token != null) {
            state("sessions").remove(token);
        }
    }

    /** Issues a 6-digit SMS code for a mobile number and purpose; returns it (tests read it). */
    public String issueSmsCode(String mobile, String purpose) {
        String code = randomDigits(6);
        state("smsCodes").put(purpose + ":" + mobile, code);
        return code;
    }

    /** Checks and consumes an SMS code issued by {@link #issueSmsCode}. */
    public boolean checkSmsCode(String mobile, String purpose, String code) {
        Object issued = state("smsCodes").get(purpose + ":" + mobile);
        if (issued != null && issued.equals(code)) {
            state("smsCodes").remove(purpose + ":" + mobile);
            return true;
        }
        return false;
    }

    // ---- orders ----

    /**
     * The orders of a user, with check-in/check-out dates resolved: the data file gives them as
     * day offsets from today ("checkInOffset"), so "upcoming" stays upcoming whatever the date.
     */
    public synchronized JSONArray orders(String cardNo) {
        JSONArray r = new JSONArray();
        for (Object o : array("orders")) {
            JSONObject order = (JSONObject) o;
            resolveDates(order);
            if (cardNo == null || cardNo.equals(order.getString("cardNo"))) {
                r.add(order);
            }
        }
        return r;
    }

    private void resolveDates(JSONObject order) {
        if (!order.containsKey("checkInDate") && order.containsKey("checkInOffset")) {
            order.put("checkInDate", today.plusDays(order.getIntValue("checkInOffset")).toString());
        }
        if (!order.containsKey("checkOutDate") && order.containsKey("checkOutOffset")) {
            order.put("checkOutDate", today.plusDays(order.getIntValue("checkOutOffset")).toString());
        }
    }

    /** Adds an order (from a booking) and returns it with its new order id. */
    public synchronized JSONObject addOrder(JSONObject order) {
        long max = 0;
        for (Object o : array("orders")) {
            max = Math.max(max, ((JSONObject) o).getLongValue("orderId"));
        }
        order.put("orderId", max + 1);
        array("orders").add(order);
        return order;
    }

    public synchronized JSONObject order(long orderId) {
        for (Object o : array("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getLongValue("orderId") == orderId) {
                resolveDates(order);
                return order;
            }
        }
        return null;
    }
}
