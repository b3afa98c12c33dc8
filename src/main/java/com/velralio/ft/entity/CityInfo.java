package com.velralio.ft.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A flight city: name, three-letter code, spellings, country and its airports.
 */
public class CityInfo implements Serializable, Comparable<CityInfo> {

    private static final long serialVersionUID = 1L;
    public String CityCode;
    public String countryName;
    /** Names of the city's airports. */
    public ArrayList<String> airports;
    public ArrayList<AirInfo> airInfos;
    /** A letter row of the list rather than a city. */
    public boolean isPlaceHolder;
    /** The letter of a letter row, upper case. */
    public String firstLatter;
    private String name;
    private String threeLetter;
    private String fullLetter;
    private String simpleLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThreeLetter() {
        return threeLetter;
    }

    public void setThreeLetter(String threeLetter) {
        this.threeLetter = threeLetter;
    }

    public String getFullLetter() {
        return fullLetter;
    }

    public void setFullLetter(String fullLetter) {
        this.fullLetter = fullLetter;
    }

    public String getSimpleLetter() {
        return simpleLetter;
    }

    public void setSimpleLetter(String simpleLetter) {
        this.simpleLetter = simpleLetter;
    }

    /** By short spelling, then full spelling (case ignored). */
    @Override
    public int compareTo(CityInfo other) {
        int c = String.valueOf(simpleLetter).compareToIgnoreCase(String.valueOf(other.simpleLetter));
        return c != 0 ? c : String.valueOf(fullLetter).compareToIgnoreCase(String.valueOf(other.fullLetter));
    }
}
