/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bug tracker of the bug-report module (ZbugAPI, mtools/zbug/): login checks the account's
 * password and issues a sid; getInfo answers the lists a new bug picks from (products, projects,
 * builds, severity, priority, modules, users) for a valid sid; uploadImage stores a picture
 * (Base64 in byteStr) and answers the address it is served at; createBug checks the sid, the
 * title and the picked names and stores the bug with the stored pictures its steps show; logout
 * makes the sid void. Accounts and lists come from zbug.json; sids, pictures and bugs live in the
 * store's state ("zbugSessions", "zbugImages", "zbugBugs").
 */
public class ZbugEndpoints implements Area {

    static final String PATH = "/mtools/zbug/";
    static final String IMAGE_PATH = PATH + "image/";
    private static final Pattern IMG_SRC = Pattern.compile("<img src=\"([^\"]*)\"");

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle(PATH + "login", req -> login(s, req));
        server.handle(PATH + "getInfo", req -> getInfo(s, req));
        server.handle(PATH + "uploadImage", req -> uploadImage(server, s, req));
        server.handle(PATH + "createBug", req -> createBug(s, req));
        server.handle(PATH + "logout", req -> logout(s, req));
    }

    static JSONObject data(Store s) {
        return s.object("zbug");
    }

    /** The account a sid was issued to, or null. */
    static String account(Store s, Req req) {
        String sid = req.param("sid");
        return sid == null ? null : (String) s.state("zbugSessions").get(sid);
    }

    static Reply notLoggedIn() {
        return Reply.error("zbug_401", "未登陆或登陆已过期");
    }

    static Reply login(Store s, Req req) {
        String username = req.param("username");
        String password = req.param("password");
        if (username == null || password == null) {
            return Reply.error("zbug_400", "账号和密码不能为空");
        }
        for (Object o : data(s).getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (username.equals(u.getString("account")) && password.equals(u.getString("password"))) {
                String sid = s.randomHex(16);
                s.state("zbugSessions").put(sid, username);
                JSONObject body = new JSONObject(true);
                body.put("sid", sid);
                body.put("realname", u.getString("realname"));
                return Reply.ok(body);
            }
        }
        return Reply.error("zbug_403", "账号或密码错误");
    }

    static Reply getInfo(Store s, Req req) {
        if (account(s, req) == null) {
            return notLoggedIn();
        }
        JSONObject d = data(s);
        JSONObject body = new JSONObject(true);
        for (String list : new String[] {"products", "projects", "builds", "severity", "pri", "moduleOptionMenu"}) {
            body.put(list, d.getJSONArray(list));
        }
        JSONArray users = new JSONArray();
        for (Object o : d.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            JSONObject pair = new JSONObject(true);
            pair.put("name", u.getString("account"));
            pair.put("value", u.getString("realname"));
            users.add(pair);
        }
        body.put("users", users);
        body.put("projectMembers", users);
        return Reply.ok(body);
    }

    static Reply uploadImage(ReplacementServer server, Store s, Req req) {
        String account = account(s, req);
        if (account == null) {
            return notLoggedIn();
        }
        String byteStr = req.param("byteStr");
        String filename = req.param("filename");
        byte[] image;
        try {
            image = byteStr == null ? null : Base64.getMimeDecoder().decode(byteStr);
        } catch (IllegalArgumentException e) {
            image = null;
        }
        if (image == null || image.length == 0 || filename == null || !filename.matches("[\\w.-]+")) {
            return Reply.error("zbug_400", "图片为空");
        }
        final byte[] stored = image;
        s.state("zbugImages").put(filename, stored);
        server.handle(IMAGE_PATH + filename, r -> Reply.raw(200, contentType(filename), stored));
        String host = req.header("Host");
        JSONObject body = new JSONObject(true);
        body.put("url", "http://" + (host != null ? host : req.localAddress()) + IMAGE_PATH + filename);
        body.put("size", stored.length);
        return Reply.ok(body);
    }

    static String contentType(String filename) {
        String f = filename.toLowerCase();
        return f.endsWith(".jpg") || f.endsWith(".jpeg") ? "image/jpeg" : f.endsWith(".gif") ? "image/gif" : "image/png";
    }

    /** The name of the list entry picked, or null when the list has no such entry. */
    static String picked(JSONObject d, String list, String name) {
        for (Object o : d.getJSONArray(list)) {
            if (((JSONObject) o).getString("name").equals(name)) {
                return name;
            }
        }
        return null;
    }

    static Reply createBug(Store s, Req req) {
        String account = account(s, req);
        if (account == null) {
            return notLoggedIn();
        }
        String title = req.param("title");
        String steps = req.param("steps");
        if (title == null || title.trim().isEmpty()) {
            return Reply.error("zbug_400", "标题不能为空");
        }
        if (steps == null || steps.trim().isEmpty()) {
            return Reply.error("zbug_400", "步骤不能为空");
        }
        JSONObject d = data(s);
        JSONObject bug = new JSONObject(true);
        String[][] lists = {{"product", "products"}, {"project", "projects"}, {"openedBuild", "builds"},
            {"severity", "severity"}, {"pri", "pri"}, {"module", "moduleOptionMenu"}};
        for (String[] l : lists) {
            String v = req.param(l[0]);
            if (v != null && picked(d, l[1], v) == null) {
                return Reply.error("zbug_400", "无效的" + l[0] + ": " + v);
            }
            bug.put(l[0], v);
        }
        for (String person : new String[] {"assignedTo", "mailto"}) {
            String v = req.param(person);
            if (v != null && !hasAccount(d, v)) {
                return Reply.error("zbug_400", "无效的用户: " + v);
            }
            bug.put(person, v);
        }
        // the pictures the steps show, each one the server stored
        Map<String, Object> images = s.state("zbugImages");
        List<String> files = new ArrayList<>();
        Matcher m = IMG_SRC.matcher(steps);
        while (m.find()) {
            String src = m.group(1);
            int i = src.indexOf(IMAGE_PATH);
            String file = i < 0 ? null : src.substring(i + IMAGE_PATH.length());
            if (file == null || !images.containsKey(file)) {
                return Reply.error("zbug_400", "图片不存在: " + src);
            }
            files.add(file);
        }
        Map<String, Object> bugs = s.state("zbugBugs");
        int id;
        synchronized (bugs) {
            id = bugs.size() + 1;
            bug.put("id", id);
            bug.put("title", title.trim());
            bug.put("steps", steps);
            bug.put("keywords", req.param("keywords"));
            bug.put("openedBy", account);
            bug.put("images", files);
            bugs.put(String.valueOf(id), bug);
        }
        JSONObject body = new JSONObject(true);
        body.put("id", id);
        return Reply.ok(body);
    }

    static boolean hasAccount(JSONObject d, String account) {
        for (Object o : d.getJSONArray("users")) {
            if (account.equals(((JSONObject) o).getString("account"))) {
                return true;
            }
        }
        return false;
    }

    static Reply logout(Store s, Req req) {
        String sid = req.param("sid");
        if (sid == null || s.state("zbugSessions").remove(sid) == null) {
            return notLoggedIn();
        }
        return Reply.ok(null);
    }
}
