package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A country of the country picker (name, its pinyin for sorting and indexing, code).
 */
public class IElongCountryInfo implements Serializable, Comparable<IElongCountryInfo> {
    public String countryName;
    public String fullSpellPinyin;
    public String countryCode;
    public String countryId;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getFullSpellPinyin() {
        return fullSpellPinyin;
    }

    public void setFullSpellPinyin(String fullSpellPinyin) {
        this.fullSpellPinyin = fullSpellPinyin;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /** Countries sort by their full pinyin (the letter index follows it). */
    @Override
    public int compareTo(IElongCountryInfo other) {
        String a = fullSpellPinyin == null ? "" : fullSpellPinyin;
        String b = other.fullSpellPinyin == null ? "" : other.fullSpellPinyin;
        return a.compareToIgnoreCase(b);
    }
}
