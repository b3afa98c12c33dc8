/*
 * Static helpers that turn payment API JSON text into model objects, plus one that turns a result
 * bean back into JSON. A result_code of "0000" marks success. parseResult returns null on success
 * and a BaseConfig carrying the error otherwise. parseFaceCheck and parseStatus return different
 * model types depending on the outcome, so callers must test the returned Object with instanceof.
 * Response fields are stored through setters whose names differ from the JSON keys, so callers
 * must read them through the setters noted below. getString throws JSONException when a required
 * key is absent, and that exception propagates.
 */
package pay.network;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BankCard;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.model.bean.ResPayInfo;
import com.melrafen.pay.model.bean.SdkOptions;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayResponseParser {

    /**
     * Returns null both when result_code is missing or JSON null and when it equals "0000". Any
     * other code yields a BaseConfig; for example, {"result_code":"1001","result_msg":"x"} gives
     * BaseConfig("1001","x"). A failing response without result_msg throws instead.
     */
    public static BaseConfig parseResult(String response,  PayMethod method) throws JSONException {
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
        if (!jsonObject.isNull("result_code")) {
            String resultCode = jsonObject.getString("result_code");
            if (!TextUtils.equals("0000", resultCode)) {
                String resultMsg = jsonObject.getString("result_msg");
                // Only a bind-card-list failure also reads merchant_name, which must then be
                // present.
                if(PayMethod.BINDCARD_LIST == method) {
                    String merchantName = jsonObject.getString("merchant_name");
                    return new BaseConfig(resultCode, resultMsg, merchantName);
                } else {
                    return new BaseConfig(resultCode, resultMsg);
                }
            }
        } else {
            return null;
        }
        return null;
    }

    public static QueryResponse parseQueryResult(PayMethod method, String response) throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(response);
        QueryResponse queryResponse = null;
        // Methods not listed below leave queryResponse null, so null is returned for them.
        switch (method){
            case BANKCARD_LIST:
                queryResponse= new QueryResponse();
                String bankCardType=json.getString("bank_card_type");
                String bankName =json.getString("bank_name");
                // bank_card_type is kept as orderNo and bank_name as merchantId.
                queryResponse.setOrderNo(bankCardType);
                queryResponse.setMerchantId(bankName);
                break;
            case BINDCARD_LIST:
                queryResponse= new QueryResponse();
                String merchantName=json.getString("merchant_name");
                // merchant_name is kept in status.
                queryResponse.setStatus(merchantName);
                JSONArray jsonArray=json.getJSONArray("bind_card_list");
                List<BankCard> list = new LinkedList<>();
                // An empty bind_card_list gives an empty item list, not null; any element missing
                // one of the six keys aborts the whole parse.
                for(int i=0; i<jsonArray.length(); i++){
                    JSONObject jo= jsonArray.getJSONObject(i);
                    BankCard bankCard= new BankCard();
                    String bank=jo.getString("bank_card_type");
                    // Each card maps bank_card_type to bankName, bind_id to cardNo, card_top to
                    // expireDate, card_last to cardType, bank_name to bindStatus and phone to
                    // bindId.
                    bankCard.setBankName(bank);
                    String bindId=jo.getString("bind_id");
                    bankCard.setCardNo(bindId);
                    String cardTop=jo.getString("card_top");
                    bankCard.setExpireDate(cardTop);
                    String cardLast=jo.getString("card_last");
                    bankCard.setCardType(cardLast);
                    String bName=jo.getString("bank_name");
                    bankCard.setBindStatus(bName);
                    String phone=jo.getString("phone");
                    bankCard.setBindId(phone);
                    list.add(bankCard);
                }
                queryResponse.setItems(list);
                break;
            case DEBIT_PORTAL:
            case CREDIT_PORTAL:
            case BINDCARD_PORTAL:
                queryResponse= new QueryResponse();
                String smsCheck=json.getString("sms_check");
                String faceCheck=json.getString("face_check");
                // The three portal methods share one shape: sms_check goes to bankCode and
                // face_check to errorMsg.
                queryResponse.setBankCode(smsCheck);
                queryResponse.setErrorMsg(faceCheck);
                break;
            case FAST_QUERYMEMBER:
                queryResponse = new QueryResponse();
                String certNo = json.getString("cert_no");
                String owner = json.getString("owner");
                // cert_no goes to notifyUrl and owner to sign.
                queryResponse.setNotifyUrl(certNo);
                queryResponse.setSign(owner);
                break;
        }
        return queryResponse;
    }

    public static Object parseFaceCheck(String response) throws JSONException {
        // There are three outcomes. A face_check of "1" gives a QueryResponse with errorMsg "1". A
        // value of "0" gives a successful QueryResponse whose currency is "completed" when
        // result_code is "0000" and "wait" otherwise. Any other value, or no face_check, gives
        // BaseConfig(null, result_msg).
        Object data = null;
        JSONObject json = NBSJSONObjectInstrumentation.init(response);
        if (!json.isNull("face_check")) {
            String faceCheck = json.getString("face_check");
            if("1".equals(faceCheck)) {
                data = new QueryResponse();
                ((QueryResponse) data).setErrorMsg(faceCheck);
            } else if("0".equals(faceCheck)) {
                data = new QueryResponse();
                ((QueryResponse) data).setSuccess(true);
                // result_code is required on this branch; if it is absent, getString throws.
                if("0000".equals(json.getString("result_code"))) {
                    ((QueryResponse) data).setCurrency("completed");
                } else {
                    ((QueryResponse) data).setCurrency("wait");
                }
            } else {
                String resultMsg = json.getString("result_msg");
                data = new BaseConfig(null, resultMsg);
            }
        } else {
            String resultMsg = json.getString("result_msg");
            data = new BaseConfig(null, resultMsg);
        }
        return data;
    }

    /**
     * Copies eight bean fields under their JSON names. A null getter value leaves that key out,
     * and a JSONException is printed and swallowed, so the returned object may hold only the keys
     * put before the failure.
     */
    public static JSONObject toJson(ResPayInfo bean) {
        JSONObject json = new JSONObject();
        try {
            json.put("result_code", bean.getResultCode());
            json.put("result_msg", bean.getResultMsg());
            json.put("order_no", bean.getOrderNo());
            json.put("trade_no", bean.getTradeNo());
            json.put("title", bean.getTitle());
            json.put("body", bean.getBody());
            json.put("timestamp", bean.getTimestamp());
            json.put("status", bean.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * status, close_date_time, total_fee and trade_no must all be present, whatever the status.
     * "completed" yields a QueryResponse with close_date_time in transNo, total_fee in amount,
     * trade_no in memberId and status in currency; any other status yields an SdkOptions.
     */
    public static Object parseStatus(String response) throws JSONException {
        Object data;
        JSONObject json = NBSJSONObjectInstrumentation.init(response);
        String status = json.getString("status");
        String closeDateTime = json.getString("close_date_time");
        String totalFee = json.getString("total_fee");
        String tradeNo = json.getString("trade_no");
        if ("completed".equals(status)) {
            data = new QueryResponse();
            ((QueryResponse) data).setTransNo(closeDateTime);
            ((QueryResponse) data).setAmount(totalFee);
            ((QueryResponse) data).setMemberId(tradeNo);
            ((QueryResponse) data).setCurrency(status);
        } else {
            // Only "failed" builds SdkOptions with result_code and result_msg. Both non-completed
            // cases then store status in sdkVersion, close_date_time in locale, total_fee in
            // channel and trade_no in appId; for example, status "pending" gives an SdkOptions
            // with sdkVersion "pending".
            if ("failed".equals(status)) {
                String resultMsg = json.getString("result_msg");
                String resultCode = json.getString("result_code");
                data =new SdkOptions(resultCode, resultMsg);
            } else {
                data = new SdkOptions();
            }
            ((SdkOptions)data).setSdkVersion(status);
            ((SdkOptions)data).setLocale(closeDateTime);
            ((SdkOptions)data).setChannel(totalFee);
            ((SdkOptions)data).setAppId(tradeNo);
        }
        return data;
    }

}
