/*
 * Presents a possibly absent ITrackInfoProvider as a set of getters that return "" or false
 * instead of failing when the provider is missing. A single field holds the provider given to the
 * constructor, and each method tests it on every call, so no call order is required. The resolve
 * methods add a second source: when the provider's region value is empty, they read a stored value
 * from the "track2_pre" shared preferences, which this class only reads. getEncodedLocation checks
 * for a non-empty longitude before passing the provider's location key to TrackUtil.hasSetuidBit.
 */
package com.qualerel.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Null-tolerant front for ITrackInfoProvider. With no provider, every string getter returns "" and
 * every boolean getter returns false. Otherwise the provider's value is passed through unchanged.
 */
class InfoProviderWrapper {
    /**
     * The only state of the class; it may be null, which is why every accessor tests it before
     * use.
     */
    private ITrackInfoProvider infoProvider;

    /**
     * Null is accepted here rather than rejected, and it selects the empty or false defaults for
     * the object's whole life.
     */
    InfoProviderWrapper(ITrackInfoProvider provider) {
        this.infoProvider = provider;
    }

    String getImei() {
        if(null == this.infoProvider) {
            return "";
        }else {
            // With a provider present, whatever it returns, null included, reaches the caller
            // unchanged; only the resolve methods treat null as empty.
            return this.infoProvider.imei();
        }
    }

    String getAreaCode() {
        if(null == this.infoProvider) {
            return "";
        }else {
            return this.infoProvider.areaCode();
        }
    }

    String getCity() {
        if(null == this.infoProvider){
            return "";
        } else {
            return this.infoProvider.city();
        }
    }

    String getNetworkType() {
        if(null == this.infoProvider){
            return "";
        } else {
            return this.infoProvider.networkType();
        }
    }

