/*
 * Callback that receives a changed city as a string, plus its origin code.
 */
package com.velralio.lib.common.support.service.minsu;

public interface OnMinsuCityChangeListener {
    void onCityChanged(String str, String originCode);
}
