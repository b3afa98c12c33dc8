/*
 * Answers two JavaScript bridge calls from the web page and passes every other API name up to the
 * parent plugin. A "user_login" call is parsed into login parameters, stored in a field and handed
 * to the web app's action handler. A "get_device_info" call gathers member, device, tracking and
 * location blocks into one object, serializes it to JSON and sends it back through the callback
 * handler. The callback is addressed by the plugin name and tag names carried in the call. Device
 * and location values are read at the moment of the call from the application instance, the Build
 * class, Utils and the shared location manager.
 */
package com.qualerel.android.module.webapp.handler;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.velralio.base.BaseApplication;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.StringUtils;
import com.qualerel.android.module.webapp.entity.AdClientInfo;
import com.qualerel.android.module.webapp.entity.JSDeviceData;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.user.info.GetDeviceInfoCBData;
import com.qualerel.android.module.webapp.entity.user.info.LocationInfoObject;
import com.qualerel.android.module.webapp.entity.user.info.MemberInfoObject;
import com.qualerel.android.module.webapp.entity.user.info.TrackInfo;
import com.qualerel.android.module.webapp.entity.user.params.H5LoginParamsObject;
import com.qualerel.android.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.android.module.webapp.utils.Utils;
import com.qualerel.android.module.webapp.view.handler.IWebapp;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 登录相关交互
 */
public class UserCallBackHandler extends ServiceWebappPlugin {

    /**
     * Holds the parameters of the most recent login call; each "user_login" call overwrites it.
     */
    private H5CallTObject<H5LoginParamsObject> loginCallObject;

    public UserCallBackHandler(IWebapp iWebApp) {
        super(iWebApp);
    }

    @Override
    public void handleCallContent(H5CallContent content) {
        // The handler is chosen by exact string match on the API name, and unmatched names fall
        // through to the parent's handling.
        if ("user_login".equals(content.jsApiName)) {
            handleUserLogin(content);
        } else if ("get_device_info".equals(content.jsApiName)) {
            callbackDeviceInfo(content);
        } else {
            super.handleCallContent(content);
        }
    }

    /**
     * 回传会员、设备、统计及定位信息
     */
    private void callbackDeviceInfo(H5CallContent content) {

        // The call is parsed with the login parameter type only to read the callback routing
        // fields and the optional tagname; if parsing yields null, nothing is sent back.
        H5CallTObject<H5LoginParamsObject> h5CallContentObject = content.getH5CallContentObject(H5LoginParamsObject.class);

        if (h5CallContentObject != null) {

            GetDeviceInfoCBData cbdata = new GetDeviceInfoCBData();
            try {
                String pluginname = h5CallContentObject.CBPluginName;

                String cbTagName = h5CallContentObject.CBTagName;
                String tagName = null;
                // When param is absent, tagName stays null and is passed to the dispatcher as
                // null.
                if (h5CallContentObject.param != null) {
                    tagName = h5CallContentObject.param.tagname;
                }

                // One client-info object feeds both the tracking block and the location block, so
                // both read the same values.
                AdClientInfo adinfo = AdClientInfo.build(BaseApplication.getInstance());

                // The four blocks are filled in this order, so if one throws, the blocks before it
                // are already set on cbdata.
                cbdata.memberInfo = this.buildMemberInfo();
                cbdata.deviceInfo = this.buildDeviceData(BaseApplication.getInstance());
                cbdata.trackInfo = buildTrackInfo(adinfo);
                cbdata.locationInfo = buildLocationInfo(adinfo);

                String cbParam = JsonHelper.getInstance().toJson(cbdata);
                webapp.getWebappCallBackHandler().dispatchCallback(pluginname, cbTagName, tagName, cbParam);
            } catch (Exception e) {
                // On failure the page still gets a callback, carrying whatever blocks were filled
                // before the exception; for example, if buildDeviceData throws, only memberInfo is
                // present. The tag name is read again because the variable from the try block is
                // out of scope here.
                Log.e("UserCallBackHandler", "callbackDeviceInfo failed", e);
                String tagName = h5CallContentObject.param != null ? h5CallContentObject.param.tagname : null;
                webapp.getWebappCallBackHandler().dispatchCallback(h5CallContentObject.CBPluginName,
                        h5CallContentObject.CBTagName, tagName, JsonHelper.getInstance().toJson(cbdata));
            }
        }

    }

