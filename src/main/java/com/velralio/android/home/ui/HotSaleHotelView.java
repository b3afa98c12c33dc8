/*
 * Five rounded image tiles for sale channels. setData shows the view and loads the tile images
 * only when there are at least five channels, and it records a show event. A click, throttled to
 * one per 700 ms, picks the channel for that tile into currentChannel. If the channel requires
 * login and the user is logged out, login opens with request code 10068, and onActivityResult
 * resumes openChannel for that same stored channel. openChannel reads the saved search city and
 * dates, then either opens a web page with query parameters or routes with a URL-encoded JSON
 * filter, and records a click event.
 */
package com.velralio.android.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.SaleChannelInfo;
import com.velralio.android.home.hotel.utils.HotelUtils;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.Utils;
import com.velralio.common.route.RouteCenter;
import com.velralio.lib.ui.view.RoundImageView;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 特卖酒店view
 */
public class HotSaleHotelView extends LinearLayout {

    /**
     * Built in initViews with memory and disk caching, and used for every image loaded in setData.
     */
    private DisplayImageOptions imageOptions;

    private List<SaleChannelInfo> channels;

    /**
     * Set by openChannelAt, then read by openChannel, both directly and after the login round
     * trip, so it must be set before openChannel runs.
     */
    private SaleChannelInfo currentChannel;

    @BindView(R.id.rv_special_one)
    RoundImageView specialOneRv;

    @BindView(R.id.rv_special_two)
    RoundImageView specialTwoRv;

    @BindView(R.id.rv_special_three)
    RoundImageView specialThreeRv;

    @BindView(R.id.rv_special_four)
    RoundImageView specialFourRv;

    @BindView(R.id.rv_special_five)
    RoundImageView specialFiveRv;

    public HotSaleHotelView(Context context) {
        super(context);
        initView(null, 0);
    }

