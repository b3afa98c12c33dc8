/*
 * Request options holding a card number, a city ID and the list of search condition items to save,
 * each exposed through a getter and a setter.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.SearchHistoryItem;

import java.util.List;

/**
 * 海外保存搜索记录  (海外不需要保存 )
 * 
 */
public class SaveSearchHistoryReq extends RequestOption {
	/**
	 * 用户卡号
	 */
	private String cardNo;
	/**
	 * 城市ID
	 */
	private Integer cityId;
	/**
	 * 保存的搜索条件项
	 */
	private List<SearchHistoryItem> searchItems;
	public String getCardNo() {
		return cardNo;
	}
	/**
	 * cityId is a boxed Integer, so an unset city stays null rather than 0.
	 */
	public Integer getCityId() {
		return cityId;
	}
	public List<SearchHistoryItem> getSearchItems() {
		return searchItems;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	public void setSearchItems(List<SearchHistoryItem> searchItems) {
		this.searchItems = searchItems;
	}

}
