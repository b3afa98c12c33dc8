/*
 * Shows a popup for one room type picked from the hotel comments and lets the user book it or
 * filter comments by it. initLocalData reads the hotel details, the commented room name and a JSON
 * list of all room groups from the launching intent, then looks up the matching group by name.
 * initContentView binds the views, wires both buttons to onClick and fills in the name, first
 * image, facilities and a rounded price. fillViews depends on state that initLocalData sets, and
 * it skips filling when no group was found. The book button either returns the group to the caller
 * or opens HotelBookActivity with the details narrowed to that group. The comment button returns
 * the room name.
 */
package com.velralio.hotel.activity;

import com.velralio.hotel.utils.MathUtils;
import android.os.Build;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class HotelCommentRoomPopActivity.<br>
 * 点评点击房型时弹框
 */
@NBSInstrumented
public class HotelCommentRoomPopActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * 某房型前往预订或查看点评操作
     */
    private TextView bookButton, seeCommentButton;
    /**
     * 某房型名称, 图像, 设施
     */
    private TextView roomNameView;
    private ImageView roomImageView;
    private NoScrollGridView facilitiesGrid;
    /**
     * 被评论的房型名称
     */
    private String commentRoomName;
    /**
     * 所有房型
     */
    private List<RoomGroup> allRoomGroups;
    /**
     * 被评论的房型
     */
    private RoomGroup selectedRoomGroup;

    /**
     * Hotel details from the intent; goToBookActivity reduces its room groups to the selected one
     * and forwards it to the booking page.
     */
    private HotelDetailsResponse hotelDetailsResponse;

    /**
     * Search trace ids from the intent; when the entrance id is empty, goToBookActivity sends the
     * comment-specific ids instead.
     */
    public String traceEntranceId;
    private String traceActivityId;

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_hotel_room_comment_pop);
        // 设置弹框Pop窗体大小
        getWindow().setLayout(-1, -2);
        initLoadingDialog();
        // 设置点击事件
        initCtripPromotion();
        // 填充
        fillViews();
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        // 设置沉浸式
        setupStatusBar();
        // 初始化
        hotelDetailsResponse = (HotelDetailsResponse) getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        commentRoomName = getIntent().getStringExtra("commentRoomName");
        // A missing or empty room list closes the popup before any lookup is done.
        allRoomGroups = JSON.parseArray(getIntent().getStringExtra("allRoomGroups"), RoomGroup.class);
        if(allRoomGroups == null || allRoomGroups.isEmpty()){
            // 外部数据未传入
            back();
            return;
        }
        // The match uses the exact name; if no group matches, the popup also closes.
        selectedRoomGroup = findGroupByName(commentRoomName);
        if(selectedRoomGroup == null){
            back();
        }
        traceEntranceId = getIntent().getStringExtra(AppConstants.KEY_SEARCH_ENTRANCE_ID);
        traceActivityId = getIntent().getStringExtra(AppConstants.KEY_SEARCH_ACTIVITY_ID);
    }

    private void initLoadingDialog() {
        roomNameView = (TextView) findViewById(R.id.hotel_room_comment_pop_name);
        roomImageView = (ImageView) findViewById(R.id.hotel_room_comment_pop_img);
        facilitiesGrid = (NoScrollGridView) findViewById(R.id.hotel_room_comment_pop_facilities);
        bookButton = (TextView) findViewById(R.id.hotel_room_comment_pop_book);
        seeCommentButton = (TextView) findViewById(R.id.hotel_room_comment_pop_see_comment);
    }

    private void initCtripPromotion() {
        bookButton.setOnClickListener(this);
        seeCommentButton.setOnClickListener(this);
    }

    private void setupStatusBar(){
        // 0x66 alpha gives a black status bar at about 40% opacity.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#66000000"));
        StatusBarUtil.setStatusBarMode(this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#66000000"));
        }
    }

    private void fillViews(){
        if(selectedRoomGroup == null){
            return;
        }
        RoomGroupInfo roomInfo = selectedRoomGroup.getRoomInfo();
        // 名称, 图片
        roomNameView.setText(roomInfo.getName());
        // Only the first image is shown; with no images the image view keeps its layout default.
        if(roomInfo.getImageList() != null && roomInfo.getImageList().size() > 0) {
            String imageURL = roomInfo.getImageList().get(0);
            ImageLoader.displayWithSize(imageURL, R.drawable.ih_img_top_hotel_details, R.drawable.ih_img_top_hotel_details,
                roomImageView);
        }
        // 设施
        HotelAdditionInfoAdapter adapter = new HotelAdditionInfoAdapter(this, HotelProductHelper.filterDisplayAdditionInfos(roomInfo));
        adapter.setTextColor("#333333");
        facilitiesGrid.setAdapter(adapter);
        // 价格, 显示在订按钮上
        double showPrice = Math.rint(hotelDetailsResponse.isShowSubCouponPrice() ?
                selectedRoomGroup.getShowMinAveragePriceSub() : selectedRoomGroup.getMinAveragePriceRmb());
        String costPrice = MathUtils.formatPrice(showPrice);
        costPrice = "¥" + costPrice;
        bookButton.setText(String.format(getString(R.string.ih_hotel_comment_pop_room_book), costPrice));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every early return calls onClickEventExit, so it stays paired with the enter call above.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (R.id.hotel_room_comment_pop_book == v.getId()) {
            // 前往预订点击事件
            if(ABTUtils.isGroupB(this, HotelProjecMarktTools.isGlobalContext(this))){
                // 将所选房型回传给调用方
                Intent intent = new Intent();
                intent.putExtra("roomTypeInfo", selectedRoomGroup);
                setResult(RESULT_OK, intent);
            }else{
                // 直接进入预订页
                goToBookActivity();
            }
            backFadeOut();
            HotelProjecMarktTools.recordClickEvent(this, "hotelCommentPage","roomtypeprice");
        }
        else if (R.id.hotel_room_comment_pop_see_comment == v.getId()) {
            // 查看该房型点评, 退出Pop并回传房型名称
            Intent intent = new Intent();
            // The caller gets the same name it passed in and can filter its comments by it.
            intent.putExtra("commentRoomName", commentRoomName);
            setResult(RESULT_OK, intent);
            finish();
            HotelProjecMarktTools.recordClickEvent(this, "hotelCommentPage","roomtypecomment");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void goToBookActivity(){
        // 详情数据中只保留所选房型
        Intent intent = new Intent(this, HotelBookActivity.class);
        // The details object is changed in place before it is added to the intent. The full room
        // list goes to the booking page separately as JSON.
        replaceGroupRooms(selectedRoomGroup, hotelDetailsResponse);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsResponse);
        HotelOrderSubmitParam param = (HotelOrderSubmitParam) getIntent().getSerializableExtra("m_submitParams");
        // Without submit params from the launching intent, the booking page is not opened.
        if (param == null) {
            return;
        }
        // 全部房型另行传入
        intent.putExtra("allRoomGroups", JSON.toJSONString(allRoomGroups));
        intent.putExtra("m_submitParams", param);
        intent.putExtra("selectedRoomtypeFilterlist", getIntent().getSerializableExtra("selectedRoomtypeFilterlist"));

        if(StringUtils.isNotEmpty(traceEntranceId)) {
            intent.putExtra(AppConstants.KEY_SEARCH_ENTRANCE_ID, traceEntranceId);
            intent.putExtra(AppConstants.KEY_SEARCH_ACTIVITY_ID, traceActivityId);
        } else{
            intent.putExtra(AppConstants.KEY_SEARCH_ENTRANCE_ID, HotelSearchTraceIDConnected.getIdWithHotelByComment.getStrEntraceId());
            intent.putExtra(AppConstants.KEY_SEARCH_ACTIVITY_ID, HotelSearchTraceIDConnected.getIdWithHotelByComment.getStrActivityId());
        }
        // An entrance code of 1005 sets isFromRecommendDetails to true; any other value sets it to
        // false.
        if (param.orderEntrance == 1005) {
            intent.putExtra("isFromRecommendDetails", true);
        } else {
            intent.putExtra("isFromRecommendDetails", false);
        }
        startActivity(intent);
    }

    /**
     * 用单个房型替换详情数据中的房型列表
     * @param saleRoomList 保留的房型
     * @param body 被修正的详情数据
     */
    private void replaceGroupRooms(RoomGroup saleRoomList, HotelDetailsResponse body) {
        // Clears the list returned by getRoomGroups in place, then sets a new one-element list
        // through setGroupRooms.
        List<RoomGroup> roomGroupList = body.getRoomGroups();
        if (roomGroupList != null) {
            roomGroupList.clear();
        }
        List<RoomGroup> list = new ArrayList<RoomGroup>();
        list.add(saleRoomList);
        body.setGroupRooms(list);
    }

    /**
     * The first matching group wins. Null groups and groups without room info are skipped. A null
     * name matches nothing and returns null.
     */
    private RoomGroup findGroupByName(String name){
        for(RoomGroup g : allRoomGroups){
            if(g != null && g.getRoomInfo() != null && g.getRoomInfo().getName().equals(name)){
                return g;
            }
        }
        return null;
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call in the monitoring begin/end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(HotelCommentRoomPopActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelCommentRoomPopActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelCommentRoomPopActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelCommentRoomPopActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed after it, so the whole base-class
        // creation is covered.
        NBSTraceEngine.startTracing(HotelCommentRoomPopActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
