/*
 * Static helpers for the card-information collection screens. They map a card's numeric bank code
 * to a PayMethodType, log the card brand as a click event, style the payment footer, and build and
 * send the card-pay and bank-card-check requests through a BaseNetActivity. reportCardType takes
 * its brand from getPayMethodType, and applyFooterStyle sets its spacing through setTopMargin. The
 * helpers hold no state and return nothing except getPayMethodType. The request helpers turn any
 * exception into a short message rather than letting it propagate.
 */
package com.velralio.payment.collectinfo.citool;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.entity.request.CICardPayRequest;
import com.velralio.payment.entity.request.EanBankCardCheckReq;
import com.velralio.payment.extraction.state.PayMethodType;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;

public class CollectInfoUtil {

    public static void prepareActivity(Activity activity) {
    }

    /**
     * 显示错误信息并关闭页面
     */
    public static void showErrorAndExit(final Activity activity, String errMsg) {
        // Only the confirm callback closes the page: it sets RESULT_CANCELED with no data and
        // finishes the activity. The continue callback is empty, so that choice leaves the page
        // open.
        PaymentUtil.showErrorDialog(activity, errMsg, new IHttpErrorConfirmListener() {

            @Override
            public void onHttpErrorConfirm(ElongRequest request) {
                activity.setResult(Activity.RESULT_CANCELED, null);
                activity.finish();
            }

            @Override
            public void onHttpContinue(ElongRequest request) {

            }
        });
    }

    /**
     * Labels the card by brand and logs it as a spot click under a fixed page name. Example: bank
     * code "251022" maps to AE, which logs "americanexpress". DEFAULTBANK and any other type not
     * listed fall to the default branch, which logs the card's own bankDesc instead.
     */
    public static void reportCardType(CreditCard creditCard) {

        PayMethodType payMethodType = getPayMethodType(creditCard);
        if (PaymentUtil.isEmpty(payMethodType)) {
            return;
        }
        String cardName = "";
        switch (payMethodType) {
            case AE:
                cardName = "americanexpress";
                break;
            case JCB:
                cardName = "jcb";
                break;
            case DINERS:
                cardName = "dinnerclub";
                break;
            case DISCOVER:
                cardName = "discover";
                break;
            case MASTER:
                cardName = "mastercard/euro";
                break;
            case VISA:
                cardName = "visa";
                break;
            case UNIONPAY:
                cardName = "unionpay";
                break;
            default:
                cardName = creditCard.getBankDesc();
                break;

        }
        String pageName = "BookingPaymenPage";
        PaymentCountlyUtils.logSpotClick(pageName, cardName);
    }

    /**
     * top is in dp and is converted to pixels. The cast requires the view's current layout params
     * to be LinearLayout.LayoutParams, so the view must sit in a LinearLayout. A null view is
     * ignored.
     */
    public static void setTopMargin(View view, int top) {
        if (PaymentUtil.isEmpty(view)) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = PaymentUtil.dip2px(view.getContext(), top);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Two fixed styles. For flights the footer gets the flight background and no top margin, and
     * the split view is hidden. Otherwise it gets white and a 3 dp top margin, and the split view
     * is shown. The split view is looked up in the whole activity and may be absent, hence its
     * null checks.
     */
    public static void applyFooterStyle(Activity activity, View paymentFootview, boolean isFlight) {

        if (PaymentUtil.isEmpty(paymentFootview)) {
            return;
        }

        View viewBg = activity.findViewById(R.id.payment_footview_split);
        if (isFlight) {
            paymentFootview.setBackgroundColor(activity.getResources().getColor(R.color.pm_payment_flight_background));
            CollectInfoUtil.setTopMargin(paymentFootview, 0);
            if (viewBg != null) {
                viewBg.setVisibility(View.GONE);
            }
        } else {
            paymentFootview.setBackgroundColor(activity.getResources().getColor(R.color.pm_payment_common_white));
            CollectInfoUtil.setTopMargin(paymentFootview, 3);
            if (viewBg != null) {
                viewBg.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Copies each argument unchanged into a CICardPayRequest and sends it to the collection-info
     * pay endpoint, expecting a string response. Any exception from building or sending is caught
     * and shown only as the card-list error message, so the caller gets no failure signal.
     */
    public static void payByCard(BaseNetActivity activity, String orderId, String cardholder, String firstName, String surName,
                                 String cvc, String expiration, String cardNumber, String cardType, String notifyUrl) {
        try {
            CICardPayRequest param = new CICardPayRequest();
            param.orderId = orderId;
            param.cardholder = cardholder;
            param.firstName = firstName;
            param.surName = surName;
            param.cvc = cvc;
            param.expiration = expiration;
            param.cardNumber = cardNumber;
            param.cardType = cardType;
            param.notifyUrl = notifyUrl;
            activity.requestHttp(param, PaymentApi.collection_info_pay, StringResponse.class, true);
        } catch (Exception e) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_get_cardlist_error));
        }
    }

    public static void checkBankCard(BaseNetActivity activity, String cardcode, String bankcardno) {
        try {
            EanBankCardCheckReq checkReq = new EanBankCardCheckReq();
            // The build number is turned into a string by concatenation.
            checkReq.channelType = "" + PaymentConstants.buildNumber;
            checkReq.bankcardNo = bankcardno;
            checkReq.cardCode = cardcode;

            activity.requestHttp(checkReq, PaymentApi.eanBankCardCheck, StringResponse.class, true);

        } catch (Exception e) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_get_cardlist_error));
        }
    }

    /**
     * Never returns null. A null card or missing bank code gives DEFAULTBANK, as does any code
     * outside the seven listed. Example: "251020" parses to 251020 and yields MASTER.
     */
    public static PayMethodType getPayMethodType(CreditCard cardInfo) {
        PayMethodType payMethodType = PayMethodType.DEFAULTBANK;
        if (PaymentUtil.isEmpty(cardInfo) || PaymentUtil.isEmpty((Object) cardInfo.getBankcode())) {
            payMethodType = PayMethodType.DEFAULTBANK;
            return payMethodType;
        }

        String bankcodeString = cardInfo.getBankcode();
        // A non-numeric bank code makes Integer.valueOf throw NumberFormatException, which is not
        // caught here and reaches the caller.
        int bankcode = Integer.valueOf(bankcodeString);
        switch (bankcode) {
            case 251019:
                payMethodType = PayMethodType.VISA;
                break;
            case 251020:
                payMethodType = PayMethodType.MASTER;
                break;
            case 251021:
                payMethodType = PayMethodType.JCB;
                break;
            case 251022:
                payMethodType = PayMethodType.AE;
                break;

            case 251059:
                payMethodType = PayMethodType.UNIONPAY;
                break;
            case 251060:
                payMethodType = PayMethodType.DINERS;
                break;
            case 251061:
                payMethodType = PayMethodType.DISCOVER;
                break;
            default:
                payMethodType = PayMethodType.DEFAULTBANK;
                break;
        }
        return payMethodType;
    }

}
