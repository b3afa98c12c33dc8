/*
 * Builds the hotel-detail "facilities and services" section: it shows the opening and renovation
 * years, fills a grid of facility icons, and opens the facilities page when the section header is
 * tapped. findViews, called from onShow or from init, must run before bindData, because bindData
 * writes straight into the looked-up views. bindData chooses one of two facility lists and icon
 * maps from the "facilityInfoAbTest" value in the response's common key-value JSON. It also
 * records whether the header ended up visible. Tapping the header records an info event, then
 * builds a query map through buildRequestParams and open2FacilitiesInfoActivity, which starts
 * HotelFacilitiesActivity with a URL and the hotel data as intent extras.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.LogUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelFacilitiesActivity;
import com.velralio.hotel.adapter.HotelDetailsSheShiAdapter;
import com.velralio.hotel.debug.HotelH5DebugHelper;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.utils.FacilityHashMap;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.utils.BDLocationManager;
import com.velralio.hotel.utils.StringUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店详情页    设施服务
 */

@SuppressLint("SimpleDateFormat")
public class DetailsFunctionBottomSheShi extends HotelDetailsModel {

    /**
     * Formats epoch-millisecond dates as year, then month. SimpleDateFormat is not thread-safe,
     * and here it is used only inside bindData.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");

    private RelativeLayout headerBackLayout = null;
    private GridView facilityGridView;

    private TextView openDateView;// 开业时间
    private TextView decorateDateView;// 装修时间

    View lineView;
    private View spaceView;
    private View spaceView2;
    /**
     * Mirrors the header's visibility as bindData left it; read through isSheshiVisible and
     * hasSheShi.
     */
    private boolean sheshiVisible;

    public DetailsFunctionBottomSheShi(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    /**
     * Appends each non-empty entry of paramsMap as an encoded key=value pair, then adds isInter,
     * abtest and overSea flags. The URL goes through HotelH5DebugHelper.toggleHostByPref before it
     * is put in the intent. Because paramsMap from buildRequestParams is a HashMap, the order of
     * the query pairs is not fixed.
     */
    private void open2FacilitiesInfoActivity(Map<String, String> paramsMap) {
        StringBuilder urlBuilder = new StringBuilder("https://m.travel.example/hybirdhotel/facilities");
        if(paramsMap != null){
        	urlBuilder.append("?");
        	for (String key : paramsMap.keySet()) {
            	if(!TextUtils.isEmpty(paramsMap.get(key))){
            		urlBuilder.append(key).append("=").append(URLEncoder.encode(paramsMap.get(key))).append("&");
            	}
            }
            // Drops the last character appended, which is the trailing "&" after the final pair.
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }
        
        if (activity.isGlobalHotel()) {
			urlBuilder.append("&isInter=1");
		}
        // Looks the AB value up in the response's commonKV JSON, the same key bindData uses to
        // pick the icon set, and forwards it to the page unchanged.
        if(this.response != null && this.response.getCommonKV() != null && JSON.parseObject(this.response.getCommonKV()).containsKey("facilityInfoAbTest")){
            String abTest = (String) JSON.parseObject(this.response.getCommonKV()).get("facilityInfoAbTest");
            urlBuilder.append("&abtest=").append(abTest);
        }
        // overSea is 1 when BDLocationManager reports an overseas location, else 0.
        int mergeFlag = BDLocationManager.getInstance().isOverseas ? 1 : 0;
        urlBuilder.append("&overSea=").append(mergeFlag);
        Intent intent = new Intent(activity,
                HotelFacilitiesActivity.class);
        intent.putExtra("title", "酒店详情");
    	intent.putExtra("url", HotelH5DebugHelper.toggleHostByPref(urlBuilder.toString()));
    	LogUtil.logDebug("go2FacilitiesAndKitsinfoActivity " + urlBuilder.toString());
        intent.putExtra("isShare", false);
        intent.putExtra("isGlobal", activity.isGlobalHotel());
        HotelDetailsResponse hotelDetailsResponse = activity.getHotelDetailsResponse();
        // The details response is put in the intent after removeRoomGroups has been applied to it,
        // which is what the extra name "WithoutRoomGroup" relies on.
        HotelUtilsDetailsTrans.removeRoomGroups(hotelDetailsResponse);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsResponse);
        intent.putExtra("hotelfilterinfo_area", activity.getChildDataInfo());
        intent.putExtra("isSearchByMyLocation", activity.getIntent().getBooleanExtra("isSearchByMyLocation", false));
        intent.putExtra("isFromHotelDetail", true);
        intent.putExtra("cityId", activity.getRequestParam().CityID);
        intent.putExtra("cityName", activity.getRequestParam().CityName);
        intent.putExtra("isFromHotelDetail", true);
        // Request code 7 identifies this launch when results come back to the activity.
        activity.startActivityForResult(intent, 7);
    }

