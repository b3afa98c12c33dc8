package com.velralio.hotel.adapter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.dialogutil.HotelYouHuiWindowNew;
import com.velralio.hotel.entity.Gift;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.ui.label.HotelLabelViewHelper;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import java.util.List;

/**
 * 酒店详情页 Adapter
 *
 */

public class HotelDetailsAdapterV6 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements IRecommendRpView {

    private HotelResponseShareInfo shareInfo;
    HotelDetailsActivity activity;

    HotelOrderSubmitParam orderParam;
    HotelYouHuiWindowNew youHuiWindow;
    boolean isFromList;
    private boolean compactMode;
    private String clickSource;
    private boolean isPriceVisible;
    private int cancelRuleTextColor;

    private void bindRoomStockAndTags(BaseViewHolder helper, HotelProductInfoV6 product) {
        // -1 means no stock figure. Any other value up to 3 is shown, including 0.
        if (product.getMinStocks() != -1 && product.getMinStocks() <= 3) {
            String minRoomText = String.format(activity.getResources().getString(R.string.ih_hotel_min_room_num),
                    product.getMinStocks());
            helper.a(R.id.hotel_detail_room_number_content, minRoomText);
            helper.b(R.id.hotel_detail_room_number_content, true);
        } else {
            helper.a(R.id.hotel_detail_room_number_content, false);
        }
        //转让房
        if (HotelUtilsDetailsTrans.hasFlag(product.getFlags(), 2)) {
            helper.b(R.id.hotel_room_zhuanrang_tag_back, true);
            if (TextUtils.isEmpty(product.getResaleTips())) {
                helper.b(R.id.hotel_room_zhuanrang_tip, false);
            } else {
                helper.b(R.id.hotel_room_zhuanrang_tip, true);
                helper.a(R.id.hotel_room_zhuanrang_tip, product.getResaleTips());
            }
            // Overrides the stock label set above for resale rooms. A stock of 1 gets a fixed
            // text, above 1 the resale format, and 0 or below hides it, even if the first check
            // showed it.
            if (product.getMinStocks() > 0 && product.getMinStocks() <= 1) {
                helper.a(R.id.hotel_detail_room_number_content, "仅剩1间");
                helper.b(R.id.hotel_detail_room_number_content, true);
            } else if (product.getMinStocks() > 1) {
                String mustMinRoomText = String.format(activity.getResources().getString(R.string.ih_hotel_must_min_room_num),
                        product.getMinStocks());
                helper.a(R.id.hotel_detail_room_number_content, mustMinRoomText);
                helper.b(R.id.hotel_detail_room_number_content, true);
            } else {
                helper.a(R.id.hotel_detail_room_number_content, false);
            }
        } else {
            helper.a(R.id.hotel_room_zhuanrang_tag_back, false);
        }
        //甩卖
        if (!TextUtils.isEmpty(product.getLastMinDes())) {
            helper.b(R.id.hotel_room_shuaimai_back, true);
            helper.a(R.id.hotel_room_shuaimai_tip_time, product.getLastMinDes());
        } else {
            helper.a(R.id.hotel_room_shuaimai_back, false);
        }
    }

