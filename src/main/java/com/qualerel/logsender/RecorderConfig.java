/*
 * Gives a recorder its disk key for failed records and the sender that delivers them.
 */
package com.qualerel.logsender;

import com.qualerel.logsender.network.IDataSender;

public abstract class RecorderConfig<T> {

    public abstract String getCacheKey();

    public abstract IDataSender<T> getDataSender();
}
