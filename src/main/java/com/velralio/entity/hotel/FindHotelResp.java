/*
 * Holds one hotel search result as a plain bean: error fields, an ad URL, a list of FindHotelInfo
 * entries and a total count. Everything is set and read through getter and setter pairs, with no
 * logic between them.
 */
package com.velralio.entity.hotel;

import java.util.List;

public class FindHotelResp {

    private String ErrorCode;

    private String ErrorMessage;
    private String findHotelAdUrl;
    private boolean IsError;
    private List<FindHotelInfo> findHotelInfos;
    /**
     * Nothing ties total to the size of findHotelInfos; each one is set on its own.
     */
    private int total;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getFindHotelAdUrl() {
        return findHotelAdUrl;
    }

    public List<FindHotelInfo> getFindHotelInfos() {
        return findHotelInfos;
    }

    /**
     * Named getIsError rather than isError, so bean tools see this boolean property as isError.
     */
    public boolean getIsError() {
        return IsError;
    }

    public int getTotal() {
        return total;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setFindHotelAdUrl(String findHotelAdUrl) {
        this.findHotelAdUrl = findHotelAdUrl;
    }

    public void setFindHotelInfos(List<FindHotelInfo> findHotelInfos) {
        this.findHotelInfos = findHotelInfos;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
