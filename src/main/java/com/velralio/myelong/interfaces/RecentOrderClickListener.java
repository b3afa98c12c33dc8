/*
 * Declares the callbacks for taps on recent-order cards, grouped by order type: international
 * hotel, non-hotel stay and hotel. The international hotel callbacks pass an int action with the
 * order. Hotel delete and ignore pass a page index instead, and the other order callbacks pass
 * only the order. The two rebook methods have empty default bodies, so an implementer may leave
 * them out and such taps then do nothing. isRepeatClick returns a flag instead of handling a tap.
 */
package com.velralio.myelong.interfaces;

import android.view.View;

import com.velralio.myelong.entity.RecentFeiFangOrderInfo;
import com.velralio.myelong.entity.RecentHotelOrderInfo;
import com.velralio.myelong.entity.RecentIhotelOrderInfo;

/**
 * Taps on the recent order cards (MyElongHomeOrderFragment.OnEventListenerImpl answers them).
 */
public interface RecentOrderClickListener {
    // international hotel orders; action is the card's position
    void onIhotelOrderClick(RecentIhotelOrderInfo orderInfo, int action);

    void onIhotelPayClick(RecentIhotelOrderInfo orderInfo, int action);

    void onIhotelCancelClick(RecentIhotelOrderInfo orderInfo, int action);

    void onIhotelDeleteClick(RecentIhotelOrderInfo orderInfo, int action);

    void onIhotelCommentClick(RecentIhotelOrderInfo orderInfo, int action);

    void onIhotelContactClick(RecentIhotelOrderInfo orderInfo, int action);

    /** Book the same international hotel again: the order card offers it, nothing answers it yet. */
    default void onIhotelOrderRebooked(RecentIhotelOrderInfo orderInfo, int action) {
    }

    // non-hotel stays
    void onFeiFangOrderClick(RecentFeiFangOrderInfo orderInfo);

    /**
     * Unlike the international hotel callbacks, the stay callbacks take only the order, with no
     * position argument.
     */
    void onFeiFangPayClick(RecentFeiFangOrderInfo orderInfo);

    void onFeiFangCancelClick(RecentFeiFangOrderInfo orderInfo);

    void onFeiFangDeleteClick(RecentFeiFangOrderInfo orderInfo);

    void onFeiFangCommentClick(RecentFeiFangOrderInfo orderInfo);

    /** Book the same stay again: the order card offers it, nothing answers it yet. */
    default void onFeiFangOrderRebooked(RecentFeiFangOrderInfo orderInfo) {
    }

    // hotel orders
    void onMoreActionClick(RecentHotelOrderInfo order, View fillInView);

    void onRefusalReasonClick(RecentHotelOrderInfo order);

    void onTradeDetailClick(RecentHotelOrderInfo order);

    void onTransferClick(RecentHotelOrderInfo order);

    void onGoHotelClick(RecentHotelOrderInfo order);

    void onToPayClick(RecentHotelOrderInfo order);

    void onCardDetailClick(RecentHotelOrderInfo order);

    void onOrderItemClick(RecentHotelOrderInfo order);

    void onUrgeConfirmClick(RecentHotelOrderInfo order);

    void onReviseOrderClick(RecentHotelOrderInfo order);

    void onCommentClick(RecentHotelOrderInfo order);

    void onRefundReasonClick(RecentHotelOrderInfo order);

    void onFailToGuaranteeClick(RecentHotelOrderInfo order);

    void onOrderProgressClick(RecentHotelOrderInfo order);

    void onPaymentActionClick(RecentHotelOrderInfo order);

    void onOrderAgainClick(RecentHotelOrderInfo order);

    void onToGuaranteeClick(RecentHotelOrderInfo order);

    void onCloseClick(RecentHotelOrderInfo hotelOrderInfo);

    void onFailToPayClick(RecentHotelOrderInfo order);

    void onHotelDetailsClick(RecentHotelOrderInfo order);

    void onContactHotelClick(RecentHotelOrderInfo order);

    /**
     * The page index travels with the order here, unlike most hotel callbacks, which take the
     * order alone.
     */
    void onDeleteClick(RecentHotelOrderInfo orderInfo, int pageIndex);

    void onIgnoreClick(RecentHotelOrderInfo orderInfo, int pageIndex);

    void onRecommendBookClick(RecentHotelOrderInfo order);

    void onCheckInFeedbackClick(RecentHotelOrderInfo order);

    void onPayClick(RecentHotelOrderInfo order);

    void onCancelOrderClick(RecentHotelOrderInfo order);

    /**
     * Takes no order, unlike every other click callback in this interface.
     */
    void onAssureHelpClick();

    /**
     * The implementer decides what counts as a repeat. A caller can check this before acting on a
     * tap.
     */
    boolean isRepeatClick();
}
