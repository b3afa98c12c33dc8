package com.velralio.hotel.activity.hotelorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fill-in page's title card: hotel name in the page head, the room and product as the title,
 * the stay (dates, nights, rooms) as the subtitle, the cancel rule (with the guarantee note when
 * the chosen arrival needs one), a product tag, and the tips the page's answers carry.
 */
public class HotelOrderFillinTitleFunction extends HotelOrderFillinFunctionModel {

    private HotelOrderSubmitParam submitParam;
    private int holdingTimeIndex = -1;
    private int roomCount = 1;
    private int arriveTimeMode;
    private ProductTagInfo productTag;
    private TextView headTitleView;
    private TextView noticeView;

    public HotelOrderFillinTitleFunction(HotelOrderActivity activity) {
        super(activity);
    }

    public void initViews(boolean showBalanceCard) {
        headTitleView = (TextView) findView(R.id.common_head_title_center);
        noticeView = (TextView) findView(R.id.hotel_order_fillin_check_in_notice_title);
    }

    /** The title card has no controls of its own. */
    public void bindListeners() {
    }

    public void refreshTitle(HotelOrderSubmitParam param, int holdingTimeIndex, int roomCount, int arriveTimeMode) {
        this.submitParam = param;
        this.holdingTimeIndex = holdingTimeIndex;
        this.roomCount = roomCount;
        this.arriveTimeMode = arriveTimeMode;
        refreshTitle();
    }

    public void refreshTitle() {
        if (submitParam == null) {
            submitParam = activity.submitParam;
        }
        if (headTitleView != null && submitParam != null) {
            headTitleView.setText(submitParam.HotelName);
        }
    }

    public void updateTitle() {
        refreshTitle();
    }

    public void updateRoomInfo(Room room) {
        if (submitParam != null && room != null) {
            submitParam.RoomInfo = room;
        }
        refreshTitle();
    }

    public void refreshLocalTime() {
        refreshTitle();
    }

    public void setProductTag(ProductTagInfo tag) {
        productTag = tag;
        refreshTitle();
    }

    /** Room type, then the product's name and tag. */
    public String getRoomTitle() {
        if (submitParam == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(TextUtils.isEmpty(submitParam.getRoomTypeName()) ? "" : submitParam.getRoomTypeName());
        Room room = submitParam.RoomInfo;
        if (room != null && !TextUtils.isEmpty(room.getProductName())) {
            sb.append("（").append(room.getProductName()).append("）");
        }
        if (productTag != null && !TextUtils.isEmpty(productTag.getName())) {
            sb.append(" ").append(productTag.getName());
        }
        return sb.toString();
    }

    /** "MM月dd日-MM月dd日 共N晚 N间". */
    public String getRoomSubTitle() {
        if (submitParam == null || submitParam.getArriveDate() == null || submitParam.getLeaveDate() == null) {
            return "";
        }
        Calendar in = submitParam.getArriveDate();
        Calendar out = submitParam.getLeaveDate();
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        long nights = Math.max(1, Math.round((out.getTimeInMillis() - in.getTimeInMillis()) / 86400000.0));
        return f.format(in.getTime()) + "-" + f.format(out.getTime()) + " 共" + nights + "晚 " + Math.max(1, roomCount) + "间";
    }

    /** The product's cancel rule; a guarantee note is added when the chosen arrival needs one. */
    public String buildCancelRule(Room room, int holdingTimeIndex, int roomCount, int arriveTimeMode) {
        if (room == null) {
            return "";
        }
        String rule = !TextUtils.isEmpty(room.getCancelableDescription()) ? room.getCancelableDescription()
                : submitParam != null && submitParam.newCancelRuleDesc != null ? submitParam.newCancelRuleDesc : "";
        if (HotelOrderFillinUtils.isVouchRequired(room, holdingTimeIndex, roomCount, arriveTimeMode)) {
            rule = TextUtils.isEmpty(rule) ? "需担保" : rule + "（需担保）";
        }
        return rule;
    }

    public String getCancelDescription(Room room, int holdingTimeIndex, int roomCount, int arriveTimeMode) {
        return buildCancelRule(room, holdingTimeIndex, roomCount, arriveTimeMode);
    }

    public void showTitleTip(String tip) {
        showNotice(tip);
    }

    public void showTitleNotice(String notice) {
        showNotice(notice);
    }

    private void showNotice(String text) {
        if (noticeView == null) {
            return;
        }
        noticeView.setText(text);
        noticeView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
