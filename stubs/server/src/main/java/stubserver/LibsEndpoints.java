/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The shared modules: getAppConfig answers an app setting by its AppKey (the QR scanner's host whitelist) from
 * libs.json; loginWebByApp confirms a PC web login for the logged-in user ("webLogins"); the push API binds a
 * device's push token to the user, stores tokens per channel ("pushTokens") and a message's read state
 * ("messageStates").
 */
public class LibsEndpoints implements Area {

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/mtools/getAppConfig", req -> getAppConfig(s, req));
        server.handle("/user/loginWebByApp", req -> loginWebByApp(s, req));
        server.handle("/messagecenter/savePushToken", req -> savePushToken(s, req));
        server.handle("/messagecenter/bindUserPush", req -> bindUserPush(s, req));
        server.handle("/myaccount/setUserMessageState", req -> setUserMessageState(s, req));
    }

    static Reply getAppConfig(Store s, Req req) {
        String key = req.param("AppKey", "appKey");
        if (key == null || key.isEmpty()) {
            return Reply.error("400", "AppKey不能为空");
        }
        JSONObject body = new JSONObject(true);
        body.put("AppKey", key);
        body.put("AppValue", s.object("libs").getJSONObject("appConfig").getString(key));
        return Reply.ok(body);
    }

    static Reply loginWebByApp(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        String webSessionId = req.param("WebSessionId", "webSessionId");
        if (webSessionId == null || webSessionId.isEmpty()) {
            return Reply.error("400", "二维码已失效");
        }
        s.state("webLogins").put(webSessionId, user.getString("cardNo"));
        JSONObject body = new JSONObject(true);
        body.put("WebSessionId", webSessionId);
        body.put("LoginStatus", req.param("LoginStatus"));
        return Reply.ok(body);
    }

    static String device(Req req) {
        String d = req.headValue("DeviceId");
        return d == null ? req.param("deviceId", "DeviceId") : d;
    }

    static Reply savePushToken(Store s, Req req) {
        String token = req.param("token");
        if (token == null || token.isEmpty()) {
            return Reply.error("400", "token不能为空");
        }
        s.state("pushTokens").put(device(req) + "/" + req.header("AppName"), token);
        JSONObject body = new JSONObject(true);
        body.put("allowPush", req.param("allowPush"));
        return Reply.ok(body);
    }

    static Reply bindUserPush(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        s.state("pushBindings").put(device(req) + "/" + req.header("AppName"), user.getString("cardNo"));
        return Reply.ok(new JSONObject());
    }

    static Reply setUserMessageState(Store s, Req req) {
        String messageId = req.param("messageId");
        if (messageId == null || messageId.isEmpty()) {
            return Reply.error("400", "messageId不能为空");
        }
        s.state("messageStates").put(messageId, "read");
        return Reply.ok(new JSONObject());
    }
}
