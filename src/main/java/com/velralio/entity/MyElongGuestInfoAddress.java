/*
 * Holds a saved address with an id and a name, and maps it to and from a HashMap in which the
 * address text sits under the key "AddressContent" rather than its field name.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.HashMap;

public class MyElongGuestInfoAddress implements Serializable  {

    private static final long serialVersionUID = 1L;

    private String Id;
    private String Name;
    private String Address;

    public MyElongGuestInfoAddress(String Id, String Name, String Address) {

        this.Id = Id;
        this.Name = Name;
        this.Address = Address;
    }

    public MyElongGuestInfoAddress(HashMap<String, Object> hashMap) {
        if (hashMap.containsKey("Id")) Id = "" + hashMap.get("Id");
        if (hashMap.containsKey("Name")) Name = "" + hashMap.get("Name");
        // Follows the same rule as the other keys: an absent key leaves the field null, and a null
        // value becomes "null".
        if (hashMap.containsKey("AddressContent")) Address = "" + hashMap.get("AddressContent");
    }

    public String getAddress() {
        return Address;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public HashMap<String, Object> getPropertiesHashMap() {
        // Always writes all three keys, null fields included.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Id", Id);
        hashMap.put("Name", Name);
        hashMap.put("AddressContent", Address);
        return hashMap;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
