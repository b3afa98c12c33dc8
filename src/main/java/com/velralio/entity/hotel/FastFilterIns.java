/*
 * Describes one quick-filter option that can hold child options of the same type, forming a tree
 * through subFastFilterIns. Some accessors carry JSONField names, while desc, hasSubNode,
 * selectMode and the child list use plain bean accessors. isSelected is a public field with no
 * accessor at all.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FastFilterIns implements Serializable {
	private static final long serialVersionUID = 1L;
	private int Count;
	private String desc;
	/**
	 * Set on its own and not derived from subFastFilterIns, so callers keep the two consistent; a
	 * node can report children while its list is null or empty.
	 */
	private boolean hasSubNode;
	private String Id;
	private String KeyWord_cn;
	/**
	 * False until set; nothing here ties it to isSelected.
	 */
	private boolean selectMode;
	/**
	 * Null until set, so a tree walk checks for null as well as empty at each level.
	 */
	private List<FastFilterIns> subFastFilterIns;
	private String tjDesc;
	/**
	 * Public and also reached through annotated accessors, so a direct write and setTypeId change
	 * the same value.
	 */
	public int TypeId;
	/**
	 * Plain public flag, false until set, with no getter or setter in this class.
	 */
	public boolean isSelected;

	@JSONField(name = "Count")
	public int getCount() {
		return Count;
	}

	public String getDesc() {
		return desc;
	}

	@JSONField(name = "Id")
	public String getId() {
		return Id;
	}

	@JSONField(name = "KeyWord_cn")
	public String getKeyWord_cn() {
		return KeyWord_cn;
	}

	public List<FastFilterIns> getSubFastFilterIns() {
		return subFastFilterIns;
	}

	@JSONField(name = "tjDesc")
	public String getTjDesc() {
		return tjDesc;
	}

	@JSONField(name = "TypeId")
	public int getTypeId() {
		return TypeId;
	}

	public boolean isHasSubNode() {
		return hasSubNode;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	@JSONField(name = "Count")
	public void setCount(int count) {
		Count = count;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHasSubNode(boolean hasSubNode) {
		this.hasSubNode = hasSubNode;
	}

	@JSONField(name = "Id")
	public void setId(String id) {
		Id = id;
	}

	@JSONField(name = "KeyWord_cn")
	public void setKeyWord_cn(String keyWord_cn) {
		KeyWord_cn = keyWord_cn;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public void setSubFastFilterIns(List<FastFilterIns> subFastFilterIns) {
		this.subFastFilterIns = subFastFilterIns;
	}

	@JSONField(name = "tjDesc")
	public void setTjDesc(String tjDesc) {
		this.tjDesc = tjDesc;
	}

	@JSONField(name = "TypeId")
	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

}
