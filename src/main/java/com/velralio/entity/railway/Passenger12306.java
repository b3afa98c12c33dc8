/*
 * Holds one passenger record as exchanged in JSON through fastjson, together with a few
 * client-side flags and the seat chosen for this passenger. Each annotated field names its own
 * JSON key, while birthday has no annotation and is bound by its field name alone. Every
 * JSON-backed value is kept as a String exactly as set, and nothing in the class parses, checks or
 * derives one field from another. The public fields and the getters and setters touch the same
 * storage, so a write through either route is seen by the other.
 */
package com.velralio.entity.railway;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Being Serializable, a passenger also carries its trainSeat into serialized form, so that
 * object's type must itself be serializable for writing to succeed.
 */
public class Passenger12306 implements Serializable, Cloneable {

    /**
     * Relies on Object.clone, so the copy is shallow: primitives are copied, but trainSeat and
     * every string are shared references. Strings cannot change, so only a change to the shared
     * TrainSeat shows up in both the original and the copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Fixed at 1 so the serialization version does not shift when fields are added; older stored
     * copies then read back with the new fields at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as text rather than a boolean, so callers compare the string value instead of testing a
     * flag; an absent key leaves it null.
     */
    @JSONField(name = "isUserSelf")
    public String isUserSelf;

    /**
     * Kept as the raw string, so any ordering on it is by character, not by date.
     */
    @JSONField(name = "createTime")
    public String createTime;

    @JSONField(name = "passengerName")
    public String passengerName;

    /**
     * Code and name arrive under separate keys and are stored separately; setting certTypeCode
     * does not update certTypeName, so the pair agrees only if the source or the caller keeps it
     * so.
     */
    @JSONField(name = "certTypeCode")
    public String certTypeCode;

    @JSONField(name = "certTypeName")
    public String certTypeName;

    @JSONField(name = "certNo")
    public String certNo;

    /**
     * The same code-and-name pairing as the certificate type, with no lookup between the two
     * fields.
     */
    @JSONField(name = "passengerTypeCode")
    public String passengerTypeCode;

    @JSONField(name = "passengerTypeName")
    public String passengerTypeName;

    /**
     * phoneNo and mobileNo map to distinct keys, and neither falls back to the other when empty.
     */
    @JSONField(name = "phoneNo")
    public String phoneNo;

    @JSONField(name = "mobileNo")
    public String mobileNo;

    @JSONField(name = "email")
    public String email;

    /**
     * sexCode and sexName form another code and name pair, kept without cross-checking.
     */
    @JSONField(name = "sexCode")
    public String sexCode;

    @JSONField(name = "sexName")
    public String sexName;

    /**
     * Without an annotation fastjson binds this by the name birthday, so renaming the field or its
     * accessors changes the JSON key, unlike its annotated neighbours.
     */
    public String birthday;

    @JSONField(name = "provinceCode")
    public String provinceCode;

    @JSONField(name = "provinceName")
    public String provinceName;

    @JSONField(name = "countryCode")
    public String countryCode;

    @JSONField(name = "countryName")
    public String countryName;

    /**
     * postalcode and zipCode below are separate keys with separate storage; a value read under one
     * is never copied into the other.
     */
    @JSONField(name = "postalcode")
    public String postalcode;

    @JSONField(name = "address")
    public String address;

    /**
     * The student fields from here through schoolSystem are plain strings, with no check that they
     * are filled together.
     */
    @JSONField(name = "studentNo")
    public String studentNo;

    @JSONField(name = "schoolCode")
    public String schoolCode;

    @JSONField(name = "schoolName")
    public String schoolName;

    @JSONField(name = "department")
    public String department;

    @JSONField(name = "schoolClass")
    public String schoolClass;

    @JSONField(name = "enterYear")
    public String enterYear;

    @JSONField(name = "schoolSystem")
    public String schoolSystem;

    /**
     * Preferred-route station codes; their display names live in separate fields further down and
     * are not filled from these codes.
     */
    @JSONField(name = "preferenceFromStationCode")
    public String preferenceFromStationCode;

    @JSONField(name = "preferenceToStationCode")
    public String preferenceToStationCode;

    @JSONField(name = "preferenceCardNo")
    public String preferenceCardNo;

    /**
     * Verification status is again a code and name pair, both kept as text.
     */
    @JSONField(name = "verificationStatusCode")
    public String verificationStatusCode;

    @JSONField(name = "verificationStatusName")
    public String verificationStatusName;

