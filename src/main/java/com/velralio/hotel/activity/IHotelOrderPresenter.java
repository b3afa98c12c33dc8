/*
 * Declares what a presenter must provide: callbacks named after the activity lifecycle, view setup
 * and refresh, and order submission. It also covers display of room product, promotion and
 * entitlement results and a network response handler. Last come the listeners, scroll monitor and
 * bottom bar view handed back to callers.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.view.View;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotelorder.CreditPayCardFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;

import java.util.List;


public interface IHotelOrderPresenter {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();

    void initViews();

    void refreshOrderInfo();

    CreditPayCardFunction.OnBottomPayTipVisibleChangListener getBottomPayTipListener();

    void submitOrder();

    SpecialScrollViewOfScrollMonitor getScrollMonitor();

    void showRoomTypeProducts(GetHotelProductsByRoomTypeResp orderResp);

    void showPromotions(ProductPromotionInRoomNightResp promoResp);

    void showEntitlements(List<EntitlementCloudInfo> entitlement);

    /**
     * Receives a finished request together with its response, of any response type.
     */
    void handleRequestResponse(ElongRequest request, IResponse<?> response);

    HotelOrderFillinPriceFunction.OnPayAmountChangedListener getPayAmountChangedListener();

    View getBottomBarView();
}
