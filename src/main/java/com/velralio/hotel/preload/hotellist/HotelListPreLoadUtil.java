/*
 * Builds the JSON body for preloading the first page of the hotel list from a
 * HotelListPreLoadEntity. setEntity must be called before either productRequest method, because
 * each one runs prepareSearchParams. That method first reloads every field from the entity and
 * rebuilds the filter lists, then adjusts the search parameters and serializes them into
 * m_refreshParams. The HotelSearchParam is the entity's own object, so each change made here is
 * also seen through the entity. The fragment variant sends the request with hotelListNetOp as
 * handler, while the activity variant only returns the option.
 */
package com.velralio.hotel.preload.hotellist;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.base.BaseApplication;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelFilterSortingItem;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.fragment.HotelHomeSearchFragment;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDlocationDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//酒店列表预加载工具类
public class HotelListPreLoadUtil implements Serializable {

    /**
     * Overwritten from the entity on every init; with isGat it picks the region-specific price
     * list, API, inter value and time zone.
     */
    private boolean isGlobal;

    private boolean isGat;
    /**
     * 左侧筛选条件
     */
    private List<FilterItemResult> leftInfos = new ArrayList<FilterItemResult>();
    /**
     * 位置区域条件
     */
    private List<HotelSearchChildDataInfo> mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
    /**
     * 酒店列表的请求参数
     */
    private Object m_refreshParams;
    /**
     * 搜索条件
     */
    private HotelSearchParam mSearchParam;
    /**
     * 关键词条件
     */
    private HotelKeyword mKeyWordData;

    /**
     * Preference travel type. A value of 2 marks a business trip, and 3 adds the hourly-room
     * filter in setIntentPreferenceData.
     */
    private int traveTypeId = 0;
    /**
     * 本地时区
     */
    private String mLocalTimeZone;

    /**
     * Source of all search state; initHotelListPreLoadData dereferences it, so it must be set
     * before a request is prepared.
     */
    private HotelListPreLoadEntity entity;

    public HotelListPreLoadUtil() {

    }

