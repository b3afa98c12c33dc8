/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The requests of the login part (AuthApi: user/ and mtools/ endpoints): login security level,
 * password login with a captcha after repeated failures, SMS code login (codes the server issues
 * and checks; a new number is registered), area codes, user info and rank, logout (session
 * ticket made void), password reset (image code, SMS code, new password), change of the bound
 * phone (code to the old number, then to the new one), bindings (travel account, WeChat).
 * Users come from users.json; sessions, codes, failures and bindings live in the store's state.
 */
public class AuthEndpoints implements Area {

    static final String SESSION_TIMEOUT = "session_1001";
    /** Failed passwords of one account after which a captcha is asked for. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/user/loginSecurityLevel", req -> loginSecurityLevel(s, req));
        server.handle("/user/checkNeedVerifyCode", req -> checkNeedVerifyCode(s, req));
        server.handle("/user/securityLogin", req -> securityLogin(s, req));
        server.handle("/user/verifyCodeImage", req -> verifyCodeImage(s, req));
        server.handle("/mtools/getAreaCode", req -> getAreaCode(s, req));
        server.handle("/user/getAreaCode", req -> getAreaCode(s, req));
        server.handle("/user/mobileValidCode", req -> mobileValidCode(s, req));
        server.handle("/user/validCodeLoginV2", req -> validCodeLoginV2(s, req));
        server.handle("/user/needGraphCheckCode", req -> needGraphCheckCode(s, req));
        server.handle("/user/getDynamicLoginCode", req -> getDynamicLoginCode(s, req));
        server.handle("/user/loginByDynamicCode", req -> loginByDynamicCode(s, req));
        server.handle("/user/userInfo", req -> userInfo(s, req));
        server.handle("/user/UserRankInfo", req -> userRankInfo(s, req));
        server.handle("/user/logoutTicket", req -> logoutTicket(s, req));
        server.handle("/user/verifyUserRegisterByMobile", req -> verifyUserRegisterByMobile(s, req));
        server.handle("/user/getCheckCode", req -> getCheckCode(s, req));
        server.handle("/user/getModifyPwdSMSCode", req -> getModifyPwdSMSCode(s, req));
        server.handle("/user/verifyModifyPwdSmsCode", req -> verifyModifyPwdSmsCode(s, req));
        server.handle("/user/modifyPwdArbitray", req -> modifyPwdArbitray(s, req));
        server.handle("/user/getChangeBindingMobileCheckCode", req -> getChangeBindingMobileCheckCode(s, req));
        server.handle("/user/verifyChangeBindingMobileCheckCode", req -> verifyChangeBindingMobileCheckCode(s, req));
        server.handle("/user/editProfile", req -> editProfile(s, req));
        server.handle("/user/bindingStatus", req -> bindingStatus(s, req));
        server.handle("/user/bindingTC", req -> bindingTC(s, req));
        server.handle("/user/isBindingWeChat", req -> isBindingWeChat(s, req));
        server.handle("/user/bindingWeChat", req -> bindingWeChat(s, req));
        server.handle("/user/weChatLogin", req -> weChatLogin(s, req));
        server.handle("/user/updateUserInfo", req -> updateUserInfo(s, req));
    }

    // ---- sessions ----

    /** The session token of a request: its head (SessionToken) or a sessionToken parameter. */
    static String token(Req req) {
        String t = req.headValue("SessionToken");
        return t != null ? t : req.param("sessionToken", "SessionToken");
    }

    /** The logged-in user of the request, or null. */
    static JSONObject sessionUser(Store s, Req req) {
        String cardNo = s.sessionUser(token(req));
        return cardNo == null ? null : s.user(cardNo);
    }

    static Reply sessionTimeout() {
        return Reply.error(SESSION_TIMEOUT, "登陆已经过期，请您重新登陆!");
    }

    /** The login answer: the user's profile and a new session token. */
    static Reply loginAnswer(Store s, JSONObject u, boolean autoRegist) {
        JSONObject body = profile(u);
        body.put("sessionToken", s.issueSession(u.getString("cardNo")));
        body.put("autoRegist", autoRegist);
        return Reply.ok(body);
    }

    static JSONObject profile(JSONObject u) {
        JSONObject body = new JSONObject(true);
        body.put("enUid", u.getString("cardNo"));
        body.put("cardNo", u.getString("cardNo"));
        body.put("name", u.getString("name"));
        body.put("nickName", u.containsKey("nickName") ? u.getString("nickName") : u.getString("name"));
        body.put("phoneNo", u.getString("mobile"));
        body.put("email", u.getString("email"));
        body.put("sex", u.containsKey("sex") ? u.getString("sex") : "");
        return body;
    }

