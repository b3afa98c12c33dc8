package com.velralio.payment.riskcontrol.countryinfo;

import android.annotation.SuppressLint;

/**
 * An entry of the country list: a country or a letter section header
 * 
 */
@SuppressLint("DefaultLocale")
public class CountryCell implements Comparable<CountryCell> {
	public String name;
	public String code;
	public int sectionFlag;

	@Override
	public int compareTo(CountryCell another) {
		// Case-insensitive order puts the header "A" just before every name starting with a or A,
		// because a prefix sorts first. A null name throws here.
		return this.name.toLowerCase().compareTo(another.name.toLowerCase());
	}
}
