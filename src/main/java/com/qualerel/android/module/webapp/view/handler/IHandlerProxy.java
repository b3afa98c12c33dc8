/*
 * Exposes one accessor that returns an android.os.Handler for posting messages.
 */
package com.qualerel.android.module.webapp.view.handler;

import android.os.Handler;

public interface IHandlerProxy {
    Handler getMsgHandler();
}