    /**
     * Init runs first because every later step reads mSearchParam and the filter lists that init
     * fills.
     */
    private void prepareSearchParams() {
        initHotelListPreLoadData();

        // mSearchParam must already be non-null here. A HighestPrice equal to the region list's
        // entry at its price index is sent as 0.
        if (isGlobal || isGat) {
            if (mSearchParam.HighestPrice == HotelConstants.GLOBAL_PRICES[HotelConstants.GLOBAL_PRICE_INDEX]) {
                mSearchParam.HighestPrice = 0;
            }
        } else {
            if (mSearchParam.HighestPrice == HotelConstants.DOMESTIC_PRICES[HotelConstants.DOMESTIC_PRICE_INDEX]) {
                mSearchParam.HighestPrice = 0;
            }
        }

        // 关键词带经纬度时，按关键词的经纬度搜索
        if (mKeyWordData != null && 25 == mKeyWordData
                .getType()) {
            mSearchParam.Latitude = mKeyWordData.getLat();
            mSearchParam.Longitude = mKeyWordData.getLng();
            // With SearchType now 0, the positioning branch below is taken for a keyword location
            // only when isPinMode is set.
            mSearchParam.SearchType = 0;
        }
        //根据搜索类型设置isPositioning参数值
        if ((mSearchParam.SearchType == 1) || (mSearchParam.SearchType == 2) || mSearchParam.isPinMode) {
            // Search types 1 and 2 and pin mode all mark the request as positioned; every other
            // type clears the flag.
            mSearchParam.IsPositioning = true;
            // A zero coordinate counts as unset and is replaced by the cached
            // location.
            if (mSearchParam.Latitude == 0 || mSearchParam.Longitude == 0) {
                mSearchParam.Latitude = BDLocationManager.getInstance().getCachedLatitude();
                mSearchParam.Longitude = BDLocationManager.getInstance().getCachedLongitude();
            }
        } else {
            mSearchParam.IsPositioning = false;
        }
        if (mSearchParam.IsAroundSale) {
            mSearchParam.pageOpenEvent = AppConstants.hotelNearbyType;
        } else {
            mSearchParam.pageOpenEvent = AppConstants.hotelGeneralType;
        }
        mSearchParam.setTalentRecomendImageSize(23);

        // Turns the OrderBy value into a sort filter and passes it with the left and area lists
        // built during init; without that init step these lists would be stale or empty.
        HotelFilterSortingItem hotelFilterSortingItem = HotelSearchUtils.getSortingItem(mSearchParam.OrderBy);
        FilterItemResult sortResult = new FilterItemResult();
        sortResult.setFilterId(hotelFilterSortingItem.getFilterId());
        sortResult.setTypeId(hotelFilterSortingItem.getTypeId());
        mSearchParam.setNewHotelFilterSearchParam(sortResult, leftInfos, mAreaInfos, mKeyWordData, null);
        mSearchParam.setSugactInfo(leftInfos, mAreaInfos, mKeyWordData);

        mSearchParam.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHomeToSearch
                .getStrEntraceId());
        mSearchParam.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeToSearch
                .getStrActivityId());


        // A bitwise OR merges the customer attribute flags with the user's promotion flags, so a
        // bit set in either source is sent.
        mSearchParam.userPropertyCtripPromotion = HotelUtils.getCustomerAttributeValue()
                | HotelUser.getInstance().getUserPropertyCtripPromotion();

        // Without a keyword, the filter flag is reset to null, so no flag left over from an
        // earlier search is sent.
        if (mKeyWordData != null) {
            mSearchParam.setHotelFilterFlag(mKeyWordData
                    .getHotelFilterFlag());
        } else {
            mSearchParam.setHotelFilterFlag(null);
        }
        // Refreshed on every preparation, so each preload carries a new search trace ID.
        mSearchParam.refreshSearchTraceID();

        // For guests, MemberLevel keeps whatever value the parameter already held.
        if (User.getInstance().isLogin()) {
            mSearchParam.MemberLevel = User.getInstance().getNewMemelevel();
        }


        // Images are requested only when image mode is on and the device is on Wi-Fi.
        if (SharedPreferencesUtils.isImageModeEnabled()
                && HotelUtils.isWifiConnected(BaseApplication.getInstance())) {
            // 1 代表服务器需要返回图片
            mSearchParam.imageMode = 1;
        } else {
            // 0 代表服务器不需要返回图片
            mSearchParam.imageMode = 0;
        }


        // Uses the price-list entry one below the index that was reset to 0 above, taken from the
        // same regional list.
        mSearchParam.setHotFilterHighPrice(isGlobal || isGat ? HotelConstants.GLOBAL_PRICES[HotelConstants.GLOBAL_PRICE_INDEX - 1] : HotelConstants.DOMESTIC_PRICES[HotelConstants.DOMESTIC_PRICE_INDEX - 1]);
        mSearchParam.isAtCurrentCity = HotelSearchUtils.isCurrentCity(mSearchParam.CityName);
        // Only search type 1 sends a location text. It is the POI name in the target environment,
        // otherwise the address of the current location, or an empty string when no location is
        // known.
        if (mSearchParam.SearchType == 1) {
            if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
                mSearchParam.userLocation = BDLocationManager.getInstance().poiName;
            } else if (BDLocationManager.getInstance().getLocation() != null) {
                mSearchParam.userLocation = BDlocationDetail.getInstance().getAddress(BDLocationManager.getInstance().getLocation());
            } else {
                mSearchParam.userLocation = "";
            }
        } else {
            mSearchParam.userLocation = "";
        }

        // 国际/港澳台与国内的时区设置
        if ((isGlobal || isGat)) {
            mSearchParam.inter = 1;
            mSearchParam.timeZone = mLocalTimeZone;
        } else {
            mSearchParam.inter = 0;
            mSearchParam.timeZone = "8";
        }
        // OR only adds bits, so running this again on the same parameter leaves controlTag
        // unchanged, and bits set earlier are kept.
        mSearchParam.controlTag = mSearchParam.controlTag | 0x400000000L;
        mSearchParam.controlTag = mSearchParam.controlTag | 0x8000000L;
        if (ABTUtils.isNewFilterEnabled()) {
            mSearchParam.controlTag = mSearchParam.controlTag | 0x10000L;
        }

        mSearchParam.businessTravelPop = HotelSearchUtils.isListBookedClosed();
        if (mSearchParam == null) {
            mSearchParam = new HotelSearchParam();
        }
        // The preload always fetches the first page.
        mSearchParam.PageIndex = 0;
        mSearchParam.preLoadKey = mSearchParam.getPreLoadKey();

        // fastjson turns the bean into a JSONObject, which the casts below rely on. SessionId and
        // GuestGPS are assigned after serialization, so they are put into the JSON by hand.
        // PageSize 20 exists only in the JSON, not on the parameter object.
        m_refreshParams = JSON.toJSON(mSearchParam);
        mSearchParam.SessionId = HotelSearchUtils.cachedSearchString;
        mSearchParam.GuestGPS = HotelSearchUtils.currentLocation;


        ((JSONObject) m_refreshParams).put("SessionId", mSearchParam.SessionId);
        ((JSONObject) m_refreshParams).put("GuestGPS", mSearchParam.GuestGPS);
        ((JSONObject) m_refreshParams).put("PageSize", 20);
    }

    /**
     * Adds a "nearby" area filter at the cached location for search type 1, but only when no area
     * filter exists yet, so a keyword area filter from setIntentFilterData takes priority.
     */
    private void addNearbyAreaInfo() {
        if (mSearchParam.getSearchType() == 1) {
            if (mAreaInfos == null)
                mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
            if (mAreaInfos.size() > 0) {
                return;
            }
            FilterItemResult filterItemResult = new FilterItemResult();
            filterItemResult.setTypeId(1033);
            filterItemResult.setFilterId(0);
            HotelGeoInfo geo = new HotelGeoInfo();
            geo.lat = BDLocationManager.getInstance().getCachedLatitude();
            geo.lng = BDLocationManager.getInstance().getCachedLongitude();
            filterItemResult.setFilterGeo(geo);
            HotelSearchChildDataInfo childNearby = new HotelSearchChildDataInfo();
            childNearby.setName(BaseApplication.getInstance()
                    .getString(R.string.ih_nearby));
            childNearby.setParentName(BaseApplication.getInstance().getString(R.string.ih_distance_me));
            childNearby.setTag(filterItemResult);
            mAreaInfos.add(childNearby);
        }
    }


    /**
     * 初始化酒店列表预加载数据
     * <p/>
     * 1.筛选条件
     * 2.偏好条件
     * 3.附近位置条件
     */
    public void initHotelListPreLoadData() {
        // Clearing the lists keeps repeated preparations from stacking duplicate filters.
        mAreaInfos.clear();//清空筛选条件
        leftInfos.clear();
        isGlobal = entity.isGloabl;
        isGat = entity.isGat;
        // The entity's parameter object is shared, not copied.
        mSearchParam = entity.mSearchParam;
        mKeyWordData = entity.mKeyWordData;
        traveTypeId = entity.traveTypeId;
        mLocalTimeZone = entity.mLocalTimeZone;
        // The keyword filter has to be added before addNearbyAreaInfo, which skips when the area
        // list is not empty.
        setIntentFilterData();
        setIntentPreferenceData();
        addNearbyAreaInfo();


    }


    /**
     * 预加载酒店列表请求
     */

    public void productRequest(HotelHomeSearchFragment fragment) {
        prepareSearchParams();
        RequestOption option = new RequestOption();
        option.setJsonParam((JSONObject) m_refreshParams);
        option.setTag(2);
        // The search API is chosen by region. hotelListNetOp is null unless setHotelListNetOp was
        // called first.
        fragment.requestWithTraceIds(option, true, HotelSearchUtils.getHotelSearchApi(isGlobal || isGat, true), StringResponse.class, false, mSearchParam.getSearchTraceID(), mSearchParam.getSearchEntranceId(), mSearchParam.getSearchActivityId(), "NewHotelListActivity", true, hotelListNetOp);
    }

    /**
     * Prepares the same body as the fragment variant but returns the option without sending it.
     */
    public RequestOption productRequest(Activity activity) {
        prepareSearchParams();
        RequestOption option = new RequestOption();
        option.setJsonParam((JSONObject) m_refreshParams);
        option.setTag(2);
        return option;
    }

    public void setEntity(HotelListPreLoadEntity entity) {
        this.entity = entity;
    }


    /**
     * Handler passed to the fragment request; it may be any HotelBaseNetOp, such as
     * HotelListNetOp.
     */
    HotelBaseNetOp hotelListNetOp;

    public void setHotelListNetOp(HotelBaseNetOp hotelListNetOp) {
        this.hotelListNetOp = hotelListNetOp;
    }

    /**
     * The keyword's tag is parsed from its string form as a FilterItemResult. Position 3 goes to
     * the left list as-is, and any other position goes to the area list wrapped with its name.
     * Type 25 is skipped because prepareSearchParams uses its coordinates instead.
     */
    public void setIntentFilterData() {
        if (mKeyWordData != null
                && mKeyWordData.getType() != 25
                && mKeyWordData.isFilter()
                && mKeyWordData.getTag() != null) {
            FilterItemResult tagData = JSON.parseObject(
                    mKeyWordData.getTag().toString(),
                    FilterItemResult.class);
            if (tagData != null) {
                HotelSearchChildDataInfo info = new HotelSearchChildDataInfo();
                info.setName(tagData.getFilterName());
                info.setTag(tagData.getSelf());
                if (tagData.showPosition == 3) {
                    if (leftInfos == null)
                        leftInfos = new ArrayList<FilterItemResult>();
                    leftInfos.add(tagData);
                } else {
                    if (mAreaInfos == null)
                        mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
                    mAreaInfos.add(info);
                }
            }
        }
    }

    /**
     * Appends to the list without clearing it, so calling this outside initHotelListPreLoadData
     * adds duplicates. It returns the same list instance it fills.
     */
    public List<FilterItemResult> setIntentPreferenceData() {
        if (leftInfos == null) {
            leftInfos = new ArrayList<>();
        }
        FilterItemResult preference = HotelFilterUtils.getPreferenceFilter(traveTypeId);
        if (preference != null) {
            leftInfos.add(preference);
        }
        if (traveTypeId == 2) {
            mSearchParam.businessTrip = true;
        }
        if (traveTypeId == 3) {
            //钟点房偏好默认选上钟点房筛选项
            FilterItemResult preference2 = new FilterItemResult();
            preference2.filterId = 11031;
            preference2.typeId = 1031;
            preference2.filterName = "\u949f\u70b9\u623f";
            leftInfos.add(preference2);
        }
        return leftInfos;
    }
}
