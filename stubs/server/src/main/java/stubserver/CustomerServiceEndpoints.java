/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Customer-service video calls (middleLayer/appCustomer): init issues the caller an IM user and its
 * signature (the device's user, signed with customerservice.json's key); access queues a call for
 * a known user on a service line of the data and answers its request, IM group and room; cancel
 * takes a queued call off the queue.
 */
public class CustomerServiceEndpoints implements Area {

    private static final String PATH = "/middleLayer/appCustomer/";

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        final AtomicInteger seq = new AtomicInteger();
        server.handle(PATH + "init", req -> init(store, req, seq));
        server.handle(PATH + "access", req -> access(store, req, seq));
        server.handle(PATH + "cancel", req -> cancel(store, req));
    }

    static Reply init(Store store, Req req, AtomicInteger seq) {
        JSONObject cs = store.object("customerservice");
        String device = req.headValue("DeviceId");
        String userId = "cs_" + (device != null ? md5(device).substring(0, 12) : "anon" + seq.incrementAndGet());
        store.state("cs.users").put(userId, Boolean.TRUE);
        JSONObject data = new JSONObject(true);
        data.put("sdkAppID", cs.getString("sdkAppID"));
        data.put("userId", userId);
        data.put("userSig", md5(cs.getString("signKey") + cs.getString("sdkAppID") + userId));
        return ok(data);
    }

    static Reply access(Store store, Req req, AtomicInteger seq) {
        String userId = req.param("userId");
        if (userId == null || !store.state("cs.users").containsKey(userId)) {
            return Reply.error("user_not_init", "用户未初始化");
        }
        String vdnCode = req.param("vdnCode");
        boolean known = false;
        JSONArray lines = store.object("customerservice").getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            known |= lines.getJSONObject(i).getString("vdnCode").equals(vdnCode);
        }
        if (!known) {
            return Reply.error("unknown_vdn", "没有该客服线路");
        }
        int n = seq.incrementAndGet();
        JSONObject data = new JSONObject(true);
        data.put("requestId", "csr" + n);
        data.put("groupId", "cs_group_" + n);
        data.put("roomId", String.valueOf(10000 + n));
        store.state("cs.queue").put("csr" + n, userId);
        return ok(data);
    }

    static Reply cancel(Store store, Req req) {
        Map<String, Object> queue = store.state("cs.queue");
        String requestId = req.param("requestId");
        if (requestId == null || queue.remove(requestId) == null) {
            return Reply.error("no_request", "没有该呼叫");
        }
        return ok(new JSONObject());
    }

    static Reply ok(JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return Reply.ok(body);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
