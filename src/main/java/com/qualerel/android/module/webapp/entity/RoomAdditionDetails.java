/*
 * Holds a room's descriptive attributes as display strings, each starting as an empty string
 * rather than null, so an attribute missing from the input reads as empty text.
 */
package com.qualerel.android.module.webapp.entity;

import java.io.Serializable;

/**
 * 房型详细属性
 */
public class RoomAdditionDetails implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * 大小
     */
    public String Area = "";
	 /**
     * 楼层
     */
    public String Floor = "";
	 /**
     * 早餐
     */
    public String Breakfast = "";
	 /**
     * 床型和尺寸
     */
	public String Bed = "";
	 /**
     * 床型
     */
	public String BedWithoutSize = "";
	/**
     * 有无wifi
     */
	public String Network = "";
	 /**
     * 有无窗
     */
	public String Window = "";
	 /**
     * 房型
     */
	public String RoomType = "";
	 /**
     * 入住人数
     */
	public String PersonNum = "";
	 /**
     * 其他
     */
    public String Other = "";
}
