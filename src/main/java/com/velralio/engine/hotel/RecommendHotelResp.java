/*
 * Holds the result of a hotel recommendation request: an error flag, message and code, the
 * RecommendHotelInfo list and a total count. Each getter returns what its setter stored.
 */
package com.velralio.engine.hotel;

import com.velralio.entity.hotel.RecommendHotelInfo;

import java.util.List;

public class RecommendHotelResp {
    private boolean IsError;
    private String ErrorMessage;

    private List<RecommendHotelInfo> data;

    private String errorCode;
    /**
     * Stored separately from data, so its value can differ from data's size. It defaults to 0.
     */
    private int total;
    
    
    public List<RecommendHotelInfo> getData() {
		return data;
	}
    
    public void setData(List<RecommendHotelInfo> data) {
		this.data = data;
	}

	public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

	/**
	 * The accessor is named isIsError here, while DomesticCityResponse uses getIsError for the
	 * same kind of flag.
	 */
	public boolean isIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	
	
}
