package com.qualerel.location;

import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;

/**
 * A generic interface for receiving a callback result when a {@link LocationClient} has loaded a constructed request.
 *
 */
public interface LocationObserver {

    /**
     * Result callback for successfully location.
     *
     * @param placeInfo PlaceInfo of location,
     */
    public void onSuccess(PlaceInfo placeInfo);

    /**
     * Result callback for failing location.
     *
     * @param error Error of location.
     */
    public void onFail(FailInfo error);

    /**
     * Finisher of location.
     */
    public void onFinish();
}