    // ---- password login ----

    static Reply loginSecurityLevel(Store s, Req req) {
        JSONObject body = new JSONObject(true);
        // 1: password and SMS code both allowed (3 would be SMS only)
        body.put("level", 1);
        return Reply.ok(body);
    }

    static Map<String, Object> failures(Store s) {
        return s.state("loginFailures");
    }

    static boolean needsCaptcha(Store s, String userName) {
        Object n = failures(s).get(userName);
        return n != null && (Integer) n >= FAILURES_BEFORE_CAPTCHA;
    }

    /** A new image code; the answer carries the URL of its picture. */
    static JSONObject issueImageCode(Store s, Req req) {
        String id = s.randomHex(6);
        String code = s.randomDigits(4);
        s.state("imageCodes").put(id, code);
        JSONObject body = new JSONObject(true);
        body.put("Url", StartupEndpoints.baseUrl(req) + "user/verifyCodeImage?id=" + id);
        body.put("verifyCodeUrl", body.getString("Url"));
        return body;
    }

    /** Checks and consumes an issued image code (any still unused one). */
    static boolean checkImageCode(Store s, String code, boolean consume) {
        if (code == null) {
            return false;
        }
        for (Map.Entry<String, Object> e : s.state("imageCodes").entrySet()) {
            if (code.equals(e.getValue())) {
                if (consume) {
                    s.state("imageCodes").remove(e.getKey());
                }
                return true;
            }
        }
        return false;
    }

    static Reply checkNeedVerifyCode(Store s, Req req) {
        String userName = req.param("userName");
        if (userName == null) {
            return Reply.error("PARAM_MISSING", "缺少参数userName");
        }
        boolean need = needsCaptcha(s, userName);
        JSONObject body = need ? issueImageCode(s, req) : new JSONObject(true);
        body.put("needVerifyCode", need);
        body.put("level", need ? 2 : 1);
        return Reply.ok(body);
    }

    static Reply securityLogin(Store s, Req req) {
        String userName = req.param("userName");
        String password = req.param("passWord", "password");
        if (userName == null || password == null) {
            return Reply.error("PARAM_MISSING", "请输入账号和密码");
        }
        JSONObject u = s.user(userName);
        if (u == null) {
            return Reply.error("10064", "此账号未注册");
        }
        if (needsCaptcha(s, userName) && !checkImageCode(s, req.param("verifyCode"), true)) {
            Reply r = Reply.error("10010", "验证码错误，请重新输入");
            JSONObject img = issueImageCode(s, req);
            r.json().put("needVerifyCode", true);
            r.json().put("verifyCodeUrl", img.getString("verifyCodeUrl"));
            return r;
        }
        if (!password.equals(u.getString("password"))) {
            Object n = failures(s).get(userName);
            int count = n == null ? 1 : (Integer) n + 1;
            failures(s).put(userName, count);
            return Reply.error("10009", "账号或密码错误，请重新输入");
        }
        failures(s).remove(userName);
        return loginAnswer(s, u, false);
    }

    /** The picture of an issued image code (PNG with its digits). */
    static Reply verifyCodeImage(Store s, Req req) {
        Object code = s.state("imageCodes").get(req.param("id"));
        String text = code == null ? "----" : (String) code;
        BufferedImage img = new BufferedImage(90, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 36);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(text, 12, 27);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (Exception e) {
            return Reply.raw(500, "text/plain", new byte[0]);
        }
        return Reply.raw(200, "image/png", out.toByteArray());
    }

    // ---- area codes ----

    static Reply getAreaCode(Store s, Req req) {
        JSONArray list = new JSONArray();
        list.add(area("", "中国大陆 +86", "^(1[0-9])\\d{9}", 11));
        list.add(area("852", "中国香港 +852", "^852\\d{8}$", 8));
        list.add(area("853", "中国澳门 +853", "^853\\d{8}$", 8));
        list.add(area("886", "中国台湾 +886", "^886\\d{9}$", 9));
        JSONObject body = new JSONObject(true);
        body.put("data", list);
        return Reply.ok(body);
    }

