/*
 * Turns a raw coordinate into a PlaceInfo and hands it to a LocationCallback. start seeds
 * placeBuilder with the input coordinates and type 0, and marks the trend log. It then checks
 * whether the map SDK has data for the point and opens a ServiceLog. Finally it sends a
 * reverse-address request with the coordinates converted to BD09. On success the JSON is parsed,
 * then worked on the shared executor: admin fields and place ids are copied into placeBuilder,
 * logInfo is ended, the log is queued, and the builder is delivered. A parse or network failure
 * goes to onFail instead. The fields placeBuilder, locationInfo and logInfo are package-visible so
 * that ReverseAddressCallback can fill the same builder.
 */
package com.qualerel.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.CoordinateConverter;
import com.velralio.LocError;
import com.velralio.entity.ReverseV6AddressBean;
import com.velralio.net.LocationNetUtils;
import com.velralio.net.ReqBody;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.map.GPSUtil;
import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.location.entity.obj.ServiceLog;
import com.qualerel.location.entity.reqbody.GetLocationInfoReqBody;
import com.qualerel.location.entity.resbody.GetLocationInfoResBody;
import com.qualerel.location.utils.LocationUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class LocationProcessor {

    /**
     * Read once in start by LocationUtil.applyConvertedCoordinates, so setCoordinateHandler must
     * be called before start for it to take effect.
     */
    private ICoordinateHandler coordinateHandler;
    private LocationCallback callback;
    private ILocationLogger locationLogger;
    /**
     * These three fields are package-visible so that ReverseAddressCallback can read and update
     * them directly.
     */
    LocationInfo locationInfo;
    LogInfo logInfo;
    PlaceInfo.Builder placeBuilder;

    /**
     * Shared by every processor and by ReverseAddressCallback. Response mapping and logger calls
     * run here, not on the network callback thread. A cached pool creates threads on demand and
     * reuses idle ones.
     */
    static ExecutorService executor = Executors.newCachedThreadPool();
    private static final String TAG = "LocationProcessor";

    static String getTag() {
        return TAG;
    }

    /**
     * Each processor gets its own PlaceInfo.Builder, which every response path later mutates and
     * builds, so one instance serves one lookup.
     */
    LocationProcessor(LocationInfo locationInfo, LocationCallback callback) {
        this.locationInfo = locationInfo;
        this.callback = callback;
        this.logInfo = locationInfo.getLogInfo();
        this.placeBuilder = new PlaceInfo.Builder();
    }

    /**
     * The FailInfo is freshly constructed and carries nothing about the cause; with no callback
     * the failure is dropped.
     */
    final void notifyFailure() {
        if (null != callback) {
            callback.onFail(new FailInfo());
        }
    }

    // Static bridges used by ReverseAddressCallback to reach the private helpers.
    static void callWriteLog(LocationProcessor processor, LogInfo info) {
        processor.writeLog(info);
    }

    static void callDeliverResult(LocationProcessor processor, PlaceInfo.Builder builder) {
        processor.deliverResult(builder);
    }

    static String callPickPlaceName(LocationProcessor processor, GetLocationInfoResBody body) {
        return processor.pickPlaceName(body);
    }

    LocationProcessor setCoordinateHandler(ICoordinateHandler coordinateHandler) {
        this.coordinateHandler = coordinateHandler;
        return this;
    }

    LocationProcessor setLocationLogger(ILocationLogger locationLogger) {
        this.locationLogger = locationLogger;
        return this;
    }

    /**
     * The builder starts at type 0, meaning no place name; if the response gives no usable place,
     * that type is what gets delivered. The trend type is set to 1 here and may be overridden to 2
     * in prepareReverseRequest.
     */
    void start(Context context) {
        placeBuilder.type(0).locationInfo(locationInfo).latitude(locationInfo.getLatitude()).longitude(locationInfo.getLongitude());
        LocationUtil.applyConvertedCoordinates(placeBuilder, locationInfo, coordinateHandler);
        logInfo.getTrendLog().setType(1);
        prepareReverseRequest(context);
    }

    private void prepareReverseRequest(Context context) {
        // Computed once and reused both as the request flag and, inside the response handler, to
        // choose between city/district naming and the city-or-country fallback.
        final boolean isSdkDataAvailable = CoordinateConverter.isAMapDataAvailable(locationInfo.getLatitude(), locationInfo.getLongitude());

        if (!isSdkDataAvailable) {
            // Points outside SDK coverage are logged as not mainland, with trend type 2 replacing
            // the 1 set in start.
            logInfo.setIsMainLand(false).getTrendLog().setType(2);
        }

        final ServiceLog log = new ServiceLog();
        logInfo.setServiceLog(log);
        // Epoch milliseconds as a string; endTime is filled in the same way when the response is
        // handled, so the two bracket the request.
        log.startTime = String.valueOf(System.currentTimeMillis());

        GetLocationInfoReqBody reqBody = new GetLocationInfoReqBody();
        reqBody.lat = String.valueOf(locationInfo.getLatitude());
        reqBody.lon = String.valueOf(locationInfo.getLongitude());
        reqBody.country = locationInfo.getCountry();
        reqBody.countryCode = locationInfo.getCountryCode();
        reqBody.province = locationInfo.getAdminAreaLevel1();
        reqBody.city = locationInfo.getLocality();
        reqBody.cityCode = locationInfo.getLocalityCode();
        reqBody.district = locationInfo.getDistrict();
        // The flag is sent as the string "1" or "0", not as a boolean.
        reqBody.isSdkDataAvailable = isSdkDataAvailable ? "1" : "0";
        Log.e(TAG, "CoordType = " + locationInfo.getCoordType().getValue() + ",isSdkDataAvailable = " + isSdkDataAvailable);

        requestReverseAddress(context, isSdkDataAvailable, log);
    }

    private void requestReverseAddress(Context context, final boolean isSdkDataAvailable, final ServiceLog log) {
        ReqBody reqBody = new ReqBody();
        // GPSUtil takes (lng, lat) and returns [lng, lat], so index 0 goes to setLng and index 1
        // to setLat. GCJ02 is converted straight to BD09, WGS84 goes through GCJ02 first, and any
        // other type is sent unchanged.
        if (locationInfo.getCoordType() == CoordType.GCJ02) {
            reqBody.setLng(GPSUtil.gcj02ToBd09(locationInfo.getLongitude(), locationInfo.getLatitude())[0]);
            reqBody.setLat(GPSUtil.gcj02ToBd09(locationInfo.getLongitude(), locationInfo.getLatitude())[1]);
        } else if (locationInfo.getCoordType() == CoordType.WGS84) {
            reqBody.setLng(GPSUtil.gcj02ToBd09(GPSUtil.wgs84ToGcj02(locationInfo.getLongitude(), locationInfo.getLatitude())[0], GPSUtil.wgs84ToGcj02(locationInfo.getLongitude(), locationInfo.getLatitude())[1])[0]);
            reqBody.setLat(GPSUtil.gcj02ToBd09(GPSUtil.wgs84ToGcj02(locationInfo.getLongitude(), locationInfo.getLatitude())[0], GPSUtil.wgs84ToGcj02(locationInfo.getLongitude(), locationInfo.getLatitude())[1])[1]);
        } else {
            reqBody.setLng(locationInfo.getLongitude());
            reqBody.setLat(locationInfo.getLatitude());
        }
        reqBody.setVirtual(false);

        LocationNetUtils.requestV6ReverseAddress(reqBody, new LocationNetUtils.CallBack() {
            @Override
            public void onSuccess(String s) {
                // Parsing runs on the network callback thread, so malformed JSON reaches the catch
                // and notifyFailure. The Runnable runs later on the executor, so exceptions thrown
                // inside it are not caught here.
                try {
                    com.google.gson.Gson g = new com.google.gson.Gson();
                    final ReverseV6AddressBean bean = g.fromJson(s, ReverseV6AddressBean.class);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(getTag(), "responseData = " + new com.google.gson.Gson().toJson(bean));
                            // Both a missing bean and a missing data field end up as a null
                            // resBody and take the early-return path below.
                            GetLocationInfoResBody resBody = bean == null ? null : bean.getData();
                            // This path always records "0000" as the result code; the result stays
                            // "0" unless a display name is set further down.
                            logInfo.getTrendLog().setTcResultCode("0000").setResult("0");
                            log.resultCode = "0000";
                            // No body, or status "1", counts as no place data: the coordinate-only
                            // builder is still delivered through onSuccess, not onFail.
                            if (resBody == null || "1".equals(resBody.status)) {
                                if (resBody != null) {
                                    logInfo.getTrendLog().setTcStatus(resBody.status);
                                }
                                log.endTime = String.valueOf(System.currentTimeMillis());
                                logInfo.end();
                                writeLog(logInfo);
                                deliverResult(placeBuilder);
                                return;
                            }

                            logInfo.getTrendLog().setTcStatus(resBody.status);

                            // The third block replaces the builder's LocationInfo with a copy of
                            // the original, overlaid with the admin, street and address fields
                            // from the response.
                            if (resBody.third != null) {
                                logInfo.getTrendLog().setServiceType(resBody.third.type);
                                LocationInfo.Builder builder = new LocationInfo.Builder(locationInfo);
                                builder.country(resBody.third.country)
                                        .countryCode(resBody.third.countryCode)
                                        .adminAreaLevel1(resBody.third.province)
                                        .adminAreaLevel1Code(resBody.third.provinceCode)
                                        .adminAreaLevel2(resBody.third.adminAreaLevel2)
                                        .adminAreaLevel2Code(resBody.third.adminAreaLevel2Code)
                                        .locality(resBody.third.city)
                                        .localityCode(resBody.third.cityCode)
                                        .district(resBody.third.district).address(resBody.third.formattedAddress)
                                        .street(resBody.third.street).streetNumber(resBody.third.streetNumber);
                                placeBuilder.locationInfo(builder.build());
                            }

                            if (resBody.place != null) {
                                placeBuilder.countryId(resBody.place.countryId)
                                        .countryName(resBody.place.country)
                                        .provinceId(resBody.place.provinceId)
                                        .provinceName(resBody.place.province)
                                        .cityId(resBody.place.cityId)
                                        .cityName(resBody.place.city)
                                        .districtId(resBody.place.districtId)
                                        .districtName(resBody.place.district);

                                // With SDK coverage, a cityId gives type 1 with the city as
                                // showName, and a districtId then raises it to 2. A districtId
                                // with no cityId gives type 2 with no showName and the result left
                                // at "0".
                                if (isSdkDataAvailable) {
                                    if (!TextUtils.isEmpty(resBody.place.cityId)) {
                                        logInfo.getTrendLog().setResult("1");
                                        placeBuilder.showName(resBody.place.city).type(1);
                                    }
                                    if (!TextUtils.isEmpty(resBody.place.districtId)) {
                                        placeBuilder.type(2);
                                    }
                                } else {
                                    // Without coverage the name falls back from city to country;
                                    // type 3 is set only when one of them is non-empty.
                                    String name = pickPlaceName(resBody);
                                    if (!TextUtils.isEmpty(name)) {
                                        logInfo.getTrendLog().setResult("1");
                                        placeBuilder.type(3).showName(name);
                                    }
                                }
                            }

                            // is china ?
                            placeBuilder.isChina("1".equals(resBody.isChina)).isOversea("1".equals(resBody.isOversea));
                            // The whole response body is kept on the service log so the logger
                            // receives it with the timings.
                            log.data = resBody;
                            log.endTime = String.valueOf(System.currentTimeMillis());
                            // logInfo is ended before the log is queued. writeLog only queues a
                            // task, so the logger may run after deliverResult has already
                            // returned.
                            logInfo.end();
                            writeLog(logInfo);
                            deliverResult(placeBuilder);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "reverse address parse failed", e);
                    notifyFailure();
                }
            }

            @Override
            public void onFail(String s) {
                // The callback is told first, then the shared BDLocationManager instance is
                // flagged with ReverseAddressError.
                notifyFailure();
                BDLocationManager.getInstance().setLocError(LocError.ReverseAddressError);
            }
        });
    }

    /**
     * Precondition: result.place must be non-null. Both callers check this before calling.
     * Example: city "" and country "X" returns "X".
     */
    private String pickPlaceName(GetLocationInfoResBody result) {
        if (result == null) {
            return "";
        } else if (!TextUtils.isEmpty(result.place.city)) {
            return result.place.city;
        } else if (!TextUtils.isEmpty(result.place.country)) {
            return result.place.country;
        } else {
            return "";
        }
    }

    /**
     * The timestamp is taken at delivery time, not at request time. With no callback or no builder
     * nothing is built or sent.
     */
    private void deliverResult(PlaceInfo.Builder placeInfo) {
        if (null != callback && placeInfo != null) {
            placeInfo.locationTime(System.currentTimeMillis());
            callback.onSuccess(placeInfo.build());
        }
    }

    /**
     * A missing logger or a null log silently drops the entry. locationLogger is read when the
     * task runs, not when it is queued.
     */
    private void writeLog(final LogInfo log) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (locationLogger != null && log != null) {
                    locationLogger.log(log);
                }
            }
        });
    }

}
