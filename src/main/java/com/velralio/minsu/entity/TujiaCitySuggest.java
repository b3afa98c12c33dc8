/*
 * Serializable holder for a city suggestion message: a method name plus a City with its id, names,
 * suggestion condition type and value, link and stay dates. BridgeUtils reads these fields to
 * build hotel, keyword-suggest and condition-filter URLs.
 */
package com.velralio.minsu.entity;

import java.io.Serializable;

public class TujiaCitySuggest implements Serializable{

	private static final long serialVersionUID = 1L;

	public String method;

	public City arguments;

	@Override
	public String toString() {
		return "TujiaCitySuggest{" +
				"method='" + method + '\'' +
				", arguments=" + arguments +
				'}';
	}

	public static class City implements Serializable {

		public int cityId;
		public String cityName;
		public String pinYin;
		/**
		 * buildHotelUrl compares this with "5", "0" and "1" by calling equals on it, so it must
		 * not be null there.
		 */
		public String enumSuggestionConditionType;
		public String keywordSuggestType;
		public String suggestionConditionValue;
		public String standardName;
		public String suggestLinkUrl;
		public String checkInDate;
		public String checkOutDate;

		@Override
		public String toString() {
			// Quoted fields are wrapped in single quotes, but the two type fields are printed
			// without them.
			return "City{" +
					"cityId=" + cityId +
					", cityName='" + cityName + '\'' +
					", pinYin='" + pinYin + '\'' +
					", enumSuggestionConditionType=" + enumSuggestionConditionType +
					", keywordSuggestType=" + keywordSuggestType +
					", suggestionConditionValue='" + suggestionConditionValue + '\'' +
					", standardName='" + standardName + '\'' +
					", suggestLinkUrl='" + suggestLinkUrl + '\'' +
					", checkInDate='" + checkInDate + '\'' +
					", checkOutDate='" + checkOutDate + '\'' +
					'}';
		}
	}



}
