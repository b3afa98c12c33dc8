/*
 * Request options for fetching a member's browse history in a city. It holds the stay dates, the
 * city, a domestic-or-overseas flag, an activity ID, the page size and the AB config. fastjson
 * @JSONField annotations on the accessors pin the serialized names of the date, city and activity
 * properties, so renaming those methods does not change the JSON keys. countriesBelong is a public
 * field, while the other values go through accessors.
 */
package com.velralio.hotel.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class GetMemBrowseHistoryByCityIdReq extends RequestOption {

    private static final long serialVersionUID = 1L;

    /**
     * AB testing配置，格式为："{\"a\":\"b\"}"
     */
    private List<Map> abConfig;

    /**
     * 入住日期，必填项
     */
    private Date checkInDate;

    /**
     * 离店日期，必填项
     */
    private Date checkOutDate;

    /**
     * 入住城市ID（用户所在城市id OR 娘家id），必填项
     */
	private String cityId;

    /**
     * 0：国内 1：海外 , 必填项
     */
    public short countriesBelong;

    /**
     * 互动活动ID 香港线上活动：0000；香港离线活动：1110(4326)；
     */
    private String ehActivityId = "1110";

    /**
     * 页大小 必填项
     */
    private int pageSize;

    public List<Map> getAbConfig() {
        return abConfig;
    }

    @JSONField(name = "checkInDate")
    public Date getCheckInDate() {
        return checkInDate;
    }

    @JSONField(name = "checkOutDate")
    public Date getCheckOutDate() {
        return checkOutDate;
    }

   	@JSONField(name = "cityId")
	public String getCityId() {
		return cityId;
	}

    /**
     * Returns "1110" unless setEhActivityId replaced it, so the request carries that activity ID
     * by default.
     */
    @JSONField(name = "ehActivityId")
    public String getEhActivityId() {
        return ehActivityId;
    }

    /**
     * pageSize stays 0 if never set, as does countriesBelong.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setAbConfig(List<Map> abConfig) {
        this.abConfig = abConfig;
    }

    @JSONField(name = "checkInDate")
    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    @JSONField(name = "checkOutDate")
    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    @JSONField(name = "cityId")
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

    @JSONField(name = "ehActivityId")
    public void setEhActivityId(String ehActivityId) {
        this.ehActivityId = ehActivityId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
