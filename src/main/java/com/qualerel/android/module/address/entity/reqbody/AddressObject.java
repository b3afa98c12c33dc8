/*
 * Serializable receiver address record with all-string fields, used as the element type of the
 * receiver list returned by the server.
 */
package com.qualerel.android.module.address.entity.reqbody;

import java.io.Serializable;

public class AddressObject implements Serializable {

public String id;
    public String memberId;
public String reciverId;
public String reciverName;
public String reciverProvinceName;
public String reciverProvinceId;
public String reciverCityId;
public String reciverCityName;
public String reciverDistrictId;
public String reciverDistrictName;
public String reciverStreetAddress;
public String reciverMobileNumber;
public String isDefault;
    public String from;
    public String memberIdNew;
    public String zCode;
    public String phone;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || AddressObject.class != o.getClass()) {
            return false;
        }

        AddressObject addressObject = (AddressObject) o;
        // Equality and hashCode depend only on id, so two records with the same id but different
        // names or phone numbers are equal, and two records with null ids are equal too.
        return id != null ? id.equals(addressObject.id) : addressObject.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
