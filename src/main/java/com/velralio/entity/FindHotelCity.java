/*
 * Describes one city choice for hotel search: ids, Chinese and English names, a pinyin alias, an
 * initial letter, a destination type, a domestic or overseas marker and a selection flag. Every
 * value except the flag is a string, and each is reached through its own getter and setter.
 */
package com.velralio.entity;

import java.io.Serializable;

public class FindHotelCity implements Serializable
{
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 4924961293761014493L;

    /**
     * 城市拼音 如：beijing/shanghai...
     */
    private String alias_en;

    /**
     * 城市ID
     */
    private String cityid;

    /**
     * 城市名（中文） 如：西安
     */
    private String cityname;

    /**
     * 城市名（英文） 如：Xi&#039;an
     */
    private String citynameen;

    /**
     * Stored and returned as given; no set of allowed values is checked here.
     */
    private String desttype;
    
    /**
     * 地质ID
     */
    private String did;

    /**
     * 首字母 如：a/b...
     */
    private String fletter;
    
    /**
     * Starts false and changes only through setIsSelected, so a freshly built city is unselected.
     */
    private boolean isSelected;
    
    /** 国内国际 */
    private String overseas;

    public String getAlias_en()
    {
        return alias_en;
    }
    
    public String getCityid()
    {
        return cityid;
    }
    
    public String getCityname()
    {
        return cityname;
    }
    
    public String getCitynameen()
    {
        return citynameen;
    }
    
    public String getDesttype()
    {
        return desttype;
    }
    
    public String getDid()
    {
        return did;
    }
    
    /**
     * Returned as stored; nothing here forces a single lower-case letter.
     */
    public String getFletter()
    {
        return fletter;
    }
    
    public String getOverseas() {
		return overseas;
	}

    public boolean isSelected()
    {
        return isSelected;
    }    

    public void setAlias_en(String alias_en)
    {
        this.alias_en = alias_en;
    }
    
    public void setCityid(String cityid)
    {
        this.cityid = cityid;
    }
    
    public void setCityname(String cityname)
    {
        this.cityname = cityname;
    }
    
    public void setCitynameen(String citynameen)
    {
        this.citynameen = citynameen;
    }
    
    public void setDesttype(String desttype)
    {
        this.desttype = desttype;
    }
    
    public void setDid(String did)
    {
        this.did = did;
    }
    
    public void setFletter(String fletter)
    {
        this.fletter = fletter;
    }
    
    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public void setOverseas(String overseas) {
		this.overseas = overseas;
	}

	

}
