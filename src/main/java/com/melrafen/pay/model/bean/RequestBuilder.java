/*
 * Turns request beans into encrypted parameter maps for the payment server. Each build method
 * copies fields from a ReqBody or PaymentParams into a fresh HashMap under snake_case keys, adds
 * constants such as version from PayConfig.sdkVersion, and hands the map to signParams. signParams
 * signs the fields with PayConfig.signKey and appends sign_type and sign. It then encodes and
 * encrypts the whole map through ParamEncoder and CryptoHelper and returns the encrypted map with
 * merchant_id added in plain form. Several builders also record the merchant id in the shared
 * static merchantId field.
 */
package com.melrafen.pay.model.bean;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.melrafen.pay.core.PayConfig;
import com.melrafen.pay.util.ParamEncoder;

import crypto.CryptoHelper;

/**
 * 快捷支付请求参数构建
 */

public class RequestBuilder {
    /**
     * Shared by all calls and threads. buildPayParams, buildDebitPayParams, buildRefundParams,
     * buildOrderQueryParams, buildBindPayParams, buildCardQueryParams and buildBindConfirmParams
     * overwrite it with the request's merchant id, while the other builders leave it alone, so it
     * reflects the last of those seven calls.
     */
    public static String merchantId = "";


    /**
     * 构建列表查询请求参数
     */
    public static Map<String, String> buildListParams(ReqBody body) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {


        // Copies all five ReqBody fields. A body made with the one-argument constructor
        // contributes null order_no, member_id and device_id, and delta stays null unless setDelta
        // was called.
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", body.getMerchant_id());
        params.put("order_no", body.getOrder_no());
        params.put("member_id", body.getMember_id());
        params.put("device_id", body.getDevice_id());
        params.put("delta", body.getDelta());
        params.put("version", PayConfig.sdkVersion);
        return signParams(params, body.getMerchant_id());
    }

