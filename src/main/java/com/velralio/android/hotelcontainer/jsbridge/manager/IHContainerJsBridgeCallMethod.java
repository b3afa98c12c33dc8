/*
 * Bridge handler contract: context plus raw params in, reply string out.
 */
package com.velralio.android.hotelcontainer.jsbridge.manager;

import android.content.Context;

public interface IHContainerJsBridgeCallMethod {

    String execute(Context context, String params);

}
