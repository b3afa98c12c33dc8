/*
 * Gathers what a new hotel comment sends: hotel, order and room identifiers, the four-part score,
 * a recommendation, title and text, images, an optional video, the check-in date and traveler
 * details, all as public fields.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.HotelCommentImgInfo;
import com.velralio.hotel.entity.HotelCommentVideoInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 新版点评提交
 * 
 * 
 */
public class CreateHotelCommentV2Req extends RequestOption {

	public String Ip;
	public String HotelId;
	public String OrderId;
	public String Title;
	public String RoomNum;
	public String RoomTypeName;
	public String RoomTypeId;
	public CommentScore commentScore;
	public int Recommend;
	public String Content;
	public List<HotelCommentImgInfo> ImgList;
	public Calendar CheckinDate;
	public String NickName;
	public String DeviceId;
	public boolean isAttachOrder;

	/**
	 * 2：国际 1：国内 0：全部
	 */
	public String businessType;

	/**
	 * 0：休闲; 1：商务; 2：会议
	 */
	public Integer travelType;

	public HotelCommentVideoInfo videoInfo;
}