    /**
     * 构建支付接口请求参数
     */
    public static Map<String, String> buildPayParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Map<String, String> params = new HashMap<>();
        // Assigned before any field is read, so the static field changes even if signing later
        // throws.
        merchantId = req.getMerchantId();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("card_no", req.getCardNo());
        params.put("owner", req.getOwner());
        // cert_type comes from PayConfig.certType here, unlike buildDebitPayParams, which sends a
        // fixed value, and buildBindCardParams, which uses the request's own certType.
        params.put("cert_type", PayConfig.certType);
        params.put("cert_no", req.getCertNo());
        params.put("phone", req.getPhone());
        params.put("order_no", req.getOrderNo());
        params.put("device_id", req.getDeviceId());
        // The transaction time is formatted at build time from the device clock in its default
        // time zone, with the pattern yyyy-MM-dd HH:mm:ss. A new SimpleDateFormat is created on
        // each call, so no formatter instance is shared between threads.
        params.put("transtime", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date()));
        params.put("currency", "156");
        params.put("title", req.getTitle()); // /订单标题
        params.put("body", req.getBody()); // /订单内容
        params.put("member_id", req.getMemberId());

        params.put("terminal_type", "mobile");
        params.put("terminal_info", req.getTerminalInfo());
        params.put("notify_url", req.getNotifyUrl());
        params.put("member_ip", req.getMemberIp());
        params.put("seller_email", req.getSellerEmail());
        // total_fee is passed through as the caller's string with no parsing or scaling, so its
        // unit and format are whatever the caller supplied.
        params.put("total_fee", req.getTotalFee());
        // A new token id is generated on every build, so rebuilding the parameters for the same
        // order yields a different token_id.
        params.put("token_id", CryptoHelper.generateTokenId());

        return signParams(params, req.getMerchantId());
    }

    // 签名后整体加密，并附上明文商户号
    private static Map<String, String> signParams(Map<String, String> params, String merchantId) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // The signature is computed before sign_type and sign are added, so those two keys are not
        // part of the signed input. The map passed in is changed in place and gains both keys.
        String sign = CryptoHelper.sign(params, PayConfig.signKey);
        // The literal MD5 is sent whatever PayConfig.signType holds, so editing that config field
        // does not change this value.
        params.put("sign_type", "MD5");
        params.put("sign", sign);
        // The full map, signature included, is encoded into one string and encrypted; any
        // exception from signing or encryption propagates to the build method's caller.
        String order = ParamEncoder.encode(params);
        Map<String, String> result = CryptoHelper.encrypt(order);
        // Put after encryption so the merchant id travels outside the encrypted payload. This
        // needs the map from CryptoHelper.encrypt to be mutable, and it replaces any merchant_id
        // key that map already held.
        result.put("merchant_id", merchantId);
        return result;
    }

    /**
     * 构建请求基本参数
     */
    public static Map<String, String> buildBaseParams(ReqBody body) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Carries only merchant_id and version; the ReqBody's other fields are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", body.getMerchant_id());
        params.put("version", PayConfig.sdkVersion);
        return signParams(params, body.getMerchant_id());
    }

    /**
     * 构建储蓄卡接口请求参数
     */
    public static Map<String, String> buildDebitPayParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        merchantId = req.getMerchantId();
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("card_no", req.getCardNo());
        params.put("owner", req.getOwner());
        params.put("device_id", req.getDeviceId());
        // Sends the fixed cert_type 01 rather than PayConfig.certType, so changing that config
        // field does not affect debit requests.
        params.put("cert_type", "01");
        params.put("cert_no", req.getCertNo());
        params.put("phone", req.getPhone());
        params.put("order_no", req.getOrderNo());


        params.put("transtime", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date()));
        // Besides the fields buildPayParams sends, debit requests add cvv2 and validthru from the
        // request; among these builders only this one reads those two PaymentParams fields.
        params.put("cvv2", req.getCvv2());
        params.put("validthru", req.getValidthru());
        params.put("currency", "156");
        params.put("title", req.getTitle());
        params.put("body", req.getBody());
        params.put("member_id", req.getMemberId());

        params.put("terminal_type", "mobile");
        params.put("terminal_info", req.getTerminalInfo());
        params.put("notify_url", req.getNotifyUrl());
        params.put("member_ip", req.getMemberIp());
        params.put("seller_email", req.getSellerEmail());
        params.put("total_fee", req.getTotalFee());
        params.put("token_id", CryptoHelper.generateTokenId());
        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建退款接口入参
     */
    public static Map<String, String> buildRefundParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        merchantId = req.getMerchantId();
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("business_type", "1");
        params.put("version", PayConfig.sdkVersion);
        // The refund's own order_no is generated from the current time as yyyyMMddHHmmss, which
        // gives 14 digits at one-second precision. Two refunds built in the same second therefore
        // get the same value, and the request's orderNo is not used.
        params.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        // The refund is tied to the original payment through orig_order_no. amount is sent as the
        // caller's string, with a fixed business_type of 1 and a fixed note text.
        params.put("orig_order_no", req.getOrigOrderNo());
        params.put("amount", req.getAmount());//退款金额
        params.put("note", "退款");

        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建查询接口入参
     */
    public static Map<String, String> buildOrderQueryParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        merchantId = req.getMerchantId();
        Map<String, String> params = new HashMap<>();
        // Sends only merchant_id, version and order_no; buildOrderStatusParams builds the
        // identical map but does not update the static merchantId.
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("order_no", req.getOrderNo());
        return signParams(params, req.getMerchantId());
    }


    /**
     * 构建会员查询相关结果接口入参
     */
    public static Map<String, String> buildMemberQueryParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Does not touch the static merchantId, unlike the order and payment builders.
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("member_id", req.getMemberId());
        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建已绑卡直接支付接口入参
     */
    public static Map<String, String> buildBindPayParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        merchantId = req.getMerchantId();

        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        // Pays with a bound card: bind_id replaces the card_no, owner, cert and phone fields,
        // while the order, terminal and amount fields match buildPayParams.
        params.put("bind_id", req.getBindId());
        params.put("device_id", req.getDeviceId());
        params.put("order_no", req.getOrderNo());

        params.put("transtime", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date()));
        params.put("currency", "156");
        params.put("title", req.getTitle()); // /订单标题
        params.put("body", req.getBody()); // /订单内容
        params.put("member_id", req.getMemberId());
        params.put("terminal_type", "mobile");
        params.put("terminal_info", req.getTerminalInfo());
        params.put("notify_url", req.getNotifyUrl());
        params.put("member_ip", req.getMemberIp());
        params.put("seller_email", req.getSellerEmail());
        params.put("total_fee", req.getTotalFee());//交易金额
        params.put("token_id", CryptoHelper.generateTokenId());
        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建卡信息查询接口入参
     */
    public static Map<String, String> buildCardQueryParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        merchantId = req.getMerchantId();
        Map<String, String> params = new HashMap<>();
        // Sends only merchant_id and card_no, without the version field that every other builder
        // includes.
        params.put("merchant_id", req.getMerchantId());
        params.put("card_no", req.getCardNo());
        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建绑卡确认接口入参
     */
    public static Map<String, String> buildBindConfirmParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        merchantId = req.getMerchantId();
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("member_id", req.getMemberId());
        params.put("bind_id", req.getBindId());

        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建短信相关接口入参
     */
    public static Map<String, String> buildSmsParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("order_no", req.getOrderNo());
        params.put("device_id", req.getDeviceId());
        // check_code carries the request's checkCode; only this builder reads it, and it leaves
        // merchantId unchanged.
        params.put("check_code", req.getCheckCode());

        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建支付状态查询接口入参
     */
    public static Map<String, String> buildOrderStatusParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("order_no", req.getOrderNo());

        return signParams(params, req.getMerchantId());
    }


    /**
     * 构建绑卡接口入参
     */
    public static Map<String, String> buildBindCardParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("owner", req.getOwner());
        // cert_type is the request's own certType, which stays null unless the caller set it,
        // rather than PayConfig.certType.
        params.put("cert_type", req.getCertType());
        params.put("cert_no", req.getCertNo());
        params.put("card_no", req.getCardNo());
        params.put("business_type", "1");
        // cvv2 and validthru are always sent as empty strings here, whatever the request holds.
        params.put("cvv2", "");
        params.put("validthru", "");
        params.put("member_id", req.getMemberId());
        params.put("phone", req.getPhone());
        params.put("bind_id", req.getBindId());

        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建已绑卡网关接口入参
     */
    public static Map<String, String> buildPortalParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", req.getMerchantId());
        params.put("version", PayConfig.sdkVersion);
        params.put("bind_id", req.getBindId());
        params.put("member_id", req.getMemberId());
        params.put("order_no", req.getOrderNo());
        params.put("business_type", "1");
        params.put("terminal_type", "mobile");
        // Among these builders only this one reads return_url from the request; business_type and
        // terminal_type are fixed values.
        params.put("return_url", req.getReturnUrl());
        params.put("notify_url", req.getNotifyUrl());

        return signParams(params, req.getMerchantId());
    }

    /**
     * 构建会员绑卡查询接口入参
     */
    public static Map<String, String> buildMemberListParams(PaymentParams req) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Map<String, String> params = new HashMap<>();
        // Lists bindings by merchant and member, with a fixed business_type of 1 and the version.
        params.put("merchant_id", req.getMerchantId());
        params.put("member_id", req.getMemberId());
        params.put("business_type", "1");
        params.put("version", PayConfig.sdkVersion);

        return signParams(params, req.getMerchantId());
    }

}
