package com.velralio.base.interfaces;

import android.content.Context;

public interface ITrackService extends ILibService {

    String getTrackId(Context context);

    /** The device's OAID (advertising id), empty while it is not known yet. */
    String getOaid(Context context);

}