    private void handleUserLogin(H5CallContent content) {

        // The parsed object is stored in the field first and then passed to login as is, whether
        // or not parsing succeeded.
        loginCallObject = content.getH5CallContentObject(H5LoginParamsObject.class);
        webapp.getWebAppHandleHelper().getActionHandler().login(loginCallObject);
    }

    /**
     * Only the package name, app name and device type come from the client info; every other field
     * is a fixed literal, and network and trackTag are always "unknown".
     */
    private TrackInfo buildTrackInfo(AdClientInfo adinfo) {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.appKey = "1";
        trackInfo.appVersion = "1";
        trackInfo.sessionId = "2085922366";
        trackInfo.sessionCount = "0";
        trackInfo.package_name = adinfo.packageName;
        trackInfo.app_name = adinfo.appName;
        trackInfo.device_type = adinfo.deviceType;
        trackInfo.network = "unknown";
        trackInfo.trackTag = "unknown";
        return trackInfo;
    }

    /**
     * Copies the five region fields one to one from the client info, with no lookup of its own.
     */
    private LocationInfoObject buildLocationInfo(AdClientInfo adinfo) {

        LocationInfoObject lcationInfo = new LocationInfoObject();

        lcationInfo.country = adinfo.country;
        lcationInfo.province = adinfo.province;
        lcationInfo.city = adinfo.city;
        lcationInfo.region = adinfo.region;
        lcationInfo.cityId = adinfo.cityId;

        return lcationInfo;

    }

    /**
     * 是否已登录
     */
    private boolean isLoggedIn() {
        // The null check runs before the other two calls, and a user whose login flag is set but
        // whose session token is blank still counts as logged out.
        return (User.getInstance() != null) && User.getInstance().isLogin() && !StringUtils.isBlankString(User.getInstance().getSessionToken());
    }

    private MemberInfoObject buildMemberInfo() {
        MemberInfoObject memberInfo = new MemberInfoObject();
        // When not logged in, an empty MemberInfoObject is returned, so the page still receives
        // the block with its fields unset.
        if (isLoggedIn()) {
            User user = User.getInstance();
            memberInfo.email = user.getEmail();
            memberInfo.headImg = user.getPortraitUrl();
            memberInfo.userName = user.getNickName();
            memberInfo.trueName = user.getName();
            memberInfo.memberId = User.getInstance().getMemberId();
            memberInfo.sex = user.getGender();
            // loginName reuses the nickname, so it carries the same value as userName.
            memberInfo.loginName = user.getNickName();

        }

        return memberInfo;
    }

    private JSDeviceData buildDeviceData(Context context) {
        JSDeviceData deviceData = new JSDeviceData();
        // Concatenating with an empty string turns a null BRAND into the text "null" instead of a
        // null field.
        deviceData.brand = "" + Build.BRAND;
        deviceData.imei = Utils.getImei(context);
        LatLng latlng = BDLocationManager.getInstance().getLatLng();
        // Sent as "latitude,longitude"; for example, 31.2 and 121.5 give "31.2,121.5".
        deviceData.latLng = latlng.latitude + "," + latlng.longitude;
        deviceData.ip = Utils.getIpAddress(context);
        deviceData.deviceId = Utils.getDeviceId(context);
        deviceData.deviceName = android.os.Build.PRODUCT;
        deviceData.appVersionNumber = Utils.getAppVersionName(context);
        deviceData.OSVer = Build.VERSION.RELEASE;
        deviceData.screenSize = Utils.getScreenSize();

        // The timezone ID and the epoch milliseconds come from two separate Calendar instances,
        // both in the device's default zone.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        deviceData.systemTimezone = tz.getID();
        deviceData.systemTime = "" + Calendar.getInstance().getTimeInMillis();

        // The pattern gives a four-digit year, then a zero-padded month and day, each followed by
        // the character 年, 月 or 日.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        deviceData.systemDate = sdf.format(curDate);

        // lat and lon are filled only when the manager holds a last fix, and otherwise stay unset;
        // latLng above is read separately through getLatLng.
        BDLocation bdLocation = BDLocationManager.getInstance().lastLocation;
        if (bdLocation != null) {
            deviceData.lat = String.valueOf(bdLocation.getLatitude());
            deviceData.lon = String.valueOf(bdLocation.getLongitude());

        }

        deviceData.isRoot = Utils.isRoot();
        deviceData.soc = Utils.getSocInfo();
        // Free RAM is sent as its decimal string form.
        deviceData.freeRAM = String.valueOf(Utils.getFreeRam());

        return deviceData;
    }

}
