/*
 * A Serializable bundle of tracking fields that the HotelTCTrackTools overloads taking a
 * HotelTrackEntity unpack into their positional parameters. The fields are public and also exposed
 * through getters and setters, so both forms read and write the same state.
 */
package com.velralio.android.hotelcontainer.track;

import java.io.Serializable;

public class HotelTrackEntity implements Serializable {

    /**
     * When true, the info, show, view and click methods also notify the IHotelTrackToMvt listener
     * after recording; check events ignore it.
     */
    public boolean isConvertMvt;
    /**
     * Becomes PageExtra.resourceId of the recorded event.
     */
    public String rId;
    public String category;
    /**
     * Passed as the first argument to TCTrack.recordEvent.
     */
    public String eventId;
    public String resourceDesc;
    public String rName;
    public String resourceType;
    public String orderId;
    public String label;
    public String leadlabel;
    public String orderfrom;
    public String value;
    /**
     * City name; every 市 character is removed before it is stored in PageExtra.cityName.
     */
    public String rCity;
    /**
     * Passed to recordEvent as the channel id argument.
     */
    public String ch;
    public String rCityId;
    public String abtestkey;



    public String getAbtestkey() {
        return abtestkey;
    }

    public String getCh() {
        return ch;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLabel() {
        return label;
    }

    public String getLeadlabel() {
        return leadlabel;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderfrom() {
        return orderfrom;
    }

    public String getResourceDesc() {
        return resourceDesc;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getValue() {
        return value;
    }

    public String getrCity() {
        return rCity;
    }

    public String getrCityId() {
        return rCityId;
    }

    public String getrId() {
        return rId;
    }

    public String getrName() {
        return rName;
    }

   public boolean isConvertMvt()
   {
       return isConvertMvt;
   }

   public void setAbtestkey(String abtestkey) {
       this.abtestkey = abtestkey;
   }

   public void setCh(String ch) {
       this.ch = ch;
   }

   public void setConvertMvt(boolean convertMvt) {
       isConvertMvt = convertMvt;
   }

   public void setEventId(String eventId) {
       this.eventId = eventId;
   }

   public void setLabel(String label) {
       this.label = label;
   }

   public void setLeadlabel(String leadlabel) {
       this.leadlabel = leadlabel;
   }

   public void setOrderId(String orderId) {
       this.orderId = orderId;
   }

   public void setOrderfrom(String orderfrom) {
       this.orderfrom = orderfrom;
   }

   public void setResourceDesc(String resourceDesc) {
       this.resourceDesc = resourceDesc;
   }

   public void setResourceType(String resourceType) {
       this.resourceType = resourceType;
   }

   public void setValue(String value) {
       this.value = value;
   }

   public void setrCity(String rCity) {
       this.rCity = rCity;
   }

   public void setrCityId(String rCityId) {
       this.rCityId = rCityId;
   }

   public void setrId(String rId) {
       this.rId = rId;
   }

   public void setrName(String rName) {
       this.rName = rName;
   }
}
