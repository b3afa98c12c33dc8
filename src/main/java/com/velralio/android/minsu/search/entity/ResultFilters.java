/*
 * A serializable group of filter options tagged with a type and a type name, the element kept in
 * the search parameters' CommonFilters list.
 */
package com.velralio.android.minsu.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选条件列表
 */
public class ResultFilters implements Serializable {

    /**
     * 筛选项的类型 [只在显示特殊筛选项时使用]
     */
    public int FilterType;

    /*
     * 该筛选项的名字 [只在显示特殊筛选项时使用]
     */
    public String FilterTypeName;

    /**
     * 筛选项列表
     */
    public List<FilterItem> FilterItems;

    /**
     * Two groups are equal whenever their FilterType matches, whatever items they hold.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof ResultFilters && ((ResultFilters) o).FilterType == FilterType) {
            return true;
        }
        return false;
    }
}
