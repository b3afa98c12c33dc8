/*
 * Plain holder for one contact's display name, phone number and whether the contact has a phone
 * number; each field starts null or false until set, and the flag has no getter, so it shows only
 * through toString.
 */
package com.qualerel.utils.contacts;

public class ContactInfo {
    private String displayName;
    private String phoneNumber;
    private boolean hasPhoneNumber;

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "displayName: " + this.displayName + ", phoneNumber: " + this.phoneNumber + ", hasPhoneNumber: " + this.hasPhoneNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setHasPhoneNumber(boolean hasPhoneNumber) {
        this.hasPhoneNumber = hasPhoneNumber;
    }
}
