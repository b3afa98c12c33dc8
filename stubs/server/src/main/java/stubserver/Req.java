/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request as the app sent it, decoded from whichever of its stacks sent it:
 * <ul>
 * <li>old stack (JSONHelper / JSONHttpJavaThread): {@code url+action?req=<JSON>&randomId=..}, the
 * public "Header" object as HTTP headers; or the form post {@code action=..&compress=..&req=..};</li>
 * <li>Husky (OkRequest): GET with query, or a POST body; on API paths the body is gzip of
 * {"ct","v","r"} where r holds {"head":{..},"body":{..}};</li>
 * <li>gateway: POST application/json {"request":{"header":{serviceName,digitalSign,..},"body":{..},
 * "clientInfo":{..}}}, optionally inside {"ct","v","r"}.</li>
 * </ul>
 * {@link #params()} is the business parameter object, {@link #head()} the client head (Version,
 * SessionToken, DeviceId ...), from whichever place the stack put it.
 */
public final class Req {

    private final String method;
    private final String path;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> query;
    private Map<String, String> form = new TreeMap<>();
    private final byte[] body;
    private JSONObject params = new JSONObject();
    private JSONObject head = new JSONObject();
    private JSONObject clientInfo = new JSONObject();
    private String envelopeVersion;
    private String envelopeClientType;
    private String decodeError;
    private final String localAddress;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        localAddress = ex.getLocalAddress().getAddress().getHostAddress();
        path = normalizePath(rawPath(ex.getRequestURI()));
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                headers.put(h.getKey(), h.getValue().get(0));
            }
        }
        query = Protocol.parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = Protocol.readAll(ex.getRequestBody());
        if (Protocol.isGzip(raw)) {
            raw = Protocol.gunzip(raw);
        }
        body = raw;
        decode();
    }

    /**
     * The path as sent. A request line "//mtools//x" parses as authority "mtools", so without a
     * scheme the whole text up to the query is the path; with one (a proxy-form request line,
     * "GET http://host/path") only its path counts, so every host reaches the same endpoint.
     */
    static String rawPath(java.net.URI u) {
        if (u.getScheme() != null) {
            return u.getRawPath();
        }
        String s = u.toString();
        int q = s.indexOf('?');
        return q < 0 ? s : s.substring(0, q);
    }

    static String normalizePath(String p) {
        if (p == null || p.isEmpty()) {
            return "/";
        }
        p = Protocol.urlDecode(p);
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        return p.startsWith("/") ? p : "/" + p;
    }

    private void decode() throws IOException {
        // 1. query: req=<JSON>, other keys as plain parameters
        for (Map.Entry<String, String> q : query.entrySet()) {
            if ("req".equals(q.getKey())) {
                mergeJson(q.getValue());
            } else if (!"randomId".equals(q.getKey())) {
                params.put(q.getKey(), q.getValue());
            }
        }
        // 2. body: JSON, envelope, or form
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty() && !text.startsWith("{") && !text.contains("=")) {
            // a body encoded as a whole (Base64 of the JSON or of the form)
            byte[] whole = Protocol.decodeBase64(text);
            if (whole != null) {
                text = new String(Protocol.isGzip(whole) ? Protocol.gunzip(whole) : whole, StandardCharsets.UTF_8).trim();
            }
        }
        if (text.startsWith("{")) {
            mergeJson(text);
        } else if (!text.isEmpty() && text.contains("=")) {
            form = Protocol.parseForm(text);
            for (Map.Entry<String, String> f : form.entrySet()) {
                if ("req".equals(f.getKey())) {
                    mergeJson(f.getValue());
                }
            }
        }
        // 3. head from HTTP headers where the stack sends the public Header that way
        for (String k : new String[] {"Version", "ClientType", "DeviceId", "ChannelId", "SessionToken",
                "Guid", "OsVersion", "AppName", "traceid", "compress"}) {
            if (!head.containsKey(k) && headers.containsKey(k)) {
                head.put(k, headers.get(k));
            }
        }
    }

    private void mergeJson(String encoded) {
        String json = Protocol.decodeSecret(encoded);
        if (json == null) {
            decodeError = "cannot decode request data";
            return;
        }
        Object parsed;
        try {
            parsed = JSON.parse(json);
        } catch (Exception e) {
            decodeError = "request data is not JSON: " + e.getMessage();
            return;
        }
        if (!(parsed instanceof JSONObject)) {
            params.put("data", parsed);
            return;
        }
        JSONObject o = (JSONObject) parsed;
        // encrypted envelope {"ct","v","r"}
        if (o.containsKey("r") && (o.containsKey("ct") || o.containsKey("v")) && o.size() <= 3) {
            envelopeClientType = o.getString("ct");
            envelopeVersion = o.getString("v");
            mergeJson(o.getString("r"));
            return;
        }
        // gateway {"request":{"header","body","clientInfo"}}
        if (o.get("request") instanceof JSONObject && o.size() == 1) {
            o = o.getJSONObject("request");
        }
        Object h = o.containsKey("header") ? o.get("header") : o.get("head");
        if (h instanceof JSONObject && o.get("body") instanceof JSONObject) {
            head.putAll((JSONObject) h);
            params.putAll(o.getJSONObject("body"));
            if (o.get("clientInfo") instanceof JSONObject) {
                clientInfo.putAll(o.getJSONObject("clientInfo"));
            }
            for (Map.Entry<String, Object> e : o.entrySet()) {
                if (!"header".equals(e.getKey()) && !"head".equals(e.getKey()) && !"body".equals(e.getKey())
                        && !"clientInfo".equals(e.getKey())) {
                    params.put(e.getKey(), e.getValue());
                }
            }
            return;
        }
        // old stack: public JSON with "Header" and the routing flags
        if (o.get("Header") instanceof JSONObject) {
            head.putAll(o.getJSONObject("Header"));
        }
        for (Map.Entry<String, Object> e : o.entrySet()) {
            String k = e.getKey();
            if (!"Header".equals(k) && !"Key".equals(k) && !k.startsWith("isNewJavaApi")
                    && !"isGetRequest".equals(k) && !"isPutRequest".equals(k) && !"isDeleteRequest".equals(k)) {
                params.put(k, e.getValue());
            }
        }
    }

    /** The server's own address as this request reached it (the socket's local address). */
    public String localAddress() {
        return localAddress;
    }

    public String method() {
        return method;
    }

    /** Path with duplicate slashes collapsed, always starting with "/". */
    public String path() {
        return path;
    }

    /** Last path segment, e.g. "getVersionInfo". */
    public String action() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    /** The body as sent (after gzip), for the senders that post plain text. */
    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        return headers.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public Map<String, String> query() {
        return query;
    }

    /** Form fields of the old form post (action, compress, randomId, version, req). */
    public Map<String, String> form() {
        return form;
    }

    public byte[] body() {
        return body;
    }

    public JSONObject params() {
        return params;
    }

    public JSONObject head() {
        return head;
    }

    public JSONObject clientInfo() {
        return clientInfo;
    }

    /** Non-null when the request data could not be decoded; the server then answers an error. */
    public String decodeError() {
        return decodeError;
    }

    /** First non-empty parameter among the names, looked up case-insensitively. */
    public String param(String... names) {
        for (String n : names) {
            String v = params.getString(n);
            if (v == null) {
                for (String k : params.keySet()) {
                    if (k.equalsIgnoreCase(n)) {
                        v = params.getString(k);
                        break;
                    }
                }
            }
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** A head value (client Version, SessionToken, DeviceId ...), case-insensitive. */
    public String headValue(String name) {
        for (String k : head.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                String v = head.getString(k);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The client's app version from the head, the envelope's "v" or a version parameter. */
    public String clientVersion() {
        // in a gateway head "version" is the account name, not the app's version
        String v = headValue("serviceName") == null ? headValue("Version") : null;
        if (v == null) {
            v = param("appVersion", "version", "clientVersion");
        }
        if (v == null) {
            v = clientInfo.getString("versionNumber") != null ? clientInfo.getString("versionNumber")
                    : clientInfo.getString("version");
        }
        if (v == null) {
            v = envelopeVersion;
        }
        return v;
    }

    public String envelopeClientType() {
        return envelopeClientType;
    }
}
