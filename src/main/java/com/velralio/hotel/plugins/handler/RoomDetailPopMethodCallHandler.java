/*
 * Handles room-detail popup calls from Flutter. Only the photo call and the share-save call do
 * work. book2Order and shareWeb2WX are accepted by returning true without further action. The
 * photo call parses the room JSON into RoomDetailPopFlutterParams, and startHotelDetailPopPhoto
 * wraps it in a HotelOrderSubmitParam carrying a new RoomGroupInfo before it opens the photo page.
 */
package com.velralio.hotel.plugins.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.activity.HotelDetailPopPhotoActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomDetailPopFlutterParams;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.utils.HotelUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/*
图片handler处理
 */
public class RoomDetailPopMethodCallHandler extends HotelMethodCallHandler {

    public RoomDetailPopMethodCallHandler(MethodChannel methodChannel, FlutterPlugin.FlutterPluginBinding pluginBinding, Activity activity ) {
        super(methodChannel, pluginBinding, activity);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        //"gotoHotelDetailPopPhoto":(进入房型图片
        // book2Order
        //"shareWeb2WX":(分享
        //saveShareRoomAction
        String method = call.method;
        switch (method) {
            case  "gotoHotelDetailPopPhoto": {

                // Without a room argument no page opens, but the call is still claimed.
                if (call.hasArgument( "room" )) {
                    String positionString = (String) call.argument("room");
                    RoomDetailPopFlutterParams params = JSON.parseObject(positionString, RoomDetailPopFlutterParams.class);
                    startHotelDetailPopPhoto(activity, params);
                }

                return true;
            }
            case   "book2Order": {
                return true;
            }
            case  "shareWeb2WX": {
                return true;
            }
            case  "saveShareRoomAction": {
                // Records the share as done through HotelUtils.
                HotelUtils.setShareDone(activity, true);

                return true;
            }
        }
        // Unmatched method names fall out of the switch and return false.
        return false;
    }
    /**
     * 进入房型图片页面
     *
     * @param context
     * @param room
     */

    private void startHotelDetailPopPhoto(Context context, RoomDetailPopFlutterParams room) {
        Intent intent = new Intent(context, HotelDetailPopPhotoActivity.class);
        int from = 1;
        intent.putExtra("fromPage", from);

        HotelOrderSubmitParam param = new HotelOrderSubmitParam();
        // The header and extended info are cleared, and the hotel name field carries the room type
        // name instead.
        param.Header = null;
        param.setCanBeExtendedInfo( null );
        param.HotelName = room.roomTypeName;

        RoomGroupInfo roomGroupInfo = new RoomGroupInfo();
        roomGroupInfo.setImageList(room.ImageList);
        roomGroupInfo.setName(room.roomTypeName);
        List<RoomAdditionInfo> additionInfos = new ArrayList<>();
        // A null addition list becomes an empty list, so the room group always gets a non-null
        // list.
        if (room.roomAdditionInfos != null) {
            additionInfos.addAll(room.roomAdditionInfos);
        }
        roomGroupInfo.setAdditionInfoList(additionInfos);
        param.RoomGroupInfo = roomGroupInfo;
        int idx = 0;
        // The index arrives as a string. Any failure, including null, falls back to 0. For
        // example, "3" gives 3 and "abc" gives 0.
        try {
            idx = Integer.parseInt(room.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("idx", idx);
        intent.putExtra("HotelOrderPhotoParam", param);

        // Starts from the passed context, which here is the handler's activity.
        context.startActivity(intent);
    }
}
