/*
 * Keeps process-wide session state in one shared, replaceable instance: login account fields,
 * location, referral ids and a job number. The instance can be stored in and restored from an
 * activity Bundle as a Serializable. Account getters return an empty string when the account is
 * null, and the setters then do nothing. The location getter prefers the location library's cached
 * place, and the deprecated selected-place methods can fall back further on a city row from the
 * local database.
 */
package com.qualerel.android.global;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qualerel.android.global.entity.Account;
import com.qualerel.android.global.entity.PermanentPlaceInfo;
import com.qualerel.android.global.entity.SelectedPlaceInfo;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.database.dao.HomePageCityDao;
import com.qualerel.android.module.database.table.HomePageCity;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.PlaceInfo;

import java.io.Serializable;
import java.util.List;

public class MemoryCache implements Serializable {

    /**
     * Public and non-final so that get(Bundle) can swap in a restored copy. Any caller that kept
     * the earlier reference still sees the earlier object.
     */
    public static MemoryCache Instance = new MemoryCache();

    public String clientId;

    public int myMessageCount;

    public String pushInfo = "";

    /**
     * Transient, so it is not carried through Java serialization, and a deserialized instance has
     * it null.
     */
    public transient DisplayMetrics dm;

    /**
     * Restores the shared instance from the key written by set. A null Bundle or a missing entry
     * keeps the current instance.
     */
    public static void get(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        MemoryCache cache = (MemoryCache) savedInstanceState.getSerializable("memory_cache");
        if (cache != null)
            Instance = cache;
    }

    /**
     * Writes the current instance under the key that get reads. The Bundle must not be null.
     */
    public static void set(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("memory_cache", Instance);
    }

    /**
     * Created eagerly, so the login getters and setters work on a fresh instance.
     */
    private Account account = new Account();
    private PlaceInfo locationPlace;
    private String refId;
    private String wakeRefId;
    private PermanentPlaceInfo permanentPlace;
    private String jobNumber;

    public String getExternalMemberId() {
        return (account == null) ? "" : account.externalMemberId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * Takes the library's cached place whenever it has a non-empty show name, and also when
     * nothing is stored yet. Otherwise it keeps the last stored place. Example: a cached show name
     * that is empty, with a place already stored, returns the earlier place unchanged.
     */
    public PlaceInfo getLocationPlace() {
        PlaceInfo temp = LocationClient.getCachedPlace();
        if (!TextUtils.isEmpty(temp.getShowName()) || locationPlace == null) {
            locationPlace = temp;
        }
        return locationPlace;
    }


    public String getLoginName() {
        return (account == null) ? "" : account.loginName;
    }

    public String getLoginType() {
        return (account == null) ? "" : account.loginType;
    }

    public String getMemberId() {
        return (account == null) ? "" : account.memberId;
    }

    public String getMobile() {
        return (account == null) ? "" : account.mobile;
    }

    /**
     * Creates an empty permanent place on first access, and again after a null is set, so this
     * getter never returns null.
     */
    public PermanentPlaceInfo getPermanentPlace() {
        if (permanentPlace == null) {
            permanentPlace = new PermanentPlaceInfo();
        }
        return permanentPlace;
    }

    public String getRefId() {
        // Falls back on the app id when no ref id has been set or it was set to an empty string.
        return TextUtils.isEmpty(refId) ? BuildConfigHelper.getAppId() : refId;
    }

    /**
     * 获取选择地点
     *
     */
    @Deprecated
    public SelectedPlaceInfo getSelectPlace() {
        // First tries the current location. A non-empty name means that place is used as it is.
        PlaceInfo locationPlace = getLocationPlace();
        SelectedPlaceInfo selectedPlace = SelectedPlaceInfo.createSelectPlace(locationPlace);
        if (!TextUtils.isEmpty(selectedPlace.getName())) {
            return selectedPlace;
        }
        PlaceInfo.Builder builder = new PlaceInfo.Builder();
        // Otherwise queries the home-page city rows whose display name equals a fixed value, and
        // builds a place from the first match.
        List<HomePageCity> stations = DatabaseHelper.getDaoSession().getHomePageCityDao().queryBuilder()
                .where(HomePageCityDao.Properties.DisplayName.eq("\u4e0a\u6d77")).list();
        // With no match, or a null first row, the result is the empty-named place from the
        // location step.
        if (stations == null || stations.isEmpty()) {
            return selectedPlace;
        }
        HomePageCity station = stations.get(0);
        if (station == null) {
            return selectedPlace;
        }
        // The row's area id and name fill the district fields of the built place.
        builder.countryId(station.getCountryId()).countryName(station.getCountryName())
                .provinceId(station.getProvinceId()).provinceName(station.getProvinceName())
                .cityId(station.getCityId()).cityName(station.getCityName())
                .districtId(station.getAreaId()).districtName(station.getAreaName())
                .showName(station.getDisplayName());
        selectedPlace = SelectedPlaceInfo.createSelectPlace(builder.build());
        return selectedPlace;
    }

    public String getSocialCode() {
        return (account == null) ? "" : account.socialCode;
    }

    public String getToken() {
        return (account == null) ? "" : account.token;
    }

    public String getUserId() {
        return (account == null) ? "" : account.userId;
    }

    public String getWakeRefId() {
        return wakeRefId;
    }

    public boolean isLogin() {
        return (account == null) ? false : account.isLogin();
    }

    public void setExternalMemberId(String externalMemberId) {
        if (account != null)
            account.externalMemberId = externalMemberId;
    }

    public void setJobNumber(String jobNumber) {
        // Null or empty values are ignored, so a job number, once set, cannot be cleared through
        // this setter.
        if (!TextUtils.isEmpty(jobNumber)) {
            this.jobNumber = jobNumber;
        }
    }

    public void setLoginName(String loginName) {
        if (account != null)
            account.loginName = loginName;
    }

    public void setLoginType(String loginType) {
        if (account != null)
            account.loginType = loginType;
    }

    public void setMemberId(String memberId) {
        if (account != null)
            account.memberId = memberId;
    }

    public void setMobile(String mobile) {
        if (account != null)
            account.mobile = mobile;
    }

    public void setPermanentPlace(PermanentPlaceInfo permanentPlace) {
        this.permanentPlace = permanentPlace;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setSocialCode(String socialCode) {
        if (account != null)
            account.socialCode = socialCode;
    }

    public void setToken(String token) {
        if (account != null)
            account.token = token;
    }

    public void setUserId(String userId) {
        if (account != null)
            account.userId = userId;
    }

    public void setWakeRefId(String wakeRefId) {
        this.wakeRefId = wakeRefId;

    }

    /**
     * 获取选择的出发地点
     *
     */
    @Deprecated
    public SelectedPlaceInfo getSelectPlace(boolean isSelectedDeparturePlace) {
        SelectedPlaceInfo selectedPlace;
        // True follows the database fallback path of getSelectPlace(). False uses only the
        // location place, whose name may be empty.
        if (isSelectedDeparturePlace) {
            selectedPlace = getSelectPlace();
        } else {
            PlaceInfo locationPlace = getLocationPlace();
            selectedPlace = SelectedPlaceInfo.createSelectPlace(locationPlace);
        }
        return selectedPlace;
    }

}
