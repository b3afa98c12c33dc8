package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.myelong.entity.others.CityFavoritesQueryFlag;
import com.velralio.myelong.entity.others.DeleteHotelInfo;

import java.util.List;

/**
 * 删除收藏夹的酒店
 * 
 */
public class DeleteCollectionReq extends RequestOption {
    /**
     * 酒店idList
     */
    public List<String> hotelIdList;

    /**
     * Short-rent ids go in their own list, separate from hotelIdList and hotelInfoList.
     */
    public List<String> shortRentIdList;

    /**
     * Long-stay ids likewise travel in a separate list.
     */
    public List<String> longStayIdList;

    /**
     * 删除收藏夹酒店信息
     */
    public List<DeleteHotelInfo> hotelInfoList;

    /**
     * firstAccess && nextPageAccess, in both case the queryNum < totalCount <br/>
     * or the first page is not full, then the app must release their
     * cached date, since ElongSever has deleted their data permanently.
     */
    public CityFavoritesQueryFlag queryFlag;

    /**
     * <b>此字段已删除，使用本类的hotelInfoList</b>
     */
    public String hotelId;

}
