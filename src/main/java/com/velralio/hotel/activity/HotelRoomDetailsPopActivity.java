/*
 * Displays one room rate plan as a pop-up that slides up from the bottom. readIntent pulls the
 * order parameter, hotel details and flags from the launching intent. bindRoomView then fills the
 * photo banner and room tips, and runs a chain of section binders: title, services, rules, mileage
 * tags, promotion tags, price, order bar and close buttons. Each binder extends AbsPopOperater,
 * which looks up views, stores data, resets, and then picks a bind method by header type. Booking
 * calls HotelProductHelper.openOrderPage with request code 3005, and onActivityResult ends the
 * pop-up afterwards.
 */
package com.velralio.hotel.activity;

import com.dp.android.elong.AppConstants;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelBookMealRvAdapter;
import com.velralio.hotel.adapter.HotelRoomPopPromotionAdapter;
import com.velralio.hotel.adapter.HotelYouHuiAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.CancelRuleTable;
import com.velralio.hotel.entity.CancelRuleVisualization;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.DayMeal;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.EntitlementCloudTags;
import com.velralio.hotel.entity.FlashSaleInfo;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HourRoomInfo;
import com.velralio.hotel.entity.PrepayRule;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.entity.hotel.VouchSet;
import com.velralio.hotel.ui.HotelYouhuiView;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.ui.RoomPopBannerUiFrameLayout;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Activity that hosts the room detail pop-up. Network responses arrive through onTaskPost from the
 * Volley base class. The section binders are inner classes, so they read this activity's fields
 * and views directly.
 */
@NBSInstrumented
public class HotelRoomDetailsPopActivity extends BaseVolleyActivity<IResponse<?>> {
    private RoomPopBannerUiFrameLayout mRoomPopBannerUiFrameLayout;
    private TextView mRoomPhotosCountTv;
    private LinearLayout mServicesLayout;
    private ShowAllListView hotelServiceslistView;
    private View mServicesLine;
    private LinearLayout mAreaTipsLayout;
    private TextView mAreaTipsText;
    /**
     * Read from the intent extra "showAllPrice". When true, price, rebate and tax displays show
     * whole-stay totals including tax instead of per-night averages.
     */
    private boolean showAllPrice;
    /**
     * The running flash-sale timer. bindFlashSale cancels it before starting a new one.
     */
    CountDownTimer countDownTimer;
    /**
     * Created in bindFlashSale. onDestroy calls cancelAllTimers on it so no tick callback reaches
     * views after the activity is gone.
     */
    CountDownTimerUtils countDownUtils;
    private HotelOrderSubmitParam orderSubmitParam;
    /**
     * Rebuilt by bindRoomTips to hold only the current RoomInfo.
     */
    private List<Room> roomList;
    /**
     * Set true by readIntent. A logged-out user then sees the login caption on the book button
     * instead of the plain booking caption.
     */
    private boolean fromDetailsPage;

    interface RoomType {}

    private HotelYouhuiView youhuiView;

    /**
     * bindRoomTips appends the room's tips here before filtering. The list is never cleared in
     * this class.
     */
    private List<RoomTips> tipList = new ArrayList<RoomTips>();
    private HotelDetailsResponse detailsResponse;

    /**
     * Comes from the intent extra "Header" (default 0). Every binder's dispatchBind uses it: 0
     * selects bindDefault, 1 bindHourMode, 2 bindMode2 and 3 bindMode3. submitBook also uses it to
     * set the room type.
     */
    private int headerType = 0;
    /**
     * Kept as fields because later code needs them. onTaskPost adds a tag through tagsPop,
     * bindRoomView reads pricePop's average text, and bindFlashSale and submitBook reach the order
     * bar through orderPop.
     */
    private PopTags tagsPop;
    private PopPrice pricePop;
    private PopOrder orderPop;
    /**
     * onResume checks this flag; when it is true, submitBook runs and clears it again.
     */
    private boolean needRefresh;
    private Context context;
    private TextView bedDesText;
    private View bedDesLayout;
    /**
     * Comes from the intent extra "fromtype" (default 1). It picks click-event page names and the
     * banner type. A value of 3 makes the book button pass onlyFromDetailPage=true.
     */
    private int fromType = 0;

    /**
     * Made visible only in the global-activity branch of bindRoomView, where bindTax fills it.
     */
    private TextView taxText;

    /**
     * Screenshot actions are turned off whenever HotelUtils reports the global environment.
     */
    @Override
    public boolean isScreenshotActionEnabled() {
        return !HotelUtils.isGlobalEnvironment(getApplicationContext());
    }
    
    /**
     * Hands the base class the hotel details read from the intent. This is null until readIntent
     * has run and whenever the extra is missing.
     */
    @Override
    public HotelDetailsResponse initDelayHandler() {
        return detailsResponse;
    }

    @Override
    public void back() {
        finish();
    };

    /**
     * The order matters. The layout must be inflated before initViewRefs looks up views, and those
     * references must exist before bindRoomView fills them. The transition override is applied
     * once the content is in place.
     */
    @Override
    protected void initContentView() {
        context = this;
        setContentView(R.layout.ih_hotel_room_detail_pop_activity);
        initViewRefs();
        bindRoomView();
        overrideExitAnimation(); // 底部升起
    }

    /**
     * If the order-parameter extra has the wrong type, the ClassCastException finishes the
     * activity and returns at once, leaving the other fields at their defaults. bindRoomView then
     * sees a null orderSubmitParam and shows its error toast.
     */
    private void readIntent() {
        Intent intent = getIntent();
        try {
            this.orderSubmitParam = (HotelOrderSubmitParam) intent.getSerializableExtra("HotelOrderSubmitParam");
        } catch (ClassCastException e) {
            back();
            return;
        }
        this.detailsResponse = (HotelDetailsResponse) intent.getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        // Missing extras fall back to fixed defaults: header type 0, fromType 1, share flag true
        // and showAllPrice false.
        headerType = intent.getIntExtra("Header", 0);
        fromType = intent.getIntExtra("fromtype", 1);
        GetHotelProductsByRoomTypeResp mGetHotelProductsByRoomTypeResp = (GetHotelProductsByRoomTypeResp) intent.getSerializableExtra("GetHotelProductsByRoomTypeResp");
        this.needShareAndShared = intent.getBooleanExtra("isNeedShareAndShared", true);
        this.showAllPrice = intent.getBooleanExtra("showAllPrice", false);
        HotelResponseShareInfo shareInfo = (HotelResponseShareInfo) intent.getSerializableExtra("shareInfo");
        // Always true once readIntent gets past the cast. bindDefault in PopOrder uses it for the
        // login caption.
        fromDetailsPage = true;
    }

    private void initViewRefs() {
        // The banner starts with looping off and an empty data list. bindRoomView later supplies
        // the real images only when there are some.
        mRoomPopBannerUiFrameLayout = (RoomPopBannerUiFrameLayout) findViewById(R.id.hotel_details_room_header_toutou);

        mRoomPopBannerUiFrameLayout.self().setLoop(false).setDatasShow(new ArrayList<>());

        mRoomPhotosCountTv = (TextView) findViewById(R.id.hotel_room_photos_count);
        mServicesLayout = (LinearLayout) findViewById(R.id.ih_hotel_sheshi_des_layout);
        hotelServiceslistView = (ShowAllListView) findViewById(R.id.hotel_services_content);
        mServicesLine = findViewById(R.id.ih_hotel_sheshi_line);
        mAreaTipsLayout = (LinearLayout) findViewById(R.id.hotel_rp_pop_area_tips_back);
        mAreaTipsText = (TextView) findViewById(R.id.hotel_rp_pop_area_tips);
        bedDesLayout = findViewById(R.id.bed_des_layout);
        bedDesText = (TextView) findViewById(R.id.bed_des_txt);
       taxText = (TextView) findViewById(R.id.tax_text);
       youhuiView = (HotelYouhuiView) findViewById(R.id.room_pay_price_youhui);

    }

