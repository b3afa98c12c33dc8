/*
 * Lists tool and hotel-support endpoints as IHusky constants, each built through its setters with
 * a path name, a base path, a request type and queue level 2. getUrl picks the host from the name
 * and the AppConstants flags: the two hotelapi entries go to a fixed host, and the three
 * clockHotel entries fall through to AppConstants.baseApiUrl followed by "mtools/".
 */
package com.velralio.android.minsu.config;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum MyElongAPI implements IHusky
{
	getHotCity("clockHotel/getHotCity", "mtools/", ReqType.JAVA_GET),//工具系列
	getHotelSugInfo("clockHotel/getHotelSugInfo", "mtools/", ReqType.JAVA_GET),
	getHotelCityByLetter("clockHotel/getHotelCityByLetter", "mtools/", ReqType.JAVA_GET),

	getClockHotelFilterInfo("getclockhotelfilterinfo", "hotelapi/", ReqType.JAVA_GET),//APP支持接口
	getHotelSugKeyWords("gethotelsugkeywords", "hotelapi/", ReqType.JAVA_GET);


	private String name;
	private String url;
	private ReqType type;
	private int queneLev;

	private MyElongAPI(String name, String url, ReqType type)
	{
		this(name, url, type, 2);
	}

	private MyElongAPI(String name, String url, ReqType type, int quenelev)
	{
		setName(name);
		setUrl(url);
		setType(type);
		setQueneLev(quenelev);
	}

	public String getName()
	{
		return this.name;
	}

	public int getQueneLev()
	{
		return this.queneLev;
	}

	public ReqType getType()
	{
		return this.type;
	}

	public String getUrl()
	{
		if(AppConstants.useOauthHost && getName() == "creditCardHistoryForSafe") {
			return "https://oauth.travel.example" + this.url;
		}else if(AppConstants.useOauthHost && getName() == "modCreditCardForSafe"){
			return "https://oauth.travel.example" + this.url;
		}
		else if(AppConstants.useOauthHost && getName() == "creditCard"){
			return "https://oauth.travel.example" + this.url;
		}
		else if(AppConstants.useOauthHost && getName() == "modCreditCardForSafe"){
			return "https://oauth.travel.example" + this.url;
		}
	else if(AppConstants.useOauthHost && getName() == "getCountryList")
		    return "https://oauth.travel.example" + this.url;
		
		else if(this.getName().equals("getclockhotelfilterinfo")||this.getName().equals("gethotelsugkeywords")) {
			return "https://tapiapp.travel.example/" + this.url;
		}
		else
		    return AppConstants.baseApiUrl + this.url;
		
		
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setQueneLev(int queneLev)
	{
		this.queneLev = queneLev;
	}

	public void setType(ReqType type)
	{
		this.type = type;
	}

	/**
	 * Changes the shared constant, so every later getUrl call for it uses the new base path.
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Joins name, base path, type and queue level with spaces, ending in queneLev:2 for every
	 * entry declared here.
	 */
	@Override
	public String toString()
	{
		return name + " " + url + " " + type + " queneLev:" + getQueneLev();
	}
}
