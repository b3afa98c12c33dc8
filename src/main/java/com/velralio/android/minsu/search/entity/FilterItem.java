/*
 * A serializable filter option holding a display name, an integer value, a type, a title and a
 * selection flag; the constructors set the name, value and selection, and optionally the title.
 */
package com.velralio.android.minsu.search.entity;

import java.io.Serializable;

/**
 * 筛选项
 */
public class FilterItem implements Serializable {

    /**
     * 筛选项名字
     */
    public String Name;

    /**
     * 筛选项的值
     */
    public int Value;

    public int Type;

    public String Title;

    /**
     * 筛选项是否被选中
     */
    public boolean isSelected = false;

    /**
     * Equality depends only on Value, so two items with Value 3 but different names or selection
     * states are equal, and list lookups such as contains or remove match by value.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof FilterItem && ((FilterItem) o).Value == Value) {
            return true;
        }
        return false;
    }

    public FilterItem() {
    }

    public FilterItem(String mName, int mValue, boolean b) {
        super();
        Name = mName;
        Value = mValue;
        isSelected = b;
    }

    public FilterItem(String mName, int mValue, boolean b, String title) {
        super();
        Name = mName;
        Value = mValue;
        isSelected = b;
        Title = title;
    }

}
