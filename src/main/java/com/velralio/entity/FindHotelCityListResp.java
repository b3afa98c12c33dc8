/*
 * Response envelope for a city lookup: it carries the error flag, code and message, a total count
 * and three separate city lists for all cities, hot cities and a generic data list. Each field is
 * set and read through its own accessor, and nothing here links the lists to each other or checks
 * total against their sizes.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.List;

public class FindHotelCityListResp implements Serializable
{
    /**
     * An explicit version id keeps the serialized form stable across compatible edits to the
     * class.
     */
    private static final long serialVersionUID = 291259732258271464L;

    /**
     * 城市列表
     */
    private List<FindHotelCity> allCitys;

    /**
     * 城市列表
     */
    private List<FindHotelCity> data;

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
    /**
     * Primitive int, so it reads 0 when the response did not set it.
     */
    private int total;

    public List<FindHotelCity> getAllCitys()
    {
        return allCitys;
    }
    
    public List<FindHotelCity> getData()
    {
        return data;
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
    
    public int getTotal()
    {
        return total;
    }
    
    /**
     * Returns the IsError field; it defaults to false, so an envelope with nothing set reads as no
     * error.
     */
    public boolean isError()
    {
        return IsError;
    }
    
    public void setAllCitys(List<FindHotelCity> allCitys)
    {
        this.allCitys = allCitys;
    }
    
    public void setData(List<FindHotelCity> data)
    {
        this.data = data;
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
    
    public void setTotal(int total)
    {
        this.total = total;
    }

}