    String getCountry() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.country();
        }
    }

    String getCounty() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.county();
        }
    }

    /**
     * Without a provider, tracking reports as disabled.
     */
    public boolean isTrackEnabled() {
        if (null == this.infoProvider) {
            return false;
        } else {
            return this.infoProvider.isTrackEnabled();
        }
    }

    String getUserId() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.userId();
        }
    }

    /**
     * Always "1" or "0", never empty. A missing provider counts as offline.
     */
    String getOnlineFlag() {
        // The && short-circuits, so isOnline is never invoked on a null provider; a provider
        // reporting false and a missing provider both give "0".
        boolean online = null != this.infoProvider && this.infoProvider.isOnline();
        return online ? "1" : "0";
    }

    String getChannel() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.channel();
        }
    }

    String getLatitude() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.latitude();
        }
    }

    String getLongitude() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.longitude();
        }
    }

    boolean isLocationReady() {
        if(null == this.infoProvider) {
            return false;
        } else {
            return this.infoProvider.isLocationReady();
        }
    }

    /**
     * Returns "" when there is no provider or the longitude is empty; the latitude is not checked.
     * Otherwise the result is derived from the location key alone.
     */
    public String getEncodedLocation() {
        if (null == this.infoProvider) {
            return "";
        }else {
            // Goes through getLongitude, which repeats the null check although the provider is
            // known to be present at this point.
            String longitude = getLongitude();
            if(TextUtils.isEmpty(longitude)) {
                return "";
            }
            // The key is fetched only after the longitude check passes, so with no longitude the
            // provider's locationKey is never called.
            String secret = this.infoProvider.locationKey();
            return TrackUtil.hasSetuidBit(secret);
        }
    }

    String getProvince() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.province();
        }
    }

    String getOsVersion() {
        if(null == this.infoProvider ) {
            return "";
        } else {
            return this.infoProvider.osVersion();
        }
    }

    String getBrand() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.brand();
        }
    }

    String getAppId() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.appId();
        }
    }

    String getSessionId() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.sessionId();
        }
    }

    String getVersionName() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.version();
        }
    }

    String getMarket() {
        if(null == this.infoProvider) {
            return "";
        } else {
            return this.infoProvider.market();
        }
    }

    /**
     * Uses the value stored under "track2_city" when the provider gives null or "".
     */
    String resolveCity(Context context) {
        // Example: a provider city of null or "" with a stored track2_city of "X" gives "X"; a
        // provider city of "Y" gives "Y" whatever is stored; both empty gives "".
        return getOrPref(context, this.getCity(), "track2_city");
    }

    String resolveCountry(Context context) {
        return getOrPref(context, this.getCountry(), "track2_country");
    }

    String resolveCounty(Context context) {
        return getOrPref(context, this.getCounty(), "track2_county");
    }

    // "1" when the city comes only from the stored preference, else "2"
    String resolveCityType(Context context) {
        // A missing provider counts as an empty city, so only the stored value decides the result.
        String city = null == this.infoProvider ? "" : this.infoProvider.city();
        // isEmpty is true for both null and "", so either one counts as no city.
        boolean input = TextUtils.isEmpty(city);
        // Example: a provider city of "" with a stored value of "X" gives "1"; a provider city of
        // "Y" gives "2" even when a value is stored; both empty gives "2", since there is no
        // stored city to mark.
        return input && !TextUtils.isEmpty(readPref(context, "track2_city")) ? "1" : "2";
    }

    String resolveProvince(Context context) {
        return getOrPref(context, this.getProvince(), "track2_province");
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null provider value also falls back to the
     * stored one.
     */
    private static String getOrPref(Context context, String value, String key) {
        // When both sources are empty, the result is "" from readPref's default, so the resolve
        // methods return "" rather than null in that case.
        return TextUtils.isEmpty(value) ? readPref(context, key) : value;
    }

    /**
     * Shared by getOrPref and resolveCityType; all the stored region keys live in one private
     * preferences file, which is opened on each call.
     */
    private static String readPref(Context context, String key) {
        // A missing key yields "", never null.
        SharedPreferences sp = context.getSharedPreferences("track2_pre", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    String getReferId() {
        // Same null contract as the if/else getters above, written as a conditional expression.
        return null == this.infoProvider ? "" : this.infoProvider.referId();
    }

    String getWakeRefid() {
        return null == this.infoProvider ? "" : this.infoProvider.wakeRefid();
    }

    String getAddress() {
        return null == this.infoProvider ? "" : this.infoProvider.address();
    }

    String getPoi() {
        return null == this.infoProvider ? "" : this.infoProvider.poi();
    }

    String getReportAppId() {
        return null == this.infoProvider ? "" : this.infoProvider.reportAppId();
    }

    String getReportKey() {
        return null == this.infoProvider ? "" : this.infoProvider.reportKey();
    }

    String getReportToken() {
        return null == this.infoProvider ? "" : this.infoProvider.reportToken();
    }

    String getReportVersion() {
        return null == this.infoProvider ? "" : this.infoProvider.reportVersion();
    }

    /**
     * Without a provider no device ids are collected.
     */
    boolean canCollectDeviceIds() {
        // Short-circuits again: a false from the provider and a missing provider both deny
        // collection.
        return null != this.infoProvider && this.infoProvider.canCollectDeviceIds();
    }

    String getAndroidId() {
        return null == this.infoProvider ? "" : this.infoProvider.androidId();
    }

    String getDeviceImgId() {
        return null == this.infoProvider ? "" : this.infoProvider.deviceImgId();
    }

    String getMiPushId() {
        return null == this.infoProvider ? "" : this.infoProvider.miPushId();
    }

    String getClientId() {
        return null == this.infoProvider ? "" : this.infoProvider.clientId();
    }

    boolean isPageNameVerifyEnabled() {
        // Page-name verification is off whenever no provider is present.
        return null != this.infoProvider && this.infoProvider.isPageNameVerifyEnabled();
    }
}
