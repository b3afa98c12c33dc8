/*
 * Holds one discovery label entry as strings: ids, an image, a name and a hotelnumber value, each
 * read and written directly.
 */
package com.velralio.entity.hotel;

public class FindHotelDiscoveryInfo {
	private String did;
	private String eventid;
	/**
	 * Kept as text, so it must be parsed before any arithmetic or numeric comparison; like the
	 * other fields it is null until set.
	 */
	private String hotelnumber;
	private String labelid;
	private String labelimg;
	private String labelname;
	public String getDid() {
		return did;
	}
	public String getEventid() {
		return eventid;
	}
	public String getHotelnumber() {
		return hotelnumber;
	}
	public String getLabelid() {
		return labelid;
	}
	public String getLabelimg() {
		return labelimg;
	}
	public String getLabelname() {
		return labelname;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public void setEventid(String eventid) {
		this.eventid = eventid;
	}
	public void setHotelnumber(String hotelnumber) {
		this.hotelnumber = hotelnumber;
	}
	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}
	public void setLabelimg(String labelimg) {
		this.labelimg = labelimg;
	}
	public void setLabelname(String labelname) {
		this.labelname = labelname;
	}

}