    /**
     * Reads the intent and then binds every section in a fixed order. PopPrice must bind before
     * PopOrder reads its average price, and orderPop must exist before bindFlashSale and
     * onTaskPost use it. The order parameter and its RoomInfo must both be non-null, or nothing
     * below runs.
     */
    private void bindRoomView() {
        readIntent();
        // With no usable order data, the error toast is shown and every section stays in its
        // layout default. The activity is not closed here.
        if (orderSubmitParam == null || orderSubmitParam.RoomInfo == null) {
            ToastUtil.showText(getApplicationContext(), "获取参数错误");
            return;
        }
        if (orderSubmitParam.RoomInfo.getRoomGroupInfo() != null) {
            // The raw image list is reused by the selection listener for its total count. The
            // banner and the "1/N" counter are shown only when the list is non-empty; for example,
            // 5 images start the counter at "1/5".
            final List roomImagePhotos = orderSubmitParam.RoomInfo.getRoomGroupInfo().getImageList();
            if (roomImagePhotos != null && roomImagePhotos.size() > 0) {
                mRoomPopBannerUiFrameLayout.setVisibility(View.VISIBLE);
                mRoomPopBannerUiFrameLayout.setWidth(0);
                mRoomPopBannerUiFrameLayout.setData(roomImagePhotos);
                mRoomPhotosCountTv.setVisibility(View.VISIBLE);
                mRoomPhotosCountTv.setText("1/" + roomImagePhotos.size());
            } else {
                mRoomPopBannerUiFrameLayout.setVisibility(View.GONE);
                mRoomPhotosCountTv.setVisibility(View.GONE);

            }
            // The listener is attached only when the room has a group, because openPhotoPage reads
            // the group's name and images.
            if (mRoomPopBannerUiFrameLayout != null){
                mRoomPopBannerUiFrameLayout.setType(fromType);
                mRoomPopBannerUiFrameLayout.setBannerListener(new OnBannerListener() {

                    @Override
                    public void onBannerScrolled(int position) {
                        openPhotoPage(position);
                        if (fromType == 1) {
                            HotelProjecMarktTools.recordClickEvent(HotelRoomDetailsPopActivity.this, "bookhotelPage", "roomimage");
                        } else {
                            HotelProjecMarktTools.recordClickEvent(HotelRoomDetailsPopActivity.this, "hotelDetailPage", "roomimage");
                        }

                    }

                    @Override
                    public void onBannerClick() {

                    }

                    @Override
                    public void onItemSelected(int position) {
                        if (mRoomPhotosCountTv != null && orderSubmitParam.RoomInfo.getRoomGroupInfo() != null) {
                            mRoomPhotosCountTv.setText((position + 1) + "/" + roomImagePhotos.size());
                        }

                    }
                });
            }
        }
        // Room tips are bound before the bed description and the section binders. They only appear
        // when detailsResponse was supplied.
        bindRoomTips();
        String boTaoDescription = "";
        // Scans the addition infos for the "beddesc" key. If that key occurs more than once, the
        // last match wins.
        if(orderSubmitParam.RoomInfo.getAdditionInfoList() != null ){
            for (RoomAdditionInfo roomAdditionInfo : orderSubmitParam.RoomInfo.getAdditionInfoList() ) {
                if (TextUtils.equals(roomAdditionInfo.Key, "beddesc")) {
                    boTaoDescription = roomAdditionInfo.getContent();
                }else if (TextUtils.equals(roomAdditionInfo.Key, "hotelnotice")) {
                    roomAdditionInfo.getContent();
                }
            }
        }
        // The bed description box appears only in the global activity and only when a "beddesc"
        // text was found. Otherwise it is hidden.
        if(!TextUtils.isEmpty(boTaoDescription) && HotelProjecMarktTools.isGlobalActivity(this)){
            bedDesText.setText(boTaoDescription);
            bedDesLayout.setVisibility(View.VISIBLE);
        }else{
            bedDesLayout.setVisibility(View.GONE);
        }

        // Each binder runs bind(): it looks up its views, stores the data, resets its views and
        // then calls the bind method for headerType. PopTitle and PopOrder take the whole order
        // parameter; the others take only the Room.
        new PopTitle(headerType).bind(orderSubmitParam);
        new PopService(headerType).bind(orderSubmitParam.RoomInfo);
        new PopRules(headerType).bind(orderSubmitParam.RoomInfo);
        new PopMileageTags(headerType).bind(orderSubmitParam.RoomInfo);
        tagsPop = new PopTags(headerType);
        tagsPop.bind(orderSubmitParam.RoomInfo);
        pricePop = new PopPrice(headerType);
        pricePop.bind(orderSubmitParam.RoomInfo);
        orderPop = new PopOrder(headerType, detailsResponse);
        orderPop.bind(orderSubmitParam);
        // These run after orderPop.bind because both use the room and the views that bind stored.
        // updateBookButtonVisibility reads needShareAndShared from the intent.
        orderPop.updateBookButtonVisibility();
        orderPop.bindYouhuiBadge();
        if (HotelProjecMarktTools.isGlobalActivity(this)) {
            findViewById(R.id.hotel_detail_topimg_layout).setVisibility(View.GONE);
            // Global branch: nights is the number of days between arrival and departure. bindTax
            // divides the total tax by this count. For example, 120 of tax over 3 nights shows a
            // per-night tax of 40 before MathUtils formatting.
            int nNight = DateTimeUtils.daysBetween(orderSubmitParam.ArriveDate, orderSubmitParam.LeaveDate);
            String price = MathUtils.formatPrice(HotelProductHelper.getRoomPriceWithCoupon(orderSubmitParam.RoomInfo, showAllPrice));
            orderPop.bindTax(price, orderSubmitParam.RoomInfo.getPriceInfo().getTotalTaxPriceRmbDouble(), showAllPrice, nNight);
            taxText.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hotel_detail_topimg_layout).setVisibility(View.VISIBLE);

            // Domestic branch: the bar shows PopPrice's average price, which comes from the room's
            // average subtotal, and the tax line is hidden.
            orderPop.bindPriceText(pricePop.getAveragePriceText());
            taxText.setVisibility(View.GONE);
        }
        new PopClose(headerType).bind(orderSubmitParam.RoomInfo);
        // Sent after tagsPop exists, because its response is added to tagsPop's list in
        // onTaskPost.
        requestContentResource();
        bindFlashSale();
        // Only scrollToModule equal to "1" triggers a scroll. post() runs after the layout pass,
        // so getTop() of the promotion tag layout holds its real offset inside the scroll view.
        if(!HotelUtils.isNotEmpty(orderSubmitParam.RoomInfo.scrollToModule))
            return;
        if(orderSubmitParam.RoomInfo.scrollToModule.equals("1")){
            if(findViewById(R.id.hotel_room_scroll) == null)
                return;
            findViewById(R.id.hotel_room_scroll).post(new Runnable() {

                @Override
                public void run() {
                    if(findViewById(R.id.tag_details_list_youhui_layout) != null){
                        findViewById(R.id.hotel_room_scroll).scrollTo(0, findViewById(R.id.tag_details_list_youhui_layout).getTop());
                    }
                }
            });
        }

    }
    
    /**
     * Asks the content resource API for a description block. The positionId is chosen from the
     * composite product type. Types other than 2, 3, 4, 5, 7 and 8 leave it empty, so no request
     * is sent; the same happens when the room has no composite info.
     */
    private void requestContentResource() {
        JSONObject params = new JSONObject();
        params.put("productLine", "Android");
        params.put("channel", "Hotel");
        params.put("page", "HotelDetail");
        if(orderSubmitParam.RoomInfo.getCompositeInfo() == null){
            return;
        }
        String positionId = "";
        switch (orderSubmitParam.RoomInfo.getCompositeInfo().getProductType()) {
        case 2:
            positionId = "HotelDescriptionZheKou";
            break;
        case 3:
            positionId = "HotelDescriptionZheKouDaBao";
            break;

        case 4:
            positionId = "HotelDescriptionManJian";
            break;

        case 5:
            positionId = "HotelDescriptionManJianDaBao";
            break;

        case 7:
            positionId = "HotelDescriptionZheKouLJ";
            break;

        case 8:
            positionId = "HotelDescriptionZheKouDaBaoLJ";
            break;

        default:
            break;
        }
        if(StringUtils.isEmpty(positionId))
            return;
        params.put("positionId", positionId);
        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        // Tag 1 marks this request so onTaskPost can tell its response from other traffic of the
        // base class.
        option.setTag(1);
        this.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * Builds an extra tip titled "其他" from the room group's other text. It returns null when the
     * group is missing, the text is empty, or the text equals the literal "未知".
     */
    private RoomTips buildOtherTip(){
        if(orderSubmitParam == null || orderSubmitParam.RoomInfo == null || orderSubmitParam.RoomInfo.getRoomGroupInfo() == null){
            return null;
        }

        String other = orderSubmitParam.RoomInfo.getRoomGroupInfo().getOther();
        if(HotelUtils.isEmpty((Object) other) || "未知".equals(other)){
            return null;
        }else {
            RoomTips otherTip = new RoomTips();
            otherTip.setTipName("其他");
            otherTip.setTipContent(other);
            return otherTip;
        }
    }

    /**
     * Runs only when hotel details came with the intent. roomList is reset to hold just the
     * current room. Its tips plus the optional other tip are filtered and shown in the services
     * list. The services layout is hidden when nothing is left, but the list view and its divider
     * are still made visible.
     */
    private void bindRoomTips() {
        if (detailsResponse != null) {
            Room newSelectRoom = orderSubmitParam.RoomInfo;
            if (roomList == null) {
                roomList = new ArrayList<Room>();
                if (newSelectRoom != null) {
                    roomList.add(newSelectRoom);
                }
            } else {
                roomList.clear();
                if (newSelectRoom != null) {
                    roomList.add(newSelectRoom);
                }
            }
            if (roomList == null || roomList.size() <= 0) {
                mServicesLayout.setVisibility(View.GONE);
                return;
            }

            //填充数据
            if(roomList.get(0) != null && roomList.get(0).getTipsList() != null){
                // The tips are appended to tipList, so any tips already in the field stay in front
                // of them.
                tipList.addAll(roomList.get(0).getTipsList());
            }
            RoomTips otherTip = buildOtherTip();
            // filterValidTips returns a new list. Adding the other tip to it does not change
            // tipList.
            List<RoomTips> newTipList = filterValidTips(tipList);
            if(otherTip != null){
                newTipList.add(otherTip);
            }

            if (newTipList == null || newTipList.size() <= 0) {
                mServicesLayout.setVisibility(View.GONE);
            } else {
                mServicesLayout.setVisibility(View.VISIBLE);
                mServicesLayout.setVisibility(View.VISIBLE);
            }
            HotelBookActivity.RoomServicesAdapter hotelServicesAdapter = new HotelBookActivity.RoomServicesAdapter(this, newTipList, "#999999", "#555555");
            hotelServiceslistView.setAdapter(hotelServicesAdapter);
            hotelServiceslistView.setVisibility(View.VISIBLE);
            mServicesLine.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Keeps only the tips that have both a name and content. Each kept tip's content is trimmed in
     * place on the original object, so "  Wi-Fi " becomes "Wi-Fi" in tipList too. An empty input
     * returns an empty list, never null.
     */
    private List<RoomTips> filterValidTips(List<RoomTips> oldTips){
        List<RoomTips> validTips = new ArrayList<RoomTips>();

        if(oldTips.size() > 0){
            for (int i = 0; i < oldTips.size(); i++) {
                String tipCont = oldTips.get(i).getTipContent();
                String tipTitle = oldTips.get(i).getTipName();
                if(HotelUtils.isEmpty((Object) tipCont) || HotelUtils.isEmpty((Object) tipTitle)){
                    continue;
                }
                tipCont = tipCont.trim();
                oldTips.get(i).setTipContent(tipCont);
                validTips.add(oldTips.get(i));
            }
        }

        return validTips;
    }

    /**
     * Opens the photo page with the tapped index as "idx". The room group object itself is passed
     * under "HotelOrderPhotoParam", with the room group name also set as HotelName. Nothing starts
     * when the image list is null or empty.
     */
    private void openPhotoPage(int position) {
        Intent intent = new Intent(this, HotelDetailPopPhotoActivity.class);
        RoomGroupInfo roomGroupInfo = orderSubmitParam.RoomInfo.getRoomGroupInfo();
        intent.putExtra("fromPage", 1);
        HotelOrderSubmitParam photoParam = new HotelOrderSubmitParam();
        photoParam.Header = null;
        photoParam.setCanBeExtendedInfo(null);
        photoParam.HotelName = roomGroupInfo.getName();
        RoomGroupInfo imageInfo = new RoomGroupInfo();
        imageInfo.setImageList(roomGroupInfo.getImageList());
        roomGroupInfo.setImageList(imageInfo.getImageList());
        roomGroupInfo.setName(roomGroupInfo.getName());
        List<RoomAdditionInfo> additionInfos = new ArrayList<>();
        if (roomGroupInfo.getAdditionInfoList() != null && roomGroupInfo.getAdditionInfoList().size() > 0) {
            for (int i = 0; i < roomGroupInfo.getAdditionInfoList().size(); i++) {
                new RoomAdditionInfo();
                additionInfos.add(roomGroupInfo.getAdditionInfoList().get(i));
            }
        }
        // The group's addition infos are replaced with a new ArrayList holding the same elements
        // in the same order. An absent or empty list becomes an empty ArrayList.
        roomGroupInfo.setAdditionInfoList(additionInfos);
        photoParam.RoomGroupInfo = roomGroupInfo;
        intent.putExtra("idx", position);
        if (imageInfo.getImageList() != null && imageInfo.getImageList().size() > 0) {
            intent.putExtra("HotelOrderPhotoParam", photoParam);
            startActivity(intent);
        }
    }

    /**
     * Shows the flash-sale countdown under the order bar. It needs a rate plan, flash-sale info
     * with a positive countdown, and the flash-sale layout in the view tree; if any of these is
     * missing it returns and leaves the views untouched.
     */
    private void bindFlashSale() {
        
        if(orderSubmitParam.RoomInfo.getRatePlanInfo() == null){
            return;
        }
        final FlashSaleInfo temp = orderSubmitParam.RoomInfo.getRatePlanInfo().getFlashSaleInfo();
        
        if(temp == null || temp.getCountdown() <= 0){
            return;
        }
        
        if(orderPop.flashSaleLayout == null){
            return;
        }
        orderPop.flashSaleLayout.setVisibility(View.VISIBLE);
        orderPop.flashSaleText.setVisibility(View.VISIBLE);
        orderPop.flashSaleImage.setVisibility(View.VISIBLE);
        orderPop.flashSaleImageEnd.setVisibility(View.GONE);
        
        ImageLoader.display(temp.getLabelPicUrl(), orderPop.flashSaleImage);
        // The countdown is added to the current wall-clock time to get the end time, with ticks
        // every 1000. For example, a countdown of 90000 ends 90000 ms from now.
        long surplus = temp.getCountdown();
        countDownUtils = new CountDownTimerUtils();
        
        // Any earlier timer is cancelled before the new one replaces the field, so two countdowns
        // never write to the same text view.
        countDownUtils.cancelTimer(countDownTimer);
        countDownTimer = countDownUtils.startCountDown(System.currentTimeMillis() + surplus, 1000, new CountDownTimerUtils.CountDownListener() {
            
            @Override
            public void onTick(long millisUntilFinished) {
                // Restyling happens only when a border color is given. The text view's background
                // must be a GradientDrawable for the cast to work. Color.parseColor throws
                // IllegalArgumentException on a malformed color string.
                if(!com.velralio.utils.StringUtils.isEmpty(temp.getBorderColor())){
                    GradientDrawable bottomMyHotelDrawable = (GradientDrawable) orderPop.flashSaleText.getBackground();
                    bottomMyHotelDrawable.setStroke(HotelUtils.dpToPx(1), Color.parseColor(temp.getBorderColor().trim()));
                    bottomMyHotelDrawable.setColor(Color.parseColor("#F9FBFD"));
                    
                    orderPop.flashSaleText.setTextColor(Color.parseColor(temp.getBorderWordColor().trim()));
                }
                
                // The remaining time is formatted by HotelUtils.formatCountdown and rewritten on
                // every tick.
                orderPop.flashSaleText.setText(HotelUtils.formatCountdown(millisUntilFinished));
            }
            
            @Override
            public void onFinish() {
                // When the countdown ends, the stop-tips image replaces the label image and the
                // countdown text.
                orderPop.flashSaleImageEnd.setVisibility(View.VISIBLE);
                
                ImageLoader.display(temp.getStopTipsPicUrl(), orderPop.flashSaleImageEnd);
                orderPop.flashSaleText.setVisibility(View.GONE);
                orderPop.flashSaleImage.setVisibility(View.GONE);
            }
            
            @Override
            public void onExpired() {
                // An already-expired sale gets the same end state as a finished one.
                orderPop.flashSaleImageEnd.setVisibility(View.VISIBLE);
                ImageLoader.display(temp.getStopTipsPicUrl(), orderPop.flashSaleImageEnd);
                orderPop.flashSaleText.setVisibility(View.GONE);
                orderPop.flashSaleImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Defaults to true from the intent; submitBook sets it to true as well. It decides only
     * whether the book button is visible.
     */
    private boolean needShareAndShared;

    /**
     * Contract shared by every section binder. reset() must put the section's views back to their
     * hidden starting state before a bind method runs.
     */
    interface IPopOperate<T> {
        public void reset();
    }

    /**
     * Binds the bottom order bar: book button, pay price, per-night label and the youhui price
     * breakdown. The flash-sale views are public so that bindFlashSale in the outer class can
     * drive them.
     */
    class PopOrder extends AbsPopOperater<HotelOrderSubmitParam> {
        private TextView bookButton;
        private TextView payPriceText;
        private TextView junjiaLabel;
        public LinearLayout flashSaleLayout;
        public ImageView flashSaleImage;
        public ImageView flashSaleImageEnd;
        public TextView flashSaleText;
        private LinearLayout youhuiLayout;
        private ShowAllListView youhuiList;
        private HotelYouHuiAdapter youhuiAdapter;
        private ScrollView scrollView;
        private TextView youhuiOriginPrice;
        private TextView  youhuiPrice;
        private TextView  youhuiJunjiaLabel;
        private TextView youhuiYuanFuhao;
        private TextView youhuiFuHao;
        private HotelOrderSubmitParam orderParam;
        private Room room;
        private Random random;
        private String bookText = "立即预订";
        private String loginText = "登录享低价";
        private String webUrl = "https://m.hotel.example/clockhotel/createorder/?";
        private String builtUrl = "";
        private String soldOutText = "已售完";
        private String bookedText = "已打烊";
        private int normalColor = Color.parseColor("#cccccc");
        private int redColor = Color.parseColor(getString(R.string.ih_main_color_red_str));
        private int whiteColor = Color.parseColor("#ffffff");
        private int grayColor = Color.parseColor("#888888");
        HotelDetailsResponse detailsResponse;
        /**
         * Keeps its own copy of the hotel details, used for the comment info passed to
         * openOrderPage. It hides the outer field of the same name.
         */
        public PopOrder(int mode, HotelDetailsResponse mHotelDetailsResponse) {
            super(mode);
            detailsResponse = mHotelDetailsResponse;
        }
        @Override
        protected void bindData(HotelOrderSubmitParam d) {
            orderParam = d;
            room = d.RoomInfo;
            random = new Random();
        }
        @Override
        public void bindMode2() {
            bindDefault();
        }

        @Override
        public void bindMode3() {
            bindDefault();
        }
        @Override
        public void reset() {
            
        }

        /**
         * Hides the price from logged-out users. It keeps the first character and replaces each
         * following one with "?", stopping at the first "." so the decimal part is dropped:
         * "1234.50" becomes "1???". An empty input gives "". A logged-in user gets the input back
         * unchanged.
         */
        public String maskPrice(String roomPrice){
            if(TextUtils.isEmpty(roomPrice)){
                return "";
            }
            if(User.getInstance().isLogin()){
                return roomPrice;
            }
            char[] rpArr = roomPrice.toCharArray();
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append(rpArr[0]);
            for (int i = 1; i < rpArr.length; i++) {
                if (".".equals(rpArr[i]+"")) {
                    break;
                }
                sbuffer.append("?");
            }
            return sbuffer.toString();
        }
        @Override
        public void bindDefault() {
            if (!room.isRoomAvailable()) {
                bookButton.setEnabled(false);
                bookButton.setText(soldOutText);
                bookButton.setTextColor(whiteColor);
                payPriceText.setTextColor(grayColor);
            } else {
                // Logged-out users see the login caption here. When they tap, they still go
                // through openOrderPage.
                if (!User.getInstance().isLogin() && fromDetailsPage) {
                    bookButton.setText(loginText);
                } else {
                    bookButton.setText(bookText);
                }
                bookButton.setEnabled(true);
                bookButton.setTextColor(whiteColor);
                payPriceText.setTextColor(redColor);
            }

            bookButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HotelProjecMarktTools.recordClickEvent(HotelRoomDetailsPopActivity.this, "rpDetailPage", "book");
                    // Clears the hour-room flag so the order page treats this as a normal stay.
                    room.setHourRoom(false);

                    boolean onlyFromDetailPage = fromType == 3 ? true : false;

                    // Request code 3005 sends the result back to onActivityResult. A logged-in
                    // user's pop-up finishes right away; a logged-out user's stays open until that
                    // result arrives.
                    HotelProductHelper.openOrderPage(getActivity(), room, orderParam, 0, 3005,
                            onlyFromDetailPage, detailsResponse != null ? detailsResponse.getHotelDetailCommentInfo() : null);
                    if (User.getInstance().isLogin()) {
                        back();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            bindYouhui();
        }

        @Override
        public void bindHourMode() {
            if (!room.isRoomAvailable()) {
                bookButton.setText(soldOutText);
                bookButton.setEnabled(false);
                bookButton.setTextColor(whiteColor);
                payPriceText.setTextColor(grayColor);
            } else if (room.getHourRoomInfo().isClosing()) {
                bookButton.setText(bookedText);
                bookButton.setEnabled(false);
                bookButton.setTextColor(grayColor);
                payPriceText.setTextColor(grayColor);
            } else {
                bookButton.setText(bookText);
                bookButton.setEnabled(true);
                bookButton.setTextColor(whiteColor);
                payPriceText.setTextColor(redColor);
            }
            bookButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HotelProjecMarktTools.recordClickEvent(HotelRoomDetailsPopActivity.this, "rpDetailPage", "book");
                    room.setHourRoom(true);
                    // Behind the AB switch, the native filling page opens with request code 3005.
                    // Otherwise a web order page opens and the pop-up finishes immediately.
                    if (ABTUtils.isOrderFillingPageNew()) {
                        HotelProductHelper.jumpToFillingFromRoom(getActivity(), room,
                                3005);
                    } else {
                        openWebOrder(room);
                        back();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            bindYouhui();
        }

        /**
         * Builds the web order URL from the hotel, room and rate-plan ids, the check-in and
         * check-out dates as yyyy-MM-dd, the session token and a random int. It then opens
         * WebViewActivity without a header and records the last page.
         */
        private void openWebOrder(Room room) {
            String hotelId = "hotelid=" + orderSubmitParam.HotelId;
            String roomId = "&roomid=" + room.RoomId;
            String ratePlanId = "&rateplanid=" + room.RatePlanId;
            String checkIn = "&checkindate=" + HotelUtils.formatCalendarWithPattern(orderSubmitParam.getArriveDate(), "yyyy-MM-dd");
            String checkOut = "&checkoutdate=" + HotelUtils.formatCalendarWithPattern(orderSubmitParam.getLeaveDate(), "yyyy-MM-dd");
            String token = "&token=" + User.getInstance().getSessionToken();
            String temp = "&temp=" + random.nextInt();
            builtUrl = webUrl + hotelId + roomId + ratePlanId + checkIn + checkOut + "&productid=&from=android" + token + temp;
            Intent intent = new Intent(HotelRoomDetailsPopActivity.this, WebViewActivity.class);
            intent.putExtra("url", builtUrl.toString());
            intent.putExtra("isNeedHead", false);
            intent.putExtra("isFromClockHotel", true);
            HotelRoomDetailsPopActivity.this.startActivity(intent);
            HotelLastPagePreferencesUtils.saveLastPage(HotelRoomDetailsPopActivity.this);
        }

        /**
         * Shows the youhui breakdown only when the rebate is positive and there is at least one
         * promotion summary. The rebate is truncated to an int, so 35.8 counts as 35. With
         * showAllPrice it comes from the rebate sum instead of the rebate total.
         */
        public void bindYouhui() {
            if(room == null)
                return;
            int totalYouhui = room.getRebateTotalPrice() != null ? (int)room.getRebateTotalPrice().doubleValue() : 0;
            if(showAllPrice && room.getRebateSum() != null)
                totalYouhui = (int)room.getRebateSum().doubleValue();
            // data is the number of nights. It sets the per-person tax added to the struck-through
            // price in total mode, and whether the per-night label is shown.
            int data = DateTimeUtils.daysBetween(orderParam.ArriveDate, orderParam.LeaveDate);
            if(totalYouhui > 0 && room.getPromotionSummaryShow() != null && room.getPromotionSummaryShow().size() >= 1){
                // The struck-through original price is the total or average room price. In total
                // mode the average tax per person for the stay is added to it.
                String price = showAllPrice ? MathUtils.formatPrice(HotelProductHelper.getRoomTotalOrAveragePrice(room, showAllPrice) + HotelProductHelper.getAverageTaxPerPerson(room, showAllPrice, data)) : MathUtils.formatPrice(HotelProductHelper.getRoomTotalOrAveragePrice(room, showAllPrice));
                String rp = "";
                // The discounted price uses the coupon price in the global activity, and the
                // display price elsewhere.
                if (HotelProjecMarktTools.isGlobalActivity(HotelRoomDetailsPopActivity.this)) {
                    rp = MathUtils.formatPrice(HotelProductHelper.getRoomPriceWithCoupon(room, showAllPrice));
                } else {
                    rp = MathUtils.formatPrice(HotelProductHelper.getRoomPriceForDisplay(room, true));
                }
                youhuiLayout.setVisibility(View.VISIBLE);

                // In total mode the adapter lists the whole-stay promotion summaries; otherwise it
                // lists the per-night ones.
                youhuiAdapter = new HotelYouHuiAdapter(context,showAllPrice? room.getPromotionSummaryShowTotal(): room.getPromotionSummaryShow());

                youhuiList.setAdapter(youhuiAdapter);

                if(StringUtils.isNotEmpty(price)){
                    youhuiYuanFuhao.setVisibility(View.VISIBLE);
                    youhuiOriginPrice.setVisibility(View.VISIBLE);
                    youhuiOriginPrice.setText(price);
                    // setFlags replaces the paint's flags, so strike-through and anti-aliasing are
                    // the only ones left on both the symbol and the price.
                    if(youhuiYuanFuhao.getPaint() != null){
                        youhuiYuanFuhao.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                        youhuiOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                } else {
                    youhuiYuanFuhao.setVisibility(View.GONE);
                    youhuiOriginPrice.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(rp)) {
                    youhuiPrice.setVisibility(View.VISIBLE);
                    youhuiPrice.setText(rp);
                    // An unavailable room keeps its discounted price but greys the symbol and the
                    // amount.
                    if(!room.isRoomAvailable()){
                        youhuiFuHao.setTextColor(Color.parseColor("#888888"));
                        youhuiPrice.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    youhuiFuHao.setVisibility(View.GONE);
                    youhuiPrice.setVisibility(View.GONE);
                }
                if(room != null && room.getDayPrices() != null){
                    if (room.getDayPrices().size() >= 1){
                        youhuiJunjiaLabel.setVisibility(View.VISIBLE);
                        if (showAllPrice) {
                            youhuiJunjiaLabel.setText(data+"晚含税总价");
                        } else {
                            youhuiJunjiaLabel.setText("每间每晚均价");
                        }
                        // Stays with a single night never show the label. For example, data=1
                        // hides it even though the text was just set.
                        if (data <= 1){
                            youhuiJunjiaLabel.setVisibility(View.GONE);
                        }
                    } else {
                        youhuiJunjiaLabel.setVisibility(View.GONE);
                    }
               } else {
                   youhuiJunjiaLabel.setVisibility(View.GONE);
                }

            } else {
                youhuiLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the summary badge with the rebate amount and the currency symbol from resources,
         * falling back to "¥". The label is the name of the first rate-plan other tag with type 5,
         * or the default text if there is none. Tapping scrolls to the youhui layout. An
         * unavailable room greys the badge whatever the amount.
         */
        public void bindYouhuiBadge(){
            int total = 0;
            if(showAllPrice){
                if (room.getRebateSum() != null){
                    total = (int) room.getRebateSum().doubleValue();
                }
            }else{
                if (room.getRebateTotalPrice() != null){
                    total = (int) room.getRebateTotalPrice().doubleValue();
                }
            }

            String priceSymbol = "¥";
            if (context != null && context.getResources() != null) {
                priceSymbol = context.getResources().getString(R.string.ih_price_symbol);
            }
            if (total > 0) {
                youhuiView.setVisibility(View.VISIBLE);
                String desc = "优惠";

                if(room != null && room.getRatePlanInfo() != null && room.getRatePlanInfo().getOtherTags() != null && room.getRatePlanInfo().getOtherTags().size() >= 1){
                    for (int i = 0; i < room.getRatePlanInfo().getOtherTags().size(); i++) {
                        ProductTagInfo tag = room.getRatePlanInfo().getOtherTags().get(i);
                        // Null tags and tags of any other type are skipped. The loop stops at the
                        // first match.
                        if(tag == null || tag.getType() != 5){
                            continue;
                        }
                        desc = tag.getName();
                        break;
                    }

                }
                youhuiView.setDescription(desc).setPrice(priceSymbol + total).setIconVisible(true);
                youhuiView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // fromType 0 logs under bookhotelPage; every other value logs under
                        // hotelDetailPage.
                        if (fromType == 0){
                            HotelProjecMarktTools.recordClickEvent(HotelRoomDetailsPopActivity.this,
                                    "bookhotelPage", "offerdetails_tanceng");
                        }else{
                            HotelProjecMarktTools.recordClickEvent(HotelRoomDetailsPopActivity.this,
                                    "hotelDetailPage", "offerdetails_tanceng");
                        }

                        if(scrollView != null && youhuiLayout != null) {
                            scrollView.scrollTo(0, youhuiLayout.getTop());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                youhuiView.setVisibility(View.GONE);
            }

            if(room != null && !room.isRoomAvailable()){
                youhuiView.setStyle(grayColor);
                youhuiView.setYouhuiBg(true);
            }
        }

        /**
         * Only the book button's visibility depends on the flag. In both branches the order row is
         * shown and the share row is hidden.
         */
        public void updateBookButtonVisibility() {
            if (needShareAndShared) {
                bookButton.setVisibility(View.VISIBLE);
                findViewById(R.id.ih_hotel_order_detail_pop_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ih_hotel_order_detail_pop_ll_share).setVisibility(View.GONE);
            } else {
                bookButton.setVisibility(View.GONE);
                findViewById(R.id.ih_hotel_order_detail_pop_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ih_hotel_order_detail_pop_ll_share).setVisibility(View.GONE);
            }
        }

        /**
         * Writes "¥" and the price, masked for logged-out users. An empty price shows "¥0". The
         * per-night label is turned on when there are more than one day prices; this method never
         * hides it.
         */
        public void bindPriceText(String price) {
            if (!StringUtils.isEmpty(price)) {
                payPriceText.setText("¥" + price);
                if(!User.getInstance().isLogin()){
                    payPriceText.setText("¥" + maskPrice(price));
                }
            } else {
                payPriceText.setText("¥0");
            }
            if(room != null && room.getDayPrices() != null && room.getDayPrices().size() > 1)
                junjiaLabel.setVisibility(View.VISIBLE);
        }

        /**
         * In total mode the tax line shows the included caption. Otherwise it shows the tax per
         * night, allTax divided by nNight; for example, 90 over 3 nights shows 30. The price line
         * follows the same masking as bindPriceText.
         */
        public void bindTax(String price,double allTax, boolean showAllPrice, int nNight){
            if (showAllPrice) {
                taxText.setText("含税/费");
                
            } else {
                taxText.setText("另付税/费¥" + MathUtils.formatPrice(allTax*1.0/nNight));
            }
            if (!StringUtils.isEmpty(price)) {
                payPriceText.setText("¥" + price);
                if(!User.getInstance().isLogin()){
                    payPriceText.setText("¥" + maskPrice(price));
                }
            } else {
                payPriceText.setText("¥0");
            } 
            
        }

        /**
         * Gives click listeners the outer activity for helper calls that need a Context.
         */
        final HotelRoomDetailsPopActivity getActivity() {
            return HotelRoomDetailsPopActivity.this;
        }

        @Override
        protected void initViews() {
            bookButton = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.room_to_order);
            payPriceText = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.room_pay_price);
            junjiaLabel = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.room_pay_junjia_label);

            flashSaleLayout = (LinearLayout) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_book_rp_flash_sale_layout);
            flashSaleImage = (ImageView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_book_rp_flash_sale_image);
            flashSaleImageEnd = (ImageView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_book_rp_flash_sale_image_end);
            flashSaleText = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_book_rp_flash_sale_text);

            youhuiLayout = (LinearLayout) HotelRoomDetailsPopActivity.this.findViewById(R.id.room_pay_model_youhui);
            scrollView = ((ScrollView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_room_scroll));
            youhuiList = (ShowAllListView)findViewById(R.id.hotel_youhui_optimize_listview);
            youhuiYuanFuhao = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_youhui_yuan_fuhao);
            youhuiOriginPrice = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_youhui_yuanjia);
            youhuiFuHao = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_youhui_fu_hao);
            youhuiPrice = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_youhui_youhuijia);
            youhuiJunjiaLabel = (TextView) HotelRoomDetailsPopActivity.this.findViewById(R.id.hotel_youhui_junjia_label);
        }
    }

    /**
     * Template for every section binder. bind() stores the data first, so subclasses can read data
     * during bindData, and then runs initViews, bindData and dispatchBind in that order.
     * dispatchBind always calls reset first and then the method for the mode; a mode outside 0 to
     * 3 only resets.
     */
    abstract class AbsPopOperater<T> implements IPopOperate<T> {
        protected T data;
        private int mode = 0;

        public AbsPopOperater(int roomType) {
            mode = roomType;
        }

        public void bind(T mData) {
            data = mData;
            initViews();
            bindData(mData);
            dispatchBind();
        }

        abstract protected void initViews();

        abstract protected void bindData(T d);

        private void dispatchBind() {
            reset();
            if (mode == 0) {
                bindDefault();
            } else if (mode == 1) {
                bindHourMode();
            } else if (mode == 2) {
                bindMode2();
            } else if (mode == 3) {
                bindMode3();
            }
        }

        public void bindMode2() {

        }

        public void bindDefault() {

        }

        public void bindHourMode() {

        }

        public void bindMode3() {

        }
    }

    /**
     * Binds the room title. The default mode uses the room type name. When
     * HotelMergeUtils.isGlobal is set and a product name exists, the product name is appended with
     * "-". Hour mode uses the hour room name, or an empty string when there is no hour room info.
     * reset hides the title before each bind.
     */
    class PopTitle extends AbsPopOperater<HotelOrderSubmitParam> {

        private Room room;
        private ScrollView titleScrollView;
        private TextView titleView;
        private String roomTypeName;


        public PopTitle(int roomType) {
            super(roomType);
        }

        @Override
        public void bindMode2() {
            String roomName = roomTypeName;
            titleView.setText(roomName);
            titleView.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindMode3() {
            bindDefault();
        }

        @Override
        public void bindDefault() {
            titleView.setVisibility(View.VISIBLE);
            String roomName = roomTypeName;
            titleView.setText(roomName);
            if (HotelMergeUtils.isGlobal && !TextUtils.isEmpty(room.getProductName())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(roomName + "-" + room.getProductName());
            }
        }

        @Override
        public void reset() {
            titleView.setVisibility(View.GONE);
        }

        @Override
        public void initViews() {
            titleView = (TextView) findViewById(R.id.hotel_name);
            titleScrollView = ((ScrollView) findViewById(R.id.hotel_room_scroll));
            // Scrolls the pop-up back to the top once the layout has run, so it always opens at
            // the header.
            titleScrollView.post(new Runnable() {

                @Override
                public void run() {
                    titleScrollView.scrollTo(0, 0);
                }
            });
        }

        @Override
        public void bindHourMode() {
            HourRoomInfo hourRoomInfo = room.getHourRoomInfo();
            String hourRoomName = hourRoomInfo != null ?
                    hourRoomInfo.getHourRoomName() : "";
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(hourRoomName);
        }

        @Override
        protected void bindData(HotelOrderSubmitParam param) {
            this.room = param.RoomInfo;
            room.getRoomGroupInfo();
            // The room type name is taken here because every bind method runs after bindData.
            roomTypeName = room.getRoomTypeName();
            ProductSubtitleInfo subtitle = room.getSubtitle();
            room.getRateplanStructureNameCn();
            if (subtitle != null) {
                subtitle.getName();
            }

        }

    }

    /**
     * Works out the stay total, the average price text and the amount due now. The generic type is
     * not set, so bindData casts its argument to Room. The accumulator fields start at 0 and bind
     * runs once, so their sums cover exactly one room.
     */
    class PopPrice extends AbsPopOperater {
        private double totalPrice;
        private List<ProductDayPriceInfo> dayPrices;
        private PromotionCompositeInfo compositeInfo;
        private double discountTotal;

        private double discountTypeNine;
        private String averagePriceText = "";
        private boolean hasTicket = false;
        // 专享立减
        private double exclusiveDiscount;
        private double discountTypeTen;
        private double discountTypeEleven;
        // 担保金额
        private double vouchMoney;
        // 预付
        private double prepayPrice;
        private double discountTypeSixtyTwo;
        private double discountTypeSixtyThree;
        // 待支付
        private double payPrice;

        public PopPrice(int roomType) {
            super(roomType);
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        @Override
        protected void bindData(Object data) {
            Room r = (Room) data;
            bindPrice(r);
        }

        public String getAveragePriceText() {
            return averagePriceText;

        }

        /**
         * Adds the cheapest bundled ticket total. It is only called when the room is a
         * hotel-ticket product.
         */
        private double getMinTicketPrice(Room r) {
            return r.getHotelTicketProduct().getMinTicketSalePriceTotal().doubleValue();
        }

        protected void bindPrice(Room r) {
            dayPrices = r.getDayPrices();
            compositeInfo = r.getCompositeInfo();
            hasTicket = r.getIsHotelTicketProduct();
            // Adds up the RMB price of each day, then the minimum ticket price for ticket
            // products. For example, 300 and 320 for two nights give 620.
            for (int i = 0; i < dayPrices.size(); i++) {
                totalPrice += dayPrices.get(i).getRmbPrice();
            }
            if (hasTicket) {
                totalPrice += getMinTicketPrice(r);
            }
            payPrice = totalPrice;

            // 均价的显示
            PriceInfo priceInfo = r.getPriceInfo();
            if (priceInfo != null) {
                // This formatted average subtotal is the price text that bindRoomView shows
                // outside the global activity.
                averagePriceText = MathUtils.formatPrice(priceInfo.getAveragePriceSubTotal());
            }

            accumulateDiscounts(compositeInfo);

            if (r.isPrepayRoom()) {
                // 专享券金额
                if (r.getisExclusiveProduct()) {
                    // The exclusive discount applies only to exclusive products. The next check
                    // turns a negative value into 0.
                    exclusiveDiscount = r.getExclusiveDiscount();
                }

                if (exclusiveDiscount <= 0) {
                    exclusiveDiscount = 0;
                }
                // Prepay rooms are due the total less the type 9/20 and type 11 sums, the
                // exclusive discount and the type 63 sum. Example: 620 − 40 (type 9) − 10
                // (exclusive) − 0 − 0 = 570.
                prepayPrice = totalPrice - discountTypeNine - exclusiveDiscount - discountTypeEleven - discountTypeSixtyThree;

                payPrice = prepayPrice;

            } else if (r.isNeedVouch()) {
                // Rooms that need a guarantee are due the guarantee amount from
                // getVouchMoneyRmbByArriveTime(0, 1). Rooms that do neither keep the full total as
                // payPrice.
                vouchMoney = r.getVouchMoneyRmbByArriveTime(0, 1);
                payPrice = vouchMoney;
            }
            setPayPrice(payPrice * 1);

        }

        /**
         * Goes through each day's promotion entries and adds each promotion's true upper limit
         * into a bucket by its type. Types 18, 1 and 27 share one bucket, as do 9 and 20; types
         * 11, 10, 63 and 62 each have their own. Days or entries without promotion data are
         * skipped, and a null info leaves every sum unchanged.
         */
        private void accumulateDiscounts(PromotionCompositeInfo info) {
            if (info == null)
                return;
            List<DayPromotionRoomInfo> dayLists = info.getDayRoomInfos();
            if (dayLists == null || dayLists.size() < 1) {
                return;
            }

            for (int i = 0; i < dayLists.size(); i++) {

                List<PromotionRoomInfo> roomInfoList = dayLists.get(i).getPromotionRoomInfo();
                if (roomInfoList == null || roomInfoList.size() < 1) {
                    continue;
                }

                for (int j = 0; j < roomInfoList.size(); j++) {
                    PromotionRoomInfo roomInfo = roomInfoList.get(j);
                    ProductPromotionInfo price = roomInfo.getPromotionInfo();
                    if (price == null) {
                        continue;
                    }

                    int type = price.getType();
                    double oneDayPrice = price.getTrueUpperlimit();

                    if (18 == type || 1 == type || 27 == type) {
                        discountTotal += oneDayPrice;
                    }
                    if (9 == type || 20 == type) {
                        discountTypeNine += oneDayPrice;
                    }

                    if (11 == type) {
                        discountTypeEleven += oneDayPrice;
                    }
                    if (10 == type) {
                        discountTypeTen += oneDayPrice;
                    }
                    if (63 == type)
                        discountTypeSixtyThree += oneDayPrice;
                    if (62 == type) {
                        discountTypeSixtyTwo += oneDayPrice;
                    }
                }
            }

        }

        @Override
        protected void initViews() {

        }

        @Override
        public void reset() {

        }
    }

    /**
     * Binds the promotion tag list. tagList collects the tags that pass the filter, and showFirst
     * decides whether a new tag goes to the front or the back.
     */
    class PopTags extends AbsPopOperater<Room> {
        private LinearLayout tagsLayout;
        private ListView tagsListView;
        private HotelRoomPopPromotionAdapter tagsAdapter;
        private List<ProductTagInfo> tagList = new ArrayList<>();
        private boolean showFirst;

        // 显示不为空的数据
        private void showIfNotEmpty() {
            // Only shows the layout when tags exist; hiding is left to reset. refresh() relies on
            // this after onTaskPost adds a tag.
            boolean hasTags = tagList != null && tagList.size() > 0;
            if (hasTags) {
                tagsLayout.setVisibility(View.VISIBLE);
            }
        }

        public PopTags(int roomType) {
            super(roomType);
        }

        @Override
        public void bindMode2() {
            bindDefault();
        };

        @Override
        public void bindMode3() {
            bindDefault();
        }

        @Override
        public void bindDefault() {
            showIfNotEmpty();
        }

        /**
         * Call after applyTags when a tag is added after the first bind, so the layout appears and
         * the list redraws.
         */
        public void refresh() {
            showIfNotEmpty();
            tagsAdapter.notifyDataSetChanged();
        }

        public void applyTags() {
            tagsAdapter.setTags(tagList);
        }

        @Override
        public void reset() {
            tagsLayout.setVisibility(View.GONE);
        }

        @Override
        public void bindHourMode() {
            bindDefault();
        }

        @Override
        protected void bindData(Room r) {
            // When the rate plan has app layer promotion tags, they replace the room's own tags
            // and the adapter switches to gray mode. Tags that are unavailable or have no name are
            // left out.
            boolean grayMode = false;
            List<ProductTagInfo> tags = r.getTags();
            if (r.getRatePlanInfo() != null && r.getRatePlanInfo().getAppRpLayerPromotionTags() != null
                    && r.getRatePlanInfo().getAppRpLayerPromotionTags().size() > 0) {
                grayMode = true;
                tags = r.getRatePlanInfo().getAppRpLayerPromotionTags();
            }
            if (tags != null && tags.size() > 0) {
                for (ProductTagInfo tag : tags) {
                    if (!tag.isAvailable() || StringUtils.isEmpty(tag.getName())) {
                        continue;
                    }
                    addTag(tag);
                }

            }
            tagsAdapter = new HotelRoomPopPromotionAdapter(HotelRoomDetailsPopActivity.this);
            tagsListView.setAdapter(tagsAdapter);
            tagsAdapter.setGrayMode(grayMode);
            tagsAdapter.setTags(tagList);
        }

        @Override
        protected void initViews() {
            tagsLayout = (LinearLayout) findViewById(R.id.tag_details_list_youhui_layout);
            tagsListView = (ListView) findViewById(R.id.tag_details_list_youhui_content);
        }

        /**
         * With showFirst set, each tag goes in at index 0: adding D to [A, B] gives [D, A, B].
         * onTaskPost sets the flag just before adding the description tag.
         */
        public void addTag(ProductTagInfo promotion) {
            promotion.getId();
            if (showFirst) {
                tagList.add(0, promotion);
            } else {
                tagList.add(promotion);
            }

        }

        public void setShowFirst(boolean first) {
            showFirst = first;
        }

    }

    /**
     * Binds the bed, meal and facility parts of the pop-up. Every mode delegates to bindHourMode,
     * so the output does not depend on the header type.
     */
    class PopService extends AbsPopOperater<Room> {

        private LinearLayout layout;
        // grid
        private NoScrollGridView servicesGrid;
        private Room room;
        private TextView bedInfoText;
        private LinearLayout bedInfoLayout;
        private TextView breakfastText;
        private LinearLayout breakfastLayout;
        private RecyclerView breakfastRecycler;
        private View breakfastCover;

        public PopService(int roomType) {
            super(roomType);
        }

        @Override
        protected void initViews() {
            layout = (LinearLayout) findViewById(R.id.ih_hotel_room_detail_pop_ll);
            servicesGrid = (NoScrollGridView) findViewById(R.id.hotel_pop_services_gview);
            bedInfoText = (TextView) findViewById(R.id.hotel_book_bed_info);
            bedInfoLayout = (LinearLayout) findViewById(R.id.hotel_book_bed_info_back);
            breakfastText = (TextView) findViewById(R.id.hotel_book_tv_breakfast);
            breakfastLayout = (LinearLayout) findViewById(R.id.hotel_book_ll_breakfast);
            breakfastRecycler = (RecyclerView) findViewById(R.id.hotel_book_rv_breakfast_table);
            breakfastCover = findViewById(R.id.hotel_book_rv_breakfast_table_cover);
            
        }

        @Override
        public void bindMode2() {
            bindHourMode();
        }

        @Override
        public void bindMode3() {
            bindHourMode();
        }

        @Override
        public void bindDefault() {
            bindHourMode();
        }

        @Override
        public void reset() {
            layout.setVisibility(View.GONE);
        }

        @Override
        public void bindHourMode() {
            
            //床型
            String bedInfo = HotelProductHelper.getBedDescriptionFromGroup(room.getRoomGroupInfo());
            // The bed description comes from the room group. It is shown when it is not empty and
            // hidden otherwise.
            if (StringUtils.isNotEmpty(bedInfo)) {
                bedInfoLayout.setVisibility(View.VISIBLE);
                bedInfoText.setText(bedInfo);
            } else {
                bedInfoLayout.setVisibility(View.GONE);
            }
            
            
            // 含餐说明
            if (room.meals != null && !TextUtils.isEmpty(room.meals.mealCopyWriting)) {
                breakfastText.setText(room.meals.mealCopyWriting);
                breakfastLayout.setVisibility(View.VISIBLE);
            } else {
                breakfastLayout.setVisibility(View.GONE);
            }

            // 餐食表
            if (room.meals != null && room.meals.dayMealTable != null && !room.meals.dayMealTable.isEmpty() && hasMealInfo(room.meals.dayMealTable)) {
                // The meal table appears only when at least one day has meal text. Up to 4 days
                // fit in a fixed row that cannot scroll, with a 12dp right margin. More days
                // scroll horizontally with no margin, and the cover view is resized to the table's
                // height.
                breakfastRecycler.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) breakfastRecycler.getLayoutParams();
                LinearLayoutManager layoutManager;
                if (room.meals.dayMealTable.size() <= 4) {
                    layoutManager = new LinearLayoutManager(HotelRoomDetailsPopActivity.this, LinearLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
                    layoutParams.rightMargin = HotelUtils.dip2px(HotelRoomDetailsPopActivity.this, 12);
                } else {
                    layoutManager = new LinearLayoutManager(HotelRoomDetailsPopActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    layoutParams.rightMargin = HotelUtils.dip2px(HotelRoomDetailsPopActivity.this, 0);
                }
                breakfastRecycler.setLayoutParams(layoutParams);
                breakfastRecycler.setLayoutManager(layoutManager);

                HotelBookMealRvAdapter adapter = new HotelBookMealRvAdapter(HotelRoomDetailsPopActivity.this, room.meals.dayMealTable);
                breakfastRecycler.setAdapter(adapter);
                if (room.meals.dayMealTable.size() > 4) {
                    // measure(0, 0) passes an UNSPECIFIED spec in both directions, so
                    // getMeasuredHeight returns the content height before layout.
                    breakfastRecycler.measure(0, 0);
                    int rvHeight = breakfastRecycler.getMeasuredHeight();
                    RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) breakfastCover.getLayoutParams();
                    coverParams.height = rvHeight;
                    breakfastCover.setLayoutParams(coverParams);
                }
            } else {
                breakfastRecycler.setVisibility(View.GONE);
            }

            List<RoomAdditionInfo> filterAdditionInfoList = HotelProductHelper.filterSmokeAndDisplayAdditionInfos(room);

            // The facility grid and its layout are shown only when the filtered addition infos are
            // not empty. Otherwise reset has already hidden the layout.
            if (filterAdditionInfoList.size() > 0) {
                layout.setVisibility(View.VISIBLE);
                HotelAdditionInfoAdapter adapter = new HotelAdditionInfoAdapter(HotelRoomDetailsPopActivity.this, filterAdditionInfoList, true);
                adapter.setTextColor("#ff333333");
                servicesGrid.setAdapter(adapter);
            }
            RoomGroupInfo info = room.getRoomGroupInfo();
            // The area advantage text sits in views owned by the activity, and those views are
            // hidden when there is no room group or no text.
            if (info != null && StringUtils.isNotEmpty(info.getAreaAdvantage())) {
                mAreaTipsLayout.setVisibility(View.VISIBLE);
                mAreaTipsText.setText(info.getAreaAdvantage());
            } else {
                mAreaTipsLayout.setVisibility(View.GONE);
            }

        }

        @Override
        protected void bindData(Room r) {
            this.room = r;
        }
        
        /**
         * Returns true as soon as one day has meal text: either a dynamic meal description with
         * its flag on, or any breakfast, lunch or dinner description. An empty list returns false.
         */
        private boolean hasMealInfo(List<DayMeal> dayMeals){
            for (DayMeal dayMeal : dayMeals) {
                if (dayMeal.useDynamicMeal && !TextUtils.isEmpty(dayMeal.dynamicMealDesc)) {
                    return true;
                }

                if (!TextUtils.isEmpty(dayMeal.breakfastDesc)
                        || !TextUtils.isEmpty(dayMeal.lunchDesc)
                        || !TextUtils.isEmpty(dayMeal.dinnerDesc)) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Binds the pay-type, cancellation, extra bed, guest-type and guarantee rows. bindData
     * collects the texts first, and every mode renders them through bindDefault.
     */
    class PopRules extends AbsPopOperater<Room> {
        private String prepayTitle;
        private String prepayContent;
        private String cancelTitle;
        private SpannableString cancelHint;
        private String extraBedInfo; // 加床
        private String describe;
        private String otherText;// 其他

        private LinearLayout cancelableLayout;
        private LinearLayout canAddBedLayout;
        private LinearLayout guestLayout;
        private LinearLayout vouchLayout;
        private LinearLayout othersLayout;

        private LinearLayout cancelTableContainer;

        private TextView prepayText;
        private TextView prepayContentText;
        private TextView cancelableText;
        private TextView cancelableHintText;
        private TextView canAddBedHint; // 加床
        private TextView othersHint; // 其他
        private TextView vouchHint; // vouch

        private List<Integer> newCancelTypes;
        private CancelRuleVisualization cancelVisualization;
        private PriceInfo priceInfo;

        public PopRules(int roomType) {
            super(roomType);
        }

        // 取消规则表格
        private void buildCancelTable() {
            // Inflates one row per rule. The first row is bold with the title background. The last
            // row gets the bottom background and 1px padding, unless it is also the first row,
            // because the first-row check wins. A bad color string is caught and the row keeps its
            // default color. Rows are appended, never cleared.
            cancelTableContainer.setVisibility(View.VISIBLE);
            int size = cancelVisualization.getCancelRuleTables().size();
            for (int i = 0; i < size; i++) {
                CancelRuleTable table = cancelVisualization.getCancelRuleTables().get(i);
                View view = LayoutInflater.from(HotelRoomDetailsPopActivity.this).inflate(R.layout.ih_popup_table, null);
                TextView timeText = (TextView) view.findViewById(R.id.table_time);
                TextView priceText = (TextView) view.findViewById(R.id.table_price);
                LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.table_item);
                LinearLayout itemBgLayout = (LinearLayout) view.findViewById(R.id.table_item_bg);
                if (i == 0) {
                    timeText.getPaint().setFakeBoldText(true);
                    priceText.getPaint().setFakeBoldText(true);
                    itemLayout.setBackgroundResource(R.drawable.ih_table_title);
                } else if (i == size - 1) {
                    itemLayout.setBackgroundResource(R.drawable.ih_table_bottom);
                    itemBgLayout.setPadding(1, 1, 1, 1);
                }
                if (!StringUtils.isEmpty(table.getClolor())) {
                    try {
                        priceText.setTextColor(Color.parseColor(table.getClolor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                timeText.setText(table.getRuleTime());
                priceText.setText(table.getAmount());
                cancelTableContainer.addView(view);
            }
        }

        @Override
        protected void initViews() {
            cancelableLayout = (LinearLayout) findViewById(R.id.ll_cancelable);
            canAddBedLayout = (LinearLayout) findViewById(R.id.ll_is_can_all_bed);
            guestLayout = (LinearLayout) findViewById(R.id.ll_inland_guest);
            vouchLayout = (LinearLayout) findViewById(R.id.ll_is_t_vouch);
            othersLayout = (LinearLayout) findViewById(R.id.ll_others);

            cancelTableContainer = (LinearLayout) findViewById(R.id.cancelable_table_parent_container);

            prepayText = (TextView) findViewById(R.id.tv_prepay);
            prepayContentText = (TextView) findViewById(R.id.tv_prepay_content);
            cancelableText = (TextView) findViewById(R.id.tv_cancelable);
            cancelableHintText = (TextView) findViewById(R.id.tv_cancelable_hint);
            canAddBedHint = (TextView) findViewById(R.id.tv_can_add_bed_hint);
            othersHint = (TextView) findViewById(R.id.tv_others_hint);
            vouchHint = (TextView) findViewById(R.id.tv_is_t_vouch_hint);
        }

        @Override
        public void bindMode2() {
            bindDefault();
        }

        @Override
        public void bindMode3() {
            bindDefault();
        }

        @Override
        public void bindDefault() {
            // The cancel row needs both a title and a hint; otherwise the row and its table are
            // hidden.
            prepayText.setText(prepayTitle);
            prepayContentText.setText(prepayContent);

            if (!HotelUtils.isEmpty((Object) cancelTitle) && !HotelUtils.isEmptyText(cancelHint)) {
                cancelableText.setText(cancelTitle);
                cancelableHintText.setText(cancelHint);
                int showType = -1;

                if (newCancelTypes != null && newCancelTypes.size() > 0) {
                    // The first new cancel type picks the color. With a rule table, 3 makes both
                    // texts green and 1 makes the hint dark, and the hint text is replaced by the
                    // free-cancel description. Without a table, type 0 makes both green.
                    showType = newCancelTypes.get(0);
                }

                if (cancelVisualization != null) {
                    if (!HotelUtils.isEmptyList(cancelVisualization.getCancelRuleTables())) {
                        if (showType == 3) {
                            cancelableText.setTextColor(Color.parseColor("#43C19E"));
                            cancelableHintText.setTextColor(Color.parseColor("#43C19E"));
                        } else if (showType == 1) {
                            cancelableHintText.setTextColor(Color.parseColor("#333333"));
                        }

                        buildCancelTable();
                        cancelableHintText.setText(cancelVisualization.getFreeCancelRuleShowDesc());

                    } else if (showType == 0) {
                        cancelableText.setTextColor(Color.parseColor("#43C19E"));
                        cancelableHintText.setTextColor(Color.parseColor("#43C19E"));
                    }
                } else {
                    // Without cancel visualization data the table stays hidden, but the title and
                    // hint still show.
                    cancelTableContainer.setVisibility(View.GONE);
                }
            } else {
                cancelableLayout.setVisibility(View.GONE);
                cancelTableContainer.setVisibility(View.GONE);
            }

            if (!HotelUtils.isEmpty((Object) extraBedInfo)) {
                canAddBedLayout.setVisibility(View.VISIBLE);
                canAddBedHint.setText(HotelUtils.getSubTitleText(extraBedInfo));
            }
            // The guest row appears only for guest type 2.
            if (priceInfo != null && priceInfo.getGuestType() == 2) {
                guestLayout.setVisibility(View.VISIBLE);
            }

            if (!HotelUtils.isEmpty((Object) otherText)) {
                othersHint.setText(otherText);
                othersLayout.setVisibility(View.GONE);
            }

            // The guarantee row shows describe, which bindData may have extended with the BoTao
            // text.
            if (!HotelUtils.isEmpty((Object) describe)) {
                vouchLayout.setVisibility(View.VISIBLE);
                vouchHint.setText(describe);
            }
        }

        @Override
        public void reset() {
            canAddBedLayout.setVisibility(View.GONE);
            guestLayout.setVisibility(View.GONE);
            vouchLayout.setVisibility(View.GONE);
            othersLayout.setVisibility(View.GONE);
        }

        @Override
        public void bindHourMode() {
            bindDefault();
        }

        @Override
        protected void bindData(Room room) {
            priceInfo = room.PriceInfo;

            if (room.getRatePlanInfo() != null) {
                cancelVisualization = room.getRatePlanInfo().getCancelRuleVisualization();
            }
            newCancelTypes = room.getNewCancelType();

            if (room.isPrepayRoom()) {
                prepayTitle = getString(R.string.ih_hotel_book_pop_pay_online);
            } else if (room.isNeedVouch()) {
                prepayTitle = getString(R.string.ih_hotel_book_pop_pay_vouch);
            } else {
                prepayTitle = getString(R.string.ih_hotel_book_pop_pay_arrive);
            }

            prepayContent = room.getPayTypeDesc();

            if (room.getNewCancelDesc() != null && room.getNewCancelDesc().size() > 0) {// 取消相关
                cancelTitle = room.getNewCancelDesc().get(room.getNewCancelDesc().size() - 1);
            } else {
                // 取消
                cancelTitle = Cancel.create(room).getCancelText();
            }

            // Cancel.create runs again here even when the title came from the new cancel list,
            // because the hint always comes from Cancel.
            cancelHint = Cancel.create(room).getCancelDesc();

            // 加床
            getString(R.string.ih_hotel_book_pop_add_bed);
            extraBedInfo = room.getExtraBedInfo();

            getString(R.string.ih_hotel_book_pop_home_guest);
            getString(R.string.ih_hotel_book_pop_mainland_ID_check);
            getString(R.string.ih_hotel_book_pop_tip);
            // describe and the BoTao text are joined with a newline ("A" and "B" give "A\nB"). If
            // describe is empty, the BoTao text is used alone.
            describe = room.getDescribe();
            String boTaoInfo = getBoTaoDescription();
            if (HotelUtils.isNotEmpty(describe)) {
                if (HotelUtils.isNotEmpty(boTaoInfo)) {
                    describe = describe + "\n" + boTaoInfo;
                }
            } else {
                describe = boTaoInfo;
            }
            // Without a room group there is no other-info text.
            otherText = room.getRoomGroupInfo() != null ? room.getRoomGroupInfo().getOther() : null;
        }

        /**
         * Reads data, which bind() sets before bindData runs. It returns the rate-plan description
         * only when the BoTao product object exists and its flag is set, and "" otherwise.
         */
        private String getBoTaoDescription() {
            String description = "";
            if (data.getBoTao121Product() == null)
                return description;
            if (data.getBoTao121Product().isBoTao121Product)
                description = data.getBoTao121Product().boTao121RpDescription;
            return description;
        }
    }

    /**
     * Splits a room's cancellation text into a title and a highlighted body. The first line
     * becomes cancelText, and everything after that line and its newline becomes the body, with
     * brightDesc highlighted by StringUtils. Fewer than two lines, or an empty first or second
     * line, gives an empty title and a null body.
     */
    static class Cancel {

        String cancelText; // 取消

        SpannableString cancelDescSpan;

        private Cancel(Room room) {
            String temCancelableDescription = this.buildCancelText(room);
            String brightDesc = room.getBrightDesc();
            String splitStr = "\n";
            String[] splits = null;
            String time = "";
            String msg = "";

            SpannableString ss = null;
            if (HotelUtils.isEmpty((Object)temCancelableDescription) || HotelUtils.isEmptyArray(splits = temCancelableDescription.split(splitStr)) || splits.length <= 1 || HotelUtils.isEmpty((Object)splits[0])
                    || HotelUtils.isEmpty((Object)splits[1])) {
                ss = null;

            } else {
                time = splits[0];
                // The body keeps any later lines. "Free till 18:00\nThen 100%\nNote" gives the
                // title "Free till 18:00" and the body "Then 100%\nNote".
                msg = temCancelableDescription.substring(splits[0].length() + 1);

                ss = StringUtils.highlight(msg, brightDesc);
            }

            this.setCancelText(time);
            this.setCancelDesc(ss);

        }

        public static Cancel create(Room room) {
            return new Cancel(room);
        }

        public String getCancelText() {
            return cancelText;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setCancelDesc(SpannableString cancelDesc) {
            this.cancelDescSpan = cancelDesc;
        }

        public SpannableString getCancelDesc() {
            return cancelDescSpan;
        }

        /**
         * Prepay rooms join every prepay rule description with newlines. If HotelConstants.s is
         * set, the guarantee result's cancel rule is used, falling back to the room's cancel
         * description. Guaranteed rooms use the VouchSet text, and all other rooms the plain
         * cancel description. Missing data leaves "".
         */
        private String buildCancelText(Room currentRoom) {
            String temCancelableDescription = "";

            if (currentRoom.isPrepayRoom()) {
                List<PrepayRule> prepayRuleslist = currentRoom.PrepayRules;
                if ((prepayRuleslist != null) && (prepayRuleslist.size() > 0)) {
                    int preRulesCount = currentRoom.PrepayRules.size();
                    for (int j = 0; j < preRulesCount; j++) {
                        temCancelableDescription += currentRoom.PrepayRules.get(j).Description;
                        if (j != preRulesCount - 1) {
                            temCancelableDescription += "\n";
                        }
                    }
                }
            } else if (HotelConstants.s) {
                // This branch is taken only for rooms that are not prepay. It is checked before
                // the guarantee branch.
                if (currentRoom.getVouchResult() != null) {
                    temCancelableDescription = currentRoom.getVouchResult().getCancelRule();
                } else {
                    temCancelableDescription = currentRoom.getCancelableDescription();
                }
            } else if (currentRoom.isNeedVouch()) {
                VouchSet vouch = currentRoom.getVouchSet();
                if (vouch != null) {
                    temCancelableDescription = vouch.Descrition;
                }
            } else {
                temCancelableDescription = currentRoom.getCancelableDescription();
            }

            return temCancelableDescription;
        }
    }

    /**
     * Both close views share one handler. It logs the close event, finishes, and applies the
     * slide-down transition.
     */
    @NBSInstrumented
    class PopClose extends AbsPopOperater<Room> implements View.OnClickListener {
        private View closeView;
        private View closeHeadView;

        public PopClose(int roomType) {
            super(roomType);
        }

        @Override
        protected void initViews() {
            closeHeadView = findViewById(R.id.room_head_close);
            closeView = findViewById(R.id.room_pop_close);
            closeHeadView.setOnClickListener(this);
            closeView.setOnClickListener(this);
        }

        @Override
        protected void bindData(Room r) {

        }

        @Override
        public void reset() {

        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.room_head_close || v.getId() == R.id.room_pop_close) {
                HotelProjecMarktTools.recordClickEvent(HotelRoomDetailsPopActivity.this, "rpDetailPage", "close");
                back();
                overrideEnterAnimation();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Binds the mileage entitlement tags. Every mode uses bindMode2, which hides the layout when
     * there are no entitlement tags, uses the theme as the title or "" without one, and shows the
     * tags in gray mode.
     */
    class PopMileageTags extends AbsPopOperater<Room> {

        private LinearLayout layout;
        private TextView titleView;
        private MaxHeightListView tagsListView;
        private HotelRoomPopPromotionAdapter tagsAdapter;
        private EntitlementCloudTags entitlementTags;

        public PopMileageTags(int roomType) {
            super(roomType);
        }

        @Override
        protected void initViews() {
            layout = (LinearLayout) findViewById(R.id.ih_hotel_book_pop_mileage_layout);
            titleView = (TextView) findViewById(R.id.ih_hotel_book_pop_mileage_title);
            tagsListView = (MaxHeightListView) findViewById(R.id.ih_hotel_book_pop_mileage_list);
        }

        @Override
        public void bindMode2() {
            EntitlementCloudTags data = entitlementTags;
            if (data == null) {
                layout.setVisibility(View.GONE);
                return;
            }
            List<ProductTagInfo> datas = data.entitlementTags;
            if (datas == null || datas.isEmpty()) {
                layout.setVisibility(View.GONE);
                return;
            }
            layout.setVisibility(View.VISIBLE);
            if (HotelUtils.isNotEmpty(data.theme)) {
                titleView.setText(data.theme);
            } else {
                titleView.setText("");
            }
            tagsAdapter = new HotelRoomPopPromotionAdapter(HotelRoomDetailsPopActivity.this, data.entitlementTags);
            tagsAdapter.setGrayMode(true);
            tagsListView.setAdapter(tagsAdapter);
        }

        @Override
        public void bindMode3() {
            bindMode2();
        }

        @Override
        public void bindDefault() {
            bindMode2();
        }

        @Override
        public void reset() {
            layout.setVisibility(View.GONE);
        }

        @Override
        public void bindHourMode() {
            bindMode2();
        }

        @Override
        protected void bindData(Room r) {
            if (r.getRatePlanInfo() == null)
                return;
            // entitlementTags keeps null when the rate plan is missing or has no cloud tags, and
            // bindMode2 then hides the section.
            if (r.getRatePlanInfo().entitlementCloudTags != null)
                entitlementTags = r.getRatePlanInfo().entitlementCloudTags;
        }

    }

    private void overrideEnterAnimation() {
        // Used on close: the pop-up fades in the screen below and slides down. The SDK check
        // passes on every version newer than DONUT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_slow_fade_in, R.anim.ih_slide_down_out);
        }
    }

    private void overrideExitAnimation() {
        // Applied when the content is set, so the pop-up rises from the bottom while the screen
        // below fades out.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.ih_slide_up_in, R.anim.ih_slow_fade_out);// 底部升起
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 3005 from the book buttons is handled, and it always finishes the pop-up. A
        // logged-in user sets RESULT_OK for the caller. A logged-out user whose result is OK, with
        // hotel details present, is sent straight on to HotelOrderActivity.
        if (requestCode == 3005) {
            if (User.getInstance().isLogin()) {
                setResult(RESULT_OK);
            } else if (resultCode == RESULT_OK && detailsResponse != null) {
                Intent orderIntent = new Intent(this, HotelOrderActivity.class);
                orderIntent.putExtra("HotelOrderSubmitParam", orderSubmitParam);
                orderIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", detailsResponse);
                startActivity(orderIntent);
            }
            back();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelRoomDetailsPopActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Stops every countdown so no flash-sale tick touches views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownUtils != null) {
            countDownUtils.cancelAllTimers();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the slide-down transition runs instead of the default finish
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            overrideEnterAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the order parameter is saved and restored; the other fields are read from the
            // intent again.
            orderSubmitParam = (HotelOrderSubmitParam) savedInstanceState.getSerializable("HotelOrderSubmitParam");
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelRoomDetailsPopActivity.class.getName());
        super.onResume();

        // A show event is recorded on every resume, not only the first.
        HotelProjecMarktTools.recordShowEvent(this, "hotelRoomDetailPage");

        if (needRefresh) {
            submitBook();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The null guard creates a local Bundle only so the put below cannot fail.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putSerializable("HotelOrderSubmitParam", orderSubmitParam);
        super.onSaveInstanceState(outState);
    }

    private void submitBook() {
        // The flag is cleared before any early return, so one setting triggers at most one
        // submission.
        needRefresh = false;

        if (orderSubmitParam == null) {
            return;
        }

        AppConstants.needRefreshRooms = true;

        Room currentRoom = orderSubmitParam.RoomInfo;

        // An order-banned room only shows the arrival-time dialog. Otherwise the book button is
        // forced visible, room type 2 or 1 is written to the room group for header types 2 and 1,
        // the hour flag follows header type 1, and the order page opens with mode 1 and request 0.
        if (currentRoom.isOrderBanned()) {
            DialogUtils.showInfoMessage(context,
                    context.getString(R.string.ih_hotel_book_arrivetime_over_tip));
        } else {
            needShareAndShared = true;
            orderPop.updateBookButtonVisibility();

            if (headerType == 2) {
                RoomGroupInfo roomGroupInfo = currentRoom.getRoomGroupInfo();
                roomGroupInfo.setRoomType(2);
            }

            if (headerType == 1) {
                currentRoom.setHourRoom(true);
                RoomGroupInfo roomGroupInfo = currentRoom.getRoomGroupInfo();
                roomGroupInfo.setRoomType(1);
            } else {
                currentRoom.setHourRoom(false);
            }
            HotelProductHelper.openOrderPage(this, currentRoom, orderSubmitParam, 1,
                    0, false, detailsResponse != null ? detailsResponse.getHotelDetailCommentInfo() : null);
        }
    }

    /**
     * Parses the response content as JSON. A parse error is logged and the method returns without
     * calling super. Once verified, a tag-1 response is read as a content resource, and the
     * description tag it yields is put at the top of the promotion tags and shown.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        if (response == null) {
            return;
        }

        JSONObject json;
        try {
            json = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logException(HotelRoomDetailsPopActivity.class.getSimpleName(), "", e);
            return;
        }

        Object tag = request.getOption().getTag();
        if (checkResponseWithVerify(json)) {
            // The tag is printed and parsed back to an Integer. Comparing it with 1 unboxes it, so
            // this matches only the content-resource request from requestContentResource.
            if ((tag instanceof Integer) && Integer.valueOf(tag +"") == 1 ) {
                ContentResourceResult content = JSON.toJavaObject(json, ContentResourceResult.class);
                if (content != null) {
                    List<ResourceContent> cs = content.getContentList();

                    ProductTagInfo tag2 = HotelUtils.getDescriptionTag(
                            orderSubmitParam.RoomInfo.getCompositeInfo(), cs);

                    if (tag2 != null) {
                        tagsPop.setShowFirst(true);
                        tagsPop.addTag(tag2);
                        tagsPop.applyTags();
                        tagsPop.refresh();
                    }
                }
            }
                
        } 
        super.onTaskPost(request, response);
    }

    @Override
    public void onScreenshotCancel(String screenshotPath) {
        super.onScreenshotCancel(screenshotPath);
    }

    @Override
    public void shareScreenshot(String filepath) {
        super.shareScreenshot(filepath);
    }

    /**
     * These lifecycle overrides only wrap the super call in instrumentation hooks and add no
     * behaviour of their own.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelRoomDetailsPopActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelRoomDetailsPopActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelRoomDetailsPopActivity.class.getName());
        super.onStop();
    }

}
