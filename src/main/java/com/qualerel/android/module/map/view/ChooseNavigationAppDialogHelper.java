/*
 * Shows a dialog listing the navigation apps installed on the device plus a row to copy the
 * destination name, and acts on the user's choice. buildChoices filters the fixed package and
 * label arrays through isAppInstalled and always appends the copy row last. showDialog maps a
 * tapped row back by its label, or by its last position for copying. The launchers convert the
 * coordinates in the shared NavigationInfo when needed, write the results back into it and start
 * an intent for the chosen app. When no app is installed and a callback exists, an in-page
 * navigation row calls that callback instead.
 */
package com.qualerel.android.module.map.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.qualerel.android.module.map.R;
import com.qualerel.android.module.map.entity.NavigationInfo;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共类：选择导航
 */
public class ChooseNavigationAppDialogHelper {
    /**
     * Parallel to appNames by index; buildChoices pairs them, so both arrays must keep the same
     * order and length.
     */
    private final String[] packageNames = new String[] {
            "com.tencent.map",//腾讯地图
            "com.baidu.BaiduMap",//百度地图
            "com.google.android.apps.maps",//谷歌地图
            "com.autonavi.minimap"//高德地图
    };
    /**
     * showDialog matches these labels literally to pick the launcher, so renaming one here means
     * renaming it there too.
     */
    private final String[] appNames = new String[] {
            "腾讯地图",
            "百度地图",
            "谷歌地图",
            "高德地图"
    };
    private NavigationInfo navInfo;
    private NavigationCallBack callback;
    private Context context;

    public ChooseNavigationAppDialogHelper(Context context, NavigationInfo info, NavigationCallBack callback) {
        this.context = context;
        this.navInfo = info;
        this.callback = callback;
    }

    /** 判断本地是否安装指定软件 */
    private boolean isAppInstalled(String packageName) {
        // Reads the whole installed package list and searches it. buildChoices calls this once per
        // candidate app, so the list is read four times per dialog.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有true没有false
        return packageNames.contains(packageName);
    }

