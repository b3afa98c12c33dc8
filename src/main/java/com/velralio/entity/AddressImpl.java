/*
 * Adapts a location SDK Address to the app's IAddress interface. Each getter reads the matching
 * field of the wrapped object at call time, so no values are copied.
 */
package com.velralio.entity;

import com.baidu.location.Address;
import com.velralio.base.interfaces.location.IAddress;

public class AddressImpl implements IAddress {

	private final Address address;

	/**
	 * Every getter dereferences address, so a null argument makes each getter throw
	 * NullPointerException.
	 */
	public AddressImpl(Address address) {
		this.address = address;
	}

	@Override
	public String getAdcode() {
		return address.adcode;
	}

	public String getAddress() {
		return address.address;
	}

	@Override
	public String getCity() {
		return address.city;
	}

	@Override
	public String getCityCode() {
		return address.cityCode;
	}

	@Override
	public String getCountry() {
		return address.country;
	}

	public String getCountryCode() {
		return address.countryCode;
	}

	@Override
	public String getDistrict() {
		return address.district;
	}

	@Override
	public String getProvince() {
		return address.province;
	}

	@Override
	public String getStreet() {
		return address.street;
	}

	@Override
	public String getStreetNumber() {
		return address.streetNumber;
	}

}
