/*
 * Lets JavaScript pick a stored traveller through a native chooser route opened with request code
 * 1000, and returns the choice as a JSON array holding one object with the fields listed above
 * transfer. seletedUserId carries state between calls: it is taken from the "linkerID" option,
 * sent to the chooser in the bundle, and overwritten with the chosen customer id after a
 * successful pick. The result listener is registered on the UI thread after routing, removes
 * itself after one activity result, and turns a cancel into "[]". Certificate types are translated
 * through a fixed lookup table, and birthdays are formatted by stampToDate.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.utils.EncryptAndEncodingUtils;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.qualerel.android.rn.entity.CertType;
import com.qualerel.android.rn.entity.TravelerInfo;
import com.qualerel.android.rn.entity.TravelerObject;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择联系人
 */

public class TRNBCommonContactModule extends ReactContextBaseJavaModule {

    /**
     * Instance state that outlives a single call: a later call without "linkerID" sends the
     * previously stored or picked id again.
     */
    private String seletedUserId;

    private final static int ACTIVITY_SELECTCUSTOMER = 1000;
    /**
     * Maps CertType integer values to the string codes sent to JavaScript. A value that is not in
     * the table yields null, which transferCertType turns into an empty string.
     */
    private static SparseArray<String> certTypesTransferTableE2T = new SparseArray<>();

    static {
        certTypesTransferTableE2T.put(CertType.ID_CARD.getCertType(), "1");
        certTypesTransferTableE2T.put(CertType.ARMY.getCertType(), "4");
        certTypesTransferTableE2T.put(CertType.HOME.getCertType(), "5");
        certTypesTransferTableE2T.put(CertType.GAT.getCertType(), "6");
        certTypesTransferTableE2T.put(CertType.PASSPORT.getCertType(), "2");
        certTypesTransferTableE2T.put(CertType.OTHER.getCertType(), "8");
        certTypesTransferTableE2T.put(CertType.TW_PARTNER.getCertType(), "7");
        certTypesTransferTableE2T.put(CertType.TW_GATE_PASS.getCertType(), "9");
        certTypesTransferTableE2T.put(CertType.DRIVING.getCertType(), "3");
        certTypesTransferTableE2T.put(CertType.SEAMAN.getCertType(), "10");
        certTypesTransferTableE2T.put(CertType.STAY.getCertType(), "11");
        certTypesTransferTableE2T.put(CertType.STUDENT.getCertType(), "12");
        certTypesTransferTableE2T.put(CertType.UNKNOWN.getCertType(), "-1");
    }

