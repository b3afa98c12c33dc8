/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * React Native bundle update (gateway public/ReactNativeHandler.ashx): the common and project
 * queries answer with a package to download when the client's version is older than rn.json's
 * (an increment with a Merge patch when the client has the previous version, a full package
 * otherwise), the minimum-version list, and the packages themselves, zipped with their
 * incrementupdateinfo.xml and MD5s computed here.
 */
public class RnUpdateEndpoints implements Area {

    static final String HANDLER = "/public/ReactNativeHandler.ashx";

    @Override
    public void register(ReplacementServer server) {
        final Store store = server.store();
        server.handleGateway(HANDLER, "rnupdatecommonquery", req -> commonQuery(store, req));
        server.handleGateway(HANDLER, "rnupdateprojectquery", req -> projectQuery(store, req));
        server.handleGateway(HANDLER, "rnprojectminversionlist", req -> minVersions(store));
        JSONObject common = store.object("rn").getJSONObject("common");
        server.handle("/rn/package/common_" + common.getString("commonVersion") + ".zip",
                req -> Reply.raw(200, "application/zip", commonZip(common)));
        for (Object o : store.object("rn").getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            JSONArray versions = p.getJSONArray("versions");
            for (int i = 0; i < versions.size(); i++) {
                final JSONObject to = versions.getJSONObject(i);
                final JSONObject from = i > 0 ? versions.getJSONObject(i - 1) : null;
                final String id = p.getString("projectId");
                server.handle("/rn/package/" + name(id, null, to), req -> Reply.raw(200, "application/zip", projectZip(id, null, to)));
                if (from != null) {
                    server.handle("/rn/package/" + name(id, from, to), req -> Reply.raw(200, "application/zip", projectZip(id, from, to)));
                }
            }
        }
    }

    static int version(String v) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static String name(String projectId, JSONObject from, JSONObject to) {
        return projectId + (from == null ? "" : "_" + from.getString("projectVersion")) + "_" + to.getString("projectVersion") + ".zip";
    }

    static Reply commonQuery(Store store, Req req) {
        JSONObject common = store.object("rn").getJSONObject("common");
        JSONObject body = new JSONObject(true);
        if (version(req.param("commonVersion")) < version(common.getString("commonVersion"))) {
            body.put("url", StartupEndpoints.baseUrl(req) + "rn/package/common_" + common.getString("commonVersion") + ".zip");
            body.put("md5", md5(commonZip(common)));
            body.put("type", "0");
            body.put("commonVersion", common.getString("commonVersion"));
            body.put("packageVersion", common.getString("packageVersion"));
        }
        return Reply.gatewayOk(body);
    }

    static Reply projectQuery(Store store, Req req) {
        String projectId = req.param("projectId");
        for (Object o : store.object("rn").getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (!p.getString("projectId").equals(projectId)) {
                continue;
            }
            JSONArray versions = p.getJSONArray("versions");
            JSONObject latest = versions.getJSONObject(versions.size() - 1);
            JSONObject body = new JSONObject(true);
            String have = req.param("projectVersion");
            if (version(have) < version(latest.getString("projectVersion"))) {
                JSONObject previous = versions.size() > 1 ? versions.getJSONObject(versions.size() - 2) : null;
                JSONObject from = previous != null && previous.getString("projectVersion").equals(have) ? previous : null;
                byte[] zip = projectZip(projectId, from, latest);
                body.put("url", StartupEndpoints.baseUrl(req) + "rn/package/" + name(projectId, from, latest));
                body.put("md5", md5(zip));
                body.put("type", from == null ? "0" : "1");
                body.put("projectVersion", latest.getString("projectVersion"));
                body.put("commonVersion", store.object("rn").getJSONObject("common").getString("commonVersion"));
                body.put("packageVersion", store.object("rn").getJSONObject("common").getString("packageVersion"));
            }
            return Reply.gatewayOk(body);
        }
        return Reply.gatewayError("3001", "未知的项目" + projectId);
    }

    static Reply minVersions(Store store) {
        JSONArray list = new JSONArray();
        for (Object o : store.object("rn").getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            JSONObject v = new JSONObject(true);
            v.put("RNPCProjectID", p.getString("projectId"));
            v.put("RNPFID", p.getString("minVersion"));
            list.add(v);
        }
        JSONObject body = new JSONObject(true);
        body.put("versionList", list);
        return Reply.gatewayOk(body);
    }

    static byte[] commonZip(JSONObject common) {
        String bundle = common.getString("bundle");
        return zip("common.jsbundle", bundle, "Create", md5(bundle.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] projectZip(String projectId, JSONObject from, JSONObject to) {
        String bundle = to.getString("bundle");
        String md5 = md5(bundle.getBytes(StandardCharsets.UTF_8));
        return from == null ? zip(projectId + ".jsbundle", bundle, "Create", md5)
                : zip(projectId + ".jsbundle", to.getString("patchFromPrevious"), "Merge", md5);
    }

    static byte[] zip(String file, String content, String operation, String md5) {
        String xml = "<operations><operation type=\"" + operation + "\" md5=\"" + md5 + "\" path=\"" + file + "\"/></operations>";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            for (String[] e : new String[][]{{"incrementupdateinfo.xml", xml}, {file, content}}) {
                ZipEntry entry = new ZipEntry(e[0]);
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(e[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
