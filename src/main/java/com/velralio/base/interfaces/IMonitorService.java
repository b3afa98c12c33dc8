/*
 * Logging contract that accepts bundles, tagged exceptions with parameters, and an integer log
 * level.
 */
package com.velralio.base.interfaces;

import android.os.Bundle;

public interface IMonitorService extends ILibService {

    void logBundle(Bundle bundle);

    void logException(String tag, String name, String params, Exception e);

    void setLogLevel(int logLevel);

}
