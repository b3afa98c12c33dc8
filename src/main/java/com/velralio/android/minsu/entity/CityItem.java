/*
 * City list row, sortable by PinYin, that can also be flagged as a separator row carrying
 * separatorName.
 */
package com.velralio.android.minsu.entity;

import java.io.Serializable;

public class CityItem implements Serializable, Comparable<CityItem> {

    public String JianPin;
    public String PinYin;
    public String CityName;
    public String CityId;

    public String ItemId;
    public String ItemName;
    public int ItemType;
    public String ImgUrl;
    private String separatorName;

    private boolean isSeparator = false;

    public String getSeparatorName() {
        return separatorName;
    }

    public void setSeparatorName(String separatorName) {
        this.separatorName = separatorName;
    }

    public boolean isSeparator() {
        return isSeparator;
    }

    public void setSeparator(boolean separator) {
        isSeparator = separator;
    }

    /**
     * Orders by plain String comparison of PinYin, which must be non-null on both items. Because
     * the comparison is by character code, uppercase letters sort before lowercase.
     */
    @Override
    public int compareTo(CityItem o) {

        return this.PinYin.compareTo(o.PinYin);
    }
}
