/*
 * Supplies a layer-type setting; WebSetHand sets no layer when it returns "1".
 */
package com.qualerel.webviewhelper;

public interface WebConfigProvider {
    String getLayerTypeConfig();
}
