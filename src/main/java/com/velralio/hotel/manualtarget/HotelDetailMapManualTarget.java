/*
 * Route target that opens the hotel detail map page for a hotelId taken from the bridge data. When
 * both coordinates are known it builds the intent straight away; otherwise it shows a blocking
 * loading dialog, fetches the hotel detail and builds the same intent from the response. The hotel
 * id, city name, address and context live in fields because the request callback reads them when
 * it runs, so a later actEvent call can change what an earlier pending callback sends.
 */
package com.velralio.hotel.manualtarget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.activity.NewHotelDetailsMapActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.utils.HotelDetailWithoutProductV6Request;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.CalendarUtils;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.Calendar;

public class HotelDetailMapManualTarget extends ContextAction {

    /**
     * Created only in the path without coordinates and dismissed by either request callback.
     */
    private LoadingDialog mLoadingDialog;
    private Context mContext;
    String hotelId;
    String cityName;
    String hotelAddress;

    private void createDialog() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setMessage("正在请求数据,请稍后");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    private void jumpToError(String errorMess) {
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }

    @Override
    public void actEvent(Context context, BridgeData data) {
        try {
            mContext = context;
            hotelId = data.getString("hotelId");
            cityName = data.getString("cityName");
            String cityId = data.getString("cityId");
            String hotelName = data.getString("hotelName");
            String hotelLongitude = data.getString("hotelLongitude");
            String hotelLatitude = data.getString("hotelLatitude");
            String isInter = data.getString("isInter");
            String checkInDateStr = data.getString("checkInDate");
            String checkOutDateStr = data.getString("checkOutDate");
            hotelAddress = data.getString("hotelAddress");
            // Outside the global environment, a non-empty EVENT_ROUTE_OUTER_PARAMS JSON replaces
            // eight of the plain parameters; the check-in and check-out strings are always taken
            // from the plain data.
            if(!HotelUtils.isGlobalEnvironment(context)){
                String eventRouteOuterParams = data.getBundle().getString("EVENT_ROUTE_OUTER_PARAMS");
                if (!TextUtils.isEmpty(eventRouteOuterParams)) {
                    JSONObject jsonObject = JSON.parseObject(eventRouteOuterParams);
                    // Keys missing from the JSON come back as null and overwrite the plain value,
                    // so an outer JSON without hotelId means no page is opened.
                    hotelId = jsonObject.getString("hotelId");
                    hotelName = jsonObject.getString("hotelName");
                    hotelAddress = jsonObject.getString("hotelAddress");
                    cityId = jsonObject.getString("cityId");
                    cityName = jsonObject.getString("cityName");
                    hotelLongitude = jsonObject.getString("hotelLongitude");
                    hotelLatitude = jsonObject.getString("hotelLatitude");
                    isInter = jsonObject.getString("isInter");
                }
            }
            Calendar beginDate = null;
            Calendar endDate;
            // Both dates must be present to be parsed; if either is empty, both fall back to a
            // one-night stay starting now.
            if (!TextUtils.isEmpty(checkInDateStr) && !TextUtils.isEmpty(checkOutDateStr)) {
                beginDate = HotelUtils.parseDateToCalendar(checkInDateStr);
                endDate = HotelUtils.parseDateToCalendar(checkOutDateStr);
            } else {
                beginDate = CalendarUtils.getCalendarInstance();
                // Cloning keeps beginDate unchanged when one day is added, e.g. a begin on the
                // 10th gives an end on the 11th.
                endDate = (Calendar) beginDate.clone();
                endDate.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Without a hotel id no page is opened and no dialog is shown.
            if (!TextUtils.isEmpty(hotelId)) {
                if (!TextUtils.isEmpty(hotelLatitude) && !TextUtils.isEmpty(hotelLongitude)) {
                    // lat is read from the longitude string and lon from the latitude string, and
                    // the assignments below swap them back, so Latitude holds the hotelLatitude
                    // value and Longitude the hotelLongitude value; a non-numeric string throws
                    // here, is caught below, and nothing opens.
                    double lat = Double.valueOf(hotelLongitude);
                    double lon = Double.valueOf(hotelLatitude);

                    Intent intent = new Intent(mContext, NewHotelDetailsMapActivity.class);
                    intent.putExtra("isSearchByMyLocation", false);
                    intent.putExtra("isFromWhere", 1);
                    intent.putExtra("hotelId", hotelId);
                    intent.putExtra("checkInDate", beginDate);
                    intent.putExtra("checkOutDate", endDate);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("address", hotelAddress);
                    intent.putExtra("latitude", Double.valueOf(hotelLatitude));
                    intent.putExtra("longtitude", Double.valueOf(hotelLongitude));
                    intent.putExtra("addressDetail", hotelAddress);
                    HotelDetailsResponse hotelDetailsInfoWithoutRoomGroup = new HotelDetailsResponse();
                    hotelDetailsInfoWithoutRoomGroup.setAddress(hotelAddress);
                    hotelDetailsInfoWithoutRoomGroup.setHotelName(hotelName);
                    hotelDetailsInfoWithoutRoomGroup.setCityId(cityId);
                    hotelDetailsInfoWithoutRoomGroup.setCityName(cityName);
                    hotelDetailsInfoWithoutRoomGroup.Latitude = lon;
                    hotelDetailsInfoWithoutRoomGroup.Longitude = lat;
                    intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsInfoWithoutRoomGroup);
                    // NEW_TASK lets startActivity succeed when the route context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    // The dialog cannot be cancelled, so it stays until onSuccess or onError
                    // dismisses it.
                    createDialog();
                    // beginDate is assigned more than once, so it is not effectively final; these
                    // copies let the anonymous callback capture the dates.
                    Calendar finalBeginDate = beginDate;
                    Calendar finalEndDate = endDate;
                    new HotelDetailWithoutProductV6Request(hotelId, new HotelDetailWithoutProductV6Request.CallBack() {
                        @Override
                        public void onSuccess(HotelDetailsResponseNew hotelDetailsResponseNew) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            Intent intent = new Intent(mContext, NewHotelDetailsMapActivity.class);
                            intent.putExtra("isSearchByMyLocation", false);
                            intent.putExtra("isFromWhere", 1);
                            intent.putExtra("hotelId", hotelId);
                            intent.putExtra("checkInDate", finalBeginDate);
                            intent.putExtra("checkOutDate", finalEndDate);
                            intent.putExtra("cityName", cityName);
                            intent.putExtra("address", hotelAddress);
                            // In this path the coordinates come from the response's Baidu values
                            // instead of the route data, and the detail object's name, address and
                            // city also come from the response, while the address extras still use
                            // the routed hotelAddress.
                            intent.putExtra("latitude", hotelDetailsResponseNew.getBaiduLatitude());
                            intent.putExtra("longtitude", hotelDetailsResponseNew.getBaiduLongitude());
                            intent.putExtra("addressDetail", hotelAddress);
                            HotelDetailsResponse hotelDetailsInfoWithoutRoomGroup = new HotelDetailsResponse();
                            hotelDetailsInfoWithoutRoomGroup.setAddress(hotelDetailsResponseNew.getAddress());
                            hotelDetailsInfoWithoutRoomGroup.setHotelName(hotelDetailsResponseNew.getName());
                            hotelDetailsInfoWithoutRoomGroup.setCityId(hotelDetailsResponseNew.getCityId());
                            hotelDetailsInfoWithoutRoomGroup.setCityName(hotelDetailsResponseNew.getCityName());
                            hotelDetailsInfoWithoutRoomGroup.Latitude = HotelUtils.parseDouble(hotelDetailsResponseNew.getBaiduLatitude());
                            hotelDetailsInfoWithoutRoomGroup.Longitude = HotelUtils.parseDouble(hotelDetailsResponseNew.getBaiduLongitude());
                            intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                                    hotelDetailsInfoWithoutRoomGroup);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onError() {
                            // On error the dialog is dismissed and no page opens.
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                        }
                    }).requestDetail();
                }
            }
        } catch (Exception e) {
            // Any exception thrown while reading parameters, parsing JSON or numbers, or starting
            // the request is only printed, and nothing opens.
            e.printStackTrace();
        }
    }


}
