/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * The requests of the payment counters (PaymentApi, PaymentExtraApi): a pay token for an order
 * waiting for payment (the trade), the order's pay products, bank card types, the user's cash
 * account, card bin check of a new card, SMS codes for a quick card payment (issued here and
 * checked at pay), and pay: the parts of a payment (cash account, points, card, third party) must
 * add up to the trade's amount (a guaranteed order's trade is its guarantee); a card or cash-account
 * payment completes the trade and marks the order paid (a guaranteed one confirmed), a third-party product (Alipay, WeChat, QQ wallet, CMB) only answers its pay URL and
 * the trade stays unpaid until that service reports back (it never does here). The new counter's
 * queryTradeStatus answers the trade's state. Trades live in the store's state "payTrades",
 * keyed by trade number.
 */
public class PaymentEndpoints implements Area {

    static final String PURPOSE_PAY = "pay";
    /** Pay products offered for every order: code, sub code, product id, name. */
    static final Object[][] PRODUCTS = {
            {"4201", "1", 4201, "支付宝"},
            {"4222", "4311", 4222, "微信支付"},
            {"4224", "1", 4224, "QQ钱包"},
            {"4226", "1", 4226, "招商银行一网通"},
            {"0", "0", 0, "银行卡"},
            {"2100", "1", 2100, "同同宝"},
    };
    /** Card bins the card pay knows: bin, bank id, bank name, card type (1 credit, 2 debit, 0 overseas credit). */
    static final Object[][] BINS = {
            {"622202", 1, "工商银行", 2},
            {"622588", 2, "招商银行", 2},
            {"436742", 3, "建设银行", 1},
            {"622848", 4, "农业银行", 2},
            {"411111", 5, "VISA", 0},
    };

    /** The risk-control data an overseas card pays with: what the card check asks for, and the fields pay requires. */
    static final JSONObject RISK_DATA = JSONObject.parseObject("{\"needEmail\":1,\"needTel\":1}");
    static final String[] RISK_FIELDS = {"email", "cust_home_phone"};

    @Override
    public void register(ReplacementServer server) {
        final Store s = server.store();
        server.handle("/hotel/getPayToken", req -> payToken(s, req));
        server.handle("/tuan/getBefundToken", req -> payToken(s, req));
        server.handle("/myelong/getOrderAmount", req -> payToken(s, req));
        server.handle("/myelong/getPayProdsByOrderIdV3", req -> payProducts(s, req));
        server.handle("/myelong/getPayProdsByOrderId", req -> payProducts(s, req));
        server.handle("/myelong/getBankCardTypeList", req -> bankCardTypes());
        server.handle("/myelong/cashAmountByBizType", req -> cashAmount(s, req));
        server.handle("/myelong/getPointConfigs", req -> Reply.ok(new JSONObject()));
        server.handle("/myelong/creditCardValidation", req -> cardValidation(req));
        server.handle("/myelong/sms", req -> paySms(s, req));
        server.handle("/myelong/pay", req -> pay(s, req));
        server.handle("/myelong/verifyCashAccountPwd", req -> verifyCashPassword(s, req));
        server.handle("/myelong/getZHYWTPayStatus", req -> cmbPayStatus(s, req));
        server.handle("/myelong/getCountryList", req -> countryList(req));
        server.handle("/myelong/getTtbaoPrePay", req -> ttbPrePay(s, req));
        server.handle("/myelong/verifyPayPwd", req -> ttbVerifyPassword(s, req));
        server.handle("/myelong/getPaySmsValidCode", req -> ttbSms(s, req));
        server.handle("/myelong/loginSms", req -> airChinaSms(s, req));
        server.handle("/myelong/loginConfirm", req -> airChinaLogin(s, req));
        server.handle("/appCashier/app/queryTradeStatus", req -> tradeStatus(s, req));
        server.handle("/mtools/getAppCashierUrl", req -> cashierUrl(s, req));
        server.handle("/myelong/validBookingCardBin", req -> bookingCardBin(req));
        server.handle("/myelong/bookingPay", req -> bookingPay(s, req));
        server.handle("/appCashier/app/products", req -> cashierProducts(s, req));
        server.handle("/appCashier/app/bankCardBinValidate", req -> cashierCardBin(req));
        server.handle("/appCashierPci/app/bindBankCard", req -> cashierBindCard(s, req));
        server.handle("/appCashier/app/fastPaySms", req -> cashierSms(s, req));
        server.handle("/appCashier/app/pay", req -> cashierPay(s, req));
    }

    // ---- trades ----

    static Map<String, Object> trades(Store s) {
        return s.state("payTrades");
    }

    static JSONObject trade(Store s, String tradeNo) {
        return tradeNo == null ? null : (JSONObject) trades(s).get(tradeNo);
    }

