/*
 * Routes a navigation request object to the matching flight page opener in FtUtils. An
 * order-detail request opens the order detail page, an order-list request opens the order list,
 * and a flight-page-list request opens the flight search list, each with its context and flags
 * unpacked from the entity. Any other parameter type, or null, matches no instanceof check, so
 * nothing happens.
 */
package com.velralio.ft.openservice;

import com.velralio.comp_service.serviceadapter.TransferServiceAdapter;
import com.velralio.ft.utils.FtUtils;
import com.velralio.lib.common.entity.FlightSearchListEntity;
import com.velralio.lib.common.entity.teflight.GoToFlightPageList;
import com.velralio.lib.common.entity.teflight.GoToOrderDetail;
import com.velralio.lib.common.entity.teflight.GoToOrderList;

public class FlightTransferService extends TransferServiceAdapter {


    @Override
    public void transfer(Object param) {
        if (param instanceof GoToOrderDetail) {//飞机订单页面
            GoToOrderDetail entity = (GoToOrderDetail) param;
            // isInternal() is passed as the isFlightDomestic flag, so true picks the domestic page
            // and false the international one.
            FtUtils.gotoFlightOrderDetail(entity.getContext(), entity.getOrderNo(), entity.isInternal(), entity.isGoBackHome());
        } else if (param instanceof GoToOrderList) {//飞机订单列表页
            GoToOrderList entity = (GoToOrderList) param;
            FtUtils.gotoFlightOrderList(entity.getContext(), entity.isInternal());
        } else if (param instanceof GoToFlightPageList) {//机票搜索列表页
            GoToFlightPageList entity = (GoToFlightPageList) param;
            FlightSearchListEntity flightSearchListEntity =entity.getFlightSearchListEntity();
            FtUtils.gotoSearchFlight(entity.getContext(), entity.isInternal(), entity.getTargetUrl(), flightSearchListEntity ,entity.isPreload(),entity.isPreloadSwitchOpen());
        }
    }
}