    static JSONObject area(String code, String dsc, String rule, int length) {
        JSONObject a = new JSONObject(true);
        a.put("acCode", code);
        a.put("acDsc", dsc);
        a.put("regRule", rule);
        a.put("length", length);
        a.put("language", 1);
        return a;
    }

    // ---- SMS code login ----

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^(1[0-9])\\d{9}$|^(852|853)\\d{8}$|^886\\d{9}$");
    }

    static Reply mobileValidCode(Store s, Req req) {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) {
            return Reply.error("10011", "手机号格式不正确");
        }
        s.issueSmsCode(mobile, smsPurpose(req.param("type")));
        return Reply.ok(new JSONObject(true));
    }

    /** mobileValidCode's type: 1 login, 3 WeChat account binding a phone, 4 travel account binding. */
    static String smsPurpose(String type) {
        if ("3".equals(type)) {
            return "wxBind";
        }
        if ("4".equals(type)) {
            return "bindTC";
        }
        return "login";
    }

    static Reply validCodeLoginV2(Store s, Req req) {
        return codeLogin(s, req.param("mobile"), req.param("validCode"));
    }

    /** Login with the SMS code issued to the mobile; a new number is registered. */
    static Reply codeLogin(Store s, String mobile, String code) {
        if (mobile == null || code == null) {
            return Reply.error("PARAM_MISSING", "请输入手机号和验证码");
        }
        if (!s.checkSmsCode(mobile, "login", code)) {
            return Reply.error("10012", "验证码错误或已过期，请重新获取");
        }
        JSONObject u = s.user(mobile);
        boolean registered = false;
        if (u == null) {
            // a new number is registered with the login
            u = new JSONObject(true);
            u.put("cardNo", "2400000001" + s.randomDigits(8));
            u.put("mobile", mobile);
            u.put("name", "");
            u.put("userLevel", 1);
            u.put("points", 0);
            s.array("users").add(u);
            registered = true;
        }
        return loginAnswer(s, u, registered);
    }

    // ---- SMS code login of the older page (LoginByDynamicCodeActivity) ----

    /** The older page asks before each code whether an image code is needed: never for SMS codes. */
    static Reply needGraphCheckCode(Store s, Req req) {
        JSONObject body = new JSONObject(true);
        body.put("needVerifyCode", false);
        return Reply.ok(body);
    }

    static Reply getDynamicLoginCode(Store s, Req req) {
        String mobile = req.param("mobileNo");
        if (!isMobile(mobile)) {
            return Reply.error("10011", "手机号格式不正确");
        }
        s.issueSmsCode(mobile, "login");
        return Reply.ok(new JSONObject(true));
    }

    /** As validCodeLoginV2, with the capitalised user fields the older page reads (User.updateUserInfo). */
    static Reply loginByDynamicCode(Store s, Req req) {
        Reply r = codeLogin(s, req.param("mobileNo"), req.param("dynamicCode"));
        if (!r.json.getBooleanValue("IsError")) {
            r.json.put("SessionToken", r.json.getString("sessionToken"));
            r.json.put("Name", r.json.getString("name"));
            r.json.put("NickName", r.json.getString("nickName"));
            r.json.put("PhoneNo", r.json.getString("phoneNo"));
            r.json.put("Email", r.json.getString("email"));
        }
        return r;
    }

    // ---- user info, logout ----

    static Reply userInfo(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        JSONObject body = new JSONObject(true);
        body.put("enUid", u.getString("cardNo"));
        body.put("Name", u.getString("name"));
        body.put("PhoneNo", u.getString("mobile"));
        body.put("Email", u.getString("email"));
        body.put("NickName", u.containsKey("nickName") ? u.getString("nickName") : u.getString("name"));
        return Reply.ok(body);
    }

    static Reply userRankInfo(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        JSONObject body = new JSONObject(true);
        int level = u.getIntValue("userLevel");
        body.put("gradeId", String.valueOf(level));
        body.put("gradeName", MineEndpoints.gradeName(level) + "会员");
        body.put("newMemelevel", level);
        body.put("expTotal", u.getIntValue("points"));
        body.put("expAvailiable", u.getIntValue("points"));
        return Reply.ok(body);
    }

    static Reply logoutTicket(Store s, Req req) {
        String t = token(req);
        if (s.sessionUser(t) == null) {
            return sessionTimeout();
        }
        s.endSession(t);
        return Reply.ok(new JSONObject(true));
    }

    // ---- password reset ----

    static Reply verifyUserRegisterByMobile(Store s, Req req) {
        String mobile = req.param("MobileNo", "mobile");
        if (!isMobile(mobile)) {
            return Reply.error("10011", "手机号格式不正确");
        }
        if (s.user(mobile) == null) {
            return Reply.error("10064", "此手机号未注册");
        }
        return Reply.ok(new JSONObject(true));
    }

    static Reply getCheckCode(Store s, Req req) {
        return Reply.ok(issueImageCode(s, req));
    }

    static Reply getModifyPwdSMSCode(Store s, Req req) {
        String mobile = req.param("MobileNo");
        if (s.user(mobile) == null) {
            return Reply.error("10064", "此手机号未注册");
        }
        if (!checkImageCode(s, req.param("ImgCheckCode"), false)) {
            return Reply.error("10010", "图形验证码错误，请重新输入");
        }
        s.issueSmsCode(mobile, "resetPwd");
        return Reply.ok(new JSONObject(true));
    }

    /** The SMS code of the mobile and purpose, checked without using it up. */
    static boolean peekSmsCode(Store s, String mobile, String purpose, String code) {
        Object issued = s.state("smsCodes").get(purpose + ":" + mobile);
        return issued != null && issued.equals(code);
    }

    static Reply verifyModifyPwdSmsCode(Store s, Req req) {
        String mobile = req.param("MobileNo");
        if (!peekSmsCode(s, mobile, "resetPwd", req.param("SmsCheckCode"))) {
            return Reply.error("10012", "短信验证码错误，请重新输入");
        }
        return Reply.ok(new JSONObject(true));
    }

    static Reply modifyPwdArbitray(Store s, Req req) {
        String mobile = req.param("MobileNo");
        String pwd = req.param("NewPwd");
        JSONObject u = s.user(mobile);
        if (u == null) {
            return Reply.error("10064", "此手机号未注册");
        }
        if (pwd == null || pwd.length() < 6 || pwd.length() > 30) {
            return Reply.error("10013", "密码长度为6-30位");
        }
        if (!pwd.equals(req.param("NewPwdDupicate"))) {
            return Reply.error("10014", "两次输入的密码不一致");
        }
        if (!s.checkSmsCode(mobile, "resetPwd", req.param("SmsCheckCode"))) {
            return Reply.error("10012", "短信验证码错误，请重新获取");
        }
        u.put("password", pwd);
        failures(s).remove(mobile);
        return Reply.ok(new JSONObject(true));
    }

    // ---- change of the bound phone ----

    static Reply getChangeBindingMobileCheckCode(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        String mobile = req.param("mobileNo");
        boolean first = !"false".equalsIgnoreCase(req.param("isFirst"));
        if (first) {
            if (mobile == null || !mobile.equals(u.getString("mobile"))) {
                return Reply.error("10015", "请使用当前绑定的手机号");
            }
            s.issueSmsCode(mobile, "bindOld");
        } else {
            if (!isMobile(mobile)) {
                return Reply.error("10011", "手机号格式不正确");
            }
            JSONObject other = s.user(mobile);
            if (other != null) {
                return Reply.error("10016", "该手机号已被其他账号绑定");
            }
            s.issueSmsCode(mobile, "bindNew");
        }
        return Reply.ok(new JSONObject(true));
    }

    static Reply verifyChangeBindingMobileCheckCode(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        if (!s.checkSmsCode(u.getString("mobile"), "bindOld", req.param("checkcode"))) {
            return Reply.error("10012", "验证码错误，请重新输入");
        }
        s.state("oldPhoneVerified").put(u.getString("cardNo"), Boolean.TRUE);
        return Reply.ok(new JSONObject(true));
    }

    static Reply editProfile(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        if ("true".equalsIgnoreCase(req.param("isChangeBindingMobile"))) {
            String mobile = req.param("phoneNo");
            if (s.state("oldPhoneVerified").get(u.getString("cardNo")) == null) {
                return Reply.error("10017", "请先验证原手机号");
            }
            if (s.user(mobile) != null) {
                return Reply.error("10016", "该手机号已被其他账号绑定");
            }
            if (!s.checkSmsCode(mobile, "bindNew", req.param("checkcode"))) {
                return Reply.error("10012", "验证码错误，请重新输入");
            }
            s.state("oldPhoneVerified").remove(u.getString("cardNo"));
            u.put("mobile", mobile);
        }
        String[][] fields = {{"Name", "name"}, {"nickName", "nickName"}, {"Sex", "sex"}, {"Email", "email"}};
        for (String[] f : fields) {
            String v = req.param(f[0]);
            if (v != null) {
                u.put(f[1], v);
            }
        }
        return Reply.ok(profile(u));
    }

    // ---- bindings ----

    static Map<String, Object> bindings(Store s, JSONObject u) {
        @SuppressWarnings("unchecked")
        Map<String, Object> b = (Map<String, Object>) s.state("bindings").get(u.getString("cardNo"));
        if (b == null) {
            b = new JSONObject(true);
            s.state("bindings").put(u.getString("cardNo"), b);
        }
        return b;
    }

    /** The user a WeChat account (openId) is bound to, or null. */
    static JSONObject wxUser(Store s, String openId) {
        if (openId == null) {
            return null;
        }
        for (Map.Entry<String, Object> e : s.state("bindings").entrySet()) {
            if (openId.equals(((Map<?, ?>) e.getValue()).get("wx"))) {
                return s.user(e.getKey());
            }
        }
        return null;
    }

    /** The WeChat requests carry token = MD5(openId + the app's salt). */
    static boolean wxTokenOk(String openId, String token) {
        return openId != null && token != null
                && token.equalsIgnoreCase(Protocol.md5(openId + "TOKEN_SALT_PLACEHOLDER"));
    }

    static Reply bindingStatus(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        Map<String, Object> b = bindings(s, u);
        JSONObject body = new JSONObject(true);
        body.put("tcBindingStatus", b.containsKey("tc"));
        body.put("tcAccount", b.get("tc"));
        body.put("weChatBindingStatus", b.containsKey("wx"));
        return Reply.ok(body);
    }

    static Reply bindingTC(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) {
            return Reply.error("10011", "手机号格式不正确");
        }
        if (!s.checkSmsCode(mobile, "bindTC", req.param("smsCode"))) {
            return Reply.error("10012", "验证码错误，请重新输入");
        }
        bindings(s, u).put("tc", mobile);
        return Reply.ok(new JSONObject(true));
    }

    /** Is this WeChat account bound? If so, its user is logged in. */
    static Reply isBindingWeChat(Store s, Req req) {
        String openId = req.param("openID", "openId");
        if (!wxTokenOk(openId, req.param("token"))) {
            return Reply.error("10018", "微信授权校验失败");
        }
        JSONObject u = wxUser(s, openId);
        if (u == null) {
            JSONObject body = new JSONObject(true);
            body.put("isBind", false);
            return Reply.ok(body);
        }
        Reply r = loginAnswer(s, u, false);
        r.json().put("isBind", true);
        return r;
    }

    /** WeChat login with a phone: the code the server sent (type 3) binds the account to that phone's user. */
    static Reply weChatLogin(Store s, Req req) {
        String openId = req.param("openId", "openID");
        String mobile = req.param("mobile");
        if (!wxTokenOk(openId, req.param("token"))) {
            return Reply.error("10018", "微信授权校验失败");
        }
        if (!s.checkSmsCode(mobile, "wxBind", req.param("smsCode"))) {
            return Reply.error("10012", "验证码错误，请重新输入");
        }
        JSONObject u = s.user(mobile);
        boolean registered = false;
        if (u == null) {
            u = new JSONObject(true);
            u.put("cardNo", "2400000001" + s.randomDigits(8));
            u.put("mobile", mobile);
            u.put("name", "");
            u.put("userLevel", 1);
            u.put("points", 0);
            s.array("users").add(u);
            registered = true;
        }
        bindings(s, u).put("wx", openId);
        return loginAnswer(s, u, registered);
    }

    static Reply bindingWeChat(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        String openId = req.param("openId", "openID");
        if (openId == null) {
            return Reply.error("PARAM_MISSING", "缺少微信授权信息");
        }
        JSONObject other = wxUser(s, openId);
        if (other != null && !other.getString("cardNo").equals(u.getString("cardNo"))) {
            return Reply.error("10019", "该微信已绑定其他账号");
        }
        bindings(s, u).put("wx", openId);
        return Reply.ok(new JSONObject(true));
    }

    static Reply updateUserInfo(Store s, Req req) {
        JSONObject u = sessionUser(s, req);
        if (u == null) {
            return sessionTimeout();
        }
        String nick = req.param("nickName");
        if (nick != null) {
            u.put("nickName", nick);
        }
        String sex = req.param("sex");
        if (sex != null) {
            u.put("sex", sex);
        }
        return Reply.ok(profile(u));
    }
}
