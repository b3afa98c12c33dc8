package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * The flight search card's stations: departure and arrival city (name, short name, three-letter
 * code, airport), whether each has an airport (1 yes), domestic/global type per side, and the
 * search and station types. Saved as JSON between visits; the nested defaults are the first-run
 * routes of the domestic and the international tab.
 */
public class SearchedStation implements Serializable {

    private static final long serialVersionUID = 1L;
    private String startStation;
    private String startStationCode;
    private String startStationShortName;
    private String depAirportCode;
    private String arrivedStation;
    private String arrivedStationCode;
    private String arrivedStationShortName;
    private String arrAirportCode;
    private int nameTypeStart;
    private int nameTypeArrival;
    private int hasAirPortStart = 1;
    private int hasAirPortArrival = 1;
    private int flight_Demostic_Global_Type_dep;
    private int flight_Demostic_Global_Type_arr;
    private int searchType;
    private int stationType;

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartStationCode() {
        return startStationCode;
    }

    public void setStartStationCode(String startStationCode) {
        this.startStationCode = startStationCode;
    }

    public String getStartStationShortName() {
        return startStationShortName;
    }

    public void setStartStationShortName(String startStationShortName) {
        this.startStationShortName = startStationShortName;
    }

    public String getDepAirportCode() {
        return depAirportCode;
    }

    public void setDepAirportCode(String depAirportCode) {
        this.depAirportCode = depAirportCode;
    }

    public String getArrivedStation() {
        return arrivedStation;
    }

    public void setArrivedStation(String arrivedStation) {
        this.arrivedStation = arrivedStation;
    }

    public String getArrivedStationCode() {
        return arrivedStationCode;
    }

    public void setArrivedStationCode(String arrivedStationCode) {
        this.arrivedStationCode = arrivedStationCode;
    }

    public String getArrivedStationShortName() {
        return arrivedStationShortName;
    }

    public void setArrivedStationShortName(String arrivedStationShortName) {
        this.arrivedStationShortName = arrivedStationShortName;
    }

    public String getArrAirportCode() {
        return arrAirportCode;
    }

    public void setArrAirportCode(String arrAirportCode) {
        this.arrAirportCode = arrAirportCode;
    }

    public int getNameTypeStart() {
        return nameTypeStart;
    }

    public void setNameTypeStart(int nameTypeStart) {
        this.nameTypeStart = nameTypeStart;
    }

    public int getNameTypeArrival() {
        return nameTypeArrival;
    }

    public void setNameTypeArrival(int nameTypeArrival) {
        this.nameTypeArrival = nameTypeArrival;
    }

    public int getHasAirPortStart() {
        return hasAirPortStart;
    }

    public void setHasAirPortStart(int hasAirPortStart) {
        this.hasAirPortStart = hasAirPortStart;
    }

    public int getHasAirPortArrival() {
        return hasAirPortArrival;
    }

    public void setHasAirPortArrival(int hasAirPortArrival) {
        this.hasAirPortArrival = hasAirPortArrival;
    }

    public int getFlight_Demostic_Global_Type_dep() {
        return flight_Demostic_Global_Type_dep;
    }

    public void setFlight_Demostic_Global_Type_dep(int flight_Demostic_Global_Type_dep) {
        this.flight_Demostic_Global_Type_dep = flight_Demostic_Global_Type_dep;
    }

    public int getFlight_Demostic_Global_Type_arr() {
        return flight_Demostic_Global_Type_arr;
    }

    public void setFlight_Demostic_Global_Type_arr(int flight_Demostic_Global_Type_arr) {
        this.flight_Demostic_Global_Type_arr = flight_Demostic_Global_Type_arr;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    /** Domestic tab: Beijing to Shanghai. */
    public static class DefaultSearchedStationHome extends SearchedStation {

        public DefaultSearchedStationHome() {
            setStartStation("北京");
            setStartStationShortName("北京");
            setStartStationCode("BJS");
            setArrivedStation("上海");
            setArrivedStationShortName("上海");
            setArrivedStationCode("SHA");
            setFlight_Demostic_Global_Type_dep(1);
            setFlight_Demostic_Global_Type_arr(1);
        }
    }

    /** International tab: Beijing to Hong Kong. */
    public static class DefaultSearchedStationGlobal extends SearchedStation {

        public DefaultSearchedStationGlobal() {
            setStartStation("北京");
            setStartStationShortName("北京");
            setStartStationCode("BJS");
            setArrivedStation("香港");
            setArrivedStationShortName("香港");
            setArrivedStationCode("HKG");
            setFlight_Demostic_Global_Type_dep(2);
            setFlight_Demostic_Global_Type_arr(2);
        }
    }
}
