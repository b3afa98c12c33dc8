/*
 * Mutable bean holding an error flag with code and message, lists of Info and Page items, and
 * single HotelStick, TuanStick and FlightStick objects. Each field is read and replaced only
 * through its own getter and setter, which neither check nor copy values.
 */
package com.velralio.entity;

import java.util.List;

public class HomeAdsEntity {

	/**
	 * Upper-case field names are kept; setters assign them without this because their parameters
	 * differ in case.
	 */
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	private List<Info> arounds;
	private HotelStick hotelStick;
	private TuanStick tuanStick;
	private FlightStick flightStick;
	private List<Page> pages;

	public List<Info> getArounds() {
		return arounds;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public FlightStick getFlightStick() {
		return flightStick;
	}

	public HotelStick getHotelStick() {
		return hotelStick;
	}

	/**
	 * Returns false when setIsError was never called.
	 */
	public boolean getIsError() {
		return IsError;
	}

	public List<Page> getPages() {
		return pages;
	}

	public TuanStick getTuanStick() {
		return tuanStick;
	}

	public void setArounds(List<Info> arounds) {
		this.arounds = arounds;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public void setFlightStick(FlightStick flightStick) {
		this.flightStick = flightStick;
	}

	public void setHotelStick(HotelStick hotelStick) {
		this.hotelStick = hotelStick;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public void setPages(List<Page> pages) {
		this.pages = pages;
	}

	public void setTuanStick(TuanStick tuanStick) {
		this.tuanStick = tuanStick;
	}

}