    public HotSaleHotelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public HotSaleHotelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.hp_view_hot_sale_hotel, this);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Tile heights are fixed once, from the screen width, when the view is created.
        setHotSaleViewHeight(specialOneRv);
        setHotSaleViewHeight(specialTwoRv);
        setHotSaleViewHeight(specialThreeRv);
        setHotSaleViewHeight(specialFourRv);
        setHotSaleViewHeight(specialFiveRv);
        // Tile four gets no rounded corners, and each of the other tiles gets a single 8 dp
        // corner.
        specialOneRv.setRadius(HomeConUtils.dpToPx(getContext(), 8), 0, 0, 0);
        specialTwoRv.setRadius(0, HomeConUtils.dpToPx(getContext(), 8), 0, 0);
        specialThreeRv.setRadius(0, 0, 0, HomeConUtils.dpToPx(getContext(), 8));
        specialFiveRv.setRadius(0, 0, HomeConUtils.dpToPx(getContext(), 8), 0);

        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    private long lastClickTime = 0;
    private boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // The same throttle pattern as elsewhere, with a 700 ms window that is advanced only by
        // accepted clicks.
        if(time - lastClickTime > 700){
            lastClickTime = time;
            return  false;
        }
        return true;
    }

    private void openChannel() {
        SimpleDateFormat dateFormat = HomeConUtils.getDateFormat("yyyy-MM-dd");
        String url = currentChannel.getLink();
        int isLink = currentChannel.getLinkType();

        // The city falls back to the located city, and the city id is looked up from that located
        // city when none is saved.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("new_hotel_search_city", Context.MODE_PRIVATE);
        String cityName = sharedPreferences.getString("hotelsearch_general_city", BDLocationManager.getInstance().getCity());
        String cityCodeStr = sharedPreferences.getString("hotelsearch_general_cityid", com.dp.android.elong.Utils.retriveCityId(getContext(), BDLocationManager.getInstance().getCity()));
        String checkInDate = sharedPreferences.getString("hotelsearch_general_checkin_date", "");
        String checkOutDate = sharedPreferences.getString("hotelsearch_general_checkout_date", "");

        Calendar checkInCal = null;
        Calendar checkOutCal = null;
        // Both saved dates must be present for either to be parsed. Otherwise both calendars stay
        // null.
        if (!TextUtils.isEmpty(checkInDate) && !TextUtils.isEmpty(checkOutDate)) {
            checkInCal = HotelUtils.parseJsonDateToCalendar("", checkInDate);
            checkOutCal = HotelUtils.parseJsonDateToCalendar("", checkOutDate);
        }
        if(isLink == 0) {
            if(!TextUtils.isEmpty(url)){
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // The separator depends on whether the link already has a query: a link ending in
                // "?a=1" gets "&cityname=", and one without "?" gets "?cityname=".
                if(url.contains("?")){
                    sb.append("&cityname=");
                }else{
                    sb.append("?cityname=");
                }
                sb.append(cityName);
                sb.append("&city=");
                sb.append(cityCodeStr);
                sb.append("&supportHk=");
                sb.append(currentChannel.isSupportHk());

                // Channel 1006 always sends dates at least three days ahead. With no saved dates,
                // it sends today+3 and today+4. If the saved check-in is before today+3, it sends
                // today+3 and today+4. Otherwise it sends the saved dates. Example: on the 10th,
                // saved dates of the 11th–12th become the 13th–14th, while saved dates of the
                // 15th–17th are kept.
                if ("1006".equals(currentChannel.getChannelId())) {
                    Calendar currentCal = CalendarUtils.getChinaCalendar();
                    Calendar checkInOutCal = CalendarUtils.getChinaCalendar();
                    Calendar checkOutOutCal = CalendarUtils.getChinaCalendar();
                    if (checkInCal == null) {
                        checkInOutCal.add(Calendar.DAY_OF_MONTH, 3);
                        checkOutOutCal.add(Calendar.DAY_OF_MONTH, 4);
                    } else {
                        currentCal.add(Calendar.DAY_OF_MONTH, 3);
                        checkInOutCal.setTime(checkInCal.getTime());
                        if (currentCal.after(checkInOutCal)) {
                            checkInOutCal.setTime(currentCal.getTime());
                            currentCal.add(Calendar.DAY_OF_MONTH, 1);
                            checkOutOutCal.setTime(currentCal.getTime());
                        } else if (checkOutCal != null) {
                            checkOutOutCal.setTime(checkOutCal.getTime());
                        }
                    }
                    sb.append("&indate=");
                    sb.append(dateFormat.format(checkInOutCal.getTime()));
                    sb.append("&outdate=");
                    sb.append(dateFormat.format(checkOutOutCal.getTime()));
                } else if(!"1005".equals(currentChannel.getChannelId())) {
                    if (checkInCal != null) {
                        sb.append("&indate=");
                        sb.append(dateFormat.format(checkInCal.getTime()));
                        sb.append("&outdate=");
                        sb.append(dateFormat.format(checkOutCal.getTime()));
                    }
                }
                url = url + sb.toString();
                // The finished URL is passed to WebViewActivity under the "url" extra. Nothing
                // opens when the link is empty.
                Intent i = new Intent(getContext(), WebViewActivity.class);
                i.putExtra("url", url);
                getContext().startActivity(i);
            }
        } else {                // 路由
            // The payload has the shape {filters:[{paramId,typeId,id,nameCn,parentTypeName}],
            // cityName, supportHk, appfrom}, plus both dates when both were parsed. The whole JSON
            // string is URL-encoded and appended to the channel link.
            JSONObject jsonObject = new JSONObject();//第一层
            JSONArray jsonArray = new JSONArray();//第二层
            JSONObject jsonObject2 = new JSONObject();//第三层
            jsonObject2.put("paramId", currentChannel.getParamId());
            jsonObject2.put("typeId", currentChannel.getTypeId());
            jsonObject2.put("id", currentChannel.getId());
            jsonObject2.put("nameCn", currentChannel.getNameCn());
            jsonObject2.put("parentTypeName", "优惠促销");//父节点的中文名称
            jsonArray.add(jsonObject2);
            jsonObject.put("filters", jsonArray);//filters是个集合
            jsonObject.put("cityName", cityName);
            jsonObject.put("supportHk", currentChannel.isSupportHk());
            jsonObject.put("appfrom", "2");
            if (checkInCal != null && checkOutCal != null) {
                jsonObject.put("checkOutDate", dateFormat.format(checkOutCal.getTime()));
                jsonObject.put("checkInDate", dateFormat.format(checkInCal.getTime()));
            }

            String routeUrl = "";
            try {
                routeUrl = url + URLEncoder.encode(JSON.toJSONString(jsonObject), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            RouteCenter.routeUrl(getContext(), routeUrl);
        }

        // Runs on both paths, including when an empty web link opened nothing.
        setMvt(currentChannel.getChannelId());
    }

    private void setHotSaleViewHeight(ImageView imageView) {
        // Example: a screen width of 1080 px gives (1080 - 42) / 3.8 = 273.1, which truncates to a
        // height of 273 px.
        int w = (int) ((Utils.getScreenWidthPixels(getContext()) - 32 - 10) / 3.8);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = w;
        imageView.setLayoutParams(lp);
    }

    private void setMvt(String channelId){
        if(TextUtils.isEmpty(channelId)){
            return;
        }
        // The page name is "ES_Sale" followed by the channel id, for example "ES_Sale1006". An
        // empty id records nothing.
        String page = "ES_Sale" + channelId;
        MVTTools.setCH(page);
        MVTTools.recordClickEvent("homePage",page);
    }

    public void setData(List<SaleChannelInfo> channels) {
        this.channels = channels;
        // Null or fewer than five entries hides the whole view. Entries beyond the fifth are never
        // shown or opened.
        if (null != this.channels && this.channels.size() >= 5) {
            ImageLoader.getInstance().displayImage(this.channels.get(0).getImgUrl(), specialOneRv, imageOptions);
            ImageLoader.getInstance().displayImage(this.channels.get(1).getImgUrl(), specialTwoRv, imageOptions);
            ImageLoader.getInstance().displayImage(this.channels.get(2).getImgUrl(), specialThreeRv, imageOptions);
            ImageLoader.getInstance().displayImage(this.channels.get(3).getImgUrl(), specialFourRv, imageOptions);
            ImageLoader.getInstance().displayImage(this.channels.get(4).getImgUrl(), specialFiveRv, imageOptions);
            setVisibility(VISIBLE);
            // Called after the view becomes visible, because setShowMvt records only when the view
            // is visible.
            setShowMvt();
        } else {
            setVisibility(GONE);
        }
    }

    @OnClick({R.id.rv_special_one, R.id.rv_special_two, R.id.rv_special_three, R.id.rv_special_four, R.id.rv_special_five})
    void setOnClick(View v) {
        if(isFastClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.rv_special_one) {
            openChannelAt(0);
        } else if (id == R.id.rv_special_two) {
            openChannelAt(1);
        } else if (id == R.id.rv_special_three) {
            openChannelAt(2);
        } else if (id == R.id.rv_special_four) {
            openChannelAt(3);
        } else if (id == R.id.rv_special_five) {
            openChannelAt(4);
        }
    }

    private void openChannelAt(int index) {
        // Guards against clicks before setData or with a short list. A null entry is ignored.
        if (null != channels && channels.size() > index) {
            currentChannel = channels.get(index);
            if (currentChannel == null) return;
            if(currentChannel.getLogin() == 1) {
                if (!User.getInstance().isLogin()) {
                    // The login flow returns here only through onActivityResult below, which must
                    // receive this same request code.
                    RouteCenter.routeUrlWithCode(getContext(), RouteConfig.LoginActivity.getRoutePath(), 10068);
                } else {
                    openChannel();
                }
            } else {
                openChannel();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Opens the channel stored before login without checking the login state again.
        if (resultCode == Activity.RESULT_OK && requestCode == 10068) {
            openChannel();
        }
    }

    public void setShowMvt(){
        // Can also be called from outside to record another show event, but nothing is recorded
        // while the view is hidden.
        if(getVisibility() ==  VISIBLE){
            MVTTools.recordShowEvent("ES_Sale");
        }
    }
}
