/*
 * A narrower city-list response than FindHotelCityListResp: error flag, code and message with
 * lists of all cities and hot cities only, and no data list or total. Fields are set and read
 * through accessors with no checks.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.List;

public class GetFindHotelCityListResp implements Serializable
{
    private static final long serialVersionUID = 291259732258271464L;

    /**
     * 城市列表
     */
    private List<FindHotelCity> allCitys;

    /**
     * 错误代码
     */
    private String ErrorCode;

    /**
     * 错误描述
     */
    private String ErrorMessage;

    /**
     * 是否错误
     */
    private boolean IsError;

    /**
     * 热门城市
     */
    private List<FindHotelCity> hotCitys;

    public List<FindHotelCity> getAllCitys()
    {
        return allCitys;
    }

    public String getErrorCode()
    {
        return ErrorCode;
    }

    public String getErrorMessage()
    {
        return ErrorMessage;
    }

    public List<FindHotelCity> getHotCitys()
    {
        return hotCitys;
    }

    /**
     * The error flag defaults to false and both lists to null, so callers need to check for null
     * lists even when no error is flagged.
     */
    public boolean isError()
    {
        return IsError;
    }

    public void setAllCitys(List<FindHotelCity> allCitys)
    {
        this.allCitys = allCitys;
    }

    public void setErrorCode(String errorCode)
    {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage)
    {
        ErrorMessage = errorMessage;
    }

    public void setHotCitys(List<FindHotelCity> hotCitys)
    {
        this.hotCitys = hotCitys;
    }

    public void setIsError(boolean isError)
    {
        IsError = isError;
    }
}