    /** The trade of an order: the one already open, or a new one over what the order still owes. */
    static JSONObject openTrade(Store s, JSONObject order) {
        for (Object t : trades(s).values()) {
            JSONObject trade = (JSONObject) t;
            if (trade.getLongValue("orderId") == order.getLongValue("orderId") && "WAIT_PAY".equals(trade.getString("status"))) {
                return trade;
            }
        }
        JSONObject trade = new JSONObject();
        trade.put("tradeNo", order.getLongValue("orderId") + s.randomDigits(6));
        trade.put("orderId", order.getLongValue("orderId"));
        trade.put("amount", money(owed(order)));
        trade.put("status", "WAIT_PAY");
        trades(s).put(trade.getString("tradeNo"), trade);
        return trade;
    }

    /** What an order waiting for payment owes: its guarantee, or what is left of its price. */
    static double owed(JSONObject order) {
        return order.containsKey("guaranteeAmount") ? order.getDoubleValue("guaranteeAmount")
                : order.getDoubleValue("totalPrice") - order.getDoubleValue("paidAmount");
    }

    /** A completed trade settles its order: a guarantee confirms the booking, a payment pays it. */
    static void settle(Store s, JSONObject trade) {
        JSONObject order = s.order(trade.getLongValue("orderId"));
        if (order.containsKey("guaranteeAmount")) {
            guarantee(order, trade);
            return;
        }
        order.put("paidAmount", money(order.getDoubleValue("paidAmount") + trade.getDoubleValue("amount")));
        order.put("status", "PAID");
    }

    static JSONObject order(Store s, String orderId) {
        if (orderId == null || !orderId.trim().matches("\\d+")) {
            return null;
        }
        return s.order(Long.parseLong(orderId.trim()));
    }

    static Reply payToken(Store s, Req req) {
        JSONObject order = order(s, req.param("OrderId", "orderId", "OrderID"));
        if (order == null) {
            return Reply.error("pay_1001", "订单不存在");
        }
        if (!"WAIT_PAY".equals(order.getString("status"))) {
            return Reply.error("pay_1002", "订单无需支付");
        }
        JSONObject trade = openTrade(s, order);
        JSONObject body = new JSONObject();
        body.put("tradeNo", trade.getString("tradeNo"));
        body.put("notifyUrl", "https://pay-notify.example/hotel/" + order.getLongValue("orderId"));
        body.put("totalPrice", trade.getDoubleValue("amount"));
        JSONArray cards = new JSONArray();
        for (Object[] t : BOOKING_CARDS) {
            JSONObject card = new JSONObject();
            card.put("creditCardCode", t[0]);
            card.put("creditCardDesc", t[1]);
            cards.add(card);
        }
        body.put("bookingCreditCardInfo", cards);
        return Reply.ok(body);
    }

    static Reply payProducts(Store s, Req req) {
        JSONObject order = order(s, req.param("orderId", "OrderId"));
        if (order == null) {
            return Reply.error("pay_1001", "订单不存在");
        }
        JSONObject trade = trade(s, req.param("tradeToken", "tradeNo"));
        if (trade == null) {
            trade = openTrade(s, order);
        }
        JSONArray list = new JSONArray();
        for (Object[] p : PRODUCTS) {
            JSONObject info = new JSONObject();
            info.put("productCode", p[0]);
            info.put("productSubCode", p[1]);
            info.put("paymentProductId", p[2]);
            info.put("name", p[3]);
            info.put("productNameCn", p[3]);
            info.put("status", true);
            info.put("supportCaFlag", true);
            info.put("totalPrice", trade.getDoubleValue("amount"));
            list.add(info);
        }
        JSONObject body = new JSONObject();
        body.put("paymentSortInfos", list);
        // the counter lists its rows from the recommended (and other) products: all are offered as recommended
        body.put("recommendPaymentSortInfos", list);
        body.put("defaultRecommendCount", list.size());
        body.put("orderAmount", order.getDoubleValue("totalPrice"));
        body.put("payAmount", trade.getDoubleValue("amount"));
        // the cash account's part already paid on this trade (a pay completes a trade whole, so none)
        body.put("caAmount", 0);
        body.put("pointAmount", 0);
        body.put("usePointsType", 0);
        JSONObject points = new JSONObject();
        points.put("pointsRate", AIR_CHINA_RATE);
        body.put("pointsInfo", points);
        body.put("defaultDisplayCount", list.size());
        return Reply.ok(body);
    }

    static Reply bankCardTypes() {
        JSONArray list = new JSONArray();
        for (Object[] b : BINS) {
            JSONObject t = new JSONObject();
            t.put("id", b[1]);
            t.put("name", b[2]);
            list.add(t);
        }
        JSONObject body = new JSONObject();
        body.put("bankCardTypeList", list);
        return Reply.ok(body);
    }

    // ---- cash account ----

    static double cashBalance(Store s, JSONObject user) {
        Object spent = s.state("cashSpent").get(user.getString("cardNo"));
        return money(user.getDoubleValue("cashAmount") - (spent == null ? 0 : (Double) spent));
    }

