/*
 * Static helpers for CMBPayActivity that send the trade status query, judge its reply, finish with
 * a result code, and show or dismiss the loading dialog. requestPayStatus sends the query through
 * the activity's requestHttp. The reply later comes back to that activity, which passes it to
 * isPaySuccess, and isPaySuccess relies on isResponseError before parsing the typed response.
 */
package com.velralio.payment.paymethod.cmbpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.CMBPayStatusResponse;
import com.velralio.payment.entity.request.CMBPayStatusRequest;
import com.velralio.payment.utils.PaymentUtil;

public class CMBPayUtil {

    public static void requestPayStatus(BaseNetActivity<IResponse<?>> activity, String tradeNo) {
        try {
            CMBPayStatusRequest cmbPayStatusRequest = new CMBPayStatusRequest();
            cmbPayStatusRequest.tradeNo = tradeNo;
            // The last argument is passed as true; failures while building or sending the request
            // are turned into an info message rather than thrown.
            activity.requestHttp(cmbPayStatusRequest,
                    PaymentApi.payment_get_cmbpaystatus,
                    StringResponse.class, true);
        } catch (Exception ee) {
            PaymentUtil.showInfo(activity, activity.getString(R.string.payment_get_cardlist_error));
        }
    }

    /**
     * Fails closed: null inputs, another API, an error reply or any exception during parsing all
     * give false. Only a payment_get_cmbpaystatus reply whose parsed result code equals 1 gives
     * true; a code of 0 or 2, for example, gives false.
     */
    public static boolean isPaySuccess(ElongRequest request, IResponse<?> response) {
        boolean paySuccess = false;
        if (request != null && response != null) {
            try {
                if (request.getOption().getHusky().getClass().equals(PaymentApi.class)) {
                    PaymentApi paymentApi = (PaymentApi) request.getOption().getHusky();
                    if (paymentApi == PaymentApi.payment_get_cmbpaystatus) {
                        // The raw JSON is screened for IsError first, so the typed parse only runs
                        // on replies not marked as errors.
                        if (isResponseError(response)) {
                            return false;
                        }
                        CMBPayStatusResponse cmbPayPayStatusResponse = JSON.parseObject(response.toString(),
                                CMBPayStatusResponse.class);
                        if (PaymentUtil.isEmpty(cmbPayPayStatusResponse) || cmbPayPayStatusResponse.isIsError()) {
                            return false;
                        }
                        if (cmbPayPayStatusResponse.getResultCode() == 1) {
                            paySuccess = true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return paySuccess;
    }

    public static boolean isResponseError(IResponse<?> response) {
        // Starts from true so an unparsable reply counts as an error; when the object parses but
        // has no IsError key, getBooleanValue yields false and the reply is treated as fine.
        boolean isError = true;
        JSONObject jsonObject = JSON.parseObject(response.toString());
        if (jsonObject != null) {
            isError = jsonObject.getBooleanValue("IsError");
        }
        return isError;
    }

    public static void finishWithResult(Activity activity, int resultCode) {
        // The result is set before finish so the caller receives it; beforeFinish and afterFinish
        // bracket the finish call.
        activity.setResult(resultCode);
        PaymentUtil.beforeFinish(activity);
        activity.finish();
        PaymentUtil.afterFinish(activity);
    }

    public static ProgressDialog showLoadingDialog(Activity activity) {
        // The standard progress content is replaced by a custom loading layout with its close
        // button hidden; the dialog can still be dismissed by back or by a touch outside.
        ProgressDialog dialg = ProgressDialog.show(activity, "", "", true, true, null);
        View view = View.inflate(activity, R.layout.pm_payment_dialog_loading, null);
        view.findViewById(R.id.dialog_close_button).setVisibility(View.GONE);
        dialg.setContentView(view);
        dialg.setCancelable(true);
        dialg.setCanceledOnTouchOutside(true);
        return dialg;
    }

    public static void dismissDialog(ProgressDialog dialog) {
        // Accepts null or an already closed dialog, which onPageFinished depends on since it runs
        // for every page.
        if (PaymentUtil.isEmpty(dialog)) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
