/*
 * Serializable holder for a filter result message: a method name and a list of type and value
 * conditions. BridgeUtils writes each condition as type-value and joins them with underscores into
 * hotel and filter URLs.
 */
package com.velralio.minsu.entity;

import java.io.Serializable;
import java.util.List;

public class TujiaStarPriceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String method;

	public Conditions arguments;

	@Override
	public String toString() {
		return "TujiaStarPriceResult{" +
				"method='" + method + '\'' +
				", arguments=" + arguments +
				'}';
	}

	public static class Conditions implements Serializable{
		public List<Condition> conditions;

		@Override
		public String toString() {
			return "Conditions{" +
					"conditions=" + conditions +
					'}';
		}
	}

	public static class Condition implements Serializable{

		/**
		 * Together with value, this forms one URL segment; type 7 with value "3" becomes "7-3".
		 */
		public int type;
		public String label;
		public String labelDesc;
		public String value;

		@Override
		public String toString() {
			return "Condition{" +
					"type=" + type +
					", label='" + label + '\'' +
					", labelDesc='" + labelDesc + '\'' +
					", value='" + value + '\'' +
					'}';
		}
	}
}
