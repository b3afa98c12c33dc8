/*
 * Serves two JavaScript bridge calls from the embedded web page, user_login and get_device_info,
 * and passes any other API name up to the parent plugin. A login request is parsed, kept in
 * h5LoginObject and handed to the hosting WebViewActivity. The login outcome comes back later
 * through loginResultCallBack, which reports a status code and member details to the page. Device
 * info gathers member, device, tracking and location data into one object, serializes it to JSON
 * and returns it through the webapp callback handler under the caller's plugin name, tag and
 * tagname.
 */
package com.dp.android.webapp.utils.cbhandler;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.Utils;
import com.dp.android.webapp.WebAppApplication;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.base.H5LoginCBData;
import com.dp.android.webapp.entity.base.cbdata.JsonHelper;
import com.dp.android.webapp.entity.user.cbdata.GetDeviceInfoCBData;
import com.dp.android.webapp.entity.user.cbdata.LocationInfoObject;
import com.qualerel.android.module.webapp.entity.user.info.MemberInfoObject;
import com.dp.android.webapp.entity.user.cbdata.TrackInfoObject;
import com.dp.android.webapp.entity.user.params.H5LoginParamsObject;
import com.dp.android.webapp.global.entity.AdClientInfo;
import com.dp.android.webapp.plugin.ServiceWebappPlugin;
import com.dp.android.webapp.track.Track;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.entity.JSDeviceData;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UserCallBackHandler extends ServiceWebappPlugin {

    /**
     * Holds the most recent user_login request; each call replaces it.
     */
    private H5CallTObject<H5LoginParamsObject> h5LoginObject;
    public final static int USER_LOGIN = 9999;

    public UserCallBackHandler(IWebapp iwebapp) {
        super(iwebapp);
    }

    /**
     * Login starts only when the hosting activity is a WebViewActivity; otherwise the request is
     * parsed and stored, but nothing is launched and no callback is sent.
     */
    private void user_login(H5CallContent content) {
        h5LoginObject = content.getH5CallContentObject(H5LoginParamsObject.class);
        if (iWebapp.getWebappActivity() instanceof WebViewActivity) {
            ((WebViewActivity) iWebapp.getWebappActivity()).startLogin(h5LoginObject);
        }
    }

    /**
     * Counts the user as logged in only when the singleton exists, reports itself logged in and
     * holds a non-blank session token, so a logged-in flag with an empty token gives false.
     */
    private boolean isLogin() {
        if (User.getInstance() != null && User.getInstance().isLogin()
                && !StringUtils.isBlankString(User.getInstance().getSessionToken())) {
            return true;
        }
        return false;
    }

    /**
     * App key and version are fixed strings. The session id is copied only when it is non-null and
     * the session count only when it is non-zero, so a count of 0 leaves sessionCount at its
     * default. Network and trackTag are always "unknown".
     */
    private TrackInfoObject getTrackInfo(AdClientInfo clientinfo) {
        TrackInfoObject trackInfoObject = new TrackInfoObject();
        trackInfoObject.appKey = "1";
        trackInfoObject.appVersion = "1";
        if (Track.getInstance(iWebapp.getWebappActivity()).getSessionId() != null) {
            trackInfoObject.sessionId = Track.getInstance(iWebapp.getWebappActivity()).getSessionId();
        }
        // The count becomes a string by concatenation, so a count of 5 gives "5".
        if (Track.getInstance(iWebapp.getWebappActivity()).getSessionCount() != 0) {
            trackInfoObject.sessionCount = Track.getInstance(iWebapp.getWebappActivity()).getSessionCount() + "";
        }
        trackInfoObject.package_name = clientinfo.packageName;
        trackInfoObject.app_name = clientinfo.appName;
        trackInfoObject.device_type = clientinfo.deviceType;
        trackInfoObject.network = "unknown";
        trackInfoObject.trackTag = "unknown";
        return trackInfoObject;
    }

    /**
     * Copies the five location fields straight from the client info without any lookup.
     */
    private LocationInfoObject getLocationInfoObject(AdClientInfo clientinfo) {
        LocationInfoObject locationInfoObject = new LocationInfoObject();
        locationInfoObject.country = clientinfo.country;
        locationInfoObject.province = clientinfo.province;
        locationInfoObject.city = clientinfo.city;
        locationInfoObject.region = clientinfo.region;
        locationInfoObject.cityId = clientinfo.cityId;
        return locationInfoObject;
    }

    /**
     * When isLogin fails this returns an empty MemberInfoObject, so callers always get an object,
     * filled only for a signed-in user. Both userName and loginName take the nickname.
     */
    private MemberInfoObject getMemberInfo() {
        MemberInfoObject minfo = new MemberInfoObject();
        if (isLogin()) {
            User user = User.getInstance();
            minfo.email = user.getEmail();		// email
            minfo.headImg = user.getPortraitUrl();		// headimg
            minfo.userName = user.getNickName();		// userName
            minfo.trueName = user.getName();		// trueName
            minfo.memberId = User.getInstance().getMemberId();		// memberId
            minfo.sex = user.getGender();			// sex
            minfo.loginName = user.getNickName();	// loginName
        }

        return minfo;
    }

    /**
     * Numbers are turned into strings by concatenating them with "".
     */
    private JSDeviceData getDeviceInfo(Context context) {
        JSDeviceData deviceInfo = new JSDeviceData();
        deviceInfo.brand = Build.BRAND + "";                                           // 手机品牌如samsung和乐Note3 XT1053
        deviceInfo.imei = Utils.getIMEI(context);                                       // imei
        LatLng latLng = BDLocationManager.getInstance().getLatLng();
        // Joins the values as "lat,lng", so 31.2 and 121.5 give "31.2,121.5".
        deviceInfo.latLng = latLng.latitude + "," + latLng.longitude;                  // 经纬度信息
        deviceInfo.ip = Utils.getIp(context);
        deviceInfo.deviceId = Utils.getDeviceID(context);                                  // 唯一设备号
        deviceInfo.deviceName = Build.PRODUCT;
        deviceInfo.appVersionNumber = Utils.getVerName(context);                            // app版本
        deviceInfo.OSVer = Build.VERSION.RELEASE;                                                 // 操作系统版本
        deviceInfo.screenSize = Utils.getResolution();                                      // 屏幕分辨率

        // The time zone id comes from the default Calendar, for example "Asia/Shanghai".
        TimeZone timeZone = Calendar.getInstance().getTimeZone();

        deviceInfo.systemTimezone = timeZone.getID();
        deviceInfo.systemTime = Calendar.getInstance().getTimeInMillis() + "";                // 获取系统时间戳
        // Produces a four-digit year and a two-digit month and day, each followed by the Chinese
        // character for year, month or day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
        deviceInfo.systemDate = simpleDateFormat.format(new Date(System.currentTimeMillis())); // 系统日期
        // The cached latitude and longitude are sent as separate strings, in addition to the
        // combined latLng above.
        deviceInfo.lat = BDLocationManager.getInstance().getCachedLatitude() + "";
        deviceInfo.lon = BDLocationManager.getInstance().getCachedLongitude() + "";
        deviceInfo.isRoot = Utils.getIsRoot();
        deviceInfo.soc = Utils.getBatteryInfo() + "";
        deviceInfo.freeRAM = Utils.getmem_UNUSED() + "";

        return deviceInfo;
    }


    /**
     * Parses the request as H5LoginParamsObject only to read the callback names and tagname. A
     * null parse result means no reply is sent at all.
     */
    private void get_device_info(H5CallContent content) {
        H5CallTObject<H5LoginParamsObject> h5CallContentObject = content
                .getH5CallContentObject(H5LoginParamsObject.class);
        if (h5CallContentObject != null) {
            GetDeviceInfoCBData getDeviceInfoCBObject = new GetDeviceInfoCBData();
            // An exception while collecting data still produces a reply: the catch sends whatever
            // fields were set on getDeviceInfoCBObject before the failure.
            try {
                String callbackName = h5CallContentObject.CBPluginName;
                String cbTag = h5CallContentObject.CBTagName;
                String tagname = null;
                if (h5CallContentObject.param != null) {
                    tagname = h5CallContentObject.param.tagname;
                }
                
                // One AdClientInfo feeds both the tracking and the location sections.
                AdClientInfo clientInfo = AdClientInfo.build(WebAppApplication.getInstance());
                
                getDeviceInfoCBObject.memberInfo = getMemberInfo();//获取会员信息
                getDeviceInfoCBObject.deviceInfo = getDeviceInfo(WebAppApplication.getInstance());//获取设备信息
                getDeviceInfoCBObject.trackInfo = getTrackInfo(clientInfo);//获取跟踪分析信息
                
                getDeviceInfoCBObject.locationInfo = getLocationInfoObject(clientInfo);
                getDeviceInfoCBObject.tcwvshare = iWebapp.getIHandlerProxy().getTcwvshare();
                
                String cbData = JsonHelper.getInstance().toJson(getDeviceInfoCBObject);

                iWebapp.getWebappCallBackHandler().cbToH5(callbackName,
                        cbTag, tagname, cbData);
            } catch (Exception e) {
                // A failure in this fallback reply is swallowed, so the page then receives no
                // callback.
                try {
                    String tagname = h5CallContentObject.param != null ? h5CallContentObject.param.tagname : null;
                    iWebapp.getWebappCallBackHandler().cbToH5(h5CallContentObject.CBPluginName,
                            h5CallContentObject.CBTagName, tagname, JsonHelper.getInstance().toJson(getDeviceInfoCBObject));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Takes the request saved from user_login and the login screen's result code. Status is "0"
     * when a valid session exists, "1" when the result was RESULT_OK but no session is present,
     * and "2" otherwise. memberInfo is empty unless the user is logged in, and a null request
     * sends nothing.
     */
    public void loginResultCallBack(H5CallTObject<H5LoginParamsObject> h5CallObject,int resultCode) {
        if (h5CallObject != null) {
            String callbackName = h5CallObject.CBPluginName;
            String cbTag = h5CallObject.CBTagName;
            String tagname = null;
            if (h5CallObject.param != null) {
                tagname = h5CallObject.param.tagname;
            }
            H5LoginCBData loginCBData = new H5LoginCBData();
            loginCBData.memberInfo = getMemberInfo();
            String cbData = null;

            // The session state is checked before the result code, so an existing login reports
            // "0" even when the result code is not RESULT_OK.
            if (isLogin()) {
                loginCBData.status = "0";
            } else if (resultCode == Activity.RESULT_OK) {
                loginCBData.status = "1";
            } else {
                loginCBData.status = "2";
            }

            cbData = JsonHelper.getInstance().toJson(loginCBData);
            iWebapp.getWebappCallBackHandler().cbToH5(callbackName,
                    cbTag, tagname, cbData);
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        if ("user_login".equals(h5CallContent.jsApiName)) {
            user_login(h5CallContent);
        } else if ("get_device_info".equals(h5CallContent.jsApiName)) {
            get_device_info(h5CallContent);
        } else {
            // Any jsApiName other than the two above is left to ServiceWebappPlugin.
            super.subHandler(h5CallContent);
        }
    }
}
