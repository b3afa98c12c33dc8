/*
 * Carries one guest's seven string properties and converts them to and from a HashMap keyed by the
 * field names. The map constructor and getPropertiesHashMap use the same seven keys, so a map
 * produced by one can rebuild the fields through the other, except where a field is null.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.HashMap;

public class MyElongGuestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Id;
    private String Name;
    private String IdType;
    private String IdTypeName;
    private String IdNumber;
    private String Sex;
    private String PhoneNo;

    public MyElongGuestInfo(String Id, String Name, String IdType, String IdTypeName, String IdNumber, String Sex,
                            String PhoneNo) {

        this.Id = Id;
        this.Name = Name;
        this.IdType = IdType;
        this.IdTypeName = IdTypeName;
        this.IdNumber = IdNumber;
        this.Sex = Sex;
        this.PhoneNo = PhoneNo;
    }

    public MyElongGuestInfo(HashMap<String, Object> hashMap) {
        // A missing key leaves the field null. A present key is turned into text with "" +, so a
        // number 5 becomes "5" and a null value becomes the text "null".
        if (hashMap.containsKey("Id")) Id = "" + hashMap.get("Id");
        if (hashMap.containsKey("Name")) Name = "" + hashMap.get("Name");
        if (hashMap.containsKey("IdType")) IdType = "" + hashMap.get("IdType");
        if (hashMap.containsKey("IdTypeName")) IdTypeName = "" + hashMap.get("IdTypeName");
        if (hashMap.containsKey("IdNumber")) IdNumber = "" + hashMap.get("IdNumber");
        if (hashMap.containsKey("Sex")) Sex = "" + hashMap.get("Sex");
        if (hashMap.containsKey("PhoneNo")) PhoneNo = "" + hashMap.get("PhoneNo");
    }

    public HashMap<String, Object> getPropertiesHashMap() {
        // Puts all seven keys even when fields are null, so passing this map back into the map
        // constructor turns each null field into "null".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Id", Id);
        hashMap.put("Name", Name);
        hashMap.put("IdType", IdType);
        hashMap.put("IdTypeName", IdTypeName);
        hashMap.put("IdNumber", IdNumber);
        hashMap.put("Sex", Sex);
        hashMap.put("PhoneNo", PhoneNo);
        return hashMap;
    }

}
