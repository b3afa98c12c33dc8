/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer in one of the app's envelopes.
 * <ul>
 * <li>{@link #ok(JSONObject)} / {@link #error(String, String)}: the envelope BaseResponse and
 * the old stack parse: {"IsError":false,"ErrorCode":..,"ErrorMessage":..} with the body's fields
 * beside them at top level.</li>
 * <li>{@link #gatewayOk(Object)} / {@link #gatewayError(String, String)}: the gateway's
 * {"response":{"header":{"rspType","rspCode","rspDesc"},"body":{..}}}.</li>
 * </ul>
 * The server adds the transport parts (compression, the gateway's secver/reqdata headers).
 */
public final class Reply {

    enum Kind { ELONG, GATEWAY, RAW }

    final Kind kind;
    final int status;
    final JSONObject json;
    final byte[] raw;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(Kind kind, int status, JSONObject json, byte[] raw, String contentType) {
        this.kind = kind;
        this.status = status;
        this.json = json;
        this.raw = raw;
        this.contentType = contentType;
    }

    /** Success in the app's envelope; the body's fields are put beside IsError. */
    public static Reply ok(JSONObject body) {
        JSONObject o = new JSONObject(true);
        o.put("IsError", false);
        o.put("ErrorCode", "0");
        o.put("ErrorMessage", "");
        if (body != null) {
            o.putAll(body);
        }
        return new Reply(Kind.ELONG, 200, o, null, "application/json;charset=utf-8");
    }

    /** Business failure in the app's envelope (HTTP 200, IsError true). */
    public static Reply error(String errorCode, String errorMessage) {
        JSONObject o = new JSONObject(true);
        o.put("IsError", true);
        o.put("ErrorCode", errorCode);
        o.put("ErrorMessage", errorMessage);
        return new Reply(Kind.ELONG, 200, o, null, "application/json;charset=utf-8");
    }

    /** Success in the gateway envelope; the body is any bean, map or JSONObject. */
    public static Reply gatewayOk(Object body) {
        return gateway("0", "0000", "成功", body);
    }

    /** Business failure in the gateway envelope (rspType 1). */
    public static Reply gatewayError(String rspCode, String rspDesc) {
        return gateway("1", rspCode, rspDesc, null);
    }

    private static Reply gateway(String rspType, String rspCode, String rspDesc, Object body) {
        JSONObject header = new JSONObject(true);
        header.put("rspType", rspType);
        header.put("rspCode", rspCode);
        header.put("rspDesc", rspDesc);
        JSONObject response = new JSONObject(true);
        response.put("header", header);
        response.put("body", body == null ? new JSONObject() : JSON.toJSON(body));
        JSONObject o = new JSONObject(true);
        o.put("response", response);
        return new Reply(Kind.GATEWAY, 200, o, null, "application/json;charset=utf-8");
    }

    /** Anything else (an HTTP status with a text body, a file ...). */
    public static Reply raw(int status, String contentType, byte[] data) {
        return new Reply(Kind.RAW, status, null, data, contentType);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public JSONObject json() {
        return json;
    }

    public boolean isError() {
        if (kind == Kind.ELONG) {
            return json.getBooleanValue("IsError");
        }
        if (kind == Kind.GATEWAY) {
            return !"0".equals(json.getJSONObject("response").getJSONObject("header").getString("rspType"));
        }
        return status != 200;
    }

    byte[] bytes() {
        if (raw != null) {
            return raw;
        }
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect,
                SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
    }
}
