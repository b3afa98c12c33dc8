package com.velralio.myelong.interfaces;

import android.view.View;

import com.velralio.myelong.entity.RecentFeiFangOrderInfo;
import com.velralio.myelong.entity.RecentHotelOrderInfo;
import com.velralio.myelong.entity.RecentIhotelOrderInfo;

/**
 * Callbacks for actions on recent-order entries of three kinds: hotel, ihotel and feifang. There
 * are no default methods, so a method added here must be implemented by every implementer.
 */
public interface RecentOrderClickListener {
    void onHotelOrderViewClicked(RecentHotelOrderInfo recentOrder, View prv);

    /**
     * A plain query answered from the implementer's own state; nothing here fixes when it is
     * asked.
     */
    boolean isDeleteMode();

    // hotel order operations
    void onHotelOrderOpened(RecentHotelOrderInfo recentOrder);

    /**
     * The item variants pass an index alongside the order; no range for it is fixed here.
     */
    void onHotelOrderItemOpened(RecentHotelOrderInfo recentOrder, int index);

    void onHotelOrderCancelled(RecentHotelOrderInfo recentOrder);

    void onHotelOrderItemCancelled(RecentHotelOrderInfo recentOrder, int index);

    void onHotelOrderPaid(RecentHotelOrderInfo recentOrder);

    void onHotelOrderDeleted(RecentHotelOrderInfo recentOrder);

    void onHotelOrderCommented(RecentHotelOrderInfo recentOrder);

    void onHotelOrderRebooked(RecentHotelOrderInfo recentOrder);

    void onHotelOrderContacted(RecentHotelOrderInfo recentOrder);

    void onHotelOrderInvoiced(RecentHotelOrderInfo recentOrder);

    void onHotelOrderRefunded(RecentHotelOrderInfo recentOrder);

    void onHotelOrderShared(RecentHotelOrderInfo recentOrder);

    void onHotelOrderReviewed(RecentHotelOrderInfo recentOrder);

    void onHotelOrderRenewed(RecentHotelOrderInfo recentOrder);

    void onHotelOrderTracked(RecentHotelOrderInfo recentOrder);

    void onHotelOrderNavigated(RecentHotelOrderInfo recentOrder);

    void onHotelOrderCalled(RecentHotelOrderInfo recentOrder);

    void onHotelOrderMessaged(RecentHotelOrderInfo recentOrder);

    void onHotelOrderFavorited(RecentHotelOrderInfo recentOrder);

    void onHotelOrderCopied(RecentHotelOrderInfo recentOrder);

    void onHotelOrderPrinted(RecentHotelOrderInfo recentOrder);

    void onHotelOrderUpdated(RecentHotelOrderInfo recentOrder);

    void onHotelOrderArchived(RecentHotelOrderInfo recentOrder);

    void onHotelOrderExported(RecentHotelOrderInfo recentOrder);

    void onHotelOrderRated(RecentHotelOrderInfo recentOrder);

    // ihotel order operations
    void onIhotelOrderOpened(RecentIhotelOrderInfo recentOrder, int index);

    void onIhotelOrderCancelled(RecentIhotelOrderInfo recentOrder, int index);

    void onIhotelOrderPaid(RecentIhotelOrderInfo recentOrder, int index);

    void onIhotelOrderDeleted(RecentIhotelOrderInfo recentOrder, int index);

    void onIhotelOrderCommented(RecentIhotelOrderInfo recentOrder, int index);

    void onIhotelOrderRebooked(RecentIhotelOrderInfo recentOrder, int index);

    // feifang order operations
    void onFeiFangOrderOpened(RecentFeiFangOrderInfo recentOrder);

    void onFeiFangOrderCancelled(RecentFeiFangOrderInfo recentOrder);

    void onFeiFangOrderPaid(RecentFeiFangOrderInfo recentOrder);

    void onFeiFangOrderDeleted(RecentFeiFangOrderInfo recentOrder);

    void onFeiFangOrderCommented(RecentFeiFangOrderInfo recentOrder);
}
