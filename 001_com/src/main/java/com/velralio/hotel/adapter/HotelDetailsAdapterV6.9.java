package com.velralio.hotel.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.LogUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.dialogutil.HotelShareProgressWindow;
import com.velralio.hotel.entity.HotelDetailShareWindowParam;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.entity.TagInfoV6;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.ui.label.HotelLabelView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
		implements IRecommendRpView {
	HotelDetailsActivity activity;
	HotelOrderSubmitParam orderParam;
	boolean useProductPrice;
	boolean isFromList;
	private int availableStyle;
	private boolean isFlagG;
	private boolean isFlagF;

    String currentKey;
    private HotelDetailsResponseNew detailsResponse;

    private HotelDetailShareWindowParam shareWindowParam;

    private String clickSource;

    private void bindAtmosphereLabel(BaseViewHolder holder, RoomTypeInfoV6 roomType, boolean hasYouhuiLayout) {
        HotelLabelView atmosphereView = holder.c(R.id.hotel_common_youhui_atmosphere_atmosphere);
        atmosphereView.setVisibility(8);

        boolean showAtmosphereLabel = !hasYouhuiLayout
                && holder.c(R.id.hotel_common_youhui_atmosphere_youhui_layout).getVisibility() == View.VISIBLE
                && roomType.getOperationComponents() != null && !roomType.getOperationComponents().isEmpty();
        if (!showAtmosphereLabel) {
            return;
        }

        float leftRadius = activity.getResources().getDimension(R.dimen.ih_hotel_atmosphere_radius_left_of_youhui);
        float[] radiusArray = {leftRadius, leftRadius, 0.0F, 0.0F, 0.0F, 0.0F, leftRadius, leftRadius};

        atmosphereView
                .setRadiusArray(radiusArray)
                .setScaleType(ImageView.ScaleType.FIT_XY);
        atmosphereView
                .setViewLoadListener(new HotelLabelView.ViewLoadLisener() {
                    @Override
                    public void viewLoadComplete() {
                        if (holder.c(R.id.hotel_common_youhui_atmosphere_youhui_layout).getVisibility() == View.VISIBLE) {
                            applyTextRadius(atmosphereView, new float[]{leftRadius, leftRadius, 0.0F, 0.0F, 0.0F, 0.0F, leftRadius, leftRadius});
                        }
                    }
                })
                .setComponents(roomType.getOperationComponents())
                .setPositionCode("DETAIL_ROOMTYPE_DISCOUNT_AMOUNT_LEFT")
                .setLabelStyle();
    }

    private void setMamfangVisible(BaseViewHolder holder, Boolean isShow) {
        if (isShow) {
            holder.a(R.id.hotel_detail_mamfang, true);
        } else {
            holder.a(R.id.hotel_detail_mamfang, false);
        }
    }

    private String formatPriceSymbol(Object... obj) {
        if (obj.length <= 0) {
            return "";
        }
        String symbol = (String) obj[0];
        if ("".equals(symbol)) {
            return activity.getResources().getString(R.string.ih_price_symbol_hkd);
        }

        if ("".equals(symbol.toUpperCase())) {
            return "";
        }

        return symbol;

    }

    private String buildRoomTitle(HotelProductInfoV6 productInfo, RoomGroupInfo roomGroupInfo) {
        String roomName = roomGroupInfo.getName();
        String roomTypeName = productInfo.getRpInfo().getMainTitle();
        if (HotelUtils.isEmpty((Object) roomTypeName)) {
            return roomName;
        }
        return roomName + '-' + roomTypeName;
    }

    private void applyTextRadius(HotelLabelView labelView, float[] radiusArray) {
        if (labelView == null || labelView.getVisibility() != View.VISIBLE) {
            return;
        }
        labelView.setTextRadiusArray(radiusArray);
        int childCount = labelView.getChildCount();
        if (childCount > 0) {
            labelView.setViewBg(labelView.getChildAt(0));
        }
    }

    private void setRebateTextColor(Integer rebateTotal, TextView rebateTextView) {
        int rePriceColor = this.activity.getResources().getColor(R.color.ih_hotel_book_fan_xian);
        if (rebateTotal != null && rebateTotal.intValue() == 0) {
            rePriceColor = this.activity.getResources().getColor(R.color.ih_color_43c19e);
        }
        rebateTextView.setTextColor(rePriceColor);
    }

    /**
     * 最终的房型产品子项UI绑定
     *
     * @param holder
     * @param productInfo
     * @param position
     */
    private void bindProductItem(BaseViewHolder holder, HotelProductInfoV6 productInfo, int position, int childIndex) {
        productInfo.parseFlags();
        this.isFlagG = isEligibleForRebate(productInfo);
        this.isFlagF = isNotLocked(productInfo.getMroomId());
        bindRecommendClicks(holder, productInfo, position);
        bindRoomName(holder, productInfo);
        bindRecommendImageCount(holder, productInfo);
        bindRoomLabel(holder, productInfo);
        bindRecommendInfo(holder, productInfo);
        bindSupplierName(holder, productInfo);
        bindStockInfo(holder, productInfo);
        bindRecommendPrice(holder, productInfo);
        bindYouhuiPrice(holder, productInfo, childIndex);
        applyAvailabilityStyle(holder, productInfo);
        bindBookButton(holder, productInfo, 0);
        bindCreditCardTip(holder, productInfo);
        bindFlashSale(holder, productInfo);
        bindDiscountLabel(holder, productInfo);
        bindZuiyoujiaTips(holder, productInfo);
        bindRecommendRpTip(holder, productInfo);
        bindPackageGift(holder, productInfo);
        bindPackageTags(holder, productInfo);
        updateTopTagLayout(holder);
        this.alignTagViews(holder, productInfo);
        loadRecommendImage(holder, productInfo);
    }

    /**
     * 房型产品子项中标签的布局对齐
     *
     * @param holder
     * @param productInfo
     */
    public void alignTagViews(BaseViewHolder holder, HotelProductInfoV6 productInfo) {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        List<View> leftViews = new ArrayList<>();
        this.collectVisibleViews(holder.c(R.id.hotel_details_rp_subtitle), leftViews);
        this.collectVisibleViews(holder.c(R.id.recommend_info), leftViews);
        this.collectVisibleViews(holder.c(R.id.hotel_detail_title), leftViews);
        this.collectVisibleViews(holder.c(R.id.hotel_detail_cancel_rule_text), leftViews);
        this.collectVisibleViews(holder.c(R.id.hotel_detail_room_tag_layout), leftViews);
        this.collectVisibleViews(holder.c(R.id.creditcard_tip), leftViews);
        this.collectVisibleViews(holder.c(R.id.hotel_detail_hour_time), leftViews);
        this.collectVisibleViews(holder.c(R.id.hotel_book_win_des_back), leftViews);
        List<View> rightViews = new ArrayList<>();
        this.collectVisibleViews(holder.c(R.id.hotel_details_recomand_rp_zuiyoujia_txt), rightViews);
        this.collectVisibleViews(holder.c(R.id.hotel_details_item_youhui_yuanjia), rightViews);
        this.collectVisibleViews(holder.c(R.id.recommend_dayprice_ll), rightViews);
        this.collectVisibleViews(holder.c(R.id.tax_price), rightViews);
        this.collectVisibleViews(holder.c(R.id.hotel_common_youhui_atmosphere_layout), rightViews);
        this.collectVisibleViews(holder.c(R.id.tv_hotel_detail_haggle_price), rightViews);
        this.collectVisibleViews(holder.c(R.id.hotel_recommend_ding_layout), rightViews);
        int padding = HotelUtils.dpToPx(10);
        // remaining height of the right column beside the current left view
        int remainHeight = 0;
        int w = 0;
        int rightIndex = 0;
        for (View lv : leftViews) {
            if (lv == null || lv.getLayoutParams() == null) {
                return;
            }
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) lv.getLayoutParams();
            lps.rightMargin = remainHeight > 0 ? w : 0;
            lv.setLayoutParams(lps);
            if (lv.getId() == holder.c(R.id.hotel_detail_room_tag_layout).getId()) {
                this.bindBookButton(holder, productInfo, lps.rightMargin);
            }
            lv.measure(0, 0);
            int h = lv.getMeasuredHeight() + lps.topMargin + lps.bottomMargin;
            if (remainHeight > 0) {
                if (h < remainHeight) {
                    remainHeight -= h;
                    continue;
                }
                if (h == remainHeight) {
                    remainHeight = 0;
                    w = 0;
                    continue;
                }
            }
            if (rightIndex <= rightViews.size() - 1) {
                for (int top = 0; top < rightViews.size(); top++) {
                    if (top < rightIndex || rightViews.get(top) == null) {
                        continue;
                    }
                    View rv = rightViews.get(top);
                    rv.measure(0, 0);
                    int rightHeight = rv.getMeasuredHeight();
                    ViewGroup.MarginLayoutParams mlps = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
                    if (mlps != null) {
                        rightHeight += mlps.topMargin + mlps.bottomMargin;
                    }
                    remainHeight += rightHeight;
                    int rightWidth = rv.getMeasuredWidth() + padding;
                    if (rightWidth != lps.rightMargin) {
                        lps.rightMargin = rightWidth > lps.rightMargin ? rightWidth : lps.rightMargin;
                        lv.setLayoutParams(lps);
                    }
                    if (lv.getId() == holder.c(R.id.hotel_detail_room_tag_layout).getId()) {
                        this.bindBookButton(holder, productInfo, lps.rightMargin);
                    }
                    lv.measure(0, 0);
                    ViewGroup.MarginLayoutParams lfps = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
                    int leftHeight = lfps != null ? lv.getMeasuredHeight() + lfps.topMargin + lfps.bottomMargin : 0;
                    if (leftHeight < remainHeight) {
                        rightIndex = top + 1;
                        remainHeight -= leftHeight;
                        w = rightWidth;
                        break;
                    }
                    rightIndex = top + 1;
                    if (leftHeight > remainHeight && top != rightViews.size() - 1) {
                        remainHeight = leftHeight - remainHeight;
                        w = 0;
                        continue;
                    }
                    remainHeight = 0;
                    w = 0;
                    break;
                }
                continue;
            }
            remainHeight = 0;
            w = 0;
        }
    }

    /**
     * 收集可视的布局为list
     */
    private void collectVisibleViews(View rpSubtitle, List<View> viewList) {
        if (viewList == null || rpSubtitle == null) {
            return;
        }
        if (rpSubtitle.getVisibility() == View.VISIBLE || rpSubtitle.getVisibility() == View.INVISIBLE) {
            viewList.add(rpSubtitle);
        }
    }

    public boolean isEligibleForRebate(HotelProductInfoV6 productInfo) {
        if (productInfo == null) {
            return false;
        }
        return User.getInstance().isLogin() && productInfo.getSrcRp() != null && productInfo.getTicketBehindPrice() == 0;
    }

    /**
     * 绑定优惠价格、原价、中间文字、绑定高返标签
     *
     * @param holder
     * @param productInfo
     * @param childIndex
     */
    private void bindYouhuiPrice(BaseViewHolder holder, HotelProductInfoV6 productInfo, int childIndex) {
        String str = (activity == null || activity.getResources() == null) ? "" : activity.getResources().getString(R.string.ih_price_symbol);
        holder.a(R.id.hotel_common_youhui_atmosphere_layout, false);
        View youhuiLayoutView = holder.c(R.id.hotel_common_youhui_atmosphere_youhui_layout);
        ImageView youhuiImgQ = holder.c(R.id.hotel_common_youhui_atmosphere_youhui_q);
        TextView youhuiText = holder.c(R.id.hotel_common_youhui_atmosphere_youhui_price);
        TextView youhuiDesc = holder.c(R.id.hotel_common_youhui_atmosphere_youhui_desc);
        if (youhuiLayoutView != null) {
            youhuiLayoutView.setVisibility(View.GONE);
        }
        LinearLayout leftLabelLayout = holder.c(R.id.ih_hotel_detail_youhui_left_label_layout);
        if (leftLabelLayout != null) {
            leftLabelLayout.setVisibility(View.GONE);
        }
        TextView yuanjiaTxt = holder.c(R.id.hotel_details_item_youhui_yuanjia);
        if (yuanjiaTxt != null) {
            yuanjiaTxt.setVisibility(View.VISIBLE);
            yuanjiaTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String priceStr = "";
            if (useProductPrice) {
                priceStr = MathUtils.formatNumber(HotelProductHelper.getOriginalPriceByMode(productInfo, isFromList));
            } else {
                priceStr = MathUtils.formatNumber(HotelProductHelper.getOriginalPrice(productInfo));
            }

            if (com.velralio.hotel.utils.StringUtils.isNotEmpty(priceStr)) {
                yuanjiaTxt.setText(str + priceStr);
                int afterAmount = 0;
                if (isFromList) {
                    if (productInfo.getRebateSum() == null) {
                        afterAmount = 0;
                    } else {
                        afterAmount = (int) productInfo.getRebateAllDouble();
                    }

                } else {
                    if (productInfo.getRebateTotal() == null) {
                        afterAmount = 0;
                    } else {
                        afterAmount = (int) productInfo.getRebateTotalDouble();
                    }
                }

                String instalmentPrice = str + HotelUtils.toInt(Math
                        .rint(afterAmount));
                this.bindInstalmentPrice(holder, instalmentPrice, productInfo, childIndex);

                // 立减
                if (afterAmount > 0) {
                    if (null != youhuiLayoutView) {
                        youhuiLayoutView.setVisibility(View.VISIBLE);
                        // 样式调整
                        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                (int) activity.getResources().getDimension(
                                        R.dimen.ih_dimens_15_dp));
                        llParams.setMargins(0, 0, 0, 0);
                        youhuiLayoutView.setLayoutParams(llParams);
                        youhuiLayoutView
                                .setBackgroundResource(R.drawable.ih_bg_youhui_normal);
                        holder.a(R.id.hotel_common_youhui_atmosphere_layout, true);
                        // 颜色调整
                        youhuiText.setTextColor(availableStyle);
                        youhuiDesc.setTextColor(availableStyle);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            youhuiImgQ.setImageTintList(ColorStateList.valueOf(availableStyle));
                        }
                        youhuiText.setText(str + afterAmount);
                        if (com.velralio.hotel.utils.StringUtils.isEmpty(currentKey)) {
                            if (!User.getInstance().isLogin()) {
                                youhuiDesc.setText("");
                            } else {
                                youhuiDesc.setText("");
                                // 类型5的高返标签
                                if (productInfo.getRpInfo() != null && productInfo.getRpInfo().getOtherTags() != null && productInfo.getRpInfo().getOtherTags().size() >= 1) {
                                    for (int i = 0; i < productInfo.getRpInfo().getOtherTags().size(); i++) {
                                        TagInfoV6 tagInfo = productInfo.getRpInfo().getOtherTags().get(i);
                                        if (tagInfo != null && tagInfo.getType() == 5) {
                                            youhuiDesc.setText(tagInfo.getName());
                                            break;
                                        }
                                    }
                                }

                                if (leftLabelLayout != null) {
                                    // 处理优惠左上角标签
                                    boolean hasComponents = productInfo.getRpInfo() != null && productInfo.getRpInfo().getOperationComponents() != null && !productInfo.getRpInfo().getOperationComponents().isEmpty();
                                    if (hasComponents) {
                                        leftLabelLayout.setVisibility(View.GONE);
                                    } else {
                                        if (productInfo.getTicketBehindPrice() == 2 && !productInfo.isRoomAvailable()) {
                                            leftLabelLayout.setVisibility(View.VISIBLE);
                                            llParams.setMargins(-(int) activity.getResources().getDimension(R.dimen.ih_dimens_1_dp), 0, 0, 0);
                                            youhuiLayoutView.setLayoutParams(llParams);
                                            youhuiLayoutView.setBackgroundResource(R.drawable.ih_bg_youhui_normal_left);
                                        }
                                    }
                                }
                            }
                        } else {

                            youhuiDesc.setText(currentKey);
                        }
                    }
                } else {
                    yuanjiaTxt.setVisibility(View.GONE);
                    if (youhuiLayoutView != null) {
                        youhuiLayoutView.setVisibility(View.GONE);
                    }
                }
            } else {
                yuanjiaTxt.setVisibility(View.GONE);
                yuanjiaTxt.setVisibility(View.GONE);
                if (youhuiLayoutView != null) {
                    youhuiLayoutView.setVisibility(View.GONE);
                }
            }
        }


        // 砍价
        String haggleText = getHaggleText(productInfo);
        LogUtil.logDebug("HotelDetail_adapter_gqs", "haggleText " + haggleText);
        if (!TextUtils.isEmpty(haggleText) && productInfo.isRoomAvailable()) {
            setPriceText(holder, haggleText, "", R.id.tv_hotel_detail_haggle_price);
        } else {
            holder.a(R.id.tv_hotel_detail_haggle_price, false);
        }
    }

    private void bindRoomTags(BaseViewHolder holder, boolean isLastItem, HotelProductInfoV6 productInfo, int priceWidth) {
        int tagMargin = 0;
        int priceMargin = priceWidth;
        priceMargin += HotelUtils.dpToPxWithContext(this.activity, 20.0F);

        int roomViewWidth;
        if (holder.c(R.id.recommend_img) != null) {
            holder.c(R.id.recommend_img).measure(0, 0);
            roomViewWidth = holder.c(R.id.recommend_img).getMeasuredWidth() + HotelUtils.dpToPxWithContext(this.activity, 28.0F);
        } else {
            roomViewWidth = HotelUtils.dpToPxWithContext(this.activity, 107.0F);
        }

        tagMargin += roomViewWidth;
        HotelTagUtils utils = new HotelTagUtils(this.activity);
        LinearLayout tagLayout = holder.c(R.id.hotel_detail_room_tag_layout);
        if (productInfo.getRpInfo() != null && productInfo.getRpInfo().getTags() != null && productInfo.getRpInfo().getTags().size() > 0) {
            utils.bindTags(tagLayout, productInfo.getRpInfo().getTags(), tagMargin, priceMargin, !productInfo.isRoomAvailable());
        } else if (tagLayout != null) {
            tagLayout.setVisibility(View.GONE);
        }
    }

    // 埋点采集（预定RP房型）
    private void trackBookRp(Room room) {
        if (room != null) {
            InfoEvent event = new InfoEvent();
            JSONObject jsonObject = new JSONObject();
            if (room.isPrepayRoom()) {
                jsonObject.put("orderType", 1);
            } else if (room.isNeedVouch()) {
                jsonObject.put("orderType", 3);
            } else {
                jsonObject.put("orderType", 2);
            }
            jsonObject.put("rpType", 3);
            event.put("etinf", jsonObject);
            HotelProjecMarktTools
                    .recordInfoEvent(activity, "hotelDetailPage", "bookRP", event);
        }

    }

    /**
     * 添加房型和产品
     *
     * @param roomType
     */
    public void addRoomWithProducts(RoomTypeInfoV6 roomType, int roomPosition, List<HotelProductInfoV6Rp> products) {
        super.a(roomType, roomPosition);
        roomType.setSubItems(products);
        expandRoomType(roomPosition, roomType);
        a(roomPosition + 1);
        b(roomPosition + 1);
    }

    public void insertAfterRoom(RoomTypeInfoV6 roomTypeInfo) {
        int roomIndex = a((MultiItemEntity) roomTypeInfo);
        a(roomIndex + 1);
    }

    private void handleRpClick(HotelProductInfoV6Rp product, int position) {
        shareWindowParam = activity.buildShareWindowParam();
        // 直减礼券
        if (product.getTicketBehindPrice() == 1) {
            HotelProductHelper.setCurrentRoom(HotelUtilsDetailsTrans.rpToRoom(product));
            activity.requestDirectRechargeCoupon(product.getCouponRechargeBatchNo());
            return;
        }
        if(shareWindowParam == null){
            startBooking(HotelUtilsDetailsTrans.rpToRoom(product), position);
            return;
        }
        final HotelShareProgressWindow handleWindow = new HotelShareProgressWindow(activity, activity.buildShareWindowParam());
        double ctripPrice = product.getPrice() != null ? product.getPrice().getOnlySubCtripTotalPrice() : 0;
        String ctripPriceStr = MathUtils.formatNumber(ctripPrice);//产品携程价

        handleWindow.setButtonTexts("" + MathUtils.formatNumber(HotelProductHelper.getProductRpPriceForDisplay(product, true)), "" + ctripPriceStr);
        handleWindow.setShareListener(new HotelShareProgressWindow.onShareButtonClick() {
            @Override
            public void onShareClick() {
                orderParam.isClickNoShare = false;
                String jumpUrl = shareWindowParam.jumpUrl;
                Intent shareIntent = new Intent(activity, WebViewActivity.class);
                shareIntent.putExtra("title", "");
                shareIntent.putExtra("url", jumpUrl);
                activity.startActivityForResult(shareIntent, 48);
                handleWindow.dismiss();

            }

        });
        handleWindow.setDirectListener(new HotelShareProgressWindow.onDirectButtonClick() {
            @Override
            public void onDirectClick() {
                if(activity.isWindowLocked()){
                    return;
                }
                    if (detailsResponse!=null){
                        orderParam.commentPoint = detailsResponse.getCommentPoint();
                    }

                orderParam.isClickNoShare = true;
                Room room = HotelUtilsDetailsTrans.rpToRoom(product);
                startBooking(room, position);
                handleWindow.dismiss();
            }
        });
        View rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            handleWindow.showAt(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * 处理房型推荐产品RP的预订和点击
     *
     * @param product
     * @param position
     */
    private void handleProductClick(HotelProductInfoV6 product, int position) {
        shareWindowParam = activity.buildShareWindowParam();
        // 直减礼券
        if (product.getTicketBehindPrice() == 1) {
            HotelProductHelper.setCurrentRoom(HotelUtilsDetailsTrans.productToRoom(product));
            activity.requestDirectRechargeCoupon(product.getCouponRechargeBatchNo());
            return;
        }
        if(shareWindowParam== null){
            openRoomBooking(HotelUtilsDetailsTrans.productToRoom(product), position);
            return;
        }
        final HotelShareProgressWindow handleWindow = new HotelShareProgressWindow(activity, activity.buildShareWindowParam());
        double ctripPrice = product.getPrice() != null ? product.getPrice().getOnlySubCtripTotalPrice() : 0;
        String ctripPriceStr = MathUtils.formatNumber(ctripPrice);//产品携程价

        handleWindow.setButtonTexts("" + MathUtils.formatNumber(HotelProductHelper.getProductPriceForDisplay(product, true)), "" + ctripPriceStr);
        handleWindow.setShareListener(new HotelShareProgressWindow.onShareButtonClick() {
            @Override
            public void onShareClick() {
                orderParam.isClickNoShare = false;
                String jumpUrl = shareWindowParam.jumpUrl;
                Intent shareIntent = new Intent(activity, WebViewActivity.class);
                shareIntent.putExtra("title", "");
                shareIntent.putExtra("url", jumpUrl);
                activity.startActivityForResult(shareIntent, 48);
                handleWindow.dismiss();

            }

        });
        handleWindow.setDirectListener(new HotelShareProgressWindow.onDirectButtonClick() {
            @Override
            public void onDirectClick() {
                if(activity.isWindowLocked()){
                    return;
                }
                orderParam.isClickNoShare = true;
                Room room = HotelUtilsDetailsTrans.productToRoom(product);
                openRoomBooking(room, position);
                handleWindow.dismiss();
            }
        });
        View rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            handleWindow.showAt(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Deprecated
    public void setShareRoomIdKeyMap(ShareRoomIdKeyMap shareRoomIdKeyMap){
    }

    public interface HotelCallerListener {
        void onCall();
    }

    @Override
    public String getRecommendAction() {
        return "hotelDetailPage";
    }
}
