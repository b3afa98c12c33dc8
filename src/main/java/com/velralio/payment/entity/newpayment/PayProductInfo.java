/*
 * Holds the data behind one order's payment screen: order identity, amounts, URLs, display rows, a
 * payment route and trade state. It travels between Android components as a Parcelable and is also
 * declared Serializable. The nested types model the lists it owns: OrderDetail and OrderTip rows,
 * ProjectSerialIdList entries, and PayRoute with its Group list of PaymentNewProductInfo items.
 * writeToParcel writes scalars in a fixed order and hands each typed list and the TradeInfo to
 * that object's own writer. The protected Parcel constructor, reached through CREATOR, reads them
 * back in the same order; fields left out of that sequence are not carried across a parcel.
 */
package com.velralio.payment.entity.newpayment;

import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PayProductInfo implements Parcelable, Serializable {

    /**
     * The Parcel framework finds this static field by the name CREATOR to rebuild instances.
     * createFromParcel delegates to the protected constructor, which must read fields in exactly
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<PayProductInfo> CREATOR = new Parcelable.Creator<PayProductInfo>() {
        public PayProductInfo createFromParcel(android.os.Parcel source) {
            return new PayProductInfo(source);
        }

        // Allocates a typed array of the requested size with every slot null, for callers that
        // unparcel arrays of this type.
        public PayProductInfo[] newArray(int size) {
            return new PayProductInfo[size];
        }
    };
    /**
     * caPasswordExist
     */
    private boolean caPasswordExist;
    /**
     * cancelUrl
     */
    private String cancelUrl;
    /**
     * cannotUseVirtualAmt
     */
    private BigDecimal cannotUseVirtualAmt;
    /**
     * closeTime
     */
    private String closeTime;
    /**
     * friendPayUrl
     */
    private String friendPayUrl;
    /**
     * memberId
     */
    private String memberId;
    /**
     * orderDetail
     */
    private List<OrderDetail> orderDetails;
    /**
     * orderId
     */
    private String orderId;
    /**
     * orderTips
     */
    private List<OrderTip> orderTips;
    /**
     * payRoute
     */
    private PayRoute payRoute;
    /**
     * pictureUrl
     */
    private String pictureUrl;
    /**
     * projectSerialIdList
     */
    private List<ProjectSerialIdList> projectSerialIdList;
    /**
     * successUrl
     */
    private String successUrl;
    /**
     * totalAmt
     */
    private BigDecimal totalAmt;
    /**
     * Nested trade state, parceled through writeParcelable. A null value is written as a null
     * marker and comes back as null.
     */
    private TradeInfo tradeInfo;
    /**
     * A primitive long, so it is 0 until set. It is written with writeLong and read with readLong
     * at the matching position in the sequence.
     */
    private long remainingTime;

    /**
     * Leaves every field at its default (null, false or 0), so the object is filled through the
     * setters.
     */
    public PayProductInfo() { }
    public String getCancelUrl() {
        return cancelUrl;
    }
    public BigDecimal getCannotUseVirtualAmt() {
        return cannotUseVirtualAmt;
    }
    public String getCloseTime() {
        return closeTime;
    }
    public String getFriendPayUrl() {
        return friendPayUrl;
    }
    public String getMemberId() {
        return memberId;
    }
    /**
     * Returns the same orderDetails reference as getOrderDetails, so both names see the same list
     * and any change made through either setter.
     */
    public List<OrderDetail> getOrderDetail() {
        return orderDetails;
    }
    /**
     * Same field as getOrderDetail. The list is returned as is, not copied, so callers that mutate
     * it change this object's state.
     */
    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }
    public String getOrderId() {
        return orderId;
    }
    public List<OrderTip> getOrderTips() {
        return orderTips;
    }
    public PayRoute getPayRoute() {
        return payRoute;
    }
    public String getPictureUrl() {
        return pictureUrl;
    }
    public List<ProjectSerialIdList> getProjectSerialIdList() {
        return projectSerialIdList;
    }
    /**
     * 0 when the value was never set, and also when the object was rebuilt from a parcel written
     * before any value was set.
     */
    public long getRemainingTime() {
        return remainingTime;
    }
    public String getSuccessUrl() {
        return successUrl;
    }
    public BigDecimal getTotalAmt() {
        return totalAmt;
    }
    public TradeInfo getTradeInfo() {
        return tradeInfo;
    }
    public boolean isCaPasswordExist() {
        return caPasswordExist;
    }
    public void setCaPasswordExist(boolean caPasswordExist) {
        this.caPasswordExist = caPasswordExist;
    }
    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }
    public void setCannotUseVirtualAmt(BigDecimal cannotUseVirtualAmt) {
        this.cannotUseVirtualAmt = cannotUseVirtualAmt;
    }
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }
    public void setFriendPayUrl(String friendPayUrl) {
        this.friendPayUrl = friendPayUrl;
    }
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    /**
     * Writes the same field as setOrderDetails, so the later of the two calls wins.
     */
    public void setOrderDetail(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }
    public void setOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setOrderTips(List<OrderTip> orderTips) {
        this.orderTips = orderTips;
    }
    public void setPayRoute(PayRoute payRoute) {
        this.payRoute = payRoute;
    }
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
    public void setProjectSerialIdList(List<ProjectSerialIdList> projectSerialIdList) {
        this.projectSerialIdList = projectSerialIdList;
    }
    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }
    public void setTotalAmt(BigDecimal totalAmt) {
        this.totalAmt = totalAmt;
    }
    public void setTradeInfo(TradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    /**
     * A pair of project code and project serial id, parceled as two strings with the code first.
     */
    public static class ProjectSerialIdList implements Parcelable, Serializable {

        public static final Parcelable.Creator<ProjectSerialIdList> CREATOR = new Parcelable.Creator<ProjectSerialIdList>() {
            public ProjectSerialIdList createFromParcel(android.os.Parcel source) {
                return new ProjectSerialIdList(source);
            }

            public ProjectSerialIdList[] newArray(int size) {
                return new ProjectSerialIdList[size];
            }
        };
        /**
         * ProjectCode
         */
        private String projectCode;
        /**
         * projectSerialId
         */
        private String projectSerialId;
        /**
         * No-argument constructor for filling the object through the setters, alongside the parcel
         * constructor below.
         */
        public ProjectSerialIdList() { }

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectSerialId() {
            return projectSerialId;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public void setProjectSerialId(String projectSerialId) {
            this.projectSerialId = projectSerialId;
        }
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Both values are strings, so if the read order in the constructor differed from this
            // write order, the two values would be swapped silently rather than failing.
            dest.writeString(this.projectCode);
            dest.writeString(this.projectSerialId);
        }
        /**
         * Reads back in write order: code, then serial id. A null string written by writeString is
         * read back as null.
         */
        protected ProjectSerialIdList(android.os.Parcel in) {
            this.projectCode = in.readString();
            this.projectSerialId = in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }
    }
    /**
     * A name/value pair for one tip row, parceled as two strings in field order.
     */
    public static class OrderTip implements Parcelable, Serializable {
        public static final Creator<OrderTip> CREATOR = new Creator<OrderTip>() {
            public OrderTip createFromParcel(android.os.Parcel source) {
                return new OrderTip(source);
            }

            public OrderTip[] newArray(int size) {
                return new OrderTip[size];
            }
        };
        /**
         * name
         */
        private String name;
        /**
         * val
         */
        private String val;
        public OrderTip() { }

        public String getName() {
            return name;
        }

        public String getVal() {
            return val;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVal(String val) {
            this.val = val;
        }
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.val);
        }
        /**
         * Mirrors writeToParcel: name first, then val.
         */
        protected OrderTip(android.os.Parcel in) {
            this.name = in.readString();
            this.val = in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }
    }
    /**
     * One title/detail row. Note that detail is written before title, and the constructor reads
     * them back in that same order.
     */
    public static class OrderDetail implements Parcelable, Serializable {

        public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
            public OrderDetail createFromParcel(android.os.Parcel source) {
                return new OrderDetail(source);
            }

            public OrderDetail[] newArray(int size) {
                return new OrderDetail[size];
            }
        };
        /**
         * detail
         */
        private String detail;
        /**
         * title
         */
        private String title;
        public OrderDetail() { }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(this.detail);
            dest.writeString(this.title);
        }
        /**
         * Reads detail and then title, matching the write order above. It does not follow the
         * order in which the fields are declared.
         */
        protected OrderDetail(android.os.Parcel in) {
            this.detail = in.readString();
            this.title = in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }
    }
    /**
     * Implements only Serializable, not Parcelable, so the outer writeToParcel does not write it,
     * and a PayProductInfo rebuilt from a parcel has payRoute null.
     */
    public static class PayRoute implements Serializable {
        /**
         * cardHistoryList
         */
        private List<NewCardHistoryInfo> cardHistoryList;
        /**
         * defaultProduct
         */
        private String defaultProduct;
        /**
         * groupList
         */
        private List<Group> groupList;
        /**
         * defaultShowCount
         */
        private int defaultShowCount;
        /**
         * mixpaymentRuleList
         */
        private List<String> mixpaymentRuleList;
        /**
         * Leaves the lists null and defaultShowCount at 0 until the setters run.
         */
        public PayRoute() { }

        public List<NewCardHistoryInfo> getCardHistoryList() {
            return cardHistoryList;
        }

        public String getDefaultProduct() {
            return defaultProduct;
        }

        public int getDefaultShowCount() {
            return defaultShowCount;
        }

        public List<Group> getGroupList() {
            return groupList;
        }

        public List<String> getMixpaymentRuleList() {
            return mixpaymentRuleList;
        }

        public void setCardHistoryList(List<NewCardHistoryInfo> cardHistoryList) {
            this.cardHistoryList = cardHistoryList;
        }

        public void setDefaultProduct(String defaultProduct) {
            this.defaultProduct = defaultProduct;
        }

        public void setDefaultShowCount(int defaultShowCount) {
            this.defaultShowCount = defaultShowCount;
        }

        public void setGroupList(List<Group> groupList) {
            this.groupList = groupList;
        }

        public void setMixpaymentRuleList(List<String> mixpaymentRuleList) {
            this.mixpaymentRuleList = mixpaymentRuleList;
        }

    }

    /**
     * One category of payment products with its code, display name and promotion text. Its
     * productList is parceled as a typed list, so each PaymentNewProductInfo is written by its own
     * writeToParcel.
     */
    public static class Group implements Parcelable, Serializable {
        public static final Creator<Group> CREATOR = new Creator<Group>() {
            public Group createFromParcel(android.os.Parcel source) {
                return new Group(source);
            }

            public Group[] newArray(int size) {
                return new Group[size];
            }
        };
        /**
         * categoryCode
         */
        private String categoryCode;
        /**
         * categoryDisplayName
         */
        private String categoryDisplayName;
        /**
         * productList
         */
        private List<PaymentNewProductInfo> productList;
        /**
         * promotionText
         */
        private String promotionText;
        /**
         * The no-argument constructor leaves productList null, not empty.
         */
        public Group() { }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryDisplayName() {
            return categoryDisplayName;
        }

        public List<PaymentNewProductInfo> getProductList() {
            return productList;
        }

        public String getPromotionText() {
            return promotionText;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCategoryDisplayName(String categoryDisplayName) {
            this.categoryDisplayName = categoryDisplayName;
        }

        public void setProductList(List<PaymentNewProductInfo> productList) {
            this.productList = productList;
        }

        public void setPromotionText(String promotionText) {
            this.promotionText = promotionText;
        }
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(this.categoryCode);
            dest.writeString(this.categoryDisplayName);
            // writeTypedList writes a length prefix, or -1 for a null list, followed by each
            // element.
            dest.writeTypedList(this.productList);
            dest.writeString(this.promotionText);
        }
        /**
         * Reads code, display name, product list and promotion text, in the order
         * Group.writeToParcel wrote them.
         */
        protected Group(android.os.Parcel in) {
            this.categoryCode = in.readString();
            this.categoryDisplayName = in.readString();
            // createTypedArrayList reads the length prefix written above and returns null for -1,
            // so a null list stays null and an empty list stays empty.
            // PaymentNewProductInfo.CREATOR builds each element.
            this.productList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
            this.promotionText = in.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false. The constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.caPasswordExist ? (byte) 1 : (byte) 0);
        dest.writeString(this.cancelUrl);
        dest.writeString(this.closeTime);
        // The two typed lists are written with length prefixes. Elements are written by
        // OrderDetail.writeToParcel and OrderTip.writeToParcel respectively.
        dest.writeTypedList(this.orderDetails);
        dest.writeTypedList(this.orderTips);
        dest.writeString(this.orderId);
        dest.writeString(this.pictureUrl);
        dest.writeTypedList(this.projectSerialIdList);
        dest.writeString(this.successUrl);
        // writeParcelable writes tradeInfo's class name before its fields, so the read side can
        // find the matching Creator.
        dest.writeParcelable(this.tradeInfo, flags);
        dest.writeLong(this.remainingTime);
        dest.writeString(this.friendPayUrl);
        dest.writeString(this.memberId);
    }

    /**
     * Reads fields in the exact sequence writeToParcel produced. totalAmt, cannotUseVirtualAmt and
     * payRoute are not in that sequence, so they stay null here. For example, a sender holding
     * totalAmt 10.00 yields a receiver whose getTotalAmt() returns null.
     */
    protected PayProductInfo(android.os.Parcel in) {
        this.caPasswordExist = in.readByte() != 0;
        this.cancelUrl = in.readString();
        this.closeTime = in.readString();
        // Each createTypedArrayList must sit at the same position as its writeTypedList. If one is
        // moved, every later read is shifted onto the wrong bytes.
        this.orderDetails = in.createTypedArrayList(OrderDetail.CREATOR);
        this.orderTips = in.createTypedArrayList(OrderTip.CREATOR);
        this.orderId = in.readString();
        this.pictureUrl = in.readString();
        this.projectSerialIdList = in.createTypedArrayList(ProjectSerialIdList.CREATOR);
        this.successUrl = in.readString();
        // TradeInfo's class loader is passed so the unmarshaller can resolve the class named in
        // the parcel.
        this.tradeInfo = in.readParcelable(TradeInfo.class.getClassLoader());
        this.remainingTime = in.readLong();
        this.friendPayUrl = in.readString();
        this.memberId = in.readString();
    }
}
