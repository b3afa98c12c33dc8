/*
 * Carries one rank-list entry with a list id, a level and a level id, each bound to the JSON key
 * of the same name on the field and on both accessors.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

//酒店等级信息
public class HotelRankListInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "rankListId")
	private int rankListId;
	@JSONField(name = "level")
	private Integer level;
	@JSONField(name = "levelId")
	private Integer levelId;

	@JSONField(name = "rankListId")
	public void setRankListId(int rankListId) {
		this.rankListId = rankListId;
	}

	@JSONField(name = "level")
	public void setLevel(Integer level) {
		this.level = level;
	}

	@JSONField(name = "levelId")
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	@JSONField(name = "rankListId")
	public int getRankListId() {
		return rankListId;
	}

	@JSONField(name = "level")
	public Integer getLevel() {
		return level;
	}

	@JSONField(name = "levelId")
	public Integer getLevelId() {
		return levelId;
	}
}
