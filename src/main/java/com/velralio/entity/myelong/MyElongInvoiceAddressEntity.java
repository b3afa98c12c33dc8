/*
 * Invoice delivery address that maps to JSON whose keys mix case: AddressContent, AreaCode, city,
 * Id, Name, PhoneNo, PostCode, province, DefAddress and isDefault. Each getter and its setter
 * carry the same name, so reading and writing use the same key. areaCode starts as 86 and the
 * other fields start empty.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Description: Invoice Address Model
 */
public class MyElongInvoiceAddressEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String addressContent; // 详细地址
    /**
     * Keeps 86 unless an AreaCode value is parsed or setAreaCode is called.
     */
    private String areaCode = "86"; // 国际区号
    private String city; // 市
    private long id; // 地址ID号
    private String name; // 姓名
    private String phoneNumber; // 电话号码
    private String postCode;// 邮编
    private String province; // 省
    /**
     * defAddress and isDefault are two separate flags under the keys DefAddress and isDefault;
     * nothing here keeps them in step.
     */
    private boolean defAddress;
    private boolean isDefault;

    @JSONField(name = "AddressContent")
    public String getAddressContent() {
        return addressContent;
    }

    @JSONField(name = "AreaCode")
    public String getAreaCode() {
        return areaCode;
    }

    @JSONField(name = "city")
    public String getCity() {
        return city;
    }

    @JSONField(name = "Id")
    public long getId() {
        return id;
    }

    @JSONField(name = "Name")
    public String getName() {
        return name;
    }

    /**
     * The Java name phoneNumber maps to the JSON key PhoneNo, so searching for the field name
     * alone will not find it in payloads.
     */
    @JSONField(name = "PhoneNo")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @JSONField(name = "PostCode")
    public String getPostCode() {
        return postCode;
    }

    @JSONField(name = "province")
    public String getProvince() {
        return province;
    }

    @JSONField(name = "DefAddress")
    public boolean isDefAddress() {
        return defAddress;
    }

    /**
     * By JavaBeans rules isDefault() would give a property named default; the annotation forces
     * the key isDefault instead.
     */
    @JSONField(name = "isDefault")
    public boolean isDefault() {
        return isDefault;
    }

    @JSONField(name = "AddressContent")
    public void setAddressContent(String addressContent) {
        this.addressContent = addressContent;
    }

    @JSONField(name = "AreaCode")
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @JSONField(name = "city")
    public void setCity(String city) {
        this.city = city;
    }

    @JSONField(name = "DefAddress")
    public void setDefAddress(boolean defAddress) {
        this.defAddress = defAddress;
    }

    /**
     * setDefault follows the same rule and needs the same annotation, or parsing would not match
     * the isDefault key to it.
     */
    @JSONField(name = "isDefault")
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @JSONField(name = "Id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "Name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "PhoneNo")
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @JSONField(name = "PostCode")
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    @JSONField(name = "province")
    public void setProvince(String province) {
        this.province = province;
    }
}
