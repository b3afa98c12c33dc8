/*
 * Receives the result of a queued update for a download type: completion with its bundle key sort,
 * or a typed error.
 */
package com.qualerel.rn.update;

import com.qualerel.rn.update.entity.obj.DownType;

public interface IQueueResultCallBack {
    void onComplete(DownType downType, String bundleKeySort);

    void onError(IUpdateCallBack.ErrType errType, DownType downType, Exception e, String msg);
}
