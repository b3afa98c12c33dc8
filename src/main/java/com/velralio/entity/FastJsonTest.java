/*
 * A small serializable bean with a name, a city name and two paging counters; toString prints
 * every field in one line.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * FastJson测试用java类
 * 
 */
public class FastJsonTest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private Integer curPageIndex;

	private Integer allPageCount;

	private String cityName;

	/**
	 * The counters are stored as Integer but returned as int, so calling this or getCurPageIndex
	 * before the matching setter unboxes null and throws NullPointerException.
	 */
	public int getAllPageCount() {
		return allPageCount;
	}

	public String getCityName() {
		return cityName;
	}

	public int getCurPageIndex() {
		return curPageIndex;
	}

	public String getName() {
		return name;
	}

	public void setAllPageCount(int allPageCount) {
		this.allPageCount = allPageCount;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCurPageIndex(int curPageIndex) {
		this.curPageIndex = curPageIndex;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Unset fields print here as null instead of throwing, since string concatenation does not
	 * unbox them.
	 */
	@Override
	public String toString() {
		return "Test [name=" + name + ", curPageIndex=" + curPageIndex
				+ ", allPageCount=" + allPageCount + ", cityName=" + cityName
				+ "]";
	}

}
