/*
 * Holds an integer minimum and maximum price, and toString prints both bounds.
 */
package com.qualerel.android.module.webapp.entity;

import java.io.Serializable;

/**
 * 酒店价格区间
 * 
 */
public class HotelPricePair implements Serializable {

	private static final long serialVersionUID = 1L;

	public int min;;
	public int max;

	@Override
	public String toString() {
		return "HotelPricePair [min=" + min + ", max=" + max + "]";
	}

}
