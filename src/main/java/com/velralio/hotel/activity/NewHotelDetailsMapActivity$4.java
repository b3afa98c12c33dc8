/*
 * Dialog button listener: dismisses the dialog, then opens Baidu web navigation with its two
 * fields, which must be assigned before any click.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

class NewHotelDetailsMapActivity$4 implements android.content.DialogInterface.OnClickListener {
    NaviParaOption naviParaOption;
    NewHotelDetailsMapActivity activity;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaiduMapNavigation.openWebBaiduMapNavi(naviParaOption, activity);
    }
}
