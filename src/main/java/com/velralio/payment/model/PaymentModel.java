package com.velralio.payment.model;

import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.newpayment.NewCardHistoryInfo;
import com.velralio.payment.entity.newpayment.NewPaymentBus;
import com.velralio.payment.entity.newpayment.PaymentNewProductInfo;
import com.velralio.payment.entity.request.FastPaySmsRequest;
import com.velralio.payment.entity.request.NewPayRequest;
import com.velralio.payment.paytype.PayUtils;
import com.velralio.payment.utils.PaymentUtil;

import java.util.ArrayList;
import java.util.List;

/** The new cashier's requests: pay the trade (app/pay) and ask a card's SMS code (app/fastPaySms). */
public class PaymentModel {

    public static void submitPay(NewPaymentBus bus, BaseNetActivity<?> activity) {
        requestAppPay(bus, activity);
    }

    /** The cash asset pays what it covers when switched on; the chosen product pays the rest. */
    public static void requestAppPay(NewPaymentBus bus, BaseNetActivity<?> activity) {
        double rest = bus.getPriceOrderAmt();
        if (PaymentUtil.hasPaidAmount(bus.getUsableBus().getTradeInfo())) {
            rest -= bus.getUsableBus().getTradeInfo().getPaidAmt().doubleValue();
        }
        List<NewPayRequest.Paymethod> methods = new ArrayList<NewPayRequest.Paymethod>();
        if (bus.getUsableBus().isCAOpen() && bus.getcAProductInfo() != null) {
            double ca = Math.min(rest, bus.getUsableBus().getCanUseVirtualAmt());
            NewPayRequest.Paymethod caMethod = new NewPayRequest.Paymethod();
            caMethod.setProductCode(bus.getcAProductInfo().getProductCode());
            caMethod.setChannelCode(bus.getcAProductInfo().getChannelCode());
            caMethod.setPayAmount(ca);
            methods.add(caMethod);
            rest -= ca;
        }
        PaymentNewProductInfo product = bus.getDefaultProductInfo();
        if (rest > 0 && product != null) {
            NewPayRequest.Paymethod method = new NewPayRequest.Paymethod();
            method.setProductCode(product.getProductCode());
            method.setChannelCode(product.getChannelCode());
            NewCardHistoryInfo card = product.getNewCardHistoryInfo();
            if (card != null) {
                method.setProductCode(PaymentUtil.isEmpty((Object) product.getProductCode()) ? card.getProductCode() : product.getProductCode());
                method.setChannelCode(card.getChannelCode());
                method.setAcquireCode(card.getAcquireCode());
                method.setIssueCode(card.getIssueCode());
                method.setCvv(card.getCvv());
                method.setExpireTime(card.getExpireTime());
                method.setSmsCode(card.getSmsCode());
                method.setTradeNo(card.getTradeNo());
            }
            method.setPayAmount(rest);
            methods.add(method);
        }
        NewPayRequest request = new NewPayRequest();
        request.setKey(bus.getKey());
        request.setPayMethods(methods);
        PayUtils.addCashierTypeHeader(request, bus.getCashierType());
        activity.requestHttp(request, PaymentApi.appPay, StringResponse.class, true);
    }

    public static void requestSmsCode(NewCardHistoryInfo card, NewPaymentBus bus, BaseNetActivity<?> activity) {
        requestFastPaySms(card, bus, activity);
    }

    public static void requestFastPaySms(NewCardHistoryInfo card, NewPaymentBus bus, BaseNetActivity<?> activity) {
        FastPaySmsRequest request = new FastPaySmsRequest();
        request.setKey(bus.getKey());
        request.setMobile(card.getMobile());
        request.setCardToken(card.getToken());
        request.setCardType(card.getCardType());
        request.setChannelCode(card.getChannelCode());
        request.setAcquireCode(card.getAcquireCode());
        request.setIssueCode(card.getIssueCode());
        request.setCvv(card.getCvv());
        request.setExpireTime(card.getExpireTime());
        request.setProductCode(card.getProductCode());
        request.setJinfuToken(card.getIsJinfu());
        request.setDevice(bus.getDevice());
        request.setPayAmount(bus.getPriceOrderAmt());
        PayUtils.addCashierTypeHeader(request, bus.getCashierType());
        activity.requestHttp(request, PaymentApi.fastPaySms, StringResponse.class, true);
    }
}