    private String[] buildChoices() {
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < packageNames.length; i++) {
            if (isAppInstalled(packageNames[i]))
                choices.add(appNames[i]);
        }
        // 复制名称的选项
        if (!TextUtils.isEmpty(navInfo.copyType)) {
            if ("0".equals(navInfo.copyType)) {
                choices.add("复制酒店名");
            } else if ("1".equals(navInfo.copyType)) {
                choices.add("复制景点名");
            } else {
                choices.add("复制酒店/景点名");
            }
        } else {
            choices.add("复制酒店/景点名");
        }
        // A size of one means no navigation app was found. The in-page row then goes first so the
        // copy row stays last. Example: no app installed and a callback set give [in-page
        // navigation, copy name].
        if (choices.size() == 1 && callback != null) {
            choices.add(0, "当前页面导航");
        }
        return choices.toArray(new String[choices.size()]);
    }

    /** 调用百度地图 */
    private void navigateByBaidu() {
        // coordType 1 and 2 are converted from the COMMON system to Baidu coordinates; other
        // values pass through unchanged. navInfo itself is not modified here.
        LatLng startLoc = new LatLng(navInfo.startLat, navInfo.startLon);
        LatLng endLoc = new LatLng(navInfo.endLat, navInfo.endLon);
        if (navInfo.coordType == 1 || navInfo.coordType == 2) {
            startLoc = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                    .coord(new LatLng(navInfo.startLat, navInfo.startLon)).convert();
            endLoc = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON)
                    .coord(new LatLng(navInfo.endLat, navInfo.endLon)).convert();
        }
        RouteParaOption option = new RouteParaOption()
                .startPoint(startLoc)
                .endPoint(endLoc)
                .endName(navInfo.endName)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        // A failure to launch is reported with a toast instead of propagating.
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, context);
            BaiduMapRoutePlan.finish(context);
        } catch (Exception e) {
            UiKit.showToast("百度地图调起失败，请尝试其他方式", context);
        }
    }

    /** 调用高德地图 */
    private void navigateByAmap() {
        // coordType 0 is converted as Baidu coordinates and 2 as GPS. The results overwrite
        // navInfo and coordType becomes 1, so later launches with the same object skip this step,
        // while a later Baidu launch converts from COMMON.
        if (navInfo.coordType == 0 || navInfo.coordType == 2) {
            try {
                com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
                com.amap.api.location.CoordinateConverter.CoordType coordType = com.amap.api.location.CoordinateConverter.CoordType.GPS;
                if (navInfo.coordType == 0) {
                    coordType = com.amap.api.location.CoordinateConverter.CoordType.BAIDU;
                }
                // 坐标转换
                DPoint startD = converter.from(coordType).coord(new DPoint(navInfo.startLat, navInfo.startLon)).convert();
                DPoint endD = converter.from(coordType).coord(new DPoint(navInfo.endLat, navInfo.endLon)).convert();
                navInfo.startLat = startD.getLatitude();
                navInfo.startLon = startD.getLongitude();
                navInfo.endLat = endD.getLatitude();
                navInfo.endLon = endD.getLongitude();
                navInfo.coordType = 1;
            } catch (Exception e) {
            }
        }
        // Start and end names are URI-encoded; coordinates are appended as Java double text.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://route?sourceApplication=softname&slat="//起点纬度
                        + navInfo.startLat
                        + "&slon=" + navInfo.startLon + "&sname=" + Uri.encode(navInfo.startName) + "&dlat=" //终点纬度
                        + navInfo.endLat
                        + "&dlon=" + navInfo.endLon + "&dname=" + Uri.encode(navInfo.endName) + "&dev=0&m=0&t=2&showType=1"));
        // Restricting the intent to the Amap package keeps other apps from answering the
        // androidamap scheme.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /** 调用谷歌地图 */
    private void navigateByGoogle() {
        // Same conversion as navigateByAmap, including writing the converted values back into
        // navInfo.
        if (navInfo.coordType == 0 || navInfo.coordType == 2) {
            try {
                com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
                com.amap.api.location.CoordinateConverter.CoordType coordType = com.amap.api.location.CoordinateConverter.CoordType.GPS;
                if (navInfo.coordType == 0) {
                    coordType = com.amap.api.location.CoordinateConverter.CoordType.BAIDU;
                }
                // 坐标转换
                DPoint startD = converter.from(coordType).coord(new DPoint(navInfo.startLat, navInfo.startLon)).convert();
                DPoint endD = converter.from(coordType).coord(new DPoint(navInfo.endLat, navInfo.endLon)).convert();
                navInfo.startLat = startD.getLatitude();
                navInfo.startLon = startD.getLongitude();
                navInfo.endLat = endD.getLatitude();
                navInfo.endLon = endD.getLongitude();
                navInfo.coordType = 1;
            } catch (Exception e) {
            }
        }
        // saddr and daddr carry lat,lng pairs; this launcher sends no place names.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc"
                        + "&saddr=" + navInfo.startLat + "," + navInfo.startLon + "&daddr=" + navInfo.endLat
                        + "," + navInfo.endLon));
        intent.addFlags(0);
        // An explicit activity is targeted, so the intent goes straight to the Google Maps
        // activity rather than through a chooser.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }

    /** 调用腾讯地图 */
    private void navigateByTencent() {
        // Same conversion and write-back as the other two launchers.
        if (navInfo.coordType == 0 || navInfo.coordType == 2) {
            try {
                com.amap.api.location.CoordinateConverter converter = new com.amap.api.location.CoordinateConverter(context);
                com.amap.api.location.CoordinateConverter.CoordType coordType = com.amap.api.location.CoordinateConverter.CoordType.GPS;
                if (navInfo.coordType == 0) {
                    coordType = com.amap.api.location.CoordinateConverter.CoordType.BAIDU;
                }
                // 坐标转换
                DPoint startD = converter.from(coordType).coord(new DPoint(navInfo.startLat, navInfo.startLon)).convert();
                DPoint endD = converter.from(coordType).coord(new DPoint(navInfo.endLat, navInfo.endLon)).convert();
                navInfo.startLat = startD.getLatitude();
                navInfo.startLon = startD.getLongitude();
                navInfo.endLat = endD.getLatitude();
                navInfo.endLon = endD.getLongitude();
                navInfo.coordType = 1;
            } catch (Exception e) {
            }
        }
        // No package is set, so any app registered for the qqmap scheme can handle this route
        // request.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qqmap://map/routeplan?type=drive"
                        + "&from=" + Uri.encode(navInfo.startName)
                        + "&fromcoord=" + navInfo.startLat + "," + navInfo.startLon
                        + "&to=" + Uri.encode(navInfo.endName)
                        + "&tocoord=" + navInfo.endLat + "," + navInfo.endLon));
        context.startActivity(intent);
    }

    /** 展示选择界面 */
    public void showDialog() {
        // choices is final so the click listener indexes the same array the adapter shows.
        final String[] choices = buildChoices();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择导航方式");
        ListItemAdapter adapter = new ListItemAdapter();
        adapter.items = choices;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The copy row is found by position because buildChoices always puts it last,
                // while its label varies with copyType.
                if (which == choices.length - 1) {// 复制终点
                    // Before Honeycomb only the text-based android.text.ClipboardManager exists;
                    // later versions store a plain-text ClipData labelled "content".
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(navInfo.endName);
                        UiKit.showToast("复制成功", context);
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("content", navInfo.endName);
                        clipboard.setPrimaryClip(clip);
                        UiKit.showToast("复制成功", context);
                    }
                } else if ("腾讯地图".equals(choices[which])) {//腾讯地图
                    navigateByTencent();
                } else if ("百度地图".equals(choices[which])) {//百度地图
                    navigateByBaidu();
                } else if ("谷歌地图".equals(choices[which])) {//谷歌地图
                    navigateByGoogle();
                } else if ("高德地图".equals(choices[which])) {//高德地图
                    navigateByAmap();
                }else if("当前页面导航".equals(choices[which])&&callback!=null){
                    callback.onNavigate();
                }
            }
        };
        builder.setAdapter(adapter, listener);
        Dialog alertDialog = builder.create();
        // A tap outside the list dismisses the dialog without any action.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Renders each choice as a newly built TextView; convertView is not reused.
     */
    class ListItemAdapter extends BaseAdapter {
        String[] items;
        /**
         * Optional drawable ids by row; a row gets a left icon only when the array reaches its
         * position.
         */
        int[] iconIds;

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setText(items[position]);
            textView.setTextSize(18);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The minimum height of 65 and the vertical padding of 30 are raw pixels, while the
            // horizontal padding is 10dp converted through DimenUtils. The text size of 18 is in
            // sp.
            textView.setMinHeight(65);
            textView.setTextColor(context.getResources().getColor(R.color.main_primary));
            textView.setPadding(DimenUtils.dip2px(context, 10), 30,DimenUtils.dip2px(context, 10), 30);
            if (iconIds != null && iconIds.length >= position + 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
                textView.setCompoundDrawablePadding(15);
            }
            return textView;
        }
    }

    /**
     * Called when the user picks the in-page navigation row.
     */
    public interface NavigationCallBack{
        void onNavigate();
    }
}