    private void findViews() {
    	
        // Without a root view there is nothing to look up, and all view fields keep their previous
        // values.
        if (view == null){
        	return;
        }
        headerBackLayout = (RelativeLayout) view.findViewById(R.id.hotel_details_header_sheshi_back);
        if(headerBackLayout !=null){
            // The header starts hidden; bindData shows it only if there is an opening date, a
            // renovation date or a facility list.
            headerBackLayout.setVisibility(View.GONE);
        }
        facilityGridView = (GridView) view.findViewById(R.id.hotel_details_sheshi_gridview);
        openDateView = (TextView) view.findViewById(R.id.hotel_details_sheshe_kaiye_time);
        decorateDateView = (TextView) view.findViewById(R.id.hotel_details_sheshe_zhuangxiu_time);
        spaceView = view.findViewById(R.id.hotel_details_sheshi_space);
        spaceView2 = view.findViewById(R.id.hotel_details_sheshi_space2);
        lineView = view.findViewById(R.id.hotel_details_sheshi_line_ken);
    }

    @SuppressLint("InlinedApi")
    public void onShow(boolean requestenable) {
        findViews();
    }

    @SuppressWarnings("deprecation")
    public float getHeaderHeight() {
        // Counts the header only while it is visible: the ih_dimens_10_dp dimension plus its
        // measured height. The measured height is 0 until a layout pass has measured the view.
        float headerHeight = 0;
        if (headerBackLayout!=null && headerBackLayout.getVisibility() == View.VISIBLE) {
        	headerHeight += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);
        	headerHeight += headerBackLayout.getMeasuredHeight();
        }
        return headerHeight;
    }
    
    public boolean isSheshiVisible() {
        return this.sheshiVisible;
    }

    public RelativeLayout getHeaderBackLayout(){
        return headerBackLayout;
    }

    public View getLineView() {
        return lineView;
    }

    /**
     * 打开设施详情页
     */
    public void openFacilitiesPage() {
        // With no request parameters no page is opened.
        HotelInfoRequestParam requestParams = activity.getRequestParam();
        if (requestParams == null)
            return;
        String bookingTip = response.getBookingTip();
        Map<String, String> paramsMap = buildRequestParams(requestParams, bookingTip);
        open2FacilitiesInfoActivity(paramsMap);
    }
    public void trackFacilitiesClick() {
		// Records the header tap as an info event carrying the hotel id before opening the page.
		InfoEvent trackEvent = new InfoEvent();
		trackEvent.put("page", "1");
		trackEvent.put("hid", response.getId());
		HotelProjecMarktTools.recordInfoEvent(activity, "hotelDetailPage", "hoteldetail", trackEvent);
		openFacilitiesPage();
	}

    public void bindData(final HotelDetailsResponseNew response) {
    	this.response=response;
        // Non-positive dates are clamped to 0, so the following check treats them as missing and
        // hides the label.
        long lastOperTime = response.getOpenDate();
        if(lastOperTime<=0){
        	lastOperTime=0;
        }
        if(lastOperTime >0){
            if(headerBackLayout != null){
                headerBackLayout.setVisibility(View.VISIBLE);
            }
            String openTimeText = dateFormat.format(new Date(lastOperTime));
            // A date whose formatted text contains "1970", the epoch year, is treated as missing.
            if(StringUtils.isValidString(openTimeText) && !openTimeText.contains("1970")){
                openDateView.setVisibility(View.VISIBLE);
                // Keeps only the text up to and including the year character. For example,
                // "2015年06月" has the year character at index 4, so the substring is taken to index
                // 5, giving "2015年" and the label "2015年开业".
                if(openTimeText.contains("年")){
                    int yearIndex = openTimeText.indexOf("年");
                    if(yearIndex + 1 <= openTimeText.length()) {
                        // 控制表头显示到多少年
                         int showYearIndex = 1;
                         yearIndex = yearIndex + showYearIndex;
                        openTimeText = openTimeText.substring(0, yearIndex);
                    }
                }
                openDateView.setText(openTimeText + "开业");
            }else{
                openDateView.setVisibility(View.GONE);
            }

        }else{
            openDateView.setVisibility(View.GONE);
        }

        // Handled the same way as the opening date, with the suffix "装修".
        long decorateDate = response.getDecorateDate();
        if(decorateDate<=0){
        	decorateDate=0;
        }
        if(decorateDate >0){
            if(headerBackLayout != null){
                headerBackLayout.setVisibility(View.VISIBLE);
            }
            String decorateDateText = dateFormat.format(new Date(decorateDate));
            if(StringUtils.isValidString(decorateDateText) && !decorateDateText.contains("1970")){
                decorateDateView.setVisibility(View.VISIBLE);
                if(decorateDateText.contains("年")){
                    int yearIndex = decorateDateText.indexOf("年");
                    if(yearIndex + 1 <= decorateDateText.length()) {
                        // 控制表头显示到多少年
                        int showYearIndex = 1;
                        yearIndex = yearIndex + showYearIndex;
                        decorateDateText = decorateDateText.substring(0, yearIndex);
                    }
                }
                decorateDateView.setText(decorateDateText + "装修");
            }else{
                decorateDateView.setVisibility(View.GONE);
            }
        }else{
            decorateDateView.setVisibility(View.GONE);
        }

        // Stays false unless the AB value is "A" or "B". In that case the grade facility list and
        // gradeFacilityIconMap are used; otherwise typeIconMap keyed by facility type is used.
        // iconHashMap stays null when getFacilities is null or empty.
        boolean abEnrichTest = false;
        Map<Integer,Integer> iconHashMap = null;
        if(response.getFacilities() != null && response.getFacilities().size() > 0){
            if(headerBackLayout != null){
                headerBackLayout.setVisibility(View.VISIBLE);
            }
            if(response.getCommonKV() != null && JSON.parseObject(response.getCommonKV()).containsKey("facilityInfoAbTest")){
                String abTest = (String) JSON.parseObject(response.getCommonKV()).get("facilityInfoAbTest");
                if(abTest.equals("A") || abTest.equals("B")){
                    abEnrichTest = true;
                    iconHashMap = FacilityHashMap.gradeFacilityIconMap;
                }else{
                    iconHashMap = FacilityHashMap.typeIconMap;
                }
            }else{
                iconHashMap = FacilityHashMap.typeIconMap;
            }
        }

        List<HotelFacility> facilities;
        if (abEnrichTest) {
        	facilities = response.getGradeFacility();
        } else {
        	facilities = response.getFacilities();
        }

        // Runs after the three checks above, so the flag is true when any of the dates or
        // facilities made the header visible.
        if (headerBackLayout.getVisibility() == View.VISIBLE) {
        	setSheshiVisible(true);
        } else {
        	setSheshiVisible(false);
        }

        // loopCount stays -1 and facilityCount stays 0 when the chosen list is null or empty; both
        // then lead to the hidden grid below.
        int loopCount = -1;
        int facilityCount = 0;
        if (facilities != null && facilities.size() > 0) {
        	facilityCount = facilities.size();
        	loopCount = 0;
        }
        List<Map<String,Object>> iconList = new ArrayList<>();

        if(iconHashMap != null){
            for (int i = 0; i < facilityCount; i++) {
                HotelFacility hotelFacility = facilities.get(i);
                // Entries that are null or have a blank name are skipped, so iconList can be
                // shorter than facilityCount.
                if(hotelFacility == null || !HotelUtils.isNotBlankString(hotelFacility.getName())){
                    continue;
                }
                Map<String,Object> icon = new HashMap();
                if(abEnrichTest){
                    // In the grade set, an icon found for the facility type in gradeTypeIconMap is
                    // used first. Failing that, the facility id is looked up in
                    // gradeFacilityIconMap, and if neither matches, the default drawable is used.
                    if(FacilityHashMap.gradeTypeIconMap.containsKey(hotelFacility.getType())){
                        if(FacilityHashMap.gradeTypeIconMap.containsKey(hotelFacility.getType())){
                            icon.put("icon",FacilityHashMap.gradeTypeIconMap.get(hotelFacility.getType()));
                        }else{
                            icon.put("icon",R.drawable.ih_hotel_facility_default);
                        }
                    } else{
                        int facilityId = hotelFacility.getFaciltyId();
                        if(iconHashMap.containsKey(facilityId)){
                            icon.put("icon",iconHashMap.get(facilityId));
                        }else{
                            icon.put("icon",R.drawable.ih_hotel_facility_default);
                        }
                    }
                }else{
                    // In the type set, the icon comes from the facility type, with the default
                    // drawable when the type has no entry.
                    if(iconHashMap.containsKey(hotelFacility.getType())){
                        icon.put("icon",iconHashMap.get(hotelFacility.getType()));
                    }else {
                        icon.put("icon",R.drawable.ih_hotel_facility_default);
                    }
                }
                icon.put("text",hotelFacility.getName());
                iconList.add(icon);
            }
        }

        // With no facilities the grid is hidden and spaceView takes its place. With facilities,
        // the grid and spaceView2 are shown instead, and a new adapter is built from iconList.
        if (loopCount < 0) {
            facilityGridView.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
            spaceView2.setVisibility(View.GONE);
        } else {
            if (facilityCount < 1) {
                facilityGridView.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);
                spaceView2.setVisibility(View.GONE);
            } else {
                facilityGridView.setVisibility(View.VISIBLE);
                spaceView2.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
                HotelDetailsSheShiAdapter detailsSheShiAdapter = new HotelDetailsSheShiAdapter(activity,iconList);
                facilityGridView.setAdapter(detailsSheShiAdapter);
            }
        }
        // The listener is set on every bindData call, replacing any earlier one on the header.
        view.findViewById(R.id.hotel_details_header_sheshi_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null check uses the bindData argument, while the tracking call below reads
                // the field that bindData set to that same object.
                if (response == null) {
                    return;
                }
                // Taps are ignored while the activity reports its window as locked.
                if (activity == null || activity.isWindowLocked()) {
                    return;
                }

                trackFacilitiesClick();
                HotelDetailTrackModule.trackFacilityDetailClick(activity, DetailsFunctionBottomSheShi.this.response);
            }
        });
    }

    public void setSheshiVisible(boolean visible) {
        this.sheshiVisible = visible;
    }
    
    public void openFacilitiesWithExtras(Map<String, String> extraParams) {
        HotelInfoRequestParam requestParams = activity.getRequestParam();
        if (requestParams == null)
            return;
        // Entries in extraParams replace base parameters with the same key, because putAll runs
        // after buildRequestParams.
        Map<String, String> mergedParams = buildRequestParams(requestParams, response.getBookingTip());
        if(extraParams != null){
            mergedParams.putAll(extraParams);
        }
        open2FacilitiesInfoActivity(mergedParams);

    }

    /**
     * Values taken from the request or response may be null or empty; open2FacilitiesInfoActivity
     * leaves such entries out of the URL. enrichAB is always sent as "A".
     */
    private Map<String, String> buildRequestParams(HotelInfoRequestParam requestParams, String bookingTip) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("hotelid", response.getId());
        paramsMap.put("searchtraceid", requestParams.getSearchTraceID());
        paramsMap.put("searchentranceid", activity.getEntranceId());
        paramsMap.put("bookingtip", bookingTip);
        paramsMap.put("cityId", requestParams.CityID);
        paramsMap.put("cityName", requestParams.CityName);
        paramsMap.put("enrichAB", "A");
        paramsMap.put("districtFilterSelected", String.valueOf(activity.districtFilterSelected));
        return paramsMap;
    }

    public void release() {

    }

    /**
     * Guards init so that findViews runs at most once until setInitialized(false) clears it;
     * onShow calls findViews without checking this flag.
     */
    private boolean initialized;

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** Looks up the section's views once; setInitialized(false) makes the next call look them up again. */
    public void init() {
        if (initialized || view == null) {
            return;
        }
        initialized = true;
        findViews();
    }

    /**
     * Gives the same result as isSheshiVisible, so it is only meaningful after bindData has run.
     */
    public boolean hasSheShi() {
        return isSheshiVisible();
    }

    /**
     * Same value as getHeaderHeight: zero while the header is hidden.
     */
    public float getSheShiHeight() {
        return getHeaderHeight();
    }
}
