/*
 * Contract a location backend meets: accept the engine's listener, then start locating.
 */
package com.qualerel.location.engine;

public interface ILocationExecutor {
    void setListener(LocationEngine.LocationListener listener);
    void start();
}
