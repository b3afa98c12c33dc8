/*
 * Callbacks for the app moving to the foreground or to the background, called by LogSender's
 * notify methods.
 */
package com.qualerel.logsender;

public interface AppVisibleStatusListener {

    void onAppForeground();

    void onAppBackground();

}
