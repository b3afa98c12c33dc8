/*
 * Models one hotel search filter option as a tree node. It holds server ids, names and type codes,
 * child options in filterList, and display flags such as selection, expansion and highlight.
 * Reading children through getFilterList prunes disabled children from the stored list in place
 * and stamps each child's parentTypeName with this node's filterName, so children only carry that
 * parent name after the getter has run once. getFilterId prefers the V4 id, and getSelf yields a
 * childless copy for selection logic. equals and hashCode cover the data fields and most of the UI
 * state, so toggling selection or expansion changes equality.
 */
package com.velralio.hotel.entity;

import com.qualerel.android.module.webapp.entity.HotelPricePair;
import com.velralio.hotel.constans.HotelFilterConstants;
import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FilterItemResult implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Several codes share a value: FILTER_TYPE_BRAND and FILER_KEYWORD_BRAND are both 3, and
     * FILER_KEYWORD_AREA and FILTER_TYPE_DISTRICT are both 4, so a comparison with either constant
     * of a pair accepts the same typeId.
     */
    public static final int FILER_AREA = 2;
    public static final int FILTER_TYPE_BRAND = 3;
    public static final int FILER_KEYWORD_BRAND = 3;
    public static final int FILER_KEYWORD_AREA = 4;
    public static final int FILTER_TYPE_DISTRICT = 4;
    public static final int FILTER_TYPE_TRADE = 5;
    public static final int FILTER_TYPE_POI = 6;
    public static final int FILTER_TYPE_PROMOTION = 1013;
    public static final int FILTER_TYPE_DISTANCETOME = 1033;
    /**
     * Unlike the other constants this is a string, so it cannot be matched against the int typeId.
     */
    public static final String FILTER_TYPE_SUBWAY_NAME = "地铁站";

    public int filterId; // 筛选项id
    /**
     * When non-zero this takes precedence over filterId in getFilterId, while equals, hashCode and
     * getSelf still use both raw values.
     */
    public int filterIdV4; // 筛选项id V4 的
    public int order; // 排序
    public int typeId; // 筛选类型id
    public String filterName; // 筛选名字
    public String filterNameEn; // 英文
    public int multi; // 是否多选 0单选 1多选
    public int weight;
    public String traceToken; // 附加属性跟随字段
    public String filterUniqId; // 字符串id
    public short level;
    public String describe;//描述
    public int uniqueId;
    public boolean disable;
    public String showName;// 显示名称
    public List<FilterItemResult> filterList; // 该筛选对应的子筛选条件
    public List<String> transferStation; // 地铁沿线,线路名
    public HotelGeoInfo filterGeo;
    public boolean grey;
    private boolean redPoint;//是否显示红点
    private String descStyle; // 描述显示样式
    private String imageUrl; // 图片地址
    private List<Integer> effectType;
    private String detailInfo;
    private boolean adHotel;
    private String redPointType;

    public boolean canShowAnim;

    public boolean isHighLight = false;//文字高亮
    /**
     * 样式用，入参不用传
     */
    public boolean isBold = false;//是否文字加粗，默认不加粗
    public boolean isOpen;//标记真实界面是否展开,默认未展开
    /**
     * getSelf does not copy this, so a copy always starts at true whatever the source holds.
     */
    public boolean isNeedAutoOpen = true;//标记是否需要自动展开,默认true
    /**
     * Only written by setHasSubNode; isHasSubNode ignores it and looks at filterList, but the
     * field still takes part in equals and hashCode.
     */
    public boolean hasSubNode; //标记是否有子结点

    public int showPosition;
    /**
     * Starts as an empty string; the parent's getFilterList overwrites it with the parent's
     * filterName, which may be null.
     */
    public String parentTypeName = "";
    public HotelPricePair hotelPricePair;//折扣价格信息
    public boolean isSelected;//是否选中
    public boolean isShowGroupTitle = true;//是否显示分组成员列表的标题
    /**
     * Any multi value other than 1 counts as single choice, so 0, 2 or -1 all return true.
     */
    public boolean isSingleChoiceMode() {
        return getMulti() != 1;
    }

    public boolean isPositionFilter() {
        // Both coordinates must be strictly positive, so a missing geo, or a latitude or longitude
        // of zero or below, reports a non-position filter.
        return filterGeo != null && filterGeo.lat > 0 && filterGeo.lng > 0;

    }

    public List<String> getTransferStation() {
        return transferStation;
    }

    public void setTransferStation(List<String> transferStation) {
        this.transferStation = transferStation;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public HotelGeoInfo getFilterGeo() {
        return filterGeo;
    }

    public void setFilterGeo(HotelGeoInfo filterGeo) {
        this.filterGeo = filterGeo;
    }

    public int getFilterId() {
        // Falls back to the legacy id only when the V4 id is 0: filterIdV4 = 7 with filterId = 12
        // gives 7, while filterIdV4 = 0 gives 12.
        return filterIdV4 != 0 ? filterIdV4 : filterId;
    }

    public int getFilterIdV4() {
        return filterIdV4;
    }

    public void setFilterIdV4(int filterIdV4) {
        this.filterIdV4 = filterIdV4;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int orderNo) {
        this.order = orderNo;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterNameEn() {
        return filterNameEn;
    }

    public void setFilterNameEn(String filterNameEn) {
        this.filterNameEn = filterNameEn;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getFilterUniqId() {
        return filterUniqId;
    }

    public void setFilterUniqId(String filterUniqId) {
        this.filterUniqId = filterUniqId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isHasSubNode() {
        // Derived from filterList alone, so it ignores the hasSubNode field; a null or empty list
        // yields false, the exact inverse of isSubFilterInfosEmpty.
        return filterList != null && filterList.size() > 0;
    }

    public void setHasSubNode(boolean hasSubNode) {
        this.hasSubNode = hasSubNode;
    }

    public boolean isSubFilterInfosEmpty() {
        return filterList == null || filterList.isEmpty();
    }


    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    public List<FilterItemResult> getFilterList() {
        // Null and empty lists are returned untouched; otherwise the stored list itself is pruned,
        // so each call permanently drops disabled children and callers holding the same list see
        // the change.
        if (filterList != null && filterList.size() > 0) {
            ArrayList<FilterItemResult> availableList = new ArrayList<FilterItemResult>();
            for (FilterItemResult data : filterList) {
                // The parent name is stamped before the disabled check, so disabled children also
                // receive it even though they are then removed.
                data.setParentTypeName(this.filterName);
                if (!data.isDisable()) {
                    availableList.add(data);
                }
            }
            // Clearing and refilling the same object, rather than assigning availableList, keeps
            // any outside reference to filterList in step with the pruned contents.
            filterList.clear();
            filterList.addAll(availableList);

        }
        return filterList;
    }

    public void setFilterList(List<FilterItemResult> filterList) {
        this.filterList = filterList;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public short getLevel() {
        return level;
    }

    public void setLevel(short level) {
        this.level = level;
    }

    public boolean isGrey() {
        return grey;
    }

    public void setGrey(boolean grey) {
        this.grey = grey;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }

    public List<Integer> getEffectType() {
        return effectType;
    }

    public void setEffectType(List<Integer> effectType) {
        this.effectType = effectType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public boolean isShowGroupTitle() {
        return isShowGroupTitle;
    }

    public void setShowGroupTitle(boolean showGroupTitle) {
        isShowGroupTitle = showGroupTitle;
    }

    public boolean isAdHotel() {
        return adHotel;
    }

    public void setAdHotel(boolean adHotel) {
        this.adHotel = adHotel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    // 非空且不含#时拼接"#"，否则使用默认颜色
    public String getDescStyle() {
        // For example "FF0000" returns "#FF0000", while "#FF0000" returns the fixed default, as
        // does any value HotelUtils.isNotEmpty rejects.
        return HotelUtils.isNotEmpty(descStyle) && !descStyle.contains("#") ? ("#" + descStyle) : "#FF5D34";
    }

    public void setDescStyle(String descStyle) {
        this.descStyle = descStyle;
    }

    public String getRedPointType() {
        return redPointType;
    }

    public void setRedPointType(String redPointType) {
        this.redPointType = redPointType;
    }

    /**
     * 复制当前对象的筛选字段，不含子筛选列表，筛选项筛选逻辑使用
     * (a copy, not a property: JSON leaves it out, else each copy's copy is written without end)
     */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    public FilterItemResult getSelf() {
        // The copy keeps its defaults for filterList, hotelPricePair, detailInfo, adHotel,
        // isSelected, isOpen, hasSubNode, isHighLight, isBold, isShowGroupTitle and
        // isNeedAutoOpen. Since equals compares most of these, the copy equals its source only
        // when the source also holds those defaults.
        FilterItemResult self = new FilterItemResult();
        self.setFilterId(this.filterId);
        self.setFilterIdV4(this.filterIdV4);
        self.setTypeId(this.typeId);
        self.setFilterName(this.filterName);
        self.setFilterNameEn(this.filterNameEn);
        self.setMulti(this.multi);
        self.setOrder(this.order);
        self.setWeight(this.weight);
        self.setDisable(this.disable);
        self.setShowName(this.showName);
        // The geo object, and below it transferStation and effectType, are shared by reference, so
        // changing their contents on the copy also changes the source.
        self.setFilterGeo(this.filterGeo);
        self.setLevel(this.level);
        self.setTransferStation(this.transferStation);
        self.setDescribe(this.describe);
        self.setUniqueId(this.uniqueId);
        self.setTraceToken(this.traceToken);
        self.setFilterUniqId(this.filterUniqId);
        self.setGrey(this.grey);
        self.setShowPosition(this.showPosition);
        self.setParentTypeName(this.parentTypeName);
        self.setEffectType(this.effectType);
        self.setRedPoint(this.redPoint);
        self.setImageUrl(this.imageUrl);
        // Copies the raw field, not getDescStyle(): copying the getter's "#FF0000" would make the
        // copy's own getter see a hash sign and return the default instead.
        self.setDescStyle(this.descStyle);
        self.setRedPointType(this.redPointType);
        self.canShowAnim = this.canShowAnim;
        return self;
    }

    public boolean isTake2Area() {
        // Both checks depend only on typeId, so they follow any setTypeId call.
        return HotelFilterConstants.isTake2AreaType(typeId);
    }

    public boolean isTake2Filter() {
        return HotelFilterConstants.isTake2FilterType(typeId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true; 	        // 引用同一个内存地址，那么两个对象肯定相等
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // FilterItemResult.
        if (o == null || FilterItemResult.class != o.getClass()) return false;
        FilterItemResult that = (FilterItemResult) o;
	        // Compares every data field and the UI state isOpen, isSelected, canShowAnim,
	        // isNeedAutoOpen and hasSubNode, but not filterGeo, isHighLight, isBold or
	        // isShowGroupTitle. descStyle is compared raw, and the filterList comparison recurses
	        // into each child's equals.
	        return filterId == that.filterId &&
				filterIdV4 == that.filterIdV4 &&
				typeId == that.typeId &&
				multi == that.multi &&
				order == that.order &&
				weight == that.weight &&
				disable == that.disable &&
				level == that.level &&
				uniqueId == that.uniqueId &&
				grey == that.grey &&
				redPoint == that.redPoint &&
				showPosition == that.showPosition &&
				isOpen == that.isOpen &&
				isSelected == that.isSelected &&
				canShowAnim == that.canShowAnim &&
				isNeedAutoOpen == that.isNeedAutoOpen &&
				hasSubNode == that.hasSubNode &&
				adHotel == that.adHotel &&
				Objects.equals(filterName, that.filterName) &&
	            Objects.equals(filterNameEn, that.filterNameEn) &&
	            Objects.equals(showName, that.showName) &&
	            Objects.equals(filterList, that.filterList) &&
	            Objects.equals(transferStation, that.transferStation) &&
	            Objects.equals(describe, that.describe) &&
	            Objects.equals(traceToken, that.traceToken) &&
	            Objects.equals(filterUniqId, that.filterUniqId) &&
	            Objects.equals(effectType, that.effectType) &&
	            Objects.equals(parentTypeName, that.parentTypeName) &&
				Objects.equals(hotelPricePair, that.hotelPricePair) &&
	            Objects.equals(detailInfo, that.detailInfo) &&
	            Objects.equals(imageUrl, that.imageUrl) &&
	            Objects.equals(descStyle, that.descStyle) &&
	            Objects.equals(redPointType, that.redPointType);
	    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping the two consistent. Because
        // filterList and the UI flags are included, changing selection or pruning children through
        // getFilterList changes the hash of an object already stored in a hash-based collection.
        return Objects.hash(filterId, filterIdV4, typeId, filterName, filterNameEn, multi, order, weight, disable, showName, filterList, level, transferStation, describe, uniqueId, traceToken, filterUniqId, grey, effectType, redPoint, showPosition, parentTypeName, isOpen, isSelected, canShowAnim, hotelPricePair, isNeedAutoOpen, hasSubNode, detailInfo, adHotel, imageUrl, descStyle, redPointType);
    }
}
