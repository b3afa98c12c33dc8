/*
 * Serializable ElongTravelEntity that wraps the list of RailwayCustomer entries. Its getter never
 * returns null.
 */
package com.velralio.entity;

import com.velralio.entity.railway.RailwayCustomer;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RailwayCustomerListEntity implements Serializable, ElongTravelEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<RailwayCustomer> customerData = new ArrayList<RailwayCustomer>();

    public ArrayList<RailwayCustomer> getCustomerData() {
        // setCustomerData can store null. This check then stores a new empty list and returns it,
        // so callers can add to the result without a null check.
        if (this.customerData == null)
            return this.customerData = new ArrayList<RailwayCustomer>();
        return this.customerData;
    }

    public void setCustomerData(ArrayList<RailwayCustomer> customerData) {
        this.customerData = customerData;
    }

}