    static Reply cashAmount(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        double balance = cashBalance(s, user);
        JSONObject body = new JSONObject();
        body.put("remainingAmount", balance);
        body.put("cacheAccountAvailable", balance > 0);
        body.put("existPaymentPassword", user.getBooleanValue("hasPaymentPassword"));
        body.put("CashAmount", balance);
        body.put("ExistPaymentPassword", user.getBooleanValue("hasPaymentPassword"));
        return Reply.ok(body);
    }

    static Reply verifyCashPassword(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        String pwd = plain(req.param("Pwd", "pwd", "password"));
        if (!user.getBooleanValue("hasPaymentPassword") || pwd == null || !pwd.equals(user.getString("payPassword"))) {
            return Reply.error("pay_2001", "支付密码错误");
        }
        JSONObject body = new JSONObject();
        body.put("IsSuccess", true);
        return Reply.ok(body);
    }

    // ---- cards ----

    /** A card number as the app sends it: digits, or the transport form (Base64 of the digits). */
    static String plain(String value) {
        if (value == null) {
            return null;
        }
        String v = value.replace(" ", "");
        if (v.matches("\\d+")) {
            return v;
        }
        try {
            return new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static Object[] bin(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return null;
        }
        for (Object[] b : BINS) {
            if (cardNo.startsWith((String) b[0])) {
                return b;
            }
        }
        return null;
    }

    static Reply cardValidation(Req req) {
        String cardNo = plain(req.param("bankcardNo", "BankcardNo", "bankCardNo"));
        Object[] b = bin(cardNo);
        JSONObject body = new JSONObject();
        if (b == null) {
            body.put("validResult", 0);
            body.put("validDescMessage", cardNo != null && cardNo.matches("\\d{16,19}") ? "暂不支持该银行的卡" : "请输入正确的银行卡号");
            return Reply.ok(body);
        }
        int type = (Integer) b[3];
        body.put("validResult", 1);
        body.put("cardCategoryId", b[1]);
        body.put("bankcardType", type);
        body.put("paymentProductId", 0);
        body.put("productCode", "0");
        body.put("productSubCode", String.valueOf(type));
        body.put("needCardHolders", 1);
        body.put("needCardHoldersPhone", 1);
        body.put("needCertificateNo", type == 0 ? 0 : 1);
        body.put("needCvv", type == 2 ? 0 : 1);
        body.put("needExpireDate", type == 2 ? 0 : 1);
        body.put("needPhoneVerificationCode", type == 0 ? 0 : 1);
        if (type == 0) {
            // an overseas card: the holder's risk-control data is asked for before pay
            body.put("internationalCard", 1);
            body.put("collectIntercardInfo", 1);
            body.put("riskControlEntity", RISK_DATA);
        }
        body.put("supportCa", 1);
        body.put("bankServiceRate", 0);
        JSONArray certs = new JSONArray();
        JSONObject idCard = new JSONObject();
        idCard.put("certificateTypeId", 0);
        idCard.put("certificateTypeName", "身份证");
        certs.add(idCard);
        body.put("supportCardTypeList", certs);
        return Reply.ok(body);
    }

    static Reply paySms(Store s, Req req) {
        JSONObject trade = trade(s, req.param("tradeNo", "trade_no"));
        if (trade == null || !"WAIT_PAY".equals(trade.getString("status"))) {
            return Reply.error("pay_1003", "交易不存在或已支付");
        }
        String phone = req.param("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.error("pay_1004", "请输入正确的手机号码");
        }
        if (bin(plain(req.param("bankCardNo"))) == null) {
            return Reply.error("pay_1005", "请输入正确的银行卡号");
        }
        s.issueSmsCode(phone, PURPOSE_PAY);
        String fastTradeNo = "F" + s.randomDigits(10);
        trade.put("fastTradeNo", fastTradeNo);
        trade.put("fastPhone", phone);
        JSONObject body = new JSONObject();
        body.put("fastTradeNo", fastTradeNo);
        return Reply.ok(body);
    }

    // ---- pay ----

    static Reply pay(Store s, Req req) {
        JSONObject p = req.params();
        JSONObject trade = trade(s, p.getString("trade_no"));
        if (trade == null) {
            return Reply.error("pay_1003", "交易不存在");
        }
        if (!"WAIT_PAY".equals(trade.getString("status"))) {
            return Reply.error("pay_1006", "订单已支付");
        }
        if (!String.valueOf(trade.getLongValue("orderId")).equals(p.getString("order_id"))) {
            return Reply.error("pay_1007", "交易与订单不符");
        }
        double amount = trade.getDoubleValue("amount");
        if (Math.abs(p.getDoubleValue("total_amt") - amount) > 0.005) {
            return Reply.error("pay_1008", "支付金额与订单金额不符");
        }
        double sum = 0;
        double cash = 0;
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        JSONObject ca = p.getJSONObject("ca");
        if (ca != null) {
            cash = ca.getDoubleValue("ca_amt");
            if (user == null) {
                return AuthEndpoints.sessionTimeout();
            }
            if (cash > cashBalance(s, user) + 0.005) {
                return Reply.error("pay_2002", "现金账户余额不足");
            }
            sum += cash;
        }
        JSONObject point = p.getJSONObject("point");
        if (point != null) {
            sum += point.getDoubleValue("point_amt");
        }
        JSONObject mileage = p.getJSONObject("mileage");
        if (mileage != null) {
            // Air China miles: the member bound to this trade, at the rate, within the balance
            Object[] member = airChinaMember((String) trade.get("airChinaMember"));
            int miles = mileage.getIntValue("points");
            if (member == null || miles > (Integer) member[2] || mileage.getIntValue("pointsAmt") > miles * AIR_CHINA_RATE + 0.005) {
                return Reply.error("pay_1012", "里程抵扣无效");
            }
            sum += mileage.getIntValue("pointsAmt");
        }
        JSONObject dc = p.getJSONObject("dc");
        JSONObject cc = p.getJSONObject("cc");
        JSONObject fast = p.getJSONObject("fast");
        String card = null;
        if (cc != null) {
            JSONObject info = cc.getJSONObject("creditcard");
            card = plain(info == null ? null : info.getString("CreditCardNumber"));
            if (bin(card) == null) {
                return Reply.error("pay_1005", "请输入正确的银行卡号");
            }
            if ((Integer) bin(card)[3] == 0) {
                JSONObject ext = info.getJSONObject("extCardInfo");
                for (String field : RISK_FIELDS) {
                    if (ext == null || ext.getString(field) == null || ext.getString(field).trim().isEmpty()) {
                        return Reply.error("pay_1011", "请补充持卡人信息");
                    }
                }
            }
            sum += cc.getDoubleValue("cc_amt");
        } else if (fast != null) {
            card = plain(fast.getString("bankCardNo"));
            if (bin(card) == null) {
                return Reply.error("pay_1005", "请输入正确的银行卡号");
            }
            if (fast.getString("fastTradeNo") == null || !fast.getString("fastTradeNo").equals(trade.getString("fastTradeNo"))) {
                return Reply.error("pay_1009", "请先获取短信验证码");
            }
            if (!s.checkSmsCode(trade.getString("fastPhone"), PURPOSE_PAY, fast.getString("smsVerify"))) {
                return Reply.error("pay_1010", "短信验证码错误");
            }
            sum += fast.getDoubleValue("fastAmt");
        } else if (dc != null) {
            sum += dc.getDoubleValue("dc_amt");
        }
        if (Math.abs(money(sum) - amount) > 0.005) {
            return Reply.error("pay_1008", "支付金额与订单金额不符");
        }
        JSONObject body = new JSONObject();
        if (dc != null && dc.getIntValue("payment_provider_id") == TTB) {
            // the wallet pays once the code sent to the holder's phone comes back
            if (user == null) {
                return AuthEndpoints.sessionTimeout();
            }
            if (!s.checkSmsCode(user.getString("mobile"), PURPOSE_TTB, dc.getString("sms_code"))) {
                return Reply.error("pay_1010", "短信验证码错误");
            }
        } else if (dc != null && cc == null && fast == null) {
            // third-party product: the service pays, the trade waits for its report
            trade.put("provider", dc.getIntValue("payment_provider_id"));
            body.put("pay_url", thirdPayUrl(dc.getIntValue("payment_provider_id"), trade, s));
            body.put("tradeNo", trade.getString("tradeNo"));
            return Reply.ok(body);
        }
        if (cash > 0) {
            Map<String, Object> spent = s.state("cashSpent");
            Object before = spent.get(user.getString("cardNo"));
            spent.put(user.getString("cardNo"), money((before == null ? 0 : (Double) before) + cash));
        }
        trade.put("status", "PAID");
        trade.put("card", card == null ? null : card.substring(card.length() - 4));
        settle(s, trade);
        body.put("tradeNo", trade.getString("tradeNo"));
        body.put("payStatus", 1);
        return Reply.ok(body);
    }

    /** What the pay service's SDK takes: WeChat and QQ wallet a JSON of the prepared order, the others a page URL. */
    static String thirdPayUrl(int provider, JSONObject trade, Store s) {
        String tradeNo = trade.getString("tradeNo");
        String nonce = s.randomDigits(8);
        long time = System.currentTimeMillis() / 1000;
        String sign = Integer.toHexString((tradeNo + nonce + time).hashCode());
        JSONObject p = new JSONObject();
        if (provider == 4222) {
            p.put("partnerId", "1900000109");
            p.put("prepayId", "wx" + tradeNo);
            p.put("nonceStr", nonce);
            p.put("timeStamp", String.valueOf(time));
            p.put("package", "Sign=WXPay");
            p.put("sign", sign);
            return p.toJSONString();
        }
        if (provider == 4224) {
            p.put("appId", "qq-pay-app");
            p.put("bargainorId", "1900000109");
            p.put("tokenId", "qq" + tradeNo);
            p.put("serialNumber", tradeNo);
            p.put("nonce", nonce);
            p.put("timeStamp", time);
            p.put("sig", sign);
            p.put("sigType", "HMAC-SHA1");
            return p.toJSONString();
        }
        return "https://cashier.example/third/" + provider + "?trade=" + tradeNo;
    }

    // ---- TongTongBao (the user's own wallet): charge token for the trade, pay password, SMS code to the user's phone ----

    static final int TTB = 2100;
    static final String PURPOSE_TTB = "ttb";

    static Reply ttbPrePay(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        JSONObject trade = trade(s, req.param("tradeToken"));
        if (trade == null || !"WAIT_PAY".equals(trade.getString("status"))) {
            return Reply.error("pay_1003", "交易不存在或已支付");
        }
        String token = "C" + s.randomDigits(12);
        trade.put("chargeToken", token);
        JSONObject body = new JSONObject();
        body.put("charge_token", token);
        body.put("payPwdFlag", user.getBooleanValue("hasPaymentPassword") ? "Y" : "N");
        return Reply.ok(body);
    }

    static JSONObject chargedTrade(Store s, String token) {
        for (Object t : trades(s).values()) {
            if (token != null && token.equals(((JSONObject) t).getString("chargeToken"))) {
                return (JSONObject) t;
            }
        }
        return null;
    }

    static Reply ttbVerifyPassword(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        if (chargedTrade(s, req.param("chargeToken")) == null) {
            return Reply.error("pay_1003", "交易凭证无效");
        }
        String pwd = plain(req.param("payPwd"));
        if (pwd == null || !pwd.equals(user.getString("payPassword"))) {
            return Reply.error("pay_2001", "支付密码错误");
        }
        s.issueSmsCode(user.getString("mobile"), PURPOSE_TTB);
        JSONObject body = new JSONObject();
        body.put("mobileNo", user.getString("mobile"));
        return Reply.ok(body);
    }

    static Reply ttbSms(Store s, Req req) {
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user == null) {
            return AuthEndpoints.sessionTimeout();
        }
        if (trade(s, req.param("trade_no")) == null) {
            return Reply.error("pay_1003", "交易不存在");
        }
        s.issueSmsCode(user.getString("mobile"), PURPOSE_TTB);
        return Reply.ok(new JSONObject());
    }

