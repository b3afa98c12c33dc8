package com.velralio.hotel.entity.Share;

/**
 * Told when a share that unlocks a promotion has been completed. The booking pages implement
 * one of the two callbacks each, so both do nothing unless overridden.
 */
public interface PromotionSharedCallListener {

    default void onPromotionShared() {
    }

    default void onShared() {
    }
}
