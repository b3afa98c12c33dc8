/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The shared modules: loginWebByApp confirms a PC web login for the logged-in user ("webLogins"); the push API binds a
 * device's push token to the user, stores tokens per channel ("pushTokens") and a message's read state
 * ("messageStates") and each feedback on a message, arrived (5) or opened (6), by activity and action ("pushFeedback"); uploadVideo keeps a comment video by its checksum ("commentVideos"); the log
 * collector keeps each uploaded batch of behaviour events ("mvtLogs") and the trace collector each batch of monitor
 * entries by its uuid ("traceLogs"), the track collector each decrypted batch by kind and number ("trackLogs"); hotelCommentImg keeps an uploaded hotel photo
 * with its type and hotel ("hotelPhotos"); the gateway's GetCalendarHolidayWithBuJia answers the holidays and make-up
 * working days of calendar.json in date order (the calendars' holiday labels).
 */
public class LibsEndpoints implements Area {

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/user/loginWebByApp", req -> loginWebByApp(s, req));
        server.handle("/messagecenter/savePushToken", req -> savePushToken(s, req));
        server.handle("/messagecenter/bindUserPush", req -> bindUserPush(s, req));
        server.handle("/myaccount/setUserMessageState", req -> setUserMessageState(s, req));
        server.handle("/messagecenter/feedback", req -> feedback(s, req));
        server.handle("/mtools/uploadVideo", req -> uploadVideo(s, server.url(), req));
        server.handle("/newLog/upload", req -> uploadLogs(s, req));
        server.handle("/streamcloud/795/__streamnode.gif", req -> traceLog(s, req));
        for (String kind : new String[] {"SDKPageViewData", "SDKResourceData", "SDKStartData", "SDKSaveEventListData",
                "SDKOrderData", "SDKMemberData"}) {
            server.handle("/wireless/Trajectory/1/" + kind, req -> trackLog(s, kind, req));
        }
        server.handle("/hotel/hotelCommentImg", req -> hotelCommentImg(s, req));
        server.handleGateway("/common/general/CalendarHandler.ashx", "GetCalendarHolidayWithBuJia", req -> holidays(s));
    }

    /**
     * A comment video upload (the video editor): "data" is the video in Base64, "checkSum" its MD5, "hotelComment" the
     * cover image (Base64) and hotel; kept in "commentVideos" by checksum, answered with the video's and cover's URLs.
     */
    static Reply uploadVideo(Store s, String base, Req req) {
        String data = req.param("data");
        String checkSum = req.param("checkSum");
        if (data == null || checkSum == null) {
            return Reply.error("400", "视频不能为空");
        }
        if (!checkSum.equalsIgnoreCase(Protocol.md5(data))) {
            return Reply.error("400", "视频校验失败");
        }
        JSONObject comment = req.params().getJSONObject("hotelComment");
        JSONObject video = new JSONObject(true);
        video.put("hotelId", comment == null ? null : comment.getString("hotelId"));
        video.put("videoUrl", base + "mtools/commentVideo/" + checkSum + ".mp4");
        video.put("imageUrl", base + "mtools/commentVideo/" + checkSum + ".jpg");
        s.state("commentVideos").put(checkSum, video);
        JSONObject body = new JSONObject(true);
        JSONObject commentVideo = new JSONObject(true);
        commentVideo.put("imageUrl", video.getString("imageUrl"));
        commentVideo.put("videoUrl", video.getString("videoUrl"));
        body.put("commentVideo", commentVideo);
        return Reply.ok(body);
    }

    /**
     * A hotel photo upload: the body is the header JSON's length in digits, the header JSON (hotel, photo type,
     * checkSum) and the picture's bytes; the picture is kept when its MD5 is the header's checkSum. Answers Success.
     */
    static Reply hotelCommentImg(Store s, Req req) throws Exception {
        byte[] b = req.body();
        int start = 0;
        while (start < b.length && Character.isDigit(b[start])) {
            start++;
        }
        int end = start;
        boolean inString = false;
        for (int depth = 0; end < b.length; end++) {
            byte c = b[end];
            if (inString) {
                if (c == '\\') {
                    end++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                break;
            }
        }
        JSONObject result = new JSONObject(true);
        if (start == 0 || end >= b.length) {
            result.put("Success", false);
            return Reply.ok(result);
        }
        JSONObject head = com.alibaba.fastjson.JSON.parseObject(new String(b, start, end + 1 - start, "UTF-8"));
        byte[] image = java.util.Arrays.copyOfRange(b, end + 1, b.length);
        StringBuilder md5 = new StringBuilder();
        for (byte d : java.security.MessageDigest.getInstance("MD5").digest(image)) {
            md5.append(Character.forDigit((d >> 4) & 0xf, 16)).append(Character.forDigit(d & 0xf, 16));
        }
        boolean ok = image.length > 0 && md5.toString().equalsIgnoreCase(head.getString("checkSum"));
        if (ok) {
            JSONObject photo = new JSONObject(true);
            photo.put("hotelId", head.getString("HotelId"));
            photo.put("typeId", head.getString("TypeId"));
            photo.put("size", image.length);
            s.state("hotelPhotos").put(md5.toString(), photo);
        }
        result.put("Success", ok);
        return Reply.ok(result);
    }

    /** A batch of behaviour events (MVT): kept under its order of arrival, answered with the count taken. */
    static Reply uploadLogs(Store s, Req req) {
        com.alibaba.fastjson.JSONArray logs = req.params().getJSONArray("logs");
        if (logs == null || logs.isEmpty()) {
            return Reply.error("400", "logs不能为空");
        }
        java.util.Map<String, Object> batches = s.state("mvtLogs");
        synchronized (batches) {
            batches.put(String.valueOf(batches.size() + 1), logs);
        }
        JSONObject body = new JSONObject(true);
        body.put("count", logs.size());
        return Reply.ok(body);
    }

    static Reply holidays(Store s) {
        com.alibaba.fastjson.JSONArray list = (com.alibaba.fastjson.JSONArray) s.object("calendar").getJSONArray("holidays").clone();
        list.sort((a, b) -> ((JSONObject) a).getString("holidayDate").compareTo(((JSONObject) b).getString("holidayDate")));
        JSONObject body = new JSONObject(true);
        body.put("calendarHolidayBJList", list);
        return Reply.gatewayOk(body);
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

    /** A batch of trace monitor entries: the body is the URL-encoded {uuid, data}, data the batch's JSON. */
    static Reply traceLog(Store s, Req req) {
        JSONObject batch;
        try {
            batch = com.alibaba.fastjson.JSON.parseObject(Protocol.urlDecode(req.bodyText()));
        } catch (Exception e) {
            batch = null;
        }
        if (batch == null || batch.getString("uuid") == null || batch.getString("data") == null) {
            return Reply.error("400", "data不能为空");
        }
        s.state("traceLogs").put(batch.getString("uuid"), com.alibaba.fastjson.JSON.parseObject(batch.getString("data")));
        return Reply.ok(new JSONObject());
    }

    /**
     * A batch of track records: the body is the Base64 of the JSON array encrypted with AES/CBC, key and IV the two
     * halves of the SHA-256 of "com.qualerel.crypto.track" (the app's Crypto.encryptTrack).
     */
    static Reply trackLog(Store s, String kind, Req req) {
        com.alibaba.fastjson.JSONArray batch;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest("com.qualerel.crypto.track".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(digest, 0, 16, "AES"),
                    new javax.crypto.spec.IvParameterSpec(digest, 16, 16));
            byte[] plain = cipher.doFinal(java.util.Base64.getDecoder().decode(req.bodyText().trim()));
            batch = com.alibaba.fastjson.JSON.parseArray(new String(plain, java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Reply.error("400", "cannot decrypt: " + e.getMessage());
        }
        java.util.Map<String, Object> kept = s.state("trackLogs");
        synchronized (kept) {
            kept.put(kind + "/" + (kept.size() + 1), batch);
        }
        return Reply.ok(new JSONObject());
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
        s.state("pushTokens").put(device(req) + "/" + req.headValue("AppName"), token);
        JSONObject body = new JSONObject(true);
        body.put("allowPush", req.param("allowPush"));
        return Reply.ok(body);
    }

    static Reply bindUserPush(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        s.state("pushBindings").put(device(req) + "/" + req.headValue("AppName"), user.getString("cardNo"));
        return Reply.ok(new JSONObject());
    }

    static Reply feedback(Store s, Req req) {
        String activeId = req.param("activeId");
        String action = req.param("actionType");
        if (activeId == null || activeId.isEmpty() || action == null || action.isEmpty()) {
            return Reply.error("400", "activeId和actionType不能为空");
        }
        s.state("pushFeedback").put(activeId + "/" + action, req.param("msgId"));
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
