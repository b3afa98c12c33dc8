/*
 * Describes one quick-filter option, with JSON-mapped fields and plain state fields. Count,
 * KeyWord_cn, Id, TypeId and tjDesc have getters and setters pinned to their JSON names through
 * fastjson annotations. desc, selectMode, hasSubNode and the child list use un-annotated
 * accessors, and isSelected is a bare public field. Children are held as a list of the same type,
 * so options can nest to any depth.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FastFilterIns implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 快捷筛选数量
	 */
	private int Count;
	/**
	 * 快捷筛选描述
	 */
	private String KeyWord_cn;
	/**
	 * 快捷筛选唯一标识
	 */
	private String Id;
	/**
	 * 快捷筛选类型标识
	 */
	public int TypeId;
	/**
	 * 快捷筛选描述
	 */
	private String desc;
	/**
	 * 酒店标签描述
	 */
	private String tjDesc;

	private boolean selectMode;

	/**
	 * Public with no accessor, unlike selectMode, so code sets and reads it directly.
	 */
	public boolean isSelected;

	private boolean hasSubNode;

	/**
	 * Null until set. hasSubNode is stored separately and is not derived from whether this list is
	 * empty.
	 */
	private List<FastFilterIns> subFastFilterIns;

	@JSONField(name = "tjDesc")
	public String getTjDesc() {
		return tjDesc;
	}

	@JSONField(name = "tjDesc")
	public void setTjDesc(String tjDesc) {
		this.tjDesc = tjDesc;
	}

	@JSONField(name = "Count")
	public int getCount() {
		return Count;
	}

	@JSONField(name = "Count")
	public void setCount(int count) {
		Count = count;
	}

	@JSONField(name = "KeyWord_cn")
	public String getKeyWord_cn() {
		return KeyWord_cn;
	}

	@JSONField(name = "KeyWord_cn")
	public void setKeyWord_cn(String keyWord_cn) {
		KeyWord_cn = keyWord_cn;
	}

	@JSONField(name = "Id")
	public String getId() {
		return Id;
	}

	@JSONField(name = "Id")
	public void setId(String id) {
		Id = id;
	}

	@JSONField(name = "TypeId")
	public int getTypeId() {
		return TypeId;
	}

	@JSONField(name = "TypeId")
	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isHasSubNode() {
		return hasSubNode;
	}

	public void setHasSubNode(boolean hasSubNode) {
		this.hasSubNode = hasSubNode;
	}

	public List<FastFilterIns> getSubFastFilterIns() {
		return subFastFilterIns;
	}

	public void setSubFastFilterIns(List<FastFilterIns> subFastFilterIns) {
		this.subFastFilterIns = subFastFilterIns;
	}
}
