/*
 * Callback contract for delivering an ApmConfig once it has been received.
 */
package com.qualerel.apmbase.listener;

import com.qualerel.apmbase.response.ApmConfig;

/**
 * Configuration related
 */
public interface ConfigGetListener {

    void onConfigReceived(ApmConfig config);

}
