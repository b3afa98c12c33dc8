/*
 * Receives the bundle sort map that RNConfig.notifyJSLoaded passes to each registered listener.
 */
package com.qualerel.rn.update.component;

import java.util.Map;

public interface IJSLoadListener {
    void onJSLoaded(Map bundleSort);
}