    // ---- Air China miles (stands in for the airline's member service): SMS code to the member, bind to the trade ----

    /** Members: name, id card number, miles. */
    static final Object[][] AIR_CHINA_MEMBERS = {{"李雷", "110101199001011234", 20000}};
    /** Yuan per mile. */
    static final double AIR_CHINA_RATE = 0.05;
    static final String PURPOSE_AIR_CHINA = "airchina";

    static Object[] airChinaMember(String idNo) {
        for (Object[] m : AIR_CHINA_MEMBERS) {
            if (m[1].equals(idNo)) {
                return m;
            }
        }
        return null;
    }

    static Reply airChinaSms(Store s, Req req) {
        Object[] member = airChinaMember(req.param("idNo"));
        if (member == null || !member[0].equals(req.param("nameCn"))) {
            return Reply.error("pay_4001", "未找到凤凰知音会员");
        }
        s.issueSmsCode((String) member[1], PURPOSE_AIR_CHINA);
        s.state("airChina").put("pending", member[1]);
        return Reply.ok(new JSONObject());
    }

    static Reply airChinaLogin(Store s, Req req) {
        String idNo = (String) s.state("airChina").get("pending");
        JSONObject trade = trade(s, req.param("tradeNo"));
        if (trade == null) {
            return Reply.error("pay_1003", "交易不存在");
        }
        if (idNo == null || !s.checkSmsCode(idNo, PURPOSE_AIR_CHINA, req.param("smsCode"))) {
            return Reply.error("pay_1010", "短信验证码错误");
        }
        trade.put("airChinaMember", idNo);
        JSONObject body = new JSONObject();
        body.put("bindStatus", 1);
        body.put("pointsBalance", airChinaMember(idNo)[2]);
        body.put("pointsRate", AIR_CHINA_RATE);
        return Reply.ok(body);
    }

