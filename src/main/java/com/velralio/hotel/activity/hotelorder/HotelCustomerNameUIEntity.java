/*
 * Bundles one customer entity, the certificate types offered for that customer, and the two input
 * rows (general and English-name) so they travel as one object. It holds only references through
 * getters and setters and does no work of its own.
 */
package com.velralio.hotel.activity.hotelorder;

import com.velralio.hotel.entity.CertificateType;
import com.velralio.hotel.entity.HotelCustomerEntity;

import java.io.Serializable;
import java.util.List;

public class HotelCustomerNameUIEntity implements Serializable{
  public List<CertificateType> getCertificateTypes() {
	return certificateTypes;
}
public void setCertificateTypes(List<CertificateType> certificateTypes) {
	this.certificateTypes = certificateTypes;
}
public HotelCustomerEntity getCustomer() {
	return customer;
}
public void setCustomer(HotelCustomerEntity customer) {
	this.customer = customer;
}
public HotelCustomerLinearLayout getUi() {
	return ui;
}
public void setUi(HotelCustomerLinearLayout ui) {
	this.ui = ui;
}
public HotelCustomerENLinearLayout getEnNameUi() {
	return enNameUi;
}
public void setEnNameUi(HotelCustomerENLinearLayout enNameUi) {
	this.enNameUi = enNameUi;
}
/**
 * Pins the serialized form's version id instead of letting the runtime compute one from the class
 * shape.
 */
private static final long serialVersionUID = 1L;
  private List<CertificateType> certificateTypes;
  private HotelCustomerEntity customer;
  private HotelCustomerLinearLayout ui;
  private HotelCustomerENLinearLayout enNameUi;
}
