/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Map;

/**
 * The gateway calls of the start path (com.qualerel netframe, WebService + IParameter enums):
 * {@code getclientid} (ClientIdParameter, ClientIdManager.requestClientId) and
 * {@code gatewayconfig} (GatewayParameter, the patterns GatewayController routes to the gateway),
 * both POSTed to foundation/foundationHandler.ashx; and the DNS client's update
 * (DnsUpdater: GET https://httpdns.provider.example/1001/d, reply body DnsBody). Data: gateway.json.
 */
public class GatewayEndpoints implements Area {

    public static final String FOUNDATION = "/foundation/foundationHandler.ashx";

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        server.handleGateway(FOUNDATION, "getclientid", req -> {
            Reply bad = checkHead(store, req);
            return bad != null ? bad : getClientId(store, req);
        });
        server.handleGateway(FOUNDATION, "gatewayconfig", req -> {
            Reply bad = checkHead(store, req);
            return bad != null ? bad : gatewayConfig(store, req);
        });
        server.handle("/1001/d", req -> dnsHosts(store, req));
    }

    /**
     * Checks the gateway head: a serviceName and a request time must be present; when
     * gateway.json lists the head's accountID with its token, digitalSign must equal
     * MD5("AccountID=a&ReqTime=t&ServiceName=s&Version=v" + token) as RequestHead signs it.
     * Returns the error reply, or null when the head is fine. For use by every gateway area.
     */
    public static Reply checkHead(Store store, Req req) {
        JSONObject head = req.head();
        String service = req.headValue("serviceName");
        String reqTime = req.headValue("reqTime");
        if (service == null || reqTime == null) {
            return Reply.gatewayError("3003", "请求头不完整");
        }
        String account = head.getString("accountID");
        for (Object o : store.object("gateway").getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("accountID").equals(account)) {
                String[] keys = {
                        "Version=" + head.getString("version"),
                        "AccountID=" + account,
                        "ServiceName=" + service,
                        "ReqTime=" + reqTime};
                Arrays.sort(keys);
                String expected = Protocol.md5(String.join("&", keys) + a.getString("token"));
                if (!expected.equalsIgnoreCase(head.getString("digitalSign"))) {
                    return Reply.gatewayError("3004", "签名错误");
                }
            }
        }
        return null;
    }

    static Reply getClientId(Store store, Req req) {
        String profile = req.param("deviceProfile");
        if (profile == null) {
            return Reply.gatewayError("3005", "缺少设备信息");
        }
        Map<String, Object> ids = store.state("clientIds");
        String clientId;
        synchronized (ids) {
            clientId = (String) ids.get(profile);
            if (clientId == null) {
                clientId = (1 + store.randomDigits(1).charAt(0) % 9) + store.randomDigits(19);
                ids.put(profile, clientId);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("clientId", clientId);
        return Reply.gatewayOk(body);
    }

    static Reply gatewayConfig(Store store, Req req) {
        JSONArray services = store.object("gateway").getJSONArray("services");
        JSONObject body = new JSONObject(true);
        body.put("services", services);
        return Reply.gatewayOk(body);
    }

    /**
     * DnsBody for DnsLoader.buildPatches: {hostList:[{domain, ipList:[{ip, r, t}]}]}, every
     * gateway domain of gateway.json mapped to the address this server was reached at
     * (r "1" = recommended, t = carrier type "1").
     */
    static Reply dnsHosts(Store store, Req req) {
        JSONArray hosts = new JSONArray();
        for (Object d : store.object("gateway").getJSONArray("dnsDomains")) {
            JSONObject ip = new JSONObject(true);
            ip.put("ip", req.localAddress());
            ip.put("r", "1");
            ip.put("t", "1");
            JSONArray ips = new JSONArray();
            ips.add(ip);
            JSONObject host = new JSONObject(true);
            host.put("domain", d);
            host.put("ipList", ips);
            hosts.add(host);
        }
        JSONObject body = new JSONObject(true);
        body.put("hostList", hosts);
        return Reply.gatewayOk(body);
    }
}