    /** Countries the risk-control page offers (holder's nationality, card and billing country), sent again only when the app's copy is older. */
    static final String[][] COUNTRIES = {{"China", "CN"}, {"Japan", "JP"}, {"Singapore", "SG"}, {"United Kingdom", "GB"}, {"United States", "US"}};
    static final String COUNTRY_VERSION = "1";

    static Reply countryList(Req req) {
        JSONObject body = new JSONObject();
        boolean update = !COUNTRY_VERSION.equals(req.param("dataVersion"));
        body.put("dataVersion", COUNTRY_VERSION);
        body.put("isNeedUpdata", update);
        if (update) {
            JSONArray list = new JSONArray();
            for (String[] c : COUNTRIES) {
                JSONObject cell = new JSONObject();
                cell.put("name", c[0]);
                cell.put("code", c[1]);
                list.add(cell);
            }
            body.put("countryList", list);
        }
        return Reply.ok(body);
    }

    /** CMB (一网通) trade state: resultCode 1 once the trade is paid. */
    static Reply cmbPayStatus(Store s, Req req) {
        JSONObject trade = trade(s, req.param("tradeNo"));
        if (trade == null) {
            return Reply.error("pay_1003", "交易不存在");
        }
        JSONObject body = new JSONObject();
        body.put("resultCode", "PAID".equals(trade.getString("status")) ? 1 : 0);
        return Reply.ok(body);
    }

