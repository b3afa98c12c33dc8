package com.qualerel.location;

import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;

/**
 * Location callback of location result.
 * 
 */
public interface LocationCallback {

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
