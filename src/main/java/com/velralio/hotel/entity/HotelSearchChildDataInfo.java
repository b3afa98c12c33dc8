package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;

/**
 * One node of the area filter tree (district, business area, subway line ...): a name, whether
 * it is a leaf, whether it is selected, its children, and the filter it stands for in tag.
 */
public class HotelSearchChildDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name = "";
    private String nameEN = "";
    private String parentName = "";
    private boolean isLeaf;
    private boolean isSelect;
    private Object tag;
    private Group<HotelSearchChildDataInfo> childDataInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /** The filter this node stands for (a FilterItemResult), or null. */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Group<HotelSearchChildDataInfo> getChildDataInfos() {
        return childDataInfos;
    }

    public void setChildDataInfos(Group<HotelSearchChildDataInfo> childDataInfos) {
        this.childDataInfos = childDataInfos;
    }

    /** True if any direct child is selected; deeper levels are not checked. */
    public boolean hasChildSelected() {
        if (childDataInfos != null) {
            for (HotelSearchChildDataInfo child : childDataInfos) {
                if (child.isSelect) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if a selected leaf other than "不限" (no limit) is found among the children or, for
     * children that are not leaves, among their children.
     */
    public boolean hasSelectedLeaf() {
        if (childDataInfos != null) {
            for (HotelSearchChildDataInfo child : childDataInfos) {
                if (child.isLeaf && !"不限".equals(child.getName())) {
                    if (child.isSelect) {
                        return true;
                    }
                } else if (child.childDataInfos != null) {
                    for (HotelSearchChildDataInfo grandChild : child.childDataInfos) {
                        if (grandChild.isSelect && !"不限".equals(grandChild.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
