/*
 * Holds the response of a coupon and promotion query: receivable, usable and surprise coupon
 * lists, tip banners, filters, sharing promotions and a popup, each modelled by a nested
 * serializable class. Some fields are public and also have accessors, and both routes read and
 * write the same field, so callers may use either. Fields given initial values (an empty list or
 * empty string) stay non-null unless a caller or the response fills them with null.
 */
package com.velralio.hotel.tchotel.redpackage;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.PromotionActivity;
import com.velralio.hotel.entity.SharingPromotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetTCRedPackageInfoResp extends BaseResponse {
    /**
     * Has a getter but no setter, so it only holds a value when whatever populates this response
     * writes the private field.
     */
    private RightPopupInfo4T popupInfo;

    public ArrayList<TCCouponInfo> receivableCoupons;
    public ArrayList<TCCouponInfo> usableCoupons;
    public ArrayList<TCCouponInfo> surpriseCoupons;

    private int mileageBalance;

    public boolean hasTimeCard;

    public List<HotelFilterData> filterDatas;
    private long flags;

    public PromotionActivity promotionActivity;

    /**
     * Starts as an empty list, so getSharingPromotion returns non-null until setSharingPromotion
     * or the response replaces it, possibly with null.
     */
    public List<SharingPromotion> sharingPromotion = new ArrayList<>();

    public String tipButtonName = "";

    public ArrayList<HotelTips> hotelTips;

    public ArrayList<HotelTips> reloadTips;

    public TCCouponTip tcCouponTip;
	public MyExclusive myExclusive;

    public List<HotelFilterData> getFilterDatas() {
        return filterDatas;
    }

    public long getFlags() {
        return flags;
    }

    public int getMileageBalance() {
        return mileageBalance;
    }


    public RightPopupInfo4T getPopupInfo() {
        return popupInfo;
    }


    public PromotionActivity getPromotionActivity() {
        return promotionActivity;
    }

    public List<SharingPromotion> getSharingPromotion() {
        return sharingPromotion;
    }

    public String getTipButtonName() {
        return tipButtonName;
    }

    public void setFilterDatas(List<HotelFilterData> filterDatas) {
        this.filterDatas = filterDatas;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setMileageBalance(int mileageBalance) {
        this.mileageBalance = mileageBalance;
    }

    public void setPromotionActivity(PromotionActivity promotionActivity) {
        this.promotionActivity = promotionActivity;
    }

    public void setSharingPromotion(List<SharingPromotion> sharingPromotion) {
        this.sharingPromotion = sharingPromotion;
    }

    public void setTipButtonName(String tipButtonName) {
        this.tipButtonName = tipButtonName;
    }

    /**
     * Fields are private with getters only, so callers can read a popup but cannot change it.
     */
    public static class RightPopupInfo4T implements Serializable {
        private String id;
        private int type;
        private String url;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

	public static class MyExclusive implements Serializable {

		public ShareRedPackageModuleInfo shareRedPackageModuleInfo;

	}

	public static class ShareRedPackageItem implements Serializable {

		public ShareStat shareStat;

	}

	public static class ShareRedPackageModuleInfo implements Serializable {

		public ArrayList<ShareRedPackageItem> item;

	}

	/**
	 * The three state strings read as empty text rather than null when the response leaves them
	 * out, and shareNameText falls back to its built-in label.
	 */
	public static class ShareStat implements Serializable {
		public String progressText;
		public String jumpUrl;
		public String peopleNumShow;
		public String shareName;
		public String unStarted = "";
		public String onProcess = "";
		public String complete = "";
		public String shareNameText = "邀请好友";
	}

    public static class TCCouponInfo implements Serializable {

        public int floatStatus;

        public int   promotionFlag;
        public int ticketFlag;
        public String isGiftBag;
        public String couponType;
        public String discountPercent;
        public String activityId;
        public String batchId;
        public String amount;
        public String amountLimit;
        public String name;
        public String extraData;
        public String expireDateStr;
        public String useDetail;
        public String projectId;
        public boolean isWillExpire;
    }

    public static class TCCouponTip implements Serializable {

        public String tipState = "";
        public double totalAmount = 0;
        public String tips;
        /**
         * Starts empty rather than null, so it can be iterated without a check unless it is
         * replaced.
         */
        public ArrayList<String> tipDesc = new ArrayList<>();
        public String iconUrl;
        public String cellType;
        public String   isShowCloseButton;
        public String   needRefresh;
        public String   buttonUrl;
        /**
         * Boxed Long, so it stays null when no value is set, and unboxing it into a long without a
         * null check throws NullPointerException.
         */
        public Long surpriseSecordTime;
        public String   surpriseCouponTipText;

        public String   surpriseCouponListText;
        public String   colorBackground;
        public String   imgBackground;
    }

    public static class HotelTips implements Serializable {

        public String mainTitle = "";
        public String subTitle = "";
        public String tipType;
        public String bgColor;
        public String borderColor;
        public boolean useMemberPrivilege;
        public String mainTitleColor;
        public String subTitleColor;
        public GifImageInfo gifImageInfo;
        public GifImageInfo reloadGifImageInfo;

        /**
         * The constant is on the left, so a null tipType gives false instead of throwing. Only the
         * exact, case-sensitive value LUCKY_BAG gives true.
         */
        public boolean isCashBack() {
            return "LUCKY_BAG".equals(tipType);
        }
    }

    /**
     * width and height are ints that read 0 when unset.
     */
    public static class GifImageInfo implements Serializable {
        public String url;
        public int width;
        public int height;
    }
}
