/*
 * Shows a full-screen chooser that lists only the installed apps among three map packages. A tap
 * on an entry builds a navigation URL through HotelGetNavigationURL and launches that app. One
 * PopupWindow is kept in a static field that every call and listener reads; the dismiss listener
 * clears it so the next call builds a fresh one. Routes start at the caller's origin when both an
 * origin label and a point are given, and otherwise at the position BDLocationManager reports.
 * Each tap checks again whether the app is installed, because it may be removed while the chooser
 * is open.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.mapapi.model.LatLng;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.map.GPSUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelNavigationUtils {

    /**
     * Null whenever no chooser exists. While set, it holds the inflated content view and, through
     * it, the Context that view was inflated with.
     */
    public static PopupWindow popupWindow;

    /** 弹出地图选择框 */
    public static void showNavigationPopup(
            final Context context, View parentView, final LatLng lat_lon, final String lnfositive) {
        // Passing null for both origin values makes every entry route from the current location.
        showNavigationPopupWithOrigin(context, parentView, lat_lon, lnfositive, null, null);
    }

    /**
     * Longitude goes first, matching the parameter order of bd09ToGcj02, and element 0 of the
     * result is returned. Concatenating with "" turns NaN into the text "NaN" instead of throwing.
     */
    public static String getGpsFirstValue(double lat, double lon){
        return "" + GPSUtil.bd09ToGcj02(lon, lat)[0];
    }

    /**
     * Same conversion as getGpsFirstValue, returning element 1. Fetching both values therefore
     * runs the conversion twice.
     */
    public static String getGpsSecondValue(double lat, double lon){
        return "" + GPSUtil.bd09ToGcj02(lon, lat)[1];
    }

    /** 弹出地图选择框 */
    public static void showNavigationPopupWithOrigin(final Context context, View parentView, final LatLng dest_lat_lon, final String dest_label, final LatLng origin_geo, final String origin_label) {

        // A second call from the same screen while its popup is showing does nothing, so repeated
        // taps never stack windows. A popup still marked showing for another screen is dropped.
        if (popupWindow != null && popupWindow.isShowing()) {
            if (popupWindow.getContentView().getContext() == context) {
                return;
            }
            popupWindow = null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, any layout params on the layout's root view are ignored, so the width
        // and height set on the window decide its size.
        final View shootPopLayout = inflater.inflate(R.layout.ih_hotel_navigation_choose_popupwindow, null);

        // All three checks run on every call, and each one scans the full list of installed
        // packages.
        int appCount = 0;

        // 第一个按钮 显示
        if (isPackageInstalled(context, "com.baidu.BaiduMap")) {
            shootPopLayout.findViewById(R.id.baidu_map).setVisibility(View.VISIBLE);
            appCount++;
        } else {
            shootPopLayout.findViewById(R.id.baidu_map).setVisibility(View.GONE);
        }
        if (isPackageInstalled(context, "com.autonavi.minimap")) {
            shootPopLayout.findViewById(R.id.gaode_map).setVisibility(View.VISIBLE);
            appCount++;
        }else{
            shootPopLayout.findViewById(R.id.gaode_map).setVisibility(View.GONE);
        }
        if (isPackageInstalled(context, "com.tencent.map")) {
            shootPopLayout.findViewById(R.id.tencent_map).setVisibility(View.VISIBLE);
            appCount++;
        }else{
            shootPopLayout.findViewById(R.id.tencent_map).setVisibility(View.GONE);
        }

        // Returning here creates no window and attaches no listeners, so popupWindow keeps its
        // current value.
        if(appCount <= 0){
            ToastUtil.showText(context, "未安装任何导航软件，请先进行安装");
            return;
        }

        popupWindow = new PopupWindow(shootPopLayout);
        popupWindow.setClippingEnabled(false);
        // The field is cleared on every dismiss, whether it comes from the close button, an app
        // entry or the system. That is what lets the next call pass the showing check at the top.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow = null;
            }

        });
        // MATCH_PARENT in both directions, together with clipping disabled, lets the chooser cover
        // the whole screen.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        if (!popupWindow.isShowing()) {
            //如果安装则显示 否则提示网络不可用
            if (shootPopLayout.findViewById(R.id.tencent_map).getVisibility() == View.GONE
                    && shootPopLayout.findViewById(R.id.baidu_map).getVisibility() == View.GONE
                    && shootPopLayout.findViewById(R.id.gaode_map).getVisibility() == View.GONE) {
                DialogUtils.showNetworkUnavailableDialog((Activity) context);
            }else{
                // parentView only supplies the window token here, so it must be attached to a
                // window when this runs.
                popupWindow.showAtLocation(parentView, Gravity.CENTER, -1, -1);
            }
        }

        // Listeners are attached after the window is shown. This still works because clicks are
        // delivered later on the same UI thread.
        shootPopLayout.findViewById(R.id.hotel_map_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

        });

        shootPopLayout.findViewById(R.id.baidu_map).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The install check is repeated at tap time. If the app is gone, the chooser just
                // closes.
                if (!isPackageInstalled(context, "com.baidu.BaiduMap")) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    return;
                }

                Intent intent = null;

                try {
                    String url;
                    // The caller's origin is used only when the label is non-empty and the point
                    // is non-null. If either is missing, the route starts at the current location.
                    if ( !StringUtils.isEmpty(origin_label) && origin_geo != null ) {
                        url = HotelGetNavigationURL.buildBaiduNavUrl(origin_geo, origin_label, dest_lat_lon, dest_label, CityUtils.getLocationCityName() );
                    } else {
	                    // The origin is built from the cached latitude and longitude. The other
	                    // two entries use getLatLng instead.
	                    LatLng latlng = new LatLng( BDLocationManager.getInstance().getCachedLatitude(), BDLocationManager.getInstance().getCachedLongitude() );
                        url = HotelGetNavigationURL.buildBaiduNavUrl(latlng, "我的位置", dest_lat_lon, dest_label, CityUtils.getLocationCityName() );
                    }

                    // An empty or null URL returns with the chooser still open and no event
                    // recorded.
                    if (url == null || url.length() == 0)
                        return;

                    // Intent.getIntent parses the string as an intent URI. A malformed string
                    // throws, and the catch below leaves the chooser open.
                    intent = Intent.getIntent(url);

                    context.startActivity(intent); // 启动调用

                    // The event is recorded only after startActivity returns. A launch that throws
                    // records nothing and keeps the chooser showing.
                    HotelProjecMarktTools.recordClickEvent(context, "hotelPositionPage", "baidumap");

                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        shootPopLayout.findViewById(R.id.tencent_map).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isPackageInstalled(context, "com.tencent.map")) {
                    return;
                }

                Intent intent = new Intent();

                try {
                    String url;
                    if ( !StringUtils.isEmpty(origin_label) && origin_geo != null ) {
                        url = HotelGetNavigationURL.buildQqNavUrl(origin_geo, origin_label, dest_lat_lon, dest_label, CityUtils.getLocationCityName() );
                    } else {
                        // The origin here comes from getLatLng rather than from the separate
                        // cached latitude and longitude.
                        url = HotelGetNavigationURL.buildQqNavUrl(BDLocationManager.getInstance().getLatLng(), "我的位置", dest_lat_lon, dest_label, CityUtils.getLocationCityName() );
                    }

                    if (url == null || url.length() == 0)
                        return;

                    intent = Intent.getIntent(url);

                    context.startActivity(intent); // 启动调用

                    // As with the first entry, the event is recorded and the chooser dismissed
                    // only when the launch succeeds.
                    HotelProjecMarktTools.recordClickEvent(context, "hotelPositionPage", "tencentmapapp");

                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        shootPopLayout.findViewById(R.id.gaode_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPackageInstalled(context, "com.autonavi.minimap")) {

                    Intent intent;
                    try {
                        if ( !StringUtils.isEmpty(origin_label) && origin_geo != null ) {
                            // A plain VIEW intent is built from the URL. Uri.parse does not
                            // validate it, so a bad URL fails only at startActivity.
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(HotelGetNavigationURL.buildAmapNavUrl(origin_geo, origin_label, dest_lat_lon, dest_label, CityUtils.getLocationCityName())));
                        }else {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(HotelGetNavigationURL.buildAmapNavUrl(BDLocationManager.getInstance().getLatLng(), "我的位置", dest_lat_lon, dest_label, CityUtils.getLocationCityName())));
                        }
                        // setPackage limits the intent to this one app, so no other handler for
                        // the URI scheme is offered. If that app cannot handle it, startActivity
                        // throws and the chooser stays open.
                        intent.setPackage("com.autonavi.minimap");
                        context.startActivity(intent); // 启动调用
                        HotelProjecMarktTools.recordClickEvent(context, "hotelPositionPage", "baidumap");
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the app is no longer installed, the chooser closes without launching
                    // anything.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Copies the package names from getInstalledPackages(0) into a list and checks membership; a
     * null result gives false. On newer Android versions the list holds only packages visible to
     * this app under package visibility rules.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> installPackageList = new ArrayList<>();

        if (null != installedPackages) {
            for (int i = 0; i < installedPackages.size(); i++) {
                installPackageList.add(installedPackages.get(i).packageName);
            }
        }

        // contains compares with equals, so the match is exact and case-sensitive.
        return installPackageList.contains(packagename);
    }
}
