/*
 * Represents one node in a tree of search options. Each node holds a display name, a leaf flag, a
 * selection flag, an optional group of child nodes and two separate parent links. The query
 * methods walk downward from the node: clearChildSelect and hasChildSelected look one level deep,
 * and hasSelectedLeaf looks up to two levels deep while ignoring entries named "不限". Selection
 * lives only in each node's own flag; nothing here propagates it up or down.
 */
package com.qualerel.android.module.webapp.entity;

import com.velralio.infrastructure.entity.Group;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelSearchChildDataInfo implements Serializable,
		ElongTravelEntity, SearchDataInterface {

	private static final long serialVersionUID = 1L;
	private int iconResource;
	private String name = "";
	private boolean isLeaf;
	/**
	 * Null or empty for a node without children; every loop below checks for both cases before
	 * iterating.
	 */
	private Group<HotelSearchChildDataInfo> childDataInfos;
	private String nameEN = "";
	private String id;
	private int level;
	/**
	 * Separate from parentInfo: the constructors set only parentInfo, and this typed parent
	 * changes only through setParent, so the two links can differ.
	 */
	private HotelSearchChildDataInfo parent;

	private String parentName = "";
	private SearchDataInterface parentInfo;
	private boolean isSelect = false;
	private String longitude;
	private String latitude;
	private String introduce;
	private Object tag;// tag
	private int selectType;// selectType
	private String selectChildName;

	public HotelSearchChildDataInfo(SearchDataInterface parentInfo) {
		super();
		this.parentInfo = parentInfo;
	}

	public HotelSearchChildDataInfo(int iconResource, String name,
			boolean isLeaf, String parentName, SearchDataInterface parentInfo) {
		super();
		this.iconResource = iconResource;
		this.name = name;
		this.isLeaf = isLeaf;
		this.parentName = parentName;
		this.parentInfo = parentInfo;
	}

	public HotelSearchChildDataInfo() {
		super();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public HotelSearchChildDataInfo getParent() {
		return parent;
	}

	public void setParent(HotelSearchChildDataInfo parent) {
		this.parent = parent;
	}



	/**
	 * Clears only the direct children's flags; grandchildren and this node's own flag keep their
	 * values.
	 */
	public void clearChildSelect() {
		if (childDataInfos != null && childDataInfos.size() > 0) {
			for (HotelSearchChildDataInfo hotelSearchChildDataInfo : childDataInfos) {
				hotelSearchChildDataInfo.setSelect(false);
			}
		}
	}

	/**
	 * Returns true at the first selected direct child, and false for a null or empty child group.
	 */
	public boolean hasChildSelected() {
		if (childDataInfos != null && childDataInfos.size() > 0) {
			for (HotelSearchChildDataInfo hotelSearchChildDataInfo : childDataInfos) {
				if (hotelSearchChildDataInfo.isSelect) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A child that is a leaf not named "不限" counts when it is selected. Any other child, including
	 * a leaf named "不限", is judged by its own children instead: the result is true if one of them
	 * is selected and not named "不限". For example, a branch holding a selected "不限" child and an
	 * unselected "X" child gives false. A selected branch node never counts by itself.
	 */
	public boolean hasSelectedLeaf() {
		if (childDataInfos != null && childDataInfos.size() > 0) {
			for (HotelSearchChildDataInfo hotelSearchChildDataInfo : childDataInfos) {
				if (hotelSearchChildDataInfo.isLeaf
						&& !"不限".equals(hotelSearchChildDataInfo.getName())) {
					if (hotelSearchChildDataInfo.isSelect) {
						return true;
					}
				} else {
					ArrayList<HotelSearchChildDataInfo> temp = hotelSearchChildDataInfo
							.getChildDataInfos();
					if (temp != null && temp.size() > 0) {
						for (HotelSearchChildDataInfo tempChild : temp) {
							if (tempChild.isSelect) {
								if (!"不限".equals(tempChild.getName())) {
									return true;
								}
							}
						}
					}
				}

			}
		}
		return false;
	}

	public boolean isLeaf() {
		return isLeaf;
	}

	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public SearchDataInterface getParentInfo() {
		return parentInfo;
	}

	public void setParentInfo(SearchDataInterface parentInfo) {
		this.parentInfo = parentInfo;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isSelect() {
		return this.isSelect;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNameEN() {
		return nameEN;
	}

	public void setNameEN(String nameEN) {
		this.nameEN = nameEN;
	}

	@Override
	public Group<HotelSearchChildDataInfo> getChildDataInfos() {
		return childDataInfos;
	}

	public void setChildDataInfos(
			Group<HotelSearchChildDataInfo> childDataInfos) {
		this.childDataInfos = childDataInfos;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getIconResource() {
		return this.iconResource;
	}

	public void setIconResource(int value) {
		this.iconResource = value;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getSelectType() {
		return selectType;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public String getSelectChildName() {
		return selectChildName;
	}

	public void setSelectChildName(String selectChildName) {
		this.selectChildName = selectChildName;
	}

}
