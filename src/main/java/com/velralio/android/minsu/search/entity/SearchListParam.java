/*
 * Request options for a listing search: stay dates, keyword, sort order, cities, paging, filter
 * groups, area, point of interest, price range and extension data. Dates are held as Calendar
 * objects and leave through the getters as yyyy-MM-dd strings. A static check reports whether a
 * price range or a filter group of type 2, 5 or 3 is set.
 */
package com.velralio.android.minsu.search.entity;

import com.velralio.android.minsu.entity.AreaItem;
import com.velralio.android.minsu.entity.City;
import com.velralio.android.minsu.utils.DateTimeUtils;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.Calendar;
import java.util.List;

public class SearchListParam extends RequestOption {

    /**
     * 入住日期
     */
    public Calendar CheckInDate;

    /**
     * 离店日期
     */
    public Calendar CheckOutDate;

    /**
     * 搜索关键字
     */
    public String SearchKeyWord;

    /**
     * 排序类型，默认为1
     */
    public int OrderByType = 1;

    /**
     * 	当前城市
     */
    public City CurrentCity;

    /**
     * 搜索城市
     */
    public City SearchCity;
    /**
     * 搜索类型
     */
    public int SearchType;

    /**
     * 当前页面信息
     */
    public SearchListPageInfo PageInfo;

    /**
     * 搜索分类筛选项
     */
    public List<ResultFilters> CommonFilters;

    /**
     * 筛选汇总的返回参数
     */
    public int NeedFilterFacet;

    /**
     * 商区筛选项
     */
    public AreaItem LocationFilter;

    /**
     * POI筛选项
     */
    public SearchListPoiInfo PoiInfo;

    /**
     * 价格范围筛选项
     */
    public SearchListPriceRange PriceRange;

    /**
     * 显示图片大小
     */
    public int ImageSize = 0;

    /**
     * 销售渠道
     */
    public String SaleChannel;

    /**
     * 活动标识码
     */
    public String ActivityCode;

    /**
     * 拓展字段
     */
    public SearchListExtendInfo ExtendInfo;


    /**
     * 判断特殊筛选项目(价格范围或类型为2、5、3的筛选项)是否有选信,用于重置
     *
     * @return 有选信返回true, false 没有选信
     */
    public static boolean hasSpecial4Filter(SearchListParam curSearchListParam) {
        // A null parameter object yields false; a set price range alone returns true before the
        // filter groups are scanned.
        if (curSearchListParam != null) {
            if (null != curSearchListParam.PriceRange) {
                return true;
            }
            if (curSearchListParam.CommonFilters != null
                    && curSearchListParam.CommonFilters.size() > 0) {
                // Returns true at the first group whose FilterType is 2, 5 or 3; a list of other
                // types only, or an empty or null list, falls through to false.
                for (int i = 0; i < curSearchListParam.CommonFilters.size(); i++) {
                    int temp = curSearchListParam.CommonFilters.get(i).FilterType;
                    if (2 == temp
                            || 5 == temp
                            || 3 == temp) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null CheckInDate gives an empty string, because formatCalendar returns "" for null;
     * otherwise the result is a zero-padded year-month-day string.
     */
    public String getCheckInDate() {
        return DateTimeUtils.formatCalendar(CheckInDate, "yyyy-MM-dd");
    }

    public String getCheckOutDate() {
        return DateTimeUtils.formatCalendar(CheckOutDate, "yyyy-MM-dd");
    }
}
