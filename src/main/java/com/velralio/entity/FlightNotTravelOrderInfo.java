/*
 * Holds one flight ticket order for display: carrier, flight number, departure and arrival city,
 * airport and time, order identifiers, ticket and flight states and the traveller's name. It is a
 * serializable bean whose private fields are reached only through plain getters and setters, with
 * no checks, conversions or links between fields.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * 新机票订单实体
 * 
 */
public class FlightNotTravelOrderInfo implements Serializable {
	/**
	 * A fixed version id stops the serialization runtime from computing one from the class shape,
	 * so compatible edits keep older serialized data readable.
	 */
	private static final long serialVersionUID = 1L;
	private String airCorpName;
	private String arrivalAirPort;
	/**
	 * Both times are primitive long values; an unset time reads 0, and nothing here converts them
	 * to or from a date.
	 */
	private long arrivalDate;
	private String arriveCity;
	/**
	 * arriveHzl and arriveZhouji mirror departHzl and departZhouji on the arrival side; all four
	 * are free strings stored as given.
	 */
	private String arriveHzl;
	private String arriveZhouji;
	private String departAirPort;
	private String departCity;
	private long departDate;
	private String departHzl;
	private String departZhouji;
	private String flightNumber;
	private String flightState;
	/**
	 * Two separate order identifiers are kept; setting one never changes the other.
	 */
	private String orderCode;
	private String orderNo;
	/**
	 * Status values are free strings; no set of allowed states is enforced here.
	 */
	private String ticketStatus;
	/**
	 * Every String field starts as null, so its getter returns null until the matching setter
	 * runs.
	 */
	private String travellerName;

	public String getAirCorpName() {
		return airCorpName;
	}

	public String getArrivalAirPort() {
		return arrivalAirPort;
	}

	public long getArrivalDate() {
		return arrivalDate;
	}

	public String getArriveCity() {
		return arriveCity;
	}

	public String getArriveHzl() {
		return arriveHzl;
	}

	public String getArriveZhouji() {
		return arriveZhouji;
	}

	public String getDepartAirPort() {
		return departAirPort;
	}

	public String getDepartCity() {
		return departCity;
	}

	public long getDepartDate() {
		return departDate;
	}

	public String getDepartHzl() {
		return departHzl;
	}

	public String getDepartZhouji() {
		return departZhouji;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public String getFlightState() {
		return flightState;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getTicketStatus() {
		return ticketStatus;
	}

	public String getTravellerName() {
		return travellerName;
	}

	public void setAirCorpName(String airCorpName) {
		this.airCorpName = airCorpName;
	}

	public void setArrivalAirPort(String arrivalAirPort) {
		this.arrivalAirPort = arrivalAirPort;
	}

	public void setArrivalDate(long arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public void setArriveCity(String arriveCity) {
		this.arriveCity = arriveCity;
	}

	public void setArriveHzl(String arriveHzl) {
		this.arriveHzl = arriveHzl;
	}

	public void setArriveZhouji(String arriveZhouji) {
		this.arriveZhouji = arriveZhouji;
	}

	public void setDepartAirPort(String departAirPort) {
		this.departAirPort = departAirPort;
	}

	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}

	public void setDepartDate(long departDate) {
		this.departDate = departDate;
	}

	public void setDepartHzl(String departHzl) {
		this.departHzl = departHzl;
	}

	public void setDepartZhouji(String departZhouji) {
		this.departZhouji = departZhouji;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public void setFlightState(String flightState) {
		this.flightState = flightState;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setTicketStatus(String ticketStatus) {
		this.ticketStatus = ticketStatus;
	}

	public void setTravellerName(String travellerName) {
		this.travellerName = travellerName;
	}
}