    /** The cashier's own fields ({"code","msg","data"}; code "0" = paid) for the new counter's result page. */
    static Reply tradeStatus(Store s, Req req) {
        JSONObject trade = trade(s, req.param("key", "tradeNo", "trade_no", "outTradeNo"));
        JSONObject answer = new JSONObject();
        if (trade == null) {
            answer.put("code", "1003");
            answer.put("msg", "交易不存在");
        } else {
            boolean paid = "PAID".equals(trade.getString("status"));
            answer.put("code", paid ? "0" : "2001");
            answer.put("msg", paid ? "支付成功" : "交易处理中");
            JSONObject data = new JSONObject();
            data.put("tradeNo", trade.getString("tradeNo"));
            data.put("tradeStatus", paid ? 1 : 0);
            answer.put("data", data);
        }
        return Reply.ok(answer);
    }

    // ---- the new cashier (key = the trade number; its own fields {"code","msg","data"} inside the envelope) ----

    static final String CA = "CA";
    static final String CARD = "JinFu-Fast";
    /** Third-party products of the new cashier: code, name; the service pays, never here. */
    static final String[][] THIRD = {{"Ali-App", "支付宝"}, {"WeChat-App", "微信支付"}, {"QQApp", "QQ钱包"}};

    static Reply cashier(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        answer.put("msg", "成功");
        answer.put("success", true);
        answer.put("data", data);
        return Reply.ok(answer);
    }

    static Reply cashierError(String code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("success", false);
        return Reply.ok(answer);
    }

    /** The cashier key of an order waiting for payment: the number of its open trade. */
    static Reply cashierUrl(Store s, Req req) {
        JSONObject order = order(s, req.param("orderId", "OrderId"));
        if (order == null) {
            return Reply.error("pay_1001", "订单不存在");
        }
        if (!"WAIT_PAY".equals(order.getString("status"))) {
            return Reply.error("pay_1002", "订单无需支付");
        }
        JSONObject key = new JSONObject();
        key.put("key", openTrade(s, order).getString("tradeNo"));
        key.put("cashierType", "hotel");
        JSONObject body = new JSONObject();
        body.put("cashierUrl", key.toJSONString());
        body.put("internationalOrder", false);
        body.put("payment", 1);
        return Reply.ok(body);
    }

    static JSONObject product(String code, String name) {
        JSONObject p = new JSONObject();
        p.put("productCode", code);
        p.put("productDisplayName", name);
        p.put("channelCode", code);
        return p;
    }

    static JSONObject group(String code, String name, JSONArray products) {
        JSONObject g = new JSONObject();
        g.put("categoryCode", code);
        g.put("categoryDisplayName", name);
        g.put("productList", products);
        return g;
    }

    static Reply cashierProducts(Store s, Req req) {
        JSONObject trade = trade(s, req.param("key"));
        if (trade == null) {
            return cashierError("1003", "交易不存在");
        }
        JSONObject order = s.order(trade.getLongValue("orderId"));
        double amount = trade.getDoubleValue("amount");
        JSONArray recommend = new JSONArray();
        recommend.add(product(THIRD[0][0], THIRD[0][1]));
        recommend.add(product(THIRD[1][0], THIRD[1][1]));
        recommend.add(product(CARD, "银行卡快捷支付"));
        JSONArray other = new JSONArray();
        other.add(product(THIRD[2][0], THIRD[2][1]));
        JSONArray groups = new JSONArray();
        groups.add(group("recommend", "推荐支付", recommend));
        groups.add(group("other", "其他支付", other));
        groups.add(group("hide-channel", "更多支付方式", new JSONArray()));
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        if (user != null && cashBalance(s, user) > 0) {
            JSONObject ca = product(CA, "现金账户");
            ca.put("balance", cashBalance(s, user));
            JSONArray qb = new JSONArray();
            qb.add(ca);
            groups.add(group("app-qb", "现金资产", qb));
        }
        JSONObject route = new JSONObject();
        route.put("groupList", groups);
        route.put("mixpaymentRuleList", java.util.Arrays.asList(CA + "|" + CARD, CA + "|" + THIRD[0][0], CA + "|" + THIRD[1][0]));
        JSONObject tradeInfo = new JSONObject();
        tradeInfo.put("paidAmt", 0);
        tradeInfo.put("unpaidAmt", amount);
        tradeInfo.put("tradeStatus", trade.getString("status"));
        JSONObject detail = new JSONObject();
        detail.put("title", order.getString("hotelName") != null ? order.getString("hotelName") : "订单" + order.getLongValue("orderId"));
        detail.put("detail", "订单号：" + order.getLongValue("orderId"));
        JSONObject data = new JSONObject();
        data.put("orderId", String.valueOf(order.getLongValue("orderId")));
        data.put("memberId", order.getString("cardNo"));
        data.put("totalAmt", amount);
        data.put("cannotUseVirtualAmt", 0);
        data.put("caPasswordExist", user != null && user.getBooleanValue("hasPaymentPassword"));
        data.put("remainingTime", 30 * 60 * 1000L);
        data.put("orderDetails", java.util.Collections.singletonList(detail));
        data.put("tradeInfo", tradeInfo);
        data.put("payRoute", route);
        return cashier(data);
    }

