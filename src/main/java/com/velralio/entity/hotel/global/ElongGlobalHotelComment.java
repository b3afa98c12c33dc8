/*
 * Plain bean for a single hotel review: author, card number, title, body text, score, publish time
 * in two string forms and several integer flags. It has no logic; every setter stores its argument
 * unchanged and every getter hands the field back.
 */
package com.velralio.entity.hotel.global;

public class ElongGlobalHotelComment {
	/**
	 * The fields are private and capitalised, so bean-based mapping derives property names from
	 * the getters and setters, such as author, not from these fields.
	 */
	private String Author;
	private String CardNo;
	private String Content;
	private int FromHotelId; 
	private int FromOtaId; 
	private int LineStatus; 
	private String PublishTime;
	/**
	 * PublishTime and PublishTimeStr are both kept as raw strings; nothing here parses either one
	 * or keeps the two consistent.
	 */
	private String PublishTimeStr;
	private float Score;
	private String Title;
	private int Travel;
	public String getAuthor() {
		return Author;
	}
	public String getCardNo() {
		return CardNo;
	}
	public String getContent() {
		return Content;
	}
	public int getFromHotelId() {
		return FromHotelId;
	}
	public int getFromOtaId() {
		return FromOtaId;
	}
	public int getLineStatus() {
		return LineStatus;
	}
	public String getPublishTime() {
		return PublishTime;
	}
	public String getPublishTimeStr() {
		return PublishTimeStr;
	}
	public float getScore() {
		return Score;
	}
	public String getTitle() {
		return Title;
	}
	public int getTravel() {
		return Travel;
	}
	public void setAuthor(String author) {
		// The parameter author and the field Author differ only in case, which Java treats as
		// distinct names, so no this qualifier is needed and there is no shadowing.
		Author = author;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setFromHotelId(int fromHotelId) {
		FromHotelId = fromHotelId;
	}
	public void setFromOtaId(int fromOtaId) {
		FromOtaId = fromOtaId;
	}
	public void setLineStatus(int lineStatus) {
		LineStatus = lineStatus;
	}
	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}
	public void setPublishTimeStr(String publishTimeStr) {
		PublishTimeStr = publishTimeStr;
	}
	public void setScore(float score) {
		Score = score;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setTravel(int travel) {
		Travel = travel;
	}
}