    public TRNBCommonContactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBCommonContact";
    }

    /**
     * {"linkerID":"","chineseName":"","sex":"","mobile":"","certNo":"","certType":"","certNoHidden":"","birthday":""}
     * 解析选取结果
     */
    private String transfer(TravelerInfo info) {
        // Only one traveller is returned, but it is wrapped in a list so the output is always a
        // JSON array, matching the "[]" sent on cancel.
        List<TravelerObject> objs = new ArrayList<>();
        TravelerObject object = new TravelerObject();
        object.birthday = stampToDate(info.getBirthday());
        object.chineseName = info.getFullName();
        object.linkerID = String.valueOf(info.getCustomerId());
        object.mobile = info.getPhoneNo();
        object.sex = String.valueOf(info.getSex());
        List<TravelerInfo.CertificatesBean> certificates = info.getCertificates();
        int eCertType = 0;
        String idNumber = "";
        String decryIdNumber = "";
        // Only the first certificate is used. Without certificates, eCertType stays 0 and the id
        // fields stay empty, so certType depends on whether 0 is a key in the table.
        if (certificates != null && certificates.size() > 0) {
            eCertType = certificates.get(0).getIdType();
            idNumber = certificates.get(0).getIdNumber();
            decryIdNumber = certificates.get(0).getDecryIdNumber();
            try {
                // If decryption throws, idNumber keeps the value read from the certificate.
                idNumber = EncryptAndEncodingUtils.decrypt(idNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String tCertType = transferCertType(eCertType);
        object.certType = tCertType;
        object.certNo = idNumber;
        object.certNoHidden = decryIdNumber;
        objs.add(object);
        LogUtil.logError(RNBridgeLog.TAG, "certType = " + object.certType);
        return JsonHelper.getInstance().toJson(objs);
    }

    @ReactMethod
    public void pickCommonTravelers(ReadableMap userConfig, Callback callback) {
        if (userConfig == null) {
            return;
        }
        LogUtil.logError(RNBridgeLog.TAG, "TRNBCommonContactModule.pickCommonTravelers()-------" + userConfig.toHashMap().toString());
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (userConfig.hasKey("linkerID")) {
            seletedUserId = userConfig.getString("linkerID");
        }

        Bundle b = new Bundle();
        // An empty or null id adds no extra, so the chooser gets an empty bundle.
        if (!TextUtils.isEmpty(seletedUserId)) {
            b.putString("seletedUserId", seletedUserId);
        }

        RouteCenter.routeWithCode(activity, RouteConfig.FlutterMyelongChoosecustomer.getRoutePath(), b, ACTIVITY_SELECTCUSTOMER);

        // Runs on the UI thread, where the listener is added after the chooser has already been
        // started.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseActivityEventListener eventListener = getEventListener(new ActivityResultCallBack() {
                    @Override
                    public void onResultCanceled(int requestCode, int resultCode, Intent data) {
                        callback.invoke("[]");
                    }

                    @Override
                    public void onResultOk(int requestCode, int resultCode, Intent data) {
                        LogUtil.logError(RNBridgeLog.TAG, "TRNBCommonContactModule.pickCommonTravelers()--requestCode=" + requestCode + "onResultOk--" + data);
                        // Any exception here, such as a null Intent or JSON that Gson cannot map,
                        // is printed and no callback is invoked; a result for any other request
                        // code also invokes none.
                        try {
                            switch (requestCode) {
                                case ACTIVITY_SELECTCUSTOMER:
                                    String json = data.getStringExtra("result");
                                    LogUtil.logError(RNBridgeLog.TAG, "json = " + json);

                                    Gson gson = new Gson();
                                    TravelerInfo result = gson.fromJson(json, TravelerInfo.class);

                                    // Stored before the callback so that the next call sends this
                                    // id to the chooser even without "linkerID".
                                    seletedUserId = String.valueOf(result.getCustomerId());
                                    callback.invoke(transfer(result));
                                    break;
                                default:
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                getReactApplicationContext().addActivityEventListener(eventListener);
            }
        };

        activity.runOnUiThread(runnable);
    }


    @NonNull
    private BaseActivityEventListener getEventListener(ActivityResultCallBack callback) {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onResultCanceled(requestCode, resultCode, data);
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onResultOk(requestCode, resultCode, data);
                }
                getReactApplicationContext().removeActivityEventListener(this);
            }
        };
    }

    /**
     * 枚举类证件类型转换为对应的字符串证件类型
     *
     * @param eCertType 枚举类证件类型
     * @return 字符串证件类型，未找到时为空串
     */
    public String transferCertType(int eCertType) {
        // For example, the value of CertType.PASSPORT maps to "2" and CertType.UNKNOWN to "-1";
        // SparseArray.get gives null for any other value, and that null is returned as "".
        String tCertType = certTypesTransferTableE2T.get(eCertType);
        LogUtil.logError(RNBridgeLog.TAG, "eCertType = " + eCertType + ",tCertType = " + tCertType);
        return TextUtils.isEmpty(tCertType) ? "" : tCertType;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone, so 0 gives
     * "1970-01-01" in UTC but "1969-12-31" in any zone west of it.
     */
    public static String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = s;
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        LogUtil.logError(RNBridgeLog.TAG, "stampToDate = " + res);
        return res;
    }
}