    static JSONObject cardInfo(Object[] b) {
        boolean credit = (Integer) b[3] == 1;
        JSONObject input = new JSONObject();
        input.put("isCardHolders", 1);
        input.put("isCertifateNo", 1);
        input.put("isCvv2", credit ? 1 : 0);
        input.put("isExpireTime", credit ? 1 : 0);
        input.put("isSmsCode", 1);
        JSONObject idCard = new JSONObject();
        idCard.put("name", "身份证");
        idCard.put("value", "0");
        JSONObject card = new JSONObject();
        card.put("productCode", CARD);
        card.put("channelCode", CARD);
        card.put("cardType", credit ? "CC" : "DC");
        card.put("issueCode", String.valueOf(b[1]));
        card.put("issueName", b[2]);
        card.put("input", input);
        card.put("certTypes", java.util.Collections.singletonList(idCard));
        card.put("isValid", 1);
        return card;
    }

    /** The new cashier sends only the card's first six digits. */
    static Reply cashierCardBin(Req req) {
        String prefix = plain(req.param("cardNo"));
        Object[] b = null;
        for (Object[] known : BINS) {
            if (prefix != null && prefix.matches("\\d{6,19}") && prefix.startsWith((String) known[0])) {
                b = known;
            }
        }
        if (b == null) {
            return cashierError("2101", "请输入正确的银行卡号");
        }
        return cashier(cardInfo(b));
    }

    /** Binds a new card for the member: holder, id number and mobile are required; answers the card token. */
    static Reply cashierBindCard(Store s, Req req) {
        String cardNo = plain(req.param("bankCardNo"));
        Object[] b = bin(cardNo);
        if (b == null) {
            return cashierError("2101", "请输入正确的银行卡号");
        }
        String mobile = req.param("mobile");
        if (req.param("bankCardHolder") == null || req.param("certificateNo") == null) {
            return cashierError("2102", "请填写持卡人信息");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return cashierError("2103", "请输入正确的手机号码");
        }
        JSONObject card = cardInfo(b);
        card.put("cardNo", cardNo);
        card.put("cardHolder", req.param("bankCardHolder"));
        card.put("mobile", mobile);
        String token = "CT" + s.randomDigits(10);
        s.state("cashierCards").put(token, card);
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("bankCardNo", cardNo.substring(cardNo.length() - 4));
        data.put("bankCardHolder", req.param("bankCardHolder"));
        data.put("isJinfu", 1);
        return cashier(data);
    }

    /** Issues an SMS code to the bound card's mobile for the trade; answers the SMS trade number. */
    static Reply cashierSms(Store s, Req req) {
        JSONObject trade = trade(s, req.param("key"));
        if (trade == null || !"WAIT_PAY".equals(trade.getString("status"))) {
            return cashierError("1003", "交易不存在或已支付");
        }
        JSONObject card = (JSONObject) s.state("cashierCards").get(req.param("cardToken"));
        if (card == null) {
            return cashierError("2104", "请先绑定银行卡");
        }
        String mobile = req.param("mobile") != null ? req.param("mobile") : card.getString("mobile");
        s.issueSmsCode(mobile, PURPOSE_PAY);
        String outTradeNo = "F" + s.randomDigits(10);
        trade.put("fastTradeNo", outTradeNo);
        trade.put("fastPhone", mobile);
        trade.put("fastCard", card.getString("cardNo"));
        JSONObject data = new JSONObject();
        data.put("outTradeNo", outTradeNo);
        return cashier(data);
    }

