/*
 * Sends one record, with a listener for the outcome of the request.
 */
package com.qualerel.logsender.network;

import com.qualerel.netframe.IRequestListener;

public interface IDataSender<T> {
    void send(T data, IRequestListener listener);
}
