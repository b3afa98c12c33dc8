/*
 * Holds one found-hotel card: text fields, an int favorite count, a favorite flag and a label
 * list, each read and written directly.
 */
package com.velralio.entity.hotel;

import java.util.List;

public class FindHotelInfo {
	private String description;
	private String destination;
	/**
	 * Reads 0 until set; setIsMyFavorites does not touch it, so the count and the flag change only
	 * through their own setters.
	 */
	private int favoriteNum;
	private String findId;
	private String h5Url;
	private String imgUrl;
	/**
	 * Read through getIsMyFavorites, so bean tools name the property isMyFavorites; it stays false
	 * until set.
	 */
	private boolean isMyFavorites;
	/**
	 * Kept by reference and null until set, so readers check it before iterating.
	 */
	private List<String> labels;
	private String shareUrl;
	private String title;
	public String getDescription() {
		return description;
	}
	public String getDestination() {
		return destination;
	}
	public int getFavoriteNum() {
		return favoriteNum;
	}
	public String getFindId() {
		return findId;
	}
	public String getH5Url() {
		return h5Url;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public boolean getIsMyFavorites() {
		return isMyFavorites;
	}
	public List<String> getLabels() {
		return labels;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public void setFavoriteNum(int favoriteNum) {
		this.favoriteNum = favoriteNum;
	}
	public void setFindId(String findId) {
		this.findId = findId;
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setIsMyFavorites(boolean isMyFavorites) {
		this.isMyFavorites = isMyFavorites;
	}
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
