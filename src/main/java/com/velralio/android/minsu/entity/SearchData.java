/*
 * Serializable bag of public fields for one search result row. It covers place and hotel names,
 * filter ids and types, jump mode with its target URL, coordinates as strings, score, price and
 * recall text, and has no behavior.
 */
package com.velralio.android.minsu.entity;

import java.io.Serializable;

public class SearchData implements Serializable{

	public String id;
	public String name;
	public String mallName;
	public String searchName;
	public String address;
	public int jumpMode;
	public String targetUrl;
	public String keywordFilter;
	public int filterType;
	public int newFilterType;
	public long filterId;
	public long newFilterId;
	public String placename;
	public String hotelname;
	public String hotelBrandId;
	public String starName;
	public int type;
	public String listName;
	public String groupName;
	public String starInfo;
	public String distance;
	public String lng;
	public String lat;
	public String score;
	public int isNear;
	public String recallReason;
	public String minPrice;
	public String sugActInfo;
	public String hotelid;
}
