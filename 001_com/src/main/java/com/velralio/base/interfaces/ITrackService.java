package com.velralio.base.interfaces;

import android.content.Context;

public interface ITrackService extends ILibService {

    String getTrackId(Context context);

}
