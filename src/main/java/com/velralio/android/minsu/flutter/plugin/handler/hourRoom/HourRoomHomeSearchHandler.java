/*
 * Bridges the Flutter hour-room search screen to native pages and services. handleMethodCall
 * dispatches each channel method. Stored search conditions are read from or written to encrypted
 * preferences. The city, date and keyword pickers are started with request codes 1001 to 1003, and
 * their results come back through onActivityResult and are pushed to Flutter with
 * channel.invokeMethod under the same method name. Location first asks for permission, then
 * locates once and either sends the city info to Flutter or shows a dialog. The result field saved
 * by handleMethodCall is shared with the location callback and getStoreData.
 */
package com.velralio.android.minsu.flutter.plugin.handler.hourRoom;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.PConfig;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.minsu.R;
import com.velralio.android.minsu.activity.HourRoomDatePickerActivity;
import com.velralio.android.minsu.activity.HourRoomKeywordActivity;
import com.velralio.android.minsu.city.CitySelectHourRoomActivity;
import com.velralio.android.minsu.city.SkipGlobalHotelCity;
import com.velralio.android.minsu.entity.CachedCity;
import com.velralio.android.minsu.entity.KeywordData;
import com.velralio.android.minsu.flutter.entity.hourRoom.HourHomeSearchCityInfo;
import com.velralio.android.minsu.flutter.entity.hourRoom.HourRoomAreaItem;
import com.velralio.android.minsu.flutter.entity.hourRoom.HourRoomKeyWord;
import com.velralio.android.minsu.flutter.entity.hourRoom.HourRoomSearchModule;
import com.velralio.android.minsu.response.GetSkipGlobalHotelCityListResp;
import com.velralio.android.minsu.utils.CustomerUtils;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.CommonDialog;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.permissions.ElongPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HourRoomHomeSearchHandler extends HouRoomMethodCallHandler implements ElongPermissions.PermissionCallbacks {
    /**
     * Set on the first locate and kept true. Together with locationReceived, it lets startLocation
     * skip new requests once a fix has arrived; both flags are volatile so writes from the
     * location callback are seen by later calls.
     */
    private volatile boolean locationRequested = false;
    // 是否定位成功
    private volatile boolean locationReceived = false;
    /**
     * Holds the reply of the latest handleMethodCall; getStoreData and the location callback
     * answer through it, so it must be set before they run.
     */
    public HourRoomMethodResult result;

    public HourRoomHomeSearchHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding flutterPluginBinding, Activity activity) {
        super(channel, flutterPluginBinding, activity);
    }

    /**
     * 加载全球城市数据
     */
    private GetSkipGlobalHotelCityListResp loadSkipGlobalHotelCityList() {
        String cacheKey = "getSkipGlobalHotelCityList";
        String response = BasePrefUtil.getStringFromFile(cacheKey, "skipGlobalHotelCityList");
        GetSkipGlobalHotelCityListResp resp = null;
        if (!TextUtils.isEmpty(response)) {
            resp = JSON.parseObject(response, GetSkipGlobalHotelCityListResp.class);
        }
        // Returns null when the cached text is empty or the parsed list is null or has no entries,
        // so callers need only one null check.
        return resp == null || resp.getSkipGlobalHotelCityList() == null || resp.getSkipGlobalHotelCityList().size() < 1 ? null : resp;
    }

    /**
     * 授权定位
     */
    private void requestLocationCityInfo() {
        // Without fine location permission, this asks for it with request code 291 and at once
        // sends an empty getLocationCityInfo to Flutter; locating then resumes only from
        // onPermissionsGranted.
        if (!ElongPermissions.hasPermissions(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            ElongPermissions.requestPermissions2(activity, "请求获取地址权限", 291,
                    "android.permission.ACCESS_FINE_LOCATION");
            channel.invokeMethod("getLocationCityInfo", "");
            return;
        }
        startLocation();
    }

    private void startLocation() {
        // Skips only when a request was made and a fix was received. A first call (false, false)
        // or a retry after a null fix (true, false) both locate again.
        if (!locationRequested || !locationReceived) {
            // Cleared so the flag reflects only the outcome of this attempt.
            locationReceived = false;
            markLocationRequested();
            BDLocationManager.getInstance().locate(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // With no Activity, the pending result is answered with an empty string and
                    // the callback returns at once.
                    if (activity == null) {
                        result.success("");
                        return;
                    }
                    // Only a non-null fix counts as received; the city below is still read from
                    // the manager's cached values either way.
                    if (bdLocation != null) {
                        locationReceived = true;
                    }
                    String cityName = BDLocationManager.getInstance().getCity();
                    String matchCityName = findMatchingGlobalCity(loadSkipGlobalHotelCityList(), cityName);
                    // City info is sent only when the city matches no global city and
                    // isInGatCities is false; otherwise the user gets a dialog with a single close
                    // button.
                    if (TextUtils.isEmpty(matchCityName) && !CustomerUtils.isInGatCities(activity, cityName)) {
                        HourHomeSearchCityInfo cityInfo = new HourHomeSearchCityInfo();
                        cityInfo.setCityId(BDLocationManager.getInstance().getCityCode());
                        cityInfo.setCityName(BDLocationManager.getInstance().getCity());
                        cityInfo.setPosiName(BDLocationManager.getInstance().getPoiName());
                        cityInfo.setPosiDetail(BDLocationManager.getInstance().getAddress());
                        cityInfo.setLat(BDLocationManager.getInstance().getCachedLatitude());
                        cityInfo.setLon(BDLocationManager.getInstance().getCachedLongitude());
                        cityInfo.setClickLocation(true);
                        cityInfo.setLocating(false);
                        // Round-trips through JSON so the bean's getters become keys and Flutter
                        // receives a JSON string.
                        JSONObject json = JSON.parseObject(JSON.toJSONString(cityInfo));
                        channel.invokeMethod("getLocationCityInfo", json.toJSONString());

                    } else {
                        CityDataUtil.getCityId(activity, cityName);
                        BDLocationManager.getInstance().isTaiwanOrHongKong();
                        CommonDialog commondilog = CommonDialog.newInstance(activity, "", "报歉您所在的地区还未开放钟点房业务～", new String[]{"关闭"}, null);
                        commondilog.showDialog();
                    }
                    // Removing the listener after its first callback makes each locate call
                    // deliver one fix.
                    BDLocationManager.getInstance().removeLocationListener(this);
                }
            });

        }
    }

    /**
     * 调转到钟点房列表
     */
    private void openHourRoomList(MethodCall call) {
        // Does nothing unless hourRoomSearchModule is present; that argument is a JSON string
        // parsed into the search module.
        if (call.hasArgument("hourRoomSearchModule")) {
            String hourRoomSearchModuleStr = call.argument("hourRoomSearchModule");
            HourRoomSearchModule hourRoomSearchModule = JSON.parseObject(hourRoomSearchModuleStr, HourRoomSearchModule.class);
            HourRoomKeyWord keyWord = hourRoomSearchModule.getKeyWord();
            HourHomeSearchCityInfo cachedCity = hourRoomSearchModule.getCachedCity();
            long checkInLong = hourRoomSearchModule.getCheckInDate();
            StringBuilder sb = new StringBuilder();
            if (keyWord != null) {
                // A keyword with its own target URL becomes the base URL. Near-me parameters are
                // added only when jumpMode is 0, isNear is 1 and a position name is set.
                if (!TextUtils.isEmpty(keyWord.getTargetUrl())) {
                    sb.append(keyWord.getTargetUrl());
                    if (keyWord.getJumpMode() == 0) {
                        if (keyWord.getIsNear() == 1 && !TextUtils.isEmpty(cachedCity.getPosiName())) {
                            sb.append("&isnear=1");
                            sb.append("&sourcetype=3");
                            sb.append("&city=");
                            sb.append(cachedCity.getCityId());
                            sb.append("&lat=");
                            sb.append(cachedCity.getLat());
                            sb.append("&lng=");
                            sb.append(cachedCity.getLon());
                            sb.append("&gpsType=1");
                        }
                    }
                } else {
                    // Keywords without a target URL, and searches with no keyword, use the default
                    // list page built by appendSearchParams.
                    appendSearchParams(sb, "https://m.travel.example/clockhotel/hotellist?",cachedCity,keyWord);
                }
            } else {
                appendSearchParams(sb, "https://m.travel.example/clockhotel/hotellist?",cachedCity,keyWord);
            }

            // A set position name also adds the city and location names, after either branch
            // above.
            if (!TextUtils.isEmpty(cachedCity.getPosiName())) {
                sb.append("&cityname=");
                sb.append(cachedCity.getCityName());
                sb.append("&locationname=");
                sb.append(cachedCity.getPosiName());
            }
            sb.append("&indate=");
            // Check-in millis are formatted as yyyy-MM-dd, so the time of day is dropped.
            sb.append(CustomerUtils.formatDate("yyyy-MM-dd", new Date(checkInLong)));
            // For platform type 1, the member id is added only for a logged-in user, and fixed ref
            // and ch values follow.
            if (PConfig.getPlatformType() == 1) {
                if (User.getInstance().isLogin()) {
                    sb.append("&memberid=");
                    sb.append(User.getInstance().getMemberId());
                }
                sb.append("&ref=");
                sb.append("tcandroid1");
                sb.append("&ch=");
                sb.append("tapp_clock_hotelgeneral");
            }
            // The assembled URL opens in WebViewActivity with startActivity, so no result comes
            // back through onActivityResult.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", sb.toString());
            activity.startActivity(intent);
        }
    }

    /**
     * 保存搜索条件
     */
    private void saveSearchData(MethodCall call) {
        // Arguments must be a String; getStoreData reads the same key.
        String searchStr = (String) call.arguments;
        BasePrefUtil.putEncrypted("hour_room_search_key",searchStr);
    }

    /**
     * 处理调转原生页面并结果数据回调
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Filled only by the date case; the other cases build their own JSON.
        JSONObject resultNameInfo = new JSONObject();
        switch (requestCode) {
            case 1001: {//城市选择
                if (data != null) {
                    // The picker returns a CachedCity. Empty Lat or Lon become 0 rather than going
                    // through Double.parseDouble.
                    CachedCity cachedCity = (CachedCity) data.getSerializableExtra("keySelectedCity");
                    HourHomeSearchCityInfo cityInfo = new HourHomeSearchCityInfo();
                    cityInfo.setCityId(cachedCity.ItemId);
                    cityInfo.setCityName(cachedCity.Name);
                    cityInfo.setLat(!TextUtils.isEmpty(cachedCity.Lat) ? Double.parseDouble(cachedCity.Lat) : 0);
                    cityInfo.setLon(!TextUtils.isEmpty(cachedCity.Lon) ? Double.parseDouble(cachedCity.Lon) : 0);
                    cityInfo.setPosiDetail(cachedCity.getPosiDetail());
                    cityInfo.setPosiName(cachedCity.getPosiName());
                    cityInfo.setClickLocation(false);
                    cityInfo.setLocating(false);
                    // Only the filter's name is carried into the area item.
                    if (cachedCity.LocationFilter != null) {
                        HourRoomAreaItem areaItem = new HourRoomAreaItem();
                        areaItem.name = cachedCity.LocationFilter.Name;
                        cityInfo.setAreaItem(areaItem);
                    }
                    JSONObject json = JSON.parseObject(JSON.toJSONString(cityInfo));
                    channel.invokeMethod("jumpHourRoomCitySelect", json.toJSONString());
                } else {
                    // With no data, resultCode 9001 sends the string getLocationCityInfo to
                    // Flutter and returns early; any other code sends an empty string.
                    if (resultCode == 9001) {
                        channel.invokeMethod("jumpHourRoomCitySelect", "getLocationCityInfo");
                        return super.onActivityResult(requestCode, resultCode, data);
                    }
                    channel.invokeMethod("jumpHourRoomCitySelect", "");
                }
            }
            break;
            case 1002: {//日期选择
                if (data != null) {
                    Calendar calendar = (Calendar) data.getSerializableExtra("result");
                    if (calendar != null) {
                        // Days are counted between date strings for today's start and the picked
                        // day, so times are ignored. A pick 31 days ahead is kept; 32 days ahead
                        // shows a toast, and Flutter gets {}.
                        long interval = CalendarUtils.getDaysBetweenStrings(
                                CustomerUtils.formatDate("yyyy-MM-dd", CalendarUtils.getDayStartNow().getTime()),
                                CustomerUtils.formatDate("yyyy-MM-dd", calendar.getTime()));
                        if (interval <= 31) {
                            resultNameInfo.put("selectCheckInDate", calendar.getTime().getTime());
                        } else {
                            ToastUtil.showText(activity, "仅支持查询一个月以内的钟点房");
                        }
                    }
                    channel.invokeMethod("jumpHourRoomDateSelect", resultNameInfo.toJSONString());
                } else {
                    channel.invokeMethod("jumpHourRoomDateSelect", "");
                }
            }
            break;
            case 1003: {//关键字选择
                if (data != null) {
                    // The keyword is a Parcelable serialized to JSON for Flutter.
                    KeywordData keyHotelInfo = data.getParcelableExtra("keyName");
                    JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(keyHotelInfo));
                    channel.invokeMethod("jumpHourRoomKeyWordSelect", jsonObject.toJSONString());
                } else {
                    channel.invokeMethod("jumpHourRoomKeyWordSelect", "");
                }
            }
            break;
        }
        // Every case ends here except the early 9001 return, and both give the base class's value,
        // false.
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial of request 291 only calls shouldShowRationale; no reply goes to Flutter here.
        if (291 == requestCode) {
            ElongPermissions.shouldShowRationale(activity, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Granting request 291 continues the locate that requestLocationCityInfo postponed.
        if (requestCode == 291) {
            startLocation();
        }
    }

    /**
     * Stores the result before dispatching. Only getHourRoomStoreData and the location path answer
     * it; picker results go back through channel.invokeMethod instead. Returns false only for an
     * unknown method, which the plugin answers as not implemented.
     */
    public boolean handleMethodCall(@NonNull MethodCall methodCall, @NonNull HourRoomMethodResult result) {
        // Overwritten on each call, so a later call replaces the reply the location callback will
        // use.
        this.result = result;
        switch (methodCall.method) {
            case "getHourRoomStoreData": {//获取历史上次的搜索条件
                getStoreData(methodCall);
            }
            break;
            case "saveHourRoomSearchData": {//保存搜索条件
                saveSearchData(methodCall);
            }
            break;
            case "jumpHourRoomCitySelect": {//调转城市选择
                openCitySelect(methodCall);
            }
            break;
            case "jumpHourRoomDateSelect": {//调转日期选择
                openDatePicker(methodCall);
            }
            break;
            case "jumpHourRoomKeyWordSelect": {//调转关键字选择
                openKeywordSelect(methodCall);
            }
            break;
            case "getLocationCityInfo": {//定位
                requestLocationCityInfo();
            }
            break;
            case "jumpHourRoomList": {//查询
                openHourRoomList(methodCall);
            }
            break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 调转日期日历选择
     */
    private void openDatePicker(MethodCall methodCall) {
        // Without checkInDate no picker opens. The millis are wrapped in a Calendar, and request
        // code 1002 routes the pick to the date case of onActivityResult.
        if (methodCall.hasArgument("checkInDate")) {
            long checkInDate = (long) methodCall.argument("checkInDate");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(checkInDate));
            HourRoomDatePickerActivity.start(activity, calendar, 1002);
        }
    }

    /**
     * 调转关键字选择
     */
    private void openKeywordSelect(MethodCall methodCall) {
        Intent intent = new Intent(activity, HourRoomKeywordActivity.class);
        // The cityId and the check-in date, formatted as yyyy-MM-dd, are passed to the keyword
        // page; request code 1003 matches the keyword case in onActivityResult.
        String cityId = methodCall.argument("cityId");
        long checkInDate = methodCall.argument("checkInDate");
        intent.putExtra("cityId", cityId);
        intent.putExtra("dateStr", CustomerUtils.formatDate("yyyy-MM-dd", new Date(checkInDate)));
        activity.startActivityForResult(intent, 1003);
        // Sets the slide-in transition; it is called right after the start call so it applies to
        // that transition.
        activity.overridePendingTransition(R.anim.ms_activity_bottom_in, R.anim.ms_activity_bottom_slient);
    }

    /**
     * 调转地址选择
     */
    private void openCitySelect(MethodCall methodCall) {
        Intent intent = new Intent(activity, CitySelectHourRoomActivity.class);
        long checkInDate = methodCall.argument("checkInDate");
        intent.putExtra("checkInDate", CustomerUtils.formatDate("yyyy-MM-dd", new Date(checkInDate)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(checkInDate));
        // Check-out is the day after check-in. Calendar.add rolls over month and year ends, so a
        // check-in on the last day of a month gives the first day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        intent.putExtra("checkOutDate", CustomerUtils.formatDate("yyyy-MM-dd", calendar.getTime()));
        activity.startActivityForResult(intent, 1001);
        activity.overridePendingTransition(R.anim.ms_activity_bottom_in, R.anim.ms_activity_bottom_slient);
    }

    /**
     * 判断是否为国际地址
     */
    private String findMatchingGlobalCity(GetSkipGlobalHotelCityListResp resp, String cityName) {
        // Matches by substring: the first global city, in list order, whose name occurs in
        // cityName wins. A null or empty list, or no match, gives an empty string.
        if (resp != null && resp.getSkipGlobalHotelCityList() != null && resp.getSkipGlobalHotelCityList().size() > 0) {
            List<SkipGlobalHotelCity> cities = resp.getSkipGlobalHotelCityList();
            for (SkipGlobalHotelCity city : cities) {
                if (cityName.contains(city.getGlobalCityName())) {
                    return city.getGlobalCityName();
                }
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * 记录用户是否已请求过定位
     */
    private void markLocationRequested() {
        // Only ever set to true; nothing in this class resets it.
        if (!locationRequested) {
            locationRequested = true;
        }
    }

    /**
     * Appends the base and then the city parameters: near-me coordinates when a position name is
     * set, otherwise only the city id. Platform type 1 omits the leading ampersand after the base
     * ending in ?, giving base?city=12, while other platforms get base?&city=12. A non-empty
     * getNameCn keyword is added last.
     */
    private void appendSearchParams(StringBuilder sb, String s, HourHomeSearchCityInfo info, HourRoomKeyWord word) {
        sb.append(s);
        if (!TextUtils.isEmpty(info.getPosiName())) {
            if (PConfig.getPlatformType() == 1) {
                sb.append("isnear=1");
            } else {
                sb.append("&isnear=1");
            }
            sb.append("&sourcetype=3");
            sb.append("&city=");
            sb.append(info.getCityId());
            sb.append("&lat=");
            sb.append(info.getLat());
            sb.append("&lng=");
            sb.append(info.getLon());
            sb.append("&gpsType=1");
        } else {
            if (PConfig.getPlatformType() == 1) {
                sb.append("city=");
                sb.append(info.getCityId());
            } else {
                sb.append("&city=");
                sb.append(info.getCityId());
            }
        }
        if (word != null && !TextUtils.isEmpty(word.getNameCn())) {
            sb.append("&keywords=");
            sb.append(word.getNameCn());
        }
    }

    private void getStoreData(MethodCall methodCall){
        // Always replies with a String: the stored search text, or an empty string when nothing
        // was saved.
        String searchStr =  BasePrefUtil.getEncrypted("hour_room_search_key");
        if(!TextUtils.isEmpty(searchStr)){
            result.success(searchStr);
        }else{
            result.success("");
        }
    }
}