    /**
     * Pays the trade with its pay methods, whose amounts must add up to it: the cash account, a
     * card with the SMS code issued for this trade (paid), or a third-party product (answers its
     * pay URL, the trade stays unpaid).
     */
    static Reply cashierPay(Store s, Req req) {
        JSONObject trade = trade(s, req.param("key"));
        if (trade == null) {
            return cashierError("1003", "交易不存在");
        }
        if (!"WAIT_PAY".equals(trade.getString("status"))) {
            return cashierError("1006", "订单已支付");
        }
        JSONArray methods = req.params().getJSONArray("payMethods");
        if (methods == null || methods.isEmpty()) {
            return cashierError("1011", "请选择支付方式");
        }
        double sum = 0;
        double cash = 0;
        String third = null;
        boolean card = false;
        JSONObject user = AuthEndpoints.sessionUser(s, req);
        for (Object o : methods) {
            JSONObject m = (JSONObject) o;
            String code = m.getString("productCode");
            double amt = m.getDoubleValue("payAmount");
            sum += amt;
            if (CA.equals(code)) {
                if (user == null) {
                    return cashierError("1012", "请先登录");
                }
                if (amt > cashBalance(s, user) + 0.005) {
                    return cashierError("2002", "现金账户余额不足");
                }
                cash = amt;
            } else if (CARD.equals(code)) {
                if (m.getString("tradeNo") == null || !m.getString("tradeNo").equals(trade.getString("fastTradeNo"))) {
                    return cashierError("1009", "请先获取短信验证码");
                }
                if (!s.checkSmsCode(trade.getString("fastPhone"), PURPOSE_PAY, m.getString("smsCode"))) {
                    return cashierError("1010", "短信验证码错误");
                }
                card = true;
            } else {
                third = code;
            }
        }
        if (Math.abs(money(sum) - trade.getDoubleValue("amount")) > 0.005) {
            return cashierError("1008", "支付金额与订单金额不符");
        }
        JSONObject data = new JSONObject();
        if (third != null && !card) {
            trade.put("provider", third);
            data.put("payUrl", "https://cashier.example/third/" + third + "?trade=" + trade.getString("tradeNo"));
            return cashier(data);
        }
        if (cash > 0) {
            Map<String, Object> spent = s.state("cashSpent");
            Object before = spent.get(user.getString("cardNo"));
            spent.put(user.getString("cardNo"), money((before == null ? 0 : (Double) before) + cash));
        }
        trade.put("status", "PAID");
        settle(s, trade);
        return cashier(data);
    }

    // ---- booking guarantee by card (the card is kept, nothing is charged) ----

    /** Card types a booking can be guaranteed with: code, name, number prefixes. */
    static final Object[][] BOOKING_CARDS = {
            {"251019", "VISA", new String[]{"4"}},
            {"251020", "MasterCard", new String[]{"5"}},
            {"251021", "JCB", new String[]{"35"}},
            {"251022", "American Express", new String[]{"34", "37"}},
            {"251059", "银联", new String[]{"62"}},
    };

    /** The error of a booking card number for the chosen type, or null when it fits. */
    static String bookingCardError(String type, String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{13,19}")) {
            return "请输入正确的银行卡号";
        }
        for (Object[] t : BOOKING_CARDS) {
            if (t[0].equals(type)) {
                for (String prefix : (String[]) t[2]) {
                    if (cardNo.startsWith(prefix)) {
                        return null;
                    }
                }
                return "卡号与所选卡类型不符";
            }
        }
        return "不支持该卡类型";
    }

    static Reply bookingCardBin(Req req) {
        String error = bookingCardError(req.param("creditCardType"), plain(req.param("creditCardNo")));
        return error == null ? Reply.ok(new JSONObject()) : Reply.error("pay_3001", error);
    }

    /** Guarantees the booking's trade with the card: holder, expiry in the future and a 3-digit code are required. */
    static Reply bookingPay(Store s, Req req) {
        JSONObject trade = trade(s, req.param("tradeNo"));
        if (trade == null || !String.valueOf(trade.getLongValue("orderId")).equals(req.param("orderId"))) {
            return Reply.error("pay_1003", "交易不存在");
        }
        if (!"WAIT_PAY".equals(trade.getString("status"))) {
            return Reply.error("pay_1006", "订单已担保");
        }
        String error = bookingCardError(req.param("creditCardType"), plain(req.param("creditCardNo")));
        if (error != null) {
            return Reply.error("pay_3001", error);
        }
        String holder = req.param("cardHolder");
        if (holder == null || !holder.matches("[A-Za-z]+/[A-Za-z]+")) {
            return Reply.error("pay_3002", "请输入持卡人姓名拼音");
        }
        String expire = req.param("expireDate");
        if (expire == null || !expire.matches("\\d{4}-\\d{2}-01") || expire.compareTo(s.today().withDayOfMonth(1).toString()) < 0) {
            return Reply.error("pay_3003", "信用卡已过期");
        }
        String code = req.param("verifyCode");
        if (code == null || !code.matches("\\d{3}")) {
            return Reply.error("pay_3004", "请输入正确的安全码");
        }
        String card = plain(req.param("creditCardNo"));
        trade.put("status", "GUARANTEED");
        trade.put("card", card.substring(card.length() - 4));
        guarantee(s.order(trade.getLongValue("orderId")), trade);
        JSONObject body = new JSONObject();
        body.put("tradeNo", trade.getString("tradeNo"));
        return Reply.ok(body);
    }

    /** A guaranteed booking is confirmed, the card that vouches for it kept on the order. */
    static void guarantee(JSONObject order, JSONObject trade) {
        order.put("status", "CONFIRMED");
        order.put("guaranteeCard", trade.getString("card"));
    }

    static double money(double v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
