/*
 * Runs the photo banner at the top of the hotel details header. initViews binds the banner, photo
 * counter and video views, hides them and seeds the banner with an empty list, then registers
 * callbacks that keep the counter as position/total, set voice close per item and open the Flutter
 * photo manager on a banner click or scroll. refreshBannerData, reached through setHotelDetails,
 * bindData or updateVoiceState, fills the banner from the response's image list and shows the
 * counter. It reads view, response and the bound views without checks, so bindViews must have run
 * and a response must be set first.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.BannerUiFrameLayout;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The AdapterView selection callbacks only carry instrumentation; item changes come through the
 * OnBannerListener set in setBannerListener.
 */
@NBSInstrumented
public class DetailsFunctionHeaderImage extends HotelDetailsModel implements AdapterView.OnItemSelectedListener {
    private TextView photosCountText;
    private LinearLayout videoPhotosLayout;
    private ImageView videoIcon;
    private BannerUiFrameLayout bannerLayout;
    /**
     * Pixel value of ih_hotel_top_banner_height, read in bindViews; 0 until then.
     */
    private float topBannerHeight = 0f;
    /**
     * Passed to the banner on every refreshBannerData; updateVoiceState changes it and refreshes
     * at once.
     */
    private boolean voiceClosed;

    public DetailsFunctionHeaderImage(HotelDetailsActivity mActivity, View mView, HotelDetailsResponseNew detailsResponseNew) {
        super(mActivity, mView, detailsResponseNew);
    }

    public void updateVoiceState(boolean voiceClosed) {
        this.voiceClosed = voiceClosed;
        refreshBannerData();
    }

    /**
     * Called per item from onItemSelected; does nothing before bindViews.
     */
    public void setVoiceClose(boolean close) {
        if (bannerLayout != null) {
            bannerLayout.setVoiceClose(close);
        }
    }

    public float getTopBannerHeight() {
        return topBannerHeight;
    }

    /**
     * Height in pixels of the part of the banner now on screen. getLocalVisibleRect gives the
     * visible area in the banner's own coordinates; 0 is returned when that rect is inverted, its
     * top is negative or the banner's screen y is 0. With top 0, bottom 300 and screen y 150 the
     * result is 300.
     */
    public float getBannerVisibleHeight() {
        if (bannerLayout != null) {
            int[] location = new int[2];
            bannerLayout.getLocationOnScreen(location);
            Rect rect = new Rect();
            bannerLayout.getLocalVisibleRect(rect);
            return (rect.bottom < rect.top || rect.top < 0 || location[1] == 0) ? 0 : rect.bottom - rect.top;
        }
        return 0f;
    }


    public void onPhotoAreaClick() {
        openPhotoManager();
    }

    /**
     * Needs both activity and response; room types built from the activity's room groups go as
     * JSON under kefangTypeModel, and the page opens with 23 and null as the last two arguments.
     */
    public void openPhotoManager() {
        if (activity == null || response == null) return;
        Bundle bundleExtras = new Bundle();
        bundleExtras.putString("hotelId", response.getId());
        bundleExtras.putString("hotelName", response.getName());
        bundleExtras.putString("bookingTip", response.getBookingTip());
        bundleExtras.putString("kefangTypeModel", JSON.toJSONString(buildRoomTypes(activity.getRoomGroups())));
        String router = RouteConfig.FlutterHotelPhotomanager.getRoutePath();
        HotelProjecMarktTools.openFlutterPage(activity, router, bundleExtras, 23, null);
    }

    /**
     * Does nothing if bindViews did not run; the callbacks read activity and response when they
     * fire, not when registered.
     */
    public void setBannerListener() {
        if (bannerLayout != null) {
            bannerLayout.setBannerListener(new OnBannerListener() {

                @Override
                public void onBannerScrolled(int position) {
                    // Tracking needs the request parameters, but the photo manager opens either
                    // way.
                    HotelInfoRequestParam requestParam = activity.getRequestParam();
                    if (requestParam != null) {
                        HotelProjecMarktTools.recordClickEventExtended(activity,
                                "hotelDetailPage",
                                "image", "hid",
                                requestParam.HotelId);
                        InfoEvent infoEvent = new InfoEvent();
                        infoEvent.put("hid", requestParam.HotelId);
                        HotelProjecMarktTools.recordInfoEvent(activity,
                                "hotelDetailPage",
                                "image", infoEvent);
                        HotelDetailTrackModule.trackHeadImageClick(activity, response);
                    }
                    onPhotoAreaClick();
                }

                @Override
                public void onItemSelected(int position) {
                    // position is 0-based, so the counter shows position+1: position 2 with 15
                    // images reads 3/15. The total comes from getImagesCount while the video
                    // lookup is bounded by the list size, so a position past the list changes only
                    // the counter.
                    if (photosCountText != null && response != null) {
                        photosCountText.setText(
                                String.valueOf(position + 1) + "/"
                                        + response.getImagesCount());
                        if (position < response.getImgList().size()) {
                            HotelImageSimple simpleImageInfo = response.getImgList().get(position);
                            // Video items set voice close to true, still images to false.
                            if (simpleImageInfo.video) {
                                setVoiceClose(true);
                            } else {
                                setVoiceClose(false);
                            }
                        }
                    }
                }

                @Override
                public void onBannerClick() {
                    onPhotoAreaClick();
                }
            });
        }
    }

