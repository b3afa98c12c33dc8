package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelFilterRemakeInfo implements Serializable {
    private List<HotelFilterCheckedItem> checkedItems;
    private String goodsFastFilter;
    private List<FilterItemResult> goodsFilter;
    private List<HotelFilterRemakeInfo.IntellectFilterInfoItem> intellectFilterInfo;
    private List<HotelFilterSortingItem> sortingItems;

    public List<HotelFilterCheckedItem> getCheckedItems() {
        return checkedItems;
    }

    public void setCheckedItems(List<HotelFilterCheckedItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public String getGoodsFastFilter() {
        return goodsFastFilter;
    }

    public void setGoodsFastFilter(String goodsFastFilter) {
        this.goodsFastFilter = goodsFastFilter;
    }

    public List<FilterItemResult> getGoodsFilter() {
        return goodsFilter;
    }

    public void setGoodsFilter(List<FilterItemResult> goodsFilter) {
        this.goodsFilter = goodsFilter;
    }

    public List<HotelFilterRemakeInfo.IntellectFilterInfoItem> getIntellectFilterInfo() {
        return intellectFilterInfo;
    }

    public void setIntellectFilterInfo(List<HotelFilterRemakeInfo.IntellectFilterInfoItem> intellectFilterInfo) {
        this.intellectFilterInfo = intellectFilterInfo;
    }

    public List<HotelFilterSortingItem> getSortingItems() {
        return sortingItems;
    }

    public void setSortingItems(List<HotelFilterSortingItem> sortingItems) {
        this.sortingItems = sortingItems;
    }

    public static class IntellectFilterInfoItem implements Serializable {
        private List<HotelFilterRemakeInfo.IntellectFilterInfoItem.IntellectFilterItem> intellectFilter;

        public List<HotelFilterRemakeInfo.IntellectFilterInfoItem.IntellectFilterItem> getIntellectFilter() {
            return intellectFilter;
        }

        public void setIntellectFilter(List<HotelFilterRemakeInfo.IntellectFilterInfoItem.IntellectFilterItem> intellectFilter) {
            this.intellectFilter = intellectFilter;
        }

        public static class IntellectFilterItem implements Serializable {
            private String filterName;

            public String getFilterName() {
                return filterName;
            }

            public void setFilterName(String filterName) {
                this.filterName = filterName;
            }
        }
    }
}