    private void bindProductPackage(BaseViewHolder helper, HotelProductInfoV6 product) {
        // Some item layouts lack the package row. Nothing below runs without it.
        if (helper.c(R.id.ih_item_details_rp_hotel_package_layout)==null){
            return;
        }
        // Hidden first so a recycled holder never keeps another item's package row. Every early
        // return below leaves it hidden.
        helper.c(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.GONE);
        // While the unshare back view is visible, the package row stays hidden.
        if (helper.c(R.id.ht_dt_rp_unshare_back)!=null
                &&helper.c(R.id.ht_dt_rp_unshare_back).getVisibility()==View.VISIBLE){
            return;
        }
        String giftTitle="";
        // The first gift with classify 1 wins and null gifts are skipped. If that gift's text is
        // empty the row stays hidden, even when a later gift has text.
        if(product.getGifts()!=null&&!product.getGifts().isEmpty()){
            for (Gift gift : product.getGifts()) {
                if(gift!=null&&gift.getClassify()==1){
                    giftTitle=gift.getDesc();
                    break;
                }
            }
        }
        if (HotelUtils.isEmptyObject(giftTitle)){
            return;
        }
        TextView packageCont = (TextView) helper.c(R.id.ih_item_details_rp_hotel_package_content);
        packageCont.setText(giftTitle);
        helper.c(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.VISIBLE);
        //背景
        int[] color3 = {Color.parseColor("#FAFAFA"),Color.parseColor("#FAFAFA")};
        float radius = HotelUtils.dpToPxWithContext(activity,8);
        // Corner radii come in top-left, top-right, bottom-right, bottom-left pairs. Only the
        // bottom corners are rounded, by 8dp.
        float []rids={0,0,0,0,radius,radius,radius,radius};
        HotelLabelViewHelper.setGradientBackground(helper.c(R.id.ih_item_details_rp_hotel_package_layout),color3, rids, 0, 0,
                GradientDrawable.Orientation.TOP_BOTTOM);
        helper.c(R.id.ih_item_details_rp_hotel_package_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the window is locked or the activity is gone.
                if (activity==null||activity.isWindowLocked()){
                    return;
                }
                if (product != null && product.getRoomGroupInfo() != null) {
                    // Written onto the product itself, so the value outlives this click.
                    product.scrollToModule="1";
                    // Only the share variant is opened for a rebate-eligible product whose room is
                    // not locked. Both paths build the room and prepare the response the same way.
                    if (isProductEligibleForRebate(product) && isNotLocked(product.getMroomId())) {
                        Room room = HotelUtilsDetailsTrans.productToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        // This path passes 3, 5, 2, while bindRpPackage passes 0, 5, 1. Keep each
                        // path's own set.
                        HotelProductHelper.openFlutterRoomDetailPopWithShare(activity, room,
                                orderParam, detailsResponse,
                                3,
                                5,
                                2,
                                false, false, shareInfo);
                    } else {
                        Room room = HotelUtilsDetailsTrans.productToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openFlutterRoomDetailPopDefault(activity, room,
                                orderParam, detailsResponse,
                                3,
                                5,
                                2,
                                isFromList);
                    }
                }
            }
        });
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    /**
     * The same flag is passed into both room popups as the last argument. It also updates the tax
     * setting of a window that already exists, but a window created later is not touched here.
     */
    public void setShouldShowYouHui(boolean should){
        isFromList=should;
        if(youHuiWindow!=null) {
            youHuiWindow.setTaxIncluded(should);
        }
    }
    public void setShowRecommend(boolean should) {
        isPriceVisible=should;
    }
    private void trackCheckRp(HotelProductInfoV6 product) {
        // Reported as 0 when the product, its rp info or its pack is missing.
        int packType=0;
        if (product!=null){
            if (product.getRpInfo()!=null&&product.getRpInfo().getRpPack() != null){
                packType= product.getRpInfo().getRpPack().getAttachFlag();
            }
        }
        InfoEvent event = new InfoEvent();
        JSONObject extenObj = new JSONObject();
        extenObj.put("checkrptype", packType);
        event.put("etinf", extenObj);
        HotelProjecMarktTools.recordInfoEvent(activity, "bookhotelPage",
                "checkrp", event);
    }

    /**
     * Same flow as bindProductPackage for the rp type. It watches a different unshare view and
     * shows the row before setting its text.
     */
    private void bindRpPackage(BaseViewHolder helper, HotelProductInfoV6Rp product) {
        if (helper.c(R.id.ih_item_details_rp_hotel_package_layout)==null){
            return;
        }
        helper.c(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.GONE);
        if (helper.c(R.id.ht_details_book_unshare_back)!=null
                &&helper.c(R.id.ht_details_book_unshare_back).getVisibility()==View.VISIBLE){
            return;
        }
        String giftTitle="";
        if(product.getGifts()!=null&&!product.getGifts().isEmpty()){
            for (Gift gift : product.getGifts()) {
                if(gift!=null&&gift.getClassify()==1){
                    giftTitle=gift.getDesc();
                    break;
                }
            }
        }
        if (HotelUtils.isEmptyObject(giftTitle)){
            return;
        }
        helper.c(R.id.ih_item_details_rp_hotel_package_layout).setVisibility(View.VISIBLE);
        TextView packageCont = (TextView) helper.c(R.id.ih_item_details_rp_hotel_package_content);
        packageCont.setText(giftTitle);
        //背景
        int[] color3 = {Color.parseColor("#FAFAFA"),Color.parseColor("#FAFAFA")};
        float radius = HotelUtils.dpToPxWithContext(activity,8);
        float []rids={0,0,0,0,radius,radius,radius,radius};
        HotelLabelViewHelper.setGradientBackground(helper.c(R.id.ih_item_details_rp_hotel_package_layout),color3, rids, 0, 0,
                GradientDrawable.Orientation.TOP_BOTTOM);
        helper.c(R.id.ih_item_details_rp_hotel_package_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike bindProductPackage, this does not check activity for null.
                if (activity.isWindowLocked()){
                    return;
                }
                if (product != null && product.getRoomGroupInfo() != null) {
                    product.scrollToModule="1";
                    if (isEligibleForRebate(product) && isNotLocked(product.getMroomId())) {
                        Room room = HotelUtilsDetailsTrans.rpToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openFlutterRoomDetailPopWithShare(activity, room,
                                orderParam, detailsResponse,
                                0,
                                5,
                                1,
                                false, isFromList, shareInfo);
                    } else {
                        Room room = HotelUtilsDetailsTrans.rpToRoom(product);
                        HotelDetailsResponse detailsResponse = activity.getDetailsResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openFlutterRoomDetailPopDefault(activity, room,
                                orderParam, detailsResponse,
                                0,
                                5,
                                1,
                                isFromList);
                    }
                }
            }
        });
    }
    private void trackRoomDetail(HotelProductInfoV6Rp product) {
        InfoEvent event = new InfoEvent();
        // orderParam and product must be non-null.
        event.put("hid", orderParam.HotelId);

        // The room id is left out of the event when there is no room group info.
        if (product.getRoomGroupInfo() != null)
            event.put("rid", product.getRoomGroupInfo().getRoomId());

        event.put("rpid", product.getProductId());
        HotelProjecMarktTools.recordInfoEvent(activity, "bookhotelPage",
                "roomdetail", event);
    }

    private void bindSupplierAndCancel(BaseViewHolder helper, HotelProductInfoV6Rp item) {
        TextView supplyName = (TextView) helper.c(R.id.hotel_detail_supplyname);
        // In the target environment the supplier name shows whenever it is non-empty. Elsewhere it
        // also needs the dev switch.
        if ((HotelEnvironmentUtils.isTargetEnvironment(activity))) {
            if (!HotelUtils.isEmptyObject(item.getSupplierName())) {
                supplyName.setText(item.getSupplierName());
                supplyName.setVisibility(View.VISIBLE);
                // Names containing this text get the badge style.
                if (item.getSupplierName().contains("同程直营")) {
                    int textColor = Color.parseColor("#FFEDD3");
                    supplyName.setTextSize(8);
                    supplyName.setTextColor(textColor);
                    supplyName.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_52442f_4px));
                    supplyName.setPadding(HotelUtils.dpToPx(3), HotelUtils.dpToPx(2), HotelUtils.dpToPx(3), HotelUtils.dpToPx(2));

                } else {
                    // Size, background and padding are reset because a recycled view may still
                    // carry the badge style.
                    supplyName.setTextSize(12);
                    supplyName.setBackground(null);
                    supplyName.setPadding(0, 0, 0, 0);
                    // getTagColor must return a string Color.parseColor accepts, or the call
                    // throws IllegalArgumentException.
                    supplyName.setTextColor(Color.parseColor(HotelUtils.getTagColor(activity, item.getSupplierName())));
                }
            } else {
                supplyName.setVisibility(View.GONE);
            }
        } else {
            if (AppConstants.isDevOpen && !HotelUtils.isEmptyObject(item.getSupplierName())) {
                supplyName.setText(item.getSupplierName());
                supplyName.setVisibility(View.VISIBLE);
                if (item.getSupplierName().contains("同程直营")) {
                    int textColor = Color.parseColor("#FFEDD3");
                    supplyName.setTextSize(8);
                    supplyName.setTextColor(textColor);
                    supplyName.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_52442f_4px));
                    supplyName.setPadding(HotelUtils.dpToPx(3), HotelUtils.dpToPx(2), HotelUtils.dpToPx(3), HotelUtils.dpToPx(2));

                } else {
                    supplyName.setTextSize(12);
                    supplyName.setBackground(null);
                    supplyName.setPadding(0, 0, 0, 0);
                    supplyName.setTextColor(Color.parseColor(HotelUtils.getTagColor(activity, item.getSupplierName())));
                }
            } else {
                supplyName.setVisibility(View.GONE);
            }
        }
        List<Integer> newCancelType = item.getNewCancelType();
        List<String> newCancelDesc=item.getNewCancelDesc();
        TextView cancelRulesText = (TextView) helper.c(R.id.hotel_detail_cancel_rule);
        // Hidden when either list is null or empty. The two lists are read by the same index, so
        // they must stay in step.
        if (newCancelType==null||newCancelType.size()<=0||newCancelDesc==null||newCancelDesc.size()<=0){
            cancelRulesText.setVisibility(View.GONE);
        } else {
            // Both lists need at least two entries before flag 0 can choose between them. Flag 0
            // set picks entry 1, otherwise entry 0. Sizes 2 and 1 fall through to entry 0.
            if (newCancelType.size() > 1 && newCancelDesc.size() > 1) {//两个标签同时存在
                if (item.getTheStateFromTheFlags(0)) {
                    applyRpTextColor(newCancelType.get(1), cancelRulesText,item);
                    cancelRulesText.setText(newCancelDesc.get(1));
                } else {
                    applyRpTextColor(newCancelType.get(0), cancelRulesText,item);
                    cancelRulesText.setText(newCancelDesc.get(0));
                }
            } else {//单一取消标签
                applyRpTextColor(newCancelType.get(0), cancelRulesText,item);
                cancelRulesText.setText(newCancelDesc.get(0));
            }
            cancelRulesText.setVisibility(View.VISIBLE);

            TextView cancelRulesCtrip = (TextView) helper.c(R.id.hotel_detail_cancel_rule_text);
            // getRpInfo() must be non-null here. On this return the short label stays visible, and
            // the detailed view keeps whatever state a recycled holder left on it.
            if (cancelRulesCtrip==null||item.getRpInfo().getCancelRule()==null){
                return;
            }
            String cancelDesc = item.getRpInfo().getCancelRule().getFreeCancelRuleShowDesc();
            // Tests the type at index 0 even when index 1 was shown above. With cancel type 3 and
            // a non-empty free-cancel text, the detailed rule replaces the short label.
            if (newCancelType.get(0)==3&&!com.velralio.hotel.utils.StringUtils.isEmpty(cancelDesc)){
                cancelRulesCtrip.setVisibility(View.VISIBLE);
                cancelRulesCtrip.setTextColor(cancelRuleTextColor);
                cancelRulesText.setVisibility(View.GONE);
                cancelRulesCtrip.setText(cancelDesc);
            }else {
                cancelRulesCtrip.setVisibility(View.GONE);
                cancelRulesText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same event as trackCheckRp, built from the rp type.
     */
    private void trackCheckRpInfo(HotelProductInfoV6Rp product) {
        int packType=0;
        if (product!=null){
            if (product.getRpInfo()!=null&&product.getRpInfo().getRpPack() != null){
                packType= product.getRpInfo().getRpPack().getAttachFlag();
            }
        }
        InfoEvent event = new InfoEvent();
        JSONObject extenObj = new JSONObject();
        extenObj.put("checkrptype", packType);
        event.put("etinf", extenObj);
        HotelProjecMarktTools.recordInfoEvent(activity, "bookhotelPage",
                "checkrp", event);
    }
}
