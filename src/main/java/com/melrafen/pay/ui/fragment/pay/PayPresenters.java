package com.melrafen.pay.ui.fragment.pay;

import android.app.Activity;
import android.content.Context;

import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.model.bean.RequestBuilder;
import com.melrafen.pay.util.ResourceUtil;

import org.json.JSONException;

import java.util.Map;

import callback.UnbindCallback;
import pay.network.PayRequestQueue;
import pay.network.PayResponseParser;

/** Presenters of the quick-pay pages. */
public class PayPresenters {

    /** Sends one quick-pay request and hands the parsed answer to its page. */
    public static class PayPresenter {
        private final PayListeners.PayCallback view;
        private final Context context;

        public PayPresenter(PayListeners.PayCallback view, Context context) {
            this.view = view;
            this.context = context;
        }

        private static Map<String, String> buildParams(PaymentParams params, PayMethod method) throws Exception {
            switch (method) {
                case BANKCARD_LIST:
                    return RequestBuilder.buildCardQueryParams(params);
                case BINDCARD_LIST:
                    return RequestBuilder.buildMemberListParams(params);
                case BINDCARD_PORTAL:
                    return RequestBuilder.buildBindPayParams(params);
                case DEBIT_PORTAL:
                    return RequestBuilder.buildDebitPayParams(params);
                case CREDIT_PORTAL:
                    return RequestBuilder.buildPayParams(params);
                case FAST_QUERYMEMBER:
                    return RequestBuilder.buildMemberQueryParams(params);
                case FAST_SMS:
                case FAST_PAY:
                    return RequestBuilder.buildSmsParams(params);
                case FAST_SEARCH:
                    return RequestBuilder.buildOrderStatusParams(params);
                case CANCLE_BINDCARD:
                    return RequestBuilder.buildBindConfirmParams(params);
                case FAST_REFUND:
                    return RequestBuilder.buildRefundParams(params);
                default:
                    return RequestBuilder.buildPortalParams(params);
            }
        }

        public void query(Activity activity, PaymentParams params, final PayMethod method) {
            Map<String, String> map;
            try {
                map = buildParams(params, method);
            } catch (Exception e) {
                view.failed(new BaseConfig(null, e.getMessage()));
                return;
            }
            PayRequestQueue.getInstance().addRequest(new UnbindCallback() {
                @Override
                public void onSuccess(String text) {
                    try {
                        BaseConfig error = PayResponseParser.parseResult(text, method);
                        if (error != null) {
                            view.failed(error);
                        } else if (method == PayMethod.FAST_PAY) {
                            Object data = PayResponseParser.parseFaceCheck(text);
                            if (data instanceof QueryResponse) {
                                view.showData((QueryResponse) data);
                            } else {
                                view.failed(data);
                            }
                        } else {
                            view.showData(PayResponseParser.parseQueryResult(method, text));
                        }
                    } catch (JSONException e) {
                        view.failed(new BaseConfig(null, context.getString(
                                ResourceUtil.getStringId(context, "melrafen_json_exception"))));
                    }
                }

                @Override
                public void onFailed(String text) {
                    view.failed(new BaseConfig(null, text));
                }
            }, method, map);
        }
    }
}
