/*
 * Handles a reverse-address response that arrives through the netframe request callback, writing
 * into the same LocationProcessor's placeBuilder and logInfo. Every callback moves its work onto
 * LocationProcessor's shared executor. onSuccess maps the response the same way the processor's
 * own handler does; it takes the result code from the response, and cityMode replaces the
 * SDK-coverage flag. onCacheHit and onError flag ReverseAddressError, record the code and timings,
 * and still deliver the unchanged builder through the success callback. The log, cityMode and
 * processor fields are read without null checks, so they must all be set before any callback
 * fires.
 */
package com.qualerel.location;

import android.text.TextUtils;
import android.util.Log;

import com.velralio.LocError;
import com.velralio.utils.BDLocationManager;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.obj.ServiceLog;
import com.qualerel.location.entity.resbody.GetLocationInfoResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

class ReverseAddressCallback extends IRequestCallback {
    /**
     * Receives resultCode, endTime and the response body; its startTime is not set here.
     */
    ServiceLog log;
    /**
     * True selects city/district naming with types 1 and 2; false selects the city-or-country
     * fallback with type 3.
     */
    boolean cityMode;
    LocationProcessor processor;

    @Override
    public void onSuccess(final JsonResponse jsonResponse, RequestInfo requestInfo) {
        LocationProcessor.executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(LocationProcessor.getTag(), "RspCode = " + jsonResponse.getRspCode());

                GetLocationInfoResBody resBody = jsonResponse.getResponseBody(GetLocationInfoResBody.class);
                Log.d(LocationProcessor.getTag(), "resBody = " + new com.google.gson.Gson().toJson(resBody));
                // The trend result code comes from the response's RspCode rather than a fixed
                // value, and the result stays "0" until a name is set.
                processor.logInfo.getTrendLog().setTcResultCode(jsonResponse.getRspCode()).setResult("0");
                log.resultCode = jsonResponse.getRspCode();
                // As in the processor: no body or status "1" still delivers the builder, not a
                // failure.
                if (resBody == null || "1".equals(resBody.status)) {
                    if (resBody != null) {
                        processor.logInfo.getTrendLog().setTcStatus(resBody.status);
                    }
                    log.endTime = String.valueOf(System.currentTimeMillis());
                    processor.logInfo.end();
                    LocationProcessor.callWriteLog(processor, processor.logInfo);
                    LocationProcessor.callDeliverResult(processor, processor.placeBuilder);
                    return;
                }

                processor.logInfo.getTrendLog().setTcStatus(resBody.status);

                // Replaces the builder's LocationInfo with a copy of the processor's original,
                // overlaid with the third-party admin and street fields.
                if (resBody.third != null) {
                    processor.logInfo.getTrendLog().setServiceType(resBody.third.type);
                    LocationInfo.Builder builder = new LocationInfo.Builder(processor.locationInfo);
                    builder.country(resBody.third.country).countryCode(resBody.third.countryCode).adminAreaLevel1(resBody.third.province)
                            .adminAreaLevel1Code(resBody.third.provinceCode)
                            .adminAreaLevel2(resBody.third.adminAreaLevel2).adminAreaLevel2Code(resBody.third.adminAreaLevel2Code)
                            .locality(resBody.third.city)
                            .localityCode(resBody.third.cityCode).district(resBody.third.district).address(resBody.third.formattedAddress)
                            .street(resBody.third.street).streetNumber(resBody.third.streetNumber);
                    processor.placeBuilder.locationInfo(builder.build());
                }

                if (resBody.place != null) {
                    processor.placeBuilder.countryId(resBody.place.countryId).countryName(resBody.place.country)
                            .provinceId(resBody.place.provinceId).provinceName(resBody.place.province)
                            .cityId(resBody.place.cityId).cityName(resBody.place.city)
                            .districtId(resBody.place.districtId).districtName(resBody.place.district);

                    // Example: cityId "1" and districtId "" gives type 1 and showName set to the
                    // city; adding a districtId raises it to type 2.
                    if (cityMode) {
                        if (!TextUtils.isEmpty(resBody.place.cityId)) {
                            processor.logInfo.getTrendLog().setResult("1");
                            processor.placeBuilder.showName(resBody.place.city).type(1);
                        }
                        if (!TextUtils.isEmpty(resBody.place.districtId)) {
                            processor.placeBuilder.type(2);
                        }
                    } else {
                        // The static bridge is used because pickPlaceName is private to
                        // LocationProcessor; it returns "" when both city and country are empty,
                        // leaving the type unchanged.
                        String name = LocationProcessor.callPickPlaceName(processor, resBody);
                        if (!TextUtils.isEmpty(name)) {
                            processor.logInfo.getTrendLog().setResult("1");
                            processor.placeBuilder.type(3).showName(name);
                        }
                    }
                }

                // is china ?
                processor.placeBuilder.isChina("1".equals(resBody.isChina)).isOversea("1".equals(resBody.isOversea));
                log.data = resBody;
                log.endTime = String.valueOf(System.currentTimeMillis());
                // logInfo must be ended before callWriteLog, because the logger task may run at
                // any point after being queued.
                processor.logInfo.end();
                LocationProcessor.callWriteLog(processor, processor.logInfo);
                LocationProcessor.callDeliverResult(processor, processor.placeBuilder);
            }
        });
    }


    @Override
    public void onCacheHit(final JsonResponse jsonResponse, RequestInfo requestInfo) {
        // A cache hit maps nothing from the body; only its RspCode is logged, and the
        // coordinate-only builder is delivered.
        LocationProcessor.executor.execute(new Runnable() {
            @Override
            public void run() {
                BDLocationManager.getInstance().setLocError(LocError.ReverseAddressError);
                log.resultCode = jsonResponse.getRspCode();
                log.endTime = String.valueOf(System.currentTimeMillis());
                // end() is called before the result code is set, so the code is recorded after the
                // end mark, unlike in onSuccess.
                processor.logInfo.end().getTrendLog().setTcResultCode(jsonResponse.getRspCode()).setResult("0");
                LocationProcessor.callWriteLog(processor, processor.logInfo);
                LocationProcessor.callDeliverResult(processor, processor.placeBuilder);
            }
        });
    }

    @Override
    public void onError(final ErrorInfo errorInfo, RequestInfo requestInfo) {
        LocationProcessor.executor.execute(new Runnable() {
            @Override
            public void run() {
                BDLocationManager.getInstance().setLocError(LocError.ReverseAddressError);
                // The numeric error code is stored as a string both on the service log and as the
                // trend result code.
                log.resultCode = String.valueOf(errorInfo.getCode());
                log.endTime = String.valueOf(System.currentTimeMillis());
                processor.logInfo.end().getTrendLog().setTcResultCode(String.valueOf(errorInfo.getCode())).setResult("0");
                LocationProcessor.callWriteLog(processor, processor.logInfo);
                // Network errors still reach the caller through onSuccess with the unmapped
                // builder, not through notifyFailure.
                LocationProcessor.callDeliverResult(processor, processor.placeBuilder);
            }
        });
    }
}