    @JSONField(name = "preferenceFromStationName")
    public String preferenceFromStationName;

    @JSONField(name = "preferenceToStationName")
    public String preferenceToStationName;

    /**
     * Bound to the zipCode key and independent of postalcode.
     */
    @JSONField(name = "zipCode")
    public String zipCode;

    /**
     * 是否选中此乘客 仅用于客户端列表填写页面的显示
     */
    public boolean isSelected;

    /**
     * 购票时是否要为该乘客购买意外险 仅用于客户端列表填写页面的显示
     */
    public boolean isBuyInsurance;

    /**
     * 该乘客购买儿童车票的数量 仅用于客户端列表填写页面的显示
     */
    public int childrenSize;

    /**
     * 是否为该乘客购买儿童票 仅用于客户端列表填写页面的显示
     */
    public boolean isBuyChildren;

    /**
     * 该乘客所选择的开售的座次
     */
    public TrainSeat trainSeat;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Together with setBuyInsurance this forms the bean property buyInsurance, although the field
     * name itself starts with is.
     */
    public boolean isBuyInsurance() {
        return isBuyInsurance;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertTypeCode() {
        return certTypeCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterYear() {
        return enterYear;
    }

    /**
     * Returns the raw string; null means the key was absent or the value was never set.
     */
    public String getIsUserSelf() {
        return isUserSelf;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerTypeCode() {
        return passengerTypeCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public String getPreferenceCardNo() {
        return preferenceCardNo;
    }

    public String getPreferenceFromStationCode() {
        return preferenceFromStationCode;
    }

    public String getPreferenceToStationCode() {
        return preferenceToStationCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSchoolClass() {
        return schoolClass;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolSystem() {
        return schoolSystem;
    }

    public String getSexCode() {
        return sexCode;
    }

    public String getSexName() {
        return sexName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getVerificationStatusCode() {
        return verificationStatusCode;
    }

    public String getVerificationStatusName() {
        return verificationStatusName;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * isSelected() and setSelected form the bean property selected. isBuyChildren and childrenSize
     * have no accessors and are reached only through their public fields.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBuyInsurance(boolean isBuyInsurance) {
        this.isBuyInsurance = isBuyInsurance;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertTypeCode(String certTypeCode) {
        this.certTypeCode = certTypeCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterYear(String enterYear) {
        this.enterYear = enterYear;
    }

    public void setIsUserSelf(String isUserSelf) {
        this.isUserSelf = isUserSelf;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPassengerTypeCode(String passengerTypeCode) {
        this.passengerTypeCode = passengerTypeCode;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public void setPreferenceCardNo(String preferenceCardNo) {
        this.preferenceCardNo = preferenceCardNo;
    }

    public void setPreferenceFromStationCode(String preferenceFromStationCode) {
        this.preferenceFromStationCode = preferenceFromStationCode;
    }

    public void setPreferenceToStationCode(String preferenceToStationCode) {
        this.preferenceToStationCode = preferenceToStationCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSchoolClass(String schoolClass) {
        this.schoolClass = schoolClass;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolSystem(String schoolSystem) {
        this.schoolSystem = schoolSystem;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setVerificationStatusCode(String verificationStatusCode) {
        this.verificationStatusCode = verificationStatusCode;
    }

    public void setVerificationStatusName(String verificationStatusName) {
        this.verificationStatusName = verificationStatusName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPassengerTypeName() {
        return passengerTypeName;
    }

    public void setPassengerTypeName(String passengerTypeName) {
        this.passengerTypeName = passengerTypeName;
    }

    public String getCertTypeName() {
        return certTypeName;
    }

    public void setCertTypeName(String certTypeName) {
        this.certTypeName = certTypeName;
    }

    public String getPreferenceFromStationName() {
        return preferenceFromStationName;
    }

    public String getPreferenceToStationName() {
        return preferenceToStationName;
    }

    public void setPreferenceFromStationName(String preferenceFromStationName) {
        this.preferenceFromStationName = preferenceFromStationName;
    }

    public void setPreferenceToStationName(String preferenceToStationName) {
        this.preferenceToStationName = preferenceToStationName;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it alter this passenger's
     * seat directly.
     */
    public TrainSeat getTrainSeat() {
        return trainSeat;
    }

    /**
     * Stores the given reference as is. Null clears the choice, and one TrainSeat passed to two
     * passengers is shared between them.
     */
    public void setTrainSeat(TrainSeat trainSeat) {
        this.trainSeat = trainSeat;
    }

}