    /**
     * Tears the banner down through destroy; release goes through here.
     */
    public void pauseBanner() {
        if (bannerLayout != null) {
            bannerLayout.destroy();
        }
    }

    /**
     * The shadow view is shown even when there are no images and the method stops there.
     */
    public void refreshBannerData() {
        View shadowView = view.findViewById(R.id.hotel_details_header_yinying);
        shadowView.setVisibility(View.VISIBLE);
        List<HotelImageSimple> simpleImageInfos = response.getImgList();
        if (simpleImageInfos == null || simpleImageInfos.size() <= 0){
            return;
        }
        ArrayList<HotelImageSimple> showImgList = new ArrayList<>();
        for (HotelImageSimple simpleImageInfo : simpleImageInfos) {
            showImgList.add(simpleImageInfo);
        }
        // Only the first non-video image gets the activity's hotel code text as its ImageUrl, and
        // only when that text is not empty; the loop stops after one replacement.
        for (HotelImageSimple hotelImageSimpleInfo : showImgList) {
            if (!hotelImageSimpleInfo.video && !StringUtils.isEmpty(activity.getHotelCodeText())) {
                hotelImageSimpleInfo.ImageUrl = activity.getHotelCodeText();
                break;
            }
        }
        // The counter starts at 1/total to match the first banner item; the video icon follows
        // isHasVideo, not the list contents.
        bannerLayout.updateDatas(showImgList, response.isHighStar(), voiceClosed);
        photosCountText.setVisibility(View.VISIBLE);
        videoPhotosLayout.setVisibility(View.VISIBLE);
        int visibility = response.isHasVideo() ? View.VISIBLE : View.GONE;
        videoIcon.setVisibility(visibility);
        photosCountText.setText("1/" + response.getImagesCount());
    }

    /**
     * Only instrumentation runs; no selection state is kept.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view,position,this);
        NBSActionInstrumentation.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * With a null view or activity every field stays null and topBannerHeight stays 0;
     * needRefreshData is not read.
     */
    public void bindViews(boolean needRefreshData) {
        if (view == null || activity == null)
            return;
        bannerLayout = (BannerUiFrameLayout) view.findViewById(R.id.hotel_details_header_toutou);
        // The banner starts from an empty list, and the counter and video views stay hidden until
        // refreshBannerData shows them.
        bannerLayout.setDatasShow(new ArrayList<HotelImageSimple>(), true);
        photosCountText = (TextView) view.findViewById(R.id.hotel_details_new_photos_count);
        photosCountText.setVisibility(View.GONE);
        videoPhotosLayout = (LinearLayout) view.findViewById(R.id.hotel_details_new_video_photos_layout);
        videoPhotosLayout.setVisibility(View.GONE);
        videoIcon = (ImageView) view.findViewById(R.id.hotel_details_video_icon);
        videoIcon.setVisibility(View.GONE);
        topBannerHeight = activity.getResources().getDimension(R.dimen.ih_hotel_top_banner_height);

    }

    /**
     * Builds the tree sent to the photo manager: a root named 客房 whose children are the groups
     * with room type 0, each with its name and room id, then a final 其他 entry with id -1. For
     * groups of type 0, 1 and 0 the root gets three children; a null list gives only 其他. Every
     * entry carries 8 as given.
     */
    private HotelUploadImageTypeEntity buildRoomTypes(List<RoomGroup> roomGroups) {
        HotelUploadImageTypeEntity kefangModel = new HotelUploadImageTypeEntity("客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
        if (roomGroups != null) {
            for (int i = 0; i < roomGroups.size(); i++) {
                RoomGroup roomgroup = roomGroups.get(i);
                if (roomgroup.getRoomInfo().getRoomType() == 0) {
                    String roomName = roomgroup.getRoomInfo().getName();
                    String roomId = roomgroup.getRoomInfo().getRoomId();
                    kefangModel.getTypes().add(new HotelUploadImageTypeEntity(roomName, new ArrayList<HotelUploadImageTypeEntity>(), "8", roomId));
                }
            }
        }
        kefangModel.getTypes().add(new HotelUploadImageTypeEntity("其他", new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));
        return kefangModel;
    }

    /**
     * A null response is stored without refreshing the banner.
     */
    public void setHotelDetails(HotelDetailsResponseNew hotelInfo) {
        this.response = hotelInfo;
        if (response != null) {
            refreshBannerData();
        }
    }

    /**
     * Binds before registering the listener, because setBannerListener needs bannerLayout.
     */
    public void initViews(boolean needRefreshData) {
        bindViews(needRefreshData);
        setBannerListener();
    }

    public void bindData() {
        if (response != null) {
            refreshBannerData();
        }
    }

    public void release() {
        pauseBanner();
    }

    /**
     * Opens the same photo manager as a banner click.
     */
    public void handleHiddenTabClick() {
        onPhotoAreaClick();
    }
}
